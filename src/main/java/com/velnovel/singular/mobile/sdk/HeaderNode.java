/*
 * Builds a small tree from a header value. parse splits the text on commas into elements, then
 * splits each element on semicolons: the first piece becomes the node and the rest become its
 * parameter children, which have no children of their own. Lookups on a node search only its
 * direct children, matching names without regard to case.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a header value, "name[=value]" followed by ";name[=value]" parameters.
 */
public class HeaderNode implements ContainerNode, SubNode {
    private final String name;
    private final String value;
    private final HeaderNode[] children;

    public HeaderNode(String name, String value, HeaderNode[] children) {
        this.name = name;
        this.value = value;
        this.children = children;
    }

    /** Splits a header value into its comma-separated elements. */
    public static ContainerNode[] parse(String text) {
        List<ContainerNode> nodes = new ArrayList<ContainerNode>();
        // Splitting is plain, so commas and semicolons inside quotes also split; "a=1;q=2, b"
        // gives node a with value 1 and child q=2, then node b.
        for (String element : text.split(",")) {
            String[] parts = element.split(";");
            HeaderNode[] params = new HeaderNode[parts.length - 1];
            for (int i = 1; i < parts.length; i++) {
                params[i - 1] = pair(parts[i], new HeaderNode[0]);
            }
            // An element whose first piece is blank is dropped along with its parameters, so ",
            // ,x" yields only x and ";q=1" yields nothing.
            if (parts.length > 0 && !parts[0].trim().isEmpty()) {
                nodes.add(pair(parts[0], params));
            }
        }
        return nodes.toArray(new ContainerNode[0]);
    }

    private static HeaderNode pair(String text, HeaderNode[] children) {
        int eq = text.indexOf('=');
        // Name and value are both trimmed; without '=' the value is null and getPath falls back to
        // the name.
        return eq < 0 ? new HeaderNode(text.trim(), null, children)
                : new HeaderNode(text.substring(0, eq).trim(), text.substring(eq + 1).trim(), children);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SubNode findByName(String name) {
        for (HeaderNode child : children) {
            if (child.name.equalsIgnoreCase(name)) {
                return child;
            }
        }
        return null;
    }

    /** The element's value, or its name when it has none. */
    @Override
    public String getPath() {
        return value != null ? value : name;
    }

    @Override
    public SubNode[] getChildren() {
        // Returns a copy, so callers cannot alter this node's own children array.
        return children.clone();
    }

    @Override
    public int size() {
        return children.length;
    }

    @Override
    public SubNode get(int i) {
        return children[i];
    }
}
