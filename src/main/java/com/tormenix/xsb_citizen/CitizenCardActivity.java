/*
 * Shows a loading screen, checks network connectivity, and then either shows a network error with
 * a reload button or hands off to the XJAPP SDK. On hand-off, startJump builds a JSON payload from
 * the login state and the card-type intent extra. It passes that payload to XJAPP.startApp
 * together with this app's package name and a bridge activity class name, then finishes this
 * activity. The reload listener repeats the same connectivity check, so a retry takes one of the
 * same two paths.
 */
package com.tormenix.xsb_citizen;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velroria.cc.xianjusmk.AppVariable;
import com.velroria.cc.xianjusmk.XJAPP;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class CitizenCardActivity extends BaseActivity {
    /**
     * Intent extra key that startJump reads to get the card type sent in the payload.
     */
    public static final String CARD_TYPE = "cardType";
    LoadingView loading;
    @Override
    public void initView(IBasePresenter presenter) {
        loading = findViewById(R.id.loading);
        loading.startLoading("正在跳转...");
        // Connectivity is checked once here for the first attempt; later attempts check again
        // inside the reload listener.
        boolean netWorkIsOk = NetUtils.isNetworkConnected(this);
        loading.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                if(!NetUtils.isNetworkConnected(CitizenCardActivity.this)){//无网络
                    showError();
                }else{
                    // Retry runs the same hand-off as the first attempt, so startJump may run
                    // again only after an earlier attempt showed the error.
                    startJump();
                }
                return true;
            }
        });
        if(!netWorkIsOk){
            showError();
        }else{
            startJump();
        }
    }

    public void showError(){
        loading.setVisibility(View.VISIBLE);
        // The error state is shown with the network-failure image, a reload label and a message,
        // with the reload action wired to the listener above.
        int resId = R.mipmap.defaultpage_network;
        loading.setReloadText("重新加载");
        loading.stopLoadingError(resId,"网络连接不上，请检查网络设置",true);
    }

    public void  startJump(){
        String cardType = JumpUtils.getString(CARD_TYPE, getIntent());
        // openWith is read with a null key and used only in the log line below.
        String openWith = JumpUtils.getString(null, getIntent());
        LogUtils.logMessage("------------->"+cardType+"--->"+openWith);
        boolean hasLogin = XSBCoreApplication.getInstance().isLogin();
        JSONObject userJson = new JSONObject();
        // getAccount() is called only when logged in; a logged-out user is sent as an empty-string
        // id rather than an omitted key.
        userJson.put(AppVariable.XJLOGININFOUSERIDKEY, hasLogin ? XSBCoreApplication.getInstance().getAccount().id : "");
        userJson.put(AppVariable.XJDATAPAGEPATHNAME, cardType);
        String jsonUserInfo = userJson.toJSONString();
        XJAPP.getInstance().startApp(this, jsonUserInfo, XSBCoreApplication.getInstance().getPackageName(), "com.pribevan.xsb.loginregister.activity.BridgeActivity", false);
        // Finishes right after the hand-off, so this activity only hosts the loading or error
        // state.
        finish();
    }
}
