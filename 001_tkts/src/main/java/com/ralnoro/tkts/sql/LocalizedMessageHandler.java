package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.stats.StatisticsBoard;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
  *  Writes status use internationalized messages. It can also be used by
  *  debuggers to track internal &lt;TKTS&gt; "events" (Debug logger).
  *  <P>
  */
public class LocalizedMessageHandler
{
    private static ResourceBundle resBundle;
    private static ResourceBundle resBundleStats;
    private static StatisticsBoard statBoard;
    
    private static boolean logStatisticsOnConnectionClose = true;

    private static String CANNOT_WRITE = "Cannot write a message. Logger is null";

    /**
     * The static block decides at class load which bundles exist; if neither debug nor info
     * logging is on, both stay null until a setup method runs.
     */
    static
    {
        // Use centralize logging to trace query execution times.
        //
        if (AbstractLogger.isDebug)
        {
            setupStatsLogging();
        }

        if (AbstractLogger.isInfo)
        {
            setupInfoLogging();
        }
    }

    /**
      *  Notifies the user that was not possible to write the message.
      */
    public static void errorCannotWrite()
    {
        System.err.println(CANNOT_WRITE);
    }

    /**
      *  Setups the US English internationalized log messages. These messages
      *  are defined in the default "LogInfoResources" resource bundle file.
      */
    synchronized public static void setupInfoLogging()
    {
        // Load once; repeat calls keep the bundle already loaded. Synchronized so two threads do
        // not both load it.
        if (resBundle == null)
        {
            resBundle = ResourceBundle.getBundle("com.ralnoro.tkts.LogInfoResources");
        }
    }

    /**
      *  Setups the US English internationalized statistics messages log.
      *  These messages are defined in the "LogStatsResources" resource bundle
      *  file.
      */
    synchronized public static void setupStatsLogging()
    {
        if (resBundleStats == null)
        {
            resBundleStats = ResourceBundle.getBundle("com.ralnoro.tkts.LogStatsResources");
            // The null-logger text is replaced only when the stats bundle is first loaded, so
            // errorCannotWrite prints the bundle text from then on.
            CANNOT_WRITE = resBundleStats.getString("Logger.LoggerIsNull.txt");
        }

        // Checked apart from the bundle so a board is fetched even if the bundle was set up
        // before.
        if (statBoard == null)
        {
            statBoard = StatisticsBoard.getInstance();
        }
    }

    /**
      *  Gets the logger's resource bundle object.
      *
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      *  @return <&nbsp;ResourceBundle&nbsp;> resource bundle object
      *  associated with the logger
      */
    public static ResourceBundle getLoggerResourceBundle(AbstractLogger logger)
    {
        // A logger with no bundle of its own is given the shared info bundle, so later calls find
        // it on the logger.
        ResourceBundle myRB = (ResourceBundle)logger.getResourceBundle();

        if (myRB == null)
        {
            logger.setResourceBundle(resBundle);
            // This is null if info setup never ran; callers then fail on getString.
            myRB = resBundle;
        }
        return myRB;
    }

    /**
      *  Logs an information message using a logger.
      *
      *  @param method <&nbsp;String&nbsp;> method or block name
      *  @param message <&nbsp;String&nbsp;> message to be logged
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logInfoMessage(String method, String message, AbstractLogger logger)
    {
        // A null logger is reported on standard error and the message is dropped; no exception
        // reaches the caller.
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        ResourceBundle myRB = getLoggerResourceBundle(logger);
        // The message argument is a bundle key, not text; ResourceBundle.getString throws
        // MissingResourceException for an unknown key.
        String logMessage = myRB.getString(message);
        logger.info(method, logMessage);
    }

    /**
      *  Logs an information message using a logger.
      *
      *  @param method <&nbsp;String&nbsp;> method or block name
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      *  @param messageKey <&nbsp;String&nbsp;> message key
      *  @param args <&nbsp;Object...&nbsp;> values replaced in the message
      *  format required by the message key
      */
    public static void logInfoMessage(String method, AbstractLogger logger, String messageKey, Object... args)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        ResourceBundle myRB = getLoggerResourceBundle(logger);
        String messageFormat = myRB.getString(messageKey);
        // Arguments fill {0}, {1} and so on in the bundle pattern; surplus arguments are ignored.
        String finalMessage = MessageFormat.format(messageFormat, args);
        logger.info(method, finalMessage);
    }

    /**
      *  Logs an error message using a logger.
      *
      *  @param method <&nbsp;String&nbsp;> method or block name
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      *  @param messageKey <&nbsp;String&nbsp;> message key
      *  @param args <&nbsp;Object...&nbsp;> values replaced in the message
      *  format required by the message key
      */
    public static void logErrorMessage(String method, AbstractLogger logger, String messageKey, Object... args)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        ResourceBundle myRB = getLoggerResourceBundle(logger);
        String messageFormat = myRB.getString(messageKey);
        String finalMessage = MessageFormat.format(messageFormat, args);
        logger.error(method + ": " + finalMessage);
    }

    /**
      *  Logs an information message using a logger.
      *
      *  @param method <&nbsp;String&nbsp;> method or block name
      *  @param message <&nbsp;String&nbsp;> message key
      *  @param args <&nbsp;String[]&nbsp;> values replaced in the message
      *  format required by the message key
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logInfoMessage(String method, String message, String[] args, AbstractLogger logger)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        ResourceBundle myRB = getLoggerResourceBundle(logger);
        String logMessage = myRB.getString(message);
        // Null entries in args are replaced in the caller's array before formatting.
        logMessage = getLocalizedMessage(logMessage, args);
        logger.info(method, logMessage);
    }

    /**
      *  Logs statistics gathered from different operations.
      *
      *  @param apiCall <&nbsp;String&nbsp;> API or operation name
      *  @param delta <&nbsp;long&nbsp;> operation execution time
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logStatisticMessage(String apiCall, long delta, AbstractLogger logger)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }

        // Only this overload checks for a stats bundle, so it does nothing when stats setup never
        // ran; the other two overloads read the bundle without that check.
        if (resBundleStats != null)
        {
            // The bundle text for the key, not the key, names the statistic on the board.
            String logApiCall = resBundleStats.getString(apiCall);
            statBoard.recordStatistic(logApiCall, delta, logger);
        }
    }

    /**
      *  Logs statistics gathered from different operations.
      *
      *  @param apiCall <&nbsp;String&nbsp;> API or operation name
      *  @param delta <&nbsp;long&nbsp;> operation execution time
      *  @param rowCount <&nbsp;long&nbsp;> rows processed in the operation
      *  @param bytes <&nbsp;long&nbsp;> bytes processed in the operation
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logStatisticMessage(String apiCall, long delta, long rowCount, long bytes, AbstractLogger logger)
    {
        String logApiCall;

        if (logger == null)
        {
            errorCannotWrite();
            return;
        }

        // Reads the stats bundle with no null check, so stats setup must have run first.
        logApiCall = resBundleStats.getString(apiCall);
        statBoard.recordStatistic(logApiCall, delta, rowCount, bytes, logger);
    }

    /**
      *  Logs statistics gathered from different operations.
      *
      *  @param apiCall <&nbsp;String&nbsp;> API or operation name
      *  @param description <&nbsp;String&nbsp;> operation description
      *  @param delta <&nbsp;long&nbsp;> operation execution time
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logStatisticMessage(String apiCall, String description, long delta, AbstractLogger logger)
    {
        String logApiCall;

        if (logger == null)
        {
            errorCannotWrite();
            return;
        }

        // Same as above: stats setup must have run before this is called.
        logApiCall = resBundleStats.getString(apiCall);
        statBoard.recordStatistic(logApiCall, description, delta, logger);
    }

    /**
      * Logs an exception (as a fatal message).
      *
      * @param method <&nbsp;String&nbsp;> method or block name
      * @param e <&nbsp;Exception&nbsp;> fatal exception captured
      * @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logFatalMessage(String method, Exception e, AbstractLogger logger)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }

        logger.fatal(method, e);
    }

    /**
      * Logs an exception (as a fatal message).
      *
      * @param method <&nbsp;String&nbsp;> method or block name
      * @param cfe <&nbsp;ClassFormatError&nbsp;> fatal exception captured
      * @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logFatalMessage(String method, ClassFormatError cfe, AbstractLogger logger)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        logger.fatal(method, cfe);
    }

    /**
      *  Logs the statistics collected from the StatisticBoard.
      *
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      */
    public static void logOverallStatistics(AbstractLogger logger)
    {
        if (logger == null)
        {
            errorCannotWrite();
            return;
        }
        // Requires stats setup to have run so the board is set.
        statBoard.logOverallStatistics(logger);
    }

    /**
      *  Replaces the message format using the array of arguments.
      *  <P>
      *  @param messageKey <&nbsp;String&nbsp;> message key from the
      *  resource bundle
      *  @param args <&nbsp;Object[]&nbsp;> array of replacement values
      *  @return <&nbsp;String&nbsp;> a localized message
      *  @see #getStatsLocalizedMessage
      */
    public static String getLocalizedMessage(String messageKey, Object[] args)
    {
        // Check each argument - if null replace with <_?_>
        if (args != null)
        {

            // Replacement is in place, so the caller's array is changed too.
            for (int i = 0; i < args.length; i++)
            {
                if (args[i] == null)
                {
                    // Stands in for a null argument so the message shows a marker where
                    // MessageFormat would print "null".
                    args[i] = "<_?_>";
                }
            }
        }

        // messageKey here is the pattern text, not a bundle key; callers look up the key first.
        return MessageFormat.format(messageKey, args);
    }

    /**
      * This is similar to the getLocalizedMessages but it does not
      * override any existing behavior. It only provide a means to use a
      * resourceBundle from the DB particular package to get messages
      * from that package.
      * <P>
      * @param messageKey the string to use to index into the touchtables
      * resources
      * @return the properly formatted string with the key found in the
      * resource bundle associated the package
      */
    public static String getStatsLocalizedMessage(String messageKey)
    {
        String out;

        // Returns an empty string rather than failing when stats setup never ran.
        if (resBundleStats == null)
        {
            out = "";
        }
        else
        {
            out = resBundleStats.getString(messageKey);
        }
        return out;
    }

    /**
      *  Reset global statistics collected in the StatisticsBoard class.
      */
    public static void resetStatistics()
    {
        // Requires stats setup to have run so the board is set.
        statBoard.resetStatistics();
    }

    /**
      *  Determine if the driver should collect and dump the statistics
      *  gathered during operation of this connection when the connection
      *  is closed.
      *  <P>
      *  @param  inValue <&nbsp;boolean&nbsp;> true if statistics should
      *  be dumped (default) on connection close.
      */
    public static void setLogStatisticsOnConnectionClose(boolean inValue)
    {
        // Turning this flag on or off also loads stats logging, so the board and bundle exist when
        // the connection closes.
        setupStatsLogging();
        logStatisticsOnConnectionClose = inValue;
    }

    /**
      *  Get the current setting for logging statistics on connection close.
      *  stats on connection close property.
      *  <P>
      *  @return <&nbsp;boolean&nbsp;> the current value of the property for
      *  logging stats on connection close.
      */
    public static boolean getLogStatisticsOnConnectionClose()
    {
        return logStatisticsOnConnectionClose;
    }

    //------------------------------------------------------------------
    // Private helper methods used in internal functionality
    //------------------------------------------------------------------

    /**
      *  Returns the number of bytes associated with an API call.
      *
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger used to log
      *  @param apiCall <&nbsp;String&nbsp;> API or operation name
      *  @return <&nbsp;long&nbsp;> number of bytes processed on an operation
      */
    static private long getBytes(AbstractLogger logger, String apiCall)
    {
        // -1 means no count was found: null logger, no bundle or no board value.
        long out = -1;

        ResourceBundle myRB;
        String logApiCall;

        if ( logger == null )
        {
            return out;
        }

        myRB = resBundleStats;

        if ( myRB == null )
        {
            return out;
        }

        // The key names the statistic in the stats bundle, as where it is recorded.
        logApiCall = myRB.getString(apiCall);

        if ( logApiCall != null )
        {
            out = statBoard.getBytes(logApiCall);
        }

        return out;
    }

    //------------------------------------------------------------------
    // Public utils methods
    //------------------------------------------------------------------

    /**
      *  Get packed bytes associated with the StatementWrapper.apiPackData
      *  operation/API call.
      *
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger from the dump is being
      *  generated
      *  @return <&nbsp;long&nbsp;> number of bytes processed in the
      *  statistics StatementWrapper.apiPackData collection
      */
    static public long getPackedBytes(AbstractLogger logger)
    {
        // Bundle key whose text names the pack statistic on the board.
        String apiCall = "StatementWrapper.apiPackData.txt";
        return getBytes(logger, apiCall);
    }

    /**
      *  Get unpacked bytes associated with the StatementWrapper.apiUnpackData
      *  operation/API call.
      *
      *  @param logger <&nbsp;AbstractLogger&nbsp;> logger from the dump is being
      *  generated
      *  @return <&nbsp;long&nbsp;> number of bytes processed in the
      *  statistics StatementWrapper.apiUnpackData collection
      */
    static public long getUnpackedBytes(AbstractLogger logger)
    {
        // Bundle key whose text names the unpack statistic on the board.
        String apiCall = "StatementWrapper.apiUnpackData.txt";
        return getBytes(logger, apiCall);
    }
}
