package com.mobile.netSDK;

public interface DataAndMessageCallback {
	/**
	 * Type 1 carries the stream header; buffer may be null or dataSize zero.
	 */
	public void onData(int type, byte[] buffer, int dataSize);

	/**
	 * Common messages from net sdk.
	 */
	public void onMessage(int messageType, int progress, byte[] info);
}
