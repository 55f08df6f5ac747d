package com.pribevan.xsb_news.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * The requests of the local-number pages; results go to the page's request-code-3 methods.
 */
public class NewsLocalNumberDetailPresenter implements IBasePresenter<IBaseView> {
    private final IBaseView view;

    public NewsLocalNumberDetailPresenter(IBaseView view) {
        this.view = view;
    }

    /** Follows (or unfollows) the local numbers whose ids are comma-joined, in one request; extra comes back with the result. */
    public void attention(String ids, String extra, boolean attention) {
        CreateTaskFactory.createTask(view, extra, NewsApplication.getApi().batchPushLocalNumbers(new AttentionLocalNumberRequest(ids, attention)), 3);
    }
}
