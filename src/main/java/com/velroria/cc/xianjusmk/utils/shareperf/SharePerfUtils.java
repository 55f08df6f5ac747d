/*
 * Serializes one PermissonData with Gson under key permission in the private preferences file
 * xj_permission, building a new Gson on each call.
 */
package com.velroria.cc.xianjusmk.utils.shareperf;

import android.content.Context;

import com.google.gson.Gson;
import com.velroria.cc.xianjusmk.bean.PermissonData;

/** Keeps the refused-permission list in shared preferences. */
public class SharePerfUtils {
    private static final String FILE = "xj_permission";
    private static final String KEY = "permission";

    public static PermissonData getPermission(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        // Returns null until something is saved; saving null writes the JSON text null, which also
        // reads back as null.
        return json == null ? null : new Gson().fromJson(json, PermissonData.class);
    }

    public static void setPermission(Context context, PermissonData data) {
        // apply writes to disk in the background, but the new value can be read at once.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(data)).apply();
    }
}
