/*
 * Covers StartAppActivity's first-launch path: the welcome text, the policy view, the terms dialog
 * with its required checkbox, and the hand-off to either the main screen or the permission screen.
 * Tests advance the main looper by whole seconds so the activity's timed steps and loading wait
 * can finish. The first_use_app preference separates first-time users from returning ones, and
 * permissions are faked through ShadowSettings and the shadow ActivityManager. Remote config
 * defaults are read back from ConfigStore after a launch.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

import unnamed.ConfigStore;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {
    /**
     * The Robolectric application shared with PreferenceStore and ConfigStore, so values written
     * here are seen by the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does and lets the welcome animation end. */
    private StartAppActivity launch() {
        // The launch intent comes from the package manager, so the activity gets the same action
        // and category as a start from the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartAppActivity activity = (StartAppActivity) Robolectric.buildActivity(StartAppActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Runs main-looper tasks due within the given number of seconds on the simulated clock.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A finger tap: touch down and up dispatched to the view, which honours its clickable state. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event is timed 50 ms after the down; the main looper is idled afterwards so click
        // handlers that post work finish before asserts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstUseShowsTermsAndAcceptingLeadsToMainScreen() {
        StartAppActivity activity = launch();
        // The last child of the frame is drawn on top, so the policy view is the topmost view on
        // first use.
        assertEquals(activity.policyView, activity.frameLayout.getChildAt(activity.frameLayout.getChildCount() - 1));

        TextView start = activity.policyView.findViewById(R.id.txt_start_message);
        start.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        TextView accept = terms.findViewById(R.id.txt_accept);
        // With the checkbox unticked, a real tap must neither close the dialog nor save
        // first_use_app, which stays at its -1 default.
        tap(accept);
        assertTrue(terms.isShowing());
        assertEquals(-1, new PreferenceStore(app).getInt("first_use_app", -1));
        ((CheckBox) terms.findViewById(R.id.cb_accept)).setChecked(true);
        // Ticking and then unticking the checkbox must switch the accept button's clickable state
        // on and off again.
        assertTrue(accept.isClickable());
        ((CheckBox) terms.findViewById(R.id.cb_accept)).setChecked(false);
        assertFalse(accept.isClickable());
        terms.findViewById(R.id.txt_decline).performClick();
        assertFalse(terms.isShowing());

        // The same dialog object is expected to show again, since the test keeps using the terms
        // reference it fetched earlier.
        start.performClick();
        ((CheckBox) terms.findViewById(R.id.cb_accept)).setChecked(true);
        tap(accept);
        assertFalse(terms.isShowing());
        assertEquals(1, new PreferenceStore(app).getInt("first_use_app", -1));
        // After accepting, the policy view stays on screen with its title changed to the
        // almost-done text.
        assertEquals(app.getString(R.string.almost_done), activity.policyView.titleText.getText().toString());

        // Overlay permission is granted and the service is listed as running, which the start
        // button is expected to treat as ready.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NaviBarCenterService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        start.performClick();
        // loadingDialog is a static field, so it can be read without holding the activity.
        assertTrue(StartAppActivity.loadingDialog.isShowing());
        // Six seconds covers the loading wait before ICenterActivity is started and the activity
        // finishes.
        idle(6);
        assertEquals(ICenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserWithoutPermissionsGoesToPermissionScreen() {
        new PreferenceStore(app).putInt("first_use_app", 1);
        StartAppActivity activity = launch();
        // A returning user sees only the welcome text, and no policy view is added.
        assertEquals(0, activity.frameLayout.indexOfChild(activity.welcomeText));
        assertEquals(1, activity.frameLayout.getChildCount());
        idle(6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartAppPermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheLoadingWaitLaunchesNothing() {
        new PreferenceStore(app).putInt("first_use_app", 1);
        // Built without the launcher intent; the one-second idle then brings up the loading
        // dialog.
        ActivityController<StartAppActivity> controller = Robolectric.buildActivity(StartAppActivity.class).setup();
        idle(1);
        Dialog loading = StartAppActivity.loadingDialog;
        assertTrue(loading.isShowing());
        controller.get().onBackPressed();
        // Back and a full teardown during the wait must close the dialog, and nothing may start
        // once the wait would have ended.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        idle(6);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void policyLinkOpensPrivacyPolicy() {
        StartAppActivity activity = launch();
        activity.policyView.findViewById(R.id.txt_policy).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The privacy_policy string is used as the data of an ACTION_VIEW intent, opened through
        // the application context.
        assertEquals(app.getString(R.string.privacy_policy), opened.getDataString());
    }

    @Test
    public void remoteConfigDefaultsLandInConfigStore() {
        launch();
        ConfigStore store = ConfigStore.getInstance(app);
        // After a launch the store must hold these ad unit names and timing values as its
        // defaults.
        assertEquals("open_x_home_bar", store.preferences.getString("ADS_OPEN_X_HOME_BAR", null));
        assertEquals("inters_x_home_bar", store.preferences.getString("ADS_INTERS_X_HOME_BAR", null));
        assertEquals(5, store.preferences.getInt("ADS_TIME_LOAD", -1));
        assertEquals(5, store.preferences.getInt("ADS_TIME_SHOW", -1));
        assertEquals(30, store.preferences.getInt("ADS_TIME_GAP_ADMOB", -1));
        assertEquals(30, store.preferences.getInt("ADS_TIME_GAP_IS", -1));
    }
}
