/*
 * Embeds a web page in a list item and falls back to a picture when the page fails to load. Each
 * bind sizes the container, fallback image and web view to one box, loads web_view_url and
 * installs listeners that capture that bind's bean. An error-code tag on the web view links the
 * load callbacks: it is set on error, cleared on finish and checked on start. The is_jump_new_page
 * flag picks the navigation mode. When it is false, links to other URLs open a new screen; when it
 * is true, tapping the item opens web_view_url.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebOperationListener;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.listener.ITabFragmentFromPage;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsListItemWebViewParent;

import java.util.List;

/**
 * 推荐位布局 内嵌WEBVIEW
 */
public class NewsRecommendWebViewViewHolder extends NewsNoPicViewHolder {
    int pageLimit = 1000;
    /**
     * Used only to supply a fromPage value when it implements ITabFragmentFromPage; it is not
     * invoked as a click listener here.
     */
    OnItemClickListener itemClickListener;
    NewsListItemWebViewParent webViewParent;
    BaseWebView webView;
    ImageView replaceImage;
    View webViewContainer;

    NewsRecommendWebViewViewHolder(View itemView, int type) {
        super(itemView, type);
        webView = itemView.findViewById(R.id.webView);
        webView.setNestedScrollingEnabled(false);
        webViewParent = itemView.findViewById(R.id.llWebContent);
        webViewContainer = itemView.findViewById(R.id.flWebView);
        replaceImage = itemView.findViewById(R.id.imgWebReplace);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();
        float heightWidthProportion = NewsBean.getHeightWidthProportion(bean.carousel_img_width, bean.carousel_img_height);
        // Example: screenWidth 1080 and itemPadding 30 give width 1020; a ratio of 0.5625 gives
        // 573.75, which the int cast truncates to height 573.
        layoutParams.width = screenWidth - itemPadding * 2;
        layoutParams.height = (int) (layoutParams.width * heightWidthProportion);
        webViewContainer.setLayoutParams(layoutParams);
        // The fallback image and the web view get exactly the container's size, so the image
        // covers the page area.
        ViewGroup.LayoutParams replaceViewParams = replaceImage.getLayoutParams();
        replaceViewParams.width = layoutParams.width;
        replaceViewParams.height = layoutParams.height;
        replaceImage.setLayoutParams(replaceViewParams);
        ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
        webViewParams.width = layoutParams.width;
        webViewParams.height = layoutParams.height;
        webView.setLayoutParams(webViewParams);
        XSBCoreApplication.getInstance().doSomething(1014, webView);
        // The URL is loaded on every bind, including a rebind of the same bean.
        webView.loadUrl(bean.web_view_url);
        // The wrapping layout receives is_jump_new_page, the same flag that enables the item click
        // jump below.
        webViewParent.setOnInterceptTouchEvent(bean.is_jump_new_page);
        // A listener is created per bind and captures this bind's bean.
        webView.setOnWebViewLoadListener(new OnWebViewLoadListener() {
            long loadStartTime = System.currentTimeMillis();

            @Override
            public void onLoadUrlProgress(IBaseWebView webView, int progress) {
            }

            @Override
            public void onLoadUrlFinish(IBaseWebView webView, String currentLoadUrl) {
                // A finished load hides the fallback and stops it taking clicks. It also clears
                // the error tag so the next load start hides the fallback as well.
                NewsCommonUtils.setVisibility(replaceImage, View.GONE);
                replaceImage.setClickable(false);
                webView.setTag(R.id.news_web_viewHolder_error, null);
            }

            @Override
            public void onLoadUrlErrorCode(IBaseWebView webView, int ErrorCode) {
                webView.setTag(R.id.news_web_viewHolder_error, ErrorCode);
                NewsCommonUtils.setVisibility(replaceImage, View.VISIBLE);
                List<String> list_pics = bean.list_pics;
                // Uses the first picture in list_pics, or null when the list is null or empty.
                String replaceImgUrl = (list_pics == null || list_pics.size() == 0) ? null : bean.list_pics.get(0) ;
                displayImg(replaceImage, replaceImgUrl);
                replaceImage.setClickable(true);
            }

            @Override
            public void onLoadUrlStart(IBaseWebView webView, String currentLoadUrl) {
                // Example: a load fails and sets the tag, so a reload starts with the fallback
                // still shown; only onLoadUrlFinish hides it again.
                loadStartTime = System.currentTimeMillis();
                replaceImage.setClickable(false);
                if (webView.getTag(R.id.news_web_viewHolder_error) instanceof Integer) {
                    NewsCommonUtils.setVisibility(replaceImage, View.VISIBLE);
                } else {
                    NewsCommonUtils.setVisibility(replaceImage, View.GONE);
                }
            }
        });

        webView.setOnWebOperationListener(new OnWebOperationListener() {
            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, WebResourceRequest request, String url) {
                // Example: with web_view_url A and a link to B in non-jump mode, B opens in a new
                // screen and true keeps the web view on A. Loading A itself, or any URL in jump
                // mode, falls through to default handling.
                if (!TextUtils.isEmpty(url) && !bean.is_jump_new_page && !TextUtils.equals(bean.web_view_url, url)) {
                    bean.operatingName = "内容运营位";
                    Bundle bundle = null;
                    // The fromPage bundle exists only when the listener implements
                    // ITabFragmentFromPage; otherwise a null bundle is passed.
                    if (itemClickListener instanceof ITabFragmentFromPage) {
                        String fromPage = ((ITabFragmentFromPage) itemClickListener).getFromPage(bean);
                        bundle = new Bundle();
                        bundle.putString("fromPage", fromPage);
                    }
                    JumpUtils.activityJump(view.getContext(), url, bundle);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request, url);
            }
        });

        // Outside jump mode, downloads are handed to an ACTION_VIEW intent. Any exception from
        // startActivity, such as no app for the URI, is caught and ignored.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (!TextUtils.isEmpty(url) && !bean.is_jump_new_page) {
                try {
                    Intent i = new Intent();
                    i.setAction(android.content.Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    itemView.getContext().startActivity(i);
                } catch (Exception e) {

                }
            }
        });
        itemView.setOnClickListener(v -> {
            // A repeated click reported by ClickTracker is dropped before any jump.
            if (ClickTracker.isDoubleClick()) {
                return;
            }
            //打开新页面
            if (bean.is_jump_new_page) {
                // In non-jump mode a click does nothing here; navigation goes through links inside
                // the page instead.
                bean.operatingName = "内容运营位";
                Bundle bundle = null;
                if (itemClickListener instanceof ITabFragmentFromPage) {
                    String fromPage = ((ITabFragmentFromPage) itemClickListener).getFromPage(bean);
                    bundle = new Bundle();
                    bundle.putString("fromPage", fromPage);
                }
                JumpUtils.activityJump(v.getContext(), bean.web_view_url, bundle);
            }
        });
    }

    /**
     * The body is empty and has no super call, so the parent's recycling logic does not run for
     * this holder.
     */
    @Override
    public void onViewRecycled(@NonNull NewsBeanViewHolder holder) {
    }

    @Override
    public int getMaxLine(int maxline) {
        // The title is limited to one line whatever maxline is passed.
        return 1;
    }


    @Override
    public NewsNoPicViewHolder setTv_title(NewsBean bean) {
        return super.setTv_title(bean);
    }

    @Override
    public int getItemBackground(@Nullable NewsBean bean, int headerCount) {
        // White background regardless of the bean.
        return R.color.white;
    }


    public NewsRecommendWebViewViewHolder setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        return this;
    }


}
