/*
 * Binds a text-only article row: bindData sets the title and its channel tag, then shuffle fills
 * the like, time and channel line. Each view is looked up once in the constructor and may be null
 * when the layout lacks it, so each setter checks for it or hands it to a helper that allows an
 * absent view. Subclasses reuse these setters and override hooks such as getMaxLine and
 * isShowLl_zanGone.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * An article row as text: its title (in the title area news_list_title, which carries the row's
 * channel as its R.id.channel tag) and a line with its likes, time and channel.
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    /** The id of the article whose video plays now, if any. */
    public static String playingId;
    public TextView tv_title;
    public View titleView;
    public View ll_zan;
    public TextView rtv_zanNum, rtv_time, rtv_channel;

    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        tv_title = itemView.findViewById(R.id.tv_title);
        titleView = itemView.findViewById(R.id.news_list_title);
        // Without a separate title area, the title text itself takes the channel tag.
        if (titleView == null) titleView = tv_title;
        ll_zan = itemView.findViewById(R.id.ll_zan);
        rtv_zanNum = itemView.findViewById(R.id.rtv_zanNum);
        rtv_time = itemView.findViewById(R.id.rtv_time);
        rtv_channel = itemView.findViewById(R.id.rtv_channel);
    }

    /** Whether the article of this id is the one whose video plays now. */
    public static boolean isPlayCurrent(String id) {
        // playingId is static and shared by every row; a null id never matches, even while
        // playingId is null.
        return id != null && id.equals(playingId);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setTv_title(bean);
        if (titleView != null) titleView.setTag(R.id.channel, bean.channel_name);
        shuffle(bean);
    }

    public NewsNoPicViewHolder setTv_title(NewsBean bean) {
        if (tv_title != null) {
            // Three lines unless a subclass overrides getMaxLine.
            tv_title.setMaxLines(getMaxLine(3));
            // A row with only a document title still shows a title.
            tv_title.setText(TextUtils.isEmpty(bean.list_title) ? bean.doc_title : bean.list_title);
        }
        return this;
    }

    public int getMaxLine(int maxline) {
        return maxline;
    }

    /** Lays out the like, time and channel line. */
    protected void shuffle(NewsBean bean) {
        set_ll_zanShow(bean);
        setRtv_zanNum(bean);
        setTimeText(bean);
        if (rtv_channel != null) setChannelText(bean);
    }

    /** Whether the like line is hidden for this row (default: when it has nothing to show). */
    public boolean isShowLl_zanGone(NewsBean bean) {
        // All three must be empty: likes 0, time 0 and no channel hide the line, while a channel
        // alone keeps it.
        return bean.like_count <= 0 && bean.published_at <= 0 && TextUtils.isEmpty(bean.channel_name);
    }

    public void set_ll_zanShow(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, isShowLl_zanGone(bean) ? View.GONE : View.VISIBLE);
    }

    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        if (rtv_zanNum != null) {
            // 12000 likes give 1.2万赞; none gives an empty text.
            rtv_zanNum.setText(bean.like_count > 0 ? NewsCommonUtils.parserLongNum(bean.like_count) + "赞" : "");
        }
        return this;
    }

    public void setTimeText(NewsBean bean) {
        if (rtv_time != null) rtv_time.setText(bean.published_at > 0 ? NewsCommonUtils.displayTimeByMS(bean.published_at) : "");
    }

    public void setChannelText(NewsBean bean) {
        // No null check here; shuffle checks rtv_channel before calling.
        rtv_channel.setText(bean.channel_name);
    }
}
