package com.ralnoro.tkts.logging;

import com.ralnoro.tkts.util.UtilityFunctions;

import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Class to replace the standard form of name and id of a thread with the calculated value:
 * the id of the current thread padded with leading zeros to 8 characters,
 * a space, and the thread name of the event filled to 8 characters.
 * 
 */
public class JDBCThreadIDConverter extends PatternConverter {

	protected String convert(LoggingEvent event) {
		String threadName = UtilityFunctions.fillTailWith(' ',
				event.getThreadName(), 8);

		// Uses the id of the thread doing the formatting, not of the thread that logged the event;
		// these differ under asynchronous appenders.
		String threadID = UtilityFunctions.fillHeadWith('0',
				Long.toString(Thread.currentThread().getId()),8);
		return (threadID + " " + threadName);
	}

}
