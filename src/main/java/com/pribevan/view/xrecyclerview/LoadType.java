package com.pribevan.view.xrecyclerview;

/**
 * Why a list loads: the first load, a pull to refresh, or the next page. A caller may hang a tag on
 * the type for the request it starts.
 */
public enum LoadType {
    LOAD, FLASH, MORE;

    private int tag;

    public LoadType setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public int getTag() {
        return tag;
    }
}
