/*
 * Generic contract: submit a request with a callback and get a Future, or deliver a result.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.concurrent.Future;

public interface RequestDispatcher<T,E> {
    public Future<E> submit(T req, final Object paramPojo, final ResultCallback<E> callback);
    public void deliver(E out, boolean recursive);

}
