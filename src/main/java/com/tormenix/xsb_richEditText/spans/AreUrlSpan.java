/*
 * Link span whose tap is passed to AREditText.onSpanClick with the span and its URL. In any other
 * view the tap does nothing, so no browser opens.
 */
package com.tormenix.xsb_richEditText.spans;

import android.text.style.URLSpan;
import android.view.View;

import com.tormenix.xsb_richEditText.AREditText;

/** A link in an AREditText's text: a tap goes to the editor's span listener instead of a browser. */
public class AreUrlSpan extends URLSpan {
    public AreUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (widget instanceof AREditText) {
            ((AREditText) widget).onSpanClick(this, getURL());
        }
    }
}
