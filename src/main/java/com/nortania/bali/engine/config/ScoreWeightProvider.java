/*
 * Returns a raw HashMap, so key and value types go unchecked.
 */
package com.nortania.bali.engine.config;

import java.util.HashMap;

/**
 * 评分各项的权重。
 */
public interface ScoreWeightProvider {

	HashMap getWeights();
}
