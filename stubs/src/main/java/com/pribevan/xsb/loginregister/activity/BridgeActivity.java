// Stand-in for the sign-in module (com.pribevan.xsb.loginregister), a sign-in service that is not
// rebuilt. The login routes (loginregister_login_path, loginregister_bridge_path) land here. It asks
// nothing and checks nothing: it signs in the reader that the system property xsb.user (else the string
// login_standin_user) names, by asking the news server's account/login for that user, sets the account
// and session on XSBCoreApplication and returns RESULT_OK with the extra "userId". When the server does
// not know the user, it shows the server's message and returns RESULT_CANCELED.
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.core.network.BaseTask;
import com.pribevan.mvp.R;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import kotlin.Unit;

public class BridgeActivity extends Activity {

    public interface LoginApi {
        @GET("account/login")
        BaseTask<RT<Login>> login(LoginRequest request);
    }

    public static class LoginRequest {
        public String id;
    }

    public static class Login {
        public Account account;
        public String session_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginRequest request = new LoginRequest();
        request.id = System.getProperty("xsb.user", getString(R.string.login_standin_user));
        NetGo.go(CreateTaskFactory.createService(LoginApi.class).login(request), login -> {
            XSBCoreApplication.getInstance().setAccount(login.account, login.session_id);
            setResult(RESULT_OK, new Intent().putExtra("userId", login.account.id));
            finish();
            return Unit.INSTANCE;
        }, (message, code) -> {
            ToastUtils.show(this, message);
            setResult(RESULT_CANCELED);
            finish();
            return Unit.INSTANCE;
        });
    }
}
