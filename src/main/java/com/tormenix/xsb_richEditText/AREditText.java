/*
 * Shows HTML as styled text in an edit text and sends link spans to a single callback. fromHtml
 * parses the markup and swaps every URLSpan for an AreUrlSpan over the same range and address.
 * onSpanClick passes a span and its address on to whatever setSpanListener stored.
 */
package com.tormenix.xsb_richEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tormenix.xsb_richEditText.spans.AreUrlSpan;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The rich-text view: shows HTML with its links as AreUrlSpans, whose taps reach the span listener. */
public class AREditText extends AppCompatEditText {
    private Function2<Object, String, Unit> spanListener;

    public AREditText(Context context) {
        this(context, null);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dropping the background removes the default edit-field underline. LinkMovementMethod
        // lets clickable spans in the text react to taps.
        setBackground(null);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The default typeface, for text laid out from HTML without one. */
    public void setXmlTypeface() {
        setTypeface(Typeface.DEFAULT);
    }

    public void fromHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        // getSpans returns an array built before the loop, so spans added inside the loop are
        // never visited.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Removing first leaves only one link on the range, so a tap does not also run
            // URLSpan's own opening of the address.
            text.removeSpan(span);
            text.setSpan(new AreUrlSpan(span.getURL()), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public void setSpanListener(Function2<Object, String, Unit> listener) {
        spanListener = listener;
    }

    public void onSpanClick(Object span, String url) {
        // With no listener set, the tap is dropped.
        if (spanListener != null) {
            spanListener.invoke(span, url);
        }
    }
}
