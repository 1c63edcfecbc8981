/*
 * Reads and writes typed values in one private SharedPreferences file, sharedPrefs, through static
 * helpers that each take a Context. Every call goes through getPrefs, so all keys share one
 * namespace no matter which caller writes them.
 */
package co.solvotia.uTordaNex.uSoundCore.iface;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

@Keep
public class BasePrefs {
    private static final String KEY_SHARED_PREFS_FILE_NAME = "sharedPrefs";

    /**
     * apply updates the in-memory store at once and writes to disk in the background, so a read
     * right after the put sees the new value.
     */
    public static void putBoolean(final Context context, final String key, final boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(final Context context, final String key, final int value) {
        getPrefs(context).edit().putInt(key, value).apply();

    }

    public static void putLong(final Context context, final String key, final long value) {
        getPrefs(context).edit().putLong(key, value).apply();

    }

    public static void putString(final Context context, final String key, final String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * When the key is missing this returns false. The overloads without a default return 0 for int
     * and long and an empty string for String.
     */
    public static boolean getBoolean(final Context context, final String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning defValue.
     */
    public static boolean getBoolean(final Context context, final String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt(final Context context, final String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static int getInt(final Context context, final String key, final int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static long getLong(final Context context, final String key) {
        return getPrefs(context).getLong(key, 0);
    }

    public static long getLong(final Context context, final String key, final long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static String getString(final Context context, final String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String getString(final Context context, final String key, final String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    /**
     * This fails fast with a descriptive NullPointerException instead of one thrown inside
     * getSharedPreferences.
     */
    private static SharedPreferences getPrefs(final Context context) {
        if (context == null) {
            throw new NullPointerException("error: context is null, shared prefs cannot be opened.");
        }

        // MODE_PRIVATE limits the file to this app's user ID.
        return context.getSharedPreferences(KEY_SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
    }
}
