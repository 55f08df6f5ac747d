/*
 * Binds like and comment notification rows, message types 1 to 4. It shows the sender's avatar and
 * name, an action phrase chosen by type, the time, the comment body and a quoted original. Types 1
 * and 2 show a clickable comment body that sends the comment id, url and thread id through
 * dispatchAction; types 3 and 4 hide it. The lower area then shows either the thread's header
 * cover or the parent comment's images, as formatOriginContent decides, and the comment's own
 * images are handed to MineAssociateSimpleViewHolder.bindLinks.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.EmojiUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.bean.CommentLink;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

/**
 * 点赞提醒、评论提醒
 */
public class MineAssociateViewHolder extends MineAssociateBaseViewHolder {

    private TextView userNameView;    //用户名
    private ImageView headerView; //用户头像
    private TextView userNameDescView;    //用户描述,如用户评论了你的帖子
    private TextView timeView; //时间
    private TextView contentView; //评论内容
    private TextView originalView;//原帖
    private ImageView coverView;
    private ImageView playerView;
    /**
     * Image lists for the parent comment and for this comment, both filled by the static bindLinks
     * of the simple holder.
     */
    RecyclerView parentImageCommentView;
    RecyclerView imageCommentView;

    public MineAssociateViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);

        this.userNameView = getView(R.id.rtv_userName);
        this.headerView = getView(R.id.civ_header);
        this.userNameDescView = getView(R.id.rtv_userName_desc);
        this.timeView = getView(R.id.rtv_time);
        this.contentView = getView(R.id.rtv_content);
        this.originalView = getView(R.id.rtv_original);
        this.imageCommentView = getView(R.id.rcv_image_comment);
        this.coverView = getView(R.id.ivCover);
        this.playerView = getView(R.id.ivPlayer);
        this.parentImageCommentView = getView(R.id.rcv_parent_image_comment);
    }

    /**
     * Types 1 to 4 map to phrases meaning "commented on your post", "replied to your comment",
     * "liked your post" and "liked your comment". Any other type gives an empty string.
     */
    private String getActionText(AssociateBean bean) {
        int type = bean.message_type;
        if (type == 1) {
            return "评论了你的帖子";
        } else if (type == 2) {
            return "回复了你的评论";
        } else if (type == 3) {
            return "赞了你的帖子";
        } else if (type == 4) {
            return "赞了你的评论";
        }
        return "";
    }

    public void bindAssociate(int position, AssociateBean associate) {
        if (null == associate) {
            return;
        }

        GlideAppUtils.disCirclePlay(associate.from_account_portrait, headerView);
        userNameView.setText(associate.from_account_name);
        userNameDescView.setText(getActionText(associate));

        headerView.setOnClickListener((view -> {
            dispatchLink(associate.from_account_link);
        }));
        userNameView.setOnClickListener((view -> {
            dispatchLink(associate.from_account_link);
        }));
        // Cleared before the type check, so a recycled row of type 3 or 4 does not keep a click
        // handler from an earlier type 1 or 2 item.
        contentView.setOnClickListener(null);
        timeView.setText(NewsCommonUtils.displayTimeByMS(associate.created_at));
        // For type 1 the quote is the thread text. For type 2 it is the parent comment, rendered
        // with emoji support.
        if (associate.message_type == 1 || associate.message_type == 2) {
            contentView.setVisibility(View.VISIBLE);
            EmojiUtils.Companion.setText(contentView, associate.comment_content, null);
            contentView.setOnClickListener((view -> {
                // associate.url is passed as the title argument, so it reaches onReplyClick as the
                // title.
                dispatchAction(associate.comment_id, associate.url, associate.thread_id);
            }));
            if (associate.message_type == 1) {
                originalView.setText(associate.thread_content);
            } else {
                EmojiUtils.Companion.setText(originalView, associate.parent_comment_content, null);
            }
        } else {
            contentView.setVisibility(View.GONE);
            TextView originalView = getView(R.id.rtv_original);
            // Type 3 quotes the thread text, and type 4 quotes the liked comment itself. Any other
            // type reaching this branch leaves the quote text from the previous bind.
            if (associate.message_type == 3) {
                originalView.setText(associate.thread_content);
            }
            if (associate.message_type == 4) {
                EmojiUtils.Companion.setText(originalView, associate.comment_content, null);
            }
        }

        // The cover, the play icon and the parent image list start hidden on every bind. At most
        // one of the two branches below brings any of them back.
        coverView.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        NewsCommonUtils.setVisibility(parentImageCommentView, View.GONE);
        if (associate.formatOriginContent()) {
            CommentLink headImg = associate.getThreadLinkHeaderImg();
            if (headImg != null) {
                NewsCommonUtils.setVisibility(coverView, View.VISIBLE);
                GlideApp.with(coverView).load(headImg.url).into(coverView);
                // The play icon appears only for url_type 2 or 4.
                playerView.setVisibility(headImg.url_type == 2 || headImg.url_type == 4 ? View.VISIBLE : View.GONE);
            }
        } else {
            // When formatOriginContent is false, parent_links go to the parent image list with the
            // last flag set to true. The comment image call below passes false.
            MineAssociateSimpleViewHolder.bindLinks(parentImageCommentView, associate.parent_links, null, true);
        }
        // Hidden before bindLinks runs; whether the view shows again is left to bindLinks and the
        // comment_links it receives.
        NewsCommonUtils.setVisibility(imageCommentView, View.GONE);
        MineAssociateSimpleViewHolder.bindLinks(imageCommentView, associate.comment_links, null, false);
    }

}
