/*
 * Shows the forum-message list in a pull-to-refresh recycler view and routes a tap on a message to
 * the post it refers to. Loading goes through the presenter's getAssociateList with a paging
 * cursor, and the methods annotated with request code 5 take the result, filling the list or
 * showing an empty or error layout. mLoadType carries the kind of the latest request (first load,
 * refresh or more) from loadData to those handlers. Before a post or reply opens, checkExist asks
 * the server whether the post and comment still exist, and the jump happens only on a success
 * answer.
 */
package com.pribevan.xsb_mine.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineAssociateAdapter;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.callback.AssociateCallback;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.request.PosterMsgRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 我的-消息-论坛消息
 */
public class MineMessageForumFragment extends BaseFragment<MineMessagePresenter> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @BindView(R2.id.rv_data)
    XRecyclerView rv_data;

    /**
     * Created in initView; while it is null, afterSingleLogin knows the view has not been set up
     * and skips reloading.
     */
    MineAssociateAdapter mAssociateListAdapter;
    /**
     * Kind of the most recent request, set in loadData and read when the result arrives so the
     * recycler view knows whether to replace, refresh or append.
     */
    LoadType mLoadType;

    @Override
    public void initView(View view, MineMessagePresenter presenter) {
        mAssociateListAdapter = new MineAssociateAdapter();
        rv_data.setAdapter(mAssociateListAdapter);
        rv_data.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void loadMore() {
                // The created_at of the last loaded item is the cursor for the next page. With an
                // empty list no request is made, so paging starts only after a first page is
                // shown.
                int itemCount = mAssociateListAdapter.getItemCount();
                if (itemCount > 0) {
                    AssociateBean lastData = mAssociateListAdapter.getData().get(itemCount - 1);

                    loadData(3, LoadType.MORE, lastData.created_at);
                }
            }

            @Override
            public void onFlash() {
                // A refresh sends no cursor, so the first page is fetched again.
                loadData(3, LoadType.FLASH, null);
            }
        });
        mAssociateListAdapter.setOnItemClickListener(new OnItemClickListener<AssociateBean>() {

            @Override
            public void onItemClick(View itemView, final AssociateBean item, int position) {
                final Bundle bundle = new Bundle();
                bundle.putString("fromPage", "站内信");

                // Only the listed post-related types and type 16 react to a tap; any other message
                // type does nothing.
                switch (item.message_type) {
                    // 帖子相关消息：先校验帖子/评论是否仍存在，再跳转
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                    case 19:
                        // An empty url is treated as a deleted post, so no existence check is
                        // sent.
                        if (TextUtils.isEmpty(item.url)) {
                            ToastUtils.show(getContext(), "原贴已被删除");
                        } else {
                            Long comment_id;
                            // Chooses which comment the existence check covers: type 2 uses the
                            // parent comment, type 1 checks the post only, and every other type
                            // uses the item's own comment. An id of 0 becomes null so only the
                            // post is checked; e.g. type 3 with comment_id 0 checks thread_id
                            // alone.
                            switch (item.message_type) {
                                case 2:
                                    comment_id = (long) item.parent_comment_id;
                                    comment_id = comment_id == 0 ? null : comment_id;
                                    break;
                                case 1:
                                    comment_id = null;
                                    break;
                                default:
                                    comment_id = (long) item.comment_id;
                                    comment_id = comment_id == 0 ? null : comment_id;
                                    break;
                            }
                            checkExist(item.thread_id, comment_id, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean isExists) {
                                    // When the check fails nothing opens; checkExist has already
                                    // shown the server message.
                                    if (isExists) {
                                        String url = item.url;
                                        // Types 4, 2 and 12 open scrolled to the comment: a url of
                                        // /t?id=9 with comment_id 42 becomes
                                        // /t?id=9&targetCommentId=42&scrollToTarget=1. Other types
                                        // open the url unchanged.
                                        switch (item.message_type) {
                                            case 4:
                                            case 2:
                                            case 12:
                                                Uri.Builder builder = Uri.parse(url).buildUpon();
                                                builder.appendQueryParameter("targetCommentId", String.valueOf(item.comment_id));
                                                builder.appendQueryParameter("scrollToTarget", "1");
                                                url = builder.build().toString();
                                                break;
                                        }
                                        JumpUtils.activityJump(itemView.getContext(), url, bundle);
                                    }
                                    return null;
                                }
                            });
                        }
                        break;
                    case 16:
                        JumpUtils.activityJump(getActivity(), "/member/PointDetailActivity", bundle);
                        break;
                }

            }
        });
        mAssociateListAdapter.setCallback(new AssociateCallback() {
            @Override
            public void onUrlClick(String url) {
                JumpUtils.activityJump(view.getContext(), url);
            }

            @Override
            public void onReplyClick(int thread_id, int comment_id, final String url) {
                // A zero comment id is sent as null so only the post is checked, while the url
                // below still receives the raw comment_id.
                Long mComment_id = comment_id == 0 ? null : (long) comment_id;
                checkExist(thread_id, mComment_id, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isExist) {
                        if (isExist) {
                            // A url that fails to build is logged and the jump is skipped instead
                            // of letting the click throw.
                            try {
                                Uri.Builder builder = Uri.parse(url).buildUpon();
                                builder.appendQueryParameter("targetCommentId", String.valueOf(comment_id));
                                builder.appendQueryParameter("scrollToTarget", "1");
                                String newUrl = builder.build().toString();
                                JumpUtils.activityJump(view.getContext(), newUrl);
                            } catch (Exception e) {
                                LogUtils.log("帖子消息添加参数失败，errorMsg=" + e.getLocalizedMessage());
                            }
                        }
                        return null;
                    }
                });
            }
        });

        // Initial fetch with no cursor; only this LOAD kind shows the full-screen loading view.
        loadData(3, LoadType.LOAD, null);


    }

    /**
     * Stores the load kind before calling the presenter so the result handlers see the kind of
     * this request. sort_number is the paging cursor, null for a first load or a refresh.
     */
    private void loadData(final int messageType, LoadType loadType, Long sort_number) {
        String text = getString(R.string.xsb_mine_loading);
        mLoadType = loadType;
        if (loadType == LoadType.LOAD) lv_loading.startLoading(text);
        //帖子消息
        presenter.getAssociateList(sort_number);

    }

    /**
     * Asks the server whether the post, and the comment when comment_id is non-null, still exists.
     * Any success response maps to true; any failure maps to false and also shows the server's
     * message as a toast, so callers need not report the failure themselves.
     */
    private void checkExist(long thread_id, Long comment_id, final Function1<Boolean, Unit> callback) {
        PosterMsgRequest request = new PosterMsgRequest();
        request.comment_id = comment_id;
        request.post_id = thread_id;
        NetGo.go(ApiUtil.api().checkForumMessage(request), new Function1<BaseResponse, Unit>() {

            @Override
            public Unit invoke(BaseResponse baseResponse) {
                if (null != callback) {
                    callback.invoke(true);
                }
                return null;
            }
        }, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String msg, Integer code) {
                if (null != callback) {
                    callback.invoke(false);
                }
                ToastUtils.showToast(getActivity(), msg);
                return null;
            }
        });

    }

    /**
     * Success handler for request code 5; the failure handler below shares the code and receives
     * the message and error code.
     */
    @MvpNetResult(netRequestCode = 5)
    public void getAssociateListSuccess(AssociateResponse response) {
        getListSuccess(3, response.message_list);
    }

    @MvpNetResult(netRequestCode = 5, isSuccess = false)
    public void getAssociateListFailed(String msg, int code) {
        getListFailed(3, msg, code);
    }

    /**
     * Stops the refresh or load-more indicator for the current kind, then shows the error layout,
     * whose reload starts a fresh first-page LOAD without a cursor.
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
        // The empty layout appears only when nothing is listed yet and the new page is empty. If
        // items are already shown, even an empty page goes to notifyComplete, with hasMoreData's
        // answer as the more-pages flag.
        if (mAssociateListAdapter.getItemCount() == 0 && (list == null || list.size() == 0)) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, "暂无" +
                    getString(R.string.xsb_mine_message_association), null, null);
        } else {
            rv_data.notifyComplete(mLoadType, list, RecyclerViewUtil.hasMoreData(list));
            lv_loading.stopLoading();
        }
    }

    @Override
    public void afterSingleLogin() {
        // Reloads only when initView has already run, since the adapter is created there.
        if (null != mAssociateListAdapter) {
            loadData(3, LoadType.LOAD, null);
        }
    }
}
