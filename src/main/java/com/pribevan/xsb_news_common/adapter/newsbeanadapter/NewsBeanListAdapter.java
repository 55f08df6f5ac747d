/*
 * Maps each bean's list_type to a view type, inflates the matching layout and holder, and binds
 * beans into them. Listeners and the sheQuHao flag reach holders only when a holder is created, so
 * they must be set before the list lays out rows. Binding sets the bean tag and the background and
 * lets the holder fill itself. If any card flag is on, it then replaces the background with a
 * white card. findVideoItem lets a screen reach the big-picture row on screen.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * The news list: one row a NewsBean, its holder and layout picked by list_type (an unknown type is a
 * text row). A tap on a row reaches the item click listener with its bean (also the row's
 * R.id.xsb_view_tag_item tag); rows made of several articles hand taps on their inner articles to
 * the horizontal-layout listener; the local-number rows hand their tabs and follow buttons to their
 * listeners.
 */
public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {
    /** The list type of a row whose picture takes the whole width (see NewsBeanViewHolder.getWidth). */
    public static final int singleVideo = NewsListTypeConstant.TYPE_SINGLE_BIG_PIC;
    /**
     * Given to the marquee and collection holders at creation, so a later change reaches only
     * holders made afterwards.
     */
    private OnItemClickListener horizontalLayoutClickListener;
    private NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener localNumberTabItemClickListener;
    private OnAttentionClickListener attentionClickListener;
    private boolean sheQuHao;
    /**
     * Card styling flags; while all three are false, styleCard is skipped and the holder's own
     * background stays.
     */
    private boolean firstNeedRadios, lastNeedRadios, sideMargins;

    /** A tap on a row's follow button; the view's tag holds what to follow. */
    public interface OnAttentionClickListener {
        void onClick(View v);
    }

    public NewsBeanListAdapter(Context context) {
    }

    public NewsBean getNewsBean(int position) {
        return getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean gets the text row type, and any list_type without a case below also falls to
        // the text row.
        NewsBean bean = getItem(position);
        return bean == null ? NewsListTypeConstant.TYPE_NO_PIC : bean.list_type;
    }

    @NonNull
    @Override
    public NewsBeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated without attaching, since RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case NewsListTypeConstant.TYPE_SINGLE_BIG_PIC:
                return new NewsVideoSinglePicViewHolder(inflater.inflate(R.layout.news_item_news_big_pic, parent, false), viewType);
            case NewsListTypeConstant.TYPE_RECOMMEND_HEADER:
                return new NewsCommentHeaderViewHolder(inflater.inflate(R.layout.news_item_news_header, parent, false), viewType);
            case NewsListTypeConstant.TYPE_LOCAL_NUMBER_MORE:
                return new NewsLocalNumberMoreViewHolder(inflater.inflate(R.layout.news_item_news_localnumber_more, parent, false), viewType);
            case NewsListTypeConstant.TYPE_LOCAL_NUMBER_CLASSIFICATIONS:
                // The setters return the holder, so the chained result is what RecyclerView keeps.
                return new NewsLocalNumberMoreClassificationsViewHolder(inflater.inflate(R.layout.news_item_news_localnumber_recommended_classification, parent, false), viewType)
                        .setItemClickListener(localNumberTabItemClickListener).setSheQuMode(sheQuHao);
            case NewsListTypeConstant.TYPE_RECOMMEND_LOCAL_NUMBER:
                return new NewsRecommendLocalNumberViewHolder(inflater.inflate(R.layout.news_item_recommend_localnumber, parent, false), viewType)
                        .setAttentionListener(attentionClickListener);
            case NewsListTypeConstant.TYPE_RECOMMEND_LOCAL_NUMBER_MORE:
                NewsRecommendLocalNumberMoreViewHolder more = new NewsRecommendLocalNumberMoreViewHolder(inflater.inflate(R.layout.news_item_news_recommend_localnumber_more, parent, false), viewType);
                // This is set as a field instead of through a chained setter, but likewise only at
                // creation.
                more.isShequHao = sheQuHao;
                return more;
            case NewsListTypeConstant.TYPE_LOOPER_MARQUEE_FORUM:
                return new NewsLooperVerticalMarqueeForumViewHolder(inflater.inflate(R.layout.news_item_news_looper_vertical_marqee_forum_layout, parent, false), viewType)
                        .setItemClickListener(horizontalLayoutClickListener);
            case NewsListTypeConstant.TYPE_LOOPER_MARQUEE_LIST:
                return new NewsLooperVerticalMarqueeListViewHolder(inflater.inflate(R.layout.news_item_news_looper_vertical_marqee_list, parent, false), viewType)
                        .setItemClickListener(horizontalLayoutClickListener);
            case NewsListTypeConstant.TYPE_RECOMMEND_NEWS_VERTICAL:
                // One listener serves both the row and the articles inside it.
                return new NewsRecommendNewsVerticalViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_vertical, parent, false), viewType)
                        .setItemClickListener(horizontalLayoutClickListener).setOnHorizontalItemClickListener(horizontalLayoutClickListener);
            case NewsListTypeConstant.TYPE_RECOMMEND_NEWS_VERTICAL_CARD:
                return new NewsRecommendNewsVerticalCardViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_vertical_card, parent, false), viewType)
                        .setItemClickListener(horizontalLayoutClickListener).setHorizontalClickListener(horizontalLayoutClickListener);
            case NewsListTypeConstant.TYPE_RECOMMEND_WEB_VIEW:
                // Only the web row gets the base adapter's onItemClickListener instead of the
                // horizontal-layout one.
                return new NewsRecommendWebViewViewHolder(inflater.inflate(R.layout.news_item_news_recommend_webview, parent, false), viewType)
                        .setItemClickListener(onItemClickListener);
            // TYPE_NO_PIC and every unknown list_type land here.
            default:
                return new NewsNoPicViewHolder(inflater.inflate(R.layout.news_item_news_no_pic, parent, false), viewType);
        }
    }

    /** The rows as one card: round top corners on the first, round bottom ones on the last, side margins. */
    private void styleCard(View row, int position) {
        // Radii are 8 dp in pixels, so at density 3 the first row gets 24 px top corners. Whether
        // a row is last is judged from getItemCount at bind time.
        float density = row.getResources().getDisplayMetrics().density, top = firstNeedRadios && position == 0 ? 8 * density : 0,
                bottom = lastNeedRadios && position == getItemCount() - 1 ? 8 * density : 0;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // GradientDrawable reads the eight values as x,y pairs for top-left, top-right,
        // bottom-right and bottom-left, so the first four round the top and the last four round
        // the bottom.
        card.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        // This replaces the resource background set in setViewData. Because a fresh drawable is
        // made on each bind, a recycled first row loses its rounding when bound at another
        // position.
        row.setBackground(card);
        // Side margins of 15 dp (45 px at density 3) are applied only when the layout params
        // support margins; other params are left as they are.
        if (sideMargins && row.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).leftMargin = ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).rightMargin = (int) (15 * density);
        }
    }

    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean item, int position) {
        // The tag is set on every bind, so a recycled view always carries its current bean for
        // click handling.
        holder.itemView.setTag(R.id.xsb_view_tag_item, item);
        // The background is set before bindData so the holder can still change it, and card
        // styling, when on, runs last and wins.
        holder.itemView.setBackgroundResource(getItemBackground(item, holder, position));
        holder.bindData(position, item);
        if (firstNeedRadios || lastNeedRadios || sideMargins) styleCard(holder.itemView, position);
    }

    @Override
    public void onViewRecycled(@NonNull NewsBeanViewHolder holder) {
        holder.onViewRecycled(holder);
    }

    /** A row's background resource (the holder's own by default). */
    public int getItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        // Subclasses can override this to choose by bean or position; by default the holder
        // decides.
        return holder.getItemBackground(bean, 0);
    }

    /** The first big-picture row that shows in the list, or null. */
    public NewsVideoSinglePicViewHolder findVideoItem(LinearLayoutManager manager, RecyclerView recyclerView) {
        // findFirstVisibleItemPosition gives -1 for an empty list, so the i >= 0 check ends the
        // loop at once. Positions run top to bottom, and the first big-picture holder wins.
        for (int i = manager.findFirstVisibleItemPosition(); i >= 0 && i <= manager.findLastVisibleItemPosition(); i++) {
            // A visible position can lack a holder, in which case null fails instanceof and the
            // loop goes on.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof NewsVideoSinglePicViewHolder) return (NewsVideoSinglePicViewHolder) holder;
        }
        return null;
    }

    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(OnItemClickListener listener) {
        horizontalLayoutClickListener = listener;
        return this;
    }

    public NewsBeanListAdapter setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        return this;
    }

    public void setOnLocalNumberTabItemClick(NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener listener) {
        // Used only by classification rows created after this call.
        localNumberTabItemClickListener = listener;
    }

    public void setOnAttentionClickListener(OnAttentionClickListener listener) {
        // Used only by recommend-local-number rows created after this call.
        attentionClickListener = listener;
    }

    /** Whether the local-number rows are of community numbers (社区号). */
    public void setSheQuHao(boolean sheQuHao) {
        // Takes effect only on classification and recommend-more rows made after this call.
        this.sheQuHao = sheQuHao;
    }

    /** The hot comments shown with the list, and whether commenting is open; the rows show neither. */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comments, boolean enabled) {
        return this;
    }

    public NewsBeanListAdapter setFirstNeedRadios(boolean firstNeedRadios) {
        // Applies at each row's next bind, not to rows already on screen.
        this.firstNeedRadios = firstNeedRadios;
        return this;
    }

    public NewsBeanListAdapter setLastNeedRadios(boolean lastNeedRadios) {
        this.lastNeedRadios = lastNeedRadios;
        return this;
    }

    public NewsBeanListAdapter setSetLeftAndRightMargin_ItemView(boolean sideMargins) {
        this.sideMargins = sideMargins;
        return this;
    }

    public NewsBeanListAdapter setCommentNum(long commentNum) {
        return this;
    }
}
