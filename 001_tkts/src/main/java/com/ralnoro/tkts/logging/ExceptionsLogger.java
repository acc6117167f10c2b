/*
 * Writes exceptions, errors, SQL exception chains and throwables through one shared static logger,
 * one log call per line: a header, the exception's text fields, then one line per stack frame. log
 * and logLangError write at trace level, while logSql and logThrowable write at error level, so
 * which of them show up depends on the level the logger allows. ConcreteLogger.error(msg, t)
 * passes its throwable on to logThrowable.
 */
package com.ralnoro.tkts.logging;

import java.sql.SQLException;

public class ExceptionsLogger {

  private static String thisClassName = ExceptionsLogger.class.getName();

  /**
   * Created once when the class loads, keyed by this class's fully qualified name; every static
   * method writes through this one instance.
   */
  private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

  final static boolean logToStandardError = false;
  
  // ************************************************************************************
  //                                 exceptions
  // ************************************************************************************

  public static void log(Exception ex) {

    if (logger != null) {
      
      logger.trace("Exception:");
      logger.trace(ex.toString());
      logger.trace("StackTrace:");
    
      StackTraceElement[] stackTrace = ex.getStackTrace();
      if (stackTrace != null) {
        int elements = stackTrace.length;
        // Frames come out in getStackTrace order, so index 0, the frame where the exception was
        // raised, is logged first.
        for (int i = 0; i < elements; i++) {
          logger.trace(stackTrace[i].toString());
        }
      }
    }
  }

  // ************************************************************************************
  //                                 errors
  // ************************************************************************************

  public static void logLangError(Error err) {

    if (logger != null) {
      logger.trace("java.lang.Exception Error:");
    }
    logger.trace(err.toString());
    logger.trace("StackTrace:");
    
    logger.trace(err.getStackTrace().toString());
    StackTraceElement[] stackTrace = err.getStackTrace();
    if (stackTrace != null) {
      int elements = stackTrace.length;
      for (int i = 0; i < elements; i++) {
        logger.trace(stackTrace[i].toString());
      }
    }
  }
  
  // ************************************************************************************
  //                                 SQL  errors
  // ************************************************************************************

  // **** Log sql error and every exception chained to it ****

  public static void logSql(SQLException sqlEx){
 
    logger.error("SQLException:");
    
    // Walks the chain built with setNextException, logging cause, vendor error code, message,
    // SQLState and frames for each link; a null argument logs only the header.
    while (sqlEx != null) {
      
      logger.error("Cause:" + sqlEx.getCause());
      logger.error("ErrorCode:" + sqlEx.getErrorCode());
      logger.error("Message:" + sqlEx.getMessage());
      logger.error("SQLState:" + sqlEx.getSQLState());
 
      logger.error("StackTrace:");

      StackTraceElement[] stackTrace = sqlEx.getStackTrace();
      if (stackTrace != null) {
        int elements = stackTrace.length;
        for (int i = 0; i < elements; i++) {
          logger.error(stackTrace[i].toString());
        }
      }
      // The blank line separates one chained exception from the next.
      logger.error("");
      sqlEx = sqlEx.getNextException();
    }
  }

  /**
   * Logs the message and cause rather than the class name; for example, a throwable with 3 frames
   * yields 7 error lines, counting the closing blank one.
   */
  public static void logThrowable(Throwable t) {
	  logger.error("Message:" + t.getMessage());
	  logger.error("Cause:" + t.getCause());
	  logger.error("StackTrace:");
	  StackTraceElement[] stackTrace = t.getStackTrace();
	  if (stackTrace != null) {
	    int elements = stackTrace.length;
	    for (int i = 0; i < elements; i++) {
	      logger.error(stackTrace[i].toString());
	    }
	  }
	  logger.error("");
	  
  }
}
