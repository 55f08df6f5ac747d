/*
 * Request body holding the local number's id and an int page cursor.
 */
package com.pribevan.xsb_news.request;

/** A page (start, from 0) of a local number's followers. */
public class NewsLocalNumberAttentionListRequest {
    public String place_number_id;
    public int start;
}
