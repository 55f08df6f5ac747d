/*
 * Builds the main screen's bottom tab bar from the server home configuration. createTabGroup walks
 * the configured tab beans and maps each bean's URL path to a content fragment. It stores that
 * fragment, the path and the bean as tags on an inflated tab view, and marks one tab as initially
 * selected. bindTabView then copies label, types and colours onto each view, using parseTabColor
 * for hex or JSON colour strings and loadTabImages to fetch icons synchronously through Glide.
 * createNewsTab builds the NewsTab descriptors handed to news fragments, and jumpWhenActivityReady
 * shows the first-install dialog once an activity is in front.
 */
package com.pribevan.xsb_main.mainHelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormenix.xsb_richEditText.fragment.ForumVideoTabFragment;
import com.zjfemale.familyeducation.fragment.FamilyEducationFragment;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;
import com.pribevan.xsb_news.fragment.NewsDoubleColumnsFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_splash.activity.GuideActivity;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CreateHomeTab {
    /**
     * Query parameter name read from video-circle tab URLs and passed to the video fragments as
     * the forum id.
     */
    public static final String forumIdKey = "forumId";

    /**
     * 设置indicator
     */
    public static void bindTabView(MainTabView tab, MainTabBean bean, boolean defaultSelect) {
        // Both tab types are set before initLayout, which is given tabType_selected when
        // defaultSelect is true and tabType otherwise; colours that fail to parse become black
        // through parseTabColor.
        tab.setTabType(bean.tabType);
        tab.setTabType_selected(bean.tabType_selected);
        tab.setText(bean.tabName);
        tab.setTabColor_select(parseTabColor(bean.tabColor_select));
        tab.setTabColor_default(parseTabColor(bean.tabColor_default));
        tab.initLayout(defaultSelect ? bean.tabType_selected : bean.tabType);
        // Runs last and blocks the calling thread until every configured icon has loaded, because
        // loadTabImages waits on the Glide futures.
        loadTabImages(tab, bean);
    }

    /**
     * 组装Tab
     */
    public static MainTabViewGroup createTabGroup(HomeConfigResponse homeConfig) {
        // The group is inflated with no parent, so the caller must attach it; each tab view below
        // is inflated against the group only for layout params and then added explicitly.
        MainTabViewGroup tabGroup = (MainTabViewGroup) LayoutInflater.from(XSBCoreApplication.getInstance())
                .inflate(R.layout.main_home_radio_group, null, false);
        List<MainTabBean> mainTabBeans = homeConfig.config_json;
        for (int i = 0, size = Utils.sizeOf(mainTabBeans); i < size; i++) {
            MainTabBean mainTabBean = mainTabBeans.get(i);
            MainTabView indicator = (MainTabView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_tab, tabGroup, false);
            // The whole bean, not the index, is stored under tag_item_position, so readers of that
            // tag get the full configuration entry.
            indicator.setTag(R.id.tag_item_position, mainTabBean);

            BaseTitleFragment fragment = null;
            // Only the URL path picks the fragment, compared ignoring case; query parameters such
            // as code, id, channelId or forumId then configure it. When no route matches, the
            // final else turns the full URL into a link tab.
            Uri uri = Uri.parse(mainTabBean.url);
            String tabPath = uri.getPath();
            if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(tabPath)) {//新闻
                fragment = new NewsFragment();
                fragment.setTitleBottomContent(XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.news_fragment_tab_height));
                // Records the news tab's index on the group under its own tag id.
                tabGroup.setTag(R.id.id_newsFragmentPosition, i);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(tabPath)) {//本地
                fragment = new LocalFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoActivity).equalsIgnoreCase(tabPath)) {//视频圈首页
                CommunityVideoViewPagerFragment communityVideoViewPagerFragment = new CommunityVideoViewPagerFragment();
                communityVideoViewPagerFragment.setForum_id(uri.getQueryParameter(forumIdKey));
                fragment = communityVideoViewPagerFragment;
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(tabPath)) {//属地
                fragment = new SubordinateFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(tabPath)) {//栏目
                // A channel tab takes the code and id query parameters, e.g. ?code=abc&id=12 gives
                // code "abc" and nav_parameter "12", with tab_type 2.
                NewsTab tab = createNewsTab(uri.getQueryParameter("code"), uri.getQueryParameter("id"), mainTabBean.title_name, 2);
                fragment = NewsJumpUtils.createFragment(tab, 1);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(tabPath) || XSBCoreApplication.getInstance().getString(R.string.NewsSheQuHaoTabFragmentActivity).equalsIgnoreCase(tabPath)) {//社区号
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                tab.nav_parameter = mainTabBean.url;
                HomeNewsTabLocalNumberFragment localNumberFragment = HomeNewsTabLocalNumberFragment.getInstance(tab, true, false);
                // Community-number mode is on when the code parameter is exactly "shequhao" or
                // when the path matches the SheQuHao route, so two routes share one fragment
                // class.
                localNumberFragment.setSheQuHao(TextUtils.equals(uri.getQueryParameter("code"), "shequhao") || XSBCoreApplication.getInstance().getString(com.pribevan.xsb_news.R.string.NewsSheQuHaoTabFragmentActivity).equalsIgnoreCase(tabPath));
                fragment = localNumberFragment;
            } else if (XSBCoreApplication.getInstance().getString(R.string.service_activity_path).equalsIgnoreCase(tabPath)) {//服务
                tabGroup.setTag(R.id.id_serviceFragmentPosition, i);
                fragment = new ServiceFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment).equalsIgnoreCase(tabPath)) {//我的
                // A fixed view id makes the mine tab findable by id; its status bar darkness comes
                // from a boolean resource, not from the server config.
                indicator.setId(R.id.main_tab_mine);
                mainTabBean.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isMineStatusBarDark);
                fragment = new MineFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(tabPath)) {//视频圈
                String forum_Id = uri.getQueryParameter(forumIdKey);
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = CommunityVideoGridFragment.getInstance(tab, forum_Id, true, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(tabPath)) {//视频直播
                String channelId = uri.getQueryParameter("id");

                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = NewsLiveTabFragment.getInstance(tab, channelId, true, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.FamilyEducationStudyActivity).equalsIgnoreCase(tabPath)) {//家庭教育
                indicator.setId(R.id.main_tab_zjFemale);
                mainTabBean.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isZjFemaleStatusBarDark);
                fragment = new FamilyEducationFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_type_webChannelsVideo).equalsIgnoreCase(tabPath)) {//竖直短视频
                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                fragment = NewsDetailVerticalVideoViewPagerFragment.getInstance(tab, mainTabBean.url, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath).equalsIgnoreCase(tabPath)) {
                String channelId = uri.getQueryParameter("channelId");
                String channelType = uri.getQueryParameter("type");
                // Any type other than the exact string "2", including a missing parameter, is
                // treated as type 1.
                int type = TextUtils.equals(channelType, "2") ? 2 : 1;
                NewsQuKanTabFragment quKanFragment = NewsQuKanTabFragment.getInstance(channelId, type, true);
                // The null check makes sure a Bundle exists before taskId is written; a missing
                // taskId query parameter is stored as null.
                if (quKanFragment.getArguments() == null) {
                    quKanFragment.setArguments(new Bundle());
                }
                quKanFragment.getArguments().putString("taskId", uri.getQueryParameter("taskId"));
                fragment = quKanFragment;
            } else if (XSBCoreApplication.getInstance().getString(R.string.are_router_post_forum).equalsIgnoreCase(tabPath)) {//发帖
                // No fragment is created for this route; the assignment inside the log call
                // replaces tabPath with the full URL, and that URL is what ends up in the
                // mainTabTag_path tag.
                LogUtils.log("----------\u53d1\u5e16--->" + (tabPath = mainTabBean.url));
            } else if (XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_Tab_home).equalsIgnoreCase(tabPath)
                    || XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_Tab_videoCategory).equalsIgnoreCase(tabPath)//新视频圈--tab首页视频分类
                    || XSBCoreApplication.getInstance().getString(R.string.are_router_video_forum_detail_videoSubject).equalsIgnoreCase(tabPath)) {//新视频圈--推荐话题详情
                // All three forum video routes share this one fragment, opened with SHOW_BACK_IMG
                // set to false.
                fragment = new ForumVideoTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOW_BACK_IMG", false);
                fragment.setArguments(bundle);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment).equalsIgnoreCase(tabPath)) {//频道双列
                String nav_code = null;
                String nav_parameter;

                // The channel id is the first non-empty of id, channelId and channel_id, e.g.
                // ?channelId=7&channel_id=9 gives "7".
                nav_parameter = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(nav_parameter)) {
                    nav_parameter = uri.getQueryParameter("channelId");
                }
                if (TextUtils.isEmpty(nav_parameter)) {
                    nav_parameter = uri.getQueryParameter("channel_id");
                }
                nav_code = uri.getQueryParameter("code");

                NewsTab tab = new NewsTab();
                tab.tab_type = 2;
                tab.nav_parameter = nav_parameter;
                tab.code = nav_code;
                fragment = NewsDoubleColumnsFragment.getInstance(tab, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.path_newsTitleTab).equalsIgnoreCase(tabPath)) {//tab大标题模式
                fragment = new NewsTitleTabFragment();
            } else {
                // Unmatched routes become link tabs: a shopping flag of 1 is tagged on the view,
                // and the stored path becomes the full URL instead of only its path.
                int key_isShopping = mainTabBean.isShopping;
                if (key_isShopping == 1) {
                    indicator.setTag(R.id.mainTabTag_path_isShopping, key_isShopping);
                }
                tabPath = mainTabBean.url;
                // A blank title is filled from the name query parameter and written back into the
                // bean, so later readers of the bean see it too.
                if (TextUtils.isEmpty(mainTabBean.title_name)) {
                    mainTabBean.title_name = uri.getQueryParameter("name");
                }
                NewsTab tab = createNewsTab(null, mainTabBean.url, mainTabBean.title_name, 2);
                tab.nav_type = "link";
                // A link equal to the configured service URL is also recorded as the service tab
                // position, like the native service route.
                if (TextUtils.equals(mainTabBean.url, XSBCoreApplication.getInstance().getResources().getString(R.string.main_tab_service_url))) {
                    tabGroup.setTag(R.id.id_serviceFragmentPosition, i);
                }
                fragment = NewsJumpUtils.createFragment(tab, 1);
            }
            // A tab whose route produced no fragment still gets a view and a path tag, but is
            // neither registered with NewsTitleUtils nor tagged with a fragment.
            if (fragment != null) {
                NewsTitleUtils.getInstance().put(mainTabBean, fragment);
                // Fragments reporting getPaddingBottom_zero get no bottom padding; all others get
                // the main_content_paddingBottom dimension.
                fragment.setPaddingBottom(fragment.getPaddingBottom_zero() ? 0 : (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.main_content_paddingBottom));
                // The unkeyed view tag holds the fragment, separate from the keyed tags used for
                // the path and the bean.
                indicator.setTag(fragment);
            }
            indicator.setTag(R.id.mainTabTag_path, tabPath);
            tabGroup.addView(indicator);
            //默认选中的栏目位置
            int defaultIndex = 0;
            // The default index comes from the first bean and is capped at the last position, e.g.
            // default_module_index 7 with 5 tabs gives 4. It is recomputed and re-tagged on each
            // iteration with the same result.
            if (homeConfig.config_json != null && !homeConfig.config_json.isEmpty()) {
                defaultIndex = Math.min(homeConfig.config_json.size() - 1, homeConfig.config_json.get(0).default_module_index);
            }
            tabGroup.setTag(R.id.xsb_main_tab_default_module_index, defaultIndex);
            boolean defaultSelsect = false;
            if (i == defaultIndex) {
                defaultSelsect = true;
            }
            bindTabView(indicator, mainTabBean, defaultSelsect);
            // The subordinate fragment is handed the tab's text view after bindTabView, so it
            // receives a view already holding the configured name.
            if (fragment instanceof SubordinateFragment) {
                ((SubordinateFragment) fragment).setMainTabText(indicator.getRtv_TabText());
            }

        }
        return tabGroup;
    }

    public static void loadTabImages(MainTabView indicator, MainTabBean mainTabBean) {
        // Returns without loading anything when both URLs are empty; otherwise each non-empty URL
        // is loaded on its own.
        if (TextUtils.isEmpty(mainTabBean.tabImg_select) && TextUtils.isEmpty(mainTabBean.tabImg_default)) {
            return;
        }

        Future<Drawable> future;
        if (!TextUtils.isEmpty(mainTabBean.tabImg_select)) {
            // submit() starts a Glide load and future.get() waits for its result, so this method
            // holds its thread until the drawable is ready.
            future = GlideApp.with(XSBCoreApplication.getInstance())
                    .asDrawable()
                    .load(mainTabBean.tabImg_select)
                    .submit();
            try {
                Drawable drawable = future.get();
                // A Drawable's bounds start empty, so they are set here to the drawable's minimum
                // width and height before it is handed to the tab.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                indicator.setSelectDrawable(drawable);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mainTabBean.tabImg_default)) {
            future = GlideApp.with(XSBCoreApplication.getInstance())
                    .asDrawable()
                    .load(mainTabBean.tabImg_default)
                    .submit();
            try {
                Drawable drawable = future.get();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                indicator.setDefaultDrawable(drawable);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }

    }

    public static int parseTabColor(String color) {

        int parseColor;
        try {
            // Black is the result for a null or empty string and for any parse failure caught
            // below.
            parseColor = Color.BLACK;
            if (!TextUtils.isEmpty(color)) {

                // Hex strings shorter than seven characters are read as #RGB with each digit times
                // 17: "#F80" gives 15*17=255, 8*17=136 and 0, i.e. opaque (255,136,0). Only the
                // first three digits are used, and strings shorter than four characters throw and
                // end as black. Longer strings go to Color.parseColor, which accepts #RRGGBB and
                // #AARRGGBB.
                if (color.startsWith("#")) {
                    //短格式#RGB的每一位扩展为两位
                    parseColor = color.length() < 7 ? Color.argb(255, (int) Long.parseLong(color.substring(1, 2), 16) * 17,
                            (int) Long.parseLong(color.substring(2, 3), 16) * 17,
                            (int) Long.parseLong(color.substring(3, 4), 16) * 17) : Color.parseColor(color);
                } else {
                    //如果是json格式的话则解析成ARGB的格式
                    JSONObject jsonObject = JSON.parseObject(color);
                    // Any string not starting with # is parsed as a JSON object with integer keys
                    // a, r, g and b, e.g. {"a":255,"r":0,"g":128,"b":255}; a missing key fails on
                    // unboxing and ends as black.
                    parseColor = Color.argb(jsonObject.getInteger("a"), jsonObject.getInteger("r"), jsonObject.getInteger("g"),
                            jsonObject.getInteger("b"));
                }
            }
        } catch (Exception e) {
            parseColor = Color.BLACK;
        }

        return parseColor;
    }

    /**
     * 根据不同入口创建NewsTab
     */
    public static NewsTab createNewsTab(String code, String nav_parameter, String title, int tab_type) {
        // Fills only type, code, name and nav_parameter; other NewsTab fields keep their defaults,
        // and the link branch sets nav_type afterwards.
        NewsTab tab = new NewsTab();
        tab.tab_type = tab_type;
        tab.code = code;
        tab.name = title;
        tab.nav_parameter = nav_parameter;
        return tab;
    }

    /**
     * 当前Activity就绪后弹出对话框，未就绪则延迟重试
     */
    public static void jumpWhenActivityReady() {
        // With no current activity, the method posts itself again after 1500 ms and repeats until
        // one exists; new Handler() binds to the calling thread's Looper.
        Activity currentActivity = XSBCoreApplication.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            new Handler().postDelayed(CreateHomeTab::jumpWhenActivityReady, 1500);
            return;
        }
        // The click callback checks checkRulerApp first; when it returns false nothing else
        // happens and the first-install flag stays set.
        DialogUtil.showFirstInstallDialog(currentActivity, true, view -> {
            if (!((XSBApplication) XSBCoreApplication.getInstance()).checkRulerApp(currentActivity)) return;
            (SPUtil.get()).put("isFirstInstallKey", false);
            XSBCoreApplication.getInstance().doSomething(1000);
            // Navigation waits 500 ms from FirstOpenAppWebActivity and 1700 ms from any other
            // activity. A GuideActivity never navigates, and only SplashActivity and
            // FirstOpenAppWebActivity are finished after MainActivity is launched. The activity
            // used is the one captured when the dialog was shown.
            new Handler().postDelayed(() -> {
                if (!(currentActivity instanceof GuideActivity)) {
                    JumpUtils.activityJump(currentActivity, R.string.MainActivity);
                    if (currentActivity instanceof SplashActivity || currentActivity instanceof FirstOpenAppWebActivity)
                        currentActivity.finish();
                }
            }, currentActivity instanceof FirstOpenAppWebActivity ? 500 : 1700);
        }, false);
    }
}
