/*
 * Starts from a real article page: calling the JavaScript bridge's zjrb_cp_preview with three
 * pictures and target 1 makes the article start the picture browser for a result. The test builds
 * NewsPicBrowseActivity from that intent, pages through the pictures, saves one and reads the
 * result intent the browser sets.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.NewsTesting;
import com.pribevan.xsb_news.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The picture browser opened from an article's pictures. */
@RunWith(RobolectricTestRunner.class)
public class NewsPicBrowseActivityTest {
    /**
     * Three distinct inline image URLs, so the result lists can tell the pictures apart.
     */
    private static final String P1 = "data:image/png;base64,AAAA", P2 = "data:image/png;base64,AAAB", P3 = "data:image/png;base64,AAAC";

    @Rule
    public final NewsTesting news = new NewsTesting();

    @Test
    public void pagesThroughThePicturesAndSavesTheCurrentOne() throws Exception {
        NewsDetailActivity<?> article = NewsDetailActivityTest.read("a1");
        // getWebView() returns a wider type, so the cast is needed to reach the shadow's
        // JavaScript interface.
        WebView body = (WebView) article.getWebView();
        ((NewsJavaScriptObjectInterface<?>) shadowOf(body).getJavascriptInterface(NewsJavaScriptObjectInterface.NAME))
                .zjrb_cp_preview("{\"imageList\":[\"" + P1 + "\",\"" + P2 + "\",\"" + P3 + "\"],\"target\":1}");
        // Lets the work the bridge call posts run, so the start for result exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(article).getNextStartedActivityForResult().intent;
        NewsPicBrowseActivity browser = Robolectric.buildActivity(NewsPicBrowseActivity.class, open).setup().get();
        TextView index = browser.findViewById(R.id.tv_photo_index);
        assertEquals(3, browser.mvp_photo.getAdapter().getCount());
        // target 1 counts from zero, so the browser opens on the second of three and shows 2/3.
        assertEquals("2/3", index.getText().toString());
        // Passing false skips the smooth scroll, so the index text is already updated when read.
        browser.mvp_photo.setCurrentItem(2, false);
        assertEquals("3/3", index.getText().toString());

        // The permission is granted first so that saving goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browser.findViewById(R.id.img_save).performClick();
        assertEquals("图片已保存到本地", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(browser).getResultIntent();
        assertEquals(Arrays.asList(P3), result.getStringArrayListExtra(NewsPicBrowseActivity.savedListKey));
        // The checked list holds the pictures shown, P2 at open and P3 after the move, and not P1,
        // which was never displayed.
        assertEquals(Arrays.asList(P2, P3), result.getStringArrayListExtra(NewsPicBrowseActivity.checkedListKey));
    }
}
