package com.velnovel.singular.mobile.sdk;

/**
 * A message header: its value and the elements the value lists.
 */
public interface ContentMetadata {
    String getValue();

    ContainerNode[] getNodes();
}
