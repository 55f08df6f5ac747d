// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (served by no registry): tells whether the
// app behind a platform is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        // Makes a new object on each call, unlike Umeng, whose get returns one shared instance.
        return new UMShareAPI(context.getApplicationContext());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A platform app's answer: the stand-in's sharing waits for none. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
