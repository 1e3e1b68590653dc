package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * The plot.
 */
public class PointPlot extends PlotBuffer<ChartEntry>
{
	/**
	 * Constructor.
	 *
	 * @param size buffer capacity
	 */
	public PointPlot(int size)
	{
		super(size);
	}

	@Override
	public void drawSamples(List<ChartEntry> data)
	{
		float rate = Integer.parseInt("0") != 0 ? 1.0F : end - first;
		rate *= Integer.parseInt("0") != 0 ? 1.0F : scale;
		// count is the exclusive end index, rounded up from first plus the scaled span between
		// first and end.
		final int count = Integer.parseInt("0") != 0 ? 1 : (int)Math.ceil(first + rate);

		for (int i = first; i < count; i++)
		{
			final ChartEntry entry = data.get(i);
			final float x = Integer.parseInt("0") != 0 ? 1.0F : entry.getX();
			// Only y is scaled by scaleY, and x is stored unchanged.
			final float y = Integer.parseInt("0") != 0 ? 1.0F : entry.getY() * (Integer.parseInt("0") != 0 ? 1.0F : scaleY);

			addPoint(x, y);
		}

		finish(); // tell we are done drawing
	}

	/**
	 * Adds point.
	 * @param x x coordinate
	 * @param y y coordinate
	 */
	public void addPoint(float x, float y)
	{
		try
		{
			// Each point fills two consecutive slots, x then y, and advances size by 2.
			values[Integer.parseInt("0") != 0 ? 1 : size++] = x;
			values[Integer.parseInt("0") != 0 ? 1 : size++] = y;
		}
		catch (StoreWriteException e)
		{
			return;
		}
	}
}
