package com.nortania.bali.engine;

/**
 * Path of the current recording; RecordEngine sets it before it constructs SnoreAnalyzer, which
 * reads it.
 */
public class RecordPath {
	public static String path="";
}
