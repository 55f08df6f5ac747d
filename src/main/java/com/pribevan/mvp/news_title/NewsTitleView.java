package com.pribevan.mvp.news_title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The title bar of a home tab (BaseTitleFragment.newsTitleView). For now it holds the right-hand extra
 * button that the gaze_control setting of a page shows or hides.
 */
public class NewsTitleView extends FrameLayout {
    private final ImageView title_layout_right_extra;

    public NewsTitleView(Context context) {
        this(context, null);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title_layout_right_extra = new ImageView(context);
        addView(title_layout_right_extra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public ImageView getTitle_layout_right_extra() {
        return title_layout_right_extra;
    }
}
