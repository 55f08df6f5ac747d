/*
 * Holder with getters only; items stays null when the argument has none, and each item carries a
 * label, a color string and an id.
 */
package com.velroria.cc.xianjusmk.bean;

import java.util.List;

/** Argument of addNavBarItems: the buttons to show at the right of the title bar. */
public class H5Bean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean {
        private String text, textColor, id;

        public String getText() { return text; }
        public String getTextColor() { return textColor; }
        public String getId() { return id; }
    }
}
