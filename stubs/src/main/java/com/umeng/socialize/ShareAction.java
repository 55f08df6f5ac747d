// Stand-in for Umeng share's com.umeng.socialize.ShareAction (served by no registry): hands the link to
// the platform's app with a plain send intent and reports to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }
    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.appPackage)
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, web.title + "\n" + web.description + "\n" + web.url);
        if (listener != null) listener.onStart(platform);
        try {
            activity.startActivity(intent);
            // Called as soon as the send screen opens, unlike Umeng, which calls onResult only
            // after the platform confirms; onCancel is never called here.
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
