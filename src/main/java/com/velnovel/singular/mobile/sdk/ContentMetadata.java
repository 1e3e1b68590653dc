package com.velnovel.singular.mobile.sdk;

/**
 * A message header: its name, its value and the elements the value lists.
 */
public interface ContentMetadata {
    String getName();

    String getValue();

    ContainerNode[] getNodes();
}
