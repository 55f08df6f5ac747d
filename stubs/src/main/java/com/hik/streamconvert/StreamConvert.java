package com.hik.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hikvision stream converter, which repackages a device stream into a file: here
 * it writes the stream as it comes, header first, to the file given at Start.
 */
public class StreamConvert {
    private static final StreamConvert INSTANCE = new StreamConvert();

    private final Map<Integer, byte[]> headers = new HashMap<>();
    private final Map<Integer, FileOutputStream> outputs = new HashMap<>();
    private int nextHandle = 0;

    public static StreamConvert getInstance() {
        return INSTANCE;
    }

    /**
     * targetType is ignored, so data is never repackaged into another format as the real converter
     * does.
     */
    public synchronized int Create(byte[] header, int length, int targetType) {
        if (header == null || length <= 0 || length > header.length) {
            return -1;
        }
        headers.put(nextHandle, java.util.Arrays.copyOf(header, length));
        return nextHandle++;
    }

    public synchronized boolean Start(int handle, Object callback, String path) {
        byte[] header = headers.get(handle);
        if (header == null || path == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(header);
            outputs.put(handle, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean InputData(int handle, int dataType, byte[] data, int length) {
        FileOutputStream out = outputs.get(handle);
        try {
            out.write(data, 0, length);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public synchronized boolean Stop(int handle) {
        FileOutputStream out = outputs.remove(handle);
        try {
            out.close();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public synchronized boolean Release(int handle) {
        Stop(handle);
        return headers.remove(handle) != null;
    }
}
