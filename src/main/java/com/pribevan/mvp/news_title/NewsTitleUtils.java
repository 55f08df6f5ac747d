/*
 * A process-wide singleton whose map keeps fragments in the order they were put.
 */
package com.pribevan.mvp.news_title;

import android.os.Bundle;

import com.pribevan.mvp.BaseTitleFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home tabs' root fragments by their tab's url. Each fragment gets its tab config as the argument
 * ON_GET_NEWS_TITLE_DATA_KEY, from which its title bar is built.
 */
public class NewsTitleUtils {
    public static final String ON_GET_NEWS_TITLE_DATA_KEY = "ON_GET_NEWS_TITLE_DATA_KEY";
    private static final NewsTitleUtils instance = new NewsTitleUtils();
    private final Map<String, BaseTitleFragment> fragmentMap = new LinkedHashMap<>();

    public static NewsTitleUtils getInstance() {
        return instance;
    }

    public void put(MainTabBean bean, BaseTitleFragment fragment) {
        // Reuses any existing arguments, so extras set before the bean was added are kept.
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putParcelable(ON_GET_NEWS_TITLE_DATA_KEY, bean);
        fragment.setArguments(args);
        // A second put with the same url replaces the fragment but keeps the first one's position,
        // as LinkedHashMap does.
        fragmentMap.put(bean.url, fragment);
    }

    public Map<String, BaseTitleFragment> getFragmentMap() {
        // Returns the live map rather than a copy, so a caller's changes alter the registry.
        return fragmentMap;
    }
}
