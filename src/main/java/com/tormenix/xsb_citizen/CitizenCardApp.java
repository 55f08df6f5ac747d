/*
 * Static hook that passes the Application to XJAPP's initApp.
 */
package com.tormenix.xsb_citizen;

import android.app.Application;

import com.velroria.cc.xianjusmk.XJAPP;

public class CitizenCardApp {
    public static final void initXJApp(Application application){
        XJAPP.getInstance().initApp(application);
    }
}
