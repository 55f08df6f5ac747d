/*
 * Binds one NewsCommentBean to a comment row and wires its like button and long press to a
 * listener. bindData stores the comment and position in fields, fills the texts, then calls
 * bindZan, which copies both into tags on the like view. The long-press lambda reads the same
 * fields when pressed, so it reports the comment bound at that moment.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * A comment row: the author's name as getAuthorName() gives it (rtv_name), the comment
 * (rtv_content), the comment it replies to (rtv_parentName, rtv_parentContent, where the layout has
 * them) and the like button itl_zan, which carries the comment and its position under the tags
 * xsb_view_tag_item and xsb_view_tag_item_position. setOnSaySomethingClickListener() hands like
 * taps to the listener, and a long press on the row to its onLongClick while isLongClickEnabled()
 * allows it.
 */
public class NewsCommentViewHolder extends BaseRecycleViewHolder {
    /**
     * Null until the first bindData, so a long press before binding reports a null comment.
     */
    private NewsCommentBean bean;
    private int position;

    public NewsCommentViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);
    }

    public void bindData(int position, NewsCommentBean bean) {
        // Stored before bindZan runs, because bindZan puts this field into the like view's tag.
        this.position = position;
        this.bean = bean;
        setText(R.id.rtv_name, getAuthorName(bean));
        EmojiUtils.Companion.setText((TextView) getView(R.id.rtv_content), bean.content, null);
        TextView parentName = getView(R.id.rtv_parentName);
        // Only the name view is checked: a layout with rtv_parentName is taken to have
        // rtv_parentContent as well.
        if (parentName != null) {
            parentName.setText(bean.parent_nick_name);
            EmojiUtils.Companion.setText((TextView) getView(R.id.rtv_parentContent), bean.parent_content, null);
        }
        bindZan(bean);
    }

    /**
     * The author's name as the row shows it.
     */
    public String getAuthorName(NewsCommentBean bean) {
        // Subclasses override this to show another name.
        return bean.nick_name;
    }

    /**
     * The like button: chosen when liked, with the count, or the like text while there is none.
     */
    public void bindZan(NewsCommentBean bean) {
        ImgTextLayout zan = getView(R.id.itl_zan);
        // Layouts without a like button skip it.
        if (zan == null) {
            return;
        }
        zan.setTag(R.id.xsb_view_tag_item, bean);
        zan.setTag(R.id.xsb_view_tag_item_position, position);
        // A count of 15999 shows 1.5万; 0 or below shows the like text.
        zan.setChoose(bean.liked).setText(bean.like_count <= 0 ? zan.getContext().getString(R.string.news_comment_zan_text)
                : NewsCommonUtils.parserLongNum(bean.like_count));
    }

    /**
     * Whether a long press on the row opens the comment's menu.
     */
    public boolean isLongClickEnabled() {
        // Read only when the listener is set, so an override must give the same answer before and
        // after that call.
        return true;
    }

    public NewsCommentViewHolder setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        View zan = getView(R.id.itl_zan);
        if (zan != null) {
            // A null listener clears the tap here and the long press below.
            zan.setOnClickListener(listener == null ? null : listener::onClick);
        }
        itemView.setOnLongClickListener(listener == null || !isLongClickEnabled() ? null : v -> {
            listener.onLongClick(v, bean, position);
            return true;
        });
        return this;
    }

    /**
     * Told when a voice comment's playback is prepared, completes or fails.
     */
    public interface OnPlayListener {
        void onPrepared();

        void onComplete();

        void onError();
    }
}
