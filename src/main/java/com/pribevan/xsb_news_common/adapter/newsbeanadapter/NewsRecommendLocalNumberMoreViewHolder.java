/*
 * Shows a sideways strip of local accounts inside a news card. From it the user can open one
 * account, open the full account list, or follow and unfollow an account. bindData builds a fresh
 * LocalNumberMoreAdapter over the bean's localNumberChildren, and the adapter sizes each row from
 * the item count. A follow tap either opens login or sends a toggle request. Its result comes back
 * through the adapter methods tagged with request code 3, which use the static helpers to flip the
 * bean's flag and redraw the icon.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsRecommendLocalNumberMoreViewHolder extends NewsNoPicViewHolder {
    /**
     * Request code used when a follow tap opens the login screen, so the screen that started it
     * can recognise that result.
     */
    public static final int LOGIN_REQUEST_CODE = 1981;

    /**
     * Name length limit read from an integer resource; names whose stringLength is above it are
     * set through the setText overload that takes the limit.
     */
    int textLength;
    RecyclerView recyclerView;
    View.OnClickListener clickListener;
    LocalNumberMoreAdapter adapter;
    NewsRecommendLocalNumberMoreViewHolder(View itemView, int screenWidth) {
        super(itemView, screenWidth);
        textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        recyclerView.setNestedScrollingEnabled(false);
        // One listener serves the card title and every row. The title branch reads a channel id
        // stored under R.id.channel and opens the list screen chosen by isShequHao. Rows carry
        // their bean under R.id.NewsLocalNumberDetailActivity_ID, and a view with no bean there
        // does nothing.
        clickListener = v -> {
            if (v.getId() == R.id.news_list_title) {
                // 点击顶部
                String channelId = (String) v.getTag(R.id.channel);
                Bundle bundle = new Bundle();
                bundle.putString("NewsLocalNumberChannelActivityKey", channelId);
                JumpUtils.activityJump(v.getContext(), isShequHao?R.string.NewsSheQuHaoListActivity:R.string.NewsLocalNumberListActivity, bundle);
            } else {
                if (v.getTag(R.id.NewsLocalNumberDetailActivity_ID) instanceof NewsLocalNumberBean) {
                    NewsLocalNumberBean data = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    jumpToDetail(data, v.getContext());
                }
            }
        };
        titleView.setOnClickListener(clickListener);

        if (tv_title!=null){
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }
    /**
     * Opens the route in local_url and passes the bean as a Parcelable under
     * NewsLocalNumberDetailActivityKey; an empty or null local_url makes the tap do nothing.
     */
    public static void jumpToDetail(NewsLocalNumberBean data, Context context) {
        if (TextUtils.isEmpty(data.local_url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", data);
        JumpUtils.activityJump(context, data.local_url, bundle);
    }
    boolean isShequHao = false;
    @Override
    public void bindData(int position, NewsBean data) {
        super.bindData(position, data);

        // A new adapter is built on every bind. setHostView must run before setAdapter because
        // setViewData resets the padding of that host view while it binds rows.
        adapter = new LocalNumberMoreAdapter(R.layout.news_item_news_recommend_localnumber_item_more, data.localNumberChildren);
        adapter.setHostView(recyclerView);
        recyclerView.setAdapter(adapter);

    }

    public class LocalNumberMoreAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
        public LocalNumberMoreAdapter(@LayoutRes int layoutResId, @Nullable List<NewsLocalNumberBean> data) {
            super(data, layoutResId);
        }


        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean model, int i) {
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setTag(R.id.NewsLocalNumberDetailActivity_ID, model);

            ImageView imageView = holder.getView(R.id.img_logo);
            GlideAppUtils.disPlay(imageView.getContext(), model.url, imageView,R.mipmap.news_item_news_localnumber_img_default);

            RoundTextView newsName=holder.getView(R.id.rtv_name);

            // This check decides which setText form is used; for example, with a limit of 4, a
            // name measuring 6 goes through setText(name, 4).
            int length=stringLength(model.name);
            if(length>textLength){
                newsName.setText(model.name,textLength);
            }else{
                newsName.setText(model.name);
            }


            ImageView attentionIV = holder.getView(R.id.img_attention);
            setAttentionIcon(attentionIV, model.attention);

            // When logged out, the tapped icon is kept as an application tag under
            // R.id.news_view_img_attention and login opens with LOGIN_REQUEST_CODE. It opens
            // through the attached fragment when one is found, otherwise from the view's context.
            // When logged in, the bean is tagged on the icon for updateAttentionState, and a
            // request asking for the opposite of the current flag is sent with the icon; code 3
            // links its outcome to onAttentionSuccess and onAttentionFail.
            attentionIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!XSBCoreApplication.getInstance().isLogin()) {
                        Fragment fragment = BaseFragment.findAttachFragmentByView(v);
                        if (fragment != null) {
                            XSBCoreApplication.getInstance().setTag(R.id.news_view_img_attention, v);
                            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, LOGIN_REQUEST_CODE);
                        } else {
                            JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, LOGIN_REQUEST_CODE);
                        }
                    } else {
                        // 已经登录
                        v.setTag(R.id.tag_item_position, model);
                        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(model.id, !model.attention);
                        CreateTaskFactory.createTask(LocalNumberMoreAdapter.this, v, CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(request), 3);
                    }
                }
            });

            // 计算宽度
            if (getData().size() <= 4) {
                // 总宽度平分
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                params.rightMargin = 0;
                // With four or fewer items the screen width is split evenly; for example, 1080 px
                // over 3 items gives 360 px each. The size is at least 1 here because a row is
                // being bound.
                params.width = screenWidth / getData().size();
                holder.itemView.setLayoutParams(params);
                hostView.setPadding(0,hostView.getPaddingTop(),0,hostView.getPaddingBottom());
            } else {
                // 排满4个自适应排序 留下50%露空
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                int interval = 0;
                int padding = 0;
                float pageInterval = 4.5f;
                // With more than four items each row is screenWidth / 4.5 wide, since padding and
                // interval are zero. For example, 1080 px gives 240 px, so four and a half rows
                // show and the strip scrolls sideways.
                int width = (int) ((screenWidth - padding - interval) / pageInterval);
                int lastIndex = getItemCount() - 1;
                params.rightMargin = 0;
                params.width = width;

                holder.itemView.setLayoutParams(params);
                hostView.setPadding(0,hostView.getPaddingTop(),0,hostView.getPaddingBottom());

            }
        }



        /**
         * The RecyclerView this adapter is attached to; it stays null until setHostView is called,
         * and setViewData uses it on every row.
         */
        View hostView;

        public void setHostView(View hostView) {
            this.hostView = hostView;
        }

        /**
         * 添加订阅
         */
        @MvpNetResult(netRequestCode = 3)
        public void onAttentionSuccess(BaseResponse response, View view) {
            // The server accepted the toggle, so the local flag is flipped to match and the icon
            // is redrawn.
            updateAttentionState(response, view);
            XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        }

        /**
         * 添加订阅
         */
        @MvpNetResult(isSuccess = false, netRequestCode = 3)
        public void onAttentionFail(String msg, int code, View view) {
            // Shows the server's message in a toast; the bean and the icon keep their state.
            showFailToast(msg, code, view);

            XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        }

    }

    /**
     * 添加订阅成功更新
     */
    public static void updateAttentionState(BaseResponse response, View view) {
        // Acts only on a view that has a bean under R.id.tag_item_position, as the follow tap sets
        // before sending; other views are left alone. Turning attention off also clears push.
        if (view.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
            NewsLocalNumberBean newsLocalNumberBean = (NewsLocalNumberBean) view.getTag(R.id.tag_item_position);
            newsLocalNumberBean.attention = !newsLocalNumberBean.attention;
            if (!newsLocalNumberBean.attention){

                newsLocalNumberBean.push=false;
            }

            setAttentionIcon(((ImageView) view), newsLocalNumberBean.attention);
        }
    }

    public static void showFailToast(String msg, int code, View view) {
        ToastUtils.showToast(view.getContext(), msg);
    }

    public static void setAttentionIcon(final ImageView attentionIv, boolean attention) {
        // Background and image switch together from the same flag, so one call keeps them in step.
        attentionIv.setBackgroundResource(attention?R.drawable.news_place_add_no_attention_bg:R.drawable.news_place_add_attention_bg);
        attentionIv.setImageResource(attention?R.mipmap.place_icon_no_attention:R.mipmap.place_icon_add_attention);
    }
}
