package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view. It shows nothing; loadAd reports a load to
 * its listener, or a failure when no unit id is set. Like the real one, it takes a unit id once.
 */
public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener;
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (!this.adUnitId.isEmpty())
            throw new IllegalStateException("The ad unit id of an AdView can be set only once.");
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener == null)
            return;
        if (adUnitId.isEmpty())
            adListener.onAdFailedToLoad(new LoadAdError(1, "no ad unit id"));
        else
            adListener.onAdLoaded();
    }

    public void destroy() {
        adListener = null;
    }
}
