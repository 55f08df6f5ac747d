/*
 * sort_number is a boxed Long, so it can be null, unlike the primitive created_at.
 */
package com.pribevan.xsb_mine.bean;

/** A hot notice: its title, the link it opens, its time (ms) and its paging cursor. */
public class PushNotifiesBean {
    public Long sort_number;
    public String title;
    public String url;
    public long created_at;
}
