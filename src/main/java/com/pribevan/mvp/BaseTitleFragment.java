/*
 * Wraps the view built by BaseFragment. If the arguments carry a tab bean, the result is a
 * vertical column with a 44dp title frame on top and the content below it. Otherwise the content
 * itself is returned. In both cases the bottom padding stored beforehand is applied, so
 * setPaddingBottom only takes effect if called before onCreateView. The remaining methods are
 * empty or constant defaults for subclasses to override.
 */
package com.pribevan.mvp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * A home tab's root fragment. When it is a bottom tab (its arguments hold the tab's MainTabBean, see
 * NewsTitleUtils) its content sits under the tab's title bar, newsTitleView, over a title background
 * civ_titleBg; a page that shows title tabs takes their row through getNewsTitleViewInitTitleTabLayout.
 * The content is padded at the bottom by setPaddingBottom, so the bottom bar does not cover it.
 */
public abstract class BaseTitleFragment<P extends IBasePresenter> extends BaseFragment<P> {
    /**
     * Null unless the arguments carry a MainTabBean. civ_titleBg follows the same rule.
     */
    public NewsTitleView newsTitleView;
    public View civ_titleBg;
    /** The title bar's height. */
    public int titleHeight;
    /**
     * Read only in onCreateView. Calling setPaddingBottom later does not repad a view that already
     * exists.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFragment's inflate, bind and presenter steps run first. When a bean exists,
        // onViewCreated, and so initView, then receives the wrapping column, not this content
        // view.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        MainTabBean bean = getArguments() == null ? null : getArguments().getParcelable(NewsTitleUtils.ON_GET_NEWS_TITLE_DATA_KEY);
        View root = content;
        if (bean != null) {
            LinearLayout column = new LinearLayout(inflater.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            FrameLayout title = new FrameLayout(inflater.getContext());
            // 44dp converted to pixels. At density 3.0 this is 132 px. The cast truncates, so at
            // density 2.625 it gives 115 rather than 115.5.
            titleHeight = (int) (44 * inflater.getContext().getResources().getDisplayMetrics().density);
            civ_titleBg = new View(inflater.getContext());
            civ_titleBg.setBackgroundColor(Color.WHITE);
            // The white background is fixed at titleHeight while newsTitleView wraps its content,
            // so a taller title view extends past the white strip.
            title.addView(civ_titleBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHeight));
            newsTitleView = new NewsTitleView(inflater.getContext());
            // getNewsTitleViewInitTitleTabLayout is called here, during view creation, so an
            // override cannot rely on anything initView sets up.
            newsTitleView.setMainTabBean(bean, getNewsTitleViewInitTitleTabLayout());
            title.addView(newsTitleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            column.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the content all of the height left under the title.
            column.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            root = column;
        }
        // Only the bottom padding is replaced and the other sides keep their values. If
        // paddingBottom is still 0, any bottom padding from the layout is cleared.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), paddingBottom);
        return root;
    }

    /** The tab row's receiver, for a page that shows title tabs; none by default. */
    public NewsTitleView.InitTitleTabLayout getNewsTitleViewInitTitleTabLayout() {
        return null;
    }

    /** The height of the content under the title that belongs to it; this base lays out nothing by it. */
    public void setTitleBottomContent(int titleBottomContent) {
    }

    /** The title's look (1 is the plain white bar); this base has only the one look, so it keeps none. */
    public void setTitle_mode(int mode, boolean anim) {
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /** Whether the page fills the screen down to its bottom edge, under the bottom bar (default: no). */
    public boolean getPaddingBottom_zero() {
        return false;
    }

    /** Called when the page's tab is shown, to update its unread counts. */
    public void updateMessageCount() {
    }

    /** The extras for opening an ad's link from a home page. */
    public static Bundle getAdviseBundle() {
        // A new empty Bundle on every call, so callers can fill it without affecting each other.
        return new Bundle();
    }
}
