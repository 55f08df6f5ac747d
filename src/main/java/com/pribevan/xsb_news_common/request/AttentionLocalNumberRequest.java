/*
 * Carries a follow change for one local number by its id, filled by the constructor.
 */
package com.pribevan.xsb_news_common.request;

/** Follows (attention true) or unfollows a local number. */
public class AttentionLocalNumberRequest {
    public String id;
    public boolean attention;

    public AttentionLocalNumberRequest(String id, boolean attention) {
        this.id = id;
        this.attention = attention;
    }
}
