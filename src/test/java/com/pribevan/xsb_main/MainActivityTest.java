/*
 * Exercises MainActivity against the NewsTesting server. It covers the bottom bar and channel tabs
 * built from the home config, tab switching and refresh, back in the web tab, weather icons,
 * padding under a black tab bar, and the consent gate. That gate sends a launch made before
 * consent to the splash screen. Most tests call HomeTesting.consent and then openMain, which
 * returns only once the first channel's news is on screen. Tests that change the server's
 * home_config do so before the main screen is built. CreateHomeTab.parseTabColor is tested on its
 * own.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.HomeTesting.openMain;
import static com.pribevan.xsb_main.HomeTesting.texts;
import static com.pribevan.xsb_main.HomeTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.NewsTesting;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main screen: the bottom bar from the home config, its tabs, back, the weather icons and the consent gate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    @Test
    public void startShowsTheBottomTabsTheChannelTabsAndTheFirstChannelsNews() throws Exception {
        HomeTesting.consent();
        // Consent is recorded as false under the first-install key, which is the value the rest of
        // the app checks.
        assertFalse(SPUtil.get().getBoolean("isFirstInstallKey", true));
        // The texts are collected from the whole window, so the bottom tabs, channel tabs and list
        // items are all checked in one list.
        List<String> onScreen = texts(openMain().get().getWindow().getDecorView());
        assertTrue(onScreen.containsAll(Arrays.asList("新闻", "地方号", "专题", "服务", "我的")));
        assertTrue(onScreen.containsAll(Arrays.asList("要闻", "本地", "新区公交线路调整", "图书馆夜间开放")));
        assertSame("the citizen-card module is readied by the app", RuntimeEnvironment.getApplication(), com.intcreator.commmon.android.util.Utils.getApp());
    }

    @Test
    public void aMainScreenOpenedAgainInTheRunShowsItsTabsTheSavedChannelOrderAndTheWeatherIcons() throws Exception {
        HomeTesting.consent();
        // The first main screen is taken through its full lifecycle, so the next openMain opens it
        // again within the same run.
        openMain().pause().stop().destroy();
        NewsTesting.signIn("u1");
        // The server now holds a saved channel order for the signed-in user; it includes c3, which
        // is shown as 城建发布.
        NewsTesting.server.map("user_focus").put("u1", "c1,c3");
        MainActivity again = openMain().get();
        // Passes only once the saved channel is shown and the shown page's title bar holds at
        // least one weather icon.
        await(() -> texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("新闻", "我的", "要闻", "城建发布"))
                && ((BaseTitleFragment) again.currentShowFragment).newsTitleView.weatherLayout.getChildCount() > 0);
    }

    @Test
    public void eachLaunchBeforeConsentOpensTheSplashScreenWhichAsksAgainAfterARefusal() throws Exception {
        // Refusal comes first, then consent: after a refusal, a new launch must again route to the
        // splash screen and its dialog, and only the positive answer clears the first-install
        // state checked at the end.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Without consent, MainActivity finishes at once and starts the splash screen instead.
            assertTrue(main.isFinishing());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("com.pribevan.xsb_splash.activity.SplashActivity", next.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            // isShowing is also required, because in the second round the refused dialog from the
            // first round stays the latest one until the new dialog appears.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            await(splash::isFinishing);
        }
        assertFalse(IsInterceptResponse.Companion.isFirstInstall());
    }

    @Test
    public void aLinkOnTheFirstStartAsksOnceAndOnConsentOpensTheMainScreenThenTheLinkedPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xsbxianju://route/news/NewsChannelActivity?name=城建发布&id=c3"));
        UriOpenActivity opener = Robolectric.buildActivity(UriOpenActivity.class, link.setClass(RuntimeEnvironment.getApplication(), UriOpenActivity.class)).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Two more seconds of looper time give a second dialog the chance to appear; exactly one
        // dialog must have been shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(opener::isFinishing);
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity yields the latest intent first, so inserting each at index 0
        // rebuilds the start order: MainActivity first and the linked channel last.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("com.pribevan.xsb_news.activity.NewsChannelActivity", started.get(started.size() - 1).getComponent().getClassName());
        assertEquals("c3", started.get(started.size() - 1).getData().getQueryParameter("id"));
    }

    @Test
    public void tabsShowTheirPagesARepeatedTapRefreshesAndTheShoppingTabAsksForLogin() throws Exception {
        JSONObject shop = new JSONObject();
        shop.put("tabName", "商城");
        shop.put("url", "https://shop.xsb.example/");
        shop.put("isShopping", 1);
        // A sixth bottom tab with isShopping set is added to the home config before the main
        // screen exists, so it is built as child 5 of tab_container.
        NewsTesting.server.content.getJSONObject("home_config").getJSONArray("config_json").add(shop);
        HomeTesting.consent();
        MainActivity main = openMain().get();
        assertTrue(main.currentShowFragment instanceof NewsFragment);

        // Child 4 is the fifth configured tab, which shows MineFragment.
        main.tab_container.getChildAt(4).performClick();
        await(() -> main.currentShowFragment instanceof MineFragment);
        assertTrue(main.currentShowFragment.isVisible());

        main.tab_container.getChildAt(0).performClick();
        // Counts the channel-list requests after switching back, so that a second tap on the tab
        // already shown must send a new request.
        int listed = NewsTesting.received("article/channel_list");
        main.tab_container.getChildAt(0).performClick();
        await(() -> NewsTesting.received("article/channel_list") > listed);
        assertTrue(main.currentShowFragment instanceof NewsFragment);

        main.tab_container.getChildAt(5).performClick();
        // The shopping tab asks for login with a result and leaves the shown page unchanged.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("/login/LoginActivity", login.getData().getPath());
        assertTrue(main.currentShowFragment instanceof NewsFragment);
    }

    @Test
    public void backGoesBackInTheWebTabThenAsksOnceMoreBeforeLeaving() throws Exception {
        HomeTesting.consent();
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        // Child 3 is the web tab.
        main.tab_container.getChildAt(3).performClick();
        await(() -> main.currentShowFragment instanceof HomeNewsWebTabFragment);
        HomeNewsWebTabFragment web = (HomeNewsWebTabFragment) main.currentShowFragment;
        // The shadow WebView is told it has history, so the first back goes to the web view and
        // not to the activity.
        shadowOf((android.webkit.WebView) web.getWebView()).setCanGoBack(true);

        pressBack(main);
        assertEquals(1, shadowOf((android.webkit.WebView) web.getWebView()).getGoBackInvocations());
        shadowOf((android.webkit.WebView) web.getWebView()).setCanGoBack(false);
        // With no web history left, the next back only warns, and the back after it finishes the
        // activity.
        pressBack(main);
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // A full key press, down and then up, is dispatched as a hardware back key would send it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void weatherIconsReachTheTitleBarsAndTheIconsBroadcast() throws Exception {
        HomeTesting.consent();
        MainActivity main = openMain().get();
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.addAll(intent.getStringArrayListExtra("iconsKey"));
            }
        }, new IntentFilter("com.icons.action"));
        MainFunctionSwitcherResponse switches = new MainFunctionSwitcherResponse();
        switches.icons = new ArrayList<>(Arrays.asList("data:image/png;base64,iVBORw0KGgo="));
        // The icons are handed straight to the success callback, so no network request is
        // involved.
        main.getDisasterIconsSuccess(switches);
        await(() -> !heard.isEmpty());

        assertEquals(switches.icons, heard);
        BaseTitleFragment news = (BaseTitleFragment) main.currentShowFragment;
        // Each icon view carries its source string as its tag, which lets the test map the view
        // back to its icon.
        assertEquals(switches.icons.get(0), news.newsTitleView.weatherLayout.getChildAt(0).getTag());
        main.tab_container.getChildAt(4).performClick();
        await(() -> main.currentShowFragment instanceof MineFragment);
        // After the tab switch, the new page's title bar shows the same single icon.
        assertEquals(1, ((BaseTitleFragment) main.currentShowFragment).newsTitleView.weatherLayout.getChildCount());
    }

    @Test
    public void theConfiguredDefaultTabIsTheOneShownFirst() throws Exception {
        // default_module_index is set on the first config entry; its value 4 selects the fifth
        // tab, MineFragment.
        NewsTesting.server.content.getJSONObject("home_config").getJSONArray("config_json").getJSONObject(0).put("default_module_index", 4);
        HomeTesting.consent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is built directly and not through openMain, because openMain waits for the
        // news list, which the default tab no longer shows.
        await(() -> main.currentShowFragment != null);
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertTrue(main.tab_container.getChildAt(4).isSelected());
        assertFalse(main.tab_container.getChildAt(0).isSelected());
    }

    @Test
    public void aBlackTabBarTakesOnlyTheBottomSpaceOfTheShownPageAway() throws Exception {
        HomeTesting.consent();
        MainActivity main = openMain().get();
        View page = main.currentShowFragment.getView();
        // A distinct padding on each side shows that only the bottom padding is changed.
        page.setPadding(1, 2, 3, 4);
        main.isBottomTabBlack(false, main.currentShowFragment);
        // With a non-black bar, the bottom padding becomes the main_content_paddingBottom
        // dimension; with a black bar it drops to 0.
        int bar = (int) main.getResources().getDimension(R.dimen.main_content_paddingBottom);
        assertEquals(Arrays.asList(1, 2, 3, bar), Arrays.asList(page.getPaddingLeft(), page.getPaddingTop(), page.getPaddingRight(), page.getPaddingBottom()));
        main.isBottomTabBlack(true, main.currentShowFragment);
        assertEquals(Arrays.asList(1, 2, 3, 0), Arrays.asList(page.getPaddingLeft(), page.getPaddingTop(), page.getPaddingRight(), page.getPaddingBottom()));
    }

    @Test
    public void tabColoursAreReadAsShortOrLongHexOrArgbJsonAndOtherwiseBlack() {
        // In the short hex form each digit is doubled: F becomes FF (255), 8 becomes 88 (136) and
        // 0 stays 0.
        assertEquals(Color.rgb(255, 136, 0), CreateHomeTab.parseTabColor("#F80"));
        assertEquals(Color.rgb(216, 58, 46), CreateHomeTab.parseTabColor("#D83A2E"));
        // A JSON object gives alpha, red, green and blue as separate numbers.
        assertEquals(Color.argb(128, 1, 2, 3), CreateHomeTab.parseTabColor("{\"a\":128,\"r\":1,\"g\":2,\"b\":3}"));
        // A colour name, null and a hex string that is too short all fall back to black.
        assertEquals(Color.BLACK, CreateHomeTab.parseTabColor("red"));
        assertEquals(Color.BLACK, CreateHomeTab.parseTabColor(null));
        assertEquals(Color.BLACK, CreateHomeTab.parseTabColor("#F"));
    }
}
