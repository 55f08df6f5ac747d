/*
 * Camera scanning screen. The preview surface's callbacks open and release the camera, and every
 * preview frame goes to a ZXing MultiFormatReader. A frame that decodes ends the activity with its
 * text; a frame that does not resets the reader and the next frame is tried. If the camera cannot
 * be opened, the screen simply closes.
 */
package com.velroria.cc.xianjusmk;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a QR code or barcode with the camera and returns RESULT_OK with extra "result", the decoded
 * text.
 */
@SuppressWarnings("deprecation")
public class MyScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Set only between surfaceCreated and surfaceDestroyed; null otherwise.
     */
    private Camera camera;
    /**
     * A single reader is reused for every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scan);
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
        findViewById(R.id.scan_back).setOnClickListener(v -> finish());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera, the default for the no-argument Camera.open.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure here closes the screen without setting a result, so the caller gets
            // RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read for every frame so the luminance source matches the buffer it wraps.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole frame, unrotated, is the scan area; PlanarYUVLuminanceSource reads the
            // leading luminance plane of the buffer.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (Exception notFound) {
            // Most frames fail to decode; reset clears the reader before the next attempt.
            reader.reset();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The frame callback is cleared before release so that no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
