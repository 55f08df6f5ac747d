/*
 * Two cards, each with four string fields. Nothing here checks for null, so either card or any of
 * its fields may be null for callers to handle.
 */
package com.pribevan.xsb_mine.response;

/** The mine page's configuration: its VIP card and its mall card. */
public class MineFragmentResponse {
    public Entry vip;
    public Entry mall;

    /** A card: its title, the line under it, its picture and the link it opens. */
    public static class Entry {
        public String title;
        public String sub_title;
        public String icon;
        public String url;
    }
}
