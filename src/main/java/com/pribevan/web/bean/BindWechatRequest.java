/*
 * Holds only the code, which JsProxy's bindWx parses from the page's JSON.
 */
package com.pribevan.web.bean;

/** Binds the WeChat account that the authorization code stands for to the signed-in reader. */
public class BindWechatRequest {
    public String code;
}
