/*
 * Checks the static NewsApplication helpers under Robolectric. Read-time reports go to the server
 * held by the NewsTesting rule and are checked from its received log. Delayed reports are driven
 * by idling the main looper. The draft text and the file-path list are kept in module-level
 * caches. Because those caches are static, reset runs after every test so a draft or a path list
 * left by one test never reaches the next. Reports arrive asynchronously, so every check first
 * waits on the server's received count.
 */
package com.pribevan.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import com.pribevan.NewsTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Read time: reports reach the news-server stand-in; the draft and file-path caches. */
@RunWith(RobolectricTestRunner.class)
public class NewsApplicationTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    @After
    public void reset() {
        NewsApplication.reset();
    }

    /**
     * Blocks until at least count read-time reports have arrived, then returns the whole log,
     * which may hold more than count. Callers that need an exact number check received again after
     * a pause.
     */
    private List<Map<String, String>> reports(int count) throws InterruptedException {
        NewsTesting.await(() -> NewsTesting.received("article/read_time") >= count);
        return NewsTesting.server.received("article/read_time");
    }

    /**
     * Accepts a read_time from expectedMs up to, but not including, expectedMs + 2000. The start
     * is taken from the wall clock before the call, so the figure can only be at or above
     * expectedMs, and the two-second window absorbs scheduling and network delay. For example, an
     * expected 5000 accepts 5000 to 6999.
     */
    private static void assertElapsed(long expectedMs, Map<String, String> report) {
        long readTime = Long.parseLong(report.get("read_time"));
        assertTrue(report.toString(), readTime >= expectedMs && readTime < expectedMs + 2000);
    }

    @Test
    public void reportReadTimeSendsTheElapsedMilliseconds() throws Exception {
        // A start five seconds in the past makes the expected elapsed time 5000 ms without the
        // test having to sleep.
        NewsApplication.reportReadTime("a1", System.currentTimeMillis() - 5000, true);
        Map<String, String> report = reports(1).get(0);
        assertEquals("a1", report.get("id"));
        assertEquals("true", report.get("is_end"));
        assertElapsed(5000, report);
    }

    @Test
    public void scheduledReportFiresAfterItsTimeUnlessCancelled() throws Exception {
        NewsApplication.scheduleReadTime(true, "a2", 30);
        Pair<Handler, Runnable> cancelled = NewsApplication.scheduleReadTime(true, "a3", 30);
        NewsApplication.cancelDelayed(cancelled);
        // Idling 29 of the 30 seconds must send nothing, which proves the delay is honoured; the
        // one extra second then lets a2 fire.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, NewsTesting.received("article/read_time"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<Map<String, String>> reports = reports(1);
        // The pause gives a late report from the cancelled a3 time to arrive, so a count of
        // exactly one proves the cancellation held.
        Thread.sleep(200);
        assertEquals(1, NewsTesting.received("article/read_time"));
        assertEquals("a2", reports.get(0).get("id"));
        // Scheduled reports go out with is_end false, unlike the direct report in the previous
        // test.
        assertEquals("false", reports.get(0).get("is_end"));
        assertElapsed(30000, reports.get(0));
    }

    @Test
    public void scheduleNeedsALiveEndATimeAndAnId() {
        // scheduleReadTime returns null when the first flag is false, the seconds are zero or the
        // id is empty. cancelDelayed must accept that null without throwing.
        assertNull(NewsApplication.scheduleReadTime(false, "a1", 30));
        assertNull(NewsApplication.scheduleReadTime(true, "a1", 0));
        assertNull(NewsApplication.scheduleReadTime(true, "", 30));
        NewsApplication.cancelDelayed(null);
    }

    @Test
    public void draftIsKeptUntilResetAndEmptyInputIsIgnored() {
        SpannableStringBuilder draft = new SpannableStringBuilder("写了一半");
        NewsApplication.setInputText(draft);
        // Empty and null input must not overwrite the stored draft; assertSame checks that the
        // very same object is kept.
        NewsApplication.setInputText(new SpannableStringBuilder(""));
        NewsApplication.setInputText(null);
        assertSame(draft, NewsApplication.getInputText());
        NewsApplication.reset();
        assertNull(NewsApplication.getInputText());
    }

    @Test
    public void filePathsAreCopiedAndMissingFilesDropped() throws Exception {
        File kept = File.createTempFile("kept", ".jpg");
        List<String> given = new ArrayList<>(Arrays.asList(kept.getPath(), "/no/such/file.jpg"));
        NewsApplication.setFilePaths(given);
        // Clearing the caller's list after handing it over checks that the cache holds its own
        // list.
        given.clear();
        // Only paths that exist on disk come back, so the missing file is dropped.
        List<String> existing = NewsApplication.getExistingFilePaths();
        assertEquals(Arrays.asList(kept.getPath()), existing);
        // Handing back the very list the cache returned must leave its contents intact.
        NewsApplication.setFilePaths(existing);
        assertEquals("the cached list given back is kept", Arrays.asList(kept.getPath()), NewsApplication.getExistingFilePaths());
        // Setting null clears the cache and also empties the list returned earlier, which shows
        // that getExistingFilePaths handed out the cache's own list.
        NewsApplication.setFilePaths(null);
        assertTrue(existing.isEmpty());
        assertNull(NewsApplication.getExistingFilePaths());
    }
}
