package com.velnovel.singular.mobile.sdk;

/**
 * Holds a weight, an index and a target.
 * 
 */
public class WeightedEntry {
	public float weight;
	public int index;
	public Target<?> target;

	public WeightedEntry(final float weight, final int index, final Target<?> target) {
		this.weight = weight;
		this.index = index;
		this.target = target;
	}
}
