/*
 * Descriptor whose three fields are final and returned exactly as the constructor received them.
 * Nothing is checked, so a null passed in comes straight back from the matching getter, and the
 * DescriptorConfig is the same object, not a copy.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * A request line: name, description and protocol.
 */
public class SimpleDescriptor implements Descriptor {
    private final String name;
    private final String description;
    private final DescriptorConfig config;

    public SimpleDescriptor(String name, String description, DescriptorConfig config) {
        this.name = name;
        this.description = description;
        this.config = config;
    }

    @Override
    public DescriptorConfig getConfig() {
        return config;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
