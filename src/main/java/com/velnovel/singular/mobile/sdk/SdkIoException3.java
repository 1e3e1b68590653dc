/*
 * Checked IOException subtype whose single constructor takes a message, with a fixed
 * serialVersionUID for serialization.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class SdkIoException3 extends IOException {

	private static final long serialVersionUID = 617550366255636674L;

	public SdkIoException3(final String message) {
		super(message);
	}
}
