/*
 * Plain public fields only: a picture, a title, a link and a login flag.
 */
package com.pribevan.xsb_news.bean;

/** A service link on a local number's page. */
public class NewsLocalNumberServiceBean {
    public String img;
    public String title;
    public String url;
    /** 1 when the service needs a signed-in reader. */
    public int require_login;
}
