/*
 * Hosts a dsbridge DWebView that loads the page URL passed in the launching Intent, optionally
 * followed by query parameters built from a JSON "data" extra, and exposes a native bridge object
 * named XJSMK only while the current page's host matches the xj_home_url resource. Bridge methods
 * that answer later store their handler in the shared completionHandler field. Activity results,
 * scanner delegates, the step-service connection, location callbacks and the image-picker thread
 * then complete that one handler with a JSON envelope of resultCode, resultMsg and data. Because
 * the field is shared, only the most recently stored request can still be answered. Separately,
 * the activity pushes network changes and resume/stop states to page handlers through callHandler,
 * runs fullscreen video through a decor-view overlay, and binds StepService while tracking the
 * binding in isBind.
 */
package com.velroria.cc.xianjusmk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.location.Address;
import com.google.gson.Gson;
import com.velroria.cc.xianjusmk.bean.H5Bean;
import com.velroria.cc.xianjusmk.bean.WebJsParams;
import com.velroria.cc.xianjusmk.bean.XJbean;
import com.velroria.cc.xianjusmk.cultureauditorium.activity.HallLiveActivity;
import com.velroria.cc.xianjusmk.step.service.StepService;
import com.velroria.cc.xianjusmk.utils.GalleryFileSaver;
import com.velroria.cc.xianjusmk.utils.ImageUtils;
import com.velroria.cc.xianjusmk.utils.NetWatchdogUtils;
import com.velroria.cc.xianjusmk.utils.PermissionsUtils;
import com.velroria.cc.xianjusmk.utils.UmengShareUtil;
import com.velroria.cc.xianjusmk.utils.baidu.BaiDuLocationCallBack;
import com.velroria.cc.xianjusmk.utils.baidu.BaiDuLocationUtils;
import com.intcreator.commmon.android.photo.GlideUtil;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.AppUtils;
import com.intcreator.commmon.android.util.DeviceUtils;
import com.intcreator.commmon.android.util.LogUtils;
import com.intcreator.commmon.android.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Implements NetChangeListener so the NetWatchdogUtils started in onCreate can report connectivity
 * transitions, which the on* callbacks near the end forward to the page as "myNetWork" events.
 */
public class XjsmkWebActivity extends Activity implements NetWatchdogUtils.NetChangeListener {

    /**
     * The one WebView of this screen; web() configures it before any URL is loaded, and every
     * page-to-native and native-to-page call goes through it.
     */
    public DWebView webview;
    public ImageView back;
    public ImageView close;
    public RelativeLayout toolbar;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivRight;
    /**
     * Single pending bridge callback shared by every asynchronous bridge method. Each such call
     * overwrites it, so an earlier request that has not yet been answered loses its handler. Every
     * completing path checks it for null first, and none of them clears it, so a later stray
     * callback can complete an already answered handler.
     */
    public CompletionHandler<Object> completionHandler;
    /**
     * Source type from the last chooseImage call: "0" selects gallery multi-pick, any other value
     * selects the camera. onActivityResult reads it again on the worker thread to decide whether
     * to encode every selected item or only the first.
     */
    public String imgType;
    /**
     * Filled from the "userId" extra of the login activity result (request 12580) and echoed back
     * to the page in the same step.
     */
    private String userId;
    /**
     * Raw "url" extra; nothing is loaded when it is null or empty.
     */
    private String mUrl;
    private String packageName;
    /**
     * Together with packageName, names the external component that loginAndGetUserID starts
     * explicitly. Both are forwarded to every child page opened through openNewWebview.
     */
    private String jumpPath;
    /**
     * Only set when a "data" extra exists; holds mUrl plus "?" plus the parameters from
     * parseJsonToUrlParams.
     */
    private String jumpUrl;
    private String mJsonData;
    private Gson gson = new Gson();
    private NetWatchdogUtils mNetWatchdogUtils;

    private Intent mIntent;
    private View mCustomView;
    /**
     * Orientation requested before fullscreen video started, restored by onHideCustomView.
     */
    private int mOriginalOrientation;
    /**
     * Black overlay added to the decor view while a custom (fullscreen) view is shown; null
     * whenever no custom view is active.
     */
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Kept so onKeyDown can call onHideCustomView directly when the back key is pressed during
     * fullscreen video.
     */
    private WebChromeClient mChromeClient;
    /**
     * Request code 101 used both for MyScanActivity (answered in onActivityResult) and for the
     * album pick started inside the scanner screen, which returns to that activity rather than
     * this one.
     */
    private final int scanCode = 101;
    /**
     * Shared MATCH_PARENT params used for both the video view inside the holder and the holder
     * inside the decor view.
     */
    private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * True while conn is bound to StepService. Every unbind path checks it first and resets it,
     * because unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private boolean isBind = false;

    //计步服务连接，连接后回传步数
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs once per successful bind. getSteps unbinds first and then binds again, so every
            // call produces a fresh connection and one answer carrying the current step count.
            StepService stepService = ((StepService.StepBinder) service).getService();

            JSONObject data = new JSONObject();
            JSONObject step = new JSONObject();

            try {
                // Step count sits under data.steps, e.g.
                // {"resultCode":"0","resultMsg":"成功","data":{"steps":1234}}.
                step.put("steps",stepService.getStepCount());
                data.put("resultCode","0");
                data.put("resultMsg","成功");
                data.put("data",step);
                if (completionHandler != null) {
                    completionHandler.complete(data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; isBind stays true, so later unbind calls still run against this
            // connection.
            LogUtils.d(name);
        }
    };

    /**
     * Views and WebView settings are prepared before any URL loads, so the bridge object and both
     * clients are in place when the first page starts. The network watchdog is started last, after
     * the listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xj);
        initView();
        web();
        mIntent = getIntent();
        mUrl = mIntent.getStringExtra("url");
        mJsonData = mIntent.getStringExtra("data");
        packageName = mIntent.getStringExtra(AppVariable.PACKAGE_NAME);
        jumpPath = mIntent.getStringExtra(AppVariable.JUMP_PATH);
        if (!TextUtils.isEmpty(mUrl) ) {
            if (!TextUtils.isEmpty(mJsonData)) {
                jumpUrl = mUrl+"?"+parseJsonToUrlParams(mJsonData);
                webview.loadUrl(jumpUrl);
            } else {
                webview.loadUrl(mUrl);
            }
        }
        // The listener is attached before startWatch so the first change reported already reaches
        // the onReNetConnected / onNetUnConnected / on4GToWifi / onWifiTo4G callbacks.
        mNetWatchdogUtils = new NetWatchdogUtils(getApplicationContext());
        mNetWatchdogUtils.setNetChangeListener(this);
        mNetWatchdogUtils.startWatch();
    }

    /**
     * Must run after setContentView. toolbarLister needs back and close already found, otherwise
     * attaching their click listeners throws NullPointerException.
     */
    private void initView() {
        webview = findViewById(R.id.webview);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.title);
        toolbarLister();

    }

    //获取json分割url参数
    public String parseJsonToUrlParams(String jsonString) {
        // Joins every top-level key as key=value& in the order the JSONObject iterator yields
        // them, then drops the final character. Example: {"id":"7","t":"x"} gives "id=7&t=x".
        // Values are inserted exactly as getString returns them. On malformed JSON the stack trace
        // is printed and null is returned.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            String urlParams = "";
            while (keys.hasNext()) {
                String key = keys.next();
                // getString also accepts non-string values and returns their text form, e.g. the
                // number 5 becomes "5" and a nested object becomes its JSON text.
                String value = jsonObject.getString(key);
                urlParams += key + "=" + value + "&";
            }
            // Remove the trailing "&"
            Log.e("aaaa", "onCreate: "+mUrl+"?"+urlParams.substring(0, urlParams.length() - 1));
            return urlParams.substring(0, urlParams.length() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //封装的code
    private JSONObject getJson(JSONObject data, String resultCode, String resultMsg) {
        // Builds the {resultCode, data, resultMsg} envelope used by the network and lifecycle
        // notifications. A failing put only prints the stack trace, so a partially filled object
        // can still be returned.
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("data", data);
            json.put("resultMsg", resultMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private boolean isOwnHost(String url) {
        // Compares only the host parts of the two URLs; scheme, port and path are ignored. A URL
        // without a host, such as about:blank or a data: URL, gets null here and counts as
        // foreign.
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(getString(R.string.xj_home_url)).getHost());
    }

    private boolean lacksPermission(Context context, String permission) {
        // Treats only PERMISSION_DENIED as missing. ContextCompat handles the runtime-permission
        // API level internally.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first missing permission. An empty array yields false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    // 通过 json -> bean
    private XJbean objecttoBean(Object o) {
        // Relies on msg.toString() giving the JSON text of the bridge argument. Fields absent from
        // that JSON stay null in the returned XJbean, and a null msg throws NullPointerException
        // here.
        return gson.fromJson(o.toString(), XJbean.class);
    }

    private void web() {
        // JavaScript must be on before the bridge object is added, or pages could not reach it.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String webViewUA = webSettings.getUserAgentString();
        // The page sees the stock WebView user agent with ";XJAPP" appended, e.g. "...Mobile
        // Safari/537.36;XJAPP", which lets scripts detect this container.
        String webViewUAs = webViewUA + ";" + "XJAPP";
        webSettings.setUserAgentString(webViewUAs);
        // Initial registration. onPageStarted then re-adds or removes the object for every page
        // according to its host.
        webview.addJavascriptObject(new JsApi(), "XJSMK");
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String UserAgent, String contentDisposition, String mimetype, long l) {
                // Downloads never happen inside the WebView; the URL is handed to whichever
                // external app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //只有本应用主机的页面可调用 XJSMK
                if (isOwnHost(url)) {
                    // A fresh JsApi is registered each time. JsApi holds no fields of its own and
                    // writes only to the activity's fields, so replacing the instance loses no
                    // state.
                    webview.addJavascriptObject(new JsApi(), "XJSMK");
                } else {
                    webview.removeJavascriptObject("XJSMK");
                }
            }

            // Every branch returns true, so the WebView never follows a link by itself. Alipay and
            // WeChat-pay schemes go to their external apps, tenpay pages are dropped, upwrp links
            // go to an external handler, http(s) links are reloaded in this same view, and
            // anything else is ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                Log.e("地址",url);
                Map<String, String> extraHeaders = new HashMap<>();
                // Any URL starting with "alipay" (which also covers "alipays:") is sent to the
                // external app. If no activity accepts it, the exception shows a dialog whose
                // positive button opens the Alipay download page in a browser.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(XjsmkWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Only the WeChat H5 pay scheme is launched externally; on failure the dialog
                // offers just a cancel button.
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(XjsmkWebActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Navigations to this payment host are cancelled outright and never reach the
                // view.
                if (url.startsWith("https://wx.tenpay.com")) {
                    return true;
                }
                // A launch failure is ignored, and control falls through. A upwrp URL does not
                // start with "http", so it ends at the final return true.
                if (url.startsWith("upwrp://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                // startsWith("http") already matches https. Loading the URL explicitly keeps
                // navigation inside this activity, and onPageStarted then re-decides bridge access
                // for the new host.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });
        webview.setWebChromeClient(mChromeClient = new WebChromeClient() {

            // Supplies an empty full-size FrameLayout as the loading placeholder while a video
            // prepares.
            @Nullable
            @Override
            public View getVideoLoadingProgressView() {

                FrameLayout frameLayout = new FrameLayout(XjsmkWebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;

            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // The toolbar title changes only when the received title contains neither "wechat"
                // nor "http". URL-like titles therefore keep whatever title was shown before,
                // including one set by setNavBarTitle.
                super.onReceivedTitle(webView, s);
                if (toolbar != null) {
                    if (!s.contains("wechat")) {
                        if (!s.contains("http")) {
                            tvTitle.setText(s);
                        }
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants geolocation to every requesting origin without asking the user, and asks
                // the WebView to retain the grant (third argument true).
                callback.invoke(origin, true, true);
            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, Message resultMsg) {
                WebView newWebView = new WebView(XjsmkWebActivity.this);

                newWebView.setWebViewClient(new WebViewClient() {

                    @Override

                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;

                    }

                });
                // resultMsg.obj carries the WebViewTransport that links the new window to the
                // opener; setWebView has to happen before sendToTarget.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }


            // Reverses onShowCustomView step by step. The early return makes a second call
            // harmless when no custom view is showing, which matters because onKeyDown calls this
            // method directly.
            @Override
            public void onHideCustomView() {
                // 退出全屏
                if (mCustomView == null) {
                    return;
                }
                setFullscreen(mCustomView, false);
                FrameLayout decorView =
                        (FrameLayout) getWindow().getDecorView();
                decorView.removeView(mFullscreenContainer);
                mFullscreenContainer = null;
                mCustomView = null;
                // The WebView is told the custom view is gone only after it has been removed from
                // the decor view and the fields cleared.
                mCustomViewCallback.onCustomViewHidden();
                setRequestedOrientation(mOriginalOrientation);
            }

            // Only one custom view may be shown at a time. A second request while one is active is
            // refused at once by calling the new callback's onCustomViewHidden.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // 进入全屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (mCustomView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    // Saved before anything else changes so onHideCustomView can restore exactly
                    // this value.
                    mOriginalOrientation = getRequestedOrientation();
                    FrameLayout decorView =
                            (FrameLayout) getWindow().getDecorView();
                    mFullscreenContainer = new FullscreenHolder(XjsmkWebActivity.this);
                    mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                    // The holder sits on the decor view above all activity content, and its touch
                    // handling stops events from reaching the page underneath.
                    decorView.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
                    mCustomView = view;
                    setFullscreen(mCustomView, true);
                    mCustomViewCallback = callback;
                }
                super.onShowCustomView(view, callback);
            }

        });

    }

    /**
     * Black full-screen container for video. onTouchEvent returns true for every event, so touches
     * that no child consumes stop here instead of reaching views below.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Turns only FLAG_FULLSCREEN on or off in the window attributes. On exit it also resets the
     * child's system UI visibility flags to 0, so hidden bars come back.
     */
    private void setFullscreen(View childView, boolean enable) {
        // 设置全屏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enable) {
            winParams.flags |= bits;

        } else {
            // Clearing with &= ~bits removes just the fullscreen flag and leaves the other window
            // flags as they were.
            winParams.flags &= ~bits;
            if (childView != null) {

                childView.setSystemUiVisibility(0);

            }

        }
        // The modified attributes only take effect once they are written back with setAttributes.
        window.setAttributes(winParams);

    }

    /**
     * Only RESULT_OK results are handled. A cancelled scan, pick or login leaves completionHandler
     * unanswered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 扫描二维码
            switch (requestCode) {
                case scanCode:
                    // MyScanActivity returns the decoded text under the "result" extra; a null
                    // result sends no answer.
                    String result = data.getStringExtra("result");
                    if (result != null) {
                            JSONObject json = new JSONObject();
                            JSONObject text = new JSONObject();
                        try {
                            text.put("text",result);
                            json.put("resultCode", "0");
                            json.put("resultMsg", "成功");
                            json.put("data",text);
                            if (completionHandler != null) {
                                completionHandler.complete(json.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Encoding images to base64 runs on a one-off single-thread executor to keep the
                // work off the UI thread. shutdown() right after submit still lets the queued task
                // finish, and the thread then ends.
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    service.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                            List<String> base64List = new ArrayList<>();

                            // Gallery mode encodes every selected item and prefers the compressed
                            // file. When compression failed, ImageCompressEngine reports a null
                            // path, so the real path is used instead.
                            if ("0".equals(imgType)) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    String compressPath = selectList.get(i).getCompressPath();
                                    if (TextUtils.isEmpty(compressPath)) {
                                        String realPath = selectList.get(i).getRealPath();
                                        base64List.add(ImageUtils.imageToBase64(realPath));
                                    } else {
                                        base64List.add(ImageUtils.imageToBase64(compressPath));
                                    }
                                }
                            } else {
                                // Camera mode returns one image and uses only the first item's
                                // compressed path, without the real-path fallback.
                                String compressPath = selectList.get(0).getCompressPath();
                                base64List.add(ImageUtils.imageToBase64(compressPath));
                            }

                            // fastjson's JSONObject is a Map, so gson serialises it as a plain
                            // JSON object:
                            // {"resultCode":"0","resultMsg":"成功","data":{"images":["<base64>",...]}}.
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                            try {
                                data.put("images",base64List);
                                jsonObject.put("resultCode", "0");
                                jsonObject.put("resultMsg", "成功");
                                jsonObject.put("data",data);
                                if (completionHandler != null) {
                                    completionHandler.complete(gson.toJson(jsonObject));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    service.shutdown();
                    break;
                // Result of the external login activity started by loginAndGetUserID. The userId
                // extra is stored in the field and returned as data.userId.
                case 12580:
                    if(data!=null){
                        userId = data.getStringExtra("userId");
                        JSONObject json = new JSONObject();
                        JSONObject user = new JSONObject();
                        try {
                            user.put("userId",userId);
                            json.put("resultCode", "0");
                            json.put("resultMsg", "成功");
                            json.put("data",user);
                            if (completionHandler != null) {
                                completionHandler.complete(json.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //扫码页，支持相册识别
    public void scanCode() {
        // Builds and starts the czxing scanner screen with its album button enabled. Both the
        // live-scan delegate and the album-decode delegate answer completionHandler with the text
        // in data.text. An album image that cannot be decoded answers resultCode "1" with empty
        // data.
        Resources resources = getResources();
        Scanner.with(this)
                .setBorderColor(resources.getColor(R.color.teal_200))
                .setCornerColor(resources.getColor(R.color.teal_200))
                .setTitle("扫一扫")
                .showAlbum(true)
                .setScanNoticeText("请将取景框对准二维码/条码，即可完成扫描")
                .setFlashLightOnText("打开闪光灯")
                .setFlashLightOffText("关闭闪光灯")
                .enableOpenCVDetect(false)
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    @Override
                    public void onClickAlbum(Activity activity) {
                        // The permission request is asynchronous and passPermissions does nothing.
                        // The lacksPermissions check right after it decides on the spot, so on the
                        // first request it only shows the toast, and the album opens on a later
                        // tap once storage is granted.
                        PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissions() {

                            }

                            @Override
                            public void forbidPermissions() {
                                Toast.makeText(XjsmkWebActivity.this, "请前往设置中打开存储权限", Toast.LENGTH_LONG).show();
                            }
                        }, 1);
                        if (lacksPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            Toast.makeText(XjsmkWebActivity.this, "请前往设置中打开存储权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Started from the scanner activity passed in, so the pick result goes
                            // to that activity, not to this one's onActivityResult.
                            activity.startActivityForResult(pickIntent, scanCode);
                        }
                    }

                    @Override
                    public void onSelectData(int requestCode, Intent intent) {
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column. A null URI or a null cursor ends the handling silently,
                        // without answering the page.
                        if (requestCode == scanCode) {
                            Uri selectedImage = intent.getData();
                            if (selectedImage == null) {
                                return;
                            }
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            if (cursor == null) {
                                return;
                            }
                            // Only the first row is read, since a single picked image yields one
                            // row.
                            cursor.moveToFirst();
                            String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            cursor.close();
                            Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(picturePath);
                            // Decoding runs on whatever thread the delegate is called on. A null
                            // CodeResult means no code was found and leads to the resultCode "1"
                            // branch.
                            CodeResult result = BarcodeReader.getInstance().read(bitmap);
                            if (result != null) {
                                JSONObject json = new JSONObject();
                                JSONObject text = new JSONObject();
                                try {
                                    text.put("text", result.getText());
                                    json.put("resultCode", "0");
                                    json.put("resultMsg", "成功");
                                    json.put("data", text);
                                    if (completionHandler != null) {
                                        completionHandler.complete(json.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                JSONObject json = new JSONObject();
                                JSONObject text = new JSONObject();
                                try {
                                    json.put("data", text);
                                    json.put("resultCode", "1");
                                    json.put("resultMsg", "二维码解析异常");
                                    if (completionHandler != null) {
                                        completionHandler.complete(json.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    @Override
                    public void onScanResult(Activity activity, String result, BarcodeFormat format) {
                        JSONObject json = new JSONObject();
                        JSONObject text = new JSONObject();
                        try {
                            text.put("text", result);
                            json.put("resultCode", "0");
                            json.put("resultMsg", "成功");
                            json.put("data", text);
                            if (completionHandler != null) {
                                completionHandler.complete(json.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    public class JsApi {

        //电子社保卡
        @JavascriptInterface
        public void appEPSDK(Object msg, CompletionHandler<Object> handler) {
            // The handler is stored, but the social-security-card result reaches the page through
            // webview.callHandler("appEPSDKCallBack") in startSdk, not through this handler.
            completionHandler = handler;
            XJbean XJ = objecttoBean(msg);
            String sign = XJ.getSign();
            String certNO = XJ.getCertNO();
            String name = XJ.getName();
            startSdk(sign, certNO, name);
        }

        //登录获取所需参数
        @JavascriptInterface
        public void loginAndGetUserID(Object msg, CompletionHandler<Object> handler) {
            completionHandler = handler;
            Intent intent = new Intent();
            // Starts the external component named by the PACKAGE_NAME and JUMP_PATH extras of the
            // launching Intent. The result returns as request 12580 in onActivityResult.
            intent.setComponent(new ComponentName(packageName, jumpPath));
            startActivityForResult(intent, 12580);
        }

        //新页面加载地址
        @JavascriptInterface
        public void openNewWebview(Object msg, CompletionHandler<String> handler) {
            XJbean xJbean = objecttoBean(msg);
            // Opens another instance of this activity with just the new url. packageName and
            // jumpPath are forwarded so login still works from the child page, while no "data"
            // extra is passed.
            Intent mIntent = new Intent(XjsmkWebActivity.this, XjsmkWebActivity.class)
                    .putExtra("url", xJbean.getUrl()).putExtra(AppVariable.PACKAGE_NAME, packageName).putExtra(AppVariable.JUMP_PATH, jumpPath);
            ActivityUtils.startActivity(mIntent);
        }

        //电话
        @JavascriptInterface
        public void phoneCall(Object msg) {
            XJbean xJbean = objecttoBean(msg);
            //用intent启动拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + xJbean.getPhone()));
            startActivity(intent);
        }

        //短信
        @JavascriptInterface
        public void phoneSMS(Object msg) {
            XJbean xJbean = objecttoBean(msg);
            // The "smsto:" URI selects the messaging app and recipient; "sms_body" prefills the
            // text, and the user still sends it.
            Uri smsToUri = Uri.parse("smsto:" + xJbean.getPhone());
            // 创建启动短信的 Intent
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", xJbean.getBody());
            startActivity(sendIntent);
        }

        //设置标题
        @JavascriptInterface
        public void setNavBarTitle(Object msg) {
            // The JSON is parsed on the bridge thread; only the setText call is posted to the UI
            // thread.
            XJbean xJbean = objecttoBean(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(xJbean.getTitle());
                }
            });
        }

        //显示或隐藏标题栏
        @JavascriptInterface
        public void toggleNavBar(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XJbean bean = objecttoBean(msg);
                    // Only the string "0" hides the toolbar. Any other value, including a missing
                    // toggle, shows it.
                    if ("0".equals(bean.getToggle())) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @JavascriptInterface
        public void share(Object msg, CompletionHandler<String> handler) {
            // Share data comes from the nested data object plus the top-level channel, and is
            // passed to UmengShareUtil in a fixed order: title, content, icon URL, share URL,
            // channel.
            XJbean xJbean = objecttoBean(msg);
            XJbean.ShareDataBean shareData = xJbean.getData();
            String channel = xJbean.getChannel();
            UmengShareUtil shareUtil = new UmengShareUtil(getApplicationContext(), XjsmkWebActivity.this,
                    shareData.getShareTitle(), shareData.getShareContent(), shareData.getShareIconURL(), shareData.getShareURL(),
                    channel);
            shareUtil.show();
        }

        @JavascriptInterface
        public void saveImage(Object msg, CompletionHandler<Object> handler) {
            // Parses the request and stores the handler before asking for storage permission.
            // Success is answered only after the save step finishes without throwing; any
            // exception is printed and the page gets no answer.
            XJbean xJbean = objecttoBean(msg);
            completionHandler = handler;
            PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    // Downloading happens on a new thread because network access on the main
                    // thread is not allowed on Android.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A url starting with "http" is downloaded, decoded and saved to
                                // the gallery, using the current time in milliseconds as the name.
                                // Any other value is handed to ImageUtils.base64StringToPdf as
                                // encoded data.
                                if (xJbean.getUrl().startsWith("http")) {
                                    URL url = new URL(xJbean.getUrl());
                                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());

                                    GalleryFileSaver.saveBitmapToGallery(XjsmkWebActivity.this, System.currentTimeMillis() + "", bitmap);
                                } else {
                                    ImageUtils.base64StringToPdf(xJbean.getUrl());
                                }
                                JSONObject json = new JSONObject();
                                JSONObject object = new JSONObject();
                                try {
                                    json.put("resultCode", "0");
                                    json.put("data", object);
                                    json.put("resultMsg", "成功");
                                    if (completionHandler != null) {
                                        completionHandler.complete(json.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }

                @Override
                public void forbidPermissions() {

                }
            }, 1);
        }

        //屏幕亮度
        @JavascriptInterface
        public void modifyScreenBrightness(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window window = getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // msg must be a String holding a float, e.g. "0.8". screenBrightness in 0..1
                    // overrides the brightness for this window only, and a negative value returns
                    // it to the system setting. A non-String argument throws ClassCastException on
                    // the UI thread.
                    params.screenBrightness = Float.valueOf((String) msg);
                    window.setAttributes(params);
                }
            });
        }

        //获取屏幕亮度
        @JavascriptInterface
        public String getScreenBrightness(Object msg, CompletionHandler handler) {
            // Answers twice: through the stored handler and as the method's return value. When the
            // system setting is missing, the default 0.5 is reported.
            completionHandler = handler;
            float brightness = 0.5f;
            try {
                //获取亮度的数值
                int value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                //在0~1之间
                if (value > 255) {
                    // Readings above 255 are scaled against the device maximum, and
                    // getBrightnessMax()/255 is integer division. Example: max 4095, value 2048
                    // gives 4095/255 = 16, times 255.0 = 4080, and 2048/4080 ≈ 0.502. Readings up
                    // to 255 use value/255, so 128 gives ≈ 0.502.
                    brightness = (float) value / (getBrightnessMax() / 255 * 255.0f);
                } else {
                    brightness = value / 255.0f;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            JSONObject json = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                // Sent as text, e.g. "0.5019608", not as a JSON number.
                object.put("brightness",String.valueOf(brightness));
                json.put("data",object);
                json.put("resultCode", "0");
                json.put("resultMsg", "成功");
                if (completionHandler != null) {
                    completionHandler.complete(json.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return gson.toJson(json);
        }

        //获取屏幕最大亮度数
        private int getBrightnessMax() {
            // Looks up the framework integer config_screenBrightnessSettingMaximum by name. A zero
            // identifier or any exception falls back to 255, which makes the scaling above equal
            // to value/255.
            try {
                Resources systemResources = Resources.getSystem();
                int id = systemResources.getIdentifier("config_screenBrightnessSettingMaximum",
                        "integer", "android");
                if (id != 0) {
                    return systemResources.getInteger(id);
                }
            } catch (Exception e) {

            }
            return 255;
        }

        //图片预览
        @JavascriptInterface
        public void previewImages(Object msg) {
            // Every string in images becomes a LocalMedia path, and index selects the image shown
            // first. A non-numeric index throws NumberFormatException from Integer.valueOf before
            // the preview opens.
            XJbean xJbean = objecttoBean(msg);
            ArrayList<LocalMedia> list = new ArrayList<>();

            for (String s : xJbean.getImages()) {
                LocalMedia media = new LocalMedia();
                media.setPath(s);
                list.add(media);
            }
            PictureSelector.create(XjsmkWebActivity.this)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {

                        }

                        // Returns false for a long press; deleting during preview does nothing.
                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    }).startActivityPreview(Integer.valueOf(xJbean.getIndex()), false, list);

        }

        //地图
        @JavascriptInterface
        public void jumpMap(Object msg, CompletionHandler<String> handler) {
            XJbean xJbean = objecttoBean(msg);
            // Uses the Baidu Map app's own URI scheme when that package is installed. Otherwise it
            // opens the Baidu web marker page for the same point in whatever app handles
            // ACTION_VIEW.
            if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                jumpBaiDu(xJbean);
            } else {
                //未安装百度地图
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Latitude comes before longitude in location, and the address fills both title
                // and content. All values are concatenated as they are.
                String uri = "http://api.map.baidu.com/marker?location=" + xJbean.getLatitude() + "," + xJbean.getLongitude()
                        + "&title=" + xJbean.getAddress()
                        + "&content=" + xJbean.getAddress()
                        + "&output=html&src=andr.com.velroria.cc.xianjusmk";
                Uri content_url = Uri.parse(uri);
                intent.setData(content_url);
                startActivity(intent);
            }
        }

        private void jumpBaiDu(XJbean xJbean) {
            // The Intent carries only the data URI; the baidumap scheme alone picks the receiving
            // app.
            Intent intent = new Intent();
            intent.setData(Uri.parse(
                    "baidumap://map/marker?location="+xJbean.getLatitude() + ","
                            + xJbean.getLongitude()+"&title="
                            + xJbean.getAddress()+"&src=andr.com.velroria.cc.xianjusmk"));
            startActivity(intent);
        }


        //应用版本
        @JavascriptInterface
        public String getAppVersion(Object msg) {
            // Synchronous: the page receives the JSON of WebJsParams as the return value, with
            // only version set.
            WebJsParams params = new WebJsParams();
            params.version = AppUtils.getAppVersionName();
            return gson.toJson(params);
        }

        //关闭
        @JavascriptInterface
        public void close(Object msg) {
            finish();
        }

        //文化馆直播
        @JavascriptInterface
        public void auditoriumLiving(Object msg) {
            XJbean xJbean = objecttoBean(msg);
            String userName = xJbean.getUserName();
            String pwd = xJbean.getPassword();
            String adr = xJbean.getServAddr();
            Intent intent = new Intent(XjsmkWebActivity.this,HallLiveActivity.class)
                    .putExtra("name",userName)
                    .putExtra("pwd",pwd)
                    .putExtra("add",adr);
            ActivityUtils.startActivity(intent);
        }

        //设备信息
        @JavascriptInterface
        public String getDeviceInfo(Object msg) {
            // Synchronous device description. Example: release "13" becomes sysVersion "Android13"
            // and model is "BRAND/MODEL". If reading the Android ID throws, the JSON is returned
            // without UDID.
            WebJsParams params = new WebJsParams();
            String version = android.os.Build.VERSION.RELEASE;
            String sysVersion = "Android" + version;
            String model = Build.BRAND + "/" + Build.MODEL;
            params.sysVersion = sysVersion;
            params.model = model;
            String businessOid = AppUtils.getAppPackageName();
            params.bundleId = businessOid;
            String UDID;
            try {
                UDID = DeviceUtils.getAndroidID();
            } catch (Exception e) {
                return gson.toJson(params);
            }
            params.UDID = UDID;
            return gson.toJson(params);
        }

        //获取网络状态
        @JavascriptInterface
        public void getConnectType(Object msg, CompletionHandler<Object> handler) {
            // connectedType codes: "0" mobile 4G, "1" Wi-Fi, "3" some other connection, "2" none.
            // These match the codes pushed by the network listener callbacks. 4G is tested before
            // Wi-Fi, so the first match wins.
            JSONObject json = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                if (NetWatchdogUtils.is4GConnected(getApplicationContext())) {
                    object.put("connectedType", "0");
                } else if (NetWatchdogUtils.isWifi(getApplicationContext())) {
                    object.put("connectedType", "1");
                } else if (NetWatchdogUtils.hasNet(getApplicationContext())) {
                    object.put("connectedType", "3");
                } else if (!NetWatchdogUtils.hasNet(getApplicationContext())) {
                    object.put("connectedType", "2");
                }
                json.put("resultCode", "0");
                json.put("resultMsg", "成功");
                json.put("data", object);

                if (handler != null) {
                    // Uses the handler passed to this call, not the shared field, so it cannot
                    // overwrite another pending request. It completes with the JSONObject itself
                    // rather than its string.
                    handler.complete(json);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //扫一扫
        @JavascriptInterface
        public void scan(Object msg, CompletionHandler<Object> handler) {
            completionHandler = handler;
            // On grant, MyScanActivity is started under scanCode and its text comes back through
            // onActivityResult. Denial shows a toast.
            PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                   LogUtils.d("passPermissions*****");
                   startActivityForResult(new Intent(XjsmkWebActivity.this, MyScanActivity.class),scanCode);

                }

                @Override
                public void forbidPermissions() {
                    LogUtils.d("forbidPermissions*****");
                    Toast.makeText(XjsmkWebActivity.this, "请打开相机权限", Toast.LENGTH_LONG).show();
                }
            }, 1);
            // Runs right after the asynchronous request is issued, before the user has answered.
            // While the camera permission is still missing it shows a toast and opens this app's
            // system settings page.
            if(lacksPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA})){
                LogUtils.d("lacksPermissions*****");
                Toast.makeText(XjsmkWebActivity.this, "请打开相机权限", Toast.LENGTH_LONG).show();
                ActivityUtils.launchAppDetailsSettings(XjsmkWebActivity.this);
            }else {
                LogUtils.d("else*****");
            }
        }

        @JavascriptInterface
        public void wxMiniProgram(Object msg, CompletionHandler handler) {
            // userName and path go straight into the mini-program request, and type must be an
            // integer string, because parseInt throws on anything else.
            WebJsParams webJsParams = new Gson().fromJson(msg.toString(), WebJsParams.class);
            completionHandler = handler;
            IWXAPI api;
            api = WXAPIFactory.createWXAPI(XjsmkWebActivity.this, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = webJsParams.userName; // 填小程序原始id
            req.path = webJsParams.path;  //拉起小程序页面的路径
            req.miniprogramType = Integer.parseInt(webJsParams.type);// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        //获取定位
        @JavascriptInterface
        public void getLocation(Object msg, CompletionHandler<Object> handler) {
            // Parses nothing from msg. The handler is stored first so the permission callbacks and
            // the location callbacks below can complete it.
            completionHandler = handler;
            PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    // On success, data holds rgcData (country through street), longitude and
                    // latitude as strings, and state "0". Location failure and permission denial
                    // both answer resultCode "1", "失败", with empty data.
                    BaiDuLocationUtils locationUtils = new BaiDuLocationUtils(XjsmkWebActivity.this, new BaiDuLocationCallBack() {
                        @Override
                        public void locationOnSuccess(double latitude, double longitude, Address rgcData) {
                            JSONObject json = new JSONObject();
                            JSONObject object = new JSONObject();
                            JSONObject data = new JSONObject();
                            try {
                                data.put("country", rgcData.country);
                                data.put("province", rgcData.province);
                                data.put("city", rgcData.city);
                                data.put("district", rgcData.district);
                                data.put("town", rgcData.town);
                                data.put("street", rgcData.street);

                                object.put("rgcData", data);
                                object.put("longitude", String.valueOf(longitude));
                                object.put("latitude", String.valueOf(latitude));
                                object.put("state", "0");


                                json.put("resultCode", "0");
                                json.put("resultMsg", "成功");
                                json.put("data", object);
                                if (completionHandler != null) {
                                    completionHandler.complete(json.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void locationOnFailure(String errorMsg) {
                            JSONObject json = new JSONObject();
                            JSONObject object = new JSONObject();
                            try {
                                json.put("resultCode", "1");
                                json.put("resultMsg", "失败");
                                json.put("data", object);
                                if (completionHandler != null) {
                                    completionHandler.complete(json.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void forbidPermissions() {
                    JSONObject json = new JSONObject();
                    JSONObject object = new JSONObject();
                    try {
                        json.put("resultCode", "1");
                        json.put("resultMsg", "失败");
                        json.put("data", object);
                        if (completionHandler != null) {
                            completionHandler.complete(json.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        }

        //选择图片
        @JavascriptInterface
        public void chooseImage(Object msg, CompletionHandler<Object> handler) {
            // sourceType "0" opens the gallery with multi-select up to number items; any other
            // value opens the camera. Both paths compress through ImageCompressEngine and return
            // under PictureConfig.CHOOSE_REQUEST, which onActivityResult turns into base64. A
            // non-numeric number throws NumberFormatException in gallery mode.
            XJbean xJbean = objecttoBean(msg);
            imgType = xJbean.getSourceType();
            String number = xJbean.getNumber();
            completionHandler = handler;
                // From Android 13 the media-read permission is READ_MEDIA_IMAGES. Older versions
                // use READ_EXTERNAL_STORAGE, and camera permission is required in both. The same
                // gallery/camera launch code appears in four branches, and a change to one should
                // be repeated in all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                   if(PermissionsUtils.getInstance().lacksPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES})){
                       // The picker opens from passPermissions only when permissions were missing;
                       // when all were already granted the else branch opens it directly.
                       PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, new PermissionsUtils.IPermissionsResult() {
                           @Override
                           public void passPermissions() {
                               if ("0".equals(imgType)) {
                                   PictureSelector.create(XjsmkWebActivity.this)
                                           .openGallery(SelectMimeType.ofImage())
                                           .setMaxSelectNum(Integer.parseInt(number))
                                           .setSelectorUIStyle(new PictureSelectorStyle())
                                           .setImageEngine(GlideEngine.createGlideEngine())
                                           .setSelectionMode(SelectModeConfig.MULTIPLE)
                                           .setCompressEngine(new ImageCompressEngine())
                                           .isDisplayCamera(false)
                                           .forResult(PictureConfig.CHOOSE_REQUEST);
                               } else {
                                   // The camera path sets no maximum count or image engine, and
                                   // forResultActivity delivers a single captured photo to
                                   // onActivityResult.
                                   PictureSelector.create(XjsmkWebActivity.this)
                                           .openCamera(SelectMimeType.ofImage())
                                           .setCompressEngine(new ImageCompressEngine())
                                           .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                               }
                           }

                           @Override
                           public void forbidPermissions() {
                               ToastUtils.showShort("请前往设置中打开相机以及存储权限");
                           }
                       }, 1);
                   }else {
                       if ("0".equals(imgType)) {
                           PictureSelector.create(XjsmkWebActivity.this)
                                   .openGallery(SelectMimeType.ofImage())
                                   .setMaxSelectNum(Integer.parseInt(number))
                                   .setSelectorUIStyle(new PictureSelectorStyle())
                                   .setImageEngine(GlideEngine.createGlideEngine())
                                   .setSelectionMode(SelectModeConfig.MULTIPLE)
                                   .setCompressEngine(new ImageCompressEngine())
                                   .isDisplayCamera(false)
                                   .forResult(PictureConfig.CHOOSE_REQUEST);
                           //图库
                       } else {
                           //相机
                           PictureSelector.create(XjsmkWebActivity.this)
                                   .openCamera(SelectMimeType.ofImage())
                                   .setCompressEngine(new ImageCompressEngine())
                                   .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                       }
                   }
                }else {
                    // Pre-Android-13 branch: the same flow, but asking for READ_EXTERNAL_STORAGE.
                    if(PermissionsUtils.getInstance().lacksPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
                   ){
                        PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissions() {
                                if ("0".equals(imgType)) {
                                    //图库
                                    PictureSelector.create(XjsmkWebActivity.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setMaxSelectNum(Integer.parseInt(number))
                                            .setSelectorUIStyle(new PictureSelectorStyle())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                                            .setCompressEngine(new ImageCompressEngine())
                                            .isDisplayCamera(false)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    //相机
                                    PictureSelector.create(XjsmkWebActivity.this)
                                            .openCamera(SelectMimeType.ofImage())
                                            .setCompressEngine(new ImageCompressEngine())
                                            .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                                }

                            }

                            @Override
                            public void forbidPermissions() {
                                    ToastUtils.showShort("请前往设置中打开相机以及存储权限");
                            }
                        }, 1);
                    }else {
                        if ("0".equals(imgType)) {
                            PictureSelector.create(XjsmkWebActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(Integer.parseInt(number))
                                    .setSelectorUIStyle(new PictureSelectorStyle())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .setCompressEngine(new ImageCompressEngine())
                                    .isDisplayCamera(false)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            //图库
                        } else {
                            //相机
                            PictureSelector.create(XjsmkWebActivity.this)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCompressEngine(new ImageCompressEngine())
                                    .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                }
        }
            //计步
        @JavascriptInterface
        public void getSteps(Object msg, CompletionHandler<Object> handler) {
            // From Android 10, step counting needs the ACTIVITY_RECOGNITION runtime permission, so
            // binding waits for the grant. Older versions bind straight away. Both paths answer
            // through conn.onServiceConnected.
            completionHandler = handler;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionsUtils.getInstance().checkPermissions(XjsmkWebActivity.this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        //Android 10.0+打开
                        Intent intent = new Intent(XjsmkWebActivity.this, StepService.class);
                        //已绑定时先解绑，重新绑定才会再回调 onServiceConnected
                        if (isBind) {
                            unbindService(conn);
                        }
                        // isBind records bindService's result. A failed bind leaves it false, so
                        // later unbind calls are skipped.
                        isBind = bindService(intent, conn, BIND_AUTO_CREATE);
                        // Starting the service as well as binding it keeps StepService running
                        // after this activity unbinds, as the platform does for started services.
                        startService(intent);
                    }

                    @Override
                    public void forbidPermissions() {
                        ToastUtils.showShort("请前往设置中打开运动权限");
                    }
                }, 1);

            }else {
                //加载后台步数计算服务
                Intent intent=new Intent(XjsmkWebActivity.this, StepService.class);
                // Same rebind sequence as the permitted branch above, so each call triggers a new
                // onServiceConnected answer.
                if (isBind) {
                    unbindService(conn);
                }
                isBind = bindService(intent, conn, BIND_AUTO_CREATE);
                startService(intent);
            }
        }

        //标题栏右侧按钮
        @JavascriptInterface
        public void addNavBarItems(Object msg, CompletionHandler completionHandler) {
            // The parameter completionHandler shadows the field, so the field is assigned
            // explicitly through XjsmkWebActivity.this. Button taps later complete whichever
            // handler the field holds at that moment.
            H5Bean xJbean = new Gson().fromJson(msg.toString(), H5Bean.class);
            XjsmkWebActivity.this.completionHandler = completionHandler;
            List<H5Bean.ItemsBean> items = xJbean.getItems();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (items!=null && items.size()>0){
                        for (int i = 0; i < items.size(); i++) {
                            // Text starting with "http" is treated as an icon URL and loaded into
                            // ivRight; any other text is shown in tvRight with its colour. With
                            // several items of one kind, the last one wins the view.
                            if (items.get(i).getText().startsWith("http")){
                                GlideUtil.loadImage(XjsmkWebActivity.this, items.get(i).getText(), ivRight);
                                ivRight.setVisibility(View.VISIBLE);
                            }else {
                                tvRight.setText(items.get(i).getText());
                                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known
                                // colour name and throws IllegalArgumentException otherwise, which
                                // would stop this UI-thread runnable.
                                tvRight.setTextColor(Color.parseColor(items.get(i).getTextColor()));
                                tvRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // An empty or missing item list hides both buttons.
                        tvRight.setVisibility(View.GONE);
                        ivRight.setVisibility(View.GONE);
                    }

                    ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the icon answers once for every icon item in the list, each
                            // time with that item's id in data.id.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getText().startsWith("http")){
                                    JSONObject jsonObject = new JSONObject();
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("id",items.get(i).getId());
                                        jsonObject.put("data",data);
                                        jsonObject.put("resultCode", "0");
                                        jsonObject.put("resultMsg", "成功");
                                        if (XjsmkWebActivity.this.completionHandler != null) {
                                            XjsmkWebActivity.this.completionHandler.complete(jsonObject.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the text button answers only for non-icon items; icon items
                            // are skipped by the empty branch.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getText().startsWith("http")){

                                }else {
                                    JSONObject jsonObject = new JSONObject();
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("id",items.get(i).getId());
                                        jsonObject.put("data",data);
                                        jsonObject.put("resultCode", "0");
                                        jsonObject.put("resultMsg", "成功");
                                        if (XjsmkWebActivity.this.completionHandler != null) {
                                            XjsmkWebActivity.this.completionHandler.complete(jsonObject.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    //启动电子社保卡
    private void startSdk(String sign, String certNO, String name) {
        // Opens the social-security-card SDK at the Biap main URL plus "?" plus the sign from the
        // page. certNO and name are received but not passed on.
        EsscSDK.getInstance().startSdk(XjsmkWebActivity.this, Biap.getInstance().getMainUrl() + "?" + sign, new ESSCCallBack() {//调用Sdk
            @Override
            public void onESSCResult(String result) {//回调信息处理
                if (!TextUtils.isEmpty(result)) {
                    String type = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // If result is not JSON or lacks actionType, type stays null. org.json's
                        // put with a null value removes the key, so data then goes to the page
                        // empty.
                        type = jsonObject.getString("actionType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("actionType", type);
                        json.put("resultCode", "0");
                        json.put("data", data);
                        json.put("resultMsg","成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Pushes the result to the page handler "appEPSDKCallBack" instead of
                    // completing completionHandler. The returned value is only built into a local
                    // string and dropped.
                    webview.callHandler("appEPSDKCallBack", new Object[]{json}, new OnReturnValue() {
                                @Override
                                public void onValue(Object retValue) {
                                    String result = "call succeed,return value is: " + retValue;
                                }
                            }
                    );

                } else {//无参返回结果时
                    // An empty SDK result never reaches the page; only a toast is shown.
                    ToastUtils.showShort("电子社保卡异常");
                }
            }
        });

    }

    /**
     * Back-key order: the step service is unbound first, even when back only leaves fullscreen or
     * steps back in history. Fullscreen video is closed next, then WebView history is walked back,
     * and only with no history left does the activity finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBind){
                unbindService(conn);
                isBind = false;
            }
            if (mCustomView != null) {
                // 退出全屏
                mChromeClient.onHideCustomView();
                return true;
            } else if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                // After finish() the key still falls through to super.onKeyDown, which also
                // handles the back key.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports "3" (connected) whatever isReconnect says, through the page handler "myNetWork".
     */
    @Override
    public void onReNetConnected(boolean isReconnect) {
        JSONObject json = new JSONObject();
        try {
            json.put("connectedType", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("myNetWork", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });
    }

    @Override
    public void onNetUnConnected() {
        JSONObject json = new JSONObject();
        try {
            json.put("connectedType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("myNetWork", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });


    }

    @Override
    public void on4GToWifi() {
        JSONObject json = new JSONObject();
        try {
            json.put("connectedType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("myNetWork", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });

    }

    @Override
    public void onWifiTo4G() {
        JSONObject json = new JSONObject();
        try {
            json.put("connectedType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("myNetWork", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });
    }

    private void toolbarLister(){
        // Back unbinds the step service before finishing, because finish() alone would leave
        // unbinding to onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBind){
                    XjsmkWebActivity.this.unbindService(conn);
                    isBind = false;
                }
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the class, not this instance, to ActivityUtils.finishActivity; the step
                // service is not unbound here, so that falls to onDestroy.
                ActivityUtils.finishActivity(XjsmkWebActivity.class);
            }
        });
    }

    /**
     * Luban-based compressor for PictureSelector. Each source URI is reported back through call
     * with either the compressed file's path or null on error. onActivityResult falls back to the
     * real path when the compressed path is empty.
     */
    public class ImageCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) makes Luban skip files under 100 KB, so small images come back
            // uncompressed.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the original extension, or uses ".jpg" when there is none. Example:
                    // ".../photo.png" becomes a generated "CMP_..." name ending in ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed. Other paths are compressed unless
                    // they look like a GIF, which keeps animation intact.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // A null path tells PictureSelector compression failed for this source,
                        // and the picked item keeps no compressed path.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * Two-pass decode: the first pass reads only dimensions, and the second decodes with a sample
     * size. Width is checked first and height only when the width already fits. Example: 4000x3000
     * with width 1000 gives size 4. 800x3000 with height 1000 gives 3, which BitmapFactory rounds
     * down to the power of two 2.
     */
    public static Bitmap compressForScale(String filePath, float width, float height, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, decodeFile fills outWidth/outHeight without allocating
        // pixels; it has to be reset before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int size = 1;
        if (w > width) {
            size = (int) (w / width);
        } else if (h > height) {
            size = (int) (h / height);
        }
        if (size < 0) {
            size = 1;
        }
        options.inSampleSize = size;
        return BitmapFactory.decodeFile(filePath, options);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final unbind if back or the toolbar back button has not already done it, which keeps
        // conn from staying bound to a destroyed activity.
        if (isBind){
            unbindService(conn);
            isBind = false;
        }
        LogUtils.d("onDestroy*******************");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so PermissionsUtils can call the passPermissions / forbidPermissions callbacks
        // registered by the bridge methods.
        PermissionsUtils.getInstance().onRequestPermissionsResult(XjsmkWebActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Tells the page handler "webStatus" the screen is visible (status "1"). Paired with
        // onStop, which sends "0".
        super.onResume();
        JSONObject json = new JSONObject();
        try {
            json.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("webStatus", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });
    }

    @Override
    public void onStop() {
        // Reports status "0" when the activity is no longer visible, e.g. while the scanner,
        // picker or an external app is in front.
        super.onStop();
        JSONObject json = new JSONObject();
        try {
            json.put("status", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webview.callHandler("webStatus", new Object[]{getJson(json, "0", "成功")}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                String result = "call succeed,return value is: " + retValue;
            }
        });
    }
}
