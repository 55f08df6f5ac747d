/*
 * Handles events from the full-screen player. On error, it applies the same address check and
 * toast as the initial listener, then puts the selected stream's cover in the full-screen space
 * and hides the player and its mute button. When the first frame renders, it reverses this by
 * hiding the cover and showing the player again.
 */
package com.pribevan.xsb_live.mvvm.view

import android.view.View
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.pribevan.utils.LogUtils
import com.pribevan.utils.toast
import com.pribevan.video.VideoPlayerView

class TryAddFullScreenVideoInfoListener(private var liveRoomActivity: LiveRoomActivity) :
    VideoPlayerView.VideoInfoListener {

    override fun onPlayStateChange(playbackState: Int, videoPlayerView: VideoPlayerView?) {
    }

    override fun onPlayerError(error: ExoPlaybackException?, videoPlayerView: VideoPlayerView?) {
        var checkAddress = false
        //先判断类型，检测地址是否符合条件
        if (liveRoomActivity.portVM.liveData.value?.type == 4) {
            checkAddress = !videoPlayerView?.path.isNullOrEmpty()
            if (!liveRoomActivity.portVM.liveData.value?.liveInfo.isNullOrEmpty()) {
                if (liveRoomActivity.portVM.liveData.value?.liveInfo?.get(0)?.liveStreamUrl.isNullOrEmpty() && liveRoomActivity.portVM.liveData.value?.liveInfo?.get(0)?.backStreamUrl.isNullOrEmpty()) {
                    checkAddress = false
                }
            }
        } else {
            checkAddress = true
        }
        if (checkAddress) {
            "直播地址格式错误或直播未开始".toast()
        }
        // The selected position is read at error time, so the cover matches whichever stream is
        // currently selected.
        val mLiveDetailsBean = liveRoomActivity.portVM.liveData.value?.liveInfo?.getOrNull(liveRoomActivity.selectPosition)
        Glide.with(liveRoomActivity)
            .load(mLiveDetailsBean?.faceUrl)
            .into(liveRoomActivity.binding.spaceFull)

        liveRoomActivity.binding.spaceFull.visibility = View.VISIBLE
        LogUtils.log("-----------initOnClick---onPlayerError--------->")
        // INVISIBLE keeps the player's layout space; onRenderedFirstFrame sets it back to VISIBLE.
        liveRoomActivity.binding.videoPlayerFull.visibility = View.INVISIBLE
        liveRoomActivity.binding.ivMutePlayerFull.visibility = View.GONE
    }

    override fun onRenderedFirstFrame(videoPlayerView: VideoPlayerView?) {
        // Hides the cover shown on error once a frame is drawn.
        liveRoomActivity.binding.spaceFull.visibility = View.GONE
        LogUtils.log("-----------initOnClick---onPlayerError--------->")
        liveRoomActivity.binding.videoPlayerFull.visibility = View.VISIBLE
    }
}
