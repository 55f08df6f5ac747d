/*
 * A checked exception pairing a message with the player's error code, read through getErrorCode.
 */
package com.mobile.exception;

/**
 * Failure of the PlayM4 player, carrying the player's last error.
 */
public class PlayerException extends Exception {
	private final int errorCode;

	public PlayerException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
