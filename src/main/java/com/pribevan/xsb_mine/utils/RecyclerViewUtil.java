/*
 * Two helpers for list screens: one puts a LoadingView into its error or empty state, and the
 * other decides whether paging should continue after a page arrives.
 */
package com.pribevan.xsb_mine.utils;

import android.text.TextUtils;

import com.pribevan.view.LoadingView;

import java.util.List;

/** The loading view's empty and error states over a list, and whether a page leaves more to load. */
public class RecyclerViewUtil {

    /**
     * Shows the picture and the message of a failed (code) or empty (code 0) list; with a listener
     * the reload button (reloadText, or "重新加载") asks it.
     */
    public static void showErrorLayout(LoadingView loadingView, int code, int imgRes, String msg, String reloadText,
                                       LoadingView.ReloadListener listener) {
        loadingView.setListener(listener);
        loadingView.setReloadText(TextUtils.isEmpty(reloadText) ? "重新加载" : reloadText);
        // The third argument is listener != null, so passing a null listener also turns the reload
        // option off.
        loadingView.stopLoadingError(imgRes, msg, listener != null);
    }

    /** A page with items may be followed by another; an empty one ends the list. */
    public static boolean hasMoreData(List list) {
        // Example: a null list or a list of size 0 gives false, and a list of size 1 gives true.
        return list != null && !list.isEmpty();
    }
}
