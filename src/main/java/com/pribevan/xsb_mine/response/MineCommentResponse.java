/*
 * Holds comment_list of MineCommentBean items, read directly or through its getter; it may be
 * null.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

public class MineCommentResponse {
    public List<MineCommentBean> comment_list;

    public List<MineCommentBean> getComment_list() {
        return comment_list;
    }
}
