/*
 * Builds the share sheet, shares to one platform through UMengToolsInit, and runs the report flow
 * for an article or a comment. showShareDialog lays out the fixed platforms followed by a screen's
 * extra items, and routes each tap either to sharePlatform or to an OnClickListener.
 * createReportListener supplies such a listener: it fetches the report reasons, shows them, and
 * sends the report. Two static fields carry state between calls: current holds the last sheet
 * shown so the report flow can close it, and extraItem holds that sheet's first extra item for
 * getReportItem.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sharing and reporting: the share sheet with the platforms and a screen's own item, one platform's
 * share, the report of an article or a comment, and a shortcut on the desktop.
 */
public class ShareUtils {
    /** The request code of the login that a report waits for. */
    public static final int REPORT_LOGIN_REQUEST_CODE = 892192;
    /**
     * PLATFORMS and PLATFORM_ICONS are parallel arrays: index i of one matches index i of the
     * other, and the sheet's first five positions follow this order.
     */
    private static final PlatformType[] PLATFORMS = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ,
            PlatformType.SINA, PlatformType.DINGDING};
    private static final int[] PLATFORM_ICONS = {R.drawable.app_share_icon_weixin, R.drawable.app_share_icon_weixin_circle,
            R.drawable.app_share_icon_qq, R.drawable.app_share_icon_sina, R.drawable.app_share_icon_dingding};
    /**
     * Held weakly so this static field does not keep a closed sheet and its activity alive; it
     * starts empty, so dismissShareDialog before any sheet does nothing.
     */
    private static WeakReference<ShareDialog> current = new WeakReference<>(null);
    /**
     * There is one value for the whole app: each showShareDialog call overwrites it, so it
     * reflects the sheet built most recently.
     */
    private static XSBBottomGridDialog.GridItem extraItem;

    /** Hears a share: when it starts, and when it is done. */
    public static abstract class OnShareListener {
        public void onStart(PlatformType platformType) {
        }

        public void onSuccess(PlatformType platformType, int allShareNum) {
        }
    }

    /** A screen's own items of the share sheet; type 2 is the tap on the first in the sheet, 3 on the second. */
    public interface OnClickListener {
        void onClick(int type);
    }

    public static void setShareIcon(TitleView titleView, int iconRes) {
        if (titleView == null) return;
        // The title's right-side text view becomes an icon-only button: its text is cleared and
        // the icon is drawn on its left.
        TextView share = titleView.getTv_right_one();
        share.setText("");
        share.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public static void setRightShareIcon(TitleView titleView, int iconRes) {
        setShareIcon(titleView, iconRes);
    }

    public static ShareDialog share(Activity activity, UMengToolsInit.ShareBean bean, Object extra) {
        return showShareDialog(activity, bean, null, extra, null, null, null);
    }

    /**
     * Shows the sheet: a platform tap shares the bean there (or tells that its app is missing); a tap
     * on the extra items (nulls left out) goes to clickListener with type 2 for the first, 3 for the second.
     * A tap is known by its item, so a screen may replay its report item after login at any position.
     */
    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean bean, NewsBean article, Object extra,
                                              OnShareListener listener, OnClickListener clickListener, XSBBottomGridDialog.GridItem... extraGridItems) {
        List<XSBBottomGridDialog.GridItem> items = new ArrayList<>();
        for (int i = 0; i < PLATFORMS.length; i++) items.add(new XSBBottomGridDialog.GridItem(PLATFORM_ICONS[i], PLATFORMS[i].getName()));
        // Null extras are skipped and later ones move up: extras (null, report) put report at
        // index 5, the first extra slot.
        if (extraGridItems != null) for (XSBBottomGridDialog.GridItem item : extraGridItems) if (item != null) items.add(item);
        // With five platforms, index 5 holds the first non-null extra; when there are no extras
        // this is null.
        extraItem = items.size() > PLATFORMS.length ? items.get(PLATFORMS.length) : null;
        ShareDialog dialog = new ShareDialog(activity, items, (view, item, at, d) -> {
            int position = items.indexOf(item);
            // A platform tap closes the sheet before sharing; an extra-item tap leaves it open,
            // and the report flow closes it later.
            if (position < PLATFORMS.length) {
                d.dismiss();
                sharePlatform(activity, PLATFORMS[position], bean, listener, article);
            } else if (clickListener != null) {
                // Maps sheet positions to click types: index 5 gives 2 and index 6 gives 3; with
                // no clickListener, extra taps do nothing.
                clickListener.onClick(position - PLATFORMS.length + 2);
            }
        });
        dialog.show();
        current = new WeakReference<>(dialog);
        return dialog;
    }

    private static void sharePlatform(Activity activity, PlatformType type, UMengToolsInit.ShareBean bean, OnShareListener listener, NewsBean article) {
        // When the platform is reported as not supported, a toast names it and no share starts;
        // the OnShareListener hears nothing.
        if (!UMengTools.isSupported(activity, type, null)) {
            ToastUtils.showShort(activity, "您尚未安装" + type.getName());
            return;
        }
        UMengToolsInit.sharePlatformType(activity, type, bean, wrapShareListener(listener, activity, null, article));
    }

    /** The sheet's extra item when it is the report item, else null. */
    public static XSBBottomGridDialog.GridItem getReportItem() {
        // Matched by title against ShareDialog.SHARE_REPORT_TITLE; only the first extra item is
        // ever checked.
        return extraItem != null && ShareDialog.SHARE_REPORT_TITLE.equals(extraItem.title) ? extraItem : null;
    }

    public static void dismissShareDialog(Activity activity) {
        ShareDialog dialog = current.get();
        // Only the last sheet shown is closed, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * The report of an article (type 3) or a comment (type 4): after login, the reader picks a reason
     * from the server's list and the report goes to the server.
     */
    public static OnClickListener createReportListener(Activity activity, String id, int type) {
        return createReportListener(activity, id, type, () -> { });
    }

    /** The same report; closed runs when the reasons are done: the report answered, or none sent. */
    public static OnClickListener createReportListener(Activity activity, String id, int type, Runnable closed) {
        return clickType -> {
            // When checkLogin returns false, the tap ends here: no reasons are fetched and closed
            // does not run.
            if (!Utils.checkLogin(activity, REPORT_LOGIN_REQUEST_CODE)) return;
            NetGo.go(NewsApplication.getApi().getComplaintTypes(), reasons -> {
                // No reasons, or an activity already finishing, ends the flow without a dialog but
                // still runs closed.
                if (reasons == null || reasons.isEmpty() || activity.isFinishing()) {
                    closed.run();
                    return null;
                }
                String[] names = new String[reasons.size()];
                // names keeps the order of reasons, so the picked position indexes straight back
                // into reasons.
                for (int i = 0; i < names.length; i++) names[i] = reasons.get(i).name;
                XSBBottomDialog.show(activity, (view, name, position, dialog) -> {
                    // Closes the reason list and the share sheet before sending; dismiss does not
                    // fire the cancel listener, so closed runs once, from report.
                    dialog.dismiss();
                    dismissShareDialog(activity);
                    report(activity, id, type, reasons.get(position), closed);
                }, names).setOnCancelListener(dialog -> closed.run());
                return null;
            }, (message, code) -> {
                // A failed fetch toasts the server's message, which ToastUtils skips when it is
                // empty, and still runs closed.
                ToastUtils.show(activity, message);
                closed.run();
                return null;
            });
        };
    }

    public static OnClickListener getExtraItem(Activity activity, String id, int type) {
        return createReportListener(activity, id, type);
    }

    private static void report(Activity activity, String id, int type, NewsOrCommentReportBean reason, Runnable closed) {
        Map<String, String> params = new HashMap<>();
        // The body is object_id, object_type (the 3 or 4 passed in) and complain_type_id, which is
        // the chosen reason's id.
        params.put("object_id", id);
        params.put("object_type", String.valueOf(type));
        params.put("complain_type_id", reason.id);
        NetGo.go(NewsApplication.getApi().createAccountComplaint(params), message -> {
            // An empty server message falls back to the built-in success text.
            ToastUtils.show(activity, TextUtils.isEmpty(message) ? "举报成功" : message);
            closed.run();
            return null;
        }, (message, code) -> {
            ToastUtils.show(activity, message);
            closed.run();
            return null;
        });
    }

    /**
     * The share SDK's listener for a share: it tells the screen's listener and toasts the outcome.
     */
    public static UMShareListener wrapShareListener(OnShareListener listener, Activity activity, Object extra, NewsBean article) {
        // onStart and onResult map the SDK platform back to a PlatformType, which is null for a
        // SHARE_MEDIA that is not in the enum.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (listener != null) listener.onStart(type(platform));
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShort(activity, "分享成功");
                // Every success is reported with a count of 1.
                if (listener != null) listener.onSuccess(type(platform), 1);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // An error shows a toast but does not reach the OnShareListener; a cancel does
                // nothing at all.
                ToastUtils.showShort(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }

    private static PlatformType type(SHARE_MEDIA media) {
        for (PlatformType type : PlatformType.values()) if (type.media == media) return type;
        return null;
    }

    public static String getPlatformName(PlatformType platformType) {
        return platformType == null ? "" : platformType.getName();
    }

    /**
     * Asks the launcher for a desktop shortcut that opens the intent.
     */
    public static boolean addShortcut(Activity activity, String name, Bitmap icon, Intent intent) {
        // name serves as both the shortcut id and its label, so two requests with the same name
        // refer to the same shortcut id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, name).setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon)).setIntent(intent).build();
        // requestPinShortcut returns false when the launcher does not support pinning; true means
        // only that the request was sent, and no callback is asked for.
        return ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
