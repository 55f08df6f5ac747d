/*
 * Inflates the xsb_mine_message_entry layout for MineFragment without attaching it to the
 * container, and keeps that single view so that getView always returns the same instance.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * The layout of MineFragment (BaseFragment looks it up by name).
 */
public class MineFragment_LayoutAnn {
    private final View view;

    public MineFragment_LayoutAnn(MineFragment fragment, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.xsb_mine_message_entry, container, false);
    }

    public View getView() {
        return view;
    }
}
