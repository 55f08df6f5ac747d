/*
 * Builds the bar in code as a vertical column: a status-bar view, then a 44 dp RelativeLayout with
 * a left row, a right row and a centred title, then a 1 px line. Every image and the right-hand
 * texts start hidden. The private setImage and setText helpers make visibility follow the value
 * set, so callers only set content. The getters hand out the views for click listeners or
 * restyling, and getView_titleBg adds a background beneath everything on first request.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar under a status-bar spacer (0 high until StatusBarUtils.setStatusBarHeight sizes
 * it for a screen drawn under the status bar): back ("返回") on the left, the title in the middle,
 * up to two texts and two images on the right, shown once set, and a bottom line. BaseActivity routes
 * their taps to onLeftOneClick, onRightOneClick and onRightTwoClick. The _LayoutAnn classes set it up
 * through the setters declared here.
 */
public class TitleView extends FrameLayout {
    /**
     * Not final, because it exists only after getView_titleBg(true).
     */
    private View view_titleBg;
    private final View view_statusBar;
    private final RelativeLayout rl_content;
    private final View view_line;
    private final TextView tv_title;
    private final ImageView imb_left_one;
    private final TextView tv_left_one;
    private final TextView tv_right_one;
    private final ImageView imb_right_one;
    private final TextView tv_right_two;
    private final ImageView imb_right_two;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view_statusBar = new View(context);
        column.addView(view_statusBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        rl_content = new RelativeLayout(context);
        // 44 dp is converted with dp(), which truncates to whole pixels.
        column.addView(rl_content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        view_line = new View(context);
        view_line.setBackgroundColor(Color.LTGRAY);
        // 1 is in pixels, not dp, so the line stays one pixel thick at any density.
        column.addView(view_line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout left = row(context, RelativeLayout.ALIGN_PARENT_LEFT);
        imb_left_one = image(context, left);
        tv_left_one = text(context, left, "返回");
        // Children run left to right in the order added: right-two text, right-two image,
        // right-one text, right-one image. The "one" views therefore sit at the outer right edge.
        LinearLayout right = row(context, RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_right_two = text(context, right, null);
        imb_right_two = image(context, right);
        tv_right_one = text(context, right, null);
        imb_right_one = image(context, right);
        tv_title = new TextView(context);
        // Plain setTextSize uses sp, so 17 follows the user's font scale.
        tv_title.setTextSize(17);
        tv_title.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Centred in the whole bar rather than between the rows, and added last so it draws above
        // them; a long title can overlap the side views.
        rl_content.addView(tv_title, lp);
    }

    private int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(44) gives 121 and dp(8) gives 22.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout row(Context context, int rule) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        rl_content.addView(row, lp);
        return row;
    }

    private ImageView image(Context context, LinearLayout parent) {
        ImageView view = new ImageView(context);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setVisibility(GONE);
        // A fixed 40 dp width includes the 8 dp padding on each side, leaving the icon 24 dp.
        parent.addView(view, new LinearLayout.LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
        return view;
    }

    private TextView text(Context context, LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setText(text);
        // The built-in "返回" shows at once; the right-hand texts stay hidden until they are given
        // text.
        view.setVisibility(text == null ? GONE : VISIBLE);
        parent.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private static void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
        // 0 also clears the drawable, so the view hides with nothing in it.
        view.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Only null hides: an empty string keeps the view visible, and it still takes its 24 dp of
        // padding.
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitle(int titleId) {
        tv_title.setText(titleId);
    }

    /**
     * An image replaces the "返回" text; 0 leaves the left side empty.
     */
    public void setLeftOneImge(int resId) {
        setImage(imb_left_one, resId);
        // The text is hidden even when resId is 0, which leaves the left side empty.
        setText(tv_left_one, null);
    }

    public void setLeftOne(String text) {
        setText(tv_left_one, text);
    }

    public void setRightOneImge(int resId) {
        setImage(imb_right_one, resId);
    }

    public void setRightTwoImge(int resId) {
        setImage(imb_right_two, resId);
    }

    public void setRightOneText(String text) {
        setText(tv_right_one, text);
    }

    public void setRightTwoText(String text) {
        setText(tv_right_two, text);
    }

    public ImageView getImb_left_one() {
        return imb_left_one;
    }

    public TextView getTv_left_one() {
        return tv_left_one;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public ImageView getImb_right_one() {
        return imb_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public ImageView getImb_right_two() {
        return imb_right_two;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    public View getView_line() {
        return view_line;
    }

    public View getRl_content() {
        return rl_content;
    }

    /**
     * The background view behind the bar; with create it is made when missing, otherwise it may be
     * null.
     */
    public View getView_titleBg(boolean create) {
        if (view_titleBg == null && create) {
            view_titleBg = new View(getContext());
            // Index 0 puts it below the column, and MATCH_PARENT lets it cover the status-bar
            // view, content and line together.
            addView(view_titleBg, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view_titleBg;
    }
}
