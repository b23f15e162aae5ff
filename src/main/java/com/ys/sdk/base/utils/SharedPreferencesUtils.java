/*
 * Stores and reads SDK values in one private SharedPreferences file named ys_sdk_info. The typed
 * getters return false, "" or 0 for a missing key or any failure, so a stored default and an
 * absent key look the same. save accepts String, Integer and Boolean values.
 */
package com.ys.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * shareperference工具
 */
public class SharedPreferencesUtils {
    private static final String NAME = "ys_sdk_info";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /***
     * 读本地缓存数据
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        boolean value = false;
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                // A key stored under another type makes getBoolean throw; the catch turns that
                // into false. The same holds for getString and getInt.
                value = preferences.getBoolean(key, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /***
     * 读本地缓存数据
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        String value = "";
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                value = preferences.getString(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /***
     * 读本地缓存数据
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        int value = 0;
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                value = preferences.getInt(key, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /***
     * 写本地缓存数据
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, Object value) {
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // Any other type, null included, is only logged, and commit still runs with
                // nothing pending.
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else {
                    LogUtil.warning("不支持的数据类型==" + key);
                }
                // commit writes synchronously, so a call from the main thread waits for the disk
                // write.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
