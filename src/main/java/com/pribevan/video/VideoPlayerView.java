/*
 * Wraps one MediaPlayer at a time around a SurfaceView, with a cover, a play button and a mute
 * button stacked above the picture. play creates and prepares the player lazily. The player's
 * callbacks drive the overlays and report states to VideoInfoListener. release drops the player,
 * so the next play builds a new one. The surface callback and play both attach the display,
 * whichever of them finds the other ready. player, prepared and renderedFirstFrame are the state
 * shared by the methods.
 */
package com.pribevan.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

/**
 * A video player over Android's MediaPlayer: the picture, a cover shown until the first frame, a play
 * button (unless setNeverShowControl) and a mute button. Its listener hears the play state, errors and
 * the first frame. A live stream is let go on pause and started afresh on play.
 */
public class VideoPlayerView extends FrameLayout {
    /**
     * The values 1 to 4 match ExoPlayer's Player states, and onPlayerError carries an
     * ExoPlaybackException, although playback here uses MediaPlayer.
     */
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    public interface VideoInfoListener {
        void onPlayStateChange(int playbackState, VideoPlayerView videoPlayerView);

        void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView);

        void onRenderedFirstFrame(VideoPlayerView videoPlayerView);
    }

    private final SurfaceView surface;
    private final ImageView civ_cover;
    private final ImageView civ_play;
    private final ImageView civ_noVoice;
    private MediaPlayer player;
    private String path;
    /**
     * prepared becomes true only in onPrepared, and goes back to false on release or when a new
     * player is made; start and pause check it because the player can exist while still preparing.
     */
    private boolean isLive, noVoice, neverShowControl, renderedFirstFrame, prepared;
    private VideoInfoListener videoInfoListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        // Children stack in add order: the surface at the bottom, then the cover, then the play
        // button (centred) and the mute button (bottom end) on top.
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        civ_cover = new ImageView(context);
        civ_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(civ_cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        civ_play = new ImageView(context);
        civ_play.setImageResource(R.drawable.video_play);
        civ_play.setOnClickListener(v -> play());
        addView(civ_play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        civ_noVoice = new ImageView(context);
        civ_noVoice.setImageResource(R.drawable.video_voice_on);
        civ_noVoice.setOnClickListener(v -> setNoVoice(!noVoice));
        addView(civ_noVoice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A player made before the surface existed gets its display here.
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching on destroy stops the player from drawing to a surface that no longer
                // exists; the display is attached again in surfaceCreated.
                if (player != null) player.setDisplay(null);
            }
        });
    }

    public ImageView getCiv_cover() {
        return civ_cover;
    }

    public View getCiv_noVoice() {
        return civ_noVoice;
    }

    public boolean isNoVoice() {
        return noVoice;
    }

    private void setNoVoice(boolean noVoice) {
        this.noVoice = noVoice;
        civ_noVoice.setImageResource(noVoice ? R.drawable.video_voice_off : R.drawable.video_voice_on);
        // Sets volume 0 or 1 on both channels; when there is no player yet, onPrepared applies
        // noVoice later.
        if (player != null) player.setVolume(noVoice ? 0 : 1, noVoice ? 0 : 1);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isPlaying() {
        // False while the player is absent or still preparing.
        return player != null && prepared && player.isPlaying();
    }

    /**
     * Whether the first frame is on screen; false shows the cover until it is.
     */
    public void setOnRenderedFirstFrame(boolean rendered) {
        renderedFirstFrame = rendered;
        civ_cover.setVisibility(rendered ? GONE : VISIBLE);
    }

    public void setNeverShowControl(boolean never) {
        neverShowControl = never;
        // The play button shows only when controls are allowed and nothing is playing.
        civ_play.setVisibility(never || isPlaying() ? GONE : VISIBLE);
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }

    public void play(String path) {
        // A different path, or null in place of a set path, drops the old player so play builds a
        // new one; the same path resumes the current player.
        if (!TextUtils.equals(path, this.path)) release();
        this.path = path;
        play();
    }

    /**
     * Plays the path from where it stopped, or prepares it first.
     */
    public void play() {
        if (TextUtils.isEmpty(path)) return;
        VideoPlayerViewManager.getInstance().setCurrent(this);
        civ_play.setVisibility(GONE);
        // Resuming a prepared player continues from its position and reports READY without
        // buffering.
        if (player != null && prepared) {
            player.start();
            state(STATE_READY);
            return;
        }
        // A player that is still preparing is left alone; onPrepared will start it.
        if (player != null) return;
        player = new MediaPlayer();
        prepared = false;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setVolume(noVoice ? 0 : 1, noVoice ? 0 : 1);
            mp.start();
            state(STATE_READY);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) firstFrame();
            return false;
        });
        player.setOnCompletionListener(mp -> {
            civ_play.setVisibility(neverShowControl ? GONE : VISIBLE);
            state(STATE_ENDED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener afterwards.
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            // The display is attached now only if the surface is valid; otherwise surfaceCreated
            // attaches it later.
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                player.setDisplay(surface.getHolder());
            }
            player.prepareAsync();
            // BUFFERING is reported right after prepareAsync; READY follows from onPrepared.
            state(STATE_BUFFERING);
        } catch (Exception e) {
            // A bad data source releases the player before the listener hears the error.
            error(new ExoPlaybackException(e.getMessage(), e));
        }
    }

    private void firstFrame() {
        renderedFirstFrame = true;
        civ_cover.setVisibility(GONE);
        if (videoInfoListener != null) videoInfoListener.onRenderedFirstFrame(this);
    }

    private void error(ExoPlaybackException e) {
        // The player is released first, so by onPlayerError the view is idle, with its play button
        // showing unless never shown.
        release();
        if (videoInfoListener != null) videoInfoListener.onPlayerError(e, this);
    }

    private void state(int state) {
        if (videoInfoListener != null) videoInfoListener.onPlayStateChange(state, this);
    }

    public void pause() {
        if (player == null) return;
        // A live stream is released rather than paused, so the next play prepares the stream anew.
        if (isLive) {
            release();
        } else if (prepared && player.isPlaying()) {
            player.pause();
        }
        civ_play.setVisibility(neverShowControl ? GONE : VISIBLE);
        // IDLE is reported both for a paused player and for a released one.
        state(STATE_IDLE);
    }

    /**
     * Lets the player go; the path stays for the next play.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        civ_play.setVisibility(neverShowControl ? GONE : VISIBLE);
        // The cover comes back only if no first frame was ever shown; once renderedFirstFrame is
        // set, the cover stays hidden.
        if (!renderedFirstFrame) civ_cover.setVisibility(VISIBLE);
    }
}
