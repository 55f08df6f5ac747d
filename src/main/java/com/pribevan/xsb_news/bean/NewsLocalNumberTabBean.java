/*
 * Three string fields. The CREATOR lets the tab travel as a Parcelable, as
 * NewsLocalNumberDetailViewPagerAdapter puts it into fragment arguments.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.JsonParcelable;

/** A tab of a local number's page, listing one channel. */
public class NewsLocalNumberTabBean extends JsonParcelable {
    public static final Creator<NewsLocalNumberTabBean> CREATOR = creator(NewsLocalNumberTabBean.class);

    public String id;
    public String name;
    public String related_channel_id;
}
