package com.velnovel.singular.mobile.sdk;

import java.io.Serializable;

/**
 * Immutable combination of a protocol, a code and a label.
 */
public class TaggedValue implements Packet, Cloneable, Serializable {
	private static final long serialVersionUID = -2443303766890459269L;
	
	private final String label;
	
	private final int code;
	
	private final ProtocolInfo type;
	
	/**
	 * 
	 * @param type the protocol
	 * @param code the code, not negative
	 * @param label the label
	 */
	public TaggedValue(final ProtocolInfo type, final int code, final String label) {
		this.type		= Preconditions3.notNull(type, StringEqualsDecoder.equals(4, 25, ""));
		this.code		= Preconditions3.notNegative(code, TextReplacer.replace("", 5));
		this.label		= label;
	}
	
	@Override
	public ProtocolInfo getProtocol() {
		return this.type;
	}
	
	@Override
	public int getCode() {
		return this.code;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public String toString() {
		String rv;
		rv = null;
		try {
			rv = StatusFormatter.DEFAULT.format(null, this).toString();
		} catch (SchemaException2 e) {
		}
		return rv;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
