/*
 * Static helpers that each forward one platform call to the service or activity passed in and
 * return that call's result unchanged. They read a job service's application or context, read a
 * fullscreen activity's back-invoked dispatcher, finish a job, or start a service in the
 * foreground. No state is kept between calls.
 */
package androidx.tracing;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.window.OnBackInvokedDispatcher;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.applovin.adview.AppLovinFullscreenActivity;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Application m(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    /**
     * Returns the application-wide context rather than the service itself.
     */
    public static Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    /**
     * The back-invoked dispatcher exists on the platform from API 33 onward.
     */
    public static OnBackInvokedDispatcher m(AppLovinFullscreenActivity appLovinFullscreenActivity) {
        return appLovinFullscreenActivity.getOnBackInvokedDispatcher();
    }

    /**
     * Passing true for wantsReschedule asks the job scheduler to run the job again under its
     * backoff policy.
     */
    public static void m(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    public static void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        // This three-argument startForeground needs API 29 or later, and foregroundServiceType
        // must fit the types declared for the service in the manifest.
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }
}
