/*
 * Adds a cache mode and a fixed-length cache key to BaseTask; Utils.putToCache uses the key as
 * both the preferences file name and the entry name.
 */
package com.pribevan.xsb_core_net;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/** A task built from an API interface, with the cache mode its method names. */
public class XSBBaseTask<T> extends BaseTask<T> {
    private final MvpNetIsCache.CacheMode cacheMode;

    public XSBBaseTask(String method, String api, String url, Type returnType, Map<String, String> params, String jsonBody,
                       MvpNetIsCache.CacheMode cacheMode) {
        super(method, api, url, returnType, params, jsonBody);
        this.cacheMode = cacheMode;
    }

    /** Null when the method has no @MvpNetIsCache. */
    public MvpNetIsCache.CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The same for every task of the same method, URL, parameters and body. */
    public String getCacheKey() {
        // A body stands for the request when there is one, a POST without a body uses its params,
        // and other methods add nothing beyond method and URL.
        String key = method + " " + getRequestUrl() + " " + (jsonBody != null ? jsonBody : "POST".equals(method) ? params : "");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as positive, and %032x pads leading zeros, so the key is
            // always 46 characters.
            return "xsb_net_cache_" + String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
