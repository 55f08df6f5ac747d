// Stand-in for the sign-in module's phone-number check (com.pribevan.xsb.loginregister.utils), part of
// the sign-in service that is not rebuilt: it tells whether the number is the signed-in reader's own.
package com.pribevan.xsb.loginregister.utils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

public class CheckPhoneNumberUtils {
    public interface CheckPhoneNumberCallback {
        void onResult(boolean isOwnNumber, String message);
    }

    public static void checkPhoneNumber(String phone, CheckPhoneNumberCallback callback) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account == null) callback.onResult(false, "请先登录");
        else if (phone.equals(account.mobile)) callback.onResult(true, null);
        else callback.onResult(false, "手机号与当前账号不一致");
    }
}
