package com.ralnoro.tkts.logging;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * Pattern layout that parses its pattern with {@link JDBCPatternParser}.
 * 
 */
public class JDBCPatternLayout extends PatternLayout {
	
	public JDBCPatternLayout(String pattern) {
		super(pattern);
	}
		
	/**
	 * log4j calls this hook when parsing the pattern, so JDBCPatternParser handles the pattern
	 * passed to the constructor.
	 */
	protected PatternParser createPatternParser(String pattern) {
		return new JDBCPatternParser(pattern);
	}
	
}
