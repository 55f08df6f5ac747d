// Stand-in for the cn.daily router library (not served): opens an in-app path or a URL through the
// app's own router, JumpUtils, and tells whether a screen answered it.
package cn.daily.router;

import android.content.Context;

import com.pribevan.mvp.utils.JumpUtils;

public class Router {
    private final Context context;

    private Router(Context context) {
        this.context = context;
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public boolean toPath(String path) {
        return JumpUtils.activityJump(context, path);
    }

    public boolean to(String url) {
        return JumpUtils.activityJump(context, url);
    }
}
