/*
 * Static wrappers around one private SharedPreferences file. Every getter returns the caller's
 * default when the key is missing. Every save uses apply(), which updates memory at once and
 * writes to disk later, so a read right after a save sees the new value.
 */
package norrirel.com.lingke_sales.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Every key from every caller shares this one file, so key names must not clash.
     */
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void savelong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
