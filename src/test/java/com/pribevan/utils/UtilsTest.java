/*
 * Unit checks for the static Utils helpers, run under Robolectric without the network rule. They
 * cover number and size formatting, colour blending and text spans, and the login gate that routes
 * a logged-out user to the login screen. They also cover LoadingView states chosen by a state
 * code, saving a bitmap to the gallery behind the storage permission, and the per-task result
 * cache. One test signs in through XSBCoreApplication, so signOut clears the account after every
 * test to keep later tests logged out.
 */
package com.pribevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsTabResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

/** Utils: formatting, colour and text helpers, the login gate, page states, saving pictures, the task cache. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void signOut() {
        XSBCoreApplication.getInstance().setAccount(null, null);
    }

    @Test
    public void formatsNumbersCountsSizesAndDates() {
        // Counts from ten thousand up are shown in 万 units with one decimal, truncated rather than
        // rounded: 15999 gives 1.5, and a whole figure such as 10000 drops the ".0".
        assertEquals("1.5万", Utils.formatNumber(15999));
        assertEquals("1万", Utils.formatNumber(10000));
        // With the flag true, values under ten thousand stay as plain digits, while larger ones
        // get the unit plus "+": 123456 becomes 12.3万+.
        assertEquals("9999", Utils.formatCount(9999, true));
        assertEquals("12.3万+", Utils.formatCount(123456, true));
        // Even 500 bytes shows as 1KB. 1536 is exactly 1.5KB, 10240 drops the decimal, and 3 ×
        // 1024 × 1024 switches to MB.
        assertEquals("1KB", Utils.formatFileSize(500));
        assertEquals("1.5KB", Utils.formatFileSize(1536));
        assertEquals("10KB", Utils.formatFileSize(10240));
        assertEquals("3MB", Utils.formatFileSize(3 * 1024 * 1024));
        assertEquals("07", Utils.twoDigits(7));
        Calendar day = Calendar.getInstance();
        // The Calendar is set in local time, so the formatted day matches in any zone.
        day.set(2024, Calendar.MARCH, 5, 10, 30);
        assertEquals("2024-03-05", Utils.formatDateYMD(day.getTimeInMillis()));
    }

    @Test
    public void colourAndTextHelpers() {
        // adjustAlpha scales only the alpha channel: 255 × 0.5 = 127.5 comes back as 127, so
        // truncation is expected.
        assertEquals(Color.argb(127, 0x11, 0x22, 0x33), Utils.adjustAlpha(Color.argb(255, 0x11, 0x22, 0x33), 0.5f));
        // At 0.5, blendColors takes each channel halfway: red goes from 0 towards 200 and lands on
        // 100, green from 0 towards 100 and lands on 50.
        assertEquals(Color.argb(255, 100, 50, 0), Utils.blendColors(0.5f, Color.argb(255, 0, 0, 0), Color.argb(255, 200, 100, 0)));
        // isHexColor accepts the three-digit short form in mixed case but rejects the eight-digit
        // form.
        assertTrue(Utils.isHexColor("#a1B"));
        assertFalse(Utils.isHexColor("#FF112233"));
        // Each listed character gets its own span: '月' and '日' in "3月5日" make two
        // ForegroundColorSpans.
        SpannableString text = Utils.highlightChars(Color.RED, "3月5日", new char[]{'月', '日'});
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        // The extension check ignores case, yet isImageFileName rejects a lowercase .webp name, so
        // the two helpers accept different sets.
        assertTrue(Utils.isImageExtension("a.WEBP"));
        assertFalse(Utils.isImageFileName("a.webp"));
    }

    @Test
    public void loginGateSendsALoggedOutUserToTheLoginRoute() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // When logged out, checkLogin returns false and starts the login route for a result, using
        // the caller's request code and going through the bridge activity named below.
        assertFalse(Utils.checkLogin(activity, 7));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("/login/LoginActivity", started.intent.getData().getPath());
        assertEquals("com.pribevan.xsb.loginregister.activity.BridgeActivity", started.intent.getComponent().getClassName());

        // An account with a session string counts as logged in, and then nothing is started.
        XSBCoreApplication.getInstance().setAccount(new Account(), "s1");
        assertTrue(Utils.checkLogin(activity, 7));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pageStatesByCode() {
        Context context = RuntimeEnvironment.getApplication();
        LoadingView view = new LoadingView(context);
        // STATE_NO_DATA with the reload flag true shows the no-data text, the not-opening image
        // and a visible retry button.
        Utils.updateLoadingView(view, null, Utils.STATE_NO_DATA, true);
        assertEquals("没有发现数据~", view.getTextView().getText().toString());
        assertEquals("点击重试", view.getReloadView().getText().toString());
        assertEquals(View.VISIBLE, view.getReloadView().getVisibility());
        assertEquals(R.mipmap.defaultpage_not_opening, shadowOf(view.getImageView().getDrawable()).getCreatedFromResId());

        // For STATE_LIVE_ENDED, the given text is replaced by the state's own message and the
        // reload button is hidden.
        Utils.showLoadingStateWithText(view, "频道没了", Utils.STATE_LIVE_ENDED);
        assertEquals("直播已下架，看看别的吧", view.getTextView().getText().toString());
        assertEquals(View.GONE, view.getReloadView().getVisibility());

        // The collection-empty state keeps the caller's text and hides the image.
        Utils.updateLoadingView(view, "收藏为空", Utils.STATE_COLLECTION_EMPTY, false);
        assertEquals("收藏为空", view.getTextView().getText().toString());
        assertEquals(View.GONE, view.getImageView().getVisibility());

        // Code 10086 is expected to show the xsb_core_net_toCrowded string.
        Utils.showLoadingState(view, 10086);
        assertEquals(context.getString(R.string.xsb_core_net_toCrowded), view.getTextView().getText().toString());

        // With no active network, the no-data state shows the offline message and a different
        // reload label instead, so connectivity outranks the code.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Utils.showLoadingState(view, Utils.STATE_NO_DATA);
        assertEquals("网络连不上，请检查网络设置", view.getTextView().getText().toString());
        assertEquals("重新加载", view.getReloadView().getText().toString());
    }

    @Test
    public void savesAPictureToTheGalleryOnceStorageIsAllowed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String[] heard = new String[1];
        NewsPicSavedListener listener = new NewsPicSavedListener() {
            @Override
            public void hasSaved(String msg) {
                heard[0] = msg;
            }

            @Override
            public void onSaveImageFailed(String msg) {
                heard[0] = "failed " + msg;
            }
        };
        // Without the storage permission, the save returns false and the permission is requested
        // under REQUEST_CODE_STORAGE.
        assertFalse(Utils.saveBitmapToGallery(activity, bitmap, listener));
        assertEquals(Utils.REQUEST_CODE_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the save returns true, and the listener hears of success
        // only after the main looper is idled.
        assertTrue(Utils.saveBitmapToGallery(activity, bitmap, listener));
        ShadowLooper.idleMainLooper();
        assertEquals("图片已保存到本地", heard[0]);
        // The picture lands as one non-empty .jpg in the app's pictures storage directory and is
        // also registered in MediaStore under the same display name.
        File[] saved = new File(Utils.getStorageDir(activity, "pictures")).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{saved[0].getName()}, null)) {
            assertEquals(1, row.getCount());
        }

        // A null bitmap returns false and reports the failure text through onSaveImageFailed.
        assertFalse(Utils.saveBitmapToGallery(activity, null, listener));
        ShadowLooper.idleMainLooper();
        assertEquals("failed 保存失败", heard[0]);
    }

    @Test
    public void cachedTaskResultIsReadBack() throws Exception {
        // The nav-list task serves as the cache key. The write is asynchronous, so the loop polls
        // for up to about ten seconds.
        BaseTask<RT<NewsTabResponse>> task = NewsApplication.getApi().getNavList();
        RT<NewsTabResponse> rt = new RT<>();
        rt.setMessage("cached");
        rt.setData(new NewsTabResponse());
        Utils.cacheTaskResult(task, rt);
        RT<NewsTabResponse> back = null;
        for (int i = 0; i < 1000 && back == null; i++) {
            Thread.sleep(10);
            back = Utils.getCachedResult(task);
        }
        assertNotNull(back);
        assertEquals("cached", back.getMessage());
        assertNotNull(back.getData());
        // A task for another URL has no entry, so reading it back gives null.
        assertNull(Utils.getCachedResult(new BaseTask<RT<NewsTabResponse>>("GET", "x", "http://127.0.0.1/x", RT.class, null, null)));
    }
}
