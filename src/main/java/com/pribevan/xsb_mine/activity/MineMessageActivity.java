/*
 * Fills a ViewPager with three fragment pages created once in initView, titled from a parallel
 * array of strings. It then links the TabLayout, so each tab takes its page title, and finally
 * selects the page given by the intent.
 */
package com.pribevan.xsb_mine.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.fragment.MineMessageForumFragment;
import com.pribevan.xsb_mine.fragment.MineMessageHotFragment;
import com.pribevan.xsb_mine.fragment.MineMessageNewsFragment;

/**
 * 我的消息: the replies to my comments, the hot notices and the forum notices, one tab each. The
 * extra option names the tab shown first (0 replies, 1 hot, 2 forum).
 */
public class MineMessageActivity extends BaseActivity<IBasePresenter> {

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_message;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        setTitleView(findViewById(R.id.xsb_title_view));
        titleView.setTitle(R.string.xsb_mine_message_title);
        int[] titles = {R.string.xsb_mine_message_reply, R.string.xsb_mine_message_hot, R.string.xsb_mine_message_association};
        // Index i of titles names page i of tabs; the two arrays must keep the same length and
        // order.
        Fragment[] tabs = {new MineMessageNewsFragment(), new MineMessageHotFragment(), new MineMessageForumFragment()};
        ViewPager pager = findViewById(R.id.vp_message);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume; the
        // other pages stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // After recreation, the FragmentManager finds existing pages by tag and does not
                // ask getItem for them again, so these new instances are used only for pages it
                // lacks.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_message)).setupWithViewPager(pager);
        // ViewPager clamps an option outside 0..2 to the nearest page: 5 opens the forum tab, and
        // -1 opens replies.
        pager.setCurrentItem(getIntent().getIntExtra("option", 0));
    }
}
