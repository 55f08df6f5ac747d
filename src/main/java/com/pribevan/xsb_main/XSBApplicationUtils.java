/*
 * Fetches the two configs through NetGo and feeds them to XSBApplication and MainActivity. For the
 * home config, one worker thread waits for each tab icon to download. It then posts a single task
 * to the main thread, which builds the bar if none exists, releases the held icon requests and
 * tells the main screen to lay out its tabs. Feature switches that arrive before any bar exists
 * are parked in pendingSwitches and delivered by that same posted task, so they reach the main
 * screen after initAllTab.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.request.FutureTarget;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.zjrb.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the app's configs: type 0 the home config (its tab icons are fetched off the main thread, then
 * the bottom bar is built from it and handed to the main screen; the first config that comes is kept
 * while that main screen lives), type 1 the feature switches (the weather icons go to the main screen,
 * once its bottom bar is there).
 */
public class XSBApplicationUtils {
    /**
     * A single worker runs the preloads, so the icon downloads of two config responses happen one
     * after another. The thread is a daemon, so it never keeps the process alive.
     */
    private static final Executor TAB_BUILDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xsb-home-tabs");
        t.setDaemon(true);
        return t;
    });
    /** Feature switches that came before the bottom bar, whose pages' title bars take their icons. */
    private static MainFunctionSwitcherResponse pendingSwitches;

    public static void loadConfigByType(XSBApplication app, int type) {
        if (type == 0) {
            NetGo.go(CreateTaskFactory.createService(Api.class).getHomeConfig(), config -> {
                // A missing or empty tab list builds nothing, and tab_container stays as it was.
                if (config == null || config.config_json == null || config.config_json.isEmpty()) return null;
                TAB_BUILDER.execute(() -> {
                    List<FutureTarget<Drawable>> icons = new ArrayList<>();
                    for (MainTabBean tab : config.config_json) {
                        // The bean is changed in place before the bar reads it, so a tab can end
                        // up with a good default icon and a null selected one.
                        tab.tabImg_select = preload(app, tab.tabImg_select, icons);
                        tab.tabImg_default = preload(app, tab.tabImg_default, icons);
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // A later config is still preloaded, but no new bar is built while one
                        // exists; onActivityDestroyed clears the field so the next load builds
                        // again.
                        if (app.tab_container == null) app.tab_container = CreateHomeTab.createTabGroup(config);
                        for (FutureTarget<Drawable> icon : icons) GlideApp.with(app).clear(icon);
                        Activity main = app.getMainActivity();
                        if (main instanceof MainActivity) ((MainActivity) main).initAllTab();
                        // Parked switches are delivered only after initAllTab. If the main screen
                        // is not a MainActivity at this moment, they are dropped by the reset
                        // below.
                        if (pendingSwitches != null && main instanceof MainActivity) ((MainActivity) main).getDisasterIconsSuccess(pendingSwitches);
                        pendingSwitches = null;
                    });
                });
                return null;
            }, (msg, code) -> null);
        } else if (type == 1) {
            NetGo.go(CreateTaskFactory.createService(Api.class).getFunctionSwitchList(), switches -> {
                // With no bar yet, the response waits. A later response overwrites an earlier one,
                // and nothing delivers it until a type 0 load posts its task.
                if (app.tab_container == null) pendingSwitches = switches;
                else if (app.getMainActivity() instanceof MainActivity) ((MainActivity) app.getMainActivity()).getDisasterIconsSuccess(switches);
                return null;
            }, (msg, code) -> {
                // Failures go straight to the main screen, whether or not a bar exists.
                if (app.getMainActivity() instanceof MainActivity) ((MainActivity) app.getMainActivity()).getDisasterIconsFail(msg, code);
                return null;
            });
        }
    }

    /**
     * Fetches a tab icon into the picture cache, so the bar (whose fragments are made on the main
     * thread) finds it there at once; its request is kept in icons until the bar is built, so the
     * icon cannot leave the cache before. Null when it cannot be had, so the tab keeps its layout's.
     */
    private static String preload(XSBApplication app, String url, List<FutureTarget<Drawable>> icons) {
        // There is nothing to fetch, so the value goes back as given and no request is kept.
        if (TextUtils.isEmpty(url)) return url;
        try {
            FutureTarget<Drawable> icon = GlideApp.with(app).asDrawable().load(url).submit();
            // The request is listed before the wait, so a failed request is also cleared once the
            // bar is built.
            icons.add(icon);
            // Blocks the worker until the picture loads or fails. Any exception, including
            // interruption, turns into null.
            icon.get();
            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the app's mode (1 is the work mode) under "appModeKey"; nothing here reads it back. */
    public static void setAppMode(XSBApplication app, int mode) {
        SPUtil.get().put("appModeKey", mode);
    }
}
