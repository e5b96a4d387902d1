package com.galsatix.solitaire1.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galsatix.solitaire1.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One interstitial at a time: loaded ahead, shown when asked, and the next one loads after each
 * show.
 */
public class Ads3Interstitial {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * True from the moment an interstitial shows until it is dismissed or fails to show.
	 */
	public static boolean isShowing = false;

	private InterstitialAd interstitialAd = null;

	public boolean isLoaded() {
		return interstitialAd != null;
	}

	/**
	 * Does nothing while no request can be made (privacy screen) or an ad is held.
	 */
	public void load(Context context) {
		AdRequest request = MainActivity.createAdRequest();
		if (request == null || interstitialAd != null)
			return;
		InterstitialAd.load(context, AD_UNIT_ID, request, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				ad.setOnPaidEventListener(adValue -> MainActivity.logPaidEvent(adValue, "interstitial"));
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.w("main", "interstitial failed to load: " + loadAdError);
			}
		});
	}

	/**
	 * Shows the loaded interstitial and returns true, or starts a load and returns false.
	 */
	public boolean show(final Activity activity) {
		if (interstitialAd == null) {
			load(activity);
			return false;
		}
		InterstitialAd ad = interstitialAd;
		interstitialAd = null;
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				isShowing = true;
			}

			@Override
			public void onAdDismissedFullScreenContent() {
				isShowing = false;
				load(activity);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				isShowing = false;
				load(activity);
			}
		});
		ad.show(activity);
		return true;
	}
}
