/*
 * Reacts to page changes in a news-tab ViewPager: it stops any playing video, asks the newly
 * selected tab fragment to load its data, and reports the channel switch to two analytics
 * services. It reaches the pager adapter and the index of the previously shown page through the
 * INewsFragment given to the constructor. When the user selects a page, it also closes out
 * analytics for the page being left and resumes the new tab after a delay. onPageSelectedInvoke
 * covers selection made from code, and does only the stop-and-load part.
 */
package com.pribevan.xsb_news;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.daily.news.analytics.Analytics;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.fragment.NewsLocalTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWUtil;

public class NewsFragmentPagerListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Host that supplies the pager adapter and the previous page index; it is set once, in the
     * constructor.
     */
    INewsFragment newsFragment;

    public NewsFragmentPagerListener(INewsFragment newsFragment) {
        super();
        this.newsFragment = newsFragment;
    }

    //加载页面数据
    public void newsTabFragmentLoadData(NewsTabFragment newsTabFragment) {
        // The fragment loads at once only when it is attached and both its presenter and the
        // presenter's view exist; otherwise the load is posted for 300 ms later, and that delayed
        // call goes straight to tabLoadData without checking again.
        if (newsTabFragment.isAdded() && null != newsTabFragment.presenter && null != newsTabFragment.presenter.v) {
            tabLoadData(newsTabFragment);
        } else {
            //presenter 还未就绪时,延迟300ms后再加载数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLoadData(newsTabFragment);
                }
            }, 300);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Stopping the shared player first keeps a video on the page being left from playing on
        // after the switch.
        VideoPlayerViewManager.getInstance().stopPlayback();
        NewsTabFragment fragment = null;
        if ((newsFragment.getPagerAdapter() != null)) {
            // If the adapter is not set up yet, fragment stays null and the rest of the method
            // does nothing.
            fragment = newsFragment.getPagerAdapter().getFragment(position);
        }
        if (null != fragment) {
            newsTabFragmentLoadData(fragment);
            // Called after the load request so that subclasses can add their own handling for the
            // selected tab.
            handleNewsTabFragment(fragment, position);

            NewsTab tab = fragment.getTab();
            if (null != tab) {

                // The class ID is the tab's nav_parameter when it is non-empty, and the tab id
                // otherwise.
                Analytics.create(fragment.getContext(), "20001", "首页", false)
                        .classID(TextUtils.isEmpty(tab.nav_parameter) ? tab.id : tab.nav_parameter)
                        .name("频道切换")
                        .classShortName(tab.name)
                        .build()
                        .send();

                SWUtil.send(SWUtil.newEvent("tab_click").put("top_tab_name", tab.name));
                //频道切换时,处理切换前页面的统计
                NewsTabFragment beforeFragment = null;
                if (null != newsFragment.getPagerAdapter()) {
                    // Looks up the page at the index the host reports as the previous one, so that
                    // its view analytics can be closed.
                    beforeFragment = newsFragment.getPagerAdapter().getFragment(newsFragment.getBeforeIndex());
                }
                if (null != beforeFragment) {
                    // A local tab holds a nested pager, so the analytics go to that pager's
                    // current child page; childNewsFragment and the child page are null-checked,
                    // but pagerAdapter is not.
                    if (beforeFragment instanceof NewsLocalTabFragment) {
                        if (null!= ((NewsLocalTabFragment) beforeFragment).childNewsFragment && null != ((NewsLocalTabFragment) beforeFragment).childNewsFragment.pagerAdapter.getCurrentFragment()) {
                            ((NewsLocalTabFragment) beforeFragment).childNewsFragment.pagerAdapter.getCurrentFragment().onCreateAnalytics(true, false);
                        }
                    } else {
                        beforeFragment.onCreateAnalytics(true, false);
                    }

                }
                //延时800ms后恢复选中的页面
                new Handler(Looper.getMainLooper()).postDelayed(fragment::onTabResume, 800);
            }
        }
    }

    //供子类额外处理 newsTabFragment
    public void handleNewsTabFragment(NewsTabFragment newsTabFragment, int position) {

    }

    //手动调用的页面选中
    public void onPageSelectedInvoke(int position) {
        // Same stop-and-load as onPageSelected, but with no analytics, no subclass hook and no
        // delayed resume.
        VideoPlayerViewManager.getInstance().stopPlayback();
        NewsTabFragment fragment = null;
        if ((newsFragment.getPagerAdapter() != null)) {
            fragment = newsFragment.getPagerAdapter().getFragment(position);
        }
        if (null != fragment) {
            newsTabFragmentLoadData(fragment);
        }
    }

    public void tabLoadData(NewsTabFragment newsTabFragment) {
        // Every load started from this listener uses LoadType.LOAD.
        newsTabFragment.loadData(LoadType.LOAD);
    }
}
