/*
 * Drives the settings screen under Robolectric and checks that each control writes its value to
 * PreferenceStore and, where an accessibility service instance is running, that the change reaches
 * its bar. Tests build a fresh SettingsActivity for each step that needs one and read results back
 * from the same application-wide store. Several tests start NaviBarCenterService by hand, and the
 * @After hook destroys it. Helpers simulate drags, taps, dialog rows, launcher app installs and
 * foreground app switches.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Package name for the fake installed app; per-app keys are this name followed by a suffix,
     * such as "com.example.notesapp_color".
     */
    private static final String APP = "com.example.notes";
    /**
     * Shared with the activities and the service through the one Robolectric application, so
     * values they write can be read back here.
     */
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
    private ServiceController<NaviBarCenterService> serviceController;

    @After
    public void stopService() {
        if (serviceController != null) serviceController.destroy();
    }

    @Test
    public void sizeAndMarginDragsAreSavedAndReachTheRunningBar() {
        NaviBarCenterService service = startService();
        SettingsActivity settings = open();

        // Progress values are in the seek bar's own units; the size is later checked as dp scaled
        // by density.
        drag(settings.navibarSizeSeekBar, 150);
        drag(settings.navibarSizeLandSeekBar, 120);
        drag(settings.navibarMarginBottomSeekBar, 40);

        // The default of 100 is returned only for a missing key, so a match on 150 proves the drag
        // was saved.
        assertEquals(150, prefs.getInt("navibar_selected_progress_size", 100));
        assertEquals(120, prefs.getInt("navibar_selected_progress_size_land", 100));
        float density = settings.getResources().getDisplayMetrics().density;
        // The saved progress is read as dp: at density 2.0, 150 would become a layout width of 300
        // pixels.
        assertEquals(Math.round(150 * density), service.naviBarView.getLayoutParams().width);
        // The bottom margin reaches the window layout params as y, unscaled.
        assertEquals(40, service.layoutParams.y);
        // The saved margin holds when the bar is added again.
        service.removeView();
        service.setupView();
        assertEquals(40, service.layoutParams.y);
    }

    @Test
    public void switchesFlipAreSavedAndSurviveARestart() {
        // The four arrays run in parallel: a switch id, its preference key and the default it is
        // read with.
        int[] ids = {R.id.cb_enable_hide_on_home, R.id.cb_enable_auto_change_color_bar,
                R.id.cb_enable_auto_dim, R.id.cb_enable_hide_on_keyboard};
        String[] keys = {"enable_hide_app_on_home", "enable_auto_change_color_bar",
                "enable_navi_bar_auto_dim", "enable_hide_on_keyboard"};
        boolean[] defaults = {false, true, false, false};
        SettingsActivity settings = open();
        // One click per switch moves each one away from its default, so auto_change_color_bar goes
        // from true to false.
        for (int id : ids) settings.findViewById(id).performClick();

        // A second activity must draw each switch from the saved value alone.
        SettingsActivity reopened = open();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(!defaults[i], prefs.getBoolean(keys[i], defaults[i]));
            ImageView toggle = reopened.findViewById(ids[i]);
            // A switch whose default was false must now show switch_on, and the reverse.
            assertEquals(defaults[i] ? R.drawable.switch_off : R.drawable.switch_on,
                    shadowOf(toggle.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void colourBarTouchIsSavedPushedAndRestored() {
        NaviBarCenterService service = startService();
        SettingsActivity settings = open();
        // The test taps at fractions of the bar's measured size, so it needs the laid-out view
        // from setup().
        ColorSeekBar bar = settings.navibarColorSeekBar;

        // Upper half: the colour bar; lower half: the alpha bar.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 4f);
        touch(bar, bar.getWidth() / 4f, bar.getHeight() * 3 / 4f);

        // The combined colour with alpha is read with 0 as its default, so a mismatch with
        // bar.getColor() means it was never saved.
        int color = prefs.getInt("color_with_alpha_edge_control_selected", 0);
        assertEquals(bar.getColor(), color);
        // Touching half the bar's width is expected to save a colour position of 128; 250 is only
        // the fallback for a missing key.
        assertEquals(128, prefs.getInt("color_navibar_selected", 250));
        // Touching a quarter of the width on the alpha half is expected to save 64.
        assertEquals(64, prefs.getInt("alpha_navibar_selected", 0));
        // The top byte holds alpha; 191 is 255 − 64, so the saved alpha value runs the other way
        // from the colour's alpha.
        assertEquals(191, color >>> 24);
        assertEquals(color, service.naviBarView.paint.getColor());
        // A new settings screen must restore the bar to the same combined colour.
        assertEquals(color, open().navibarColorSeekBar.getColor());
    }

    @Test
    public void gestureRowsOpenTheirDialogAndOnlyOkSavesTheAction() {
        // The three arrays run in parallel: the row to click, the title its dialog must show and
        // the key it saves to.
        int[] rows = {R.id.ll_select_click, R.id.ll_select_long_click, R.id.ll_select_sweep_up,
                R.id.ll_select_sweep_left, R.id.ll_select_sweep_right};
        int[] titles = {R.string.setting_click, R.string.setting_sweep_up_and_hold,
                R.string.setting_sweep_up, R.string.setting_sweep_left, R.string.setting_sweep_right};
        String[] keys = {"click_action_name", "sweep_up_and_hold_action_name", "sweep_up_action_name",
                "sweep_left_action_name", "sweep_right_action_name"};
        SettingsActivity settings = open();
        for (int i = 0; i < rows.length; i++) {
            Dialog dialog = openDialog(settings, rows[i]);
            TextView title = dialog.findViewById(R.id.tv_select_action);
            assertEquals(settings.getString(titles[i]), title.getText().toString());
            // Round i clicks adapter position i + 1, and the saved int is expected to equal that
            // position.
            actionRow(dialog, i + 1).performClick();
            // The value is saved only when OK is pressed.
            dialog.findViewById(R.id.ok).performClick();
            assertEquals(i + 1, prefs.getInt(keys[i], 0));
        }

        // Row 1 was saved for the click gesture in the first round, so reopening its dialog must
        // show that row checked.
        Dialog dialog = openDialog(settings, R.id.ll_select_click);
        RadioButton saved = actionRow(dialog, 1).findViewById(R.id.radio_button_select);
        assertTrue(saved.isChecked());
        actionRow(dialog, 3).performClick();
        // Picking row 3 and then cancelling must close the dialog and leave the saved value at 1.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("click_action_name", 0));
    }

    @Test
    public void appColourIsSavedPaintsTheBarInThatAppAndClears() throws Exception {
        installApp();
        NaviBarCenterService service = startService();
        ColorAppSettingsActivity screen = openFromRow(R.id.ll_change_color_app_view, ColorAppSettingsActivity.class);
        // The colour-per-app switch starts on, since enable_color_app is unset and its default is
        // true.
        assertEquals(R.drawable.switch_on, shadowOf(screen.enableSwitch.getDrawable()).getCreatedFromResId());

        pickColour(screen, 4);
        // Palette entry 4 is read from the activity's own array, so the test does not depend on
        // its value.
        int green = ColorAppSettingsActivity.PALETTE[4];
        assertEquals(green, prefs.getInt(APP + "app_color", 100));
        // A launcher event followed by APP makes APP the foreground app, and the bar must take its
        // saved colour.
        foreground(service, APP);
        assertEquals(green, service.naviBarView.paint.getColor());

        pickColour(screen, 0);
        assertEquals(100, prefs.getInt(APP + "app_color", 0));
        screen.enableSwitch.performClick();
        assertFalse(prefs.getBoolean("enable_color_app", true));
    }

    @Test
    public void checkedAppIsSavedAndHidesTheBarInThatApp() throws Exception {
        installApp();
        NaviBarCenterService service = startService();
        HideAppSettingsActivity screen = openFromRow(R.id.ll_change_hide_app_view, HideAppSettingsActivity.class);
        // The hide-per-app switch starts off, the reverse of the colour screen.
        assertEquals(R.drawable.switch_off, shadowOf(screen.enableSwitch.getDrawable()).getCreatedFromResId());
        screen.enableSwitch.performClick();
        assertTrue(prefs.getBoolean("enable_hide_app", false));

        ListView list = screen.findViewById(R.id.list_apps);
        // Child 0 and position 0 refer to the one launcher app that installApp registered.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(prefs.getBoolean(APP + "app_hide", false));
        // Running pending main-looper work lets the list redraw its row before the checkbox is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_app_hide)).isChecked());

        foreground(service, APP);
        // Advancing the clock 500 ms runs any posted or delayed visibility change before the bar
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, service.controlView.getVisibility());
    }

    private SettingsActivity open() {
        // setup() takes the activity through create, start, resume and visible, so views are
        // inflated and measured.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private NaviBarCenterService startService() {
        serviceController = Robolectric.buildService(NaviBarCenterService.class).create();
        // create() alone does not deliver the connect callback that the system gives an
        // accessibility service, so it is called directly.
        serviceController.get().onServiceConnected();
        return serviceController.get();
    }

    // The user's drag: the bar moves and its listener hears fromUser.
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress reports fromUser as false to the listener, so the listener is called again
        // with true to look like a real drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap at (x, y) on the view's own touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Dialog openDialog(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        // Pending main-looper work runs first so a dialog that is shown by a posted task exists
        // before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View actionRow(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.list_select_action);
        // Adapter positions start at 0, and the row's itemView is returned so a click hits its
        // whole layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Activity> T openFromRow(int row, Class<T> screen) {
        SettingsActivity settings = open();
        settings.findViewById(row).performClick();
        // The shadow records the intent without starting it, so the test builds the target screen
        // itself from that exact intent.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the recorded intent passes along any extras SettingsActivity put on it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void pickColour(ColorAppSettingsActivity screen, int index) {
        ListView list = screen.findViewById(R.id.list_apps);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog palette = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is passed, and index is used as both the position and the id of the palette
        // row.
        palette.getListView().performItemClick(null, index, index);
    }

    private static void installApp() throws Exception {
        ComponentName main = new ComponentName(APP, APP + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A main activity with a launcher filter makes APP show up in queries for launcher apps,
        // which the per-app lists are built from.
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    // The first package the service sees is only recorded; the next one is a change of app.
    private static void foreground(NaviBarCenterService service, String pkg) {
        for (String name : new String[]{"com.android.launcher3", pkg}) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(name);
            service.onAccessibilityEvent(event);
        }
    }
}
