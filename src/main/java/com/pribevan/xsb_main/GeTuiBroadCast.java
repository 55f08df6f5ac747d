package com.pribevan.xsb_main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tormenix.receiver.TransitBroadCastReceiver;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_main.bean.PushBean;

/**
 * Description：接收个推推送消息
 */
public class GeTuiBroadCast extends TransitBroadCastReceiver {

    /**
     * 推送消息在这里处理
     *
     * @param context
     * @param message 消息内容
     */
    @Override
    protected void onReceiveMessage(Context context, String message) {
        super.onReceiveMessage(context, message);
        try {
            PushBean bean = JSON.parseObject(message, PushBean.class);
            if (bean.title != null && bean.title.contains("%nickname%")) {
                Account account = XSBCoreApplication.getInstance().getAccount();
                String nickName = account == null ? "" : account.nick_name;
                // With no account or an empty nick_name, the placeholder becomes the generic
                // reader greeting instead of an empty string.
                bean.title = bean.title.replace("%nickname%", TextUtils.isEmpty(nickName) ? "读者朋友" : nickName);
            }

            // An empty url becomes the bare scheme; UriOpenActivity.jump treats that as "just
            // bring the app forward" rather than as a page.
            if (TextUtils.isEmpty(bean.url)) {
                bean.url = "xsbxianju://";
            } else {
                bean.url = "xsbxianju://" + bean.url;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
            // The context of a broadcast receiver is not an Activity, so the launch needs its own
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onReceiveMessageData", "推送接受异常-GeTuiBroadCast->");
        }
    }
}
