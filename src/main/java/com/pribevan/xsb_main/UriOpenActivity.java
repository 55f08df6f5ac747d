/*
 * Transit activity that receives push taps and external deep links, decides where they should
 * land, and then finishes. onCreate first runs oprIntent, which dispatches push payloads straight
 * away and sets isStop. start() (from initView) then either shows the first-install dialog or
 * calls handleIntent. handleIntent defers to getData, which covers the login gate, Tencent IM
 * notifications, PushBean extras and plain URIs, and passes the rest to the static jump router.
 * isStop and hasCallStart are the shared flags that stop the same intent from being routed twice.
 * Login-gated intents go through TO_LOGIN_REQUEST and are retried in onActivityResult.
 */
package com.pribevan.xsb_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.timcommon.bean.ImConfigResponse;
import com.tencent.qcloud.tuikit.timcommon.util.HttpUtils;
import com.tormenix.push.Push;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.DialogWebActivity;
import com.pribevan.xsb.loginregister.utils.DialogUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_im.utils.ImUtils;
import com.pribevan.xsb_main.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：消息推送跳转界面
 */
public class UriOpenActivity extends BaseActivity {

    /**
     * 空页面（不处理信息）
     */
    public static final String UriOpenScheme_empty = "xsbxianju://";
    /**
     * 登录Request
     */
    public static final int TO_LOGIN_REQUEST = 320219;

    /**
     * payload
     */
    public static final String payload_KEY = "payload_KEY";
    String payload;
    /**
     * Set by start(); until then onNewIntent leaves routing to start(), so an intent arriving
     * early is not handled twice.
     */
    private boolean hasCallStart = false;
    /**
     * Read once in onCreate from the launching intent's "isFromPush" extra; it decides whether
     * targets get "消息推送" or "APP外" as fromPage. onNewIntent does not refresh it.
     */
    public boolean isFromPush = false;

    /**
     * Picks a host for follow-up launches in this order: the registered main activity, then
     * AppManager's current activity, and only then this activity, which is about to finish.
     */
    private Activity findProperActivity() {
        Activity topActivity = XSBCoreApplication.getInstance().getMainActivity();
        if (topActivity != null) {
            return topActivity;
        }

        if (AppManager.getAppManager().currentActivity() != null) {
            return AppManager.getAppManager().currentActivity();
        }

        return this;
    }

    @SuppressLint("MissingPermission")
    private void getData(Intent intent) {
        if (intent == null) {
            return;
        }
        // isStop means oprIntent has already routed a push payload for this intent, so routing it
        // again here would open the target twice.
        if (isStop) {
            return;
        }
        // The login screen is opened for a result; onActivityResult reruns getData with the same
        // intent once the user is logged in.
        if (intent.getBooleanExtra("QuickCommandListBean_NEEDLOGIN_KEY", false)) {
            if (!XSBCoreApplication.getInstance().isLogin()) {
                JumpUtils.activityJump(findProperActivity(), R.string.loginregister_bridge_path, TO_LOGIN_REQUEST);
                return;
            }
        }

        final String originalUrl = intent.getDataString();

        // 判断是否是腾讯云TIM IM消息通知
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("com.tencent.qcloud")) {
            // 此为腾讯云IM消息通知，判断配置开关
            HttpUtils.getInstance().fetchImConfig(new HttpUtils.Callback<Object>() {
                @Override
                public void onSuccess(Object imConfig) {
                    LogUtils.log("获取IM配置成功，imConfig=" + imConfig.toString());
                    // The callback type is Object, so the cast assumes fetchImConfig hands back an
                    // ImConfigResponse; a closed switch ends with a toast and no navigation.
                    if (!((ImConfigResponse) imConfig).open) {
                        ToastUtils.showToast(UriOpenActivity.this, "IM功能当前不可用");
                        return;
                    }
                    // 查询IM通知是否通知自己
                    parseImNotificationData(intent.getExtras());
                }

                @Override
                public void onFailed(String error, int code) {
                    LogUtils.log("获取IM配置失败，error=" + error + ", code=" + code);
                    // 获取最后一次本地缓存
                    String localImConfig = SPUtils.getInstance().getString("im_config_key");
                    // When the network fetch fails, the last config cached under "im_config_key"
                    // decides instead; no cache, or an unparsable one, means IM is treated as
                    // unavailable.
                    if (!TextUtils.isEmpty(localImConfig)) {
                        // 有缓存
                        try {
                            ImConfigResponse imConfigResponse = new Gson().fromJson(localImConfig, ImConfigResponse.class);
                            if (imConfigResponse != null) {
                                if (!imConfigResponse.open) {
                                    ToastUtils.showToast(UriOpenActivity.this, "IM功能当前不可用");
                                    return;
                                }
                                // 查询IM通知是否通知自己
                                parseImNotificationData(intent.getExtras());
                            }
                        } catch (Exception e) {
                            LogUtils.log("获取IM配置失败，error=" + error + ", code=" + code);
                            ToastUtils.showToast(UriOpenActivity.this, "IM功能当前不可用");
                        }
                    } else {
                        // 无缓存，不可用
                        ToastUtils.showToast(UriOpenActivity.this, "IM功能当前不可用");
                    }
                }
            });
            // The activity finishes without waiting for the config request; the callback still
            // uses this instance for its toasts and for parseImNotificationData.
            finish();
            return;
        }

        try {
            intent.getStringExtra("pushId");
            // If set, this scheme replaces the "xsbxianju" prefix in jump; otherwise the
            // UriOpenActivity_Scheme string resource is used.
            String headerUriOpenScheme = intent.getStringExtra("headerUriOpenScheme");

            LogUtils.log("------UriOpenActivity------originalUrl---原地址--->" + originalUrl + "--->" + intent);
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBeanKey");
            LogUtils.log("----------UriOpenActivity----getData--->" + pushBean + "-->" + this + "-->" + payload);
            //根据推送处理获得Url
            if (pushBean != null) {//处理推送服务
                // A serialized PushBean extra takes priority over the data URI; it is handled
                // first, and jump still runs afterwards with the original URI.
                Utils.handlePushBean(this, pushBean);
            } else if (!TextUtils.isEmpty(originalUrl)
                    && TextUtils.equals(Uri.parse(originalUrl).getQueryParameter("xsbScheme"), "1")) {
                headerUriOpenScheme = "http";
                //处理推送服务URL
            }
            //处理跳转
            jump(originalUrl, this, headerUriOpenScheme, isFromPush);
        } catch (Exception e) {
            // Any routing error falls back to opening the main activity, so the tap never leaves
            // the user on this blank transit screen.
            LogUtils.log("----------UriOpenActivity---getData--catch---->" + e.getMessage());
            JumpUtils.activityJump(findProperActivity(), R.string.main_activity_path);
        }
        // Reached after both successful and failed routing; this activity never stays on screen.
        finish();
    }

    /**
     * 以/开头的路径补全为默认scheme和host的地址
     *
     * @param originalUrl
     */
    private static String handlePath(String originalUrl) {
        // Example: "/news/1" becomes default_scheme + "://" + default_host + "/news/1"; anything
        // not starting with "/" is returned unchanged, including null.
        String url = originalUrl;

        //如果以/开头，补全scheme和host
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.startsWith("/")) {
            url = XSBCoreApplication.getInstance().getString(R.string.default_scheme) + "://"
                    + XSBCoreApplication.getInstance().getString(R.string.default_host)
                    + originalUrl;
        }
        return url;
    }

    /**
     * 核心跳转事件
     *
     * @param originalUrl         原地址
     * @param context
     * @param headerUriOpenScheme
     */
    @SuppressLint("MissingPermission")
    public static String jump(String originalUrl, Context context, String headerUriOpenScheme, boolean isFromPush) {
        // Returns the url it finally routed, after scheme stripping, scheme replacement or host
        // rewriting.
        String url = originalUrl;
        LogUtils.log("---------originalUrl---11----->" + url);
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.startsWith(UriOpenScheme_empty)) {
            //剔除SCHEME，判断二者是否包含
            String contain = originalUrl.replaceFirst(UriOpenScheme_empty, "");
            if (!TextUtils.isEmpty(contain) && (contain.startsWith("http://") || contain.startsWith("https://")))
                url = contain;
        }
        //XSB自己路由系统拉活
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        // The isAppRunning tag counts only if it holds a Boolean; a missing application or any
        // other tag value is treated as not running.
        boolean isRunning = application != null
                && application.getTag(R.id.isAppRunning, false) instanceof Boolean
                ? (Boolean) application.getTag(R.id.isAppRunning, false)
                : false;
        //防止跳转死循环url为xsbxianju://处理
        if (TextUtils.isEmpty(url) || url.equals(UriOpenScheme_empty)) {
            // Empty or bare-scheme urls name no page, so they only start or surface the app;
            // returning here keeps the bare scheme from being sent back into this activity again.
            if (!isRunning) {
                JumpUtils.activityJump(context, R.string.main_activity_path);
            } else {
                Activity ct = AppManager.getAppManager().currentActivity();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (ct != null && manager != null) {
                    manager.moveTaskToFront(ct.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
            return url;
        }
        //替换SCHEME为自己
        if (url.startsWith("xsbxianju")) {
            url = url.replaceFirst("xsbxianju",
                    TextUtils.isEmpty(headerUriOpenScheme) ? (context.getString(R.string.UriOpenActivity_Scheme)) : (headerUriOpenScheme));
        }
        //非本应用域名的网页不在应用内打开，交给浏览器（反斜杠按浏览器的读法当作斜杠）
        Uri webUri = Uri.parse(url.replace('\\', '/'));
        // Backslashes are normalized only for this host check, so the host seen here matches a
        // browser's reading. Web pages on other hosts open outside the app, and the intent carries
        // the unmodified url.
        if (("http".equalsIgnoreCase(webUri.getScheme()) || "https".equalsIgnoreCase(webUri.getScheme())) && !isAppHost(webUri.getHost())) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return url;
        }

        // The warm path routes through JumpUtils within the running app; it is taken only when the
        // app is flagged running and the main activity is still alive.
        if (isRunning && !XSBCoreApplication.getInstance().isMainActivityDestroy()) {
            LogUtils.log("----------jump----isRunning----->" + url);
            Bundle bundle = new Bundle();
            bundle.putString("fromPage", isFromPush ? "消息推送" : "APP外");
            JumpUtils.activityJump(context, url, bundle);
        } else {
            // Cold path: a link on the share host is rewritten to the API host from getBaseUrl.
            // The rewrite is kept only if some in-package activity other than the two web
            // activities resolves it; otherwise the share url is kept.
            String originalUrlHost = Uri.parse(url).getHost();
            if (TextUtils.equals(XSBCoreApplication.getInstance().getResources().getString(com.pribevan.xsb_news.R.string.router_default_shareUrl_host), originalUrlHost)) {
                String appHost = Uri.parse(XSBCoreApplication.getInstance().getBaseUrl()).getHost();
                String url_temp = url.replaceFirst(originalUrlHost, appHost);
                Intent intent = new Intent();
                intent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
                intent.setData(Uri.parse(handlePath(url_temp)));
                if (queryIntent(intent, BaseWebActivity.class.getCanonicalName(), DialogWebActivity.class.getCanonicalName()) != null)
                    url = url_temp;
            }
            //跳转首页启动主界面
            LogUtils.log("----------jump----isRunning--No--->" + url);
            // The main activity and the target are resolved as a pair and started together, so the
            // target opens on top of a freshly built main screen. Unresolvable entries are
            // dropped, and if neither resolves, nothing is started.
            Intent[] intents = queryIntents(isFromPush, context.getString(R.string.main_activity_path), url);
            if (intents != null && intents.length > 0)
                context.startActivities(intents);
        }
        return url;
    }

    /**
     * 是否本应用自己的域名（接口域名或分享域名）
     */
    private static boolean isAppHost(String host) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Hosts are compared case-insensitively against the API host and the share host; a null
        // host (e.g. a scheme-only url) never counts as the app's own.
        return host != null && (host.equalsIgnoreCase(Uri.parse(app.getBaseUrl()).getHost())
                || host.equalsIgnoreCase(app.getString(com.pribevan.xsb_news.R.string.router_default_shareUrl_host)));
    }

    /**
     * 解析腾讯云IM消息通知
     * @param extras
     */
    private void parseImNotificationData(Bundle extras) {
        if (extras == null) {
            return;
        }

        // The notification bundle carries JSON under "ext"; the sender is read from entity.sender
        // and the addressee from the receiverID key inside entity.customData.
        String ext = extras.getString("ext");
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject extObject = JSON.parseObject(ext);
                if (extObject != null) {
                    JSONObject entityObject = extObject.getJSONObject("entity");
                    if (entityObject != null) {
                        String senderId = entityObject.getString("sender");
                        Object receiverIdObj = entityObject.getObject("customData", Object.class);
                        String receiverId = "";
                        String receiverIdStr = "";
                        // customData arrives either as a JSON string or as a JSON array of byte
                        // values; the array is turned back into bytes and decoded with the
                        // platform default charset before being parsed as JSON.
                        if (receiverIdObj instanceof String) {
                            receiverIdStr = (String) receiverIdObj;
                        } else if (receiverIdObj instanceof JSONArray) {
                            JSONArray array = (JSONArray) receiverIdObj;
                            byte[] buff = JSON.parseObject(array.toJSONString(), byte[].class);
                            String customData = new String(buff);
                            receiverIdStr = customData;
                        }
                        if (!TextUtils.isEmpty(receiverIdStr)) {
                            JSONObject receiverJsonObj = JSON.parseObject(receiverIdStr);
                            receiverId = receiverJsonObj.getString("receiverID");
                        }

                        String currentUserId = ImUtils.getInstance().getCurrentLoginUser();
                        // An empty current user, or one that differs from receiverID, blocks the
                        // jump, so a notification for another logged-in account never opens that
                        // chat.
                        if (TextUtils.isEmpty(currentUserId) || !TextUtils.equals(currentUserId, receiverId)) {
                            // 消息不是发给自己的，无法跳转
                            ToastUtils.showToast(this, "此通知不是当前用户的消息，请切换用户");
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("imid", senderId);
                        // The chat screen gets the sender's id as "imid", so the conversation
                        // opens with the person who sent the message.
                        JumpUtils.activityJump(findProperActivity(), getString(R.string.ChatActivity), bundle);
                    }
                }
            } catch (Exception e) {
                // Malformed ext or customData is only logged; the user sees no toast and stays
                // where they were.
                String toastText = "IM消息通知解析失败, msg=" + e.getLocalizedMessage();
                LogUtils.logError(toastText);
            }
        }
    }

    /**
     * Resolves an implicit intent to an explicit class. The first resolving activity in this
     * package wins, with a fallback to the first resolver of any package. Returns null when
     * nothing resolves or when the in-package match is one of the two excluded classes.
     */
    private static Intent queryIntent(Intent intent, String exceptClassName1, String exceptClassName2) {
        ActivityInfo info;
        String packageName = XSBCoreApplication.getInstance().getPackageName();
        List<ResolveInfo> resolveInfos = XSBCoreApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        boolean bIntent;
        try {
            // The assignment inside the condition records whether anything resolved; that flag
            // alone decides between returning the intent and returning null.
            if (bIntent = resolveInfos.size() != 0) {
                info = resolveInfos.get(0).activityInfo;
                for (int i = 0; i < resolveInfos.size(); i++)
                    if (resolveInfos.get(i).activityInfo.packageName.equals(packageName)) {
                        info = resolveInfos.get(i).activityInfo;
                        // Only the first in-package match is checked against the exclusions; the
                        // loop stops there, so a later in-package activity is never considered.
                        if (TextUtils.equals(info.name, exceptClassName1)
                                || TextUtils.equals(info.name, exceptClassName2))
                            return null;
                        break;
                    }
                intent.setClassName(info.packageName, info.name);
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            bIntent = false;
        }

        if (bIntent)
            return intent;
        else
            return null;
    }

    private static Intent[] queryIntents(boolean isFromPush, String... urls) {
        // Each url is completed by handlePath and resolved with no excluded classes; the order of
        // the returned intents follows the argument order, which startActivities uses as the back
        // stack.
        if (urls == null || urls.length == 0) return null;
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        for (String url : urls) {
            intent = new Intent();
            intent.setAction(XSBCoreApplication.getInstance().getString(R.string.xsb_action));
            intent.setData(Uri.parse(handlePath(url)));
            intent = queryIntent(intent, null, null);
            if (intent != null) {
                intent.putExtra("fromPage", isFromPush ? "消息推送" : "APP外");
                intents.add(intent);
            }
        }

        // Returns null rather than an empty array when none resolved; jump checks for both.
        return !intents.isEmpty() ? intents.toArray(new Intent[0]) : null;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // Routing starts once initView is invoked, not directly in onCreate.
        start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // oprIntent runs before super.onCreate, so by the time start() leads to getData, isStop
        // already reflects whether a push payload was dispatched.
        isFromPush = isFromPush();
        oprIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        oprIntent(intent);
        super.onNewIntent(intent);
        // setIntent must come before getData, because getData reads getIntent(); getData runs only
        // if start() has already run, otherwise start() will process this intent itself.
        setIntent(intent);
        if (hasCallStart) {
            getData(getIntent());
        }
    }

    /**
     * 请先处理再使用
     */
    public void oprIntent(Intent intent) {
        // isStop is cleared for every incoming intent, so a stale value from an earlier push
        // cannot block routing of a new plain link.
        isStop = false;
        Log.e("TransitActivity", "----------oprIntent--->");
        if (intent == null) {
            return;
        }
        // Three extra keys are tried in order, "payload_KEY", then "payload", then "transitMsg";
        // the first one that yields a non-empty message is used.
        String pushMessage = Push.parsePayload(intent.getStringExtra(payload_KEY));
        if (TextUtils.isEmpty(pushMessage))
            pushMessage = Push.parsePayload(intent.getStringExtra("payload"));
        if (TextUtils.isEmpty(pushMessage))
            pushMessage = Push.parsePayload(intent.getStringExtra("transitMsg"));
        Log.e("TransitActivity", "----------推送消息--->" + pushMessage);
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                final PushBean pushBean = JSON.parseObject(pushMessage, PushBean.class);
                XSBDoSomethingUtil.Companion.doSomething(1022, pushBean);
                if (pushBean != null) {
                    // From here on getData and handleIntent skip this intent, because the push
                    // target is dispatched directly.
                    isStop = true;
                    // If the main activity is gone, the app shows a progress dialog, waits 600 ms,
                    // opens the main activity and then the push target on top of it. This keeps
                    // the back stack rooted at the home screen.
                    if (XSBCoreApplication.getInstance().isMainActivityDestroy()) {
                        showProgressDialog("正在跳转...");
                        new Handler().postDelayed(() -> {
                            disMissProgress();
                            JumpUtils.activityJump(findProperActivity(), R.string.main_activity_path);
                            Utils.jumpByPushBean(findProperActivity(), pushBean, null, isFromPush);
                            finish();
                        }, 600);
                    } else {
                        Utils.jumpByPushBean(findProperActivity(), pushBean, null, isFromPush);
                        finish();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isFromPush() {
        return getIntent() != null && getIntent().getBooleanExtra("isFromPush", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request started by getData is handled; a successful login retries getData
        // with the same intent, which now passes the login gate.
        if (requestCode == TO_LOGIN_REQUEST) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                getData(getIntent());
            } else {
                JumpUtils.activityJump(findProperActivity(), R.string.main_activity_path);
                ToastUtils.showShortToast(this, "请先登录");
                // The delayed finish checks isFinishing and isDestroyed, because the activity may
                // already be closing by the time it runs.
                new Handler().postDelayed(() -> {
                    if (!isFinishing() && !isDestroyed())
                        finish();
                }, 500);
            }
        }
    }

    /**
     * Shared guard between oprIntent, getData and handleIntent. oprIntent sets it when it has
     * dispatched a push payload itself and clears it for each new intent; showDialog also clears
     * it 600 ms after handleIntent.
     */
    protected boolean isStop = false;


    /**
     * 处理传过来的跳转信息地址
     */
    public void handleIntent() {
        // Posting to the decor view defers routing until the window is attached; isInited is false
        // when the main activity has been destroyed, i.e. a cold start.
        getWindow().getDecorView().post(() -> {
            boolean isInited = !XSBCoreApplication.getInstance().isMainActivityDestroy();
            LogUtils.log("------UriOpenActivity------handleIntent------>" + isInited);
            // On a cold start the main activity is launched first and getData 600 ms later, so the
            // target ends up above the home screen; the progress dialog covers the wait.
            if (!isInited && !isStop) { //杀死
                showProgressDialog("正在跳转...");
                new Handler().postDelayed(() -> {
                    JumpUtils.activityJump(findProperActivity(), R.string.main_activity_path);
                    getData(getIntent());
                    LogUtils.log("------UriOpenActivity------handleIntent--启动---->");
                    disMissProgress();
                }, 600);
            } else {
                getData(getIntent());
            }
        });
    }

    public void showDialog() {
        DialogUtil.showFirstInstallDialog(this,true,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog clears the first-install flag, so later launches take the
                // direct handleIntent path in start().
                SPUtil.get().put("isFirstInstallKey", Boolean.FALSE);
                XSBCoreApplication.getInstance().doSomething(1000);
                // Routing waits 1500 ms after confirmation, and isStop is cleared 600 ms after
                // handleIntent; an intent handled in between still sees the earlier isStop value.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleIntent();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isStop = false;
                            }
                        }, 600);
                    }
                }, 1500);
            }
        },false);
    }

    public void start() {
        // Marks that routing has begun, so onNewIntent may from now on call getData itself.
        hasCallStart = true;
        // 如果是第一次安装，显示弹窗
        if (IsInterceptResponse.Companion.isFirstInstall()) {
            // On first install, the consent dialog is shown after a 100 ms delay, and routing
            // waits until the user confirms it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            }, 100);
        } else {
            handleIntent();
        }
    }
}
