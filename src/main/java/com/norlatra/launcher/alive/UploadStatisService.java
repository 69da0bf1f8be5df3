package com.norlatra.launcher.alive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.preference.PreferenceManager;

/**
 * The daily statistics job (AppUtil.scheduleUploadJob, job id 2): it records that the launcher was
 * alive on this day. jobState is 1 while a run is going, 0 otherwise.
 */
public class UploadStatisService extends JobService {
    public static volatile int jobState;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobState = 1;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("alive_last_upload_time", System.currentTimeMillis()).apply();
        jobState = 0;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        jobState = 0;
        return false;
    }
}
