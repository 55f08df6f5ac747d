/*
 * Serialises an answer with fastjson and stores it synchronously.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

/** The local cache of answers: one SharedPreferences file per cache key, holding the answer's JSON under the same key (read back by com.pribevan.utils.Utils.getCachedResult). */
public class Utils {

    public static void putToCache(String cacheKey, RT result) {
        // An empty key or a null result writes nothing, so any earlier answer under that key
        // stays.
        if (TextUtils.isEmpty(cacheKey) || result == null) return;
        // commit finishes writing before it returns, on the calling thread.
        prefs(cacheKey).edit().putString(cacheKey, JSON.toJSONString(result)).commit();
    }

    private static SharedPreferences prefs(String cacheKey) {
        // getInstance is set in XSBCoreApplication.onCreate and is null before that.
        return XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
    }
}
