/*
 * Holds process-wide state reached through the static getInstance, which onCreate sets, so nothing
 * may call it earlier. Sign-in is an account plus a session, set together by setAccount and read
 * by isLogin and handleUrl. Tags are a key-to-object map for handing values across the app, and
 * getTag(key) removes what it returns. The activity callbacks registered in onCreate add
 * activities to AppManager and remove them as they are created, resumed and destroyed.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.SessionId;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The application core: the signed-in reader, the app-wide tags, the main and current activity
 * (it keeps AppManager's stack of open screens), and the server settings. The base URL is the
 * system property xsb.baseUrl when set, else the string xsb_core_net_base_url.
 */
public class XSBCoreApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs.
     */
    private static XSBCoreApplication instance;
    private final Map<Integer, Object> tags = new HashMap<>();
    private Account account;
    private SessionId sessionId;
    /**
     * Weak, so holding it here does not keep a finished main activity alive; getMainActivity then
     * returns null.
     */
    private WeakReference<Activity> mainActivity = new WeakReference<>(null);
    /**
     * Starts true: the main activity counts as destroyed until setMainActivityDestroy(false) is
     * called.
     */
    private boolean mainActivityDestroy = true;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.getAppManager().clear();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * A relative address resolved against the base URL; with withParams, the tenant and (when signed
     * in) the session are added to its query.
     */
    public static String handleUrl(String url, boolean withParams) {
        // Null and empty addresses come back unchanged.
        if (TextUtils.isEmpty(url)) return url;
        XSBCoreApplication app = getInstance();
        Uri uri = Uri.parse(url);
        // No scheme means the address is relative; one leading slash is dropped because the base
        // ends in '/', so with base B/, both news/1 and /news/1 give B/news/1.
        if (uri.getScheme() == null) uri = Uri.parse(app.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url));
        if (!withParams) return uri.toString();
        Uri.Builder builder = uri.buildUpon().appendQueryParameter("tenantId", app.getTENANT_ID());
        // isLogin means sessionId is set too, since setAccount sets both together.
        if (app.isLogin()) builder.appendQueryParameter("sid", app.getSessionId().id);
        return builder.build().toString();
    }

    /** Signs the reader in with the session the server gave; a null account signs out. */
    public void setAccount(Account account, String sessionId) {
        this.account = account;
        // A SessionId is made for every non-null account, keeping isLogin and getSessionId in
        // step; signing out clears both.
        this.sessionId = account == null ? null : new SessionId(sessionId);
    }

    public boolean isLogin() {
        return account != null;
    }

    public Account getAccount() {
        return account;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    /** Reads the tag and takes it away. */
    public Object getTag(int key) {
        return getTag(key, true);
    }

    public Object getTag(int key, boolean remove) {
        // false only peeks; a missing key and a stored null both give null.
        return remove ? tags.remove(key) : tags.get(key);
    }

    public void clearTag() {
        tags.clear();
    }

    /** A business hook for the parts that only know this core; the app's own application handles the types. */
    public void doSomething(int type, Object... obj) {
    }

    /**
     * Called on the main thread before a task's result reaches its receiver; true keeps it from the
     * receiver. args are (data, extra) on success and (message, code, extra) on failure.
     */
    public boolean isInterceptResponse(BaseTask<?> task, Object receiver, int netRequestCode, boolean isSuccess,
                                       boolean isFromCache, Object... args) {
        // The default lets every result through.
        return false;
    }

    public String getBaseUrl() {
        // The system property wins over the resource, and a trailing slash is added when it is
        // missing.
        String url = System.getProperty("xsb.baseUrl", getString(R.string.xsb_core_net_base_url));
        return url.endsWith("/") ? url : url + "/";
    }

    /** The host (and port) of the base URL. */
    public String getNetUrlHost() {
        // The encoded authority keeps a port: a base on host:8080 gives host:8080.
        return Uri.parse(getBaseUrl()).getEncodedAuthority();
    }

    public String getTENANT_ID() {
        return getString(R.string.xsb_core_net_tenant_id);
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty name when the package manager cannot find this package.
            return "";
        }
    }

    public String getAppName() {
        return String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
    }

    public void setMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public Activity getMainActivity() {
        // Null when none was set or the activity has been collected.
        return mainActivity.get();
    }

    public void setMainActivityDestroy(boolean destroy) {
        mainActivityDestroy = destroy;
    }

    public boolean isMainActivityDestroy() {
        return mainActivityDestroy;
    }

    /** The activity in front, or the last one created (AppManager's current). */
    public Activity getCurrentActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Adding the activity again on resume is how getCurrentActivity can follow the activity
        // brought back to the front.
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destroy so AppManager does not hold finished activities.
        AppManager.getAppManager().removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
