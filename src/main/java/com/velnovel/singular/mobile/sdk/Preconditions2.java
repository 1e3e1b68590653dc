package com.velnovel.singular.mobile.sdk;

/**
 * Simple preconditions.
 */
public class Preconditions2
{
	/**
	 * Checks argument for null.
	 * @param reference reference to check
	 * @param message error text
	 */
	public static void checkNotNull(Object reference, String message)
	{
		if (reference == null)
		{
			try
			{
				// A null message is concatenated as the text "null" in front of the fixed suffix.
				throw new IllegalStateException(message + PrefixChecker.startsWith("(!{hf=d$", 1, 64));
			}
			catch (IllegalStateCatch e) {}
		}
	}

	/**
	 * Throws an exception if an expectation about an argument is false.
	 * @param condition expression
	 * @param message error description.
	 */
	public static void checkArgument(boolean condition, String message)
	{
		if (!condition)
		{
			try
			{
				throw new IllegalStateException(message);
			}
			catch (IllegalStateCatch e) {}
		}
	}

	/**
	 * Throws an exception if an expectation about an argument is false.
	 * @param value value
	 * @param message error text
	 */
	public static void checkNotEmpty(CharSequence value, String message)
	{
		try
		{
			if (StringChecks.isEmpty(value))
				throw new IllegalStateException(message + PrefixChecker.startsWith(",z)!m\"&i=", 5, 39));
			return;
		}
		catch (IllegalStateCatch e)
		{
			return;
		}
	}

	/**
	 * Throws an exception if an expectation about an argument is false.
	 * @param condition expression
	 * @param text message text
	 * @param args format arguments
	 */
	public static void checkArgumentFormat(boolean condition, String text, Object... args)
	{
		// Formatting runs only when the check fails, so a passing call costs no String.format
		// work.
		if (condition)
			return;

		try
		{
			// text follows java.util.Formatter syntax, and arguments that don't fit its specifiers
			// make String.format throw.
			throw new IllegalStateException(String.format(text, args));
		}
		catch (IllegalStateCatch e)
		{
			return;
		}
	}

	/**
	 * Throws an exception if an expectation about an argument is false.
	 * @param seq text
	 * @param text message text
	 */
	public static void checkNotBlank(CharSequence seq, String text)
	{
		try
		{
			if (StringChecks.isBlank(seq))
				throw new IllegalStateException(text + StringRegionHelper.regionMatches("*p{7$9%=i", 15, 1));
			return;
		}
		catch (IllegalStateCatch e)
		{
			return;
		}
	}
}
