/*
 * Extends the shared news comment holder for the user's comment lists, where isSelf chooses
 * between two variants. After the base binding, it always shows the parent comment block, and
 * shows its name, content and divider only when parent_id is set. It also fills the article
 * thumbnail and title. The content and article views are tagged with the position and the bean, so
 * one shared click listener can tell which row was tapped. Long clicks are turned off, and
 * bindCommentDetail is a separate binding for a detail layout that fills the body, time and
 * original text and opens the article when tapped.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.EmojiUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.ImageUtil;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineCommentViewHolder extends NewsCommentViewHolder {
    private View articleLayout;
    private View contentView;
    /**
     * Controls the author name returned by getAuthorName and whether the reply-to-you label is
     * shown.
     */
    private boolean isSelf;//我的评论还是评论我的

    public MineCommentViewHolder(View itemView, int viewTypeFlag, boolean isSelf) {
        super(itemView, viewTypeFlag);
        articleLayout = getView(R.id.ll_article);
        contentView = getView(R.id.rtv_content);
        this.isSelf = isSelf;
    }

    @Override
    public String getAuthorName(NewsCommentBean commentBean) {
        // When isSelf is false, the name is the fixed word for "me"; when it is true, the name is
        // the comment's nick_name.
        if (!isSelf) {
            return "我";
        }
        return commentBean.nick_name;
    }

    @Override
    public void bindData(int position, NewsCommentBean objs) {
        super.bindData(position, objs);
        // Every bean handed to this holder must be a MineCommentBean; any other subtype makes the
        // cast throw ClassCastException.
        MineCommentBean bean = ((MineCommentBean) objs);

        // The container is always visible, and only its parts switch on parent_id. A null or empty
        // parent_id counts as no parent.
        getView(R.id.ll_parentComment).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.parent_id)) {
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }

        ImageUtil.disPlay(itemView.getContext(), bean.list_pic, getView(R.id.iv_article), R.mipmap.xsb_mine_article_link);
        // An empty or null channel_article_id shows the "article deleted" string resource instead
        // of the title.
        setText(R.id.tv_article, TextUtils.isEmpty(bean.channel_article_id) ? itemView.getContext().getString(R.string.xsb_mine_comment_article_deleted) : bean.title);
        // The tags use the xsb_news_common resource ids, so the listener that reads them must use
        // those same ids.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, bean);

        articleLayout.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        articleLayout.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, bean);
        getView(R.id.tv_reply_to_you).setVisibility(isSelf ? View.VISIBLE : View.GONE);
    }

    @Override
    public NewsCommentViewHolder setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        // The base setup runs first. The item-level long click is then removed, and the listener
        // is tied to the article and content views.
        NewsCommentViewHolder viewHolder = super.setOnSaySomethingClickListener(listener);
        itemView.setOnLongClickListener(null);
        if (listener != null) {
            if (articleLayout != null) {
                articleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            if (contentView != null) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
                // Returning false reports the long press as not consumed.
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
        }
        return viewHolder;
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Does not call bindData. It fills only the body from remark, the time, the original text from
     * content with emoji support, and the like state.
     */
    public void bindCommentDetail(int position, NewsCommentBean objs) {
        MineCommentBean mineCommentDetailBean = (MineCommentBean) objs;
        //评论内容
        TextView tvContent = getView(R.id.rtv_content);
        // Each view is null-checked, so this works on layouts that lack any of these ids.
        if (tvContent != null) {
            tvContent.setText(mineCommentDetailBean.remark);
        }
        //评论时间
        TextView tvTime = getView(R.id.rtv_time);
        if (tvTime != null) {
            tvTime.setText(NewsCommonUtils.displayTimeByMS(mineCommentDetailBean.created_at));
        }
        //帖子内容
        TextView content = getView(R.id.rtv_original);
        if (content != null) {
            EmojiUtils.Companion.setText(content, mineCommentDetailBean.content, null);
            // The tap builds a NewsBean with only url and channel_article_id taken from the bean,
            // and hands it to NewsUtil.newsJump.
            content.setOnClickListener(view -> {
                NewsBean newsBean = new NewsBean();
                newsBean.url = objs.url;
                newsBean.id = objs.channel_article_id;
                NewsUtil.newsJump(newsBean, view.getContext());
            });
        }
        // The like state is bound last, through the base holder's bindZan.
        bindZan(objs);
    }
}
