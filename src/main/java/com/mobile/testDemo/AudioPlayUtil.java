/*
 * Plays a short sound through one shared SoundPool. The first call to play builds the pool, starts
 * loading the resource and posts a runnable that plays it 100 ms later, giving the load time to
 * finish. Each later call plays the sound loaded on that first call through an AsyncTask, whatever
 * resId it is given.
 */
package com.mobile.testDemo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;

/**
 *
 * 音频播放工具，采用单例模式
 *
 */
public class AudioPlayUtil {

    private static AudioPlayUtil instance = new AudioPlayUtil();
    private static SoundPool soundPool;
    /**
     * Stays -1 until the first load returns an id, and play skips playback while it is -1.
     */
    private static int soundId = -1;

    private AudioPlayUtil() {}

    /**
     * 播放音频
     *
     * @param context  activity
     * @param resId     音频id
     */
    public static synchronized void play(Context context, int resId) {
        if (soundPool == null) {
            // Up to 10 streams can play at once, on the music stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
            soundId = soundPool.load(context, resId, 1);
            // 延迟100毫秒让sound加载到内存中
            new Handler().postDelayed(instance.new DelayedPlayTask(),100);
        }
        else if(-1 != soundId){
            instance.new PlayAudioTask().execute(soundId);
        }
    }

    /**
     * 音频播放异步操作
     *
     */
    private class PlayAudioTask extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            // 左右音量为1，优先级为1，循环次数为0（只播放1次），播放速率为1
            soundPool.play(params[0], 1, 1, 1, 0, 1);
            return null;
        }
    }

    private class DelayedPlayTask implements Runnable{
        @Override
        public void run() {
            instance.new PlayAudioTask().execute(soundId);
        }
    }
}
