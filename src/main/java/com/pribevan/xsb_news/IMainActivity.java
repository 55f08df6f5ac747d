package com.pribevan.xsb_news;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.news_title.MainTabBean;

/**
 * What the home tabs ask of the main screen.
 */
public interface IMainActivity {
    /** The bottom tab config of the page shown now, or null. */
    MainTabBean getCurrentMainTabBean();

    /** Draws the bottom bar black (over a full-screen video page) or in its colours. */
    void isBottomTabBlack(boolean isBlack, Fragment fragment);
}
