/*
 * Response holding a list of posts, each a nested Information with content and time strings.
 */
package com.pribevan.xsb_news.response;

import java.util.List;

/** The posts of a live broadcast, newest first. */
public class NewsDetailLiveInformationResponse {
    public List<Information> information_list;

    public static class Information {
        public String content;
        public String time;
    }
}
