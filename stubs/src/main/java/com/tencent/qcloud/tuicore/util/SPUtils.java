// Stand-in for Tencent IM TUIKit's preferences helper (not served): strings kept in the app's
// shared preferences file "tuicore".
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences("tuicore", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }
}
