/*
 * A boxed pass flag, which may be null, and a message text.
 */
package com.pribevan.xsb_news.bean;

public class VerifyResultResponse {
    public Boolean pass;
    public String message;
}
