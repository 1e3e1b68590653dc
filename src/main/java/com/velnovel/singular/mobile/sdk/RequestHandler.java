/*
 * Contract for handling a ResponseMessage together with its Chain.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface RequestHandler {
   void handle(final ResponseMessage r, final Chain c) throws IoFailure, IOException;
}
