/*
 * Declares the single operation that turns a Call2 into a Response3.
 */
package com.velnovel.singular.mobile.sdk;

public abstract interface CallFactory
{
  public abstract Response3 create(Call2 paramCall2);
}
