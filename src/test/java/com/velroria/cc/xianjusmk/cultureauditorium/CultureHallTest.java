/*
 * Drives the culture-hall screens under Robolectric as a user would. Login opens HallLiveActivity
 * with the credentials and server address as extras. Rows are laid out and clicked, and the Intent
 * each click starts is read from the shadow; in the camera test that Intent builds the next
 * screen. Results come from background work, so each check on them polls a condition through await
 * instead of asserting at once. Failures are checked by the text of the latest toast.
 */
package com.velroria.cc.xianjusmk.cultureauditorium;

import static com.pribevan.NewsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.cc.xianjusmk.R;
import com.velroria.cc.xianjusmk.cultureauditorium.activity.HallListActivity;
import com.velroria.cc.xianjusmk.cultureauditorium.activity.HallLiveActivity;
import com.velroria.cc.xianjusmk.cultureauditorium.activity.LiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The culture-hall screens over the local VMS of stubs/vms-setting.json. */
@RunWith(RobolectricTestRunner.class)
public class CultureHallTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, so the returned activity has its views and has begun
     * its startup work.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private HallLiveActivity login(String user, String password, String server) {
        return open(HallLiveActivity.class, new Intent(app, HallLiveActivity.class)
                .putExtra("name", user).putExtra("pwd", password).putExtra("add", server));
    }

    /**
     * Gives null until a toast has been shown, hence the null test before startsWith in the
     * failure test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginShowsTheThirdLevelAndARowOpensTheHallList() throws Exception {
        HallLiveActivity halls = login("hall", "hall123", "127.0.0.1");
        RecyclerView list = halls.findViewById(R.id.rv_region_show);
        // Waits for the background login and listing; the hall/hall123 account lists two rows.
        await(() -> halls.adapter.getItemCount() == 2);
        // Robolectric lays out nothing by itself, so without measure and layout getChildAt returns
        // null. The values 1000 and 2000 are raw MeasureSpec ints whose mode bits are zero, that
        // is UNSPECIFIED.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals("剧场", ((TextView) list.getChildAt(1)).getText().toString());
        // The first row's click must start HallListActivity with the hall's id and name and the
        // password handed on from login.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(halls).getNextStartedActivity();
        assertEquals(HallListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("111", next.getStringExtra("id"));
        assertEquals("一号展厅", next.getStringExtra("hallName"));
        assertEquals("hall123", next.getStringExtra("password"));
    }

    @Test
    public void eachLoginFailureGivesItsToast() throws Exception {
        // Each login builds a fresh activity and the awaits run in turn, so each one waits for its
        // own attempt's toast to become the latest.
        login("hall", "wrong", "127.0.0.1");
        await(() -> app.getString(R.string.login_user_password_error).equals(toast()));
        login("locked", "locked123", "127.0.0.1");
        await(() -> app.getString(R.string.login_user_has_lock).equals(toast()));
        login("hall", "hall123", "10.9.9.9");
        await(() -> toast() != null && toast().startsWith("登录失败-----errorCode:101"));
    }

    @Test
    public void aCameraPlaysLiveAndStops() throws Exception {
        HallLiveActivity halls = login("hall", "hall123", "127.0.0.1");
        await(() -> halls.adapter.getItemCount() == 2);
        HallListActivity cameras = open(HallListActivity.class, new Intent(app, HallListActivity.class)
                .putExtra("id", "111").putExtra("serAddress", "127.0.0.1").putExtra("hallName", "一号展厅"));
        RecyclerView list = cameras.findViewById(R.id.rv_region_show);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent liveIntent = shadowOf(cameras).getNextStartedActivity();
        assertEquals("展厅全景", liveIntent.getStringExtra("title"));

        org.robolectric.android.controller.ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, liveIntent).setup();
        LiveActivity live = controller.get();
        assertEquals("展厅全景", live.tvTitle.getText().toString());
        // mPassword is private, so reflection reads it; play is pressed only once it is non-null.
        java.lang.reflect.Field password = LiveActivity.class.getDeclaredField("mPassword");
        password.setAccessible(true);
        await(() -> {
            try {
                return password.get(live) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        live.ivPlay.performClick();
        assertEquals(View.VISIBLE, live.mProgressBar.getVisibility());
        await(() -> live.mProgressBar.getVisibility() == View.GONE && live.ivPlay.getVisibility() == View.GONE);

        controller.pause();
        await(() -> live.ivPlay.getVisibility() == View.VISIBLE);

        // Message codes map to toasts: 10006 to the RTSP failure, 10001 to the play-library
        // failure (which also brings the play button back) and 10009 to the SD-card space message.
        live.onMessageCallback(10006);
        await(() -> "RTSP链接失败".equals(toast()));
        live.onMessageCallback(10001);
        await(() -> "开启播放库失败".equals(toast()) && live.ivPlay.getVisibility() == View.VISIBLE);
        live.onMessageCallback(10009);
        await(() -> "SD卡空间不足".equals(toast()));
    }
}
