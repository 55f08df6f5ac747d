/*
 * Compound card with an image and a top and bottom label, built from the xsb_mine_view_vip_mall
 * layout and styled from XML attributes. Two image views hold the same picture. For type 0,
 * setLayoutType shows the side image with left-aligned 16sp text; for any other type it shows the
 * top image with centered 14sp text. Bottom-label styling, text and centering can be changed after
 * inflation. Under type 0 the bottom label stays hidden whenever its text is empty.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

public class MineVipAndMallView extends FrameLayout {
    /**
     * Both views receive the same image, and setLayoutType decides which one is visible.
     */
    ImageView civImage, civImageTop;
    RoundTextView topText;
    RoundTextView bottomText;
    LinearLayout contentLayout;

    LinearLayout rightLayout;

    public MineVipAndMallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_mine_view_vip_mall, this,true);
        civImage = findViewById(R.id.civ_image);
        civImageTop = findViewById(R.id.civ_imageTop);
        this.contentLayout=findViewById(R.id.ll_content);
        this.rightLayout=findViewById(R.id.llRightLayout);
        this.bottomText=findViewById(R.id.rtv_bottomText);
        this.topText=findViewById(R.id.rtv_topText);

        // Attributes must be read before the recycle at the end. bottomTextHasBg defaults to
        // false, which gives the white-background style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineVipAndMallView);
        // 背景带颜色
        if (a.getBoolean(R.styleable.MineVipAndMallView_bottomTextHasBg,false)){
            bottomText.setTextColor(context.getResources().getColor(R.color.white));
            bottomText.setRoundBg(context.getResources().getColor(R.color.color_mine_vip_center_golden_shallow));
            bottomText.setPadding(NewsCommonUtils.dp2px(4f),NewsCommonUtils.dp2px(2f),NewsCommonUtils.dp2px(4f),NewsCommonUtils.dp2px(2f));
        }
        // 背景白色
        else{
            bottomText.setRoundBg(context.getResources().getColor(R.color.white));
            bottomText.setTextColor(context.getResources().getColor(R.color.mine_fragment_mallLayout_BottomTextBgColor));
            bottomText.setPadding(0,0,0,0);
        }
        // Without imgSrc, both images fall back to the transparent colour resource and show
        // nothing.
        int imgSrc=a.getResourceId(R.styleable.MineVipAndMallView_imgSrc, R.color.transparent);
        civImage.setImageResource(imgSrc);
        civImageTop.setImageResource(imgSrc);

        String topString=a.getString(R.styleable.MineVipAndMallView_topText);
        topText.setText(topString);

        String bottomString=a.getString(R.styleable.MineVipAndMallView_bottomText);
        bottomText.setText(bottomString);
        // An empty or missing bottomText attribute hides the label from the start.
        NewsUtil.setVisibility(bottomText,TextUtils.isEmpty(bottomString)?GONE:VISIBLE);
        a.recycle();
    }

    /**
     * Loads the same source into both image views with Glide. placeHolder appears only when a load
     * fails, not while it is running.
     */
    public void loadImage(Object dat, @DrawableRes int placeHolder) {
        GlideApp.with(getCiv_image())
                .load(dat)
                .error(placeHolder)
                .into(getCiv_image());
        GlideApp.with(getCiv_imageTop())
                .load(dat)
                .error(placeHolder)
                .into(getCiv_imageTop());
    }

    public ImageView getCiv_image() {
        return civImage;
    }

    public ImageView getCiv_imageTop() {
        return civImageTop;
    }

    /**
     * Applies the same two styles as the bottomTextHasBg attribute: white text on a golden rounded
     * background with 4dp by 2dp padding, or coloured text on white with no padding.
     */
    public void setBottomHasBg(boolean bottomHasBg) {
        if (bottomHasBg){
            bottomText.setTextColor(getContext().getResources().getColor(R.color.white));
            bottomText.setRoundBg(getContext().getResources().getColor(R.color.color_mine_vip_center_golden_shallow));
            bottomText.setPadding(NewsCommonUtils.dp2px(4f),NewsCommonUtils.dp2px(2f),NewsCommonUtils.dp2px(4f),NewsCommonUtils.dp2px(2f));
        }else{
            bottomText.setRoundBg(getContext().getResources().getColor(R.color.white));
            bottomText.setTextColor(getContext().getResources().getColor(R.color.mine_fragment_mallLayout_BottomTextBgColor));
            bottomText.setPadding(0,0,0,0);
        }
    }
    /**
     * An empty value clears the text and hides the view. setLayoutType(0) checks that text when it
     * decides visibility.
     */
    public void setBottomText(String bottomText) {
        if (TextUtils.isEmpty(bottomText)) {
            this.bottomText.setText(bottomText);
            NewsUtil.setVisibility(this.bottomText,View.GONE);
        }else {
            this.bottomText.setText(bottomText);
            NewsUtil.setVisibility(this.bottomText,View.VISIBLE);
        }
    }
    /**
     * Casts to FrameLayout.LayoutParams, so ll_content must sit directly inside a FrameLayout.
     * Centering removes the left margin. Otherwise the block sits at the start, vertically
     * centered, 20dp from the left edge.
     */
    public void setCenter(boolean center) {
        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        if (center){
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = 0;
        }else{
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 20f);
        }
        contentLayout.setLayoutParams(layoutParams);
    }


    /**
     * Type 0 is the side-image layout, and every other value is the top-image layout. Type 0 works
     * out bottom-label visibility again from its current text, so after another type the label
     * returns only if it has text. Other types hide the label regardless of its text, though a
     * later setBottomText with non-empty text shows it again.
     */
    public void setLayoutType(int type){
        if (type==0){
            this.rightLayout.setGravity(Gravity.LEFT);
            this.topText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            NewsUtil.setVisibility(this.civImageTop,GONE);
            NewsUtil.setVisibility(this.civImage,VISIBLE);
            CharSequence bottomText = this.bottomText.getText();
            NewsUtil.setVisibility(this.bottomText,TextUtils.isEmpty(bottomText)?GONE:VISIBLE);
        }else{
            this.rightLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            this.topText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            NewsUtil.setVisibility(this.civImageTop,VISIBLE);
            NewsUtil.setVisibility(this.civImage,GONE);
            NewsUtil.setVisibility(this.bottomText,GONE);
        }
    }

    public void setTopText(String topText){
        this.topText.setText(topText);
    }

}
