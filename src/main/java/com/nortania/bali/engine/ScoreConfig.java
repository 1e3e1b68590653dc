/*
 * Supplies scoring weights as a new raw map on each call: Score holds 5, Pause holds 23, and
 * Tired, Hypertension, Neck and BMI hold 18 each.
 */
package com.nortania.bali.engine;

import com.nortania.bali.engine.config.ScoreWeightProvider;

import java.util.HashMap;

public class ScoreConfig implements ScoreWeightProvider{

	@Override
	public HashMap getWeights(){
		  int attentionScore=5;//分数
	      int tiredPower = 18;
		  int pausePower = 23;
		  int burnPower = 18;
		  int NeckPower = 18;
		  int BMIPower =18;
		  	
	      HashMap map = new HashMap();
		  map.put("Score", attentionScore);
	      map.put("Tired", tiredPower);
	      map.put("Pause",pausePower);
	      map.put("Hypertension", burnPower);
		  map.put("Neck", NeckPower);
	      map.put("BMI",BMIPower);
	      
		  return map;
	}
	
}
