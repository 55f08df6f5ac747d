/*
 * Lists either local numbers or community numbers, grouped into classifications that appear as
 * ViewPager tabs. getTitleViewTitle sets isSheQuHao from the intent's data URI. getData reads that
 * flag, so it stays false unless the title method has already run. getData requests the
 * classifications, drops the empty ones, and passes the rest to getMoreLocalNumberSuccess. That
 * method builds the pager, inflates one of two tab stubs, and preselects the tab that matches the
 * classification passed in the intent. onResume and onPause share builder and start to report how
 * long the page stays open.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseVBActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListPagerAdapter;
import com.pribevan.xsb_news.databinding.NewsActivityLocalnumberListBinding;
import com.pribevan.xsb_news.request.NewsMoreLocalNumberRequest;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;

public class NewsLocalNumberListActivity extends BaseVBActivity<NewsActivityLocalnumberListBinding>{
    public static final String isSheQuHaoKey = "isSheQuHao";//地方号和社区号页面都能进 这个区分
    NewsLocalNumberListPagerAdapter pagerAdapter;
    NewsMoreLocalNumberBean moreLocalNumberBean;
    /**
     * Set in onResume and read in onPause, so each reported duration covers one visible period.
     */
    long start;
    /**
     * The same builder is used for the resume event and the pause duration report.
     */
    SWBuilder builder = Utils.buildStatisticsBuilder("地方号列表页", "A0010", "PageStay", "地方号列表页");
    /**
     * 是否有有背景色的标题+tab
     */
    boolean hasTitleImg;

    /**
     * 是否是社区号列表页（url 路径为社区号列表或 code = shequhao）
     * true 社区号列表页 false 地方号列表页
     */
    boolean isSheQuHao = false;

    @Override
    public CharSequence getTitleViewTitle() {
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            Uri uri = Uri.parse(intent.getDataString());
            String code = uri.getQueryParameter("code");
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // The flag is only checked when the URI has a non-empty path. A path with the
                // NewsSheQuHaoListActivity string or code=shequhao makes it true. A URI with
                // code=shequhao but an empty path leaves it false.
                isSheQuHao = (path.contains(getString(R.string.NewsSheQuHaoListActivity))
                        || TextUtils.equals(code,"shequhao"));
            }
        }
        if (isSheQuHao) {
            // The community page starts with an empty title. getData later sets page_name from the
            // response.
            return "";
        }
        final Object place_number_title_tag = XSBCoreApplication.getInstance().getTag(R.id.place_number_title, false);
        // Falls back to the literal default when the tag is missing or is not a String.
        if (place_number_title_tag instanceof String) {
            return place_number_title_tag.toString();
        } else
            return "地方号";
    }

    public boolean isSheQuHao() {
        return isSheQuHao;
    }


    @Override
    protected void onLeftOneClick(View v) {
        super.onLeftOneClick(v);
        SWUtil.onEvent(SWBuilder.create("点击返回", "130006", null, "地方号列表页")
                .addParam("clickTabName", "返回"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.reportDuration(builder, start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();
        Utils.reportEvent(builder);
    }

    @Override
    protected void onRightOneClick(View view) {
        JumpUtils.activityJump(this, R.string.news_NewsLocalNumberSearchActivity);
    }

    @Override
    public void initView(NewsActivityLocalnumberListBinding binding) {
        Intent intent = getIntent();
        if (intent != null) {
            String channel = intent.getStringExtra("NewsLocalNumberChannelActivityKey");
            // If R.string.NewsLocalNumberListActivityTitle is non-empty, the setTitle below
            // replaces this channel title.
            if (!TextUtils.isEmpty(channel) && titleView != null) titleView.setTitle(channel);
        }
        // The bean is only used after loading, through indexOf, which depends on the bean's
        // equals.
        moreLocalNumberBean = intent == null ? null : intent.getParcelableExtra("NewsLocalNumberChannelPositionActivityKey");
        String title = getString(R.string.NewsLocalNumberListActivityTitle);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setTitle(title);
        }
        binding.lvLoading.startLoading("正在加载");
        // Returning true after starting getData again lets a failed load be retried from the
        // loading view.
        binding.lvLoading.setListener(v -> {
            getData();
            return true;
        });
        getData();
    }

    public void getData() {
        // A null mode requests local numbers, and "shequhao" requests community numbers.
        final String mode = isSheQuHao ? "shequhao" : null;
        NetGo.go(NewsApplication.getApi().getMoreLocalNumbers(NewsMoreLocalNumberRequest.getRequest(mode)), action -> {
            if (!TextUtils.isEmpty(action.page_name) && titleView != null && isSheQuHao) {//社区号修改标题
                titleView.setTitle(action.page_name);
            }
            //只保留有二级分类或有地方号的分类
            final NewsMoreLocalNumberResponse response = new NewsMoreLocalNumberResponse();
            // Builds a fresh response so only classifications with content are kept. An item is
            // kept when it has children or place_number_child_dto entries. An item with both empty
            // or null is dropped. The list is never null, even when the server sends none.
            response.local_number_classfications = new ArrayList<>();
            if (action.local_number_classfications != null) {
                for (int i = 0; i < action.local_number_classfications.size(); i++) {
                    final NewsMoreLocalNumberBean item = action.local_number_classfications.get(i);
                    if (!Utils.isEmptyCollection(item.children)) {//有二级分类的
                        response.local_number_classfications.add(item);
                    } else if (!Utils.isEmptyCollection(item.place_number_child_dto)) {
                        response.local_number_classfications.add(item);
                    }
                }
            }
            getMoreLocalNumberSuccess(response);
            return null;
        }, (error, code) -> {
            getMoreLocalNumberFail(error, code);
            return null;
        });
    }

    public void getMoreLocalNumberFail(String error, int code) {
        Utils.showLoadingStateWithText(mViewBinding.lvLoading, error,code);
    }

    public void getMoreLocalNumberSuccess(NewsMoreLocalNumberResponse action) {
        if (action.local_number_classfications != null) {
            for (NewsMoreLocalNumberBean moreLocalNumberBean : action.local_number_classfications) {
                if (!TextUtils.isEmpty(moreLocalNumberBean.background_url)) {
                    // One background_url in any classification switches every tab to the
                    // background-image layout. Once true, the flag is never reset.
                    hasTitleImg = true;
                    break;
                }
            }
        }
        pagerAdapter = new NewsLocalNumberListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.isSheQuHao = isSheQuHao();
        pagerAdapter.hasTitleImg = hasTitleImg;
        pagerAdapter.setData(action.local_number_classfications);
        mViewBinding.mvpNews.setAdapter(pagerAdapter);
        ViewPagerTabLayout tabLayout;
        if (hasTitleImg) {
            //带背景图
            tabLayout = (ViewPagerTabLayout) mViewBinding.vsTabImgBg.inflate();
        } else {
            tabLayout = (ViewPagerTabLayout) mViewBinding.vsTabNoImgBg.inflate();
        }
        tabLayout.setupWithViewPager(mViewBinding.mvpNews);
        //如果只有一个分类 则隐藏 tab
        Utils.setVisibilityIfChanged(tabLayout, (Utils.sizeOf(action.local_number_classfications) > 1) ? View.VISIBLE : View.GONE);
        // indexOf returns -1 when the intent had no bean or no classification matches it. In that
        // case the pager stays on its first page.
        int index = action.local_number_classfications.indexOf(moreLocalNumberBean);
        if (index != -1)
            mViewBinding.mvpNews.setCurrentItem(index);
        // Stops the loading view only after the pager and tabs are in place, so the content
        // appears fully built.
        mViewBinding.lvLoading.stopLoading();
    }
}
