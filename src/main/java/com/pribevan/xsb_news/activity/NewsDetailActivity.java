/*
 * Shows one news article and its comments. The detail is fetched through ArticleCache; for
 * ad-bearing doc types the article's ads are fetched next and merged into its illustration lists.
 * One header view is then built holding the WebView body, titles, AI summary, illustrations,
 * recommendations and appendices, and it sits above an XRecyclerView whose items are comments
 * paged through mCommentRequest (latest sort by cursor, hot sort by page number). Bottom-bar and
 * header buttons drive collection, like, share and commenting, and login-gated actions resume in
 * onActivityResult through their request codes. Lifecycle callbacks send page-stay, exposure and
 * read-time analytics, and onDestroy tears down the web bridges, audio callbacks, timers and
 * receiver.
 */
package com.pribevan.xsb_news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.daily.news.analytics.Analytics;
import cn.daily.news.listen.AbsPlayerCallbacks;
import cn.daily.news.listen.AudioPlayer;
import cn.daily.news.listen.AudioPlayerCompat;
import cn.daily.news.listen.IPlayer;

import com.ads.adscore.manager.AdsHelper;
import com.ads.adscore.model.AdsData;
import com.ads.adscore.model.AdsEvent;
import com.ads.adscore.model.Tracking;
import com.amap.api.location.AMapLocation;
import com.pribevan.LayoutManager.NewsDetailLinearLayoutManager;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.hz_ads.AdCallback;
import com.pribevan.hz_ads.AdsUtil;
import com.pribevan.hz_ads.model.AdResult;
import com.pribevan.hz_ads.model.ErrorEnum;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ArticleCache;
import com.pribevan.utils.CommonExtKt;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.EventEnum;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.NewsWebOnTouchListener;
import com.pribevan.widget.CommentSelector;
import com.pribevan.widget.CommentType;
import com.pribevan.widget.NewsAISummaryView;
import com.pribevan.widget.NewsDetailPlaceholderView;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailIllustrationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.fragment.NewsCommentOperateDialog;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsCommonUtilsKtKt;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.CustomLikeUtilsKt;
import com.pribevan.xsb_news_common.utils.LikeStyle;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

/*新闻详情页面*/
public class NewsDetailActivity<P> extends BaseActivity<NewsDetailPresenter> implements
    IAnimationIng,IWebView, NewsCommentHeaderViewHolder.OnSaySomethingClickListener, View.OnClickListener, LoadingView.ReloadListener, OnItemClickListener<Object>, XRecyclerView.XRecyclerViewListener {
    public static final String IS_COMMENT_TO_REPLAY="IS_COMMENT_TO_REPLAY";
    public static final String video_rel_idKey = "video_rel_id";
    //发表评论请求
    public static final int ADD_COMMENT_REQUEST = 60012;
    /**
     * Request code given to jumToReplyComment; a RESULT_OK with it shows the '回复成功' toast, puts
     * the returned comment at the top when sorting by latest, and sends the A0023 event.
     */
    public static final int BOTTOM_COMMENT_REPLY_REQUEST_CODE = 10232;//回复评论请求
    //登录后写评论
    public static final int TO_LOGIN_REPLY_REQUEST = 3001;
    //登录后回复评论
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;
    public static final int TO_LOGIN_collection_REQUEST = 5001;
    public static final int TO_LOGIN_notice_REQUEST = 6001;
    /**
     * Type stamped by mapAdsModelTo on illustration beans made from ads. findAllAdsView keeps only
     * views tagged with a bean of this type, which is how exposure tracking tells ad images apart
     * from editorial illustrations in the same lists.
     */
    public static final int ILL_ADS_TYPE = 10023456;


    /**
     * Main list. Its only header is the article view built in initRecyclerViewData, its items are
     * comments from adapter, and its load-more calls loadMore for the next comment page.
     */
    @BindView(R2.id.xrv_newsDetail)
    @Nullable
    XRecyclerView xrv_newsDetail;
    /**
     * LoadingView
     */
    @BindView(R2.id.lv_loading)
    @Nullable
    public LoadingView lv_loading;
    /**
     * 改为webView
     */
    private BaseWebView bwv_news_detail;
    /**
     * Comment adapter from getAdapter. insertCommentToTop and commentDelSuccess change its data
     * list in place, and loadMore reads the list's last item to build the next cursor.
     */
    protected BaseRecyclerAdapter adapter;
    //-----------------------widget start----------------------------
    @BindView(R2.id.ll_bottom)
    @Nullable
    public LinearLayout ll_bottom;
    /**
     * 收藏
     */
    @BindView(R2.id.itl_collection)
    @Nullable
    ImgTextLayout itl_collection;
    /**
     * 评论
     */
    @BindView(R2.id.itl_comment)
    @Nullable
    ImgTextLayout itl_comment;
    /**
     * 点赞
     */
    @BindView(R2.id.itl_bottom_zan)
    @Nullable
    ImgTextLayout itl_bottom_zan;
    /**
     * 分享
     */
    @BindView(R2.id.itl_bottom_share)
    @Nullable
    ImgTextLayout itl_bottom_share;
    @BindView(R2.id.rtv_bottom_comment)
    @Nullable
    RoundTextView rtv_bottom_comment;//随便说两句
    /**
     * Not bound by ButterKnife. It is looked up again in each newly inflated header in
     * initRecyclerViewData, so it is null until the article loads, and updateCommentCount checks
     * it before use.
     */
    RoundTextView rtv_comment_count;//观点
    /**
     * Parent that addReadCountdown adds the floating countdown view to.
     */
    @BindView(R2.id.fl_content)
    @Nullable
    FrameLayout fl_content;
    /**
     * AI摘要
     */
    @Nullable
    NewsAISummaryView newsAiSummaryView;
    //---------------------获取网络请求------------------------
    GetNewsDetailRequest mRequest;
    /**
     * Taken from the 'id' intent extra in loadNewsDetail; passed to the failure handler and to
     * reply jumps.
     */
    String articleId;
    /**
     * Null until getNewsDetailSuccess gets a response with an article; most handlers check it
     * before reading fields.
     */
    public NewsDetailBean article;
    public String chlId;
    /**
     * Built in processResponse from the title, share_url (or url when share_url is empty), cover
     * URL and description; null before the detail loads, and that null goes to the share helpers
     * as is.
     */
    UMengToolsInit.ShareBean shareBean;
    /**
     * Returned by NewsDetailPresenter.getNewsDetailFail and cancelled in onDestroy.
     */
    Timer timer;
    //------------------------新闻正文-----------------------------
    @BindView(R2.id.newsDetailPlaceHolder)
    @Nullable
    NewsDetailPlaceholderView newsDetailPlaceHolder;
    String title;//分享标题
    /**
     * Seeded from article.comment_count, replaced by the count in every comment list response, and
     * moved by one on a local insert or delete; updateCommentCount renders it.
     */
    long commentNum;//评论数
    /**
     * Local like total, seeded from article.like_count and raised by one only on the first like;
     * kept equal to article.like_count and written back into the ArticleCache entry.
     */
    long likeCount;
    /**
     * 是否点赞
     */
    protected boolean liked;
    /**
     * Current collection state. newsCollection is sent with it, and newsCollectionSuccess flips it
     * only after the server confirms.
     */
    protected boolean isKeep;//是否收藏
    /**
     * 顶部标题栏是否显示分享
     */
    public boolean news_detail_Top_showShare = true;
    /**
     * 底部栏是否显示分享
     */
    public boolean news_detail_bottom_showShare;
    protected static final int COMMENT_LIST_REQUEST_CODE = 7; //跳转至评论列表页
    /**
     * initView switches it to HOT when the news_comment_hot_first resource is true.
     * onChangeRequestType keeps mCommentRequest.sort_type in step with it: 0 for latest, 1 for
     * hot.
     */
    private CommentType requestType = CommentType.LATEST;//热门或最新
    /**
     * Both containers belong to the current header and are found again each time the header is
     * rebuilt.
     */
    private LinearLayout mCommentTitleContainer;
    private FrameLayout mEmptyLayout;
    GetNewsCommentRequest mCommentRequest;
    /**
     * When 1, initView puts the intent id in the request's second slot, loadComment calls the
     * video comment endpoint, and latest-sort paging uses the last comment's id rather than its
     * sort_number.
     */
    int type; //为1时使用另一套评论接口和请求参数
    private CommentSelector mCommentSelector;
    /**
     * Page counter for hot sort. resetRequestParams sets it to 1, each hot load-more raises it
     * before the request, and a failed load-more lowers it, so a retry asks for the same page.
     * Example: pages 1 and 2 loaded, load-more sends 3, failure brings it back to 2, and the retry
     * sends 3 again.
     */
    private int hotPageNum = 1;
    /**
     * Kept by loadComment because the asynchronous callbacks read this field to tell XRecyclerView
     * whether the result was a fresh LOAD or a MORE; a newer call overwrites it.
     */
    LoadType loadType;
    /**
     * Header container that updateWebViewHeight switches to wrap_content whenever it resizes the
     * WebView.
     */
    private View llNewsDetailHeader;
    /**
     * 评论成功提示的自动关闭定时器
     */
    private Timer mTimer = new Timer();
    /**
     * From the intent. When 1, the first comment result, success or failure, resets it to 0 and
     * schedules one scroll to the comments one second later.
     */
    public int isScrollToComment;
    /**
     * getFromPage sets it to '其他' when the intent has no value; onPageStart sends it as the 'path'
     * extra.
     */
    public String fromPage = "其他";
    /**
     * Stored by saveSubscribeEvent and returned by getSubscribeEvent.
     */
    Zjrb_Save_cp_subscribe_event events;
    /**
     * Read from presenter URL params in initView and handed to the WebView in initWebView.
     */
    String csscss, jsjs;
    NewsDetailAppendixAdapter appendixAdapter;
    /**
     * Each illustration adapter is created once and reused when the header is rebuilt: topImg and
     * bottomImg show head and down illustrations, upImg and bellowImg show the title-up and
     * share-down lists.
     */
    NewsDetailIllustrationAdapter topImgAdapter;
    NewsDetailIllustrationAdapter bellowImgAdapter;
    NewsDetailIllustrationAdapter upImgAdapter;
    /**
     * Set only once a countdown view has been added, so a later reload does not add a second one.
     */
    protected boolean hasShowCountdown = false;
    NewsDetailIllustrationAdapter bottomImgAdapter;
    /**
     * Kept so that permission results and the report-after-login path can reach the dialog while
     * it is showing.
     */
    ShareDialog shareDialog;
    /**
     * Cleared by onAnimationIng when an animation's start and end values are equal.
     */
    public boolean isBottomAnim;
    /**
     * Passed to NewsDetailPresenter.readPercent.
     */
    public int scrollHeight;
    /**
     * When false, onClick, onRightClick and onLeftOneClick only call disMissTitle and return.
     */
    protected boolean isShow = true;
    /**
     * Network-change receiver registered in initView through registerNetReceiver and unregistered
     * in onDestroy.
     */
    BroadcastReceiver receiver;
    NewsBeanListAdapter recommendAdapter;
    /**
     * Created in initWebView; activity results, permission results and locations are forwarded to
     * it; onDestroy destroys it and sets it to null.
     */
    JsProxy<IBaseView> jsProxy;
    /**
     * The comment and the view of a comment-like tap are kept so that onActivityResult can resend
     * the like after a login with request code 100901.
     */
    private NewsCommentBean zanBean;
    private ViewGroup mLikeContainer;
    View zanViewOnClickTem;
    /**
     * Comment tapped for a reply, kept so that TO_LOGIN_COMMENT_REQUEST can resume the reply after
     * login.
     */
    private Object item;
    /**
     * Ads for this article. getNewsDetailSuccess fills it before processResponse; insertAdsData,
     * the click listener and the exposure code read it; onDestroy clears it.
     */
    private List<AdResult> mAdsList = new ArrayList<>();
    private ViewGroup mShareContainer;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    SWBuilder builder;
    long start;
    /**
     * Finds the clicked ad by comparing ads_id with each ad model id as a string. With neither a
     * click URL nor a deeplink the click is ignored. With only a URL it opens through JumpUtils,
     * and with a deeplink AdsHelper gets both. A CLICK event is sent when tracking exists, and the
     * loop stops at the first match.
     */
    private final NewsDetailIllustrationAdapter.AdsClickListener mAdsClickListener = ads_id -> {
        for (int i = 0; i < mAdsList.size(); i++) {
            AdResult ad = mAdsList.get(i);
            if (!TextUtils.equals(ads_id, String.valueOf(ad.getAdsModel().getId()))) continue;
            AdsData data = ad.getAdsData();
            String url = data.getClickUrl();
            String deeplink = data.getDeeplink();
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(deeplink)) return;
            if (TextUtils.isEmpty(deeplink)) {
                JumpUtils.activityJump(this, url);
            } else {
                AdsHelper.getInstance()
                    .adsJump(activity(), url, deeplink);
            }
            if (data.getTracking() != null) {
                AdsHelper.getInstance()
                    .upAdsEvent(AdsEvent.CLICK.name(), data.getTracking());
            }
            break;
        }
    };
    /**
     * Copy of the news_comment_hot_first resource; refreshCommentListByLogin compares the current
     * sort with this default.
     */
    private boolean mHotFirst = false;
    /**
     * Epoch seconds taken in initView and sent as view_start in the news_page_view event from
     * onDestroy.
     */
    public String view_start;
    long startReadTime;//阅读开始时间
    /**
     * Handler and task returned by scheduleReadTime in processResponse; onDestroy passes them to
     * cancelDelayed.
     */
    Pair<Handler, Runnable> uploadLoadTimePair;

    /**
     * Appends one header bean, with topic or news header text from resources, then every
     * recommended item. A null list is left untouched, and a null or empty recommendList adds
     * nothing, not even the header. setRecommend calls it for subjects first, then for news.
     */
    public static void addRecommend(List<NewsBean> list, List<NewsBean> recommendList, boolean isTopic) {
        if (list == null) {
            return;
        }
        if (!Utils.isEmptyCollection(recommendList)) {
            Resources resources = XSBCoreApplication.getInstance().getResources();
            String headerText = resources.getString(isTopic ? R.string.news_news_detail_recommendTopic_header_text
                : R.string.news_news_detail_recommend_header_text);
            list.add(new NewsBean(NewsListTypeConstant.TYPE_RECOMMEND_HEADER, headerText));
            list.addAll(recommendList);
        }
    }

    /**
     * Order matters here: the sort choice, share flags and mCommentRequest are set before
     * loadNewsDetail, because the detail success path calls loadComment with that request.
     */
    @Override
    public void initView(NewsDetailPresenter presenter) {
        isScrollToComment = JumpUtils.getInt("isScrollToComment_Key",getIntent());
        mHotFirst = getResources().getBoolean(R.bool.news_comment_hot_first);
        if (mHotFirst) {
            requestType = CommentType.HOT;
        }
        news_detail_bottom_showShare = getResources().getBoolean(R.bool.news_detail_bottom_showShare);
        news_detail_Top_showShare = getResources().getBoolean(R.bool.news_detail_Top_showShare);
        if (null != lv_loading) {
            lv_loading.setListener(this);
        }
        // Divided by 1000, so the value is whole seconds.
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        // The presenter can be null, and then csscss and jsjs stay null.
        if (null != presenter) {
            csscss = presenter.getUrlParamsString("csscss");
            jsjs = presenter.getUrlParamsString("jsjs");
        }
        // initRecyclerView reads presenter.getScrollListener and has no null check for presenter.
        initRecyclerView();
        setShareTitleRight();
        getFromPage();
        if (null != titleView) {
            // The right share button stays hidden until processResponse decides from
            // article.support_share and the top-share flag.
            Utils.setVisibilityIfChanged(titleView.getTv_right_one(),View.GONE);
        }
        registerNetReceiver();
        startReadTime = System.currentTimeMillis();//阅读开始时间
        ClickTracker.setComment_short_word(rtv_bottom_comment);
        //获取评论
        mCommentRequest = new GetNewsCommentRequest(type == 1 ? null : JumpUtils.getString("id", getIntent()),
            type == 1 ? JumpUtils.getString("id", getIntent()) : null);

        // 0 for latest, 1 for hot; resetRequestParams then sets the start cursor to match the
        // sort.
        mCommentRequest.sort_type = requestType == CommentType.LATEST ? 0 : 1;
        resetRequestParams();
        loadNewsDetail();

    }

    /**
     * Pull-to-refresh is turned off. Load-more starts from useNewStyle, and initRecyclerViewData
     * later switches it for each article from comment_level.
     */
    protected void initRecyclerView() {
        if (null != xrv_newsDetail) {
            xrv_newsDetail.setFlashEnable(false).setLoadMoreEnable(useNewStyle());
            xrv_newsDetail.setIsHuiTan(false);
            adapter = getAdapter();
            RecyclerView.ItemAnimator itemAnimator = xrv_newsDetail.getItemAnimator();
            // Turning off change animations keeps a single-item notify from cross-fading the row.
            if (itemAnimator instanceof SimpleItemAnimator) {//去除RecyclerView的刷新频闪
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            xrv_newsDetail.setXRecyclerViewListener(this);
            NewsDetailLinearLayoutManager linearLayoutManager = new NewsDetailLinearLayoutManager(activity());
            xrv_newsDetail.setLayoutManager(linearLayoutManager);
            adapter.setOnItemClickListener(this);
            if (adapter instanceof NewsCommentAdapter) {
                ((NewsCommentAdapter) adapter).setOnCommentListener(this);
            }
            xrv_newsDetail.setAdapter(adapter);
            //让presenter处理recyclerView的滑动监听
            xrv_newsDetail.addOnScrollListener(presenter.getScrollListener());
        }

    }

    /**
     * Subclasses can supply another adapter; initRecyclerView adds the comment listener only when
     * the adapter is a NewsCommentAdapter.
     */
    protected BaseRecyclerAdapter getAdapter() {
        return new NewsCommentAdapter(R.layout.news_item_news_comment);
    }

    //加载评论数据
    private void loadComment(LoadType loadTypel) {
        // Both callbacks read the field, not the argument, so the last call decides how a late
        // result is applied.
        this.loadType = loadTypel;
        NetGo.go(type == 1 ? NewsApplication.getApi().getVideoCommentList(mCommentRequest) : NewsApplication.getApi().getCommentList(mCommentRequest),
            response -> {
                getCommentListSuccess(response);
                return null;
            },
            (message, code) -> {
                getCommentListFail(message, code);
                return null;
            });
    }

    /**
     * Changes the sort and resets paging. Without force, choosing the sort already in use returns
     * early and leaves the request untouched; refreshCommentListByLogin passes force to reset even
     * when the sort is unchanged.
     */
    private void onChangeRequestType(CommentType requestType, boolean force) {
        if (!force && this.requestType == requestType) {
            return;
        }
        this.requestType = requestType;
        mCommentRequest.sort_type = requestType == CommentType.LATEST ? 0 : 1;
        resetRequestParams();
    }

    /**
     * Channel id of the NewsBean carried in the intent, or an empty string when there is none.
     */
    private String findChannelId() {
        NewsBean newsBean = NewsJumpUtils.getNewsBean(getIntent());
        if (newsBean != null) {
            return newsBean.channel_id;
        }
        return "";
    }

    public void getFromPage() {
        fromPage = JumpUtils.getString("fromPage", getIntent());
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "其他";
        }
    }

    /*navBar右上角点击事件*/
    @Override
    public void onRightClick(View view, int position_orientation) {
        // Value 4 opens the share dialog (onClick also sends the bottom share here with 4); value
        // 2 plays the article audio.
        if (4 == position_orientation) {
            if (!isShow) {
                disMissTitle();
                return;
            }
            showShare();
        } else if (2 == position_orientation) {
            // isPlayCurrent is read before playAudioBean starts this article, so its negation
            // tells the click handler whether this was a new start.
            boolean playCurrent = NewsNoPicViewHolder.isPlayCurrent(article.id);
            AudioPlayerCompat.playAudioBean(article, System.currentTimeMillis());
            NewsCommonUtilsKtKt.onNewsDetailVoiceClick(this, article.mlf_id, article.id, article.channel_id,
                article.channel_name, article.list_title, article.url, !playCurrent);
            // RESULT_OK goes back to the caller once audio has been started here.
            setResult(RESULT_OK);
        }
    }

    /*navBar右二角点击事件*/
    @Override
    protected void onRightTwoClick(View view) {

    }

    /**
     * While the title overlay is in its other state (isShow false), back-arrow taps only call
     * disMissTitle; otherwise the base handling runs and a '返回' click event is sent.
     */
    @Override
    protected void onLeftOneClick(View view) {
        if (!isShow) {
            disMissTitle();
            return;
        }
        super.onLeftOneClick(view);
        Utils.onEvent(Utils.buildStatisticsBuilder("点击“返回”", "900002", "AppTabClick",
            "新闻详情页").addParam("clickTabName", "返回").addObjectParam(null, "se_objectType", "C01"));
    }

    @Override
    public void onBackPressed() {
        // The video manager handles back first. If it does not, the WebView steps back through its
        // own history before the activity finishes.
        if (!VideoPlayerViewManager.getInstance().handleBackPressed(this)) {
            if (null != bwv_news_detail) {
                if (bwv_news_detail.canGoBack()) {
                    bwv_news_detail.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Sends the new pixel size as a broadcast with the VIEW_SIZE event action, in the
        // screenWidth and screenHeight extras.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        //通知网页屏幕尺寸变化
        Intent intent = new Intent(EventEnum.VIEW_SIZE.getEvent());
        Bundle bundle = new Bundle();
        bundle.putInt("screenWidth", screenWidth);
        bundle.putInt("screenHeight", screenHeight);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * 设置标题右边分享
     */
    public void setShareTitleRight() {
        // Puts the share icon on the title bar; initView hides the button again until the article
        // says sharing is allowed.
        ShareUtils.setShareIcon(titleView, R.drawable.app_navigation_icon_share);
    }


    /**
     * 读取参数并加载新闻详情
     */
    public void loadNewsDetail() {
        // chlId is written both to the request and to the field, and the request is kept in
        // mRequest for reLoad and the collection and like calls.
        articleId = JumpUtils.getString("id", getIntent());
        mRequest = new GetNewsDetailRequest(articleId,
            JumpUtils.getString("from_channel", getIntent()));
        chlId = mRequest.chlId = JumpUtils.getString("chlId", getIntent());
        loadData(mRequest, true);
    }

    //加载数据方法
    public void loadData(GetNewsDetailRequest request, boolean isShowProgress) {
        // Shows the placeholder and loading view when asked. ArticleCache.requestData delivers the
        // result to getNewsDetailSuccess or getNewsDetailFail; the same cache is patched by
        // updateLikeContainer and newsCollectionSuccess.
        if (isShowProgress) {
            showProgressDialog("正在加载");
        }
        ArticleCache.INSTANCE.requestData(this, request, (response) -> {
            getNewsDetailSuccess(response);
            return Unit.INSTANCE;
        }, (message, code) -> {
            getNewsDetailFail(message, code);
            return Unit.INSTANCE;
        });
    }

    /**
     * 获取新闻详情数据失败
     */
    public void getNewsDetailFail(String msg, int errorCode) {
        disMissPlaceHolderAndLoading(-1);
        // The presenter builds the error UI; the returned timer is kept so onDestroy can cancel
        // it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, errorCode, msg, articleId, this, false);

    }

    /**
     * 获取新闻详情数据成功
     */
    @CallSuper
    public void getNewsDetailSuccess(final NewsDetailResponse response) {
        // The response can arrive after the activity has closed, so nothing is touched then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A response without an article is shown as the 404 loading state, and article stays
        // unchanged.
        if (null == response || null == response.article) {
            disMissPlaceHolderAndLoading(404);
            return;
        }
        disMissPlaceHolderAndLoading(-1);
        article = response.article;
        // article must be set first, because the countdown, like style and hasAds all read it.
        addReadCountdown();
        applyLikeStyle(article, itl_bottom_zan);
        // For ad-bearing doc types rendering waits for the ad call. All three callbacks end in
        // processResponse, so the page renders whether ads arrive, fail or are absent; only
        // onGetAds refreshes mAdsList.
        if (hasAds()) {
            AdsUtil.INSTANCE.getArticleAds(article.channel_id, new AdCallback() {
                @Override
                public void onGetAds(@NonNull List<AdResult> list) {
                    mAdsList.clear();
                    mAdsList.addAll(list);
                    processResponse(response);
                }

                @Override
                public void onError(@NonNull String msg) {
                    processResponse(response);
                }

                @Override
                public void onNoAds(@NonNull ErrorEnum errorEnum) {
                    processResponse(response);
                }
            });
        } else {
            processResponse(response);
        }
    }

    /**
     * Ads are fetched only for doc_type 2, 7 or 9; AdsScrollListener checks this again before
     * tracking exposure.
     */
    protected boolean hasAds() {
        return article.doc_type == 2 || article.doc_type == 7 || article.doc_type == 9;
    }

    private void processResponse(NewsDetailResponse response) {
        // Checked again because the ad callbacks may finish after the activity has closed.
        if (isDestroyed() || isFinishing()) return;
        if (null != titleView) {
            // Each share entry shows only when its resource flag is on and the article allows
            // sharing.
            if (news_detail_Top_showShare == true) {
                Utils.setVisibilityIfChanged(titleView.getTv_right_one(),article.support_share ? View.VISIBLE : View.GONE);
            } else {
                Utils.setVisibilityIfChanged(titleView.getTv_right_one(),View.GONE);
            }
            showTitleVoice();
        }
        if (news_detail_bottom_showShare == true) {
            Utils.setVisibilityIfChanged(itl_bottom_share,article.support_share ? View.VISIBLE : View.GONE);
        } else {
            Utils.setVisibilityIfChanged(itl_bottom_share,View.GONE);
        }
        //展示数据
        //设置分享参数
        String desc = article.summary;
        // For channel_category_id 3 or 8 with the resource flag on, the share text becomes the
        // parent and channel names joined by '·', for example 'A·B', rather than the summary.
        if ((article.channel_category_id == 3 || article.channel_category_id == 8)
            && getResources().getBoolean(R.bool.news_detail_local_number_share_summary)) {
            desc = article.parent_channel_name + "·" + article.channel_name;
        }
        Pair coverUrlPair = article.getShareCoverUrl();
        shareBean = new UMengToolsInit.ShareBean(article.doc_title,TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,(String) coverUrlPair.second,desc);
        title = article.doc_title;
        commentNum = article.comment_count;
        likeCount = article.like_count;
        isKeep = article.followed;
        liked = article.liked;
        // Counters and states are copied from the article before the bottom bar and header read
        // them.
        initBottomLayout();
        initRecyclerViewData(response);
        // Starts the page-stay timer now that article exists; onResume calls it again, and onPause
        // sends the result.
        onPageStart();
        //曝光统计
        NewsDetailPresenter.onSHWAnalyticsEvent(article, 0, null);
        // Comments are loaded only when commenting is allowed (comment_level not 0), and a
        // subclass's video relation id is attached to the request first.
        if (article.comment_level != 0) {
            String video_rel_id = getVideo_rel_id();
            if (!TextUtils.isEmpty(video_rel_id)) {
                mCommentRequest.video_rel_id = video_rel_id;
            }
            loadComment(LoadType.LOAD);
        }
        // Schedules the read-time report; the returned pair lets onDestroy cancel it.
        uploadLoadTimePair = NewsApplication.scheduleReadTime(true, article != null ? article.id : null, response.t);
    }

    //重建详情头部并填充正文、评论区、插图、推荐和附件
    private void initRecyclerViewData(final NewsDetailResponse response) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        NewsDetailBean article = response.article;
        if (null == xrv_newsDetail) {
            return;
        }
        // Old headers are removed and a new one is inflated on each success, so every header view
        // field below is found again from this view.
        xrv_newsDetail.removeAllHeaderView();
        View view = getHeaderView();
        mCommentTitleContainer = view.findViewById(R.id.comment_title_container);
        rtv_comment_count = view.findViewById(R.id.rtv_commentCount);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mShareContainer = view.findViewById(R.id.share_container);
        mLikeContainer = view.findViewById(R.id.likeContainer);
        // Must run before any illustration list is read, since it merges ads into the article's
        // lists in place and creates any that are null.
        insertAdsData(response);
        if (article.comment_level != 0) {//评论权限 0为不可评论
            updateCommentCount();
            xrv_newsDetail.setLoadMoreEnable(true);
        } else {//不可评论时隐藏评论区
            if (null != mCommentTitleContainer) {
                mCommentTitleContainer.setVisibility(View.GONE);
            }
            if (null != mEmptyLayout) {
                mEmptyLayout.setVisibility(View.GONE);
            }
            xrv_newsDetail.setLoadMoreEnable(false);
            if (adapter == null) {
                adapter = getAdapter();
            }
            // With commenting off the comment list is replaced by an empty one, creating the
            // adapter first if needed.
            adapter.setData(new ArrayList<>());
        }
        mCommentSelector = view.findViewById(R.id.comment_selector);
        if (null != mCommentSelector) {
            Utils.setVisibilityIfChanged(mCommentSelector,View.VISIBLE);
            // Each choice goes through onChangeRequestType without force, then reloads the first
            // page.
            mCommentSelector.setSelectorListener(new CommentSelector.SelectorListener() {
                @Override
                public void selectHot() {
                    LogUtils.debug("user select hot");
                    onChangeRequestType(CommentType.HOT, false);
                    loadComment(LoadType.LOAD);
                }

                @Override
                public void selectLatest() {
                    LogUtils.debug("user select latest");
                    onChangeRequestType(CommentType.LATEST, false);
                    loadComment(LoadType.LOAD);
                }
            });
        }
        // The WebView and title are set up from this header; only the first header's WebView is
        // kept, because initWebViewAndTitle looks it up only while the field is null.
        initWebViewAndTitle(view, response);
        initAISummaryView(view, response.article.ai_summary);
        // getVideoView lets subclasses choose the subtree that holds the vs_video stub; by default
        // it is the header.
        ViewStub viewStub = getVideoView(view).findViewById(R.id.vs_video);
        initVideoView(viewStub, response);
        xrv_newsDetail.addHeaderView(view);
        if (null != mShareContainer) {
            mShareContainer.setVisibility(response.article.support_share ? View.VISIBLE : View.GONE);
        }
        // The like area shows only when the article enables likes, and takes the custom icon and
        // current liked state and count.
        if (null != mLikeContainer) {
            ImgTextLayout imgTextLayout = mLikeContainer.findViewById(R.id.tvLike);
            if (null != imgTextLayout) {
                Utils.setVisibilityIfChanged(mLikeContainer,article.like_enabled ? View.VISIBLE : View.GONE);
                applyLikeStyle(article, imgTextLayout);
                updateLikeContainer(liked, article.like_count);
                imgTextLayout.setOnClickListener(NewsDetailActivity.this);
            }
        }
        // Each header share button that exists in the layout is sent to onClick, which picks the
        // platform by view id.
        View img_share_weChat = view.findViewById(R.id.img_share_weChat);
        if (null != img_share_weChat) {
            img_share_weChat.setOnClickListener(this);
        }
        View img_share_weChatFriend = view.findViewById(R.id.img_share_weChatFriend);
        if (null != img_share_weChatFriend) {
            img_share_weChatFriend.setOnClickListener(this);
        }
        View img_share_qq = view.findViewById(R.id.img_share_qq);
        if (null != img_share_qq) {
            img_share_qq.setOnClickListener(this);
        }
        View img_share_dingDing = view.findViewById(R.id.img_share_dingDing);
        if (null != img_share_dingDing) {
            img_share_dingDing.setOnClickListener(this);
        }

        View img_share_more = view.findViewById(R.id.img_share_more);
        if (null != img_share_more) {
            img_share_more.setOnClickListener(this);
        }
        RecyclerView topImgView = view.findViewById(R.id.rcv_topImg);
        RecyclerView bottomImgView = view.findViewById(R.id.rcv_bottomImg);
        RecyclerView upImgView = view.findViewById(R.id.rcv_upImg);
        RecyclerView downImgView = view.findViewById(R.id.rcv_downImg);
        RecyclerView appendixView = view.findViewById(R.id.rcv_appendix);
        //标题上方插图
        setUpImg(upImgView, null, response, true);
        //分享下方插图
        setUpImg(downImgView, null, response, false);
        RecyclerView recommendView = view.findViewById(R.id.rcv_recommend);
        if (null != recommendView) {
            // Horizontal margins of the recommendation list are set to zero in code.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recommendView.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            setRecommend(recommendView, response);
        }
        if (null != appendixView) {
            // Appendix list: shown with its adapter when the article has documents, hidden
            // otherwise.
            appendixView.setItemViewCacheSize(10);
            appendixView.setHasFixedSize(true);
            appendixView.setNestedScrollingEnabled(false);
            if (!Utils.isEmptyCollection(response.article.documents)) {
                Utils.setVisibilityIfChanged(appendixView,View.VISIBLE);
                if (appendixAdapter == null) {
                    appendixAdapter = new NewsDetailAppendixAdapter(R.layout.news_detail_item_appendix);
                }
                appendixAdapter.setData(response.article.documents);
                appendixView.setAdapter(appendixAdapter);
            } else {
                Utils.setVisibilityIfChanged(appendixView,View.GONE);
            }
        }
        // Head and down illustrations are set up only when both RecyclerViews exist in the header;
        // each divider line hides when its list is empty.
        if (null != topImgView && null != bottomImgView) {
            topImgView.setItemViewCacheSize(5);
            topImgView.setHasFixedSize(true);
            topImgView.setNestedScrollingEnabled(false);
            bottomImgView.setItemViewCacheSize(5);
            bottomImgView.setHasFixedSize(true);
            bottomImgView.setNestedScrollingEnabled(false);
            boolean topIllustrationEmpty = Utils.isEmptyCollection(response.article.head_illustration);
            boolean bottomIllustrationEmpty = Utils.isEmptyCollection(response.article.down_illustration);


            //插图为空时隐藏上下横线
            View view_TopLine = view.findViewById(R.id.view_TopLine);
            View view_BottomLine = view.findViewById(R.id.view_BottomLine);
            Utils.setVisibilityIfChanged(view_TopLine,topIllustrationEmpty ? View.GONE : View.VISIBLE);
            Utils.setVisibilityIfChanged(view_BottomLine,bottomIllustrationEmpty ? View.GONE : View.VISIBLE);
            //顶部插图
            if (!topIllustrationEmpty) {
                Utils.setVisibilityIfChanged(topImgView,View.VISIBLE);
                if (topImgAdapter == null) {
                    topImgAdapter = new NewsDetailIllustrationAdapter(R.layout.item_ad_view, mAdsClickListener);
                }
                topImgAdapter.setData(response.article.head_illustration);
                topImgView.setAdapter(topImgAdapter);
            } else {
                Utils.setVisibilityIfChanged(topImgView,View.GONE);
            }
            //底部插图
            if (!bottomIllustrationEmpty) {
                Utils.setVisibilityIfChanged(bottomImgView,View.VISIBLE);
                if (bottomImgAdapter == null) {
                    bottomImgAdapter = new NewsDetailIllustrationAdapter(R.layout.item_ad_view, mAdsClickListener);
                }
                bottomImgAdapter.setData(response.article.down_illustration);
                bottomImgView.setAdapter(bottomImgAdapter);
            } else {
                Utils.setVisibilityIfChanged(bottomImgView,View.GONE);
            }
        }
    }

    /**
     * Applies a custom like icon only when a like style config exists and is enabled; the LIGHT
     * image pair replaces the icon when its first URL is not empty.
     */
    private void applyLikeStyle(NewsDetailBean article, ImgTextLayout imgTextLayout) {
        if (null == article.like_style_config
            || !article.like_style_config.isEnable()) {
            return;
        }
        kotlin.Pair<String, String> pair = CustomLikeUtilsKt.getUrls(article.like_style_config, LikeStyle.LIGHT);
        if (!TextUtils.isEmpty(pair.getFirst())) {
            imgTextLayout.setImageUrl(pair.getFirst(), pair.getSecond());
        }
    }

    /**
     * Groups each ad by its article picture position, dropping any other value, and gives the
     * article an empty list wherever one is null so the adapters later see the merged lists. Each
     * group is then inserted by insertCertainPart. With no ads the lists stay as they are, nulls
     * included.
     */
    private void insertAdsData(NewsDetailResponse response) {
        if (mAdsList.isEmpty()) return;
        // Each group is sized for the worst case of every ad landing in it.
        List<AdResult> positionUpTitle = new ArrayList<>(mAdsList.size());
        List<AdResult> head_illustration = new ArrayList<>(mAdsList.size());
        List<AdResult> down_illustration = new ArrayList<>(mAdsList.size());
        List<AdResult> shareDownIllustration = new ArrayList<>(mAdsList.size());
        List<NewsDetailBean.IllustrationBean> titleUpIllustration = response.article.title_up_illustration;
        if (titleUpIllustration == null) {
            titleUpIllustration = new ArrayList<>();
            response.article.title_up_illustration = titleUpIllustration;
        }
        List<NewsDetailBean.IllustrationBean> head = response.article.head_illustration;
        if (head == null) {
            head = new ArrayList<>();
            response.article.head_illustration = head;
        }
        List<NewsDetailBean.IllustrationBean> down = response.article.down_illustration;
        if (down == null) {
            down = new ArrayList<>();
            response.article.down_illustration = down;
        }
        List<NewsDetailBean.IllustrationBean> shareDown = response.article.share_down_illustration;
        if (shareDown == null) {
            shareDown = new ArrayList<>();
            response.article.share_down_illustration = shareDown;
        }
        for (AdResult ad : mAdsList) {
            //1-标题上方、2-顶部、3-底部、4-分享下方
            int position = ad.getAdsModel()
                .getArticlePicPosition();
            switch (position) {
                case 1:
                    positionUpTitle.add(ad);
                    break;
                case 2:
                    head_illustration.add(ad);
                    break;
                case 3:
                    down_illustration.add(ad);
                    break;
                case 4:
                    shareDownIllustration.add(ad);
                    break;
            }
        }

        insertCertainPart(titleUpIllustration, positionUpTitle);
        insertCertainPart(head, head_illustration);
        insertCertainPart(down, down_illustration);
        insertCertainPart(shareDown, shareDownIllustration);
    }

    /**
     * positionSort counts from 1 and becomes a 0-based index, and the list size is read again each
     * pass, so earlier insertions shift later ones. Example: two editorial items, an ad with
     * positionSort 2 becomes index 1 and goes between them; positionSort 5 becomes index 4, past
     * the size of 3, and is appended. An ad equal to one already in the list, by
     * IllustrationBean.equals, is skipped.
     */
    private void insertCertainPart(List<NewsDetailBean.IllustrationBean> array, List<AdResult> sub_array) {
        if (sub_array.isEmpty()) return;
        for (int i = 0; i < sub_array.size(); i++) {
            AdResult ad = sub_array.get(i);
            int size = array.size();
            int position = ad.getAdsModel()
                .getPositionSort() - 1;
            NewsDetailBean.IllustrationBean illustrationBean = mapAdsModelTo(ad);
            if (position > size) {//位置超出列表长度时追加到末尾
                if (!array.contains(illustrationBean)) {
                    array.add(illustrationBean);
                }
            } else if (position == size) {
                if (!array.contains(illustrationBean)) {
                    array.add(illustrationBean);
                }
            } else {
                if (!array.contains(illustrationBean)) {
                    array.add(position, illustrationBean);
                }
            }
        }
    }

    /**
     * id and adsId both hold the ad model id; adsId, as a string, is what the click listener and
     * exposure code compare with mAdsList.
     */
    private NewsDetailBean.IllustrationBean mapAdsModelTo(AdResult ad) {
        NewsDetailBean.IllustrationBean illustrationBean = new NewsDetailBean.IllustrationBean();
        int ads_id = ad.getAdsModel()
            .getId();
        illustrationBean.adsId = String.valueOf(ads_id);
        illustrationBean.id = ads_id;
        illustrationBean.type = ILL_ADS_TYPE;
        illustrationBean.image_url = ad.getAdsData()
            .getImageUrl();
        return illustrationBean;
    }

    /**
     * Hidden when both related lists are empty; otherwise subjects come first, then news, each
     * with its own header. The adapter is created once, and this activity receives its item and
     * say-something clicks.
     */
    private void setRecommend(RecyclerView rcv_recommend, NewsDetailResponse response) {
        if (null == rcv_recommend) {
            return;
        }
        rcv_recommend.setItemViewCacheSize(5);
        rcv_recommend.setHasFixedSize(true);
        rcv_recommend.setNestedScrollingEnabled(false);
        if (recommendAdapter == null) {
            recommendAdapter = new NewsBeanListAdapter(this);
            recommendAdapter.setOnSaySomethingClickListener(this)
                .setOnItemClickListener(this);
        }
        boolean isEmptyRecommend = (Utils.isEmptyCollection(response.article.related_news) && Utils.isEmptyCollection(response.article.related_subjects));
        Utils.setVisibilityIfChanged(rcv_recommend,isEmptyRecommend ? View.GONE : View.VISIBLE);
        if (!isEmptyRecommend) {
            List<NewsBean> list = new ArrayList<>();
            addRecommend(list, response.article.related_subjects, true);//相关专题
            addRecommend(list, response.article.related_news, false);
            recommendAdapter.setData(list);
            rcv_recommend.setAdapter(recommendAdapter);
        }
    }

    /**
     * Used for the title-up list (isUpImg true, upImgAdapter) and the share-down list
     * (bellowImgAdapter). An empty list hides the RecyclerView, but the adapter is still given
     * that list.
     */
    private void setUpImg(RecyclerView rcv_up_illustration, View view, NewsDetailResponse response, boolean isUpImg) {
        if (null == rcv_up_illustration) {
            return;
        }
        rcv_up_illustration.setItemViewCacheSize(5);
        rcv_up_illustration.setHasFixedSize(true);
        rcv_up_illustration.setNestedScrollingEnabled(false);
        boolean upIllustrationEmpty;
        if (isUpImg) {
            if (upImgAdapter == null) {
                upImgAdapter = new NewsDetailIllustrationAdapter(R.layout.item_ad_view, mAdsClickListener);
            }
        } else {
            if (bellowImgAdapter == null) {
                bellowImgAdapter = new NewsDetailIllustrationAdapter(R.layout.item_ad_view, mAdsClickListener);
            }
        }
        NewsDetailBean article = response.article;
        List<NewsDetailBean.IllustrationBean>
            illustrationList = isUpImg ? article.title_up_illustration : article.share_down_illustration;
        upIllustrationEmpty = Utils.isEmptyCollection(illustrationList);
        Utils.setVisibilityIfChanged(rcv_up_illustration,upIllustrationEmpty ? View.GONE : View.VISIBLE);
        if (isUpImg) {
            upImgAdapter.setData(illustrationList);
        } else {
            bellowImgAdapter.setData(illustrationList);
        }
        rcv_up_illustration.setAdapter(isUpImg ? upImgAdapter : bellowImgAdapter);
    }

    /**
     * Countdown seconds come from NewsCommonUtils applied to a value read from the intent. Only a
     * positive time adds the view, pinned top-end 42dp down and 5dp in, and starts it. The guard
     * flag is set only then, so a zero time is checked again on the next load.
     */
    protected void addReadCountdown() {
        if (hasShowCountdown) return;
        int readCountdownTime = NewsCommonUtils.getDefaultReadCountdownTime(NewsCommonUtils.getReadCountdownFromUrl(JumpUtils.getString(null, getIntent())));
        if (readCountdownTime > 0) {
            NewsReadCountdownView newsReadCountdownView = new NewsReadCountdownView(this);
            newsReadCountdownView.setCountdownTime(readCountdownTime);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.topMargin = DensityUtil.dip2px(this, 42.0f);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 5.0f);
            if (null != fl_content) {
                fl_content.addView(newsReadCountdownView, layoutParams);
            }
            newsReadCountdownView.startCountdown();
            hasShowCountdown = true;
        }
    }

    /**
     * Only under latest sort is the returned comment put into the list, posted 100 ms later on the
     * list view. Under hot sort the list stays as it is, and the toast's check button switches to
     * latest instead.
     */
    private void showNewSuccessStyle(String toastMsg, Intent data) {
        if (requestType == CommentType.LATEST && null != data) {
            NewsCommentBean commentBean = data.getParcelableExtra("key_comment_bean");
            if (null != commentBean && null != xrv_newsDetail) {
                xrv_newsDetail.postDelayed(() -> {
                    insertCommentToTop(commentBean);
                }, 100);
            }
        }
        showSuccess(toastMsg);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void insertCommentToTop(NewsCommentBean commentBean) {
        // Changes the adapter's list in place, or gives the adapter a new list when it had none,
        // then raises commentNum and redraws the header count.
        List<NewsCommentBean> comment_list = adapter.getData();
        if (null != commentBean) {
            if (null == comment_list) {
                comment_list = new ArrayList<>();
                adapter.setData(comment_list);
            }
            comment_list.add(0, commentBean);
            adapter.notifyDataSetChanged();
            commentNum++;
            updateCommentCount();
        }
    }

    private void showSuccess(String msg) {
        // Adds a toast view to the window's decor view 68dp above the bottom and removes it after
        // 3 seconds, on the UI thread because TimerTask runs on the timer's own thread.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_comment_success_toast, decorView, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, getResources().getDisplayMetrics());

        RoundTextView rtvMsg = itemView.findViewById(R.id.rtv_toast_msg);
        rtvMsg.setText(msg);
        View checkView = itemView.findViewById(R.id.rtv_check);
        // The check button cancels the auto-close, removes the toast and scrolls to the first
        // comment, switching to latest first when hot was active.
        checkView.setOnClickListener(v -> {
            mTimer.cancel();
            decorView.removeView(itemView);
            if (requestType == CommentType.HOT) {
                mCommentSelector.selectLatest();
                scrollToFirstComment();
            } else {
                scrollToFirstComment();
            }
        });
        decorView.addView(itemView);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> decorView.removeView(itemView));
            }
        }, 3 * 1000);
    }

    /**
     * Latest paging starts with a null cursor, and hot paging starts at page '1'.
     */
    private void resetRequestParams() {
        if (requestType == CommentType.LATEST) {
            mCommentRequest.start = null;
        } else {
            //重置热门分页
            hotPageNum = 1;
            mCommentRequest.start = String.valueOf(1);
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // rtv_empty taps go through onClick. Comment taps start a reply after the comment is
        // stored in item so a login result can resume it. NewsBean taps set fromPage and open the
        // article.
        if (view.getId() == R.id.rtv_empty) {
            onClick(view);
        } else if (item instanceof NewsCommentBean) {//回复处理
            this.item = item;
            if (!Utils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST)) {
                return;
            }
            jumToReplyComment(item);
        } else if (item instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) item;
            setNewsBeanFromPage(newsBean);
            NewsJumpUtils.jump(newsBean, this, view);
        }
    }

    public void setNewsBeanFromPage(NewsBean newsBean) {
        if (null == newsBean) return;
        // doc_type 5 gets the related-topic label, and every other type the related-news label.
        if (newsBean.doc_type == 5) {
            newsBean.fromPage = "推荐_相关专题";
        } else {
            newsBean.fromPage = "推荐_相关新闻";
        }
    }

    private void jumToReplyComment(Object item) {
        if (null == item) return;
        // Image comments are allowed only when the loaded article says so; before load this is
        // false.
        boolean support_image_comment = article != null ? article.support_image_comment : false;
        NewsDetailPresenter.jumpComment(this, (NewsCommentBean) item, articleId,
            BOTTOM_COMMENT_REPLY_REQUEST_CODE, support_image_comment);
        Utils.onEvent(presenter.getSWBuilder("评论点击回复", "900009", "Comment", "新闻详情页", article)
            .addParam("commentType", "评论").addObjectParam(null, "se_objectType", "C01"));
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public IBaseWebView getWebView() {
        return bwv_news_detail;
    }

    @Override
    public View getWebViewParentView() {
        return xrv_newsDetail;
    }

    /**
     * True only when the WebView exists and the runtime class's canonical name ends in
     * 'NewsDetailActivity'.
     */
    public boolean delayStopLoading() {
        return bwv_news_detail != null && getClass().getCanonicalName().endsWith("NewsDetailActivity");
    }

    /**
     * 初始化新闻详情的标题等信息
     *
     * @param headerView 头部View
     */
    public void initWebViewAndTitle(View headerView, NewsDetailResponse bean) {
        // initWebView runs only the first time, while bwv_news_detail is still null; later calls
        // only refresh the texts. The title fields come from the article field, which
        // getNewsDetailSuccess has set to this response's article.
        if (bean.article == null) {
            return;
        }
        if (null == bwv_news_detail) {
            bwv_news_detail = headerView.findViewById(R.id.bwv_news_detail);
            llNewsDetailHeader = headerView.findViewById(R.id.llNewsDetailHeader);
            if (null != bwv_news_detail) {
                initWebView(bwv_news_detail, article);
            }
        }
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(article.doc_title);
        // Title text is selectable only when BaseWebPresenter.canCopy allows copying.
        tv_title.setTextIsSelectable(BaseWebPresenter.canCopy(this));
        TextView rtv_FromTitle = headerView.findViewById(R.id.rtv_FromTitle);
        if (null != rtv_FromTitle) {
            if (TextUtils.isEmpty(article.leadTitle)) {
                Utils.setVisibilityIfChanged(rtv_FromTitle,View.GONE);
            } else {
                Utils.setVisibilityIfChanged(rtv_FromTitle,View.VISIBLE);
                rtv_FromTitle.setText(article.leadTitle);
            }
        }
        TextView rtv_subTitle = headerView.findViewById(R.id.rtv_subTitle);
        if (null != rtv_subTitle) {
            if (TextUtils.isEmpty(article.subheading)) {
                Utils.setVisibilityIfChanged(rtv_subTitle,View.GONE);
            } else {
                Utils.setVisibilityIfChanged(rtv_subTitle,View.VISIBLE);
                rtv_subTitle.setText(article.subheading);
            }
        }

        TextView tv_timeAndReadCount = headerView.findViewById(R.id.tv_timeAndReadCount);
        TextView tv_newsSources = headerView.findViewById(R.id.tv_newsSources);
        TextView tv_Author = headerView.findViewById(R.id.tv_Author);
        // The presenter fills the time and read count, source and author views from the article.
        presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, bean.article);
        //频道来源
        TextView tv_channel = headerView.findViewById(R.id.tv_channel);
        if (null != tv_channel) {
            NewsDetailBean temp_article = bean.article;
            boolean isVisible = !TextUtils.isEmpty(temp_article.original_channel_name);
            NewsCommonUtils.setVisibility(tv_channel, isVisible ? View.VISIBLE : View.GONE);
            if (isVisible) {
                String channel_name = temp_article.original_channel_name;
                // Names longer than 5 characters are cut to 5 plus '...'; for example a
                // 7-character name shows its first 5 characters and the ellipsis.
                tv_channel.setText(channel_name.length() > 5 ? (channel_name.substring(0, 5) + "...") : channel_name);
            }
            // The listener is set even when the label is hidden, and it does nothing without
            // original_channel_url.
            tv_channel.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(temp_article.original_channel_url)) {
                    JumpUtils.activityJump(NewsDetailActivity.this, temp_article.original_channel_url);
                }
            });
        }
    }

    public void initHotComment(NewsDetailBean article) {
        // Marks the last hot comment with isLastOne. Only a NewsBeanListAdapter receives the
        // comments, with commenting allowed when comment_level is not 0.
        if (!NewsCommonUtils.isListEmpty(article.hot_comments)) {
            int size = article.hot_comments.size();
            article.hot_comments.get(size - 1).isLastOne = true;
        }
        if (adapter instanceof NewsBeanListAdapter) {
            ((NewsBeanListAdapter) adapter).setComment(article.hot_comments, article.comment_level == 0 ? false : true)
                .setCommentNum(article.comment_count);
        }
    }

    //观点 和 热评头
    public View getHeaderView() {
        // Inflated with the list as the parent for its layout params but not attached;
        // initRecyclerViewData adds it as a header.
        return LayoutInflater.from(activity())
            .inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
    }

    /**
     * 初始化底布局
     */
    public void initBottomLayout() {
        // The presenter sets up all bottom-bar items from the article and the new-style flag.
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection, rtv_bottom_comment, article, useNewStyle());
    }

    /**
     * Subclasses can return false; then load-more starts off and the comment button opens a page
     * instead of scrolling.
     */
    protected boolean useNewStyle() {
        return true;
    }

    /**
     * -1 means success: the placeholder hides and the loading view stops. Any other value, such as
     * 404 for a missing article, goes to showLoadingState.
     */
    public void disMissPlaceHolderAndLoading(int position) {
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder,View.GONE);
        if (position != -1) {
            Utils.showLoadingState(lv_loading, position);
        } else {
            if (null != lv_loading) {
                lv_loading.stopLoading();
            }
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // The placeholder is shown together with the loading view and hidden again by
        // disMissPlaceHolderAndLoading.
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder,View.VISIBLE);
        if (null != lv_loading) {
            lv_loading.startLoading(msg);
        }
    }

    @Override
    public void disMissProgress() {
        // The ad exposure listener is attached only once; the WebView is then sized to its content
        // now and again 500 ms later, unless the page is closing.
        if (null != xrv_newsDetail && adsScrollListener == null) {
            adsScrollListener = new AdsScrollListener();
            xrv_newsDetail.addOnScrollListener(adsScrollListener);
        }
        disMissPlaceHolderAndLoading(-1);
        updateWebViewHeight();
        //延迟再校正一次高度，页面已关闭时不再执行
        if (null != bwv_news_detail) {
            bwv_news_detail.postDelayed(() -> {
                if (isFinishing() || isDestroyed()) return;
                updateWebViewHeight();
            }, 500);
        }

    }

    public void updateWebViewHeight() {
        if (null != bwv_news_detail) {
            // Target height is the body scroll height plus 68; for example a body of 2000 gives
            // 2068. Nothing changes when the height already matches or the body reports 0 or less.
            bwv_news_detail.getBodyScrollHeight(bodyHeight -> {
                ViewGroup.LayoutParams layoutParams = bwv_news_detail.getLayoutParams();
                int currentHeight = layoutParams.height;
                int expectHeight = bodyHeight + 68;
                if (currentHeight != expectHeight && bodyHeight > 0) {
                    //重设WebView高度时，llNewsDetailHeader 改为 wrap_content
                    llNewsDetailHeader.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = expectHeight;
                    llNewsDetailHeader.requestLayout();
                }
            });
        }
    }

    /**
     * Refreshes comments only when a subclass returns a video relation id, attaching it to the
     * request first.
     */
    protected void updateVideoComment() {
        String video_rel_id = getVideo_rel_id();
        if (!TextUtils.isEmpty(video_rel_id)) {
            mCommentRequest.video_rel_id = video_rel_id;
            refreshCommentListByLogin();
        }
    }

    /**
     * 登录后刷新评论列表
     */
    private void refreshCommentListByLogin() {
        // If the current sort is the default one, paging is reset by force and the first page
        // reloaded; otherwise the selector is asked to select its default.
        if (null != mCommentSelector) {
            if ((mHotFirst && requestType == CommentType.HOT) || (!mHotFirst && requestType == CommentType.LATEST)) {
                onChangeRequestType(mHotFirst ? CommentType.HOT : CommentType.LATEST, true);
                loadComment(LoadType.LOAD);
            } else {
                mCommentSelector.selectDefault();
            }
        }
    }

    /**
     * 视频关联id，由子类提供
     */
    public String getVideo_rel_id() {
        // Returns null here, so the base page never sets video_rel_id.
        return null;
    }

    /**
     * Hook for subclasses; returns the header unchanged.
     */
    public View getVideoView(View header) {
        return header;
    }

    /**
     * Empty hook; subclasses can inflate the vs_video stub here.
     */
    public void initVideoView(ViewStub view, NewsDetailResponse response) {

    }

    /**
     * Set up once, the first time; hidden when the summary is empty.
     */
    public void initAISummaryView(View view, String content) {
        if (null == newsAiSummaryView) {
            newsAiSummaryView = view.findViewById(R.id.newsAiSummaryView);
            if (null != newsAiSummaryView) {
                Utils.setVisibilityIfChanged(newsAiSummaryView,TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                newsAiSummaryView.setContent(content);
            }
        }
    }

    /**
     * The report listener and the report grid item are given only when an article exists; a share
     * click event is sent in every case.
     */
    public void showShare() {
        if (article != null) {
            article.setItl_bottom_share(itl_bottom_share);
        }
        shareDialog = ShareUtils.showShareDialog(NewsDetailActivity.this, shareBean, article, null, null, article == null ? null : ShareUtils.createReportListener(this, article.id, 3),
            article == null ? null : XSBBottomGridDialog.createGridItem(R.mipmap.app_share_icon_report_dialog, ShareDialog.SHARE_REPORT_TITLE));
        Utils.onEvent(Utils.buildStatisticsBuilder("点击“分享”", "900001", "AppTabClick",
            "新闻详情页").addParam("clickTabName", "分享").addObjectParam(null, "se_objectType", "C01"));
    }

    public void sharePlatformType(PlatformType type) {
        // Shows an install toast and stops when the platform is not supported on this device.
        if (!UMengTools.isSupported(this, type, null)) {
            ToastUtils.showShort(this, "您尚未安装" + type.getName());
            return;
        }
        if (article != null) {
            article.setItl_bottom_share(itl_bottom_share);
        }
        UMengToolsInit.sharePlatformType(this, type, shareBean, ShareUtils.wrapShareListener(new ShareUtils.OnShareListener() {
            @Override
            public void onStart(PlatformType platformType) {
            }
        }, this, null, article));
    }

    /**
     * Clears isBottomAnim when the animation's start and end values are equal.
     */
    @Override
    public void onAnimationIng(int currentValue, int start_value, int end_value) {
        if (end_value == start_value) {
            isBottomAnim = false;
        }
    }

    @Override
    @Optional
    @OnClick({R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection,
        R2.id.itl_bottom_share, R2.id.tvLike})
    public void onClick(View view) {
        // Dispatch by view id. Bound views come through ButterKnife, and header share buttons, the
        // like area and adapter items come through setOnClickListener or onItemClick.
        if (!isShow) {
            disMissTitle();
            return;
        }
        int i = view.getId();
        // Comment group: itl_comment and rtv_more need no login, while rtv_say and rtv_empty check
        // login with TO_LOGIN_REPLY_REQUEST, whose result reopens the composer.
        if (i == R.id.itl_comment || i == R.id.rtv_more || i == R.id.rtv_say || i == R.id.rtv_empty) {
            if (i != R.id.itl_comment && i != R.id.rtv_more) {
                //写评论前先登录
                if (!Utils.checkLogin(this, TO_LOGIN_REPLY_REQUEST)) {
                    return;
                }
            }
            // In the new style, itl_comment scrolls to the comments inside this page; the other
            // ids, and every id in the old style, open the presenter's target.
            if (useNewStyle()) {
                if (i == R.id.itl_comment) {
                    scrollToFirstComment();
                } else {
                    NewsDetailPresenter.jump(getVideo_rel_id(), NewsDetailActivity.this, article, i, -1);
                }
            } else {
                NewsDetailPresenter.jump(getVideo_rel_id(), NewsDetailActivity.this, article, i, -1);
            }
            if (i == R.id.itl_comment) {
                presenter.onEvent("点击“评论”，进入评论列表", "900003",
                    "AppTabClick",
                    "新闻详情页", article, null, null, null, null, "评论按钮");
            }
            if (i == R.id.rtv_more) {
                presenter.onEvent("评论→点击“查看更多神评论”", "900007",
                    "AppTabClick",
                    "新闻详情页", article, null, null, null, null, "查看更多神评论");
            }
            if (i == R.id.rtv_say) {
                presenter.onEvent("评论→点击“来，说两句“", "900008",
                    "AppTabClick", "新闻详情页", article, null, null, null, null, "来，说两句");
            }
        } else if (i == R.id.civ_extra) {//插图关联跳转
            // Illustration clicks open relation_data with isDestroyVideoWhenDestroy set to false.
            Object tag = view.getTag(R.id.tag_item_position);
            if (tag instanceof NewsDetailBean.IllustrationBean) {
                Bundle data = new Bundle();
                data.putBoolean("isDestroyVideoWhenDestroy", false);
                JumpUtils.activityJump(NewsDetailActivity.this, ((NewsDetailBean.IllustrationBean) tag).relation_data, data);
            }
        } else if (i == R.id.itl_collection) {
            //收藏
            collectionOrZan(true);
        } else if (i == R.id.itl_bottom_zan || i == R.id.tvLike) {
            //点赞
            collectionOrZan(false);
        } else if (i == R.id.itl_bottom_share) {
            //分享
            onRightClick(view, 4);
        } else if (view.getId() == R.id.itl_zan) {//评论点赞
            // The tapped comment comes from the view tag. It is stored before the login check so
            // request 100901 can resend the like; the like event is sent only when the comment was
            // not liked yet.
            zanViewOnClickTem = view;
            zanBean = (NewsCommentBean) (view.getTag(R.id.xsb_view_tag_item));
            if (!Utils.checkLogin(this, 100901)) {
                return;
            }
            if (!zanBean.liked) {
                presenter.onCommentZanEvent(this, article, "新闻详情页", "评论点赞");
            }
            NewsDetailPresenter.commentZan(this, zanBean, zanViewOnClickTem, NewsApplication.getApi().likeComment(new GetNewsCommentZanRequest(
                zanBean.id)));
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            // Writing a comment needs login; the tag marks this jump's origin as 1, and the
            // composer opens with ADD_COMMENT_REQUEST.
            if (!Utils.checkLogin(this, TO_LOGIN_REPLY_REQUEST)) {
                return;
            }
            //记录此次跳转的来源
            XSBCoreApplication.getInstance().setTag(R.id.fourPowerAnalysis_toRegisterId, 1);
            NewsDetailPresenter.jump(getVideo_rel_id(), NewsDetailActivity.this, article, i, ADD_COMMENT_REQUEST);
        } else if (view.getId() == R.id.img_share_weChat) {
            //微信
            sharePlatformType(PlatformType.WEIXIN);
        } else if (view.getId() == R.id.img_share_weChatFriend) {
            //微信朋友圈
            sharePlatformType(PlatformType.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.img_share_qq) {
            //QQ
            sharePlatformType(PlatformType.QQ);
        } else if (view.getId() == R.id.img_share_dingDing) {
            //钉钉
            sharePlatformType(PlatformType.DINGDING);
        } else if (view.getId() == R.id.img_share_more) {
            //更多
            showShare();
        } else if (view.getId() == R.id.imb_right_one) {
        }
    }

    /**
     * true means collection, false means like. Collection always needs login (request 1001) and
     * marks the origin as 2. Like needs login only when the news_zan_isNeedLogin resource is true.
     * The like request carries the current liked state, but local counts rise only on the first
     * like, so repeated taps do not raise the number.
     */
    public void collectionOrZan(boolean flag) {
        if (flag) {//收藏请求
            if (!Utils.checkLogin(this, 1001)) {
                return;
            }
            //记录此次跳转的来源
            XSBCoreApplication.getInstance().setTag(R.id.fourPowerAnalysis_toRegisterId, 2);
            NewsDetailPresenter.newsCollection(this, mRequest.id, isKeep);
        } else {//底部点赞
            if (XSBCoreApplication.getInstance()
                .getResources()
                .getBoolean(R.bool.news_zan_isNeedLogin)) {
                if (!Utils.checkLogin(this, 10090))
                    return;
            }
            if (null == article) return;
            NewsDetailPresenter.newsZan(article, this, mRequest.id, liked);
            if (!liked) {
                article.liked = true;
                // The pre-increment raises like_count, and assigning it back leaves it higher by
                // exactly one.
                article.like_count = ++article.like_count;
                likeCount++;
                liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, likeCount, CustomLikeUtilsKt.likeHint(article));
                updateLikeContainer(liked, this.likeCount);
                Analytics.create(getApplicationContext(), "A0021", "新闻详情页", false)
                    .name("点击点赞")
                    .objectID(article.mlf_id)
                    .selfObjectID(article.id)
                    .classID(article.channel_id)
                    .classShortName(article.channel_name)
                    .objectShortName(article.doc_title)
                    .ilurl(article.url)
                    .objectType("C01")
                    .build()
                    .send();
            }
        }
    }

    /**
     * A count of 0 shows empty text with no left padding; a positive count shows the formatted
     * count with 5dp padding. The new state is also written into the cached response, so a cached
     * reopen shows it.
     */
    private void updateLikeContainer(boolean liked, long like_count) {
        if (null != mLikeContainer) {
            ImgTextLayout imgTextLayout = mLikeContainer.findViewById(R.id.tvLike);
            if (null != imgTextLayout) {
                View tv_text = imgTextLayout.findViewById(R.id.rtv_text);
                if (like_count == 0) {
                    tv_text.setPadding(0, 0, 0, 0);
                } else {
                    tv_text.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
                }
                imgTextLayout.setChoose(liked);
                imgTextLayout.setText(like_count <= 0 ? "" : Utils.formatCount(like_count, true));
            }
        }
        if (article != null && ArticleCache.INSTANCE.containCache(article.id)) {
            NewsDetailResponse cacheData = ArticleCache.INSTANCE.getDataFromCache(article.id);
            if (null != cacheData && null != cacheData.article) {
                cacheData.article.liked = liked;
                cacheData.article.like_count = like_count;
                ArticleCache.INSTANCE.putMap(article.id, cacheData);
            }
        }
    }

    // 新闻收藏回调
    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void newsCollectionSuccess(BaseResponse bean) {
        // isKeep still holds the old state here, so each !isKeep is the new state until the flip
        // at the end.
        ToastUtils.showShort(this, !isKeep ? "收藏成功" : "取消收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            SWUtil.send(SWUtil.create(!isKeep ? "news_collect" : "news_collect_cancel")
                .put("news_id", article.id));
            collectionAnalytics(!isKeep);
            article.followed = !isKeep;
            // The cached copy is updated too, so reopening from the cache shows the new state.
            if (ArticleCache.INSTANCE.containCache(article.id)) {
                NewsDetailResponse data = ArticleCache.INSTANCE.getDataFromCache(article.id);
                if (null != data && null != data.article) {
                    data.article.followed = !isKeep;
                    ArticleCache.INSTANCE.putMap(article.id, data);
                }
            }
        }
        isKeep = !isKeep;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @CallSuper
    public void newsCollectionFail(String msg, int code) {
        // Shows the server message; the state is left unchanged.
        ToastUtils.show(this, msg);
    }

    /**
     * Sends A0024 for collect or A0124 for cancel; nothing is sent before the article loads.
     */
    public void collectionAnalytics(boolean isCollection) {
        if (article == null) return;
        Analytics.create(getApplicationContext(), isCollection ? "A0024" : "A0124", getSWPagerMsg(), false)
            .name(isCollection ? "点击收藏" : "取消收藏")
            .objectID(article.mlf_id)
            .selfObjectID(article.id)
            .classID(article.channel_id)
            .classShortName(article.channel_name)
            .objectShortName(article.doc_title)
            .ilurl(article.url)
            .objectType("C01")
            .build()
            .send();

    }

    //NetGo模式成功接口
    @MvpNetResult(netRequestCode = 6)
    @SuppressLint("NotifyDataSetChanged")
    public void commentDelSuccess(BaseResponse baseResponse, NewsCommentBean commentBean) {
        // Removes the comment by equality with the deleted bean; when it is not found, the count
        // stays the same but the toast and events are still sent.
        int index = adapter.getData().indexOf(commentBean);
        if (index != -1) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
            commentNum--;
            updateCommentCount();
        }
        ToastUtils.showShort(this, "删除成功");
        SWUtil.send(SWUtil.create("news_comment_delete")
            .put("comment", commentBean.content)
            .put("news_id", commentBean.channel_article_id)
            .put("page_type", "评论页"));
        if (article == null) return;
        Analytics.AnalyticsBuilder builder = Analytics.create(activity(), "A0123", "评论页", false)
            .name("删除评论")
            .objectID(article.mlf_id)
            .selfObjectID(article.id)
            .classID(article.channel_id)
            .classShortName(article.channel_name);
        //标题为空时使用列表标题
        String doc_title = article.doc_title;
        builder.objectShortName(doc_title == null ? article.list_title : doc_title)
            .ilurl(article.url)
            .objectType("C01")
            .build()
            .send();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String message, int errorCode, NewsCommentBean commentBean) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onLongClick(View view, final NewsCommentBean commentBean, int position) {
        // isTxt is true when content is empty. The dialog receives whether the user owns the
        // comment and whether it has content and is type 1.
        boolean isTxt = TextUtils.isEmpty(commentBean.content);
        NewsCommentOperateDialog.showDialog(getSupportFragmentManager(), commentBean.own, !isTxt && commentBean.type == 1, new NewsCommentOperateDialog.OperateListener() {
            @Override
            public void clickCopy() {
                CommonExtKt.copyToClipBoard(NewsDetailActivity.this, commentBean.content);
                ToastUtils.show(activity(), getResources().getString(R.string.news_comment_copy_success));
            }

            @Override
            public void clickDelete() {
                NewsCommentPresenter.onLongClick(activity(), baseView(), commentBean);
            }

            @Override
            public void clickReply() {
                if (!Utils.checkLogin(activity(), TO_LOGIN_COMMENT_REQUEST)) {
                    return;
                }
                jumToReplyComment(commentBean);
            }

            @Override
            public void clickReport() {
                // Reporting goes through the share report listener with target 4 and the comment
                // id.
                ShareUtils.createReportListener(activity(), commentBean.id, 4).onClick(0);
            }
        });
    }

    @Override
    public boolean reLoad(View rl_news_network_err) {
        // Retries with the request built in loadNewsDetail and shows the loading state again.
        loadData(mRequest, true);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(activity(), requestCode, resultCode, data);
        if (null != bwv_news_detail) {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
            // The JS bridge and jsProxy get every result except 1001, 10090 and the two login
            // codes, which this activity handles itself.
            if (requestCode != 1001 && requestCode != TO_LOGIN_REPLY_REQUEST &&
                requestCode != TO_LOGIN_COMMENT_REQUEST && requestCode != 10090) {
                NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode,
                    bwv_news_detail, data);
                if (null != jsProxy) {
                    jsProxy.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // Login-gated actions resume only when the user is now logged in; a cancelled login leaves
        // them undone.
        if (XSBCoreApplication.getInstance().isLogin()) {//登录成功在调用
            if (requestCode == 1001) {
                // After login the collection request is sent with false, whatever isKeep holds.
                NewsDetailPresenter.newsCollection(this, mRequest.id, false);
                //登陆后重新请求
                refreshCommentListByLogin();
            } else if (requestCode == 10090) {//底部登陆返回
                // Same optimistic like as collectionOrZan: the count rises locally only when the
                // article has loaded and was not already liked.
                NewsDetailPresenter.newsZan(article, this, mRequest.id, liked);
                if (!liked && null != article) {
                    article.liked = true;
                    article.like_count = ++article.like_count;
                    likeCount++;
                    liked = true;
                    NewsDetailPresenter.setZanNum(itl_bottom_zan, true, likeCount, CustomLikeUtilsKt.likeHint(article));
                    updateLikeContainer(liked, this.likeCount);
                    Analytics.create(getApplicationContext(), "A0021", "新闻详情页", false)
                        .name("点击点赞")
                        .objectID(article.mlf_id)
                        .selfObjectID(article.id)
                        .classID(article.channel_id)
                        .classShortName(article.channel_name)
                        .objectShortName(article.doc_title)
                        .ilurl(article.url)
                        .objectType("C01")
                        .build()
                        .send();
                }
                //登陆后重新请求
                refreshCommentListByLogin();
            } else if (requestCode == TO_LOGIN_REPLY_REQUEST) {//随便说两句
                // Opens the composer as if rtv_say had been tapped, so RESULT_OK comes back under
                // ADD_COMMENT_REQUEST.
                NewsDetailPresenter.jump(getVideo_rel_id(), NewsDetailActivity.this, article, R.id.rtv_say, ADD_COMMENT_REQUEST);
                //登陆后重新请求
                refreshCommentListByLogin();
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST) {
                // Resumes the reply for the comment stored in item before the login.
                jumToReplyComment(item);
                //登陆后重新请求
                refreshCommentListByLogin();
            } else if (requestCode == 100901) {
                // Resends the comment like stored before login, with the analytics event only for
                // a comment not yet liked.
                if (!zanBean.liked) {
                    presenter.onCommentZanEvent(this, article, "新闻详情页", "评论点赞");
                }
                NewsDetailPresenter.commentZan(this, zanBean, zanViewOnClickTem, NewsApplication.getApi().likeComment(
                    new GetNewsCommentZanRequest(zanBean.id)));
                //登陆后重新请求
                refreshCommentListByLogin();
            } else if (requestCode == ShareUtils.REPORT_LOGIN_REQUEST_CODE && shareDialog != null && shareDialog.isShowing()
                && shareDialog.getTopOnItemClickListener() != null) {
                // When report login returns while the share dialog is open, the report item is
                // clicked again programmatically.
                XSBBottomGridDialog.GridItem reportItem = ShareUtils.getReportItem();
                if (null != reportItem) {
                    shareDialog.getTopOnItemClickListener().onItemClick(null, reportItem, 1, shareDialog);
                }
            }
        }
        // Comment and reply successes arrive here whatever the login state.
        if (resultCode == RESULT_OK) {
            if (requestCode == BOTTOM_COMMENT_REPLY_REQUEST_CODE) {//回复
                showNewSuccessStyle("回复成功", data);
                if (article != null) {
                    Analytics.create(getApplicationContext(), "A0023", "新闻详情页", false)
                        .name("发表评论成功")
                        .objectID(article.mlf_id)
                        .selfObjectID(article.id)
                        .classID(article.channel_id)
                        .classShortName(article.channel_name)
                        .objectShortName(article.doc_title)
                        .ilurl(article.url)
                        .objectType("C01")
                        .build()
                        .send();
                }
            } else if (requestCode == ADD_COMMENT_REQUEST) {
                showNewSuccessStyle("评论成功", data);
            }
        }
    }

    @Override
    public void onActivityResultBase(int requestCode, int resultCode, @Nullable Intent data) {
        // Sends base-class result callbacks into the same handling.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the open share dialog, the WebView, the JS bridge, and jsProxy.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (null != bwv_news_detail) {
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults,
            getWebView());
        if (jsProxy != null) {
            // jsProxy needs lists, so the int array is boxed into a List<Integer>.
            List<Integer> grantResultsList = new ArrayList<>();
            for (int grantResult : grantResults) {
                grantResultsList.add(grantResult);
            }
            jsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), grantResultsList);
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause.
        if (bwv_news_detail != null) {
            bwv_news_detail.onPause();
        }
        super.onPause();
        if (analytics != null) {
            // resumeTime is turned from a start time into a duration; for example a start of 1000
            // and a pause at 6000 gives 5000. The event is sent only above 10 ms and then cleared,
            // so only a later onPageStart makes a new one.
            resumeTime = System.currentTimeMillis() - resumeTime;
            if (resumeTime > 10L) {
                analyticsBuilder.pagePercent(readPercent());
                analytics.sendWithDuration();
                analytics = null;
            }
        }
    }


    @Override
    public void subscribe_event(String input, String type, String id, String animate) {
        // Each call makes a new BaseWebPresenter to run the subscribe call against the WebView.
        new BaseWebPresenter(this).subscribe_event(getWebView(), input, type, id, animate);
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        events = event;
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int code) {
        // The location goes to the web page through the bridge and to jsProxy when it exists.
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), location);
        if(null != jsProxy) {
            jsProxy.onGetLocation(location, code);
        }
    }

    @Override
    public void onFlash() {

    }

    @Override
    public void loadMore() {
        // Builds the next cursor from the current list. Latest sort uses the last comment's id
        // (type 1) or sort_number. Hot sort moves to the next page; for example after page 1 it
        // sends 2. With an empty list the cursor stays as it is and the request is still made.
        int realDataSize = Utils.sizeOf(adapter.getData());
        if (realDataSize > 0) {
            if (type == 1) {
                if (requestType == CommentType.LATEST) {
                    NewsCommentBean commentBean = ((NewsCommentAdapter) adapter).getData()
                        .get(realDataSize - 1);
                    mCommentRequest.start = commentBean.id;
                } else {
                    //如果是热门，分页是根据页数区分，从2开始
                    hotPageNum = hotPageNum + 1;
                    mCommentRequest.start = String.valueOf(hotPageNum);
                }
            } else {
                if (requestType == CommentType.LATEST) {
                    NewsCommentBean commentBean = ((NewsCommentAdapter) adapter).getData()
                        .get(realDataSize - 1);
                    mCommentRequest.start = commentBean.sort_number;
                } else {
                    //如果是热门，分页是根据页数区分，从2开始
                    hotPageNum = hotPageNum + 1;
                    mCommentRequest.start = String.valueOf(hotPageNum);
                }
            }
        }
        loadComment(LoadType.MORE);
        // Pull-up analytics are sent only for the article comment type, using a blank
        // NewsDetailBean.
        if (type != 1) {
            //上拉加载评论
            Utils.onEvent(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页",
                new NewsDetailBean()).addObjectParam(null, "se_objectType", "C01"));
        }
    }

    /**
     * 获取评论列表成功（最新/热门共同调用）
     */
    public void getCommentListSuccess(NewsCommentResponse response) {
        if (null != xrv_newsDetail) {
            // The XRecyclerView receives the page and the load type, and it appends or replaces
            // the items.
            xrv_newsDetail.notifyComplete(loadType, response.comment_list, Utils.isLargeCollection(response.comment_list));
        }
        //更新评论总数统计
        commentNum = response.comment_count;
        updateCommentCount();
        if (isScrollToComment == 1) {
            // The flag asks for one scroll, after the first comment load only.
            isScrollToComment = 0;
            new Handler().postDelayed(() -> scrollToFirstComment(), 1000);
        }
    }

    /**
     * 获取评论列表失败
     */
    public void getCommentListFail(String message, int errorCode) {
        if (null != xrv_newsDetail) {
            // Shows the load-more error text; the empty layout shows only when no comments are
            // loaded.
            xrv_newsDetail.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
        if (null != mEmptyLayout) {
            Utils.setVisibilityIfChanged(mEmptyLayout,Utils.isEmptyCollection(adapter.getData()) ? View.VISIBLE : View.GONE);
        }
        //加载更多失败，需要回到上一页
        if (loadType == LoadType.MORE) {
            // Undoes the page step of the failed load-more, never going below 0; under latest sort
            // the counter changes too.
            if (hotPageNum > 0) {
                hotPageNum = hotPageNum - 1;
            }
        }
        if (isScrollToComment == 1) {
            // The flag asks for one scroll, after the first comment load only.
            isScrollToComment = 0;
            new Handler().postDelayed(() -> scrollToFirstComment(), 1000);
        }
    }

    private void updateCommentCount() {
        // Zero or negative counts use the header_0 text and show the empty layout; a positive
        // count such as 12 is formatted into the header string.
        String comment_count_str = getString(R.string.news_news_detail_comment_header_0);
        if (commentNum > 0) {
            comment_count_str = String.format(getString(R.string.news_news_detail_comment_header), String.valueOf(commentNum));
        }
        if (null != rtv_comment_count) {
            rtv_comment_count.setText(comment_count_str);
        }
        if (null != mEmptyLayout) {
            Utils.setVisibilityIfChanged(mEmptyLayout,commentNum > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 滚动到第一个评论
     */
    private void scrollToFirstComment() {
        // Does nothing when the list is gone or the page is closing; delayed calls can arrive
        // late.
        if (null == xrv_newsDetail || isFinishing() || isDestroyed()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) xrv_newsDetail.getLayoutManager();
        if (layoutManager == null) return;
        int headerViewCount = xrv_newsDetail.getheaderViews()
            .size();
        // With comments the target position is headerViewCount + 1; for example one header gives
        // position 2.
        int lastHeaderIndex = adapter.getItemCount() == 0 ? 0 : (headerViewCount + 1);
        // With no comments the list scrolls by its whole vertical range to reach the bottom.
        // Reflection reads RecyclerView's private mRecycler and mState, which scrollVerticallyBy
        // needs, and errors are only logged.
        if (lastHeaderIndex == 0) {
            try {
                Field mRecycler = RecyclerView.class.getDeclaredField("mRecycler");
                mRecycler.setAccessible(true);
                RecyclerView.Recycler realRecycler = (RecyclerView.Recycler) mRecycler.get(xrv_newsDetail);
                Field mState = RecyclerView.class.getDeclaredField("mState");
                mState.setAccessible(true);
                RecyclerView.State realState = (RecyclerView.State) mState.get(xrv_newsDetail);
                layoutManager.scrollVerticallyBy(xrv_newsDetail.computeVerticalScrollRange(), realRecycler, realState);
            } catch (NoSuchFieldException e) {
                LogUtils.error("reflect error, no such field, msg = " + e.getLocalizedMessage());
                return;
            } catch (IllegalAccessException e) {
                LogUtils.error("reflect error, no permission to access recyclerView field");
            }
            return;
        }
        // The offset is the comment title container's height, or 100 px when it is missing.
        layoutManager.scrollToPositionWithOffset(lastHeaderIndex, mCommentTitleContainer != null ? mCommentTitleContainer
            .getHeight() : 100);
    }

    //初始化正文WebView
    @SuppressLint("NotifyDataSetChanged")
    public void initWebView(final BaseWebView bwv_news_detail, NewsDetailBean article) {
        // The font size comes from preferences, with the default_textSize resource as fallback,
        // and becomes a text zoom. jsProxy is created before the presenter loads content, because
        // the presenter receives it.
        bwv_news_detail.setUrlJsAndCss(jsjs, csscss);
        int temp = SPUtil.get()
            .getInt("font_size", XSBCoreApplication.getInstance().getResources().getInteger(R.integer.default_textSize));
        bwv_news_detail.setTextZoom(NewsWebOnTouchListener.getTextZoom(temp));
        jsProxy = JsProxy.getInstance(this);
        javaScriptObjectInterface = presenter.initWebView(
            bwv_news_detail, article.content, article.content_js_list, article.content_css_list, jsProxy);
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView webView, String title) {

    }

    /**
     * 获取页面停留时间的事件Code
     */
    public String getSWEventCode() {
        // Overridable event code for the page-stay analytics built in onPageStart.
        return "APS0010";
    }

    /**
     * 获取页面的信息
     */
    public String getSWPagerMsg() {
        // Page name used in page-stay and collection analytics; subclasses can rename it.
        return "新闻详情页";
    }

    /**
     * 获取页面停留时间的pagetitle
     */
    public String getSWPagerTitle() {
        // Name used for the page-stay event.
        return "页面停留时长";
    }

    /**
     * Empty hook that isShow-guarded handlers call; subclasses add the behaviour.
     */
    public void disMissTitle() {

    }

    @Override
    public void registerNetReceiver() {
        // The receiver comes from BaseWebPresenter and uses the video manager's network filter.
        receiver = new BaseWebPresenter(this).getNetChangeReceiver();
        registerReceiver(receiver, VideoPlayerViewManager.getNetChangeFilter());
    }

    @Override
    public void finish() {
        // Read time is reported only after the article loaded and when isUploadReadTime allows it;
        // finish runs this before the base finish.
        if (null != article && isUploadReadTime()) {
            NewsApplication.reportReadTime(article.id, startReadTime, true);
        }
        super.finish();
    }

    public boolean isUploadReadTime() {
        return true;
    }

    private Activity activity() {
        return this;
    }

    private IBaseView baseView() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the scheduled read-time upload is cancelled, the JS bridges torn down,
        // the audio callback removed, and the shared video paused unless a subclass intercepts.
        NewsApplication.cancelDelayed(uploadLoadTimePair);
        if (javaScriptObjectInterface != null) {
            javaScriptObjectInterface.onDestroy();
        }
        if (jsProxy != null) {
            jsProxy.onDestroy();
            jsProxy = null;
        }
        AudioPlayer.get().removePlayerCallbacks(playerCallbacks);
        if(!interceptVideoPause()) {
            VideoPlayerViewManager.getInstance().pause();
        }
        if (null != mTimer) {
            mTimer.cancel();
        }
        // NewsApplication.reset is skipped when this instance is a NewsPicBrowseActivity.
        if (!(this instanceof NewsPicBrowseActivity)) {
            NewsApplication.reset();
        }
        mAdsList.clear();
        if (null != timer) {
            timer.cancel();
        }
        if (null != bwv_news_detail) {
            bwv_news_detail.destroy();
        }
        // Unregister errors are swallowed.
        try {
            if (null != receiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
        if (null != article) {
            String temp = "0";
            try {
                // readPercent is treated as a fraction: '0.5' becomes '50.0'. A parse failure
                // sends '0'.
                temp = String.valueOf(Float.parseFloat(readPercent()) * 100);
            } catch (Exception e) {
                temp = "0";
            }
            SWUtil.send(SWUtil.create("news_page_view")
                .put("news_id", article.id)
                .put("channel", String.valueOf(1))
                .put("percent", temp)
                .put("view_start", view_start)
                .put("view_end", String.valueOf(System.currentTimeMillis() / 1000L)));
        }
        super.onDestroy();
    }

    /**
     * Subclasses return true to stop onDestroy from pausing the shared video player.
     */
    protected boolean interceptVideoPause() {
        return false;
    }

    /**
     * Built in onPageStart, then sent and cleared in onPause.
     */
    Analytics analytics;

    Analytics.AnalyticsBuilder analyticsBuilder;
    /**
     * Holds a start timestamp after onPageStart and the elapsed duration after onPause.
     */
    long resumeTime;

    public void onPageStart() {
        // Before the detail loads this returns without starting a timer, so the first onResume
        // records nothing.
        if (article == null) {
            return;
        }

        analyticsBuilder = Analytics.create(getApplicationContext(), getSWEventCode(), getSWPagerMsg(), true)
            .name(getSWPagerTitle())
            .objectID(article.mlf_id)
            .selfObjectID(article.id)
            .classID(article.channel_id)
            .classShortName(article.channel_name)
            .objectShortName(article.doc_title)
            .ilurl(article.url)
            .objectType("C01");
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("path", fromPage);
        //设置扩展字段
        analyticsBuilder.extra(extraMap);
        analytics = analyticsBuilder.build();

        resumeTime = System.currentTimeMillis();//开始计时

    }
    /**
     * 曝光统计开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Exposure uses 0 on resume and 1 on stop; before the article loads the presenter receives
        // null.
        NewsDetailPresenter.onSHWAnalyticsEvent(article, 0, null);
        onPageStart();
        if (null != bwv_news_detail) {
            bwv_news_detail.onResume();
        }
    }

    /**
     * 曝光统计结束
     */
    @Override
    protected void onStop() {
        super.onStop();
        NewsDetailPresenter.onSHWAnalyticsEvent(article, 1, null);
    }

    public boolean needUploadReadTime() {
        return true;
    }

    public String readPercent() {
        // The presenter works out the read percentage from the WebView and scrollHeight.
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight, false);
    }

    /**
     * 标题栏语音按钮的显示与播放状态
     */
    public void showTitleVoice() {
        // The audio button hides when there is no audio_url. The icon is selected only while the
        // player is playing this article, and the callback is stored in playerCallbacks so
        // onDestroy can remove it.
        Utils.setVisibilityIfChanged(titleView.getImb_right_one(),TextUtils.isEmpty(article.audio_url) ? View.GONE : View.VISIBLE);
        if (titleView.getImb_right_one() != null) {
            boolean isCurrent = NewsNoPicViewHolder.isPlayCurrent(article.id);
            titleView.getImb_right_one()
                .setImageResource(isCurrent ? R.drawable.nav_bar_play_btn_select : R.drawable.nav_bar_play_btn_normal);
            AudioPlayer.get().addPlayerCallbacks(playerCallbacks = new AbsPlayerCallbacks() {
                @Override
                public void onPlayState(boolean playing) {
                    if (!playing || !NewsNoPicViewHolder.isPlayCurrent(article.id)) {
                        titleView.getImb_right_one()
                            .setImageResource(R.drawable.nav_bar_play_btn_normal);
                    } else {
                        titleView.getImb_right_one()
                            .setImageResource(R.drawable.nav_bar_play_btn_select);
                    }
                }

                @Override
                public void onPlayerRelease() {
                    titleView.getImb_right_one()
                        .setImageResource(R.drawable.nav_bar_play_btn_normal);
                }
            });
        }
    }

    IPlayer.PlayerCallbacks playerCallbacks;

    AdsScrollListener adsScrollListener;

    /**
     * Tracks exposure of header ads. It works only while the first visible position is 0 or 1, and
     * it waits for a first scroll event with dy 0 before reporting. Each ad view whose visible
     * rect meets the list's visible rect is reported once. A view that leaves is removed from
     * mExposedAds, so it is reported again when it comes back.
     */
    private class AdsScrollListener extends RecyclerView.OnScrollListener {

        private boolean scrollSettled = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!hasAds()) return;
            if (mAdsList.isEmpty()) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Past the first two positions the header, and with it every ad, has scrolled away, so
            // nothing is checked.
            if (firstVisibleItemPosition >= 2) return;
            List<View> views = xrv_newsDetail.getheaderViews();
            if (views == null || views.isEmpty()) return;
            View detailHeader = views.get(0);
            //page header
            List<View> adsViews = findAllAdsView(detailHeader);
            if (adsViews.isEmpty()) return;
            if (!scrollSettled) {
                // Until a settle event with dy 0 arrives, moving events are ignored; after that
                // every event is checked.
                if (dy != 0) return;
                scrollSettled = true;
            }
            Rect recyclerRect = new Rect();
            boolean intersectRecycler = xrv_newsDetail.getGlobalVisibleRect(recyclerRect);
            if (!intersectRecycler) return;
            for (int i = 0; i < adsViews.size(); i++) {
                View adsView = adsViews.get(i);
                Rect rect = new Rect();
                boolean intersect = adsView.getGlobalVisibleRect(rect);
                Object positionData = adsView.getTag();
                if (positionData instanceof NewsDetailBean.IllustrationBean) {
                    NewsDetailBean.IllustrationBean adsBean = (NewsDetailBean.IllustrationBean) positionData;
                    String ads_id = adsBean.adsId;
                    // getGlobalVisibleRect fills rect only when part of the view shows, and
                    // intersect narrows it to the part inside the list.
                    if (intersect && rect.intersect(recyclerRect)) {
                        if (mExposedAds.contains(ads_id)) continue;
                        exposeAds(ads_id);
                        mExposedAds.add(ads_id);
                    } else {
                        mExposedAds.remove(ads_id);
                    }
                }
            }
        }
    }

    /**
     * Ad ids currently counted as visible; one id gets one IMP event for each time it enters view.
     */
    private Set<String> mExposedAds = new HashSet<>();

    /**
     * Scans the header's direct NestedRecyclerView children that hold a non-empty illustration
     * adapter and gathers their laid-out children tagged with an ad bean. A header that is not a
     * LinearLayout gives an empty list.
     */
    private List<View> findAllAdsView(View detailHeader) {
        List<View> adsViews = new ArrayList<>();
        if (!(detailHeader instanceof LinearLayout)) return adsViews;
        LinearLayout headerViewGroup = (LinearLayout) detailHeader;
        List<NestedRecyclerView> adsRecyclerViews = new ArrayList<>();
        for (int i = 0, n = headerViewGroup.getChildCount(); i < n; i++) {
            View childAtView = headerViewGroup.getChildAt(i);
            if (!(childAtView instanceof NestedRecyclerView)) continue;
            NestedRecyclerView recyclerView = (NestedRecyclerView) childAtView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter instanceof NewsDetailIllustrationAdapter)) continue;
            if (adapter.getItemCount() <= 0) continue;
            adsRecyclerViews.add(recyclerView);
        }
        if (adsRecyclerViews.isEmpty()) return adsViews;
        for (NestedRecyclerView recyclerView : adsRecyclerViews) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            for (int j = 0, p = layoutManager.getChildCount(); j < p; j++) {
                View view = layoutManager.getChildAt(j);
                Object positionData = view.getTag();
                if (!(positionData instanceof NewsDetailBean.IllustrationBean)) continue;
                NewsDetailBean.IllustrationBean adsBean = (NewsDetailBean.IllustrationBean) positionData;
                if (adsBean.type != ILL_ADS_TYPE) continue;
                adsViews.add(view);
            }
        }
        return adsViews;
    }

    /**
     * Sends an IMP event for the first ad whose id matches; when that ad has no tracking list
     * nothing is sent.
     */
    private void exposeAds(String ads_id) {
        for (int i = 0; i < mAdsList.size(); i++) {
            AdResult ad = mAdsList.get(i);
            String id = String.valueOf(ad.getAdsModel()
                .getId());
            if (!TextUtils.equals(id, ads_id)) continue;
            String msg = "expose ads = " + ad.getAdsModel()
                .getId();
            List<Tracking> tracking = ad.getAdsData()
                .getTracking();
            if (null == tracking) return;
            AdsHelper.getInstance()
                .upAdsEvent(AdsEvent.IMP.name(), tracking);
            break;
        }
    }

}
