/*
 * Login gate used before forum actions. Both overloads check the application's login state and,
 * when signed out, open the login route for a result under the caller's request code.
 */
package com.tormenix.xsb_richEditText.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

public class RequestUtil {
    /**
     * False for a signed-in reader. Otherwise opens the login screen for a result under requestCode and
     * returns true, so the caller stops and carries on in its onActivityResult.
     */
    public static boolean checkLoginAndToLogin(Context context, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) return false;
        // A null context still returns true, so the caller stops even though no login screen
        // opened.
        if (context != null) JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        return true;
    }

    /**
     * Same rule as the Context overload, but the jump starts from the fragment, and a null
     * fragment likewise returns true without opening anything.
     */
    public static boolean checkLoginAndToLogin(Fragment fragment, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) return false;
        if (fragment != null) JumpUtils.activityJump(fragment, R.string.loginregister_login_path, requestCode);
        return true;
    }
}
