/*
 * Immutable header with a name and a value. Its nodes are parsed afresh from the value on each
 * call, and it prints as "name: value".
 */
package com.velnovel.singular.mobile.sdk;

public class MessageEntry implements HeaderField, ContentMetadata {
    private final String name;
    private final String value;

    public MessageEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public ContainerNode[] getNodes() {
        return HeaderNode.parse(value);
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
