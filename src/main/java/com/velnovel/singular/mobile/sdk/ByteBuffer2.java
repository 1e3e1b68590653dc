/*
 * Appends chars, byte ranges or another buffer's ranges into one array that grows as needed; clear
 * resets the length but keeps the array.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Arrays;

/**
 * A growing line of characters; bytes are taken as ISO-8859-1.
 */
public class ByteBuffer2 {
    private char[] chars;
    private int length;

    public ByteBuffer2(int capacity) {
        chars = new char[Math.max(1, capacity)];
    }

    /**
     * Grows to twice the old size or to exactly what is needed, whichever is more: capacity 128
     * holding 120, adding 300, gives 420.
     */
    private void ensure(int more) {
        if (length + more > chars.length) {
            chars = Arrays.copyOf(chars, Math.max(chars.length * 2, length + more));
        }
    }

    public void append(char c) {
        ensure(1);
        chars[length++] = c;
    }

    public void append(byte[] bytes, int offset, int count) {
        ensure(count);
        for (int i = 0; i < count; i++) {
            // Masking with 0xFF keeps bytes above 127 positive, so byte -23 becomes char 233.
            chars[length++] = (char) (bytes[offset + i] & 0xFF);
        }
    }

    public void append(ByteQueue queue, int offset, int count) {
        // Copies the whole queue first, then takes the range from that copy.
        append(queue.toArray(), offset, count);
    }

    public void append(ByteBuffer2 other, int offset, int count) {
        ensure(count);
        System.arraycopy(other.chars, offset, chars, length, count);
        length += count;
    }

    public void clear() {
        length = 0;
    }

    public int length() {
        return length;
    }

    public int size() {
        return length;
    }

    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public String toString() {
        return new String(chars, 0, length);
    }
}
