/*
 * Shows a list of two-text rows for a live broadcast, fetched for the onair id in the arguments.
 * The menu type picks the source: 2 loads the live's comments (nick name over content), and any
 * other value loads its information posts (time over content). Each load replaces all of the
 * adapter's data. A fresh load runs when the view is built and again whenever notifyFlash is
 * called.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the live page: the comments (menu type 2) or the live's posts (the other types), newest
 * first, loaded again by notifyFlash.
 */
public class NewsDetailLiveInformationFragment extends Fragment {
    private static final String MENU_TYPE = "menu_type", ONAIR_ID = "onair_id";
    /**
     * Each row is a String pair: item[0] fills the title view and item[1] fills the content view.
     */
    private final BaseRecyclerAdapter<String[], BaseRecycleViewHolder> adapter =
            new BaseRecyclerAdapter<String[], BaseRecycleViewHolder>(R.layout.news_item_live_information) {
                @Override
                protected void setViewData(BaseRecycleViewHolder holder, String[] item, int position) {
                    holder.setText(R.id.tv_live_info_title, item[0]);
                    holder.setText(R.id.tv_live_info_content, item[1]);
                }
            };

    /**
     * Both values travel as arguments, so they survive the fragment being recreated.
     */
    public static NewsDetailLiveInformationFragment newInstance(int menuType, String onairId) {
        NewsDetailLiveInformationFragment fragment = new NewsDetailLiveInformationFragment();
        Bundle args = new Bundle();
        args.putInt(MENU_TYPE, menuType);
        args.putString(ONAIR_ID, onairId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code with a vertical LinearLayoutManager; no layout file is
        // inflated.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        notifyFlash();
        return list;
    }

    public boolean isComments() {
        // A missing menu type reads as 0 from the bundle, which counts as posts.
        return requireArguments().getInt(MENU_TYPE) == 2;
    }

    public void notifyFlash() {
        // A new request is built on every call from the onair id argument.
        NewsDetailLiveInformationRequest request = new NewsDetailLiveInformationRequest(requireArguments().getString(ONAIR_ID));
        if (isComments()) {
            NetGo.go(NewsApplication.getApi().getLiveCommentList(request), response -> {
                List<String[]> rows = new ArrayList<>();
                // A null response or list leaves rows empty, so setData clears whatever was shown.
                if (response != null && response.comment_list != null) {
                    for (NewsCommentBean c : response.comment_list) rows.add(new String[]{c.nick_name, c.content});
                }
                adapter.setData(rows);
                return null;
            }, null);
        } else {
            NetGo.go(NewsApplication.getApi().getLiveInformationList(request), response -> {
                List<String[]> rows = new ArrayList<>();
                if (response != null && response.information_list != null) {
                    // Each post becomes a pair of its time and its content.
                    for (com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse.Information i : response.information_list) {
                        rows.add(new String[]{i.time, i.content});
                    }
                }
                adapter.setData(rows);
                return null;
            }, null);
        }
    }
}
