/*
 * Holds remote config values in the remote_config preferences file, apart from PreferenceStore's
 * navibar_settings file. getInstance creates the single instance lazily under the class lock.
 * Writes use apply, so the saved file is updated in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote config values, kept in preferences of their own.
 */
public class ConfigStore {
    public static ConfigStore instance;
    public SharedPreferences preferences;

    public ConfigStore(Context context) {
        preferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so the shared instance does not hold on to an
            // activity.
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
