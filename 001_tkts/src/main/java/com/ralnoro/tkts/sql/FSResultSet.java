package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.caching.AbstractRowCache;
import com.ralnoro.tkts.caching.MetaDataRowCache;
import com.ralnoro.tkts.caching.Row;
import com.ralnoro.tkts.caching.RowCache;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.types.AbstractColumn;
import com.ralnoro.tkts.types.BlobFedSrv;
import com.ralnoro.tkts.types.InputStreamExt;
import com.ralnoro.tkts.util.DataTypeConversions;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * JDBC result set whose rows come from an AbstractRowCache. That cache is either a RowCache filled
 * by fetches or a MetaDataRowCache for metadata results. Column getters and updaters validate the
 * index, then read or write the AbstractColumn at the cache's current row. Scrolling and row edits
 * are delegated to the cache after checks on type and concurrency.
 */
public class FSResultSet extends FedSrvJDBC implements ResultSet {
	private static String thisClassName = FSResultSet.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	private static final String RSC = "TKTSResultSet.closedError.txt";
	private transient int hintFetchSize;
	protected transient AbstractRowCache abstractRowCache;
	protected transient int numberColumns;
	protected transient boolean wasNull;
	protected transient boolean isClosed;
	protected transient boolean isExecute2Supported;
	protected transient int rSetType;
	protected transient int rSetConcurrency;
	private transient StatementWrapper statementWrapper;
	private transient SQLWarning sqlWarnings;
	private transient FSStatement fsstatement;
	protected transient FSResultSetMetaData rsmd;
	protected transient FSDatabaseMetaData dbmd;
	protected transient SQLFeatureNotSupportedException nsEx;

	/**
	 * Every constructor calls this first, so each instance starts forward-only and read-only. A
	 * value of -1 in hintFetchSize or numberColumns means not yet known.
	 */
	protected void initFields(StatementWrapper inStmtWrapper) {
		hintFetchSize = -1;
		numberColumns = -1;
		rSetType = ResultSet.TYPE_FORWARD_ONLY;
		rSetConcurrency = ResultSet.CONCUR_READ_ONLY;
		rsmd = null;
		dbmd = null;
		nsEx = null;
		statementWrapper = inStmtWrapper;
		isExecute2Supported = false;
		// isExecute2Supported stays false unless a wrapper with a connection is given and that
		// connection reports isServerAtOrAboveV4R2. Metadata caches built later receive this flag.
		if (inStmtWrapper != null) {
			FSConnection conn = inStmtWrapper.getFSConnection();
			if (conn != null) {
				isExecute2Supported = conn.isServerAtOrAboveV4R2();
			}
		}
	}

	/*
	 * No arg constructor used by database meta data methods where resultset
	 * static data is provided
	 */
	protected FSResultSet() {
		// With no wrapper, no statement and no cache, numberColumns stays -1 until a cache is
		// attached. Until then validateColumnIndex rejects every index.
		initFields(null);
	}

	/*
	 * Constructor used when resultset data is supplied from a
	 * fetch/fetch-prepare operation. The cache is a default RowCache not a
	 * specialized cache for metadata.
	 */
	protected FSResultSet(StatementWrapper inStmtWrapper, FSStatement inStmt) throws SQLException {
		// By default no static bookmark support
		this(inStmtWrapper, inStmt, 0, false);
	}

	/*
	 * Constructor used when result set is created with static bookmark support
	 */
	protected FSResultSet(StatementWrapper inStmtWrapper, FSStatement inStmt, int columnCount, boolean isUseBookmarks)
			throws SQLException {
		// initFields must run first because it resets rSetType, rSetConcurrency and numberColumns,
		// which the lines below then overwrite from the statement.
		initFields(inStmtWrapper);
		// Initialize fields
		fsstatement = inStmt;
		// This goes through setFetchSize, so a negative statement fetch size makes construction
		// throw. isClosed is still false at this point, so the closed check there passes.
		setFetchSize(inStmt.getFetchSize());
		rSetType = inStmt.getResultSetType();
		rSetConcurrency = inStmt.getResultSetConcurrency();
		// columnCount may be 0 when called from the two-argument constructor. next() later
		// replaces numberColumns with the cache's count after each move.
		numberColumns = columnCount;
		// Only this constructor stores the statement. getStatement, getHoldability and
		// getFetchSize fall back to other values when fsstatement is null.
		abstractRowCache = new RowCache(inStmt, inStmtWrapper, columnCount, isUseBookmarks);
	}

	/*
	 * Constructor used when resultset is meta data static data available on
	 * local host.
	 */
	protected FSResultSet(Constants.mdTypes mdType, StatementWrapper inStmtWrapper, FSDatabaseMetaData dbmd)
			throws SQLException {
		// Uses the statementWrapper field, which initFields has just set from inStmtWrapper.
		initFields(inStmtWrapper);
		if (mdType == Constants.mdTypes.NOSPECIALBINDING) {
			abstractRowCache = new RowCache(statementWrapper);
		} else {
			abstractRowCache = new MetaDataRowCache(mdType, statementWrapper, isExecute2Supported);
		}
		// The column count comes from the cache here, so index checks work before the first
		// next().
		numberColumns = abstractRowCache.getColumnCount();
		// rSetType and rSetConcurrency still hold the initFields defaults, so the cache is told
		// forward-only and read-only.
		abstractRowCache.setResultSetType(rSetType);
		abstractRowCache.setResultSetConcurrency(rSetConcurrency);
		this.dbmd = dbmd;
	}

	/*
	 * Constructor used when resultset is meta data static data available on
	 * local host but different instance than previous constructor.
	 */
	protected FSResultSet(Constants.mdTypes mdType, FSDatabaseMetaData dbmd) throws SQLException {
		// numberColumns is not taken from the cache here and stays -1. Column getters reject every
		// index until next() copies the count from the cache.
		initFields(null);
		abstractRowCache = new MetaDataRowCache(mdType);
		abstractRowCache.setResultSetType(rSetType);
		abstractRowCache.setResultSetConcurrency(rSetConcurrency);
		this.dbmd = dbmd;
	}

	/*
	 * Constructor used for a meta data or plain result set without an
	 * associated database meta data object.
	 */
	protected FSResultSet(Constants.mdTypes mdType, StatementWrapper inStmtWrapper) throws SQLException {
		// Same as the constructor above, but with the test reversed and no dbmd. No statement is
		// stored, so getStatement returns null.
		initFields(inStmtWrapper);
		if (mdType != Constants.mdTypes.NOSPECIALBINDING) {
			abstractRowCache = new MetaDataRowCache(mdType, inStmtWrapper, isExecute2Supported);
		} else {
			abstractRowCache = new RowCache(inStmtWrapper);
		}
		numberColumns = abstractRowCache.getColumnCount();
		abstractRowCache.setResultSetType(rSetType);
		abstractRowCache.setResultSetConcurrency(rSetConcurrency);
	}

	/**
	 * Clear any previously warnings
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized void clearWarnings() throws SQLException {
		// Closed sets throw here. Every scroll method calls clearWarnings, so they all inherit
		// this closed check.
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		sqlWarnings = null;
		// Cache warnings are cleared too. Otherwise the next getWarnings would bring them back.
		abstractRowCache.clearWarnings();
	}

	/**
	 * This method closes the ResultSet
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized void close() throws SQLException {
		String method = "close";

		// Logging happens before the closed test, so repeated close calls are logged even though
		// they do nothing.
		if (AbstractLogger.isInfo) {
			LocalizedMessageHandler.logInfoMessage(method, "FSResultSet.close.txt", logger);
		}

		// A second close returns quietly, as JDBC requires.
		if (isClosed)
			return;

		// Outgoing resources are released before incoming ones. isClosed is set last, so if either
		// step throws, the set is still reported open and close can be tried again.
		this.releaseOutgoingResources();
		this.releaseIncomingResources();
		isClosed = true;
	}

	/**
	 * Closes without touching the owning statement when cleanIncomingResources is false. In that
	 * case fsstatement is kept, and dbmd is dropped without calling removeFromFSResultSetList.
	 */
	public synchronized void close(boolean cleanIncomingResources) throws SQLException {
		if (isClosed)
			return;

		this.releaseOutgoingResources();

		if (cleanIncomingResources)
			this.releaseIncomingResources();

		// When cleanIncomingResources was true, releaseIncomingResources has already nulled dbmd
		// and this test does nothing.
		if (dbmd != null)
			dbmd = null;
		isClosed = true;
	}

	/**
	 * Release all resources owned and used by ResultSet excluding resourced
	 * pointed to by Statement and Connection objects.
	 * 
	 * All objects specifically used to maintain the ResultSet should be closed
	 * here. Resources required by Statement and Connect should not be closed.
	 * 
	 * @throws SQLException
	 */
	public void releaseOutgoingResources() throws SQLException {

		// After this, abstractRowCache is null. Callers that skip the isClosed check, such as
		// isFirst or getRow, dereference it.
		if (abstractRowCache != null) {
			// Passing true asks the cache to release its buffered rows, not just its position.
			boolean releaseCache = true;
			abstractRowCache.close(releaseCache);
		}
		abstractRowCache = null;

		if (statementWrapper != null) {
			// Do not close or null anything in wrapper it is owned by Statement
			// and or Connect. Just null out the reference here.
			statementWrapper = null;
		}

		// Metadata handed out by getMetaData is closed here. getMetaData then rebuilds it only if
		// the set is still open.
		if (rsmd != null) {
			rsmd.close();
			rsmd = null;
		}
	}

	/**
	 * This method release all resources owned by the associated objects that
	 * instantiated this result set. It also informs the instantiating objects
	 * that this result set is being closed.
	 * 
	 * This method generally should be called from close and any other objects
	 * to close this result set.
	 */
	public void releaseIncomingResources() {
		// This is not synchronized and may be called by the statement or dbmd directly. Each link
		// is nulled after use, so a repeated call does nothing.
		if (fsstatement != null) {
			// Needed for statement to close result set. Needed for DBMD.
			fsstatement.deleteGlobalResultSet();
			fsstatement = null;
		}
		// Remove from DatabaseMetaData list of result sets
		if (dbmd != null) {
			// Keeps the DatabaseMetaData list free of closed result sets.
			dbmd.removeFromFSResultSetList(this);
			dbmd = null;
		}
	}

	public synchronized int findColumn(String columnName) throws SQLException {
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		// A null name is reported through the same not-found message, with a null argument.
		if (columnName == null) {
			String[] args = { columnName };
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.findColumnError.fmt", args, logger);
		}
		// Surrounding blanks in the name are ignored. The cache signals an unknown name with a
		// value below 1, so " NAME " and "NAME" resolve the same.
		int columnNumber = abstractRowCache.getColumnIndex(columnName.trim());
		if (columnNumber < 1) {
			String[] args = { columnName };
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.findColumnError.fmt", args, logger);
		}
		// The returned index is 1-based, matching the int overloads.
		return columnNumber;
	}

	@Override
	public int getHoldability() throws SQLException {
		// Without a statement, as in metadata sets, CLOSE_CURSORS_AT_COMMIT is reported.
		int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;

		if (fsstatement != null) {
			holdability = fsstatement.getResultSetHoldability();
		}

		return holdability;
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		String method = "getNCharacterStream(columnIndex)";
		// genFeatureNotSupportedException only stores a new exception in nsEx; the throw on the
		// next line raises it. Every unsupported method below follows this two-step pattern.
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		String method = "getNCharacterStream(columnLabel)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		String method = "getNClob(columnIndex)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		String method = "getNClob(columnLabel)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		String method = "getNString(columnIndex)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		String method = "getNString(columnLabel)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		String method = "getRowId(columnIndex)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		String method = "getRowId(columnLabel)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		String method = "getSQLXML(columnIndex)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		String method = "getSQLXML(columnLabel)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Get any SQL warnings encountered.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);
		// Warnings the cache has gathered are moved into this set's own chain, and the cache's
		// copy is cleared so they are not appended twice.
		SQLWarning warnings = abstractRowCache.getWarnings();
		abstractRowCache.clearWarnings();
		// SQLWarning.setNextWarning links at the end of the existing chain, so earlier warnings
		// stay first.
		if (sqlWarnings == null)
			sqlWarnings = warnings;
		else
			sqlWarnings.setNextWarning(warnings);
		// The chain is returned but not reset. Only clearWarnings, or a scroll or next call,
		// empties it.
		return sqlWarnings;
	}

	/**
	 * This method will append the warnings passed to it to the warning chain
	 */
	public void addWarnings(SQLWarning newSQLWarning) {
		// Also used for DataTruncation warnings raised by the typed getters.
		if (sqlWarnings == null)
			sqlWarnings = newSQLWarning;
		else
			sqlWarnings.setNextWarning(newSQLWarning);
	}

	/**
	 * Return true if ResultSet is closed.
	 * 
	 * @return Is the ResultSet closed?
	 */
	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Move the ResultSet hot spot before the first row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized void beforeFirst() throws SQLException {
		// Check order: forward-only sets fail with SQLState HY106, then closed sets fail inside
		// clearWarnings, then warnings are reset before the move.
		validateResultSetForwardOnly();
		clearWarnings();
		abstractRowCache.beforeFirst();
	}

	/**
	 * Move the ResultSet hot spot to the first row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean first() throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		return abstractRowCache.first();
	}

	/**
	 * Move the ResultSet hot spot to the next row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return Is the new hot row within the ResultSet?
	 */
	public synchronized boolean next() throws SQLException {
		// Unlike the scroll methods, next() is allowed on forward-only sets.
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		clearWarnings();
		boolean hasData = abstractRowCache.next();
		// The column count is refreshed after every move, because the cache may only learn its
		// columns once a fetch has happened. This is what lets sets built with a count of 0 or -1
		// accept column indexes.
		numberColumns = abstractRowCache.getColumnCount();
		return hasData;
	}

	/**
	 * Scrollable methods Move the ResultSet hot spot to the previous row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return Is the new hot row within the ResultSet?
	 */
	public synchronized boolean previous() throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		return abstractRowCache.previous();
	}

	/**
	 * Scrollable methods Move the ResultSet hot spot to the last row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean last() throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		return abstractRowCache.last();
	}

	/**
	 * Scrollable methods Move the ResultSet hot spot past the last row.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized void afterLast() throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		abstractRowCache.afterLast();
	}

	/**
	 * Scrollable methods Move the ResultSet hot spot to an absolute position.
	 * 
	 * @param row
	 *            The row number required
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return Is the new hot row within the ResultSet?
	 */
	public synchronized boolean absolute(int row) throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		return abstractRowCache.absolute(row);
	}

	/**
	 * Scrollable methods Move the ResultSet hot spot to a relative position.
	 * 
	 * @param rows
	 *            The row number required
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return Is the new hot row within the ResultSet?
	 */
	public synchronized boolean relative(int rows) throws SQLException {
		validateResultSetForwardOnly();
		clearWarnings();
		return abstractRowCache.relative(rows);
	}

	/**
	 * Scrollable methods Is the hot spot before the first row?
	 * 
	 * @return Is the hot spot before the first row?
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean isBeforeFirst() throws SQLException {
		// Position queries go straight to the cache, without a closed or forward-only check.
		return abstractRowCache.isBeforeFirst();
	}

	/**
	 * Scrollable methods Is the hot spot on the first row?
	 * 
	 * @return Is the hot spot on the first row?
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean isFirst() throws SQLException {
		return abstractRowCache.isFirst();
	}

	/**
	 * Scrollable methods Is the hot spot on the last row?
	 * 
	 * @return Is the hot spot on the last row?
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean isLast() throws SQLException {
		return abstractRowCache.isLast();
	}

	/**
	 * Scrollable methods Is the hot spot after the last row?
	 * 
	 * @return Is the hot spot after the last row?
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized boolean isAfterLast() throws SQLException {
		return abstractRowCache.isAfterLast();
	}

	/**
	 * Scrollable methods Find the current row position.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The hot row position in the ResultSet
	 */
	public synchronized int getRow() throws SQLException {
		return abstractRowCache.getRow();
	}

	/**
	 * Refreshes the current Row
	 */
	public synchronized void refreshRow() throws SQLException {

		String method = "refreshRow";
		
		if (AbstractLogger.isTrace)
			logger.entry(method);
		abstractRowCache.refreshRow();

		
		if (AbstractLogger.isTrace)
			logger.exit(method);
	}

	/**
	 * Scrollable methods find the current fetch direction
	 * 
	 * @return always returns FORWARD
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized int getFetchDirection() throws SQLException {
		// Always FETCH_FORWARD, whatever the set type.
		return ResultSet.FETCH_FORWARD;
	}

	/**
	 * Scrollable methods Set the ResultSet fetch direction - not implemented
	 * 
	 * @param direction
	 *            The direction
	 * 
	 * @exception SQLException
	 *                always.
	 */
	public synchronized void setFetchDirection(int direction) throws SQLException {
		// Always throws. Only FETCH_FORWARD, as reported above, applies.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
	}

	/**
	 * Scrollable methods Find the current fetch size
	 * 
	 * @return The current fetch size
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized int getFetchSize() throws SQLException {
		// The -1 from initFields is resolved lazily on first call. After that the stored value is
		// returned.
		if (hintFetchSize == -1) {
			// We have not hint given to us. Ask Statement for its hint.
			if (fsstatement == null) {
				// This object is a metadata result set with available static
				// meta data. Actual fetching does not occur nor does a fetch
				// hint.
				hintFetchSize = 1;
			} else {
				hintFetchSize = fsstatement.getFetchSize();
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("FetchSize:" + hintFetchSize);
		return hintFetchSize;
	}

	/**
	 * Scrollable methods Set the ResultSet fetch size
	 * 
	 * @param size
	 *            The size
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public synchronized void setFetchSize(int size) throws SQLException {

		String method = "setFetchSize";
		String[] args;
		if (AbstractLogger.isInfo) {
			args = new String[] { String.valueOf(size) };
			LocalizedMessageHandler.logInfoMessage(method, "FSResultSet.setFetchSize.fmt", args, logger);
		}

		// Logging of the requested size happens before the closed check, so rejected calls are
		// still logged.
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		// Zero is accepted; only negative sizes are rejected.
		if (size < 0)
			LocalizedErrorHandler.throwLocalizedException("TKTSStatement.fetchSizeLowError.txt", logger);

		// Stored as a hint only. Nothing here passes it to the cache.
		hintFetchSize = size;
		if (AbstractLogger.isTrace)
			logger.trace("hintFetchSize:" + hintFetchSize);
	}

	/**
	 * Find the rows in the cache at the moment.
	 * 
	 * @return rows in cache
	 */
	public synchronized int getRowsInCache() {
		// Reports what the cache holds now, not the total size of the result.
		return abstractRowCache.getRowCount();
	}

	/**
	 * Was the last value read Null?
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return Was the last read value null?
	 */
	public boolean wasNull() throws SQLException {
		// Reflects only the most recent typed getter call, and starts false.
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		return wasNull;
	}

	/**
	 * Get a column as an Array - NOT IMPLEMENTED
	 * 
	 * @exception SQLException
	 *                always.
	 */
	public Array getArray(int i) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		return null;
	}

	/**
	 * Get a column as an Array - NOT IMPLEMENTED
	 * 
	 * @exception SQLException
	 *                always.
	 */
	public Array getArray(String columnName) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		return null; // Return only to satisfy compiler
	}

	/**
	 * Get a column as an Ascii Stream
	 * 
	 * @param columnIndex
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as an Ascii Stream
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {

		// Null columns return null and set wasNull. The stream comes from the column itself, not
		// from __getAsciiStream.
		validateColumnIndex(columnIndex);
		AbstractColumn tfield = abstractRowCache.getColumnData(columnIndex);
		if (tfield.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;
		return tfield.getAsciiStream();
	}

	/**
	 * Get a column as an Ascii Stream
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as an Ascii Stream
	 */
	public InputStream getAsciiStream(String columnName) throws SQLException {
		// findColumn performs the closed check and the name lookup; the int overload then
		// revalidates the index.
		int ci = findColumn(columnName);
		return getAsciiStream(ci);
	}

	// Create the InputStream to send back
	private InputStream __getAsciiStream(int index) throws SQLException {

		validateColumnIndex(index);

		int sqlType = 0;

		// Only character and binary column types can become a stream; any other type throws. The
		// two extra numeric codes are grouped with the character types.
		switch (abstractRowCache.getColumnType(index)) {
		// Character Types
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case -10:
		case -9:
			// The numbers 3 and 2 select how InputStreamExt reads the column.
			sqlType = 3;
			break;
		// Binary Types
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			sqlType = 2;
			break;
		default:
			throw new SQLException("Unable to convert column type to ascii stream");
		}

		// InputStreamExt receives one more than the cache's rowset position, together with the
		// column index and the kind code.
		int rowPos = abstractRowCache.getRowSetPosition();
		InputStreamExt stream = null;
		try {
			rowPos++;
			stream = new InputStreamExt(statementWrapper, rowPos, index, sqlType);
		} catch (Exception e) {
			// Any failure while building the stream, checked or not, becomes a localized
			// SQLException carrying the cause's message.
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.UnableCreateInoutStreamError.fmt",
					new String[] { e.getMessage() }, logger);
		}
		return stream;
	}

	/**
	 * Get a column as a BigDecimal
	 * 
	 * @param columnIndex
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BigDecimal
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {

		validateColumnIndex(columnIndex);
		AbstractColumn tfield = abstractRowCache.getColumnData(columnIndex);

		// SQL NULL returns null and sets wasNull before any conversion is attempted.
		if (tfield.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;
		return tfield.getBigDecimal();
	}

	/**
	 * Get a column as a BigDecimal with a scale - NOT IMPLEMENTED
	 * 
	 * @param columnIndex
	 *            The column to read.
	 * @param scale
	 *            The scale required.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BigDecimal
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		// The scaled variant always throws. The unscaled getBigDecimal returns the column's full
		// scale.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		return null;
	}

	/**
	 * Get a column as a BigDecimal
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BigDecimal
	 */
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getBigDecimal(ci);
	}

	/**
	 * Get a column as a BigDecimal with a scale - NOT IMPLEMENTED
	 * 
	 * @param columnName
	 *            The column to read.
	 * @param scale
	 *            The scale required.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BigDecimal
	 */
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		// Return only to satisfy compiler
		return null;
	}

	/**
	 * Get a column as a Binary Stream
	 * 
	 * @param columnIndex
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BinaryStream
	 */
	public InputStream getBinaryStream(int columnIndex) throws SQLException {

		validateColumnIndex(columnIndex);
		AbstractColumn tfield = abstractRowCache.getColumnData(columnIndex);

		// Same null handling as getAsciiStream. The stream comes from the column.
		if (tfield.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;
		return tfield.getBinaryStream();
	}

	/**
	 * Get a column as a BinaryStream
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a BinaryStream
	 */
	public InputStream getBinaryStream(String columnName) throws SQLException {

		int ci = findColumn(columnName);
		return getBinaryStream(ci);
	}

	/**
	 * Get a column as a Blob
	 * 
	 * @param index
	 *            The column to read.
	 * 
	 * @return outBlob The column value as a Blob, null if the column is Null
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public Blob getBlob(int index) throws SQLException {

		String method = "getBlob";
		BlobFedSrv outBlob = null;

		if (AbstractLogger.isTrace)
			logger.entry(method, "columnIndex[" + index + "]");

		validateColumnIndex(index);
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		// A null column returns null before the type test, so null values of any type are
		// accepted.
		if (absColumn.isNull()) {
			if (AbstractLogger.isTrace)
				logger.exit(method, "blob[Null]");

			wasNull = true;
			return outBlob;
		}

		// Only binary column types may become a Blob. For others, the localized message is built
		// and thrown directly, without going through the logger.
		int sqlType = abstractRowCache.getColumnType(index);
		if (!isBinaryType(sqlType)) {
			String si = "TKTSResultSet.UnableConvertToBLOBError.txt";
			throw new SQLException(LocalizedErrorHandler.getLocalizedError(si, null));
		}
		byte[] dataBytes = absColumn.getBytes();
		wasNull = false;
		// The Blob wraps the byte array returned by the column. Reading the Blob does not go back
		// to the server.
		outBlob = new BlobFedSrv(dataBytes);

		// The Blob contents are logged only at trace level.
		if (AbstractLogger.isTrace) {
			outBlob.logData(false);
			logger.exit(method);
		}
		return outBlob;
	}

	/**
	 * Get a column as a Blob
	 * 
	 * @param colName
	 *            The column to read.
	 * 
	 * @return outBlob The column value as a Blob
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	public Blob getBlob(String colName) throws SQLException {

		String method = "getBlob";
		Blob outBlob = null;

		if (AbstractLogger.isTrace)
			logger.entry(method, "colName[" + colName + "]");
		outBlob = getBlob(findColumn(colName));
		return outBlob;
	}

	/**
	 * Get a column as a Boolean
	 * 
	 * @param index
	 *            The column to read
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Boolean
	 */
	public boolean getBoolean(int index) throws SQLException {

		validateColumnIndex(index);

		boolean out = false;
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		// wasNull is set, but the conversion still runs and its value is returned for null columns
		// too.
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		out = absColumn.getBoolean();
		// When the column reports truncation during conversion, a DataTruncation warning is
		// appended to the chain. The call still returns the converted value and does not throw.
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj;
			if (out == true) {
				outObj = Boolean.TRUE;
			} else {
				outObj = Boolean.FALSE;
			}
			// The warning records the original value and the boolean actually returned.
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a Boolean
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Boolean
	 */
	public boolean getBoolean(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getBoolean(ci);
	}

	/**
	 * Get a column as a Byte
	 * 
	 * @param index
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a byte
	 */
	public byte getByte(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		// Same pattern as getBoolean. The byte conversion runs even for null columns, and
		// truncation adds a warning instead of failing.
		byte out = absColumn.getByte();

		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			// The original value and the narrowed byte are both kept in the warning, for example
			// an original 300 reported against the byte returned.
			Object outObj = new Byte(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a Byte
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a byte
	 */
	public byte getByte(String columnName) throws SQLException {

		int ci = findColumn(columnName);
		return getByte(ci);
	}

	/**
	 * Get a column as a byte[]
	 * 
	 * @param index
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a byte[]
	 */
	public byte[] getBytes(int index) throws SQLException {

		validateColumnIndex(index);
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		// The bytes are read before the null test, so null columns still go through the column's
		// conversion before null is returned.
		byte[] returnValue = absColumn.getBytes();
		if (absColumn.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;

		return returnValue;
	}

	/**
	 * Get a column as a byte[]
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a byte[]
	 */
	public byte[] getBytes(String columnName) throws SQLException {

		int ci = findColumn(columnName);
		return getBytes(ci);
	}

	/**
	 * Get a column as a Character Stream
	 * 
	 * @param columnIndex
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a CharacterStream
	 */
	public Reader getCharacterStream(int columnIndex) throws SQLException {

		validateColumnIndex(columnIndex);
		AbstractColumn tfield = abstractRowCache.getColumnData(columnIndex);

		// Null columns return null, and no Reader is created.
		if (tfield.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;

		Reader out = tfield.getCharacterStream();
		return out;
	}

	/**
	 * Get a column as a Character Stream
	 * 
	 * @param columnName
	 *            The column to read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a CharacterStream
	 */
	public Reader getCharacterStream(String columnName) throws SQLException {

		int ci = findColumn(columnName);
		return getCharacterStream(ci);
	}

	// Clob's are not supported in this implementation
	public Clob getClob(int index) throws SQLException {
		// Always throws. Clob reads are not offered by this set.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		return null;
	}

	public Clob getClob(String columnName) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		// Return only to satisfy compiler
		return null;
	}

	public int getConcurrency() throws SQLException {
		// Reports the value copied from the statement, or CONCUR_READ_ONLY for metadata sets.
		return rSetConcurrency;
	}

	public String getCursorName() throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		// Return only to satisfy compiler
		return null;
	}

	/**
	 * Get a column as a java.sql.Date
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Date
	 */
	public java.sql.Date getDate(int index) throws SQLException {
		validateColumnIndex(index);
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		// This overload returns whatever the column gives for a null value. The Calendar overload
		// below returns null explicitly.
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;
		return absColumn.getDate();
	}

	/**
	 * Get a column as a java.sql.Date in the supplied timezone
	 * 
	 * @param index
	 *            The column to be read.
	 * @param cal
	 *            Timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Date
	 */
	public java.sql.Date getDate(int index, Calendar cal) throws SQLException {

		validateColumnIndex(index);
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		// A null column returns null before the Calendar is used.
		if (absColumn.isNull()) {
			wasNull = true;
			return null;
		}
		wasNull = false;
		return absColumn.getDate(cal);
	}

	/**
	 * Get a column as a java.sql.Date
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Date
	 */
	public java.sql.Date getDate(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getDate(ci);
	}

	/**
	 * Get a column as a java.sql.Date in the supplied timezone
	 * 
	 * @param columnName
	 *            The column to be read.
	 * @param cal
	 *            Timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Date
	 */
	public java.sql.Date getDate(String columnName, Calendar cal) throws SQLException {
		int ci = findColumn(columnName);
		return getDate(ci, cal);
	}

	/**
	 * Get a column as a Double
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Double
	 */
	public double getDouble(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		// Same pattern as the other numeric getters: the conversion runs regardless of null, and
		// truncation is reported as a warning.
		double out = absColumn.getDouble();

		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = new Double(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a Double
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Double
	 */
	public double getDouble(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getDouble(ci);
	}

	/**
	 * Get a column as a Float
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Float
	 */
	public float getFloat(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		float out = absColumn.getFloat();
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = new Float(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a Float
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Float
	 */
	public float getFloat(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getFloat(ci);
	}

	/**
	 * Get a column as an int
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as an int
	 */
	public int getInt(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		// Narrowing to int can set the column's truncation flag. The caller then gets the narrowed
		// value plus a DataTruncation warning.
		int out = absColumn.getInt();
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = new Integer(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as an int
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as an int
	 */
	public int getInt(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getInt(ci);
	}

	/**
	 * Get a column as a Long
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Long
	 */
	public long getLong(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		long out = absColumn.getLong();
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = new Long(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a Long
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a Long
	 */
	public long getLong(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getLong(ci);
	}

	/**
	 * Returns resultSet metaData
	 * 
	 * @return resultSet metaData
	 */
	@SuppressWarnings("javadoc")
	public ResultSetMetaData getMetaData() throws SQLException {

		String method = "getMetaData";
		if (AbstractLogger.isInfo) {
			LocalizedMessageHandler.logInfoMessage(method, "FSResultSet.getMetaData.txt", logger);
		}

		// Metadata is built once and reused. The closed check runs only when building, and close()
		// nulls rsmd, so a closed set always reaches that check.
		if (rsmd == null) {
			if (isClosed)
				LocalizedErrorHandler.throwLocalizedException(RSC, logger);

			// The metadata object is given this set, so it reads column details from this set's
			// cache.
			rsmd = new FSResultSetMetaData(this);
		}
		return rsmd;
	}

	public Object getObject(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn ac = abstractRowCache.getColumnData(index);
		Object obj;
		// A missing column object and a null value are both reported as SQL NULL.
		if (ac == null) {
			obj = null;
		} else {
			obj = ac.getObject();
		}
		if (obj == null) {
			wasNull = true;
		} else
			wasNull = false;
		return obj;
	}

	public Object getObject(int i, Map map) throws SQLException {
		// Always throws, so the name-based map overload below throws too after resolving the name.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		return null;
	}

	public Object getObject(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getObject(ci);
	}

	public Object getObject(String columnName, Map map) throws SQLException {
		int ci = findColumn(columnName);
		return getObject(ci, map);
	}

	public Ref getRef(int i) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		// Return only to satisfy compiler
		return null;
	}

	public Ref getRef(String colName) throws SQLException {
		// The name is resolved first, so an unknown name fails with the lookup error rather than
		// the not-implemented one.
		return getRef(findColumn(colName));
	}

	/**
	 * Get a column as a short
	 * 
	 * @param index
	 *            the column value to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a short
	 */
	public short getShort(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);

		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;

		// Same pattern as getInt, narrowing to short.
		short out = absColumn.getShort();
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = new Short(out);
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a short
	 * 
	 * @param columnName
	 *            The column value to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a short
	 */
	public short getShort(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getShort(ci);
	}

	/**
	 * Get the Statement associated with this ResultSet
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The Statement associated with this ResultSet
	 */
	public Statement getStatement() throws SQLException {
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		// Null for sets created without a statement.
		return fsstatement;
	}

	/**
	 * Get a column as a String
	 * 
	 * @param columnIndex
	 *            the column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a String.
	 */

	public String getString(int columnIndex) throws SQLException {

		validateColumnIndex(columnIndex);

		String returnValue = null;

		AbstractColumn absColumn = abstractRowCache.getColumnData(columnIndex);
		// A missing column object is reported as SQL NULL, not as an error.
		if (absColumn == null) { // Hide this empty column actual state
			wasNull = true;
			return null;
		}

		returnValue = absColumn.getString();

		// wasNull follows the converted string, so a column whose conversion yields null also
		// reports wasNull.
		if (returnValue == null) {
			wasNull = true;
		} else {
			wasNull = false;
		}
		return returnValue;
	}

	/**
	 * Get a column as a String
	 * 
	 * @param columnName
	 *            the column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a String.
	 */
	public String getString(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getString(ci);
	}

	/**
	 * Get a column as a java.sql.Time
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Time
	 */
	public java.sql.Time getTime(int index) throws SQLException {
		validateColumnIndex(index);
		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;
		// Returns whatever the column gives for null. A truncation during conversion adds a
		// warning with the Time produced.
		java.sql.Time out = absColumn.getTime();

		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = out;
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a java.sql.Time in the Specified timezone
	 * 
	 * @param index
	 *            The column to be read.
	 * @param cal
	 *            The timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Time
	 */
	public java.sql.Time getTime(int index, Calendar cal) throws SQLException {
		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;
		// The Calendar is passed to the column, which performs the time-zone interpretation.
		java.sql.Time out = absColumn.getTime(cal);
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = out;
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a java.sql.Time
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Time
	 */
	public java.sql.Time getTime(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getTime(ci);
	}

	/**
	 * Get a column as a java.sql.Time in the Specified timezone
	 * 
	 * @param columnName
	 *            The column to be read.
	 * @param cal
	 *            The timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Time
	 */
	public java.sql.Time getTime(String columnName, Calendar cal) throws SQLException {
		int ci = findColumn(columnName);
		return getTime(ci, cal);
	}

	/**
	 * Get a column as a java.sql.Timestamp
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Timestamp
	 */
	public java.sql.Timestamp getTimestamp(int index) throws SQLException {

		validateColumnIndex(index);

		AbstractColumn absColumn = abstractRowCache.getColumnData(index);
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;
		// Same pattern as getTime.
		java.sql.Timestamp out = absColumn.getTimestamp();
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = out;
			createDataTruncation(index, abstractRowCache.getColumnName(index), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a java.sql.Timestamp in the Specified timezone
	 * 
	 * @param columnIndex
	 *            The column to be read.
	 * @param cal
	 *            The timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Timestamp
	 */
	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {

		validateColumnIndex(columnIndex);

		AbstractColumn absColumn = abstractRowCache.getColumnData(columnIndex);
		if (absColumn.isNull()) {
			wasNull = true;
		} else
			wasNull = false;
		java.sql.Timestamp out = absColumn.getTimestamp(cal);
		if (absColumn.getDataTruncation() == true) {
			Object inObj = absColumn.getObject();
			Object outObj = out;
			createDataTruncation(columnIndex, abstractRowCache.getColumnName(columnIndex), inObj, outObj);
		}
		return out;
	}

	/**
	 * Get a column as a java.sql.Timestamp
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Timestamp
	 */
	public java.sql.Timestamp getTimestamp(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getTimestamp(ci);
	}

	/**
	 * Get a column as a java.sql.Timestamp in the Specified timezone
	 * 
	 * @param columnName
	 *            The column to be read.
	 * @param cal
	 *            The timezone calendar
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.sql.Timestamp
	 */
	public java.sql.Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		int ci = findColumn(columnName);
		return getTimestamp(ci, cal);
	}

	/**
	 * Find out the resultSet type
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The resultSet type of this resultSet
	 */
	public int getType() throws SQLException {
		// Reports the type copied from the statement, or TYPE_FORWARD_ONLY for metadata sets.
		return rSetType;
	}

	public InputStream getUnicodeStream(int index) throws SQLException {

		// Both overloads throw without resolving the name or checking the index.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		return null;
	}

	public InputStream getUnicodeStream(String columnName) throws SQLException {

		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);
		return null;
	}

	/**
	 * Get a column as a java.net.URL - NOT IMPLEMENTED
	 * 
	 * @param index
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                always.
	 * 
	 * @return The column value as a java.net.URL
	 */

	public java.net.URL getURL(int index) throws SQLException {

		// Always throws, so getURL by name throws after its name lookup succeeds.
		LocalizedErrorHandler.throwLocalizedException("General.methodNotImplemented.fmt", logger);

		return null;
	}

	/**
	 * Get a column as a java.net.URL
	 * 
	 * @param columnName
	 *            The column to be read.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 * 
	 * @return The column value as a java.net.URL
	 */
	public java.net.URL getURL(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		return getURL(ci);
	}

	// Compare index with the number of columns
	private void validateColumnIndex(int index) throws SQLException {

		// The closed test comes first, so a closed set reports closed rather than a bad index.
		if (isClosed)
			LocalizedErrorHandler.throwLocalizedException(RSC, logger);

		// Valid indexes run from 1 to numberColumns. While numberColumns is 0 or -1, every index
		// fails; with 3 columns, indexes 1, 2 and 3 pass and 0 or 4 fail.
		if (index < 1 || index > numberColumns) {
			if (AbstractLogger.isTrace)
				logger.trace("validateColumnIndex ColumnCount:" + numberColumns + "index:" + index);

			// The rejected index is placed into the localized message.
			String[] args = { "" + index };

			LocalizedErrorHandler.throwLocalizedException("Generic.InvalidIndex.fmt", args, logger);
		}
	}

	private void validateResultSetForwardOnly() throws SQLException {
		// Every scroll and reposition method except next() is refused on forward-only sets, with
		// SQLState HY106.
		if (rSetType == ResultSet.TYPE_FORWARD_ONLY) {
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.invalidForwardOnlyRSOperation.txt", logger,
					"HY106");
		}
	}

	// check the concurrency
	private void validateUpdateParameter(int index) throws SQLException {
		// Concurrency is checked before the index, so on a read-only set an update reports
		// read-only even when the index is also wrong.
		validateConcurrency();
		validateColumnIndex(index);
	}

	private void validateConcurrency() throws SQLException {
		// Sets built without a statement keep CONCUR_READ_ONLY from initFields, so all updates on
		// them are refused.
		if (rSetConcurrency == ResultSet.CONCUR_READ_ONLY) {
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.invalidReadOnlyRSOperation.txt", logger);
		}
	}

	// get the AbstractColumn field
	private AbstractColumn getColumnData(int index) throws SQLException {
		// Reaches the column at the cache's current row. Update methods change that column in
		// place.
		return abstractRowCache.getColumnData(index);
	}

	/**
	 * Adds the contents of abstract row cache to DB
	 * 
	 */
	@Override
	public synchronized void insertRow() throws SQLException {

		String method = "insertRow";
		if (AbstractLogger.isTrace)
			logger.entry(method);

		// Only updatable sets may insert. The cache decides what row content is sent.
		validateConcurrency();
		abstractRowCache.insertRow();

		if (AbstractLogger.isTrace)
			logger.exit(method);
	}

	/**
	 * Updates the actual row in DB
	 * 
	 */
	@Override
	public synchronized void updateRow() throws SQLException {
		String method = "updateRow";
		if (AbstractLogger.isTrace)
			logger.entry(method);

		// Column setters only change the cached row. The change reaches the database when
		// updateRow sends it through the cache.
		validateConcurrency();
		abstractRowCache.updateRow();

		if (AbstractLogger.isTrace)
			logger.exit(method);
	}

	@Override
	public synchronized void updateRowId(int columnIndex, RowId rowID) throws SQLException {
		String method = "getNString(columnIndex, rowID)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public synchronized void updateRowId(String columnLabel, RowId rowID) throws SQLException {
		String method = "getNString(columnLabel, rowID)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	// The row buffer contents are removed from the abstractRowCache and the DB
	@Override
	public synchronized void deleteRow() throws SQLException {

		String method = "deleteRow";
		if (AbstractLogger.isTrace)
			logger.entry(method);

		// Removes the current row through the cache, both from the buffer and in the database.
		validateConcurrency();
		abstractRowCache.deleteRow();
		if (AbstractLogger.isTrace)
			logger.exit(method);
	}

	/**
	 * cancelRowUpdates is not implemented
	 * 
	 */
	@Override
	public synchronized void cancelRowUpdates() throws SQLException {
		// Read-only sets get the read-only error before the not-supported one.
		validateConcurrency();
		String method = "cancelRowUpdates()";
		genFeatureNotSupportedException(method);

		throw nsEx;

	}

	/**
	 * rowInserted is not implemented
	 * 
	 */
	@Override
	public synchronized boolean rowInserted() throws SQLException {
		String method = "rowInserted()";
		genFeatureNotSupportedException(method);

		throw nsEx;

	}

	/**
	 * rowUpdated is not implemented
	 * 
	 */
	@Override
	public synchronized boolean rowUpdated() throws SQLException {
		String method = "rowUpdated()";
		genFeatureNotSupportedException(method);

		throw nsEx;
	}

	/**
	 * rowDeleted is not implemented
	 * 
	 */
	@Override
	public synchronized boolean rowDeleted() throws SQLException {
		String method = "rowDeleted()";

		// @codecoverage:ignore start
		genFeatureNotSupportedException(method);

		throw nsEx;
		// @codecoverage:ignore end
	}

	/**
	 * moveToCurrentRow is not implemented
	 * 
	 */
	@Override
	public synchronized void moveToCurrentRow() throws SQLException {
		String method = "moveToCurrentRow()";

		// @codecoverage:ignore start
		genFeatureNotSupportedException(method);

		throw nsEx;
		// @codecoverage:ignore end
	}

	/**
	 * moveToInsertRow is not implemented
	 * 
	 */
	@Override
	public synchronized void moveToInsertRow() throws SQLException {
		String method = "moveToInsertRow()";

		// @codecoverage:ignore start
		genFeatureNotSupportedException(method);

		throw nsEx;
		// @codecoverage:ignore end
	}

	/*
	 * partial support for updating an array,this implementation is not complete
	 */
	@Override
	public synchronized void updateArray(int index, Array value) throws SQLException {
		// Checks that the set is updatable and the index is in range, then sets the value on the
		// column in the current row.
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setArray(value);

	}

	@Override
	public synchronized void updateArray(String columnName, Array value) throws SQLException {
		int ci = findColumn(columnName);
		updateArray(ci, value);

	}

	@Override
	public synchronized void updateAsciiStream(int columnindex, InputStream value) throws SQLException {
		validateUpdateParameter(columnindex);
		AbstractColumn column = getColumnData(columnindex);
		// With no length given, 0 is passed on as the stream length.
		int intLength = 0;
		column.setAsciiStream(value, intLength);
	}

	@Override
	public synchronized void updateAsciiStream(int columnindex, InputStream value, final int length)
			throws SQLException {
		validateUpdateParameter(columnindex);
		AbstractColumn column = getColumnData(columnindex);
		column.setAsciiStream(value, length);
	}

	@Override
	public synchronized void updateAsciiStream(int columnindex, InputStream value, final long length)
			throws SQLException {
		// The long length is cast to int, so lengths above Integer.MAX_VALUE wrap; 3000000000
		// becomes -1294967296.
		int intLength = (int) length;
		validateUpdateParameter(columnindex);
		AbstractColumn column = getColumnData(columnindex);
		column.setAsciiStream(value, intLength);
	}

	@Override
	public synchronized void updateAsciiStream(String columnName, InputStream value) throws SQLException {
		int intLength = 0;
		int ci = findColumn(columnName);
		// The name overload passes length 0 through the int overload, matching the index overload
		// without a length.
		updateAsciiStream(ci, value, intLength);

	}

	@Override
	public synchronized void updateAsciiStream(String columnName, InputStream value, int length) throws SQLException {
		int ci = findColumn(columnName);
		updateAsciiStream(ci, value, length);

	}

	@Override
	public synchronized void updateAsciiStream(String columnName, InputStream value, long length) throws SQLException {
		int ci = findColumn(columnName);
		updateAsciiStream(ci, value, length);

	}

	@Override
	public synchronized void updateBigDecimal(int index, BigDecimal value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		int sqlType = abstractRowCache.getColumnType(index);
		// A BigDecimal written to a DOUBLE column is stored through doubleValue, so digits beyond
		// double precision are lost; 0.1000000000000000055 is stored as 0.1.
		if (sqlType == Types.DOUBLE && value != null)
			column.setDouble(value.doubleValue());
		else
			column.setBigDecimal(value);

	}

	@Override
	public synchronized void updateBigDecimal(String columnName, BigDecimal value) throws SQLException {
		int ci = findColumn(columnName);
		updateBigDecimal(ci, value);
	}

	@Override
	public synchronized void updateBinaryStream(int columnIndex, InputStream value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		int intLength = 0;
		// As with the ascii stream, the missing length is passed as 0.
		column.setBinaryStream(value, intLength);
	}

	@Override
	public synchronized void updateBinaryStream(int columnIndex, InputStream value, int length) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setBinaryStream(value, length);
	}

	@Override
	public synchronized void updateBinaryStream(int columnIndex, InputStream value, long length) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		// Long lengths are cast to int, as in updateAsciiStream.
		column.setBinaryStream(value, (int) length);
	}

	@Override
	public synchronized void updateBinaryStream(String columnName, InputStream value) throws SQLException {
		int ci = findColumn(columnName);
		updateBinaryStream(ci, value);

	}

	@Override
	public synchronized void updateBinaryStream(String columnName, InputStream value, int length) throws SQLException {

		int ci = findColumn(columnName);
		updateBinaryStream(ci, value, length);

	}

	@Override
	public synchronized void updateBinaryStream(String columnName, InputStream value, long length) throws SQLException {

		int ci = findColumn(columnName);
		updateBinaryStream(ci, value, (int) length);

	}

	@Override
	public synchronized void updateBlob(int columnIndex, Blob value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		// Only a Blob object is accepted. The stream-based Blob updates below are unsupported.
		column.setBlob(value);

	}

	@Override
	public synchronized void updateBlob(int columnIndex, InputStream inputStream) throws SQLException, SQLFeatureNotSupportedException {
		String method = "updateBlob(columnIndex, inputStream)";
		genFeatureNotSupportedException(method);
		throw nsEx;	}

	@Override
	public synchronized void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException, SQLFeatureNotSupportedException {
		String method = "updateBlob(columnIndex, inputStream, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public synchronized void updateBlob(String columnName, Blob value) throws SQLException {
		int ci = findColumn(columnName);
		updateBlob(ci, value);
	}

	@Override
	public synchronized void updateBlob(String columnName, InputStream inputStream) throws SQLException {
		String method = "updateBlob(columnName, inputStream)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public synchronized void updateBlob(String columnName, InputStream inputStream, long length) throws SQLException {
		String method = "updateBlob(columnName, inputStream, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public synchronized void updateBoolean(int columnIndex, boolean value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setBoolean(value);
	}

	@Override
	public synchronized void updateBoolean(String columnName, boolean value) throws SQLException {
		int ci = findColumn(columnName);
		updateBoolean(ci, value);
	}

	@Override
	public synchronized void updateByte(int columnIndex, byte value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setByte(value);

	}

	@Override
	public synchronized void updateByte(String columnName, byte value) throws SQLException {
		int ci = findColumn(columnName);
		updateByte(ci, value);
	}

	@Override
	public synchronized void updateBytes(int columnIndex, byte[] value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setBytes(value);
	}

	@Override
	public synchronized void updateBytes(String columnName, byte[] value) throws SQLException {
		int ci = findColumn(columnName);
		updateBytes(ci, value);
	}

	/**
	 * Not implemented without a length
	 */
	@Override
	public synchronized void updateCharacterStream(int columnIndex, Reader value) throws SQLException {
		// Reader updates need a length; this overload throws. The name overload delegates here and
		// so throws too, after the name lookup.
		String method = "updateCharacterStream(columnindex, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public synchronized void updateCharacterStream(int columnIndex, Reader value, int length) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setCharacterStream(value, length);

	}

	@Override
	public synchronized void updateCharacterStream(int columnIndex, Reader value, long length) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		// Long lengths are cast to int before reaching the column.
		column.setCharacterStream(value, (int) length);

	}

	@Override
	public synchronized void updateCharacterStream(String columnLabel, Reader value) throws SQLException {
		updateCharacterStream(findColumn(columnLabel), value);

	}

	@Override
	public synchronized void updateCharacterStream(String columnLabel, Reader value, int length) throws SQLException {
		updateCharacterStream(findColumn(columnLabel), value, length);
	}

	@Override
	public synchronized void updateCharacterStream(String columnLabel, Reader value, long length) throws SQLException {
		updateCharacterStream(findColumn(columnLabel), value, (int) length);

	}

	@Override
	public synchronized void updateClob(int columnIndex, Clob value) throws SQLException {
		validateUpdateParameter(columnIndex);
		AbstractColumn column = getColumnData(columnIndex);
		column.setClob(value);

	}

	@Override
	public synchronized void updateClob(int columnIndex, Reader reader) throws SQLException {
		String method = "updateClob(columnindex, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public synchronized void updateClob(int columnindex, Reader reader, long length) throws SQLException {
		String method = "updateClob(columnindex, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public synchronized void updateClob(String columnName, Clob value) throws SQLException {
		int ci = findColumn(columnName);
		updateClob(ci, value);

	}

	@Override
	public synchronized void updateClob(String columnLabel, Reader reader) throws SQLException {
		String method = "updateClob(columnLabel, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public synchronized void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		String method = "updateClob(columnLabel, reader, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public synchronized void updateDate(int index, Date value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setDate(value);
	}

	@Override
	public synchronized void updateDate(String columnName, Date value) throws SQLException {
		int ci = findColumn(columnName);
		updateDate(ci, value);

	}

	@Override
	public synchronized void updateDouble(int index, double value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		int sqlType = abstractRowCache.getColumnType(index);
		// REAL columns receive a float cast, so precision is lost; 0.1 becomes
		// 0.10000000149011612 when read back as double.
		if (sqlType == Types.REAL)
			column.setFloat((float) value);
		else
			column.setDouble(value);
	}

	@Override
	public synchronized void updateDouble(String columnName, double value) throws SQLException {
		int ci = findColumn(columnName);
		updateDouble(ci, value);

	}

	@Override
	public synchronized void updateFloat(int index, float value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		int sqlType = abstractRowCache.getColumnType(index);
		// A DOUBLE column receives the float widened to double. A float 0.1f reads back as
		// 0.10000000149011612, not 0.1.
		if (sqlType == Types.DOUBLE)
			column.setDouble(value);
		else
			column.setFloat(value);
	}

	@Override
	public synchronized void updateFloat(String columnName, float value) throws SQLException {
		int ci = findColumn(columnName);
		updateFloat(ci, value);

	}

	@Override
	public synchronized void updateInt(int index, int value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setInt(value);

	}

	@Override
	public synchronized void updateInt(String columnName, int value) throws SQLException {
		int ci = findColumn(columnName);
		updateInt(ci, value);

	}

	@Override
	public synchronized void updateLong(int index, long value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setLong(value);

	}

	@Override
	public synchronized void updateLong(String columnName, long value) throws SQLException {
		int ci = findColumn(columnName);
		updateLong(ci, value);

	}

	/**
	 * updateNCharacterStream is not implemented
	 */
	@Override
	public synchronized void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		String method = "updateNCharacterStream(columnIndex, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}

	/**
	 * updateNCharacterStream is not implemented
	 */
	@Override
	public synchronized void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		String method = "updateNCharacterStream(columnIndex, reader, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}

	/**
	 * updateNCharacterStream is not implemented
	 */
	@Override
	public synchronized void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		String method = "updateNCharacterStream(columnLabel, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}

	/**
	 * updateNCharacterStream is not implemented
	 */
	@Override
	public synchronized void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		String method = "updateNCharacterStream(columnLabel, reader, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}

	/**
	 * updateNString is not implemented
	 */
	@Override
	public synchronized void updateNString(int columnIndex, String string) throws SQLException {
		String method = "updateNString(columnIndex, string)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	/**
	 * updateNString is not implemented
	 */
	@Override
	public synchronized void updateNString(String columnLabel, String string) throws SQLException {
		String method = "updateNString(columnLabel, string)";
		genFeatureNotSupportedException(method);
		throw nsEx;	
		
	}

	@Override
	public synchronized void updateNull(int index) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		// The cached column is marked SQL NULL; it takes effect with the next updateRow or
		// insertRow.
		column.setNull();

	}

	@Override
	public synchronized void updateNull(String columnName) throws SQLException {
		int ci = findColumn(columnName);
		updateNull(ci);

	}

	@Override
	public synchronized void updateObject(int index, Object value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setObject(value);

	}

	@Override
	public synchronized void updateObject(String columnName, Object value) throws SQLException {
		int ci = findColumn(columnName);
		updateObject(ci, value);

	}

	@Override
	public synchronized void updateObject(int index, Object value, int scale) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		// The scale is handed to the column unchanged; no rounding happens here.
		column.setObject(value, scale);

	}

	@Override
	public synchronized void updateObject(String columnName, Object value, int scale) throws SQLException {
		int ci = findColumn(columnName);
		updateObject(ci, value, scale);

	}

	@Override
	public synchronized void updateRef(int index, Ref value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setRef(value);
	}

	@Override
	public synchronized void updateRef(String columnName, Ref value) throws SQLException {
		int ci = findColumn(columnName);
		updateRef(ci, value);

	}

	@Override
	public synchronized void updateShort(int index, short value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setShort(value);

	}

	@Override
	public synchronized void updateShort(String columnName, short value) throws SQLException {
		int ci = findColumn(columnName);
		updateShort(ci, value);

	}

	@Override
	public synchronized void updateString(int index, String value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setString(value);

	}

	@Override
	public synchronized void updateString(String columnName, String value) throws SQLException {
		int ci = findColumn(columnName);
		updateString(ci, value);

	}
	

	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		String method = "updateSQLXML(columnIndex, xmlObject)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		String method = "updateSQLXML(String, xmlObject)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}
	
	@Override
	public synchronized void updateTime(int index, Time value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setTime(value);

	}

	@Override
	public synchronized void updateTime(String columnName, Time value) throws SQLException {
		int ci = findColumn(columnName);
		updateTime(ci, value);

	}

	@Override
	public synchronized void updateTimestamp(int index, Timestamp value) throws SQLException {
		validateUpdateParameter(index);
		AbstractColumn column = getColumnData(index);
		column.setTimestamp(value);

	}

	@Override
	public synchronized void updateTimestamp(String columnName, Timestamp value) throws SQLException {
		int ci = findColumn(columnName);
		updateTimestamp(ci, value);
	}


	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		String method = "updateNClob(columnIndex, NClob)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		String method = "updateNClob(columnIndex, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		String method = "updateNClob(columnIndex, reader, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		String method = "updateNClob(columnLabel, NClob)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		String method = "updateNClob(columnLabel, reader)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		String method = "updateNClob(columnLabel, reader, length)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Always false, and unwrap always throws.
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		String method = "unwrap(Class<T>)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
		
	}

	public void logIt() {
		// Writes to standard output, not to the logger.
		System.out.println("logIt method ran");
	}

	public void createDataTruncation(int index, String colName, Object inObj, Object outObj) {
		// The two flags are passed unchanged to DataTypeConversions. The warning goes onto this
		// set's chain, so a caller sees it through getWarnings.
		DataTruncation dt = DataTypeConversions.createDataTruncation(inObj, outObj, colName, index, false, true);
		addWarnings(dt);
	}

	/**
	 * getObject(columnIndex, type) is not implemented
	 * 
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		String method = "getObject(columnIndex, type)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}
	
	/**
	 * getObject(columnLabel, classType) is not implemented
	 * 
	 */
	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		String method = "getObject(columnLabel, classType)";
		genFeatureNotSupportedException(method);
		throw nsEx;		
	}

	/**
	 * This method closes the ResultSet only. It does not close objects that
	 * were allocated when instantiated that's done in releaseOutgoingResources
	 * method.
	 * 
	 * @exception SQLException
	 *                if an Error occurs.
	 */
	protected synchronized void closeCursor() throws SQLException {
		// Releases the cache's cursor but keeps the cache reference. isClosed is not changed, so
		// the set still reports open.
		try {
			boolean cleanCache = true;
			// Any exception, including unchecked ones, is wrapped with the original as cause.
			abstractRowCache.close(cleanCache);
		} catch (Exception e) {
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.AbstractRowCache.ClosedError.fmt",
					new String[] { e.getMessage() }, e, logger);
		}
	}

	/**
	 * Generates a SQLFeatureNotSupportedException for use by all methods that
	 * haven't been implemented by an class that implements and derives from
	 * java.sql.ResultSet
	 * 
	 * @param methodName
	 *            This is the method name that failed to be implemented.
	 * 
	 */
	protected void genFeatureNotSupportedException(String methodName) {
		String lMsg;
		String[] methodInfo;

		// nsEx is replaced on every call, so it holds only the most recent unsupported method's
		// exception, with SQLState HY000.
		this.nsEx = null;
		methodInfo = new String[] { methodName };
		// The method name fills the placeholder in the localized message.
		lMsg = LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt", methodInfo);
		this.nsEx = new SQLFeatureNotSupportedException(lMsg, "HY000");
	}

	/**
	 * Return the row cache backing this result set.
	 * 
	 * @return abstractRowCache
	 */
	public synchronized AbstractRowCache getAbstractRowCache() {
		// Returns null once the set has been closed through releaseOutgoingResources.
		return abstractRowCache;
	}

	/**
	 * Return statementWrapper.
	 * 
	 * @return statementWrapper
	 */
	protected synchronized StatementWrapper getStatementWrapper() {
		// The wrapper belongs to the statement and connection. Callers must not close it, and it
		// is null after close.
		return statementWrapper;
	}

	/**
	 * Populate AbstractRowCache
	 * 
	 * @param rowList
	 *            - list of rows to use in creating the cache
	 */
	protected synchronized void populateCache(ArrayList<Row> rowList) throws SQLException {
		// Rows are handed to the cache as given. Column-count refresh happens only on next(), not
		// here.
		abstractRowCache.populateCache(rowList);
	}
}
