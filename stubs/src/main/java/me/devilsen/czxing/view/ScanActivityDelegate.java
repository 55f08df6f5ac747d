// Stand-in for czxing's me.devilsen.czxing.view.ScanActivityDelegate (czxing is served by no registry).
package me.devilsen.czxing.view;

import android.app.Activity;
import android.content.Intent;

import me.devilsen.czxing.code.BarcodeFormat;

public class ScanActivityDelegate {
    public interface OnClickAlbumDelegate {
        void onClickAlbum(Activity activity);

        void onSelectData(int requestCode, Intent data);
    }

    public interface OnScanDelegate {
        void onScanResult(Activity activity, String result, BarcodeFormat format);
    }
}
