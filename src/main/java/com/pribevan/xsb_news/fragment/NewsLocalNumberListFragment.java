/*
 * Hosts one local-number tab. It sizes the header and loads its background image, then shows
 * either a pager of child lists with a TabLayout when the tab has children, or a single child list
 * in a frame. Every child is a NewsLocalNumberChildListFragment that receives the isSheQuHao flag
 * from this fragment's arguments. hasTitleImg and dataSize are set as fields by getInstance rather
 * than stored in arguments, so after the system recreates the fragment they hold false and 0.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.mvp.BaseVBFragment;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.databinding.NewsFragmentLocalnumberPagerBinding;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLocalNumberListFragment extends BaseVBFragment<NewsFragmentLocalnumberPagerBinding> {
    public final static String tabKey = "tabKey";
    int dataSize;

    public static NewsLocalNumberListFragment getInstance(NewsMoreLocalNumberBean tab, boolean hasTitleImg, int dataSize) {
        NewsLocalNumberListFragment fragment = new NewsLocalNumberListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(tabKey, tab);
        fragment.setArguments(bundle);
        fragment.hasTitleImg = hasTitleImg;
        fragment.dataSize = dataSize;
        return fragment;
    }

    /**
     * Copies six fields into a new bean, sharing the list references. Returns null when there are
     * no arguments or no tab.
     */
    private NewsMoreLocalNumberBean getTab() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            NewsMoreLocalNumberBean tab = arguments.getParcelable(tabKey);
            if (tab != null) {
                NewsMoreLocalNumberBean tab_parent = new NewsMoreLocalNumberBean();
                tab_parent.place_number_child_dto = tab.place_number_child_dto;
                tab_parent.id = tab.id;
                tab_parent.children = tab.children;
                tab_parent.name = tab.name;
                tab_parent.status = tab.status;
                tab_parent.background_url = tab.background_url;
                return tab_parent;
            }
        }
        return null;
    }

    /**
     * Reads only the argument Bundle; the value is forwarded to every child fragment this fragment
     * creates.
     */
    public boolean isSheQuHao() {
        return getArguments() != null && getArguments().getBoolean("isSheQuHao", false);
    }

    public boolean hasTitleImg;

    @Override
    public void initView(NewsFragmentLocalnumberPagerBinding viewBinding) {
        NewsMoreLocalNumberBean tab = getTab();
        ViewGroup.LayoutParams layoutParams = viewBinding.flTitleImg.getLayoutParams();
        // Uses the header height when hasTitleImg is true. Otherwise the height is 0 when dataSize
        // is exactly 1, and the tab height for any other value; for example, hasTitleImg=false
        // with dataSize=3 uses news_localNumberTabHeight.
        layoutParams.height = (int) (hasTitleImg ? getResources().getDimension(R.dimen.news_localNumberTitleBgHeight) : (dataSize == 1 ? 0 : getResources().getDimension(R.dimen.news_localNumberTabHeight)));
        viewBinding.flTitleImg.setLayoutParams(layoutParams);
        // A null tab passes a null URL, and place_tab_bar_bg is given as the placeholder image.
        GlideAppUtils.disPlay(getActivity(), tab == null ? null : tab.background_url, viewBinding.imgBg, R.mipmap.place_tab_bar_bg);
        viewBinding.flChildFragment.removeAllViews();
        // A non-empty children list selects the pager branch. A null tab or empty children falls
        // through to the single-child branch.
        if (tab != null && tab.children != null && !tab.children.isEmpty()) {
            Utils.setVisibilityIfChanged(viewBinding.flChildFragment, View.GONE);
            Utils.setVisibilityIfChanged(viewBinding.llChildFragment, View.VISIBLE);
            // One page per child tab. Each page gets a new child fragment built from that child
            // bean, and the page title comes from the child's name.
            mViewBinding.vpChildLocalNumber.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public int getCount() {
                    return tab.children.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return NewsLocalNumberChildListFragment.getInstance(tab.children.get(position)).setSheQuHao(isSheQuHao());
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return tab.children.get(position).name;
                }
            });
            mViewBinding.tbLayout.setupWithViewPager(mViewBinding.vpChildLocalNumber);
        } else {
            Utils.setVisibilityIfChanged(viewBinding.flChildFragment, View.VISIBLE);
            Utils.setVisibilityIfChanged(viewBinding.llChildFragment, View.GONE);
            // The child receives the whole tab, so it lists this tab's own place_number_child_dto
            // entries.
            NewsLocalNumberChildListFragment fragment = NewsLocalNumberChildListFragment.getInstance(tab).setSheQuHao(isSheQuHao());
            // commitAllowingStateLoss lets this run after state is saved, but the transaction is
            // then lost if that state is restored. A child kept from an earlier view (or restored
            // with the state) shows again in the new one, so none is added then.
            if (getChildFragmentManager().findFragmentById(R.id.flChildFragment) == null)
                getChildFragmentManager().beginTransaction().add(R.id.flChildFragment, fragment).commitAllowingStateLoss();
        }
    }

}
