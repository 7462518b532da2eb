// Stand-in for the lib.core utility library (not served): values kept in one SharedPreferences file.
package lib.core.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {

    private static SharedPreferences prefs;

    private PrefsUtils() {
    }

    public static void init(String name) {
        prefs = ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The value saved under key, or "" when there is none. */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
