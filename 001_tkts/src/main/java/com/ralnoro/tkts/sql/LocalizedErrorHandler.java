package com.ralnoro.tkts.sql;

import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.SASTableServer.TKTS_STILL_EXECUTING;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.tkts.iom.ConnectionWrapper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.util.VendorSpecificErrorCode;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.omg.CORBA.BAD_PARAM;

/**
 * The Class LocalizedErrorHandler.
 * 
 * 
 */
public class LocalizedErrorHandler{

	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ralnoro.tkts.Resources");
	private static final String DEFAULT_SQL_STATE = "HY000";
	private static final String BRACKET_LEFT = " [";
	private static final String BRACKET_RIGHT = "]";
	private static final String SQLSTATE = " SQLSTATE:[";
	private static final String MESSAGE = "] MESSAGE:[";
	private static final String NATIVE_ERROR = "] NATIVEERROR:[";

	/**
	 * Gets the localized error.
	 * 
	 * @param messageKey the message key
	 * @param args the args
	 * 
	 * @return
	 * -the localized error
	 */
	public static String getLocalizedError(String messageKey, Object[] args)
	{
		if(args != null)
		{
			for(int i = 0; i < args.length; i ++)
			{
				// Null arguments are replaced in the caller's array, so the caller sees the
				// placeholder afterwards.
				if(args[i] == null)
				{
					args[i] = "<_?_>";
				}
			}
		}
		return MessageFormat.format(getString(messageKey), args);
	}

	/**
	 * Gets the localized error parms.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * - the args
	 * 
	 * @return - the string
	 */
	public static String getLocalizedErrorParms(String messageKey, Object ... args)
	{
		String out = MessageFormat.format(getString(messageKey), args);
		return out;
	}

	/**
	 * Gets the string.
	 * 
	 * @param messageKey
	 * - The message ID to look up in the resource bundle.
	 * 
	 * @return - the string
	 */
	public static String getString(String messageKey)
	{
		try
		{
			// The parameter is reused to hold the looked-up text.
			messageKey = resourceBundle.getString(messageKey);
		}
		catch(MissingResourceException e)
		{
		  System.err.println("Missing Resource String:" + messageKey);
		  System.err.flush();
			// A missing key yields an empty string, so formatting gives an empty message instead
			// of throwing.
			messageKey = "";
		}
		return messageKey;
	}

	/**
	 * Creates an SQLException in JDBC functions when a Java exception occurs.
	 * 
	 * @param method
	 * -The String containing the name of the function or method 
	 * where the exception was encountered.  
	 * 
	 * @param exception
	 * -(option)A Java exception to be passed into the new SQLException
	 * 
	 * @param wrapperObject
	 * -(option)One of the wrapper objects that can contain specific SQL Exceptions.
	 * This could be StatementWrapper, ConnectionWrapper or IEnvironment.
	 * 
	 * @param logger
	 * -(option)Logger object
	 * 
	 * @return SQLException Object
	 * @throws SQLException
	 */
  public static SQLException createExceptionsInFunction(String method, Exception exception,
    Object wrapperObject, AbstractLogger logger) throws SQLException
  {
    String messageKey = "GenericError.fmt";
    Exception tException = null;
    // Known TKTS and CORBA errors get their own message and are wrapped in an FSException holding
    // only their message; any other exception is passed on as is.
    if(exception instanceof TKTS_ERROR)
    {
      messageKey = "TKTS_ERROR.fmt";
    }
    else if (exception instanceof TKTS_INVALID_HANDLE)
    {
      messageKey = "TKTS_INVALID_HANDLE.fmt";
    }
    else if (exception instanceof TKTS_STILL_EXECUTING)
    {
      messageKey = "TKTS_STILL_EXECUTING.fmt";
    }
    else if (exception instanceof TKTS_NO_DATA)
    {
      messageKey = "TKTS_NO_DATA.fmt";
    }
    else if (exception instanceof BAD_PARAM)
    {
      messageKey = "IOM_BAD_PARAM.fmt";
    }
    else
    {
      tException = exception;
    }
    // With a null exception both stay null and only the localized message with the method name is
    // used.
    if (tException == null && exception != null)
    {
      tException = new FSException(exception.getMessage());
    }
    String[] args = {method};
    SQLException sqlException = LocalizedErrorHandler.getLocalizedSQLException(messageKey, args, 
           tException, wrapperObject, DEFAULT_SQL_STATE);
    if(logger != null)
    {
      logger.error(sqlException.toString(), sqlException);
    }
    return sqlException;
  }
  
	/**
	 * Handles the exception in JDBC functions when a Java exception occurs.
	 * 
	 * @param method
	 * -The String containing the name of the function or method 
	 * where the exception was encountered.  
	 * 
	 * @param exception
	 * -(option)A Java exception to be passed into the new SQLException
	 * 
	 * @param wrapperObject
	 * -(option)One of the wrapper objects that can contain specific SQL Exceptions.
	 * This could be StatementWrapper, ConnectionWrapper or IEnvironment.
	 * 
	 * @param logger
	 * -(option)Logger object
	 * 
	 * @throws SQLException
	 * -thrown Exception
	 */
	public static void handleExceptionsInFunction(String method, Exception exception, 
	         Object wrapperObject, AbstractLogger logger) throws SQLException
	{
    SQLException se = createExceptionsInFunction(method, exception, wrapperObject, logger);
    throw se;
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -messageKey to be obtained
	 * 
	 * @param logger 
	 * @throws SQLException
	 * -thrown Exception
	 */
	public static void throwLocalizedException(String messageKey, AbstractLogger logger) throws SQLException
	{
		throwLocalizedException(messageKey, logger, DEFAULT_SQL_STATE);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @param sqlState the sql state
	 * 
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, AbstractLogger logger, String sqlState) throws SQLException
	{
		throwLocalizedException(messageKey, null, null, null, logger, sqlState);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, AbstractLogger logger) throws SQLException
	{
		throwLocalizedException(messageKey, args, logger, DEFAULT_SQL_STATE);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @param sqlState
	 * -the sql state
	 * 
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, AbstractLogger logger, String sqlState) throws SQLException
	{
		throwLocalizedException(messageKey, args, null, null, logger, sqlState);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey messageKey
	 * @param args args[]
	 * @param theException theException
	 * @param logger logger
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, Exception theException, AbstractLogger logger) throws SQLException
	{
		throwLocalizedException(messageKey, args, theException, logger, DEFAULT_SQL_STATE);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param theException
	 * -the the exception
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @param sqlState
	 * -the sql state
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, Exception theException, AbstractLogger logger, String sqlState) throws SQLException
	{
		throwLocalizedException(messageKey, args, theException, null, logger, sqlState);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param theException
	 * -the the exception
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, Exception theException, Object wrapperObject, AbstractLogger logger) throws SQLException
	{
		throwLocalizedException(messageKey, args, theException, wrapperObject, logger, DEFAULT_SQL_STATE);
	}

	/**
	 * Throw localized exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param theException
	 * -the the exception
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @param sqlState
	 * -the sql state
	 * 
	 * @throws SQLException
	 * -the sQL exception
	 */
	public static void throwLocalizedException(String messageKey, Object[] args, Exception theException, Object wrapperObject, AbstractLogger logger, String sqlState) throws SQLException
	{
		SQLException sqlException = getLocalizedSQLException(messageKey, args, theException, wrapperObject, sqlState);

		if(logger != null)
		{
			logger.error(sqlException.toString(), sqlException);
		}
		throw sqlException;
	}

	/**
	 * Creates the localized warning.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param theException
	 * -the the exception
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @param logger
	 * -the logger
	 * 
	 * @return the sQL warning
	 */
	public static SQLWarning createLocalizedWarning(String messageKey, Object[] args, Exception theException, Object wrapperObject, AbstractLogger logger)
	{
		SQLWarning sqlWarning = getLocalizedSQLWarning(messageKey, args, theException, wrapperObject);

		if(logger != null)
		{
			logger.warn(sqlWarning.toString(), sqlWarning);
		}
		return sqlWarning;
	}

	/**
	 * Creates the localized warnnigs.
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @return the sQL warning
	 */
	public static SQLWarning createLocalizedWarnnigs(Object wrapperObject)
	{
		return getLocalizedSQLWarning("GenericWarning.txt", null, null, wrapperObject);
	
	}

	/**
	 * Gets the vendor specific error code.
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @return the vendor specific error code
	 */
	public static VendorSpecificErrorCode getVendorSpecificErrorCode(Object wrapperObject)
	{
		// An empty record list is passed to GetDiagRecs.
		int[] recNumbers = new int[0];
		StringSeqHolder sqlStates = new StringSeqHolder();
		LongSeqHolder nativeErrors = new LongSeqHolder();
		StringSeqHolder messageTexts = new StringSeqHolder();
		LongSeqHolder status = new LongSeqHolder();
		VendorSpecificErrorCode vendorCodes = new VendorSpecificErrorCode();
		
		if(wrapperObject != null)
		{
			try
			{
			  	if(wrapperObject instanceof StatementWrapper)
			  	{
			    	((StatementWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  	}
			  	else if(wrapperObject instanceof ConnectionWrapper)
			  	{
			    	((ConnectionWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  	}
			  	else if(wrapperObject instanceof IEnvironment)
			  	{
			    	((IEnvironment)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  	}
			}
			catch(Exception e)
			{
		  		// On failure the codes object is returned empty instead of throwing.
		  		return vendorCodes;  // Unable to get the errors.
			}
			
	  		if(messageTexts != null)
	  		{
		  		// Error codes and states are copied only when message texts exist; the three
		  		// arrays are assumed to be the same length.
		  		if(messageTexts.value != null && messageTexts.value.length > 0)
		  		{
		  			vendorCodes.setMessageText(messageTexts.value);
		  			vendorCodes.setErrorCode(nativeErrors.value);
		  			vendorCodes.setSqlState(sqlStates.value);
		  		}
	  		}
		}
		
		return vendorCodes;
	}

	/**
	 * Gets the localized sql exception.
	 * 
	 * @param messageKey
	 * -the message key
	 * 
	 * @param args
	 * -the args
	 * 
	 * @param theException
	 * -the the exception
	 * 
	 * @param wrapperObject
	 * -the wrapper object
	 * 
	 * @param sqlState
	 * -the sql state
	 * 
	 * @return the sQL exception
	 */
	public static SQLException getLocalizedSQLException(	String messageKey, Object[] args, 
															Exception theException, Object wrapperObject, 
															String sqlState)
	{
		int[] recNumbers = new int[0];
		SQLException sqlException = null;
		StringBuffer buffer = new StringBuffer();

		StringSeqHolder sqlStates = new StringSeqHolder();
		LongSeqHolder nativeErrors = new LongSeqHolder();
		StringSeqHolder messageTexts = new StringSeqHolder();
		LongSeqHolder status = new LongSeqHolder();
		// A wrapper of any other type is ignored, and diagnostics stay empty.
		if(wrapperObject != null)
		{
			try
			{
			  if(wrapperObject instanceof StatementWrapper)
			  {
			    ((StatementWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  }
			  else if(wrapperObject instanceof ConnectionWrapper)
			  {
			    ((ConnectionWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  }
			  else if(wrapperObject instanceof IEnvironment)
			  {
			    ((IEnvironment)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
			  }
			}
			catch(Exception e)
			{
        // Clearing the texts makes the branches below ignore partial diagnostics.
        messageTexts.value = null;  // Unable to get the errors.
			}
		}

  	buffer.append(getLocalizedError(messageKey, args));
  	// With both server diagnostics and a cause, the first diagnostic supplies the SQLSTATE and
  	// vendor code and the caller's sqlState is ignored. For example, states {"42000","01000"} give
  	// a top state 42000 with 01000 chained after.
  	if(theException != null && messageTexts.value != null && messageTexts.value.length > 0)
  	{
	    buffer.append(BRACKET_LEFT).append(theException.toString()).append(BRACKET_RIGHT)
        .append(SQLSTATE).append(sqlStates.value[0]).append(MESSAGE)
        .append(messageTexts.value[0]).append(NATIVE_ERROR).append(nativeErrors.value[0]).append(BRACKET_RIGHT);
  	    
	    sqlException = new SQLException(buffer.toString(), sqlStates.value[0], nativeErrors.value[0]);
      if(theException instanceof SQLException)
      {
        // The cause is chained before the remaining server diagnostics, so it comes first in the
        // chain.
        sqlException.setNextException((SQLException)theException);
      }
	    putTogetherServerExceptions(sqlException, messageTexts, nativeErrors, sqlStates);
  	}
  	else if(messageTexts.value != null && messageTexts.value.length > 0)
  	{
	    buffer.append(SQLSTATE).append(sqlStates.value[0]).append(MESSAGE)
        .append(messageTexts.value[0]).append(NATIVE_ERROR).append(nativeErrors.value[0]).append(BRACKET_RIGHT);
	          
	    sqlException = new SQLException(buffer.toString(), sqlStates.value[0], nativeErrors.value[0]);
  	    putTogetherServerExceptions(sqlException, messageTexts, nativeErrors, sqlStates);
  	}
  	else if(theException != null)
  	{
	    // Without server diagnostics, the caller's sqlState is used and the cause text goes in
	    // brackets.
	    buffer.append(BRACKET_LEFT).append(theException.toString()).append(BRACKET_RIGHT);
      sqlException = new SQLException(buffer.toString(), sqlState);
      if(theException instanceof SQLException)
      {
        sqlException.setNextException((SQLException)theException);
      }
  	}
  	else
  	{
      sqlException = new SQLException(buffer.toString(), sqlState);
  	}

    // remove any entries relating to LocalizedErrorHandler from the element array
    adjustStack(sqlException);

    return sqlException;
	}
	
  private static SQLWarning getLocalizedSQLWarning(	String messageKey, Object[] args, Exception theException, Object wrapperObject)
  {
       int[] recNumbers = new int[0];
       SQLWarning sqlWarning = null;
         StringBuffer buffer = new StringBuffer();
         int index = 1;
   
         StringSeqHolder sqlStates = new StringSeqHolder();
         LongSeqHolder nativeErrors = new LongSeqHolder();
         StringSeqHolder messageTexts = new StringSeqHolder();
         LongSeqHolder status = new LongSeqHolder();
         if(wrapperObject != null)
         {
            try
            {
              if(wrapperObject instanceof StatementWrapper)
              {
                ((StatementWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
              }
              else if(wrapperObject instanceof ConnectionWrapper)
              {
                ((ConnectionWrapper)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
              }
              else if(wrapperObject instanceof IEnvironment)
              {
                ((IEnvironment)wrapperObject).GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
              }
            }
            catch(Exception e)
            {
               // A failed lookup creates a warning here, but every branch below replaces it, so
               // this one is never returned.
               sqlWarning = new SQLWarning(e.getLocalizedMessage(), DEFAULT_SQL_STATE);  // Unable to get the errors.
            }
         }
  
       buffer.append(getLocalizedError(messageKey, args));
       if(theException != null && messageTexts.value != null && messageTexts.value.length > 0)
       {
          buffer.append(BRACKET_LEFT).append(theException.toString()).append(BRACKET_RIGHT)
            .append(SQLSTATE).append(sqlStates.value[0]).append(MESSAGE)
            .append(messageTexts.value[0]).append(NATIVE_ERROR).append(nativeErrors.value[0]).append(BRACKET_RIGHT);
          sqlWarning = new SQLWarning(buffer.toString(), sqlStates.value[0], nativeErrors.value[0]);
          if(theException instanceof SQLException)
          {
             sqlWarning.setNextWarning(asWarning((SQLException)theException));
          }
          putTogetherServerWarning(sqlWarning, messageTexts, nativeErrors, sqlStates, index);
       }
       else if(messageTexts.value != null && messageTexts.value.length > 0)
       {
          // Starting from 0 chains the first diagnostic too, because in this branch the top
          // warning does not carry it.
          index = 0;
          sqlWarning = new SQLWarning(buffer.toString(), DEFAULT_SQL_STATE);
          putTogetherServerWarning(sqlWarning, messageTexts, nativeErrors, sqlStates, index);
       }
       else if(theException != null)
       {
          buffer.append(BRACKET_LEFT).append(theException.toString()).append(BRACKET_RIGHT);
          sqlWarning = new SQLWarning(buffer.toString(), DEFAULT_SQL_STATE);
          if(theException instanceof SQLException)
          {
             sqlWarning.setNextWarning(asWarning((SQLException)theException));
          }
       }
       else
       {
           sqlWarning = new SQLWarning(buffer.toString(), DEFAULT_SQL_STATE);
       }
       return sqlWarning;
  }
	
	/**
	 * A warning chain holds only warnings, so a plain SQLException is carried as a warning with its
	 * message, state and code, and itself as the cause.
	 */
	private static SQLWarning asWarning(SQLException se)
	{
	    return se instanceof SQLWarning ? (SQLWarning)se : new SQLWarning(se.getMessage(), se.getSQLState(), se.getErrorCode(), se);
	}

	private static SQLException putTogetherServerExceptions(SQLException sqlException, StringSeqHolder messageTexts, LongSeqHolder nativeErrors, StringSeqHolder sqlStates)
	{
	    // Starts at 1 because element 0 already fills the top exception; setNextException appends
	    // each in order.
	    for(int i = 1; i < sqlStates.value.length; i ++)
	    {
	    	SQLException ex = new SQLException(messageTexts.value[i], sqlStates.value[i], nativeErrors.value[i]);
	    	sqlException.setNextException(ex);
	    }
	    return sqlException;
	}
	
	private static SQLException putTogetherServerWarning(SQLWarning sqlWarning, StringSeqHolder messageTexts, 
            LongSeqHolder nativeErrors, StringSeqHolder sqlStates, int index)
	{
	    // An index of 1 skips the diagnostic already in the top warning and 0 chains every entry.
	    for(int i = index; i < sqlStates.value.length; i ++)
	    {
	    	SQLWarning ex = new SQLWarning(messageTexts.value[i], sqlStates.value[i], nativeErrors.value[i]);
	    	sqlWarning.setNextException(ex);
	    }
	    return sqlWarning;
	}
	

   public SQLFeatureNotSupportedException getSQLFeatureNotSupportedExceptionNI(String methodDesc)
	{
		// Key of the localized "not implemented" message.
		String messageKey = "General.methodNotImplemented.fmt";
		SQLFeatureNotSupportedException ex = null;		
		String lMsg = null;

	    String[] args = {methodDesc};
		lMsg = getLocalizedError(messageKey, args);
		ex =  new SQLFeatureNotSupportedException(lMsg);
    	
     	return ex;
	}
	
	/**
	 * adjustStack()
	 * 
	 * This function will remove the top stack elements that are involved with
	 * the creation of the SQLException.  In other words, it removes the stack
	 * elements from LocalizedErrorHandler (which is involved in creating the
	 * exception), so the trace starts at the caller.
	 * 
	 * @param se the SQLException
	 * 
	 */
  private static void adjustStack(SQLException se)
  {
    if(se == null)
    {
      return;   // This object doesn't have a stack trace or stack trace elements to manipulate
    }
		StackTraceElement[] oldStackArray = se.getStackTrace();
    int oldEntries = oldStackArray.length;
    int e = oldEntries - 1;
    StackTraceElement ste;
    String className;
    int i;
    // Scans from the bottom of the stack upward for the deepest frame of this class; index 0 is
    // never tested.
    for(; e > 0; e --)
    {
      ste = oldStackArray[e];
		  className = ste.getClassName();
      i = className.indexOf("com.ralnoro.tkts.sql.LocalizedErrorHandler");
      if(i != -1)
      {
        // Step one frame down so the kept trace starts at the caller. If no frame matches, e ends
        // at 0 and the whole trace is kept.
        e ++; // This entry is LocalizedErrorHandler - keep from the caller's entry on
        break;
      }
    }
    // For example, with 10 frames and the last handler frame at 3, e becomes 4 and the 6 frames
    // from 4 to 9 are kept.
    int newEntries = oldEntries - e;
    StackTraceElement[] newStackArray = new StackTraceElement[newEntries];
    e = oldEntries - 1;
    // Copies from the bottom of the stack, so the kept frames stay in their original order.
    for(int l = newEntries - 1; l >= 0; l --, e --)
    {
      newStackArray[l] = oldStackArray[e];
    }
		se.setStackTrace(newStackArray);
  }


}
