/*
 * Runtime retention keeps the mode readable while the app runs; only methods may carry it, and the
 * key it relies on comes from XSBBaseTask.getCacheKey and is stored by Utils.putToCache.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How an API method uses the local cache (keyed by method, URL, parameters and body). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetIsCache {
    /**
     * Required: every use names a mode.
     */
    CacheMode cacheMode();

    enum CacheMode {
        /** The cached answer first, then the network's, which is stored; a failure is passed on only without a cached answer. */
        AFTER,
        /** The cached answer when there is one; otherwise the network's, which is stored. */
        FIRST,
        /** The network's answer, stored when it succeeds; when it fails, the cached answer if there is one. */
        ONLY_IF_SUCCESS,
        /** As ONLY_IF_SUCCESS. */
        ONLY_IF_SUCCESS_WITH_TIME,
        /** Only the cached answer; the network is not asked. */
        ONLY_TO_CACHE
    }
}
