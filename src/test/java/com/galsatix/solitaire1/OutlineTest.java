/*
 * Checks two static helper classes from library packages against Robolectric shadows: each test
 * calls their overloads on a real service, activity or layout params and asserts the platform
 * state the shadow records afterwards. Services come from Robolectric.setupService and the ad
 * activity from buildActivity().setup(), so each is created before the calls. The assertions
 * compare identity with assertSame where an object is expected back.
 */
package com.galsatix.solitaire1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.view.WindowManager;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.google.android.gms.analytics.AnalyticsJobService;
import com.google.android.gms.internal.ads.zzg$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutlineTest {
    @Test
    public void traceOutlineForwardsItsPlatformCalls() {
        SystemJobService job = Robolectric.setupService(SystemJobService.class);
        assertSame(job.getApplication(), Trace$$ExternalSyntheticApiModelOutline0.m(job));
        assertSame(job.getApplicationContext(), Trace$$ExternalSyntheticApiModelOutline0.getApplicationContext(job));
        // With null job parameters and true, the test expects the shadow to record both a finished
        // job and a reschedule request.
        Trace$$ExternalSyntheticApiModelOutline0.m(job, null, true);
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());

        SystemForegroundService foreground = Robolectric.setupService(SystemForegroundService.class);
        Notification notification = new Notification.Builder(foreground, "work").build();
        // Expects id 7 and this same notification instance as the last foreground notification.
        Trace$$ExternalSyntheticApiModelOutline0.m(foreground, 7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertEquals(7, shadowOf(foreground).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(foreground).getLastForegroundNotification());

        AppLovinFullscreenActivity ad = Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup().get();
        // Needs an SDK level where Activity has getOnBackInvokedDispatcher, API 33 and up.
        assertSame(ad.getOnBackInvokedDispatcher(), Trace$$ExternalSyntheticApiModelOutline0.m(ad));
    }

    @Test
    public void zzgOutlineForwardsItsPlatformCalls() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Expects the cutout mode to be set on the params.
        zzg$$ExternalSyntheticApiModelOutline0.m(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        AnalyticsJobService service = Robolectric.setupService(AnalyticsJobService.class);
        // With null parameters and false, the job is expected to be finished.
        zzg$$ExternalSyntheticApiModelOutline0.m(service, null, false);
        assertTrue(shadowOf(service).getIsJobFinished());
        // Expects 3 recorded as the stopSelfResult id.
        zzg$$ExternalSyntheticApiModelOutline0.m(service, 3);
        assertEquals(3, shadowOf(service).getStopSelfResultId());
    }
}
