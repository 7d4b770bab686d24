/*
 * Main control screen for the navigation-bar overlay service. It shows two switches: one mirrors
 * whether NaviBarCenterService is running, the other shows the stored "enable_navi_bar" flag. Taps
 * on either go through one click listener, which opens dialogs or calls helpers. The flag lives in
 * both the isEnabled field and PreferenceStore, and updateNaviBarState is the one place that flips
 * both and redraws the switch. onCreate runs initViews first, then wires the service helper,
 * starts the AppLovin SDK (whose init callback loads a native ad), requests storage permission and
 * creates the notification channel; onResume refreshes the service switch and rebinds the helper
 * listener.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;
import com.ironsource.mediationsdk.IronSource;

import unnamed.ActionClickListener;
import unnamed.NaviBarServiceHelper;
import unnamed.PermissionUtils;
import unnamed.PreferenceStore;

public class ICenterActivity extends AppCompatActivity {

    /**
     * btnService shows whether the service is running and cbEnableNaviBar shows the stored enable
     * flag; both only swap between the switch_on and switch_off drawables, with no checked state
     * of their own.
     */
    public ImageView btnService, cbEnableNaviBar;
    public LinearLayout lnEnableNaviBar;
    public ImageView btnSetting;
    public PreferenceStore settingsStore;
    /**
     * In-memory copy of the "enable_navi_bar" preference, read once in initViews with a default of
     * true and kept in step with the store by updateNaviBarState.
     */
    public boolean isEnabled;

    public FrameLayout nativeAdLayout;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad currently shown in nativeAdLayout, kept so it can be destroyed when a newer ad
     * replaces it or when the activity is destroyed.
     */
    public MaxAd nativeAd;

    public Context context;
    public Activity activity;

    /**
     * Passed to NaviBarServiceHelper.bindActionListener; both settings callbacks open
     * SettingsActivity, and a cancel does nothing.
     */
    public ActionClickListener settingsListener = new ActionClickListener() {
        @Override
        public void onCancelled() {
        }

        @Override
        public void onSettingsOpened() {
            startActivity(new Intent(context, SettingsActivity.class));
        }

        @Override
        public void onSettingsRequested() {
            startActivity(new Intent(context, SettingsActivity.class));
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three ids are the views registered in initViews; any other view id falls through
            // the switch and does nothing.
            switch (v.getId()) {
                case R.id.bt_enable_service:
                    showEnableDialog();
                    break;
                case R.id.bt_setting:
                    NaviBarServiceHelper.openNaviBarSettings();
                    break;
                case R.id.ll_enable_navibar_center:
                    // When enabled, the flag changes only if the user confirms with OK in the
                    // dialog from createDisableDialog; when disabled, it is switched on at once
                    // with no dialog.
                    if (isEnabled) {
                        AlertDialog dialog = createDisableDialog();
                        dialog.show();
                    }
                    else {
                        updateNaviBarState();
                        // getInstance returns null when no service instance exists; the preference
                        // is still saved, and only the live view setup is skipped.
                        if (NaviBarCenterService.getInstance() != null) {
                            NaviBarCenterService.getInstance().setupView();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icenter);
        context = this;
        activity = this;
        initViews();

        // initHelper runs before bindActionListener so the helper is set up before a listener is
        // attached to it.
        NaviBarServiceHelper.initHelper(context);
        NaviBarServiceHelper.bindActionListener(context, activity, settingsListener);

        nativeAdLayout = findViewById(R.id.native_ad_layout);
        // The mediation provider is set before initializeSdk, and loadNativeAd is only called from
        // the init callback, so no ad is requested before the SDK reports it is ready.
        AppLovinSdk.getInstance(context).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                loadNativeAd();
            }
        });

        // Runtime permissions exist from API 23; older versions grant storage access at install,
        // so no request is made there. Only the read permission is checked, but read and write are
        // requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        }

        // Notification channels exist from API 26; creating a channel with an id that already
        // exists does not add a second one, so this can run on every onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void onDestroy() {
        // nativeAd is only assigned inside the loader's callback, so when it is non-null the
        // loader exists; the ad is destroyed before the loader itself.
        if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
        if (nativeAdLoader != null) nativeAdLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume because the user may have turned the service on or off in
        // the accessibility settings that showEnableDialog opens.
        if (PermissionUtils.isServiceRunning(context, NaviBarCenterService.class)) {
            btnService.setImageResource(R.drawable.switch_on);
        }
        else {
            btnService.setImageResource(R.drawable.switch_off);
        }
        IronSource.onResume(this);
        // Rebound each time the screen returns to the foreground, not only once in onCreate.
        NaviBarServiceHelper.bindActionListener(context, activity, settingsListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 is the request code requestOverlayPermission uses for the overlay settings
        // screen, so returning from that screen leads straight to the accessibility dialog; code
        // 15 reopens the overlay dialog; other codes are ignored.
        switch (requestCode) {
            case 8:
                showEnableDialog();
                break;
            case 15:
                showOverlayDialog();
                break;
        }
    }

    /**
     * Builds the dialog without showing it; the caller shows it. OK turns the flag off and removes
     * the overlay view from a running service, while Cancel only closes the dialog and leaves the
     * flag and switch unchanged.
     */
    public final AlertDialog createDisableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Disable Navi Bar Center");
        builder.setMessage("Are you sure you want to disable Navi Bar Center?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                updateNaviBarState();
                if (NaviBarCenterService.getInstance() != null) {
                    NaviBarCenterService.getInstance().removeView();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        return builder.create();
    }

    /**
     * Toggles rather than sets: from true it goes to false and the reverse, so the click listener
     * and the disable dialog rely on the current value being the opposite of the wanted one. The
     * new value is saved under "enable_navi_bar" before the switch is redrawn.
     */
    public final void updateNaviBarState() {
        isEnabled = !isEnabled;
        settingsStore.putBoolean("enable_navi_bar", isEnabled);
        if (isEnabled) {
            cbEnableNaviBar.setImageResource(R.drawable.switch_on);
        } else {
            cbEnableNaviBar.setImageResource(R.drawable.switch_off);
        }
    }

    public final void initViews() {
        settingsStore = new PreferenceStore(this);
        // Defaults to true, so on a fresh install with no stored value the switch starts on.
        isEnabled = settingsStore.getBoolean("enable_navi_bar", true);
        btnService = findViewById(R.id.bt_enable_service);
        lnEnableNaviBar = findViewById(R.id.ll_enable_navibar_center);
        cbEnableNaviBar = findViewById(R.id.cb_enable_navibar_center);
        btnSetting = findViewById(R.id.bt_setting);

        if (isEnabled) {
            cbEnableNaviBar.setImageResource(R.drawable.switch_on);
        } else {
            cbEnableNaviBar.setImageResource(R.drawable.switch_off);
        }

        // All three views share clickListener, which tells them apart by view id.
        lnEnableNaviBar.setOnClickListener(clickListener);
        btnSetting.setOnClickListener(clickListener);
        btnService.setOnClickListener(clickListener);

        if (PermissionUtils.isServiceRunning(context, NaviBarCenterService.class)) {
            btnService.setImageResource(R.drawable.switch_on);
        } else {
            btnService.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * The message depends on whether the service is running, but the buttons behave the same
     * either way: ALLOW opens accessibility settings, where the user turns the service on or off.
     * setCancelable(false) means back or outside taps cannot close it; only a button can.
     */
    public final void showEnableDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        String content;
        if (PermissionUtils.isServiceRunning(context, NaviBarCenterService.class)) {
            content = "Click Allows to disable the application";
        } else {
            content = "Click Allows to enable the application";
        }
        builder.setMessage(content)
                .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openAccessibilitySettings();
                        dialog.cancel();
                    }
                }).setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setCancelable(false)
                .show();
    }

    public final void showOverlayDialog() {
        // Does nothing when overlay permission is already granted, so no dialog appears then.
        if (!PermissionUtils.canDrawOverlays(context)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("Allow this app to display on top of other apps you're using\n(Allows the app to work)")
                    .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            requestOverlayPermission();
                        }
                    }).setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).setCancelable(false).show();
        }
    }

    public final void openAccessibilitySettings() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * Below API 23, or when overlay permission is already held, no screen is opened and nothing
     * comes back to onActivityResult.
     */
    public final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 8);
            }
        }
    }

    /**
     * Each call creates a new loader, and each ad it loads replaces the previous one in
     * nativeAdLayout. Load failures and clicks are ignored, so the layout keeps whatever it showed
     * before, possibly nothing.
     */
    public final void loadNativeAd() {
        nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
                // The layout is made visible only once an ad view has been placed in it.
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });

        nativeAdLoader.loadAd();

    }
}
