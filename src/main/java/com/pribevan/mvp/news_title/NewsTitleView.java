/*
 * Builds a home tab's title bar in code, with no layout file: a vertical column holding a
 * status-bar view and a 44 dp row of weather icons, title, right-hand text and a square extra
 * button. The owning page calls setMainTabBean once it knows the tab. That call either fills the
 * title or swaps in a ViewPagerTabLayout and hands it back through InitTitleTabLayout for the page
 * to fill. setWeatherLogo and setRightLayoutText refresh their parts at any time.
 * getTitle_layout_right_extra gives the page the button so it can set its image and show or hide
 * it.
 */
package com.pribevan.mvp.news_title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.R;
import com.pribevan.view.tablayout.ViewPagerTabLayout;

import java.util.List;

/**
 * The title bar of a home tab (BaseTitleFragment.newsTitleView): the status-bar spacer, the weather
 * icons, the tab's title (or, for a tab with title tabs, a tab row handed to the page), a right-hand
 * text and the right-hand extra button that the gaze_control setting of a page shows or hides.
 */
public class NewsTitleView extends FrameLayout {
    /**
     * Kept from the last setMainTabBean call so the owner can read the tab on show; null until
     * then.
     */
    public MainTabBean mainTabBean;
    /**
     * Starts hidden and 0 px tall, and nothing in this class sizes or shows it, so the owner must
     * do both when the page draws under the status bar.
     */
    public final View statusBarView;
    public final LinearLayout weatherLayout;
    public final TextView titleText;
    public final TextView rightText;
    private final LinearLayout row;
    private final ImageView title_layout_right_extra;

    /** Hands the title bar's tab row and its tabs to the page that shows them. */
    public interface InitTitleTabLayout {
        void initTitleTabLayout(ViewPagerTabLayout layout, List<NewsTitleTabBean> titleTabBeans);
    }

    public NewsTitleView(Context context) {
        this(context, null);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44 dp in pixels is the row's height, and the padding, icon strip and extra button are
        // all cut from it. At density 3 it is 132 px, giving 33 px side padding, an 88 px icon
        // strip and a 132 px square button.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        statusBarView = new View(context);
        statusBarView.setVisibility(GONE);
        column.addView(statusBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(height / 4, 0, height / 4, 0);
        weatherLayout = new LinearLayout(context);
        row.addView(weatherLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height * 2 / 3));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        // Width 0 with weight 1 makes the title take whatever the icons, right text and button
        // leave over, so it never pushes them off the row.
        row.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        row.addView(rightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title_layout_right_extra = new ImageView(context);
        // The id lets code holding only a parent view reach the button with findViewById.
        title_layout_right_extra.setId(R.id.title_layout_right_extra);
        row.addView(title_layout_right_extra, new LinearLayout.LayoutParams(height, height));
        column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the tab's title, or, when the tab has title tabs and the page takes them, a tab row in its place. */
    public void setMainTabBean(MainTabBean bean, InitTitleTabLayout initTitleTabLayout) {
        mainTabBean = bean;
        titleText.setText(bean.title_name);
        if (initTitleTabLayout != null && bean.title_tabs != null && !bean.title_tabs.isEmpty()) {
            ViewPagerTabLayout tabLayout = new ViewPagerTabLayout(getContext());
            // Inserted at the title's own index, so the tab row sits exactly where the title was,
            // between the icons and the right text, with the same weight-1 share of the width.
            row.addView(tabLayout, row.indexOfChild(titleText), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // The title keeps its text but is hidden, so the tab row alone fills that slot.
            titleText.setVisibility(GONE);
            // Called after the tab row is in the view tree, so the page sets it up on a view that
            // already has its place in the row.
            initTitleTabLayout.initTitleTabLayout(tabLayout, bean.title_tabs);
        }
    }

    /** Shows one icon a URL before the title; null or none clears them. */
    public void setWeatherLogo(List<String> icons) {
        weatherLayout.removeAllViews();
        if (icons == null) return;
        for (String icon : icons) {
            ImageView image = new ImageView(getContext());
            // The tag keeps each icon's URL on its view, readable later with getTag.
            image.setTag(icon);
            // With the height fixed to the strip, this lets each icon's width follow its picture's
            // aspect ratio.
            image.setAdjustViewBounds(true);
            weatherLayout.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // Glide.with(image) ties the load to the view's lifecycle, so a detached view drops
            // its request.
            Glide.with(image).load(icon).into(image);
        }
    }

    /** The right-hand text, in this colour (-1 keeps the default); empty hides it. */
    public void setRightLayoutText(String text, int color) {
        rightText.setText(text);
        // -1 is also Color.WHITE as an int, so asking for white keeps the current colour.
        if (color != -1) rightText.setTextColor(color);
        // Visibility follows the text just set: null or "" hides the view, and any other text
        // shows it.
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public ImageView getTitle_layout_right_extra() {
        return title_layout_right_extra;
    }
}
