package com.melnerix.ioscenter.navibar.controller.app;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application. It gives WorkManager its configuration, so that WorkManager starts on first
 * use.
 */
public class AppInstance extends Application implements Configuration.Provider {

    public interface AdCompletionListener {
        void onAdCompleted();
    }

    /**
     * No open ad is served, so the ad completes at once.
     */
    public void showAppOpenAd(Activity activity, AdCompletionListener listener) {
        listener.onAdCompleted();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
