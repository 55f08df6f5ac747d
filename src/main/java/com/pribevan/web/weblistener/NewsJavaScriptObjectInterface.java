/*
 * Registers itself as window.zjrb on the web view when constructed, and turns the page's calls
 * into screen actions on the main thread. Outcomes that arrive later come back through static
 * hooks, which the activity calls with this instance. A login result becomes a userStatus event, a
 * storage-permission result retries a pending save, and a location fix is pushed to
 * zjrb_cp_location. A viewSize receiver lives from the constructor until onDestroy.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.EventEnum;
import com.pribevan.web.bean.JsResponse;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_preview;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

/**
 * The page's own JS interface, window.zjrb: zjrb_cp_preview(json) opens the picture browser on the
 * page's pictures, zjrb_cp_subscribe_event(json) subscribes the page to app events (which then reach it
 * through the screen's subscribe_event), zjrb_cp_login() sends a reader to log in and tells the page the
 * outcome as the userStatus event, zjrb_cp_save_image(url) saves a picture to the gallery (asking for
 * storage first). The screen's size changes reach a subscribed page as the viewSize event.
 */
public class NewsJavaScriptObjectInterface<T extends IWebView> {
    public static final String NAME = "zjrb";
    /**
     * onActivityResult acts only on this code, which differs from JsProxy's 1300 and 1301.
     */
    public static final int LOGIN_REQUEST_CODE = 1310;
    private final T view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Size broadcasts become the viewSize event with size as a JSON array: width 1080 and height
     * 2340 give "[1080,2340]", and a missing extra counts as 0.
     */
    private final BroadcastReceiver viewSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            view.subscribe_event(EventEnum.VIEW_SIZE.getEvent(), "size", JSON.toJSONString(new int[]{
                    intent.getIntExtra("screenWidth", 0), intent.getIntExtra("screenHeight", 0)}), null);
        }
    };
    /**
     * A url whose save returned false, waiting for the storage permission; there is one slot, so a
     * later failure replaces it.
     */
    private String pendingSaveUrl;

    public NewsJavaScriptObjectInterface(T view, BaseWebView webView) {
        this.view = view;
        // Added in the constructor, so the object must be built before the page loads, as attach
        // does.
        webView.addJavascriptInterface(this, NAME);
        webView.setTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface, this);
        IntentFilter filter = new IntentFilter(EventEnum.VIEW_SIZE.getEvent());
        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) view.getMyContext().registerReceiver(viewSizeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else view.getMyContext().registerReceiver(viewSizeReceiver, filter);
    }

    @JavascriptInterface
    public void zjrb_cp_preview(String json) {
        // This runs on a WebView thread, so the UI work is posted to the main looper, as in each
        // method here.
        handler.post(() -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("zjrb_cp_preview", JSON.parseObject(json, Zjrb_cp_preview.class));
            JumpUtils.activityJump(view.getMyContext(), "/NewsPicBrowseActivity", bundle);
        });
    }

    @JavascriptInterface
    public void zjrb_cp_subscribe_event(String json) {
        // Replaces any earlier subscription; a page has one subscription at a time.
        handler.post(() -> view.saveSubscribeEvent(JSON.parseObject(json, Zjrb_Save_cp_subscribe_event.class)));
    }

    @JavascriptInterface
    public void zjrb_cp_login() {
        handler.post(() -> {
            // A reader who is already signed in gets isLogin at once; otherwise the status follows
            // in onActivityResult after the login.
            if (Utils.checkLogin(view.getMyContext(), LOGIN_REQUEST_CODE)) notifyUserStatus();
        });
    }

    @JavascriptInterface
    public void zjrb_cp_save_image(String url) {
        handler.post(() -> {
            // Only an Activity context tries to save; a false return from saveImage keeps the url
            // for the permission result.
            if (view.getMyContext() instanceof Activity && !Utils.saveImage(view.getMyContext(), url, null)) pendingSaveUrl = url;
        });
    }

    private void notifyUserStatus() {
        // isLogin is sent as the text "true" or "false".
        view.subscribe_event(EventEnum.USER_STATUS.getEvent(), "isLogin", String.valueOf(XSBCoreApplication.getInstance().isLogin()), null);
    }

    /**
     * After the login the page asked for. The codes come in this order: result, then request.
     */
    public static void onActivityResult(NewsJavaScriptObjectInterface<?> obj, int resultCode, int requestCode, IBaseWebView webView, Intent data) {
        // The result code is ignored; the current login status is sent whatever the login screen
        // returned.
        if (obj != null && requestCode == LOGIN_REQUEST_CODE) obj.notifyUserStatus();
    }

    /**
     * After the storage permission that saving the page's picture asked for.
     */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface<?> obj, int requestCode, String[] permissions, int[] grantResults,
                                                  IBaseWebView webView) {
        // The pending url is checked before it is cleared, so results with other request codes
        // leave it for the matching result.
        if (obj == null || obj.pendingSaveUrl == null || requestCode != Utils.REQUEST_CODE_STORAGE) return;
        String url = obj.pendingSaveUrl;
        obj.pendingSaveUrl = null;
        // A denial or a cancelled request drops the url without telling the page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.saveImage(obj.view.getMyContext(), url, null);
        }
    }

    /**
     * Hands the screen's location fix to the page's zjrb_cp_location(answer).
     */
    public static void onLocationCallBack(IBaseWebView webView, AMapLocation location) {
        // Nothing is sent when the web view is not a real WebView or the fix is null.
        if (!(webView instanceof WebView) || location == null) return;
        JsResponse answer = location.getErrorCode() == 0 ? new JsResponse(1) : new JsResponse(0, location.getErrorInfo());
        answer.put("latitude", location.getLatitude()).put("longitude", location.getLongitude()).put("address", location.getAddress());
        ((WebView) webView).evaluateJavascript("window.zjrb_cp_location&&zjrb_cp_location(" + answer.toJsonString() + ")", null);
    }

    public void onDestroy() {
        try {
            // Unregistering twice throws IllegalArgumentException; catching it lets onDestroy run
            // more than once.
            view.getMyContext().unregisterReceiver(viewSizeReceiver);
        } catch (IllegalArgumentException e) {
            // already gone
        }
    }
}
