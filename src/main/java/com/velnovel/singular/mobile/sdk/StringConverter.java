/*
 * Converts a String into a value of the type parameter I.
 */
package com.velnovel.singular.mobile.sdk;

public interface StringConverter<I> {
   I convert(String data);
}
