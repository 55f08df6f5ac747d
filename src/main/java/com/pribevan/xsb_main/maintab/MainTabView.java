/*
 * A tab keeps two layout types, two colours and two drawables, and picks one of each from its
 * checked flag. setCheck stores the flag and lays the tab out again; the drawable setters do the
 * same, so an icon that arrives late shows without another tap. onFinishInflate looks up the icon,
 * label and point, so the view must come from a layout holding those ids before any setter that
 * touches them runs.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevan.xsb_main.R;

/**
 * One bottom tab: its icon over its label (tab type 0), the label alone (1) or the icon alone (2),
 * in the selected or the default colour and icon as it is checked, and a red point for news. No tip
 * popup is shown over a tab: getPopupWindow is null and the popup members do nothing.
 */
public class MainTabView extends LinearLayout {
    private ImageView icon;
    private TextView rtv_TabText;
    private View point;
    /**
     * The type used while unchecked and the type used while checked; both are 0 until set.
     */
    private int tabType, tabType_selected;
    private int tabColor_select, tabColor_default;
    private Drawable selectDrawable, defaultDrawable;
    private boolean checked;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = findViewById(R.id.main_tab_icon);
        rtv_TabText = findViewById(R.id.main_tab_text);
        point = findViewById(R.id.main_tab_point);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabType_selected(int tabType_selected) {
        this.tabType_selected = tabType_selected;
    }

    public void setText(String text) {
        rtv_TabText.setText(text);
    }

    public void setTabColor_select(int color) {
        tabColor_select = color;
    }

    public void setTabColor_default(int color) {
        tabColor_default = color;
    }

    public void setSelectDrawable(Drawable drawable) {
        selectDrawable = drawable;
        // Goes through setCheck and initLayout, so it needs the inflated views; before
        // onFinishInflate the icon is still null.
        setCheck(checked);
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        setCheck(checked);
    }

    /** Lays the tab out for this tab type. */
    public void initLayout(int type) {
        // type decides only what is visible, while the drawable and colour always follow checked.
        // For example, initLayout(2) on an unchecked tab shows the default icon alone.
        Drawable image = checked ? selectDrawable : defaultDrawable;
        icon.setImageDrawable(image);
        // With no drawable for the current state, the icon hides even in types 0 and 2, so a
        // type-2 tab without a drawable shows neither icon nor label.
        icon.setVisibility(type == 1 || image == null ? GONE : VISIBLE);
        rtv_TabText.setVisibility(type == 2 ? GONE : VISIBLE);
        rtv_TabText.setTextColor(checked ? tabColor_select : tabColor_default);
    }

    public void setCheck(boolean check) {
        checked = check;
        // setSelected also passes the state to the child views, so state-list drawables in the
        // tab's layout follow it.
        setSelected(check);
        initLayout(check ? tabType_selected : tabType);
    }

    public TextView getRtv_TabText() {
        return rtv_TabText;
    }

    /**
     * Only ever shown here; nothing in this class hides the point again.
     */
    public void showPoint() {
        point.setVisibility(VISIBLE);
    }

    public PopupWindow getPopupWindow() {
        return null;
    }

    public void dismissPopupAfter5Second() {
    }

    public void dismissAfterSecond(int seconds) {
    }

    public void setAlwaysDismiss(boolean alwaysDismiss) {
    }

    public void setBlackMode(View content, boolean black) {
    }
}
