/*
 * Checks the AdsType.Support6 banner path through GameTestBase: a banner view appears beside the
 * game surface once privacy is accepted and the game resumes, requests are spaced by
 * AdsNHelper.lastCall, a view with another unit id is replaced, unknown types fall back to
 * Support6, and banner paid events reach the Analytics log.
 */
package com.galsatix.solitaire1.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.galsatix.solitaire1.GameTestBase;
import com.galsatix.solitaire1.MainActivity;
import com.galsatix.solitaire1.free.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BannerAdsTest extends GameTestBase {
    private static final String UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Before
    public void noCallYet() {
        AdsNHelper.lastCall = 0;
    }

    @Test
    public void bannerIsRequestedWhenTheGameResumes() {
        start();
        View surface = activity.findViewById(R.id.surfaceView);
        assertNull(activity.adsHelper.getAdsView());
        // The banner view only appears after acceptance and a resume, as onResume requests one
        // only when createAdRequest is not null.
        acceptPrivacyAndResume();

        AdView banner = (AdView) activity.adsHelper.getAdsView();
        assertSame(surface.getParent(), banner.getParent());
        assertEquals(UNIT_ID, banner.getAdUnitId());
        assertTrue(ShadowLog.getLogsForTag("main").stream().anyMatch(log -> log.msg.startsWith("banner loaded")));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Expected stored state after the first load: rating 10, the middle of Ads6Helper's 20
        // units, and bounds 0 and 20.
        assertEquals(10, prefs.getInt("prefCurrentRating6", -1));
        assertEquals(0, prefs.getInt("prefDihMin", -1));
        assertEquals(20, prefs.getInt("prefDihMax", -1));
    }

    @Test
    public void requestsKeepTwoSecondsFromTheLastOneThatWentThrough() {
        start();
        acceptPrivacyAndResume();
        long now = System.currentTimeMillis();
        // 1500 ms after the last request, under two seconds, the call is skipped and lastCall
        // kept; 2500 ms lets it through and stamps the current time.
        AdsNHelper.lastCall = now - 1500;
        activity.adsHelper.callRequest(activity, MainActivity.createAdRequest());
        assertEquals(now - 1500, AdsNHelper.lastCall);
        AdsNHelper.lastCall = now - 2500;
        activity.adsHelper.callRequest(activity, MainActivity.createAdRequest());
        assertTrue(AdsNHelper.lastCall >= now);
    }

    @Test
    public void aViewWithAnotherUnitIdIsRecreated() {
        start();
        acceptPrivacyAndResume();
        activity.ReCreateAdView(activity.adsHelper.getAdsView());
        AdView old = (AdView) activity.adsHelper.getAdsView();
        // A unit id other than the expected one; with lastCall cleared the next request should
        // replace the view and detach the old one.
        old.setAdUnitId("ca-app-pub-0000000000000000/9999999999");
        AdsNHelper.lastCall = 0;
        activity.adsHelper.callRequest(activity, MainActivity.createAdRequest());

        AdView banner = (AdView) activity.adsHelper.getAdsView();
        assertNotSame(old, banner);
        assertNull(old.getParent());
        assertEquals(UNIT_ID, banner.getAdUnitId());
    }

    @Test
    public void unknownTypeFallsBackToSupport6() {
        // 3 is not a known type, so parse falls back to Support6.
        assertSame(AdsType.Support6, AdsType.parse(3));
        assertTrue(AdsType.create(AdsType.parse(3)) instanceof Ads6Helper);
    }

    @Test
    public void bannerPaidEventIsSent() {
        start();
        ((AdsNHelper) activity.adsHelper).paidEventListenerBanner.onPaidEvent(new AdValue("EUR", 1250));
        String hit = ShadowLog.getLogsForTag("Analytics").get(0).msg;
        assertTrue(hit.contains("banner") && hit.contains("EUR") && hit.contains("1250"));
    }
}
