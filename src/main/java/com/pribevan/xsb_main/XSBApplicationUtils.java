package com.pribevan.xsb_main;

import android.app.Activity;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the app's configs: type 0 the home config (the bottom bar is built from it off the main
 * thread, as its tab icons are fetched, then handed to the main screen; the first config that comes
 * is kept for the run), type 1 the feature switches
 * (the weather icons go to the main screen).
 */
public class XSBApplicationUtils {
    private static final Executor TAB_BUILDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xsb-home-tabs");
        t.setDaemon(true);
        return t;
    });

    public static void loadConfigByType(XSBApplication app, int type) {
        if (type == 0) {
            NetGo.go(CreateTaskFactory.createService(Api.class).getHomeConfig(), config -> {
                if (config == null || config.config_json == null || config.config_json.isEmpty()) return null;
                TAB_BUILDER.execute(() -> {
                    if (app.tab_container == null) app.tab_container = CreateHomeTab.createTabGroup(config);
                    Activity main = app.getMainActivity();
                    if (main instanceof MainActivity) ((MainActivity) main).initAllTab();
                });
                return null;
            }, (msg, code) -> null);
        } else if (type == 1) {
            NetGo.go(CreateTaskFactory.createService(Api.class).getFunctionSwitchList(), switches -> {
                if (app.getMainActivity() instanceof MainActivity) ((MainActivity) app.getMainActivity()).getDisasterIconsSuccess(switches);
                return null;
            }, (msg, code) -> {
                if (app.getMainActivity() instanceof MainActivity) ((MainActivity) app.getMainActivity()).getDisasterIconsFail(msg, code);
                return null;
            });
        }
    }

    /** Switches the app between its modes (1 is the work mode), kept for the next start. */
    public static void setAppMode(XSBApplication app, int mode) {
        SPUtil.get().put("appModeKey", mode);
    }
}
