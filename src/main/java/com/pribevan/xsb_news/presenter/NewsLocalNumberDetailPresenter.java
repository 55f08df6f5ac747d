/*
 * Turns follow and push switches into network tasks whose results reach the host object given at
 * construction. Each call builds its request, takes the matching call from the application's API
 * and hands it to CreateTaskFactory with the host, the caller's extra and a fixed result code. The
 * presenter keeps no state besides the host.
 */
package com.pribevan.xsb_news.presenter;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * A local number's follow and push switches. Results go to the host's @MvpNetResult methods: code 3 for
 * place/attention, 4 for place/push, each with the caller's extra as its last argument. The id of a
 * follow may join several numbers' ids with commas (the recommend card's batch follow).
 */
public class NewsLocalNumberDetailPresenter implements IBasePresenter<Object> {
    private final Object host;

    public NewsLocalNumberDetailPresenter(Object host) {
        this.host = host;
    }

    public void attention(Object extra, String id, boolean attention) {
        CreateTaskFactory.createTask(host, extra, NewsApplication.getApi().attentionLocalNumber(new AttentionLocalNumberRequest(id, attention)), 3);
    }

    public void push(Object extra, String id, boolean push) {
        PushLocalNumberRequest request = new PushLocalNumberRequest();
        request.id = id;
        // Unlike attention, the request here is filled field by field before the task is made.
        request.push = push;
        CreateTaskFactory.createTask(host, extra, NewsApplication.getApi().pushLocalNumber(request), 4);
    }
}
