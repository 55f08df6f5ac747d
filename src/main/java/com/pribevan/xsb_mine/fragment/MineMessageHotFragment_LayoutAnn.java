/*
 * Inflates the shared message list layout for MineMessageHotFragment once, without attaching it to
 * the container. The held view is what getView returns on every call.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * The layout of MineMessageHotFragment (BaseFragment looks it up by name): the message list.
 */
public class MineMessageHotFragment_LayoutAnn {
    private final View view;

    public MineMessageHotFragment_LayoutAnn(MineMessageHotFragment fragment, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.xsb_mine_fragment_message_list, container, false);
    }

    public View getView() {
        return view;
    }
}
