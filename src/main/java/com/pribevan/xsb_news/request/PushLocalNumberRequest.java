/*
 * Request body that the detail presenter's push call fills field by field.
 */
package com.pribevan.xsb_news.request;

/** Turns a local number's push messages on (push true) or off. */
public class PushLocalNumberRequest {
    public String id;
    public boolean push;
}
