// Stand-in for the listen module's audio player (cn.daily.news.listen.AudioPlayer), a module that no
// registry serves: it plays one address at a time with Android's MediaPlayer; playing the address that
// plays pauses it, and the callbacks hear the play state and the end (or failure) of a play.
package cn.daily.news.listen;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer implements IPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private final List<PlayerCallbacks> callbacks = new ArrayList<>();
    private MediaPlayer player;
    private String url;
    private boolean prepared;

    public static AudioPlayer get() {
        return INSTANCE;
    }

    public void addPlayerCallbacks(PlayerCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removePlayerCallbacks(PlayerCallbacks callback) {
        callbacks.remove(callback);
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (player != null && url.equals(this.url)) {
            if (!prepared) return;
            if (player.isPlaying()) player.pause(); else player.start();
            state(player.isPlaying());
            return;
        }
        release();
        this.url = url;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            state(true);
        });
        player.setOnCompletionListener(mp -> release());
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        if (player == null) return;
        player.release();
        player = null;
        prepared = false;
        for (PlayerCallbacks c : new ArrayList<>(callbacks)) c.onPlayerRelease();
    }

    private void state(boolean playing) {
        for (PlayerCallbacks c : new ArrayList<>(callbacks)) c.onPlayState(playing);
    }
}
