/*
 * Request body of two fields: the article id and the action flag.
 */
package com.pribevan.xsb_news.request;

/** Likes or collects (action true) an article, or takes it back. */
public class NewsDetailZanOrCollectionRequest {
    public String id;
    public boolean action;
}
