package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in: what the SDK's app-open and interstitial ads share. It shows nothing: show reports
 * shown and then dismissed to the callback.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null)
            return;
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
