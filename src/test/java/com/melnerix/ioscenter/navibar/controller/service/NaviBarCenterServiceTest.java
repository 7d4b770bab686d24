/*
 * Exercises NaviBarCenterService as an accessibility service under Robolectric: connecting adds
 * its overlay, foreground-app events switch the bar's visibility and colour, touches on the bar
 * become global actions, and auto-dim lowers its alpha. Settings are written to PreferenceStore
 * before connect() or before the event that reads them. open() and touch() advance the simulated
 * clock so delayed work in the service runs. The static instance is cleared after each test.
 */
package com.melnerix.ioscenter.navibar.controller.service;

import static android.accessibilityservice.AccessibilityService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;

import com.melnerix.ioscenter.navibar.view.navibar.NaviBarCenterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class NaviBarCenterServiceTest {
    private Application app;
    private PreferenceStore prefs;
    private NaviBarCenterService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceStore(app);
    }

    @After
    public void tearDown() {
        // The service keeps a static instance, so it is cleared to keep one test's service from
        // being seen by the next.
        NaviBarCenterService.instance = null;
    }

    private void connect() {
        // setupService does not deliver the connect callback, so it is called by hand; 100 ms of
        // idle lets posted setup work run.
        service = Robolectric.setupService(NaviBarCenterService.class);
        service.onServiceConnected();
        idle(100);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void open(String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
        // 500 ms of idle lets delayed visibility or colour changes run before the bar is checked.
        idle(500);
    }

    private void touch(float dx, float dy, long holdMs) {
        View bar = service.naviBarView;
        // Down at (100, 30), a move by (dx, dy) and an up at the same spot; the clock advances
        // holdMs between move and up, so long-press timers can fire.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 30 + dy, 0));
        idle(holdMs);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 30 + dy, 0));
    }

    @Test
    public void connectingAddsTheBarSizedForOrientationAndAddsThenRemovesItWhenOff() {
        prefs.putInt("navibar_selected_progress_size", 80);
        prefs.putInt("navibar_selected_progress_size_land", 140);
        connect();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().contains(service.controlView));
        // The size progress is used as dp; Robolectric's default density of 1.0 makes 80 equal 80
        // pixels.
        assertEquals(80, service.naviBarView.getLayoutParams().width);
        // Switching to landscape and reporting the change must swap in the landscape size while
        // the view stays attached.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(service.getResources().getConfiguration());
        idle(100);
        assertTrue(windows.getViews().contains(service.controlView));
        assertEquals(140, service.naviBarView.getLayoutParams().width);

        prefs.putBoolean("enable_navi_bar", false);
        // A second connect builds a new service that still creates the bar view but must not add
        // it to the window manager, even after another orientation change.
        connect();
        assertNotNull(service.naviBarView);
        assertFalse(windows.getViews().contains(service.controlView));
        RuntimeEnvironment.setQualifiers("+port");
        service.onConfigurationChanged(service.getResources().getConfiguration());
        assertNull(service.controlView.getParent());
    }

    @Test
    public void foregroundChangeHidesOnHomeInMarkedAppsAndOverKeyboard() {
        prefs.putBoolean("enable_hide_app_on_home", true);
        // Per-app keys are the package name followed by "app_hide", giving "com.markedapp_hide".
        prefs.putBoolean("com.marked" + "app_hide", true);
        connect();
        View bar = service.controlView;
        // The first package the service sees is only recorded, so a plain app is opened first to
        // make later events count as changes.
        open("com.plain");

        open("com.android.launcher3");
        assertEquals(View.GONE, bar.getVisibility());
        open("com.plain");
        assertEquals(View.VISIBLE, bar.getVisibility());
        open("com.marked");
        // Marking an app does nothing until enable_hide_app is also set.
        assertEquals(View.VISIBLE, bar.getVisibility());
        prefs.putBoolean("enable_hide_app", true);
        // com.plain is opened first so com.marked arrives as a change of app after the new
        // setting.
        open("com.plain");
        open("com.marked");
        assertEquals(View.GONE, bar.getVisibility());
        open("com.plain");
        assertEquals(View.VISIBLE, bar.getVisibility());

        prefs.putBoolean("enable_hide_on_keyboard", true);
        AccessibilityWindowInfo keyboard = AccessibilityWindowInfo.obtain();
        shadowOf(keyboard).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD);
        // A visible input-method window in the service's window list stands for an open keyboard.
        shadowOf(service).setWindows(Collections.singletonList(keyboard));
        open("com.keyboard");
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(service).setWindows(Collections.<AccessibilityWindowInfo>emptyList());
        open("com.plain");
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    private void install(String pkg, int theme) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(main);
        // The theme is written into the activity info so the service can tell a dark app theme
        // from a light one.
        info.theme = theme;
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void barTakesContrastOfAppThemeOrPerAppColour() throws Exception {
        install("com.dark", android.R.style.Theme_Material);
        install("com.light", android.R.style.Theme_Material_Light);
        prefs.putInt("com.painted" + "app_color", Color.RED);
        connect();
        NaviBarCenterView pill = service.naviBarView;
        open("com.start");

        open("com.dark");
        // A dark theme gives a white bar and a light theme a black one, while a saved per-app
        // colour overrides both.
        assertEquals(Color.WHITE, pill.paint.getColor());
        open("com.light");
        assertEquals(Color.BLACK, pill.paint.getColor());
        open("com.painted");
        assertEquals(Color.RED, pill.paint.getColor());
    }

    @Test
    public void eachGestureRunsItsSavedActionAndNoneForZero() {
        connect();
        String[] keys = {"click_action_name", "sweep_up_and_hold_action_name", "sweep_up_action_name",
                "sweep_left_action_name", "sweep_right_action_name"};
        // The second round maps actions 6 to 8 and sets 0 for both sideways sweeps, so its last
        // two touches must do nothing.
        int[][] rounds = {{1, 2, 3, 4, 5}, {6, 7, 8, 0, 0}};
        for (int[] round : rounds) {
            for (int i = 0; i < keys.length; i++) prefs.putInt(keys[i], round[i]);
            // The five touches in key order: tap, a 1000 ms hold, up 50 px, left 80 px and right
            // 80 px.
            touch(0, 0, 0);
            touch(0, 0, 1000);
            touch(0, -50, 0);
            touch(-80, 0, 0);
            touch(80, 0, 0);
        }
        // Ten touches yield eight actions; saved values 1 to 8 map in order to back, home,
        // recents, lock screen, quick settings, power dialog, notifications and screenshot.
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS,
                GLOBAL_ACTION_LOCK_SCREEN, GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG,
                GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void pillDimsAfterSetTimeAndTouchRestoresIt() {
        prefs.putBoolean("enable_navi_bar_auto_dim", true);
        // A dim time of 20 and a value of 4 are expected to dim after about 2 seconds to an alpha
        // of 0.4.
        prefs.putInt("navi_bar_auto_dim_time", 20);
        prefs.putInt("navi_bar_auto_dim_value", 4);
        connect();
        View pill = service.naviBarView;

        // connect() already idled 100 ms, so the bar is still opaque at 1.9 s and dimmed by 2.1 s,
        // in line with 20 × 100 ms.
        idle(1800);
        assertEquals(1F, pill.getAlpha(), 0.001);
        idle(200);
        assertEquals(0.4F, pill.getAlpha(), 0.001);
        // Any touch must bring the alpha back to 1 right away.
        touch(0, 0, 0);
        assertEquals(1F, pill.getAlpha(), 0.001);
    }
}
