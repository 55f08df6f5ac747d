/*
 * Request body with one field, onair_id, which its constructor sets from the caller's value.
 */
package com.pribevan.xsb_news.request;

/** The posts (or comments) of a live broadcast, by its onair_id. */
public class NewsDetailLiveInformationRequest {
    public String onair_id;

    public NewsDetailLiveInformationRequest(String onairId) {
        this.onair_id = onairId;
    }
}
