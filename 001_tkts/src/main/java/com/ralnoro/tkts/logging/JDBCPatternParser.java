package com.ralnoro.tkts.logging;

import org.apache.log4j.helpers.PatternParser;

/**
 * Pattern parser used by {@link JDBCPatternLayout}.
 * 
 */
public class JDBCPatternParser extends PatternParser {
	
	/**
	 * Adds no behaviour and parses like the standard PatternParser.
	 */
	public JDBCPatternParser(String pattern) {
		super(pattern);
	}
		
}
