package com.ralnoro.tkts.sql;

import com.ralnoro.SASTableServer.DriverCompletionOptions;
import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.SASTableServer.IServer;
import com.ralnoro.SASTableServer.IServerHelper;
import com.ralnoro.SASTableServer.ISession;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.services.connection.BridgeServer;
import com.ralnoro.services.connection.ConnectionFactoryInterface;
import com.ralnoro.services.connection.ConnectionFactoryManager;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.Credential;
import com.ralnoro.services.connection.ManualConnectionFactoryConfiguration;
import com.ralnoro.services.connection.SecurityPackageCredential;
import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.TKTSDriver;
import com.ralnoro.tkts.TrackResource;
import com.ralnoro.tkts.info.ServerDataTypeInfo;
import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.iom.ConnectionWrapper;
import com.ralnoro.tkts.iom.ServerInformation;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.types.BlobFedSrv;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.TypesHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * <p>
 * Title: FSConnection
 * </p>
 * 
 * <p>
 * Description: This class represents the implementation of a JDBC Connection for the local data provider.
 * </p>
 * 
 */
public class FSConnection extends FedSrvJDBC implements Connection {

	private static final String INVALID_PROP = "TKTSDriver.invalidPropertyValueError.fmt";
	private static final String GEN_NOT_CONNECTED = "Generic.NotConnected.txt";

	/** Constants related to exception messages */
	private static final String DEFAULT_SQL_STATE = "HY000";

	/** Control Bits: Indicate if connection is closed or not. */
	private static final int CONN_BITS_IS_CLOSED = 1;

	/** Control Bits: Indicates if auto commit is on or off. */
	private static final int CONN_BITS_IS_AUTO_COMMIT = 2;

	/** Control Bits: Indicates if driver should generate or suppress exceptions vs. warnings. */
	private static final int CONN_BITS_GENERATE_EXCEPTION = 3;

	/** Control Bits: Indicates if the driver should ask the server to describe for each prepare statement. */
	private static final int CONN_BITS_REAL_DESCRIBE_PARAMETER = 4;

	/** Control Bits: Indicates if the driver should accept mixed data types in arrays of parameters. */
	private static final int CONN_BITS_PARAMETER_SET_BEHAVIOR = 5;

	/** Control Bits: Indicates if the size of a parameter array is specified in executeBatch. */
	private static final int CONN_BITS_PARAMETER_SET_SIZE = 6;

	/** Control Bits: Indicates if the EXECUTE2 command is available. */
	private static final int CONN_BITS_SUPPORTS_EXECUTE2 = 7;

	/** Control Bits: Indicates if the Catalog name is null when trying to get All schemas */
	private static final int CONN_BITS_CATALOG_ALL = 8;

	/** Control Bits: Indicates if the Catalog and Schema parameter is Pattern Value Arguments or Identifier */
	private static final int CONN_BITS_CATALOG_PVA = 9;

	/** Control Bits: Indicates if the Catalog name is case sensitive */
	private static final int CONN_BITS_CATALOG_CASE = 10;

	/** Control Bits: Indicates if the Schema name is case sensitive */
	private static final int CONN_BITS_SCHEMA_CASE = 11;

	/**
	 * Control Bits: Indicates if the driver should attempt to comprees the data between driver and server.
	 */
	private static final int CONN_BITS_COMPRESS = 12;

	/**
	 * Control Bits: Indicates the compression speed if compression has been requested.
	 */
	private static final int CONN_BITS_COMPRESS_SPEED = 13;

	/**
	 * Control Bits: Indicates if this is a One Time Password connnection
	 */
	private static final int CONN_BITS_OTP = 14;

	/**
	 * Highest control-bit index in use. The BitSet grows on its own if a higher bit is ever set.
	 */
	private static final int CONN_BITS_LAST = 14;

	private static String thisClassName;

	private static AbstractLogger logger = null;

	/** Tracking Code, enabled by trackingEnabled */
	protected static boolean trackConnections = false;

	protected static TrackResource myResources = new TrackResource("Connection");

	protected transient ConnectionWrapper connectionWrapper;

	/**
	 * Statement Manager Pool. JDBC 3 Adds pooling have more than one statement here.
	 */
	protected transient StatementPoolManager statementPoolManager;

	/**
	 * Connection-level for driver determined warnings or warnings of the toolkit connect function.
	 */
	protected transient SQLWarning sqlWarnings;

	protected transient int sqlWarningCount;

	private transient ORB orbHandle;

	private transient FSPooledConnection parentPooledConnection;

	/**
	 * IOM connection. This is native connection.
	 */
	private transient ConnectionInterface iomConnection;

	private transient String userName;

	private transient Map _TYPE_MAP; // UDTs

	private transient String connectionURL; // URL used to make connection

	private transient Properties connectionProp; // Properties passed in upon connecting, plus any inferred from the URL

	private transient String fsServer; // server of connection for conn object

	private transient String fsPort; // port of connection for conn object

	private transient ISession sessionHandle;

	private transient IEnvironment environmentHandle;

	private transient ServerInformation serverInformation;

	private transient int defaultFetchSize; // default fetch size

	private transient int jdbcSideResultSetHoldability; // JDBC holdability of result sets

	private transient int serverSideResultSetHoldability; // FedSrv holdability of result sets

	private transient int concurrencyLevel;

	/**
	 * nullMode - indicates how the server will interpret inbound tkts null values and how it should treat nulls in
	 * user buffers.
	 */
	protected transient int nullBehavior;

	/**
	 * SERVER_DATA_TYPE_INFORMATION_MAP- a Map with the metadata (aka typeinfo information for all types supported by
	 * the server.
	 */
	private transient Hashtable<Integer, ServerDataTypeInfo> SERVER_DATA_TYPE_INFORMATION_MAP;

	/**
	 * Cached the FSDatabaseMetaData object so that we don't have to load and initialize it again
	 */
	private transient FSDatabaseMetaData dbMetaData;

	/**
	 * Business Decimal support - BigDecimalRounding mode.
	 */
	private transient FSEnums.BdRoundingMode bdRoundingMode = FSEnums.BdRoundingMode.HALF_EVEN;

	/**
	 * Business Decimal support - BigDecimaTransportMode mode.
	 */
	private transient FSEnums.BdTransportMode bdTransportMode = FSEnums.BdTransportMode.TARGET;

	/**
	 * Business Decimal support -BigDecimalWriteTrunc mode. Default warning.
	 */
	private transient FSEnums.BdWriteTrunc bdWriteTrunc = FSEnums.BdWriteTrunc.WARNING;

	/**
	 * Control Bits. size is the maximum of all control bits
	 */
	protected transient BitSet controlBits = new BitSet(CONN_BITS_LAST);

	/**
	 * nsEx - Thread Unsafe reuse of a single not implemeneted exception
	 */
	protected transient SQLFeatureNotSupportedException nsEx = null;

	/**
	 * Server Version
	 */
	protected transient int myServerVersion = Constants.FDSRV_VERSION310;

	// TKTS_CUR_USE_IF_NEEDED,TKTS_CUR_USE_TKTS,TKTS_CUR_USE_DRIVER
	protected transient int cursorType = -1;

	protected transient int cursorTypeStatus;

	protected transient Map<Integer, String> attrMap = new HashMap<Integer, String>();

	static String GENPW_DOMAIN = "!*(generatedpassworddomain)*!";
	static int GENPW_DOMAIN_L = GENPW_DOMAIN.length();

	/**
	 * debugID - use to set breakpoints on specific tracked connections
	 */
	static long debugID = -1;

	static {
		// The logger is created once per class, and the default charset is traced once at class
		// load.
		thisClassName = FSConnection.class.getName();
		logger = LoggerFactory.getLogger(thisClassName);
		if (logger != null && AbstractLogger.isTrace) {
			String dCharSet = CharSetUtil.JAVA_DEFAULT_CHARSET;
			if (dCharSet != null)
				logger.trace("Default Charset:" + dCharSet);
		}
	}

	/**
	 * All warnings are joined into one log line. A failure while walking the chain is only traced.
	 */
	private void logWarnings() {
		String method = "logWarnings";
		SQLWarning warning;
		String logMessage = "Warnings: ";
		try {
			warning = sqlWarnings;
			while (warning != null) {
				debugConsole(warning.toString());
				logMessage += warning;
				warning = warning.getNextWarning();
			}
			if (logger != null)
				logger.warn(method, logMessage);
		} catch (Exception ex) {
			logger.trace("Exception");
		}
	}

	/**
	 * Creates a FSConnection to the TKTS data provider with the passed set of properties.
	 * <p>
	 * The following properties may be set:
	 * </p>
	 * <LI><i>cursorType</i> - TKTS cursor emulation type, possible values are TKTS_CUR_USE_TKTS,
	 * TKTS_CUR_USE_DRIVER, TKTS_CUR_USE_IF_NEEDED</LI>
	 * <LI><i>defaultFetchSize</i> - TKTS default fetch size</LI>
	 * <p>
	 * See the TKTS documentation for more information.
	 * </p>
	 * 
	 * Note that the URL argument is used and so is the host and port from the properties.
	 * 
	 * @param url
	 *            the URL of the server to connect to.. eg jdbc:sastkts://server:port
	 * @param properties
	 *            the properties to use to set the properties at connection
	 * @param pooledConnection
	 *            the pooledconnection creating this connection
	 */
	public FSConnection(String url, Properties properties, FSPooledConnection pooledConnection) throws SQLException {
		this(url, properties); // Chain to constructor with properties
		String method = "FSConnection(url, properties, pooledConnection)";
		if (AbstractLogger.isTrace)
			logger.entry("FSConnection(url, properties, pooledConnection)");

		parentPooledConnection = pooledConnection;
	}

	/**
	 * Creates a FSConnection to the TKTS data provider with the passed set of properties.
	 * <p>
	 * The following properties may be set:
	 * </p>
	 * <LI><i>server</i> - host name of server</LI>
	 * <LI><i>port</i> - server port</LI>
	 * <LI><i>userName</i> - a valid user name</LI>
	 * <LI><i>password</i> - user password</LI>
	 * <LI><i>cursorType</i> - TKTS cursor emulation type, possible values are TKTS_CUR_USE_TKTS,
	 * TKTS_CUR_USE_DRIVER, TKTS_CUR_USE_IF_NEEDED</LI>
	 * <LI><i>defaultFetchSize</i> - TKTS default fetch size</LI> See the TKTS documentation for more information.
	 * 
	 * Note that the URL argument is used and so is the host and port from the properties.
	 * 
	 * @param url
	 *            the URL of the server to connect to.. eg jdbc:sastkts://server:port
	 * @param properties
	 *            the properties to use to set the properties at connection
	 */
	public FSConnection(String url, Properties properties) throws SQLException {

		super();

		String method = "FSConnection (url, properties)";

		if (AbstractLogger.isInfo) {
			String tStr = UtilityFunctions.logProperties(properties);
			logger.info(method, tStr);
		}

		// These bits are set before initialize so that connect and the helpers it calls start from
		// known values. connect replaces the throw-exception bit from the system property.
		setIsClosed(false);
		setThrowException(true);
		setRealDescribeParameter(false);
		setParameterSetBehavior(false);
		setParameterSetSizeSupported(false);
		// Catalog scope defaults to "all". initCatalogScope replaces it if SCHEMA_SCOPE is given.
		setCatalogAll(true); // = schema scope all

		try {
			initialize(url, properties);
		} catch (SQLException e) {
			hardCloseCatch();
			throw e;
		}

		// The tracking flag is static, so it only affects connections built after trackingEnabled
		// is called.
		if (trackConnections) {
			long tID = this.getMyID();
			String tStr = "CONN_ID:" + tID + ":URL:" + connectionURL;
			// debugID only exists as a breakpoint hook. It matches nothing while it stays at -1.
			if (debugID == tID)
				debugConsole("Match on Connection");
			myResources.track(this, tStr);
		}
	}

	protected void connect(Properties properties) throws SQLException {
		String method = "connect(properties)";
		boolean exceptionFeatureNotSupported = true;
		if (AbstractLogger.isTrace)
			logger.entry("connect(properties)");

		// Check system property
		String propValue = System.getProperty("dfsJDBCExceptionFeatureNotSupported");
		if (propValue != null && propValue.equalsIgnoreCase("true")) {
			exceptionFeatureNotSupported = true;
			if (AbstractLogger.isTrace)
				logger.trace("connect(properties)", "dfsJDBCExceptionFeatureNotSupported=true");
		} else if (propValue != null && propValue.equalsIgnoreCase("false")) {
			exceptionFeatureNotSupported = false;
			if (AbstractLogger.isTrace)
				logger.trace("connect(properties)", "dfsJDBCExceptionFeatureNotSupported=false");
		} else if (propValue != null) {
			if (AbstractLogger.isTrace)
				logger.trace("connect(properties)", "dfsJDBCExceptionFeatureNotSupported incorrect value '" + propValue + "' ");
			debugConsole("Incorrect value for dfsJDBCExceptionFeatureNotSupported '" + propValue + "' defaults to 'true'");
		} else {
			if (AbstractLogger.isTrace)
				logger.trace("connect(properties)", "dfsJDBCExceptionFeatureNotSupported defaults to 'true'");
		}
		setThrowException(exceptionFeatureNotSupported);

		setDefaultFetchSize(getDefaultFetchSize(properties));

		setCursorTypeAttribute(getCursorTypeProperty(properties));

		setNullBehavior(getNullBehavior(properties));

		initCatalogScope(properties);

		// The local auto-commit bit is first loaded from the server (attribute 102), because
		// setAutoCommit only acts when the requested value differs from this bit.
		setIsAutoCommit(getAutoCommit()); // Get our copy of the state
		// Every new connection therefore starts in auto-commit mode, whatever the server reported.
		if (!isAutoCommit())
			setAutoCommit(true); // if we aren't in autocommit then turn it on now

		// Driver connect runs last, after fetch size, cursor type and null behavior have been
		// stored.
		invokeDriverConnect(properties);
	}

	/**
	 * setAttribute - set an attribute. This routine updates the Attribute Map for debugging.
	 * 
	 * @param iomWrapper
	 *            wrapper to set attribute for
	 * @param attrNum
	 *            Attribute number
	 * @param attrVal
	 *            Attribute value
	 * @return Resultant TktsStatus from Attribute set
	 */
	protected int setAttribute(ConnectionWrapper iomWrapper, int attrNum, int attrVal) throws SQLException {
		// Connection and statement attributes share attrMap, keyed only by attribute number. A
		// later set of the same number replaces the earlier text, whatever wrapper it was set on.
		int outStatus = AbstractIOMWrapper.setIntegerAttribute(iomWrapper, attrNum, attrVal, true);
		String attrStr = TypesHelper.getGetConnAttrAsStr(attrNum, attrVal);
		attrStr += " " + TypesHelper.getTktsStatus(outStatus);
		attrMap.put(attrNum, attrStr);
		if (AbstractLogger.isTrace)
			logger.trace(attrStr);
		return outStatus;
	}

	/**
	 * setAttribute - set an attribute. This routine updates the Attribute Map for debugging.
	 * 
	 * @param iomWrapper
	 *            wrapper to set attribute for
	 * @param attrNum
	 *            Attribute number
	 * @param attrVal
	 *            Attribute value
	 * @return Resultant TktsStatus from Attribute set
	 */
	protected int setAttribute(StatementWrapper iomWrapper, int attrNum, int attrVal) throws SQLException {
		int outStatus = AbstractIOMWrapper.setIntegerAttribute(iomWrapper, attrNum, attrVal, true);
		TypesHelper th = TypesHelper.getGetStmtAttrAsStr(attrNum, attrVal);
		String attrStr = th.pair + " " + TypesHelper.getTktsStatus(outStatus);
		attrMap.put(attrNum, attrStr);
		if (AbstractLogger.isTrace)
			logger.trace(attrStr);
		return outStatus;
	}

	public ConnectionWrapper getConnectionWrapper()
	{
		return connectionWrapper;
	}

	public IEnvironment getEnvironmentHandle() {
		return environmentHandle;
	}

	public ORB getORBHandle() {
		return orbHandle;
	}

	// note this is public
	/**
	 * addWarning - add an warning to a linked list of warnings
	 * 
	 * @param warning
	 *            warning to add
	 */
	public void addWarning(SQLWarning warning) {
		createWarnings(warning);
	}

	/*********************************************************************************************************************************/
	/* CONNECTION INTERFACE METHODS */
	/*********************************************************************************************************************************/

	/**
	 * Clears all warnings reported for this <code>Connection</code> object. After this method is called, the method
	 * <code>getWarnings</code> returns <code>null</code> until a new warning is reported for this
	 * <code>Connection</code> object.
	 * 
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public void clearWarnings() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		sqlWarnings = null;
		sqlWarningCount = 0;
	}

	/**
	 * Releases this <code>Connection</code> object's database and JDBC resources immediately instead of waiting for
	 * them to be automatically released. Calling the method <code>close</code> on a <code>Connection</code> object that
	 * is already closed is a no-op. It is <b>strongly recommended </b> that an application explicitly commits or rolls
	 * back an active transaction prior to calling the <code>close</code> method. If the <code>close</code> method is
	 * called and there is an active transaction, the results are implementation defined.
	 * 
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public void close() throws SQLException {
		String ei, method = "close()";

		if (AbstractLogger.isTrace)
			logger.entry("close()");

		// Closing twice does nothing, but the info message below is still logged.
		if (isClosed()) {
			// call is a no-op if the connection is alread closed
		} else {

			boolean logIt = LocalizedMessageHandler.getLogStatisticsOnConnectionClose();
			if (logIt)
				ConnectionWrapper.logOverallStatistics();

			// A pooled connection only soft-closes and tells the pool's listeners. An unpooled one
			// is untracked, leaves the driver's table, is hard-closed, and then drops its cached
			// fields.
			if (parentPooledConnection != null) {
				/*
				 * This connection is part of a pooled connection.
				 */
				softClose();
				parentPooledConnection.notifyConnectionEventListeners();
			} else {
				/*
				 * This connection is not pooled, so we're going to disconnect the underlying svrobj connection.
				 */
				if (trackConnections)
					myResources.untrack(this);
				((TKTSDriver) DriverManager.getDriver(connectionURL)).closingConn(this);
				hardClose();
				releaseOutgoingResources();
			}
		}

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.close.txt";
			logInfoMessage(method, ei, logger);
		}
	}

	protected void releaseOutgoingResources() {
		if (connectionProp != null) {
			connectionProp.clear();
			connectionProp = null;
		}
		_TYPE_MAP = null;
		serverInformation = null;
		sqlWarnings = null;
		sqlWarningCount = 0;
		orbHandle = null;
		parentPooledConnection = null;
		sessionHandle = null;
		iomConnection = null;
		if (SERVER_DATA_TYPE_INFORMATION_MAP != null) {
			SERVER_DATA_TYPE_INFORMATION_MAP.clear();
			SERVER_DATA_TYPE_INFORMATION_MAP = null;
		}
		userName = null;
		connectionURL = null;

	}

	/**
	 * Returns the auto-commit state as held by the server.
	 */
	@Override
	public boolean getAutoCommit() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		int value = AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 102);
		return value == 1;
	}

	/**
	 * <p>
	 * </p>
	 * {@link FSConnection#setAutoCommit(boolean) setAutoCommit}, methods
	 * {@link FSConnection#commit() commit} methods and {@link FSConnection#rollback() rollback} are the two methods
	 * that form the basis for explicit transaction behavior.
	 * 
	 * <p>
	 * setAutoCommit(true) is the default for new connections. No transaction is in force and all updates against the
	 * DBE are explicitly updated.
	 * 
	 * <p>
	 * setAutoCommit(false) is used to start a transaction. At this point the state of the Connection is not known to
	 * the DBE until commit is performed.
	 * 
	 * <p>
	 * Changing the auto-commit mode will do a commit.
	 * 
	 * @param newAutoCommit
	 *            if true, turn on autoCommit. If false, turn it off.
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public void setAutoCommit(boolean newAutoCommit) throws SQLException {
		String ei;
		String method = "setAutoCommit(boolean)";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.setAutoCommit.fmt";
			logInfoMessage(method, ei, logger, String.valueOf(newAutoCommit));
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		// Switching mode first commits any pending work, then sets attribute 102 to 1 or 0, then
		// updates the local bit. Asking for the current mode does nothing.
		if (isAutoCommit() != newAutoCommit) {
			// commit work on the way out
			forcedCommit(method);
			int nAC;
			if (newAutoCommit) {
				nAC = 1;
			} else {
				nAC = 0;
			}
			setAttribute(connectionWrapper, 102, nAC);
			setIsAutoCommit(newAutoCommit);
		}
	}

	@Override
	public String getCatalog() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return AbstractIOMWrapper.getStringAttribute(connectionWrapper, 109);
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		String ei, method = "setCatalog";
		if (AbstractLogger.isInfo) {
			ei = "FSConnection.setCatalog.fmt";
			logInfoMessage(method, ei, logger, catalog);
		}
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		AbstractIOMWrapper.setStringAttribute(connectionWrapper, 109, catalog, "TKTS_ATTR_CURRENT_CATALOG");
	}

	@Override
	public int getHoldability() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return jdbcSideResultSetHoldability;
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		String method = "setHoldability(holdability)";
		String ei;
		if (AbstractLogger.isTrace)
			logger.entry(method, holdability);
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		// Only the two JDBC holdability constants are accepted. If the server closes cursors at
		// commit, only CLOSE_CURSORS_AT_COMMIT is allowed.
		if ((holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT && holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT)) {
			ei = "General.HoldabilityError.fmt";
			String[] args = { holdability + "" };
			throwException(ei, args, logger);
		} else if (serverSideResultSetHoldability == ResultSet.CLOSE_CURSORS_AT_COMMIT && holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
			ei = "General.HoldabilityChangeNotAllowedError.txt";
			throwException(ei, logger);
		} else {
			jdbcSideResultSetHoldability = holdability;
		}
		if (AbstractLogger.isTrace)
			logger.exit(method, "JDBC=[" + jdbcSideResultSetHoldability + "] Server=[" + serverSideResultSetHoldability + "]");
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		String ei, method = "getMetaData";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.getMetaData.txt";
			logInfoMessage(method, ei, logger);
		}
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		// Metadata is built once in initialize and cached. It is null if the type table failed to
		// load.
		if (dbMetaData == null) {
			ei = "TKTSConnection.NoMetaData.txt";
			throwException(ei, logger);
		}
		return dbMetaData;
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 108);
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		String ei, method = "setTransactionIsolation(level)";
		if (AbstractLogger.isTrace)
			logger.entry(method, "Level=[" + level + "]");
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		// Only the four JDBC isolation levels are forwarded to attribute 108. TRANSACTION_NONE and
		// any other value are rejected.
		switch (level) {
		case TRANSACTION_READ_UNCOMMITTED:
		case TRANSACTION_READ_COMMITTED:
		case TRANSACTION_REPEATABLE_READ:
		case TRANSACTION_SERIALIZABLE:
			setAttribute(connectionWrapper, 108, level);
			break;
		default:
			ei = "TKTSConnection.invalidIsolationLevel.txt";
			throwException(ei, logger);
		}
	}

	@Override
	public Map getTypeMap() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		// The map is created lazily, so callers never get null back. setTypeMap can replace it
		// with any map, including null.
		if (_TYPE_MAP == null) {
			_TYPE_MAP = new HashMap<String, String>();
		}
		return _TYPE_MAP;
	}

	@Override
	public void setTypeMap(Map map) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		_TYPE_MAP = map;
	}

	/**
	 * this method will retrieve the first warning reported by calls on this <code>Connection</code> object. If there was
	 * more than one warning reported, additional warnings can be retrieved by continually calling the
	 * <code>getNextWarning</code> method on warnings retrieved prior to the last warning. Subsequent warnings on this
	 * <code>Connection</code> object will be chained to this <code>SQLWarning</code>.
	 * 
	 * @return the first <code>SQLWarning</code> or null
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return sqlWarnings;
	}

	/**
	 * Returns true if this <code>Connection</code> object is closed; false if still open.
	 * 
	 * @return true if this <code>Connection</code> object is closed; false if it is still open
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public boolean isClosed() throws SQLException {
		boolean outVal;
		outVal = controlBits.get(FSConnection.CONN_BITS_IS_CLOSED);
		return outVal;
	}

	private void setIsClosed(boolean newValue) {
		controlBits.set(CONN_BITS_IS_CLOSED, newValue);
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		String method = "isReadOnly()";
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		int value = AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 101);
		if (AbstractLogger.isTrace)
			logger.exit(method, value);
		return value == 1;
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		String method = "setReadOnly(readOnly)";
		String ei;
		if (AbstractLogger.isTrace)
			logger.entry(method, readOnly);
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		int ro = readOnly ? 1 : 0;
		setAttribute(connectionWrapper, 101, ro);
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		String method = "setSavepoint()";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		String method = "setSavepoint (" + name + ")";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		String method = "releaseSavepoint(savepoint)";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return sql;
	}

	/**
	 * Creates a <code>Statement</code> object for sending SQL statements to the database. SQL statements without
	 * parameters are normally executed using <code>Statement</code> objects. If the same SQL statement is executed many
	 * times, it may be more efficient to use a <code>PreparedStatement</code> object.
	 * <P>
	 * Result sets created using the returned <code>Statement</code> object will by default have forward-only type and
	 * read-only concurrency.
	 * 
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public Statement createStatement() throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return (createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY));
	}

	/**
	 * Creates a <code>Statement</code> object with the given type, concurrency and holdability.
	 * 
	 * @param resultSetType
	 *            a result set type
	 * @param resultSetConcurrency
	 *            a concurrency type
	 * @param resultSetHoldability
	 *            <strong> reference to {@link java.sql.ResultSet#CLOSE_CURSORS_AT_COMMIT} or
	 *            {@link java.sql.ResultSet#HOLD_CURSORS_OVER_COMMIT} </strong>
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		String ei, method = "createStatement(resultSetType,resultSetConcurrency,resultSetHoldability)";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.createStatement.fmt";
			logInfoMessage(method, ei, logger, TypesHelper.getResultSetTypeU(resultSetType), TypesHelper.getResultSetConcurrencyU(resultSetConcurrency),
					TypesHelper.getResultSetHoldabilityU(resultSetHoldability));
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		/** Validate the result holdability */
		int oldHoldability = jdbcSideResultSetHoldability;
		setHoldability(resultSetHoldability);

		/** statement has the correct type and correct concurrency forced */
		Statement statement = createStatement(resultSetType, resultSetConcurrency);
		setHoldability(oldHoldability);

		return statement;
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		String ei, method = "createStatement(resultSetType,resultSetConcurrency)";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.createStatementOne.fmt";
			logInfoMessage(method, ei, logger, TypesHelper.getResultSetTypeU(resultSetType), TypesHelper.getResultSetConcurrencyU(resultSetConcurrency));
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		resultSetType = validateResultSetType(dbMetaData, resultSetType);
		resultSetConcurrency = validateResultSetConcurrency(dbMetaData, resultSetType, resultSetConcurrency);
		Statement statement = statementPoolManager.getStatement(resultSetType, resultSetConcurrency);

		if (AbstractLogger.isTrace)
			logger.exit(method, "RSType=[" + TypesHelper.getResultSetTypeU(resultSetType) + "] Concur=[" + TypesHelper.getResultSetConcurrencyU(resultSetConcurrency) + "]");
		return statement;
	}

	@Override
	public CallableStatement prepareCall(String sqlStmt) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return prepareCall(sqlStmt, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * overloaded prepareCall method
	 */
	@Override
	public CallableStatement prepareCall(String sqlStmt, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		CallableStatement outCS = null;
		// The connection holdability is changed only while the call is prepared, then set back to
		// the saved value.
		int oldHoldability = jdbcSideResultSetHoldability;
		setHoldability(resultSetHoldability);
		outCS = prepareCall(sqlStmt, resultSetType, resultSetConcurrency);
		setHoldability(oldHoldability);
		return outCS;
	}

	/**
	 * Creates a <code>CallableStatement</code> object for calling database stored procedures. The
	 * <code>CallableStatement</code> object provides methods for setting up its IN and OUT parameters, and methods for
	 * executing the call to a stored procedure. Note: This method is optimized for handling stored procedure call
	 * statements. Some drivers may send the call statement to the database when the method <code>prepareCall</code> is
	 * called; others may wait until the CallableStatement object is executed. This has no direct effect on users;
	 * however, it does affect which method throws certain SQLExceptions.
	 * <P>
	 * Result sets created using the returned <code>CallableStatement</code> object will by default have forward-only
	 * type and read-only concurrency.
	 * 
	 * @param sql
	 *            a <code>String</code> object that is the SQL statement to be sent to the database; may contain one or
	 *            more '?' parameters
	 * @param resultSetType
	 *            a result set type; one of <code>ResultSet.TYPE_FORWARD_ONLY</code>,
	 *            <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>
	 * @param resultSetConcurrency
	 *            a concurrency type; one of <code>ResultSet.CONCUR_READ_ONLY</code> or
	 *            <code>ResultSet.CONCUR_UPDATABLE</code>
	 * @return a new CallableStatement object containing the pre-compiled SQL statement that will
	 *         produce <code>ResultSet</code> objects with the given type and concurrency
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		String ei;
		String method = "prepareCall(sql,resultSetType,resultSetConcurrency)";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.prepareCall.fmt";
			logInfoMessage(method, ei, logger, sql, TypesHelper.getResultSetTypeU(resultSetType), TypesHelper.getResultSetConcurrencyU(resultSetConcurrency));
		}

		if (isClosed()) {
			ei = "TKTSConnection.callableStmtError.txt";
			throwException(ei, logger);
		}

		resultSetType = validateResultSetType(dbMetaData, resultSetType);
		resultSetConcurrency = validateResultSetConcurrency(dbMetaData, resultSetType, resultSetConcurrency);
		CallableStatement statement = statementPoolManager.getCallableStatement(sql, resultSetType, resultSetConcurrency);
		return statement;
	}

	@Override
	public PreparedStatement prepareStatement(String sqlStatement) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return prepareStatement(sqlStatement, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		String method = "prepareStatement(sql,resultSetType,resultSetConcurrency,resultSetHoldability)", ei;

		// The saved value is set back after prepareStatement, so the requested holdability only
		// applies while the statement is prepared.
		int oldHoldability = jdbcSideResultSetHoldability; // Save current value

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.prepareStatement.fmt";
			logInfoMessage(method, ei, logger, sql, TypesHelper.getResultSetTypeU(resultSetType), TypesHelper.getResultSetConcurrencyU(resultSetConcurrency),
					TypesHelper.getResultSetHoldabilityU(resultSetHoldability));
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		setHoldability(resultSetHoldability);
		PreparedStatement prepStmt = prepareStatement(sql, resultSetType, resultSetConcurrency);
		setHoldability(oldHoldability);

		return prepStmt;
	}

	/**
	 * Creates a default <code>PreparedStatement</code> object that has the capability to retrieve auto-generated keys.
	 * The given constant tells the driver whether it should make auto-generated keys available for retrieval. This
	 * parameter is ignored if the SQL statement is not an <code>INSERT</code> statement.
	 * 
	 * @param sql
	 *            sql statement
	 * @param autoGeneratedKeys
	 *            a flag indicating AutoGeneratedKeys need to be returned; one of
	 *            <code>Statement.RETURN_GENERATED_KEYS</code> or <code>Statement.NO_GENERATED_KEYS</code>
	 * @return a new PreparedStatement object, containing the pre-compiled SQL statement, that will have the capability
	 *         of returning auto-generated keys
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		String method = "prepareStatement(sql,autoGeneratedKeys)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Creates a default <code>PreparedStatement</code> object capable of returning the auto-generated keys designated
	 * by the given array. This array contains the indexes of the columns in the target table that contain the
	 * auto-generated keys that should be made available. This array is ignored if the SQL statement is not an
	 * <code>INSERT</code> statement.
	 * 
	 * @param sql
	 *            sql statement
	 * @param columnIndexes
	 *            the indexes of the columns which should be returned in the inserted row in the result set
	 * @return a new PreparedStatement object, containing the pre-compiled SQL statement, that will have the capability
	 *         of returning the auto-generated keys designated by the given array of column indexes
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		String method = "prepareStatement(sql, columnIndexes[])";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Creates a default <code>PreparedStatement</code> object capable of returning the auto-generated keys designated
	 * by the given array. This array contains the indexes of the columns in the target table that contain the
	 * auto-generated keys that should be made available. This array is ignored if the SQL statement is not an
	 * <code>INSERT</code> statement.
	 * 
	 * @param sql
	 *            sql statement
	 * @param columnNames
	 *            the names of the columns in the target table whose auto-generated keys should be returned; the array is
	 *            ignored if the SQL statement is not an <code>INSERT</code> statement
	 * @return a new PreparedStatement object, containing the pre-compiled SQL statement, that will have the capability
	 *         of returning the auto-generated keys designated by the given array of column names
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		String method = "prepareStatement(sql, columnNames[])";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Creates a <code>PreparedStatement</code> object for sending parameterized SQL statements to the database.
	 * <P>
	 * A SQL statement with or without IN parameters can be pre-compiled and stored in a <code>PreparedStatement</code>
	 * object. This object can then be used to efficiently execute this statement multiple times.
	 * <P>
	 * Result sets created using the returned <code>PreparedStatement</code> object will by default have forward-only
	 * type and read-only concurrency.
	 * <P>
	 * <B>Note:</B> This method is optimized for handling parametric SQL statements that benefit from precompilation. If
	 * the driver supports precompilation, the method <code>prepareStatement</code> will send the statement to the
	 * database for precompilation. Some drivers may not support precompilation. In this case, the statement may not be
	 * sent to the database until the <code>PreparedStatement</code> object is executed. This has no direct effect on
	 * users; however, it does affect which method throws certain <code>SQLException</code> objects.
	 * 
	 * @param sql
	 *            a <code>String</code> object that is the SQL statement to be sent to the database; may contain one or
	 *            more '?' IN parameters
	 * @param resultSetType
	 *            a result set type; one of <code>ResultSet.TYPE_FORWARD_ONLY</code>,
	 *            <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>
	 * @param resultSetConcurrency
	 *            a concurrency type; one of <code>ResultSet.CONCUR_READ_ONLY</code> or
	 *            <code>ResultSet.CONCUR_UPDATABLE</code>
	 * @return a new PreparedStatement object containing the pre-compiled SQL statement that will produce
	 *         <code>ResultSet</code> objects with the given type and concurrency
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		long entryTime = System.nanoTime();
		String ei, method = "prepareStatement(sql,resultSetType,resultSetConcurrency)";

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.prepareStatementOne.fmt";
			logInfoMessage(method, ei, logger, sql, TypesHelper.getResultSetTypeU(resultSetType), TypesHelper.getResultSetConcurrencyU(resultSetConcurrency));
		}

		if (isClosed()) {
			ei = "TKTSConnection.prepStmtError.txt";
			throwException(ei, logger);
		}

		resultSetType = validateResultSetType(dbMetaData, resultSetType);
		resultSetConcurrency = validateResultSetConcurrency(dbMetaData, resultSetType, resultSetConcurrency);

		PreparedStatement statement = statementPoolManager.getPreparedStatement(sql, resultSetType, resultSetConcurrency);

		if (AbstractLogger.isDebug)
			LocalizedMessageHandler.logStatisticMessage("FSConnection.prepareStatement.txt", System.nanoTime() - entryTime, logger);

		return statement;
	}

	/**
	 * Makes all changes made since the previous commit/rollback permanent and releases any database locks currently held
	 * by the Connection. This method should only be used when auto-commit has been disabled.
	 * 
	 * @exception SQLException
	 *                if a database access error occurs or the Connection is in auto-commit mode
	 */
	@Override
	public void commit() throws SQLException {
		String method = "commit()", ei;

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.commit.txt";
			logInfoMessage(method, ei, logger);
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		// Commit is only allowed when auto-commit is off. In auto-commit mode it is an error, not
		// a no-op. After the commit, pooled statements are adjusted to the current JDBC
		// holdability.
		if (isAutoCommit() == false) {
			forcedCommit(method);
			handleResultSetHoldabilityAfterCommitRollback();
		} else {
			ei = "TKTSConnection.autoCommitError.txt";
			throwException(ei, logger);
		}
	}

	/**
	* Undoes all changes made in the current transaction and releases any database locks currently held by the
	* Connection. This method should only be used when auto-commit has been disabled.
	* 
	* @exception SQLException
	*                if a database access error occurs or the Connection is in auto-commit mode
	*/
	@Override
	public void rollback() throws SQLException {
		String method = "rollback()", ei;

		if (AbstractLogger.isInfo) {
			ei = "FSConnection.rollback.txt";
			logInfoMessage(method, ei, logger);
		}

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		// Rollback follows the same rules as commit: manual mode only, with holdability applied
		// afterwards.
		if (isAutoCommit() == false) {
			forcedRollback(method);
			handleResultSetHoldabilityAfterCommitRollback();
		} else {
			ei = "TKTSConnection.autoCommitError.txt";
			throwException(ei, logger);
		}
	}

	/**
	* Not supported.
	* 
	* @param savepoint
	*            the <code>Savepoint</code> object to roll back to
	* @exception SQLException
	*                always
	*/
	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		String method = "rollback(savepoint)";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * get the server information.
	 * 
	 * @return the current ServerInformation object
	 */
	protected ServerInformation getServerInformation() {
		return serverInformation;
	}

	/**
	 * Gets the version of the server.
	 * 
	 * @return a version for the server.
	 */
	public int getServerVersion() throws SQLException {
		if (isClosed()) {
			String ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		// serverInformation is null after close. The closed check above guards that path.
		return serverInformation.getProductVersionNumber();
	}

	/**
	 * Get the connection URL as a string
	 * 
	 * @return Connection URL
	 */
	protected String getConnectionURL() {
		return connectionURL;
	}

	/**
	 * Get connection Property
	 * 
	 * @return Properties
	 */
	protected Properties getConnectionProp() {
		return connectionProp;
	}

	/**
	 * Gets the current login time out.
	 * 
	 * @return value set as login time out
	 */
	protected int getLoginTimeout() throws SQLException {
		int timeout = AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 103);
		return (timeout);
	}

	/**
	 * Sets the current login time out.
	 * 
	 * @param timeout
	 *            login time out
	 */
	protected void setLoginTimeout(int timeout) throws SQLException {
		setAttribute(connectionWrapper, 103, timeout);
	}

	/**
	 * Gets the packet size.
	 * 
	 * @return the packet size
	 */
	protected int getPacketSize() throws SQLException {
		return AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 112);
	}

	/**
	 * Gets the connection timeout.
	 * 
	 * @return the connection timeout
	 */
	protected int getConnectionTimeout() throws SQLException {
		return AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 113);
	}

	/**
	 * Sets the connection timeout.
	 * 
	 * @param seconds
	 *            the new value, in seconds, of the timeout
	 */
	protected void setConnectionTimeout(int seconds) throws SQLException {
		setAttribute(connectionWrapper, 113, seconds);
	}

	/**
	 * Closes every server-side handle, even when an earlier close fails. Only the first failure is
	 * kept and returned, and null means every step succeeded. Each handle field is nulled in a
	 * finally block, so a second call skips handles that were already released.
	 */
	protected SQLException hardCloseCatch() {
		// Make sure that everything gets closed; keep the first exception.
		SQLException firstEx = null;
		org.omg.CORBA.IntHolder disconnectStatus = new org.omg.CORBA.IntHolder();
		try {
			// Disconnect goes first so the session ends before the wrapper that carries it is
			// closed.
			if (connectionWrapper != null) { // Belt 'n suspenders
				connectionWrapper.Disconnect(disconnectStatus);
			}
		} catch (Exception ex) {
			if (firstEx == null) {
				String m = "Connection.close";
				try {
					// If building the localized exception fails as well, a plain SQLException with
					// the original message takes its place.
					firstEx = createFunctionException(m, ex, connectionWrapper, logger);
				} catch (SQLException se) {
					firstEx = new SQLException(ex.getLocalizedMessage());
				}
			}
		}
		// This call will release all the statements and any associated resources in the pool.
		try {
			if (connectionWrapper != null)
				connectionWrapper.Close();
		} catch (Exception ex) {
			if (firstEx == null) {
				firstEx = new SQLException(ex.getLocalizedMessage());
			}
		} finally {
			connectionWrapper = null;
		}

		try {
			if (environmentHandle != null) {
				environmentHandle.Close();
			}
		} catch (Exception ex) {
			if (firstEx == null) {
				firstEx = new SQLException(ex.getLocalizedMessage());
			}
		} finally {
			environmentHandle = null;
		}

		try {
			if (sessionHandle != null) { // Belt 'n suspenders
				sessionHandle.Close();
			}
		} catch (Exception ex) {
			if (firstEx == null) {
				firstEx = new SQLException(ex.getLocalizedMessage());
			}
		} finally {
			sessionHandle = null;
		}
		// The IOM connection is closed last because closing it also ends the session that the
		// handles above depend on.
		try {
			// Session will be closed - this is why it is called last
			if (iomConnection != null) { // Belt 'n suspenders
				iomConnection.close();
			}
		} catch (Exception ex) {
			if (firstEx == null) {
				firstEx = new SQLException(ex.getLocalizedMessage());
			}
			// The finally block still runs after this return, so iomConnection is nulled on this
			// path too.
			return firstEx;
		} finally {
			iomConnection = null;
		}
		return firstEx;
	}

	/**
	 * Release or disconnect the <code>Connection</code> from the server. This will close the cursor's and all
	 * statements and then disconnect from the server.
	 */
	protected void hardClose() throws SQLException {

		String method = "hardClose()";
		if (AbstractLogger.isTrace)
			logger.trace(method, "Execute hard close.");

		// Statements and metadata are torn down before the server handles they use are released.
		if (statementPoolManager != null) {
			statementPoolManager.tearDownStatementPoolManager();
			statementPoolManager = null;
		}

		if (dbMetaData != null) {
			dbMetaData.releaseOutgoingResources();
			dbMetaData = null;
		}

		// The closed bit is set before the handles are released, so the connection reports closed
		// even when hardCloseCatch returns an error.
		setIsClosed(true);

		SQLException firstEx = hardCloseCatch();
		if (firstEx != null) {
			throw firstEx; // let's throw the first one because its more interesting
		}
	}

	/**
	 * Disconnect the <code>Connection</code> of a pooled connection from the server. This will close all statements
	 * and then disconnect; unlike {@link #hardClose hardClose} the underlying connection is not closed.
	 */
	protected void softClose() throws SQLException {
		// Pooled close: statements are dropped and the server session is disconnected, but the
		// closed bit is not set and the IOM, session and environment handles stay in place for the
		// pool.
		String method = "softClose()";

		if (AbstractLogger.isTrace)
			logger.trace("softClose()", "Disconnecting connection.");

		// First close all of the statements in the pool
		statementPoolManager.tearDownStatementPoolManager();

		try {
			if (AbstractLogger.isTrace)
				logger.trace("Invoking server connection.Disconnect().");
			org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
			connectionWrapper.Disconnect(status);
			// This status value makes the server's warnings get copied onto this connection
			// instead of being treated as an error.
			if (status.value == -2130708479) {
				createWarnings(connectionWrapper);
			}
		} catch (Exception exception) {
			throwFunctionException(method, exception, connectionWrapper, logger);
		}
	}

	protected void deleteStatement(FSStatement stmt) {
		String method = "deleteStatement";
		if (AbstractLogger.isTrace)
			logger.trace(method, "Delete a statement.");
		// Only removes the statement from the pool. Closing it on the server is left to the pool
		// manager.
		statementPoolManager.removeStatement(stmt);
	}

	protected String getUserName() {
		if (userName == null) {
			return ("");
		} else {
			return userName;
		}
	}

	protected void setDefaultFetchSize(int newDefaultFetchSize) {
		String method = "setDefaultFetchSize(defaultFetchSize)";
		if (AbstractLogger.isTrace)
			logger.entry(method, "Set default fetch size to: " + newDefaultFetchSize);

		defaultFetchSize = newDefaultFetchSize;
	}

	protected void setNullBehavior(int nullBehavior) {
		String method = "setNullBehavior(nullBehavior)";
		if (AbstractLogger.isTrace)
			logger.entry(method, "Set null behavior to: " + nullBehavior);
		this.nullBehavior = nullBehavior;
	}

	protected int getDefaultFetchSize() {
		return defaultFetchSize;
	}

	protected void createWarnings() {
		SQLWarning warning = LocalizedErrorHandler.createLocalizedWarnnigs(connectionWrapper);
		createWarnings(warning);
	}

	protected void createWarnings(Object objectWrapper) {
		SQLWarning warning = LocalizedErrorHandler.createLocalizedWarnnigs(objectWrapper);
		createWarnings(warning);
	}

	/**
	 * createWarning - Create warnings using a joined collection of warnings and store.
	 * 
	 * @param warning
	 *            joined list of warnings
	 */
	protected void createWarnings(SQLWarning warning) {
		// A null warning is ignored. setNextWarning adds the new warning at the end of the
		// existing chain, so the first warning stays at the head.
		if (warning == null) {
			// Do nothing
		} else {
			if (sqlWarnings == null) {
				sqlWarnings = warning;
			} else {
				sqlWarnings.setNextWarning(warning);
			}
			// This counts calls, not links. A single warning that carries its own chain still adds
			// only one.
			sqlWarningCount++;
			if (AbstractLogger.isTrace)
				logger.warn(warning.getMessage());
		}
	}

	/**
	 * Convenience method to return concurrency level
	 */
	protected int getConcurrencyLevel() {
		return concurrencyLevel;
	}

	/**
	 * Logic to turn generating Exceptions for defect use of JDBC API on or off.
	 */
	public boolean getThrowException() {
		return controlBits.get(CONN_BITS_GENERATE_EXCEPTION);
	}

	/**
	 * Turn generating Exceptions on or off.
	 * 
	 * @param newValue
	 *            true means turn on.
	 */
	public void setThrowException(boolean newValue) {
		controlBits.set(CONN_BITS_GENERATE_EXCEPTION, newValue);
	}

	/********************************************************************************/
	/***** Private Helper Methods ****************************************************************/
	/********************************************************************************/

	/**
	 * initialize the connection.
	 */
	private void initialize(String url, Properties properties) throws SQLException {

		String method = "initialize(url,properties)";
		String tHost = null;
		String tPortNumber = null;

		// Null properties are rejected here. The clone below would otherwise fail.
		if (properties != null) {
			// ok, we have properties, we keep a hold of this for
			// book keeping (may be asked for it later)
			// this is just the normal java defensive copy
			// no need to restore
		} else {
			String ei = "TKTSConnection.connectFailedNullProperty.txt";
			throwException(ei, logger);
		}
		connectionURL = url;
		// The clone is taken before the caller's object gets "host", "port" and "userName" added
		// below. The kept copy only gains "server" and "port", and only when they come from the
		// URL.
		connectionProp = (Properties) (properties.clone());

		setUserName(properties);

		// An explicit "server" property takes precedence over the host in the URL. The same rule
		// applies to "port" below.
		tHost = properties.getProperty("server");
		if (tHost == null) {
			tHost = getHostName(connectionURL);
			if (tHost != null) {
				connectionProp.put("server", tHost);
			}
		}
		// This writes into the caller's Properties object, because getIServer reads "host", "port"
		// and "userName" from it.
		properties.put("host", tHost);
		fsServer = tHost; // server is for debugging only, only set

		tPortNumber = properties.getProperty("port");
		if (tPortNumber == null) {
			tPortNumber = getPortNumber(connectionURL);
			if (tPortNumber != null) {
				connectionProp.put("port", tPortNumber);
			}
		}
		properties.put("port", tPortNumber);
		fsPort = tPortNumber; // fsPort is for debugging only, only set

		String tUserName = getUserName();
		properties.put("userName", tUserName);

		// Order matters here: the IOM server comes first, then the session, then the environment,
		// then the connection wrapper, and only then connect. Each step needs the handle made
		// before it.
		IServer iServer = getIServer(properties);

		sessionHandle = getISession(iServer);
		environmentHandle = createEnvironmentHandle(sessionHandle);
		connectionWrapper = new ConnectionWrapper(this);
		connect(properties);
		// When the type table cannot be loaded, dbMetaData stays null. Every later statement is
		// then forced to forward-only and read-only without any warning.
		boolean ok = createServerDataTypeInfo();
		if (ok) {
			long startTime = 0;
			if (debugConsole)
				startTime = System.nanoTime();
			dbMetaData = new FSDatabaseMetaData(this);
			if (debugConsole) {
				long delta = System.nanoTime() - startTime;
				double seconds = delta;
				seconds = seconds / (1000 * 1000 * 1000);
				String format = "FSDatabaseMetaData(seconds):%7.2f";
				String formatedItem = String.format(format, seconds);
				debugConsole(formatedItem);
			}
		} else {
			dbMetaData = null;
		}

		// Server holdability code 2 maps to HOLD_CURSORS_OVER_COMMIT, and codes 1 or 0 map to
		// CLOSE_CURSORS_AT_COMMIT. Any other code leaves the field at its initial int value.
		int holdability = AbstractIOMWrapper.getIntegerConnectionInformation(connectionWrapper, 23, -5, "initialize(url,properties)");
		if (holdability == 2)
			serverSideResultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
		else if (holdability == 1 || holdability == 0)
			serverSideResultSetHoldability = ResultSet.CLOSE_CURSORS_AT_COMMIT;

		// The JDBC-side value starts equal to the server value. setHoldability only allows moving
		// away from it when the server holds cursors.
		jdbcSideResultSetHoldability = serverSideResultSetHoldability; // by default; can be changed by callers

		statementPoolManager = StatementPoolManagerFactory.getInstance().createStatementPoolManager(this, properties);

		String describeParameterValue = AbstractIOMWrapper.getStringConnectionInformation(connectionWrapper, 10002, -3,
				"initialize(url,properties)");
		// The server answers "Y" when it can describe parameters. Any other answer keeps the
		// describe flag off.
		if (describeParameterValue.equals("Y")) {
			setRealDescribeParameter(true);
		} else {
			setRealDescribeParameter(false);
		}
		// ok check if our compression parm is there.
		String compressValue = properties.getProperty("compress");
		boolean compRequested = false;
		boolean compFast = true; // The default if requested
		// "compress" is matched ignoring case. "none" turns compression off and "best" selects the
		// slower level. "fast" and every unknown value select fast, and an unknown value also adds
		// a warning with SQLSTATE 01S00.
		if (compressValue != null) {
			compressValue = compressValue.toLowerCase();
			if (compressValue.equals("none")) {
				compRequested = false;
			} else {
				compRequested = true;
				if (compressValue.equals("best")) {
					compFast = false;
				} else if (compressValue.equals("fast")) {
					compFast = true;
				} else {
					// warn invalid
					String[] tParms = { "compress", compressValue };
					String warningStr = LocalizedErrorHandler.getLocalizedError(INVALID_PROP, tParms);
					SQLWarning sw = new SQLWarning(warningStr, "01S00");
					addWarning(sw);
					if (logger != null)
						logger.warn(method, warningStr);
				}
			}
		}
		setCompression(compRequested);
		setCompressionSpeed(compFast);
		// Attribute 20025 is only sent when compression was requested. Otherwise the server keeps
		// its own setting.
		if (compRequested) {
			int compressionType;
			// 1 = fast, 2 = best
			if (compFast) {
				compressionType = Constants.TKTS_ATTR_COMPRESS_FAST;
			} else {
				compressionType = Constants.TKTS_ATTR_COMPRESS_BEST;
			}
			setAttribute(connectionWrapper, Constants.TKTS_ATTR_COMPRESS, compressionType);
		}
		if (AbstractLogger.isTrace) {
			logger.exit(method);
		}
	}

	/**
	 * This method validates a result set type.
	 * 
	 * @param metaData
	 *            metadata of the data provider
	 * @param type
	 *            validate the type
	 */
	private int validateResultSetType(FSDatabaseMetaData metaData, int type) throws SQLException {
		String method = "validateResultSetType(metaData,type)";
		int oldType = type;
		if (AbstractLogger.isTrace)
			logger.entry(method + "oldType= " + type);

		// With no metadata, every request becomes forward-only. No warning is added and no
		// exception is raised.
		if (metaData == null)
			return ResultSet.TYPE_FORWARD_ONLY;
		String ei;
		if (!metaData.supportsResultSetType(type)) {
			ei = "TKTSStatement.cursorWarning.fmt";
			// The fallback runs in steps: scroll-sensitive drops to scroll-insensitive, and then
			// to forward-only if that is unsupported too. Each step adds one warning.
			if (type == ResultSet.TYPE_SCROLL_SENSITIVE) {
				String[] args = { "ResultSet.TYPE_SCROLL_INSENSITIVE" };
				String le = LocalizedErrorHandler.getLocalizedError(ei, args);
				SQLWarning sqw = new SQLWarning(le);
				createWarnings(sqw);
				type = ResultSet.TYPE_SCROLL_INSENSITIVE;
				if (!metaData.supportsResultSetType(type)) {
					type = ResultSet.TYPE_FORWARD_ONLY;
				}
			} else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE) {
				String[] args = { "ResultSet.TYPE_FORWARD_ONLY" };
				String le = LocalizedErrorHandler.getLocalizedError(ei, args);
				SQLWarning sqw = new SQLWarning(le);
				createWarnings(sqw);
				type = ResultSet.TYPE_FORWARD_ONLY;
			} else {
				// This cannot happen since FORWARD is always allowed by
				// FedSrv
			}
			if (AbstractLogger.isTrace) {
				String oldTypeString = TypesHelper.getResultSetTypeU(oldType);
				String newTypeString = TypesHelper.getResultSetTypeU(type);
				logger.trace(method + " oldType:" + oldTypeString + " newType:" + newTypeString);
			}
		}

		// When the throw-exception bit is on, any downgrade becomes an SQLException. The warning
		// added above stays on the connection anyway.
		if (oldType != type) {
			if (getThrowException()) {
				ei = "TKTSConnection.cursorException.fmt";
				String[] args = { "" + oldType };
				throwException(ei, args, logger);
			}
		}

		if (AbstractLogger.isTrace)
			logger.exit(method, "newType= " + type);
		return type;
	}

	/**
	 * This method validates a concurrency for a given result set type.
	 * 
	 * @param metaData
	 *            metadata of the data provider
	 * @param type
	 *            result set type
	 * @param concurrency
	 *            result set concurrency
	 */
	private int validateResultSetConcurrency(FSDatabaseMetaData metaData, int type, int concurrency) throws SQLException {
		int oldConcurrency = concurrency;
		String ei, method = "validateResultSetConcurrency(metaData,type,concurrency)";
		// With no metadata, the result is always read-only.
		if (metaData == null)
			return ResultSet.CONCUR_READ_ONLY;

		// concurrencyLevel is a connection-wide field that the last validation overwrites.
		// getConcurrencyLevel returns whatever the most recent call computed.
		concurrencyLevel = metaData.getSupportedConcurrency(type, concurrency);
		if (concurrencyLevel < 1) {
			// Can't do it as specified...
			if (concurrency == ResultSet.CONCUR_UPDATABLE) {
				// So fall back to read only, but give warning
				ei = "TKTSStatement.concurWarning.fmt";
				String[] tArgs = { "ResultSet.CONCUR_READ_ONLY" };
				String li = LocalizedErrorHandler.getLocalizedError(ei, tArgs);
				SQLWarning sqw = new SQLWarning(li);

				createWarnings(sqw);
				// The retry asks for read-only, so it cannot come back to this branch. The
				// recursion is at most one level deep.
				concurrency = validateResultSetConcurrency(metaData, type, ResultSet.CONCUR_READ_ONLY);
			}
		}

		// If the value is changed from the original then seek to throw
		// exception.

		if (oldConcurrency == concurrency) {

		} else {
			if (getThrowException()) {
				ei = "TKTSConnection.concurException.fmt";
				String[] args = { "" + oldConcurrency };
				throwException(ei, args, logger);
			}
		}

		if (AbstractLogger.isTrace) {
			if (oldConcurrency != concurrency) {
				logger.trace(method + " Type=[" + TypesHelper.getResultSetTypeU(type) + "] " + TypesHelper.getResultSetConcurrencyU(oldConcurrency) + " to "
						+ TypesHelper.getResultSetConcurrencyU(concurrency));
			}
		}

		return concurrency;
	}

	private IEnvironment createEnvironmentHandle(ISession session) throws SQLException {
		String method = "createEnvironmentHandle(iSsession)";
		if (AbstractLogger.isTrace)
			logger.trace(method, "Creating an environment handle.");
		IEnvironment iEnvironment = null;
		// create an environment handle
		try {
			org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
			iEnvironment = session.CreateEnvironment(status);
			if (status.value == -2130708479) {
				String ei = "TKTSConnection.environmentHandleWarning.fmt";
				String[] tParams = { "" + sessionHandle.Id() };
				SQLWarning sqw = LocalizedErrorHandler.createLocalizedWarning(ei, tParams, null, null, logger);
				createWarnings(sqw);
			}
		} catch (Exception e) {
			String ei = "TKTSConnection.environmentHandleError.fmt";
			String[] tParams = { e.getMessage() };
			LocalizedErrorHandler.throwLocalizedException(ei, tParams, e, logger);
		}
		return iEnvironment;
	}

	private void forcedCommit(String exMethod) throws SQLException {
		String method = "forcedCommit()", ei;
		if (AbstractLogger.isTrace)
			logger.trace(method, "Commit is forced.");
		if (isClosed()) {
			ei = "TKTSConnection.commitErrorConnClosed.txt";
			throwException(ei, logger);
		}
		try {
			// Force the commit
			org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
			// EndTran 0 commits and EndTran 1 rolls back, as forcedRollback below shows. The
			// status value checked next makes server warnings get copied instead of treated as an
			// error.
			connectionWrapper.EndTran(0, status);
			if (status.value == -2130708479) {
				createWarnings();
			}
		} catch (Exception e) {
			throwFunctionException(exMethod, e, connectionWrapper, logger);
		}
	}

	/**
	 * This function will roll back the transaction on the server.
	 * 
	 * @exception SQLException
	 */
	private void forcedRollback(String exMethod) throws SQLException {
		String ei;
		if (isClosed()) {
			ei = "TKTSConnection.rollbackErrorConnClosed.txt";
			throwException(ei, logger);
		}
		try {
			org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
			connectionWrapper.EndTran(1, status);
			if (status.value == -2130708479) {
				createWarnings();
			}
		} catch (Exception e) {
			throwFunctionException(exMethod, e, connectionWrapper, logger);
		}
	}

	/**
	 * Applies the connection's holdability to the pooled statements after a commit or rollback.
	 * 
	 */
	private void handleResultSetHoldabilityAfterCommitRollback() throws SQLException {
		statementPoolManager.handleResultSetHoldabilityAfterCommitRollback(jdbcSideResultSetHoldability);
	}

	/**
	 * <p>
	 * </p>
	 * Retrieve the default fetch size from the properties.
	 * 
	 * @returns int the default fetch size value.
	 * @param properties
	 *            The almighty properties sent at connection
	 */
	private int getDefaultFetchSize(Properties properties) {
		String method = "getDefaultFetchSize(properties)";
		// A missing, negative or non-numeric value gives 0. Going by the message below, 0 means
		// dynamic fetch size.
		int fetchSize = 0;
		String fetchProp = properties.getProperty("defaultFetchSize");
		if (fetchProp != null) {
			try {
				fetchSize = Integer.parseInt(fetchProp);
				if (fetchSize < 0)
					fetchSize = 0;
			} catch (NumberFormatException n) {
				if (AbstractLogger.isWarn)
					logger.warn("defaultFetchSize improperly specified: " + n.getMessage() + ". Defaulting to dynamic fetch size behavior.");
				fetchSize = 0;
			}
		}

		if (AbstractLogger.isTrace)
			logger.trace(method, "Default Fetch Size has been set to " + fetchSize);

		return fetchSize;
	}

	/**
	 * <p>
	 * </p>
	 * Retrieve the cursorType from the properties. This property has three valid cursorTypes:
	 * TKTS_CUR_USE_TKTS,TKTS_CUR_USE_DRIVER,TKTS_CUR_USE_IF_NEEDED
	 * 
	 * @returns int Emulated Cursor Type
	 * @param properties
	 *            The almighty properties sent at connection
	 */
	private int getCursorTypeProperty(Properties properties) throws SQLException {
		String cursorTypeProp = properties.getProperty("cursorType");
		int inCursorType = -1;
		String badValue = null;

		// Names are matched ignoring case and map to 0, 1 or 2. An empty or unknown value adds a
		// warning with SQLSTATE 01S00. Whenever no valid name is given, the result is 2
		// (TKTS_CUR_USE_DRIVER).
		if (cursorTypeProp != null) {
			if (cursorTypeProp.length() > 0) {
				// These are accepted and set the IOM attribute
				if (cursorTypeProp.equalsIgnoreCase("TKTS_CUR_USE_IF_NEEDED"))
					inCursorType = 0;
				else if (cursorTypeProp.equalsIgnoreCase("TKTS_CUR_USE_TKTS"))
					inCursorType = 1;
				else if (cursorTypeProp.equalsIgnoreCase("TKTS_CUR_USE_DRIVER"))
					inCursorType = 2;
				else
					badValue = cursorTypeProp;
			} else
				badValue = ""; // Value is empty in properties
		}
		if (badValue != null) {
			String ei = INVALID_PROP;
			String[] args = { "cursorType", badValue };
			SQLWarning sw = createAndLogWarning(ei, args, "01S00", logger);
			addWarning(sw);
		}

		// Default to USE_DRIVER
		if (inCursorType == -1)
			inCursorType = 2;

		return inCursorType;

	}

	/**
	 * setCursorTypeAttribute - compare cursor type and if different set attribute. This is done in the context of
	 * trying to minimize extra trips to the server. The cursor type is a per connection setting.
	 * 
	 * @param inCursorType
	 *            new desired cursor type
	 * 
	 */
	private void setCursorTypeAttribute(int inCursorType) throws SQLException {
		// cursorType starts at -1, so the first call always sends attribute 110. Later calls with
		// the same value make no server trip.
		if (cursorType != inCursorType) {
			cursorTypeStatus = setAttribute(connectionWrapper, 110, inCursorType);
			cursorType = inCursorType;
		}
	}

	private boolean invokeDriverConnect(Properties properties) throws SQLException {

		String method = "invokeDriverConnect(properties)";

		if (AbstractLogger.isTrace)
			logger.trace(method, "Invoking driver connect with properties.");

		boolean out = true;
		String connString = properties.getProperty("constring");
		// A missing or empty "constring" releases every handle already opened before the error is
		// raised.
		if (connString != null && connString.length() > 0) {
			try {
				org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
				// connect with the no-prompt option and get the warnings.
				connectionWrapper.DriverConnect(connString, DriverCompletionOptions.DriverCompletionOptionsTKTS_DRIVER_NOPROMPT, 0, status);
				if (status.value == -2130708479) {
					createWarnings(connectionWrapper);
					if (AbstractLogger.isTrace)
						logWarnings();
				}

			} catch (Exception ex) {
				SQLException outEx = null;
				// The exception is built before the handles are released, so it can still read the
				// wrapper's error details. Any close failure is dropped in favor of this
				// exception.
				outEx = createFunctionException(method, ex, connectionWrapper, logger);
				hardCloseCatch();
				throw outEx;
			}
		} else {
			hardCloseCatch();
			String ei = "TKTSConnection.noConnInfoError.txt";
			throwException(ei, logger);
		}
		// Determine now if user name is OTP
		connString = properties.getProperty("userName");
		boolean otp = isOtpUser(connString);
		setOTP(otp);
		return out;
	}

	/**
	 * getIServer - get IServer corba object.
	 * 
	 * @param properties
	 *            connection properties
	 * @return IServer corba object.
	 */
	private IServer getIServer(Properties properties) throws SQLException {

		String method = "getIServer(properties)";
		BridgeServer bridgeServer = null;
		if (AbstractLogger.isTrace)
			logger.trace(method, "Get IServer with properties.");

		boolean useSSPI = false; // assume that we are not using SSPI security
		IServer iserver = null;
		String ei;
		String sspiProp = properties.getProperty("usesspi");
		String portNumberS = properties.getProperty("port");
		int portNumber = 0;
		// A missing or non-numeric port raises an error before anything is sent to the network.
		try {
			portNumber = Integer.parseInt(portNumberS);
		} catch (NumberFormatException e) {
			ei = "TKTSConnection.invalidPortError.fmt";
			String[] args = { portNumberS };
			throwException(ei, args, logger);
		}

		// We need to get the host and user name now.
		// The user may be null for sspi.
		// the password may be null
		String tHost = properties.getProperty("host");
		String tUserName = properties.getProperty("userName");
		String tPassword = properties.getProperty("password");

		// This is the proxy list that must be in exactly this order
		// xe is the externel host name
		// xi is the internal host name
		// p1-p5 are the 5 client connect ports (some or none are
		// optional)
		// s is the server port.
		// it is the responsibility of the client to pick the correct
		// client and handle retries
		String tProxyList = properties.getProperty("proxylist");
		// With a proxy list, the bridge server is built with the same identifier in lower case,
		// and the list is passed through unchanged.
		if (tProxyList == null) {
			bridgeServer = new BridgeServer("E803E04B-AAF0-4C74-86A6-F7008AA702DC", tHost, portNumber);
		} else {
			bridgeServer = new BridgeServer("e803e04b-aaf0-4c74-86a6-f7008aa702dc", tHost, portNumber);
			bridgeServer.setOption("proxylist", tProxyList);
		}
		String applName = properties.getProperty("APPLICATION_NAME");
		if (applName != null) {
			bridgeServer.setOption("applicationname", applName);
		}

		String encryptionPolicy = properties.getProperty("encryptionPolicy");
		String encryptionContent = properties.getProperty("encryptionContent");
		String encryptionAlgorithms = properties.getProperty("encryptionAlgorithms");

		if (AbstractLogger.isTrace)
			logger.trace(method, "BridgeServer:" + bridgeServer);

		if (encryptionPolicy != null && encryptionPolicy.length() > 0) {
			bridgeServer.setEncryptionPolicy(encryptionPolicy);
		}
		if (encryptionContent != null && encryptionContent.length() > 0) {
			bridgeServer.setEncryptionContent(encryptionContent);
		}
		if (encryptionAlgorithms != null && encryptionAlgorithms.length() > 0) {
			bridgeServer.setEncryptionAlgorithms(encryptionAlgorithms);
		}

		// usesspi=kerberos;usesspi=none;usesspi=ntlm;usesspi=negotiate
		if (sspiProp != null && sspiProp.length() > 0 && !sspiProp.equalsIgnoreCase("none")) {
			if (sspiProp.equalsIgnoreCase("kerberos")) {
				String spn = properties.getProperty("spn");
				if (spn != null && spn.length() > 0) {
					bridgeServer.setSPN(spn);
				}
				bridgeServer.setSecurityPackage("Kerberos");
				useSSPI = true;
			} else if (sspiProp.equalsIgnoreCase("ntlm")) {
				bridgeServer.setSecurityPackage("NTLM");
				useSSPI = true;
			} else if (sspiProp.equalsIgnoreCase("negotiate")) {
				String spn = properties.getProperty("spn");
				if (spn != null && spn.length() > 0) {
					bridgeServer.setSPN(spn);
				}
				bridgeServer.setSecurityPackage("Negotiate");
				useSSPI = true;
			}
		}

		// Now we will try to create the connection to the server
		try {
			// Now that the bridge server has been filled out we can create a
			// factory with it to obtain a connection
			ManualConnectionFactoryConfiguration cxfConfig = new ManualConnectionFactoryConfiguration(bridgeServer);
			ConnectionFactoryManager cxfManager = new ConnectionFactoryManager();
			ConnectionFactoryInterface cxf = cxfManager.getFactory(cxfConfig);
			if (!useSSPI) {
				iomConnection = cxf.getConnection(tUserName, tPassword);
			} else {
				// We have configured and are using sspi
				Credential credentials = SecurityPackageCredential.getInstance();
				iomConnection = cxf.getConnection(credentials);
			}

			org.omg.CORBA.Object corbaObject = iomConnection.getObject();
			iserver = IServerHelper.narrow(corbaObject);
			serverInformation = new ServerInformation(corbaObject);
			myServerVersion = getServerVersion();
		} catch (Exception cfe) {
			// A connection that was half opened is closed before the error is raised, so no socket
			// is left open.
			if (iomConnection != null) {
				iomConnection.close();
				iomConnection = null;
			}
			throwFunctionException(method, cfe, null, logger);
		}

		// Servers reporting version 310 or lower are rejected after connecting, with the server's
		// version text in the error.
		if (myServerVersion <= Constants.FDSRV_VERSION310) {
			String jdbcVerStr = "4.2.0";
			String fedSerVerStr = serverInformation.getProductVersion();
			ei = "TKTSConnection.IncompatibleRel.fmt";
			throwException(ei, logger, fedSerVerStr, jdbcVerStr);
		}

		// server side orb
		if (iserver != null) {
			orbHandle = ((org.omg.CORBA.portable.ObjectImpl) iserver)._orb();
		}

		if (AbstractLogger.isTrace) {
			logger.trace(method, "Connected to " + serverInformation.getProductName() + " Version " + serverInformation.getProductVersion());
			logger.trace(method, "Server state is \"" + serverInformation.getState() + "\"");
			logger.trace(method, "AuthServer URI -> [" + serverInformation.getAuthServerURI() + "]");
		}

		return iserver;
	}

	private void setUserName(Properties properties) {
		String user;
		// "user" takes precedence over "userName". If both are missing, the name stays null and
		// getUserName returns "".
		user = properties.getProperty("user");
		if (user == null)
			user = properties.getProperty("userName");
		userName = user;
	}

	/**
	 * getPort - parse out the port number.
	 * 
	 * @param url
	 *            connection url
	 * @return port number
	 */
	private String getPortNumber(String url) throws SQLException {
		String ei, method = "getPortNumber(url)";
		int portNumberEndsAt = url.indexOf('?');
		String portNumber = null;

		if (portNumberEndsAt == -1){
			portNumberEndsAt = url.length();
		}

		int hostNameEndsAt = url.lastIndexOf(':', portNumberEndsAt);
		if (hostNameEndsAt == -1
				|| // Check first ':' bad url
				(hostNameEndsAt + 1) > portNumberEndsAt || // Second check
				url.length() < (hostNameEndsAt + 2)) {

			ei = "TKTSConnection.urlError.txt";
			throwException(ei, logger);
		}

		portNumber = url.substring(hostNameEndsAt + 1, portNumberEndsAt);

		// also check that portNumber is a valid integer number
		try {
			// This only checks that the text is numeric. The string is returned as given, not the
			// parsed value.
			new Integer(portNumber);
		} catch (NumberFormatException e) {
			ei = "TKTSConnection.invalidPortError.fmt";
			throwException(ei, logger, portNumber);
		}

		if (AbstractLogger.isTrace)
			logger.exit(method, portNumber);

		return portNumber;
	}

	/**
	 * getHostName - parse out the host name.
	 * 
	 * @param url
	 *            connection url
	 * @return host name
	 */
	private String getHostName(String url) throws SQLException {
		String ei;
		int portNumberEndsAt = url.indexOf('?');

		if (portNumberEndsAt == -1){
			portNumberEndsAt = url.length();
		}

		int hostNameEndsAt = url.lastIndexOf(':', portNumberEndsAt);
		if (hostNameEndsAt == -1
				|| // Check first ':' bad url
				"jdbc:sastkts://".length() > hostNameEndsAt // port after prefix
		) {
			ei = "TKTSConnection.urlError.txt";
			throwException(ei, logger);
		}

		String hostName = url.substring("jdbc:sastkts://".length(), hostNameEndsAt);
		return hostName;
	}

	/**
	 * Get ISession Corba object.
	 * 
	 * @param iserver
	 *            corba obj server
	 * @return corba SAS ISession obj
	 */
	private ISession getISession(IServer iserver) throws SQLException {

		String method = "getISession(iserver)";
		ISession session = null;

		if (iserver != null) {
			try {
				if (AbstractLogger.isTrace)
					logger.trace(method, "Invoking Server.createSession().");
				// The session is created with an empty name. If iserver is null, no session is
				// created and null is returned.
				session = iserver.CreateSession("");
			} catch (Exception e2) {
				String ei = "TKTSConnection.sessionHandleError.txt";
				LocalizedErrorHandler.throwLocalizedException(ei, null, e2, logger);
			}
		}
		return session;
	}

	/**
	 * <p>
	 * </p>
	 * <b>Support:</b> not implemented
	 * 
	 * @param iface
	 *            a Class defining an interface.
	 * @return <code>null</code>
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {

		if (isClosed()) {
			String ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		// Always null for an open connection, whatever interface is asked for.
		return null;
	}

	/**
	 * <p>
	 * </p>
	 * <b>Support:</b> not implemented
	 * 
	 * @param iface
	 *            a Class defining an interface.
	 * @return <code>false</code>
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		if (isClosed()) {
			String ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return false;
	}

	/**
	 * <p>
	 * </p>
	 * <b>Support:</b> not implemented
	 * 
	 * @return not-implemented
	 */
	@Override
	public Clob createClob() throws SQLException {
		String method = "createClob()";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * <p>
	 * </p>
	 * Constructs an object that implements the <code>Blob</code> interface. The object returned initially contains no
	 * data. The <code>setBinaryStream</code> and <code>setBytes</code> methods of the <code>Blob</code> interface may
	 * be used to add data to the <code>Blob</code>.
	 * 
	 * @return BlobFedSrv
	 */
	@Override
	public Blob createBlob() throws SQLException {

		if (isClosed()) {
			String ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		// The blob starts empty and is not tied to any server object.
		Blob blob = new BlobFedSrv(null);
		return blob;
	}

	/**
	 * <p>
	 * </p>
	 * <b>Support:</b> not implemented
	 * 
	 * @return not-implemented
	 */
	@Override
	public NClob createNClob() throws SQLException {
		String method = "createNClob()";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * <p>
	 * </p>
	 * <b>Support:</b> not implemented
	 * 
	 * @return not-implemented
	 */
	@Override
	public SQLXML createSQLXML() throws SQLException {
		String method = "createSQLXML()";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * <p>
	 * </p>
	 * Returns true if the connection has not been closed and is still valid.
	 * <p>
	 * <b>Support:</b> partial implementation <br>
	 * Only Connect Attributes are checked and no internal error state is held; the timeout is not used.</br>
	 * 
	 * @param timeout
	 *            The time in seconds to wait for the database operation used to validate the connection to complete.
	 * @return true if the connection is valid, false otherwise
	 */
	@Override
	public boolean isValid(int timeout) throws SQLException {
		// The timeout is ignored. A single read of the auto-commit attribute decides the result,
		// and any SQLException gives false instead of being thrown.
		boolean outValid = false;
		if (!isClosed()) {
			try {
				AbstractIOMWrapper.getIntegerAttribute(connectionWrapper, 102);
				outValid = true;
			} catch (SQLException se) {
				// Don't throw exception an return false
			}
		}
		return outValid;
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		String method = "setClientInfo(name, value)";
		SQLClientInfoException ex = null;
		String lMsg = null;

		lMsg = LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt", new String[] { method });
		ex = new SQLClientInfoException(lMsg, DEFAULT_SQL_STATE, null, null);

		throw ex;
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		String method = "setClientInfo(Properties)";
		SQLClientInfoException ex = null;
		String lMsg = null;

		lMsg = LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt", new String[] { method });
		ex = new SQLClientInfoException(lMsg, DEFAULT_SQL_STATE, null, null);

		throw ex;
	}

	@Override
	public String getClientInfo(String name) throws SQLClientInfoException {
		// Only the first driver property is answered. Any other name gives null, and a null name
		// throws NullPointerException.
		DriverPropertyInfo[] DPI = UtilityFunctions.getDriverPropertyInfo();
		DriverPropertyInfo dpi = DPI[0];

		String outString;
		if (name.equalsIgnoreCase(dpi.name)) {
			outString = UtilityFunctions.getDriverPropertyValue(name, connectionProp, DPI);
		} else {
			outString = null;
		}
		return outString;
	}

	@Override
	public Properties getClientInfo() throws SQLClientInfoException {
		Properties outProps = new Properties();
		DriverPropertyInfo[] DPI = UtilityFunctions.getDriverPropertyInfo();

		DriverPropertyInfo dpi = DPI[0];
		String value = UtilityFunctions.getDriverPropertyValue(dpi.name, connectionProp, DPI);
		outProps.put(dpi.name, value);

		String sProps = UtilityFunctions.getSortedString(outProps);

		debugConsole(sProps);

		return outProps;
	}

	/**
	 * <p>
	 * </p>
	 * Factory method for creating Array objects.
	 * <p>
	 * <b>Support:</b> not implemented
	 * 
	 * @param typeName
	 *            the SQL name of the type the elements of the array map to.
	 * @param elements
	 *            the elements that populate the returned object
	 * @return an Array object whose elements map to the specified SQL type
	 */
	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		String method = "createArrayOf(typeName, elements)";

		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * <p>
	 * </p>
	 * Factory method for creating Struct objects.
	 * <p>
	 * <b>Support:</b> not implemented
	 * 
	 * @param typeName
	 *            the SQL type name of the SQL structured type that this <code>Struct</code> object maps to.
	 * @param attributes
	 *            the attributes that populate the returned object
	 * @return a Struct object that maps to the given SQL type and is populated with the given attributes
	 */
	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		String method = "createArrayOf(typeName, attributes)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	protected boolean createServerDataTypeInfo() throws SQLException {
		boolean out = true;
		String method = "createServerDataTypeInfo()";
		SQLException outSE = null;
		StatementWrapper sw = getCatalogWrapper();
		initCatalogPVA(sw);
		initIdentifierCase();
		try {
			// Set the TKTS_ATTR_PARAMSET_SIZE. Use some sane value
			setAttribute(sw, Constants.TKTS_ATTR_PARAMSET_SIZE, 100); // Revist: determine a more accurate value

			setAttribute(sw, Constants.TKTS_ATTR_PARAMSET_SIZE, 1);
			setParameterSetBehavior(true); // set to use attribute
			// Parameter-set size support is only enabled for servers at version 410 or above.
			if (getServerVersion() >= Constants.FDSRV_VERSION410) {
				setParameterSetSizeSupported(true);
			}
		} catch (Exception e) {
			if (AbstractLogger.isTrace)
				logger.trace(method, "Cannot update TKTS_ATTR_PARAMSET_SIZE. Will use default batch size instead.");
		}
		// The type table is loaded once per connection. If a data type appears more than once,
		// only its first row is kept.
		if (SERVER_DATA_TYPE_INFORMATION_MAP == null) {
			// Get server's DataType information
			SERVER_DATA_TYPE_INFORMATION_MAP = new Hashtable<Integer, ServerDataTypeInfo>();
			try {
				org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
				/** Dropping all statements, an all cursors will allow a clean context */
				LongSeqHolder lsHolder = new LongSeqHolder();
				// All statements are freed and the cursor is closed before the type query, so
				// earlier results cannot mix into the rows read here.
				sw.FreeStmtArray(Constants.freeStatementOptionsAll, lsHolder);
				sw.CloseCursor(status);
				sw.GetTypeInformation(0, status);
				FSResultSet rSet = new FSResultSet(Constants.mdTypes.TYPEINFO, sw);
				while (rSet.next()) {
					int sdt = rSet.getInt(2); // Data Type
					Integer sdtObj = new Integer(sdt);
					if (SERVER_DATA_TYPE_INFORMATION_MAP.containsKey(sdtObj)) {
						// Already have one, so just continue;
					} else {
						ServerDataTypeInfo dataTypeInfo = new ServerDataTypeInfo();
						dataTypeInfo.setDataTypeName(rSet.getString(1)); // Type Name
						dataTypeInfo.setDataType(sdt);
						dataTypeInfo.setPrecision(rSet.getInt(3)); // Precision
						dataTypeInfo.setLiteralPrefix(rSet.getString(4)); // Literal Prefix
						dataTypeInfo.setLiteralSuffix(rSet.getString(5)); // Literal Suffix
						dataTypeInfo.setCreateParms(rSet.getString(6)); // Create Param
						dataTypeInfo.setNullable(rSet.getShort(7)); // Nullable
						dataTypeInfo.setCaseSensitive(rSet.getBoolean(8));
						dataTypeInfo.setSearchable(rSet.getShort(9)); // Searchable
						dataTypeInfo.setUnsigned(rSet.getBoolean(10)); // Unsigned
						dataTypeInfo.setFixedPreScale(rSet.getBoolean(11)); // Fixed Pre-Scale
						dataTypeInfo.setAutoIncrement(rSet.getBoolean(12)); // Auto-Increment
						dataTypeInfo.setLocalTypeName(rSet.getString(13)); // Local Type Name
						dataTypeInfo.setMinimumScale(rSet.getShort(14)); // Min Scale
						dataTypeInfo.setMaximumScale(rSet.getShort(15)); // Max Scale
						dataTypeInfo.setSqlDataType(rSet.getInt(16)); // SQL Data Type
						dataTypeInfo.setSqlDateTimeSub(rSet.getInt(17)); // SQL Date Time SubCode
						dataTypeInfo.setNumPrecRadix(rSet.getInt(18)); // Number Precision Radix
						SERVER_DATA_TYPE_INFORMATION_MAP.put(sdtObj, dataTypeInfo);
					}
				}

				rSet.close();

			} catch (SQLException se) {
				out = false;
				String sqlState = se.getSQLState();
				// 08003 happens when the DBMS session is not initialized. This should be transient and will be
				// handled later, raising separate exception.
				if (sqlState.equalsIgnoreCase("08003")) {
					outSE = null;
				} else {
					outSE = se;
				}
			} catch (Exception exception) {
				out = false;
			}
		}

		try {
			// The catalog wrapper is always closed, whether or not the load succeeded. A failure
			// to close is only traced.
			sw.Close();
		} catch (Exception e) {
			if (AbstractLogger.isTrace)
				logger.trace(method, "createServerDataTypeInfo Statement Wrapper Close exception" + e);
		}
		if (outSE != null) {
			throw outSE;
		}

		return out;
	}

	protected Hashtable<Integer, ServerDataTypeInfo> getServerDataTypeInfo() throws SQLException {
		return SERVER_DATA_TYPE_INFORMATION_MAP;
	}

	/**
	 * getNullBehavior from the properties object
	 * 
	 * @param properties
	 *            java object with names and value pairs.
	 * 
	 * @return Returns the integer representation of has_nulls_mode. Mainly this returns a FS defined-value of: TKTS_DEF,
	 *         TKTS_ANSI_NULL, TKTS_NULL_AS_MISSING.
	 */
	private int getNullBehavior(Properties properties) {

		String method = "getNullBehavior(properties)";

		int nullBehavior = Constants.TKTS_NB_DEFAULT;

		// NULL_BEHAVIOR maps "ansi" to 0, "missing" to 1 and "default" to -2, ignoring case. An
		// unknown value is only logged and gives -2.
		String nullBehaviorProp = properties.getProperty("NULL_BEHAVIOR");

		if (nullBehaviorProp != null) {
			if (nullBehaviorProp.equalsIgnoreCase("ansi")) {
				nullBehavior = Constants.TKTS_NB_ANSI;
			} else {
				if (nullBehaviorProp.equalsIgnoreCase("missing")) {
					nullBehavior = Constants.TKTS_NB_MISSING;
				} else {
					if (nullBehaviorProp.equalsIgnoreCase("default")) {
						nullBehavior = Constants.TKTS_NB_DEFAULT;
					} else {
						if (AbstractLogger.isWarn) {
							logger.warn(method, "NULL_BEHAVIOR property improperly specified. Not setting NULL_BEHAVIOR attribute.");
						}
					}
				}
			}
		}

		if (AbstractLogger.isTrace) {
			logger.trace(method, "nullBehavior=" + CommonLogger.getNullBehavior(nullBehavior));
		}
		return nullBehavior;
	}

	/**
	 * Read the properties for Business Decimal support.
	 * 
	 * @param properties
	 *            connection properties
	 */
	private void initBigDecimalConversion(Properties properties) {
		String keyWord;
		FSEnums.BdRoundingMode roundingMode = FSEnums.BdRoundingMode.HALF_EVEN;
		FSEnums.BdTransportMode transportMode = FSEnums.BdTransportMode.TARGET;
		FSEnums.BdWriteTrunc writeTrunc = FSEnums.BdWriteTrunc.WARNING;

		keyWord = FSEnums.BdRoundingMode.getKeyName();
		String keyValue = properties.getProperty(keyWord);
		// An unknown value for any of the three keys adds a 01S00 warning and keeps the field's
		// default mode.
		if (keyValue != null) {
			roundingMode = FSEnums.BdRoundingMode.getByString(keyValue);
			if (roundingMode == null) {
				String warningStr = LocalizedErrorHandler.getLocalizedError(INVALID_PROP, new Object[] { keyWord, keyValue });
				SQLWarning sw = new SQLWarning(warningStr, "01S00");
				addWarning(sw);
				logger.warn(sw);
			} else {
				bdRoundingMode = roundingMode;
			}
		}
		// END BdRoundingMode

		keyWord = FSEnums.BdTransportMode.getKeyName();
		keyValue = properties.getProperty(keyWord);
		if (keyValue != null) {
			transportMode = FSEnums.BdTransportMode.getByString(keyValue);
			if (transportMode == null) {
				String warningStr = LocalizedErrorHandler.getLocalizedError(INVALID_PROP, new Object[] { keyWord, keyValue });
				SQLWarning sw = new SQLWarning(warningStr, "01S00");
				addWarning(sw);
				logger.warn(sw);
			} else {
				bdTransportMode = transportMode;
			}
		}
		// END BdTransportMode

		keyWord = FSEnums.BdWriteTrunc.getKeyName();
		keyValue = properties.getProperty(keyWord);
		if (keyValue != null) {
			writeTrunc = FSEnums.BdWriteTrunc.getByString(keyValue);
			if (writeTrunc == null) {
				String warningStr = LocalizedErrorHandler.getLocalizedError(INVALID_PROP, new Object[] { keyWord, keyValue });
				SQLWarning sw = new SQLWarning(warningStr, "01S00");
				addWarning(sw);
				logger.warn(sw);
			} else {
				bdWriteTrunc = writeTrunc;
			}
		}
		// END BdWriteTrunc
	}

	/**
	 * The default is all - read the SCHEMA_SCOPE property
	 * 
	 * @param properties
	 *            properties passed into the fedsrv driver
	 */
	private void initCatalogScope(Properties properties) {
		boolean catalogScopeAll = true;
		String key = "SCHEMA_SCOPE";
		String catalogScopeVal = properties.getProperty(key);

		// SCHEMA_SCOPE "default" turns catalog-all off. An unknown value adds a warning and keeps
		// "all".
		if (catalogScopeVal != null) {
			if (catalogScopeVal.equalsIgnoreCase("all")) {
				catalogScopeAll = true;
			} else {
				if (catalogScopeVal.equalsIgnoreCase("default")) {
					catalogScopeAll = false;
				} else {
					String warningStr = LocalizedErrorHandler.getLocalizedError(INVALID_PROP, new Object[] { key, catalogScopeVal });
					SQLWarning sw = new SQLWarning(warningStr, "01S00");
					addWarning(sw);
					logger.warn(sw);
				}
			}
		}
		setCatalogAll(catalogScopeAll);
	}

	/**
	 * Sets Catalog Parameters to Pattern Value Arguments or Identifiers
	 */
	private void initCatalogPVA(StatementWrapper sw) {
		String method = "initCatalogPVA";
		boolean value = false;
		try {
			int intAttr = AbstractIOMWrapper.getIntegerAttribute(sw, 10014);
			// Attribute value 1 selects identifier mode. Any other value selects pattern-value
			// mode. If the read fails, the flag is false, which means identifier mode.
			value = (intAttr != 1);
		} catch (SQLException ex) {
			if (AbstractLogger.isError)
				logger.trace(method, ex.getMessage());
		}
		setCatalogPVA(value);
	}

	/**
	 * Gets Identifier Cases (Catalog and Schema)
	 */
	private void initIdentifierCase() {
		boolean value;
		String method = "initIdentifierCase";
		Any result;
		long attrVal;

		value = false;
		try {
			result = AbstractIOMWrapper.getServerConnectionInformation(connectionWrapper, Constants.TKTS_CATALOG_IDENTIFIER_CASE, -5, method);
			attrVal = result.extract_long();
			// Only the value 3 marks catalog names as case sensitive. A failed query leaves the
			// flag false. The schema check below follows the same rule.
			if (attrVal == 3L) {
				value = true;
			}
		} catch (SQLException ex) {
			// case sensitivity stays false
		}
		setCatalogCaseSensitive(value);

		value = false;
		try {
			result = AbstractIOMWrapper.getServerConnectionInformation(connectionWrapper, Constants.TKTS_SCHEMA_IDENTIFIER_CASE, -5, method);
			attrVal = result.extract_long();
			if (attrVal == 3L) {
				value = true;
			}
		} catch (SQLException ex) {
			// case sensitivity stays false
		}
		setSchemaCaseSensitive(value);
	}

	/**
	 * return the null behavior vlaue
	 */
	protected int getNullBehavior() {
		return nullBehavior;
	}

	/**
	 * Is the null_mode set to missing
	 */
	protected boolean isMissingMode() {
		return getNullBehavior() == Constants.TKTS_NB_MISSING;
	}

	/**
	 * Is the null mode set to ansi
	 */
	private boolean isANSINullMode() {
		return getNullBehavior() == Constants.TKTS_NB_ANSI;
	}

	/**
	 * Is the null mode set to default
	 */
	boolean isDefaultNullMode() {
		return getNullBehavior() == Constants.TKTS_NB_DEFAULT;
	}

	private boolean isAutoCommit() {
		return controlBits.get(CONN_BITS_IS_AUTO_COMMIT);
	}

	private void setIsAutoCommit(boolean newValue) {
		controlBits.set(CONN_BITS_IS_AUTO_COMMIT, newValue);
	}

	/**
	 * getRealDescribeParameter - Does the server support real describe parameter?
	 * 
	 * @return True - the server supports real describe parameter
	 */
	protected boolean getRealDescribeParameter() {
		return controlBits.get(CONN_BITS_REAL_DESCRIBE_PARAMETER);
	}

	/**
	 * setRealDescribeParameter - Update the cached <code>realDescribeParameter</code>
	 * 
	 * @param newValue
	 *            value to set
	 * 
	 */
	protected void setRealDescribeParameter(boolean newValue) {
		controlBits.set(CONN_BITS_REAL_DESCRIBE_PARAMETER, newValue);
	}

	/**
	 * getParameterSetBehavior - Should we set mixed data types in arrays of parameters?
	 * 
	 * @return True - mixed data types in arrays of parameters are used
	 */
	protected boolean getParameterSetBehavior() {
		return controlBits.get(CONN_BITS_PARAMETER_SET_BEHAVIOR);
	}

	/**
	 * setParameterSetBehavior - Update the cached <code>parameterSetBehavior</code>
	 * 
	 * @param newValue
	 *            value to set
	 * 
	 */
	protected void setParameterSetBehavior(boolean newValue) {
		controlBits.set(CONN_BITS_PARAMETER_SET_BEHAVIOR, newValue);
	}

	/**
	 * getParameterSetSizeSupported - Is parameter set size supported by the server?
	 * 
	 * @return True - some set has the setParameterSetSize supported
	 */
	protected boolean getParameterSetSizeSupported() {
		return controlBits.get(CONN_BITS_PARAMETER_SET_SIZE);
	}

	/**
	 * setParameterSetSizeSupported - Update the cached <code>parameterSetSizeSupported</code>
	 * 
	 * @param newValue
	 *            value to set
	 * 
	 */
	protected void setParameterSetSizeSupported(boolean newValue) {
		controlBits.set(CONN_BITS_PARAMETER_SET_SIZE, newValue);
	}

	/**
	 * is Execute2 (EXECUTE2) command supported for use only in Super= Bulk Insert calls
	 */
	public boolean isExecute2Supported() {
		return controlBits.get(CONN_BITS_SUPPORTS_EXECUTE2);
	}

	/**
	 * setExecute2Supported - Update the cached <code>execute2Supported</code>?
	 * 
	 * @param newValue
	 *            value to set
	 * 
	 */
	protected void setExecute2Supported(boolean newValue) {
		controlBits.set(CONN_BITS_SUPPORTS_EXECUTE2, newValue);
	}

	/*
	 * The following methods (catalog all, pva, case) are used by helpers.
	 */
	protected boolean getCatalogAll() {
		return controlBits.get(CONN_BITS_CATALOG_ALL);
	}

	protected void setCatalogAll(boolean newValue) {
		controlBits.set(CONN_BITS_CATALOG_ALL, newValue);
	}

	protected boolean getCatalogCaseSensitive() {
		return controlBits.get(CONN_BITS_CATALOG_CASE);
	}

	protected void setCatalogCaseSensitive(boolean newValue) {
		controlBits.set(CONN_BITS_CATALOG_CASE, newValue);
	}

	/**
	 * Pattern Value Arguments or Identifier Mode
	 */
	protected boolean getCatalogPVA() {
		return controlBits.get(CONN_BITS_CATALOG_PVA);
	}

	protected void setCatalogPVA(boolean newValue) {
		controlBits.set(CONN_BITS_CATALOG_PVA, newValue);
	}

	/**
	 * get the case sensitivity of Schemas
	 */
	protected boolean getSchemaCaseSensitive() {
		return controlBits.get(CONN_BITS_SCHEMA_CASE);
	}

	protected void setSchemaCaseSensitive(boolean newValue) {
		controlBits.set(CONN_BITS_SCHEMA_CASE, newValue);
	}

	/**
	 * is Compression on
	 */
	protected boolean getCompression() {
		return controlBits.get(CONN_BITS_COMPRESS);
	}

	protected void setCompression(boolean newValue) {
		controlBits.set(CONN_BITS_COMPRESS, newValue);
	}

	/**
	 * is Compression speed - true means fast and false means best
	 */
	protected boolean getCompressionSpeed() {
		return controlBits.get(CONN_BITS_COMPRESS_SPEED);
	}

	protected void setCompressionSpeed(boolean newValue) {
		controlBits.set(CONN_BITS_COMPRESS_SPEED, newValue);
	}

	/**
	 * is this a One Time Password connection
	 */
	protected boolean getOTP() {
		return controlBits.get(CONN_BITS_OTP);
	}

	protected void setOTP(boolean newValue) {
		controlBits.set(CONN_BITS_OTP, newValue);
	}

	/**
	 * getCatalogWrapper - Get a new wrapper for catalog queries, with all statements and cursors released and the row
	 * array size set.
	 */
	protected StatementWrapper getCatalogWrapper() throws SQLException {

		String method = "getCatalogWrapper()";
		// Every call creates a new wrapper, and the caller must close it. The three setup steps
		// below only trace their failures, so the wrapper is returned even when setup partly
		// failed.
		StatementWrapper outSW = new StatementWrapper(connectionWrapper);

		// You cannot trust this statement. Let's drop it and all results sets associated with it.
		try {
			LongSeqHolder lsHolder = new LongSeqHolder();
			outSW.FreeStmtArray(Constants.freeStatementOptionsAll, lsHolder);
		} catch (Exception e) {
			if (AbstractLogger.isTrace)
				logger.trace(method, "Exception getCatalogWrapper.FreeStmtArray " + e);
		}

		try {
			org.omg.CORBA.IntHolder status = new org.omg.CORBA.IntHolder();
			outSW.CloseCursor(status);
		} catch (Exception e) {
			if (AbstractLogger.isTrace)
				logger.trace(method, "Exception getCatalogWrapper.CloseCursor " + e);
		}

		// Set the row array size so we can Fetch many rows back to the user.
		try {
			// Attribute 27 is the row array size. 100 rows per fetch are requested for catalog
			// queries.
			int status = setAttribute(outSW, Constants.TKTS_ATTR_ROW_ARRAY_SIZE, 100);
			if (AbstractLogger.isTrace) {
				if (status != 0)
					logger.trace(method, "setting TKTS_ATTR_ROW_ARRAY_SIZE failed status: " + status);
			}
		} catch (Exception e) {
			if (AbstractLogger.isTrace) {
				logger.trace(method, "Exception setting TKTS_ATTR_ROW_ARRAY_SIZE " + e);
			}

		}

		return outSW;
	}

	protected String getServerDataTypeName(int inSqlType) {

		String out = null;
		ServerDataTypeInfo typeInfo = null;
		if (SERVER_DATA_TYPE_INFORMATION_MAP != null) {
			typeInfo = SERVER_DATA_TYPE_INFORMATION_MAP.get(new Integer(inSqlType));
		}
		if (typeInfo != null) {
			out = typeInfo.getDataTypeName();
		}
		return out;
	}

	/**
	 * logStatistics - when set with setLogStatisticsOnConnectionClose(true) connection closes will log the statistics
	 * 
	 */
	public void logStatistics(boolean reset) throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		if (AbstractLogger.isDebug) {
			ConnectionWrapper.logOverallStatistics();
			if (reset) {
				LocalizedMessageHandler.resetStatistics();
			}
		}
	}

	/**
	 * setLogStatisticsOnConnectionClose - set the statistics for processing to log on finish
	 * 
	 * @param inValue
	 *            value to set true or false
	 */
	public void setLogStatisticsOnConnectionClose(boolean inValue) throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		LocalizedMessageHandler.setLogStatisticsOnConnectionClose(inValue);
	}

	/**
	 * getLogStatisticsOnConnectionClose - return the statistics for processing
	 */

	public boolean getLogStatisticsOnConnectionClose() throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return LocalizedMessageHandler.getLogStatisticsOnConnectionClose();
	}

	/**
	 * getPackedBytes - return the number of packed bytes managed by this connection.
	 * 
	 * @return long count of bytes
	 */
	public long getPackedBytes() throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return LocalizedMessageHandler.getPackedBytes(logger);
	}

	/**
	 * getUnpackedBytes - return the number of unpacked bytes managed by this connection.
	 * 
	 * @return long count of bytes
	 */
	public long getUnpackedBytes() throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}
		return LocalizedMessageHandler.getUnpackedBytes(logger);
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @param schema
	 *            the name of a schema
	 * @exception SQLException
	 *                always
	 */
	@Override
	public void setSchema(String schema) throws SQLException {
		String method = "setSchema(schema)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @exception SQLException
	 *                always
	 */
	@Override
	public String getSchema() throws SQLException {
		String method = "getSchema";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @param executor
	 *            The <code>Executor</code> implementation which will be used by <code>abort</code>.
	 * @exception java.sql.SQLException
	 *                always
	 */
	@Override
	public void abort(Executor executor) throws SQLException {
		String method = "abort(executor)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	* Not supported; always throws.
	* 
	* @param executor
	*            The <code>Executor</code> implementation which will be used by <code>setNetworkTimeout</code>.
	* @param milliseconds
	*            The time in milliseconds to wait for the database operation to complete.
	* @exception java.sql.SQLException
	*                always
	* @see #getNetworkTimeout
	*/
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		String method = "setNetworkTimeout(executor, milliseconds)";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @exception SQLException
	 *                always
	 * @see #setNetworkTimeout
	 */
	@Override
	public int getNetworkTimeout() throws SQLException {
		String method = "getNetworkTimeout";
		genFeatureNotSupportedException(method);
		throw nsEx;
	}

	/**
	 * Track all not implemented methods questing an exception.
	 * 
	 * @param methodName
	 *            name of method to report
	 * 
	 */
	protected void genFeatureNotSupportedException(String methodName) {

		// Local variables
		String lMsg = null;
		// nsEx is one shared field that each call replaces. The caller throws it right away, and
		// concurrent callers on one connection can overwrite each other's exception.
		nsEx = null;
		lMsg = LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt", new String[] { methodName });
		nsEx = new SQLFeatureNotSupportedException(lMsg, DEFAULT_SQL_STATE);

	} // End gen FeatureNotSupportedException

	public FSEnums.BdRoundingMode getBdRoundingMode() throws SQLException {

		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return bdRoundingMode;
	}

	public FSEnums.BdTransportMode getBdTransportMode() throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return bdTransportMode;
	}

	public FSEnums.BdWriteTrunc getBdWriteTrunc() throws SQLException {
		String ei;

		if (isClosed()) {
			ei = GEN_NOT_CONNECTED;
			throwException(ei, logger);
		}

		return bdWriteTrunc;
	}

	public String toStringDetails() {
		String outStr = new String("Class: + " + thisClassName + " ID:" + myID);
		outStr += "\n " + fsServer + ":" + fsPort;
		outStr += "\n ControlBits: ";

		boolean tBool = controlBits.get(CONN_BITS_IS_CLOSED);
		if (tBool == true) {
			outStr += "\n   Closed ";
		}

		if (isAutoCommit() == true) {
			outStr += "\n   AutoCommit ";
		}

		if (getThrowException() == true) {
			outStr += "\n   ThrowException ";
		}

		if (getRealDescribeParameter() == true) {
			outStr += "\n   RealDescribeParameter ";
		}

		if (getParameterSetBehavior() == true) {
			outStr += "\n   ParameterSetBehavior ";
		}

		if (getParameterSetSizeSupported()) {
			outStr += "\n   ParameterSetSize: ";
		}

		if (isExecute2Supported() == true) {
			outStr += "\n   Execute2 ";
		}

		// Schema (Catalog) behavior for either CatalogAll or
		// SchemaCatalogCaseSensitive
		if (getCatalogAll() == true) {
			outStr += "\n   CatalogAll ";
		}
		if (getCatalogCaseSensitive() == true) {
			outStr += "\n   CatalogCaseSensitive ";
		}
		if (getSchemaCaseSensitive() == true) {
			outStr += "\n   SchemaCaseSensitive ";
		}
		if (getCatalogPVA() == true) {
			outStr += "\n   PatternValueArguments  ";
		}
		// Exactly one of the two argument-mode lines is always printed.
		if (getCatalogPVA() == false) {
			outStr += "\n   IdentifierArguments  ";
		}

		// Connection Properties
		outStr += "\n connectionURL: " + connectionURL;
		outStr += "\n connectionProp: " + connectionProp;
		// connectionProp is null after a hard close, so these property dumps only work on a
		// connection that was never hard-closed.
		Enumeration<Object> b = connectionProp.keys();
		while (b.hasMoreElements()) {
			String key = (String) b.nextElement();
			String value = (String) connectionProp.get(key);
			outStr += "\n   " + key + "=" + value;
		}

		outStr += "\n defaultFetchSize: " + defaultFetchSize;

		if (getCompression()) {
			if (getCompressionSpeed()) {
				outStr += "\n Compress:Speed ";
			} else {
				outStr += "\n Compress:Best ";
			}
		}

		// SERVER_DATA_TYPE_INFORMATION_MAP
		if (SERVER_DATA_TYPE_INFORMATION_MAP == null) {
			outStr += "\n Server Data Type Information:null ";
		} else {
			outStr += "\n Server Data Type Information:" + SERVER_DATA_TYPE_INFORMATION_MAP.size();
		}

		outStr += "\n BigDecimal: ";
		if (bdRoundingMode != null) {
			outStr += bdRoundingMode + " ";
		}
		if (bdTransportMode != null) {
			outStr += bdTransportMode + " ";
		}
		if (bdWriteTrunc != null) {
			outStr += bdWriteTrunc + " ";
		}

		outStr += "\n Connection Attributes";

		// Dump out attributes
		outStr += TypesHelper.getGetConnAttrAsStr(110, cursorType);

		// SQL Warnings
		try {
			String tStr = UtilityFunctions.sqlWarnings(getWarnings());
			outStr += tStr;
		} catch (SQLException sql) {
			// Not a big deal
		}

		return outStr;
	}

	public String toStringBrief() {

		String outStr = new String("  ID:" + myID + " URL: " + connectionURL);
		return outStr;
	}

	public String propertiesToString() {

		String outStr = "";

		outStr += "\n connectionProp: ";
		Enumeration<Object> b = connectionProp.keys();
		while (b.hasMoreElements()) {
			String key = (String) b.nextElement();
			String value = (String) connectionProp.get(key);
			outStr += "\n   " + key + "=" + value;
		}
		return outStr;
	}

	@Override
	public String toString() {

		String outStr = new String("  ID:" + myID);
		if (controlBits.get(CONN_BITS_IS_CLOSED)) {
			outStr += " CLOSED: ";
		}
		outStr += " URL: " + connectionURL;
		return outStr;
	}

	/**
	 * isServerAtOrAboveV4R2
	 * 
	 * @return boolean for level
	 */
	public boolean isServerAtOrAboveV4R2() {

		if (myServerVersion >= Constants.FDSRV_VERSION420)
			return true; // Server is 4.2
		else
			return false;
	}

	/**
	 * isOtpUser - look at account name to determine if it ends with the GeneratedPasswordDomain string
	 * 
	 * @returns true if it looks like an otp
	 * @param uid
	 *            user to check
	 */
	public static boolean isOtpUser(String uid) {

		if (uid == null)
			return false;

		// For a match, the name must be at least the domain length plus 2 characters, and the text
		// after the last '@' must be exactly GENPW_DOMAIN. With the 29-character domain, "a@"
		// followed by the domain (31 characters) is the shortest name that matches.
		int uidLen = uid.length();
		// Ensure that name is more than just the domain
		if (uidLen < (GENPW_DOMAIN_L + 2))
			return false;

		// Get the position of the rightmost '@'
		int index = uid.lastIndexOf('@');
		if (index == -1)
			return false;

		// Ensure that the domain is after the rightmost '@'
		if (uidLen - index - 1 != GENPW_DOMAIN_L)
			return false;

		// Now test the correct domain
		index++;
		int endIndex = index + GENPW_DOMAIN_L;
		String domain = uid.substring(index, endIndex);
		if (domain.compareTo(GENPW_DOMAIN) == 0)
			return true;
		else
			return false;
	}

	/**
	 * HashCode - use partial of internal ID field. The ID field is a long so we have to trim it
	 * 
	 * @return a yummy int for the hash code
	 */
	@Override
	public int hashCode() {
		long outLong;
		long modValue = Integer.MAX_VALUE;

		// The 64-bit ID is reduced modulo Integer.MAX_VALUE. For example, an ID of 2147483650
		// hashes to 3. A negative ID gives a negative hash.
		outLong = myID % modValue;

		return (int) outLong;
	}

	public boolean isV4R2Server() {
		if (myServerVersion >= Constants.FDSRV_VERSION420)
			return true;
		else
			return false;
	}

	/**
	 * static for hand inspection in debugger to get detailed report at anypoint in debugger
	 * 
	 */
	public static void trackingDisplay() {
		myResources.display();
	}

	/**
	 * Static for hand instpecion in debugger to get summary report at anypoint in debugger
	 * 
	 */
	public static void trackingDisplaySummary() {
		myResources.displaySummary();
	}

	/**
	 * Static method to get count
	 * 
	 * @return count
	 */
	public static long trackingCount() {
		return myResources.count();
	}

	/**
	 * public entry to enable tracking of connections
	 * 
	 * @param newValue
	 *            true=start; false=stop
	 * @param details
	 *            - whether details are logged
	 */
	public static void trackingEnabled(boolean newValue, boolean details) {

		// This is static state, so it switches tracking for every connection created afterwards.
		trackConnections = newValue;
		myResources.setLogDetails(details);
	}

	public int getNumberOfWarnings() {

		return sqlWarningCount;
	}

	/**
	 * support method to determine count of statements in connection
	 * 
	 * @return long - number of statements in connection
	 */
	public long getNumberStatements() {

		long outCount = 0;
		if (statementPoolManager != null) {
			outCount = statementPoolManager.getCurrentPoolSize();
		}
		return outCount;
	}

} // End FSConnection Class
