/*
 * Shows a tab whose nav_parameter is a web page, in a BaseWebView bound by ButterKnife. The first
 * loadData while hasLoad is false creates the presenter and JsProxy if needed and registers the
 * web view in the activity's currentWebViews. It then opens the URL through the presenter, which
 * returns the JS interface object; later calls only update the title bar. Activity results,
 * permission results and location fixes go to the web view, that JS interface and the proxy.
 * notifyFragmentFlash clears hasLoad to redo the setup, and the title bar's share button shares
 * the current page.
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    @BindView(com.pribevan.xsb_news.R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(com.pribevan.xsb_news.R2.id.pb_load)
    ProgressBar pb_load;
    /**
     * Share data built by the last share click in onClick.
     */
    UMengToolsInit.ShareBean shareBean;//三方分享

    @Override
    protected boolean hasAds() {
        return false;
    }

    @Override
    public void afterSingleLogin() {
        if (bwv_news_tab != null)
            bwv_news_tab.reload();
    }


    @Override
    public void loadData(LoadType loadType) {
        // A null loadType, as notifyFragmentFlash passes, is not FLASH, so the title marker is
        // updated then too.
        if (getNewsFragment() != null && loadType != LoadType.FLASH) getNewsFragment().initNavTitle(this);//更新titleView标记
        if (!hasLoad) {
            // The white share icon is used only when the title view and its mainTabBean exist and
            // isStatusBarDark is false; in every other case the default icon is used.
            String urlPath = getTab().nav_parameter;
            //根据背景色设置分享键
            Utils.updateTitleRightExtra(urlPath, newsTitleView, ((newsTitleView != null) && (newsTitleView.mainTabBean != null) && !newsTitleView.mainTabBean.isStatusBarDark) ? com.pribevan.xsb_news.R.drawable.app_navigation_icon_share_white : com.pribevan.xsb_news.R.drawable.app_navigation_icon_share);
            if (presenter == null)
                presenter = new NewsFragmentPresenter(this);
            if (jsProxy == null) {
                jsProxy = JsProxy.getInstance(this);
            }
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity.currentWebViews == null) {
                    activity.currentWebViews = new ArrayList<>();
                }
                // The contains check keeps a single entry for this web view even when setup runs
                // again through notifyFragmentFlash.
                if (!activity.currentWebViews.contains(bwv_news_tab)) {
                    activity.currentWebViews.add(bwv_news_tab);
                }
            }
            // The returned JS interface object is kept for later activity and permission results.
            javaScriptObjectInterface = presenter.initUrlWebViewOpenNew(this, getTab().nav_parameter, bwv_news_tab, jsProxy);
            hasLoad = true;
        }
        // Runs on every call, not only on the first load: share text, status bar colour and the
        // share click listener.
        if (newsTitleView != null) {
            newsTitleView.setRightLayoutText(getString(com.pribevan.xsb_news.R.string.news_title_share), -1);
            if (getResources().getBoolean(com.pribevan.xsb_news.R.bool.news_homeWebFragment_hasStatusBar)) {
                //有statusBar,根据状态栏透明，绘制的颜色
                Utils.setVisibilityIfChanged(newsTitleView.statusBarView, View.VISIBLE);
                newsTitleView.statusBarView.setBackgroundColor(getResources().getColor(com.pribevan.xsb_news.R.color.news_homeWebFragmentStatusBarColor));
            }
            if (newsTitleView.getTitle_layout_right_extra() != null) {
                //点击分享
                newsTitleView.getTitle_layout_right_extra().setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }

    @Override
    protected boolean isOnCallBackLocation() {
        // Returning true opts this fragment into location callbacks, which arrive in
        // onLocationCallBack.
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        // Clearing hasLoad makes loadData repeat the whole setup and open nav_parameter again,
        // instead of only updating the title bar.
        hasLoad = false;
        loadData(null);
        // Closes the outer refresh layout, passing 1000, when a parent news fragment exists.
        if (getNewsFragment() != null) getNewsFragment().closeSmartRefreshLayout(1000);
    }

    @Override
    public void initView(View mainLayoutView, NewsFragmentPresenter news_webPresenter) {
        super.initView(mainLayoutView, news_webPresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照等回调
        if (bwv_news_tab != null) {
            // The web view, JS interface and proxy each get the result, and each is skipped when
            // null.
            bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        }
        if (javaScriptObjectInterface != null) {
            NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
        }

        if (jsProxy != null) {
            jsProxy.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onLoadUrlTitle(IBaseWebView bwv_status, String webTitle) {
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int locationType) {
        //定位数据返回给Js
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), location);
        if (jsProxy != null) {
            jsProxy.onGetLocation(location, locationType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.pribevan.xsb_news.R.id.title_layout_right_extra) {
            // Shares only when Utils.getGazeControlValue returns a nonzero value for the tab's
            // nav_parameter, called with 0 as its second argument.
            if (Utils.getGazeControlValue(getTab().nav_parameter,0)!=0) {
                //出来分享系统
                String title = (TextUtils.isEmpty(getWebView().getTitle()) ? getString(com.pribevan.xsb_news.R.string.share_default_title_link) : getWebView().getTitle());
                shareBean = new UMengToolsInit.ShareBean(title, getWebView().getUrl(), null, getString(com.pribevan.xsb_news.R.string.share_default_summary));
                ShareUtils.share(getActivity(), shareBean, null);
            }
        }

    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public IBaseWebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // Needs bwv_news_tab to be bound; its parent is returned as a plain View.
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife clears bwv_news_tab in super.onDestroyView, so the web view leaves the
        // activity's list and is destroyed here, with the view that holds it. A new view sets up
        // and loads its own web view again.
        if (bwv_news_tab != null) {
            // Removed only when the activity is a BaseActivity that has a list, the same case in
            // which loadData added it.
            if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).currentWebViews != null)
                ((BaseActivity) getActivity()).currentWebViews.remove(bwv_news_tab);
            bwv_news_tab.destroy();
        }
        hasLoad = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // jsProxy is released and nulled, so later callbacks skip it. The web view has gone with
        // the view (onDestroyView).
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
        if (jsProxy != null) {
            jsProxy.onDestroy();
            jsProxy = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IBaseWebView base = getWebView();
        if (base instanceof BaseWebView) {
            BaseWebView webView = (BaseWebView) base;
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, base);
        //分享权限等回调
        if (jsProxy != null) {
            // Arrays.asList on an int[] would give a single-element List<int[]>, so the results
            // are boxed one by one into a List<Integer> for the proxy.
            List<Integer> granResults = new ArrayList<>();
            for (int grantResult : grantResults) {
                granResults.add(grantResult);
            }
            jsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), granResults);
        }
    }
}
