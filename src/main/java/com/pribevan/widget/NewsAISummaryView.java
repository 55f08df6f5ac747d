/*
 * Shows a resource label followed by the given text.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribevan.xsb_news.R;

/**
 * The article's AI summary under its label.
 */
public class NewsAISummaryView extends AppCompatTextView {
    public NewsAISummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        // Null clears the view rather than showing the label alone; an empty string shows just the
        // label.
        setText(content == null ? null : getResources().getString(R.string.news_ai_summary_label) + content);
    }
}
