/*
 * Launch screen that decides where the user goes first. onCreate reads "first_use_app", starts a
 * remote config fetch that copies ad settings into ConfigStore, and plays a welcome slide-in. When
 * the animation ends, a first-time user sees LayoutPolicy and others move on at once. From there,
 * or from onFirstUseComplete, a network check chooses between a five-second loading dialog
 * followed by an app-open ad and an immediate launch. launchNextScreen opens ICenterActivity when
 * overlay permission and the running service are both in place, otherwise
 * StartAppPermissionActivity, and finishes this activity.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.app.AppInstance;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;
import com.melnerix.ioscenter.navibar.view.textview.TextViewBold;

import unnamed.ColorUtils;
import unnamed.ConfigStore;
import unnamed.NaviBarServiceHelper;
import unnamed.PermissionUtils;
import unnamed.PreferenceStore;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigSettings;

public class StartAppActivity extends Activity implements LayoutPolicy.PolicyListener {
    public Context context;
    public RemoteConfig remoteConfig;

    public TextViewBold welcomeText;
    public FrameLayout frameLayout;
    public LayoutPolicy policyView;
    public PreferenceStore settingsStore;
    /**
     * Read once in onCreate; -1 means the terms were never accepted.
     */
    public int firstUseState;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy clears it.
     */
    public static Dialog loadingDialog;
    public CountDownTimer loadingTimer;

    // Callback when user completes first-time setup
    @Override
    public void onFirstUseComplete() {
        // Removes the policy view so the frame is empty before the loading dialog or the next
        // screen appears.
        frameLayout.removeAllViews();

        // Both network checks must pass before waiting for an ad; otherwise the next screen opens
        // with no delay. This is the same rule used at the end of the welcome animation.
        if (NaviBarServiceHelper.isNetworkReady(context) && ColorUtils.isNetworkAvailable(context)) {
            showLoadingDialog(5);
        } else {
            launchNextScreen();
        }
    }

    // Show loading dialog while waiting for ads
    public final void showLoadingDialog(final long seconds) {
        // A failure to build or show the dialog is only printed; the timer below is still started.
        try {
            loadingDialog = new Dialog(context, R.style.Theme_AppCompat_Translucent);
            loadingDialog.setContentView(R.layout.dialog_loading_ads_fullscreen);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The total time is in milliseconds with a tick each second: for seconds = 5 that is 5000
        // ms and five ignored ticks, then onFinish.
        loadingTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();

                // Without an AppInstance no app-open ad can be requested, so the next screen opens
                // at once; otherwise it opens only when the ad listener reports completion.
                Application app = getApplication();
                if (!(app instanceof AppInstance)) {
                    launchNextScreen();
                    return;
                }

                AppInstance appInstance = (AppInstance) app;
                appInstance.showAppOpenAd(StartAppActivity.this, new AppInstance.AdCompletionListener() {
                    @Override
                    public void onAdCompleted() {
                        launchNextScreen();
                    }
                });
            }
        }.start();
    }

    // Check if service is ready to run
    public final boolean isServiceReady() {
        // Needs both overlay permission and a running service; if either is missing, the user is
        // sent to the permission screen.
        return PermissionUtils.canDrawOverlays(context)
                && PermissionUtils.isServiceRunning(context, NaviBarCenterService.class);
    }

    // Start the welcome animation
    public final void startWelcomeAnimation() {
        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_show_left_in);

        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // firstUseState was read in onCreate, so it reflects the state at launch, not any
                // choice made later in the policy view.
                if (firstUseState == -1) {
                    // First time use - show policy view
                    frameLayout.addView(policyView);
                } else {
                    if (NaviBarServiceHelper.isNetworkReady(context) && ColorUtils.isNetworkAvailable(context)) {
                        showLoadingDialog(5);
                    } else {
                        launchNextScreen();
                    }
                }
            }
        });

        welcomeText.setAnimation(slideInAnim);
        welcomeText.startAnimation(slideInAnim);
    }

    // Launch the next activity and finish current one
    public final void launchActivity(Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target, and
        // finish() drops this launch screen so it is not left under the next one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Determine which screen to show next
    public final void launchNextScreen() {
        if (isServiceReady()) {
            launchActivity(ICenterActivity.class);
        } else {
            launchActivity(StartAppPermissionActivity.class);
        }
    }

    // Initialize and fetch remote configuration
    public final void initRemoteConfig() {
        // Get Remote Config instance
        remoteConfig = RemoteConfig.getInstance();

        // Create settings builder
        RemoteConfigSettings.RemoteConfigSettingsBuilder settingsBuilder = new RemoteConfigSettings.RemoteConfigSettingsBuilder();
        settingsBuilder.setFetchTimeoutInSeconds(600L); // Set fetch timeout to 10 minutes
        RemoteConfigSettings settings = settingsBuilder.build();

        // Apply settings and set default values
        remoteConfig.setConfigSettings(settings);
        remoteConfig.setDefaultsResourceId(R.xml.remote_config_defaults);

        // Fetch and activate remote config
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                ConfigStore configStore = ConfigStore.getInstance(context);
                configStore.putString("ADS_OPEN_X_HOME_BAR", remoteConfig.getString("ADS_OPEN_X_HOME_BAR"));
                configStore.putString("ADS_INTERS_X_HOME_BAR", remoteConfig.getString("ADS_INTERS_X_HOME_BAR"));
                // The long config values are narrowed to int by a cast before being stored.
                configStore.putInt("ADS_TIME_LOAD", (int) remoteConfig.getLong("ADS_TIME_LOAD"));
                configStore.putInt("ADS_TIME_SHOW", (int) remoteConfig.getLong("ADS_TIME_SHOW"));
                configStore.putInt("ADS_TIME_GAP_ADMOB", (int) remoteConfig.getLong("ADS_TIME_GAP_ADMOB"));
                configStore.putInt("ADS_TIME_GAP_IS", (int) remoteConfig.getLong("ADS_TIME_GAP_IS"));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);
        context = this;

        // Initialize views
        welcomeText = findViewById(R.id.tv_welcome);
        frameLayout = findViewById(R.id.frame_layout);
        // Built once here, but added to frameLayout only for a first-time user when the animation
        // ends.
        policyView = new LayoutPolicy(context, this);

        // Check if app has been used before
        settingsStore = new PreferenceStore(context);
        firstUseState = settingsStore.getInt("first_use_app", -1);

        // Initialize remote config and start animation
        initRemoteConfig();
        startWelcomeAnimation();
    }

    @Override
    public void onDestroy() {
        // The loading wait ends with the screen: nothing is dismissed or launched after it is gone
        if (loadingTimer != null) loadingTimer.cancel();
        // Set to null because the static field would otherwise keep holding the dialog of a
        // destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
