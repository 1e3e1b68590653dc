/*
 * Supplies a label string for a numeric index in a given Locale.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.Locale;

public interface LocalizedLabelProvider {
	String getLabel(int index, Locale locale);
}
