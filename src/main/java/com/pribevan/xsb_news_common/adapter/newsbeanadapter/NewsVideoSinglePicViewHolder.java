/*
 * Binds the text parts through the parent, then sizes img_pic to the full row width with a height
 * from the picture's ratio, and loads its first list picture.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * An article row with one big picture (or a video's cover) over the whole row's width.
 */
public class NewsVideoSinglePicViewHolder extends NewsNoPicViewHolder {
    public ImageView img_pic;

    NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        img_pic = itemView.findViewById(R.id.img_pic);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        // img_pic is used unchecked, so the layout must have it.
        ViewGroup.LayoutParams params = img_pic.getLayoutParams();
        params.width = getWidth(NewsBeanListAdapter.singleVideo);
        float aspect = getAspect(bean);
        // Aspect 1 means no known ratio, so the resource fraction is used instead: at width 1020
        // and a fraction of 0.5625 the height is 573.
        params.height = (int) (params.width * (aspect == 1 ? resources.getFraction(R.fraction.news_list_one_big_video_pic_ratio, 1, 1) : aspect));
        img_pic.setLayoutParams(params);
        displayImg(img_pic, bean.getImagePic());
    }
}
