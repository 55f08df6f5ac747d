/*
 * Full-screen image gallery that pages through image URLs in a ViewPager, records which images
 * were viewed and saved, and returns both lists as the activity result. The URLs come either from
 * a serialized preview object, which can also carry original-resolution URLs, or from intent
 * strings. When original loading is enabled, each page offers a button that loads the original URL
 * with Glide. On success it stores a displayed-URL to original-URL mapping in the key-value store
 * under SPUtil_MMKV_NewsPicBrowseActivity, which later binds and getCurrentSavePath read. Pager
 * scroll state hides those buttons while dragging and re-checks each page when idle.
 */
package com.pribevan.xsb_news.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.SimpleAnimatorListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.web.bean.Zjrb_cp_preview;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 类说明：相册
 */
public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter> {
    /**
     * Extra keys under which the viewed and saved URL lists are put into the result intent.
     */
    public final static String checkedListKey = "checkedList";
    public final static String savedListKey = "savedList";
    /**
     * Name of the key-value store that maps a displayed image URL to the original URL loaded for
     * it.
     */
    public final static String SPUtil_MMKV_NewsPicBrowseActivity = "_NewsPicBrowseActivity";
    private String allImg, pos;
    /**
     * Read from the intent in initView; any value other than -1 hides the save button.
     */
    int isShowSave = -1; //是否显示下载按钮，-1显示
    /**
     * Image URLs in page order; when built from a split string it is an Arrays.asList view, so its
     * size is fixed.
     */
    List<String> data;
    /**
     * Viewed URLs and saved paths, each kept free of duplicates by the contains checks before
     * every add.
     */
    ArrayList<String> checkedList, savedList;
    /**
     * 加载并查看原图
     */
    boolean showLoadOriginImage;
    public final static String zjrb_cp_preview = "zjrb_cp_preview";
    /**
     * Set only when the extras hold the zjrb_cp_preview key, so code that needs original URLs
     * checks it for null first.
     */
    Zjrb_cp_preview zjrbCpPreview;
    @BindView(R2.id.img_save)
    ImageView img_save;

    /**
     * Reads the joined image string and the initially selected URL; used only when no preview
     * object was passed.
     */
    private void initIntent() {
        allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
        pos = JumpUtils.getString("STRING_KEY", getIntent());
    }

    @Override
    public boolean isUploadReadTime() {
        return false;
    }

    @Override
    public boolean needUploadReadTime() {
        return false;
    }

    @Override
    protected boolean useNewStyle() {
        return false;
    }

    @Override
    public boolean isNewsPhotoStatusDark() {
        return false;
    }

    @Override
    public void disMissTitle() {
        finish();
    }

    /**
     * Takes the URL at the pager's current index from the adapter data and returns the stored
     * original URL for it if one was loaded, else the displayed URL.
     */
    @Override
    public String getCurrentSavePath() {
        if (mvp_photo == null) return null;
        BasePagerAdapter adapter = (BasePagerAdapter) mvp_photo.getAdapter();
        String path = adapter == null ? null : ((List<String>) adapter.getData()).get(mvp_photo.getCurrentItem());
        String originPath = SPUtil_MMKV.get(SPUtil_MMKV_NewsPicBrowseActivity).getString(path);
        return TextUtils.isEmpty(originPath) ? path : originPath;
    }

    @Override
    public int getGlideImageHeight() {
        // The Glide target height is twice the screen height, so tall images keep their detail
        // when zoomed.
        return DensityUtil.getScreenHeight(this) * 2;
    }

    @Override
    public void hasSaved(String path) {
        // Called after a save; the contains check keeps a path from being added twice when it is
        // saved repeatedly.
        if (!savedList.contains(path)) savedList.add(path);
    }

    @Override
    public void initView(NewsDetailPresenter p) {
        // Both lists must exist before the code below and onPageSelected add to them.
        checkedList = new ArrayList<>();
        savedList = new ArrayList<>();
        isNewsPhotoStatusDark = isNewsPhotoStatusDark();
        StatusBarUtils.setScreenFull(this, true);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(zjrb_cp_preview)) {
            zjrbCpPreview = (Zjrb_cp_preview) extras.getSerializable(zjrb_cp_preview);
            if (zjrbCpPreview != null) {
                // The start URL is the entry at the preview's target index; setCurrentItem later
                // finds it again with indexOf, which returns the first matching entry.
                pos = zjrbCpPreview.imageList.get(zjrbCpPreview.target);
                data = zjrbCpPreview.imageList;
                showLoadOriginImage = zjrbCpPreview.showLoadOriginImage;
            }
        } else {
            initIntent();
            if (this.allImg != null) {
                // Markers are removed before splitting, e.g. "HEADER:a.jpg@:@b.jpg" becomes
                // ["a.jpg", "b.jpg"].
                allImg = allImg.replaceAll("HEADER:", "");
                data = Arrays.asList(allImg.split("@:@")); //@:@ 图片分隔符
            } else {
                data = getIntent().getStringArrayListExtra("STRING_ARRAY_LIST_KEY");
            }
        }
        // The image shown first counts as viewed even if the user never swipes.
        if (!checkedList.contains(pos)) checkedList.add(pos);
        photoIndexTextColor = getResources().getColor(R.color.white);

        isShowSave = JumpUtils.getInt("STRING_SAVE_IMG_KEY", getIntent());

        initTitleAndBottom(1f);

        if (mvp_photo != null) {

            mvp_photo.setAdapter(new BasePagerAdapter<String>(data, R.layout.news_item_news_detail_photo) {
                @Override
                protected void initViewData(View view, String url, int position) {
                    if (!isNewsPhotoStatusDark()) {
                        view.setBackgroundColor(getResources().getColor(R.color.color_img_bg_line));
                    }
                    // This local showLoadOriginImage shadows the field; it is true only when no
                    // original URL is stored for this url yet.
                    String savedPath = SPUtil_MMKV.get(SPUtil_MMKV_NewsPicBrowseActivity).getString(url);
                    boolean showLoadOriginImage = isShowLoadOriginImage(url);

                    PhotoView img_banner = view.findViewById(R.id.img_banner);
                    // With a stored original the button is hidden, so the original is loaded;
                    // otherwise the preview URL is loaded.
                    initAdapterImageView(view, TextUtils.isEmpty(savedPath) || showLoadOriginImage ? url : savedPath);
                    View flOriginal = view.findViewById(R.id.flOriginal);
                    //查看原图等相关操作
                    flOriginal.setTag(R.id.news_pic_browse_path, url);
                    Utils.setVisibilityIfChanged(flOriginal, showLoadOriginImage ? View.VISIBLE : View.GONE);
                    RoundTextView rtvOriginal = view.findViewById(R.id.rtvOriginal);
                    ImageView imgOriginalLoading = view.findViewById(R.id.imgOriginalLoading);
                    flOriginal.setOnClickListener(v -> {
                        // The label is hidden while a load runs, so this check stops a second tap
                        // from starting a second load.
                        if (rtvOriginal.getVisibility() == View.VISIBLE && showLoadOriginImage) {
                            //加载原图
                            Utils.setVisibilityIfChanged(rtvOriginal, View.GONE);
                            Utils.setVisibilityIfChanged(imgOriginalLoading, View.VISIBLE);
                            imgOriginalLoading.setImageResource(R.mipmap.news_news_pic_browse_original_loading);
                            // The spinner turns about its own centre, one turn per 1000 ms; a
                            // repeat count of -1 repeats it without end.
                            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            rotateAnimation.setDuration(1000);
                            rotateAnimation.setRepeatCount(-1);
                            imgOriginalLoading.startAnimation(rotateAnimation);
                            // originImageList is read at the same index as the page in imageList;
                            // zjrbCpPreview is set here because isShowLoadOriginImage requires it.
                            final String originImageUrl = zjrbCpPreview.originImageList.get(position);
                            // The drawable already shown serves as placeholder and error image, so
                            // the preview stays visible while loading and after a failure.
                            Drawable drawable = img_banner.getDrawable();
                            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image
                            // is decoded at its full size.
                            Glide.with(NewsPicBrowseActivity.this).load(originImageUrl)
                                    .placeholder(drawable).error(drawable).override(Integer.MIN_VALUE)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // On failure the spinner stops and the button comes
                                            // back, so the user can tap it again; returning false
                                            // lets Glide show the error drawable.
                                            imgOriginalLoading.clearAnimation();
                                            Utils.setVisibilityIfChanged(imgOriginalLoading, View.GONE);
                                            ToastUtils.show(NewsPicBrowseActivity.this, "查看原图失败");
                                            Utils.setVisibilityIfChanged(flOriginal, View.VISIBLE);
                                            Utils.setVisibilityIfChanged(rtvOriginal, View.VISIBLE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Storing the mapping makes later binds,
                                            // isShowLoadOriginImage and getCurrentSavePath use the
                                            // original for this url.
                                            SPUtil_MMKV.get(SPUtil_MMKV_NewsPicBrowseActivity).put(url, originImageUrl);
                                            imgOriginalLoading.clearAnimation();
                                            imgOriginalLoading.setImageResource(R.mipmap.news_news_pic_browse_original_complete);
                                            // The done icon stays for 900 ms, then the button
                                            // fades out over 150 ms and is set to GONE; the check
                                            // skips this once the activity is closing.
                                            imgOriginalLoading.postDelayed(() -> {
                                                if (isDestroyed() || isFinishing()) return;
                                                flOriginal.animate().setDuration(150).setListener(new SimpleAnimatorListener() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        Utils.setVisibilityIfChanged(flOriginal, View.GONE);
                                                    }
                                                }).alpha(0.0f).start();

                                            }, 900);
                                            return false;
                                        }
                                    }).into(img_banner);
                        }
                    });

                }
            });

            // Sets up the page indicator for data.size() pages, then drag handling, then moves to
            // the start image.
            addOnPageChangeListener(null, data.size());
            setOnDragListener();
            if (mvp_photo != null) mvp_photo.setCurrentItem(data.indexOf(pos));
            // The result intent holds the two list objects as they are at this point.
            Intent intent = new Intent();
            intent.putStringArrayListExtra(checkedListKey, checkedList);
            intent.putStringArrayListExtra(savedListKey, savedList);
            setResult(Activity.RESULT_OK, intent);
        }



        if (img_save != null) {
            // The button shows only for the -1 value, and its icon follows the dark-status flag.
            Utils.setVisibilityIfChanged(img_save, isShowSave == -1 ? View.VISIBLE : View.GONE);
            img_save.setImageResource(isNewsPhotoStatusDark ? R.drawable.app_navigation_icon_save_white : R.drawable.app_navigation_icon_save_dark);
            img_save.setOnClickListener(this);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check ignores indexes outside the list, including when data is null, since
        // Utils.sizeOf is used instead of data.size().
        if (position >= 0 && position < Utils.sizeOf(data)) {
            String path = data.get(position);
            if (!checkedList.contains(path)) checkedList.add(path);
        }
    }

    /**
     * True only when loading originals is enabled, no original is stored for this URL yet, and the
     * preview has a non-empty originImageList; an empty key gives false.
     */
    public boolean isShowLoadOriginImage(String pathKey) {
        if (TextUtils.isEmpty(pathKey)) return false;
        String originPath = SPUtil_MMKV.get(SPUtil_MMKV_NewsPicBrowseActivity).getString(pathKey);
        return showLoadOriginImage && TextUtils.isEmpty(originPath) && zjrbCpPreview != null
                && zjrbCpPreview.originImageList != null && !zjrbCpPreview.originImageList.isEmpty();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mvp_photo == null) return;

        // While dragging, the button on every attached page is hidden so it does not slide in with
        // the page.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            int childCount = mvp_photo.getChildCount();
            View flOriginal;
            for (int i = 0; i < childCount; i++) {
                flOriginal = mvp_photo.getChildAt(i).findViewById(R.id.flOriginal);
                Utils.setVisibilityIfChanged(flOriginal, View.GONE);
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            int childCount = mvp_photo.getChildCount();
            View flOriginal;
            for (int i = 0; i < childCount; i++) {
                flOriginal = mvp_photo.getChildAt(i).findViewById(R.id.flOriginal);
                Object tag = flOriginal.getTag(R.id.news_pic_browse_path);
                Utils.setVisibilityIfChanged(flOriginal, isShowLoadOriginImage(tag == null ? null : (String) tag) ? View.VISIBLE : View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled here; its click goes to the inherited onRightClick.
        if (v.getId() == R.id.img_save) {
            onRightClick(v, 3);
        }

    }
}
