/*
 * Holds only certify_id, the single string field this response carries.
 */
package com.pribevan.xsb_news.bean;

public class VerifyResponse {
    public String certify_id;
}
