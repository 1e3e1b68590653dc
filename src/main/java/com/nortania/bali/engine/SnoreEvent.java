/*
 * Holds one detected snore span with fixed values; getDuration derives its length, e.g. start 1000
 * and end 4000 give 3000 samples.
 */
package com.nortania.bali.engine;

/**
 * 鼾声区间：起止样本位置，检测时的阈值和区间内的最大平均振幅。
 */
public class SnoreEvent {

	private int start;
	private int end;
	private int threshold;
	private int maxGrid;

	public SnoreEvent(int start, int end, int threshold, int maxGrid) {
		this.start = start;
		this.end = end;
		this.threshold = threshold;
		this.maxGrid = maxGrid;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	/** 区间长度（样本数） */
	public int getDuration() {
		return end - start;
	}
}
