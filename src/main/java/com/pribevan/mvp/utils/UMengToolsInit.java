/*
 * Packs a ShareBean into a web share and starts it for one platform, reporting back to the given
 * listener.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.pribevan.umeng_tools.common.PlatformType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link to one platform through the share SDK.
 */
public class UMengToolsInit {

    /**
     * What is shared: a web link with its title, picture and description. type 2 marks a picture of
     * the app's own choosing.
     */
    public static class ShareBean {
        public String title;
        public String url;
        public String imgUrl;
        public String desc;
        /**
         * Not set by the constructor, so it stays 0 unless assigned.
         */
        public int type;

        public ShareBean(String title, String url, String imgUrl, String desc) {
            this.title = title;
            this.url = url;
            this.imgUrl = imgUrl;
            this.desc = desc;
        }
    }

    public static void sharePlatformType(Activity activity, PlatformType type, ShareBean bean, UMShareListener listener) {
        // Any missing argument ends the call silently, so the listener hears nothing.
        if (activity == null || type == null || bean == null) return;
        UMWeb web = new UMWeb(bean.url);
        web.setTitle(bean.title);
        web.setDescription(bean.desc);
        // Without an image URL the share carries no thumbnail.
        if (!TextUtils.isEmpty(bean.imgUrl)) web.setThumb(new UMImage(activity, bean.imgUrl));
        // type.media picks the platform, and the listener receives the share's outcome.
        new ShareAction(activity).withMedia(web).setPlatform(type.media).setCallback(listener).share();
    }
}
