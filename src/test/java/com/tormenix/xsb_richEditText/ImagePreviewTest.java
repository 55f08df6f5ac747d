/*
 * Shows ImagePreViewFragment as a dialog over a bare FragmentActivity and checks its pager, its
 * two-part index label and its delete button. After every change the main looper is idled so the
 * fragment's view and the page-change callbacks have run before the asserts. The delete callback's
 * positions are collected into a list to be checked afterwards.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.mvp.utils.ClickTracker;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.fragment.ImagePreViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The full-screen picture preview: opens at the tapped picture, pages, counts, deletes. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    /**
     * Reads a TextView's text by id from the preview's root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePicturesFromTheTappedOneAndPagesBetweenThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> deleted = new ArrayList<>();
        ImagePreViewFragment preview = new ImagePreViewFragment();
        // The list is copied into an ArrayList the fragment may change in place; the preview opens
        // at index 1, and "c.jpg" may not be deleted.
        preview.setData(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        preview.setCurrentIndex(1);
        preview.setDisableDeleteImgPath("c.jpg");
        preview.setOnDelClick(position -> {
            deleted.add(position);
            return kotlin.Unit.INSTANCE;
        });
        preview.show(activity.getSupportFragmentManager(), "preview");
        // Idling runs the fragment transaction, so requireView below finds the created view.
        shadowOf(Looper.getMainLooper()).idle();
        View root = preview.requireView();
        ViewPager2 pager = root.findViewById(R.id.vpImages);
        assertEquals(1, pager.getCurrentItem());
        // The index is 1-based and two digits: position 1 of 3 shows "02" and "/03".
        assertEquals("02", text(root, R.id.rtvFirstIndex));
        assertEquals("/03", text(root, R.id.rtvSecondIndex));

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03", text(root, R.id.rtvFirstIndex));
        // On "c.jpg", the protected path, the delete button is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.imgDel).getVisibility());

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.imgDel).getVisibility());
        // One click is recorded and the clock moved a second on, so the delete tap passes the
        // double-click check.
        ClickTracker.isDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(R.id.imgDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets position 0, the list shrinks to 2 pictures, and the total becomes
        // "/02".
        assertEquals(Arrays.asList(0), deleted);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("/02", text(root, R.id.rtvSecondIndex));
    }
}
