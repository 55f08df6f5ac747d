/*
 * Request body for a live page, with its id set at construction.
 */
package com.pribevan.xsb_news.request;

public class NewsDetailLiveRequest {
    public String id;

    public NewsDetailLiveRequest(String id) {
        this.id = id;
    }
}
