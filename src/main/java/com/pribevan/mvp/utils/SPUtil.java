/*
 * Wraps one SharedPreferences file for the whole app, reached through a lazily built singleton
 * that follows the current application instance. Reads pass straight to the preferences, and put
 * picks the typed setter from the value's runtime class.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's own preferences (file "xsb_sp").
 */
public class SPUtil {
    private static SPUtil instance;
    /**
     * Compared by identity in get() to tell whether the cached wrapper belongs to the running
     * application.
     */
    private final Context context;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("xsb_sp", Context.MODE_PRIVATE);
    }

    /** The preferences of the running application (made again when the application is another one). */
    public static synchronized SPUtil get() {
        // synchronized keeps two threads from building two wrappers at once. The wrapper is
        // rebuilt whenever getInstance returns a different object than the stored one.
        if (instance == null || instance.context != XSBCoreApplication.getInstance()) {
            instance = new SPUtil(XSBCoreApplication.getInstance());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String; any other value is stored as its text, null
     * removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            // The stored type matters: a Long written here must be read as a long, and reading
            // that key as an int throws ClassCastException.
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double 1.5 arrives as the text "1.5", so it must be read back with getString.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background,
        // without reporting failure.
        editor.apply();
    }
}
