/*
 * Request type with no fields, so every instance is empty.
 */
package com.pribevan.xsb_news.request;

public class NewsLiveTabRequest {
}
