package com.tormenix.xsb_citizen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * Sets up the layout and title bar for CitizenCardActivity. Title views are driven by reflection,
 * so any class whose name ends with "TitleView" works without a compile-time type.
 */
public class CitizenCardActivity_LayoutAnn {

    public View view;
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context) {
        this(context,0);
    }
    public View getView() {
        return view;
    }
    /**
     * A titlesId of 0 means there is no title view to configure.
     */
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context, int titlesId) {
        int id = R.layout.citizencard_activity;
        // Falls back to the activity's own layoutId() only when the resource id is 0.
        if (id == 0) {
            id = context.layoutId();
        }
        View temp = null;
        temp = context.createSwipeBackView(id);
        // Uses the swipe-back wrapper when one is returned, otherwise sets the plain layout.
        if (temp != null) {

            context.setContentView(temp);
        } else {
            context.setContentView(id);
        }
        View tile = null;
        if (titlesId != 0) {
            tile = context.findViewById(titlesId);
        }
        initTitleView(context, tile,"正在打开",0,0,null,null);
    }

    /**
     * Builds the view for use inside another container: it is kept for getView() and the
     * activity's content view is left unchanged. Without a swipe-back wrapper the plain layout is
     * inflated against root.
     */
    public CitizenCardActivity_LayoutAnn(CitizenCardActivity context, int titlesId, ViewGroup root) {
        View view = null;
        view = context.createSwipeBackView(R.layout.citizencard_activity);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.citizencard_activity, root, false);
        }

        this.view = view;
        View tile = null;
        if (titlesId != 0) {
            tile = view.findViewById(titlesId);
        }
        initTitleView(context, tile,"正在打开",0,0,null,null);
    }

    /**
     * Does nothing when tile is null or its class name does not end with "TitleView". Any
     * reflection failure is caught and printed, and the remaining setters are skipped.
     */
    private void initTitleView(CitizenCardActivity context, View tile, String title, int titleId, int leftImageId, int[] rightImageResId, int[] rightTextResId) {
        if (tile == null) {
            return;
        }
        if (tile.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(tile);
            try {
                // A nonzero string resource id takes precedence over the title text.
                if (titleId != 0) {
                    // getDeclaredMethod finds only methods declared on the exact class, not
                    // inherited ones.
                    Method method = tile.getClass().getDeclaredMethod("setTitle", Integer.TYPE);
                    method.invoke(tile, titleId);
                } else {
                    Method method = tile.getClass().getDeclaredMethod("setTitle", String.class);
                    method.invoke(tile, title);
                }
                if (leftImageId != 0) {
                    // Positive sets that image, negative passes 0, zero leaves the left image
                    // untouched.
                    if (leftImageId > 0) {
                        Method method = tile.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        method.invoke(tile, leftImageId);
                    } else if (leftImageId < 0) {
                        Method method = tile.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        method.invoke(tile, 0);
                    }
                }

                if (rightImageResId != null) {
                    // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                    if (rightImageResId.length == 1) {
                        Method method = tile.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                        method.invoke(tile, rightImageResId[0]);
                    } else if (rightImageResId.length == 2) {
                        Method method = tile.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                        method.invoke(tile, rightImageResId[0]);
                        method = tile.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE);
                        method.invoke(tile, rightImageResId[1]);
                    }
                }

                if (rightTextResId != null) {
                    if (rightTextResId.length == 1) {
                        Method method = tile.getClass().getDeclaredMethod("setRightOneText", String.class);
                        // A resource id of 0 sets null text instead of looking up a string.
                        method.invoke(tile, rightTextResId[0] != 0 ? context.getString(rightTextResId[0]) : null);
                    } else if (rightTextResId.length == 2) {
                        Method method = tile.getClass().getDeclaredMethod("setRightOneText", String.class);
                        method.invoke(tile, rightTextResId[0] != 0 ? context.getString(rightTextResId[0]) : null);
                        method = tile.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        method.invoke(tile, rightTextResId[1] != 0 ? context.getString(rightTextResId[1]) : null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
