/*
 * Builds a plain LinearLayoutManager: the context-only constructor gives vertical orientation, not
 * reversed, and adds nothing else.
 */
package com.pribevan.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the local-number article lists.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }
}
