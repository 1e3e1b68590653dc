/*
 * Combines fixed sequences of request writers and response handlers into one MessageProcessor.
 * Each handle method passes the same message and chain to its array's members in order. The
 * constructors build both arrays once, treating a null source as empty, and nothing changes them
 * afterward. A RetryRequestException from any member ends that pass without reaching the caller,
 * while other exceptions propagate.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;
import java.util.List;

/**
 * <p>
 * Runs several RequestWriter and RequestHandler instances one after another as a single processor.
 * </p>
 */
public final class ChainedHandler implements MessageProcessor {

  private final RequestWriter[] requestHandlers;
  private final RequestHandler[] responseHandlers;

  /**
   * Copies elements one by one through size and get, so later changes to the container or list do
   * not affect this handler.
   */
  @Deprecated
  public ChainedHandler(final ItemContainer container, final HandlerList handlerList) {
    if (container != null) {
      final int sz = container.size();
      requestHandlers = new RequestWriter[sz];
      for (int i = 0; i < sz; i++) {
        requestHandlers[i] = container.get(i);
      }
    } else {
      requestHandlers = new RequestWriter[0];
    }
    if (handlerList != null) {
      final int sz = handlerList.size();
      responseHandlers = new RequestHandler[sz];
      for (int i = 0; i < sz; i++) {
        responseHandlers[i] = handlerList.get(i);
      }
    } else {
      responseHandlers = new RequestHandler[0];
    }
  }

  /**
   * toArray builds new arrays, so later edits to the given lists are not seen here.
   */
  public ChainedHandler(final List<RequestWriter> requestHandlers, final List<RequestHandler> responseHandlers) {
    if (requestHandlers != null) {
      this.requestHandlers = requestHandlers.toArray(new RequestWriter[requestHandlers.size()]);
    } else {
      this.requestHandlers = new RequestWriter[0];
    }
    if (responseHandlers != null) {
      this.responseHandlers = responseHandlers.toArray(new RequestHandler[responseHandlers.size()]);
    } else {
      this.responseHandlers = new RequestHandler[0];
    }
  }

  /**
   * Varargs form for request writers only; this resolves to the array constructor, which leaves
   * the response side empty.
   */
  public ChainedHandler(final RequestWriter... requestHandlers) {
    this(requestHandlers, null);
  }

  /**
   * Copies both arrays with System.arraycopy, so the caller may reuse or modify its own arrays
   * afterward.
   */
  public ChainedHandler(final RequestWriter[] requestHandlers, final RequestHandler[] responseHandlers) {
    if (requestHandlers != null) {
      final int sz = requestHandlers.length;
      this.requestHandlers = new RequestWriter[sz];
      System.arraycopy(requestHandlers, 0, this.requestHandlers, 0, sz);
    } else {
      this.requestHandlers = new RequestWriter[0];
    }
    if (responseHandlers != null) {
      final int sz = responseHandlers.length;
      this.responseHandlers = new RequestHandler[sz];
      System.arraycopy(responseHandlers, 0, this.responseHandlers, 0, sz);
    } else {
      this.responseHandlers = new RequestHandler[0];
    }
  }

  /**
   * Varargs form for response handlers only; the request side becomes an empty array.
   */
  public ChainedHandler(final RequestHandler... responseHandlers) {
    this(null, responseHandlers);
  }

  @Override
  public void handle(final Call2 req, final Chain writer)
      throws IOException, RequestException {
    // Writers that ran before the exception keep whatever effects they had; nothing is rolled
    // back.
    try {
      for (final RequestWriter rd : requestHandlers) {
        rd.handle(req, writer);
      }
    } catch (final RetryRequestException e) {
      // stops the remaining handlers silently
    }
  }

  @Override
  public void handle(final ResponseMessage response, final Chain writer)
      throws IOException, RequestException {
    // The same early stop applies here: handlers after the one that threw are skipped, and earlier
    // ones are not undone.
    try {
      for (final RequestHandler handler : responseHandlers) {
        handler.handle(response, writer);
      }
    } catch (final RetryRequestException e) {
      // stops the remaining handlers silently
    }
  }

}
