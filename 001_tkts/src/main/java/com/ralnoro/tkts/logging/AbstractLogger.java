/*
 * Defines the logging contract that concrete loggers implement: level-tagged messages, method
 * entry and exit tracing, and query statistics output. Its static setters parse case-insensitive
 * option strings into public static flags and codes, which are shared by every subclass and caller
 * in the JVM. The static getters turn those codes back into labels for output. Settings take
 * effect only once the matching setter has run; until then the int codes hold zero.
 */
package com.ralnoro.tkts.logging;

import com.ralnoro.tkts.stats.StatisticItem;

import java.util.ResourceBundle;

import org.apache.log4j.Level;

/**
 * This is the abstract base class for the loggers.
 *
 */

public abstract class AbstractLogger {
   
   public static final String TRACE = "TRACE";
   public static final String DEBUG = "DEBUG";
   public static final String INFO  = "INFO";
   public static final String WARN  = "WARN"; 
   public static final String ERROR = "ERROR";
   public static final String FATAL = "FATAL";
   public static final String ALL   = "ALL";
   public static final String OFF   = "OFF";
   public static final String TRACE_TO_NULL = "null";   // write trace to nowhere
   public static final String IMMEDIATE_FLUSH_STR = "IMMEDIATE_FLUSH";
   public static final String BUFFERED_IO_STR = "BUFFERED_IO";
   /**
    * Resolved once, when the class loads, so the three log paths below always point into the JVM
    * temp directory.
    */
   public static final String jvmTempDirectory = System.getProperty("java.io.tmpdir");
   public static final String jvmFileSeparator = System.getProperty("file.separator"); 
   public static final String JDBC_LOG = jvmTempDirectory + jvmFileSeparator + "dfs_jdbc.log";
   public static final String JDBC_STATS_LOG = jvmTempDirectory + jvmFileSeparator + "dfs_jdbc_stats.log";
   public static final String JDBC_ERROR_LOG = jvmTempDirectory + jvmFileSeparator + "dfs_jdbc_error.log";
   public static final int IMMEDIATE_FLUSH      = 1;
   public static final int BUFFERED_IO          = 2;
   public static final int DEBUG_ALL            = 3; 
   public static final int DEBUG_OVERALL_STATS  = 4;
   /**
    * This is 2, so the default unit code shares its value with the buffered-I/O flush code and is
    * reported as seconds by getDebugUnit.
    */
   protected static final int DEFAULT_MEASUREMENT   = BUFFERED_IO;
   public static boolean isTrace = false;
   public static boolean isDebug = false;
   public static boolean isInfo  = false;
   public static boolean isWarn  = false;
   public static boolean isError = false;
   public static boolean isFatal = false;
   public static boolean isAll   = false;
   /**
    * Logging starts disabled, and every other level flag starts false.
    */
   public static boolean isOff   = true;
   public static boolean isTraceToNull   = false;
   /**
    * Not read by any method here.
    */
   public static Level    DEFAULT_LEVEL = Level.OFF;
   public static int  flush;
   public static int  debug;
   public static int  debugUnit;
   
   public abstract void debug(String message);
   public abstract void error(Object message);
   public abstract void error(Object message, Throwable t);
   public abstract void info(Object message);
   public abstract void info(Object message, Throwable t);
   public abstract void info(String group, Object message);
   public abstract void warn(Object message);
   public abstract void warn(String group, Object message);
   public abstract void fatal(Object message);
   public abstract void fatal(Object message, Throwable t);
   public abstract void trace(String trace, Object message);
   public abstract void trace(Object message);
   public abstract void trace(Object message, Throwable t);
   public abstract void entry(String methodName);
   public abstract void entry(String methodName, Object param);
   public abstract void exit(String methodName);
   public abstract void exit(String methodName, Object param);
   public abstract void logStatistics(String queryText, StatisticItem item);
   public abstract void logStatistics(StatisticItem item);
   public abstract void logOverallStatistics(StatisticItem item);
   public abstract void logOverallStatisticsTotals(String title, long totalTransactionCount, double totalJDBCExecuteTime, 
   		double totalCommitTime, double totalRollbackTime, long totalCloseCalls, long totalReleaseCalls);
   public abstract Object getResourceBundle();
   public abstract void setResourceBundle(ResourceBundle r);
	
   /**
    * Apart from isOff, the level flags are only ever set to true, never cleared. Repeated calls
    * therefore accumulate: calling with "ERROR" and then "OFF" leaves isError and isFatal true
    * while isOff is true. A null, "OFF" or unrecognised level only sets isOff and leaves earlier
    * flags as they were.
    */
   public static void setLevel(String level) {
	   
	   if ( level == null) {
		   isOff = true;
		   return;
	   }
	   
	   // The "null" level turns on every flag except isAll and also forces debug to DEBUG_ALL,
	   // overriding any earlier setDebugAll.
	   if (level.equalsIgnoreCase(TRACE_TO_NULL)) {
		   isTraceToNull = true;
		   isTrace = true;
		   isInfo = true;
		   isWarn = true;
		   isError = true;
		   isFatal = true;
		   isDebug = true;
		   debug = DEBUG_ALL;
		   isOff = false;
	   } else if (level.equalsIgnoreCase(TRACE)) {
		   isTrace = true;
		   isInfo = true;
		   isWarn = true;
		   isError = true;
		   isFatal = true;
		   isOff = false;
	   } else if (level.equalsIgnoreCase(DEBUG)) {
		   isDebug = true;
		   isOff = false;
	   } else if (level.equalsIgnoreCase(INFO)) {
		   isInfo = true;
		   isWarn = true;
		   isError = true;
		   isFatal = true;
		   isOff = false;
	   } else if(level.equalsIgnoreCase(WARN)) {
		   isWarn = true;
		   isError = true;
		   isFatal = true;
		   isOff = false;
	   } else if(level.equalsIgnoreCase(ERROR)) {
		   isError = true;
		   isFatal = true;
		   isOff = false;
	   } else if(level.equalsIgnoreCase(FATAL)) {
		   isFatal = true;
		   isOff = false;
	   } else if(level.equalsIgnoreCase(ALL)) {
		   isAll = true;
		   isTrace = true;
		   isInfo = true;
		   isWarn = true;
		   isError = true;
		   isFatal = true;
		   isOff = false;
	   } else if(level.equalsIgnoreCase(OFF)) {
		   isOff = true;
	   } else {
		   isOff = true;
	   }
	   
   }
   
   /**
    * Only "N" or "NO" select buffered output; null, "Y", "YES" and anything else select immediate
    * flush.
    */
   public static void setFlush(String option) {
   	if ( option == null) {
   		flush = IMMEDIATE_FLUSH;
   	} else if ((option.equalsIgnoreCase("Y")) ||
   	    (option.equalsIgnoreCase("YES"))) {
   		flush = IMMEDIATE_FLUSH;
   	} else if ((option.equalsIgnoreCase("N")) ||
   	    (option.equalsIgnoreCase("NO"))) {
   		flush = BUFFERED_IO;
   	} else {
   		flush = IMMEDIATE_FLUSH;
   	}
   }
   
   /**
    * set debug to DEBUG_ALL or DEBUG_OVERALL_STATS.
    */
   public static void setDebugAll(String option) {
   	// Only "N" or "NO" select DEBUG_OVERALL_STATS; null and every other string select DEBUG_ALL.
   	if ( option == null) {
   		debug = DEBUG_ALL;
   	} else if ((option.equalsIgnoreCase("Y")) ||
   	    (option.equalsIgnoreCase("YES"))) {
   		debug = DEBUG_ALL;
   	} else if ((option.equalsIgnoreCase("N")) ||
   	    (option.equalsIgnoreCase("NO"))) {
   		debug = DEBUG_OVERALL_STATS;
   	} else {
   		debug = DEBUG_ALL;
   	}
   }//end of setDebugAll
	
   // unit codes: 0 = ns, 1 = ms, 2 = s, 3 = min
   public static void setMeasurementUnit(String option) {
    if(option == null) {
    	debugUnit = DEFAULT_MEASUREMENT;
    } else if(option.equalsIgnoreCase("ns")) {
    	debugUnit = 0;
    } else if(option.equalsIgnoreCase("ms")) {
    	debugUnit = 1;
    } else if(option.equalsIgnoreCase("min")) {
    	debugUnit = 3;
    } else {
    	debugUnit = DEFAULT_MEASUREMENT;
    }
   }//end of setMeasurementUnit
	
	public static int getFlush() {
		return flush;
	}

	/**
	 * Any value other than IMMEDIATE_FLUSH reports buffered I/O. This includes 0, which flush
	 * holds before setFlush runs.
	 */
	public static String getFlushType() {
		if (flush == IMMEDIATE_FLUSH)
			return IMMEDIATE_FLUSH_STR;
		else
			return BUFFERED_IO_STR;
	}
													
	/**
	 * Returns false until setDebugAll or the "null" level has assigned debug, because its initial
	 * value is 0.
	 */
	public static boolean isDebugAll() {
		return debug == DEBUG_ALL;
	}
	
	public static int getMeasurementUnit() {
		return debugUnit;
	}
	
	/**
	 * Codes outside 0 to 3, including an unset 0, are never out of range here. For example, code 0
	 * gives "ns", and a code such as 7 keeps the initial "s".
	 */
	public static String getDebugUnit() {
		String result = "s";
		switch(debugUnit) {
			case 0:
				result = "ns";
				break;
			case 1:
				result = "ms";
				break;
			case 2:
				result = "s";
				break;
			case 3:
				result = "min";
				break;
		}
		return result;
	}
	
}
