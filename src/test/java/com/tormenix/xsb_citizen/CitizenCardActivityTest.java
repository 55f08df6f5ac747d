/*
 * Drives CitizenCardActivity under Robolectric: open() launches it with card type "sbk", and
 * handedOff() checks that the activity finished after starting XjsmkWebActivity with a jump path,
 * the host package name and a JSON "data" extra, then returns that JSON for per-field checks. The
 * account held by XSBCoreApplication is read each time the activity opens. Connectivity is
 * switched through the shadow ConnectivityManager to drive the offline reload path. The generated
 * layout class is also built against a fresh container.
 */
package com.tormenix.xsb_citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.velroria.cc.xianjusmk.AppVariable;
import com.velroria.cc.xianjusmk.XjsmkWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The citizen-card hand-off: online it opens the city-services page and closes; offline it offers a reload. */
@RunWith(RobolectricTestRunner.class)
public class CitizenCardActivityTest {
    /**
     * Robolectric's application, fetched again before each test; used for intents, the package
     * name and the connectivity service.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, so by the time this returns an online activity has
     * already finished and queued its next intent.
     */
    private CitizenCardActivity open() {
        return Robolectric.buildActivity(CitizenCardActivity.class,
                new Intent(app, CitizenCardActivity.class).putExtra(CitizenCardActivity.CARD_TYPE, "sbk")).setup().get();
    }

    /**
     * Precondition: the activity has already started its next activity. getNextStartedActivity
     * removes the intent from the shadow's queue, so a second call for the same launch would see
     * null.
     */
    private JSONObject handedOff(CitizenCardActivity activity) {
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XjsmkWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.pribevan.xsb.loginregister.activity.BridgeActivity", next.getStringExtra(AppVariable.JUMP_PATH));
        assertEquals(app.getPackageName(), next.getStringExtra(AppVariable.PACKAGE_NAME));
        return JSON.parseObject(next.getStringExtra("data"));
    }

    @Test
    public void onlineHandsTheUserAndCardPageToTheCityServices() {
        // With no account the user id is still sent, as an empty string rather than a missing key,
        // which the assert below checks.
        XSBCoreApplication.getInstance().setAccount(null, null);
        JSONObject data = handedOff(open());
        assertEquals("", data.getString(AppVariable.XJLOGININFOUSERIDKEY));
        assertEquals("sbk", data.getString(AppVariable.XJDATAPAGEPATHNAME));

        // A second launch after setting the account carries "u1", so the id is read at launch time
        // and not kept from the first open.
        Account account = new Account();
        account.id = "u1";
        XSBCoreApplication.getInstance().setAccount(account, "s1");
        assertEquals("u1", handedOff(open()).getString(AppVariable.XJLOGININFOUSERIDKEY));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndReloadTriesAgain() {
        // The shadow starts out connected; that NetworkInfo is kept so it can be restored before
        // the second reload.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CitizenCardActivity activity = open();
        LoadingView loading = activity.findViewById(R.id.loading);
        assertFalse(activity.isFinishing());
        assertEquals("网络连接不上，请检查网络设置", loading.getTextView().getText().toString());
        assertEquals("重新加载", loading.getReloadView().getText().toString());

        // A reload while still offline neither finishes the activity nor starts anything.
        loading.getReloadView().performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once connectivity is back, a click on the same activity instance completes the hand-off,
        // so reload repeats the network check without a relaunch.
        shadowOf(cm).setActiveNetworkInfo(online);
        loading.getReloadView().performClick();
        assertEquals("sbk", handedOff(activity).getString(AppVariable.XJDATAPAGEPATHNAME));
    }

    @Test
    public void theCardLayoutAlsoBuildsForAContainer() {
        CitizenCardActivity activity = open();
        // Built with the title view id and a new FrameLayout; the last assert shows it assigns
        // activity.titleView to the title view it inflates.
        CitizenCardActivity_LayoutAnn layout = new CitizenCardActivity_LayoutAnn(activity, R.id.xsb_title_view, new FrameLayout(activity));
        assertTrue(layout.getView().findViewById(R.id.loading) instanceof LoadingView);
        assertEquals(layout.getView().findViewById(R.id.xsb_title_view), activity.titleView);
    }
}
