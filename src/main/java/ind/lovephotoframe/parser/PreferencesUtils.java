/*
 * Reads and writes strings in the private preferences file app_list.
 */
package ind.lovephotoframe.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept across visits, such as the last app-list response.
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("app_list", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper over the same file, so instances share all their data through
     * it.
     */
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        // A key never written returns the default given here rather than null.
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
