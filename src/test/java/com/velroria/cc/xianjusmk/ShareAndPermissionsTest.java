/*
 * Covers UmengShareUtil's copy and not-installed channels and the answers of the PermissionsUtils
 * singleton. share() builds the share helper for a fixed link and idles the main looper so
 * clipboard and toast changes land before the asserts. The permission tests grant or deny through
 * the shadow application, call checkPermissions, feed onRequestPermissionsResult by hand as the
 * system would, and read the listener's answers, in order, from the list. The singleton lives
 * across activities, so a denial given on one activity affects the check made on another.
 */
package com.velroria.cc.xianjusmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.velroria.cc.xianjusmk.utils.PermissionsUtils;
import com.velroria.cc.xianjusmk.utils.UmengShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing a link: copied, or a missing app told of (the WeChat share is in XjsmkWebActivityTest); the permission helper's answers. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPermissionsTest {
    /**
     * The single permission most tests ask for.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private Application app;
    private Activity activity;
    /**
     * Listener answers in the order they arrive; each test compares the whole sequence.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionsUtils.IPermissionsResult listener = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            answers.add("pass");
        }

        @Override
        public void forbidPermissions() {
            answers.add("forbid");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh, resumed activity for each test, which records the permissions requested from
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void share(String title, String channel) {
        new UmengShareUtil(app, activity, title, "", "", "http://127.0.0.1/s", channel).show();
        // Idling runs the work the share helper posted, so the clipboard and toast are set before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareGoesToTheChosenChannel() {
        // Storage is granted before sharing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Channel "0" copies the link to the clipboard and shows a toast; channel "1" only reports
        // that its app is not installed.
        share("", "0");
        assertEquals("http://127.0.0.1/s", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        share("", "1");
        assertEquals("您还未安装QQ,请先安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPassesAndADenialIsRememberedFor48Hours() {
        shadowOf(app).grantPermissions(CAMERA);
        // Granted: the first check answers pass at once.
        PermissionsUtils.getInstance().checkPermissions(activity, CAMERA, listener, 0);
        shadowOf(app).denyPermissions(CAMERA);
        // Denied: the check asks the activity for the permission and answers nothing until the
        // result below, which answers forbid.
        PermissionsUtils.getInstance().checkPermissions(activity, CAMERA, listener, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, 100, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // On a new activity the denied permission is not asked for again, and the check answers
        // forbid at once.
        PermissionsUtils.getInstance().checkPermissions(again, CAMERA, listener, 0);
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
        assertEquals(List.of("pass", "forbid", "forbid"), answers);
        // An age of 47 h 59 min 59 s gives 47, so the hour count is truncated, not rounded.
        assertEquals(0, PermissionsUtils.getDistanceTime(System.currentTimeMillis() - 47 * 3600_000L - 3599_000L) - 47);
    }

    @Test
    public void aPermissionHeldBackFor48HoursStillFailsTheRequestOfTheOthers() {
        shadowOf(app).denyPermissions(CAMERA);
        PermissionsUtils.getInstance().checkPermissions(activity, CAMERA, listener, 0);
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, 100, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        String[] cameraAndContacts = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        // The camera denial just recorded keeps camera out of the new request, so only
        // READ_CONTACTS is asked for.
        PermissionsUtils.getInstance().checkPermissions(activity, cameraAndContacts, listener, 0);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, 100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Contacts being granted does not make the request pass: it still answers forbid because
        // camera is held back.
        assertEquals(List.of("forbid", "forbid"), answers);
    }

    @Test
    public void typeOneOpensTheSettingsAndStillAnswersTheCaller() {
        shadowOf(app).denyPermissions(CAMERA);
        // With type 1, a denial also opens the app's details settings page; the caller still gets
        // forbid and the activity is not finished.
        PermissionsUtils.getInstance().checkPermissions(activity, CAMERA, listener, 1);
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, 100, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(List.of("forbid"), answers);
        assertFalse(activity.isFinishing());
    }
}
