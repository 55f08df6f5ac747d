/*
 * Draws a horizontal icon-and-text pair built in code and switches the icon with the chosen state.
 * The constructor reads the drawables and text from XML attributes; setImageUrl switches to
 * loading images over the network with Glide. Every change ends in showImage, which picks the icon
 * from the current mode and the choose flag.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;
import com.zjrb.core.common.glide.GlideApp;

/**
 * An icon beside a text, as the like, collect, comment and share buttons are drawn. While chosen
 * (liked, collected) it is selected and shows its chosen icon. The icons come from the attributes
 * itl_img and itl_chooseImg, or from two image URLs; the text from itl_text. The text view's id is
 * rtv_text.
 */
public class ImgTextLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Taken from the attributes; either may be null when the attribute is not set.
     */
    private Drawable img, chooseImg;
    private String imgUrl, chooseImgUrl;
    private boolean choose;

    public ImgTextLayout(Context context) {
        this(context, null);
    }

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Clickable so the whole pair, not just one child, takes taps.
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setId(R.id.rtv_text);
        textView.setPadding(8, 0, 0, 0);
        addView(imageView);
        addView(textView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
        img = a.getDrawable(R.styleable.ImgTextLayout_itl_img);
        chooseImg = a.getDrawable(R.styleable.ImgTextLayout_itl_chooseImg);
        textView.setText(a.getString(R.styleable.ImgTextLayout_itl_text));
        // Recycled once all three attributes are read; the array must not be used afterwards.
        a.recycle();
        showImage();
    }

    public ImgTextLayout setChoose(boolean choose) {
        this.choose = choose;
        // Selecting the layout also selects its children, so state-list colours or drawables on
        // them follow the chosen state.
        setSelected(choose);
        showImage();
        return this;
    }

    public ImgTextLayout setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    /**
     * Icons from the network in place of the attribute ones: url unchosen, chooseUrl chosen (url
     * again when empty).
     */
    public void setImageUrl(String url, String chooseUrl) {
        imgUrl = url;
        chooseImgUrl = TextUtils.isEmpty(chooseUrl) ? url : chooseUrl;
        showImage();
    }

    private void showImage() {
        // A non-empty imgUrl overrides the attribute drawables; passing an empty url to
        // setImageUrl goes back to them.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideApp.with(imageView).load(choose ? chooseImgUrl : imgUrl).into(imageView);
        } else {
            // Chosen without a chosen drawable falls back to the plain one.
            imageView.setImageDrawable(choose && chooseImg != null ? chooseImg : img);
        }
    }
}
