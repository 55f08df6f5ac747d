/*
 * Static hooks for payment callbacks, WebView setup, app lifecycle events and citizen-card
 * startup, called with the XSBApplication instance or raw event data. As written, initCitizenCard
 * is the only one that calls into another library. isSupportedScheme always answers false and
 * createFragment returns null. No state is kept between calls.
 */
package com.pribevan.xsb_main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.smtt.sdk.WebView;
import com.tormenix.xsb_citizen.CitizenCardApp;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class PayUtils {
    public static void handleWxResponse(String notifyType, String openId, BaseResp wxResponse) { }

    public static void logPayEvent(String message) { }

    public static boolean isSupportedScheme(String url) { return false; }

    public static void processCallbackList(List<String> responseUrlList, Function1<Object, Object> callback) { }

    public static void initCitizenCard(XSBApplication application) {
        try {
            // Any exception from CitizenCardApp.initXJApp is printed and swallowed, so a failing
            // citizen-card setup does not stop the caller's startup sequence.
            CitizenCardApp.initXJApp(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void configureWebView(XSBApplication application, WebView webView) { }

    public static void initAppServices(XSBApplication application) { }

    public static void openUrlInApp(XSBApplication application, String url) { }

    public static void openPageInApp(XSBApplication application, String page) { }

    public static void onEventReport(int eventType, String eventData) { }

    public static void onStatusChanged(int statusCode) { }

    public static Fragment createFragment(View view, String fragmentName) { return null; }

    public static void onAppStart(XSBApplication application) { }

    public static void onAppExit(XSBApplication application) { }
}
