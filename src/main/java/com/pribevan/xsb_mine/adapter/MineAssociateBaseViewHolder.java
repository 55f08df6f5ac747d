/*
 * Base holder that stores an AssociateCallback and forwards clicks to it. Both dispatch methods do
 * nothing while no callback is set, so a click before setCallback is dropped silently.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.callback.AssociateCallback;

public class MineAssociateBaseViewHolder extends BaseRecycleViewHolder {

    private AssociateCallback callback;

    public MineAssociateBaseViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);
    }

    protected AssociateCallback getCallback() {
        return callback;
    }

    /**
     * The order changes on the way out: onReplyClick receives the thread id first, then the
     * comment id, then the title.
     */
    protected void dispatchAction(int comment_id, String title, int thread_id) {
        if (callback != null) {
            callback.onReplyClick(thread_id, comment_id, title);
        }
    }

    public void setCallback(AssociateCallback callback) {
        this.callback = callback;
    }

    protected void dispatchLink(String link) {
        if (callback != null) {
            callback.onUrlClick(link);
        }
    }
}
