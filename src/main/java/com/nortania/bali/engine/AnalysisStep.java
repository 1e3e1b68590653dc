/*
 * A processing stage that the analyzer invokes, passing itself for state access.
 */
package com.nortania.bali.engine;

interface AnalysisStep {

	void process(SnoreAnalyzer snoreCalculator);
}
