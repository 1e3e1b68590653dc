/*
 * Turns the analyzer's windowed average amplitudes into snore events. Levels are buffered until
 * windowSize of them arrive. A threshold is then derived from their mean and from the long-run
 * extremes kept by trackExtremes, and the buffer is scanned for runs above that threshold. Runs
 * longer than half a second become events in sample positions, are merged with the previous event
 * when close, and are written back to the analyzer.
 */
package com.nortania.bali.engine;

import java.util.ArrayList;
import java.util.Collections;

public class AdaptiveThresholdStep implements AnalysisStep {

	private ArrayList<SnoreEvent> events;//分析得到的鼾声区间
	int runCount = 0;
	
	/**
	 * At the analyzer's 110-sample step (11025 Hz), 6000 levels span 660,000 samples, about one
	 * minute.
	 */
	private int windowSize = 3000 * 2;//每次检测的平均振幅个数
	private boolean lowSignal = false;
	private int lastThreshold = -1;
	
	long sampleCount=0;
	int minLevel=0;
	int maxLevel=0;

	int averageMin = 0;
	int averageMax = 0;

	private ArrayList<Integer> levelWindow = new ArrayList<Integer>();
	ArrayList<Integer> minLevels=new ArrayList<Integer>();
	ArrayList<Integer> maxLevels=new ArrayList<Integer>();
	
	// 第i个平均振幅对应的样本位置
	public int computeThreshold(int i, int sampleIndex, int interval) {
		// Maps level i to a sample position: with sampleIndex 1,000,000 and step 110, i = 0 gives
		// 340,000 and i = 6000 gives 1,000,000.
		return sampleIndex - (windowSize - i) * interval;
	}

	@Override
	public void process(SnoreAnalyzer analyzer) {
		levelWindow.add(analyzer.getAverageAmplitude());
		if (levelWindow.size() == windowSize) {
			events=analyzer.getSnoreEvents();
			int sampleIndex = analyzer.getSampleIndex();
			int sum = 0;
			for (Integer level : levelWindow) {
				trackExtremes(level,windowSize, 300);//每300个值统计一次最大和最小值。
				sum += level;
			}
			int average = sum / windowSize;
			int threshold;
			// The threshold sits a quarter of the way from the mean to averageMax, but at least at
			// mean + 4: mean 20 with averageMax 60 gives 30, and with averageMax 30 it gives 24.
			if ((averageMax - average) / 4 < 4) {
				threshold = average + 4;
			} else {
				threshold = (averageMax - average) / 4 + average;
			}
			if (averageMin>9) {
				average += 8;
				if (threshold < average) {
					threshold = average;
				}
			}
			if (threshold < 2 || analyzer.getAverageDb() <= 5) {
				lowSignal = true;
			}	
			//振幅太小时当做是传感器噪音，加以屏蔽。
			if (threshold<10) {
				threshold=10;
			}
			int runLength = 0;
			int maxGrid = 0;
			// One index past the end, read as level 0, closes a run still open at the buffer's
			// end.
			for (int i = 0; i <= windowSize; i++) {
				int current = i < windowSize ? levelWindow.get(i) : 0;
				int interval = analyzer.getStepSize();
				int computed = computeThreshold(i, sampleIndex, interval);
				if (current > threshold) {
					runLength++;
					if (current > maxGrid) {
						maxGrid = current;
					}
				} else {
					//超过阈值的连续长度大于半秒时记为一个鼾声区间。
					if ( (runLength * interval) > analyzer.getSamplesPerHalfSecond()) {
						// At step 110 and 11025 Hz, a run needs 51 levels (5,610 samples) to
						// exceed 5,512.
						SnoreEvent event=new SnoreEvent(computed - (runLength * interval), computed, threshold, maxGrid);
						int size=events.size();
						//与上一个鼾声区间间隔很近时，合并为一个区间。
						if(size>0&&computed - (runLength * interval)-events.get(size-1).getEnd()<=analyzer.getMinDuration()){
							event=new SnoreEvent(events.get(size-1).getStart(), computed, threshold, maxGrid);
							events.remove(size-1);
						}
						events.add(event);
					}
					runLength = 0;
					maxGrid = 0;
				}
			}
			analyzer.setSnoreEvents(events);
			levelWindow.clear();
		}
	}

	
	/**
	 * Records each group's min and max per collectionInterval values. The call that finds
	 * sampleCount at windowSize sorts them instead of collecting and averages four high sorted
	 * entries: with 20 groups, min positions 15–18 and max positions 16–19.
	 */
	private void trackExtremes(int averageAmplitude,int windowSize, int collectionInterval) {
		if (sampleCount<windowSize) {
			//收集阶段：每collectionInterval个值记录一次最小值和最大值。
			if (minLevel>averageAmplitude||minLevel==0) { minLevel=averageAmplitude; }
			if (maxLevel<averageAmplitude||maxLevel==0) { maxLevel=averageAmplitude; }
			if ((sampleCount+1) % collectionInterval == 0) {
				minLevels.add(minLevel);
				maxLevels.add(maxLevel);
				minLevel=0;
				maxLevel=0;
			}
			sampleCount++;
		}else if (sampleCount==windowSize) {
			//统计阶段：排序后取较大的几个值求平均。
			Collections.sort(minLevels);
			Collections.sort(maxLevels);
			int sum=0;
			for (int i = 15; i < minLevels.size()-1; i++) { sum+=minLevels.get(i); }
			averageMin=sum/(minLevels.size()-16);
			sum=0;
			for (int i = maxLevels.size()-1; i >15; i--) { sum+=maxLevels.get(i); }
			averageMax=sum/(maxLevels.size()-16);		
			lastThreshold=averageMax;
			minLevels.clear();
			maxLevels.clear();
			sampleCount++;
			sampleCount=0;
		}
	}
}
