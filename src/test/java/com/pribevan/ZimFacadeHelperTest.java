/*
 * Checks ZimFacadeHelper's face verification against the news server. Each auth call builds a
 * plain activity, runs doAuth and waits for exactly one "code:message" report. The zim.verify.code
 * property picks the SDK step's result code for the failure cases and is cleared after every test.
 * One test follows a pass through the server's live_detections record and describe request. The
 * other covers each SDK failure message, then the server's limit and its refusal once the reader
 * is signed out.
 */
package com.pribevan;

import static com.pribevan.NewsTesting.server;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alipay.face.api.ZIMFacade;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/** Face verification: a certify id from the server, the SDK's verify step, then the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class ZimFacadeHelperTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    private final List<String> results = new ArrayList<>();

    @Before
    public void signIn() {
        NewsTesting.signIn("u1");
    }

    @After
    public void clearCode() {
        System.clearProperty("zim.verify.code");
    }

    /** Runs doAuth and waits for its one report, "code:message". */
    private String auth() throws InterruptedException {
        results.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback adds one entry per report and returns Unit.INSTANCE, as the callback type
        // requires.
        new ZimFacadeHelper(activity, (code, message) -> {
            results.add(code + ":" + message);
            return Unit.INSTANCE;
        }).doAuth(null);
        // The wait ends at the first report; the size check then makes sure no second report came
        // with it.
        NewsTesting.await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void passesWhenTheServerKnowsTheCheck() throws Exception {
        // On success the message is null, which gives the text "null".
        assertEquals(ZimFacadeHelper.VERIFY_RESULT_OK + ":null", auth());
        String certifyId = server.list("live_detections").get(0).getString("id");
        assertEquals("the SDK's meta info reaches init", JSON.parseObject(ZIMFacade.getMetaInfos(RuntimeEnvironment.getApplication())),
                JSON.parseObject(server.list("live_detections").get(0).getString("meta_info")));
        // The describe request carries the certify id of the record that the pass created.
        assertEquals(certifyId, server.received("live_detection/describe").get(0).get("certifyId"));
    }

    @Test
    public void eachFailureHasItsMessage() throws Exception {
        // Keeps the insertion order, so the codes run in a fixed sequence, each with the message
        // the helper must report.
        Map<Integer, String> sdk = new LinkedHashMap<>();
        sdk.put(2006, "刷脸失败");
        sdk.put(1001, "系统错误");
        sdk.put(2003, "客户端设备时间错误");
        sdk.put(1003, "验证中断");
        sdk.put(2002, "网络错误");
        sdk.put(1004, "身份校验失败");
        for (Map.Entry<Integer, String> e : sdk.entrySet()) {
            System.setProperty("zim.verify.code", String.valueOf(e.getKey()));
            assertEquals(ZimFacadeHelper.VERIFY_RESULT_FAIL + ":" + e.getValue(), auth());
        }
        assertEquals("the verdict is never asked after a failed capture", 0, server.received("live_detection/describe").size());

        System.clearProperty("zim.verify.code");
        // Setting the server's limit to 5 after the attempts above makes the next attempt fail
        // with the server's limit message.
        server.content.put("live_detection_limit", 5);
        assertEquals(ZimFacadeHelper.VERIFY_RESULT_FAIL + ":认证次数超过限制", auth());
        // Signed out, the server refuses, and its own message is passed on as the failure text.
        XSBCoreApplication.getInstance().setAccount(null, null);
        assertEquals("the server's own message", ZimFacadeHelper.VERIFY_RESULT_FAIL + ":请先登录", auth());
    }
}
