/*
 * Rebuilds one TextView per child news item on each setChildren and lets ViewFlipper cycle them
 * every three seconds. showAllLines and the text color are read while the lines are built, so
 * setShowAllLines must come before setChildren; setMarqueeTextColor also recolors lines already
 * shown. The listener, position and operatingName are read only when a line is tapped.
 */
package com.pribevan.xsb_news_common.widget.marqueeTextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * One line that shows its children's titles in turn, every three seconds: in one line, or whole
 * with setShowAllLines. A tap marks the child with operatingName and reports it with the row's
 * position.
 */
public class MyTextSwitcher extends ViewFlipper {
    /**
     * Copied into the tapped child just before the listener runs, so the listener sees it on the
     * item.
     */
    public String operatingName;
    private boolean showAllLines;
    /**
     * Opaque dark gray in ARGB until setMarqueeTextColor replaces it.
     */
    private int textColor = 0xFF333333;
    private OnItemClickListener itemClickListener;
    private int position;

    public MyTextSwitcher(Context context) {
        this(context, null);
    }

    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setShowAllLines(boolean showAllLines) {
        this.showAllLines = showAllLines;
    }

    public void setMarqueeTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(color);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public void setChildren(List<NewsBean> children) {
        stopFlipping();
        removeAllViews();
        // A null list leaves the switcher empty and stopped, and an empty list ends the same way
        // through the loop.
        if (children == null) return;
        for (NewsBean child : children) {
            TextView line = new TextView(getContext());
            line.setText(child.list_title);
            line.setTextColor(textColor);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            line.setGravity(Gravity.CENTER_VERTICAL);
            if (!showAllLines) {
                line.setSingleLine(true);
                line.setEllipsize(TextUtils.TruncateAt.END);
            }
            line.setOnClickListener(v -> {
                child.operatingName = operatingName;
                if (itemClickListener != null) itemClickListener.onItemClick(v, child, position);
            });
            addView(line);
        }
        // A single child is shown still, as flipping needs two.
        if (children.size() > 1) startFlipping();
    }
}
