/*
 * Reacts to playback errors of the live room's video player by deciding whether to toast an
 * address error. It then hides the mute button and shows the selected stream's cover. The cover
 * goes in place of the small player for wish-live or landscape rooms, and into the full-screen
 * space otherwise. All the state it reads and changes lives in the activity: its view model's live
 * data, the selected position, the live type and the view binding.
 */
package com.pribevan.xsb_live.mvvm.view

import android.view.View
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.pribevan.utils.LogUtils
import com.pribevan.utils.toast
import com.pribevan.video.VideoPlayerView
import com.pribevan.xsb_live.mvvm.isWishLive

class InitOnClickVideoInfoListener(private var liveRoomActivity: LiveRoomActivity) :
    VideoPlayerView.VideoInfoListener {
    override fun onPlayStateChange(playbackState: Int, videoPlayerView: VideoPlayerView?) {

    }

    override fun onPlayerError(error: ExoPlaybackException?, videoPlayerView: VideoPlayerView?) {
        // For type 4, the toast needs a non-empty player path and, when liveInfo is non-empty, a
        // live or back stream URL on its first entry. Any other type, including missing live data,
        // always toasts.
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
        // The mute button is hidden on every error, whichever branch follows.
        liveRoomActivity.binding.ivMutePlayer.visibility = View.GONE
        // With getOrNull, a selectPosition outside liveInfo yields null instead of throwing, so
        // the cover load receives a null URL.
        val mLiveDetailsBean = liveRoomActivity.portVM.liveData.value?.liveInfo?.getOrNull(liveRoomActivity.selectPosition)

        if (liveRoomActivity.liveType.isWishLive()) {
            Glide.with(liveRoomActivity)
                .load(mLiveDetailsBean?.faceUrl)
                .into(liveRoomActivity.binding.ivCoverImg)
            liveRoomActivity.binding.ivCoverImg.visibility = View.VISIBLE
            // INVISIBLE keeps the player's layout space, whereas the landscape branch removes it
            // with GONE.
            liveRoomActivity.binding.videoPlayer.visibility = View.INVISIBLE
        } else {
            if (liveRoomActivity.isLandscape()){
                Glide.with(liveRoomActivity)
                    .load(mLiveDetailsBean?.faceUrl)
                    .into(liveRoomActivity.binding.ivCoverImg)
                liveRoomActivity.binding.ivCoverImg.visibility = View.VISIBLE
                liveRoomActivity.binding.videoPlayer.visibility = View.GONE
            }else{
                Glide.with(liveRoomActivity)
                    .load(mLiveDetailsBean?.faceUrl)
                    .into(liveRoomActivity.binding.spaceFull)

                liveRoomActivity.binding.spaceFull.visibility = View.VISIBLE
                LogUtils.log("-----------initOnClick---onPlayerError--------->")
                liveRoomActivity.binding.videoPlayerFull.visibility = View.GONE
            }
        }
    }

    override fun onRenderedFirstFrame(videoPlayerView: VideoPlayerView?) {
        if (liveRoomActivity.liveType.isWishLive()) {
            val ivMutePlayer = liveRoomActivity.binding.ivMutePlayer
        }
    }
}
