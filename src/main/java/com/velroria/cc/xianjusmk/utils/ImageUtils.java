/*
 * Holds two static Base64 helpers. Encoding reads the whole file into memory first; decoding
 * writes each result to a new file named by the current time in milliseconds, so two calls in the
 * same millisecond write the same file.
 */
package com.velroria.cc.xianjusmk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Base64 conversions of files for the page. */
public class ImageUtils {
    /** The file's bytes as Base64 (no line breaks), or null when it cannot be read. */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes Base64 (a "data:...;base64," prefix allowed) into a PDF in Downloads; returns its path. */
    public static String base64StringToPdf(String base64) {
        // Without a comma indexOf gives -1 and substring(0) keeps the whole text; a null argument
        // throws NullPointerException.
        String data = base64.substring(base64.indexOf(',') + 1);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, System.currentTimeMillis() + ".pdf");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Malformed Base64 makes decode throw IllegalArgumentException, which the
                // IOException catch does not handle.
                out.write(Base64.decode(data, Base64.DEFAULT));
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
