// Stand-in for Umeng share's platform list com.umeng.socialize.bean.SHARE_MEDIA (Umeng share is served by
// no registry), each with the package of the app that shares to it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Six platforms only; Umeng's enum has many more.
     */
    QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"), DINGTALK("com.alibaba.android.rimet");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
