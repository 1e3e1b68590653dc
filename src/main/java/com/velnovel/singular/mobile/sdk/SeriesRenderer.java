/*
 * Turns a list of StackedEntry values into bar segments stored as four floats each in the
 * inherited buffer. drawSamples walks the first fractionX share of the entries and computes each
 * bar's x centre from its index, step, scale and cursor. In closed mode it writes one segment per
 * stacked value; otherwise it writes a single segment from zero to the entry's value. Vertical
 * ends are scaled by fractionY, ordered by the inverted flag, and reset() is called once all
 * segments are written.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

public class SeriesRenderer extends PlotBuffer<StackedEntry> {
	public float offset = 0;
	public float scale = 0;
	public int cursor = 0;
	public int step = 1;
	public boolean closed = false;

	/**
	 * size goes to PlotBuffer; step adds step - 1 extra units of spacing per index in drawSamples.
	 */
	public SeriesRenderer(int size, float scale, int step, boolean closed) {
		super(size);
		this.scale = scale;
		this.step = step;
		this.closed = closed;
	}

	public void setCursor(int offset) {
try{		
		this.cursor = offset;
}catch(ResourceException2 ignored){}
	}

	@Override
	public void drawSamples(List<StackedEntry> data) {

		// Only this share of the list is drawn, so 10 entries with fractionX 0.5 give 5 bars.
		float steps = data.size() * fractionX;
		int delta = step - 1;
		float tailOffs = offset / 2;
		float halfScale = scale / 2;
		float halfWidth = 0.5f;

		for (int j = 0; j < steps; j++) {
			
			StackedEntry e = data.get(j);
			// Equals index * (step + scale) + cursor + scale / 2; index 3, step 1, scale 0.2 and
			// cursor 0 give 3.7.
			float x = e.getIndex() + e.getIndex() * delta + cursor + scale * e.getIndex() + halfScale;
			float y = e.getValue();
			float[] values = e.getValues();

			if (closed && values != null) {
				// negative parts stack downwards from the negative total, positive parts upwards from zero
				float negY = -e.getNegativeSum();
				float posY = 0;
				int k = 0;

				// Positive parts climb from zero and negative parts fill upward from the negative
				// floor, so values [2, -1, 3] with a negative sum of 1 give [0,2], [-1,0] and
				// [2,5].
				while (k < values.length) {
					float v = values[k];
					float bottom;
					float top;
					if (v >= 0) {
						bottom = posY;
						top = posY + v;
						posY = top;
					} else {
						bottom = negY;
						top = negY + Math.abs(v);
						negY += Math.abs(v);
					}

					// Bar width is 1 - offset, split evenly, so offset 0.2 spans x - 0.4 to x +
					// 0.4.
					float tail = x - halfWidth + tailOffs;
					float head = x + halfWidth - tailOffs;

					float maxY = bottom >= top ? bottom : top;
					float minY = bottom <= top ? bottom : top;
					// Both ends are scaled by fractionY, and inverted only swaps which one is
					// written first.
					float yStart = this.inverted ? minY : maxY;
					float yEnd = this.inverted ? maxY : minY;
					addSegment(tail, this.fractionY * yStart, head, this.fractionY * yEnd);
					k++;
				}
			} else {
				float tail = x - halfWidth + tailOffs;
				float head = x + halfWidth - tailOffs;
				float maxY = y >= 0f ? y : 0f;
				float minY = y <= 0f ? y : 0f;
				float yStart = this.inverted ? minY : maxY;
				float yEnd = this.inverted ? maxY : minY;
				// Only one end is scaled; when not inverted, the unscaled end is always the zero
				// baseline.
				if (yStart > 0) {
					yStart *= this.fractionY;
				} else {
					yEnd *= this.fractionY;
				}

				addSegment(tail, yStart, head, yEnd);
			}
			
		}

		// Inherited reset() runs once, after every segment of this call is in the buffer.
		reset();
	}

	public void setOffset(float offset) {
try{		
		this.offset = offset;
}catch(ResourceException2 ignored){}
	}

	/**
	 * Advances index by four per call with no bounds check, so the buffer needs room for four more
	 * floats or the write throws ArrayIndexOutOfBoundsException.
	 */
	public void addSegment(float x0, float y0, float x1, float y1) {
		buffer[index++] = x0;
		buffer[index++] = y0;
		buffer[index++] = x1;
		buffer[index++] = y1;
	}

	/**
	 * Read in drawSamples to decide whether the lower or upper end of each segment comes first.
	 */
	public boolean inverted = false;

	public void setInverted(boolean inverted) {
try{		
		this.inverted = inverted;
}catch(ResourceException2 ignored){}
	}

}
