/*
 * A reason's id and display name, held as public strings.
 */
package com.pribevan.xsb_news.bean;

/** A reason to report an article or a comment. */
public class NewsOrCommentReportBean {
    public String id;
    public String name;
}
