package com.pribevan.xsb_news_common.bean;

/** The custom look of an article's like button. */
public class LikeStyleConfig {
    public boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
