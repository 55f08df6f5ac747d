package com.pribevan.xsb_mine.activity;

import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.AccountUtil;

/**
 * The personal sidebar: the entry to my messages with the unread count.
 */
public class MinePersonalSidebarActivity extends BaseActivity<IBasePresenter> {

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_message_entry;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        findViewById(R.id.ll_message).setOnClickListener(v -> JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity));
        updateUnreadMessageCount();
    }

    /** Shows the unread count last fetched (AccountUtil). */
    public void updateUnreadMessageCount() {
        int count = AccountUtil.unreadCount + AccountUtil.workUnreadCount;
        ((TextView) findViewById(R.id.tv_messageCount)).setText(count > 0 ? String.valueOf(count) : "");
    }
}
