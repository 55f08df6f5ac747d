/*
 * Request body pairing the search word with the page cursor start.
 */
package com.pribevan.xsb_news.request;

/** A page of the articles that hold a word. */
public class NewsKeyWordSearchRequest {
    public String keyword;
    public String start;
}
