package com.velnovel.singular.mobile.sdk;

import java.lang.reflect.Method;

/**
 * Invokes a reflectively looked-up Throwable method.
 */
@Deprecated
public final class ThrowableMethodInvoker
{
	private static final Method throwableMethod;

	/**
	 * The lookup runs once, at class initialization. If it finds nothing, throwableMethod stays
	 * null and invoke does nothing.
	 */
	static
	{
		Method method = null;
		try
		{
			method = lookupThrowableMethod();
		}
		catch (ReflectionException e)
		{
		}

		throwableMethod = method;
	}

	private static Method lookupThrowableMethod()
	{
		try
		{
			// Looks up a public Throwable method that takes a single Throwable argument.
			return Throwable.class.getMethod(TextUnscrambler.indexOf((Integer.parseInt("0") != 0 ? 1 : 352 + (Integer.parseInt("0") != 0 ? 1 : 4) + (Integer.parseInt("0") != 0 ? 1 : 4) + (Integer.parseInt("0") != 0 ? 1 : 4)) / (Integer.parseInt("0") != 0 ? 1 : 64), "0f~rV%&14"), Integer.parseInt("0") != 0 ? new Class[1] : new Class[]{Throwable.class});
		}
		catch (NoSuchMethodException e)
		{
		}

		return null;
	}

	/**
	 * Invokes the looked-up method on the target with the given argument,
	 * if the method was found. Any invocation error is ignored.
	 * @param target the throwable the method is invoked on
	 * @param argument the throwable passed to the method
	 */
	public static void invoke(Throwable target, Throwable argument)
	{
		if (throwableMethod != null)
		{
			try
			{
				// Any exception from the call, including reflection errors, is discarded, so a
				// failed invocation is indistinguishable from a successful one.
				throwableMethod.invoke(target, argument);
			}
			catch (Exception e)
			{
			}
		}
	}
}
