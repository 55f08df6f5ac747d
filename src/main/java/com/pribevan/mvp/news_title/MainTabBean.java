/*
 * A field holder whose parceling comes from JsonParcelable. The CREATOR lets it travel in a
 * Bundle, as NewsTitleUtils puts it and BaseTitleFragment reads it back.
 */
package com.pribevan.mvp.news_title;

import com.pribevan.xsb_news_common.bean.JsonParcelable;

import java.util.List;

/**
 * One bottom tab of the home config: its label, colours and icons, the page it opens (url), its
 * title bar and the repeat-tap link.
 */
public class MainTabBean extends JsonParcelable {
    /**
     * Bundle.getParcelable needs this to rebuild the bean.
     */
    public static final Creator<MainTabBean> CREATOR = creator(MainTabBean.class);
    public String tabName;
    public int tabType;
    public int tabType_selected;
    public String tabColor_select;
    public String tabColor_default;
    public String tabImg_select;
    public String tabImg_default;
    /**
     * NewsTitleUtils keys fragments by this value, so two tabs with the same url keep only the
     * fragment put last.
     */
    public String url;
    public String title_name;
    public boolean isStatusBarDark;
    public int isShopping;
    public int default_module_index;
    public boolean repeat_click;
    public String repeat_click_link;
    /** The tabs that a title-tab page shows in its title bar. */
    public List<NewsTitleTabBean> title_tabs;
}
