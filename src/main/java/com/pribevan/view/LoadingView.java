/*
 * Stacks a spinner, an image, a message and a reload button vertically, and switches which of them
 * show. startLoading shows the spinner and optional text; stopLoadingError shows the image, the
 * message and possibly the reload button; stopLoading hides the whole view. A new view starts in
 * the loading state.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page's loading, error and empty state over its content: a spinner with text while loading, or a
 * picture, a message and a reload button. Tapping reload shows loading again and asks the listener.
 */
public class LoadingView extends LinearLayout {

    public interface ReloadListener {
        boolean reLoad(View view);
    }

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    private final TextView reloadView;
    private ReloadListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so that taps on the overlay do not reach the content beneath it.
        setClickable(true);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        reloadView = new TextView(context);
        reloadView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        reloadView.setPadding(40, 16, 40, 16);
        reloadView.setOnClickListener(v -> {
            // Without a listener the reload button does nothing, and the error state stays.
            if (listener != null) {
                // Loading is shown before the listener is asked, so the listener only has to call
                // stopLoading or stopLoadingError when its load ends.
                startLoading();
                listener.reLoad(this);
            }
        });
        addView(progressBar);
        addView(imageView);
        addView(textView);
        addView(reloadView);
        startLoading();
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        startLoading(null);
    }

    public void startLoading(String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        reloadView.setVisibility(GONE);
        textView.setText(text);
        // Null or empty text hides the message line, leaving only the spinner.
        textView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Hides the whole view, showing the content under it.
     */
    public void stopLoading() {
        setVisibility(GONE);
    }

    public void setReloadText(String text) {
        reloadView.setText(text);
    }

    /**
     * The error or empty state: the picture (none for 0), the message, and the reload button only when
     * needReload.
     */
    public void stopLoadingError(int imgRes, String text, boolean needReload) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Resource 0 hides the image and leaves its previous picture unchanged.
        imageView.setVisibility(imgRes == 0 ? GONE : VISIBLE);
        if (imgRes != 0) {
            imageView.setImageResource(imgRes);
        }
        textView.setText(text);
        // The message line always shows here, even when the text is null.
        textView.setVisibility(VISIBLE);
        reloadView.setVisibility(needReload ? VISIBLE : GONE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getReloadView() {
        return reloadView;
    }
}
