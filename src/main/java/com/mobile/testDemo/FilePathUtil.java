/*
 * Builds folders under <external storage>/mobileDemo and calls mkdirs on every request; the
 * short-named getters return the same folders as the long-named ones.
 */
package com.mobile.testDemo;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where the demo screens save pictures and recordings; each is
 * created when asked for.
 */
public class FilePathUtil {
    private static final String ROOT = "mobileDemo";

    private FilePathUtil() {
    }

    private static File folder(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
        // mkdirs also creates mobileDemo when it is missing, and does nothing for a folder that
        // already exists.
        dir.mkdirs();
        return dir;
    }

    public static File getPictureDirectory() {
        return folder("picture");
    }

    public static File getVideoDirectory() {
        return folder("video");
    }

    public static File getPictureDir() {
        return getPictureDirectory();
    }

    public static File getRecordDir() {
        return getVideoDirectory();
    }
}
