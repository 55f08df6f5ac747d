/*
 * Live room screen. onCreate decodes the room passed in the intent, publishes it to the view
 * model, starts the player that fits the current orientation and fills the feed list; onDestroy
 * releases both players. The view model comes from ViewModelProvider, so the same instance
 * survives rotation, but onCreate overwrites its value every time.
 */
package com.pribevan.xsb_live.mvvm.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.pribevan.xsb_live.databinding.LiveActivityLiveRoomBinding
import com.pribevan.xsb_live.mvvm.model.bean.LiveRoomBean
import com.pribevan.xsb_live.mvvm.view.adapter.TextImageItemAdapter

/** The live room's state for its views. */
class LiveRoomViewModel : ViewModel() {
    val liveData = MutableLiveData<LiveRoomBean?>()
}

/**
 * A live room, opened with the room as JSON (ROOM_KEY) and its look (THEME_KEY: 0 light, 1 dark,
 * 2 the room's own): the player (the full-screen one in landscape) on the selected stream, live or
 * played back, and below it the text-and-picture feed of the stream's host.
 */
class LiveRoomActivity : AppCompatActivity() {
    lateinit var binding: LiveActivityLiveRoomBinding
    /**
     * Created on first use, after the activity exists, and scoped to this activity.
     */
    val portVM: LiveRoomViewModel by lazy { ViewModelProvider(this).get(LiveRoomViewModel::class.java) }
    /**
     * Index into the room's liveInfo; 0 selects the first stream.
     */
    var selectPosition = 0
    var liveType = 0
    var currentTheme = 0

    fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LiveActivityLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The inline and full-screen players get different listener classes, each built with this
        // activity.
        binding.videoPlayer.setVideoInfoListener(InitOnClickVideoInfoListener(this))
        binding.videoPlayerFull.setVideoInfoListener(TryAddFullScreenVideoInfoListener(this))
        // The overlay mute buttons forward their taps to each player's own mute control.
        binding.ivMutePlayer.setOnClickListener { binding.videoPlayer.civ_noVoice.performClick() }
        binding.ivMutePlayerFull.setOnClickListener { binding.videoPlayerFull.civ_noVoice.performClick() }
        // When the room text decodes to null, an empty room is used, so the screen opens with no
        // stream and no posts.
        val room = JSON.parseObject(intent.getStringExtra(ROOM_KEY), LiveRoomBean::class.java) ?: LiveRoomBean()
        // A room with no type counts as type 0.
        liveType = room.type ?: 0
        currentTheme = intent.getIntExtra(THEME_KEY, 0)
        portVM.liveData.value = room
        // getOrNull leaves info null when the room has fewer streams than selectPosition needs.
        // The live URL is preferred over the playback URL; for example, a stream with only
        // backStreamUrl plays its recording.
        val info = room.liveInfo?.getOrNull(selectPosition)
        (if (isLandscape()) binding.videoPlayerFull else binding.videoPlayer).play(info?.liveStreamUrl ?: info?.backStreamUrl)
        binding.rvFeed.layoutManager = LinearLayoutManager(this)
        // The feed gets the selected stream's details plus all of the room's posts.
        binding.rvFeed.adapter = TextImageItemAdapter().apply {
            setRequireView(info)
            setData(room.pageGraphics)
        }
    }

    /**
     * Releases both players, including the one not in use, before the base class tears down.
     */
    override fun onDestroy() {
        binding.videoPlayer.release()
        binding.videoPlayerFull.release()
        super.onDestroy()
    }

    companion object {
        const val ROOM_KEY = "liveRoom"
        const val THEME_KEY = "liveTheme"
    }
}
