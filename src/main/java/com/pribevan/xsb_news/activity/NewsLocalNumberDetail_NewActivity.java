/*
 * Shows a local account's detail page, with a header, follow and push controls, service tiles and
 * a tabbed content pager. initView builds the account bean and request from the launch Intent or
 * deep-link URI, then loadData fetches the detail. On success the header, tabs, services and
 * app-bar listener are set up in that order, since the listener reads tabAdapter. Follow and push
 * toggles go through the presenter and come back through the netRequestCode 3 and 4 result
 * methods, which update localNumberBean and the result Intent. Login detours use request codes
 * 1011 and 1201, which onActivityResult resumes.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daily.news.analytics.Analytics;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.ItemDecoration.NewsLocalNumberServiceItemDecoration;
import com.pribevan.xsb_news.adapter.NewsLocalNumberDetailViewPagerAdapter;
import com.pribevan.xsb_news.bean.NewsLocalNumberServiceBean;
import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news.fragment.NewsLocalNumberDetailTabFragment;
import com.pribevan.xsb_news.listener.AppBarStateChangeListener;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.SWUtil;
import com.zjrb.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalNumberDetail_NewActivity extends BaseActivity<NewsLocalNumberDetailPresenter> {
    /**
     * 页面开始时间（秒级时间戳）
     */
    String view_start;
    @BindView(R.id.civ_header)
    ImageView civ_header;
    @BindView(R.id.rtv_name)
    TextView rtv_name;
    @BindView(R.id.rtv_synopsis)
    TextView rtv_synopsis;
    @BindView(R.id.rlv_service)
    RecyclerView rlv_service;
    @BindView(R.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    @BindView(R.id.vp_tab)
    ViewPager vp_tab;
    @BindView(R.id.rtv_attention)
    RoundTextView rtv_attention;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R.id.ll_push)
    View ll_push;
    @BindView(R.id.sv_pushSwitch)
    Switch sv_pushSwitch;
    @BindView(R.id.img_headerBg)
    ImageView img_headerBg;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.rtv_dingYue)
    TextView rtv_dingYue;

    /**
     * Built once in initView from related_channel_id and reused by every loadData call, including
     * retries from the loading view.
     */
    protected NewsListRequest mRequest;
    /**
     * Gap in pixels between service tiles, used both by the item decoration and in the tile width
     * arithmetic, so spacing and sizes agree.
     */
    public int serviceSpace;

    /**
     * Comes from the Intent extra or is built from the id and name extras, then replaced by the
     * server's channel_children on a successful load; share, follow, push and analytics code read
     * whichever instance is current.
     */
    NewsLocalNumberBean localNumberBean;
    NewsLocalNumberDetailViewPagerAdapter tabAdapter;
    NewsLocalNumberServiceBean serviceBean;
    /**
     * Kept so a new openPush call can cancel a height animation that is still running before
     * starting another.
     */
    ValueAnimator valueAnimator;
    /**
     * Expanded height of the push row in pixels; a row height of 0 means it is collapsed.
     */
    int ll_pushHeight;
    /**
     * 是否是社区号
     */
    boolean isSheQuHao = false;
    /**
     * Content width, that is screen width minus the horizontal padding on both sides, and the base
     * for all service tile sizes; e.g. a 1080 px screen with 15 px padding gives 1050.
     */
    public int width;
    /**
     * Held so addAppBarListener can remove the previous listener first, because every successful
     * load calls it again.
     */
    AppBarStateChangeListener appBarStateChangeListener;


    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter) {
        // Runs only when the page was opened from its home-screen shortcut and is the only
        // activity tracked, as decided by isFinishJumpMain.
        if (isFinishJumpMain()) XSBCoreApplication.getInstance().doSomething(1000);
        Intent intent = getIntent();
        // The page counts as a community account when the deep-link path contains the community
        // detail path or code equals "shequhao", e.g. a URI with a non-empty path and
        // ?code=shequhao; with an empty path the code is never checked, and the flag stays false.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            Uri uri = Uri.parse(intent.getDataString());
            String code = uri.getQueryParameter("code");
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                isSheQuHao = path.contains(getString(R.string.news_type_sheQuHaoDetailPath)) || TextUtils.equals(code, "shequhao");
            }
        }

        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        ll_pushHeight = getResources().getDimensionPixelSize(R.dimen.news_localnumber_header_push_height_new);
        // A Parcelable bean from the caller is preferred; without one a minimal bean is built from
        // the "id" and "name" extras, and a non-empty "id" always overrides the channel id of a
        // passed bean.
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        String related_channel_id = JumpUtils.getString("id", getIntent());
        if (localNumberBean == null) {
            localNumberBean = new NewsLocalNumberBean();
            localNumberBean.related_channel_id = related_channel_id;
            localNumberBean.name = JumpUtils.getString("name", getIntent());
        } else {
            if (!TextUtils.isEmpty(related_channel_id)) {
                localNumberBean.related_channel_id = related_channel_id;
            }
        }
        mRequest = new NewsListRequest(localNumberBean.related_channel_id);
        width = DensityUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.news_local_number_padding) * 2;
        serviceSpace = getResources().getDimensionPixelSize(R.dimen.news_local_number_service_item_space);
        NewsLocalNumberServiceItemDecoration dividerItemDecoration = new NewsLocalNumberServiceItemDecoration(serviceSpace);
        rlv_service.addItemDecoration(dividerItemDecoration);
        // Retry on the loading view simply reruns the same request held in mRequest.
        lv_loading.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData();
                return false;
            }
        });
        loadData();
    }

    public void addAppBarListener() {
        if (appBarStateChangeListener != null) appBar.removeOnOffsetChangedListener(appBarStateChangeListener);
        // The assignment inside the call keeps the new listener so the next call can remove it.
        appBar.addOnOffsetChangedListener(appBarStateChangeListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // Only the fragment on the current page is updated, and both flags on its list are
                // true only while the app bar is fully expanded.
                NewsLocalNumberDetailTabFragment fragment = tabAdapter.getFragment(vp_tab.getCurrentItem());
                if (fragment != null && fragment.xlv_content != null) {
                    fragment.xlv_content.setIsHuiTan(state == AppBarState.EXPANDED);
                    fragment.xlv_content.setFlashEnable(state == AppBarState.EXPANDED);
                }
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                super.onOffsetChanged(appBarLayout, offset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // 高度变化百之比 0=》1
                float scale = Math.abs(offset * 1f) / totalScrollRange;
                titleView.setBackgroundColor(Utils.adjustAlpha(Color.WHITE, scale));
                titleView.getImb_right_one().setImageResource(scale > 0.5 ? R.drawable.app_navigation_icon_share : R.drawable.app_navigation_icon_share_white);
                titleView.getImb_left_one().setImageResource(scale > 0.5 ? R.mipmap.app_navigation_icon_back_dark : R.mipmap.app_navigation_icon_back_white);
            }
        });
    }

    @Override
    protected void onRightOneClick(View v) {
        // Share dialog with one extra item for saving to the desktop; the click callback acts only
        // on type 2, where a home-screen shortcut is created.
        ShareUtils.showShareDialog(this, new UMengToolsInit.ShareBean(localNumberBean.name,
                localNumberBean.share_url,
                localNumberBean.url,
                localNumberBean.synopsis),
                null, null, new ShareUtils.OnShareListener() {
                    @Override
                    public void onSuccess(PlatformType platform, int allShareNum) {
                        // Reports the chosen platform name as a share event only when the platform
                        // is known.
                        if (platform != null) {
                            String platformStr = ShareUtils.getPlatformName(platform);
                            Utils.onEvent(Utils.buildStatisticsBuilder("点击分享", "A0022", null, "地方号详情页")
                                    .putExtra(null, "se_action", platformStr));
                        }
                    }
                }, new ShareUtils.OnClickListener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 2) {
                            if (localNumberBean != null) {
                                // Loads the account avatar as a bitmap; a failed load is routed
                                // into onResourceReady with null so the shortcut is still created,
                                // using the default icon.
                                GlideApp.with(NewsLocalNumberDetail_NewActivity.this).asBitmap().load(localNumberBean.url).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        onResourceReady(null, null);
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        ShareUtils.dismissShareDialog(NewsLocalNumberDetail_NewActivity.this);//先隐藏分享弹框
                                        Bitmap icon = resource != null ? resource : BitmapFactory.decodeResource(getResources(), R.mipmap.news_localnumber_img_default_shortcut);
                                        // The shortcut reopens this activity with the same data
                                        // URI and the 1001 marker, which isFinishJumpMain later
                                        // checks.
                                        Intent backIntent = new Intent();
                                        backIntent.setAction(Intent.ACTION_VIEW);
                                        backIntent.setData(getIntent().getData());
                                        backIntent.putExtra("ON_ShortCut_CLICK", 1001);
                                        backIntent.setClass(NewsLocalNumberDetail_NewActivity.this, NewsLocalNumberDetail_NewActivity.class);
                                        ShareUtils.addShortcut(NewsLocalNumberDetail_NewActivity.this, localNumberBean.name, icon, backIntent);
                                    }
                                });
                            }
                        }
                    }
                }, XSBBottomGridDialog.createItem(R.mipmap.app_share_icon_add_desktop, "保存到桌面"));
    }

    /**
     * Encodes both flags as 1 for true and 2 for false; called after each successful follow or
     * push change so the caller receives the latest state.
     */
    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("attention", localNumberBean.attention ? 1 : 2);
        intent.putExtra("push", localNumberBean.push ? 1 : 2);
        setResult(RESULT_OK, intent);
    }

    @SuppressLint("DefaultLocale")
    @MvpNetResult(netRequestCode = 3)
    public void attentionSuccess(BaseResponse response, View view) {
        // The tag holds the target follow state stored by onClick before the request; with no tag
        // nothing is applied.
        Object object = view.getTag(R.id.tag_item_position);
        if (object != null) {
            localNumberBean.attention = (boolean) object;
            // The count is adjusted locally instead of being fetched again; empty counts start at
            // "0", e.g. "12" becomes "13" on follow. A parse failure leaves the count unchanged,
            // and the steps after the catch still run.
            try {
                if (TextUtils.isEmpty(localNumberBean.attention_count)) localNumberBean.attention_count = "0";
                int attentionNum = Integer.parseInt(localNumberBean.attention_count);
                if (localNumberBean.attention) attentionNum++;
                else attentionNum--;
                localNumberBean.attention_count = String.valueOf(attentionNum);
                setAttentionNum(localNumberBean);
            } catch (Exception e) {
            }
            initAttentionText((RoundTextView) view, localNumberBean.attention);
            if (!isSheQuHao) {
                // The push row is looked up from the clicked view's root. When the resource flag
                // is true, push follows the follow state; otherwise unfollowing turns push off and
                // following leaves it as it was. The row then animates from its current height to
                // full height or to 0.
                View push = view.getRootView().findViewById(R.id.ll_push);
                boolean attention_openPush = getResources().getBoolean(R.bool.news_localNumber_attention_openPush);
                if (attention_openPush) {
                    localNumberBean.push = localNumberBean.attention;
                } else if (!localNumberBean.attention) {
                    localNumberBean.push = false;
                }
                Switch sv_pushSwitch1 = push.findViewById(R.id.sv_pushSwitch);
                sv_pushSwitch1.setChecked(localNumberBean.push);
                openPush(push, push.getHeight(), localNumberBean.attention ? ll_pushHeight : 0);
            }
            setResult();
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void attentionFail(String msg, int code, View view) {
        // On failure only a toast is shown; the bean and the button keep their previous state.
        ToastUtils.showToast(this, msg);
    }

    public void setAttentionNum(NewsLocalNumberBean bean) {
        // The count is visible only when display_attention is 1 and the count is non-empty, though
        // the text is set either way.
        Utils.setVisibilityIfChanged(rtv_dingYue, bean.display_attention == 1 && !TextUtils.isEmpty(bean.attention_count) ? View.VISIBLE : View.GONE);
        rtv_dingYue.setText(String.format("订阅数：%s", bean.attention_count));
    }

    public void initAttentionText(RoundTextView rtv_attention, boolean attention) {
        rtv_attention.setText(attention ? "已关注" : "+关注");
        // Followed accounts get a fixed grey background; others get the theme color.
        rtv_attention.setRoundBg(attention ? Color.parseColor("#9CA1A7") : getResources().getColor(R.color.color_normal_theme));
    }

    @MvpNetResult(netRequestCode = 4)
    public void pushSuccess(BaseResponse baseResponse, boolean push) {
        // The push value is the one passed to presenter.push, echoed back on success.
        localNumberBean.push = push;
        setResult();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 4)
    public void pushFail(String msg, int code, boolean push) {
        ToastUtils.showToast(this, msg);
    }

    @OnClick({R.id.rtv_attention, R.id.rtv_dingYue})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rtv_attention) {
            boolean isLogin = XSBCoreApplication.getInstance().isLogin();
            // The tag records the requested follow state for attentionSuccess. When the user is
            // logged out, login opens with 1201, and onActivityResult repeats this click after a
            // successful login.
            view.setTag(R.id.tag_item_position, !localNumberBean.attention);
            if (!isLogin) {
                JumpUtils.activityJump(this, R.string.loginregister_login_path, 1201);
            } else {
                presenter.attention(view, localNumberBean.id, !localNumberBean.attention);
            }
        } else if (id == R.id.rtv_dingYue) {
            // Opens the follower list with the current bean.
            Intent intent = new Intent(this, NewsLocalNumberDetailAttentionListActivity.class);
            intent.putExtra("NewsLocalNumberDetailActivityKey", localNumberBean);
            startActivity(intent);
        }
    }

    public void loadData() {
        lv_loading.startLoading();
        // Success and failure lambdas return null and forward to the two handlers below.
        NetGo.go(NewsApplication.getApi().getLocalNumberDetail(mRequest), response -> {
            getNewsListSuccess(response);
            return null;
        }, (msg, code) -> {
            getNewsListFail(msg, code);
            return null;
        });
    }

    protected void getNewsListSuccess(NewsLocalNumberDetailResponse bean) {
        if (lv_loading != null) lv_loading.stopLoading();
        // A null response stops the spinner and leaves the page as it was.
        if (bean == null) return;
        if (bean.channel_children != null) {
            // The server's copy replaces the local bean before the header is drawn from it.
            localNumberBean = bean.channel_children;
            initHeaderView(bean.channel_children);
        }
        initTab(bean.module_classfication_list);
        initService(bean.service_list);
        // Added last because the listener reads tabAdapter, which initTab has just created.
        addAppBarListener();
    }

    public void initTab(List<NewsLocalNumberTabBean> tabBeans) {
        // An empty or null tab list becomes one placeholder tab with id "-1", so the pager always
        // has a page.
        if (tabBeans == null || tabBeans.size() == 0) {
            tabBeans = new ArrayList<>();
            NewsLocalNumberTabBean tab = new NewsLocalNumberTabBean();
            tab.id = "-1";
            tabBeans.add(tab);
        }
        // The tab strip is hidden during setup and shown again only when there is more than one
        // tab.
        Utils.setVisibilityIfChanged(vtl_vTab, View.GONE);
        tabAdapter = new NewsLocalNumberDetailViewPagerAdapter(getSupportFragmentManager(), tabBeans, this.localNumberBean);
        vp_tab.setAdapter(tabAdapter);
        vtl_vTab.setupWithViewPager(vp_tab);
        //只有一个tab时，隐藏空缺位置
        Utils.setVisibilityIfChanged(vtl_vTab, Utils.sizeOf(tabBeans) == 1 ? View.GONE : View.VISIBLE);
    }

    public void initService(List<NewsLocalNumberServiceBean> serviceBeans) {
        // With no services no adapter is set, so the list shows nothing new.
        if (serviceBeans == null || serviceBeans.size() == 0) return;
        BaseRecyclerAdapter<NewsLocalNumberServiceBean, BaseRecycleViewHolder> serviceAdapter = new BaseRecyclerAdapter<NewsLocalNumberServiceBean, BaseRecycleViewHolder>(serviceBeans, R.layout.news_item_local_number_detail_service) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberServiceBean bean, int position) {
                // Tile width depends on the item count, and height is width divided by the divisor
                // times 73. With width 1050 and space 10: one item gives 1050 by 222, two give 520
                // by 225, three give 343 by 225, and four or more give 333 by 219.
                int imgWidth = 0;
                int imgHeight = 0;
                int itemCount = getItemCount();
                float beiHongWai = 0;

                switch (itemCount) {
                    case 1:
                        imgWidth = width;
                        beiHongWai = 345;

                        break;
                    //两个的时候
                    case 2:
                        imgWidth = (width - serviceSpace) / 2;
                        beiHongWai = 168;
                        break;
                    case 3:
                        imgWidth = (width - 2 * serviceSpace) / 3;
                        beiHongWai = 111;
                        break;
                    default:
                        imgWidth = (width - 2 * serviceSpace) / 3 - serviceSpace;
                        beiHongWai = 111;
                        break;

                }
                imgHeight = (int) (imgWidth * 1f / beiHongWai * 73);
                ImageView itemImgView = holder.getView(R.id.img_img);
                ViewGroup.LayoutParams params = itemImgView.getLayoutParams();
                params.width = imgWidth;
                params.height = imgHeight;
                itemImgView.setLayoutParams(params);
                GlideAppUtils.disPlay(NewsLocalNumberDetail_NewActivity.this, bean.img, itemImgView);
                TextView rtv_titleOn = holder.getView(R.id.rtv_titleOn);
                TextView rtv_titleBottom = holder.getView(R.id.rtv_titleBottom);
                if (!TextUtils.isEmpty(bean.title)) {
                    // A position of 0 overlays the title on the image, 2 hides both title views,
                    // and any other value shows the title below the image; an empty title hides
                    // both.
                    switch (localNumberBean.service_title_position) {
                        case 0:
                            rtv_titleOn.setText(bean.title);
                            Utils.setVisibilityIfChanged(rtv_titleOn, View.VISIBLE);
                            Utils.setVisibilityIfChanged(rtv_titleBottom, View.GONE);
                            break;
                        default:
                            rtv_titleBottom.setText(bean.title);
                            Utils.setVisibilityIfChanged(rtv_titleOn, View.GONE);
                            Utils.setVisibilityIfChanged(rtv_titleBottom, View.VISIBLE);
                            break;
                        case 2:
                            Utils.setVisibilityIfChanged(rtv_titleOn, View.GONE);
                            Utils.setVisibilityIfChanged(rtv_titleBottom, View.GONE);
                            break;
                    }
                } else {
                    Utils.setVisibilityIfChanged(rtv_titleOn, View.GONE);
                    Utils.setVisibilityIfChanged(rtv_titleBottom, View.GONE);
                }
            }
        };
        rlv_service.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new OnItemClickListener<NewsLocalNumberServiceBean>() {
            @Override
            public void onItemClick(View itemView, NewsLocalNumberServiceBean itemData, int itemPosition) {
                boolean isLogin = XSBCoreApplication.getInstance().isLogin();
                // A login-required tile tapped while logged out is stored and the login screen
                // opens with 1011; onActivityResult resumes the jump afterwards.
                if (!isLogin && itemData.require_login == 1) {
                    serviceBean = itemData;
                    JumpUtils.activityJump(NewsLocalNumberDetail_NewActivity.this, R.string.loginregister_login_path, 1011);
                } else {
                    jumServiceDetail(itemData);
                }
            }
        });
    }


    /**
     * 跳转服务号功能列表
     */
    public void jumServiceDetail(NewsLocalNumberServiceBean serviceBean) {
        // The login check is repeated here so direct callers, such as onActivityResult, are
        // guarded too.
        if (serviceBean == null) return;
        if (serviceBean.require_login == 1 && !XSBCoreApplication.getInstance().isLogin())
            return;
        JumpUtils.activityJump(this, serviceBean.url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1011 resumes the stored service jump and clears it, and 1201 repeats the follow
        // click; each only if the user is now logged in.
        if (resultCode == RESULT_OK && requestCode == 1011) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                if (serviceBean != null) {
                    NewsLocalNumberServiceBean serviceBean = this.serviceBean;
                    jumServiceDetail(serviceBean);
                    this.serviceBean = null;
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1201) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                onClick(rtv_attention);
            }
        }
    }

    Analytics analytics;

    @Override
    protected void onResume() {
        super.onResume();
        if (localNumberBean != null) {
            // A fresh timer is built on every resume and sent in onPause, so each visible stretch
            // is reported as its own duration.
            analytics = Analytics.create(this, "APS0003", "地方号主页", true)
                    .name("地方号主页停留时长")
                    .officialID(localNumberBean.id)
                    .officialName(localNumberBean.name)
                    .build();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analytics != null) analytics.sendWithDuration();
    }

    public boolean isFinishJumpMain() {
        Intent intent = getIntent();
        // Returns true only for a shortcut launch (marker 1001) where AppManager's last activity
        // is this page or there is none.
        boolean fromShortcut = intent.getIntExtra("ON_ShortCut_CLICK", 0) == 1001;
        if (fromShortcut) {
            Activity activity = AppManager.getAppManager().lastActivity();
            return activity == null || activity == this;
        }
        return false;
    }

    @Override
    public void finish() {
        // On a lone shortcut launch the main screen is opened before this page closes, so leaving
        // it does not exit the app.
        if (isFinishJumpMain()) {
            JumpUtils.activityJump(this, R.string.main_activity_path);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localNumberBean != null) {
            // Reports the visit with start and end times in seconds; view_start was set in
            // initView.
            SWUtil.report(SWUtil.newEvent("local_page_view")
                    .put("local_id", localNumberBean.id)
                    .put("local_name", localNumberBean.name)
                    .put("view_start", view_start)
                    .put("view_end", String.valueOf(System.currentTimeMillis() / 1000)));
        }
    }

    @SuppressLint("DefaultLocale")
    public void initHeaderView(NewsLocalNumberBean bean) {
        // The push row starts collapsed for community accounts and for accounts not followed.
        ViewGroup.LayoutParams params = ll_push.getLayoutParams();
        //判断关注和不可关注情况下
        params.height = bean.attention && !isSheQuHao ? ll_pushHeight : 0;
        ll_push.setLayoutParams(params);
        GlideAppUtils.disCirclePlay(bean.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
        GlideAppUtils.disPlay(this, bean.background_url, img_headerBg, R.mipmap.place_details_top_bg);
        //名字
        rtv_name.setText(bean.name);
        rtv_synopsis.setText(bean.synopsis);
        Utils.setVisibilityIfChanged(rtv_synopsis, TextUtils.isEmpty(bean.synopsis) ? View.GONE : View.VISIBLE);
        setAttentionNum(bean);
        initAttentionText(rtv_attention, bean.attention);
        if (!isSheQuHao) {
            sv_pushSwitch.setChecked(bean.push);
            // The listener is attached after setChecked, so setting the initial state does not
            // send a push request.
            sv_pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.push(isChecked, bean.id, isChecked);
                }
            });
        }
    }

    public void openPush(View view, int start, int end) {
        // Cancelling first prevents two animators from writing the same row's height at once; the
        // new one runs from start to end over 300 ms.
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(start, end);
        int height = img_headerBg.getHeight();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    protected void getNewsListFail(String msg, int code) {
        if (lv_loading != null) lv_loading.stopLoading();
        // Stops the spinner, then lets the loading view show the error state for the given code.
        Utils.showLoadingState(lv_loading, code);
    }
}
