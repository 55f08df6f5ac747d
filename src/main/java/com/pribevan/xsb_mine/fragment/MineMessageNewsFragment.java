/*
 * Shows replies to the user's comments, with paging, pull-to-refresh and per-item actions for
 * liking, replying and opening the article. Taps arrive through one click listener that reads the
 * clicked comment from the view's tag and branches on the view id. Loading follows the same path
 * as the other message lists: loadData stores the kind in mLoadType and calls the presenter, and
 * the annotated success and failure handlers update the list or show an empty or error layout.
 */
package com.pribevan.xsb_mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.CommentListAdapter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * 回复我的
 */
public class MineMessageNewsFragment extends BaseFragment<MineMessagePresenter> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @BindView(R2.id.rv_data)
    XRecyclerView rv_data;

    CommentListAdapter mCommentAdapter;
    /**
     * Comment from the most recent tap; it stays set after the click has been handled.
     */
    MineCommentBean mCommentBean;
    LoadType mLoadType;

    @Override
    public void initView(View view, MineMessagePresenter presenter) {
        mCommentAdapter = new CommentListAdapter(true);
        rv_data.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnSaySomethingClickListener(new NewsCommentHeaderViewHolder.OnSaySomethingClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is read from the clicked view under this tag key; a view without it
                // is ignored.
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean == null) return;

                if (v.getId() == R.id.itl_zan) {
                    // Called before the already-liked check, so it runs on every tap of the like
                    // button.
                    presenter.swMaiMaZanEvent(mCommentBean);
                    // A comment already liked only gets a toast, and no second like request is
                    // sent.
                    if (mCommentBean.liked) {
                        ToastUtils.showToast(getContext(), getString(R.string.xsb_mine_comment_already_zan));
                    } else {
                        // Count and icon change locally before the server call, so the screen does
                        // not wait for presenter.zan. For example, a count of 0 becomes 1 and the
                        // label shows the formatted 1 instead of the default like text.
                        mCommentBean.liked = true;
                        mCommentBean.like_count++;
                        if (v instanceof ImgTextLayout) {
                            ImgTextLayout itl_zan = (ImgTextLayout) v;
                            itl_zan.setChoose(true).setText(mCommentBean.like_count <= 0 ? itl_zan.getContext().getString(com.pribevan.xsb_news_common.R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(mCommentBean.like_count));
                        }
                        //调用接口
                        presenter.zan(mCommentBean.id);
                    }

                } else if (v.getId() == R.id.rtv_content) {
                    // Opens the reply screen for this comment, passing the article id, the comment
                    // id as parent_id and the commenter's nick_name as userName.
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "站内信");
                    bundle.putString("userName", mCommentBean.nick_name);
                    bundle.putString("id", mCommentBean.channel_article_id);
                    bundle.putString("parent_id", mCommentBean.id);// 回复评论id
                    JumpUtils.activityJump(MineMessageNewsFragment.this, getString(R.string.NewsReplyCommentActivity), bundle);
                } else if (v.getId() == R.id.ll_article) {
                    // Without an article id there is nothing to open, so the tap is ignored.
                    if (TextUtils.isEmpty(mCommentBean.channel_article_id)) return;

                    NewsBean newsBean = new NewsBean();
                    newsBean.id = mCommentBean.channel_article_id;
                    newsBean.url = mCommentBean.url;
                    NewsUtil.newsJump(newsBean, getMyContext(), "站内信");
                }
            }

            @Override
            public void onLongClick(View rtv_content, NewsCommentBean item, int status) {

            }
        });
        rv_data.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                int itemCount = mCommentAdapter.getItemCount();
                if (itemCount > 0) {
                    // The last comment's sort_number is held as text and parsed into the Long
                    // cursor for the next page.
                    NewsCommentBean lastData = mCommentAdapter.getData().get(itemCount - 1);
                    loadData(1, LoadType.MORE, Long.parseLong(lastData.sort_number));// 请求更多评论
                }
            }

            @Override
            public void onFlash() {
                loadData(1, LoadType.FLASH, null);
            }
        });

        loadData(1, LoadType.LOAD, null);
    }

    private void loadData(final int messageType, LoadType loadType, Long sort_number) {
        String text = getString(R.string.xsb_mine_loading);
        mLoadType = loadType;
        if (loadType == LoadType.LOAD) lv_loading.startLoading(text);
        //回复我的
        presenter.getMyReplyList(sort_number);
    }

    /**
     * No request code is set here, unlike the forum and hot lists, so both handlers rely on the
     * annotation's default code.
     */
    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String msg, int code) {
        getListFailed(1, msg, code);
    }

    @MvpNetResult
    public void getReplyListSuccess(MineCommentResponse response) {
        getListSuccess(1, response.getComment_list());
    }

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
        // The empty layout shows only for an empty result while nothing is listed; otherwise the
        // page goes to notifyComplete along with hasMoreData's answer.
        if (mCommentAdapter.getItemCount() == 0 && (list == null || list.size() == 0)) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, "暂无" +
                    getString(R.string.xsb_mine_message_reply), null, null);
        } else {
            rv_data.notifyComplete(mLoadType, list, RecyclerViewUtil.hasMoreData(list));
            lv_loading.stopLoading();
        }
    }

    @Override
    public void afterSingleLogin() {
        // Reloads only after initView has created the adapter.
        if (null != mCommentAdapter) loadData(1, LoadType.LOAD, null);
    }
}
