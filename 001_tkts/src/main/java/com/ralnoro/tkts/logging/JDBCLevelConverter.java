package com.ralnoro.tkts.logging;

import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Class to replace the standard Level log message with its one-letter equivalent.
 * 
 */
public class JDBCLevelConverter extends PatternConverter {
	
	/**
	 * Outputs the first letter of the level name, for example "W" for WARN.
	 */
	protected String convert(LoggingEvent event) {
		String levelCode = event.getLevel().toString().substring(0, 1);
		return levelCode;
	}
	
}
