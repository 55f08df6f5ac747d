/*
 * Hosts a title bar with a horizontal tab strip above a ViewPager of news tab fragments, and keeps
 * the title background, bottom tab colour and vertical-video playback in step with the selected
 * page. The title view hands over the tab layout and tab beans through the InitTitleTabLayout
 * callback, which only stores them. onViewCreated then builds the adapter from those values, maps
 * the beans to NewsTab entries, installs a page listener and selects the default tab after a short
 * delay. So the callback has to fire before onViewCreated for the strip and tabs to be set up.
 * Pause, resume, refresh and hide events are passed on to the adapter's current page.
 */
package com.pribevan.xsb_news.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.news_title.NewsTitleTabBean
import com.pribevan.mvp.news_title.NewsTitleView
import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.utils.Utils
import com.pribevan.view.tablayout.ViewPagerTabLayout
import com.pribevan.xsb_news.IMainActivity
import com.pribevan.xsb_news.INewsFragment
import com.pribevan.xsb_news.NewsFragmentPagerListener
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter
import com.pribevan.xsb_news.databinding.NewsFragmentNewsTitleWithTabBinding
import com.pribevan.xsb_news_common.bean.NewsTab

/**
 * @name 顶部标题+横向tab fragment
 */
class NewsTitleTabFragment : BaseTitleFragment<IBasePresenter<*>>(), INewsFragment {
    /**
     * Index inside the tab strip's content layout of the tab view last reported by the tab change
     * listener. It stays -1 until a tab is reported, or when the view is not a child there, and is
     * read back through getBeforeIndex.
     */
    private var beforeIndex_ = -1
    override fun isNewsTitleTabFragment(): Boolean {
        return true
    }

    var mBinding: NewsFragmentNewsTitleWithTabBinding? = null


    private var viewPagerTabLayout: ViewPagerTabLayout? = null
    private var newsPagerAdapter: NewsTabPagerAdapter? = null

    private var pageChangeListener: NewsFragmentPagerListener? = null
    private var newsTitleTabBeans: List<NewsTitleTabBean>? = null
    /**
     * Stores the layout and beans without using them; initViewPagerData reads these fields later
     * in onViewCreated.
     */
    override fun getNewsTitleViewInitTitleTabLayout(): NewsTitleView.InitTitleTabLayout {
        return NewsTitleView.InitTitleTabLayout { layout, titleTabBeans ->
            viewPagerTabLayout = layout
            newsTitleTabBeans = titleTabBeans
        }
    }

    /**
     * Resets the title to its base look: white banner background, title mode 1 and a fully opaque
     * title background. The page listener calls it on every selection before deciding whether the
     * background is shown.
     */
    private fun setTitleDefault() {
        mBinding?.imgBannerBg?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        setTitle_mode(1, false)
        civ_titleBg.alpha = 1f
    }

    /**
     * Builds the adapter and links the tab strip, converts the beans into tabs, registers the page
     * listener and tab listener, then passes the tabs and default index to tabSuccess.
     */
    private fun initViewPagerData(viewPagerTabLayout: ViewPagerTabLayout?, newsTitleTabBeans: List<NewsTitleTabBean>?) {
        val adapter = NewsTabPagerAdapter(childFragmentManager)
        // lazyLoad is set before the adapter is attached to the ViewPager.
        adapter.lazyLoad = true
        newsPagerAdapter = adapter
        mBinding?.newsTitleTabViewPagerNews?.adapter = newsPagerAdapter
        viewPagerTabLayout?.setupWithViewPager(mBinding?.newsTitleTabViewPagerNews)

        var tabs: ArrayList<NewsTab>? = null
        if (newsTitleTabBeans != null) {
            tabs = ArrayList(newsTitleTabBeans.size)
            for (newsTitleTabBean in newsTitleTabBeans) {
                val newsTab = NewsTab()
                newsTab.name = newsTitleTabBean.name
                newsTab.name_type = newsTitleTabBean.name_type
                newsTab.dark_img = newsTitleTabBean.dark_img
                newsTab.light_img = newsTitleTabBean.light_img
                // A bean of type 1 becomes a link tab whose nav_parameter is its link. Any other
                // type keeps nav_type null and carries related_channel instead; for example, a
                // type 2 bean gives nav_type null and nav_parameter equal to its related_channel.
                newsTab.nav_type = if (newsTitleTabBean.type == 1) "link" else null
                newsTab.nav_parameter = if (newsTitleTabBean.type == 1) newsTitleTabBean.link else newsTitleTabBean.related_channel
                newsTab.show_nav_bg = newsTitleTabBean.show_nav_bg
                tabs.add(newsTab)
            }
        }
        mBinding?.newsTitleTabViewPagerNews?.let {
            val listener = object : NewsFragmentPagerListener(this@NewsTitleTabFragment) {
                override fun handleNewsTabFragment(fragment: NewsTabFragment?, position: Int) {
                    // A vertical video page hides the title background, turns the bottom tab black
                    // and is started below.
                    val showVerTab = fragment is NewsDetailVerticalVideoViewPagerFragment

                    // The title background stays visible only when the page's tab has show_nav_bg
                    // equal to 1 and the page is not a vertical video page.
                    val show_nav_bg = fragment?.currentTab?.show_nav_bg == 1
                    if (show_nav_bg && !showVerTab) {
                        setTitleDefault()
                        civ_titleBg.visibility = View.VISIBLE
                    } else {
                        setTitleDefault()
                        civ_titleBg.visibility = View.GONE
                    }
                    // For a local tab, the inner pager's current child is passed to
                    // newsTabFragmentLoadData. If the inner adapter has no fragment at that index,
                    // the title falls back to its default look.
                    if (fragment is NewsLocalTabFragment) {
                        val childNewsFragment = fragment.childNewsFragment
                        if (childNewsFragment != null && childNewsFragment.viewPager != null) {
                            val currentChildFragment: NewsTabFragment? = childNewsFragment.getPagerAdapter().getFragment(childNewsFragment.viewPager!!.currentItem)
                            //当地新闻 fragemnt
                            if (currentChildFragment != null) {
                                newsTabFragmentLoadData(currentChildFragment)
                            } else {
                                setTitleDefault()
                            }
                        }
                    }
                    (activity as? IMainActivity)?.isBottomTabBlack(showVerTab, this@NewsTitleTabFragment)

                    // Selecting a vertical video page sets mustPlay and reports the page as
                    // visible. Selecting any other page reports every vertical video fragment held
                    // by the adapter as hidden.
                    if (showVerTab) {
                        //手动切换页面,显示fragment
                        (fragment as? NewsDetailVerticalVideoViewPagerFragment)?.run {
                            mustPlay = true
                            onHiddenChanged(false)
                        }
                    } else {
                        newsPagerAdapter?.let {
                            if (it.count > 0) {
                                for (i in 0 until it.count) {
                                    val tabFragment: NewsTabFragment? = it.getFragment(i)
                                    if (tabFragment is NewsDetailVerticalVideoViewPagerFragment) {
                                        tabFragment.onHiddenChanged(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            pageChangeListener = listener

            it.addOnPageChangeListener(listener)
        }
        viewPagerTabLayout?.let {
            // Records the position of the tab view passed to this listener so getBeforeIndex can
            // return it.
            it.setOnTabViewPagerChangeListener(ViewPagerTabLayout.OnTabViewPagerChangeListener { tabItemView, _ ->
                val viewPager: ViewPagerTabLayout? = viewPagerTabLayout
                beforeIndex_ = viewPager?.contentLayout?.indexOfChild(tabItemView) ?: -1
            })
        }

        // 默认到哪一个频道
        var tabSel: Int? = null
        if (newsTitleTabBeans != null) {
            // indexOfFirst gives -1 when no bean is default, and tabSuccess treats that the same
            // as 0. For example, if the third bean is default, tabSel is 2, the pager jumps to
            // item 2 and onPageSelectedInvoke(2) runs.
            tabSel = newsTitleTabBeans.indexOfFirst {
                it.is_default
            }
        }
        tabSuccess(tabs, tabSel)
    }

    /**
     * 设置tab数据
     * @param items tab列表
     * @param tabSel  默认切到哪一个tab
     */
    private fun tabSuccess(items: List<NewsTab>?, tabSel: Int? = 0) {
        updateTabs(items)
        // Selection runs 30 ms later, posted on the ViewPager, after updateTabs has already
        // refreshed the adapter.
        mBinding?.newsTitleTabViewPagerNews?.postDelayed({
            // A positive index calls only onPageSelectedInvoke. Zero or -1 selects item 0 and
            // calls both onPageSelectedInvoke(0) and onPageSelected(0) on the listener.
            if ((tabSel ?: 0) > 0) {
                mBinding?.newsTitleTabViewPagerNews?.setCurrentItem(tabSel ?: 0, false)
                pageChangeListener?.run {
                    onPageSelectedInvoke((tabSel ?: 0))

                }
            } else {
                mBinding?.newsTitleTabViewPagerNews?.setCurrentItem(0, false)
                pageChangeListener?.run {
                    onPageSelectedInvoke(0)
                    onPageSelected(0)
                }

            }

        }, 30L)
    }

    override fun getBeforeIndex(): Int {
        return beforeIndex_
    }

    /**
     * 更新tab
     * @param data
     */
    private fun updateTabs(data: List<NewsTab>?) {
        // Skips the refresh when both the new list and the adapter's current tabs are empty. The
        // adapter must already exist here, so this runs only after initViewPagerData has created
        // it.
        if (Utils.sizeOf(data) == 0 && Utils.sizeOf(newsPagerAdapter!!.tabs) == 0) {
            return
        }
        disMissProgress()
        // The offscreen limit equals the tab count so the pager keeps every tab page alive; five
        // tabs give a limit of 5.
        mBinding?.newsTitleTabViewPagerNews?.offscreenPageLimit = Utils.sizeOf(data)
        // Tab strip animation is switched off while the adapter is refreshed and switched back on
        // afterwards.
        viewPagerTabLayout?.needAnim = false
        newsPagerAdapter?.updateTabs(data, false, titleHeight)
        newsPagerAdapter?.notifyDataSetChanged()
        viewPagerTabLayout?.needAnim = true
        // After the refresh, the page the adapter reports as current is told its tab resumed.
        if (newsPagerAdapter!!.getCurrentFragment() != null) {
            newsPagerAdapter!!.getCurrentFragment().onTabResume()
        }
    }

    fun getCurrentTabFragment(): NewsTabFragment? {
        return newsPagerAdapter?.currentFragment
    }

    /**
     * Goes one level deeper for a local tab and returns the inner pager's current fragment, which
     * may be null.
     */
    fun getCurrentNewsTabFragment(): NewsTabFragment? {
        var currentTabFragment = getCurrentTabFragment()
        if (currentTabFragment is NewsLocalTabFragment) {
            currentTabFragment = currentTabFragment.childNewsFragment?.pagerAdapter?.currentFragment
        }
        return currentTabFragment
    }

    fun getCurrentNewsTab(): NewsTab? {
        val pager = getViewPager()
        val tabs = newsPagerAdapter?.tabs
        // Returns the adapter tab at the pager's current item, or null when either the pager or
        // the tab list is missing.
        return if (pager == null || tabs == null) null else tabs[pager.currentItem]
    }

    override fun getPagerAdapter(): NewsTabPagerAdapter? {
        return newsPagerAdapter
    }

    override fun getViewPager(): ViewPager? {
        return mBinding?.newsTitleTabViewPagerNews
    }

    override fun initView(root: View?, mPresenter: IBasePresenter<*>?) {

    }

    override fun layoutAnnInitBind(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = NewsFragmentNewsTitleWithTabBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun notifyFragmentFlash() {
        // Falls back to -1 when the binding is gone; only the page at the current item is asked to
        // refresh.
        val currentItem = mBinding?.newsTitleTabViewPagerNews?.currentItem ?: -1
        newsPagerAdapter?.getFragment(currentItem)?.notifyFragmentFlash()
    }

    override fun onActivityPause() {
        newsPagerAdapter?.currentFragment?.onActivityPause()
    }

    override fun onActivityResume() {
        newsPagerAdapter?.currentFragment?.onActivityResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The current page receives this fragment's isHidden state. When the fragment is shown
        // again on a vertical video page, the bottom tab is turned black again.
        newsPagerAdapter?.currentFragment?.onHiddenChanged(isHidden)
        newsPagerAdapter?.currentFragment?.let {
            if (it is NewsDetailVerticalVideoViewPagerFragment && !hidden) {
                (activity as? IMainActivity)?.isBottomTabBlack(true, this@NewsTitleTabFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the layout and beans that the title view's callback stored earlier.
        initViewPagerData(viewPagerTabLayout, newsTitleTabBeans)


    }
}
