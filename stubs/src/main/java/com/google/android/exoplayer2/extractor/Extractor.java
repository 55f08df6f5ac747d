package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's Extractor (ExoPlayer is not served): a reader of one media container
 * format. The extractor factories only create extractors, so it has no members here.
 */
public interface Extractor {
}
