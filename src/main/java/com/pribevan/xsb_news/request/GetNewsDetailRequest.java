/*
 * Request body for one article. The constructor sets id and from_channel, and chlId stays null
 * until the caller sets it.
 */
package com.pribevan.xsb_news.request;

public class GetNewsDetailRequest {
    public String id;
    public String from_channel;
    public String chlId;

    public GetNewsDetailRequest(String id, String fromChannel) {
        this.id = id;
        this.from_channel = fromChannel;
    }
}
