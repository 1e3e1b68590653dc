/*
 * List of filter rules paired with hint strings, built entirely through the base list's
 * constructors. Each constructor passes the hints as an array or a list. A single rule is first
 * wrapped by wrapSingle into a new one-element list, while a list of rules is handed on as given.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage for properties.
 */
public class PropertyList extends ItemListBase<FilterRule> {
	public PropertyList() {
		super();
	}

	public PropertyList(final String[] hint) {
		super(hint);
	}

	public PropertyList(final String[] hint, final FilterRule authentication) {
		super(hint, wrapSingle(authentication));
	}

	public PropertyList(final String[] hint, final List<FilterRule> authentication) {
		super(hint, authentication);
	}

	public PropertyList(final List<String> hint) {
		super(hint);
	}

	public PropertyList(final List<String> hint, final FilterRule t) {
		super(hint, wrapSingle(t));
	}

	public PropertyList(final List<String> hint, final List<FilterRule> authentication) {
		super(hint, authentication);
	}
	
	/**
	 * A null token still yields a one-element list that holds null.
	 */
	private static List<FilterRule> wrapSingle(final FilterRule token) {
		try {
			List<FilterRule> rv = new ArrayList<>();
			rv.add(token);
			return rv;
		} catch (ListCreationException e) {
			return null;
		}
	}
}
