/*
 * A growable byte array filled by write; clear keeps the storage, and toArray returns a copy
 * trimmed to size.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Arrays;

/**
 * A growing run of bytes.
 */
public class ByteQueue {
    private byte[] bytes;
    private int size;

    public ByteQueue(int capacity) {
        bytes = new byte[Math.max(1, capacity)];
    }

    public void write(byte[] data, int offset, int count) {
        if (size + count > bytes.length) {
            // Grows to double or to the needed size, whichever is larger, so one large write fits
            // at once.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + count));
        }
        System.arraycopy(data, offset, bytes, size, count);
        size += count;
    }

    public int byteAt(int index) {
        // Returns the signed byte widened to int, so 0xFF reads as -1.
        return bytes[index];
    }

    public byte[] toArray() {
        return Arrays.copyOf(bytes, size);
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        size = 0;
    }
}
