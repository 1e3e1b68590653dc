/*
 * Keeps a session's id, route and connection, fixed at construction; only the connection has a
 * getter, and subclasses decide how closing works.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A pooled connection with its id and route.
 */
public abstract class AbstractSession<E, C> {
    private final String id;
    private final E route;
    private final C connection;

    public AbstractSession(String id, E route, C connection) {
        this.id = id;
        this.route = route;
        this.connection = connection;
    }

    public C getConnection() {
        return connection;
    }

    public abstract boolean isClosed();

    public abstract void closeQuietly();
}
