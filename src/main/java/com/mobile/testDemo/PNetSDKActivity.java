/*
 * Demo screen that drives a network SDK engine directly, with no player or display. onCreate
 * builds the engine from a fixed live URI and registers this screen as its data callback. The
 * start, stop and seek buttons then act on that engine with playback URIs built by buildTestUri.
 * Each received packet is counted and shown in a text view. Every engine action returns early
 * while the engine is null, so nothing happens unless initEngine has run.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;
import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.mobile.util.CLog;
import com.pribevan.main.R;

import java.util.Calendar;

/**
 * The Class PNetSDKActivity.
 */
public class PNetSDKActivity extends Activity implements DataAndMessageCallback, View.OnClickListener {
    
    /** The tag. */
    private final String tag = PNetSDKActivity.class.toString();
    
    /** The packet info view. */
    private TextView packetInfoView = null;
    /** The packet count. */
    private long packetCount = 0;
    /** The uri. */
    private Uri uri = null;
    
    /** The engine. */
    private NetSDKEngine engine = null;
    
    /** The uri index. */
    private int uriIndex = 0;
    
    /**
     * Builds the test uri.
     *
     * @param index the uri index (not used)
     * @return the uri
     */
    private Uri buildTestUri(int index) {
        // Calendar.set leaves the millisecond field at the current time, so both bounds carry the
        // milliseconds from getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2012, 11, 10, 11, 0, 0);
        long startMillis = calendar.getTimeInMillis();
        CLog.log(PNetSDKActivity.class.getSimpleName(), "long millis time: " + startMillis);
        
        // The same calendar is reused for the end bound, so startMillis must be read before this
        // second set.
        calendar.set(2012, 11, 10, 23, 59, 59);
        return Uri
                .parse("rtsp://10.64.49.34:6454/pcnvr://pcnvrAddr=127.0.0.1&pcnvrPort=6402&readSessionID=YOUR_SESSION_ID&playMode=0|&startTime="
                        + startMillis + "&endTime=" + calendar.getTimeInMillis()
                        + "&deviceName=admin&devicePassword=YOUR_PASSWORD");
    }

    /**
     * Bind views.
     */
    private void bindViews() {
        packetInfoView = findViewById(R.id.demo_packet_info);
    }

    /**
     * Inits the engine.
     */
    private void initEngine() {
        uri = Uri.parse("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000:0:1:admin:YOUR_PASSWORD?1:1:1:1");
        if (uri == null) {
            Log.e(tag, "Uri is null!");
            return;
        }
        // After this call, packets arrive in onData and messages in onMessage.
        engine = NetSDKEngineFactory.create(uri);
        engine.setDataAndMessageCallback(this);
    }

    /**
     * Seek to time.
     */
    private void seekToTime() {
        if (null == engine) {
            return;
        }
        try {
            Calendar seekTime = Calendar.getInstance();
            seekTime.set(2012, 11, 10, 10, 0, 0);
            Calendar start = Calendar.getInstance();
            start.set(2012, 11, 10, 11, 0, 0);
            // The offset is the seek time minus the window start in milliseconds: 10:00 minus
            // 11:00 gives about -3,600,000, plus the small millisecond gap between the two
            // getInstance calls.
            engine.seekPlaybackFromUri(seekTime.getTimeInMillis() - start.getTimeInMillis(), buildTestUri(uriIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open next uri.
     */
    private void openNextUri() {
        // The uri field is set only by initEngine, so the check needs onCreate to have run. The
        // local uri below shadows the field and is the one played.
        if (null == engine || null == uri) {
            return;
        }
        try {
            Uri uri = buildTestUri(uriIndex);
            if (uri == null) {
                CLog.log(this.getClass().getSimpleName(), "mUri is null!");
                return;
            }
            engine.startPlayback(uri);
            // The index advances only when startPlayback returns without throwing, and
            // buildTestUri does not read it.
            uriIndex++;
        }
        catch (PNetSDKException e) {
            e.printStackTrace();
        }
        catch (DNetSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop engine.
     */
    private void stopEngine() {
        if (null == engine || null == uri) {
            return;
        }
        engine.stopPlayback();
    }

    /* (non-Javadoc)
     * @see com.mobile.netSDK.DataAndMessageCallback#onData(int, byte[], int)
     */
    @Override
    public void onData(int arg1, byte[] data, final int packetSize) {
        // This runs on the engine's callback thread. The count is read later inside the posted
        // Runnable, so the text may show a count higher than this packet's. packetSize is final so
        // the Runnable can capture it.
        packetCount++;
        
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // The view may not be bound yet when the first packet arrives.
                if (null != packetInfoView) {
                    packetInfoView.setText("PackageNo: " + "\n"
                            + packetCount + "\n" + "PackageSize: " + "\n" + packetSize);

                }
            }
        });
    }

    /* (non-Javadoc)
     * @see com.mobile.netSDK.DataAndMessageCallback#onMessage(int, int, byte[])
     */
    @Override
    public void onMessage(int arg1, int arg2, byte[] arg3) {
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demo_pnet_start:
                openNextUri();
                break;
            case R.id.demo_pnet_stop:
                stopEngine();
                break;
            // This id comes from a different R class than the start and stop ids.
            case com.tormenix.push.R.id.demo_pnet_seek:
                seekToTime();
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_pnetsdk);
        bindViews();
        initEngine();
    }

    @Override
    protected void onDestroy() {
        // The engine's playback and its callback to this screen end with the screen.
        stopEngine();
        super.onDestroy();
    }
}
