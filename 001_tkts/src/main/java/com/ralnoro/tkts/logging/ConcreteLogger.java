package com.ralnoro.tkts.logging;

import com.ralnoro.tkts.stats.StatisticItem;
import com.ralnoro.tkts.stats.StatisticsBoard;

import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Log4j-backed logger; each level method writes only when its level flag is set and isTraceToNull
 * is off, so output is filtered here before log4j applies its own level.
 */
public class ConcreteLogger extends AbstractLogger {

	// ****** formats and message parts ******
	
	private static final String FPERCENT = "%7.1f, ";			// 7 total length, 1 digit after the decimal point, comma after	
	private static final String FSECONDS = "%25.5f, ";			// 25 total length, 5 digits after the decimal point, comma after	
	private static final String FLONG = "%25d, ";				// 25 total length, comma after	
	private static final String FNAME = "%50s, ";				// 50 total length, comma after
	
	private static final String EXECUTION_TIME = "execution time: "; 
	private static final String DASH = " - ";
	private static final String SUMMATIVE = "summative: ";

	/**
	 * Timestamp with four fractional-second digits, level padded to 2, category padded to 10, then
	 * message and line separator.
	 */
	private static final String LOG_PATTERN = "[%d{yyyy-MM-dd HH:mm:ss.SSSS}] %-2p %-10c %m %n";	// yyyy-MM-dd HH:mm:ss.SSSS
	/**
	 * A logger created under this name writes to the error log file instead of the stats or
	 * general log.
	 */
	private static final String LOGGER_NAME = "com.ralnoro.tkts.logging.ExceptionsLogger";

	private static final String MINUS = "-";
	private static final String MINUS_SPACE = "- ";
	
	private static final String INPUT = " Input: ";
	private static final String RETURN = " Return: ";
	
	private static final String DESCRIPTION = "description: ";
	private static final String OR = " | ";
	private static final String TOTAL_BYTES = "total bytes: ";
	private static final String TOTAL_ROWS = "total rows: ";
	
	private static final String DASH_LSQUARE = " - [";
	private static final String RSQUARE_DASH = "] - ";
	private static final String OR_LSQUARE = " | [";
	private static final String RSQUARE_OR = "] | ";
	
	/**
	 * Initial capacity of the per-item stats buffer, so typical lines never need it to grow.
	 */
	private static final int DEF_MSG_BUF = 4000;

	public transient Logger logger;
	
	/**
	 * Holds the last appender setup failure; the logger is still returned, just with no file
	 * appender added.
	 */
	private static IOException initIOException;

	protected ConcreteLogger(String loggerName) {
		// The logger field is assigned inside initializeLogger as well; both assignments refer to
		// the same log4j instance.
		logger = initializeLogger(loggerName);
	}
	
	// *******************************************************************************************************
	// ******************************************  Debug  ****************************************************
	// *******************************************************************************************************

	/**
	 * Will output debug level with only a String
	 */
	@Override
	public void debug(String msg) {
		// Unlike the other level methods this one ignores isDebug and isTraceToNull and leaves
		// filtering to log4j.
		logger.debug(msg);
	}
	/**
	 * Will output debug level with a class name, method name and Object
	 */
	public void debug(String className, String method, Object message){
		// Output looks like "Cls -method- message"; the message's toString runs only when the
		// flags allow it.
		if (isDebug && !isTraceToNull) logger.debug(className + " -" + method + MINUS_SPACE + message);
	}

	/**
	 * Will output debug level with a String and Object
	 */
	public void debug(String method, Object message){
		// Method and message are joined with no separator, so the caller supplies any spacing.
		if (isDebug && !isTraceToNull) logger.debug(method + message);
	}
	
	
	// *******************************************************************************************************
	// ******************************************  Error  ****************************************************
	// *******************************************************************************************************

	/**
	 * Will output error level with only an Object
	 * run-time situations that should be investigated
	 */
	@Override
	public void error(Object msg) {
		if (isError && !isTraceToNull) logger.error(msg);
	}
	/**
	 * Will output error level with an Object, the Throwable goes to the exceptions log
	 * run-time situations that should be investigated
	 */
	@Override
	public void error(Object msg, Throwable t) {
		// The message goes to this logger while the throwable's details go through
		// ExceptionsLogger, so they can land in different files.
		if (isError && !isTraceToNull) {
			logger.error(msg);
			ExceptionsLogger.logThrowable(t);
		}
	}
	
	// *******************************************************************************************************
	// ******************************************  Info  *****************************************************
	// *******************************************************************************************************

	/**
	 * Will output info level with only an Object
	 * state change information
	 */
	@Override
	public void info(Object msg) {
		if (isInfo && !isTraceToNull) logger.info(msg);
	}
	/**
	 * Will output info level with an Object and Throwable
	 * state change information
	 */
	@Override
	public void info(Object msg, Throwable t) {
		if (isInfo && !isTraceToNull) logger.info(msg, t);
	}
	
	/**
	 * Will output info level with a String and Object
	 * state change information
	 */
	@Override
	public void info(String method, Object message){
		if (isInfo && !isTraceToNull) logger.info(MINUS + method + MINUS_SPACE + message);
	}

	// *******************************************************************************************************
	// ******************************************  Warn  *****************************************************
	// *******************************************************************************************************

	@Override
	public void warn(Object msg) {
		if (isWarn && !isTraceToNull) logger.warn(msg);
	}
	/**
	 * Will output warn level with an Object and Throwable
	 */
	public void warn(Object msg, Throwable t) {
		if (isWarn && !isTraceToNull) logger.warn(msg, t);
	}

	/**
	 * Will output warn level with a String and Object
	 */
	@Override
	public void warn(String method, Object message){
		if (isWarn && !isTraceToNull) logger.warn(MINUS + method + MINUS_SPACE + message);
	}

	// *******************************************************************************************************
	// ******************************************  Fatal  ****************************************************
	// *******************************************************************************************************

	@Override
	public void fatal(Object msg) {
		if (isFatal && !isTraceToNull) logger.fatal(msg);
	}
	/**
	 * Will output fatal level with an Object and Throwable
	 */
	@Override
	public void fatal(Object msg, Throwable t) {
		if (isFatal && !isTraceToNull) logger.fatal(msg, t);
	}

	// *******************************************************************************************************
	// ******************************************  Trace  ****************************************************
	// *******************************************************************************************************

	/**
	 * Will output trace level with only an Object
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void trace(Object msg){
		// The leading dash keeps trace lines aligned with the "-method- " style of the other
		// overloads.
		if (isTrace && !isTraceToNull) logger.trace(MINUS + msg);
	}
	
	/**
	 * Will output trace level with an Object and Throwable
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void trace(Object msg, Throwable t){
		if (isTrace && !isTraceToNull) logger.trace(MINUS + msg, t);
	}
		
	/**
	 * Will output trace level with a String and Object
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void trace(String method, Object msg) {
		if (isTrace && !isTraceToNull) logger.trace(MINUS + method + MINUS_SPACE + msg);
	}

	@Override
	public void entry(String method) {
		// Entry and exit with only a method name produce identical lines; only the overloads with
		// a value add "Input:" or "Return:".
		if (isTrace && !isTraceToNull) logger.trace(MINUS + method);
	}

	/**
	 * Will output trace level with a String and Object
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void entry(String method, Object msg) {
		if (isTrace && !isTraceToNull) logger.trace(MINUS + method + INPUT + msg);
	}

	/**
	 * Will output trace level with only a String
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void exit(String method) {
		if (isTrace && !isTraceToNull) logger.trace(MINUS + method);
	}
	
	/**
	 * Will output trace level with a String and Object
	 * 	<method name>//<run-time situations for further investigation>
	 */
	@Override
	public void exit(String method, Object msg) {
		if (isTrace && !isTraceToNull) logger.trace(MINUS + method + RETURN + msg);
	}
	
	// *******************************************************************************************************
	// ****************************************** Stats ******************************************************
	// *******************************************************************************************************

	public void logStatisticsCommon(StatisticItem item, StringBuffer messageBuffer) {
		
		// 0 = nanoseconds, 1 = milliseconds, 2 = seconds, 3 = minutes
		switch (this.getMeasurementUnit()) {
		// Units are passed straight to the item getters: 0 ns, 1 ms, 2 s, 3 min; any other value
		// falls back to nanoseconds.
		case 0:
			messageBuffer.append(EXECUTION_TIME);
			messageBuffer.append(item.getExecutionTime(0));
			messageBuffer.append("ns");
			messageBuffer.append(DASH);
			messageBuffer.append(SUMMATIVE);
			messageBuffer.append(item.getSummative(0));
			messageBuffer.append("ns");
			break;
		case 1:
			messageBuffer.append(EXECUTION_TIME);
			messageBuffer.append(item.getExecutionTime(1));
			messageBuffer.append("ms");
			messageBuffer.append(DASH);
			messageBuffer.append(SUMMATIVE);
			messageBuffer.append(item.getSummative(1));
			messageBuffer.append("ms");
			break;
		case 2:
			messageBuffer.append(EXECUTION_TIME);
			messageBuffer.append(item.getExecutionTime(2));
			messageBuffer.append("s");
			messageBuffer.append(DASH);
			messageBuffer.append(SUMMATIVE);
			messageBuffer.append(item.getSummative(2));
			messageBuffer.append("s");
			break;
		case 3:
			messageBuffer.append(EXECUTION_TIME);
			messageBuffer.append(item.getExecutionTime(3));
			messageBuffer.append("min");
			messageBuffer.append(DASH);
			messageBuffer.append(SUMMATIVE);
			messageBuffer.append(item.getSummative(3));
			messageBuffer.append("min");
			break;
		default:
			messageBuffer.append(EXECUTION_TIME);
			messageBuffer.append(item.getExecutionTime(0));
			messageBuffer.append("ns");
			messageBuffer.append(DASH);
			messageBuffer.append(SUMMATIVE);
			messageBuffer.append(item.getSummative(0));
			messageBuffer.append("ns");
			break;		
		}
	}
	
	/**
	 * log single statistic item collected if logging = true in StatisticsBoard 
	* Log statistics using Debug Level
	* @param className
	* @param item StatisticItem
	 */

	@Override
	public void logStatistics(String className, StatisticItem item) {

		// Line shape: " - [counter] - description: text - execution time: ... - summative: ...".
		StringBuffer messageBuffer = new StringBuffer(DEF_MSG_BUF);
		
		messageBuffer.append(DASH_LSQUARE);
		messageBuffer.append(item.getCounter());
		messageBuffer.append(RSQUARE_DASH);
		
		// A null description is left out entirely rather than printed as "null".
		if (item.getDescription() != null) {
			messageBuffer.append(DESCRIPTION + item.getDescription());
			messageBuffer.append(DASH);
		}

		logStatisticsCommon(item, messageBuffer);
		debug(className, item.getName(), messageBuffer);
	}

	/**
	 * log single statistic item collected if logging = true in StatisticsBoard 
	* Log statistics using Debug Level
	* @param item StatisticItem
	 */
	@Override
	public void logStatistics(StatisticItem item) {

		StringBuffer messageBuffer = new StringBuffer(DEF_MSG_BUF);
		
		// Pipe-separated variant: " | [counter] | text | execution time: ...", with totals
		// appended at the end.
		messageBuffer.append(OR_LSQUARE);
		messageBuffer.append(item.getCounter());
		messageBuffer.append(RSQUARE_OR);
		
		if (item.getDescription() != null) {
			messageBuffer.append(item.getDescription());
			messageBuffer.append(OR);
		}

		logStatisticsCommon(item, messageBuffer);
		
		// append totals if not zero
	    if (item.getTotalBytes() != 0) {
	    	messageBuffer.append(OR);
	    	messageBuffer.append(TOTAL_BYTES);
	    	messageBuffer.append(item.getTotalBytes());
	    }
	    
	    // append totals if not zero
	    if (item.getTotalRows() != 0) {
	    	messageBuffer.append(OR);
	    	messageBuffer.append(TOTAL_ROWS);
	    	messageBuffer.append(item.getTotalRows());
	    }
	    
		debug(item.getName(), messageBuffer);
	}

	/**
	 * Write statistics to log file in raw comma separated format (one per line)
	 * @param item
	 */
	@Override
	public void logOverallStatistics(StatisticItem item) {

		// One fixed-width comma-separated row per item; column order must match
		// logOverallStatisticsTotals so totals line up.
		StringBuffer messageBuffer = new StringBuffer();

	    // counter
        String formatedItem = String.format(FLONG, item.getCounter());
        messageBuffer.append(formatedItem);

	    // percent, summative and average
	    formatedItem = String.format(FPERCENT, item.getPercent());
	    messageBuffer.append(formatedItem);

	    // Nanoseconds are divided by 1E09 to print seconds, e.g. 2500000000 ns becomes "2.50000"
	    // padded to 25 characters.
	    double tDbl = item.getSummattive();
		tDbl = tDbl / 1E09;
	    formatedItem = String.format(FSECONDS, tDbl);
	    messageBuffer.append(formatedItem);
	    
	    tDbl = item.getAverage();
		tDbl = tDbl / 1E09;
	    formatedItem = String.format(FSECONDS, tDbl);
	    messageBuffer.append(formatedItem);

	    // total bytes
	    formatedItem = String.format(FLONG, item.getTotalBytes());
	    messageBuffer.append(formatedItem);

	    // total rows
	    formatedItem = String.format(FLONG, item.getTotalRows());
	    messageBuffer.append(formatedItem);
	    
	    // name
	    formatedItem = String.format(FNAME, item.getName());
	    // The omit marker from StatisticsBoard is appended after the rows column to show the item
	    // is excluded from totals.
	    if (item.getExcludeFromTotals())
	    	messageBuffer.append(StatisticsBoard.getOmit()); // * if this entry is excluded from totals so it is recognized
	    	                                                 // in totals row

	    // log the output
		debug(formatedItem, messageBuffer);
	}		
	
	/**
	 * Totals row in the same column layout as logOverallStatistics, with times also converted from
	 * nanoseconds to seconds.
	 */
	@Override
	public void logOverallStatisticsTotals(String name, long totalCount, double totalPercent, double totalTime,
			double totalAverage, long totalBytes, long totalRows) {

		StringBuffer messageBuffer = new StringBuffer();

	    // value 
        String formatedItem = String.format(FLONG, totalCount);
	    messageBuffer.append(formatedItem);
	    
	    // percent, summative and average
        formatedItem = String.format(FPERCENT, totalPercent);
	    messageBuffer.append(formatedItem);

        double tDbl = totalTime;
		tDbl = tDbl / 1E09;
        formatedItem = String.format(FSECONDS, tDbl);
	    messageBuffer.append(formatedItem);

	    tDbl = totalAverage;
		tDbl = tDbl / 1E09;
	    formatedItem = String.format(FSECONDS, tDbl);
	    messageBuffer.append(formatedItem);
	    
	    // total bytes
	    formatedItem = String.format(FLONG, totalBytes);
	    messageBuffer.append(formatedItem);

	    // total rows
	    formatedItem = String.format(FLONG, totalRows);
	    messageBuffer.append(formatedItem);
	    
	    // name
	    formatedItem = String.format(FNAME, name);
	    
		debug(formatedItem, messageBuffer);

	}	
	
	// ********************************************  handlers  *******************************************************

	private Logger initializeLogger(String loggerName) {
		
		RollingFileAppender fileAppender = null;
		// Levels are checked from most to least verbose; the first flag set wins, e.g. isTrace
		// beats isDebug.
		logger = LogManager.getLogger(loggerName);
		
		// set default level
		if (isAll) { 
			logger.setLevel(Level.ALL);
		} else if (isTrace) {
			logger.setLevel(Level.TRACE);
		} else if (isDebug) {
			logger.setLevel(Level.DEBUG);
		} else if (isInfo) {
			logger.setLevel(Level.INFO);
		} else if (isWarn) {
			logger.setLevel(Level.WARN);
		} else if (isError) {
			logger.setLevel(Level.ERROR);
		} else if (isFatal) {
			logger.setLevel(Level.FATAL);
		} else if (isOff) {
			logger.setLevel(Level.OFF);
		}
		
		// With no flag set the level stays null and no appender is added, so output depends on
		// inherited log4j configuration.
		if (logger.getLevel() != null) {
			PatternLayout jdbcLogLayout = new JDBCPatternLayout(LOG_PATTERN);
	
			try {
				if (loggerName.equalsIgnoreCase(LOGGER_NAME)) {
					fileAppender = new RollingFileAppender(jdbcLogLayout, JDBC_ERROR_LOG);
					fileAppender.setFile(JDBC_ERROR_LOG);
				} else {
					// Only a logger at exactly DEBUG writes to the stats log; TRACE and ALL go to
					// the general log.
					if (logger.getLevel() == Level.DEBUG) {
						fileAppender = new RollingFileAppender(jdbcLogLayout, JDBC_STATS_LOG);
						fileAppender.setFile(JDBC_STATS_LOG);
					} else {
						fileAppender = new RollingFileAppender(jdbcLogLayout, JDBC_LOG);
						fileAppender.setFile(JDBC_LOG);
					}
				}
				// Flush setting 1 writes each event immediately; any other value switches to
				// buffered IO, so recent lines may be lost on an abrupt exit.
				if (AbstractLogger.getFlush() == IMMEDIATE_FLUSH) {                    
					// If set to true the underlying OutputStream is configured to be in immediate flush mode,
					// and the log messages are actually written out to the underlying stream as soon as they are
					// issued, otherwise buffering is used.
					fileAppender.setImmediateFlush(true);
				} else {
					// set this to "true" to suppress any flushing and writing at each log item
					fileAppender.setBufferedIO(true);				
				}
				// Roll over at about 200 MB per file.
				fileAppender.setMaximumFileSize(200000000);

				logger.addAppender(fileAppender);
			} catch (IOException e) {
				// The failure is recorded and printed to stderr instead of thrown, so building the
				// logger never fails on file errors.
				initIOException = e;
				System.err.println("ConcreteLogger IOException:" + initIOException);
			}
		}
		return logger;
	}

	@Override
	public Object getResourceBundle() {
		return logger.getResourceBundle();
	}

	@Override
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.logger.setResourceBundle(resourceBundle);
	}

}
