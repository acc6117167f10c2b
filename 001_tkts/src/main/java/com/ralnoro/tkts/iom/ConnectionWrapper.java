package com.ralnoro.tkts.iom;

import com.ralnoro.SASTableServer.DriverCompletionOptions;
import com.ralnoro.SASTableServer.IConnection;
import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.SASTableServer.IStatement;
import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.TrackResource;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;

import java.sql.SQLException;
import java.sql.SQLWarning;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;

/**
 * The object simply wraps a IConnection as declared in the IOM API.
 * <p>
 * FSConnection implements the JDBC API methods and will dispatch of all the
 * IConnection interactions through this object. The actual IOM interface is
 * wholly contained within this object.
 *
 */
public class ConnectionWrapper extends AbstractIOMWrapper {

	// logging
	private static String thisClassName = ConnectionWrapper.class.getName();
	/**
	 * The logger is static, so all instances write timing and trace output to the one logger for
	 * this class.
	 */
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	/* statics for tracking resource allocations and de-allocations */
	protected static boolean trackConnectionWrapper = false;
	/**
	 * One tracker is shared by every instance. Entries are added in the constructor and removed in
	 * Close only while trackConnectionWrapper is true, so switching tracking on or off between
	 * those two points leaves the counts uneven.
	 */
	protected static TrackResource myResources = new TrackResource("ConnectionWrapper");

	/**
	 * This is the lock for every IOM call below, so calls on one wrapper run one at a time. It
	 * becomes null after Close, and any later call then throws NullPointerException at the
	 * synchronized statement.
	 */
	transient private IConnection serverConnection = null;
	transient private FSConnection fsConnection = null;

	/**
	 * Creates the server-side connection through the environment of the given FSConnection. The
	 * status holder passed to CreateConnection is discarded. Any exception goes to
	 * LocalizedErrorHandler, so serverConnection stays null if that handler returns without
	 * throwing.
	 */
	public ConnectionWrapper(FSConnection conn) throws SQLException {
		final String method = "ConnectionWrapper(conn)";
		long entryTime = 0;

		if (AbstractLogger.isTrace)
			logger.trace(method, "Wrapping a connection.");

		this.fsConnection = conn;
		// The environment must be fetched before CreateConnection. It is also passed to the error
		// handler, which uses it to report the failure.
		IEnvironment iEnvironment = fsConnection.getEnvironmentHandle();

		// Start Timing
		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		try {
			serverConnection = iEnvironment.CreateConnection(new IntHolder());
		} catch (Exception te) {
			LocalizedErrorHandler.handleExceptionsInFunction(method, te, iEnvironment, logger);
		}

		// The ID string pairs this wrapper with its owning FSConnection, so a leaked entry can be
		// traced back to the JDBC connection.
		if (trackConnectionWrapper) {
			String tStr = "CW_ID:" + this.getMyID() + ":CONN_ID:" + conn.getMyID();
			myResources.track(this, tStr);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiCreateConnection.txt", delta, logger);
		}
	}

	public FSConnection getFSConnection() {
		return this.fsConnection;
	}

	/**
	 * Gets the ORB handle
	 *
	 * @return the ORB handle
	 */
	@Override
	public ORB getORBHandle() {
		// The ORB and the warning list belong to the FSConnection. These delegating calls fail
		// once releaseOutgoingResources has cleared fsConnection.
		return this.fsConnection.getORBHandle();
	}

	/**
	 * Creates a warning to send back to the JDBC user. The connection object will
	 * hold on to this warning until it is read or until that connection is closed.
	 *
	 * @param warning the warning.
	 */
	@Override
	public void createWarning(SQLWarning warning) {
		this.fsConnection.addWarning(warning);
	}

	/**
	 * Returns the identifier of the wrapped connection interface.
	 *
	 * @return the identifier of the wrapped connection interface.
	 */
	public long Id() {
		// Every IOM call is serialized on the server connection object, so concurrent JDBC calls
		// through one connection never reach the stub at the same time.
		synchronized (serverConnection) {
			return serverConnection.Id();
		}
	}

	/**
	 * Returns the parent environment this instance was created for.
	 *
	 * @return the parent environment.
	 */
	public IEnvironment Parent() {
		synchronized (serverConnection) {
			return serverConnection.Parent();
		}
	}

	/**
	 * Closes the wrapped connection and releases the references held by this
	 * wrapper.
	 *
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void Close() throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		// The server call happens first. If it throws, the tracker entry and the references
		// remain, and Close can be retried.
		synchronized (serverConnection) {
			serverConnection.Close();
		}

		// Untracking happens only after a successful server Close, so a failed close still shows
		// as an allocation in the tracker.
		if (trackConnectionWrapper)
			myResources.untrack(this);

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiClose.txt", delta, logger);
		}
		// This must stay last. The code above still needs serverConnection for its lock, and after
		// this point the wrapper can no longer be used.
		releaseOutgoingResources();
	}

	/**
	 * Drops both references so the IOM stub and the FSConnection can be collected. Any method that
	 * reads them afterwards throws NullPointerException.
	 */
	public void releaseOutgoingResources() {
		this.serverConnection = null;
		this.fsConnection = null;
	}

	/**
	 * Connects a server with the specified parameters.
	 *
	 * @param serverName     The name of target server.
	 * @param userName       The user's user name.
	 * @param authentication The user password.
	 * @param status         The status of the Connect.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void Connect(String serverName, String userName, String authentication, IntHolder status)
			throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.Connect(serverName, userName, authentication, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiConnect.txt", delta, logger);
		}
	}

	/**
	 * Creates a statement. An IStatement object will be returned. This object will
	 * be later used to access all the IOM methods that apply to statement level
	 * objects.
	 *
	 * @param status The status of the createStatement.
	 * @return the statement.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public IStatement CreateStatement(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		// Declared outside the lock so the value can be returned after the timing is logged,
		// without holding the lock during logging.
		IStatement newStatement = null;
		synchronized (serverConnection) {
			newStatement = serverConnection.CreateStatement(status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiCreateStatement.txt", delta, logger);
		}
		return newStatement;
	}

	/**
	 * Disconnects from this connection.
	 *
	 * @param status The status of the disconnect.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void Disconnect(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.Disconnect(status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiDisconnect.txt", delta, logger);
		}
	}

	/**
	 * The DriverConnect function connects to a data source and completes a
	 * connection string. The completion option determines whether the driver will
	 * prompt for more information. The completed connection string is returned to
	 * the application.
	 *
	 * @param inConnectionString The connection string.
	 * @param driverCompletion   The completion option.
	 * @param bufferLength       The maximum buffer length.
	 * @param status             The status of the DriverConnect.
	 * @return the out connection string
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws TKTS_NO_DATA        if TKTS reports that no data is available.
	 * @throws GenericError        if an internal error is detected
	 */
	public String DriverConnect(String inConnectionString, DriverCompletionOptions driverCompletion, int bufferLength,
			IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		String outConnectionString;

		synchronized (serverConnection) {
			// bufferLength is passed to the server unchanged. No limit is checked on this side.
			outConnectionString = serverConnection.DriverConnect(inConnectionString, driverCompletion, bufferLength,
					status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiDriverConnect.txt", delta, logger);
		}
		return outConnectionString;
	}

	/**
	 * Ends a transaction.
	 *
	 * @param completionType The completion type.
	 * @param status         The status of the EndTran.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void EndTran(/* TransactionCompletionOptions */int completionType, IntHolder status)
			throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.EndTran(completionType, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiEndTran.txt", delta, logger);
		}
	}

	/**
	 * Returns information about a connection level attribute.
	 *
	 * @param attr      The attribute id.
	 * @param indicator The indicator.
	 * @param value     The Holder for the value.
	 * @param status    The status of the GetAttr.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	@Override
	public void GetAttr(/* ConnectionAttribute */int attr, /* AttributeInformation */int indicator, AnyHolder value,
			IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.GetAttr(attr, indicator, value, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiGetConnAttr.txt", delta, logger);
		}
	}

	/**
	 * Returns information about specific diagnostic fields at the connection
	 * level.
	 *
	 * @param recNumbers      The array of rec numbers.
	 * @param diagIdentifiers The array of diagnostic identifiers.
	 * @param diagIndicators  The array of indicators.
	 * @param values          The array of Holder for the values.
	 * @param status          The Holder for the status.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws TKTS_NO_DATA        if TKTS reports that no data is available.
	 * @throws GenericError        if an internal error is detected
	 */
	@Override
	public void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] diagIndicators, AnySeqHolder values,
			VariableArray2dOfLongHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.GetDiagFields(recNumbers, diagIdentifiers, diagIndicators, values, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiGetDiagFields.txt", delta, logger);
		}
	}

	/**
	 * Returns the current values of multiple fields of diagnostic records that
	 * contain error, warning, and status information. See also GetDiagFields.
	 *
	 * @param recNumbers   The array of rec numbers.
	 * @param sqlstates    The Holder for the array of sqlStates.
	 * @param nativeErrors The Holder for the array of native error codes.
	 * @param messageTexts The Holder for the array of messages.
	 * @param status       The Holder for the array of status responses to the
	 *                     command.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws TKTS_NO_DATA        if TKTS reports that no data is available.
	 * @throws GenericError        if an internal error is detected
	 */
	@Override
	public void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlstates, LongSeqHolder nativeErrors,
			StringSeqHolder messageTexts, LongSeqHolder status)
			throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.GetDiagRecs(recNumbers, sqlstates, nativeErrors, messageTexts, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiGetDiagRecs.txt", delta, logger);
		}
	}

	/**
	 * Returns which functions are supported by the driver.
	 *
	 * @param functionId The function id requested.
	 * @param supported  The Holder for the supported flags.
	 * @param status     The status of the GetFunctions.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void GetFunctions(/* InformationFunction */int functionId, LongSeqHolder supported, IntHolder status)
			throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.GetFunctions(functionId, supported, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiGetFunctions.txt", delta, logger);
		}
	}

	/**
	 * Returns specific information about the driver and data source. The
	 * information, or the availability of the information is determined by the
	 * server drivers. Using this method, applications can determine whether a
	 * driver supports a capability and adjust its behavior to take advantage of
	 * that capability.
	 *
	 * @param infoTypes      The array of info types requested.
	 * @param infoIndicators The array of info indicators for each info type
	 *                       requested.
	 * @param infoValues     The Holder for an array of infoValues.
	 * @param status         The Holder for the array of status responses to the
	 *                       command.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	public void GetInformation(/* InformationFunction */int[] infoTypes, /* Infofunction */ int[] infoIndicators,
			AnySeqHolder infoValues, LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.GetInformation(infoTypes, infoIndicators, infoValues, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiGetInformation.txt", delta, logger);
		}
	}

	/**
	 * Sets a connection level attribute
	 *
	 * @param attr      The attribute id.
	 * @param indicator The indicator.
	 * @param value     The Any value.
	 * @param status    The status of the SetAttr.
	 * @throws TKTS_ERROR          if TKTS reports an error.
	 * @throws TKTS_INVALID_HANDLE if the object is no longer a valid TKTS object.
	 * @throws GenericError        if an internal error is detected
	 */
	@Override
	public void SetAttr(/* ConnectionAttribute */int attr, /* AttributeInformation */int indicator, Any value,
			IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		long entryTime = 0;

		if (AbstractLogger.isDebug)
			entryTime = System.nanoTime();

		synchronized (serverConnection) {
			serverConnection.SetAttr(attr, indicator, value, status);
		}

		if (AbstractLogger.isDebug) {
			long delta = System.nanoTime() - entryTime;
			LocalizedMessageHandler.logStatisticMessage("ConnectionWrapper.apiSetConnAttr.txt", delta, logger);
		}
	}

	/**
	 * Debug method designed to call the logger routine that writes out statistics
	 * that are tabulated in the LocalizedMessageHandler class.
	 */
	public static void logOverallStatistics() {
		// Statistics are written only when debug logging is enabled, the same condition under
		// which they are gathered.
		if (AbstractLogger.isDebug) {
			LocalizedMessageHandler.logOverallStatistics(logger);
		}
	}

	/**
	 * Debug method to track resource allocations/deallocations
	 */
	public static void trackingDisplay() {
		myResources.display();
	}

	/**
	 * Debug method to track resource allocations/deallocations
	 */
	public static void trackingDisplaySummary() {
		myResources.displaySummary();
	}

	/**
	 * Debug method to track resource allocations/deallocations
	 */
	public static long trackingCount() {
		return myResources.count();
	}

	/**
	 * Debug method to track resource allocations/deallocations
	 *
	 * @param newValue Whether or not to track
	 * @param details  Whether or not to log details
	 */
	public static void trackingEnabled(boolean newValue, boolean details) {
		// This affects only wrappers constructed or closed afterwards. The flag is a plain static
		// with no synchronization.
		trackConnectionWrapper = newValue;
		myResources.setLogDetails(details);
	}

}
