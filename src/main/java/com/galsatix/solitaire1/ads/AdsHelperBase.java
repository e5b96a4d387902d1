/*
 * Abstract base for banner ad helpers. The default lifecycle and request hooks do nothing, while
 * subclasses create, recreate, free and expose the banner view. When the shared listener reports a
 * load, onAdsLoaded reads the banner's size and passes its pixel height to native code.
 */
package com.galsatix.solitaire1.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.galsatix.solitaire1.j;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Base of the banner helpers. The listener passes a load to onAdsLoaded and a failure to
 * onAdFailedToLoad.
 */
public abstract class AdsHelperBase {
	/**
	 * Holder used by the listener callbacks; it must be set before an ad event arrives, because
	 * both callbacks dereference it.
	 */
	AdsHolderInterface adsHolder;

	final AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			onAdsLoaded(adsHolder.getContext());
		}

		@Override
		public void onAdFailedToLoad(LoadAdError error) {
			AdsHelperBase.this.onAdFailedToLoad(adsHolder);
		}
	};

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void callRequest(AdsHolderInterface adsHolder, AdRequest adRequest) {
	}

	public boolean onAdFailedToLoad(AdsHolderInterface adsHolder) {
		return false;
	}

	/**
	 * Tells the game the loaded banner's height in pixels.
	 */
	public void onAdsLoaded(Context context) {
		View view = getAdsView();
		// A null view or a view that is not a banner leaves the game's ad height unchanged.
		if (!(view instanceof AdView))
			return;
		int height = ((AdView) view).getAdSize().getHeightInPixels(context);
		Log.i("main", "banner loaded, height " + height);
		j.native_setAdsHeight(height, 0);
	}

	public abstract View createAdsView(AdsHolderInterface adsHolder);

	public abstract View ReCreateAdView(AdsHolderInterface adsHolder);

	public abstract void freeView();

	public abstract View getAdsView();
}
