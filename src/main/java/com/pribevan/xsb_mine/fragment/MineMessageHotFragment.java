/*
 * Lists hot-topic push notices with paging and pull-to-refresh, and opens a notice's url when it
 * is tapped. loadData records the load kind in mLoadType and asks the presenter for the hot list.
 * The handlers annotated with request code 4 then fill the list or show an empty or error layout,
 * using that kind to finish the right refresh or load-more.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.HotListAdapter;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

import java.util.List;

/**
 * 热点通知
 */
public class MineMessageHotFragment extends BaseFragment<MineMessagePresenter> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @BindView(R2.id.rv_data)
    XRecyclerView rv_data;

    HotListAdapter mHotListAdapter;
    LoadType mLoadType;

    @Override
    public void initView(View view, MineMessagePresenter presenter) {
        // Replaces the recycler view's end-of-list text with this screen's own string.
        rv_data.setXsb_view_xRecyclerView_load_more_no(XSBCoreApplication.getInstance().getString(R.string.mineMessageHotFragment_recyclerViewEnd));
        mHotListAdapter = new HotListAdapter(R.layout.xsb_mine_item_hot);
        rv_data.setAdapter(mHotListAdapter);
        rv_data.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                // The last notice's sort_number is the cursor for the next page; nothing is
                // requested while the list is empty.
                int itemCount = mHotListAdapter.getItemCount();
                if (itemCount > 0) {
                    PushNotifiesBean bean = mHotListAdapter.getData().get(itemCount - 1);
                    loadData(0, LoadType.MORE, bean.sort_number);
                }
            }

            @Override
            public void onFlash() {
                loadData(0, LoadType.FLASH, null);
            }
        });

        // The listener is raw, so the item is checked and cast before its url is used; items of
        // any other type are ignored.
        mHotListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (item instanceof PushNotifiesBean) {
                    PushNotifiesBean notify = (PushNotifiesBean) item;
                    Bundle bundle = new Bundle();
                    // The bundle tags the opened page as reached from the in-app message centre.
                    bundle.putString("fromPage", "站内信");
                    JumpUtils.activityJump(view.getContext(), notify.url, bundle);
                }
            }
        });

        loadData(0, LoadType.LOAD, null);
    }

    private void loadData(final int messageType, LoadType loadType, Long sort_number) {
        String text = getString(R.string.xsb_mine_loading);
        mLoadType = loadType;
        if (loadType == LoadType.LOAD) lv_loading.startLoading(text);
        presenter.getHotList(sort_number);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 4)
    public void getHotListFailed(String msg, int code) {
        getListFailed(0, msg, code);
    }

    @MvpNetResult(netRequestCode = 4)
    public void getHotListSuccess(HotResponse response) {
        getListSuccess(0, response.push_notifies);
    }

    /**
     * Ends any refresh or load-more for the current kind and offers a reload that restarts from
     * the first page with no cursor.
     */
    protected void getListFailed(final int messageType, String message, int code) {
        rv_data.stopFlashOrLoad(mLoadType);
        RecyclerViewUtil.showErrorLayout(lv_loading, code, R.mipmap.defaultpage_news,
                message, null, new LoadingView.ReloadListener() {
                    @Override
                    public boolean reLoad(View view) {
                        loadData(messageType, LoadType.LOAD, null);
                        return true;
                    }
                });
    }

    private void getListSuccess(int messageType, List list) {
        // The empty layout shows only when nothing is listed and the new page is empty; otherwise
        // the page goes to notifyComplete, with hasMoreData deciding whether paging continues.
        if (mHotListAdapter.getItemCount() == 0 && (list == null || list.size() == 0)) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, "暂无" +
                    getString(R.string.xsb_mine_message_hot), null, null);
        } else {
            rv_data.notifyComplete(mLoadType, list, RecyclerViewUtil.hasMoreData(list));
            lv_loading.stopLoading();
        }
    }

    @Override
    public void afterSingleLogin() {
        // Skips the reload if initView has not yet created the adapter.
        if (null != mHotListAdapter) loadData(0, LoadType.LOAD, null);
    }
}
