/*
 * Wraps one MetaInfo in the meta_info field, set by the constructor.
 */
package com.pribevan.xsb_news.bean;

/** Starts a liveness check with the device's meta information. */
public class VerifyRequest {
    public MetaInfo meta_info;

    public VerifyRequest(MetaInfo metaInfo) {
        this.meta_info = metaInfo;
    }
}
