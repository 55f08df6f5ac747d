/*
 * Builds its two tabs in code and keeps exactly one selected; a tap, or a call to selectHot or
 * selectLatest, first moves the selection and then tells the listener, if one is set.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_news.R;

/**
 * The switch between hot and latest comments; the chosen one is selected and the listener hears a tap.
 */
public class CommentSelector extends LinearLayout {
    public interface SelectorListener {
        void selectHot();

        void selectLatest();
    }

    private final TextView hot, latest;
    private SelectorListener listener;

    public CommentSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        hot = tab(context, R.string.news_comment_hot);
        latest = tab(context, R.string.news_comment_latest);
        hot.setOnClickListener(v -> selectHot());
        latest.setOnClickListener(v -> selectLatest());
        // Only marks the starting tab; no listener exists yet, so nobody is told, and a screen
        // that wants the first load calls selectDefault after setSelectorListener.
        choose(getResources().getBoolean(R.bool.news_comment_hot_first));
    }

    /**
     * Each tab is added as it is built, so hot comes first; the padding is in pixels.
     */
    private TextView tab(Context context, int text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setPadding(16, 8, 16, 8);
        addView(tab);
        return tab;
    }

    private void choose(boolean isHot) {
        hot.setSelected(isHot);
        latest.setSelected(!isHot);
    }

    public void setSelectorListener(SelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Tapping the tab already chosen still tells the listener again.
     */
    public void selectHot() {
        choose(true);
        if (listener != null) listener.selectHot();
    }

    public void selectLatest() {
        choose(false);
        if (listener != null) listener.selectLatest();
    }

    /** The order the app starts with (hot when news_comment_hot_first). */
    public void selectDefault() {
        if (getResources().getBoolean(R.bool.news_comment_hot_first)) selectHot();
        else selectLatest();
    }
}
