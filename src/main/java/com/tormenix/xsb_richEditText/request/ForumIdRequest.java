/*
 * Body of post calls; the one-argument constructor leaves type null, and deleteForum and disLike
 * are called that way here.
 */
package com.tormenix.xsb_richEditText.request;

/** A post's id, with the like flag (1 like, 0 unlike) where the call takes one. */
public class ForumIdRequest {
    public String id;
    public Integer type;

    public ForumIdRequest(String id) {
        this.id = id;
    }

    public ForumIdRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
