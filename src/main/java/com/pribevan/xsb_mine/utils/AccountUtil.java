/*
 * Fetches notice counts over the network and stores the unread one in a static field, which views
 * read once the callback has run. Both fetches send success and failure through done, so a
 * non-null callback runs once per completed request either way.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reader's unread notices: the count last fetched from the server, which the message entry
 * shows. A callback runs when the fetch returns, answered or not.
 */
public class AccountUtil {
    /**
     * Shared by every reader of the class; it holds its old value until a fetch answers, and a
     * failed fetch leaves it untouched.
     */
    public static int unreadCount;

    public static void fetchUnreadNotification(Function0<Unit> callback) {
        NetGo.go(ApiUtil.api().getUnreadNotifyList(), data -> {
            // A null answer resets the count to 0 rather than keeping the previous value.
            unreadCount = data == null ? 0 : data.unread_count;
            return done(callback);
        }, (message, code) -> done(callback));
    }

    /**
     * Asks for the work notices' count (nothing shows it); with onlyLogin nothing is fetched (and the
     * callback does not run) while the reader is not signed in.
     */
    public static void fetchWorkUnreadNotification(Function0<Unit> callback, boolean onlyLogin) {
        if (onlyLogin && !XSBCoreApplication.getInstance().isLogin()) {
            return;
        }
        NetGo.go(ApiUtil.api().getUnreadWorkNotifyList(), data -> done(callback), (message, code) -> done(callback));
    }

    /**
     * Returns Unit.INSTANCE so it can serve as the Kotlin lambdas' result; a null callback is
     * simply skipped.
     */
    private static Unit done(Function0<Unit> callback) {
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
