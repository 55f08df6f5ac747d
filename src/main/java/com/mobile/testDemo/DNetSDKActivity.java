/*
 * Demo screen that parses a fixed live address into a Uri and asks NetSDKEngineFactory for an
 * engine for it. It then registers itself for the engine's data and message callbacks, whose
 * bodies here are empty.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.pribevan.main.R;

public class DNetSDKActivity extends Activity implements DataAndMessageCallback{
	
	private final static String TAG = null;
	
	private Uri uri;
	
	private NetSDKEngine engine;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_dnetsdk);
		initEngine();
	}
	
	private void initEngine() {
		uri = Uri.parse("hik://203.0.113.10:8000/live/main/ch01?userId=1&channelNo=0&streamType=1");
		
		if (uri == null) {
			Log.e(TAG, "Uri is null!");
			return;
		}
		engine = NetSDKEngineFactory.createEngine(uri);
		engine.setDataAndMessageCallback(this);
	}

	/**
	 * Messages and data from the engine are received but ignored.
	 */
	@Override
	public void onMessage(int msgId, int e, byte[] mesg) {
		
	}

	@Override
	public void onData(int dataType, byte[] data, int dataLen) {
		
	}

	 
}
