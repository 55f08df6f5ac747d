/*
 * Picker options arrive as text and are kept unparsed here. isEmpty treats a null or empty count
 * or type as nothing to pick: count "3" with type "" is empty.
 */
package com.pribevan.web.bean;

/**
 * What the media picker is asked for: count to pick, type (image, video or audio), isedit, the
 * duration limits in seconds and the size limit in bytes, all as decimal text, and the page style.
 */
public class Zjrb_cp_select_media {
    public String count;
    public String type;
    public String isedit;
    public String minDuration;
    public String maxDuration;
    public String size;
    public boolean jsStyle;

    /**
     * Nothing to pick: no count or no type.
     */
    public boolean isEmpty() {
        return count == null || count.isEmpty() || type == null || type.isEmpty();
    }
}
