package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * The app's web view. It tells its load listener how the page loads, lets its operation listener take
 * the page's links, adds the extra script and style given by setUrlJsAndCss once a page has loaded,
 * picks files for the page (the result comes back through onActivityResult) and asks for the location
 * permission when the page wants the position (the answer comes through onRequestPermissionsResult).
 */
public class BaseWebView extends WebView implements IBaseWebView {
    public static final int FILE_CHOOSER_REQUEST_CODE = 10110;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 10111;
    private String js, css;
    private OnWebViewLoadListener loadListener;
    private OnWebOperationListener operationListener;
    private ValueCallback<Uri[]> fileCallback;
    private String geoOrigin;
    private GeolocationPermissions.Callback geoCallback;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return operationListener != null
                        && operationListener.shouldOverrideUrlLoading(BaseWebView.this, x5(request), request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadListener != null) loadListener.onLoadUrlStart(BaseWebView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                injectJsAndCss();
                if (loadListener != null) loadListener.onLoadUrlFinish(BaseWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (loadListener != null && request.isForMainFrame()) {
                    loadListener.onLoadUrlErrorCode(BaseWebView.this, error.getErrorCode());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadListener != null) loadListener.onLoadUrlProgress(BaseWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (loadListener != null) loadListener.onLoadUrlTitle(BaseWebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (!(getContext() instanceof Activity)) return false;
                if (fileCallback != null) fileCallback.onReceiveValue(null);
                fileCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || !(getContext() instanceof Activity)) {
                    callback.invoke(origin, ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED, false);
                    return;
                }
                geoOrigin = origin;
                geoCallback = callback;
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        });
    }

    /**
     * The script and the style sheet (URLs, either may be empty) that each loaded page gets.
     */
    public void setUrlJsAndCss(String js, String css) {
        this.js = js;
        this.css = css;
    }

    private void injectJsAndCss() {
        if (!TextUtils.isEmpty(css)) {
            evaluateJavascript("(function(){var l=document.createElement('link');l.rel='stylesheet';l.href='" + css
                    + "';document.head.appendChild(l);})()", null);
        }
        if (!TextUtils.isEmpty(js)) {
            evaluateJavascript("(function(){var s=document.createElement('script');s.src='" + js
                    + "';document.body.appendChild(s);})()", null);
        }
    }

    public void setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        loadListener = listener;
    }

    public void setOnWebOperationListener(OnWebOperationListener listener) {
        operationListener = listener;
    }

    /**
     * Asks the page for its body's scroll height; the callback gets it in pixels of this view.
     */
    public void getBodyScrollHeight(OnContentHeightCallback callback) {
        evaluateJavascript("document.body.scrollHeight", value -> {
            try {
                callback.onContentHeight((int) (Float.parseFloat(value) * getResources().getDisplayMetrics().density));
            } catch (RuntimeException e) {
                callback.onContentHeight(0);
            }
        });
    }

    /**
     * Hands the files the user picked for the page back to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || fileCallback == null) return;
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }

    /**
     * Answers the page's pending wish for the position with the user's choice.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE || geoCallback == null) return;
        geoCallback.invoke(geoOrigin, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, false);
        geoCallback = null;
    }

    /**
     * The request in the form the operation listener takes.
     */
    private static com.tencent.smtt.export.external.interfaces.WebResourceRequest x5(WebResourceRequest request) {
        return new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
            public Uri getUrl() { return request.getUrl(); }
            public boolean isForMainFrame() { return request.isForMainFrame(); }
            public boolean isRedirect() { return request.isRedirect(); }
            public boolean hasGesture() { return request.hasGesture(); }
            public String getMethod() { return request.getMethod(); }
            public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
        };
    }
}
