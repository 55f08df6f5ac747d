// Stand-in for czxing's scanner builder me.devilsen.czxing.Scanner (czxing, a native camera scanner, is
// served by no registry; a device part, so not rebuilt). Its settings are accepted; start() opens no
// camera and reports nothing.
package me.devilsen.czxing;

import android.app.Activity;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class Scanner {
    public static Scanner with(Activity activity) { return new Scanner(); }
    public Scanner setBorderColor(int color) { return this; }
    public Scanner setCornerColor(int color) { return this; }
    public Scanner setTitle(String title) { return this; }
    public Scanner showAlbum(boolean show) { return this; }
    public Scanner setScanNoticeText(String text) { return this; }
    public Scanner setFlashLightOnText(String text) { return this; }
    public Scanner setFlashLightOffText(String text) { return this; }
    public Scanner enableOpenCVDetect(boolean enable) { return this; }
    public Scanner setOnClickAlbumDelegate(ScanActivityDelegate.OnClickAlbumDelegate delegate) { return this; }
    public Scanner setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) { return this; }

    public void start() {
    }
}
