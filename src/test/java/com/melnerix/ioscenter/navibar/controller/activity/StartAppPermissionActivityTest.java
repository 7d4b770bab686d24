/*
 * Walks StartAppPermissionActivity through its two permission requests: the overlay request goes
 * through startActivityForResult, and the accessibility request through a plain settings intent.
 * Each request first shows an AlertDialog, which allow() confirms. The activity is expected to
 * leave for ICenterActivity only on a resume after both permissions are in place.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StartAppPermissionActivityTest {

    /**
     * Confirms the most recent AlertDialog, then idles so any activity it starts is recorded
     * before the test reads it.
     */
    private static void allow() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForOverlayThenAccessibilityAndMovesOnOnceBothAreGiven() {
        // The overlay permission starts off, so the activity must stay open on create.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<StartAppPermissionActivity> controller = Robolectric.buildActivity(StartAppPermissionActivity.class).setup();
        StartAppPermissionActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.bt_overlay_permission).performClick();
        allow();
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // Request code 8 is the one the activity must use when the overlay result comes back.
        assertEquals(8, overlay.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // A return from the overlay settings is delivered with permission now granted, which leads
        // to the accessibility request.
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        allow();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
        // A resume while the service is not yet enabled must not finish the activity.
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        // Enabling a service means listing its flattened component name in this secure setting;
        // the next resume must see it and move on.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(activity, NaviBarCenterService.class).flattenToString());
        controller.pause().resume();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ICenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
