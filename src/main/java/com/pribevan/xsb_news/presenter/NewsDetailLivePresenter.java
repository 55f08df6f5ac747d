/*
 * The presenter holds no page data of its own apart from the studio's open or closed flag and the
 * countdown runnable. Every method reads or writes fields and views of the activity passed in.
 * Server calls are task factories whose answers come back to that activity under request codes 0,
 * 1, 2, 4 and 5. The network receiver and the player listener work as a pair: the receiver pauses
 * the video and shows the mobile-data overlay, and the listener hides it again once playback is
 * ready.
 */
package com.pribevan.xsb_news.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * The live page's presenter: it loads the live and its article, likes, collects, polls the notices,
 * and drives the page's player area (status, mobile-data overlay, carousel dots, the studio, the
 * orientation) and the comment input.
 */
public class NewsDetailLivePresenter implements IBasePresenter<NewsDetailLiveActivity> {
    /**
     * Owned by the caller. Each method here uses the views and state of this activity, so it must
     * outlive the presenter's use.
     */
    private final NewsDetailLiveActivity v;
    /**
     * Starts false, meaning the studio is open; only closeOrOpen flips it.
     */
    private boolean close;
    /** Counts down to the start of a live that has not begun, on rtv_countTimeText every second. */
    public Runnable myRunnable;

    public NewsDetailLivePresenter(NewsDetailLiveActivity activity) {
        v = activity;
    }

    /**
     * The live (answered under code 0) and its article (code 4).
     */
    public void loadData(NewsDetailLiveRequest request, GetNewsDetailRequest detailRequest) {
        // The two requests go out side by side. Codes 0 and 4 let the activity tell the live
        // answer from the article answer.
        CreateTaskFactory.createTask(v, NewsApplication.getApi().getLiveHome(request), 0);
        CreateTaskFactory.createTask(v, NewsApplication.getApi().getNewsDetail(detailRequest), 4);
    }

    public void getNotice(NewsDetailLiveRequest request) {
        CreateTaskFactory.createTask(v, NewsApplication.getApi().getLiveNoticeList(request), 5);
    }

    public void zan(NewsDetailLiveRequest request) {
        CreateTaskFactory.createTask(v, NewsApplication.getApi().likeLive(request), 1);
    }

    public void collection(String id, boolean followed) {
        // Collecting is shared with the article screen, so the answer reaches this activity under
        // that method's code 2.
        NewsDetailPresenter.newsCollection(v, id, followed);
    }

    /**
     * Over the player: a live not begun counts down to its start, an ended one says so; a live or its
     * replay shows nothing.
     */
    public void showLiveStatus() {
        NewsDetailLiveResponse response = v.response;
        if (response == null) return;
        // Any countdown still posted from an earlier call is removed first, so two runnables never
        // tick at once on the same view.
        v.rtv_countTimeText.removeCallbacks(myRunnable);
        // Statuses 2 and 4 hide the whole status box over the player; every other status shows it.
        boolean playing = response.live_status_int == 2 || response.live_status_int == 4;
        Utils.setVisibilityIfChanged(v.ll_liveStatus, playing ? View.GONE : View.VISIBLE);
        v.rtv_messageTitle.setText(response.live_status);
        if (response.live_status_int == 1) {
            v.rtv_countText.setText(R.string.news_live_count_text);
            // The runnable captures this response, and start_time is in seconds because it is
            // compared with the clock divided by 1000.
            myRunnable = () -> {
                // With 3725 seconds left, the text is 01:02:05 (3725/3600 = 1, 3725/60%60 = 2,
                // 3725%60 = 5); clamping at 0 stops a past start going negative.
                long left = Math.max(0, response.start_time - System.currentTimeMillis() / 1000);
                v.rtv_countTimeText.setText(Utils.twoDigits((int) (left / 3600)) + ":" + Utils.twoDigits((int) (left / 60 % 60))
                        + ":" + Utils.twoDigits((int) (left % 60)));
                // It reposts itself each second and stops once left reaches 0, so the last text
                // shown is 00:00:00.
                if (left > 0) v.rtv_countTimeText.postDelayed(myRunnable, 1000);
            };
            myRunnable.run();
            // The start time is multiplied by 1000L because the display helper takes milliseconds;
            // the long literal keeps the product from overflowing an int.
            v.rtv_message.setText(NewsCommonUtils.displayTimeByMS_YMDHHMMSS(response.start_time * 1000L) + " 开始");
        } else {
            v.rtv_countText.setText("");
            v.rtv_countTimeText.setText("");
            v.rtv_message.setText(playing ? "" : v.getString(R.string.news_live_ended));
        }
    }

    /**
     * 1 covers the player with the mobile-data question (rtv_VideoContinue), 0 takes it away.
     */
    public void showExtra(int type) {
        // Alpha and visibility are set together because isShowVideoExtra needs both to report the
        // overlay as shown.
        v.ll_videoExtra.setAlpha(type == 1 ? 1f : 0f);
        Utils.setVisibilityIfChanged(v.ll_videoExtra, type == 1 ? View.VISIBLE : View.GONE);
        v.rtv_VideoContinue.setText(type == 1 ? v.getString(R.string.news_live_mobile_continue) : "");
    }

    public boolean isShowVideoExtra() {
        // A visible overlay faded to alpha 0 still counts as hidden.
        return v.ll_videoExtra.getVisibility() == View.VISIBLE && v.ll_videoExtra.getAlpha() != 0;
    }

    /**
     * One dot per picture of the carousel; the dot of the picture shown is selected.
     */
    public void initBannerPoint() {
        v.ll_point.removeAllViews();
        // Only the attachment list and the adapter are null-checked, so v.response, its template
        // and its banner must already be set.
        int size = v.vp_viewpager.getAdapter() == null || v.response.template.banner.attachment == null ? 0
                : v.response.template.banner.attachment.size();
        // At density 3 each dot is 18 px square, with a 9 px left margin set below.
        int dot = DensityUtil.dip2px(v, 6);
        for (int i = 0; i < size; i++) {
            View point = new View(v);
            point.setBackgroundResource(R.drawable.news_live_banner_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
            params.leftMargin = dot / 2;
            v.ll_point.addView(point, params);
        }
        // A single picture gets no dots, although one dot view is still added.
        Utils.setVisibilityIfChanged(v.ll_point, size > 1 ? View.VISIBLE : View.GONE);
        if (size == 0) return;
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is taken modulo size, so with 3 pictures page 7 selects dot 1.
                for (int i = 0; i < size; i++) v.ll_point.getChildAt(i).setSelected(i == position % size);
            }
        };
        v.vp_viewpager.addOnPageChangeListener(listener);
        // Called once by hand so the current page's dot is selected before any swipe happens.
        listener.onPageSelected(v.vp_viewpager.getCurrentItem());
    }

    /**
     * The head picture shows when the live has one (onAd 1).
     */
    public void setTitleImageRes(String adPic, int onAd) {
        // Hidden unless onAd is exactly 1 and the address is non-empty.
        Utils.setVisibilityIfChanged(v.civ_titleImg, onAd == 1 && !TextUtils.isEmpty(adPic) ? View.VISIBLE : View.GONE);
    }

    /**
     * Folds the studio (the player area) away, or opens it again.
     */
    public void closeOrOpen() {
        close = !close;
        Utils.setVisibilityIfChanged(v.fl_video, close ? View.GONE : View.VISIBLE);
        v.civ_openLive.setImageResource(close ? R.drawable.news_live_studio_open : R.drawable.news_live_studio_close);
        // Closing pauses the video, but opening does not resume it; playback waits for the next
        // play.
        if (close) v.pause();
    }

    public boolean isClose() {
        return close;
    }

    /**
     * Turns the page to landscape with the player over the whole screen, or back upright at 16:9.
     */
    public void changeOrientation(boolean landscape) {
        // The chosen orientation is kept in curOrientation so the activity can tell which mode it
        // is in.
        v.curOrientation = landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        v.setRequestedOrientation(v.curOrientation);
        ViewGroup.LayoutParams params = v.fl_live.getLayoutParams();
        // Upright, the height is 9/16 of the screen width; for 1080 px that gives 607 px.
        // Multiplying before dividing keeps the integer result from losing precision.
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : 9 * DensityUtil.getScreenWidth(v) / 16;
        v.fl_live.setLayoutParams(params);
    }

    /**
     * The comment input (voice for a voice comment) for a comment on this live.
     */
    public NewsCommentInputFragment showCommentDialog(Object reply, boolean voice, NewsCommentInputFragment.OnStartRecordingListener listener) {
        // A new request is made on every call, so nothing from an earlier comment carries over.
        // The live's id comes from v.q.
        v.commentRequest = new NewsDetailLiveCommentRequest();
        v.commentRequest.id = v.q;
        // On a successful send the input calls back into the activity's senCommentSuccess.
        return NewsCommentInputFragment.show(v.getSupportFragmentManager(), v.commentRequest, voice, listener, v::senCommentSuccess);
    }

    /**
     * The notices are shown as read: the server is told, and the next count starts from none.
     */
    public void showNoticeDialog() {
        // The success callback is null, so only a failure is shown, as a toast with the server's
        // message.
        NetGo.go(NewsApplication.getApi().getLiveNoticeRemind(new NewsDetailLiveRequest(v.onair_id)), null, (message, code) -> {
            ToastUtils.show(v, message);
            return null;
        });
    }

    /**
     * The player: the mobile-data question goes once it plays; an address that fails is told of.
     */
    public void initPlayerView() {
        v.vpl_Live.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayStateChange(int playbackState, VideoPlayerView videoPlayerView) {
                // The overlay shown by the network receiver is cleared here once the player
                // becomes ready.
                if (playbackState == VideoPlayerView.STATE_READY) showExtra(0);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                ToastUtils.show(v, v.getString(R.string.news_live_play_error));
            }

            @Override
            public void onRenderedFirstFrame(VideoPlayerView videoPlayerView) {
            }
        });
        // The album strip is laid out horizontally, which is what the cast in
        // moveRcl_videoAlbumItem relies on.
        v.rcv_album.setLayoutManager(new LinearLayoutManager(v, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Scrolls the album strip so the chosen video starts it.
     */
    public void moveRcl_videoAlbumItem(int position) {
        ((LinearLayoutManager) v.rcv_album.getLayoutManager()).scrollToPositionWithOffset(position, v.videoAlbumSpace);
    }

    public void initItl_msgNotify() {
        // Resets the notice badge to zero; getNotice is what fetches new notices under code 5.
        v.itl_msgNotify.setText("0");
    }

    /**
     * On mobile data, without the reader's leave, the video stops and the page asks first.
     */
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver acts only when the network is mobile, the reader has not allowed
                // data playback, the stored wayward_mode flag is off, and a video is actually
                // playing.
                int type = NetUtils.getNetworkType(context);
                boolean mobile = type == NetUtils.NETWORK_MOBILE || type == NetUtils.NETWORK_MOBILE_FAST;
                if (mobile && !v.isPlayWithNet && !SPUtil.get().getBoolean("wayward_mode") && v.vpl_Live.isPlaying()) {
                    v.vpl_Live.pause();
                    // Pausing before showing the question means no data is spent while the reader
                    // decides.
                    showExtra(1);
                }
            }
        };
    }
}
