/*
 * A page whose content is an empty FrameLayout; it keeps the label view it is given in
 * mainTabText.
 */
package com.pribevan.subordinate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The subordinate (属地) bottom tab, a page under its tab's title; it is handed its bottom tab's label.
 */
public class SubordinateFragment extends BaseTitleFragment<IBasePresenter> {
    /**
     * Public and settable, so the owner may assign it directly or through setMainTabText; null
     * until either happens.
     */
    public TextView mainTabText;

    public void setMainTabText(TextView mainTabText) {
        this.mainTabText = mainTabText;
    }

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the inflater's context, with no layout inflated and nothing attached to
        // container.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
    }
}
