package com.pribevan.mvp;

import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * A home tab's root fragment, with the tab's title bar (set by the subclass's layout when it has one).
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {
    public NewsTitleView newsTitleView;
}
