package org.MediaPlayer.PlayM4;

/**
 * Stand-in for the callbacks of the Hikvision PlayM4 player SDK (see Player).
 */
public class PlayerCallBack {

    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int length, int width, int height, int timeStamp,
                int systemTime, int sampleRate);
    }
}
