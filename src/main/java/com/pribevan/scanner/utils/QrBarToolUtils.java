/*
 * Reads a QR or bar code out of a bitmap with ZXing.
 */
package com.pribevan.scanner.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class QrBarToolUtils {

    /**
     * The QR or bar code in the picture, or null when there is none.
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, in rows of width; a 1000 by 800 picture needs 800,000 ints.
        int[] pixels = new int[width * height];
        // Copies ARGB pixels, which RGBLuminanceSource turns into brightness; HybridBinarizer then
        // picks black and white by local thresholds.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        }
    }
}
