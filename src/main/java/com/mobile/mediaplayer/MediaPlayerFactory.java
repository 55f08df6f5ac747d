/*
 * Picks the MediaPlayer implementation for a Uri. A file scheme, in any case, gives a FilePlayer;
 * otherwise the path is lowercased and split on '/', and a segment equal to one of the playback
 * markers gives a VodPlayer, with Live as the fallback.
 */
package com.mobile.mediaplayer;

import android.net.Uri;

import com.mobile.exception.MediaPlayerException;

public class MediaPlayerFactory {
	private static final String FILE_TYPE = "file";
	private static final String VOD_BY_NAME = "vodbyname";
	private static final String VOD_BY_TIME = "vodbytime";
	private static final String VOD_TYPE = "vod";
	private static final String PCNVR_PREFIX = "pcnvr:";
	private static final String VRM_PREFIX = "vrm:";
	private static final String NCG_PLAYBACK_PREFIX = "ncg_playback:";
	
	/**
	 * For a path /vod/cam1 the segments are "", "vod", "cam1", so "vod" matches and a VodPlayer is
	 * built; /live/cam1 matches nothing and yields Live. Markers ending in a colon match only a
	 * segment that is exactly that text.
	 */
	private static MediaPlayer createByPath(Uri uri) throws MediaPlayerException {
		if (null == uri) {
			throw new MediaPlayerException("Uri is null!",
					6);
		}

		String path = uri.getPath();
		String[] parts = splitPath(path);
		// A path of only slashes splits to no segments, since split drops trailing empty strings,
		// and is rejected.
		if (0 == parts.length) {
			throw new MediaPlayerException("parse Uri failed!",
					7);
		}

		for (String entry : parts) {
			if (entry.equals(VOD_BY_NAME) || entry.equals(VOD_BY_TIME) || 
					entry.equals(VOD_TYPE) || entry.equals(PCNVR_PREFIX) || 
					entry.equals(VRM_PREFIX) || entry.equals(FILE_TYPE) ||
					entry.equals(NCG_PLAYBACK_PREFIX)) {
				return new VodPlayer(uri);
			}
		}
		return new Live(uri);
	}

	public static MediaPlayer create(Uri uri) throws MediaPlayerException {
		if (null == uri) {
			throw new MediaPlayerException("Uri is null!",
					6);
		}

		String scheme = uri.getScheme();
		if (null == scheme || scheme.equals("")) {
			throw new MediaPlayerException("Parse Uri failed!",
					7);
		}

		// Lowercasing lets FILE or File schemes match as well.
		if (scheme.toLowerCase().equals(FILE_TYPE)) {
			return new FilePlayer(uri);
		}
		return createByPath(uri);

	}

	private static String[] splitPath(String path) {
		if (null == path || path.equals("")) {
			return new String[0];
		}

		String[] parts = path.toLowerCase().split("/");
		if (null == parts) {
			return new String[0];
		}
		return parts;
	}
}
