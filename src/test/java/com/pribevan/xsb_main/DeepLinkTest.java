/*
 * Drives the app's ways in from outside under Robolectric and checks which activity intents were
 * started and in what order. The first way is an ACTION_VIEW xsbxianju link that resolves to
 * UriOpenActivity. The second is a push broadcast that resolves to GeTuiBroadCast. Each test first
 * gives consent on the splash screen and then empties the started-activity queue, so
 * getNextStartedActivity returns only what the test itself caused. The open helper builds
 * UriOpenActivity with the given intent and waits until it finishes, which is when it has handed
 * the link on.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.HomeTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ways into the app from outside: xsbxianju:// links (UriOpenActivity) and push messages (GeTuiBroadCast). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The link that most tests reuse; its id query parameter, c3, is what the linked screen must
     * receive.
     */
    private static final String LINK = "xsbxianju://route/news/NewsChannelActivity?name=城建发布&id=c3";
    @Rule
    public final NewsTesting news = new NewsTesting();

    @Before
    public void setUp() throws Exception {
        // Consent comes first, because before consent the link flow shows the consent dialog
        // instead of routing, as MainActivityTest shows.
        HomeTesting.consent();
        // Clears the intents the splash screen started during consent, so the first
        // getNextStartedActivity is not one of those.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static UriOpenActivity open(Intent intent) throws InterruptedException {
        // setClass changes the same intent object and makes it explicit, so UriOpenActivity is
        // built whatever the intent's own target was.
        UriOpenActivity opener = Robolectric.buildActivity(UriOpenActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), UriOpenActivity.class)).setup().get();
        // UriOpenActivity finishes once it has routed, so waiting on isFinishing means all its
        // startActivity calls are already queued.
        await(opener::isFinishing);
        return opener;
    }

    @Test
    public void aLinkFromOutsideOpensTheMainScreenAndTheLinkedScreenOverIt() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        // Proves that the manifest resolves the xsbxianju link to UriOpenActivity before the test
        // opens that activity directly.
        assertEquals(UriOpenActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        open(view);
        // getNextStartedActivity yields the most recently started intent first, so the linked
        // screen, started last, comes out before MainActivity, which sits under it.
        Intent linked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent under = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_news.activity.NewsChannelActivity", linked.getComponent().getClassName());
        assertEquals("c3", linked.getData().getQueryParameter("id"));
        assertEquals(MainActivity.class.getName(), under.getComponent().getClassName());
        // A link that arrives from outside the app is tagged with this fromPage extra.
        assertEquals("APP外", linked.getStringExtra("fromPage"));
    }

    @Test
    public void aPushMessageOpensItsScreenOrItsWebPageOverTheRunningMainScreen() throws Exception {
        // A running main screen is needed here; the check after the first push confirms the core
        // application still holds this same instance.
        MainActivity main = HomeTesting.openMain().get();
        Intent push = new Intent("com.tormenix.push.action.MESSAGE").setPackage(main.getPackageName())
                .putExtra("message", "{\"title\": \"%nickname%，城建有新消息\", \"url\": \"route/news/NewsChannelActivity?id=c3\"}");
        // Confirms that the manifest declares GeTuiBroadCast for the push action before anything
        // is broadcast.
        assertEquals(GeTuiBroadCast.class.getName(), main.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        main.sendBroadcast(push);
        // The receiver starts its activity later, so the queue is polled with peek, which leaves
        // the intent in place for the get that follows.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The relative route in the push's url gains the xsbxianju scheme, so the push is opened
        // through UriOpenActivity like an outside link.
        assertEquals("xsbxianju://route/news/NewsChannelActivity?id=c3", link.getDataString());

        open(link);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_news.activity.NewsChannelActivity", opened.getComponent().getClassName());
        assertTrue(XSBCoreApplication.getInstance().getMainActivity() == main);

        // putExtra replaces the message on the same intent, so this push differs only in carrying
        // a full https url.
        main.sendBroadcast(push.putExtra("message", "{\"title\": \"活动\", \"url\": \"https://share.xsb.example/event\"}"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A web url from a push opens in the app's own web activity, with the url as its data.
        assertEquals("com.pribevan.web.BaseWebActivity", page.getComponent().getClassName());
        assertEquals("https://share.xsb.example/event", page.getDataString());

        // A xsbxianju link that wraps another host's https url.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("xsbxianju://https://www.example.org/event")));
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null component means an implicit ACTION_VIEW intent, which the system hands to a
        // browser.
        assertEquals("another site's page opens in the browser, not in the app", null, outside.getComponent());
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/event", outside.getDataString());
    }

    @Test
    public void aLinkThatNeedsLoginAsksForItAndWithoutItGoesToTheMainScreen() throws Exception {
        // The login-required extra makes UriOpenActivity ask for login before it routes.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).putExtra("QuickCommandListBean_NEEDLOGIN_KEY", true);
        UriOpenActivity opener = Robolectric.buildActivity(UriOpenActivity.class, view.setClass(RuntimeEnvironment.getApplication(), UriOpenActivity.class)).setup().get();
        // The login screen is started for a result from the opener itself, so it is read from the
        // activity's shadow rather than the application's queue.
        await(() -> shadowOf(opener).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals("/login/BridgeActivity", login.intent.getData().getPath());
        assertEquals(UriOpenActivity.TO_LOGIN_REQUEST, login.requestCode);

        // Cancelling the login makes the opener fall back to the main screen and show a toast,
        // instead of opening the linked screen.
        shadowOf(opener).receiveResult(login.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(opener).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
