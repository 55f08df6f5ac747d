/*
 * Checks two NormalUtils helpers inside a real MainActivity, which is opened through HomeTesting
 * after consent is given in setUp. getINewsFragmentByRecursion and its underscore variant are
 * expected to return the news page that holds a given child fragment, or null when no news page
 * holds it. isTouchPointInView is checked on a bottom tab, with points just inside, exactly on and
 * just outside the tab's on-screen bounds.
 */
package com.pribevan.utils;

import static com.pribevan.xsb_main.HomeTesting.await;
import static com.pribevan.xsb_main.HomeTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_main.HomeTesting;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** NormalUtils: the nearest news page of a fragment, and whether a touch falls in a view. */
@RunWith(RobolectricTestRunner.class)
public class NormalUtilsTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    @Before
    public void setUp() throws Exception {
        HomeTesting.consent();
    }

    @Test
    public void aChannelPageFindsTheNewsPageThatHoldsItAndAnotherTabHasNone() throws Exception {
        MainActivity main = HomeTesting.openMain().get();
        NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("/news/NewsFragment");
        // Page 0 of the news page's pager is a channel page, and the lookup from it must return
        // that NewsFragment itself.
        assertEquals(news, NormalUtils.Companion.getINewsFragmentByRecursion(news.pagerAdapter.getFragment(0)));

        // Tab index 2 shows the title-tab news page. The wait makes sure its tabs and first
        // article have loaded before its current tab fragment is used.
        main.tab_container.getChildAt(2).performClick();
        Fragment titleTabs = main.getSupportFragmentManager().findFragmentByTag("/news/NewsTitleTabFragment");
        await(() -> texts(titleTabs.getView()).contains("新区公交线路调整"));
        assertTrue(texts(titleTabs.getView()).containsAll(Arrays.asList("要闻", "城建发布")));
        NewsTitleTabFragment page = (NewsTitleTabFragment) titleTabs;
        // For this page type, the underscore variant is the one expected to find the
        // NewsTitleTabFragment from its current tab.
        assertEquals(page, NormalUtils.Companion.getINewsFragmentByRecursion_(page.getCurrentTabFragment()));

        main.tab_container.getChildAt(4).performClick();
        // The mine page under tab 4 has no news page holding it, so the lookup returns null.
        assertNull(NormalUtils.Companion.getINewsFragmentByRecursion(main.getSupportFragmentManager().findFragmentByTag("/mine/MineFragment")));
    }

    @Test
    public void aTouchIsInAViewUpToAndIncludingItsEdges() throws Exception {
        MainActivity main = HomeTesting.openMain().get();
        View tab = main.tab_container.getChildAt(1);
        int[] at = new int[2];
        tab.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // With the MotionEvent overload, a point one pixel inside the top-left corner counts as in
        // the view.
        assertTrue(NormalUtils.Companion.isTouchPointInView(tab, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0)));
        // The far edges are inclusive: x at left plus measured width and y at top plus measured
        // height still count.
        assertTrue(NormalUtils.Companion.isTouchPointInView(tab, at[0] + tab.getMeasuredWidth(), at[1] + tab.getMeasuredHeight()));
        // One pixel left of the view, or one pixel below its bottom edge, falls outside.
        assertFalse(NormalUtils.Companion.isTouchPointInView(tab, at[0] - 1, at[1]));
        assertFalse(NormalUtils.Companion.isTouchPointInView(tab, at[0], at[1] + tab.getMeasuredHeight() + 1));
    }
}
