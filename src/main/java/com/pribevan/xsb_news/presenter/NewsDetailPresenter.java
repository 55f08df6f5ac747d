package com.pribevan.xsb_news.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * The article screen's presenter.
 */
public class NewsDetailPresenter implements IBasePresenter<Object> {

    /**
     * Sends a statistics event about the article: its name, code, type and page, the tapped item's name
     * (clickTabName) and the article's id and title; the other arguments are optional extras.
     */
    public void onEvent(String eventName, String eventCode, String eventType, String pageName, NewsDetailBean bean,
                        Object extra1, Object extra2, String clickTabName, Object extra3, Object extra4) {
        SWBuilder builder = SWBuilder.create(eventName, eventCode, eventType, pageName).addParam("clickTabName", clickTabName);
        if (bean != null) {
            builder.addParam("objectID", bean.id_2).addParam("objectShortName", bean.list_title);
        }
        SWUtil.onEvent(builder);
    }
}
