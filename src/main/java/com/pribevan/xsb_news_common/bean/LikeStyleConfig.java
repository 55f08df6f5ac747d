/*
 * Holds the custom like style; getUrls and likeHint read its icons and hint only while enable is
 * true.
 */
package com.pribevan.xsb_news_common.bean;

/** The custom look of an article's like button: its icons on light and dark pages and its word. */
public class LikeStyleConfig {
    public boolean enable;
    public String light_icon;
    public String light_icon_selected;
    public String dark_icon;
    public String dark_icon_selected;
    public String hint;

    public boolean isEnable() {
        return enable;
    }
}
