package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.AccountUtil;

/**
 * The 我的 tab: the entry to my messages with the unread count, which opens the message centre.
 */
public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    private TextView messageCount;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        messageCount = view.findViewById(R.id.tv_messageCount);
        view.findViewById(R.id.ll_message).setOnClickListener(v -> JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity, null));
        updateSidebarAndMessageCount();
    }

    /** Shows the unread count last fetched (AccountUtil). */
    public void updateSidebarAndMessageCount() {
        if (messageCount != null) {
            messageCount.setText(AccountUtil.unreadCount > 0 ? String.valueOf(AccountUtil.unreadCount) : "");
        }
    }
}
