/*
 * Carries one field, the joined tab ids, to the server.
 */
package com.pribevan.xsb_news.request;

/** The reader's channel tabs, their ids comma-joined in order. */
public class BatchSubscribeRequest {
    public String tab_ids;
}
