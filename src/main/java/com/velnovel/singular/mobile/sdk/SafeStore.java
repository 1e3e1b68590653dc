/*
 * Wraps Store so that each overridden operation holds this instance's monitor. A StoreException
 * becomes a neutral result: false from contains, exists and remove, null from get and put, and
 * nothing from set.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * Store whose operations are synchronized and swallow store errors.
 */
@Deprecated
public class SafeStore extends Store
{
	/** Version UID. */
	private static final long serialVersionUID = 5387834869062660642L;
	
	@Override
	public synchronized Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	@Override
	public synchronized boolean contains(String var)
	{
		try
		{
			return super.contains(var);
		}
		catch (StoreException e)
		{
			return false;
		}
	}

	@Override
	public synchronized void set(String[] text, Object object)
	{
		try
		{
			super.set(text, object);
		}
		catch (StoreException e)
		{
		}
	}

	@Override
	public synchronized Settings put(String var, Object value)
	{
		try
		{
			// A null result can come from a StoreException or from super.put itself, and callers
			// cannot tell which.
			return super.put(var, value);
		}
		catch (StoreException e)
		{
			return null;
		}
	}

	@Override
	public synchronized Object get(String var)
	{
		try
		{
			return super.get(var);
		}
		catch (StoreException e)
		{
			return null;
		}
	}

	@Override
	public synchronized boolean exists(String var)
	{
		try
		{
			return super.exists(var);
		}
		catch (StoreException e)
		{
			return false;
		}
	}

	@Override
	public synchronized void clear()
	{
		super.clear();
	}

	@Override
	public synchronized boolean remove(String var)
	{
		try
		{
			return super.remove(var);
		}
		catch (StoreException e)
		{
			return false;
		}
	}
}
