package com.galsatix.solitaire1.ads;

import android.content.Context;
import android.view.View;

/**
 * What holds a helper's banner view: MainActivity.
 */
public interface AdsHolderInterface {
	Context getContext();

	/**
	 * Takes the old view, if any, out of the layout, has the helper make a new one and puts that in.
	 */
	void ReCreateAdView(View old);

	boolean isActive();

	void runOnGLThread(Runnable runnable);
}
