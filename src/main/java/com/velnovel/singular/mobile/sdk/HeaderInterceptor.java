/*
 * A RequestHandler step that may add one header to a ResponseMessage, using a value fixed at
 * construction and kept in a final field. The no-argument constructor passes null, so handle then
 * changes nothing beyond the Preconditions3 check of the message.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public class HeaderInterceptor
  implements RequestHandler
{
  private final String headerValue;

  public HeaderInterceptor()
  {
    this(null);
  }

  public HeaderInterceptor(String paramString)
  {
    this.headerValue = paramString;
  }

  @Override
  public void handle(ResponseMessage paramResponseMessage, Chain paramResponseWriter)
    throws RequestException, IOException
  {
    Preconditions3.requireNonNull(paramResponseMessage, XorStringDecoder.toString(1, ""));
    // Only sets the header when it is missing and a value was configured.
    if (!paramResponseMessage.hasHeader(TextReplacer.replace("", 3)) && this.headerValue != null)
    {
      paramResponseMessage.setHeader(StringRegionHelper.regionMatches("", 122, 2), this.headerValue);
    }
  }
}
