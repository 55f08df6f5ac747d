/*
 * Opens the card page the way the SDK does, through EsscSDK.startSdk from a plain host activity.
 * It then takes the WebView from the content view and calls its chrome client's onShowFileChooser
 * directly. The picker Intent the page starts is answered through the shadow's receiveResult. The
 * test callback records what the chooser hands back: the picked Uri on RESULT_OK, null on cancel.
 */
package hc.mhis.paic.com.essclibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.EsscSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card page's file chooser, through UploadFileUtils. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileUtilsTest {
    /**
     * Starts non-null so that the null checked at the end can only come from the callback.
     */
    private Uri[] chosen = {Uri.EMPTY};

    /**
     * Only the accept type is used here; createIntent gives null, so the GET_CONTENT picker
     * checked below is not built from it.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void theChooserReturnsTheChosenFileAndNothingOnCancel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EsscSDK.getInstance().startSdk(host, "http://127.0.0.1/essc?sign=s", result -> { });
        // startSdk starts EsscSDKActivity from the host, and that started Intent, carrying the
        // URL, builds the card screen.
        EsscSDKActivity card = Robolectric.buildActivity(EsscSDKActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/essc?sign=s", shadowOf(web).getLastLoadedUrl());
        ValueCallback<Uri[]> callback = uris -> chosen = uris;

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, accepting("image/*"));
        Intent picker = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen);

        // A second chooser run, answered with RESULT_CANCELED and no data, must set the callback's
        // value to null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, accepting("image/*"));
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen);
    }
}
