/*
 * Test of MineMessageHotFragment in MineMessageActivity opened with option 1, with no sign-in. It
 * awaits the first page of three notices, triggers loadMore through the list's listener twice, and
 * then looks for the end-of-list footer among the list's children. Finally it taps the first row
 * and checks the launched link and its fromPage extra.
 */
package com.pribevan.xsb_mine.fragment;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hot notices tab: the notices page by page to the end, a tap opens the notice's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineMessageHotFragmentTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    @Test
    public void noticesArePagedAndOpenTheirLinks() throws Exception {
        MineMessageActivity screen = Robolectric.buildActivity(MineMessageActivity.class,
                new Intent().putExtra("option", 1)).setup().get();
        MineMessageHotFragment tab = MineMessageNewsFragmentTest.tab(screen, MineMessageHotFragment.class);
        // Waiting for a laid-out child as well as the count makes getChildAt(0) safe.
        await(() -> tab.mHotListAdapter.getItemCount() == 3 && tab.rv_data.getChildCount() > 0);
        assertEquals("城市马拉松报名开始", ((TextView) tab.rv_data.getChildAt(0).findViewById(R.id.tv_hotTitle)).getText().toString());
        // loadMore is called directly on the listener instead of scrolling to the bottom.
        tab.rv_data.getXRecyclerViewListener().loadMore();
        await(() -> tab.mHotListAdapter.getItemCount() == 4);
        // Request index 1 is the second page request, and it carries start "2" as a string.
        assertEquals("2", server.received("push_notifies").get(1).get("start"));
        tab.rv_data.getXRecyclerViewListener().loadMore();
        // The third request adds no rows and leads to the footer text.
        await(() -> server.received("push_notifies").size() == 3);
        await(() -> {
            for (int i = 0; i < tab.rv_data.getChildCount(); i++) {
                View row = tab.rv_data.getChildAt(i);
                // contentEquals compares against any CharSequence, so a styled text still matches.
                if (row instanceof TextView && "没有更多通知了".contentEquals(((TextView) row).getText())) return true;
            }
            return false;
        });

        // After paging, child 0 is still the first notice, and it opens its own link marked with
        // the fromPage extra.
        tab.rv_data.getChildAt(0).performClick();
        Intent notice = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://example.org/notice/4", notice.getDataString());
        assertEquals("站内信", notice.getStringExtra("fromPage"));
    }
}
