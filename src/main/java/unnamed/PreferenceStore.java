/*
 * Wraps the navibar_settings SharedPreferences file, which every instance reads and writes in
 * common. Writes use apply, which changes the in-memory values at once and saves to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its own shared preferences.
 */
public class PreferenceStore {
    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("navibar_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
