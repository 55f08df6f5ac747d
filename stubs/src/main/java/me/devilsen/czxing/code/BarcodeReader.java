// Stand-in for czxing's me.devilsen.czxing.code.BarcodeReader (czxing, a native library, is served by no
// registry): decodes a bitmap with ZXing's core.
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class BarcodeReader {
    private static final BarcodeReader INSTANCE = new BarcodeReader();

    public static BarcodeReader getInstance() {
        return INSTANCE;
    }

    public CodeResult read(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // The result holds only the text in this stub, whereas czxing's CodeResult also
            // carries the barcode format.
            return new CodeResult(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        } catch (Exception e) {
            return null;
        }
    }
}
