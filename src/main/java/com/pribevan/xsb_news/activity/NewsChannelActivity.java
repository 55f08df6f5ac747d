/*
 * Hosts one news channel page chosen from the launching intent. initView builds a NewsTab with
 * tab_type 2 from the name, code and id extras, then adds either a local-number fragment or a
 * normal tab fragment into fl_content. Only one of the two is created, and onRightOneClick shares
 * the current tab of whichever exists. For ids starting with "difanghao" a statistics builder is
 * made, and each onResume/onPause pair reports the page stay.
 */
package com.pribevan.xsb_news.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWBuilder;

public class NewsChannelActivity extends BaseActivity {
    public static final String nav_parameterCodeKey = "code";//栏目
    public static final String nav_parameterIDKey = "id";
    public static final String titleKey = "name";//导航栏title
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";//生命的结束是否关闭视频播放，默认true
    SWBuilder builder;
    long start;

    HomeNewsTabFragment homeNewsTabFragment;
    HomeNewsTabLocalNumberFragment localNumberFragment;
    String name;//导航title，也用于分享的标题

    public void addNormalFragment(NewsTab newsTab) {
        // The activity's own titleView shows the name, so the fragment's title bar is hidden.
        homeNewsTabFragment = (HomeNewsTabFragment) NewsJumpUtils.getTabFragment(newsTab, 1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeNewsTabFragment).commitAllowingStateLoss();
        homeNewsTabFragment.setTitleViewGone(true);
        // The extra defaults to true when the intent lacks it.
        homeNewsTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(NewsChannelActivity.isDestroyVideoWhenDestroyKey, true));//是否关闭视频播放
    }

    @Override
    public void initView(IBasePresenter basePresenter) {
        String gaze_control = getIntent().getDataString();
        Uri uri = getIntent().getData();
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;//频道跳转 tab_type = 2
        // name is kept because it is also the share title in onRightOneClick.
        name = newsTab.name = JumpUtils.getString(titleKey, getIntent());
        newsTab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        newsTab.nav_parameter = JumpUtils.getString(nav_parameterIDKey, getIntent());
        //地方号页面，统计埋点 特殊处理
        if (!TextUtils.isEmpty(newsTab.nav_parameter) && newsTab.nav_parameter.startsWith("difanghao")) {
            // builder stays null for other ids, so onResume and onPause then skip all reporting.
            builder = Utils.buildStatisticsBuilder("地方号页面", "A0010", "PageStay", "地方号首页");
        }
        if (uri != null) {
            String path = getIntent().getData().getPath();
            // The path is compared case-insensitively with two string resources; a match with
            // either picks the local-number fragment.
            if (getString(R.string.news_localNumberPath).equalsIgnoreCase(path) ||
                    getString(R.string.NewsSheQuHaoTabFragmentActivity).equalsIgnoreCase(path)) {
                localNumberFragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, true);
                // sheQuHao is true if the query code is exactly "shequhao" or the path is the
                // SheQuHao path. So the local-number path with code=shequhao also counts, but
                // code=ShequHao does not.
                localNumberFragment.setSheQuHao(TextUtils.equals(getIntent().getData().getQueryParameter(nav_parameterCodeKey), "shequhao") ||
                        XSBCoreApplication.getInstance().getString(R.string.NewsSheQuHaoTabFragmentActivity).equalsIgnoreCase(path));
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, localNumberFragment).commitAllowingStateLoss();
                localNumberFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(NewsChannelActivity.isDestroyVideoWhenDestroyKey, true));//是否关闭视频播放
            } else {
                addNormalFragment(newsTab);
            }
        } else {
            // Without a URI, the normal fragment is always used.
            addNormalFragment(newsTab);
        }
        if (titleView != null) {
            titleView.setTitle(name);
            // The share button is hidden when getGazeControlValue gives 0 for the raw data string,
            // and shown otherwise.
            Utils.setVisibilityIfChanged(titleView.getTv_right_one(), Utils.getGazeControlValue(gaze_control, 0) == 0 ? View.GONE : View.VISIBLE);
            titleView.setTitle(newsTab.name);
            ShareUtils.setRightShareIcon(titleView, R.drawable.app_navigation_icon_share);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The duration is measured from the start set in the last onResume.
        if (null != builder) Utils.reportDuration(builder, start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != builder) {
            // start is reset on each resume, so time spent paused is not counted.
            start = System.currentTimeMillis();
            Utils.reportEvent(builder);
        }
    }

    /**
     * Holds the bean built by the last share click.
     */
    UMengToolsInit.ShareBean shareBean;

    @Override
    protected void onRightOneClick(View v) {//右上角按钮点击
        // Only one fragment is ever set, so this check decides which tab's share_url is used;
        // nothing is shared when the current tab is null.
        if (homeNewsTabFragment != null) {
            if (homeNewsTabFragment.getCurrentTab() != null)
                ShareUtils.share(this, shareBean = new UMengToolsInit.ShareBean(name, homeNewsTabFragment.getCurrentTab().share_url, null, null), null);
        } else if (localNumberFragment != null) {
            if (localNumberFragment.getCurrentTab() != null)
                ShareUtils.share(this, shareBean = new UMengToolsInit.ShareBean(name, localNumberFragment.getCurrentTab().share_url, null, null), null);
        }
    }
}
