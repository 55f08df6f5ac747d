/*
 * Static helpers for resource lookup, guessing media type from a path, setting view visibility and
 * opening a news item. newsJump builds a link from the item id when the link is missing. It then
 * passes the bean to NewsCommonUtils for the target URI and extras, and to JumpUtils to start the
 * screen.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Locale;

public class NewsUtil {
    /**
     * Reads the int value of the public field named name on a fresh instance of c. Returns -1 for
     * a null name, a missing field, or an instance that cannot be created or read.
     */
    public static int getResIdByString(Class c, String name) {
        if (name == null) return -1;
        int resIcon = -1;
        try {
            Field field = c.getField(name);
            field.setAccessible(true);
            resIcon = (Integer) field.get(c.newInstance());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return resIcon;
    }

    public static int getResource(Context ctx, String name, String defType) {
        return ctx.getResources().getIdentifier(
                name, defType, ctx.getPackageName());
    }

    /**
     * Treats any path that does not mention an image extension as video. The test is a substring
     * match anywhere in the path, so "a.jpg?w=100" and "jpgdir/clip.mp4" both give false, while
     * "clip.mp4" gives true. The path must not be null.
     */
    public static boolean isVideo(String path) {
        path = path.toLowerCase(Locale.CHINA);
        if (path.matches(".*jpg.*")) return false;
        if (path.matches(".*png.*")) return false;
        if (path.matches(".*bmp.*")) return false;
        if (path.matches(".*tif.*")) return false;
        if (path.matches(".*gif.*")) return false;
        if (path.matches(".*jpeg.*")) return false;
        if (path.matches(".*webp.*")) return false;
        if (path.matches(".*psd.*")) return false;
        if (path.matches(".*svg.*")) return false;
        return true;
    }

    public static boolean isListEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    public static void newsJump(NewsBean bean, Context context) {
        newsJump(bean, context, null);
    }

    public static void newsJump(NewsBean bean, Context context, String fromPage) {
        if (TextUtils.isEmpty(bean.url)) {
            if (TextUtils.isEmpty(bean.id)) {
                return;
            } else {
                bean.url = context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + context.getString(R.string.news_type_LINK_Path) + "?id=" + bean.id;
            }
        }
        Pair<Bundle, String> pair = NewsCommonUtils.getNewsJump(bean);
        String uriStr = pair.second;
        Bundle bundle = pair.first;
        if (!TextUtils.isEmpty(fromPage)) {
            bundle.putString("fromPage", fromPage);
        }
        JumpUtils.activityJump(context, uriStr, bundle);
    }


    /**
     * Returns the same view for chaining, or null for a null view. Visibility is set only when it
     * differs from the current value.
     */
    public static<T extends View> T setVisibility(@Nullable T mView, int mode) {
        if (mView==null) return null;
        if (mView.getVisibility() != mode) mView.setVisibility(mode);
        return mView;
    }
}
