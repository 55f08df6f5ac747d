/*
 * Sends integer commands through XSBCoreApplication.doSomething and
 * XSBDoSomethingUtil.doSomethingWithResult, then checks where each one lands. The commands cover
 * opening the main screen, logging a push tap, locating after a permission answer, sharing to
 * installed platforms, switching the app mode, checking the signed-in phone number and passing
 * payments on. Answers given to the Kotlin callback are collected in answers in arrival order, so
 * tests index them by call. current() builds and resumes a MinePersonalSidebarActivity. Commands
 * that are not given an activity still start their intents from that activity, as the share checks
 * read them there.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.pribevan.NewsTesting;
import com.pribevan.mvp.utils.SPUtil;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_mine.activity.MinePersonalSidebarActivity;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder;
import com.pribevan.xsb_news_common.bean.NewsForumBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/** The dispatcher: what the parts hand to XSBApplication.doSomething reaches its route. */
@RunWith(RobolectricTestRunner.class)
public class XSBDoSomethingUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final XSBCoreApplication core = XSBCoreApplication.getInstance();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Adds each answer to answers; the Boolean returned by add becomes the Function1's result.
     */
    private final Function1<Object, Object> callback = answer -> answers.add(answer);
    @Rule
    public final NewsTesting news = new NewsTesting();

    @After
    public void reset() {
        // The location test sets this property to supply the fix; clearing it keeps the fix out of
        // later tests.
        System.clearProperty("amap.location");
    }

    private Activity current() {
        return Robolectric.buildActivity(MinePersonalSidebarActivity.class).setup().get();
    }

    @Test
    public void opensMainAndCountsAPushTap() {
        Activity activity = current();
        // Command 1024, given an activity, starts MainActivity from that activity.
        core.doSomething(1024, activity);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PushBean push = new PushBean();
        push.title = "暴雨预警";
        // Command 1022 logs a push-tap event with the push's title; an argument that is not a
        // PushBean logs nothing, so exactly one matching log line is expected.
        core.doSomething(1022, push);
        core.doSomething(1022, "not a push");
        // The looper is advanced by a second before the log is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("XSB").stream().filter(l -> l.msg.contains("push_click") && l.msg.contains("暴雨预警")).count());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locatesNowOrAfterThePermissionAnswer() {
        System.setProperty("amap.location", "30.25,120.16,8,文三路1号");
        Activity activity = current();
        // Without the location permission, command 1019 requests it with request code 101 and
        // answers nothing yet.
        core.doSomething(1019, callback);
        ShadowLooper.idleMainLooper();
        assertTrue("no permission: nothing located yet", answers.isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result reports one requested permission denied (-1) and one granted (0); with the
        // fine-location permission granted, locating goes ahead.
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1, 0});
        ShadowLooper.idleMainLooper();
        // After the grant, the fix goes out as a LocationService_ACTION broadcast that carries the
        // latitude from the property.
        Intent fix = shadowOf(app).getBroadcastIntents().stream().filter(i -> "LocationService_ACTION".equals(i.getAction())).findFirst().get();
        assertEquals(30.25, fix.getDoubleExtra("latitude", 0), 1e-9);

        // With the permission held, the next call answers the callback directly with a map holding
        // success, longitude and address.
        core.doSomething(1019, callback);
        ShadowLooper.idleMainLooper();
        Map<String, Object> location = (Map<String, Object>) answers.get(0);
        assertEquals(true, location.get("success"));
        assertEquals(120.16, (Double) location.get("longitude"), 1e-9);
        assertEquals("文三路1号", location.get("address"));
        core.doSomething(1019, callback);
        ShadowLooper.idleMainLooper();
        // A second call adds exactly one more answer, so the receiver from the earlier call does
        // not answer again.
        assertEquals("each call's receiver answers once", 2, answers.size());
    }

    @Test
    public void sharesToInstalledPlatforms() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this one platform package is installed, so command 0 marks its key true and the
        // other platforms false.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Activity activity = current();
        Map<String, Object> available = new HashMap<>();
        // Command 0 fills the given map with each platform's availability and itself returns null.
        assertNull(XSBDoSomethingUtil.Companion.doSomethingWithResult(0, available));
        assertEquals(true, available.get("wechat"));
        assertEquals(false, available.get("qq"));
        assertEquals(false, available.get("dingding"));

        Map<String, Object> share = new HashMap<>();
        share.put("shareTo", "dingding");
        // Sharing to a platform that is not installed starts nothing.
        XSBDoSomethingUtil.Companion.doSomethingWithResult(1, share);
        assertNull("no share target for dingding", shadowOf(activity).getNextStartedActivity());
        share.put("shareTo", "wechat");
        share.put("title", "新区公交线路调整");
        share.put("url", "http://127.0.0.1/a1");
        XSBDoSomethingUtil.Companion.doSomethingWithResult(1, share);
        // The share intent targets the installed platform's package and carries the url in its
        // text.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/a1"));

        NewsForumBean forum = new NewsForumBean();
        forum.id = "f1";
        forum.title = "帖子";
        forum.url = "http://127.0.0.1/f1";
        forum.api_simple_user_vo = new NewsForumBean.SimpleUser();
        // Runs twice: first with the forum's user, then with the user set to null at the end of
        // the first round, and both rounds must report success.
        for (int i = 1; i <= 2; i++) {
            core.doSomething(1021, activity, null, forum, new NewsNoPicForumItemViewHolder.OnForumShareOperateListener() {
                public void onForumShareSucess() { answers.add("shared"); }
                public void onForumShareFail() { answers.add("failed"); }
            });
            // Goes down two levels from the dialog's content view to the sheet of share buttons,
            // whose first child is then tapped.
            ViewGroup sheet = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            sheet.getChildAt(0).performClick();
            assertEquals("a forum without its user shares too", Arrays.asList("shared", "shared").subList(0, i), answers);
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/f1"));
            forum.api_simple_user_vo = null;
        }
    }

    @Test
    public void switchesToWorkModeAfterTheWorkUnreadCount() throws Exception {
        current();
        // past the last tap that ClickTracker keeps (static) from earlier tests: this one is no double tap
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // Command 1027 fetches the work unread list once and then stores mode 1 under appModeKey.
        core.doSomething(1027);
        HomeTesting.await(() -> SPUtil.get().getInt("appModeKey", 0) == 1);
        assertEquals(1, NewsTesting.server.received("work_notify/unread_list").size());
        assertEquals(1, SPUtil.get().getInt("appModeKey", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checksThePhoneAndHandsPaymentsToPayUtils() {
        // With no account set, the number check answers false.
        core.doSomething(1031, "13800000001", callback);
        Account account = new Account();
        account.id = "u1";
        account.mobile = "13800000001";
        // Once an account with this number is set, only a matching number answers true.
        core.setAccount(account, "s1");
        core.doSomething(1031, "13800000001", callback);
        core.doSomething(1031, "13900000000", callback);
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(((Map<String, Object>) answers.get(0)).get("result"),
                ((Map<String, Object>) answers.get(1)).get("result"), ((Map<String, Object>) answers.get(2)).get("result")));

        // Commands 1035 and 1025 pass payment work on; neither adds an answer, so the count stays
        // at the three answers from the phone checks.
        core.doSomething(1035, new ArrayList<>(Arrays.asList("http://127.0.0.1/pay/notify")), callback);
        core.doSomething(1025, current(), null);
        assertEquals("the payment module that would answer is not in the app", 3, answers.size());
    }
}
