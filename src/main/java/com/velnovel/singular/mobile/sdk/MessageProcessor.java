/*
 * Interface that handles either a request or a response, each passed along with a Chain.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface MessageProcessor {
    void handle(Call2 request, Chain chain) throws IOException, RequestException;

    void handle(ResponseMessage response, Chain chain) throws IOException, RequestException;
}
