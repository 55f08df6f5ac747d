/*
 * Gives BaseTitleFragment an empty FrameLayout, built on the inflater's context, as this tab's
 * content. Neither container nor saved state is read, the frame is not attached to container here,
 * and initView binds nothing.
 */
package com.pribevan.xsb_service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The service bottom tab, a page under its tab's title.
 */
public class ServiceFragment extends BaseTitleFragment<IBasePresenter> {

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
    }
}
