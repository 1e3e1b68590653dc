package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * A container for a homogeneous list of values.
 */
@Deprecated
public interface ItemContainer {

	/**
	 * Sets the specific type of contained value.
	 * 
	 * @param codec the type of the contained values
	 */
	public void setItemType(Class<? extends RequestWriter> codec);

	/** Returns the number of values. */
	public int size();
	
	/** Clears all values. */
	public void clear();
	
	/** Adds an object at the specified index. */
	public void insert(RequestWriter elem, int index);
	
	/** Adds all objects. */
	public void addAll(List<?> elems);
	
	/** 
	 * Returns the value at the specified index.
	 * 
	 * @param index the index of the value to return
	 */
	public RequestWriter get(int index);
	
	/** 
	 * Adds the specified value.
	 * 
	 * @param value the value to add
	 */
	public void add(RequestWriter value);

}
