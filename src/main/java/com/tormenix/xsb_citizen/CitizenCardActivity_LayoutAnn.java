/*
 * Sets up the layout for CitizenCardActivity and an optional title bar. The two-argument
 * constructor installs citizencard_activity as the activity's content view. It prefers a
 * swipe-back wrapper from the activity and falls back to the plain layout. The three-argument
 * constructor builds the same view for another container. Both constructors then look up the title
 * view by titlesId and configure it through reflection with a fixed title and no image or text
 * ids, so only setTitle(String) is ever invoked from here.
 */
package com.tormenix.xsb_citizen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class CitizenCardActivity_LayoutAnn {

    /**
     * Set only by the constructor that takes a root; after the other constructors getView()
     * returns null.
     */
    public View view;
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context) {
        // A titlesId of 0 means no title view is looked up, so initTitleView returns at once.
        this(context,0);
    }
    public View getView() {
        return view;
    }
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context, int titlesId) {
        int id = R.layout.citizencard_activity;
        // The generated layout id is used unless it is 0, in which case the activity supplies its
        // own layout id.
        if (id == 0) {
            id = context.layoutId();
        }
        // A non-null result is a wrapper around the layout and replaces the bare layout as
        // content.
        View swipeBackView = context.createSwipeBackView(id);
        if (swipeBackView != null) {

            context.setContentView(swipeBackView);
        } else {
            context.setContentView(id);
        }
        View titleView = null;
        if (titlesId != 0) {
            titleView = context.findViewById(titlesId);
        }
        // Title id 0 selects the String setTitle overload, and the zero and null arguments skip
        // every other setter.
        initTitleView(context, titleView,"正在打开",0,0,null,null);
    }

    /**
     * Builds the view for use inside another container: it is kept for getView() and the
     * activity's content view is left unchanged. Without a swipe-back wrapper the plain layout is
     * inflated against root.
     */
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context, int titlesId, ViewGroup root) {
        View view = context.createSwipeBackView(R.layout.citizencard_activity);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.citizencard_activity, root, false);
        }

        this.view = view;
        View titleView = null;
        if (titlesId != 0) {
            titleView = view.findViewById(titlesId);
        }
        initTitleView(context, titleView,"正在打开",0,0,null,null);
    }

    /**
     * Does nothing when titleView is null or its class name does not end with "TitleView". Any
     * reflection failure is caught and printed, and the remaining setters are skipped.
     */
    private void initTitleView(CitizenCardActivity context, View titleView, String title, int titleId, int leftImageId, int[] rightImageResId, int[] rightTextResId) {
        if (titleView == null) {
            return;
        }
        // The class-name check keeps the reflective calls off views that are not title bars.
        if (titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                if (titleId != 0) {
                    // getDeclaredMethod only finds methods declared on the view's own class, not
                    // inherited ones. A missing method throws and is caught below.
                    Method method = titleView.getClass().getDeclaredMethod("setTitle", Integer.TYPE);
                    method.invoke(titleView, titleId);
                } else {
                    Method method = titleView.getClass().getDeclaredMethod("setTitle", String.class);
                    method.invoke(titleView, title);
                }
                if (leftImageId != 0) {
                    // A positive id sets that image. A negative id passes 0, so for example -1
                    // becomes setLeftOneImge(0).
                    if (leftImageId > 0) {
                        Method method = titleView.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        method.invoke(titleView, leftImageId);
                    } else if (leftImageId < 0) {
                        Method method = titleView.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        method.invoke(titleView, 0);
                    }
                }

                if (rightImageResId != null) {
                    // Only arrays of length 1 or 2 are applied; any other length, including empty,
                    // is ignored.
                    if (rightImageResId.length == 1) {
                        Method method = titleView.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                        method.invoke(titleView, rightImageResId[0]);
                    } else if (rightImageResId.length == 2) {
                        Method method = titleView.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                        method.invoke(titleView, rightImageResId[0]);
                        method = titleView.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE);
                        method.invoke(titleView, rightImageResId[1]);
                    }
                }

                if (rightTextResId != null) {
                    if (rightTextResId.length == 1) {
                        Method method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                        // An entry of 0 is passed as null text instead of being looked up as a
                        // string resource.
                        method.invoke(titleView, rightTextResId[0] != 0 ? context.getString(rightTextResId[0]) : null);
                    } else if (rightTextResId.length == 2) {
                        Method method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                        method.invoke(titleView, rightTextResId[0] != 0 ? context.getString(rightTextResId[0]) : null);
                        method = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        method.invoke(titleView, rightTextResId[1] != 0 ? context.getString(rightTextResId[1]) : null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
