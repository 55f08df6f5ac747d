/*
 * Dialog for managing news channels. It loads the focus and unFocus tab lists from the navigation
 * API into an EditNewsTabAdapter shown in a grid. show stores the listener and starting position,
 * and initView creates or reuses the adapter, starts the request and binds the RecyclerView at
 * that position. On dismiss it hands the focus list, unFocus list, failure flag and chosen
 * position to the listener. Page-stay time runs from onPageStart and is reported in onPause.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWBuilder;

import java.util.List;

/**
 * 添加频道
 */

public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements
	LoadingView.ReloadListener, EditNewsTabAdapter.OnMySubscribeClickListener {
	
	/**
	 * Number of grid columns; header rows span all of them.
	 */
	public static final int spanCount = 4;
	@BindView(R.id.rlv_tabs)
	RecyclerView rlv_tabs;
	@BindView(R.id.v_viewDrag)
	ViewDragHelperView v_viewDrag;
	@BindView(R.id.lv_loading)
	LoadingView lv_loading;
	public EditNewsTabAdapter mAdapter;
	EditFragmentDismissListener listener;
	/**
	 * Position handed back on dismiss. It is set by show or by a tab tap, or recomputed from
	 * currentTab in onDismiss.
	 */
	public int currentPos;
	/**
	 * The focus tab at currentPos when the list loaded, kept so its new index can be found after
	 * edits.
	 */
	public NewsTab currentTab;
	/**
	 * True only while a dismissal caused by a tap is being handled, so the tapped position is not
	 * recomputed. It is reset at the end of onDismiss.
	 */
	public boolean isClickDiss = false;
	/**
	 * Starts true, so a dismissal before any successful load reports failure.
	 */
	public boolean isFail = true;
	long start;
	SWBuilder builder = Utils.buildStatisticsBuilder("管理频道停留时长",
		"A0010",
		"PageStay",
		"管理频道页");
	
	@Override
	public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle only takes effect before the dialog is created, hence onCreate.
		setStyle(STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top);
		
	}
	
	@Override
	public void showProgressDialog(String showText) {
		lv_loading.startLoading(showText);
	}
	
	@Override
	public void disMissProgress() {
		lv_loading.stopLoading();
	}
	
	
	public void getNewsTab() {
		
		showProgressDialog("正在加载");
		NetGo.go(NewsApplication.getApi()
				 .getNavList(),
			response -> {
				getTabSuccess(response);
				return null;
			},
			(errorMsg, code) -> {
				newsTabFail(errorMsg, code);
				return null;
			});
	}
	
	public void getTabSuccess(NewsTabResponse response) {
		isFail = false;
		disMissProgress();
		// When a local home tab is cached, any focus tab whose nav_parameter URI path equals the
		// NewsLocalActivity string, ignoring case, takes the cached tab's name.
		NewsTab newsTab = NewsFragmentPresenter.getHomeLocalTab("cacheLocalHomeTabKey");
		if (newsTab != null && response.focus != null) {
			for (NewsTab item : response.focus) {
				
				Uri uri = Uri.parse(item.nav_parameter);
				String pathName = uri.getPath();
				if (XSBCoreApplication.getInstance()
									  .getString(R.string.NewsLocalActivity)
									  .equalsIgnoreCase(pathName)) {
					item.name = newsTab.name;
				}
			}
		}
		mAdapter.setTabs(response.focus, response.unFocus);
		mAdapter.notifyDataSetChanged();
		// currentTab is taken only for an index inside the focus list. For example, currentPos 5
		// with four focus tabs leaves it unchanged.
		if (currentPos >= 0 && currentPos < Utils.sizeOf(response.focus)) {
			currentTab = response.focus.get(currentPos);
		}
	}
	
	public void newsTabFail(String errorMsg, int code) {
		isFail = true;
		disMissProgress();
		// The error state is shown only when neither list was ever set. Tabs loaded earlier or
		// preset stay on screen.
		if (mAdapter.getFocusTabs() == null && mAdapter.getUnFocusTabs() == null) {
			Utils.showLoadingState(lv_loading, code);
		}
	}
	
	@Override
	protected void onRightOneClick(View view) {
		dismiss();
	}
	
	@Override
	public boolean reLoad(View view) {
		getNewsTab();
		return true;
	}
	
	/**
	 * Lets a caller preset tabs before the view exists. initView reuses the adapter created here.
	 */
	public void setNewsTabResponse(List<NewsTab> focusTabs, List<NewsTab> unFocusTabs) {
		if (mAdapter == null) {
			mAdapter = new EditNewsTabAdapter(this);
			
		}
		mAdapter.setTabs(focusTabs, unFocusTabs);
	}
	
	@Override
	public void onClick(int position, NewsTab newsTab) {
		// Records the tapped tab's position and flags the tap so onDismiss keeps it.
		currentPos = position;
		isClickDiss = true;
		dismiss();
	}
	
	public void show(FragmentManager manager,
		EditFragmentDismissListener listener,
		int currentPos) {
		// If the fragment is already added, it is dismissed before being shown again.
		if (isAdded()) {
			dismissAllowingStateLoss();
		}
		super.show(manager, "addTab");
		// show only commits a fragment transaction that runs later, so these values are stored
		// before the dialog is built.
		this.listener = listener;
		this.currentPos = currentPos;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			List<NewsTab> focusTabs = Utils.cloneList(mAdapter.getFocusTabs());
			// If the dialog was not closed by a tap, currentPos follows currentTab to its index in
			// the edited list. For example, a tab moved from 2 to 0 gives 0. A tab that was
			// removed yields -1 and keeps the old value.
			if (currentTab != null && !isClickDiss) {
				try {
					int index = focusTabs.indexOf(currentTab);
					if (index != -1) {
						currentPos = index;
					}
				} catch (Exception e) {
				}
			}
			// Lists and failure flag go first, then the position in a second callback.
			listener.onEditFragmentDismiss(focusTabs,
				Utils.cloneList(mAdapter.getUnFocusTabs()),
				isFail);
			listener.onEditFragmentDismiss(currentPos);
		}
		// Cleared so the next showing starts without a pending tap.
		isClickDiss = false;
	}
	
	@Override
	public void initView(View rootView, NewsFragmentPresenter presenter) {
		
		
		// SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN exists from API 16 (Jelly Bean), hence the check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// 布局延伸到状态栏下方
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			
			@Override
			public int getSpanSize(int position) {
				
				// Both header types fill a whole row of four, and every other item takes one cell,
				// so tabs sit four per row.
				int type = mAdapter.getItemViewType(position);
				boolean isHeader = type == EditNewsTabAdapter.ITEM_TYPE_FOCUS_HEADER
					|| type == EditNewsTabAdapter.ITEM_TYPE_UNFOCUS_HEADER;
				return isHeader ? layoutManager.getSpanCount() : 1;
			}
		});
		
		if (mAdapter == null) {
			mAdapter = new EditNewsTabAdapter(this);
			
		}
		// The request starts before the adapter is attached; results reach it through the
		// callbacks.
		getNewsTab();
		rlv_tabs.setAdapter(mAdapter.bindRecyclerView(rlv_tabs)
									.setCurrentPosition(currentPos));
		rlv_tabs.setLayoutManager(layoutManager);
		v_viewDrag.setDragListener(new ViewDragHelperView.OnDragListener() {
			
			@Override
			public boolean onViewReleased(View realView, float xVel, float yVel) {
				// Screen y grows downward, so a release with y velocity above 2000 dismisses the
				// dialog.
				if (yVel > 2000) {
					dismiss();
					return false;
				}
				return true;
			}
		})
				  .setViewGroup(rlv_tabs);
		//改变状态栏颜色
		StatusBarUtils.setAndroidNativeLightStatusBar(getDialog().getWindow(), true);
		lv_loading.setListener(this);
		// Starts the first stay here; onResume restarts the timer after each pause.
		onPageStart();
	}
	
	public void onPageStart() {
		start = System.currentTimeMillis();
		Utils.reportEvent(builder);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the time elapsed since the last onPageStart.
		Utils.reportDuration(builder, start);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onPageStart();
	}
}
