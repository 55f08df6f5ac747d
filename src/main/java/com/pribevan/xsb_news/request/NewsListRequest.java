/*
 * Request body whose constructor sets only channel_id. The other fields keep their defaults (null,
 * false or 0) until the caller sets them.
 */
package com.pribevan.xsb_news.request;

/** A page of a channel's articles; start is the sort_number of the last article held, null for the first page. */
public class NewsListRequest {
    public String channel_id;
    public String place_number_code;
    public boolean isDiFangHao;
    public boolean isSheQuHao;
    public String start;
    public int list_count;
    public int size;

    public NewsListRequest(String channelId) {
        this.channel_id = channelId;
    }
}
