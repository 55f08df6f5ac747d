package com.hikvision.netsdk;

/**
 * Stand-in for the playback data callback of the Hikvision device network SDK (see HCNetSDK).
 */
public interface PlaybackCallBack {
    /** Type 1 is the stream header, 2 stream data. */
    void fPlayDataCallBack(int playHandle, int dataType, byte[] data, int length);
}
