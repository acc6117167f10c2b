/*
 * Implements a JDBC RowSet on the driver's own result set class. It holds connection settings, a
 * SQL command and its bound input parameters, and fills its inherited row cache when executed.
 * setCommand counts the placeholders and builds one ParameterInfo slot for each. The typed setters
 * then store a value and a java.sql.Types code into a slot, chosen by 1-based index or by a name
 * resolved through the inherited findColumn. execute swaps in a fresh RowSetCache and hands it
 * this object through readData, while getConnection opens a connection through the driver chosen
 * by setUrl and keeps it in a field. The isolation, read-only, BigDecimal and close methods later
 * consult that field.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.TKTSDriver;
import com.ralnoro.tkts.caching.RowSetCache;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.util.TimeRepresentation;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.sql.RowSet;
import javax.sql.RowSetInternal;
import javax.sql.RowSetListener;
import javax.sql.RowSetMetaData;
import javax.sql.RowSetReader;

/**
 * Extends FSResultSet, so the cursor and column getters come from there. RowSetInternal adds
 * getParams, setMetaData and the original-row methods, which the reader handed this object in
 * execute can call back on.
 */
public class FSRowSet extends FSResultSet implements RowSet, RowSetInternal {

	/**
	 * The class name is computed once and used as the logger key, so every instance logs under the
	 * same category.
	 */
	private static String thisClassName = FSRowSet.class.getName();
	private static AbstractLogger logger = LoggerFactory
			.getLogger(thisClassName);

	// Required Properties
	private transient Connection connection;
	/**
	 * Set only by setMetaData and returned by getMetaData, so getMetaData yields null until
	 * something calls setMetaData.
	 */
	private transient RowSetMetaData rowSetMetadata;
	/**
	 * Driver resolved by setUrl. getConnection connects through it, so setUrl must succeed before
	 * getConnection is called.
	 */
	private transient Driver sqlDriver;
	/**
	 * Serves as both the URL and the data source name, since getDataSourceName returns this field
	 * too.
	 */
	private transient String connectionURL;
	/**
	 * userName and password are passed to the driver as connection properties by getConnection,
	 * each only when non-null.
	 */
	private transient String userName;
	private transient String password;
	/**
	 * One slot per placeholder of the current command, indexed from 0 while callers use 1-based
	 * indexes. It is null when the command has no placeholders or no command has been set.
	 * setCommand replaces the array, so values bound before a setCommand are lost.
	 */
	private transient ParameterInfo _PARAMETER_INFO_ARRAY[];

	// Other Properties
	private transient int transactionIsolationLevel = Connection.TRANSACTION_NONE;
	/**
	 * The field itself starts false, but the constructor's setConcurrency(CONCUR_READ_ONLY) makes
	 * a new row set read-only. setConcurrency, setReadOnly and isReadOnly all rewrite it.
	 */
	private transient boolean isReadOnly;
	private transient boolean isEscapeProcessing = true;
	/**
	 * maxNumberOfRows, maxFieldSize and fetchSize are rejected by their setters when negative.
	 * Otherwise this class only stores and returns them, and zero is their starting value.
	 */
	private transient int maxNumberOfRows;
	private transient int maxFieldSize;
	private transient String sqlStatement;
	/**
	 * Stored and returned exactly as given, with no sign check, unlike the max-rows,
	 * max-field-size and fetch-size setters.
	 */
	private transient int queryTimeOut = 0; // none
	private transient int fetchSize;
	/**
	 * A Vector, so single additions and removals are synchronized. Null listeners are never added
	 * to it.
	 */
	private transient List<RowSetListener> _LISTENERS_LIST;

	/**
	 * Loads the driver class before anything else, so a later setUrl can look the driver up
	 * through DriverManager. The new row set then starts forward-only and read-only.
	 */
	public FSRowSet() throws SQLException {
		String method = "FSRowSet()";

		if (AbstractLogger.isTrace)
			logger.entry("FSRowSet()");

		// Make sure driver class is loaded
		try {
			if (AbstractLogger.isTrace)
				logger.trace("Loading JDBC Driver for a RowSet object: "
						+ TKTSDriver.DRIVER_NAME);
			// Any failure here, for example the class not being on the classpath, is rethrown as
			// an SQLException that carries only the original message text.
			Class.forName("com.ralnoro.tkts.TKTSDriver");
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

		// The listener list is created only here. No other method in this class replaces it, so
		// getListeners always returns this same list.
		_LISTENERS_LIST = new Vector<RowSetListener>();
		// A cache is created here as well as in execute, so close has a cache to release even if
		// execute never ran.
		abstractRowCache = new RowSetCache();
		setType(ResultSet.TYPE_FORWARD_ONLY);

		setConcurrency(ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Resolves a name to a 1-based index through the inherited findColumn. This only works for
	 * names that match a column of the current rows, and the result is used directly as a slot
	 * index.
	 */
	private int findParameterIndex(String parameterName) throws SQLException {
		// Assume the parameter names are the same as the column names
		int parameterIndex = super.findColumn(parameterName);
		return parameterIndex;
	}

	/**
	 * Builds a new cache and passes this object to its readData as the row set being filled. Only
	 * after that call returns are the column count and open state updated.
	 */
	public void execute() throws SQLException {
		String method = "execute";

		if (AbstractLogger.isInfo) {
			LocalizedMessageHandler.logInfoMessage("execute",
					"FSRowSet.execute.txt", logger);
		}

		abstractRowCache = null;
		// The new cache is assigned before readData runs, so if reading throws, this row set
		// already holds the new, unfilled cache.
		abstractRowCache = new RowSetCache();
		(((RowSetReader) abstractRowCache)).readData(this);

		// The column count is taken from the new cache, so the inherited getters see the columns
		// of this execution rather than an earlier one.
		numberColumns = abstractRowCache.getColumnCount();
		// isClosed is cleared only after a successful read, so a failed execute leaves an earlier
		// close in effect.
		isClosed = false;

	}

	public String getCommand() {
		return sqlStatement;
	}

	/**
	 * Each call opens a new connection through the driver from setUrl and replaces the stored one.
	 * The isolation, read-only, BigDecimal and close methods then work against that stored
	 * connection.
	 */
	public Connection getConnection() throws SQLException {
		Properties properties = new Properties();

		// Credentials go under the property keys userName and password, and each key is left out
		// when its value is unset.
		if (this.userName != null) {
			properties.put("userName", this.userName);
		}
		if (this.password != null) {
			properties.put("password", this.password);
		}

		this.connection = this.sqlDriver.connect(connectionURL, properties);

		// TRANSACTION_NONE is 0, and setTransactionIsolation only stores levels above it. A chosen
		// level is pushed to the new connection; otherwise the row set adopts the connection's own
		// level. Example: after setTransactionIsolation(TRANSACTION_SERIALIZABLE), value 8, the
		// connection is switched to 8. Without that call, the field takes whatever level the
		// driver reports.
		if (this.transactionIsolationLevel > 0) {
			this.connection
					.setTransactionIsolation(this.transactionIsolationLevel);
		} else {
			this.transactionIsolationLevel = this.connection
					.getTransactionIsolation();
		}
		// A read-only row set is pushed onto the new connection too, as isReadOnly reads it back.
		if (this.isReadOnly) {
			this.connection.setReadOnly(true);
		}

		return this.connection;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect which listeners
	 * this row set holds.
	 */
	public List<RowSetListener> getListeners() {
		return _LISTENERS_LIST;
	}

	/**
	 * A null listener is ignored rather than rejected.
	 */
	public void addRowSetListener(RowSetListener listener) {

		if (listener == null) {
			return;
		}
		_LISTENERS_LIST.add(listener);

	}

	/**
	 * Null listeners and a missing list are ignored. Removing a listener that is not registered
	 * leaves the list unchanged, as List.remove simply returns false.
	 */
	public void removeRowSetListener(RowSetListener listener) {

		if ((listener == null) || (_LISTENERS_LIST == null))
			;
		else
			_LISTENERS_LIST.remove(listener);

	}

	public int getMaxFieldSize() throws SQLException {
		return this.maxFieldSize;
	}

	public void setMaxFieldSize(int value) throws SQLException {

		// Negative sizes are rejected through the localized handler with a statement-level
		// message. Zero is accepted.
		if (value < 0) {
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSStatement.fieldSizeError.txt", logger);
		}

		this.maxFieldSize = value;

	}

	public int getMaxRows() throws SQLException {
		return this.maxNumberOfRows;
	}

	public int getFetchSize() throws SQLException {
		return this.fetchSize;
	}

	public void setFetchSize(int size) throws SQLException {
		String method = "setFetchSize";

		// The size is checked before it is logged, so a negative size is reported as an error
		// without an info log entry.
		if (size < 0) {
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSStatement.fetchSizeLowError.txt", logger);
		}

		if (AbstractLogger.isInfo) {
			String args[] = { String.valueOf(size) };
			LocalizedMessageHandler.logInfoMessage(method,
					"FSRowSet.setFetchSize.fmt", args, logger);
		}
		this.fetchSize = size;
	}

	public void setQueryTimeout(int value) throws SQLException {
		this.queryTimeOut = value;
	}

	/**
	 * The level is refreshed from the live connection when there is one. Without a connection, or
	 * once it is closed, the level stored by setTransactionIsolation or the last execute is
	 * returned.
	 */
	public int getTransactionIsolation() {
		if (this.connection != null) {
			try {
				this.transactionIsolationLevel = this.connection
						.getTransactionIsolation();
			} catch (Exception e) {
				// A failure while reading the level is only logged, and only when trace is on. The
				// level stored earlier is returned instead.
				if (AbstractLogger.isTrace)
					ExceptionsLogger.log(e);
			}
		}

		// This will be over ridden if the connection is not null.
		return this.transactionIsolationLevel;
	}

	/**
	 * Accepts exactly the four JDBC levels above TRANSACTION_NONE. NONE gets its own message and
	 * any other number gets the generic invalid-level message. The field is written before the
	 * live connection is updated, so if the driver refuses the level, the field still holds the
	 * new value.
	 */
	public void setTransactionIsolation(int value) throws SQLException {

		// Check for valid/supported values
		switch (value) {
		case Connection.TRANSACTION_NONE:
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSRowSet.txnIsoNoneError.txt", logger);

			break;
		case Connection.TRANSACTION_READ_COMMITTED:
		case Connection.TRANSACTION_READ_UNCOMMITTED:
		case Connection.TRANSACTION_SERIALIZABLE:
		case Connection.TRANSACTION_REPEATABLE_READ:

			this.transactionIsolationLevel = value;

			if (this.connection != null) {
				this.connection.setTransactionIsolation(value);
			}

			break;
		default:
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSRowSet.invalidIsolationError.txt", logger);
		}

	}

	public boolean getEscapeProcessing() throws SQLException {
		return this.isEscapeProcessing;
	}

	/**
	 * Only stored and returned by this class.
	 */
	public void setEscapeProcessing(boolean value) throws SQLException {
		this.isEscapeProcessing = value;
	}

	/**
	 * Reads the flag from the live connection while it is open, otherwise returns the stored flag.
	 * If checking or reading the connection throws, the flag is reset to false and stays false
	 * until something sets it again.
	 */
	public boolean isReadOnly() {

		try {
			// The connection of an earlier execute is closed once its rows are read.
			if (this.connection != null && !this.connection.isClosed()) {
				this.isReadOnly = this.connection.isReadOnly();
			}
		} catch (SQLException e) {
			this.isReadOnly = false;
		}

		return this.isReadOnly;
	}

	/**
	 * Each accepted value also rewrites isReadOnly. So setConcurrency(CONCUR_UPDATABLE) clears a
	 * read-only flag set earlier by setReadOnly(true), and CONCUR_READ_ONLY sets it again.
	 */
	public void setConcurrency(int concurrency) throws SQLException {
		String method = "setConcurrency";

		switch (concurrency) {
		case ResultSet.CONCUR_READ_ONLY:
			// default
			rSetConcurrency = concurrency;
			this.isReadOnly = ResultSet.CONCUR_READ_ONLY == concurrency ? true
					: false;
			break;
		case ResultSet.CONCUR_UPDATABLE:
			rSetConcurrency = concurrency;
			this.isReadOnly = false;
			break;
		// An unknown value such as 0 is not rejected. The row set is forced back to
		// CONCUR_READ_ONLY, value 1007, and marked read-only.
		default:
			rSetConcurrency = ResultSet.CONCUR_READ_ONLY;
			this.isReadOnly = true;
		}

		// The stored value is logged, so an unknown input shows up in the log as CONCUR_READ_ONLY.
		if (AbstractLogger.isInfo) {
			String args[] = { String.valueOf(rSetConcurrency) };
			LocalizedMessageHandler.logInfoMessage(method,
					"FSRowSet.setConcurrency.fmt", args, logger);
		}

	}

	/**
	 * Accepts the three ResultSet types. Any other value is replaced without error by
	 * TYPE_FORWARD_ONLY; for example 0 is stored as 1003, and that stored value is what gets
	 * logged.
	 */
	public void setType(int value) throws SQLException {
		String method = "setType";

		switch (value) {
		case ResultSet.TYPE_SCROLL_INSENSITIVE:
		case ResultSet.TYPE_FORWARD_ONLY:
		case ResultSet.TYPE_SCROLL_SENSITIVE:
			rSetType = value;
			break;
		default:
			rSetType = ResultSet.TYPE_FORWARD_ONLY;
		}

		if (AbstractLogger.isInfo) {
			String args[] = { String.valueOf(rSetType) };
			LocalizedMessageHandler.logInfoMessage(method,
					"FSRowSet.setType.fmt", args, logger);
		}

	}

	/**
	 * Returns the URL set by setUrl. There is no separate data source name, because
	 * setDataSourceName is not supported.
	 */
	public String getDataSourceName() {
		return this.connectionURL;
	}

	/**
	 * Not supported; this only reports the generic not-implemented error through the localized
	 * handler.
	 */
	public void setDataSourceName(String value) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);
	}

	public String getUsername() {
		return this.userName;
	}

	public void setUsername(String value) throws SQLException {
		this.userName = value;
	}

	public String getPassword() {
		return this.password;
	}

	public String getUrl() throws SQLException {
		return this.connectionURL;
	}

	/**
	 * A null URL is rejected first. DriverManager.getDriver then throws an SQLException if no
	 * registered driver accepts the URL, and a driver that is found must also pass
	 * TKTSDriver.verifyRegisterDriver. Both fields change together and only on success, so a
	 * rejected URL leaves the previous driver and URL in place.
	 */
	public void setUrl(String inURL) throws SQLException {

		if (inURL == null) {
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSConnection.urlError.txt", logger);
		}

		Driver driver = DriverManager.getDriver(inURL);

		boolean validDriver = (TKTSDriver.verifyRegisterDriver(driver));

		if (validDriver) {
			this.sqlDriver = driver;
			this.connectionURL = inURL;
		} else {
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSRowSet.invalidDriverError.txt", logger);
		}

	}

	public void setTypeMap(Map value) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);
	}

	/**
	 * Reports the not-implemented error. The return statement is needed because the compiler
	 * treats the handler call as an ordinary call.
	 */
	public ResultSet getOriginal() throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);

		return null;
	}

	public ResultSet getOriginalRow() throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);

		return null;

	}

	public void setMetaData(RowSetMetaData value) throws SQLException {
		this.rowSetMetadata = value;
	}

	/**
	 * Returns whatever setMetaData stored, seen through the ResultSetMetaData interface, and null
	 * until then.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return this.rowSetMetadata;
	}

	/**
	 * Exposes the ParameterInfo slots themselves rather than just their values. It returns null
	 * when the current command has no placeholders.
	 */
	public Object[] getParams() throws SQLException {
		return (Object[]) this._PARAMETER_INFO_ARRAY;
	}

	/**
	 * Values are cleared but the slots, their SQL types and their bind flags are kept. Without
	 * placeholders there are no slots, and nothing is done.
	 */
	public void clearParameters() throws SQLException {
		if (this._PARAMETER_INFO_ARRAY == null) {
			return;
		}
		for (int x = 0; x < this._PARAMETER_INFO_ARRAY.length; x++) {
			this._PARAMETER_INFO_ARRAY[x].setValue(null);
		}
	}

	/**
	 * Releases the cache with releaseCache true, marks the row set closed and closes the stored
	 * connection. The connection field keeps its reference. Afterwards isReadOnly and
	 * setBigDecimal see a closed connection and use the stored flag or fixed settings, while
	 * getTransactionIsolation's query fails per JDBC and the stored level is returned.
	 */
	public void close() throws SQLException {
		final boolean releaseCache = true;
		String method = "close";
		if (this.abstractRowCache != null) {
			this.abstractRowCache.close(releaseCache);
		}

		this.isClosed = true;

		if (connection != null) {
			this.connection.close();
		}

		if (AbstractLogger.isInfo) {
			LocalizedMessageHandler.logInfoMessage(method,
					"FSRowSet.close.txt", logger);
		}

	}

	public void setArray(int index, Array value) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);

		validateParameterIndex(index);
	}

	/**
	 * These stream setters build the localized not-implemented message themselves, naming the
	 * exact overload. They throw SQLFeatureNotSupportedException, the JDBC subtype callers can
	 * catch to detect an unsupported feature, rather than going through throwLocalizedException.
	 */
	public void setAsciiStream(int parameterIndex, InputStream inputStream)
			throws SQLException {
		String method = "setAsciiStream(parameterIndex, inputStream)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setAsciiStream(parameterIndex, inputStream)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setAsciiStream(int parameterIndex, InputStream inputStream,
			int length) throws SQLException {
		String method = "setAsciiStream(parameterIndex, inputStream, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setAsciiStream(parameterIndex, inputStream, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setAsciiStream(String parameterName, InputStream inputStream)
			throws SQLException {
		String method = "setAsciiStream(parameterName, inputStream)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setAsciiStream(parameterName, inputStream)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setAsciiStream(String parameterName, InputStream inputStream,
			int length) throws SQLException {
		String method = "setAsciiStream(parameterName, inputStream, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setAsciiStream(parameterName, inputStream, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	/**
	 * Checks the value against the slot before storing it. A non-null SQLWarning from
	 * checkBigDecimal is added to this row set's warnings, and the original value is stored
	 * regardless.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal value)
			throws SQLException {

		SQLWarning sw;

		validateParameterIndex(parameterIndex);

		ParameterInfo pi = this._PARAMETER_INFO_ARRAY[parameterIndex - 1];

		// The cast requires the stored connection, when there is one, to be this driver's
		// FSConnection.
		FSConnection fsConnection = (FSConnection) this.connection;

		// The connection of an earlier execute is closed once its rows are read.
		if (fsConnection == null || fsConnection.isClosed()) {
			// Without an open connection, the check uses fixed settings: TARGET transport,
			// HALF_EVEN rounding and WARNING on truncation. With one, it uses that connection's
			// own three settings.
			sw = pi.checkBigDecimal(value, FSEnums.BdTransportMode.TARGET,
					FSEnums.BdRoundingMode.HALF_EVEN,
					FSEnums.BdWriteTrunc.WARNING);
		} else {
			sw = pi.checkBigDecimal(value, fsConnection.getBdTransportMode(),
					fsConnection.getBdRoundingMode(),
					fsConnection.getBdWriteTrunc());
		}

		if (sw != null) {
			this.addWarnings(sw);
		}

		pi.setSQLType(Types.NUMERIC);
		// Example: for new BigDecimal("12.340") the slot gets type NUMERIC, that value and decimal
		// digits 3. A null value gets digits 0.
		pi.setValue(value);
		// execute sets each parameter with its decimal digits as the scale, so keep the value's own
		pi.setDecimalDigits(value == null ? 0 : value.scale());

	}

	public void setBigDecimal(String parameterName, BigDecimal value)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.NUMERIC);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		// execute uses the decimal digits as the scale, so keep the value's own
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setDecimalDigits(value == null ? 0 : value.scale());
	}

	public void setBinaryStream(int parameterIndex, InputStream value)
			throws SQLException {
		// Possibly validate length to be sure is moot because length is
		// indeterminate.
		validateParameterIndex(parameterIndex);

		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.LONGVARBINARY);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		// -1 indicates unknown length.
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setDataStreamLength(-1);

	}

	public void setBinaryStream(int parameterIndex, InputStream value,
			int length) throws SQLException {

		validateParameterIndex(parameterIndex);

		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.LONGVARBINARY);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setDataStreamLength(length);

	}

	public void setBinaryStream(String parameterName, InputStream inputStream,
			int length) throws SQLException {
		final int parameterIndex = findParameterIndex(parameterName);
		setBinaryStream(parameterIndex, inputStream, length);
	}

	public void setBinaryStream(String parameterName, InputStream inputStream)
			throws SQLException {
		// Unknown length...
		final int parameterIndex = findParameterIndex(parameterName);

		setBinaryStream(parameterIndex, inputStream, -1);
	}

	public void setBlob(int index, Blob value) throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);
	}

	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		String method = "setBlob(parameterIndex, inputStream)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setBlob(parameterIndex, inputStream)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {
		String method = "setBlob(parameterIndex, inputStream, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setBlob(parameterIndex, inputStream, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setBlob(String parameterName, Blob blob) throws SQLException {
		String method = "setBlob(parameterName, blob)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setBlob(parameterName, blob)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		String method = "setBlob(parameterName, inputStream)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setBlob(parameterName, inputStream)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setBlob(String parameterName, InputStream inputStream,
			long length) throws SQLException {
		String method = "setBlob(parameterName, inputStream, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setBlob(parameterName, inputStream, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	/**
	 * Booleans share SMALLINT with setShort, so the slot alone cannot show whether a boolean or a
	 * short was bound.
	 */
	public void setBoolean(int parameterIndex, boolean value)
			throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.SMALLINT);

		// Write differently for usage with a Numeric type
		if (value == true) {
			// Example: setBoolean(2, true) leaves array slot 1 holding Short 1 typed SMALLINT, and
			// false would store Short 0.
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
					.setValue(new Short((short) 1));
		} else {
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
					.setValue(new Short((short) 0));
		}

	}

	public void setBoolean(String parameterName, boolean value)
			throws SQLException {
		final int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.SMALLINT);

		// Write differently for usage with a Numeric type
		if (value == true) {
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
					.setValue(new Short((short) 1));
		} else {
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
					.setValue(new Short((short) 0));
		}

	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.TINYINT);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(new Byte(x));
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.TINYINT);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(new Byte(x));

	}

	/**
	 * A null array is stored as the value with type VARBINARY rather than being routed to setNull.
	 */
	public void setBytes(int parameterIndex, byte[] littleBytes)
			throws SQLException {
		// Possibly validate length to be sure it is moot because length is
		// indeterminate.

		validateParameterIndex(parameterIndex);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.VARBINARY);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(littleBytes);
	}

	public void setBytes(String parameterName, byte[] littleBytes)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.VARBINARY);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(littleBytes);

	}

	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		String method = "setCharacterStream(parameterIndex, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterIndex, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setCharacterStream(int parameterIndex, Reader reader,
			int length) throws SQLException {
		String method = "setCharacterStream(parameterIndex, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterIndex, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		String method = "setCharacterStream(parameterName, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterName, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setCharacterStream(String parameterName, Reader reader,
			int length) throws SQLException {
		String method = "setCharacterStream(parameterName, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterName, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(int parameterIndex, Clob clob) throws SQLException {
		String method = "setCharacterStream(parameterIndex, clob)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterIndex, clob)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		String method = "setClob(parameterIndex, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setClob(parameterIndex, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		String method = "setClob(parameterIndex, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setClob(parameterIndex, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(String parameterName, Clob clob) throws SQLException {
		String method = "setCharacterStream(parameterName, clob)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setCharacterStream(parameterName, clob)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(String parameterName, Reader reader)
			throws SQLException {
		String method = "setClob(parameterName, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setClob(parameterName, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		String method = "setClob(parameterName, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setClob(parameterName, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	/**
	 * Every call discards the previous slots, even when the text is unchanged, so parameters must
	 * be bound after the command is set. Placeholders are counted by
	 * UtilityFunctions.countParameters. With no placeholders or a null command, no slots exist and
	 * the index-based setters cannot be used.
	 */
	public void setCommand(String sql) throws SQLException {
		String method = "setCommand";

		// Stays -1 when the command is null and is logged at exit, which tells that case apart
		// from a command with zero placeholders.
		int parameterCounter = -1;

		if (AbstractLogger.isInfo) {
			String _args[] = { sql };

			LocalizedMessageHandler.logInfoMessage("setCommand",
					"FSRowSet.setCommand.fmt", _args, logger);
		}

		this.sqlStatement = sql;
		this._PARAMETER_INFO_ARRAY = null;

		if (this.sqlStatement != null) {
			parameterCounter = UtilityFunctions.countParameters(sqlStatement);

			// Example: a count of 2 builds array slots 0 and 1, which callers reach as parameter
			// indexes 1 and 2.
			if (parameterCounter > 0) {
				// One input parameter slot per placeholder in the statement
				this._PARAMETER_INFO_ARRAY = new ParameterInfo[parameterCounter];

				for (int i = 0; i < (parameterCounter); i++) {
					this._PARAMETER_INFO_ARRAY[i] = new ParameterInfo();
					this._PARAMETER_INFO_ARRAY[i].setBindRequired(true);
					this._PARAMETER_INFO_ARRAY[i].setBindDirection(0);

				}

			}

		}

		if (AbstractLogger.isTrace) {
			logger.exit(method, "parameterCounter[" + parameterCounter + "] ");
		}

	}

	/**
	 * Passes a null calendar, which the three-argument form hands on to TimeRepresentation
	 * unchanged.
	 */
	public void setDate(int parameterIndex, Date dateValue)
			throws SQLException {
		setDate(parameterIndex, dateValue, null);
	}

	/**
	 * A null date is stored as a null value but still typed DATE. A non-null date is wrapped in a
	 * TimeRepresentation together with the calendar, which may itself be null.
	 */
	public void setDate(int parameterIndex, Date dateValue, Calendar calendar)
			throws SQLException {

		TimeRepresentation dateRep = null;

		validateParameterIndex(parameterIndex);

		if (dateValue != null) {

			dateRep = new TimeRepresentation(dateValue, calendar);

		}

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(dateRep);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.DATE);

	}

	/**
	 * The name forms of setDate, setTime and setTimestamp resolve the name and then reuse the
	 * index form, so they also get its index check.
	 */
	public void setDate(String parameterName, Date dateValue)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setDate(parameterIndex, dateValue, null);
	}

	public void setDate(String parameterName, Date dateValue, Calendar calendar)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setDate(parameterIndex, dateValue, calendar);
	}

	/**
	 * Bound as DOUBLE. setFloat below binds a float as FLOAT.
	 */
	public void setDouble(int parameterIndex, double value) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Double(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.DOUBLE);
	}

	public void setDouble(String parameterName, double value)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Double(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.DOUBLE);
	}

	public void setFloat(int parameterIndex, float value) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Float(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.FLOAT);
	}

	public void setFloat(String parameterName, float value) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Float(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.FLOAT);
	}

	public void setInt(int parameterIndex, int value) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Integer(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.INTEGER);
	}

	public void setInt(String parameterName, int value) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Integer(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.INTEGER);
	}

	public void setLong(int parameterIndex, long value) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(new Long(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.BIGINT);
	}

	public void setLong(String parameterName, long value) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(new Long(value));
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.BIGINT);
	}

	/**
	 * The requested value is logged before it is checked, so a negative value appears in the log
	 * and is then rejected. Zero is accepted.
	 */
	public void setMaxRows(int value) throws SQLException {
		String method = "setMaxRows";

		if (AbstractLogger.isInfo) {
			String _args[] = { String.valueOf(value) };

			LocalizedMessageHandler.logInfoMessage(method,
					"FSRowSet.setMaxRows.fmt", _args, logger);
		}

		if (value < 0) {
			LocalizedErrorHandler.throwLocalizedException(
					"TKTSRowSet.invalidMaxRowsError.txt", logger);
		}
		this.maxNumberOfRows = value;
	}

	public void setNCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		String method = "setNCharacterStream(parameterIndex, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNCharacterStream(parameterIndex, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setNCharacterStream(int parameterIndex, Reader reader,
			long length) throws SQLException {
		String method = "setNCharacterStream(parameterIndex, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNCharacterStream(parameterIndex, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setNCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		String method = "setNCharacterStream(parameterName, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNCharacterStream(parameterName, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setNCharacterStream(String parameterName, Reader reader,
			long length) throws SQLException {
		String method = "setNCharacterStream(parameterName, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNCharacterStream(parameterName, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setNClob(int parameterIndex, NClob nclob) throws SQLException {
		String method = "setNClob(parameterIndex, nclob)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterIndex, nclob)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		String method = "setNClob(parameterIndex, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterIndex, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		String method = "setNClob(parameterIndex, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterIndex, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNClob(String parameterName, NClob nclob) throws SQLException {
		String method = "setNClob(parameterName, nclob)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterName, nclob)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNClob(String parameterName, Reader reader)
			throws SQLException {
		String method = "setNClob(parameterName, reader)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterName, reader)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		String method = "setNClob(parameterName, reader, length)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNClob(parameterName, reader, length)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNString(int parameterIndex, String value)
			throws SQLException {
		String method = "setNString(parameterIndex, String)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNString(parameterIndex, String)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;
	}

	public void setNString(String parameterName, String value)
			throws SQLException {
		String method = "setNString(parameterName, String)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNString(parameterName, String)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	/**
	 * Clears the value but keeps the given SQL type, so the slot records which type of null was
	 * bound.
	 */
	public void setNull(int parameterIndex, int sqltype) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(null);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(sqltype);

	}

	public void setNull(String parameterName, int sqltype) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(null);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(sqltype);

	}

	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {
		String method = "setNull(parameterIndex, sqlType, typeName)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNull(parameterIndex, sqlType, typeName)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {

		String method = "setNull(parameterName, sqlType, typeName)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setNull(parameterName, sqlType, typeName)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	/**
	 * The SQL type is inferred from the value by UtilityFunctions.getObjectSQLType. Only a
	 * BigDecimal also records decimal digits, its scale, for example 3 for 1.500.
	 */
	public void setObject(int parameterIndex, Object value)
			throws SQLException {

		validateParameterIndex(parameterIndex);
		final int sqlType = UtilityFunctions.getObjectSQLType(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(sqlType);
		if (value instanceof BigDecimal) {
			// execute uses the decimal digits as the scale, so keep the value's own
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setDecimalDigits(((BigDecimal) value).scale());
		}
	}

	/**
	 * Uses the caller's type as given, with no inference, and sets no decimal digits.
	 */
	public void setObject(int parameterIndex, Object value, int targetSqlType)
			throws SQLException {

		validateParameterIndex(parameterIndex);

		// Use given targetSqlType.

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(targetSqlType);

	}

	/**
	 * scaleOrLength is stored as the slot's decimal digits whatever the type. For example,
	 * targetSqlType NUMERIC with 2 stores digits 2, which execute then uses as the scale.
	 */
	public void setObject(int parameterIndex, Object value, int targetSqlType,
			int scaleOrLength) throws SQLException {

		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(targetSqlType);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setDecimalDigits(scaleOrLength);

	}

	public void setObject(String parameterName, Object value)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		final int sqlType = UtilityFunctions.getObjectSQLType(value);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(sqlType);
		if (value instanceof BigDecimal) {
			// execute uses the decimal digits as the scale, so keep the value's own
			this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setDecimalDigits(((BigDecimal) value).scale());
		}

	}

	public void setObject(String parameterName, Object value, int targetSqlType)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(targetSqlType);
	}

	public void setObject(String parameterName, Object value,
			int targetSqlType, int scaleOrLength) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(targetSqlType);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setDecimalDigits(scaleOrLength);

	}

	public void setPassword(String value) throws SQLException {
		this.password = value;
	}

	public int getQueryTimeout() throws SQLException {

		return this.queryTimeOut;

	}

	/**
	 * The flag is stored first and then pushed to the live connection. A later setConcurrency call
	 * overwrites it, and getConnection applies it to each new connection.
	 */
	public void setReadOnly(boolean value) throws SQLException {

		this.isReadOnly = value;

		if (this.connection != null) {
			this.connection.setReadOnly(value);
		}

	}

	public void setRef(int parameterIndex, Ref ref) throws SQLException {
		String method = "setRef(parameterIndex, ref)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setRef(parameterIndex, ref)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setRowId(int parameterIndex, RowId rowId) throws SQLException {

		String method = "setRowId(parameterIndex, rowId)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler.getLocalizedError(
				"General.methodNotImplemented.fmt",
				new String[] { "setRowId(parameterIndex, rowId)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setRowId(String parameterName, RowId rowId) throws SQLException {

		String method = "setRowId(parameterName, rowId)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler.getLocalizedError(
				"General.methodNotImplemented.fmt",
				new String[] { "setRowId(parameterName, rowId)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setShort(int parameterIndex, short value) throws SQLException {
		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Short(value));

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.SMALLINT);
	}

	public void setShort(String parameterName, short value) throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setValue(new Short(value));

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.SMALLINT);
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		String method = "setSQLXML(parameterIndex, xmlObject)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setSQLXML(parameterIndex, xmlObject)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	public void setSQLXML(String parameterName, SQLXML xmlObject)
			throws SQLException {

		String method = "setSQLXML(parameterName, xmlObject)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setSQLXML(parameterName, xmlObject)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	/**
	 * Bound as VARCHAR with no length check. A null string is stored as a null value typed
	 * VARCHAR.
	 */
	public void setString(int parameterIndex, String value) throws SQLException {

		validateParameterIndex(parameterIndex);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.VARCHAR);

	}

	public void setString(String parameterName, String value)
			throws SQLException {

		int parameterIndex = findParameterIndex(parameterName);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(value);

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.VARCHAR);

	}

	public void setTime(int parameterIndex, Time timeValue) throws SQLException {

		setTime(parameterIndex, timeValue, null);

	}

	/**
	 * A null time stores a null value typed TIME. A non-null one is wrapped with the calendar,
	 * which may be null when called from the two-argument overload.
	 */
	public void setTime(int parameterIndex, Time timeValue, Calendar calendar)
			throws SQLException {
		validateParameterIndex(parameterIndex);
		TimeRepresentation timeRep = null;

		if (timeValue != null) {
			timeRep = new TimeRepresentation(timeValue, calendar);
		}

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(timeRep);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setSQLType(Types.TIME);

	}

	public void setTime(String parameterName, Time timeValue)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setTime(parameterIndex, timeValue, null);
	}

	public void setTime(String parameterName, Time timeValue, Calendar calendar)
			throws SQLException {
		int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setTime(parameterIndex, timeValue, calendar);
	}

	public void setTimestamp(int parameterIndex, Timestamp timeStampValue)
			throws SQLException {

		setTimestamp(parameterIndex, timeStampValue, null);
	}

	/**
	 * Same pattern as setTime, typed TIMESTAMP. The overloads without a calendar pass null.
	 */
	public void setTimestamp(int parameterIndex, Timestamp timeStampValue,
			Calendar calendar) throws SQLException {
		validateParameterIndex(parameterIndex);

		TimeRepresentation timeStampRep = null;

		if (timeStampValue != null) {
			timeStampRep = new TimeRepresentation(timeStampValue, calendar);
		}

		this._PARAMETER_INFO_ARRAY[parameterIndex - 1].setValue(timeStampRep);
		this._PARAMETER_INFO_ARRAY[parameterIndex - 1]
				.setSQLType(Types.TIMESTAMP);

	}

	public void setTimestamp(String parameterName, Timestamp timeStampValue)
			throws SQLException {
		final int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setTimestamp(parameterIndex, timeStampValue, null);
	}

	public void setTimestamp(String parameterName, Timestamp timeStampValue,
			Calendar calendar) throws SQLException {
		final int parameterIndex = findParameterIndex(parameterName);

		// Reusing code
		setTimestamp(parameterIndex, timeStampValue, calendar);
	}

	/**
	 * This is the parameter setter setURL, distinct from setUrl, which sets the connection URL. It
	 * is not supported.
	 */
	public void setURL(int parameterIndex, URL urlObject)
			throws SQLException {

		String method = "setUrl(parameterIndex, urlObject)";
		SQLFeatureNotSupportedException ex = null;

		String lMsg = null;

		lMsg = LocalizedErrorHandler
				.getLocalizedError(
						"General.methodNotImplemented.fmt",
						new String[] { "setUrl(parameterIndex, urlObject)" });

		ex = new SQLFeatureNotSupportedException(lMsg);

		throw ex;

	}

	/**
	 * Type maps are not supported in either direction, matching setTypeMap.
	 */
	public Map getTypeMap() throws SQLException {
		LocalizedErrorHandler.throwLocalizedException(
				"General.methodNotImplemented.fmt", logger);
		return null;
	}

	/**
	 * Verifies that a parameterIndex is valid.
	 * 
	 * @param index
	 *            The parameterIndex to validate
	 * @throws SQLException
	 *             if it is invalid
	 */
	private void validateParameterIndex(int index) throws SQLException {
		// Accepts 1 through the slot count. With 2 slots, indexes 1 and 2 pass while 0 and 3 are
		// rejected, with the index in the message. The check reads the array's length, so slots
		// must exist, which means setCommand must have set a command with placeholders.
		if ((index < 1) || (index > (this._PARAMETER_INFO_ARRAY.length))) {
			LocalizedErrorHandler.throwLocalizedException(
					"Generic.InvalidIndex.fmt",
					new String[] { ("" + index) }, logger);
		}

	}

}
