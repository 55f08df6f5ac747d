/*
 * Turns the detail screen into a full-screen picture pager. The subclass binds each page's views
 * through initAdapterImageView. It calls addOnPageChangeListener to store the count and start the
 * index updates, and setOnDragListener to enable drag-to-close. Both of those touch mvp_photo, so
 * they must run after the views are bound. The index text changes from onPageScrolled once a page
 * settles. onRightClick takes button 3 to save the picture from getCurrentSavePath and passes
 * every other position to the parent.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

import butterknife.BindView;

/**
 * The gallery: the pictures page by page full screen, with "n/count" over them and the title bar and
 * bottom faded in; a tap or a long drag up or down closes it (disMissTitle), and the save button (3)
 * saves the current picture to the gallery.
 */
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity<P> implements ViewPager.OnPageChangeListener {
    @BindView(R2.id.mvp_photo)
    public ViewPager mvp_photo;
    @BindView(R2.id.tv_photo_index)
    @Nullable
    TextView tv_photo_index;
    /**
     * The method of the same name always returns true, whatever this field holds.
     */
    public boolean isNewsPhotoStatusDark = true;
    /**
     * Applied to the index text on every initTitleAndBottom call; it stays 0, a fully transparent
     * colour, until something sets it.
     */
    public int photoIndexTextColor;
    /**
     * Gallery size taken from addOnPageChangeListener; while it is 0 the index text is empty.
     */
    private int count;
    /**
     * Raw Y of the last ACTION_DOWN, compared against the raw Y at ACTION_UP by the drag listener.
     */
    private float downY;

    public boolean isNewsPhotoStatusDark() {
        return true;
    }

    /**
     * The address of the picture to save; none here.
     */
    public String getCurrentSavePath() {
        return null;
    }

    /**
     * Both the Glide override height and the drag-to-close threshold use this value, so a subclass
     * that overrides it changes both.
     */
    public int getGlideImageHeight() {
        return DensityUtil.getScreenHeight(this);
    }

    /**
     * A picture was saved from the path.
     */
    public void hasSaved(String path) {
    }

    /**
     * The title bar and the page index at the given opacity.
     */
    public void initTitleAndBottom(float alpha) {
        // Either view may be absent: tv_photo_index is Nullable, and titleView may never have been
        // set.
        if (titleView != null) titleView.setAlpha(alpha);
        if (tv_photo_index != null) {
            tv_photo_index.setAlpha(alpha);
            tv_photo_index.setTextColor(photoIndexTextColor);
        }
    }

    /**
     * Loads the picture into the page's img_banner, spinning fv_flashView meanwhile and showing
     * civ_replace when it fails; a tap on it closes the gallery.
     */
    public void initAdapterImageView(View item, String url) {
        ImageView image = item.findViewById(R.id.img_banner);
        View flash = item.findViewById(R.id.fv_flashView);
        View replace = item.findViewById(R.id.civ_replace);
        // Both overlays are reset on every bind, because a reused page view may still show the
        // previous picture's loading or failure state.
        Utils.setVisibilityIfChanged(flash, View.VISIBLE);
        Utils.setVisibilityIfChanged(replace, View.GONE);
        image.setOnClickListener(v -> disMissTitle());
        // The picture is sized to the screen width by getGlideImageHeight; returning false from
        // both callbacks lets Glide still put the result or the error drawable into the image.
        Glide.with(this).load(url).override(DensityUtil.getScreenWidth(this), getGlideImageHeight())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Utils.setVisibilityIfChanged(flash, View.GONE);
                        Utils.setVisibilityIfChanged(replace, View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Utils.setVisibilityIfChanged(flash, View.GONE);
                        return false;
                    }
                }).into(image);
    }

    /**
     * Follows the pages of a gallery of count pictures.
     */
    public void addOnPageChangeListener(Object listener, int count) {
        this.count = count;
        mvp_photo.addOnPageChangeListener(this);
        // Shows the current index at once, since no scroll event arrives until the pager moves.
        showIndex(mvp_photo.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: position 0 of 5 shows "1/5", and a count of 0 shows an empty string.
        if (tv_photo_index != null) tv_photo_index.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    /**
     * A drag up or down over a quarter of the screen closes the gallery.
     */
    public void setOnDragListener() {
        mvp_photo.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getRawY();
            // Example: on a 2000 px tall screen the threshold is 500 px, so a 600 px drag up or
            // down closes the gallery.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getRawY() - downY) > getGlideImageHeight() / 4f) {
                disMissTitle();
            }
            // Returning false leaves the touch to the pager, so swiping between pages still works.
            return false;
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the page has settled, so the index changes once per page
        // instead of during the swipe.
        if (positionOffset == 0) showIndex(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRightClick(View view, int position) {
        // Every button other than 3 keeps the parent's handling.
        if (position != 3) {
            super.onRightClick(view, position);
            return;
        }
        String path = getCurrentSavePath();
        // path is captured for the success callback, which reports the path rather than the
        // message from Utils; a failure does nothing here.
        Utils.saveImage(this, path, new NewsPicSavedListener() {
            @Override
            public void hasSaved(String msg) {
                NewsDetailPhotoActivity.this.hasSaved(path);
            }

            @Override
            public void onSaveImageFailed(String msg) {
            }
        });
    }
}
