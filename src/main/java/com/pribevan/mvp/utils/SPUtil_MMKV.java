/*
 * Opens a named preferences file on each get and reads or writes string values in it.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * A named key-value store of texts, kept in the app's preferences under that name.
 */
public class SPUtil_MMKV {
    private final SharedPreferences preferences;

    private SPUtil_MMKV(String name) {
        preferences = XSBCoreApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtil_MMKV get(String name) {
        // Returns a new wrapper on each call, but the platform caches preferences by name, so all
        // wrappers of one name share the same data.
        return new SPUtil_MMKV(name);
    }

    public String getString(String key) {
        // A null key returns null without a lookup.
        return key == null ? null : preferences.getString(key, null);
    }

    public void put(String key, String value) {
        // A null value removes the key, as putString does with null.
        preferences.edit().putString(key, value).apply();
    }
}
