/*
 * Stores and reads values in one private SharedPreferences file of the application. put writes
 * through apply. get looks the key up in getAll, so it returns whatever type was stored, and uses
 * the class-name entry to rebuild an object with Gson.
 */
package com.cyvetor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvetor.android.BaseApplication;
import com.google.gson.Gson;

/**
 * SharedPreferences 存取。String/Integer/Boolean/Long/Float 按原类型保存；其他对象以 JSON 保存，
 * 并在 key + CLASS_SUFFIX 下记下其类名，读取时还原为该类。
 */
public final class PreferencesUtil {

    private static final String FILE_NAME = "cyvetor_preferences";
    private static final String CLASS_SUFFIX = "#class";

    private PreferencesUtil() {
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key; null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // The class marker is always removed first, so storing a plain String over a former object
        // makes get return the String rather than parse it as JSON.
        editor.remove(key + CLASS_SUFFIX);
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types not listed above take this path: a Double 1.5 is stored as the JSON "1.5" with
            // class java.lang.Double and read back as a Double.
            editor.putString(key, new Gson().toJson(value));
            editor.putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    /**
     * The value stored under key, with the type it was stored with; defaultValue when the key is
     * not set.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences preferences = preferences();
        // getAll returns the stored object without a type check, which avoids the
        // ClassCastException a typed getter throws on a key of another type.
        Object value = preferences.getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        String className = preferences.getString(key + CLASS_SUFFIX, null);
        if (className != null) {
            try {
                // Class.forName loads the class name recorded by put; if that class no longer
                // exists, the default is returned.
                return (T) new Gson().fromJson((String) value, Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        // The cast is unchecked, so if T differs from the stored type, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) value;
    }
}
