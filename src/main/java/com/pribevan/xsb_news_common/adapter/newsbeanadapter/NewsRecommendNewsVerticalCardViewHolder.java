/*
 * Shows a collection card: one large cover article on top and the other articles in a vertical
 * list below it that does not scroll. bindData picks the cover from column_news_list, fills the
 * inner NewsBeanListAdapter with the rest, and sizes the cover from its aspect ratio. It then
 * fills the tag, title, likes, time and channel from the cover bean. Cover clicks and like-area
 * clicks go to the listener from setItemClickListener, which the inner list also uses.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import transformations.CornerTransformation;

public class NewsRecommendNewsVerticalCardViewHolder extends NewsNoPicViewHolder {
    int imageSpace;
    int cornerRadius;
    public TextView moreView;
    CornerTransformation cornerTransformation;
    RecyclerView recyclerView;
    ImageView topImage;
    RoundTextView tagView;
    View lineTop,lineView;
    NewsBeanListAdapter listAdapter;
    OnItemClickListener itemClickListener;
    NewsRecommendNewsVerticalCardViewHolder(View itemView, int screenWidth) {
        super(itemView, screenWidth);

        // Twice the item spacing; each inner row receives it as needSubtractionLeftAnRightSpace
        // before it is bound.
        imageSpace = itemView.getResources().getDimensionPixelOffset(R.dimen.new_news_img_item_space) * 2;
        cornerRadius = itemView.getResources().getDimensionPixelOffset(R.dimen.news_label_img_radius);
        cornerTransformation = new CornerTransformation(itemView.getContext(), cornerRadius);
        // Sets the first two corner flags and clears the last two; bindData applies this
        // transformation to the cover image.
        cornerTransformation.setCorners(true, true, false, false);
        topImage=itemView.findViewById(R.id.imgTop);
        tagView=itemView.findViewById(R.id.compose_tag_tv);
        tagView.setRoundBg(XSBCoreApplication.getInstance().getResources().getColor(R.color.color_normal_theme));
        lineTop=itemView.findViewById(R.id.viewLineTop);
        recyclerView = itemView.findViewById(R.id.rcv_recommendCard);
        recyclerView.setNestedScrollingEnabled(false);
        // 取消滑动

        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            // Vertical scrolling is refused, so the inner list never scrolls on its own and the
            // outer list handles the gesture.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listAdapter = new NewsBeanListAdapter(itemView.getContext()) {
            // Every inner row gets the same transparent bordered background, whatever its bean or
            // view type.
            @Override
            public int getItemBackground(@Nullable NewsBean recycleBean, NewsBeanViewHolder defaultHolderView, int viewType) {
                return R.drawable.bg_list_item_transparent_border;
            }

            // The space is set before super binds so the holder has it during binding. The tag
            // step runs afterwards on the bean left under R.id.xsb_view_tag_item: it sets the bean
            // to use its own channel id and sets its operating name.
            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                holder.needSubtractionLeftAnRightSpace = imageSpace;
                super.onBindViewHolder(holder, position);
                Object replaceTag = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (replaceTag instanceof NewsBean) {
                    ((NewsBean) replaceTag).isUseSelfChannelId = true;
                    ((NewsBean) replaceTag).operatingName = "稿件合集";
                }
            }
        };
        recyclerView.setAdapter(listAdapter);
        moreView=itemView.findViewById(R.id.rtv_more);
    }

    @Override
    public void bindData(int position, final NewsBean model) {
        shuffle(model);
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);

        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(model.channel_url) ? View.GONE : View.VISIBLE);

        // When channel_url is set it replaces model.url, and the more button opens model.url. When
        // channel_url is empty the button is hidden and url keeps its value.
        model.url = TextUtils.isEmpty(model.channel_url) ? model.url : model.channel_url;
        moreView.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), model.url));

        NewsBean topBean = null;
        // With no list, the card's own bean is the cover. With one item, that item is the cover
        // and the list is hidden. With more, for example 4 items, item 0 is the cover and items 1
        // to 3 fill the inner list.
        int listSize = model.column_news_list == null ? 0 : model.column_news_list.size();
        if (listSize <= 1) {
            NewsCommonUtils.setVisibility(lineTop, View.GONE);
            NewsCommonUtils.setVisibility(recyclerView, View.GONE);
            listAdapter.setData(null);
            topBean = listSize == 0 ? model : model.column_news_list.get(0);
        } else {
            topBean = model.column_news_list.get(0);
            NewsCommonUtils.setVisibility(lineTop, View.VISIBLE);
            NewsCommonUtils.setVisibility(recyclerView, View.VISIBLE);
            listAdapter.setData(model.column_news_list.subList(1, listSize));
        }

        topImage.setTag(topBean);
        // A tap on the like area is passed on as a cover click. The cover click reads the bean
        // back from its tag, which is set just above. It marks the bean's operating name and
        // reports tv_title with position 0.
        this.ll_zan.setOnClickListener(v -> {
            topImage.performClick();
        });
        topImage.setOnClickListener(clickView -> {
            NewsBean tag=(NewsBean)clickView.getTag();
            tag.operatingName= "稿件合集";
            if (itemClickListener != null)
                itemClickListener.onItemClick(tv_title, tag, 0);
        });
        // 设置封面
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        params.width = getWidth(NewsBeanListAdapter.singleVideo);
        // A ratio of -1 or exactly 1 falls back to the fraction resource, so the height becomes
        // width times that fraction; any other ratio comes from getAspect on the cover bean.
        float aspectRatio = topBean == null ? -1 : getAspect(topBean);
        if (aspectRatio == -1 || aspectRatio == 1) {
            aspectRatio = resources.getFraction(R.fraction.news_list_one_big_video_pic_ratio, 1, 1);
        }
        params.height = (int) (params.width * aspectRatio);
        topImage.setLayoutParams(params);
        // 设置标签
        String tag = model.list_tag;
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            // 设置文字
            tagView.setText(tag);
        }
        // The cover loads with the corner transformation, and the default card image is shown if
        // loading fails.
        GlideApp.with(topImage).load(topBean == null ? null : topBean.getImagePic()).error(R.mipmap.news_recommend_news_card_top_img_default)
                .apply(RequestOptions.bitmapTransform(cornerTransformation)).into(topImage);
        tv_title.setText(topBean == null ? "" : topBean.list_title);
        setRtv_zanNum(topBean == null ? new NewsBean() : topBean);
        setTimeText(topBean == null ? new NewsBean() : topBean);
        if (rtv_channel != null)
            setChannelText(topBean == null ? new NewsBean() : topBean);
        set_ll_zanShow(topBean == null ? new NewsBean() : topBean);
        if (tv_title != null && tv_title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
            // The title's bottom margin is 0 when the like row exists and is not gone, otherwise
            // 15 dp converted to pixels.
            layoutParams.bottomMargin = ll_zan!=null&&ll_zan.getVisibility() != View.GONE ? 0 : DensityUtil.dp2px(itemView.getContext(), 15.0F);
            tv_title.setLayoutParams(layoutParams);
        }
    }

    public NewsRecommendNewsVerticalCardViewHolder setHorizontalClickListener(OnItemClickListener itemClickListener) {
        listAdapter.setOnHorizontalLayoutClickListener(itemClickListener);
        return this;
    }

    /**
     * One listener serves the cover and the inner rows; setHorizontalClickListener only passes its
     * listener to the inner adapter.
     */
    public NewsRecommendNewsVerticalCardViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        listAdapter.setOnItemClickListener(itemClickListener);
        return this;
    }
}
