/*
 * Touches on the pill become actions: a tap, a sweep up, left or right, or a hold. runAction maps
 * each one through a preference to a NaviBarCenterService call. onTouchEvent saves the down
 * position and posts the hold runnable on the main handler. Moving past the slop, lifting or
 * cancelling removes that runnable, and the held flag stops a lift from running a second action.
 * Every touch calls wake, which sets full alpha and schedules the dim runnable again. Attaching
 * applies the width for the current orientation, and detaching clears every pending callback.
 */
package com.melnerix.ioscenter.navibar.view.navibar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.service.NaviBarCenterService;

import unnamed.PreferenceStore;

/**
 * The pill: a rounded bar drawn across the view's width, 5dp tall, centred in its height. It runs
 * the saved gesture actions and, with auto dim on, fades after a while without a touch.
 */
public class NaviBarCenterView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PreferenceStore prefs;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Position of the last ACTION_DOWN; moves and lifts are measured from it.
     */
    public float downX, downY;
    // true once a hold has run, so the lift that ends it runs nothing more
    public boolean held;

    public final Runnable dim = new Runnable() {
        @Override
        public void run() {
            // The stored value is in tenths of full alpha, so the default 3 gives an alpha of 0.3.
            setAlpha(prefs.getInt("navi_bar_auto_dim_value", 3) / 10F);
        }
    };

    public final Runnable hold = new Runnable() {
        @Override
        public void run() {
            // Set before the action runs so that the coming ACTION_UP exits early.
            held = true;
            runAction("sweep_up_and_hold_action_name");
        }
    };

    public NaviBarCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = new PreferenceStore(context);
        // The colour is read only here; later changes need setColor or setNaviBarColor.
        setColor();
    }

    public void setNaviBarColor(int color) {
        // invalidate makes onDraw run again with the new paint colour.
        paint.setColor(color);
        invalidate();
    }

    /**
     * Paints the pill exactly as setNaviBarColor does.
     */
    public void setContrastColor(int color) {
        setNaviBarColor(color);
    }

    /**
     * Paints the pill exactly as setNaviBarColor does.
     */
    public void setTintColor(int color) {
        setNaviBarColor(color);
    }

    public void setColor() {
        // When no colour has been saved, the color_black resource is used.
        setNaviBarColor(prefs.getInt("color_with_alpha_edge_control_selected", getResources().getColor(R.color.color_black)));
    }

    // The pill is as many dp wide as the size progress.
    public void setNavibarSize(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view with no layout params yet keeps its width; onAttachedToWindow applies the size
        // again once the view is attached.
        if (params == null) return;
        // For example, a size of 100 on a screen with density 2.75 gives a width of 275 px.
        params.width = Math.round(size * getResources().getDisplayMetrics().density);
        setLayoutParams(params);
    }

    /**
     * Uses the same dp-to-pixel rule as portrait.
     */
    public void setNavibarSizeLand(int sizeLand) {
        setNavibarSize(sizeLand);
    }

    public void updateOrientation(int orientation) {
        // Both orientations default to 100 dp when nothing is saved.
        setNavibarSize(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? prefs.getInt("navibar_selected_progress_size_land", 100)
                : prefs.getInt("navibar_selected_progress_size", 100));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateOrientation(getResources().getConfiguration().orientation);
        wake();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending dim or hold so that neither runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // Full alpha now and, with auto dim on, the dim alpha after the set time.
    public void wake() {
        setAlpha(1F);
        handler.removeCallbacks(dim);
        // The wait is stored in tenths of a second, so the default 50 becomes 5000 ms.
        if (prefs.getBoolean("enable_navi_bar_auto_dim", false))
            handler.postDelayed(dim, prefs.getInt("navi_bar_auto_dim_time", 50) * 100L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is 5dp tall; at density 2 that is 10 px with top = (height - 10) / 2. A corner
        // radius of half the height gives fully round ends.
        float height = 5 * getResources().getDisplayMetrics().density;
        float top = (getHeight() - height) / 2;
        canvas.drawRoundRect(0, top, getWidth(), top + height, height / 2, height / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        wake();
        // Measured from the last down; on ACTION_DOWN these are stale, and that case does not read
        // them.
        float dx = event.getX() - downX, dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                held = false;
                // Uses the system long-press timeout, so a hold takes as long as a long press
                // elsewhere.
                handler.postDelayed(hold, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // A hold counts in place or after a sweep up, not after a sweep down or aside.
                if (Math.abs(dx) > slop || dy > slop) handler.removeCallbacks(hold);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(hold);
                if (held) break;
                // A lift within the slop on both axes is a tap. Otherwise, an upward distance
                // larger than the sideways one is a sweep up (for example dx 10, dy -40), and a
                // larger sideways distance is a sweep left or right. A mostly downward sweep runs
                // nothing.
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) runAction("click_action_name");
                else if (-dy > Math.abs(dx)) runAction("sweep_up_action_name");
                else if (Math.abs(dx) > Math.abs(dy))
                    runAction(dx < 0 ? "sweep_left_action_name" : "sweep_right_action_name");
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(hold);
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    // Indexes as ActionSelectAdapter lists them; 0 is none.
    public void runAction(String key) {
        NaviBarCenterService service = NaviBarCenterService.getInstance();
        // Runs nothing while the service instance is not set.
        if (service == null) return;
        // A stored value outside 1 to 8 runs nothing.
        switch (prefs.getInt(key, 0)) {
            case 1: service.goBack(); break;
            case 2: service.goHome(); break;
            case 3: service.openRecents(); break;
            case 4: service.lockScreen(); break;
            case 5: service.openQuickSettings(); break;
            case 6: service.showPowerDialog(); break;
            case 7: service.openNotifications(); break;
            case 8: service.captureScreen(); break;
        }
    }
}
