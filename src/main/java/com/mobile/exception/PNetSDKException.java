/*
 * A checked exception holding a message and an error code, both fixed at construction.
 */
package com.mobile.exception;

/**
 * Failure of the RTSP stream engine (1000 no client, 1001 null uri, 1002 parse, 1003 no engine) or the client's own error.
 */
public class PNetSDKException extends Exception {
	private final int errorCode;

	public PNetSDKException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
