package com.google.android.gms.analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Stand-in for Google Analytics' job service: only the platform calls it inherits are used. */
public class AnalyticsJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
