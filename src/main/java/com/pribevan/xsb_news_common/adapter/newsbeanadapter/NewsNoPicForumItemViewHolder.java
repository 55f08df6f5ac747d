/*
 * Holds only the callback through which a forum post's share reports success or failure.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

/**
 * A forum post in a news list. Its share goes through the app (doSomething 1021), which reports the
 * outcome to the OnForumShareOperateListener.
 */
public class NewsNoPicForumItemViewHolder {

    public interface OnForumShareOperateListener {
        void onForumShareSucess();

        void onForumShareFail();
    }
}
