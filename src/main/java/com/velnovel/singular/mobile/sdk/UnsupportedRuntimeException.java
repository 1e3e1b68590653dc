/*
 * Unchecked exception whose single constructor always sets its message from the same helper call.
 */
package com.velnovel.singular.mobile.sdk;

public class UnsupportedRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public UnsupportedRuntimeException() {
		super(XorStringDecoder2.insert("", 2)); //$NON-NLS-1$
	}
}
