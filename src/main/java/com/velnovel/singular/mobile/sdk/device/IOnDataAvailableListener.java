/*
 * Single-method callback that hands a listener a raw byte array.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface IOnDataAvailableListener {
	public void onDataAvailable(byte[] data);

}
