/*
 * Robolectric tests that start FlutterHostActivity, follow the intent it launches into
 * XsbFlutterActivity, and then drive FlutterMethodHandler's channels through that page's engine
 * messenger. host builds and fully sets up the host with an optional channel id extra. call sends
 * one MethodCall and returns whatever the Result callback received. args wraps a JSON text as a
 * string field. The second test stores an account on the shared XSBCoreApplication instance, and
 * its last step clears it.
 */
package com.pribevan.xsb_main.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Flutter card page: the host opens the card route, and the registered channels answer the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class FlutterCardPageTest {
    /**
     * The test application, used for intents, resource strings and the shadow package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<FlutterHostActivity> host(String channelId) {
        Intent intent = new Intent(app, FlutterHostActivity.class);
        // A null id leaves the extra absent rather than empty, which is the case the first test
        // expects to be rejected.
        if (channelId != null) intent.putExtra(FlutterHostActivity.ARG_CHANNEL_ID, channelId);
        // setup() runs the lifecycle through resume, so any redirect or finish the host does in
        // those callbacks has already happened when this returns.
        return Robolectric.buildActivity(FlutterHostActivity.class, intent).setup();
    }

    /** Calls the method on the channel as the Dart side's invokeMethod would; the reply, or "notImplemented"/"error". */
    private static Object call(BinaryMessenger messenger, String channel, String method, String args) {
        // A one-element array lets the anonymous Result write back a value while the local stays
        // effectively final. The value is read right after send, so a reply that arrived later
        // would show up as null.
        Object[] reply = new Object[1];
        messenger.send(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            // Every error collapses to the single string "error", so assertions cannot tell error
            // codes apart.
            public void error(String code, String message, Object details) { reply[0] = "error"; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        return reply[0];
    }

    /**
     * JSONObject.quote escapes the inner JSON into a string literal. For example, the text
     * {"channelId":"c1"} becomes {"args":"{\"channelId\":\"c1\"}"}, so the handler receives the
     * payload as text inside a field, not as a nested object.
     */
    private static String args(String json) {
        return "{\"args\":" + org.json.JSONObject.quote(json) + "}";
    }

    @Test
    public void hostOpensTheCardRouteOrClosesWithoutAChannel() {
        // With an id the host must both start the page and finish itself.
        FlutterHostActivity withId = host("c7").get();
        Intent opened = shadowOf(withId).getNextStartedActivity();
        assertEquals(XsbFlutterActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(withId.isFinishing());
        // Building the page from the captured intent carries over the extras the host put on it.
        XsbFlutterActivity page = Robolectric.buildActivity(XsbFlutterActivity.class, opened).setup().get();
        // The channel id from the host intent reappears as a query parameter of the initial route.
        assertEquals("/webChannels/card?channelId=c7", page.getInitialRoute());
        BinaryMessenger messenger = page.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // An empty string here means a successful reply, as opposed to the "notImplemented" or
        // "error" markers.
        assertEquals("", call(messenger, FlutterMethodHandler.CHANNEL_APP_MANAGER, "configProxy", null));

        FlutterHostActivity withoutId = host(null).get();
        // Without an id the only visible effects are the toast, finishing, and no started
        // activity.
        assertEquals("channelId不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(withoutId.isFinishing());
        assertEquals(null, shadowOf(withoutId).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void handlerAnswersEachMethod() throws Exception {
        FlutterHostActivity current = host("c1").get();
        // The page is built from the intent the host recorded, exactly as in the first test.
        XsbFlutterActivity page = Robolectric.buildActivity(XsbFlutterActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
        BinaryMessenger m = page.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        XSBCoreApplication core = XSBCoreApplication.getInstance();

        // Before any account is set, the id comes back as an empty string, not null.
        assertEquals("", ((Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_SHARE, "getAccountInfo", null)).get("id"));
        Account account = new Account();
        account.id = "u1";
        // The session id "s1" passed here must come back later as SESSION_ID from getAppConfig.
        core.setAccount(account, "s1");
        assertEquals("u1", ((Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_SHARE, "getAccountInfo", null)).get("id"));

        Map<String, Object> device = (Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_SHARED_PREFERENCES, "getDeviceInfo", null);
        assertEquals(MyDeviceInfo.getDeviceId(), device.get("deviceUuid"));
        // The reported appVersion is tied to the mainline_git_branch string resource.
        assertEquals(app.getString(R.string.mainline_git_branch), device.get("appVersion"));
        Map<String, Object> config = (Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_SHARED_PREFERENCES, "getAppConfig", null);
        assertEquals("s1", config.get("SESSION_ID"));
        // The literal 1 is boxed to Integer, so the handler must reply with an Integer; a Long 1
        // would fail equals.
        assertEquals(1, config.get("id"));
        assertEquals("https://" + core.getNetUrlHost(), config.get("requestUrl"));
        Map<String, Object> styles = (Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_APP_STYLES, "getAppStyles", null);
        assertEquals("#FFD83A2E", styles.get("appMainColor"));
        // The cast requires a Float reply; a Double would throw ClassCastException before the 1e-6
        // comparison.
        assertEquals(0.5625f, (Float) styles.get("defaultImageRatio"), 1e-6);
        assertEquals(1, styles.get("timeStyle"));

        // Saving replies 1, and the stored article id is then read back per channel id: "a3" for
        // c1, and "" for the never-saved c2.
        assertEquals(1, call(m, FlutterMethodHandler.CHANNEL_FLY_CARD_INDEX, "saveFlyCardIndex", args("{\"channelId\":\"c1\",\"articleId\":\"a3\"}")));
        assertEquals("a3", call(m, FlutterMethodHandler.CHANNEL_FLY_CARD_INDEX, "fetchFlyCardIndex", args("{\"channelId\":\"c1\"}")));
        assertEquals("", call(m, FlutterMethodHandler.CHANNEL_FLY_CARD_INDEX, "fetchFlyCardIndex", args("{\"channelId\":\"c2\"}")));
        // Arguments that are not JSON make the handler answer through error() rather than throw
        // into the test.
        assertEquals("error", call(m, FlutterMethodHandler.CHANNEL_FLY_CARD_INDEX, "fetchFlyCardIndex", "not json"));

        // The shadow package manager resolves nothing by default, so a fake activity is registered
        // whose filter matches the detail route. Without it the router could not start anything.
        String detailPath = app.getString(R.string.news_type_NewsDetailVerticalVideoViewPagerActivity_Path);
        ComponentName detail = new ComponentName(app, "detail.VerticalVideo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(detail);
        // Action, default category, xsb scheme, route authority and literal path must all match
        // the intent the handler builds. The default category is required for an implicit start to
        // resolve.
        IntentFilter filter = new IntentFilter(app.getString(R.string.xsb_action));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("xsb");
        filter.addDataAuthority("route", null);
        filter.addDataPath(detailPath, PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(detail, filter);
        Map<String, Object> opened = (Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_OPEN_ROUTER_URL, "openRouterUrl",
                args("{\"url\":\"xsb://route" + detailPath + "?id=5&from=card\"}"));
        // Code 0 is returned for a routed URL, and -1 for arguments without a url.
        assertEquals(0, opened.get("code"));
        // The started intent keeps id=5, drops from=card and appends vr=false.
        assertEquals("xsb://route" + detailPath + "?id=5&vr=false", shadowOf(current).getNextStartedActivity().getData().toString());
        assertEquals(-1, ((Map<String, Object>) call(m, FlutterMethodHandler.CHANNEL_OPEN_ROUTER_URL, "openRouterUrl", args("{}"))).get("code"));

        // A method the handler does not know and a channel with no handler both end in
        // notImplemented.
        assertEquals("notImplemented", call(m, FlutterMethodHandler.CHANNEL_SHARE, "shareToWechat", null));
        assertEquals("notImplemented", call(m, "unregistered", "getAccountInfo", null));
        // The account lives on the shared application instance, so clearing it stops the signed-in
        // state from reaching other tests.
        core.setAccount(null, null);
    }
}
