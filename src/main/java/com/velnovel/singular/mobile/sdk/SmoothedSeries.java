/*
 * Item list built on ItemListBase that accepts strings with zero, one or many Label objects, plus
 * a smoothing fraction. A single Label is wrapped in a one-element list before reaching the base
 * class. The smoothing value reads as 0 whenever there is at most one item.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

public class SmoothedSeries extends ItemListBase<Label> {
	/**
	 * Returns a new mutable ArrayList rather than a fixed-size singleton view.
	 */
	private static List<Label> singletonList(final Label label) {
try{		
		final List<Label> list = new ArrayList<Label>();
		list.add(label);
		return list;
}catch(CollectionException ignored){}
		return null;
	}

	public SmoothedSeries(final List<String> data) {
		super(data);
	}

	public SmoothedSeries(final List<String> data, final Label labels) {
		super(data, singletonList(labels));
	}

	public SmoothedSeries(final List<String> data, final List<Label> labels) {
		super(data, labels);
	}

	public SmoothedSeries(final String[] data) {
		super(data);
	}

	public SmoothedSeries(final String[] data, final Label labels) {
		super(data, singletonList(labels));
	}

	public SmoothedSeries(final String[] data, final List<Label> labels) {
		super(data, labels);
	}

	public SmoothedSeries() {
		super();
	}

	/**
	 * Stored as a fraction; setSmoothingPercent writes it as a percentage divided by 100.
	 */
	private float smoothing = 0.8f;

	public void setSmoothingPercent(final float amount) {
// A percentage of 25 is stored as 0.25.
float val = (amount / 100.0f);
try{		
		this.smoothing = val;
}catch(CollectionException ignored){}
	}

	public boolean hasMultiple() {
		return items.size() > 1;
	}

	public float getSmoothing() {
float r = 0;
try{		
		// With zero or one item the stored smoothing is ignored and 0 is returned.
		if (items.size() <= 1) {
			return 0;
		}
		r = smoothing;
}catch(CollectionException ignored){}
		return r;
	}
}
