/*
 * Keeps a scrollable row of text tabs in step with a ViewPager. setupWithViewPager hooks a data
 * observer onto the pager's adapter and a page listener onto the pager, then builds the tabs. The
 * observer rebuilds them when the data changes, and page changes, by swipe or by tap, restyle them
 * through select.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one a page, named by the adapter's page titles. Tapping a tab shows
 * its page (and tells the tab listener); the selected tab is bold and in the selected colour. The row
 * is built again when the adapter's data changes.
 */
public class ViewPagerTabLayout extends HorizontalScrollView {
    /**
     * Holds only the tab TextViews; select casts every child to TextView, so other views must not
     * be added here.
     */
    public final LinearLayout contentLayout;
    /** Whether selecting a tab by tapping scrolls the pager smoothly. */
    public boolean needAnim = true;
    /**
     * Read on every select, so a change shows at the next page change or rebuild.
     */
    public int selectedColor = 0xFFE53935, normalColor = 0xFF333333;
    private ViewPager viewPager;
    private OnTabViewPagerChangeListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public interface OnTabViewPagerChangeListener {
        void onTabClick(View tabItemView, int position);
    }

    public ViewPagerTabLayout(Context context) {
        this(context, null);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabViewPagerChangeListener(OnTabViewPagerChangeListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        // Unhooks the old adapter first so that swapping pagers does not leave it rebuilding these
        // tabs.
        if (viewPager != null && viewPager.getAdapter() != null) viewPager.getAdapter().unregisterDataSetObserver(observer);
        viewPager = pager;
        if (pager == null) return;
        // The adapter must be set on the pager before this call: without one no observer is
        // registered and no tabs are built.
        if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        contentLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp in pixels, e.g. 24 px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(v -> {
                // The listener hears the tap before the page changes; the highlight then follows
                // through onPageSelected.
                if (listener != null) listener.onTabClick(v, position);
                viewPager.setCurrentItem(position, needAnim);
            });
            contentLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles the fresh tabs for the pager's current page, or for tab 0 when there is no pager.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            TextView tab = (TextView) contentLayout.getChildAt(i);
            // A position with no tab, such as -1, leaves every tab unselected.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
