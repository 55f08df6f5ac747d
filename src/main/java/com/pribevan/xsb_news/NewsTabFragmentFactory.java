/*
 * Turns a NewsTab into the fragment that shows it. createFragmentWithResponse first matches the
 * tab name against a resource string. Then, for an http nav_parameter, it parses the URL path and
 * compares it, ignoring case, with a series of route paths taken from string resources. Each match
 * builds its fragment from the tab and the URL's query parameters, and most matches tag the
 * fragment's arguments with setFragmentType. A null tab, a non-http parameter or an unmatched path
 * falls back to NewsJumpUtils.createTabFragment. isExternalLinkTab checks against much of the same
 * path list to decide whether a tab counts as an external link.
 */
package com.pribevan.xsb_news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;
import com.pribevan.xsb_news.fragment.NewsDoubleColumnsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsLocalTabFragment;
import com.pribevan.xsb_news.fragment.NewsQuKanTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;

public class NewsTabFragmentFactory {

    /**
     * Bundle key under which setFragmentType stores the type int, and under which the other-SDK
     * branch first stores 0.
     */
    public static String needHzSdkKey = "NEED_HZ_SDK_KEY";
    public static final int fragmentType1022 = 1022;
    public static final int fragmentType1023 = 1023;
    public static final int fragmentType1024 = 1024;

    public static final int fragmentType1025 = 1025;

    public static final int fragmentType1026 = 1026;

    public static final int fragmentType1027 = 1027;

    public static final int fragmentType1028 = 1028;

    public static final int fragmentType1029 = 1029;

    public static final int fragmentType1030 = 1030;

    public static final int fragmentType1031 = 1031;

    public static final int fragmentType1032 = 1032;

    public static boolean isHzSdkRequired(NewsTabFragment newsTabFragment) {
        // Returns false for every argument.
        return false;
    }

    public static NewsTabFragment createFragment(NewsTab tab) {
        // Delegates with a null response, which takes the same path as any other call.
        return createFragmentWithResponse(tab, null);
    }

    public static NewsTabFragment createFragmentWithResponse(NewsTab tab, NewsListResponse response) {
        if (tab != null) {
            // Only a non-empty tab name that equals the newsTab_use_newsAgentName resource string
            // takes this branch, and it comes before any URL check.
            if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.newsTab_use_newsAgentName), tab.name) && !TextUtils.isEmpty(tab.name)) {
                NewsAgentTabFragment newsAgentTabFragment = new NewsAgentTabFragment();
                Bundle gnewargs = new Bundle();
                gnewargs.putParcelable("NewsTab", tab);
                setFragmentType(newsAgentTabFragment, fragmentType1024);
                newsAgentTabFragment.setArguments(gnewargs);
                return newsAgentTabFragment;
            }
            if (!TextUtils.isEmpty((tab.nav_parameter)) && tab.nav_parameter.startsWith("http")) {
                Uri uri = Uri.parse(tab.nav_parameter);
                String path = uri.getPath();
                // An installed application listener gets the first chance at the path. The key is
                // first set to 0 here, then overwritten with 1024 by setFragmentType, because the
                // arguments already exist by then.
                if (NewsApplication.getListener()!=null && NewsApplication.getListener().shouldHandle(path)) {
                    NewsOtherSdkTabFragment otherSdkTabFragment = new NewsOtherSdkTabFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("NewsTab", tab);
                    args.putString("args_tab_path", path);
                    args.putInt(needHzSdkKey, 0);
                    otherSdkTabFragment.setArguments(args);
                    setFragmentType(otherSdkTabFragment, fragmentType1024);
                    return otherSdkTabFragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity)
                        .equalsIgnoreCase(path)) {
                    // The forum id comes from the URL's forumId query parameter; it may be null
                    // when that parameter is missing.
                    CommunityVideoGridFragment gridFragment = CommunityVideoGridFragment.getInstance(tab,
                            uri.getQueryParameter("forumId"), false, false);
                    setFragmentType(gridFragment, fragmentType1024);
                    return gridFragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity)
                        .equalsIgnoreCase(path)) {
                    NewsLiveTabFragment newsLiveTabFragment = NewsLiveTabFragment.getInstance(tab, uri.getQueryParameter("id"), false, false);
                    setFragmentType(newsLiveTabFragment, fragmentType1024);
                    return newsLiveTabFragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)
                        || XSBCoreApplication.getInstance().getString(R.string.NewsSheQuHaoTabFragmentActivity)
                        .equalsIgnoreCase(path)) {
                    // The sheQuHao flag is true when the query code is exactly "shequhao" or the
                    // path is the SheQuHao route, and false for a local-number path with any other
                    // code.
                    NewsTabFragment newsTabFragment = HomeNewsTabLocalNumberFragment.getInstance(tab, false, true);
                    newsTabFragment.setSheQuHao(TextUtils.equals((uri.getQueryParameter("code")), "shequhao")
                            || XSBCoreApplication.getInstance().getString(R.string.NewsSheQuHaoTabFragmentActivity)
                            .equalsIgnoreCase(path));
                    setFragmentType(newsTabFragment, fragmentType1024);
                    return newsTabFragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {
                    String title = uri.getQueryParameter("name");
                    String code = uri.getQueryParameter("code");
                    String nav_parameter = uri.getQueryParameter("id");
                    // A new tab is built with tab_type 2, taking code and nav_parameter from the
                    // query's code and id, and name and enabled from the incoming tab; the
                    // incoming tab's own nav_type is also changed to "channel" as a side effect.
                    NewsTab mytab = new NewsTab();
                    mytab.tab_type = 2;
                    mytab.code = code;
                    mytab.nav_parameter = nav_parameter;
                    mytab.name = tab.name;
                    tab.nav_type = "channel";
                    mytab.nav_type = "channel";
                    mytab.enabled = tab.enabled;
                    // The replacement tab, not the original, is what decides the fragment here,
                    // and it is passed with index 0.
                    NewsTabFragment fragment = NewsJumpUtils.createTabFragment(mytab, 0);
                    setFragmentType(fragment, fragmentType1024);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath).equalsIgnoreCase(path)) {
                    // channelId falls back to the tab id when the query has none, and type is 2
                    // only when the query type is exactly "2"; for example, "?type=3" or no type
                    // at all gives 1.
                    String channelId = uri.getQueryParameter("channelId");
                    if (TextUtils.isEmpty(channelId)) {
                        channelId = tab.id;
                    }
                    int type = 1;
                    if (TextUtils.equals(uri.getQueryParameter("type"), "2")) {
                        type = 2;
                    }
                    String taskID = uri.getQueryParameter("taskId");
                    NewsQuKanTabFragment fragment = NewsQuKanTabFragment.getInstance(channelId, type, false);
                    // When getInstance leaves the fragment without arguments, a full bundle is
                    // built here; otherwise only taskId and the tab are added to the existing
                    // arguments.
                    if (fragment.getArguments() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("args_id", channelId);
                        bundle.putInt("args_type", type);
                        bundle.putBoolean("loadData", false);
                        bundle.putParcelable("NewsTab", tab);
                        bundle.putString("taskId", taskID);
                        fragment.setArguments(bundle);
                    } else {
                        fragment.getArguments().putString("taskId", taskID);
                        fragment.getArguments().putParcelable("NewsTab", tab);
                    }
                    setFragmentType(fragment, fragmentType1024);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(path)) {
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    NewsLocalTabFragment fragment = new NewsLocalTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    bundle.putParcelable("NewsTab", tab);
                    fragment.setArguments(bundle);
                    // This value still reaches the fragment even though it is put after
                    // setArguments, because the fragment keeps the same Bundle object.
                    bundle.putBoolean("isLocalFragmentKey", true);

                    setFragmentType(fragment, fragmentType1024);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(path)) {
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    NewsLocalTabFragment fragment = new NewsLocalTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    bundle.putParcelable("NewsTab", tab);
                    // Differs from the local route above only in that isLocalFragmentKey is false.
                    bundle.putBoolean("isLocalFragmentKey", false);
                    fragment.setArguments(bundle);
                    setFragmentType(fragment, fragmentType1024);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment)
                        .equalsIgnoreCase(path)) {
                    String title = uri.getQueryParameter("name");
                    String code = uri.getQueryParameter("code");
                    String nav_parameter = uri.getQueryParameter("id");
                    NewsTab mytab = new NewsTab();
                    // Same construction as the channel route, except that tab_type is 0 and the
                    // result is a double-column fragment.
                    mytab.tab_type = 0;
                    mytab.code = code;
                    mytab.nav_parameter = nav_parameter;
                    mytab.name = tab.name;
                    tab.nav_type = "channel";
                    mytab.nav_type = "channel";
                    mytab.enabled = tab.enabled;
                    NewsDoubleColumnsFragment fragment = NewsDoubleColumnsFragment.getInstance(mytab, false);
                    setFragmentType(fragment, fragmentType1024);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(path)) {
                    // This route skips setFragmentType, so its arguments carry isFragmentTypeKey =
                    // 1 and no NEED_HZ_SDK_KEY entry.
                    NewsLocalTabFragment fragment = new NewsLocalTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("NewsTab", tab);
                    bundle.putInt("isFragmentTypeKey", 1);
                    fragment.setArguments(bundle);
                    return fragment;
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_type_webChannelsVideo)
                        .equalsIgnoreCase(path)) {
                    // The new tab carries only type 2 and the name, while the original
                    // nav_parameter is passed in separately; hasBack is added only when
                    // getInstance created arguments, and no fragment type is set.
                    NewsTab mytab = new NewsTab();
                    mytab.tab_type = 2;
                    mytab.name = tab.name;
                    NewsDetailVerticalVideoViewPagerFragment fragment = NewsDetailVerticalVideoViewPagerFragment.getInstance(mytab, tab.nav_parameter, false);
                    Bundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        arguments.putInt("hasBack", 1);
                    }
                    return fragment;
                }
            }
        }
        // Reached for a null tab, a non-http or empty nav_parameter, or an http path that no
        // branch matched.
        return NewsJumpUtils.createTabFragment(tab, 0);
    }

    //新建tab
    public static NewsTab createTab(String tabCode, String webUrl, String tabName, int type) {
        // Only type, code, name and nav_parameter are set; every other NewsTab field keeps its
        // default.
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = type;
        newsTab.code = tabCode;
        newsTab.name = tabName;
        newsTab.nav_parameter = webUrl;
        return newsTab;
    }

    //非 http 地址时按路由跳转
    public static void jumpToActivity(Object object, String url) {
        LogUtils.log("------jumpToActivityWhenSelect--------->" + url);
        // url must be non-null; http URLs, and callers that are neither a Fragment nor an
        // Activity, result in nothing but the log line.
        if (!url.startsWith("http")) {
            if (object instanceof Fragment) {
                JumpUtils.activityJump((Fragment) object, url);
            } else if (object instanceof Activity) {
                JumpUtils.activityJump((Activity) object, url);
            }
        }
    }

    public static void setFragmentType(NewsTabFragment mFragment, int type) {
        if (mFragment != null) {
            // Existing arguments are updated in place, so keys already there are kept; a null
            // fragment is ignored.
            if (null != mFragment.getArguments()) {
                mFragment.getArguments().putInt(needHzSdkKey, type);
            } else {
                Bundle args = new Bundle();
                args.putInt(needHzSdkKey, type);
                mFragment.setArguments(args);
            }
        }
    }

    //是否外链
    public static boolean isExternalLinkTab(NewsTab tab) {
        // tab must be non-null; an empty nav_parameter is never treated as external.
        if (TextUtils.isEmpty(tab.nav_parameter)) return false;
        // Unlike the factory, this method does not require an http prefix before taking the path.
        String hostUri = Uri.parse(tab.nav_parameter).getPath();

        // Paths that the factory opens as in-app fragments return false; the Local, Subordinate
        // and fragment-route paths are not checked here, so those tabs fall through to the
        // nav_type test.
        if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(hostUri))
            return false;
        if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(hostUri))
            return false;
        if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(hostUri)
                || XSBCoreApplication.getInstance().getString(R.string.NewsSheQuHaoTabFragmentActivity)
                .equalsIgnoreCase(hostUri)) {
            return false;
        }
        if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(hostUri))
            return false;
        if (XSBCoreApplication.getInstance().getString(R.string.news_channelQuKanPath).equalsIgnoreCase(hostUri))
            return false;
        if (XSBCoreApplication.getInstance().getString(R.string.news_NewsDoubleColumnsFragment).equalsIgnoreCase(hostUri))
            return false;
        if (XSBCoreApplication.getInstance().getString(R.string.news_type_webChannelsVideo).equalsIgnoreCase(hostUri))
            return false;
        // Once no route matches, a tab is external only when nav_type is exactly "link" or
        // "paper".
        if ("link".equals(tab.nav_type) || "paper".equals(tab.nav_type)) {
            return true;
        }
        return false;
    }


}
