/*
 * A follower's nickname and icon link, as two public strings.
 */
package com.pribevan.xsb_news.bean;

/** A follower of a local number. */
public class NumberDetailAttentionBean {
    public String nick_name;
    public String icon_url;
}
