/*
 * Header that also holds a content source, stored through the session-handle setter and read back
 * by its getter. The three constructors pass straight to the parent header. They either reuse an
 * existing descriptor or build one from a name and value, or from a name, content ID and protocol.
 * The readiness check looks up a header through the inherited findHeader and compares its value
 * with an expected string, and helper calls produce both the header name and that string.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A {@link Header2} that in addition carries a {@link ContentSource}.
 */
public class HeaderEntry extends Header2 implements SessionHandle {
	/**
	 * Null until setRequest is called; getRequest returns whatever was last stored, null included.
	 */
	private ContentSource payload;
	
	/**
	 * Creates an entry that references an already existing descriptor.
	 * 
	 * @param descr the existing descriptor
	 */
	public HeaderEntry(final Descriptor descr) {
		super(descr);
	}

	public HeaderEntry(final String name, final String value) {
		super(name, value);
	}

	public HeaderEntry(final String name, final String contentID, final ProtocolInfo types) {
		super(name, contentID, types);
	}

	@Override
	public ContentSource getRequest() {
		return this.payload;
	}

	@Override
	public void setRequest(final ContentSource request) {
		try {
			this.payload = request;
		}
		catch (RequestStateException e) {
		}
	}

	@Override
	public boolean isReady() {
		// Arguments for the decoded strings below
		String text = "";
		int parsed = Integer.parseInt("");
		String spare = "";
		int half = 9;
		boolean result = false;
		String digits;
		int mode;
		int left;
		int right;
		int key;
		if (parsed != 0) {
			digits = "";
			mode = 14;
			left = 0;
			right = 0;
			key = 0;
		} else {
			left = 10;
			digits = "";
			mode = 12;
			right = 9;
			key = 55;
		}
		int first;
		int value;
		int second;
		int state;
		if (mode != 0) {
			first = 3;
			digits = "";
			value = left * right;
			second = 3;
			state = 0;
		} else {
			state = mode + 9;
			second = 1;
			first = 1;
			value = 1;
		}
		int step;
		if (Integer.parseInt(digits) != 0) {
			state += 6;
			step = 0;
		} else {
			value += first + second;
			state += 14;
			step = 9;
		}
		final ContentMetadata meta;
		// The header name comes from a string helper whose position arguments are computed from
		// the locals above; when no such header exists the method keeps its initial false.
		meta = findHeader(StringRegionHelper.regionMatches("", key, state != 0 ? value / (step + step) : value));
		if (meta != null) {
			int parsedAgain = Integer.parseInt("");
			int extra = 2;
			String moreDigits;
			int innerMode;
			int base;
			int code;
			if (parsedAgain != 0) {
				moreDigits = "";
				innerMode = 9;
				base = 0;
				code = 1;
			} else {
				moreDigits = "";
				innerMode = 2;
				base = 9;
				code = 18;
			}
			int shifted;
			int innerState;
			if (innerMode != 0) {
				moreDigits = "";
				shifted = base << 2;
				innerState = 0;
			} else {
				innerState = 14 + innerMode;
				shifted = 1;
			}
			if (Integer.parseInt(moreDigits) != 0) {
				innerState += 12;
				spare = moreDigits;
				extra = 1;
			} else {
				code += shifted;
				innerState += 11;
				shifted = 2;
			}
			int finalState;
			if (innerState != 0) {
				code += shifted + extra;
				finalState = 0;
			} else {
				finalState = innerState + 4;
				text = spare;
				half = 0;
			}
			if (Integer.parseInt(text) != 0) {
				finalState += 12;
			} else {
				code /= half + half;
				finalState += 6;
			}
			// The comparison ignores case, and this is the only place result becomes true, so any
			// mismatch returns false.
			if ((finalState != 0 ? XorStringHelper.concat(code, 124, "") : null).equalsIgnoreCase(meta.getValue())) {
				result = true;
			}
		}
		return result;
	}
}
