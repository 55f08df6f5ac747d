/*
 * initView wires the message entry, shows the cached unread count and asks for the page config
 * under request code 1. The answer comes back through @MvpNetResult to onMineConfig, which shows
 * or hides each card. updateSidebarAndMessageCount is public, so the count can be refreshed again
 * later.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.AccountUtil;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;

/**
 * The 我的 tab: the VIP and mall cards of the page's configuration, each opening its link, and the
 * entry to my messages with the unread count, which opens the message centre.
 */
public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    private TextView messageCount;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        messageCount = view.findViewById(R.id.tv_messageCount);
        view.findViewById(R.id.ll_message).setOnClickListener(v -> JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity, null));
        updateSidebarAndMessageCount();
        // Request code 1 must match the netRequestCode on onMineConfig for the response to arrive
        // there.
        CreateTaskFactory.createTask(this, ApiUtil.api().getMineFragment(), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onMineConfig(MineFragmentResponse response) {
        // The answer may come after the view is gone; in that case it is dropped.
        if (getView() == null) return;
        showCard(getView().findViewById(R.id.mvm_vip), response.vip);
        showCard(getView().findViewById(R.id.mvm_mall), response.mall);
    }

    private void showCard(MineVipAndMallView card, MineFragmentResponse.Entry entry) {
        // A missing entry hides its card, so a config without mall shows the VIP card alone.
        card.setVisibility(entry == null ? View.GONE : View.VISIBLE);
        if (entry == null) return;
        card.setTopText(entry.title);
        card.setBottomText(entry.sub_title);
        card.loadImage(entry.icon, R.mipmap.xsb_mine_article_link);
        card.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), entry.url));
    }

    /** Shows the unread count last fetched (AccountUtil). */
    public void updateSidebarAndMessageCount() {
        if (messageCount != null) {
            // A count of zero or below clears the label instead of showing 0.
            messageCount.setText(AccountUtil.unreadCount > 0 ? String.valueOf(AccountUtil.unreadCount) : "");
        }
    }
}
