/*
 * The two buttons open the overlay prompt and the accessibility prompt. The overlay prompt skips
 * straight to the accessibility one when drawing over other apps is already allowed.
 * onActivityResult chains to the next prompt when a system settings screen returns with a known
 * request code. onResume checks both grants each time the screen comes back to the front, and it
 * leaves for ICenterActivity as soon as both hold.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;

import unnamed.PermissionUtils;

/**
 * Asks for the overlay permission, then for the accessibility service, with the dialogs and
 * request codes of the other screens, and moves on to ICenterActivity once both are given.
 */
public class StartAppPermissionActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the permission checks and the intent to ICenterActivity use it, so
     * it must not be read before onCreate has run.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app_permission);
        context = this;
        findViewById(R.id.bt_overlay_permission).setOnClickListener(v -> showOverlayPermissionDialog());
        findViewById(R.id.bt_accessibility_permission).setOnClickListener(v -> showAccessibilityPermissionDialog());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both permissions are checked again whenever the user comes back from the system screens.
        if (PermissionUtils.canDrawOverlays(context)
                && PermissionUtils.isServiceEnabled(context, NaviBarCenterService.class)) {
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing ICenterActivity in
            // the task. finish then removes this screen so that Back does not return to it.
            Intent intent = new Intent(context, ICenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 returns from the overlay screen and leads on to the accessibility prompt.
        if (requestCode == 8) {
            showAccessibilityPermissionDialog();
        } else if (requestCode == 15) {
            showOverlayPermissionDialog();
        }
    }

    public final void showOverlayPermissionDialog() {
        // This check also passes below Android M, where PermissionUtils treats overlay drawing as
        // always allowed, and then only the accessibility step is left.
        if (PermissionUtils.canDrawOverlays(context)) {
            showAccessibilityPermissionDialog();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Allow this app to display on top of other apps you're using\n(Allows the app to work)")
                .setPositiveButton("ALLOW", (dialog, id) -> {
                    dialog.cancel();
                    // The dialog is cancelled before the settings screen starts.
                    requestOverlayPermission();
                })
                .setNegativeButton("DENY", (dialog, id) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    public final void showAccessibilityPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("This app need this permission to detect home screen\n(Allows the app to work)")
                .setPositiveButton("ALLOW", (dialog, id) -> {
                    // Opens the system's accessibility list without waiting for a result; whether
                    // the service was enabled is checked in onResume.
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    dialog.cancel();
                })
                .setNegativeButton("DENY", (dialog, id) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    public final void requestOverlayPermission() {
        // When the version is below M or drawing is already allowed, nothing starts, so no result
        // comes back and the accessibility prompt is not chained from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // Request code 8 makes onActivityResult show the accessibility prompt next, whether or
            // not the user granted the overlay.
            startActivityForResult(intent, 8);
        }
    }
}
