/*
 * Declares the progress and error calls a screen answers, plus a context lookup with a fallback.
 */
package com.pribevan.mvp.view;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * What a presenter and the web bridge may call on a screen.
 */
public interface IBaseView {
    <P extends IBasePresenter<?>> P initPresenter();

    void showProgressDialog(String progressMsg);

    void showProgressDialog(String progressMsg, boolean isCancel);

    void disMissProgress();

    void disMissProgressError(String msg, int errorCode);

    /**
     * Screens give themselves; a view that is no screen gives the application.
     */
    default Context getMyContext() {
        // The application context makes JumpUtils start screens from here with
        // FLAG_ACTIVITY_NEW_TASK.
        return XSBCoreApplication.getInstance();
    }
}
