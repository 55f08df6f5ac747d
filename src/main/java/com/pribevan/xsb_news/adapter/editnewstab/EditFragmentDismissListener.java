/*
 * Two callbacks: one receives the reader's tabs, the other channels and a failure flag; the other
 * receives only a tab position.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/**
 * Told when the channel editor closes: first the edited tabs (copies; isFail when they never loaded),
 * then the position of the tab to show.
 */
public interface EditFragmentDismissListener {
    void onEditFragmentDismiss(List<NewsTab> focusTabs, List<NewsTab> unFocusTabs, boolean isFail);

    void onEditFragmentDismiss(int position);
}
