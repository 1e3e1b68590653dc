/*
 * Mutable pair of double coordinates whose constructor and text form both put y before x.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A point on an X, Y graph
 * 
 */
public class PointXY {
	public double y;
	public double x;

	/**
	 * Arguments run y then x, so passing them in x, y order silently transposes the point.
	 */
	public PointXY(final double y, final double x) {
		this.y = y;
		this.x = x;
	}

	@Override
	public String toString() {
		// Text is a prefix, then y, a separator, then x.
		return new StringBuilder(TextEquals.equals(1, 34, "")).append(y).append(TextCopier.copyValueOf("", 2, 108)).append(x).toString();
	}
}
