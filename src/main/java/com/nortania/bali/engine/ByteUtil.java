/*
 * Joins a low byte and a high byte into a signed 16-bit sample value.
 */
package com.nortania.bali.engine;

public class ByteUtil {

	public static int combineBytes(byte b0, byte b1) {
		return (b0 & 0xFF) | b1 << 8;
	}
	
	public static short combineBytesAsShort(byte b0, byte b1) {
		return (short) ((b0 & 0xFF) | b1 << 8);
	}
}
