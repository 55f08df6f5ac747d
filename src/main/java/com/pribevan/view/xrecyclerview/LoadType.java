/*
 * Passed to XRecyclerView.notifyComplete, where MORE appends a page and the other two replace the
 * data.
 */
package com.pribevan.view.xrecyclerview;

/**
 * Why a list loads: the first load, a pull to refresh, or the next page. setTag keeps nothing: a
 * caller's tag for the request it starts is not stored on the shared type.
 */
public enum LoadType {
    LOAD, FLASH, MORE;

    public LoadType setTag(int tag) {
        return this;
    }
}
