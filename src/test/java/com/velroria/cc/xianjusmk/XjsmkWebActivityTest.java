/*
 * Each test starts from setUp: a plain host activity calls XJAPP.startApp with a JSON user and
 * page, the host package and a login activity, and the intent it starts is used to build
 * XjsmkWebActivity. The web view's "_dsbridge" interface is the bridge: call() sends "XJSMK." plus
 * a method with a {data, callback} argument and gets any synchronous answer back as a string,
 * while asynchronous answers arrive as JavaScript evaluated on the web view, read by reply() after
 * the main looper is idled. Intents the page starts, shadowed system services, a temporary file
 * and a local HTTP server take the place of other apps, the device and the network.
 */
package com.velroria.cc.xianjusmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.velroria.cc.xianjusmk.cultureauditorium.activity.HallLiveActivity;
import com.velroria.cc.xianjusmk.step.service.StepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import wendu.dsbridge.DWebView;

/** The city-services web page: how it opens and how it answers the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class XjsmkWebActivityTest {
    /**
     * The fields page and bridge are replaced in the nested-page test, so call, reply and started
     * then act on the nested page.
     */
    private Application app;
    private Activity host;
    private XjsmkWebActivity page;
    private DWebView.Bridge bridge;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The picture selector refuses a second start within 600 ms of the last, a time kept across tests.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is false; the test below shows userId and pagePath become the query of
        // the loaded URL, and "com.host.Login" is the component loginAndGetUserID starts.
        XJAPP.getInstance().startApp(host, "{\"userId\":\"u1\",\"pagePath\":\"card\"}", "com.host", "com.host.Login", false);
        page = Robolectric.buildActivity(XjsmkWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        bridge = (DWebView.Bridge) shadowOf(page.webview).getJavascriptInterface("_dsbridge");
    }

    private String call(String method, String data) throws Exception {
        // data is inserted unquoted, so it must already be JSON text: an object, or a quoted
        // string as for brightness.
        return bridge.call("XJSMK." + method, "{\"data\":" + data + ",\"callback\":\"cb\"}");
    }

    /** A call as the web view makes it: on its bridge thread, not the main one. */
    private String callFromBridgeThread(String method, String data) throws Exception {
        // task.get blocks until the bridge call returns on its own thread; the main looper is then
        // idled so what the handler posted to the main thread has run.
        FutureTask<String> task = new FutureTask<>(() -> call(method, data));
        new Thread(task).start();
        String value = task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    /**
     * Returns null when the page has evaluated no script yet, which awaitReply allows for.
     */
    private String reply() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webview).getLastEvaluatedJavascript();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s, for answers made on background threads
     * such as reading a file, downloading or locating; it fails with the last reply seen.
     */
    private String awaitReply(String part) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            String js = reply();
            if (js != null && js.contains(part)) return js;
            Thread.sleep(20);
        }
        throw new AssertionError("no reply with " + part + ", last: " + reply());
    }

    /**
     * Each call removes one intent from the page's queue, so asserts read them in the order they
     * were started.
     */
    private Intent started() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void opensThePageWithTheUserAndAnswersItsCalls() throws Exception {
        // The home URL string resource with the startApp JSON's fields as query parameters, in the
        // same order.
        assertEquals(app.getString(R.string.xj_home_url) + "?userId=u1&pagePath=card", shadowOf(page.webview).getLastLoadedUrl());
        assertTrue(page.webview.getSettings().getUserAgentString().endsWith(";XJAPP"));
        // getAppVersion and getDeviceInfo answer synchronously through call's return value.
        assertTrue(call("getAppVersion", "{}").contains("\"version\":\"1.0\""));
        String device = call("getDeviceInfo", "{}");
        assertTrue(device, device.contains("\"sysVersion\":\"Android"));

        // The title change reaches the view only after the main looper is idled.
        callFromBridgeThread("setNavBarTitle", "{\"title\":\"办事大厅\"}");
        assertEquals("办事大厅", page.tvTitle.getText().toString());
        // Toggle "0" hides the toolbar once reply() has idled the main looper.
        call("toggleNavBar", "{\"toggle\":\"0\"}");
        reply();
        assertEquals(View.GONE, page.toolbar.getVisibility());
        // The item's id "7" comes back in the script run on a tap of tvRight; the payload escapes
        // its quotes, so the match is on the backslashed form.
        call("addNavBarItems", "{\"items\":[{\"text\":\"完成\",\"textColor\":\"#ff0000\",\"id\":\"7\"}]}");
        reply();
        page.tvRight.performClick();
        String tapped = reply();
        assertTrue(tapped, tapped.contains("\\\"id\\\":\\\"7\\\""));

        // A bare JSON string "0.3" becomes the window's screenBrightness of 0.3.
        callFromBridgeThread("modifyScreenBrightness", "\"0.3\"");
        assertEquals(0.3f, page.getWindow().getAttributes().screenBrightness, 0.001f);
        call("getScreenBrightness", "{}");
        assertTrue(reply().contains("brightness"));

        // phoneCall opens the dialler with a tel: URI and does not place a call; phoneSMS uses an
        // smsto: URI with the body in "sms_body".
        call("phoneCall", "{\"phone\":\"10086\"}");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        call("phoneSMS", "{\"phone\":\"10086\",\"body\":\"hi\"}");
        Intent sms = started();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        // The map link puts latitude before longitude.
        call("jumpMap", "{\"latitude\":\"28.85\",\"longitude\":\"120.73\",\"address\":\"x\"}");
        assertTrue(started().getDataString().startsWith("http://api.map.baidu.com/marker?location=28.85,120.73"));
        // Moves the clock past the picture selector's 600 ms guard so the preview is allowed to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        call("previewImages", "{\"images\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"],\"index\":\"1\"}");
        assertTrue(started().getComponent().getClassName().startsWith("com.luck.picture.lib."));

        // servAddr is handed to HallLiveActivity as the extra "add".
        call("auditoriumLiving", "{\"userName\":\"hall\",\"password\":\"p\",\"servAddr\":\"127.0.0.1\"}");
        Intent hall = started();
        assertEquals(HallLiveActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("127.0.0.1", hall.getStringExtra("add"));
    }

    @Test
    public void onlyTheServicesOwnPagesReachTheBridge() throws Exception {
        WebViewClient client = shadowOf(page.webview).getWebViewClient();
        client.onPageStarted(page.webview, "https://www.example.com/news", null);
        assertNull(call("getAppVersion", "{}"));
        client.onPageStarted(page.webview, "http://127.0.0.1/next", null);
        assertTrue(call("getAppVersion", "{}").contains("\"version\":\"1.0\""));
    }

    @Test
    public void backLeavesAFullscreenVideoAndKeepsThePage() {
        boolean[] hidden = {false};
        View video = new View(page);
        // The callback only records that the page asked to hide the custom view.
        shadowOf(page.webview).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // The back key is sent as down then up, as a press arrives.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(hidden[0]);
        // The video's container has been detached from its parent, and the page stays open.
        assertNull(((View) video.getParent()).getParent());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aNestedPageKeepsTheLoginScreenAndLoginReturnsTheUserId() throws Exception {
        // openNewWebview starts another XjsmkWebActivity; from here page and bridge point at it,
        // so call, reply and started act on the nested page.
        call("openNewWebview", "{\"url\":\"http://127.0.0.1/next\"}");
        Intent next = started();
        XjsmkWebActivity nested = Robolectric.buildActivity(XjsmkWebActivity.class, next).setup().get();
        page = nested;
        bridge = (DWebView.Bridge) shadowOf(nested.webview).getJavascriptInterface("_dsbridge");
        assertEquals("http://127.0.0.1/next", shadowOf(nested.webview).getLastLoadedUrl());

        // The nested page still starts the login component given to startApp in setUp, and the
        // "userId" extra of its result, "u9", is passed on to the page.
        call("loginAndGetUserID", "{}");
        Intent login = started();
        assertEquals(new ComponentName("com.host", "com.host.Login"), login.getComponent());
        shadowOf(nested).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("userId", "u9"));
        assertTrue(reply().contains("u9"));
    }

    @Test
    public void deviceCallsAnswerThroughTheirPermissions() throws Exception {
        // Every permission the device calls need is granted first, so each call goes straight to
        // its work.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.ACTIVITY_RECOGNITION");

        // scan starts MyScanActivity, and its "result" extra is sent back to the page.
        call("scan", "{}");
        Intent scan = started();
        assertEquals(MyScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-42"));
        assertTrue(reply().contains("QR-42"));

        // A three-byte temporary file acts as the chosen picture.
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Moves the clock past the picture selector's 600 ms guard before chooseImage starts it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        call("chooseImage", "{\"sourceType\":\"0\",\"number\":\"3\"}");
        Intent chooser = started();
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // putIntentResult builds the result intent the selector would return for this one file;
        // the wait matches on the file's content in the reply.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(awaitReply("AQID").contains("images"));

        // Port 0 lets the system pick a free port, and the server hands out a real PNG from the
        // resources; it is stopped in finally even when the wait fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/xj_play.png").toPath());
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        try {
            call("saveImage", "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.png\"}");
            // Success is a reply with an empty data object, after which the pictures directory
            // holds exactly one file.
            awaitReply("\\\"data\\\":{}");
        } finally {
            server.stop(0);
        }
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);

        // The service's binder is registered with the shadow application, so the page's bind
        // resolves to it; a fresh service reports 0 steps.
        StepService steps = Robolectric.setupService(StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), steps.onBind(null));
        call("getSteps", "{}");
        assertTrue(awaitReply("steps").contains("\\\"steps\\\":0"));

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.85);
        fix.setLongitude(120.73);
        // GPS is enabled and a fix supplied before the call, so the reply carries 120.73.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        call("getLocation", "{}");
        assertTrue(awaitReply("longitude").contains("120.73"));

        // Channel "3" starts an intent for the package "com.tencent.mm" whose text is the fixed
        // message followed by the link.
        call("share", "{\"channel\":\"3\",\"data\":{\"shareURL\":\"http://127.0.0.1/s\"}}");
        Intent share = started();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("爱仙居覆盖城市服务,便捷市民生活\n市民之家,服务万家\nhttp://127.0.0.1/s"));
    }

    @Test
    public void connectTypeAgreesWithThePushedNetworkEvents() throws Exception {
        // With no active network, the connectivity broadcast makes the page push a "myNetWork"
        // event with connectedType "2", and getConnectType answers the same value.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String pushed = reply();
        assertTrue(pushed, pushed.contains("myNetWork") && pushed.contains("\"connectedType\":\"2\""));
        call("getConnectType", "{}");
        assertTrue(reply().contains("\"connectedType\":\"2\""));
    }

    @Test
    public void paySchemesOpenTheirAppsOrTheInstallDialog() {
        WebViewClient client = shadowOf(page.webview).getWebViewClient();
        // While checkActivities is true, starting an intent that nothing resolves fails, so the
        // alipays URL is handled in the web view client (it returns true) and shows the install
        // dialog.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page.webview, "alipays://platformapi/startapp?appId=1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        // Turned off so the dialog's positive button can start the download page without a
        // resolving activity.
        shadowOf(app).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://d.alipay.com", started().getDataString());

        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?prepayid=1"));
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new android.content.pm.ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.Pay";
        // Once an activity resolves the weixin pay intent, the URL is started as a view intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pay, wechat);
        client.shouldOverrideUrlLoading(page.webview, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", started().getDataString());

        // An https URL is loaded in the web view itself.
        client.shouldOverrideUrlLoading(page.webview, "https://127.0.0.1/next");
        assertEquals("https://127.0.0.1/next", shadowOf(page.webview).getLastLoadedUrl());
    }
}
