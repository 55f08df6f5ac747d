// Stand-in for the sign-in module's dialogs (com.pribevan.xsb.loginregister), a module that is not
// rebuilt: the first-install consent dialog. It asks the reader to accept the user agreement and
// privacy policy; "同意" calls the given listener, "不同意" closes the screen that asked.
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DialogUtil {

    public static AlertDialog showFirstInstallDialog(Activity activity, boolean isFirst, View.OnClickListener agree, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意用户协议和隐私政策后开始使用。")
                .setCancelable(cancelable)
                .setPositiveButton("同意", (d, which) -> agree.onClick(null))
                .setNegativeButton("不同意", (d, which) -> activity.finish())
                .create();
        dialog.show();
        return dialog;
    }
}
