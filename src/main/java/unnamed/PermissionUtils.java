/*
 * Checks the grants the bar relies on. Overlay drawing counts as granted below Android M.
 * isServiceEnabled reads the system's list of enabled accessibility services, and isServiceRunning
 * looks for the class among the running services.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public final class PermissionUtils {
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the class name alone, without comparing the package.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    /**
     * Whether the accessibility service is switched on in the system's settings.
     */
    public static boolean isServiceEnabled(Context context, Class<?> serviceClass) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName expected = new ComponentName(context, serviceClass);
        // The setting is a colon-separated list of flattened component names. Each one is
        // unflattened and compared with this package and serviceClass, and an entry that fails to
        // parse gives null and never matches.
        for (String name : TextUtils.split(enabled, ":")) {
            if (expected.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }
}
