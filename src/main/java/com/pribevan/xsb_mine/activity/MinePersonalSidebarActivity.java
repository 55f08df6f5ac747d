/*
 * There is no layoutId override here, so the layout is whatever BaseActivity gives by default, and
 * both methods leave the screen unchanged.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The personal sidebar screen, which the work-mode switch asks to refresh its unread count when it is
 * open; nothing opens it here, and it shows nothing of its own (MineFragment holds the message entry).
 */
public class MinePersonalSidebarActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
    }

    public void updateUnreadMessageCount() {
    }
}
