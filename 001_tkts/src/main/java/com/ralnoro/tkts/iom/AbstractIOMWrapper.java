/*
 * Static helpers that carry typed attribute values across a CORBA boundary, with subclasses
 * supplying the remote operations, the ORB and where warnings go. Setters wrap a Java value in an
 * Any created from the subclass's ORB and call setAttribute, which calls SetAttr. A nonzero status
 * then becomes an SQLWarning that is handed to the subclass's createWarning. Getters go through
 * getAttribute and GetAttr, then extract the typed value. Connection information helpers call
 * GetInformation on a ConnectionWrapper with single-element arrays and return the first Any.
 * Exceptions from the remote calls are passed to LocalizedErrorHandler.handleExceptionsInFunction.
 */
package com.ralnoro.tkts.iom;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.TypesHelper;

import java.sql.SQLException;
import java.sql.SQLWarning;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;

public abstract class AbstractIOMWrapper extends FedSrvJDBC
{

    /**
     * Class name used to obtain the shared logger below.
     */
    private static String thisClassName = AbstractIOMWrapper.class.getName();
    /**
     * One logger shared by every static helper. It is also passed to LocalizedErrorHandler so
     * localized warnings and errors are reported through it.
     */
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	
    /**
     * Remote read of one attribute. getAttribute relies on the implementation filling both the
     * value holder and the status holder.
     */
    abstract public void GetAttr
        (   int attr
        ,   int indicator
        ,   AnyHolder value
        ,   IntHolder status
        ) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    /**
     * Remote write of one attribute. The outcome comes back through status, and setAttribute
     * returns that status to its callers.
     */
    abstract public void SetAttr
        (   int attr
        ,   int indicator
        ,   Any value
        ,   IntHolder status
        ) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;
        
    /**
     * Diagnostic fields for the requested records come back through holders, the CORBA way of
     * returning out-parameters.
     */
    abstract public void GetDiagFields
        (   int[] recNumbers
        ,   int[] diagIdentifiers
        ,   int[] diagIndicators
        ,   AnySeqHolder values
        ,   VariableArray2dOfLongHolder status
        ) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError;

    /**
     * Diagnostic records for the requested record numbers, with SQLSTATE, native error and message
     * text returned through sequence holders.
     */
    abstract public void GetDiagRecs
    (   int[] recNumbers
    ,   StringSeqHolder sqlstates
    ,   LongSeqHolder nativeErrors
    ,   StringSeqHolder messageTexts
    ,   LongSeqHolder status
    ) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError;
    
    /**
     * Sink for every warning built by the static helpers. A nonzero attribute status is reported
     * here rather than thrown.
     */
    abstract public void createWarning(SQLWarning sqw);
    
    /**
     * ORB used by the setters to create the Any values sent to SetAttr.
     */
    abstract public ORB getORBHandle();
    
    /**
     * Every set failure uses the same message key, so string and integer failures share one
     * format. The args are attribute number, value and status text, in that order.
     */
    public static void createWarning(AbstractIOMWrapper iomWrapper, String[] args) {
        String ei = "Generic.unableToSetAttributeError.fmt";
        SQLWarning sqw = LocalizedErrorHandler.createLocalizedWarning(ei, args, null, iomWrapper, logger);
        iomWrapper.createWarning(sqw);        
    }
    
    /*****************************************************************
     *                 Set string attributes
     *****************************************************************/

	/**
	 * Warnings produced by setStringAttribute().
	 */
	public static void createStringWarning(AbstractIOMWrapper iomWrapper
			,int attributeNumber
			,String attributeValue
			,int status
			)
	{
        // For example, attribute 10 with value "abc" and status 3 gives args {"10", "abc",
        // getTktsStatus(3)}.
        String[] args = new String[3];
        args[0] = Integer.toString(attributeNumber);
        args[1] = attributeValue;
        args[2] = TypesHelper.getTktsStatus(status);
        createWarning(iomWrapper, args);
	}
    
    /**
     * Set attribute with string value.
     * Most attribute values are strings.
     * @param debugText - When generating traces, describe the caller.
     */
    public static int setStringAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber, String attributeValue, String debugText)
        throws SQLException 
    {
        int result = 0;
        // The Any must come from the subclass's ORB before a value can be inserted into it.
        Any value = iomWrapper.getORBHandle().create_any();
        
        // A null value becomes the empty string, so insert_string and length() below have a string
        // to work on.
        if (attributeValue == null) {
        	attributeValue = "";
        }
        value.insert_string(attributeValue);
        // The indicator passed is the string length: "SASUSER" is sent with indicator 7, and the
        // empty string with 0.
        result = AbstractIOMWrapper.setAttribute(iomWrapper, attributeNumber, attributeValue.length(), value);
        if (result != 0) {
        	// Generate warning if status != 0.
        	createStringWarning(iomWrapper, attributeNumber, attributeValue, result);
        }
        // A nonzero status has already produced a warning, but it is still returned so the caller
        // can react.
        return result;
    }

	/**
	 * Get attribute with string value.
	 * Most attribute values are strings.
	 */
	public static String getStringAttribute(AbstractIOMWrapper iomWrapper
            ,int attributeNumber
            ) throws SQLException 
    {
    	String method = "getStringAttribute(iomWrapper,attributeNumber)";

    	// Indicator 0 is used for string reads. Any status problem is reported as a warning inside
    	// getAttribute, not thrown.
    	Any value = AbstractIOMWrapper.getAttribute(iomWrapper, attributeNumber, 0);

        // extract_string only succeeds when the Any actually holds a string. A CORBA Any throws
        // BAD_OPERATION on a type mismatch.
        String outString = value.extract_string();
        
        if (AbstractLogger.isTrace) { 
        	logger.exit(method,"getStringAttribute=" + outString);
        }
        
        return outString;
    }


	/*****************************************************************
	 *                 Set Integer attributes
	 *****************************************************************/
    
	/**
	 * Warnings produced by setIntegerAttribute().
	 */
	public static void createIntegerWarning(AbstractIOMWrapper iomWrapper
			,int attributeNumber
            ,int attributeValue
            ,int status
            )
    {
        // The integer value is formatted as decimal text so it fits the same string-argument
        // warning format as string attributes.
        String[] args = new String[3];
        args[0] = Integer.toString(attributeNumber);
        args[1] = Integer.toString(attributeValue);
        args[2] = TypesHelper.getTktsStatus(status);
        createWarning(iomWrapper, args);
    }
   

    /**
     * Set attribute with Integer value.
     */
    public static int setIntegerAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber, int attributeValue, boolean addWarning) throws SQLException 
    {
    	
        Any value = iomWrapper.getORBHandle().create_any(); 
        // insert_long stores a Java int, the CORBA 32-bit long. Indicator -5 is passed with it,
        // the same value getIntegerAttribute reads with.
        value.insert_long(attributeValue);
        int result = AbstractIOMWrapper.setAttribute(iomWrapper, attributeNumber, -5, value);
        // With addWarning false, a failed set is silent, but the nonzero status is still returned
        // to the caller.
        if (result != 0 && addWarning) {
    		// Generate warning if status != 0.
        	createIntegerWarning(iomWrapper, attributeNumber, attributeValue, result);
        }
        
        return result;
    }
    
    /**
     * Set attribute with BigInt value.
     */
    public static int setBigIntAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber, int attributeValue) throws SQLException 
    {
    	
        Any value = iomWrapper.getORBHandle().create_any();
        // The int argument is widened to a 64-bit longlong (42 becomes 42L) and sent with
        // indicator -9. Unlike the integer setter, a warning is always raised on nonzero status.
        value.insert_longlong(attributeValue);
        int result = AbstractIOMWrapper.setAttribute(iomWrapper, attributeNumber, -9, value);
        if (result != 0) {
    		// Generate warning if status != 0.
        	createIntegerWarning(iomWrapper, attributeNumber, attributeValue, result);
        }
        
        return result;
    }

    /**
     * Get attribute with Integer value.
     */
    public static int getIntegerAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber) throws SQLException 
    {
    	String  method = "getIntegerAttribute(iomWrapper,attributeNumber)";

        // Indicator -5 matches setIntegerAttribute, and extract_long returns a Java int.
        Any value = AbstractIOMWrapper.getAttribute(iomWrapper, attributeNumber, -5);
        int outInt = value.extract_long();
        
        if (AbstractLogger.isTrace) { 
        	logger.exit(method,"getIntegerAttribute[" + outInt + "]");
        }

        return outInt;
    }

    /**
     * Get attribute with BigInt value.
     */
    public static long getBigIntAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber) throws SQLException 
    {
    	String method = "getBigIntAttribute(iomWrapper,attributeNumber)";

        // Indicator -9 matches setBigIntAttribute, and extract_longlong returns a Java long.
        Any value = AbstractIOMWrapper.getAttribute(iomWrapper, attributeNumber, -9);

        long outLong = value.extract_longlong();
        
        if (AbstractLogger.isTrace) { 
        	logger.exit(method,"getBigIntAttribute[" + outLong + "]");
        }

        return outLong;
    }

    /*****************************************************************
     *            Utilities to get/set attributes
     *****************************************************************/
    
    /**
     * Get generic attribute info.
     */
    public static Any getAttribute (AbstractIOMWrapper iomWrapper, int attributeNumber, int indicator) 
        throws SQLException 
    {   
    	String method = "getAttribute(iomWrapper,attributeNumber,indicator)";

    	// Fresh holders receive GetAttr's output parameters.
    	AnyHolder value = new AnyHolder();
        IntHolder status = new IntHolder();
        
        try {
            iomWrapper.GetAttr(attributeNumber,indicator,value,status); 
        }
        catch(Exception e) { 
        	// An exception is reported through the localized handler under this method's name. A
        	// nonzero status is handled separately below.
        	LocalizedErrorHandler.handleExceptionsInFunction
        	("getAttribute(iomWrapper,attributeNumber,indicator)", e, iomWrapper, logger);
        }

		// A nonzero status only adds a warning, and the value is still returned. Attribute 12 with
		// status 5 gives args {"12", "5"}.
		if (status.value != 0) {
			SQLWarning sqw = LocalizedErrorHandler.createLocalizedWarning
            	("unableToGetAttributeError.fmt", new String[] {""+attributeNumber,""+status.value}
  	    		,null, iomWrapper, logger);
				iomWrapper.createWarning(sqw);
		}

        return value.value;
    }

    /**
     * Set generic attribute info.
     */
    public static int setAttribute(AbstractIOMWrapper iomWrapper, int attributeNumber, int indicator, Any attributeValue) 
        throws SQLException
    {    
    	String method = "setAttribute(iomWrapper,attributeNumber,indicator,attributeValue)";
    	
    	// Holder for the status SetAttr reports. It is returned unchanged to the typed setters,
    	// which decide whether to warn.
    	IntHolder status = new IntHolder();

        try {
            iomWrapper.SetAttr(attributeNumber,indicator,attributeValue,status); 
        }
        catch(Exception e) { 
        	// Exceptions from SetAttr go to the localized handler, and the status is still traced
        	// and returned afterwards.
        	LocalizedErrorHandler.handleExceptionsInFunction(method, e, iomWrapper, logger);
        }

        // The trace shows the status as text via getTktsStatus, alongside the number, indicator
        // and value that were sent.
        if (AbstractLogger.isTrace) { 
        	logger.trace(method
                ," number=[" + attributeNumber
                + "] indicator=[" + indicator
                + "] attributeValue=[" + attributeValue
                + "] status[" + TypesHelper.getTktsStatus(status.value) 
                + "]"
                );
        }
        
        return status.value;
            
    }
    
    /*****************************************************************
     *                 Get connection server information
     *****************************************************************/

/**
 * Gets integer connection information from the server.
 * 
 * @param attribute    server attribute to get.
 * @param indicator    type indicator of the attribute.
 * @param callerMethod text describing the calling routine.
 */
	public static int getIntegerConnectionInformation
    (   com.ralnoro.tkts.iom.ConnectionWrapper wrapper
    ,   int attribute
    ,   int indicator
    ,   String  callerMethod
    ) 
    throws SQLException
    {
    	// The caller's indicator must describe an integer attribute, otherwise extract_long fails
    	// on the Any's actual type.
    	Any returnedValue = getServerConnectionInformation
    	        (wrapper, attribute, indicator, callerMethod);

        // extract_long yields an int, which is returned unchanged.
        return returnedValue.extract_long();
    }
    /*****************************************************************
     *                 Get connection server string information
     *****************************************************************/
/**
 * Gets string connection information from the server.
 * 
 * @param attribute    server attribute to get.
 * @param indicator    type indicator of the attribute.
 * @param callerMethod text describing the calling routine.
 */
    public static String getStringConnectionInformation
    (   com.ralnoro.tkts.iom.ConnectionWrapper wrapper
    ,   int attribute
    ,   int indicator
    ,   String  callerMethod
    ) 
    throws SQLException
    {
        Any returnedValue = getServerConnectionInformation
                (wrapper, attribute, indicator, callerMethod);

        // As above, the indicator must describe a string attribute for extract_string to succeed.
        String out = returnedValue.extract_string();

        return out;
    }

/**
 * Gets connection information from the server through GetInformation.
 * 
 * @param attribute    server attribute to get.
 * @param indicator    type indicator of the attribute.
 * @param callerMethod text describing the calling routine.
 */
	public static Any getServerConnectionInformation
    (   com.ralnoro.tkts.iom.ConnectionWrapper wrapper
    ,   int attribute
    ,   int indicator
    ,   String  callerMethod
    ) 
    throws SQLException
    {
        // error is set by a caught exception or by a non-empty status sequence. It only controls
        // the trace and debug output below.
        boolean error = false;
        boolean debugCI = false;
        Exception exception = null;

        // One attribute and one indicator are requested, so one value is expected back at index 0.
        AnySeqHolder returnedValues = new AnySeqHolder();
        LongSeqHolder status = new LongSeqHolder();

        try {
                wrapper.GetInformation(
                        new int[] {attribute }                    // attribute number
                ,   new int[] {indicator}                // indicator               
                ,   returnedValues                    // values returned   
                ,   status );                            // status values
                // Any status entry at all marks the call as an error, but only for tracing. Status
                // entries never reach the exception handler.
                if (status.value.length > 0)
                {
                    error = true;
                }

        }
        catch (Exception ex) {
            exception = ex;
            error = true;
            // The exception is logged at once and kept, so it can be traced and passed to the
            // localized handler after the try block.
            logger.error(ex);
        }

        if ( error && AbstractLogger.isTrace ) {
            logger.trace("ServerConnectionInformation exception:" + exception);
        }

        // Only a caught exception is handed to the handler, with callerMethod naming the routine
        // that asked for the information.
        if (exception != null) {
            LocalizedErrorHandler.handleExceptionsInFunction(callerMethod, exception, wrapper, logger);
        }


        if ( debugCI && ! error) {

            if (attribute == -1) {
                System.out.println("Debug");
            }

            String out;

            switch (indicator)
            {
                case -5: 
                case -6:
                    {
                    int outInt = returnedValues.value[0].extract_long();
                    out = String.format("ConnectionInfo: %6d => %10d",attribute,outInt);
                    }
                    break;
                case -9:
                    {
                        long outlong = (int) returnedValues.value[0].extract_longlong();
                        out = String.format("ConnectionInfo: %6d => %10d",attribute,outlong);
                    }
                    break;
                case 0:         
                case -3:             
                        {                       
                        String attrStr = returnedValues.value[0].extract_string();
                        out = String.format("ConnectionInfo: %6d => %s",attribute,attrStr);
                        }
                        break;
                default:
                    {
                        out = "ConnectionInfo indicator: " + indicator;
                    }
                break;
            }

            System.out.println(out);
        }
         

       // The first value is returned, matching the single-attribute request sent to
       // GetInformation.
       return returnedValues.value[0];
     
    }


}
