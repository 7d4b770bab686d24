/*
 * Runs an accessibility service that floats a navigation bar overlay at the bottom of the screen
 * and reacts to window events. onServiceConnected loads preferences, inflates the layout in
 * initWindow and attaches it in addViewToWindow, then detaches it if the bar is disabled. Each
 * event that brings a different package to the front runs updateVisibility (animated show or hide,
 * driven by preferences and the keyboard) and then updateNaviBarColor. The static instance lets
 * other code reach the running service for global actions and bar setters. controlView,
 * naviBarView, layoutParams and windowManager are shared by all of these and are rebuilt on
 * configuration changes through removeView and then setupView.
 */
package com.melnerix.ioscenter.navibar.controller.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;
import android.view.animation.DecelerateInterpolator;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.view.navibar.NaviBarCenterView;

import java.util.List;

import unnamed.ColorUtils;
import unnamed.PreferenceStore;

public class NaviBarCenterService extends AccessibilityService {

        /**
         * Set in initWindow and cleared in onDestroy. It is null before the service connects and
         * after it is destroyed.
         */
        public static NaviBarCenterService instance;
        /**
         * Starts as portrait and is only updated in onConfigurationChanged. The size setters use
         * it to decide which size applies.
         */
        public int orientation = Configuration.ORIENTATION_PORTRAIT;
        /**
         * initWindow stores the real display height. onConfigurationChanged stores y in portrait
         * and x otherwise.
         */
        public int screenHeight;
        public Context context;
        /**
         * Maps each Surface rotation constant to a degree value, for example ROTATION_0 to 90 and
         * ROTATION_270 to 180.
         */
        public static final SparseIntArray rotationDegrees = new SparseIntArray();
        static {
                rotationDegrees.append(Surface.ROTATION_0, 90);
                rotationDegrees.append(Surface.ROTATION_90, 0);
                rotationDegrees.append(Surface.ROTATION_180, 270);
                rotationDegrees.append(Surface.ROTATION_270, 180);
        }
        public LayoutInflater layoutInflater;
        public WindowManager.LayoutParams layoutParams;
        /**
         * The inflated control_center root that is added to the window. setupView replaces it with
         * a fresh inflation.
         */
        public View controlView;
        /**
         * The navi_bar child of controlView, looked up again each time addViewToWindow runs.
         */
        public NaviBarCenterView naviBarView;
        public WindowManager windowManager;
        /**
         * The package from the last event that carried one. It is used to react only when the
         * foreground package changes.
         */
        public String currentPackage = null;
        public PreferenceStore prefs;
        public boolean naviBarEnabled;
        /**
         * The animation currently driving controlView. It is shared by animateShow and animateHide
         * so that each can cancel the other.
         */
        public ViewPropertyAnimator animator = null;

        public static View getView(NaviBarCenterService service) {
                return service.controlView;
        }

        /**
         * Returns the primary color of the app's launch activity theme, or 16 if it can't be resolved.
         */
        public static int getAppColor(Context context, String packageName) {
                // The target package's resources and launch-activity theme are read without
                // starting that app.
                PackageManager packageManager = context.getPackageManager();
                try {
                        Resources res = packageManager.getResourcesForApplication(packageName);
                        // Index 0 is the app's own colorPrimary attribute and index 1 is the
                        // framework one. getIdentifier returns 0 when the app defines no such
                        // attribute.
                        int[] attrArray = {res.getIdentifier("colorPrimary", "attr", packageName), android.R.attr.colorPrimary};

                        Resources.Theme theme = res.newTheme();

                        ComponentName componentName = null;
                        // Packages with no launcher entry, such as many system services, return 16
                        // here.
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                        if(launchIntent != null) {
                                componentName = launchIntent.getComponent();
                        } else {
                                return 16;
                        }

                        if(componentName != null) {
                                // The launch activity's theme is layered onto a blank theme, so
                                // the attributes resolve as that activity would see them.
                                theme.applyStyle(packageManager.getActivityInfo(componentName, 0).theme, false);
                        } else {
                                return 16;
                        }

                        TypedArray ta = theme.obtainStyledAttributes(attrArray);

                        // The app attribute wins. If it is unset, the framework colorPrimary is
                        // used, and if that is unset too the result is 0.
                        int primaryColor = ta.getColor(0, ta.getColor(1, 0));

                        // The TypedArray is recycled before returning, because it is a pooled
                        // object.
                        ta.recycle();

                        return primaryColor;
                } catch (PackageManager.NameNotFoundException nnfe) {
                        nnfe.printStackTrace();
                } catch (Exception e) {
                        e.printStackTrace();
                }

                // Reached only after an exception, so any failure while resolving gives the same
                // 16 that callers treat as unresolved.
                return 16;
        }

        public static NaviBarCenterService getInstance() {
                return instance;
        }

        public final void animateHide() {
                if (animator != null) animator.cancel();
                // Slides the bar down 70 px, matching the 70 px window height set in
                // addViewToWindow, while fading it to alpha 0 over 100 ms.
                animator = controlView.animate()
                        .setDuration(100)
                        .translationY(70)
                        .alpha(0F)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Setting GONE only at the end keeps the fade visible.
                                        // animateShow depends on this GONE state to recognise a
                                        // hidden bar.
                                        getView(NaviBarCenterService.this).setVisibility(View.GONE);
                                }
                        });

                if (controlView.getVisibility() == View.VISIBLE) {
                        animator.start();
                }
        }

        public final void animateShow() {
                if (animator != null) animator.cancel();
                // Reverses animateHide by moving the bar back to translation 0 and alpha 1 over
                // 100 ms.
                animator = controlView.animate()
                        .setDuration(100)
                        .translationY(0F)
                        .alpha(1F)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        // The view is made VISIBLE at the start so the slide-up
                                        // can be seen. At the end, animateHide's listener is no
                                        // longer attached because setListener replaced it.
                                        getView(NaviBarCenterService.this).setVisibility(View.VISIBLE);
                                }
                        });

                if (controlView.getVisibility() == View.GONE) {
                        animator.start();
                }
        }

        /**
         * Callers pass the new foreground package. Nothing happens until the view has been
         * attached and naviBarView found.
         */
        public final void updateNaviBarColor(AccessibilityEvent event, String pkgName) {
                if (pkgName != null && naviBarView != null) {
                        if (prefs.getBoolean("enable_auto_change_color_bar", true)) {
                                // Launcher and System UI have no app color to use, so their branch
                                // takes the contrast from the wallpaper instead.
                                if (!pkgName.contains("launcher") && !pkgName.contains("systemui")) {
                                        int color = getAppColor(getApplicationContext(), pkgName);
                                        // 16 is the unresolved result of getAppColor. In that case
                                        // the bar falls back to the user's saved edge color, with
                                        // black as the default.
                                        if (color == 16) {
                                                int savedColor = prefs.getInt("color_with_alpha_edge_control_selected", getResources().getColor(R.color.color_black));
                                                naviBarView.setNaviBarColor(savedColor);
                                        } else if (!ColorUtils.isDarkColor(color)) {
                                                naviBarView.setContrastColor(getResources().getColor(R.color.color_black));
                                        } else {
                                                naviBarView.setContrastColor(getResources().getColor(R.color.color_white));
                                        }
                                } else {
                                        // When the wallpaper bitmap cannot be obtained, the
                                        // contrast color is left unchanged.
                                        Bitmap wallpaper = ColorUtils.getWallpaperBitmap(context);
                                        if (wallpaper != null) {
                                                if (!ColorUtils.isDarkBitmap(wallpaper)) {
                                                        naviBarView.setContrastColor(getResources().getColor(R.color.color_black));
                                                } else {
                                                        naviBarView.setContrastColor(getResources().getColor(R.color.color_white));
                                                }
                                        }
                                }
                        }

                        // This check runs after auto-coloring, so a per-app color chosen by the
                        // user overrides the bar color set above.
                        if (prefs.getBoolean("enable_color_app", true)) {
                                // The key is the package name followed by "app_color". 100 is the
                                // default used when no color was saved, and that value leaves the
                                // bar as it is.
                                int savedColor = prefs.getInt(pkgName + "app_color", 100);
                                if (savedColor != 100) naviBarView.setNaviBarColor(savedColor);
                        }
                }
        }

        /**
         * Example: for a launcher package with enable_hide_app_on_home on and the view present,
         * state becomes false and the bar hides. Later, with enable_hide_on_keyboard on and no
         * keyboard, state blocks the bar from being shown again.
         */
        public final void updateVisibility(String pkgName) {
                // false once the bar has been hidden for this package
                boolean state = true;

                if (pkgName != null) {
                        // Any package name containing "launcher" or "systemui" is treated as the
                        // home screen.
                        if (pkgName.contains("launcher") || pkgName.contains("systemui")) {
                                if (!prefs.getBoolean("enable_hide_app_on_home", false)) {
                                        state = true;
                                        if (controlView != null) animateShow();
                                } else {
                                        if (controlView == null) {
                                                state = true;
                                        } else {
                                                state = false;
                                                animateHide();
                                        }
                                }
                        } else {
                                if (!prefs.getBoolean("enable_hide_app", false)) {
                                        state = true;
                                        if (controlView != null) animateShow();
                                } else {
                                        // Per-app hiding only applies when enable_hide_app is on.
                                        // The key is the package name followed by "app_hide".
                                        if (!prefs.getBoolean(pkgName + "app_hide", false)) {
                                                state = true;
                                                if (controlView != null) animateShow();
                                        } else {
                                                if (controlView == null) {
                                                        state = true;
                                                } else {
                                                        state = false;
                                                        animateHide();
                                                }
                                        }
                                }
                        }
                } else {
                        state = true;
                }

                // The keyboard check runs last, so it can still hide a bar that the package rules
                // just showed.
                if (prefs.getBoolean("enable_hide_on_keyboard", false)) {
                        if (!isKeyboardVisible()) {
                                // Without the state check, the bar would reappear on apps the user
                                // chose to hide whenever no keyboard was open.
                                if (controlView != null && state) animateShow();
                        } else {
                                if (controlView != null) animateHide();
                        }
                }
        }

        public void removeView() {
                // A view that is not attached is skipped, because WindowManager.removeView throws
                // for a view it does not hold.
                if (controlView.getParent() != null) windowManager.removeView(controlView);
        }

        /**
         * Callers must remove the old view first, because this replaces controlView, and the old
         * view could not be detached once its reference is lost.
         */
        public void setupView() {
                controlView = layoutInflater.inflate(R.layout.control_center, null);

                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

                // addViewToWindow builds a new layoutParams, so the flags set just above are
                // replaced there.
                addViewToWindow();

                naviBarView.setColor();
        }

        /**
         * This goes through the static instance, so the service must be connected and not yet
         * destroyed.
         */
        public void goBack() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        }

        public void goHome() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        }

        public void openNotifications() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
        }

        public void openRecents() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        }

        /**
         * Unlike animateHide, this switches the view off at once, without animation or cancelling
         * the current animator. Exceptions such as a view that is not attached are only printed.
         */
        public void hideNow() {
                try {
                        if (controlView != null) {
                                controlView.setVisibility(View.GONE);
                                windowManager.updateViewLayout( controlView, layoutParams );
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Must run before addViewToWindow, which needs both windowManager and controlView.
         */
        @SuppressWarnings("deprecation")
        public final void initWindow() {
                instance = this;

                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                // The real size includes areas taken by system bars, so screenHeight is the full
                // display height.
                display.getRealSize(size);
                screenHeight = size.y;

                layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                        try {
                                // If inflation fails, controlView stays null, and addViewToWindow
                                // then fails inside its own catch.
                                controlView = layoutInflater.inflate(R.layout.control_center, null);
                        } catch (Exception ex) {
                                ex.printStackTrace();
                        }
                }
        }

        /**
         * Example: events from A, A, then B. The first A only records A, the second matches, and
         * only B triggers updates.
         */
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
                CharSequence pkgName = event.getPackageName();
                if (pkgName != null){
                        if (currentPackage == null) currentPackage = pkgName.toString();
                        if (!currentPackage.equals(pkgName.toString())) {
                                currentPackage = pkgName.toString();
                                // Events from this app's own package are recorded but leave the
                                // bar untouched. Returning to the previous app therefore counts as
                                // a change again.
                                if (!currentPackage.equals(context.getPackageName())) {
                                        updateVisibility(currentPackage);
                                        updateNaviBarColor(event, currentPackage);
                                }
                        }
                }
        }

        @Override
        public void onInterrupt() {
                removeView();
        }

        /**
         * The bar is rebuilt for the new orientation by removing it, inflating it again,
         * re-attaching it, and then resizing it.
         */
        @Override
        public void onConfigurationChanged(Configuration config) {
                super.onConfigurationChanged(config);
                Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);
                orientation = config.orientation;
                // Example: a 1080 x 2400 display gives 2400 in portrait and 1080 in landscape.
                screenHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? size.y : size.x;
                // The removal must happen before setupView replaces controlView, or the old view
                // would stay in the window.
                removeView();
                setupView();

                if (naviBarView != null) {
                        // The new naviBarView receives the orientation, and the layout is pushed
                        // so that size changes take effect.
                        naviBarView.updateOrientation(config.orientation);
                        windowManager.updateViewLayout(controlView, layoutParams);
                }
                // A bar the user turned off stays off: as on connect, it is set up, then removed.
                if (!prefs.getBoolean("enable_navi_bar", true)) removeView();
        }

        /**
         * The system calls this once the service is enabled. It is where the bar is first created.
         */
        @Override
        public void onServiceConnected() {
                super.onServiceConnected();
                context = this;
                // prefs must exist before addViewToWindow, which reads the saved bottom margin
                // from it.
                prefs = new PreferenceStore(this);
                naviBarEnabled = prefs.getBoolean("enable_navi_bar", true);
                initWindow();
                // The bar is always attached first, even when disabled, so that later calls that
                // assume an attached view keep working. It is then removed.
                addViewToWindow();
                if (!naviBarEnabled) removeView();
                if (controlView != null) {
                        // The height is changed only when the view is not in the window, such as
                        // after it was removed because the bar is disabled.
                        if (windowManager != null && controlView.getParent() == null)
                        layoutParams.height = screenHeight;
                }
        }

        @Override
        public void onCreate() {
                super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
                return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
                // Clearing instance first stops other code from reaching a service that is
                // shutting down.
                instance = null;
                removeView();
        }

        /**
         * Returns true as soon as any on-screen window is an input method. If no input method
         * window is listed, it returns false.
         */
        public boolean isKeyboardVisible() {
                List<AccessibilityWindowInfo> windows = getWindows();
                for (int i = 0; i < windows.size(); i++) {
                        if (windows.get(i).getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) return true;
                }

                return false;
        }

        public void lockScreen() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        }

        public void showPowerDialog() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
        }

        /**
         * Unlike setNaviBarTint, this checks for a null naviBarView and does not push a layout
         * update.
         */
        public void setNaviBarColor(int color) {
                if (naviBarView != null) naviBarView.setNaviBarColor(color);
        }

        public void setNaviBarTint(int color) {
                naviBarView.setTintColor(color);
                windowManager.updateViewLayout(controlView, layoutParams);
        }

        /**
         * Only stores the size while the device is in portrait, but always pushes the current
         * layout to the window.
         */
        public void setNavibarSize(int size) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) naviBarView.setNavibarSize(size);
                windowManager.updateViewLayout(controlView, layoutParams);
        }

        /**
         * The landscape counterpart of setNavibarSize. The size is applied only while the device
         * is in landscape.
         */
        public void setNavibarSizeLand(int sizeLand) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                naviBarView.setNavibarSizeLand(sizeLand);
                windowManager.updateViewLayout(controlView, layoutParams);
        }

        public void updateMarginBottom(int marginBottom) {
                // With gravity BOTTOM, y lifts the window that many pixels above the bottom; a bar
                // that is not attached takes it when addViewToWindow reads the saved margin.
                layoutParams.y = marginBottom;
                // The layout is pushed only if the view is attached, because updateViewLayout
                // throws for a view that is not attached.
                if (controlView.getParent() != null) windowManager.updateViewLayout(controlView, layoutParams);
        }

        public void openQuickSettings() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
        }

        /**
         *
         * Create and attach custom view settings.
         */
        public final void addViewToWindow() {
                // Any exception, including a null controlView, is printed and swallowed, and the
                // bar is then left out of the window.
                try {
                        naviBarView = controlView.findViewById(R.id.navi_bar);

                        layoutParams = new WindowManager.LayoutParams();
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        // The window is a fixed 70 px tall. onServiceConnected may later set it to
                        // the full screen height.
                        layoutParams.height = 70;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From Android O onward, overlays drawn by apps must use the
                                // application overlay type.
                                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else {
                                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                        }
                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                        // The window is anchored at the bottom and centred, so y below is measured
                        // up from the bottom edge.
                        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                        layoutParams.format = PixelFormat.TRANSLUCENT;
                        // The saved bottom margin is restored here, defaulting to 0, which means
                        // the bar sits flush with the bottom.
                        layoutParams.y = prefs.getInt("navibar_selected_progress_margin_bottom", 0);

                        // Adding a view that is already attached throws, so callers remove the
                        // view before re-adding it.
                        windowManager.addView(controlView, layoutParams);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        public void captureScreen() {
                NaviBarCenterService.getInstance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
        }

        /**
         * The counterpart of hideNow. It shows the view at once and pushes the layout, printing
         * any failure.
         */
        public void showNow() {
                try {
                        if (controlView != null) {
                                controlView.setVisibility(View.VISIBLE);
                                windowManager.updateViewLayout(controlView, layoutParams);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
