/*
 * Settings screen for an on-screen navigation bar drawn by NaviBarCenterService. Preferences are
 * read into fields in onCreate, then bindViews seeds the seek bars, switch icons and color bar
 * from them. Each user change is written back to PreferenceStore and, when the service instance
 * exists, pushed to it at once. Gesture rows store a key in actionKey and call
 * NaviBarServiceHelper.show; the serviceListener registered with that helper then opens a
 * sub-screen or the action picker dialog for that key. A native ad is loaded into native_ad_layout
 * once the AppLovin SDK finishes initializing, and onDestroy releases it.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;
import com.melnerix.ioscenter.navibar.view.textview.TextViewRegular;
import com.ironsource.mediationsdk.IronSource;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import unnamed.ActionClickListener;
import unnamed.ActionSelectAdapter;
import unnamed.ColorUtils;
import unnamed.NaviBarServiceHelper;
import unnamed.PermissionUtils;
import unnamed.PreferenceStore;

/**
 * Every view and listener field is public and non-final. Views are bound in bindViews, which must
 * run after setContentView.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Five plain seek bars, one per numeric setting; bindViews gives each its stored progress
     * before attaching a listener.
     */
    public SeekBar navibarSizeSeekBar;
    public SeekBar navibarSizeLandSeekBar;
    public SeekBar navibarMarginBottomSeekBar;
    public SeekBar autoDimTimeSeekBar;
    public SeekBar autoDimValueSeekBar;
    public ColorSeekBar navibarColorSeekBar;
    /**
     * Cached slider values read in onCreate with defaults 100, 100 and 0. They must be loaded
     * before bindViews, which passes them to setProgress.
     */
    public int navibarSize;
    public int navibarSizeLand;
    public int navibarMarginBottom;
    /**
     * Both fields hold this activity. They are set in onCreate, so nothing may use them earlier.
     */
    public Context context;
    public PreferenceStore preferenceStore;
    public Activity activity;

    public ImageView backButton;

    public LinearLayout emailFeedbackView;
    public LinearLayout policyView;
    public LinearLayout rateView;
    public LinearLayout selectClickView;
    public LinearLayout selectLongClickView;
    public LinearLayout selectSweepUpView;
    public LinearLayout selectSweepLeftView;
    public LinearLayout selectSweepRightView;
    public LinearLayout changeColorAppView;
    public LinearLayout changeHideAppView;

    public ImageView colorBarSwitch;
    public ImageView autoDimSwitch;
    public ImageView hideOnHomeSwitch;
    public ImageView hideOnKeyboardSwitch;

    /**
     * Switch states mirrored from preferences in bindViews. Each toggle method flips its field and
     * persists it, and the field is the only record between clicks.
     */
    public boolean enableHideAppOnHome;
    public boolean enableAutoChangeColorBar;
    public boolean enableNaviBarAutoDim;
    public boolean enableHideOnKeyboard;

    /**
     * Ad container, looked up in onCreate before SDK initialization starts, so it is set by the
     * time loadNativeAd's callback adds a view.
     */
    public FrameLayout nativeAdLayout;
    /**
     * Null until the SDK init callback runs loadNativeAd, which is why onDestroy checks it.
     */
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Most recently shown ad. It is kept so the next load or onDestroy can destroy it.
     */
    public MaxAd nativeAd;
    /**
     * Adapter and dialog from the latest showActionDialog call. Each call replaces both, and the
     * OK button reads actionAdapter.
     */
    public ActionSelectAdapter actionAdapter;
    public Dialog actionDialog;

    /**
     * Gesture or screen key chosen by the last settings row click. serviceListener reads it later,
     * so setActionKey must run before the helper fires its callbacks.
     */
    public String actionKey = "";

    /**
     * Labels rewritten only when the user drags the auto-dim seek bars.
     */
    public TextViewRegular durationDimText;
    public TextViewRegular valueDimText;

    /**
     * Creates a new loader each time it is called. Its listener swaps the shown ad view for the
     * newly loaded one; load failures and clicks are ignored.
     */
    public final void loadNativeAd() {
        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy the ad being replaced so the loader keeps at most one live ad, the one
                // stored in nativeAd.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                // Clear first so the container holds exactly one ad view after each load, then
                // reveal it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });
        // Runs asynchronously; the view appears only through onNativeAdLoaded.
        nativeAdLoader.loadAd();
    }

    /**
     * Handed to NaviBarServiceHelper.prepare. It branches on actionKey: "app_color" and "app_hide"
     * open their own activities, and any other key, such as "sweep_left_action_name", opens the
     * action picker with that key.
     */
    public ActionClickListener serviceListener = new ActionClickListener() {
        @Override
        public void onClick() {
            // For example, tapping the color apps row stores "app_color", so this branch starts
            // ColorAppSettingsActivity instead of a dialog.
            if (actionKey.equals("app_color")) {
                Intent intent = new Intent(context, ColorAppSettingsActivity.class);
                SettingsActivity.this.startActivity(intent);
            } else if (actionKey.equals("app_hide")) {
                Intent intent = new Intent(context, HideAppSettingsActivity.class);
                SettingsActivity.this.startActivity(intent);
            } else {
                showActionDialog(actionKey);
            }
        }

        // Long click takes exactly the same routes as onClick.
        @Override
        public void onLongClick() {
            if (actionKey.equals("app_color")) {
                Intent intent = new Intent(context, ColorAppSettingsActivity.class);
                SettingsActivity.this.startActivity(intent);
            } else if (actionKey.equals("app_hide")) {
                Intent intent = new Intent(context, HideAppSettingsActivity.class);
                SettingsActivity.this.startActivity(intent);
            } else {
                showActionDialog(actionKey);
            }
        }

        @Override
        public void onSwipe() {

        }
    };

    /**
     * Reads the three size and margin values before bindViews because bindViews uses them to seed
     * the seek bars. Then it prepares the helper and starts the ad SDK.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;
        activity = this;
        preferenceStore = new PreferenceStore(this);
        // Defaults apply on first run: both sizes start at 100 and the bottom margin at 0.
        navibarSize = preferenceStore.getInt("navibar_selected_progress_size", 100);
        navibarSizeLand = preferenceStore.getInt("navibar_selected_progress_size_land", 100);
        navibarMarginBottom = preferenceStore.getInt("navibar_selected_progress_margin_bottom", 0);

        // Binding also reads the switch, dim and color preferences directly, so all
        // preference-backed views are filled by the time it returns.
        bindViews();
        // init runs before prepare, and prepare receives serviceListener so helper callbacks come
        // back into this activity.
        NaviBarServiceHelper.init(context);
        NaviBarServiceHelper.prepare(context, activity, serviceListener);

        // Assigned before initializeSdk so the async callback below can use it.
        nativeAdLayout = findViewById(R.id.native_ad_layout);
        // The mediation provider is set on the SDK instance before initialization begins.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        // loadNativeAd runs only after initialization completes; until then nativeAdLoader stays
        // null.
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadNativeAd();
            }
        });
    }



    /**
     * Only forwards to the superclass; no permission result is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Forwards pause and resume to the IronSource SDK using this activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(activity);
    }

    /**
     * Request code 8 is the one used by requestOverlayPermission. Code 15 re-shows the overlay
     * prompt, which returns at once when overlay drawing is already allowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the overlay permission screen leads on to the accessibility prompt
        if (requestCode == 8) {
            showAccessibilityPermissionDialog();
        } else if (requestCode == 15) {
            showOverlayPermissionDialog();
        }
    }

    /**
     * prepare runs again on every resume with the same listener, in addition to the call in
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
        // Re-registers serviceListener each time the screen comes back to the foreground.
        NaviBarServiceHelper.prepare(context, activity, serviceListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Non-cancelable prompt. ALLOW leads to requestOverlayPermission and its code 8 result, which
     * then triggers the accessibility prompt.
     */
    public final void showOverlayPermissionDialog() {
        // No dialog is shown when overlay drawing is already permitted.
        if (PermissionUtils.canDrawOverlays(context)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Allow this app to display on top of other apps you're using\n(Allows the app to work)";

        builder.setMessage(message);

        builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                requestOverlayPermission();
            }
        });

        builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Always shown when called, whatever the current service state; only the message text depends
     * on that state.
     */
    public final void showAccessibilityPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Enabled service: the text tells the user how to turn it off. Disabled: it explains why
        // the permission is needed.
        String message = PermissionUtils.isServiceEnabled(context, NaviBarCenterService.class) ? "Click Allows to disable the app" : "This app need this permission to detect home screen\n(Allows the app to work)";
        builder.setMessage(message);

        // ALLOW opens the system accessibility screen and then closes the dialog. DENY only closes
        // it, so nothing changes.
        builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openAccessibilitySettings();
                dialog.cancel();
            }
        });

        builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Below API 23, or when the permission is already held, nothing starts and onActivityResult is
     * never reached from here.
     */
    public final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(this)) {
            // The package: URI opens the overlay settings page for this app only, and result code
            // 8 routes the return to the accessibility prompt.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            SettingsActivity.this.startActivityForResult(intent, 8);
        }
    }

    /**
     * Opens the general accessibility list; the user must find the service there, and no result is
     * awaited.
     */
    public final void openAccessibilitySettings() {
        SettingsActivity.this.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * Stores the key first so the listener callbacks that follow read the new value, then asks the
     * helper to show.
     */
    public final void setActionKey(String name) {
        actionKey = name;
        // Any effect of showing, including whether serviceListener fires, depends on
        // NaviBarServiceHelper.
        NaviBarServiceHelper.show();
    }

    /**
     * Each toggle method follows one pattern: flip the cached flag, write it under its key, then
     * swap the switch icon to match.
     */
    public final void toggleHideAppOnHome() {
        enableHideAppOnHome = !enableHideAppOnHome;
        // Saved before the icon changes, so the stored value and the icon always agree after a
        // click.
        preferenceStore.putBoolean("enable_hide_app_on_home", enableHideAppOnHome);
        if (enableHideAppOnHome) {
            hideOnHomeSwitch.setImageResource(R.drawable.switch_on);
        } else {
            hideOnHomeSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    public final void toggleColorBar() {
        enableAutoChangeColorBar = !enableAutoChangeColorBar;
        preferenceStore.putBoolean("enable_auto_change_color_bar", enableAutoChangeColorBar);
        if (enableAutoChangeColorBar) {
            colorBarSwitch.setImageResource(R.drawable.switch_on);
        } else {
            colorBarSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    public final void toggleAutoDim() {
        enableNaviBarAutoDim = !enableNaviBarAutoDim;
        preferenceStore.putBoolean("enable_navi_bar_auto_dim", enableNaviBarAutoDim);
        if (enableNaviBarAutoDim) {
            autoDimSwitch.setImageResource(R.drawable.switch_on);
        } else {
            autoDimSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    public final void toggleHideOnKeyboard() {
        enableHideOnKeyboard = !enableHideOnKeyboard;
        preferenceStore.putBoolean("enable_hide_on_keyboard", enableHideOnKeyboard);
        if (enableHideOnKeyboard) {
            hideOnKeyboardSwitch.setImageResource(R.drawable.switch_on);
        } else {
            hideOnKeyboardSwitch.setImageResource(R.drawable.switch_off);
        }

    }

    /**
     * Builds a mailto: URI from the feedback address string resource and hands it to any app that
     * handles SENDTO.
     */
    public final void sendEmailFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        String uriText = "mailto:" + getResources().getString(R.string.acc_email_feedback);
        // Intent.setData clears the type set above, so matching is by the mailto scheme only.
        intent.setData(Uri.parse(uriText));
        // New-task flag: the mail app starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsActivity.this.startActivity(intent);
    }

    /**
     * Looks up every view and attaches the shared clickListener. It sets each seek bar's stored
     * progress before adding its listener, and reads the switch, dim and color preferences to set
     * icons and bar positions.
     */
    public final void bindViews() {
        emailFeedbackView = findViewById(R.id.ll_email_feedback);
        policyView = findViewById(R.id.ll_policy);
        rateView = findViewById(R.id.ll_rate);
        backButton = findViewById(R.id.bt_back);
        colorBarSwitch = findViewById(R.id.cb_enable_auto_change_color_bar);
        autoDimSwitch = (ImageView) findViewById(R.id.cb_enable_auto_dim);
        hideOnHomeSwitch = findViewById(R.id.cb_enable_hide_on_home);
        hideOnKeyboardSwitch = findViewById(R.id.cb_enable_hide_on_keyboard);
        selectClickView = findViewById(R.id.ll_select_click);
        selectLongClickView = findViewById(R.id.ll_select_long_click);
        selectSweepUpView = findViewById(R.id.ll_select_sweep_up);
        selectSweepLeftView = findViewById(R.id.ll_select_sweep_left);
        selectSweepRightView = findViewById(R.id.ll_select_sweep_right);

        navibarSizeSeekBar = findViewById(R.id.seekbar_navibar_size);
        navibarSizeLandSeekBar = findViewById(R.id.seekbar_navibar_size_land);
        navibarMarginBottomSeekBar = findViewById(R.id.seekbar_navibar_margin_bottom);
        autoDimTimeSeekBar = findViewById(R.id.seekbar_time_auto_dim);
        autoDimValueSeekBar = findViewById(R.id.seekbar_value_dim);

        changeColorAppView = findViewById(R.id.ll_change_color_app_view);
        changeHideAppView = findViewById(R.id.ll_change_hide_app_view);

        durationDimText = findViewById(R.id.tv_duration_dim);
        valueDimText = findViewById(R.id.tv_value_dim);

        // One listener serves every clickable row and switch, telling them apart by view id.
        changeColorAppView.setOnClickListener(clickListener);
        changeHideAppView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        colorBarSwitch.setOnClickListener(clickListener);
        hideOnHomeSwitch.setOnClickListener(clickListener);
        autoDimSwitch.setOnClickListener(clickListener);
        hideOnKeyboardSwitch.setOnClickListener(clickListener);
        emailFeedbackView.setOnClickListener(clickListener);
        policyView.setOnClickListener(clickListener);
        rateView.setOnClickListener(clickListener);
        selectClickView.setOnClickListener(clickListener);
        selectLongClickView.setOnClickListener(clickListener);
        selectSweepUpView.setOnClickListener(clickListener);
        selectSweepLeftView.setOnClickListener(clickListener);
        selectSweepRightView.setOnClickListener(clickListener);
        // The progress is set before the listener is attached, so restoring a saved value does not
        // write it back or call the service.
        navibarSizeSeekBar.setProgress(navibarSize);
        navibarSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters programmatic changes. Each drag step saves the value at once
                // and pushes it live only when the service instance exists; otherwise it takes
                // effect from preferences.
                if (fromUser) {
                    navibarSize = seekBar.getProgress();
                    preferenceStore.putInt("navibar_selected_progress_size", navibarSize);
                    // The instance is fetched twice, once for the check and once for the call.
                    if (NaviBarCenterService.getInstance() != null) {
                        NaviBarCenterService.getInstance().setNavibarSize(navibarSize);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        navibarSizeLandSeekBar.setProgress(navibarSizeLand);
        navibarSizeLandSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    navibarSizeLand = seekBar.getProgress();
                    preferenceStore.putInt("navibar_selected_progress_size_land", navibarSizeLand);
                    if (NaviBarCenterService.getInstance() != null) {
                        NaviBarCenterService.getInstance().setNavibarSizeLand(navibarSizeLand);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        navibarMarginBottomSeekBar.setProgress(navibarMarginBottom);
        navibarMarginBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    navibarMarginBottom = seekBar.getProgress();
                    preferenceStore.putInt("navibar_selected_progress_margin_bottom", navibarMarginBottom);
                    if (NaviBarCenterService.getInstance() != null) {
                        NaviBarCenterService.getInstance().updateMarginBottom(navibarMarginBottom);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Dim time defaults to 50 and dim value to 3; both are stored as tenths.
        autoDimTimeSeekBar.setProgress(preferenceStore.getInt("navi_bar_auto_dim_time", 50));
        autoDimTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (fromUser) {
                    int progressTime = seekBar.getProgress();
                    preferenceStore.putInt("navi_bar_auto_dim_time", progressTime);
                    // The label shows tenths of a second: progress 50 is displayed as 5.0s and 7
                    // as 0.7s. Nothing is sent to the service from here.
                    durationDimText.setText(context.getString(R.string.setting_auto_dim_time) + " : " + ((float) progressTime / 10) + "s");
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        // Dim strength uses the same tenths scale as the time bar.
        autoDimValueSeekBar.setProgress(preferenceStore.getInt("navi_bar_auto_dim_value", 3));
        autoDimValueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (fromUser) {
                    int progressValue = seekBar.getProgress();
                    preferenceStore.putInt("navi_bar_auto_dim_value", progressValue);
                    // Progress 3 is displayed as 0.3. Like the time bar, this saves the value only
                    // and does not touch the service.
                    valueDimText.setText(context.getString(R.string.setting_auto_dim_value) + " : " + ((float) progressValue / 10));
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        // Defaults: only the auto color bar switch starts on; the other three start off.
        enableHideAppOnHome = preferenceStore.getBoolean("enable_hide_app_on_home", false);
        enableAutoChangeColorBar = preferenceStore.getBoolean("enable_auto_change_color_bar", true);
        enableNaviBarAutoDim = preferenceStore.getBoolean("enable_navi_bar_auto_dim", false);
        enableHideOnKeyboard = preferenceStore.getBoolean("enable_hide_on_keyboard", false);

        // Sets the initial icons from the stored flags, in the same way the toggle methods do
        // after each click.
        if (enableAutoChangeColorBar) {
            colorBarSwitch.setImageResource(R.drawable.switch_on);
        } else {
            colorBarSwitch.setImageResource(R.drawable.switch_off);
        }

        if (enableHideAppOnHome) {
            hideOnHomeSwitch.setImageResource(R.drawable.switch_on);
        } else {
            hideOnHomeSwitch.setImageResource(R.drawable.switch_off);
        }

        if (enableNaviBarAutoDim) {
            autoDimSwitch.setImageResource(R.drawable.switch_on);
        } else {
            autoDimSwitch.setImageResource(R.drawable.switch_off);
        }

        if (enableHideOnKeyboard) {
            hideOnKeyboardSwitch.setImageResource(R.drawable.switch_on);
        } else {
            hideOnKeyboardSwitch.setImageResource(R.drawable.switch_off);
        }

        // Both stored positions are restored before the listener is attached: color defaults to
        // 250 and alpha to 0.
        navibarColorSeekBar = findViewById(R.id.seekbar_color_navibar);
        // These two keys hold bar positions that colorChangeListener writes back. The combined
        // color applied to the bar uses a separate key.
        int colorToSelect = preferenceStore.getInt("color_navibar_selected", 250);
        navibarColorSeekBar.setColorBarPosition(colorToSelect);
        int alphaToShow = preferenceStore.getInt("alpha_navibar_selected", 0);
        navibarColorSeekBar.setAlphaBarPosition(alphaToShow);
        navibarColorSeekBar.setOnColorChangeListener(colorChangeListener);

    }

    /**
     * Builds a fresh list dialog for one gesture key. Any exception while building it is printed
     * and swallowed, so on failure no dialog appears and actionDialog may be left half set up.
     */
    public final void showActionDialog(String actionKey) {
        try {
            actionDialog = new Dialog(SettingsActivity.this);
            actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            actionDialog.setContentView(R.layout.dialog_select_action);
            // Width is 95% of the screen: on a 1080 px wide display, (int)(1080 * 0.95f) gives
            // 1026 px. Height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95f);
            actionDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            RecyclerView actionRecyclerView = actionDialog.findViewById(R.id.list_select_action);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SettingsActivity.this);
            actionRecyclerView.setLayoutManager(layoutManager);
            // The adapter receives the key and actionItemListener. OK asks this same adapter to
            // persist the current choice.
            actionAdapter = new ActionSelectAdapter(this, actionKey, actionItemListener);
            actionRecyclerView.setAdapter(actionAdapter);

            TextView dialogTitle = actionDialog.findViewById(R.id.tv_select_action);
            // Only the five gesture keys set a title; any other key keeps the title from the
            // layout.
            switch (actionKey) {
                case "click_action_name":
                    dialogTitle.setText(getResources().getString(R.string.setting_click));
                    break;

                case "sweep_up_and_hold_action_name":
                    dialogTitle.setText(getResources().getString(R.string.setting_sweep_up_and_hold));
                    break;

                case "sweep_up_action_name":
                    dialogTitle.setText(getResources().getString(R.string.setting_sweep_up));
                    break;

                case "sweep_left_action_name":
                    dialogTitle.setText(getResources().getString(R.string.setting_sweep_left));
                    break;

                case "sweep_right_action_name":
                    dialogTitle.setText(getResources().getString(R.string.setting_sweep_right));
                    break;
            }

            TextViewRegular okBtn = actionDialog.findViewById(R.id.ok);
            TextViewRegular cancelBtn = actionDialog.findViewById(R.id.cancel);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK saves the selection before dismissing; Cancel dismisses without saving,
                    // so only OK changes the stored action.
                    actionAdapter.saveSelection();
                    actionDialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionDialog.dismiss();
                }
            });


            // Shown only after every view lookup and listener setup has succeeded inside the try.
            actionDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes each view id to an action. The switches call their toggle method, the links open
     * mail, browser or rating, and the selection rows call setActionKey with the key
     * serviceListener expects.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed fall through with no effect.
            switch (v.getId()) {
                case R.id.bt_back:
                    onBackPressed();
                    break;

                case R.id.ll_email_feedback:
                    sendEmailFeedback();
                    break;

                case R.id.ll_policy:
                    openUrlInBrowser(getResources().getString(R.string.link_policy));
                    break;

                case R.id.ll_rate:
                    // The rating flow is delegated to ColorUtils with this context.
                    ColorUtils.rateApp(context);
                    break;

                case R.id.cb_enable_hide_on_home:
                    toggleHideAppOnHome();
                    break;

                case R.id.cb_enable_auto_change_color_bar:
                    toggleColorBar();
                    break;

                case R.id.cb_enable_auto_dim:
                    toggleAutoDim();
                    break;

                case R.id.cb_enable_hide_on_keyboard:
                    toggleHideOnKeyboard();
                    break;

                // The long click row stores the sweep_up_and_hold key, and the picker then shows
                // the sweep up and hold title for it.
                case R.id.ll_select_click:
                    setActionKey("click_action_name");
                    break;

                case R.id.ll_select_long_click:
                    setActionKey("sweep_up_and_hold_action_name");
                    break;

                case R.id.ll_select_sweep_up:
                    setActionKey("sweep_up_action_name");
                    break;

                case R.id.ll_select_sweep_left:
                    setActionKey("sweep_left_action_name");
                    break;

                case R.id.ll_select_sweep_right:
                    setActionKey("sweep_right_action_name");
                    break;

                // These two keys make serviceListener start a separate activity instead of the
                // picker dialog.
                case R.id.ll_change_color_app_view:
                    setActionKey("app_color");
                    break;

                case R.id.ll_change_hide_app_view:
                    setActionKey("app_hide");
                    break;
            }
        }
    };

    /*
     * Open URL in browser
     */
    public final void openUrlInBrowser(String url) {
        // ACTION_VIEW with the parsed URL. startActivity throws ActivityNotFoundException when no
        // installed app can open it, and this method does not catch it.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        SettingsActivity.this.startActivity(intent);
    }

    /**
     * Releases the ad before the loader. nativeAd is only set inside the loader's callback, so a
     * non-null ad implies a non-null loader.
     */
    @Override
    public void onDestroy() {
        // The first line destroys the ad held by nativeAd; the second destroys the loader itself
        // when loadNativeAd has run.
        if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
        if (nativeAdLoader != null) nativeAdLoader.destroy();
        super.onDestroy();
    }

    /**
     * Fires on every color bar change. The combined color is applied live, and the raw color and
     * alpha positions are stored so bindViews can restore the bar next time.
     */
    public ColorSeekBar.OnColorChangeListener colorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int color, int alpha, int color2) {
            // Applied before saving; when the service is not running, only the saved values take
            // effect.
            applyNavibarColor(color2);
            // The third callback argument is the value both applied to the service and stored
            // under the edge control key.
            preferenceStore.putInt("color_with_alpha_edge_control_selected", color2);
            preferenceStore.putInt("color_navibar_selected", color);
            preferenceStore.putInt("alpha_navibar_selected", alpha);
        }
    };

    /**
     * Item selections are not handled here; saving happens through actionAdapter.saveSelection
     * when OK is pressed.
     */
    public ActionSelectAdapter.ActionItemListener actionItemListener = new ActionSelectAdapter.ActionItemListener() {
        @Override
        public void onActionSelected(int clickedPosition, int action) {
        }
    };



    /**
     * Pushes a color to the running service. When no service instance exists, the call is skipped
     * and only the preferences written by the caller remain.
     */
    public final void applyNavibarColor(int colorInt) {
        // getInstance is called again for the actual call, as in the seek bar listeners.
        if (NaviBarCenterService.getInstance() != null) {
            NaviBarCenterService.getInstance().setNaviBarColor(colorInt);
        }
    }
}
