/*
 * records starts as an empty list, not null.
 */
package com.tormenix.xsb_richEditText.models;

import java.util.ArrayList;
import java.util.List;

/** A page of the users who liked a post, newest first. */
public class ForumLikeListData {
    public List<SimpleUserData> records = new ArrayList<>();
}
