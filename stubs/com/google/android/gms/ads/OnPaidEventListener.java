package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's paid event listener. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
