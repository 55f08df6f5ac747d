/*
 * A checked exception with a numeric code for player errors; the message-only constructor leaves
 * the code at 0, which none of the listed codes uses.
 */
package com.mobile.exception;

/**
 * Player-layer error (1 bad argument, 2 unsupported, 3 no player, 4 no port, 5 no engine, 6 null uri, 7 parse failure, 8 record, 9-12 capture file, 13 no picture, 14 not playing, 15 no surface, 16 null callback, 19 not open).
 */
public class MediaPlayerException extends Exception {
	private final int errorCode;

	public MediaPlayerException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public MediaPlayerException(String message) {
		this(message, 0);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
