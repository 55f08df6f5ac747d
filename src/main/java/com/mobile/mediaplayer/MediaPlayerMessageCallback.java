package com.mobile.mediaplayer;

/**
 * Live sends type 1 on the first frame and 2 on header failure, always with zeros.
 */
public interface MediaPlayerMessageCallback {
	/**
	 * Receives a message from the player.
	 */
	void onMessage(int msgType, int msgCode, int curTime);
}
