/*
 * Gives BaseTitleFragment an empty FrameLayout, built from the inflater's context, as its content
 * view. initView binds nothing, so the page adds no views of its own.
 */
package com.zjfemale.familyeducation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The family-education bottom tab, a page under its tab's title.
 */
public class FamilyEducationFragment extends BaseTitleFragment<IBasePresenter> {

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
    }
}
