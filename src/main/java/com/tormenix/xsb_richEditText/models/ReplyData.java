/*
 * Plain serializable reply record, bound row by row in ForumCommentAdapter, which shows its
 * author's nickName, optional reply prefix, content and createTime.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** A reply to a post, or to another reply (then replyNickName names that reply's author). */
public class ReplyData implements Serializable {
    public String id;
    public String postId;
    public String content;
    public String createTime;
    public String replyNickName;
    public long zanNum;
    public SimpleUserData apiSimpleUserVO;
}
