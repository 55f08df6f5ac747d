/*
 * Coordinates MainActivity's tab pages, weather icons and back key, and records the page shown in
 * activity.currentShowFragment. The icon receiver reads that field to decide which title bar to
 * update, so page changes that bypass showFragment leave it stale. Icons that arrive before a page
 * has its title view are kept and applied the next time that page is shown.
 */
package com.pribevan.xsb_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;

import java.util.List;

/**
 * The main screen's presenter: it shows a tab's page (each page is added once and then shown and
 * hidden), keeps the weather icons of the "com.icons.action" broadcast for the title bars of pages
 * shown later, and asks for a second back press before leaving.
 */
public class MainActivityPresenter implements IBasePresenter<MainActivity> {
    /** Two back presses closer together than this leave the app. */
    static final long EXIT_INTERVAL = 2000;
    /**
     * The last icons received: null until the first broadcast, then replaced whole by each later
     * one.
     */
    List<String> weatherIcons;
    /**
     * Time of the back press that showed the toast. It starts at 0, so the first press always
     * warns.
     */
    private long lastBackTime;

    /**
     * Shows this tab's page, hiding the one shown; false when it is the page shown already (a repeated
     * tap) or there is none.
     */
    public boolean showFragment(View tab, String path, BaseFragment fragment, MainActivity activity, boolean isStatusBarDark, Fragment current) {
        if (fragment == null || fragment == current) return false;
        // Hiding and showing keep each page's views and state alive across tab switches instead of
        // recreating them.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (current != null) transaction.hide(current);
        // A new page is tagged with its tab path, so the fragment manager can find it by path.
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(R.id.news_main_fl_content, fragment, path);
        // Commits synchronously, so isAdded is already true on the next tap. Allowing state loss
        // keeps a switch after the state is saved from throwing.
        transaction.commitNowAllowingStateLoss();
        activity.currentShowFragment = fragment;
        // Each page sets its own status bar icon tone when shown.
        StatusBarUtils.setAndroidNativeLightStatusBar(activity.getWindow(), isStatusBarDark);
        showWeatherIcons(fragment);
        return true;
    }

    private void showWeatherIcons(Fragment fragment) {
        // A page whose title view is not built yet gets no icons now; they are applied on its next
        // showFragment.
        if (weatherIcons != null && fragment instanceof BaseTitleFragment && ((BaseTitleFragment) fragment).newsTitleView != null) {
            ((BaseTitleFragment) fragment).newsTitleView.setWeatherLogo(weatherIcons);
        }
    }

    /** Keeps the icons that the main screen broadcasts ("com.icons.action", "iconsKey"), and shows them on the page shown. */
    public BroadcastReceiver getWeatherLogoBroadcast(MainActivity activity, LocalBroadcastManager manager) {
        // The caller keeps the returned receiver and must unregister it from the same manager.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra sets the icons to null, so later pages receive
                // none.
                weatherIcons = intent.getStringArrayListExtra("iconsKey");
                showWeatherIcons(activity.currentShowFragment);
            }
        };
        manager.registerReceiver(receiver, new IntentFilter("com.icons.action"));
        return receiver;
    }

    public void onResume(MainActivity activity) {
    }

    /** Back: the first press says so, a second within EXIT_INTERVAL leaves. */
    public boolean onKeyDown(MainActivity activity, int keyCode, boolean handled) {
        // Other keys, and presses that another handler already consumed, pass through unchanged.
        if (keyCode != KeyEvent.KEYCODE_BACK || handled) return handled;
        long now = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms. The first warns and records 10000; the second
        // is 1500 ms later and returns false. A gap of exactly 2000 ms also returns false, because
        // the test is strictly greater.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtils.showToast(activity, activity.getString(R.string.main_press_again_to_exit));
            return true;
        }
        // false tells the caller the press was not consumed.
        return false;
    }
}
