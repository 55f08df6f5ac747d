/*
 * Starts the citizen-card setup on create and, unless IsInterceptResponse reports a first install,
 * the home-config load. It holds the bottom bar that it shares with the main screen, and drops
 * that bar, along with the title fragment map, when the main screen that owns that same bar is
 * destroyed. Core hooks go to XSBDoSomethingUtil, and response interception goes to
 * IsInterceptResponse. findMainTabFragment reads the current bar's children, whose tags carry each
 * tab's path and its page fragment.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;

/**
 * The news app's application, named in the manifest. On start it readies the citizen-card module
 * (PayUtils.initCitizenCard) and loads the home config, from which the bottom bar (tab_container) is
 * built for MainActivity (each main screen gets its own); before the reader's consent (asked on the
 * splash screen, or by UriOpenActivity for a link) it loads nothing.
 */
public class XSBApplication extends XSBCoreApplication {
    /** Whether statistics have been started. */
    public static boolean initSW;
    /** The bottom bar built from the home config, null until it is. */
    public volatile MainTabViewGroup tab_container;
    /** A notice that the reader was signed out elsewhere, for the main screen to show. */
    public String singleLoginErrorMsg;

    @Override
    public void onCreate() {
        super.onCreate();
        PayUtils.initCitizenCard(this);
        // On a first install nothing is loaded here. Otherwise loadConfigByType with type 0 fills
        // tab_container later, on the main thread.
        if (!IsInterceptResponse.Companion.isFirstInstall()) XSBApplicationUtils.loadConfigByType(this, 0);
    }

    /** A main screen's bottom bar and pages go with it; the next main screen has its own built. */
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // The identity check protects a newer main screen's bar: an older MainActivity that
        // finishes after a new one has taken the field leaves the field and the fragment map
        // alone.
        if (activity instanceof MainActivity && ((MainActivity) activity).tab_container == tab_container) {
            tab_container = null;
            // Cleared together with the bar, so the next bar starts from an empty fragment map.
            NewsTitleUtils.getInstance().getFragmentMap().clear();
        }
    }

    /** The business hooks of the parts that only know the core go to the app's dispatcher. */
    @Override
    public void doSomething(int type, Object... obj) {
        XSBDoSomethingUtil.Companion.doSomething(type, obj);
    }

    /** The distribution channel of this build. */
    public String getChannel() {
        return getString(R.string.xsb_app_channel);
    }

    @Override
    public boolean isInterceptResponse(BaseTask<?> task, Object receiver, int netRequestCode, boolean isSuccess,
                                       boolean isFromCache, Object... args) {
        return IsInterceptResponse.Companion.isInterceptResponse(this, task, receiver, netRequestCode, isSuccess, isFromCache, args);
    }

    /** The main screen had no bottom bar yet: it is built when the config comes (the main screen loads it). */
    public void getHomeConfigFail(String msg, int code) {
        LogUtils.log(msg);
    }

    /** The signed-in reader's id, or "" when signed out. */
    public String getAccountId() {
        // Both a signed-in state and a non-null id are needed; in every other case the result is
        // "", so callers never receive null.
        return isLogin() && getAccount().id != null ? getAccount().id : "";
    }

    /** Whether the screen that asked for consent may go on (it is still open). */
    public boolean checkRulerApp(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** The page of the bottom tab whose path is this, or null. */
    public BaseTitleFragment findMainTabFragment(String path) {
        // The volatile field is read once, so the loop works on a single bar even if the field is
        // replaced or cleared meanwhile.
        MainTabViewGroup tabs = tab_container;
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            // A child matches when its mainTabTag_path tag, turned into a string, equals path and
            // its plain tag holds a BaseTitleFragment. String.valueOf turns a missing tag into
            // "null". The first match wins.
            if (TextUtils.equals(path, String.valueOf(tabs.getChildAt(i).getTag(R.id.mainTabTag_path)))
                    && tabs.getChildAt(i).getTag() instanceof BaseTitleFragment) {
                return (BaseTitleFragment) tabs.getChildAt(i).getTag();
            }
        }
        return null;
    }
}
