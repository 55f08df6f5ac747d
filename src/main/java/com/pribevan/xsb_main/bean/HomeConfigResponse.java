/*
 * The response body of the home config request. XSBApplicationUtils builds nothing when
 * config_json is null or empty.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.mvp.news_title.MainTabBean;

import java.util.List;

/** The home config: the bottom tabs, in order (the first one's default_module_index picks the one shown first). */
public class HomeConfigResponse {
    public List<MainTabBean> config_json;
}
