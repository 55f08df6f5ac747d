/*
 * Keeps the chat user id in a single shared instance, refreshed from the app's signed-in account
 * on each login call.
 */
package com.pribevan.xsb_im.utils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_im.callback.ImLoginCallback;

/**
 * The app's IM (chat) sign-in. The IM service is not part of this app: this stand-in signs the app's
 * signed-in reader in to it, and fails when nobody is signed in to the app.
 */
public class ImUtils {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final ImUtils instance = new ImUtils();
    private String currentLoginUser;

    public static ImUtils getInstance() {
        return instance;
    }

    /** The IM user signed in now, or null. */
    public String getCurrentLoginUser() {
        return currentLoginUser;
    }

    /** Signs the app's reader in to the IM service; the callback hears how it ended. */
    public void login(ImLoginCallback callback) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Each call overwrites the current user. With nobody signed in the user becomes null and
        // the callback gets code 401. The callback runs synchronously on the calling thread.
        currentLoginUser = app.isLogin() ? app.getAccount().id : null;
        if (currentLoginUser != null) callback.onLoginSuccess();
        else callback.onLoginFailed(401, "未登录");
    }
}
