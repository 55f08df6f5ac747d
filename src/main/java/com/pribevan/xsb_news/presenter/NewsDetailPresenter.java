/*
 * Instance methods use the IWebView held by BaseWebPresenter (view). The scroll listener adds up
 * scrollHeight on a NewsDetailActivity, and readPercent turns that total into the read fraction.
 * The static helpers work on views and article beans handed in: they fill the bottom bar, open
 * comment screens, send likes and collects, and send statistics through SWUtil or Analytics.
 * Collecting answers to its host under request code 2. The like actions only surface failures as
 * toasts, except commentZan, which also updates the comment and its button on success.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.CustomLikeUtilsKt;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import cn.daily.news.analytics.Analytics;

/**
 * The article screen's presenter: its body with the JS bridges, the bottom bar (comment, like, share,
 * collect), like and collect, the comment screens, and its statistics.
 */
public class NewsDetailPresenter extends BaseWebPresenter {
    /**
     * Leaves the base view unset, so getUrlParamsString returns null and the scroll listener
     * counts nothing.
     */
    public NewsDetailPresenter() {
    }

    public NewsDetailPresenter(IWebView view) {
        super(view);
    }

    /**
     * Sends a statistics event about the article: its name, code, type and page, the tapped item's name
     * (clickTabName) and the article's id and title; the other arguments are optional extras.
     */
    public void onEvent(String eventName, String eventCode, String eventType, String pageName, NewsDetailBean bean,
                        Object extra1, Object extra2, String clickTabName, Object extra3, Object extra4) {
        // clickTabName is always added, even when bean is null, while the article's fields are
        // added only when a bean is given.
        SWBuilder builder = SWBuilder.create(eventName, eventCode, eventType, pageName).addParam("clickTabName", clickTabName);
        if (bean != null) {
            builder.addParam("objectID", bean.id).addParam("objectShortName", bean.list_title);
        }
        SWUtil.onEvent(builder);
    }

    /**
     * The article could not be had: the bottom bar goes and the loading view shows why, with Reload.
     * No timer is started (null).
     */
    public static Timer getNewsDetailFail(LinearLayout ll_bottom, LoadingView loadingView, int code, String msg, String id,
                                          Activity activity, boolean isVideo) {
        // The bottom bar is hidden so no like or comment can be made on an article that failed to
        // load.
        Utils.setVisibilityIfChanged(ll_bottom, View.GONE);
        Utils.showLoadingStateWithText(loadingView, msg, code);
        return null;
    }

    /**
     * The article's exposure starts (0) or ends (1).
     */
    public static void onSHWAnalyticsEvent(NewsDetailBean article, int type, Object extra) {
        if (article == null) return;
        // Any type other than 0 is sent as the end of exposure. A null article sends nothing.
        SWUtil.onEvent(SWBuilder.create(type == 0 ? "曝光开始" : "曝光结束", "SHW", "Exposure", "新闻详情页")
                .addParam("objectID", article.id).addParam("objectShortName", article.doc_title));
    }

    /**
     * Opens the reply to a comment.
     */
    public static void jumpComment(Activity activity, NewsCommentBean comment, String articleId, int requestCode, boolean imageComment) {
        Bundle bundle = new Bundle();
        bundle.putString("id", articleId);
        // The replied comment's id becomes parent_id, and its nickname goes along as userName for
        // the reply screen.
        bundle.putString("parent_id", comment.id);
        bundle.putString("userName", comment.nick_name);
        bundle.putBoolean("support_image_comment", imageComment);
        JumpUtils.activityJump(activity, R.string.NewsReplyCommentActivity, bundle, requestCode);
    }

    /**
     * From a comment entry: more comments (rtv_more, itl_comment) open the article at its comments,
     * the others the screen that writes a comment on it.
     */
    public static void jump(String videoRelId, Activity activity, NewsDetailBean article, int viewId, int requestCode) {
        if (article == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", article.id);
        // This branch returns early, so the video relation id and the image-comment flag are never
        // put into its bundle.
        if (viewId == R.id.rtv_more || viewId == R.id.itl_comment) {
            bundle.putInt("isScrollToComment_Key", 1);
            JumpUtils.activityJump(activity, R.string.news_type_LINK_Path, bundle, requestCode);
            return;
        }
        bundle.putString(NewsDetailActivity.video_rel_idKey, videoRelId);
        bundle.putBoolean("support_image_comment", article.support_image_comment);
        JumpUtils.activityJump(activity, R.string.NewsReplyCommentActivity, bundle, requestCode);
    }

    /**
     * The article must not be null, since its fields are read at once. Each text setter below
     * skips a null view.
     */
    public static void initBottomLayout(ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout share, ImgTextLayout collect,
                                        RoundTextView say, NewsDetailBean article, boolean newStyle) {
        // A comment level of 0 hides both the comment button and the say box; any other value
        // shows them.
        boolean canComment = article.comment_level != 0;
        Utils.setVisibilityIfChanged(comment, canComment ? View.VISIBLE : View.GONE);
        Utils.setVisibilityIfChanged(say, canComment ? View.VISIBLE : View.GONE);
        // A zero count shows empty text rather than "0".
        if (comment != null) comment.setText(article.comment_count > 0 ? Utils.formatCount(article.comment_count, true) : "");
        Utils.setVisibilityIfChanged(zan, article.like_enabled ? View.VISIBLE : View.GONE);
        setZanNum(zan, article.liked, article.like_count, CustomLikeUtilsKt.likeHint(article));
        setBottomCollectionText(collect, article.followed);
        setShareNum(share, article);
    }

    /**
     * The like button: chosen when liked, with the count or, without one, the like word.
     */
    public static void setZanNum(ImgTextLayout zan, boolean liked, long count, String hint) {
        // With a count of 0 the button shows the hint text instead of a number.
        if (zan != null) zan.setChoose(liked).setText(count > 0 ? Utils.formatCount(count, true) : hint);
    }

    public static void setBottomCollectionText(ImgTextLayout collect, boolean collected) {
        if (collect != null) collect.setChoose(collected).setText(collected ? "已收藏" : "收藏");
    }

    public static void setShareNum(ImgTextLayout share, NewsDetailBean article) {
        if (share != null) share.setText("分享");
    }

    /**
     * Likes a comment once: the task goes to the server and the row counts up; a liked comment only
     * says so.
     */
    public static void commentZan(Activity activity, NewsCommentBean comment, View zanView, BaseTask task) {
        // Guards against liking the same comment twice from the client side. No request is sent
        // for a comment already liked.
        if (comment.liked) {
            ToastUtils.showShort(activity, "已经赞过了");
            return;
        }
        NetGo.go(task, result -> {
            // The comment bean is changed only after the server accepts the like, so a failure
            // leaves both the count and the button as they were.
            comment.liked = true;
            comment.like_count++;
            if (zanView instanceof ImgTextLayout) {
                ((ImgTextLayout) zanView).setChoose(true).setText(NewsCommonUtils.parserLongNum(comment.like_count));
            }
            return null;
        }, (message, code) -> {
            ToastUtils.show(activity, message);
            return null;
        });
    }

    /**
     * Collects the article, or takes it back when it is collected; the host hears it under code 2.
     */
    public static void newsCollection(Object host, String id, boolean collected) {
        NewsDetailZanOrCollectionRequest request = new NewsDetailZanOrCollectionRequest();
        request.id = id;
        // The action is the inverse of the current state: collected true sends false (take back),
        // collected false sends true.
        request.action = !collected;
        CreateTaskFactory.createTask(host, NewsApplication.getApi().collectNews(request), 2);
    }

    /**
     * Sends the like of the article.
     */
    public static void newsZan(NewsDetailBean article, Activity activity, String id, boolean liked) {
        NewsDetailZanOrCollectionRequest request = new NewsDetailZanOrCollectionRequest();
        request.id = id;
        // The action is always true, so this call only ever adds a like.
        request.action = true;
        NetGo.go(NewsApplication.getApi().likeNews(request), null, (message, code) -> {
            ToastUtils.show(activity, message);
            return null;
        });
    }

    /**
     * How much of the body has been seen, as a fraction with two decimals: the scrolled height plus the
     * view's height over the page's height.
     */
    public static String readPercent(BaseWebView webView, int scrollHeight, boolean isVideo) {
        if (webView == null) return "0";
        // getContentHeight is in CSS pixels; multiplying by density puts it in the same screen
        // pixels as the view height and the scroll total.
        float content = webView.getContentHeight() * webView.getResources().getDisplayMetrics().density;
        // With a content height of 2000 at density 2 (4000 px), scrollHeight 1000 and a view 1000
        // px high, the result is 0.50. It is capped at 1, and an empty page gives 0.
        float percent = content <= 0 ? 0 : Math.min(1f, (scrollHeight + webView.getHeight()) / content);
        // Locale.US keeps the decimal point a dot whatever the device's language.
        return String.format(Locale.US, "%.2f", percent);
    }

    /**
     * A parameter of the URL the screen was opened with.
     */
    public String getUrlParamsString(String key) {
        // Returns null when there is no view or its context is not an Activity.
        return view != null && view.getMyContext() instanceof Activity
                ? JumpUtils.getString(key, ((Activity) view.getMyContext()).getIntent()) : null;
    }

    /**
     * Counts how far the article page has been scrolled, for the read percentage.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling back up lowers the total. Only a NewsDetailActivity
                // view is counted.
                if (view instanceof NewsDetailActivity) ((NewsDetailActivity<?>) view).scrollHeight += dy;
            }
        };
    }

    public SWBuilder getSWBuilder(String eventName, String eventCode, String eventType, String pageName, NewsDetailBean bean) {
        // bean must not be null here. Unlike onEvent it adds classID, and the caller has to send
        // the builder itself.
        return SWBuilder.create(eventName, eventCode, eventType, pageName).addParam("objectID", bean.id)
                .addParam("objectShortName", bean.doc_title).addParam("classID", bean.channel_id);
    }

    /**
     * The publish time and read count, the source and the author; each hidden when it has nothing.
     */
    public void setTimeAnReadCount(TextView timeAndReadCount, TextView sources, TextView author, NewsDetailBean article) {
        if (timeAndReadCount != null) {
            // published_at is handed directly to a millisecond formatter, so it is expected in
            // milliseconds. A value of 0 or less leaves the time empty.
            String time = article.published_at > 0 ? NewsCommonUtils.displayTimeByMS_YMDHHMMSS(article.published_at) : "";
            // When read_count is 0 only the time is shown; otherwise the count follows after two
            // spaces.
            timeAndReadCount.setText(article.read_count > 0 ? time + "  阅读 " + Utils.formatCount(article.read_count, true) : time);
        }
        show(sources, article.source);
        // The author is passed as null when empty, so show hides the view instead of displaying
        // the bare prefix.
        show(author, TextUtils.isEmpty(article.author) ? null : "作者：" + article.author);
    }

    private static void show(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        // Null or empty text hides the view, so absent fields take no room.
        Utils.setVisibilityIfChanged(view, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void onCommentZanEvent(Activity activity, NewsDetailBean article, String pageName, String name) {
        // Sends an analytics event with the article's ids, channel, title and address; a null
        // article sends nothing.
        if (article == null) return;
        Analytics.create(activity.getApplicationContext(), "A0022", pageName, false).name(name).objectID(article.mlf_id)
                .selfObjectID(article.id).classID(article.channel_id).classShortName(article.channel_name)
                .objectShortName(article.doc_title).ilurl(article.url).objectType("C01").build().send();
    }

    /**
     * Shows the article's body (its HTML with its scripts and style sheets) with the JS bridges.
     */
    public NewsJavaScriptObjectInterface initWebView(BaseWebView webView, String content, List<String> js, List<String> css, JsProxy<?> jsProxy) {
        // Passes null in the base method's fourth argument and forwards the rest unchanged.
        return initHtmlWebView(webView, content, js, css, null, jsProxy);
    }
}
