/*
 * Body of the follow call sent from the author row, with type worked out from the current isFocus
 * value.
 */
package com.tormenix.xsb_richEditText.request;

/** Follows (type 1) or unfollows (type 0) a user. */
public class FocusUserRequest {
    public String userId;
    public int type;

    public FocusUserRequest(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
