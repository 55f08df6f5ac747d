/*
 * A checked exception carrying an error code beside the message; the message-only constructor sets
 * the code to 0.
 */
package com.mobile.exception;

/**
 * Failure of the device SDK engine (1000 no SDK or handle, 1001 null uri, 1002 parse, 1003 bad time range) or the SDK's last error.
 */
public class DNetSDKException extends Exception {
	private final int errorCode;

	public DNetSDKException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public DNetSDKException(String message) {
		this(message, 0);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
