/*
 * Shows an app-open ad each time the process comes to the foreground. The constructor registers
 * for activity callbacks, which keep currentActivity at the latest started or resumed activity,
 * and for process lifecycle events, whose ON_START calls showAdIfAvailable unless disableOnce
 * skips that one start. A loaded ad is cached with its load time and counts as available for four
 * hours; when none is available, a fetch starts instead of a show. Dismissing a shown ad clears it
 * and fetches the next, and the static isShowingAd flag blocks a second show meanwhile.
 */
package com.galsatix.solitaire1.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galsatix.solitaire1.MainActivity;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "main AppOpenManager";

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/3419835294";

    public static boolean TEST_ADS2 = false;
    /**
     * One-shot switch: while set, the next ON_START is consumed without showing an ad; the
     * constructor resets it.
     */
    public static boolean disableOnce = false;

    private Activity currentActivity;
    private final Application myApplication;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private static boolean isShowingAd = false;

    private long loadTime = 0;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        disableOnce = false;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Removes the activity callbacks and the process observer, so onStart no longer fires.
     */
    public void stop(){
        myApplication.unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(disableOnce) {
            disableOnce = false;
            return;
        }
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    private AdRequest getAdRequest(){
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the age of loadTime with numHours whole hours; for 4 the limit is 14,400,000 ms.
     * With loadTime still 0 the age is the whole epoch time, so the check fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Returns at once when a fresh ad is cached. A successful load replaces appOpenAd, attaches
     * paid-event logging tagged appOpen and stamps loadTime; a failed load leaves the cached state
     * as it was.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(ad);
                        AppOpenManager.this.appOpenAd = ad;
                        appOpenAd.setOnPaidEventListener(adValue -> MainActivity.logPaidEvent(adValue,"appOpen"));
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Called when an app open ad has failed to load.
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, TEST_ADS2 ? AD_UNIT_ID_DEBUG : AD_UNIT_ID, request,
                2, loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void showAdIfAvailable() {
        // When no ad can be shown a fetch starts, so a later foreground can show it; during a show
        // isAdAvailable is still true, so isShowingAd is what stops a repeat.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
            return;
        }
        try{
            if(MainActivity.getActivity() == null ||
                    MainActivity.privacy_screen_needed)
                return;
        }
        catch (Exception notFatalError){
            Log.e("main", "showAdIfAvailable failed", notFatalError);
        }

        // Yields to an interstitial that is already on screen.
        if(Ads3Interstitial.isShowing)
            return;

        Log.d(LOG_TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing appOpenAd on dismissal makes each ad single-use; the fetch then
                        // loads the next one.
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }
}
