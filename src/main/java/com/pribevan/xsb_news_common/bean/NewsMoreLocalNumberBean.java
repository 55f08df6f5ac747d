/*
 * Holds a class of local numbers with its sub-classes, and compares by id alone, so collections
 * treat two copies of one class as one.
 */
package com.pribevan.xsb_news_common.bean;

import android.text.TextUtils;

import java.util.List;

/** A class of local numbers, with sub-classes or the numbers themselves. */
public class NewsMoreLocalNumberBean extends JsonParcelable {
    public static final Creator<NewsMoreLocalNumberBean> CREATOR = creator(NewsMoreLocalNumberBean.class);

    public String id;
    public String name;
    public String background_url;
    public int status;
    public List<NewsMoreLocalNumberBean> children;
    public List<NewsLocalNumberBean> place_number_child_dto;

    /** The same class when the ids match. */
    @Override
    public boolean equals(Object o) {
        // Two classes without ids are equal to each other too.
        return o instanceof NewsMoreLocalNumberBean && TextUtils.equals(id, ((NewsMoreLocalNumberBean) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids, including two nulls, give equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
