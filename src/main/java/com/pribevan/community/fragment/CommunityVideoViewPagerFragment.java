/*
 * A title fragment whose forum_id its host sets through setForum_id. Its view is a new FrameLayout
 * built on the inflater's context rather than an inflated layout, and initView adds nothing to it.
 */
package com.pribevan.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The video circle's home bottom tab, a page under its tab's title, for the circle forum_id.
 */
public class CommunityVideoViewPagerFragment extends BaseTitleFragment<IBasePresenter> {
    public String forum_id;

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
    }
}
