/*
 * Eagerly created singleton for the module. initApp hands the application to the shared Utils
 * helper, and startApp launches XjsmkWebActivity with the page address, the user JSON and the
 * host's login details as extras.
 */
package com.velroria.cc.xianjusmk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.intcreator.commmon.android.util.Utils;

/**
 * Entry of the city-services module: initApp once from the host application, then startApp opens the
 * services page (string xj_home_url) with the user JSON and the host's login screen.
 */
public class XJAPP {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final XJAPP INSTANCE = new XJAPP();

    public static XJAPP getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application) {
        // Only passes the application to Utils; nothing else is set up here.
        Utils.init(application);
    }

    /**
     * @param userJson      JSON whose keys (AppVariable.XJLOGININFOUSERIDKEY, XJDATAPAGEPATHNAME) become
     *                      the page's query
     * @param hostPackage   package of the host app
     * @param loginActivity class of the host screen that logs in and returns extra "userId"
     */
    public void startApp(Activity activity, String userJson, String hostPackage, String loginActivity, boolean isDebug) {
        // Started from the caller's activity, so it joins that task. Extras: url from the string
        // resource, data carrying the user JSON as given, and the host package and login class
        // under the AppVariable keys.
        activity.startActivity(new Intent(activity, XjsmkWebActivity.class)
                .putExtra("url", activity.getString(R.string.xj_home_url))
                .putExtra("data", userJson)
                .putExtra(AppVariable.PACKAGE_NAME, hostPackage)
                .putExtra(AppVariable.JUMP_PATH, loginActivity));
    }
}
