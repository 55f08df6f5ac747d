/*
 * Response carrying one int field, notice, read from the reply.
 */
package com.pribevan.xsb_news.response;

public class NewsDetailLiveNoticeResponse {
    public int notice;
}
