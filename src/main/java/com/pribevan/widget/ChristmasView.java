/*
 * Runs one short rise-and-fade each time onClick is called and stays hidden in between.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The like animation: a heart rises over the like button and fades.
 */
public class ChristmasView extends AppCompatImageView {
    public ChristmasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until the first onClick.
        setVisibility(GONE);
    }

    public void onClick(View anchor) {
        // A second tap during a run restarts it from the bottom at full opacity.
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(1f);
        setTranslationY(0);
        // At density 3, the 80dp rise is 240 pixels over 800 ms; ending GONE means the hidden view
        // takes no touches.
        animate().translationY(-getResources().getDisplayMetrics().density * 80).alpha(0f).setDuration(800)
                .withEndAction(() -> setVisibility(GONE)).start();
    }
}
