/*
 * Read-only view exposing a config, a name and a description.
 */
package com.velnovel.singular.mobile.sdk;

public interface Descriptor {

    public DescriptorConfig getConfig();

    public String getName();

    public String getDescription();

}
