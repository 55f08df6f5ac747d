package com.hikvision.netsdk;

/**
 * Stand-in for the real-play data callback of the Hikvision device network SDK (see HCNetSDK).
 */
public interface RealPlayCallBack {
    /** Type 1 is the stream header, 2 stream data. */
    void fRealDataCallBack(int playHandle, int dataType, byte[] data, int length);
}
