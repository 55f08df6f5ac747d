/*
 * Request body built through getRequest, a factory that sets mode on a new instance and returns
 * it.
 */
package com.pribevan.xsb_news.request;

/** The classes of local numbers of a kind (mode). */
public class NewsMoreLocalNumberRequest {
    public String mode;

    public static NewsMoreLocalNumberRequest getRequest(String mode) {
        NewsMoreLocalNumberRequest request = new NewsMoreLocalNumberRequest();
        request.mode = mode;
        return request;
    }
}
