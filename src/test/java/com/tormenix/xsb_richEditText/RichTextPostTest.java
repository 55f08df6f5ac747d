/*
 * Opens seeded post "f1" through ForumTesting and inspects what the detail fragment renders. The
 * body is checked through the HTML last loaded into the header's web view; subject, topics,
 * location and the deleted line are checked on the binding's views.
 */
package com.tormenix.xsb_richEditText;

import static com.pribevan.NewsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentNewImgTextLayoutBinding;
import com.tormenix.xsb_richEditText.fragment.BaseNewsRichTextDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rich-text post's body: its HTML with pictures and quotes in the web view, under the hot tag, with its subject and topics. */
@RunWith(RobolectricTestRunner.class)
public class RichTextPostTest extends ForumTesting {

    @Test
    public void rendersTheRichTextWithItsImagesAndQuotes() throws Exception {
        BaseNewsRichTextDetailFragment fragment = (BaseNewsRichTextDetailFragment) openPost("f1")
                .getSupportFragmentManager().findFragmentById(R.id.flContainer);
        ForumDetailContentNewImgTextLayoutBinding head = fragment.getContentLayoutBinding();
        // Newlines with their surrounding whitespace are removed, so the asserts can match tags
        // that span lines in the loaded HTML.
        String page = shadowOf(head.webView).getLastLoadDataWithBaseURL().data.replaceAll("\\s*\n\\s*", "");
        // The page is passed as the failure message, so a failed assert shows the whole HTML.
        assertTrue(page, page.contains("<div class=\"isFormHotTag\">"));
        assertTrue(page, page.contains("<img src=\"http://pic.example/forum/f1-1.jpg\"><img src=\"http://pic.example/forum/f1-2.jpg\">"));
        assertTrue(page, page.contains("<blockquote>一日之计在于晨</blockquote></div></body>"));
        // The hot icon view stays hidden even though the HTML carries the hot tag div.
        assertEquals(View.GONE, head.imgForumHot.getVisibility());
        assertEquals("城市圈", head.rtvSubjectName.getText().toString());
        // The topic text is filled after the first render, so its suffix is waited for.
        await(() -> head.rtvTopicText.getText().toString().endsWith("#晨练#"));
        assertEquals("杭州·西湖", head.tvLocation.getText().toString());
        assertEquals(View.GONE, head.tvAuthorFail.getVisibility());
    }
}
