/*
 * Every overload funnels into createIntent. Overloads taking a string resource id read it and pass
 * it on; context overloads start the intent through the context, and fragment overloads through
 * the fragment. createIntent resolves the route against the package manager and keeps only this
 * app's screens, so a route never opens another app. getString and getInt are the receiving side,
 * used by the started screen on its own intent.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.R;
import com.pribevan.utils.LogUtils;

import java.util.List;

/**
 * The router. A route is a path string resource ("/news/detail") or a URL. A path becomes
 * default_scheme://default_host/path; the intent carries action xsb_action and that URI as data, and
 * goes to the screen of this app whose manifest intent filter matches them (the highest priority, then
 * the best match). The bundle goes in as extras, and the URL's query stays readable through getString
 * and getInt. A request code of -1 starts without a result.
 */
public class JumpUtils {

    public static boolean activityJump(Context context, int routeRes) {
        return activityJump(context, routeRes, null, -1);
    }

    public static boolean activityJump(Context context, int routeRes, int requestCode) {
        return activityJump(context, routeRes, null, requestCode);
    }

    public static boolean activityJump(Context context, int routeRes, Bundle bundle) {
        return activityJump(context, routeRes, bundle, -1);
    }

    public static boolean activityJump(Context context, int routeRes, Bundle bundle, int requestCode) {
        // A null context gives false here before getString is called on it.
        return context != null && activityJump(context, context.getString(routeRes), bundle, requestCode);
    }

    public static boolean activityJump(Context context, String url) {
        return activityJump(context, url, null, -1);
    }

    public static boolean activityJump(Context context, String url, Bundle bundle) {
        return activityJump(context, url, bundle, -1);
    }

    /**
     * False when nothing in the app answers the route; then nothing is started.
     */
    public static boolean activityJump(Context context, String url, Bundle bundle, int requestCode) {
        Intent intent = createIntent(context, url, bundle);
        if (intent == null) {
            return false;
        }
        // From an Activity the start goes through startActivityForResult, where a request code of
        // -1 (below 0) asks for no result, just as a plain start does.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Any other context, such as the application, has no task of its own, so the screen
            // must start in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean activityObjectJump(Activity activity, String url, Bundle bundle, int requestCode) {
        return activityJump(activity, url, bundle, requestCode);
    }

    public static boolean activityJump(Fragment fragment, int routeRes, int requestCode) {
        return activityJump(fragment, routeRes, null, requestCode);
    }

    public static boolean activityJump(Fragment fragment, int routeRes, Bundle bundle) {
        return activityJump(fragment, routeRes, bundle, -1);
    }

    public static boolean activityJump(Fragment fragment, int routeRes, Bundle bundle, int requestCode) {
        // fragment.getString needs the fragment attached; a detached one throws
        // IllegalStateException.
        return activityJump(fragment, fragment.getString(routeRes), bundle, requestCode);
    }

    public static boolean activityJump(Fragment fragment, String url) {
        return activityJump(fragment, url, null, -1);
    }

    public static boolean activityJump(Fragment fragment, String url, Bundle bundle) {
        return activityJump(fragment, url, bundle, -1);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static boolean activityJump(Fragment fragment, String url, Bundle bundle, int requestCode) {
        // getContext is null for a detached fragment; createIntent then returns null and this
        // returns false.
        Intent intent = createIntent(fragment.getContext(), url, bundle);
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * The explicit intent for a route, or null when no screen of this app answers it.
     */
    public static Intent createIntent(Context context, String url, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            url = context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + url;
        }
        Intent intent = new Intent(context.getString(R.string.xsb_action), Uri.parse(url));
        // Flag 0 returns every matching activity on the device from any app, so the loop below
        // filters by package.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (ResolveInfo info : infos) {
            // Keeps this app's match with the highest priority and breaks ties by the higher match
            // quality. With priorities 0 and 5 the 5 wins; on a full tie the first one found
            // stays.
            if (context.getPackageName().equals(info.activityInfo.packageName) && (best == null
                    || info.priority > best.priority || info.priority == best.priority && info.match > best.match)) {
                best = info;
            }
        }
        if (best == null) {
            LogUtils.log("JumpUtils: no screen for " + url);
            return null;
        }
        // Setting the class makes the intent explicit, so only the chosen screen receives it.
        intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * The extra of that key as text, else the query parameter of the launch URI. A null key gives the
     * whole launch URI.
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        if (key == null) {
            return intent.getDataString();
        }
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(key);
        // An extra wins over a query parameter of the same name, and any extra type comes back as
        // its toString text.
        if (extra != null) {
            return extra.toString();
        }
        Uri uri = intent.getData();
        // Opaque URIs such as "mailto:x" have no query, and getQueryParameter throws on them, so
        // they give null. With "?id=12" the key "id" gives "12".
        return uri == null || uri.isOpaque() ? null : uri.getQueryParameter(key);
    }

    /**
     * Like getString, read as a whole number; -1 when absent or not a number.
     */
    public static int getInt(String key, Intent intent) {
        Object extra = intent == null || intent.getExtras() == null ? null : intent.getExtras().get(key);
        // A numeric extra is narrowed with intValue, so a Long beyond the int range wraps.
        if (extra instanceof Number) {
            return ((Number) extra).intValue();
        }
        try {
            // Text extras and query values are parsed after trimming, so " 7 " gives 7. A missing
            // value is null, its trim throws, and the catch returns -1, as it does for "abc".
            return Integer.parseInt(getString(key, intent).trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
