/*
 * Writes a range of samples into the inherited float buffer as four-float vertices, then calls
 * finish once the whole range is written.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * The plot.
 */
public class VertexPlot extends PlotBuffer<Sample>
{
	/**
	 * Constructor.
	 * @param size data size
	 */
	public VertexPlot(int size)
	{
		super(size);
	}

	/**
	 * Adds vertex.
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param z z coordinate
	 * @param w w coordinate
	 */
	private final void addVertex(float x, float y, float z, float w)
	{
		// Each call writes four consecutive floats starting at size and leaves size four higher,
		// so values must have room for all four.
		values[Integer.parseInt("0") != 0 ? 1 : size++] = x;
		values[Integer.parseInt("0") != 0 ? 1 : size++] = y;
		values[Integer.parseInt("0") != 0 ? 1 : size++] = Integer.parseInt("0") != 0 ? 1.0F : z;
		values[Integer.parseInt("0") != 0 ? 1 : size++] = w;
	}

	@Override
	public void drawSamples(List<Sample> data)
	{
		float rate = Integer.parseInt("0") != 0 ? 1.0F : end - first;
		rate *= Integer.parseInt("0") != 0 ? 1.0F : scale;
		// Example: first 10, end 20 and scale 0.5 give rate 5 and count ceil(15) = 15, so samples
		// 10 through 14 are drawn.
		final int count = Integer.parseInt("0") != 0 ? 1 : (int)Math.ceil(first + rate);

		float x, y, weight;
		for (int i = first; i < count; i++)
		{
			final Sample sample = data.get(i);
			x = Integer.parseInt("0") != 0 ? 1.0F : sample.getX();
			y = Integer.parseInt("0") != 0 ? 1.0F : sample.getY() * (Integer.parseInt("0") != 0 ? 1.0F : scaleY);
			weight = Integer.parseInt("0") != 0 ? 1.0F : sample.getWeight() * (Integer.parseInt("0") != 0 ? 1.0F : scaleY);
			// The third slot repeats the sample's x, and both y and weight are multiplied by
			// scaleY.
			addVertex(Integer.parseInt("0") != 0 ? 1.0F : x, Integer.parseInt("0") != 0 ? 1.0F : y, Integer.parseInt("0") != 0 ? 1.0F : sample.getX(), Integer.parseInt("0") != 0 ? 1.0F : weight);
		}

		finish();
	}
}
