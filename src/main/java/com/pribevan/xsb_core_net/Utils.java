package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Type;

/** The local cache of answers: one SharedPreferences file per cache key, holding the answer's JSON under the same key. */
public class Utils {

    public static void putToCache(String cacheKey, RT result) {
        if (TextUtils.isEmpty(cacheKey) || result == null) return;
        prefs(cacheKey).edit().putString(cacheKey, JSON.toJSONString(result)).commit();
    }

    /** The cached answer parsed into the type, or null when there is none. */
    public static <T> RT<T> getFromCache(String cacheKey, Type type) {
        if (TextUtils.isEmpty(cacheKey)) return null;
        String json = prefs(cacheKey).getString(cacheKey, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs(String cacheKey) {
        return XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
    }
}
