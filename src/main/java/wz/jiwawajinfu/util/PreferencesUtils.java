/*
 * Reads and writes single string and boolean values in one private SharedPreferences file named by
 * NAME, so all callers share the same key space. Each put writes synchronously with commit, so the
 * value is stored when the call returns; each get returns a fixed default for a key never written.
 */
package wz.jiwawajinfu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具，所有数据存在同一个SharedPreferences文件中
 */
public class PreferencesUtils {
    private static final String NAME = "jiwawajinfu";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回null
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 没有保存过时返回false
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
