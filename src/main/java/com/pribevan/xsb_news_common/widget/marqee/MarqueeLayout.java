/*
 * Rebuilds one single-line TextView per forum post on each setList and lets ViewFlipper cycle
 * them. setList reads the point-text flag while it builds, so setPointTextGone must come first;
 * showMode is reapplied to the new children. The listener and position are read only when a line
 * is tapped, so either may be set after the list.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.bean.NewsForumBean;

import java.util.List;

/**
 * Forum posts shown one at a time, each title in turn every three seconds. A tap reports the post
 * and the row's position (setPosition). Show mode 2 draws the titles white (on a dark header),
 * others dark; without the point text the titles have no leading dot.
 */
public class MarqueeLayout extends ViewFlipper {
    private OnItemClickListener itemClickListener;
    /**
     * showMode starts at 1, which draws the titles dark gray; only 2 gives white.
     */
    private int position, showMode = 1;
    private boolean pointText = true;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setPointTextGone() {
        pointText = false;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public void setList(List<NewsForumBean> list) {
        // Stopping and clearing first means a repeat call replaces the old titles rather than
        // adding to them. A null list leaves the view empty and still.
        stopFlipping();
        removeAllViews();
        if (list == null) return;
        for (NewsForumBean bean : list) {
            TextView line = new TextView(getContext());
            // An empty or null title falls back to temporarilyTitle: for example, title "" with
            // temporarilyTitle "Draft" shows "• Draft".
            line.setText((pointText ? "• " : "") + (TextUtils.isEmpty(bean.title) ? bean.temporarilyTitle : bean.title));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, bean, position);
            });
            addView(line);
        }
        setShowMode(showMode);
        // A single post stays put, since flipping needs a second child.
        if (list.size() > 1) startFlipping();
    }

    public void setShowMode(int mode) {
        showMode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(mode == 2 ? Color.WHITE : Color.DKGRAY);
        }
    }
}
