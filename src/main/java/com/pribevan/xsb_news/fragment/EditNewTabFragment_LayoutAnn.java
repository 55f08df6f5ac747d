/*
 * Inflates the channel editor's layout into the container without attaching it, sets the title
 * bar's title and its right-hand text to the done string, and hands the title view to the
 * fragment, which then takes the root through getView.
 */
package com.pribevan.xsb_news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar of EditNewTabFragment (the channel editor).
 */
public class EditNewTabFragment_LayoutAnn {
    private final View view;

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment context, LayoutInflater inflater, ViewGroup root) {
        view = inflater.inflate(R.layout.news_fragment_edit_tab, root, false);
        TitleView title = view.findViewById(R.id.xsb_title_view);
        title.setTitle(R.string.news_edit_tab_title);
        title.setRightOneText(context.getString(R.string.news_edit_tab_done));
        context.setTitleView(title);
    }

    public View getView() {
        return view;
    }
}
