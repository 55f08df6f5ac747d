/*
 * Compresses a bitmap at JPEG quality 100 to name plus .jpg in the public Pictures directory, then
 * hands the path to MediaScannerConnection. false means a null bitmap or an IOException while
 * writing.
 */
package com.velroria.cc.xianjusmk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures into the shared Pictures folder and tells the gallery. */
public class GalleryFileSaver {
    public static boolean saveBitmapToGallery(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) return false;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An existing file of the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            return false;
        }
        // The scan runs asynchronously with no completion callback, so true can come back before
        // the gallery lists the file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
