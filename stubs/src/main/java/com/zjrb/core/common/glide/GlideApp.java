// Stand-in for the GlideApp entry class that Glide's annotation processor generates in the core
// library (not served): it hands on to the served Glide.
package com.zjrb.core.common.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Returns RequestManager, where generated GlideApp returns GlideRequests.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
