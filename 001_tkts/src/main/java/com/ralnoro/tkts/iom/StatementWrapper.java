package com.ralnoro.tkts.iom;

import com.ralnoro.SASTableServer.IConnection;
import com.ralnoro.SASTableServer.IStatement;
import com.ralnoro.SASTableServer.IStatement_1_1;
import com.ralnoro.SASTableServer.IStatement_1_1Helper;
import com.ralnoro.SASTableServer.IStatement_1_2;
import com.ralnoro.SASTableServer.IStatement_1_2Helper;
import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NEED_DATA;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.SASTableServer.TKTS_STILL_EXECUTING;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.TrackResource;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.sql.FSStatement;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.TypesHelper;

import java.sql.SQLException;
import java.sql.SQLWarning;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;
import org.omg.CORBA.ORB;

public class StatementWrapper extends AbstractIOMWrapper {
	private static String thisClassName = StatementWrapper.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	protected static boolean trackStatementWrapper = false;
	protected static TrackResource myResources = new TrackResource("StatementWrapper");

	// Strings for object tracking
	private static String OPEN1 = "Open1";
	private static String OPEN2 = "Open2";
	private static String CLOSED = "Closed";

	// Trace labels
	private static String CREATE_ISTMT 	= "Create IStatement";

	// Property keys
	private static String HANDLE_ERROR = "TKTSConnection.statementHandleError.txt";
	private static String STATS_BINDCOLS = "StatementWrapper.apiBindCols.txt";
	private static String STATS_BULKOPS = "StatementWrapper.apiBulkOpsAdd.txt";
	private static String STATS_CANCEL = "StatementWrapper.apiCancel.txt";
	private static String STATS_CLOSE = "StatementWrapper.apiClose.txt";
	private static String STATS_CLOSECURSOR = "StatementWrapper.apiCloseCursor.txt";
	private static String STATS_COLATTR = "StatementWrapper.apiColAttributes.txt";
	private static String STATS_COLATTRFLAT = "StatementWrapper.apiColAttributesFlat.txt";
	private static String STATS_COLPRIV = "StatementWrapper.apiColumnPrivileges.txt";
	private static String STATS_COLUMNS = "StatementWrapper.apiColumns.txt";
	private static String STATS_COLSTATS = "StatementWrapper.apiColumnStatistics.txt";
	
	private static final String COLUMN_QUALIFIERS = "catalogName=%s schemaName=%s tableName=%s columnName=%s";	
	public transient String debugStr;

	// Our handle to Istatement
	private transient IStatement iomStatementHandle;
	private transient IStatement_1_1 iomStatementHandle_1_1;
	private transient IStatement_1_2 iomStatementHandle_1_2;
		
	// pointer back to the connection that created us.
	private transient ConnectionWrapper connectionWrapper;
	
	// Our FSStatement, if there is one.  This is null when the
	// StatementWrapper was created from a ConnectionWrapper.
	private transient FSStatement fsStatement;
	
	// pointer to the FSConnection that created this FSStatement.
	private transient FSConnection fsConnection;

	// Whether Close has not been called yet
	protected transient boolean isOpen = true;

	// SIMPLE HELPERS
	
	//
	// Method to map a status to a human readable form
	//
	private String getStatus(int tktsStatus) {
		final String format  = "status[%s]";
		// Turns a status code into a readable name for trace messages, such as "status[...]" with
		// the name that TypesHelper returns.
		String out = String.format(format,TypesHelper.getTktsStatus(tktsStatus));
		return out;
	}
	
	//
	// Method to format a number of columns for tracing
	//
	private String getNumberColumns(int numberCols) {
		// For example, getNumberColumns(4) returns "numberColumns[4]".
		final String format  = "numberColumns[%d]";
		String out = String.format(format,numberCols);
		return out;
	}
	
	//
	// Helper method for statues used by so many functions 
	//
	protected void logLongSeqWarnings(LongSeqHolder status, int numberEntries) {
		String method = "logLongSeqWarnings(status,numberEntries)";
		boolean foundWarnings = false;
		// Only the first numberEntries statuses are checked, so status.value must hold at least
		// that many entries. Every non-zero entry is logged on its own line.
		for (int i = 0; i < numberEntries; i++) {
			int tktsStatus = status.value[i];
			if (tktsStatus != 0) {
				foundWarnings = true;
				if (AbstractLogger.isWarn) logger.warn(method, getStatus(tktsStatus));
			}
		}
		// The localized warning chain is built and logged once, after the loop, however many
		// entries were non-zero.
		if (foundWarnings) {
			SQLWarning sw = LocalizedErrorHandler.createLocalizedWarnnigs(this);
			CommonLogger.logSQLWarnings(logger, sw);
		}
	}
	
	//
	// Helper method for statues used by so many functions 
	//
	protected void logIntHolderWarnings(IntHolder status) {
		// Only this one status value builds and logs the localized warnings. Every other value is
		// ignored here.
		if (status.value == -2130708479) {
			SQLWarning sw = LocalizedErrorHandler.createLocalizedWarnnigs(this);
			CommonLogger.logSQLWarnings(logger, sw);
		}
	}
	
	/**
	 * Return the string for track debug purposes where we want minimal overhead
	 */
	private String trackString() {
		final String tFormat = "SW_ID:%d:STMT_ID:%d:CONN_ID:%d";
		long stmtID, connID;
		// When there is no FSStatement the statement id is 0, and when there is no FSConnection
		// the connection id is -1. For example, a wrapper with id 7 built from a ConnectionWrapper
		// whose FSConnection has id 3 gives "SW_ID:7:STMT_ID:0:CONN_ID:3".
		if (fsStatement == null) {
			stmtID = 0;
		} else {
			stmtID = fsStatement.getMyID();
		}
		if (fsConnection == null) {
			connID = -1;
		} else {
			connID = fsConnection.getMyID();
		}
		String out = String.format(tFormat, getMyID(), stmtID, connID);
		return out;
	}

	
	/**
	 * Construct the StatementWrapper the enclosing ODBC object
	 */
	public StatementWrapper(FSStatement stmtObj) throws SQLException {
		this.fsStatement = stmtObj;
		this.fsConnection = stmtObj.getFSConnection();
		
		// Unspool our fsConnection to gather our ConnectionWrapper
    	FSConnection tFSConnection = (FSConnection) fsStatement.getConnection();
    	connectionWrapper = tFSConnection.getConnectionWrapper();
    	debugStr = OPEN1;
    	// Order matters. connectionWrapper must be set before createIStatement uses it, and
    	// setEncoding sets an attribute on the statement that createIStatement has just created.
    	createIStatement();
    	setEncoding();
		// Tracking is the last step, so only a wrapper whose statement and encoding setup both
		// succeeded is registered with myResources.
		if (trackStatementWrapper) {
			myResources.track(this,trackString());
		}
	}

	/**
	 * Construct the StatementWrapper the enclosing ODBC object
	 */
	public StatementWrapper(ConnectionWrapper connWrapper) throws SQLException {
		// No FSStatement here, so createWarning drops warnings and the FSStatement state updates
		// in BindCols, CloseCursor, FreeStmt and PrepareWithNumResultCols are skipped.
		this.fsStatement = null;
		this.connectionWrapper = connWrapper;
		fsConnection = connectionWrapper.getFSConnection();
    	// OPEN2 marks a wrapper built from a ConnectionWrapper; OPEN1 marks one built from an
    	// FSStatement.
    	debugStr = OPEN2;
    	// Same order as the FSStatement constructor: connectionWrapper first, then the remote
    	// statement, then its encoding, then tracking.
    	createIStatement();
    	setEncoding();
		if (trackStatementWrapper) {
			myResources.track(this,trackString());
		}
	}
		
	/**
	 * Create the IStatement instances and check of there are newer
	 * statement interfaces.
	 */
	private void createIStatement() throws SQLException {
		String method = "createIStatement()";
		if (AbstractLogger.isTrace) logger.entry(method,CREATE_ISTMT);
		try {
	    	// The IntHolder passed here is a throwaway. Any exception from creating or narrowing
	    	// the statement is rethrown as a localized SQLException keyed by HANDLE_ERROR.
	    	iomStatementHandle = connectionWrapper.CreateStatement(new IntHolder());
	    	// The 1_1 handle is narrowed only after the 1_2 narrow yields a handle, so
	    	// iomStatementHandle_1_1 stays null whenever iomStatementHandle_1_2 is null. Every
	    	// method that calls through either newer handle depends on the server offering the 1_2
	    	// interface.
	    	iomStatementHandle_1_2 = IStatement_1_2Helper.narrow(iomStatementHandle);
	    	if (iomStatementHandle_1_2 != null) {
	    		iomStatementHandle_1_1 = IStatement_1_1Helper.narrow(iomStatementHandle);
	    	}
		} catch (Exception e) {
			LocalizedErrorHandler.throwLocalizedException(HANDLE_ERROR, null, e, connectionWrapper, logger);
		}
	}
	
	/**
	 * Set the transport encoding used for character data
	 */
	private void setEncoding() throws SQLException{
		int transportEncoding = CharSetUtil.getToServerEncoding();
		// Sets the transport encoding as a statement attribute. Any non-zero status is turned into
		// an SQLException whose message carries the status number.
		int status = AbstractIOMWrapper.setIntegerAttribute(this,20012,transportEncoding,true);
		if (status != 0) {
			String ei = "TKTSStatement.charCeiUTFError.fmt";
			throwException(ei,logger,Integer.toString(status));
		}		
	}

	/**
	 * Return the underlying ORB
	 */
	@Override
	public ORB getORBHandle() {
		// Null here means releaseOutgoingResources has already run.
		if (connectionWrapper == null) {
			// Our resources have already been released
			return null;
		}
		ORB orb = connectionWrapper.getORBHandle();
		return orb;
	}

	/**
	 * Return the underlying ConnectionWrapper
	 */
	public ConnectionWrapper getConnectionWrapper() {
		return this.connectionWrapper;
	}

	/**
	 * Forward a warning to our FSStatement, if there is one
	 */
	@Override
	public void createWarning(SQLWarning warning) {
		// Warnings are dropped when there is no FSStatement, which is the case for a wrapper built
		// from a ConnectionWrapper.
		if (fsStatement != null) {
			fsStatement.addWarning(warning);
		}
	}

	
	//
	// BEGIN TICKETS API METHODS
	//

	//
	// ISession interface
	//
	
	public long Id() {
		long i;
		// Every remote call locks on the base IStatement object, so calls from several threads on
		// one wrapper reach the server one at a time.
		synchronized(iomStatementHandle){
			i = iomStatementHandle.Id();
		}
		return i;
	}

	public IConnection Parent()
	{
		IConnection connection;
		synchronized(iomStatementHandle){
			connection = iomStatementHandle.Parent();
		}
		return connection;
	}		

	//
	// IStatement interface
	//	
 
	//Description
	// Binding of column buffer
	//Parameters
	// columnNumbers(in) - column numbers
	// targetTypes(in) - target types
	// foramtNames(in) - formatNames
	// columnWidths(in) - column widths
	// bindTypes(in) - bind type for each column
	// status(out) - status
	// bmgrStatus(out) - bind manager extended status
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void BindCols(int[] columnNumbers, int[] targetTypes, String[] formatNames, int[] columnWidths, int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		String method = "BindCols";
		long entryTime = 0;
		// entryTime stays 0 unless debug logging is on, and the elapsed time below is computed
		// only under the same flag.
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		if (AbstractLogger.isTrace) logger.entry(method,getNumberColumns(columnNumbers.length));
		if (fsStatement != null) {
			// The columns-bound flag is set before the remote BindCols, so it stays true even when
			// that call throws.
			fsStatement.setColumnsBound(true);
		}
		synchronized(iomStatementHandle){
			iomStatementHandle.BindCols(columnNumbers, targetTypes, formatNames, columnWidths, bindTypes, status, bmgrStatus);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_BINDCOLS, delta, logger);
		}
	}
	
	//Description
	// Adds bulk rows corresponding to input bookmarks, status indicators and bind buffer data, to the database using the specified server statement handle
	//Parameters...
	// values(in) - bind buffer data
	// lenOrInd(in) - len or indicator of bind buffer data
	// bookmarks(out) - corresponding output bookmark
	// bookmarksLenOrInd(out) - length or indicator for each bookmark
	// rowStatus(out) - status of each row for which bookmark has not been output
	// rowsAffected(out) - # of rows affected
	// status(out) - status of bulk operation results
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void BulkOpsAdd(Any[] values, int[][] lenOrInd, AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd, OctetSeqHolder rowStatus, IntHolder rowsAffected, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "BulkOpsAdd";
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		if (AbstractLogger.isTrace) logger.entry(method);
		synchronized(iomStatementHandle){
			iomStatementHandle.BulkOpsAdd(values, lenOrInd, bookmarks, bookmarksLenOrInd, rowStatus, rowsAffected, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_BULKOPS, delta, logger);
		}
	}

	//Description
	// Cancels the execution of statement on the server.
	//Parameters
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Cancel(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		String method = "Cancel";
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		if (AbstractLogger.isTrace) logger.entry(method);
		// Cancel takes no lock, so it can reach the server while another thread is inside a
		// synchronized call on the same handle.
		iomStatementHandle.Cancel(status);
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_CANCEL, delta, logger);
		}
	}

	//Description
	// Releases the statement and all resources associated with it on both the client and the server
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Close() throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{
		String method = "Close";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method);
		if (this.isOpen) {
			debugStr = CLOSED;
			if (AbstractLogger.isDebug) entryTime = System.nanoTime();
			// isOpen is cleared before the remote Close, so a second Close call skips the server
			// round trip and the untrack step. If the remote Close throws, isOpen stays false and
			// releaseOutgoingResources is not reached.
			this.isOpen = false;
			synchronized(iomStatementHandle){
				iomStatementHandle.Close();
			}
			if (AbstractLogger.isDebug) {
				long delta = (System.nanoTime() - entryTime);
				LocalizedMessageHandler.logStatisticMessage(STATS_CLOSE, delta, logger);
			}
			// Untracking runs only if tracking is on when Close is called. A wrapper tracked while
			// tracking was on stays in myResources if tracking has since been turned off.
			if (trackStatementWrapper) {
				myResources.untrack(this);
			}
		} 
		// This runs on every Close, including repeated ones, and drops all handles and back
		// references. getORBHandle returns null after this.
		releaseOutgoingResources();
	}

	// clean up our resources
	public void releaseOutgoingResources() {
		// After this runs, iomStatementHandle is null, so any method that locks on it can no
		// longer be used on this wrapper.
		fsStatement = null;
		fsConnection = null;
		iomStatementHandle = null;
		iomStatementHandle_1_1 = null;
		iomStatementHandle_1_2 = null;
		connectionWrapper = null;
		debugStr = null;
	}
	

	public void CloseCursor(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError {
		String method = "CloseCursor";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method);
		// Keep the FSStatement's cursor state in step with this call
		if (fsStatement != null) {
			fsStatement.setCursorOpen(false);
		}
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.CloseCursor(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_CLOSECURSOR, delta, logger);
		}
	}

	//Description
	// Gets attributes from server statement handle for the corresponded column numbers
	//Parameters...
	// columnNumbers(in) - column numbers
	// fieldIdentifiers(in) - field identifiers
	// fieldIndicators(in) - field indicators
	// attrValues(out) - values of attributes
	// attrStatus(out) - status for each attribute
	// status(out) - Status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ColAttributes(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators, AnySeqHolder attrValues, VariableArray2dOfLongHolder attrStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		String method = "ColAttributes)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ColAttributes(columnNumbers, fieldIdentifiers, fieldIndicators, attrValues, attrStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_COLATTR, delta, logger);
		}
	}
	
	//Description
	// Gets attributes from server statement handle for the corresponded column numbers
	//Parameters...
	// columnNumbers(in) - column numbers
	// fieldIdentifiers(in) - field identifiers
	// fieldIndicators(in) - field indicators
	// attrValues(out) - values of attributes
	// attrStatus(out) - status
	// status(out) - Status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ColAttributesFlat(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators, AnySeqHolder attrValues, LongSeqHolder attrStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		String method = "ColAttributesFlat";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.trace(method);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ColAttributesFlat(columnNumbers, fieldIdentifiers, fieldIndicators, attrValues, attrStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_COLATTRFLAT, delta, logger);
		}
	}

	//Description
	// Requests the column privileges for a table
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// columnName(in) - column name
	// status(out) - status of the request
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ColumnPrivileges(String catalogName, String schemaName, String tableName, String columnName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		String method = "ColumnPrivileges";
		long entryTime = 0;
		if (AbstractLogger.isTrace) {
			String tStr = String.format(COLUMN_QUALIFIERS,catalogName,schemaName,tableName,columnName);
			logger.entry(method,tStr);
		}
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ColumnPrivileges(catalogName, schemaName, tableName, columnName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_COLPRIV, delta, logger);
		}
	}

	//Description
	// Requests the columns of a table
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// columnName(in) - column name
	// status(out) - status of the request
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Columns(String catalogName, String schemaName, String tableName, String columnName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		String method = "Columns";
		if (AbstractLogger.isTrace) {
			String tStr = String.format(COLUMN_QUALIFIERS,catalogName,schemaName,tableName,columnName);
			logger.entry(method,tStr);
		}
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Columns(catalogName, schemaName, tableName, columnName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_COLUMNS, delta, logger);
		}
	}

	//Description
	// Requests statistics for columns of a table
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// columns(in) - columns
	// flags(in) - flags
	// reserved(in) - reserved
	// status(out) - status of the request
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ColumnStatistics(String catalogName, String schemaName, String tableName, String[] columns, int flags, int reserved, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "ColumnStatistics";
		long entryTime = 0;
		if (AbstractLogger.isTrace) {
			// ColumnStatistics takes an array of columns rather than a single name, so the trace
			// fills the column name slot with an empty string.
			String tStr = String.format(COLUMN_QUALIFIERS,catalogName,schemaName,tableName,"");
			logger.entry(method,tStr);
		}
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ColumnStatistics(catalogName, schemaName, tableName, columns, flags, reserved, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage(STATS_COLSTATS, delta, logger);
		}
	}

	//Description
	// Deletes bulk rows from the database using the specified server statement handle with the input bookmarks
	//Parameters...
	// bookmarks(in) - bookmarks
	// bookmarksLenOrInd(in) - length and indicator for each bookmark
	// rowStatus(out) - status for each row
	// rowsAffected(out) - number of rows affected
	// status(out) - status
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void DeleteByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, OctetSeqHolder rowStatus, IntHolder rowsAffected, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "DeleteByBookmark";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.trace(method,"Calling delete by bookmark.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.DeleteByBookmark(bookmarks, bookmarksLenOrInd, rowStatus, rowsAffected, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDeleteByBookmark.txt", delta, logger);
		}
	}

	//Description
	// Gets description of column in the result set in one call
	//Parameters...
	// columnNumbers(in) - column numbers
	// columnNames(out) - column names
	// dataTypes(out) - data types
	// columnSizes(out) - column sizes
	// decimalDigits(out) - numbers of decimal digits
	// nullables(out) - flags for nullable columns
	// status(out) - status of the operation for each column
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS 
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	public void DescribeCols(int[] columnNumbers, StringSeqHolder columnNames, LongSeqHolder dataTypes, LongLongSeqHolder columnSizes, LongSeqHolder decimalDigits, LongSeqHolder nullables, LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "DescribeCols(columnNumbers,columnNames,dataTypes,columnSizes,decimalDigits,nullables,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling describe columns.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.DescribeCols(columnNumbers, columnNames, dataTypes, columnSizes, decimalDigits, nullables, status);
		}	
		// Per-column statuses are checked only when trace logging is on. columnNumbers.length sets
		// how many entries are read.
		if (AbstractLogger.isTrace) logLongSeqWarnings(status,columnNumbers.length);
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDescribeCols.txt", delta, logger);
		}
	}
	
	//Description
	// Gets information about a single parameter marker in the SQL statement of server handle
	//Parameters
	// parameterNumber(in) - Parameter number to describe
	// dataType(out) - Data type of parameter
	// parameterSize(out) - Size of parameter
	// decimalDigits(out) - Number of decimal digits
	// nullable(out) - nullability
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void DescribeParam(int parameterNumber, IntHolder dataType, LongHolder parameterSize, IntHolder decimalDigits, IntHolder nullable, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "DescribeParam(parameterNumber,dataType,parameterSize,decimalDigits,nullable,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"parameterNumber="+parameterNumber);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.DescribeParam(parameterNumber, dataType, parameterSize, decimalDigits, nullable, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDescribeParam.txt", delta, logger);
		}
	}

	//Description
	// Gets information about a several parameter markers in the SQL statement of server handle
	//Parameters...
	// parameterNumbers(in) - parameter numbers to describe
	// dataTypes(out) - data types of the parameters
	// parameterSizes(out) - its sizes of the parameters
	// decimalDigits(out) - numbers of decimal digits
	// nullables(out) - nullability
	// status(out) - status of the operation for every statement
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void DescribeParams(int[] parameterNumbers, LongSeqHolder dataTypes, LongLongSeqHolder parameterSizes, LongSeqHolder decimalDigits, LongSeqHolder nullables, LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		String method = "DescribeParams(parameterNumbers,dataTypes,parameterSizes,decimalDigits,nullables,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"parameterNumbers="+parameterNumbers.length);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.DescribeParams(parameterNumbers, dataTypes, parameterSizes, decimalDigits, nullables, status);
		}	
		// As in DescribeCols, the per-parameter statuses are checked only under trace logging.
		if (AbstractLogger.isTrace) logLongSeqWarnings(status,parameterNumbers.length);
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDescribeParams.txt", delta, logger);
		}
	}

	//Description
	// Executes a  statement using the request provided in statementText
	//Parameters...
	// statementText(in) - statementtext
	// inParameters(in) - input parameters
	// inLenOrInd(in) - len/indicator for input parameters
	// outParameters(out) - output parameters
	// outLenOrInd(out) - len/indicator for output parameters
	// paramsProcessed(out) - number of processed parameters
	// paramStatus(out) - status of every processed row
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS 
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	// (no data) - SAS/TKTS_NO_DATA
	public void ExecDirect(String statementText, Any[] inParameters, int[][] inLenOrInd, AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed, OctetSeqHolder paramStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "ExecDirect(statementText,inParameters,inLenOrInd,outParameters,outLenOrInd,paramsProcessed,paramStatus,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"statementText="+statementText);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			// The empty int array fills an argument of the server call that this wrapper does not
			// expose to its callers.
			iomStatementHandle.ExecDirect(statementText, inParameters, inLenOrInd, new int[0], outParameters, outLenOrInd, paramsProcessed, paramStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiExecDirect.txt", delta, logger);
		}
	}

	//Description
	// Executes a prepared statement using the requests saved in statement handle, returns number of rows affected
	//Parameters
	// inParameters(in) - parameters
	// inLenOrInd(in) - len/indicator for parameters
	// outParameters(out) - output parameters
	// outLenOrInd(out) - len/indicator for output parameters
	// paramsProcessed(out) - number of processed parameters
	// paramStatus(out) - status of every row
	// rowCount(out) - number of affected rows
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ExecuteWithRowCount(Any[] inParameters, int[][] inLenOrInd, AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed, OctetSeqHolder paramStatus, LongHolder rowCount) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "ExecuteWithRowCount(inParameters,inLenOrInd,outParameters,outLenOrInd,paramsProcessed,paramStatus,rowCount)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.trace(method,"Execute with rowCount");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		
		synchronized(iomStatementHandle){
			// As in ExecDirect, an empty int array fills the argument this wrapper does not
			// expose.
			iomStatementHandle.ExecuteWithRowCount(inParameters, inLenOrInd, new int[0], outParameters, outLenOrInd, paramsProcessed, paramStatus, rowCount);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiExecuteWithRowCount.txt", delta, logger);
		}
	}
	
	//Description
	// Fetches single row of a result set from the server query
	//Parameters
	// values(out) - output data
	// lenOrInd(out) - length and indicator of output data
	// rowStatus(out) - Status of the row
	// status(out) - Status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data) -  SAS/TKTS_NO_DATA
	// (still executing) - SAS/TKTS_STILL_EXECUTING
	public void Fetch(AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "Fetch(values,lenOrInd,rowStatus,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling fetch.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Fetch(values, lenOrInd, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFetch.txt", delta, logger);
		}
	}

	//Description
	// Fetches a result set from the server query using bookmarks
	//Parameters
	// bookmarks(in) - defines starting row of the result set
	// bookmarksLenOrInd(in) - length and type of bookmark
	// values(out) - output data
	// lenOrInd(out) - information about output data
	// rowStatus(out) - Status of each row in the result set
	// status(out) - Status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data) -  SAS/TKTS_NO_DATA
	public void FetchByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "FetchByBookmark(bookmarks,bookmarksLenOrInd,values,lenOrInd,rowStatus,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling fetch by bookmark.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.FetchByBookmark(bookmarks, bookmarksLenOrInd, values, lenOrInd, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFetchByBookmark.txt", delta, logger);
		}
	}

	//Description
	// Fetches a result set from the server query
	//Parameters
	// fetchOrientation(in) - determines what rows must be fetched
	// fetchOffset(in) - used with specific fetch orientations
	// bookmark(in) - bookmark of the first row to fetch (absolute)
	// values(out) - output data
	// lenOrInd(out) - information about output data
	// rowStatus(out) - status of each row in the result set
	// status(out) - status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data) -  SAS/TKTS_NO_DATA
	public void FetchScroll(int fetchOrientation, long fetchOffset, byte[] bookmark, AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "FetchScroll(fetchOrientation,fetchOffset,bookmark,values,lenOrInd,rowStatus,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.FetchScroll(fetchOrientation, fetchOffset, bookmark, values, lenOrInd, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFetchScroll.txt", delta, logger);
		}
	}

	//Description
	//Returns the columns from the foreign keys, using the specified server statement handle
	//Parameters
	//pkCatalogName(in) - Primary Key Catalog
	//pkSchemaName(in) - Primary Key Schema
	//pkTableName(in) - Primary Key Table
	//fkCatalogName(in) - Foreign Key Catalog
	//fkSchemaName(in) - Foreign key Schema
	//fkTableName(in) - Foreign key Table
	//status(out) - status
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	public void ForeignKeys(String pkCatalogName, String pkSchemaName, String pkTableName, String fkCatalogName, String fkSchemaName, String fkTableName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "ForeignKeys(pkCatalogName,pkSchemaName,pkTableName,fkCatalogName,fkSchemaName,fkTableName,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"pkCatalogName="+pkCatalogName+" pkSchemaName="+pkSchemaName+" pkTableName="+pkTableName+" fkCatalogName="+fkCatalogName+" fkSchemaName="+fkSchemaName+" fkTableName="+fkTableName);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ForeignKeys(pkCatalogName, pkSchemaName, pkTableName, fkCatalogName, fkSchemaName, fkTableName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiForeignKeys.txt", delta, logger);
		}
	}
	
	//Description
	// Stops processing associated with a specific statement, closes any open cursors, discards pending results...
	//Parameters
	// option(in) - determines the action
	// status(out) - Status
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void FreeStmt(int option, IntHolder status) throws GenericError
	{	
		String method = "FreeStmt(option,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling free statement.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.FreeStmt(option, status);
		}
		// Update FSStatement status
		if (fsStatement != null) {
			fsStatement.updateStates(option,false);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFreeStmt.txt", delta, logger);
		}			
	}

	//Description
	// Gets Attribute of a server statement handle
	//Parameters
	// attr(in) - Attributes which are requested
	// indicator(in) - Indicators corresponding to the indicated attributes
	// value(out) - Values of the requested attributes
	// status(out) - Status of the operation (success|failure)
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	@Override
	public void GetAttr(int attr, int indicator, AnyHolder valueHolder, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		String method = "GetAttr(attr,indicator,value,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling getAttr.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetAttr(attr, indicator, valueHolder, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetStmtAttr.txt", delta, logger);
		}
	}

	//Description
	// Gets Attributes of a server statement handle
	//Parameters
	// attrs(in) - Attributes which are requested
	// indicators(in) - Indicators corresponding to the indicated attributes
	// values(out) - Values of the requested attributes
	// status(out) - Status
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	public void GetAttrs(int[] attrs, int[] indicators, AnySeqHolder values, LongSeqHolder status) throws GenericError
	{	
		String method = "GetAttrs(attrs,indicators,values,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling getAttrs.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetAttrs(attrs, indicators, values, status);
		}
		// As in DescribeCols, the per-attribute statuses are checked only under trace logging.
		if (AbstractLogger.isTrace) logLongSeqWarnings(status,attrs.length);
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetStmtAttrs.txt", delta, logger);
		}
	}

	//Description
	// Returns multiple diagnostic fields for the most recently executed statement
	//Parameters
	// recNumbers(in) - input record numbers
	// diagIdentifiers(in) - input diagnostic identifiers
	// diagIndicators(in) - input diagnostic indicators
	// values(out) - returned values
	// status(out) - Status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data found) -  SAS/TKTS_NO_DATA
	@Override
	public void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] diagIndicators, AnySeqHolder values, VariableArray2dOfLongHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError
	{	
		String method = "GetDiagFields(recNumbers,diagIdentifiers,diagIndicators,values,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling getDiagFields.");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetDiagFields(recNumbers, diagIdentifiers, diagIndicators, values, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetDiagFields.txt", delta, logger);
		}
	}

	//Description
	// Returns multiple diagnostic records for the most recently executed statement
	//Parameters
	// recNumbers(in) - input record numbers
	// sqlStates(out) - returned sqlStates
	// nativeErrors(out) - returned native errors
	// messageTexts(out) - message texts
	// status(out) - Status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data) -  SAS/TKTS_NO_DATA
	@Override
	public void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors, StringSeqHolder messageTexts, LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError
	{	
		String method = "GetDiagRecs(recNumbers,sqlStates,nativeErrors,messageTexts,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"Calling getDiagRecs");
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetDiagRecs(recNumbers, sqlStates, nativeErrors, messageTexts, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetDiagRecs.txt", delta, logger);
		}
	}

	//Description
	//Retrieve information about data type supported by the specified driver and data source
	//Parameters
	//dataType(in) - Data type
	//status(out) - status of the operation
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	public void GetTypeInformation(int dataType, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		String method = "GetTypeInformation(dataType,status)";
		long entryTime = 0;
		if (AbstractLogger.isTrace) logger.entry(method,"dataType="+dataType);
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetTypeInformation(dataType, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetTypeInformation.txt", delta, logger);
		}
	}

	//Description
	// Determines whether there are more results available for the server statement and, if so, initializes processing for those result sets
	//Parameters
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	// (no data) - SAS/TKTS_NO_DATA
	public void MoreResults (IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.MoreResults(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiMoreResults.txt", delta, logger);
		}
	}

	//Description
	// Returns number of parameter markers in the statement
	//Parameters
	// status(out)
	//Returns...
	//  number of parameters
	public int NumParams(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		int x;
		synchronized(iomStatementHandle){
			x = iomStatementHandle.NumParams(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiNumParams.txt", delta, logger);
		}
		return x;
	}

	//Description
	// Returns number of result columns for a statement
	//Parameters...
	// status(out)
	//Returns...
	// number of result columns
	public int NumResultCols (IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		int x;
		synchronized(iomStatementHandle){
			x = iomStatementHandle.NumResultCols(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiNumResultCols.txt", delta, logger);
		}
		return x;
	}

	//Description
	// Used together with PutData to supply parameter data at execution time
	//Parameters
	// status(out)
	//Returns...
	// the value returned by the server
	public int ParamData(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		int x;
		synchronized(iomStatementHandle){
			x = iomStatementHandle.ParamData(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiParamData.txt", delta, logger);
		}
		return x;
	}

	//Description
	//Prepares for subsequent execution (Bind and Execute) of an SQL statement
	//Parameters
	//statementText(in) - Statment text
	//status(out) - status of the operation
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	public void Prepare(String statementText, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Prepare(statementText, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPrepare.txt", delta, logger);
		}
	}

	//Description
	//Returns the column names that make up a primary key for a table on the data source, using the specified server statement handle
	//Parameters...
	//catalogName(in) - catalog qualifier
	//schemaName(in) - schema qualifier
	//tableName(in) - table name for which primary keys are to be returned
	//status(out) - Status
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS 
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	public void PrimaryKeys(String catalogName, String schemaName, String tableName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.PrimaryKeys(catalogName, schemaName, tableName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPrimaryKeys.txt", delta, logger);
		}
	}

	//Description
	// Returns a list of input and output parameters, as well as the columns that make up the result set for the specified procedures
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// procName(in) - procedure name
	// columnName(in) - name of parameter, column or result
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void ProcedureColumns(String catalogName, String schemaName, String procName, String columnName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.ProcedureColumns(catalogName, schemaName, procName, columnName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiProcedureColumns.txt", delta, logger);
		}
	}

	//Description
	// Returns the list of procedure names stored in a specific data source
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// procName(in) - procedure name
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Procedures(String catalogName, String schemaName, String procName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Procedures(catalogName, schemaName, procName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiProcedures.txt", delta, logger);
		}
	}

	//Description
	// Allows an application to send data for a parameter at statement execution time to be stored
	//Parameters...
	// data(in) – data to be send to the server
	// lenOrInd(in) – length and indicator with respect to data of the Any object
	// status(out) – status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS 
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void PutData(Any data, int lenOrInd, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.PutData(data, lenOrInd, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPutData.txt", delta, logger);
		}
	}


	//Description
	// Returns the number of rows affected by INSERT, UPDATE, DELETE statements or other non-query operation
	//Parameters
	// status(out)
	//Returns...
	// number of rows affected
	public long RowCount(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		long x;
		synchronized(iomStatementHandle){
			x = iomStatementHandle.RowCount(status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiRowCount.txt", delta, logger);
		}
		return x;
	}

	//Description
	// Sets Attribute of a server statement handle
	//Parameters...
	// attr(in) - Attributes which are requested
	// indicator(in) – Indicators corresponding to the indicated attributes
	// value(in) – Values of the requested attributes
	// status(out) – Status
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	@Override
	public void SetAttr(int attr, int indicator, Any value, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.SetAttr(attr, indicator, value, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiSetStmtAttr.txt", delta, logger);
		}
	}

	//Description
	// Sets Attributes of a server statement handle
	//Parameters
	// attr(in) - Attributes which are requested
	// indicator(in) - Indicators corresponding to the indicated attributes
	// value(in) - Values of the requested attributes
	// status(out) - Overall status
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	public void SetAttrs(int[] attr, int[] indicator, Any[] value, LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.SetAttrs(attr, indicator, value, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiSetStmtAttrs.txt", delta, logger);
		}
	}

	//Description
	// Retrieves information about special columns, including primary key columns
	//Parameters...
	// identifierType(in) - identifier type
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// scope(in) - scope
	// nullable(in) - nullable flag
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void SpecialColumns(int identifierType, String catalogName, String schemaName, String tableName, int scope, int nullable, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.SpecialColumns(identifierType, catalogName, schemaName, tableName, scope, nullable, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiSpecialColumns.txt", delta, logger);
		}
	}

	//Description
	// Retrieve statistics about a single table in the result set 
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// unique(in) - unique flag
	// reserved(in) - reserved flag
	// status(out) - status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Statistics(String catalogName, String schemaName, String tableName, int unique, int reserved, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Statistics(catalogName, schemaName, tableName, unique, reserved, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiStatistics.txt", delta, logger);
		}
	}

	//Description
	// Returns a list of tables and the privileges associated with each table
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// status(out) - status
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void TablePrivileges(String catalogName, String schemaName, String tableName, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.TablePrivileges(catalogName, schemaName, tableName, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiTablePrivileges.txt", delta, logger);
		}
	}
	
	//Description
	// Returns the list of table names in a data source
	//Parameters...
	// catalogName(in) - catalog qualifier
	// schemaName(in) - schema qualifier
	// tableName(in) - table name
	// tableType(in) - type of the table
	// status(out) - status of the request
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void Tables(String catalogName, String schemaName, String tableName, String tableType, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Tables(catalogName, schemaName, tableName, tableType, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiTables.txt", delta, logger);
		}
	}

	//Description
	// Update bulk rows in the database using the specified server statement handle with the bind buffer data and input bookmarks
	//Parameters...
	// values(in) – bind buffer data
	// lenOrInd(in) – length/indicator of bind buffer data
	// rowStatus(out) – status of each row
	// rowsAffected(out) – number of rows affected
	// status(out) – status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS 
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void UpdateByBookmark(Any[] values, int[][] lenOrInd, OctetSeqHolder rowStatus, IntHolder rowsAffected, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.UpdateByBookmark(values, lenOrInd, rowStatus, rowsAffected, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiUpdateByBookmark.txt", delta, logger);
		}
	}

	
	//Description
	// Prepares an SQL statement and returns the number of result columns
	//Parameters
	// statementText(in)
	//Returns...
	// number of result columns
	public int PrepareWithNumResultCols(String statementText) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		int x;
		synchronized(iomStatementHandle){
			x = iomStatementHandle.PrepareWithNumResultCols(statementText);
		}
		// Mark the FSStatement as prepared
		if (fsStatement != null) {
			fsStatement.setPrepared(true);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPrepareWithNumResultCols.txt", delta, logger);
		}
		return x;
	}


	//Description
	// Stops processing associated with a specific statement, closes any open cursors, discards pending results...
	//Parameters
	// options(in) - determines the action
	// status(out) - Status
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	public void FreeStmtArray(int[] options, LongSeqHolder status) throws GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.FreeStmtArray(options, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFreeStmtArray.txt", delta, logger);
		}
	}

	
	//
	// IBindManager interface
	//	
	
	//Description
	// Associates a parameter made up of structured type to a buffer upon which it is bound
	//Parameters...
	// parameterNumbers(in) - parameters to be bound
	// valueTypes(in) - data types
	// parameterTypes(in) - parameter types
	// parameterSize(in) - parameter size
	// decimalDigits(in) - number of decimal digits
	// bindTypes(in) - bind types
	// status(out) - status
	// bmgrStatus(out) - bind manager extended status
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	public void BindParameters(int[] parameterNumbers, int[] valueTypes, int[] parameterTypes, int[] parameterSizes, int[] decimalDigits, int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.BindParameters(parameterNumbers, valueTypes, parameterTypes, parameterSizes, decimalDigits, bindTypes, status, bmgrStatus);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiBindParameters.txt", delta, logger);
		}
	}

	//
	// IBindManager_1_2 interface
	//	

	//Description
	// Associates a parameter made up of structured type to a buffer upon which it is bound
	//Parameters...
	// parameterNumbers(in) - parameters to be bound
	// valueTypes(in) - data types
	// parameterTypes(in) - parameter types
	// parameterSize(in) - parameter size
	// decimalDigits(in) - number of decimal digits
	// bindTypes(in) - bind types
	// encodings(in) - encodings
	// buffersLength(in) - lengths of the buffers
	// bmgrStatus(out) - bind manager extended status
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	public void BindParameters2(int[] parameterNumbers, int[] valueTypes, int[] parameterTypes, int[] parameterSizes, int[] decimalDigits, int[] bindTypes, int[] encodings, int[] buffersLength, IntHolder bmgrStatus) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			// The 1_2 call still locks on the base handle, so it shares one lock with all
			// IStatement calls on this wrapper.
			iomStatementHandle_1_2.BindParameters2(parameterNumbers, valueTypes, parameterTypes, parameterSizes, decimalDigits, bindTypes, encodings, buffersLength, bmgrStatus);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiBindParameters2.txt", delta, logger);
		}
	}

	
	//Description
	// Executes a prepared statement
	//Parameters
	// inParameters(in) – input parameters
	// inLenOrInd(in) – len/indicator for input parameters
	// outParameters(out) – output parameters
	// outLenOrInd(out) – len/indicator for output parameters
	// paramsProcessed(out) – number of processed parameters
	// paramStatus(out) – status of each processed parameters
	// status(out) – status of the operation
	//Returns...
	// (Success) - SAS/TKTS_SUCCESS 
	// (Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) - SAS/TKTS_ERROR
	// (no data) - SAS/TKTS_NO_DATA
	public void Execute(Any[] inParameters, int[][] inLenOrInd, AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed, OctetSeqHolder paramStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			// As in ExecDirect, an empty int array fills the argument this wrapper does not
			// expose.
			iomStatementHandle.Execute(inParameters, inLenOrInd, new int[0], outParameters, outLenOrInd, paramsProcessed, paramStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiExecute.txt", delta, logger);
		}
	}

	//
	// IStatement_1_2
	//	

	public void Execute2(
			byte[] packedInputBuffer, 
			byte[] paramOperations, 
			IntHolder paramsProcessed,
			OctetSeqHolder outputParams, 
			OctetSeqHolder paramStatus, 
			LongHolder rowCount, 
			IntHolder status
			)
	throws TKTS_ERROR, 
	TKTS_INVALID_HANDLE, 
	TKTS_NO_DATA, 
	TKTS_STILL_EXECUTING, 
	GenericError
	{
		long entryTime = 0;
		String method = "Execute2";
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.Execute2(packedInputBuffer, paramOperations, paramsProcessed, outputParams, paramStatus, rowCount, status);
		}
		// The status check and the exit trace both run only when trace logging is on.
		if (AbstractLogger.isTrace) {
			logIntHolderWarnings(status);
			logger.exit(method," status["+TypesHelper.getTktsStatus(status.value)+"]");
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiExecute2.txt", delta, logger);
		}
	}


	//
	// IStatement_1_1
	//	

	//Description
	// Fetches a result set from the server query using packet reference
	//Parameters
	// fetchOrientation(in) – type of fetch orientation
	// fetchOffset(in) – offset used with specific fetch orientations
	// bookmark(in) – bookmark of the first row to fetch
	// rowsFetched(out) – number of rows fetched
	// rowStatus(out) – status of each fetched row in the buffer
	// rowBuffer(out) – returned data, contains the packet result set
	// status(out) – status of the operation
	//Returns...
	// (Success) -  SAS/TKTS_SUCCESS
	// (Warning) -  SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure) -  SAS/TKTS_ERROR
	// (no data) -  SAS/TKTS_NO_DATA
	public void FetchScroll2(int fetchOrientation, long fetchOffset, byte[] bookmark, IntHolder rowsFetched, OctetSeqHolder rowStatus, OctetSeqHolder rowBuffer, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError{	

		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			// FetchScroll2 goes through the 1_1 handle, which exists only when the 1_2 narrow in
			// createIStatement succeeded. It still locks on the base handle.
			iomStatementHandle_1_1.FetchScroll2(fetchOrientation, fetchOffset, bookmark, rowsFetched, rowStatus, rowBuffer, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiFetchScroll2.txt", delta, logger);
		}
	}


	//
	// Positioned operations
	//	

	// Description
	// Add a row.
	// Parameters
	// rowNumber(in)	  : row number
	// values(in)		  : bind buffer data
	// lenOrInd(in)		  : length/indicator of bind buffer data
    // rowOperations(in)  : specify row's operation to execute (add,delete,...)
    // lockType(in)		  : determines the type of lock to use
	// bookmarks(out)     : bookmarks of the added rows
	// bookmarksLenOrInd(out) : len/indicator of bookmarks buffer
	// rowStatus(out)	  : status of the operation
	// status(out)		  : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Add(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType, AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Add(rowNumber, values, lenOrInd, rowOperations, lockType, bookmarks, bookmarksLenOrInd, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiAdd.txt", delta, logger);
		}
	}

	//Description
	// Add rows in the specified row buffer of the statement.
	// Parameters
	//  rowNumber(in)	  : row number
	//  lockType(in)	  : determines the type of lock to use
	//  rowsFetched(in)	  : Total number of rows fetched in row buffer
	//  rowOperation(in)  : specify row's operation to execute (add,delete,...)
	//  rowBuffer(in)	  : values of the row to add
	//  bookmarks(out)    : the bookmark of the added row
	//  rowStatus(out)	  : status of the operation
	//  status(out)		  : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Add2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation, byte[] rowBuffer, OctetSeqHolder bookmarks, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.SetPosAdd2(rowNumber, lockType, rowsFetched, rowOperation, rowBuffer, bookmarks, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiAdd2.txt", delta, logger);
		}
	}

	//Description
	// delete rows from the scrollable cursor at the given row number
	// Parameters
	// rowNumber(in)     : row number
	// rowsToDelete(in)  : number of rows to delete
	// rowOperations(in) : specify row's operation to execute (add,delete,...)
	// lockType(in)		 : determines the type of lock to use
	// rowStatus(out)	 : status of the operation
	// status(out)		 : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Delete(int rowNumber, int rowsToDelete, int[] rowOperations, int lockType, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Delete(rowNumber, rowsToDelete, rowOperations, lockType, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDelete.txt", delta, logger);
		}
	}

	//Description
	// delete rows from the scrollable cursor current position
	// Parameters
	// rowNumber(in)	 : row number
	// lockType(in)		 : determines the type of lock to use
	// rowsFetched(in)	 : Total number of rows fetched in row buffer
	// rowOperation(in)  : specify row's operation to execute (add,delete,...)
    // rowStatus(out)	 : status of the operation
	// status(out)		 : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Delete2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.SetPosDelete2(rowNumber, lockType, rowsFetched, rowOperation, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiDelete2.txt", delta, logger);
		}
	}

	// Description
	// Update a row.
	// Parameters
	// rowNumber(in)	  : row number
	// values(in)		  : bind buffer data
	// lenOrInd(in)		  : length/indicator of bind buffer data
	// rowOperations(in)  : specify row's operation to execute (add,delete,...)
	// lockType(in)		  : determines the type of lock to use
	// rowStatus(out)	  : status of the operation
	// status(out)		  : status of the execution
	// Returns...
	//  (Success) TKTS_SUCCESS
	//  (Warning) TKTS_SUCCESS_WITH_INFO
	//  (Failure) TKTS_ERROR
	public void Update(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Update(rowNumber, values, lenOrInd, rowOperations, lockType, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiUpdate.txt", delta, logger);
		}
	}

	//Description
	// Update rows in the specified row buffer of the statement.
	// Parameters
	//  rowNumber(in)	  : row number
	//  lockType(in)	  : determines the type of lock to use
	//  rowsFetched(in)	  : Total number of rows fetched in row buffer
	//  rowOperation(in)  : specify row's operation to execute (add,delete,...)
	//  rowBuffer(in)	  : new values of the row
	//  rowStatus(out)	  : status of the operation
	//  status(out)		  : status of the execution
	// Returns...
	//  (Success) TKTS_SUCCESS
	//  (Warning) TKTS_SUCCESS_WITH_INFO
	//  (Failure) TKTS_ERROR
	public void Update2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation, byte[] rowBuffer, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.SetPosUpdate2(rowNumber, lockType, rowsFetched, rowOperation, rowBuffer, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiUpdate2.txt", delta, logger);
		}
	}

	//Description
	// Refresh reloads data from the data source for the set of rows.
	// Parameters
	//  rowNumber(in)	  : the row number in the current block
	//  rowsToRefresh(in) : Total number of rows that will be refresh
	//  lockType(in)	  : determines the type of lock to use
	//  values(out)		  : values of the row to refresh
	//  lenOrInd(out)	  : len/Indicator of row to refresh
	//  rowStatus(out)	  : status of each row
	//  status(out)		  : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Refresh(int rowNumber, int rowsToRefresh, int lockType, AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Refresh(rowNumber, rowsToRefresh, lockType, values, lenOrInd, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiRefresh.txt", delta, logger);
		}
	}

	//Description
	// Refresh rows that are in the current row buffer.
	// Parameters
	//  rowNumber(in)	 : row number
	//  lockType(in)	 : determines the type of lock to use
	//  rowsFetched(in)	 : Total number of rows fetched in row buffer
	//  rowOperation(in) : specify row's operation to execute (add,delete,...)
	//  rowData(out)	 : data of the block rows to refresh
	//  rowStatus(out)	 : status of the operation
	//  status(out)		 : status of the execution
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Refresh2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation, OctetSeqHolder rowData, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.SetPosRefresh2(rowNumber, lockType, rowsFetched, rowOperation, rowData, rowStatus, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiRefresh2.txt", delta, logger);
		}
	}

	//Description
	//The positioning of the rowset: the rowNumber row becomes the first row in the rowset, and there are no rows before it.
	//rowNumber(in): 		row number
	//lockType(in): 		determines the type of lock to use
	//status(out): 			status of the operation
	//Returns...
	// (Success) SAS/TKTS_SUCCESS
	// (Warning) SAS/TKTS_SUCCESS_WITH_INFO
	// (Failure)  SAS/TKTS_ERROR
	// (need data) SAS/TKTS_NEED_DATA
	// (still executing) SAS/TKTS_STILL_EXECUTING
	// (invalid handle) SAS/TKTS_INVALID_HANDLE
	public void Position(int rowNumber, int lockType, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.Position(rowNumber, lockType, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPosition.txt", delta, logger);
		}
	}
	
	//Description
	// The positioning of the rowset: the rowNumber row becomes the first row in the rowset, and there are no rows before it.
	// Parameters
	//  rowNumber(in)	  : row number
	//  lockType(in)	  : determines the type of lock to use
	//  rowsFetched(in)   : Total number of rows fetched in row buffer
	//  status(out)		  : status of the operation
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void Position2(int rowNumber, int lockType, int rowsFetched, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.SetPosPosition2(rowNumber, lockType, rowsFetched, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPosition2.txt", delta, logger);
		}
	}

	//Description
	//  rowNumber(inout)  : used as input and as output
	//  ordinal(inout)	  : used as input and as output
	//  bindType(inout)	  : used as input and as output
	//  status(out)		  : status of the operation
	// Returns...
	//  (Success) SAS/TKTS_SUCCESS
	//  (Warning) SAS/TKTS_SUCCESS_WITH_INFO
    //  (Failure) SAS/TKTS_ERROR
	public void PutQuery(IntHolder rowNumber, IntHolder ordinal, IntHolder bindType, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError
	{
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.PutQuery(rowNumber, ordinal, bindType, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPutQuery.txt", delta, logger);
		}
	}



	//
	// IDynamicData
	//
	
	//Description
	//Retrieves data for a single column of the current row of the result set
	//Parameters...
	//columnNumber(in) - column number
	//targetType(in) - C data type
	//offset(in) - offset of data to be returned
	//length(in) - length of data to be returned
	//data(out) - contains data
	//lenOrInd(out) - length and indicator of data
	//status(out) - status of the operation
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	//(no data) - SAS/TKTS_NO_DATA
	// (still executing) - SAS/TKTS_STILL_EXECUTING
	public void GetData(int columnNumber, int targetType, int offset, int length, AnyHolder data, IntHolder lenOrInd, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle.GetData(columnNumber, targetType, offset, length, data, lenOrInd, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetData.txt", delta, logger);
		}
	}
	
	//Description
	//Retrieves data for a single column of the current row of the result set
	//Parameters...
	//columnNumber(in) - column number
	//targetType(in) - C data type
	//offset(in) - offset of data to be returned
	//length(in) - length of data to be returned
	//data(out) - contains data
	//lenOrInd(out) - length and indicator of data
	//status(out) - status of the operation
	//Returns...
	//(Success) - SAS/TKTS_SUCCESS
	//(Warning) - SAS/TKTS_SUCCESS_WITH_INFO
	//(Failure) - SAS/TKTS_ERROR
	//(no data) - SAS/TKTS_NO_DATA
	// (still executing) - SAS/TKTS_STILL_EXECUTING
	public void GetData2(int columnNumber, int targetType, long offset, int length, AnyHolder data, LongHolder lenOrInd, IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
	{	
		long entryTime = 0;
		if (AbstractLogger.isDebug) entryTime = System.nanoTime();
		synchronized(iomStatementHandle){
			iomStatementHandle_1_2.GetData2(columnNumber, targetType, offset, length, data, lenOrInd, status);
		}
		if (AbstractLogger.isDebug) {
			long delta = (System.nanoTime() - entryTime);
			LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiGetData2.txt", delta, logger);
		}
	}
	

	/**
	 * Describe an attribute and indicator pair in a readable form
	 * @param attr
	 * @param value
	 */
	public String describeParam(int attr, int value) {
		// Builds a readable pair. For example, describeParam(5, 2) returns "(attribute=5,
		// indicator=2)".
		StringBuffer describeParam = new StringBuffer(100);
		describeParam.append("(attribute=");
		describeParam.append(attr);
		describeParam.append(", indicator=");
		describeParam.append(value);
		describeParam.append(")");
		return describeParam.toString();
	}
	
	/**
	 * Log unpack statistics
	 * @param delta
	 * @param rowCount
	 * @param bytes
	 */
	public static void apiUnpackData(long delta, long rowCount, long bytes) {
		// The static logger is used, so this statistic is not tied to any one wrapper.
		if (AbstractLogger.isDebug) LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiUnpackData.txt", delta, rowCount, bytes, logger);
	}
	
	/**
	 * Log pack statistics
	 * @param delta
	 * @param rowCount
	 * @param bytes
	 */
	public static void apiPackData(long delta, long rowCount, long bytes) {
		if (AbstractLogger.isDebug) LocalizedMessageHandler.logStatisticMessage("StatementWrapper.apiPackData.txt", delta, rowCount, bytes, logger);
	}
	
	/**
	 * Used to request overall statistics be logged.
	 */
	public static void logOverallStatistics() {
		if (AbstractLogger.isDebug) LocalizedMessageHandler.logOverallStatistics(logger);
	}
	
	/**
	 * Returns the FSConnection object that was used to create this Wrapper
	 */
	public FSConnection getFSConnection() {
		return this.fsConnection;
	}

	/**
	 * Return the value of isOpen
	 */
	public boolean isOpen() {
		return isOpen;
	}
	
	public static void trackingDisplay() {
		myResources.display();
	}

	public static void trackingDisplaySummary() {
		myResources.displaySummary();
	}
	
	public static long trackingCount() {
		return myResources.count();
	}	
	
	public static void trackingEnabled(boolean newValue, boolean details) {
		// The flag is checked in the constructors and in Close, so the new setting applies only to
		// wrappers created or closed after this call.
		trackStatementWrapper = newValue;
		myResources.setLogDetails(details);
	}

}
