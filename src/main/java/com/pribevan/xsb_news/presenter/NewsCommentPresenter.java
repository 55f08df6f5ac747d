/*
 * Asks for confirmation, and only the dialog's delete button sends the delete request for the
 * comment.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * What is done with a comment from its menu.
 */
public class NewsCommentPresenter {

    /**
     * Deletes the reader's comment once confirmed; the view hears it under code 6 with the comment.
     */
    public static void onLongClick(Activity activity, IBaseView view, NewsCommentBean comment) {
        XSBDialog.showDialog(activity, "确定删除这条评论吗？", "取消", "删除").setPositiveListener((dialog, which) -> {
            // The dialog is closed before the request goes out, so it never stays open while the
            // task runs.
            dialog.dismiss();
            DelNewsCommentRequest request = new DelNewsCommentRequest();
            request.comment_id = comment.id;
            // The comment object itself travels with the task, so the view receives it together
            // with the answer.
            CreateTaskFactory.createTask(view, comment, NewsApplication.getApi().deleteComment(request), 6);
        });
    }
}
