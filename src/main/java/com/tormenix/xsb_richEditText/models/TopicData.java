/*
 * Serializable topic holder; addTopicText skips topics whose name is null or empty.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** A topic a post belongs to. */
public class TopicData implements Serializable {
    public String id;
    public String name;
}
