/*
 * Abstract list base specialised to ColorDataSet items of any entry type.
 */
package com.velnovel.singular.mobile.sdk;

public abstract class OptionSet extends ItemListBase<ColorDataSet<?>> {
}
