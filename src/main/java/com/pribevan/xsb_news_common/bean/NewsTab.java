/*
 * Holds a channel tab, parcelled as JSON, compared by id and copied through a JSON round trip.
 */
package com.pribevan.xsb_news_common.bean;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_news_common.i.XSBCloneable;

/** A channel tab. */
public class NewsTab extends JsonParcelable implements XSBCloneable {
    public static final Creator<NewsTab> CREATOR = creator(NewsTab.class);

    public String id;
    public String name;
    public String code;
    public String nav_parameter;
    public String nav_type;
    public int tab_type;
    public boolean enabled;
    public String share_url;
    public int name_type;
    public String dark_img;
    public String light_img;
    public int show_nav_bg;

    /** A copy with the same fields. */
    @Override
    public NewsTab clone() {
        // Serialising and parsing again gives a separate tab holding every field that fastjson
        // writes.
        return JSON.parseObject(JSON.toJSONString(this), NewsTab.class);
    }

    /** The same channel when the ids match (a tab without id only equals itself). */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof NewsTab && id != null && id.equals(((NewsTab) o).id));
    }

    @Override
    public int hashCode() {
        // Without an id, the identity hash agrees with the identity-only equality.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
