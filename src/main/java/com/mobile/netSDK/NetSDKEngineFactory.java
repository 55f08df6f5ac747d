/*
 * A static factory; each call builds a new engine, and createEngine is the same as create.
 */
package com.mobile.netSDK;

import android.net.Uri;

/**
 * Picks the stream engine by the uri's scheme: rtsp gives the P engine, hik the D engine, and any
 * other scheme none.
 */
public class NetSDKEngineFactory {
	private NetSDKEngineFactory() {
	}

	public static NetSDKEngine create(Uri uri) {
		String scheme = uri == null ? null : uri.getScheme();
		if ("rtsp".equalsIgnoreCase(scheme)) {
			return new PNetSDKEngine();
		}
		if ("hik".equalsIgnoreCase(scheme)) {
			return new DNetSDKEngine();
		}
		return null;
	}

	public static NetSDKEngine createEngine(Uri uri) {
		return create(uri);
	}
}
