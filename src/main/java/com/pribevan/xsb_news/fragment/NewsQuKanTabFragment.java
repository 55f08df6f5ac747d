/*
 * Creates a QuKan tab from a channel id and a type with no NewsTab argument, so getTab returns
 * null and row taps record no source page name.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;

/**
 * A QuKan channel's tab: the channel (args_id) and its kind (args_type, 1 or 2).
 */
public class NewsQuKanTabFragment extends NewsTabFragment {

    public static NewsQuKanTabFragment getInstance(String channelId, int type, boolean loadData) {
        NewsQuKanTabFragment fragment = new NewsQuKanTabFragment();
        Bundle args = new Bundle();
        args.putString(ID_ARG, channelId);
        args.putInt(TYPE_ARG, type);
        args.putBoolean("loadData", loadData);
        fragment.setArguments(args);
        return fragment;
    }
}
