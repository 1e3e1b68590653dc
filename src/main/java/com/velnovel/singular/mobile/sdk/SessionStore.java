package com.velnovel.singular.mobile.sdk;

/**
 * Abstract ItemListBase whose elements are ColorDataSet of any type, adding no members.
 */
public abstract class SessionStore extends ItemListBase<ColorDataSet<?>> {
}
