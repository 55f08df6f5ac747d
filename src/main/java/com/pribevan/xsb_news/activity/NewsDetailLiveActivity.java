package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daily.news.analytics.Analytics;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.ChristmasView;
import com.pribevan.widget.MarqueeTextView;
import com.pribevan.widget.NewsDetailPlaceholderView;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailLiveAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailLiveContentPagerAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailLivePagerAdapter;
import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.presenter.NewsDetailLivePresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.CustomLikeUtilsKt;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图文直播
 */
public class NewsDetailLiveActivity extends BaseActivity<NewsDetailLivePresenter> implements View.OnClickListener,NewsCommentViewHolder.OnPlayListener,NewsCommentInputFragment.OnStartRecordingListener {
    //分享实体类
    UMengToolsInit.ShareBean shareBean;
    /**
     * Article detail from request code 4. It stays null until that reply arrives, so the like
     * hint, sharing, collecting and every analytics event check it before use.
     */
    NewsDetailResponse newsDetailResponse;
    @BindView(R.id.fl_video)
    public View fl_video;//视频播放器的容器
    @BindView(R.id.ll_video)
    public View ll_video;//视频播放区域
    @BindView(R.id.ll_videoExtra)
    public View ll_videoExtra; //视频之上的蒙版图层==》点击，继续
    @BindView(R.id.vpl_Live)
    public VideoPlayerView vpl_Live;//视频播放器

    /**
     * 头图广告资源位
     */
    @BindView(R.id.civ_titleImg)
    public ImageView civ_titleImg;

    /**
     * 标题文字
     */
    @BindView(R.id.rtv_currentTittle)
    public TextView rtv_currentTittle;

    /**
     * 倒计时文字
     */
    @BindView(R.id.rtv_countText)
    public TextView rtv_countText;
    /**
     * 倒计时时间
     */
    @BindView(R.id.rtv_countTimeText)
    public TextView rtv_countTimeText;

    /**
     * 消息提醒位置
     */
    @BindView(R.id.itl_msgNotifyViewStup)
    public ViewStub itl_msgNotifyViewStup;
    /**
     * Inflated from its ViewStub in initView. getNotice, onClick and onDestroy use it without a
     * null check, so initView must run before any of them.
     */
    public ImgTextLayout itl_msgNotify;//消息

    /**
     * 展现打开语音播放位置
     */
    @BindView(R.id.itl_openVoiceViewStup)
    public ViewStub itl_openVoiceViewStup;
    /**
     * Inflated from its ViewStub in initView; getNewsDetailLiveSuccess shows it only when the menu
     * holds a comment tab (menu_type 2).
     */
    public ImageView itl_openVoiceImg;//语音播放

    /**
     * 点赞
     */
    @BindView(R.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;

    /**
     * 点赞动画
     */
    @BindView(R.id.zan_view)
    ChristmasView zan_view;

    /**
     * 文章收藏
     */
    @BindView(R.id.itl_collection)
    ImgTextLayout itl_collection;

    /**
     * 发表评论
     */
    @BindView(R.id.rtv_bottom_comment)
    TextView rtv_bottom_comment;



    /**
     * 跳转评论页
     */
    @BindView(R.id.itl_comment)
    public ImgTextLayout itl_comment;

    @BindView(R.id.itl_bottom_share)
    public ImgTextLayout itl_bottom_share;


    @BindView(R.id.ll_point)
    public LinearLayout  ll_point;

    @BindView(R.id.vp_viewpager)
    public MyViewPager vp_viewpager;

    @BindView(R.id.mvp_content)
    MyViewPager mvp_content;

    @BindView(R.id.vtb_tabLayout)
    ViewPagerTabLayout vtb_tabLayout;

    @BindView(R.id.loadingView)
    LoadingView loadingView;

    @BindView(R.id.fl_live)
    public FrameLayout fl_live;

    /**
     * 移动网络下继续播放
     */
    @BindView(R.id.rtv_VideoContinue)
    public TextView rtv_VideoContinue;


    /**
     * 专辑
     */
    @BindView(R.id.rcv_album)
    public RecyclerView rcv_album;


    @BindView(R.id.ll_liveStatus)
    public View ll_liveStatus;



    @BindView(R.id.rtv_message) public TextView rtv_message;
    @BindView(R.id.rtv_messageTitle)
    public  TextView  rtv_messageTitle;




    @BindView(R.id.ll_open)
    public View ll_open;//打开或关闭演播室

    @BindView(R.id.civ_openLive)
    public ImageView civ_openLive;//打开或关闭演播室

    /**
     * 顶部文字跑马灯控件
     */
    @BindView(R.id.rtv_marquee)
    MarqueeTextView rtv_marquee;

    @BindView(R.id.civ_share)
    public ImageView civ_share;

    /**
     * 返回上一页
     */
    @BindView(R.id.civ_back)
    public ImageView civ_back;
    @BindView(R.id.nvdcv_placeholder)
    @Nullable
    NewsDetailPlaceholderView newsDetailPlaceHolder;

    @BindView(R.id.fl_content)
    @Nullable
    FrameLayout fl_content;

    /**
     * Set once a countdown view has been added, so a second article-detail reply (for example
     * after a retry) does not stack a second countdown on fl_content.
     */
    protected boolean hasShowCountdown = false;


    /**
     * 新闻实体
     */
    NewsBean newsBean;

    //分享的对话框
    ShareDialog shareDialog;



    //监听网络情况广播
    BroadcastReceiver broadcastReceiver;

    /**
     * 专辑列表适配器
     */
    NewsDetailLiveAlbumAdapter albumAdapter;
    //当前选中高亮的专辑
    public NewsDetailLiveResponseTemplateItem currentAlbumBean;

    /**
     * 被点击专辑的位置
     */
    public int currentPosition;

    /**
     * Created in initView. getNewsDetailLiveSuccess also calls it directly to start the first
     * clip, so initView must have run before the live-detail reply is handled.
     */
    NewsDetailLiveAlbumAdapter.OnAlbumClickListener onAlbumClickListener;
    public StartSnapHelper startSnapHelper;
    /**
     *  屏幕方向
     */
    public int curOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Live id taken from the intent extra "q" or, failing that, from the "q" query parameter of
     * newsBean.web_link; it seeds NewsDetailLiveRequest and the content pager's live info.
     */
    public  String q;
    /**
     * Copied from the live-detail reply; the same value is written into request.id before notice
     * polling starts.
     */
    public String onair_id;

    /**
     * 是否显示底部分享、顶部分享
     */
    public boolean  news_detail_bottom_showShare;
    /**
     * Overwritten from a boolean resource in initView. civ_share is hidden there and only shown by
     * disMissProgress once loading ends.
     */
    public boolean  news_detail_Top_showShare=true;

    /**
     * 来源频道id
     */
    String chlId;

    /**
     * 是否允许移动网络播放
     */
    public boolean isPlayWithNet;

    /**
     * Sent as the "path" extra of the page-stay analytics event; getFromPage falls back to "其他"
     * when the intent has no value.
     */
    public String fromPage="其他";



    /**
     * Set in initView to 10dp converted to pixels.
     */
    public  int videoAlbumSpace;
    /**
     * Set in initView from the news_detail_live_album_width dimension, truncated to int.
     */
    public  int news_videoAlbum_itemWidth;
    //直播详情响应结果实体类
    public  NewsDetailLiveResponse response;
    //新闻详情请求参数
    GetNewsDetailRequest getNewsDetailRequest;
    //直播详情请求参数
     NewsDetailLiveRequest request;

    //评论直播内容请求参数
    public NewsDetailLiveCommentRequest commentRequest;

    /**
     * Rebuilt on every live-detail reply from the filtered menu; the comment button searches its
     * menuList for the tab with menu_type 2.
     */
    NewsDetailLiveContentPagerAdapter contentPagerAdapter;
    /**
     * 评论输入框界面
     */
    NewsCommentInputFragment inputFragment;

    /**
     * 直播id参数名
     */
    public static final String Q_KEY = "q";
    /**
     * Request code for a login started from the voice-comment button; onActivityResult answers it
     * by clicking itl_openVoiceImg again.
     */
    public static final int TO_LOGIN_COMMENT_REQUEST_VOICE = 7001;

    /**
     * Adds a read-countdown badge at most once per activity, and only after the article detail has
     * loaded, since getNewsDetailSuccess is its caller here.
     */
    protected void addReadCountdown() {

        if (hasShowCountdown) {
            return;
        }

        // Passes a null key to JumpUtils.getString and hands whatever comes back to
        // NewsCommonUtils, which extracts the countdown value and turns it into seconds.
        String clientQuery = JumpUtils.getString(null, getIntent());

        String urlCountdown = NewsCommonUtils.getReadCountdownFromUrl(clientQuery);
        int countdown = NewsCommonUtils.getDefaultReadCountdownTime(urlCountdown);
        // A result of zero or less adds nothing and leaves hasShowCountdown false, so a later call
        // may still add the badge.
        if (countdown > 0) {
            NewsReadCountdownView readCountdownView = new NewsReadCountdownView(this);
            readCountdownView.setCountdownTime(countdown);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.TOP;
            params.topMargin = DensityUtil.dip2px(this, 42);
            params.rightMargin = DensityUtil.dip2px(this, 5);
            // fl_content is @Nullable. In a layout without it, the countdown is still started and
            // marked as shown, but it is never attached to any view.
            if (fl_content != null) {
                fl_content.addView(readCountdownView, params);
            }
            readCountdownView.startCountdown();
            hasShowCountdown = true;
        }
    }
    @Override
    public void disMissProgress() {
        // Share icons are revealed here, not in initView, so they appear only after loading has
        // ended, whether it succeeded or failed.
        Utils.setVisibilityIfChanged(itl_bottom_share, news_detail_bottom_showShare ? View.VISIBLE : View.GONE);
        Utils.setVisibilityIfChanged(civ_share, news_detail_Top_showShare ? View.VISIBLE : View.GONE);
        if (loadingView != null){
            loadingView.stopLoading();
        }
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder, View.GONE);
    }
    /**
     * Reads the source label from the intent for analytics; an empty or missing value becomes
     * "其他".
     */
    public void getFromPage() {
        fromPage = JumpUtils.getString("fromPage", getIntent());
        if (TextUtils.isEmpty(fromPage))
            fromPage = "其他";
        LogUtils.log("---------------getFromPage------->" + fromPage);
    }
    @MvpNetResult(isSuccess = false)
    public void getNewsDetailLiveFail(String msg,int code){
        disMissProgress();
        //显示对应的加载错误提示界面
        Utils.showLoadingState(loadingView, code);
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder, View.GONE);
    }
    //获取消息数量
    @MvpNetResult(netRequestCode = 5)
    public void  getNewsDetailLiveNoticeSuccess( NewsDetailLiveNoticeResponse result){
        // Reply for request code 5. Joining with an empty string turns the count into the badge
        // text; clicking the badge resets it to "0".
        itl_msgNotify.setText(result.notice+"");
    }
    //直播详情
    @MvpNetResult
    public void getNewsDetailLiveSuccess(NewsDetailLiveResponse response) {
        this.response=response;
        // Activity statuses 2 and 3 stop here. The page shows loading state 904 instead of
        // content, and getNotice at the end is never reached, so no polling starts.
        if(response.activity_status==2||response.activity_status==3){
            Utils.showLoadingState(loadingView, 904);
            return;
        }
        disMissProgress();
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder, View.GONE);

        // The album strip is shown only for a video banner with more than one clip. For example, a
        // single attachment keeps rcv_album hidden while the one clip still plays.
        boolean showAlbum=false;
        //显示直播状态
        presenter.showLiveStatus();
        /**
         * 顶部横幅
         */
        if (response.template != null) {
            if (response.template.banner != null) {
                if (response.template.banner.type == 2 && Utils.sizeOf(response.template.banner.attachment) > 1) {
                    showAlbum = true;
                }
                Utils.setVisibilityIfChanged(rcv_album, showAlbum ? View.VISIBLE : View.GONE);
                //视频直播
                if (response.template.banner.type == 2) {
                    // currentPosition starts at 0 and is updated by album clicks, so a reload
                    // re-selects the clip the user last picked. That index must exist in the new
                    // attachment list.
                    currentAlbumBean = response.template.banner.attachment.get(currentPosition);
                    albumAdapter.setData(response.template.banner.attachment);
                    //设置标题
                    rtv_currentTittle.setText(currentAlbumBean.tab);
                    //设置封面
                    GlideAppUtils.disPlay(NewsDetailLiveActivity.this, currentAlbumBean.image, vpl_Live.getCiv_cover());
                    //直播播放地址
                    if(response.live_status_int==2){
                        // Only live_status_int 2 tries to start playback here; other states just
                        // get the cover and the path below.
                        setIsLive(currentAlbumBean.url,response.live_status_int);
                        boolean wayward=SPUtil.get().getBoolean("wayward_mode");
                        int currentNetState=NetUtils.getNetworkType(NewsDetailLiveActivity.this);
                        // Playback starts at once if the wayward_mode preference is on or the
                        // network type is anything but 2 or 3. For types 2 and 3, showExtra(1)
                        // shows the overlay whose rtv_VideoContinue button lets the user play
                        // anyway.
                        if(wayward||(currentNetState!=2&&currentNetState!=3)){
                            //默认播放第一个视频地址

                            onAlbumClickListener.onAlbumClick(0,response.template.banner.attachment.get(0));
                        }else{
                            presenter.showExtra(1);
                        }

                    }


                    // The path is set even when nothing auto-plays, so onResume or the continue
                    // button can start the current clip later.
                    vpl_Live.setPath(currentAlbumBean.url);
                }else{
                    // Image-text mode: the overlay is cleared, the player is hidden and released,
                    // and the carousel is shown with the event title.
                    presenter.showExtra(0);
                    Utils.setVisibilityIfChanged(vp_viewpager, View.VISIBLE);
                    Utils.setVisibilityIfChanged(vpl_Live, View.GONE);
                    vpl_Live.release();
                    //图文直播:设置图片轮播

                    NewsDetailLivePagerAdapter adapter=new NewsDetailLivePagerAdapter(response.template.banner.attachment, R.layout.news_item_detail_live_viewpager_item);
                    vp_viewpager.setAdapter(adapter);
                    //设置切换位置为列表数据的倍数以便循环轮播

                    int   size= Utils.sizeOf(response.template.banner.attachment);
                    // Starting at size*1000 lets the looping pager scroll both ways from the first
                    // image. For example, 3 images start at item 3000, which maps to image 0 (3000
                    // mod 3). An empty list starts at 0.
                    vp_viewpager.setCurrentItem(size*1000,false);
                    vp_viewpager.startLoop();
                    rtv_currentTittle.setText(response.title);
                    //图文直播指示器
                    presenter.initBannerPoint();
                }
            }
        }

        //头图与头图资源显示
        if (response.template != null) {
            //是否显示头图资源 1是 0否

            if(response.template.on_ad==1){
                GlideAppUtils.disPlay(NewsDetailLiveActivity.this, response.template.ad_pic, civ_titleImg);
            }
            //图片资源(-头图与头图资源判断显示)
            presenter.setTitleImageRes(response.template.ad_pic,response.template.on_ad);

        }

        //底部
        //根据状态显示设置TabLayout/ViewPager

        boolean comment_show=false;


        if (response.menu != null) {
            // An explicit Iterator is used so unwanted entries can be removed from response.menu
            // in place while looping.
            Iterator< NewsDetailLiveContentPagerItem> menuIterator = response.menu.iterator();
            while (menuIterator.hasNext()) {
                NewsDetailLiveContentPagerItem item=menuIterator.next();
                //过滤其中的不显示
                if(item.menu_type!=1&&item.menu_type!=2&&item.menu_type!=3&&item.menu_type!=4&&item.menu_type!=5&&item.menu_type!=6){
                    menuIterator.remove();
                }
                // A surviving type-2 entry is the comment tab; its presence turns on the comment
                // button, the comment box and the voice button below.
                if (item.menu_type == 2) {
                    comment_show=true;
                }

            }
        }

        // A new adapter replaces the old one on each reply, so tabs always match the latest
        // filtered menu.
        contentPagerAdapter=new NewsDetailLiveContentPagerAdapter(getSupportFragmentManager(), response.menu);
        contentPagerAdapter.setOnPlayListener(this);
        // start_time and end_time are in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, producing a range like "start 至 end".
        String liveTime= NewsCommonUtils.displayTimeByMS_YMDHHMMSS(response.start_time*1000L)+" 至 "+NewsCommonUtils.displayTimeByMS_YMDHHMMSS(response.end_time*1000L);


        /**
         * 设置直播信息
         */
        contentPagerAdapter.setLiveInfo(q, response.onair_id, response.title, liveTime);
        this.onair_id=response.onair_id;
        mvp_content.setAdapter(contentPagerAdapter);
        vtb_tabLayout.setupWithViewPager(mvp_content);
        // Joins loop_text with "·" and then drops the trailing separator. For example, ["A","B"]
        // becomes "A·B"; an empty or null list leaves the builder empty.
        StringBuilder suffix = new StringBuilder();
        int loopSize = Utils.sizeOf(response.loop_text);
        for (int i = 0; i < loopSize; i++) {
            suffix.append(response.loop_text.get(i)).append("·");
        }
        if (suffix.length() > 0){
            suffix.delete(suffix.length() - 1, suffix.length());
        }
        //格式化完毕
        String status=response.live_status==null?"":response.live_status+" 丨 ";
        String pv="观看人次："+Utils.formatCount(response.pv,false);
        String online="在线人数："+Utils.formatCount(response.online,false);
        String loop_text=suffix.length() > 0 ? " 丨 " + suffix.toString() : "";
        String marqueeText = status +pv+" 丨 "+online+loop_text;
        //滚动文字赋值
        rtv_marquee.setText(marqueeText);
        /**
         * 1显示 0或其他不显示
         */
        Utils.setVisibilityIfChanged(rtv_marquee, response.top_status==1 ? View.VISIBLE : View.GONE);

        /**
         * // itl_bottom_zan 1显示 0不显示
         */
        Utils.setVisibilityIfChanged(itl_bottom_zan, (response.on_like == 1)? View.VISIBLE : View.GONE);

        /**
         *评论展示操作
         */
        Utils.setVisibilityIfChanged(itl_comment, comment_show? View.VISIBLE : View.GONE);
        Utils.setVisibilityIfChanged(rtv_bottom_comment, comment_show? View.VISIBLE : View.GONE);
        Utils.setVisibilityIfChanged(itl_openVoiceImg, comment_show? View.VISIBLE : View.GONE);
        /**
         * 设置点赞数量
         */
        NewsDetailPresenter.setZanNum(itl_bottom_zan, false,response.like_number,CustomLikeUtilsKt.likeHint(newsDetailResponse == null ? null : newsDetailResponse.article));

        // The notice request must carry onair_id. getNotice then re-posts itself every 10 seconds
        // until onDestroy removes the runnable.
        request.id=response.onair_id;
        getNotice(request);
    }
    //详情
    @MvpNetResult(netRequestCode = 4)
    public void getNewsDetailSuccess(NewsDetailResponse newsDetailResponse) {
        this.newsDetailResponse=newsDetailResponse;
        if(newsDetailResponse==null||newsDetailResponse.article==null){
            return;
        }

        // A newsBean passed in the intent is kept; only its followed flag is refreshed from the
        // server article.
        if(newsBean==null){
            newsBean=newsDetailResponse.article;
        }
        //换取实体类的信息
        newsBean.followed = newsDetailResponse.article.followed;
        //设置收藏状态
        NewsDetailPresenter.setBottomCollectionText(itl_collection,newsBean.followed);
        //设置分享数量
        NewsDetailPresenter.setShareNum(itl_bottom_share,newsDetailResponse.article);
        //页面统计开始
        onPageStart();
        //添加阅读倒计时
        addReadCountdown();
        // The returned handler and runnable pair is kept so onDestroy can cancel the pending
        // upload.
        uploadLoadTimePair = NewsApplication.scheduleReadTime(true, newsDetailResponse.article.id, newsDetailResponse.t);

    }


    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void zanFail(String msg,int code){
        ToastUtils.showToast(this, msg);
    }
    @MvpNetResult(netRequestCode = 1)
    public void zanSuccess(BaseResponse response) {
        zan_view.onClick(itl_bottom_zan);
        // The pre-increment writes the new count back into response before drawing it. response
        // cannot be null here because the like button click returns early without it.
        NewsDetailPresenter.setZanNum(itl_bottom_zan, false,++this.response.like_number,CustomLikeUtilsKt.likeHint(newsDetailResponse == null ? null : newsDetailResponse.article));
        //文章点赞统计
        if (newsDetailResponse != null && newsDetailResponse.article != null) {
            Analytics.create(NewsDetailLiveActivity.this.getApplicationContext(), "A0021", "新闻详情页", false)
                    .name("点击点赞")
                    .objectID(newsDetailResponse.article.mlf_id)
                    .selfObjectID(newsDetailResponse.article.id)
                    .classID(newsDetailResponse.article.channel_id)
                    .classShortName(newsDetailResponse.article.channel_name)
                    .objectShortName(newsDetailResponse.article.doc_title)
                    .ilurl(newsDetailResponse.article.url)
                    .objectType("C01")
                    .build().send();
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void zanCollectionFail(String msg,int code){
        ToastUtils.showToast(this, msg);
    }
    @MvpNetResult(netRequestCode = 2)
    public void zanCollectionSuccess(BaseResponse response) {
        if (newsBean == null) {
            return;
        }

        //换取实体类的信息
        newsBean.followed =!newsBean.followed;
        //设置收藏状态
        NewsDetailPresenter.setBottomCollectionText(itl_collection,newsBean.followed);
        if (newsBean != null) {
            Analytics.create(NewsDetailLiveActivity.this.getApplicationContext(), newsBean.followed ? "A0024" : "A0124", "新闻详情页", false)
                    .name(newsBean.followed ? "点击收藏" : "取消收藏")
                    .objectID(newsBean.mlf_id)
                    .selfObjectID(newsBean.id)
                    .classID(newsBean.channel_id)
                    .classShortName(newsBean.channel_name)
                    .objectShortName(newsBean.doc_title)
                    .ilurl(newsBean.url)
                    .objectType("C01")
                    .build().send();
        }

    }




    /**
     * Sends the comment-success analytics event, but only once the article detail has loaded.
     */
    public   void senCommentSuccess(){
       //评论文章统计
        if (newsDetailResponse != null && newsDetailResponse.article != null) {
            Analytics.create(NewsDetailLiveActivity.this.getApplicationContext(), "A0023", "新闻详情页", false)
                    .name("文章评论成功")
                    .objectID(newsDetailResponse.article.mlf_id)
                    .selfObjectID(newsDetailResponse.article.id)
                    .classID(newsDetailResponse.article.channel_id)
                    .classShortName(newsDetailResponse.article.channel_name)
                    .objectShortName(newsDetailResponse.article.doc_title)
                    .ilurl(newsDetailResponse.article.url)
                    .objectType("C01")
                    .build().send();
        }

    }
    @Override
    @OnClick({R.id.civ_openLive, R.id.civ_back, R.id.civ_share, R.id.civ_titleImg, R.id.ll_open, R.id.itl_comment, R.id.rtv_bottom_comment, R.id.itl_bottom_zan, R.id.itl_collection, R.id.itl_msgNotifyViewStup, R.id.rtv_VideoContinue, R.id.fl_live, R.id.itl_bottom_share})
    public void onClick(View v) {
        // Hidden controls are ignored. This also applies to the replayed clicks from
        // onActivityResult, so a hidden comment box is not opened after login.
        if (v.getVisibility()!=View.VISIBLE){
            return;
        }
        int id = v.getId();
        // Tapping the video area toggles the title. Showing it schedules a hide after 3000 ms;
        // hiding it cancels that pending hide first.
        if (id==R.id.fl_live){
            if (rtv_currentTittle.getVisibility()==View.VISIBLE){
                rtv_currentTittle.removeCallbacks(rtv_currentTittleVisible);
                rtv_currentTittle.setVisibility(View.GONE);
            }else{
                rtv_currentTittle.setVisibility(View.VISIBLE);
                rtv_currentTittle.postDelayed(rtv_currentTittleVisible,3000);
            }
        }else if(id == R.id.civ_openLive||id==R.id.ll_open){
            //打开关闭演播室按钮
            presenter.closeOrOpen();
        }else if(id == R.id.civ_back){
            finish();

        }else if (id == R.id.civ_share || id == R.id.itl_bottom_share) {

            //获取自定义的分享信息
            if (response != null && response.share != null) {
                if (newsDetailResponse != null && newsDetailResponse.article != null) {
                    initShareBean(response.share.share_title, newsDetailResponse.article.share_url, response.share.share_image, response.share.share_desc);
                }
            }

            if (newsDetailResponse != null && newsDetailResponse.article != null) {
                newsDetailResponse.article.setItl_bottom_share(itl_bottom_share);
            }


            if (!isFinishing() && !isDestroyed()) {
                // The dialog is not shown on a finishing or destroyed activity. The extra item and
                // the report item are added only when the article is known.
                shareDialog = ShareUtils.showShareDialog(NewsDetailLiveActivity.this, shareBean, newsDetailResponse == null ? null : newsDetailResponse.article, null, null, newsDetailResponse == null || newsDetailResponse.article == null ? null : ShareUtils.getExtraItem(NewsDetailLiveActivity.this, newsDetailResponse.article.id, 3), newsDetailResponse == null || newsDetailResponse.article == null ? null : XSBBottomGridDialog.createGridItem(R.mipmap.app_share_icon_report_dialog, ShareDialog.SHARE_REPORT_TITLE));
            }
        }else if(id == R.id.civ_titleImg){
            if(response!=null&&response.template!=null){
                JumpUtils.activityJump(NewsDetailLiveActivity.this,response.template.ad_url);
            }

        }else if(id == R.id.itl_comment){
            //切换到评论页
            if(response==null||contentPagerAdapter==null||Utils.isEmptyCollection(contentPagerAdapter.menuList)){
                return;
            }
               int pos=-1;
               int size=Utils.sizeOf(contentPagerAdapter.menuList);
               for (int i=0;i<size;i++){
                   if(contentPagerAdapter.menuList.get(i).menu_type == 2){
                       pos=i;
                       break;
                   }
               }
               if(pos!=-1){
                   mvp_content.setCurrentItem(pos);
               }
               NewsDetailLiveInformationFragment informationFragment=contentPagerAdapter.informationFragment;
               if(informationFragment!=null){
                   informationFragment.notifyFlash();
               }

        }else if(id==R.id.rtv_bottom_comment){
            // Comments need a login. A successful login returns with TO_LOGIN_COMMENT_REQUEST, and
            // onActivityResult clicks this box again.
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST);
                return;
            }
            //发表评论
            inputFragment=presenter.showCommentDialog(null,false,this);

        }else if(id==R.id.itl_openVoice){
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, TO_LOGIN_COMMENT_REQUEST_VOICE);
                return;
            }
            //发表语音
            inputFragment=presenter.showCommentDialog(null,true,this);
        }else if(id==R.id.itl_bottom_zan){
            // Liking needs the live response, because request.id is only filled with onair_id once
            // that reply arrives.
            if(response==null){
                return;
            }
            //点赞
            presenter.zan(request);
        }else if(id==R.id.itl_collection){
            // Collecting needs the article detail and a login; the presenter receives the current
            // followed flag so it can send the opposite action.
            if(newsDetailResponse==null||newsDetailResponse.article==null){
                return;
            }
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, NewsDetailActivity.TO_LOGIN_collection_REQUEST);
                return;
            }
            if (newsBean == null) {
                return;
            }
            //收藏或取消收藏
            presenter.collection(newsBean.id,newsBean.followed);
        }else if(id==R.id.itl_msgNotify){
            if(response==null){
                return;
            }
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, NewsDetailActivity.TO_LOGIN_notice_REQUEST);
                return;
            }
            // The badge is cleared locally before the notice list opens; the next poll sets it
            // again from the server.
            itl_msgNotify.setText("0");

            //消息列表
            presenter.showNoticeDialog();
        }else if(id==R.id.rtv_VideoContinue){
            //判断是否展示视频
            if (!presenter.isShowVideoExtra()){
                return;
            }
            int currentNetState= NetUtils.getNetworkType(NewsDetailLiveActivity.this);
            //移动网络下继续播放
            if(currentNetState==3||currentNetState==2){
                isPlayWithNet=true;
            }
            vpl_Live.play();
        }

    }

            /**
             * 根据播放地址类型设置播放器是否为直播流
             * @param path 播放地址
             * @param live_status_int 直播状态
             */
            public void setIsLive(String path,int live_status_int) {
                // A null path is treated as not live. Otherwise the player is put in live mode
                // only when inferContentType returns 2 for the path.
                if(path==null){
                    vpl_Live.setIsLive(false);
                    return;
                }
                if(2==com.pribevan.video.Utils.inferContentType(path)){
                    vpl_Live.setIsLive(true);
                }else{
                    vpl_Live.setIsLive(false);
                }
            }
            @Override
            public void setStatusBarTextColor() {
                // After the base setup, sizes the status-bar placeholder view to the real
                // status-bar height.
                super.setStatusBarTextColor();
                View view = findViewById(R.id.view_status_bar);
                StatusBarUtils.setStatusBar(this, view);
                StatusBarUtils.setStatusBarHeight(view);
            }

            @Override
            protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                //分享回调
                UMengTools.onActivityResult(this, requestCode, resultCode, data);
                // After a successful login, the action that asked for it is replayed by calling
                // onClick on the same view. Each replay checks the login once more.
                if (resultCode == Activity.RESULT_OK) {
                    if(requestCode==NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST){
                        //登录完成自动评论
                        if (XSBCoreApplication.getInstance().isLogin()) {
                            onClick(rtv_bottom_comment);
                        }
                    }else if(requestCode==TO_LOGIN_COMMENT_REQUEST_VOICE){
                        //登录完成自动评论
                        if (XSBCoreApplication.getInstance().isLogin()) {
                            onClick(itl_openVoiceImg);
                        }
                    }else if(requestCode==NewsDetailActivity.TO_LOGIN_collection_REQUEST){
                        //登录完成回显是否收藏
                        if (XSBCoreApplication.getInstance().isLogin()) {
                            onClick(itl_collection);
                        }
                    }else if(requestCode==NewsDetailActivity.TO_LOGIN_notice_REQUEST){
                        //登录完成打开消息列表
                        if (XSBCoreApplication.getInstance().isLogin()) {
                            onClick(itl_msgNotify);
                        }
                    }
                }
                //登录后继续举报
                if (XSBCoreApplication.getInstance().isLogin() && requestCode == ShareUtils.REPORT_LOGIN_REQUEST_CODE) {
                    if (shareDialog != null && shareDialog.isShowing()) {
                        if (shareDialog.getOnItemClickListener() != null) {
                            XSBBottomGridDialog.GridItem gridItem = ShareUtils.getReportItem();
                            if (gridItem != null) {
                                shareDialog.getOnItemClickListener().onItemClick(null, gridItem, 1, shareDialog);
                            }
                        }
                    }
                }
            }
            @Override
            public void onBackPressed() {
                // Back is handled in order: the player manager first, then landscape is turned
                // back to portrait, and only then is the activity closed.
                if (VideoPlayerViewManager.getInstance().handleBackPressed(NewsDetailLiveActivity.this))
                    return;
                if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //切换竖屏
                    presenter.changeOrientation(false);
                    return;
                }
                super.onBackPressed();
            }
            @Override
            protected void onDestroy() {
                // Removes every runnable this page posted (the countdown timer, notice polling and
                // title hiding), so none of them runs against destroyed views.
                if( presenter.myRunnable!=null){
                    rtv_countTimeText.removeCallbacks(presenter.myRunnable);
                }
                itl_msgNotify.removeCallbacks(noticeRunnable);
                rtv_currentTittle.removeCallbacks(rtv_currentTittleVisible);
                if (vpl_Live != null) {
                    vpl_Live.release();
                }
                NewsApplication.reset();
                NewsApplication.cancelDelayed(uploadLoadTimePair);
                super.onDestroy();
            }

    @Override
    public void onPrepared() {
       // Audio callbacks from comment playback and from voice recording. Start mutes the live
       // player through its own mute toggle; complete, error and stop restore sound, and each
       // toggles only if the state differs.
       if(!vpl_Live.isNoVoice()){
           vpl_Live.getCiv_noVoice().performClick();
       }
    }
    @Override
    public void onComplete() {
        if(vpl_Live.isNoVoice()){
            vpl_Live.getCiv_noVoice().performClick();
        }
    }
    @Override
    public void onError() {
        if(vpl_Live.isNoVoice()){
            vpl_Live.getCiv_noVoice().performClick();
        }
    }
    @Override
    public void onStartRecording() {
        onPrepared();
    }
    @Override
    public void onStopRecording() {
        onComplete();
    }
    /**
     * Builds the page-stay analytics event and stamps the start time; onPause turns the stamp into
     * an elapsed time. Nothing happens until the article detail exists.
     */
    public void onPageStart() {
        if (newsDetailResponse != null && newsDetailResponse.article != null) {
            analyticsBuilder = Analytics.create(NewsDetailLiveActivity.this.getApplicationContext(), "APS0010", "新闻详情页", true)
                    .name("页面停留时长")
                    .objectID(newsDetailResponse.article.mlf_id)//资讯ID
                    .selfObjectID(newsDetailResponse.article.id)
                    .classID(newsDetailResponse.article.channel_id)
                    .classShortName(newsDetailResponse.article.channel_name)
                    .objectShortName(newsDetailResponse.article.doc_title)
                    .ilurl(newsDetailResponse.article.url)
                    .objectType("C01");
            Map<String, Object> extra = new HashMap<>();

            extra.put("path", fromPage);
            analyticsBuilder.extra(extra);
            analytics = analyticsBuilder.build();
            resumeTime = System.currentTimeMillis();
        }
    }
    long resumeTime;
    Analytics analytics;
    Analytics.AnalyticsBuilder analyticsBuilder;
    Pair<Handler, Runnable> uploadLoadTimePair;
    @Override
    protected void onPause() {
        super.onPause();
            // The input fragment is told first so it can react to the pause, then playback is
            // paused.
            if(inputFragment!=null)inputFragment.onActivityPause();
            pause();
            // The receiver registered in onResume is unregistered here; a failure to unregister is
            // swallowed.
            try {
                if (broadcastReceiver != null) {
                    unregisterReceiver(broadcastReceiver);
                }

            } catch (Exception e) {
                //异常 可以忽略
            }



            /**
             * 页面统计暂停
             */
            if (analytics != null) {
                // resumeTime is reused to hold the elapsed milliseconds. Stays of 10 ms or less
                // are not sent, and analytics is kept; the next onPageStart rebuilds it anyway.
                resumeTime = System.currentTimeMillis() - resumeTime;
                if (resumeTime > 10) {
                    analyticsBuilder.pagePercent("1.00");
                    analytics.sendWithDuration();
                    analytics = null;
                }

            }


        }

    /**
     * Pauses only in video mode and only after a clip has been selected; the image carousel is
     * left running.
     */
    public void pause(){
        if(currentAlbumBean==null||response==null||response.template==null||response.template.banner==null){
            return;
        }

        if(response.template.banner.type==2){
            vpl_Live.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed to the share dialog and, for the recording permission code
        // only, to the comment input while it is showing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(shareDialog!=null&&shareDialog.isShowing()){
            shareDialog.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        if(inputFragment!=null&&inputFragment.isShowing()){
            if (requestCode== NewsCommentInputFragment.RECORD_PERMISSION_REQUEST_CODE){
                inputFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    /**
     * A custom share icon stored as an app tag, if it is a non-empty string, replaces the share
     * image and sets the bean type to 2.
     */
    public void getShareImg(UMengToolsInit.ShareBean shareBean) {
        Object path = XSBCoreApplication.getInstance().getTag(com.pribevan.xsb_news_common.R.id.news_share_icon_custom, false);
        if (path instanceof String) {
            String str = (String) path;
            if (!TextUtils.isEmpty(str)) {
                shareBean.type = 2;
                shareBean.imgUrl = str;
            }
        }
    }
    /**
     * 获取到分享的标题，描述等
     */
    public void initShareBean(String title, String url, String image, String desc) {
         // Only the first call builds the bean; later calls with different values are ignored.
         if (shareBean == null) {
            shareBean = new UMengToolsInit.ShareBean(title, url, image, desc);
            getShareImg(shareBean);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone in onPause. The inline assignment
        // keeps the instance needed for unregistering.
        registerReceiver(broadcastReceiver = presenter.getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
        //非直播中或回放状态不恢复播放
        if(response!=null&&response.live_status_int != 2 && response.live_status_int!= 4){
            return;
        }
        //当前正在播放视频
        if(!presenter.isClose()&&currentAlbumBean!=null&&response!=null&&response.template!=null&&response.template.banner!=null&&response.template.banner.type==2){
            // An overlay alpha of 0 means the mobile-network prompt is not up, so playback can
            // resume without asking again.
            if(ll_videoExtra.getAlpha()==0){
                vpl_Live.play();
            }
        }
        onPageStart();
    }
    /**
     * Shows the placeholder and spinner, then asks the presenter for both the live and the article
     * detail. The loading view's retry listener calls this again.
     */
    public void loadData(){
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder, View.VISIBLE);
        if (loadingView != null) {
            showProgressDialog("正在加载");
        }
        presenter.loadData(request,getNewsDetailRequest);
    }

    /**
     * Re-enables the player controls and hides the live-status panel before any early return, then
     * plays only when the banner is in video mode.
     */
    public void playLive(String path){
        vpl_Live.setNeverShowControl(false);
        Utils.setVisibilityIfChanged(ll_liveStatus, View.GONE);
        if(response==null||response.template==null||response.template.banner==null||response.template.banner.type!=2){
            return;
        }

        vpl_Live.play(path);
    }

    @Override
    public void showProgressDialog(String msg) {
        Utils.setVisibilityIfChanged(newsDetailPlaceHolder, View.VISIBLE);
        if (loadingView != null) {
            loadingView.startLoading(msg);
        }
    }



    /**
     * Posted with a 3000 ms delay when the title is shown by a tap on the video area, and removed
     * on a second tap or in onDestroy.
     */
    public Runnable rtv_currentTittleVisible=new Runnable() {
        @Override
        public void run() {
            rtv_currentTittle.setVisibility(View.GONE);
        }
    };

    Runnable noticeRunnable=new Runnable() {
        @Override
        public void run() {
            getNotice(request);
        }
    };

    /**
     * Requests the notice count only when logged in, but re-posts itself every 10000 ms either
     * way, so a later login is picked up without restarting.
     */
    public void getNotice(NewsDetailLiveRequest request){
        if(XSBCoreApplication.getInstance().isLogin()){
            presenter.getNotice(request);
        }
        itl_msgNotify.postDelayed(noticeRunnable,10000);
    }

    @Override
    public void initView(NewsDetailLivePresenter presenter) {
        rtv_bottom_comment.setText(R.string.news_news_detail_live_comment_say_something);
        ClickTracker.setComment_short_word(rtv_bottom_comment);
        //初始化消息
        itl_msgNotify = (ImgTextLayout) itl_msgNotifyViewStup.inflate();
        itl_msgNotify.setOnClickListener(this);
        //初始化语音
        itl_openVoiceImg =(ImageView) itl_openVoiceViewStup.inflate();
        itl_openVoiceImg.setOnClickListener(this);




        news_detail_bottom_showShare = getResources().getBoolean(R.bool.news_detail_bottom_showShare);

        news_detail_Top_showShare = getResources().getBoolean(R.bool.news_detail_Top_showShare);
        Utils.setVisibilityIfChanged(civ_share, View.GONE);


        chlId = JumpUtils.getString("chlId", getIntent());
        // Video area height is width × 9 / 16 with integer division. For example, 1080 px wide
        // gives 9720 / 16 = 607 px.
        int height = 9 * (DensityUtil.getScreenWidth(this)) / 16;
        //直播区域按16:9设置高度
        ((ViewGroup.LayoutParams) fl_live.getLayoutParams()).height = height;


        fl_live.setLayoutParams(fl_live.getLayoutParams());
        q = JumpUtils.getString(Q_KEY, getIntent());
        newsBean = NewsJumpUtils.getNewsBean(getIntent());

        // When the intent has no "q", the value is parsed from the "q" query parameter of the news
        // bean's web_link.
        if (TextUtils.isEmpty(q)) {
            if (newsBean != null && !TextUtils.isEmpty(newsBean.web_link)) {
                Uri uri = Uri.parse(newsBean.web_link);
                q = uri.getQueryParameter(Q_KEY);
            }

        }
        String id = JumpUtils.getString("id", getIntent());

        // The article id comes from the intent extra "id", falling back to the news bean's id. It
        // may stay null if neither exists.
        if (id == null && newsBean != null) {
            id = newsBean.id;
        }

        getNewsDetailRequest= new GetNewsDetailRequest(id,JumpUtils.getString("from_channel", getIntent()));
        getNewsDetailRequest.chlId=chlId;
        request=new NewsDetailLiveRequest(q);
        vp_viewpager.setCanLoop(true);
        /**
         * 专辑图标初始化
         */
        albumAdapter=  new NewsDetailLiveAlbumAdapter();
        rcv_album.setAdapter(albumAdapter);
        //对齐开头显示
        startSnapHelper=new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(rcv_album);

        videoAlbumSpace =DensityUtil.dip2px(this,10);
        news_videoAlbum_itemWidth=(int) getResources().getDimension(R.dimen.news_detail_live_album_width);

        presenter.initPlayerView();


        // Selecting a clip stores it as current, scrolls the strip, switches from the carousel to
        // the player, shows the cover and then either plays (live states 2 and 4) or, for any
        // other state, disables controls, shows the status panel and only loads the path.
        onAlbumClickListener= new NewsDetailLiveAlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position, NewsDetailLiveResponseTemplateItem item) {
                    currentPosition=position;
                    currentAlbumBean=item;
                    presenter.moveRcl_videoAlbumItem(position);
                albumAdapter.notifyDataSetChanged();
                if (currentAlbumBean != null) {
                    //设置标题
                    rtv_currentTittle.setText(currentAlbumBean.tab);
                    //图文，停止轮播
                    vp_viewpager.stopLoop();
                    //隐藏图文
                    Utils.setVisibilityIfChanged(vp_viewpager, View.GONE);
                    //显示视频
                    Utils.setVisibilityIfChanged(vpl_Live, View.VISIBLE);
                    //设置封面
                    Utils.setVisibilityIfChanged(vpl_Live.getCiv_cover(), View.VISIBLE);
                    GlideAppUtils.disPlay(NewsDetailLiveActivity.this, currentAlbumBean.image, vpl_Live.getCiv_cover());
                    vpl_Live.setOnRenderedFirstFrame(false);
                    // response is read without a null check, so this listener relies on the
                    // live-detail reply having arrived; the album adapter only gets data from that
                    // reply.
                    setIsLive(currentAlbumBean.url,response.live_status_int);
                    if(response.live_status_int == 2 || response.live_status_int== 4){
                        vpl_Live.release();
                        playLive(currentAlbumBean.url);
                    }else{
                        //不让显示播放按钮
                        vpl_Live.setNeverShowControl(true);
                        //显示直播状态
                        presenter.showLiveStatus();
                        //重置播放器并设置播放地址
                        vpl_Live.release();
                        vpl_Live.setPath(currentAlbumBean.url);
                    }
                    Utils.setVisibilityIfChanged(rtv_currentTittle, View.VISIBLE);
                }
            }
        };
        albumAdapter.setOnAlbumClickListener(onAlbumClickListener);

        presenter.initItl_msgNotify();
        //获取详情数据
        loadData();



        if(loadingView!=null){

            // Retry from the error view reloads both requests; the listener returns false.
            loadingView.setListener(v -> {
                loadData();
                return false;
            });
        }

        getFromPage();


    }

}
