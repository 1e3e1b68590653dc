/*
 * Declares start, end, count and duration accessors, a string lookup and a reset.
 */
package com.velnovel.singular.mobile.sdk;

public interface TimeSource {
	long getStartTime();

	long getEndTime();

	long getCount();

	long getDuration();

	Object lookup(String value);

	void reset();
}
