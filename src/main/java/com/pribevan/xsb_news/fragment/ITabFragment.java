/*
 * Contract for news tab fragments: the tab, whether it is list-based, a load entry point, and the
 * Bundle keys used for tab arguments.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news_common.bean.NewsTab;

public interface ITabFragment {

    NewsTab getTab();

    boolean isRecyclerViewFragment();

    void loadData(LoadType loadType);

    String NEWS_TAB_KEY = "NewsTab";//新闻Tab的Key
    String                TAB_PATH_ARG = "args_tab_path";    //分频道頻道uri
    String                ID_ARG       = "args_id";          //分频道頻道ID
    String                TYPE_ARG     = "args_type";        //自定义的型態用做區別
    String      NEWS_RESPONSE_KEY_ARG  = "args_newsResponse_key";
}
