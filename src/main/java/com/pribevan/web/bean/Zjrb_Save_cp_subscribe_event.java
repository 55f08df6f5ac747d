/*
 * Filled by fastjson from the page's zjrb_cp_subscribe_event JSON; either field may be null.
 */
package com.pribevan.web.bean;

import java.util.List;

/**
 * The app events a page subscribed to (EventEnum strings) and the name of its JS function that gets
 * them.
 */
public class Zjrb_Save_cp_subscribe_event {
    public List<String> events;
    public String callback;
}
