package com.ralnoro.tkts;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * This class contains several utility methods related to the FedSrv JDBC classes.
 */
public class FedSrvJDBC {

    protected static boolean debugConsole = false;
    
    //debugUniqueID can be set to the UniqueID you want to trace,
    //debugCount gets incremented every time that UniqueID is handed out.
    private static long uniqueID = 0;
    private static long debugCount = 0;
    private static long debugUniqueID= -1;
    
    //utility method for searching target for an array of strings
    public static boolean findStrings(String targetString, String[] searchStrings){
    
    	// A null targetString or searchStrings, or a null entry in searchStrings, throws
    	// NullPointerException. An empty search string matches any target.
    	int numStrings = searchStrings.length;
        
        // Returns on the first match, so the order of searchStrings only affects speed, never the
        // result.
        for (int si = 0; si < numStrings; si++) {
           int index = targetString.indexOf(searchStrings[si]);
           if (index > -1) {
               // It was found return true
               return true;
           }
        }
        // It was not found - return false
        return false;    
    }
          
    protected static final String M_EXECUTE = "execute()";

    /** Nullable indicator of a parameter that does not accept NULL (0 = NoNulls). */
    public static final int SQL_NO_NULLS = 0;

    /** Bind directions of a parameter. */
    public static final int SQL_PARAM_INPUT = 1;
    public static final int SQL_PARAM_INPUT_OUTPUT = 2;
    public static final int SQL_PARAM_OUTPUT = 4;

    /** Length/indicator of a parameter whose value is sent later with PutData. */
    public static final int SQL_DATA_AT_EXEC = -2;
    
    /**
     * Synchronized so that concurrent constructors never share an ID. IDs start at 1 and grow by
     * one per instance, so 0 and -1 are never handed out.
     */
    private synchronized static long getNextID(){
    	uniqueID++;
    	long out = uniqueID;
    	// With the default debugUniqueID of -1 this branch never runs, since IDs are positive.
    	if (debugUniqueID == out) {
    		//if you want to set a break point ....
    		debugCount++;
    	}
    	return out;
    }
    
    /* Throws a localized exception using LocalizedErrorHandler. */
    protected static void staticThrowException(String ei, AbstractLogger logger)
            throws SQLException {
            LocalizedErrorHandler.throwLocalizedException(ei, logger);
    }

    /* Outputs debug data to the console when debugConsole is set. */    
    public void debugConsole(String debugStr) {
    	if (debugConsole) {
    		System.out.println(debugStr);
    	}
    }
    
    /* Throws a localized exception using LocalizedErrorHandler. */
    protected void throwException(String ei, AbstractLogger logger)
            throws SQLException {
            LocalizedErrorHandler.throwLocalizedException(ei, logger);
    }
    
   /* Throws a localized exception using LocalizedErrorHandler. */
    protected void throwException(String ei, String[] args,
                   AbstractLogger logger)
            throws SQLException {
            LocalizedErrorHandler.throwLocalizedException(ei, args, logger);
    }
    
    /* Throws a localized exception using LocalizedErrorHandler. */
    protected void throwException(String messageKey,
            Exception theException,
            Object wrapperObject,
            AbstractLogger logger,
            Object... args)
    throws SQLException {
      LocalizedErrorHandler.throwLocalizedException(
          messageKey, args, theException, wrapperObject, logger);
    }
    
    /* 
     * Throws a localized exception using LocalizedErrorHandler.
     * Variable length variation.
     */
    public void throwException(String ei, AbstractLogger logger, String... strings  )
            throws SQLException {
            LocalizedErrorHandler.throwLocalizedException(ei, strings, logger);
    }
    
    /* Creates and logs a localized SQLWarning using LocalizedErrorHandler. */
    protected SQLWarning createAndLogWarning(String ei,
            String[] args, String sqlState, AbstractLogger logger) {
        String warningStr =
                LocalizedErrorHandler.getLocalizedError(ei, args);
        SQLWarning sw = new SQLWarning(warningStr, sqlState);
        // The warning is still built and returned when logger is null or warn logging is off; only
        // the log line is skipped.
        if ((logger != null) && (AbstractLogger.isWarn)){        	
            logger.warn(warningStr);
        }
        return sw;
    }
    
    protected String getLocalizedError(final String messageKey,
            Object... args) {
        String lem = LocalizedErrorHandler.getLocalizedError(
              messageKey, args);
        return lem;
    }
    
    protected void logInfoMessage(final String method,
            final String messageKey, AbstractLogger logger,
            Object... args) {

		LocalizedMessageHandler.logInfoMessage(
		        method, logger, messageKey, args);
	}
    

    /**
     * Unlike createFunctionException, this lets LocalizedErrorHandler raise the exception itself.
     */
    public static void throwFunctionException(String m, Exception ex,
            Object wo, AbstractLogger l) throws SQLException {
        LocalizedErrorHandler.handleExceptionsInFunction(
                m, ex, wo, l);
    }
    
    public static SQLException createFunctionException(String m, Exception ex,
            Object wo, AbstractLogger l) throws SQLException {
        SQLException se = LocalizedErrorHandler.createExceptionsInFunction(
                m, ex, wo, l);
        return se;
    }
    
    protected static boolean isCharType(int sqlType) {
        boolean out = false;
		if ((sqlType  == java.sql.Types.CHAR) 
              || (sqlType  == java.sql.Types.VARCHAR)
              || (sqlType  == java.sql.Types.LONGVARCHAR)
              ) {
			out = true;
		}    
		return out;
    }
    
    protected static boolean isNCharType(int sqlType) {
        boolean out = false;
		if ((sqlType  == java.sql.Types.NCHAR) 
              || (sqlType  == java.sql.Types.NVARCHAR)
              || (sqlType  == java.sql.Types.LONGNVARCHAR)
              ) {
			out = true;
		}    
		return out;
    }
    
    protected static boolean isBinaryType(int sqlType) {
        boolean out = false;
		if ((sqlType  == java.sql.Types.BINARY) 
            || (sqlType  == java.sql.Types.VARBINARY)
            || (sqlType  == java.sql.Types.LONGVARBINARY)
              ) {
			out = true;
		}    
		return out;
    }
    
    /**
     * Only the two non-national long types count; LONGNVARCHAR is not included.
     */
    protected static boolean isLongVar(int sqlType) {
        if (( sqlType == java.sql.Types.LONGVARBINARY) 
            || (sqlType == java.sql.Types.LONGVARCHAR)){
			return true;
		}    
		return false;
    }
    
    /** 
     * Detects timeout exceptions
     * @param ex the exception to check
     * @return if the message is a timeout exception
     */
    protected static boolean isTimeout(Exception ex) {
    	//Now check for timeout    	
    	String tMsg = ex.getMessage();
    	// A null message means no timeout, so callers never see a NullPointerException from
    	// indexOf.
    	if (tMsg == null){
    		return false;
    	}
    	// The match is case sensitive and may sit anywhere in the message, e.g. "Login Timeout
    	// expired" counts.
    	int index = tMsg.indexOf("Timeout expired");
    	if (index == -1){
    		return false;
    	}
    	return true;    	
    }
    
    /**
     * Prints only when ex looks like a timeout; any other exception is silently ignored. args must
     * fit messageFormat or String.format throws.
     */
    public static void timeOutError(Exception ex, String messageFormat, Object... args){
    	if (isTimeout(ex)){
    		String finalMessage = String.format(messageFormat, args);    		
    		System.err.println(finalMessage);
    		System.err.flush();
    	}
    }
    
    
    /**
     * Assigned during construction, before the constructor body runs, so every instance,
     * subclasses included, has an ID that TrackResource can key on.
     */
    protected transient long myID = getNextID();
      

    protected FedSrvJDBC() {
    	super();
    }
    
    public long getMyID(){
    	return myID;
    }
    
}
