/*
 * Home-screen variant of NewsTabFragment. It times how long the page is visible using statistics
 * named after its tab, can hide the title view, and turns ads off. initView builds the statistics
 * builder, starts timing and loads data. Hiding reports the stay and showing restarts it.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWBuilder;

public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {
	
	boolean isTitleViewGone;
	
	SWBuilder builder;
	long start;
	
	@Override
	@MvpNetResult(netRequestCode = 1)
	protected void getNewsListSuccess(NewsListResponse obj, LoadType loadType) {
		super.getNewsListSuccess(obj, loadType);
	}
	
	@Override
	@MvpNetResult(isSuccess = false, netRequestCode = 1)
	protected void getNewsListFail(String errorMsg, int code, LoadType loadType) {
		super.getNewsListFail(errorMsg, code, loadType);
	}
	
	/**
	 * Read only in initView, so it must be set before the view is built.
	 */
	public void setTitleViewGone(boolean isTitleViewGone) {
		this.isTitleViewGone = isTitleViewGone;
	}
	
	@Override
	public void initView(final View rootView, NewsFragmentPresenter presenter) {
		super.initView(rootView, presenter);
		//设置页面停留统计时长
		NewsTab newsTab = getTab();
		if (isTitleViewGone) {
			Utils.setVisibilityIfChanged(newsTitleView, View.GONE);
		}
		// builder exists only after initView, so stay timing depends on that having run.
		builder = Utils.buildStatisticsBuilder(newsTab.name + "页面停留时长",
			"A0010",
			"PageStay",
			newsTab.name + "页面");
		onPageStart();
		loadData(LoadType.LOAD);
		// A fragment with no parent fragment calls onActivityResume itself.
		if (getParentFragment() == null) {
			onActivityResume();
		}
	}
	
	public void onPageStart() {
		start = System.currentTimeMillis();
		Utils.reportEvent(builder);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Hiding reports the stay since start; showing begins a new one.
		if (hidden) {
			Utils.reportDuration(builder, start);
		} else {
			onPageStart();
		}
	}
	
	@Override
	protected boolean hasAds() {
		// Returns false, so this tab's list has no ads.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
