/*
 * Robolectric tests that click ICenterActivity's public views and check the effects on
 * preferences, on the service's overlay view, on started intents, on dialogs and on the
 * notification channel. open builds the activity through setup, so onCreate, onStart and onResume
 * have run before any click. Idling the main looper after a dialog click lets posted work finish
 * before the asserts run.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ICenterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ICenterActivity open() {
        return Robolectric.buildActivity(ICenterActivity.class).setup().get();
    }

    @Test
    public void naviBarSwitchTurnsOffOnlyAfterConfirmation() {
        // The service is connected first so that its controlView exists and is attached; the test
        // destroys the service at the end.
        NaviBarCenterService service = Robolectric.setupService(NaviBarCenterService.class);
        service.onServiceConnected();
        ICenterActivity activity = open();
        PreferenceStore prefs = new PreferenceStore(app);
        activity.lnEnableNaviBar.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // With default true, this only passes if opening the dialog did not save false.
        assertTrue(prefs.getBoolean("enable_navi_bar", true));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leaves the bar enabled.
        assertTrue(prefs.getBoolean("enable_navi_bar", true));

        activity.lnEnableNaviBar.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("enable_navi_bar", true));
        // Confirming removes the bar view from its parent.
        assertNull(service.controlView.getParent());

        // Turning the bar back on takes no confirmation dialog.
        activity.lnEnableNaviBar.performClick();
        // With default false, this only passes if true was actually saved.
        assertTrue(prefs.getBoolean("enable_navi_bar", false));
        assertNotNull(service.controlView.getParent());
        service.onDestroy();
    }

    @Test
    public void serviceSwitchOpensEnableDialogAndAccessibilitySettings() {
        ICenterActivity activity = open();
        activity.btnService.performClick();
        // The service dialog is an androidx dialog, which getLatestDialog returns, unlike the
        // platform dialog used for the bar switch.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must start the system accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsButtonOpensSettings() {
        ICenterActivity activity = open();
        activity.btnSetting.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpShowsAdAndAsksForStorageAndMakesChannel() {
        ICenterActivity activity = open();
        assertEquals(View.VISIBLE, activity.nativeAdLayout.getVisibility());
        // The native ad view must be the first child of the ad container.
        assertTrue(activity.nativeAdLayout.getChildAt(0) instanceof MaxNativeAdView);
        // Both storage permissions are requested together at startup.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel must exist under the id given in the string resource.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    }
}
