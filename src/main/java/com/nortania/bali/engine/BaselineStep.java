/*
 * Estimates the signal's zero level. It sums the raw samples seen after 15 seconds and up to 3
 * minutes of input, then gives their mean to the analyzer once, at the 3-minute mark.
 */
package com.nortania.bali.engine;

public class BaselineStep implements AnalysisStep {

	private int count=0;
	private int sumBase=0;
	
	@Override
	public void process(SnoreAnalyzer analyzer) {
		if (count>SnoreAnalyzer.getSampleRate()*15&&count<=SnoreAnalyzer.getSampleRate()*3*60) {
			sumBase+=analyzer.getCurrentSample();
			if (count==SnoreAnalyzer.getSampleRate()*3*60) {
				sumBase = sumBase/(count+1-SnoreAnalyzer.getSampleRate()*15);
				analyzer.setBaseline(sumBase);
			}
		}
		if (count<analyzer.getCalibrationLength()+1) {
			count++;
		}
	}
}
