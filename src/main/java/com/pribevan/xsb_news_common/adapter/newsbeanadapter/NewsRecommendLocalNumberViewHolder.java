/*
 * Shows a paged set of recommended local accounts with a follow button and a change button.
 * bindData splits recommend_list into pages of pageSize, shows the first page and selects every
 * account on it. Tapping a row toggles it in selectedList, and the follow button is enabled only
 * while something is selected. The change button moves to the next page, wrapping to the first,
 * and selects that whole page. The follow button tags itself with the joined selection, checks
 * login and passes the view to the listener set through setAttentionListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendLocalNumberViewHolder extends NewsBeanViewHolder {
    RecyclerView recyclerView;
    BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> adapter;
    final TextView attentionButton;
    List<NewsLocalNumberBean> selectedList;
    List<List<NewsLocalNumberBean>> groups;
    int currentIndex;
    int pageSize=8;
    private boolean attention = false;
    NewsBeanListAdapter.OnAttentionClickListener attentionListener;

    NewsRecommendLocalNumberViewHolder(View itemView, int screenWidth) {
        super(itemView, screenWidth);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        recyclerView.setNestedScrollingEnabled(false);
        selectedList = new ArrayList<>();
        attentionButton = itemView.findViewById(R.id.tv_attention);
        // Nothing happens when nothing is selected. The tag is the list's toString with the
        // brackets and all whitespace removed, so two beans become their toString values joined by
        // a comma. The listener is called only once checkLogin passes.
        attentionButton.setOnClickListener(v -> {
            if (!NewsCommonUtils.isListEmpty(selectedList)) {
                v.setTag(selectedList.toString().replace("[", "").replace("]", "").replaceAll("\\s*", ""));
                if (!NewsCommonUtils.checkLogin(v.getContext(), 90)) return;
                if (attentionListener != null)
                    attentionListener.onClick(v);
            }
        });
        // Each row is drawn with the selected image, matching bindData and the change button,
        // which both put the whole shown page into selectedList.
        adapter = new BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder>(R.layout.news_item_news_localnumber_recommend_item) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean model, int i) {
                ((TextView) holder.getView(R.id.tv_name)).setText(model.name);
                ImageView imageView = holder.getView(R.id.civ_header);
                GlideAppUtils.disPlay(imageView.getContext(), model.url, imageView,R.mipmap.news_item_news_localnumber_img_default);
                ((ImageView) holder.getView(R.id.img_choose)).setImageResource(R.drawable.place_recommend_selected_btn);
            }
        };
        // Toggles the tapped bean in selectedList and swaps its check image. contains and remove
        // rely on the bean's equals, and the button state follows whether the list is empty.
        adapter.setOnItemClickListener((OnItemClickListener<NewsLocalNumberBean>) (view, newsLocalNumberBean, position) -> {
            ImageView cb = view.findViewById(R.id.img_choose);
            if (!selectedList.contains(newsLocalNumberBean)) {
                cb.setImageResource(R.drawable.place_recommend_selected_btn);
                selectedList.add(newsLocalNumberBean);
            } else {
                cb.setImageResource(R.mipmap.place_recommend_unselected_btn);
                selectedList.remove(newsLocalNumberBean);
            }
            attentionButton.setEnabled(!NewsCommonUtils.isListEmpty(selectedList));
        });
        recyclerView.setAdapter(adapter);

       TextView rtv_change= itemView.findViewById(R.id.rtv_change);


        // Does nothing until pages exist. currentIndex wraps: with 3 pages, starting at 0, clicks
        // give 1, 2, 0. The selection is replaced by the full new page and the button is enabled
        // again.
        rtv_change.setOnClickListener(v -> {
            if (NewsCommonUtils.isListEmpty(groups)) return;
            currentIndex=currentIndex+1;

            if (currentIndex==groups.size()){
                currentIndex=0;
            }
                selectedList.clear();
                selectedList.addAll(groups.get(currentIndex));
                adapter.setData(groups.get(currentIndex));
                attentionButton.setEnabled(true);
        });
    }


    @Override
    public void bindData(int position, NewsBean data) {

         // currentIndex and the selection are reset on every bind so state from a recycled row
         // does not carry over; with no pages the adapter is cleared.
         groups = splitIntoPages(data.recommend_list);
         int pageLength=groups.size();
        currentIndex=0;
        selectedList.clear();
         if(pageLength>0){
             selectedList.addAll(groups.get(currentIndex));
             adapter.setData(groups.get(currentIndex));
             attentionButton.setEnabled(true);
         }else{
             adapter.setData(null);
         }
    }
    /**
     * 将一组数据按指定大小分组
     */
    public List<List<NewsLocalNumberBean>> splitIntoPages(List<NewsLocalNumberBean> sourceList) {
        // Pages are subList views of the source list. With pageSize 8, 19 items make 3 pages
        // covering [0,8), [8,16) and [16,19), and 16 items make 2 full pages. An empty list gives
        // no pages, and the last page always ends at the source size.
        List<List<NewsLocalNumberBean>> resultList = new ArrayList();
        int page;//分组后的页数

        //求分组后的页数
        if (sourceList.size() % pageSize==0){
            page=sourceList.size()/pageSize;
        }else {
            page=sourceList.size()/pageSize+1;
        }

        int formIndex=0,toIndex=pageSize;
        for(int i=0;i<page;i++) {
            if (i==page-1)toIndex=sourceList.size();

            List<NewsLocalNumberBean> listvalue = sourceList.subList(formIndex,toIndex);
            formIndex=toIndex;
            toIndex =toIndex+pageSize;
            resultList.add(listvalue);
        }

        return  resultList;
    }

    /**
     * Returns this so the setters can be chained after the holder is built.
     */
    public NewsRecommendLocalNumberViewHolder setAttentionListener(NewsBeanListAdapter.OnAttentionClickListener attentionListener) {
        this.attentionListener = attentionListener;
        return this;
    }

    public NewsRecommendLocalNumberViewHolder setAttention(boolean attention) {
        this.attention = attention;
        return this;
    }
}
