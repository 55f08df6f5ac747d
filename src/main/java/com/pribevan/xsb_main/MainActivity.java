/*
 * Hosts the app's main screen. A bottom tab bar, built elsewhere and kept on the application
 * object, is attached over the bottom of fl_main. Each tab tap goes through onClick and ends in
 * one of four ways: a fragment switch done by the presenter, a native route jump, a login redirect
 * or a repeat-click link. Methods share currentShowFragment, currentPos, shoppingView and the
 * grayscale flag currentBlackMode, and read a global black mode tag from the application.
 * Lifecycle callbacks pause and resume video playback, reset application-level state on destroy
 * and cap the size of state that fragments save. initView must run first: on first install it
 * hands off to the splash screen, and otherwise it wires the tabs, receivers and analytics.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.daily.news.analytics.Analytics;
import cn.daily.news.analytics.AnalyticsManager;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.underFloor.NewsUnderFloorView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.utils.AccountUtil;
import com.pribevan.xsb_news.IMainActivity;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentUtils;
import com.pribevan.xsb_news_common.VideoPlayInterface;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Fragments reach this activity through IMainActivity to read the current tab bean and the pause
 * state and to recolor the bottom bar. The View.OnClickListener side is installed on every bottom
 * tab child in initAllTabMainThread.
 */
public class MainActivity extends BaseActivity<MainActivityPresenter> implements View.OnClickListener, VideoPlayInterface, IMainActivity {

    /**
     * Request code for the login screen opened when a logged-out user taps a tab whose shopping
     * flag is 1. onActivityResult matches it and replays onClick on shoppingView.
     */
    public static final int SHOPPING_TO_LOGIN_REQUEST = 403;
    /**
     * Route opened by onActivityResult when request code 4031 returns RESULT_OK. While it is null,
     * that result opens nothing.
     */
    public String adRouterUrl;
    FrameLayout fl_main;
    /**
     * Shared player manager. onPause and onResume register and unregister its network receiver and
     * pause or resume playback, onKeyDown lets it consume Back first, and onDestroy releases it.
     */
    VideoPlayerViewManager manager = VideoPlayerViewManager.getInstance();
    public MainTabViewGroup tab_container;
    /**
     * Receiver returned by the presenter in initView and paired with localBroadcastManager.
     * onDestroy unregisters it only when it is non-null.
     */
    BroadcastReceiver broadcastReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Pushes the icon list to the title view of each title fragment in the shared map; a null
     * response passes null to setWeatherLogo. Only when the list is non-empty is it also broadcast
     * locally under action com.icons.action with extra key iconsKey. An empty fragment map skips
     * both steps, including the broadcast.
     */
    public void getDisasterIconsSuccess(MainFunctionSwitcherResponse mainFunctionSwitcherResponse) {
        Map<String, BaseTitleFragment> fragmentMap = NewsTitleUtils.getInstance().getFragmentMap();
        //首页
        if (fragmentMap.size() > 0) {
            for (Map.Entry<String, BaseTitleFragment> map : fragmentMap.entrySet()) {
                BaseTitleFragment fragment = map.getValue();
                //拿到fragment 中的实体，进行设置logo
                if (fragment != null && fragment.newsTitleView != null) {
                    // The null check on the response is per fragment, so every title view gets the
                    // same value, either the icon list or null.
                    fragment.newsTitleView.setWeatherLogo(mainFunctionSwitcherResponse == null ? null : mainFunctionSwitcherResponse.icons);
                }
                if (fragment instanceof NewsFragment) {
                }
            }

            if (mainFunctionSwitcherResponse != null &&
                    mainFunctionSwitcherResponse.icons != null &&
                    mainFunctionSwitcherResponse.icons.size() > 0) {
                Intent intent = new Intent("com.icons.action");
                intent.putStringArrayListExtra("iconsKey", mainFunctionSwitcherResponse.icons);
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }
        }
    }

    /**
     * Failure leaves every title view and receiver untouched.
     */
    public void getDisasterIconsFail(String msg, int code) {
    }

    /**
     * These download progress views stay null until initDownloadProgress binds them, so callers
     * must call it before touching any of them.
     */
    public View llProgress;
    public ProgressBar pbDownUpdate;
    public TextView tvMainDownText;
    public ImageView downloadProgressClose;
    public View llDownloadProgress;

    /**
     * Binds the views only once, because llDownloadProgress doubles as the already-bound flag.
     * Later calls return without looking the views up again.
     */
    public void initDownloadProgress() {
        if (llDownloadProgress == null) {
            llDownloadProgress = findViewById(R.id.news_main_llDownloadProgress);
            tvMainDownText = findViewById(R.id.tvMainDownText);
            llProgress = findViewById(R.id.llProgress);
            pbDownUpdate = findViewById(R.id.pbDownUpdate);
            downloadProgressClose = findViewById(R.id.downloadProgressClose);
            // The close button only hides the container; the progress bar and text keep their last
            // values.
            downloadProgressClose.setOnClickListener(view -> llDownloadProgress.setVisibility(View.GONE));
        }
    }

    /**
     * 关闭当前activity
     */
    @Override
    public void finishAnim() {

    }


    @Override
    public MainTabBean getCurrentMainTabBean() {
        // Reads the tab bean from the shown fragment's arguments under ON_GET_NEWS_TITLE_DATA_KEY.
        // It returns null when no fragment is shown, when the fragment has no arguments, or when
        // the stored value is missing or of another type.
        if (currentShowFragment != null && currentShowFragment.getArguments() != null) {
            Parcelable parcelable = currentShowFragment.getArguments().getParcelable("ON_GET_NEWS_TITLE_DATA_KEY");
            if (parcelable instanceof MainTabBean) {
                return (MainTabBean) parcelable;
            }
        }
        return null;
    }

    public View getCurrentTab() {
        // currentPos starts at -1 and is set by onClick from the tab's position tag. The bound
        // check returns null when the container holds fewer children than the saved index; for
        // example, index 4 with 3 tabs gives null.
        if (currentPos != -1 && currentPos < tab_container.getChildCount()) {
            return tab_container.getChildAt(currentPos);
        }
        return null;
    }

    /**
     * 底部tab是否使用黑色背景，同时调整当前fragment的底部留白
     */
    @Override
    public void isBottomTabBlack(boolean isBlack, @NotNull Fragment fragment) {
        // tab_container is null until initAllTabMainThread assigns it, so an early call from a
        // fragment changes only the padding.
        if (tab_container != null) {
            tab_container.setBackground(isBlack);
        }
        if (currentShowFragment != null && currentShowFragment.getView() != null) {
            View fragmentView = currentShowFragment.getView();
            // The padding goes to currentShowFragment, not to the fragment argument. A black bar
            // lets content reach the bottom edge (padding 0). Otherwise the content is padded by
            // main_content_paddingBottom, so it is not hidden behind the bar overlaid at the
            // bottom of fl_main.
            int paddingBottom = isBlack ? 0 : (int) getResources().getDimension(R.dimen.main_content_paddingBottom);
            fragmentView.setPadding(fragmentView.getPaddingLeft(), fragmentView.getPaddingTop(),
                    fragmentView.getPaddingRight(), paddingBottom);
            fragmentView.requestLayout();
        }
    }

    /**
     * 是否处于暂停状态
     */
    @Override
    public boolean isOnPause() {
        return isPause;
    }

    @Override
    public void layoutAnnInitBind() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 记录当前显示的fragment
     */
    Fragment currentShowFragment;
    /**
     * Tab tapped just before a login redirect. onClick clears it on every tap and sets it only in
     * the not-logged-in shopping branch; onActivityResult replays the click on it after a
     * successful login.
     */
    MainTabView shoppingView;

    /**
     * 是否处于黑白模式
     */
    public boolean currentBlackMode = false;

    /**
     * Index of the last tapped tab, -1 before the first tap. getCurrentTab reads it, and onClick
     * uses it to turn grayscale on only while the default tab is shown.
     */
    public int currentPos = -1;

    @Override
    public void initView(MainActivityPresenter mainActivityPresenter) {
        // On first install the activity starts the splash screen and finishes. The return keeps
        // the rest of setup, including the lifecycle callback registration that onDestroy undoes,
        // from running on a finishing activity.
        if (IsInterceptResponse.Companion.isFirstInstall()) {//首次安装先进入闪屏页
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Passing true registers the callbacks recursively, so child fragments' saved state is
        // size-checked as well.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);

        // A pending single-login error message on the application is shown as a dialog. onDestroy
        // clears the message, so a later creation does not show it again.
        if (!TextUtils.isEmpty(((XSBApplication) XSBCoreApplication.getInstance()).singleLoginErrorMsg)) {
            singleLoginDialog = Utils.showSingleLoginDialog(MainActivity.this, ((XSBApplication) XSBCoreApplication.getInstance()).singleLoginErrorMsg);
        }
        EmojiUtils.Companion.getNetJson(this,null);
        XSBCoreApplication.getInstance().setMainActivityDestroy(false);
        NewsAgentUtils.initNewsAgent(this, false);
        fl_main = findViewById(R.id.news_main_fl_main);
        // The running flag is also set again in onNewIntent, because onDestroy's clearTag empties
        // the application tags.
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        XSBCoreApplication.getInstance().setMainActivity(this);
        //应该运行在主线程
        initAllTab();
        // Sign status is fetched only when the isCallSignApi resource flag is true and a user is
        // logged in at creation time.
        if (getResources().getBoolean(R.bool.isCallSignApi)) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                callSignApi();//获取签到状态
            }
        }

        // The assignment inside the argument stores the LocalBroadcastManager in the field that
        // onDestroy later uses to unregister the returned receiver.
        broadcastReceiver = mainActivityPresenter.getWeatherLogoBroadcast(this, localBroadcastManager = LocalBroadcastManager.getInstance(this));

        XSBApplicationUtils.loadConfigByType((XSBApplication) XSBCoreApplication.getInstance(), 0);
        XSBApplicationUtils.loadConfigByType((XSBApplication) XSBCoreApplication.getInstance(), 1);
        //设备启动
        if (AnalyticsManager.sGSConfig != null && AnalyticsManager.sGSConfig.isEnable()) {
            //设置账号
            AnalyticsManager.sGSConfig.setAccountId(((XSBApplication) XSBCoreApplication.getInstance()).getAccountId());
            // This device-start event is sent only when the analytics config exists and is
            // enabled. The account id is set on that config first, so the event carries it.
            Analytics.create(this, "AS0000", "\u542f\u52a8\u9875", false)
                    .name("\u8bbe\u5907\u542f\u52a8")
                    .build()
                    .send();
        }
        Utils.onMainActivityInit(this);
    }

    /**
     * Fires the sign-status request with an empty callback, so this activity does nothing with the
     * response. The trailing 10 is passed to createTask as it stands.
     */
    public void callSignApi() {
        //获取签到状态
        CreateTaskFactory.createTask(new NetCallBack() {
        }, CreateTaskFactory.createService(Api.class).getSignStatus(), 10);
    }

    /**
     * addView on fl_main must run on the UI thread, so calls from other threads are posted through
     * runOnUiThread. On the main thread the setup runs at once.
     */
    public void initAllTab() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initAllTabMainThread();
        } else {
            runOnUiThread(this::initAllTabMainThread);
        }
    }

    /**
     * Runs once, with tab_container as the guard; if the application has no container yet, the
     * field stays null and a later call can retry. Each child gets its position tag, which onClick
     * reads back, and this activity as click listener. The default tab is clicked through post, so
     * the click runs after every listener has been set in this loop.
     */
    public void initAllTabMainThread() {
        if (tab_container == null) {
            tab_container = ((XSBApplication) XSBCoreApplication.getInstance()).tab_container;
            if (tab_container != null) {
                int childCount = tab_container.getChildCount();
                int defaultChooseIndex = getDefaultChooseIndex(tab_container);
                for (int i = 0; i < childCount; i++) {
                    MainTabView childView = tab_container.getChildView(i);
                    childView.setTag(R.id.main_tab_position, i);
                    childView.setOnClickListener(this);
                    if (i == defaultChooseIndex) {
                        childView.post(childView::performClick);
                        //提示5秒后消失
                        childView.dismissPopupAfter5Second();
                    }
                    if (childView.getId() == R.id.main_tab_mine) {
                        childView.showPoint();
                    }
                }
                // The bar is laid full-width over the bottom of fl_main. It is first detached from
                // any previous parent, since addView throws for a view that already has a parent.
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                //bottom
                if (tab_container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) (tab_container.getParent())).removeView(tab_container);
                }
                fl_main.addView(tab_container, params);
            } else {
                ((XSBApplication) XSBCoreApplication.getInstance()).getHomeConfigFail("\u9996\u9875\u83b7\u53d6\u5931\u8d25\uff0c\u663e\u793a\u9ed8\u8ba4\u7684", 0);
            }
        }
    }

    /**
     * Reads the default tab index stored as a tag on the container. A null container, a missing
     * tag or a non-Integer tag all give 0, the first tab.
     */
    public static int getDefaultChooseIndex(View tab_container) {
        if (tab_container == null) {
            return 0;
        }
        Object tag = tab_container.getTag(R.id.xsb_main_tab_default_module_index);
        return tag instanceof Integer ? (int) tag : 0;
    }

    public static final String mBlackWhiteModeKey = "mBlackWhiteModeKey";

    /**
     * @param view 被点击的底部tab
     */
    @Override
    public void onClick(View view) {
        //拿到保存再tag中的信息
        MainTabBean mainTabBean = (MainTabBean) view.getTag(R.id.tag_item_position);
        // The view is treated as a MainTabView carrying several tags: the tab bean, its position,
        // its fragment as the plain tag, the route path and a shopping flag.
        MainTabView mainTabView = (MainTabView) view;
        //获取模块配置，设置进去的code
        if (view.getTag(R.id.main_tab_position) instanceof Integer) {
            this.currentPos = (int) view.getTag(R.id.main_tab_position);
        }
        BaseFragment fragment = view.getTag() instanceof BaseFragment ? (BaseFragment) view.getTag() : null;
        //需要去到的界面
        String path = mainTabView.getTag(R.id.mainTabTag_path).toString();
        // Cleared on every tap, so only the tab from the latest login redirect can be replayed.
        shoppingView = null;

        // The shopping flag counts only when stored as an Integer. Only the value 1 turns on the
        // login gate; any other number, or a missing tag, becomes or behaves like "0".
        String shopType = mainTabView.getTag(R.id.mainTabTag_path_isShopping) instanceof Integer ? String.valueOf(mainTabView.getTag(R.id.mainTabTag_path_isShopping)) : "0";
        //需要再跳转前对用户进行登陆验证
        if (Objects.equals(shopType, "1")) {//要去的页面(跳转到购物商城)
            // When the user is not logged in, the tab is remembered, login opens with
            // SHOPPING_TO_LOGIN_REQUEST and the method stops. The click is repeated from
            // onActivityResult after login succeeds.
            if (!XSBCoreApplication.getInstance().isLogin()) {//用户是否登录
                shoppingView = mainTabView;//login成功，重新执行
                //跳转登录
                JumpUtils.activityJump(this, R.string.loginregister_login_path, SHOPPING_TO_LOGIN_REQUEST);
                return;
            } else {
                //登陆状态
                if (fragment instanceof NewsTabFragment) {//模块
                    // When logged in with a module fragment, the session id is appended to the tab
                    // path as the sid query parameter: "?sid=" plus the id for a path without a
                    // query, or "&sid=" plus the id when a query exists. The result is stored as
                    // the tab's nav_parameter and written back into the fragment arguments under
                    // NewsTab.
                    NewsTab newsTab = ((NewsTabFragment) fragment).getTab();
                    String sid = XSBCoreApplication.getInstance().getSessionId().id;
                    //拼接特定参数
                    String nav_parameter = Uri.parse(path).buildUpon().appendQueryParameter("sid", sid).build().toString();
                    newsTab.nav_parameter = nav_parameter;
                    Bundle arguments = fragment.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                    }
                    arguments.putParcelable("NewsTab", newsTab);
                    fragment.setArguments(arguments);
                }
            }
        }
        //模块地址（跳转的地址），打开h5地址，是否在app中打开
        if (fragment instanceof HomeNewsWebTabFragment) {
            //h5模块
            HomeNewsWebTabFragment webTabFragment = (HomeNewsWebTabFragment) fragment;
            //获取填写配置的原生跳转方式
            NewsTab tab = webTabFragment.getTab();
            // A web tab is opened as a native route when its nav_parameter, after handleUrl(...,
            // true), carries the query gaze_open=1. The jump uses the handleUrl(..., false) form
            // of the same parameter, and the method returns before any fragment switch or change
            // to the checked state.
            String nav_parameter = tab == null ? null : tab.nav_parameter;
            if (!TextUtils.isEmpty(nav_parameter)) {
                String append = XSBCoreApplication.handleUrl(nav_parameter, true);
                String gaze_open = Uri.parse(append).getQueryParameter("gaze_open");
                if (TextUtils.equals("1", gaze_open)) {//确定是原生页面
                    mainTabClickAnalytics(mainTabView, mainTabBean);
                    nav_parameter = XSBCoreApplication.handleUrl(nav_parameter, false);
                    JumpUtils.activityJump(this, nav_parameter);
                    mainTabView.dismissPopupAfter5Second();//提示五秒后消失
                    return;
                }
            }
        }

        //设置底部tab根据配置的颜色来切换
        boolean bottom_tab_fill_display = fragment instanceof BaseTitleFragment ? ((BaseTitleFragment) fragment).getPaddingBottom_zero() : false;
        // The bar background follows the target fragment's zero-bottom-padding flag. Non-title
        // fragments and tabs without a fragment both give false.
        tab_container.setBackground(bottom_tab_fill_display);
        //切换显示的fragment

        boolean needNotNotify = presenter.showFragment(view, path, fragment, this, mainTabBean.isStatusBarDark, currentShowFragment);

        if (fragment instanceof BaseTitleFragment) {
            ((BaseTitleFragment) fragment).updateMessageCount();
        }

        // A tab with no fragment but a non-empty path is a route. It is logged and opened without
        // being marked checked, after presenter.showFragment has already run with the null
        // fragment.
        if (fragment == null && !TextUtils.isEmpty(path)) {//没有fragment的模块直接跳转到对应界面
            mainTabClickAnalytics(mainTabView, mainTabBean);
            JumpUtils.activityJump(this, path);
            mainTabView.dismissPopupAfter5Second();
            return;
        }
        // The group is told of the click first, then this tab is checked.
        tab_container.onChildClick(mainTabView);
        mainTabView.setCheck(true);

        // Either a true result from showFragment or a tab without a fragment counts as a switch:
        // the click is logged and grayscale is recomputed. Grayscale is on only when the current
        // tab is the default one and the global tag is set. For example, default index 0,
        // currentPos 0 and tag true give grayscale, while currentPos 2 turns it off. Otherwise the
        // repeat-click link opens or the fragment is asked to refresh.
        if (needNotNotify || fragment == null) {
            //点击统计
            mainTabClickAnalytics(mainTabView, mainTabBean);
            boolean isFlash = currentPos == getDefaultChooseIndex(tab_container) && isBlackWhiteMode();
            setBlackWhiteMode(isFlash);//全局黑白显示
        } else {
            //repeat_click repeat_click_link

            if (mainTabBean.repeat_click && !TextUtils.isEmpty(mainTabBean.repeat_click_link) && BaseWebPresenter.verifyUrl(mainTabBean.repeat_click_link.trim())) {
                if (ClickTracker.isDoubleClick()) {
                    return;
                }
                //点击统计
                mainTabClickAnalytics(mainTabView, mainTabBean);
                mainTabView.dismissAfterSecond(20);
                mainTabView.setAlwaysDismiss(true);

                JumpUtils.activityJump(this, mainTabBean.repeat_click_link.trim());
            } else {
                fragment.notifyFragmentFlash();
            }
        }
    }

    /**
     * Reads the global black mode flag from the application tag store, with false as the default.
     * Any non-Boolean value counts as off.
     */
    public static boolean isBlackWhiteMode() {
        Object tag = XSBCoreApplication.getInstance().getTag(R.id.xsb_is_black_mode, false);
        return tag instanceof Boolean && (Boolean) tag;
    }

    /**
     * 主页面点击：统计相关(底部菜单条)
     *
     * @param mainTabView 点击的底部tab
     * @param mainTabBean 主页面配置的参数
     */
    public void mainTabClickAnalytics(MainTabView mainTabView, MainTabBean mainTabBean) {
        // The label shown on the tab wins. When the tab has no text view or its text is empty, the
        // configured title_name is used, and the same name goes to both trackers.
        TextView rtv_TabText = mainTabView.getRtv_TabText();
        String name = rtv_TabText != null ? rtv_TabText.getText().toString() : null;
        if (TextUtils.isEmpty(name)) {
            name = mainTabBean.title_name;
        }
        SWUtil.track(SWUtil.createEvent("tab_click").addParam("bottom_tab_name", name));//主导航点击统计

        Analytics.create(this, "10001", "\u9996\u9875", false).name("\u5207\u6362\u5bfc\u822a\u680f").action(name).build().send();
    }

    /**
     * menu导航条【切换主题】：由于PopupWindow是new对象弹出，全局设置黑白模式后，还需要调用当前PopupWindow.getContentView()进行活动，才能显示黑白
     */
    public void setBlackWhiteMode(boolean isOpen) {
        // Does nothing when the window is missing or the mode is unchanged. Repeated calls from
        // onClick and setStatusBarTextColor therefore leave the layer alone.
        if (getWindow() != null && currentBlackMode != isOpen) {
            currentBlackMode = isOpen;
            //过滤网页灰阶
            View decor = getWindow().getDecorView();
            // The grayscale paint uses a color matrix with saturation 0. It is built once and
            // reused for every later switch-on.
            if (mPaint == null) {
                mPaint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            }
            // Grayscale is a hardware layer on the decor view drawn with that paint, so every view
            // in the window is filtered. Switching off removes the layer and the paint.
            if (isOpen) {
                decor.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
            } else {
                decor.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            decor.invalidate();
            if (tab_container != null) {
                int childCount = tab_container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    MainTabView mainTabView = tab_container.getChildView(i);
                    //弹窗也需要单独设置黑白模式
                    PopupWindow popupWindow = mainTabView.getPopupWindow();
                    // Popups draw in their own windows outside the decor view, so the content of
                    // each tab popup that is showing is switched on its own.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        mainTabView.setBlackMode(popupWindow.getContentView(), isOpen);
                    }
                }
            }
        }
    }

    /**
     * Caps the state each fragment saves, including fragments nested in other fragments. When the
     * measured bundle total exceeds 200000, the whole outState is cleared and that fragment
     * restores with no saved state.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
            try {
                String simpleName = f.getClass().getSimpleName();
                String msg = "onSaveInstanceState write: " + BundleUtils.INSTANCE.calculateSize(outState);
                BundleUtils.BundleSize bundleSize = BundleUtils.INSTANCE.calculateSize(outState);
                int BUNDLE_SIZE_LIMIT = 200000;
                if (bundleSize.getTotalSize() > BUNDLE_SIZE_LIMIT) {
                    outState.clear();//保存的数据过大时清空，不再保存
                }
            } catch (Exception e) {
                // If measuring throws, the trace is printed and the bundle is kept unchanged.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result goes first to the base class and UMengTools. Then at most one of three
        // request-specific branches runs, and finally every tracked web view gets the result
        // whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        //需要回调activity的方法
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        // A 4031 result with RESULT_OK opens the pending adRouterUrl, with the advise bundle's
        // fromPage set.
        if (requestCode == 4031 && resultCode == RESULT_OK) {
            if (adRouterUrl != null) {
                Bundle adviseBundle = BaseTitleFragment.getAdviseBundle();
                adviseBundle.putString("fromPage", "\u5f39\u6846");
                JumpUtils.activityJump(this, adRouterUrl, adviseBundle);
            }
        } else if (requestCode == SHOPPING_TO_LOGIN_REQUEST && resultCode == RESULT_OK) {//登录后继续打开商城
            // The login state is checked again before the saved tab click is replayed. The replay
            // then takes the logged-in branch and appends sid.
            if (XSBCoreApplication.getInstance().isLogin()) {//用户是否登录
                onClick(shoppingView);//执行login前触发的方法( onClick)
            }
        } else if (requestCode == 10020 && resultCode == RESULT_OK) {//注销后再次登陆
            // On a 10020 result with RESULT_OK, after re-login, the shown fragment gets
            // afterSingleLogin when it is a BaseFragment.
            if (XSBCoreApplication.getInstance().isLogin()) {//用户是否登录
                Fragment currentShowFragment = this.currentShowFragment;
                if (currentShowFragment instanceof BaseFragment) {
                    ((BaseFragment) currentShowFragment).afterSingleLogin();//登录成功
                }
            }
        }
        //webview回调activity方法
        if (currentWebViews != null && currentWebViews.size() > 0) {
            // Each BaseWebView gets the result directly. It also gets it through its JavaScript
            // interface or JsProxy when one is stored in the matching view tag.
            for (View view : currentWebViews) {
                if (view instanceof BaseWebView) {
                    ((BaseWebView) view).onActivityResult(requestCode, resultCode, data);
                    if (view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface) instanceof NewsJavaScriptObjectInterface) {
                        // This helper takes resultCode before requestCode, the reverse of the
                        // other calls here.
                        NewsJavaScriptObjectInterface.onActivityResult((NewsJavaScriptObjectInterface) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface), resultCode, requestCode, (IBaseWebView) view, data);
                    }
                    if (view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy) instanceof JsProxy) {
                        JsProxy newsJsProxy = (JsProxy) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy);
                        newsJsProxy.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * 是否处于Pause
     */
    boolean isPause = false;

    Paint mPaint;

    @Override
    protected void onPause() {
        // isPause is set before super, so anything that queries it during the base pause already
        // sees the paused state. Playback is paused only when a network receiver was registered,
        // and the receiver is dropped so that onResume registers a fresh one.
        isPause = true;
        super.onPause();
        if (networkChangeReceiver != null) {
            manager.unregisterNetworkReceiver(this, networkChangeReceiver);
            networkChangeReceiver = null;
            manager.pausePlay();
        }
        if (currentShowFragment instanceof BaseTitleFragment) {
            ((BaseTitleFragment) currentShowFragment).onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        // isPause is cleared before super for the same reason it is set early in onPause.
        isPause = false;
        super.onResume();
        // The presenter gets onResume whenever it exists; the video receiver below is handled
        // separately.
        if (presenter != null) {//视频播放
            presenter.onResume(this);
        }
        //注册观察者
        if (networkChangeReceiver == null && getResources().getBoolean(R.bool.news_list_need_playVideo)) {//需要加载视频
            // Registers the receiver only when the news_list_need_playVideo flag is true and none
            // is currently held; onPause nulls it, so this runs once per resume.
            networkChangeReceiver = manager.registerNetworkReceiver(this);//注册网络监听
            manager.resumePlay();//播放
        }
        if (tab_container != null) {
            Object tag = tab_container.getTag(R.id.id_newsFragmentPosition);
            // A position tag on the container marks the news tab. When that index is in range, the
            // tab's fragment, kept as its plain tag, is asked to show its input code layout.
            if (tag instanceof Integer && ((Integer) tag < tab_container.getChildCount())) {
                NewsFragment newsFragment = (NewsFragment) tab_container.getChildAt((int) tag).getTag();
                newsFragment.showInputCodeLayout();
            }
        }

        //每次进入都触发一次未读消息获取
        AccountUtil.fetchUnreadNotification(null);

        if (currentShowFragment instanceof BaseTitleFragment) {
            ((BaseTitleFragment) currentShowFragment).onActivityResume();
        }
    }

    /**
     * Set in onResume and cleared in onPause. Its presence also tells onPause whether playback was
     * resumed and needs pausing.
     */
    protected BroadcastReceiver networkChangeReceiver;

    @Override
    protected void onDestroy() {
        // Undoes the application-level state this activity set: the grayscale flag, the player,
        // the single-login message, the application tags and the local receiver. It then sets the
        // destroy flag, removes the fragment callbacks and destroys every tracked BaseWebView.
        super.onDestroy();
        currentBlackMode = false;
        if (manager != null) {
            manager.release();
        }
        if (XSBCoreApplication.getInstance() instanceof XSBApplication)
            ((XSBApplication) XSBCoreApplication.getInstance()).singleLoginErrorMsg = null;
        XSBCoreApplication.getInstance().clearTag();
        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
        XSBCoreApplication.getInstance().setMainActivityDestroy(true);
        if (fragmentLifecycleCallbacks != null)
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);

        if (currentWebViews != null && currentWebViews.size() > 0) {
            for (View view : currentWebViews) {
                if (view instanceof BaseWebView) {
                    ((BaseWebView) view).destroy();
                }
            }
        }
    }

    /**
     * 设置状态栏字体颜色，并同步黑白模式
     */
    @Override
    public void setStatusBarTextColor() {
        // After the base sets the status bar, grayscale is reapplied from the global flag.
        // setBlackWhiteMode ignores the call when nothing has changed.
        super.setStatusBarTextColor();
        setBlackWhiteMode(isBlackWhiteMode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered in priority order: first the video manager, then an open under-floor
        // view on the news tab, then web history on a web tab. Only when none of them takes it
        // does the presenter get the key. The default handling runs when the presenter returns
        // false, and also for every key other than Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manager != null && manager.handleBackPressed(this)) {
                return true;
            }
            if (currentShowFragment instanceof NewsFragment) {//首页
                NewsFragment newsFragment = (NewsFragment) currentShowFragment;
                NewsUnderFloorView underFloorView = newsFragment.getUnderFloorView();
                if (underFloorView != null && underFloorView.isOpened()) {
                    underFloorView.close();
                    return true;
                }
            }
            if (currentShowFragment instanceof HomeNewsWebTabFragment) {//H5
                HomeNewsWebTabFragment homeNewsWebTabFragment = (HomeNewsWebTabFragment) currentShowFragment;
                if (canBack(homeNewsWebTabFragment)) {
                    homeNewsWebTabFragment.getWebView().goBack();
                    return true;
                }
            }

        }
        return presenter.onKeyDown(this, keyCode, false) || super.onKeyDown(keyCode, event);
    }

    /**
     * False when the fragment has no web view yet, so Back falls through to the presenter.
     */
    private boolean canBack(IWebView webTabFragment) {
        return webTabFragment.getWebView() != null && webTabFragment.getWebView().canGoBack();
    }

    /**
     * Dialog created in initView when a single-login message is pending.
     */
    XSBDialog singleLoginDialog;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //竖屏时重新设置状态栏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The light status bar is reapplied only in portrait and only when the news tab is
            // shown.
            if (currentShowFragment instanceof NewsFragment) {
                ((NewsFragment) currentShowFragment).setAndroidNativeLightStatusBar();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        super.onNewIntent(intent);
        try {
            // The click extra selects a tab by route path, compared ignoring case: 1 the news
            // route, 2 the service route, -1 the first tab. Other values do nothing. With no
            // matching tab, 1 clicks the first tab and 2 opens the service route as a separate
            // screen. Any exception inside is caught and ignored.
            int i = JumpUtils.getInt("click", intent);
            int childCount = tab_container.getChildCount();
            MainTabView mainTabView_selected = null;
            for (int j = 0; j < childCount; j++) {
                MainTabView childView = tab_container.getChildView(j);
                Object path = childView.getTag(R.id.mainTabTag_path);
                if (path instanceof String) {
                    String path_s = (String) path;
                    if (i == 1) {//首页
                        if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(path_s)) {
                            mainTabView_selected = childView;
                            break;
                        }
                    } else if (i == 2) {//服务
                        if (XSBCoreApplication.getInstance().getString(R.string.service_activity_path).equalsIgnoreCase(path_s)) {//服务
                            mainTabView_selected = childView;
                            break;
                        }
                    }
                }
            }
            if (i == 1) {//点击的首页
                if (mainTabView_selected != null) {
                    // performClick goes through onClick, so the login gate, analytics and
                    // grayscale rules all apply to clicks made here too.
                    mainTabView_selected.performClick();
                } else {
                    View childAt = tab_container.getChildAt(0);
                    childAt.performClick();//点击首页
                }
            } else if (i == 2) {
                if (mainTabView_selected != null) {
                    mainTabView_selected.performClick();
                } else {
                    JumpUtils.activityJump(this, R.string.service_activity_path);
                }
            } else if (i == -1) {//点击的其他
                tab_container.getChildAt(0).performClick();//点击首页
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each tracked BaseWebView gets the permission result, and so does the JavaScript
        // interface stored in its tag.
        if (currentWebViews != null && currentWebViews.size() > 0) {
            for (View view : currentWebViews) {
                if (view instanceof BaseWebView) {
                    ((BaseWebView) view).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface) instanceof NewsJavaScriptObjectInterface) {
                        NewsJavaScriptObjectInterface.onRequestPermissionsResult((NewsJavaScriptObjectInterface) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface), requestCode, permissions, grantResults, (IBaseWebView) view);
                    }
                    if (view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy) instanceof JsProxy) {
                        JsProxy newsJsProxy = (JsProxy) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy);
                        /*
                        * 授权结果返回:
                        * */
                        List<Integer> list = new ArrayList<>();
                        // JsProxy takes lists, so the int results are boxed one by one in order.
                        // This keeps index i of the permission list paired with index i of the
                        // result list.
                        for (int grantResult : grantResults) {
                            list.add(grantResult);
                        }
                        newsJsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), list);
                    }
                }
            }
        }
    }

    /*
    高德定位结果的返回:
    * */
    @Override
    public void onLocationCallBack(AMapLocation amapLocation, int locationRequestCode) {
        // Every tracked BaseWebView gets the location through the static interface helper. Only
        // views with a JsProxy tag also receive the request code.
        if (currentWebViews != null && currentWebViews.size() > 0) {
            for (View view : currentWebViews) {
                if (view instanceof BaseWebView) {
                    NewsJavaScriptObjectInterface.onLocationCallBack((IBaseWebView) view, amapLocation);
                    if (view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy) instanceof JsProxy) {
                        JsProxy newsJsProxy = (JsProxy) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy);
                        newsJsProxy.onGetLocation(amapLocation, locationRequestCode);
                    }
                }
            }
        }
    }

}
