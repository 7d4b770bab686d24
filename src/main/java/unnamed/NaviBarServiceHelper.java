package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runs the listener of the screen in front. No interstitial ad is served, so the listener runs at
 * once.
 */
public final class NaviBarServiceHelper {
    public static ActionClickListener listener;

    // No ad SDK is set up here, so there is nothing to prepare.
    public static void initHelper(Context context) {
    }

    public static void init(Context context) {
        initHelper(context);
    }

    public static void bindActionListener(Context context, Activity current, ActionClickListener actionListener) {
        listener = actionListener;
    }

    public static void prepare(Context context, Activity current, ActionClickListener actionListener) {
        bindActionListener(context, current, actionListener);
    }

    public static void openNaviBarSettings() {
        if (listener != null) listener.onSettingsOpened();
    }

    public static void show() {
        if (listener != null) listener.onClick();
    }

    public static boolean isNetworkReady(Context context) {
        return ColorUtils.isNetworkAvailable(context);
    }
}
