/*
 * Drives the article page's JavaScript bridge without a browser. setUp signs in, opens article a1
 * through NewsDetailActivityTest.read, and takes the JsProxy registered on its WebView under
 * JsProxy.NAME. The answer helper posts a method with its JSON parameters and waits until the
 * WebView evaluates new script, which is how every reply reaches the page. The tests then search
 * that script for the method name, result codes and fields. Login, permissions and activity
 * results are supplied through Robolectric shadows.
 */
package com.pribevan.web;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.NewsTesting;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article body's JS bridge answers the page through the weblistener callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private WebView body;
    private JsProxy<?> bridge;

    @Rule
    public final NewsTesting news = new NewsTesting();

    @Before
    public void setUp() throws Exception {
        signIn("u1");
        NewsDetailActivity<?> activity = NewsDetailActivityTest.read("a1");
        body = (WebView) activity.getWebView();
        // This is the bridge object the activity registered, so calls go through the same handlers
        // the page would reach.
        bridge = (JsProxy<?>) shadowOf(body).getJavascriptInterface(JsProxy.NAME);
    }

    /** What the page got last, once it has an answer to the method. */
    private String answer(String method, String params) throws InterruptedException {
        // The wait compares by reference, so it ends on any newly evaluated string, even one whose
        // text equals the last.
        String before = shadowOf(body).getLastEvaluatedJavascript();
        bridge.postMessage(method, params);
        await(() -> shadowOf(body).getLastEvaluatedJavascript() != before);
        return shadowOf(body).getLastEvaluatedJavascript();
    }

    @Test
    public void userInfoWechatBindingAndRecordingAnswerThePage() throws Exception {
        // The array lists the requested fields. The reply names the method in quotes and carries
        // the signed-in nickname and isLogin true, but must not carry the string 13800000001.
        String user = answer("getUserInfo", "[\"nick_name\"]");
        assertTrue(user, user.contains("'getUserInfo'") && user.contains("城东读者") && user.contains("\"isLogin\":true"));
        assertTrue(!user.contains("13800000001"));

        String bound = answer("bindWx", "{\"code\":\"wx-7\"}");
        assertTrue(bound, bound.contains("'bindWx'") && bound.contains("\"isBind\":true"));

        // Recording needs the audio permission first. A second start for the same recordId answers
        // 11002, cancel succeeds, and stopping the cancelled id also answers 11002.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String started = answer("startRecord", "{\"recordId\":\"r1\"}");
        assertTrue(started, started.contains("'startRecord'") && started.contains("\"code\":1") && started.contains("r1"));
        String again = answer("startRecord", "{\"recordId\":\"r1\"}");
        assertTrue(again, again.contains("11002"));
        String cancelled = answer("cancelRecord", "{\"recordId\":\"r1\"}");
        assertTrue(cancelled, cancelled.contains("'cancelRecord'") && cancelled.contains("\"code\":1"));
        String missing = answer("stopRecord", "{\"recordId\":\"r1\"}");
        assertTrue(missing, missing.contains("'stopRecord'") && missing.contains("11002"));
    }

    @Test
    public void userInfoWaitsForLoginAndAnotherReadersWechatIsRefused() throws Exception {
        // When signed out, getUserInfo sends no reply yet and instead starts login for a result.
        // Only after that result comes back does the reply reach the page, now including
        // 13800000001.
        com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().setAccount(null, null);
        bridge.postMessage("getUserInfo", "[]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        NewsDetailActivity<?> activity = (NewsDetailActivity<?>) body.getContext();
        android.content.Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(login.getData().getPath().equals("/login/LoginActivity"));
        signIn("u1");
        String before = shadowOf(body).getLastEvaluatedJavascript();
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, null);
        await(() -> shadowOf(body).getLastEvaluatedJavascript() != before);
        assertTrue(shadowOf(body).getLastEvaluatedJavascript().contains("13800000001"));

        // Binding the code wx-u2 is refused with isBind false and the expected refusal text.
        String refused = answer("bindWx", "{\"code\":\"wx-u2\"}");
        assertTrue(refused, refused.contains("\"isBind\":false") && refused.contains("其他手机号绑定该账号"));
    }

    @Test
    public void chatListSignsInToTheChatAndOpensTheMessageCentreOrTellsThePageWhyNot() throws Exception {
        NewsDetailActivity<?> activity = (NewsDetailActivity<?>) body.getContext();
        // When signed in, chatList replies with code 1 and opens MineMessageActivity with option
        // 1.
        String opened = answer("chatList", "{}");
        assertTrue(opened, opened.contains("'chatList'") && opened.contains("\"code\":1"));
        android.content.Intent centre = shadowOf(activity).getNextStartedActivity();
        assertTrue(centre.getComponent().getClassName().endsWith("MineMessageActivity") && centre.getIntExtra("option", 0) == 1);

        com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().setAccount(null, null);
        // When signed out, the same call replies 12002 together with the not-logged-in text.
        String refused = answer("chatList", "{}");
        assertTrue(refused, refused.contains("12002") && refused.contains("未登录"));
    }

    @Test
    public void aSubscribedPageHearsTheScreenSizeAndNoOtherEvent() throws Exception {
        // The page then subscribes, through the zjrb interface, to viewSize only, and names
        // onAppEvent as its callback.
        NewsDetailActivity<?> activity = (NewsDetailActivity<?>) body.getContext();
        ((com.pribevan.web.weblistener.NewsJavaScriptObjectInterface<?>) shadowOf(body).getJavascriptInterface("zjrb"))
                .zjrb_cp_subscribe_event("{\"events\":[\"viewSize\"],\"callback\":\"onAppEvent\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A configuration change makes the page hear a viewSize event through that callback.
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        String heard = shadowOf(body).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("onAppEvent(") && heard.contains("viewSize"));
        // A connectivity broadcast is not a subscribed event, so the last evaluated script must be
        // the very same object as before.
        activity.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(heard == shadowOf(body).getLastEvaluatedJavascript());
    }
}
