/*
 * A WorkManager task whose doWork only writes a debug log line and reports success; WorkManager
 * runs doWork on a background thread.
 */
package com.melnerix.ioscenter.navibar.controller.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The deferred handling of a push message's data, scheduled by MyFirebaseMessagingService.
 */
public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning success ends the work, so WorkManager does not retry it.
        return Result.success();
    }
}
