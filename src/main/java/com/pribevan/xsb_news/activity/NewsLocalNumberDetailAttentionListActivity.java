/*
 * Shows a paged list of the accounts that follow one local number, whose id comes from the
 * launching intent. initView builds one shared request, and loadData moves its start page counter
 * before each call to CreateTaskFactory.createTask. The replies reach the two @MvpNetResult
 * methods, which update the list or show an error state. getFail steps the counter back after a
 * failed load-more, so start always matches the last page that loaded.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NumberDetailAttentionBean;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLocalNumberDetailAttentionListActivity extends BaseActivity<IBasePresenter> {

    @BindView(R2.id.xlv_content)
    XRecyclerView xlv_content;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    NewsLocalNumberAttentionListRequest request;
    AttentionListAdapter adapter;
    NewsLocalNumberBean localNumberBean;

    @MvpNetResult(isSuccess = false)
    public void getFail(String error, int code, LoadType type) {
        loadingView.stopLoading();
        // Undoes the increment from loadData so the next load-more asks for the same page again.
        // For example, start 2 becomes 3 on load-more, the call fails, and start is back to 2.
        if (type == LoadType.MORE) request.start--;
        xlv_content.stopFlashOrLoad(type);
        // An empty list gets the full error state, and the loadingView reload listener retries
        // from page 0. Items already on screen stay visible and only a toast is shown.
        if (Utils.isEmptyCollection(adapter.getData()))
            Utils.showLoadingState(loadingView, code);
        else
            ToastUtils.showToast(this, error);
    }

    @MvpNetResult
    public void getSuccess(NumberDetailAttentionBeanResponse res, LoadType type) {
        loadingView.stopLoading();
        // The load type goes along with the page, so this one handler serves the first load,
        // refresh and load-more. The third argument is Utils.isLargeCollection applied to the
        // returned list.
        xlv_content.notifyComplete(type, res.attention_account_list, Utils.isLargeCollection(res.attention_account_list));
    }

    @Override
    public void initView(IBasePresenter presenter) {
        localNumberBean = getIntent().getParcelableExtra("NewsLocalNumberDetailActivityKey");
        // Without the bean there is no place_number_id to query. The activity closes before the
        // request and adapter are created.
        if (localNumberBean == null) {
            finish();
            return;
        }
        request = new NewsLocalNumberAttentionListRequest();
        // Every page request carries this id, including refreshes and load-more.
        request.place_number_id = localNumberBean.id;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xlv_content.setLayoutManager(layoutManager);
        adapter = new AttentionListAdapter(R.layout.news_item_local_number_detail_attention);
        xlv_content.setAdapter(adapter);
        // Runs after request is created, because loadData writes request.start.
        loadData(LoadType.LOAD);
        loadingView.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                loadData(LoadType.LOAD);
                return false;
            }
        });
        xlv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }

            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }
        });
    }

    /**
     * LOAD shows the spinner and resets to page 0. FLASH also resets to 0 but shows no spinner.
     * MORE moves to the next page and relies on getFail to undo that if the call fails.
     */
    public void loadData(LoadType type) {
        if (type == LoadType.LOAD) {
            loadingView.startLoading();
        }
        if (type == LoadType.LOAD || type == LoadType.FLASH) {
            request.start = 0;
        } else if (type == LoadType.MORE) {
            request.start++;
        }
        CreateTaskFactory.createTask(this, type, NewsApplication.getApi().getAttentionLocalNumbers(request), 0);
    }

    /**
     * Binds each item's nick_name to rtv_name and loads icon_url into img_header with
     * GlideAppUtils.disCirclePlay, passing color_img_bg_line.
     */
    public static class AttentionListAdapter extends BaseRecyclerAdapter<NumberDetailAttentionBean, BaseRecycleViewHolder> {

        public AttentionListAdapter(int mLayoutId) {
            super(mLayoutId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder baseItemEntity, NumberDetailAttentionBean data, final int position) {
            baseItemEntity.setText(R.id.rtv_name, data.nick_name);
            ImageView imgHeader = baseItemEntity.getView(R.id.img_header);
            GlideAppUtils.disCirclePlay(data.icon_url, imgHeader,R.color.color_img_bg_line);
        }
    }
}
