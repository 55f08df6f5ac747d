/*
 * Builds the home page on a title fragment: a ViewPager whose pages come from NewsTabPagerAdapter
 * on the child fragment manager, with a tab strip tied to it. The tab list arrives from getNavList
 * after the view is set up. The channel editor hands back a new list and a chosen position through
 * the two onEditFragmentDismiss callbacks. The activity's pause, resume and refresh calls reach
 * only the page currently shown.
 */
package com.pribevan.xsb_news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.underFloor.NewsUnderFloorView;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.INewsFragment;
import com.pribevan.xsb_news.NewsFragmentPagerListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/**
 * The home news page: the reader's channel tabs (app_nav/list) over a pager of their pages. Swiping
 * or tapping a tab shows and loads its page; the 频道 button opens the channel editor, whose new order
 * is shown, selected and, for a signed-in reader, saved (app_nav/update_by_user).
 */
public class NewsFragment extends BaseTitleFragment<IBasePresenter> implements INewsFragment, EditFragmentDismissListener {
    public NewsTabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public ViewPagerTabLayout tabLayout;
    public EditNewTabFragment editNewTabFragment;
    private int beforeIndex;

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment_news, container, false);
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        viewPager = view.findViewById(R.id.news_vp_news);
        tabLayout = view.findViewById(R.id.news_tab_layout);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // beforeIndex is updated only after super.onPageSelected, so anything super reads through
        // getBeforeIndex still sees the page being left; for example, when moving from tab 0 to
        // tab 2, super sees 0 and only then does it become 2.
        NewsFragmentPagerListener pageChangeListener = new NewsFragmentPagerListener(this) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                beforeIndex = position;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        view.findViewById(R.id.news_tv_edit_tab).setOnClickListener(v -> {
            // A new editor is made on each tap and is given the page now shown.
            editNewTabFragment = new EditNewTabFragment();
            editNewTabFragment.show(getChildFragmentManager(), this, viewPager.getCurrentItem());
        });
        NetGo.go(NewsApplication.getApi().getNavList(), response -> {
            // A null response shows no tabs, and the pager stays empty until a later list arrives,
            // for example from the editor.
            if (response != null) showTabs(response.focus);
            return null;
        }, null);
    }

    private void showTabs(List<NewsTab> focus) {
        pagerAdapter.updateTabs(focus, false, titleHeight);
        pagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the tab count, so every page is kept alive once created; 8
        // tabs give a limit of 8, and an empty list still gives 1, the pager's minimum.
        viewPager.setOffscreenPageLimit(Math.max(1, Utils.sizeOf(focus)));
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> focusTabs, List<NewsTab> unFocusTabs, boolean isFail) {
        // A failed edit leaves the tabs as they were and saves nothing.
        if (isFail) return;
        showTabs(focusTabs);
        // The new order is shown to every reader but sent to the server only for a signed-in one,
        // and nothing waits for the send's result.
        if (XSBCoreApplication.getInstance().isLogin()) {
            BatchSubscribeRequest request = new BatchSubscribeRequest();
            request.tab_ids = Utils.joinTabIds(focusTabs);
            NetGo.go(NewsApplication.getApi().updateNavByUser(request));
        }
    }

    @Override
    public void onEditFragmentDismiss(int position) {
        // Positions outside the current page count are ignored, and the jump is made without the
        // scroll animation.
        if (position >= 0 && position < pagerAdapter.getCount()) viewPager.setCurrentItem(position, false);
    }

    @Override
    public NewsTabPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public int getBeforeIndex() {
        return beforeIndex;
    }

    /** The page below the news page that back closes; this page has none. */
    public NewsUnderFloorView getUnderFloorView() {
        return null;
    }

    /** Shows the invitation-code entry when one is pending; the news page has none. */
    public void showInputCodeLayout() {
    }

    public void setAndroidNativeLightStatusBar() {
        if (getActivity() != null) StatusBarUtils.setAndroidNativeLightStatusBar(getActivity().getWindow(), true);
    }

    /** Sets the title's share button for the page shown, by its tab's gaze_control. */
    public void initNavTitle(NewsTabFragment fragment) {
        NewsTab tab = fragment.getTab();
        // Nothing changes while there is no title view yet or when the page has no tab.
        if (newsTitleView != null && tab != null) Utils.updateTitleRightExtra(tab.nav_parameter, newsTitleView, R.drawable.app_navigation_icon_share);
    }

    /** Ends the page's pull-to-refresh after this delay; the lists end their own. */
    public void closeSmartRefreshLayout(int delay) {
    }

    @Override
    public void notifyFragmentFlash() {
        // Refresh, pause and resume reach only the page shown; the other pages kept alive are not
        // told.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) pagerAdapter.getCurrentFragment().notifyFragmentFlash();
    }

    @Override
    public void onActivityPause() {
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) pagerAdapter.getCurrentFragment().onActivityPause();
    }

    @Override
    public void onActivityResume() {
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) pagerAdapter.getCurrentFragment().onActivityResume();
    }
}
