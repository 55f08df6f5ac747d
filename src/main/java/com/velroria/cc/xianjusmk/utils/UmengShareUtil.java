/*
 * Shares a web link card through the Umeng social SDK, or copies the link, for a channel code
 * given at construction. The constructor only stores the content; show first runs the storage
 * permission check on the shared PermissionsUtils instance, and only its passPermissions callback
 * builds the card and dispatches it. An empty title, description, image or link is replaced with a
 * fixed default before sending, and MyUmengShareListener logs the SDK's share events.
 */
package com.velroria.cc.xianjusmk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velroria.cc.xianjusmk.R;
import com.intcreator.commmon.android.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengShareUtil {

    private static final String TAG = "UmengShareUtil";

    private String newsId;
    private int shareType;
    private String channelId;
    private String channelName;
    private String channel;

    private String mTitle;
    private String mDesc;
    private String mImgUrl;
    private String mUrl;

    private Context mContext;
    private Activity mActivity;
    private boolean mInstallWEIXIN;

    /**
     * Content is stored as given; defaults are applied in show, not here.
     */
    public UmengShareUtil(Context context, Activity mActivity, String mTitle, String mDesc, String mImgUrl, String mUrl, String channel) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.mTitle = mTitle;
        this.mDesc = mDesc;
        this.mImgUrl = mImgUrl;
        this.mUrl = mUrl;
        this.channel = channel;
    }

    public void show() {
        // Storage access is checked before sharing, with result_type 1. A refusal opens the app
        // settings and then reaches forbidPermissions.
        PermissionsUtils.getInstance().checkPermissions(this.mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                final UMWeb web;
                UMImage img = null;
                // An image URL becomes a remote thumbnail; without one the launcher icon resource
                // is used instead.
                if (mImgUrl != null && !TextUtils.isEmpty(mImgUrl)) {
                    img = new UMImage(mContext, mImgUrl);
                } else {
                    img = new UMImage(mContext, R.mipmap.ic_launcher);
                }
// url:网页的url
                if (TextUtils.isEmpty(mUrl)) {
                    // A fixed fallback address is used when no link was given, so the card always
                    // has a target.
                    web = new UMWeb("http://download.example/app");
                } else {
                    web = new UMWeb(mUrl);
                }
                web.setThumb(img); // 缩略图
                if (TextUtils.isEmpty(mTitle)) {
                    web.setTitle("爱仙居覆盖城市服务,便捷市民生活"); //标题
                } else {
                    web.setTitle(mTitle); //标题
                }
                if (TextUtils.isEmpty(mDesc)) {
                    web.setDescription("市民之家,服务万家"); //描述
                } else {
                    web.setDescription(mDesc); //描述
                }
                // Codes: 0 copies to the clipboard, 1 QQ, 2 QQ Zone, 3 WeChat, 4 WeChat Moments;
                // any other code matches no case, so nothing is shared or shown.
                switch (channel) {
                    // The clipboard receives mUrl itself, not the fallback address or the built
                    // card, and the toast follows either way.
                    case "0":
                        ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(mUrl);
                        Toast.makeText(mContext, "已复制到粘贴板", Toast.LENGTH_LONG).show();
                        break;
                    case "1":
                        boolean installQQ = UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ);
                        if (installQQ) {
                            new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                                    .setCallback(new MyUmengShareListener()).share();
                        } else {
                            Toast.makeText(mContext, "您还未安装QQ,请先安装", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "2":
                        // QQ Zone sharing is gated by the same QQ app install check as case 1.
                        installQQ = UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ);
                        if (installQQ) {
                            new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
                                    .setCallback(new MyUmengShareListener()).share();
                        } else {
                            Toast.makeText(mContext, "您还未安装QQ,请先安装", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // No install check is made here before the WeChat cases.
                    case "3":
                        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(new MyUmengShareListener()).share();
                        break;
                    case "4":
                        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(new MyUmengShareListener()).share();
                        break;
                }
            }

            @Override
            public void forbidPermissions() {
                // Also reached without opening settings when PermissionsUtils.showSystemSetting is
                // false and the system dialog was refused.
                ToastUtils.showShort("请前往设置中打开存储权限");
            }
        }, 1);
    }

    /**
     * Logs start, success and failure at error level with the platform name; cancellation is
     * ignored and nothing is shown to the user.
     */
    public class MyUmengShareListener implements UMShareListener {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(TAG, "onResult: " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "onError: " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e(TAG, "onStart: " + share_media);
        }
    }
}
