/*
 * Builds LiveRoomActivity from a room JSON passed under ROOM_KEY, then checks the text-and-picture
 * feed rows and the behaviour of the two video players. Until media info is registered for STREAM,
 * playing it fails, which is what puts the players in their error state. ShadowMediaPlayer's
 * create listener collects each player's shadow, so the test can fire a first-frame event by hand
 * on the newest one.
 */
package com.pribevan.xsb_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_live.databinding.FragmentTextImageLiveItemBinding;
import com.pribevan.xsb_live.mvvm.view.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The live room's text-and-picture feed and its players' error and first-frame handling. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedTest {
    private static final String STREAM = "http://127.0.0.1:9/live.m3u8";

    @Test
    public void feedRowsShowPostsAndPicturesAndThePlayersReactToErrorAndFirstFrame() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the newest one can be driven
        // later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // One live entry with the stream, a host name and a red name colour. It is followed by two
        // posts: the first with HTML content, a time and three pictures, the second with plain
        // text and one picture.
        String room = "{\"type\":1,\"liveInfo\":[{\"liveStreamUrl\":\"" + STREAM + "\",\"adminName\":\"主持人\","
                + "\"liveThemeConfig\":{\"userNameColor\":\"#FF0000\"}}],\"pageGraphics\":["
                + "{\"content\":\"<p>开跑了</p>\",\"publishTime\":\"08:00\",\"imgList\":[\"p1\",\"p2\",\"p3\"]},"
                + "{\"content\":\"终点见\",\"imgList\":[\"p4\"]}]}";
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra(LiveRoomActivity.ROOM_KEY, room)).setup().get();
        // Opening the room tries the stream and fails: the error toast appears, the cover space
        // shows, and the full-screen player and mute button are hidden.
        assertEquals("直播地址格式错误或直播未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.spaceFull.getVisibility());
        assertEquals(View.GONE, activity.binding.videoPlayerFull.getVisibility());
        assertEquals(View.GONE, activity.binding.ivMutePlayer.getVisibility());

        RecyclerView feed = activity.binding.rvFeed;
        // The list is measured and laid out by hand so that its first row's views exist to
        // inspect.
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        FragmentTextImageLiveItemBinding first = androidx.databinding.DataBindingUtil.bind(feed.getChildAt(0));
        assertEquals("主持人", first.tvName.getText().toString());
        // The name colour comes from userNameColor in the theme config.
        assertEquals(Color.RED, first.tvName.getCurrentTextColor());
        // The HTML content is shown with its tags stripped in the first child of tvContent.
        assertEquals("开跑了", ((TextView) first.tvContent.getChildAt(0)).getText().toString().trim());
        // Three pictures give a three-column grid.
        assertEquals(3, ((GridLayoutManager) first.recyclerView.getLayoutManager()).getSpanCount());
        first.recyclerView.measure(0, 0);
        first.recyclerView.layout(0, 0, 480, 200);
        // Tapping the second picture opens the picture-browser route with that picture's key, p2.
        first.recyclerView.getChildAt(1).findViewById(R.id.imageView10).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("/NewsPicBrowseActivity", preview.getData().getPath());
        assertEquals("p2", preview.getStringExtra("STRING_ARRAY_KEY"));

        // Registering media info with a 1000 ms duration lets the next play of STREAM succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(STREAM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.binding.videoPlayerFull.play(STREAM);
        // The render-start info event on the newest player is what swaps the cover space for the
        // visible full-screen player.
        players.get(players.size() - 1).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.binding.spaceFull.getVisibility());
        assertTrue(activity.binding.videoPlayerFull.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bothPlayersShowTheCoverOnAnErrorInARoomWithoutStreams() {
        // With an empty liveInfo list, the room has no stream of its own.
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra(LiveRoomActivity.ROOM_KEY, "{\"type\":1,\"liveInfo\":[]}")).setup().get();
        // An error on the small player leaves the full-screen player gone, while an error on the
        // full-screen player shows the cover and makes that player invisible rather than gone.
        activity.binding.videoPlayer.play(STREAM);
        assertEquals(View.GONE, activity.binding.videoPlayerFull.getVisibility());
        activity.binding.videoPlayerFull.play(STREAM);
        assertEquals(View.VISIBLE, activity.binding.spaceFull.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.videoPlayerFull.getVisibility());
    }
}
