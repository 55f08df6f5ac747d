/*
 * Lists the share targets, each pairing the label shown to readers with the share SDK's
 * SHARE_MEDIA value; ShareUtils builds its sheet from the labels and maps SDK callbacks back
 * through media.
 */
package com.pribevan.umeng_tools.common;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms an article can be shared to, with their names and the share SDK's platform.
 */
public enum PlatformType {
    WEIXIN("微信", SHARE_MEDIA.WEIXIN), WEIXIN_CIRCLE("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE), SINA("新浪微博", SHARE_MEDIA.SINA),
    QQ("QQ", SHARE_MEDIA.QQ), DINGDING("钉钉", SHARE_MEDIA.DINGTALK);

    private final String name;
    public final SHARE_MEDIA media;

    PlatformType(String name, SHARE_MEDIA media) {
        this.name = name;
        this.media = media;
    }

    public String getName() {
        return name;
    }
}
