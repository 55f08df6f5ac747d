package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not served): the error a player reports
 * to its listeners.
 */
public class ExoPlaybackException extends Exception {
    /**
     * Public here, whereas ExoPlayer builds its instances only through static factory methods such
     * as createForSource.
     */
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
