/*
 * Builds its view through BaseFragment.layoutAnnView, so each concrete dialog needs the same
 * generated companion class that a BaseFragment needs. onCreateView binds ButterKnife fields and
 * then builds the presenter, so the presenter already exists when onViewCreated passes it to
 * initView. The progress methods do nothing here, so a dialog shows no progress UI unless a
 * subclass overrides showProgressDialog(String, boolean) and disMissProgress.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;

import butterknife.ButterKnife;

/**
 * A dialog page with a presenter, built as BaseFragment builds its own: the view comes from the
 * generated <Dialog>_LayoutAnn (built with the dialog, the inflater and the container; it hands the
 * title bar to setTitleView), ButterKnife fields are bound, then initView(view, presenter) runs. The
 * title bar's left button closes the dialog and its right one calls onRightOneClick.
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView {
    /**
     * Replaced on every onCreateView, so a recreated dialog view gets a new presenter.
     * BaseFragment instead keeps the one it has.
     */
    protected P presenter;

    public abstract void initView(View rootView, P presenter);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws if the companion class is missing or has no matching constructor.
        View view = BaseFragment.layoutAnnView(this, inflater, container);
        ButterKnife.bind(this, view);
        // The unchecked cast to P holds only if initPresenter returns a presenter of the
        // subclass's declared type.
        presenter = (P) initPresenter();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, presenter);
    }

    /**
     * Only a TitleView is wired, and any other view is ignored. The text and image right buttons
     * share onRightOneClick, so one override handles both.
     */
    public void setTitleView(View view) {
        if (view instanceof TitleView) {
            TitleView titleView = (TitleView) view;
            titleView.getImb_left_one().setOnClickListener(v -> dismiss());
            titleView.getTv_right_one().setOnClickListener(this::onRightOneClick);
            titleView.getImb_right_one().setOnClickListener(this::onRightOneClick);
        }
    }

    /**
     * Does nothing by default. The View argument is whichever right button was tapped.
     */
    protected void onRightOneClick(View view) {
    }

    @Override
    public <T extends IBasePresenter<?>> T initPresenter() {
        // Passes this instance and BaseDialogFragment.class, the class that declares P, to
        // BaseActivity.createPresenter.
        return BaseActivity.createPresenter(this, BaseDialogFragment.class);
    }

    @Override
    public void showProgressDialog(String progressMsg) {
        // A progress dialog is cancelable unless the two-argument form is called.
        showProgressDialog(progressMsg, true);
    }

    @Override
    public void showProgressDialog(String progressMsg, boolean isCancel) {
    }

    @Override
    public void disMissProgress() {
    }

    @Override
    public void disMissProgressError(String msg, int errorCode) {
        // Only dismisses. The message and error code are dropped unless a subclass overrides this
        // method.
        disMissProgress();
    }
}
