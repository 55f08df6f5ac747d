/*
 * Adds only the childNewsFragment field to NewsTabFragment; loading and display are inherited
 * unchanged.
 */
package com.pribevan.xsb_news.fragment;

/**
 * The local (or subordinate) news tab: the list of its tab's channel. A local tab with pages of its
 * own keeps them in childNewsFragment (none here).
 */
public class NewsLocalTabFragment extends NewsTabFragment {
    public NewsFragment childNewsFragment;
}
