/*
 * Response holding four strings: id, nick_name, mobile and image_url.
 */
package com.pribevan.xsb_news.response;

/** The signed-in reader's details. */
public class MineAccountDetailResponse {
    public String id;
    public String nick_name;
    public String mobile;
    public String image_url;
}
