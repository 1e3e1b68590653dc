/*
 * Scores a night from snore and pause counts per recorded hour, from 100 down to 10.
 */
package com.nortania.bali.engine;

public class ScoreCalculator {
	public static int getDefaultScore(int all){
		return 90;
	}
	public static int computeScore(int snoreTimes, int pauseTimes, int recordSamples) {
		int all = 0;	
        // Uses the analyzer's sample rate: at 11025 Hz, 39,690,000 samples equal one hour.
        float hour=(float) (recordSamples/SnoreAnalyzer.getSampleRate()/3600.0);
        float pause = 0,snore = 0;
        if (hour != 0){
        	pause = pauseTimes/hour;
        	snore = snoreTimes/hour;
        }
		// For example, 2 hours with 40 snores and 20 pauses gives 20 snores and 10 pauses per
		// hour, so 75; 15 snores or fewer per hour always score 100.
		if (snore<=15) {
			all=100;
		}else
		if (pause<5) {
			all=100;
		}else
		if (pause<16) {
			all=75;
		}else
		   if (pause<30) {
			all=35;
		}else{
			all=10;
		}
		return all;
	}
}
