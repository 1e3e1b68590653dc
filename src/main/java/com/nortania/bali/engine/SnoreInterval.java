/*
 * Fixed pair of sample positions; nothing checks that end comes after start.
 */
package com.nortania.bali.engine;

/**
 * 两个鼾声区间之间的间隔：前一区间的结尾到后一区间的开头（样本位置）。
 */
public class SnoreInterval {

	private int start;
	private int end;

	public SnoreInterval(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
