/*
 * Three static helpers, each running one platform call on the object passed in: they set a
 * window's display-cutout layout mode, finish an analytics job, or stop the service.
 */
package com.google.android.gms.internal.ads;

import android.app.job.JobParameters;
import android.view.WindowManager;

import com.google.android.gms.analytics.AnalyticsJobService;

public final class zzg$$ExternalSyntheticApiModelOutline0 {
    /**
     * Takes effect only once these params are applied to a window.
     */
    public static void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * True for wantsReschedule asks the scheduler to retry this job.
     */
    public static void m(AnalyticsJobService analyticsJobService, JobParameters jobParameters, boolean wantsReschedule) {
        analyticsJobService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * Returns false and keeps the service running when startId is not its latest start id.
     */
    public static boolean m(AnalyticsJobService analyticsJobService, int startId) {
        return analyticsJobService.stopSelfResult(startId);
    }
}
