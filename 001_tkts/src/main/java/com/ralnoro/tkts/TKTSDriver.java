package com.ralnoro.tkts;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.sql.FSDatabaseMetaData;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;
import com.ralnoro.tkts.sql.StatementPoolManager;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public class TKTSDriver extends FedSrvJDBC implements Driver {
  private static String thisClassName = null;
  private static AbstractLogger logger = null;
  private static ResourceBundle resourceBundle = null;
  public static String DRIVER_NAME = null;
  private transient Properties _DRIVER_PROPERTIES;
  private transient DriverPropertyInfo[] _DRIVER_PROPERTY_INFO;

  private static transient Hashtable<String, Driver> wrapperDrivers;
  private static transient boolean isSystemLoggingEnabled = false;
  private static transient Hashtable<Long, FSConnection> openConnections;
  private static transient Lock openConnlock;

  static {
    String method = "TKTSDriver";
    String systemLogging = null;

    thisClassName = TKTSDriver.class.getName();
    DRIVER_NAME = thisClassName;
    resourceBundle = ResourceBundle.getBundle("com.ralnoro.tkts.Resources");
    /*
     * If dfsJDBCLoggingEnabled set then don't let the connection modify the logging
     */
    systemLogging = System.getProperty("dfsJDBCLoggingEnabled");
    // Logging is configured from system properties before the logger is created, so the logger
    // picks up these settings. A non-null dfsJDBCLoggingEnabled also stops connections from
    // changing the level later.
    AbstractLogger.setLevel(systemLogging);
    if (systemLogging != null)
      isSystemLoggingEnabled = true;
    String value;
    value = System.getProperty("flush");
    AbstractLogger.setFlush(value);
    value = System.getProperty("debugAll");
    AbstractLogger.setDebugAll(value);
    value = System.getProperty("debugUnit");
    AbstractLogger.setMeasurementUnit(value);

    if (logger == null) {
      logger = LoggerFactory.getLogger(thisClassName);
    }

    if (AbstractLogger.isInfo) {
      String[] args = { thisClassName, systemLogging, AbstractLogger.getFlushType(),
          String.valueOf(AbstractLogger.isDebugAll()), AbstractLogger.getDebugUnit() };
      String messageKey = "TKTSDriver.register.fmt";
      LocalizedMessageHandler.logInfoMessage(method, messageKey, args, logger);
    }
    try {
      Driver driver = (Driver) Class.forName(thisClassName).newInstance();
      DriverManager.registerDriver(driver);
      // wrapperDrivers must exist before registerDriver is called on the next line.
      wrapperDrivers = new Hashtable<String, Driver>();
      registerDriver("jdbc:sastkts://", driver);
    }
    catch (Exception e) {
      if (AbstractLogger.isFatal)
        LocalizedMessageHandler.logFatalMessage(method, e, logger);
      System.err.println(e.getMessage());
    }
    catch (ClassFormatError cfe) {
      if (AbstractLogger.isFatal)
        LocalizedMessageHandler.logFatalMessage(method, cfe, logger);
      System.err.println(cfe.getMessage());
    }

    // This table and its lock are created whether or not registration succeeded.
    openConnections = new Hashtable<Long, FSConnection>();
    openConnlock = new ReentrantLock();
    if (AbstractLogger.isInfo) {
      String messageKey = "TKTSDriver.registerComplete.txt";
      LocalizedMessageHandler.logInfoMessage(method, messageKey, logger);
    }
  }

  /**
   * Every instance builds its own copy of the property defaults, which read system properties at
   * construction time.
   */
  public TKTSDriver() throws java.sql.SQLException {
    createDriverProperties();
  }

  /**
   * connect opens a connection for the given URL and properties
   *
   * @param userURL - The input URL, options may follow a '?' as name=value pairs separated by '&'
   * @param inProperties - The connection properties
   * @return The new connection, or null if the URL is not supported
   */
  public Connection connect(String userURL, Properties inProperties) throws SQLException {
    String method = "connect(userURL,inProperties)";
    FSConnection conn = null;
    Properties userProperties = null;
    String temp = null;

    if (!acceptsURL(userURL)) {
      if (AbstractLogger.isTrace)
        logger.trace(method, "Exit no match");
      return conn;
    }

    // examine userURL and inProperties
    int minLen = "jdbc:sastkts://".length() + 3;
    // The URL must be longer than the bare prefix: 15 prefix characters plus 3 gives a minimum of
    // 18.
    if (userURL == null || userURL.length() < minLen) {
      String messageKey = "TKTSConnection.urlError.txt";
      LocalizedErrorHandler.throwLocalizedException(messageKey, logger);
    }
    if (AbstractLogger.isInfo) {
      String tStr = UtilityFunctions.maskPWD(userURL, "URL:");
      logger.info(method, tStr);
      tStr = UtilityFunctions.logProperties(inProperties);
      logger.info(method, tStr);
    }

    // roll userURL and inProperties into userProperties
    if (inProperties == null) {
      userProperties = new Properties();
    }
    else {
      // Work on a copy so that the URL options and the userName entry never change the caller's
      // Properties.
      userProperties = (Properties) inProperties.clone();
    }

    // userURL may have options in it so get them if they exist.
    int qIdx = userURL.indexOf('?');
    if (qIdx >= 0) {
      // have some options at the end of the URL. Parse and add them to prop object
      qIdx++;
      String query = userURL.substring(qIdx, userURL.length());
      StringTokenizer pairOff = new StringTokenizer(query, "&", false);
      while (pairOff.hasMoreTokens()) {
        // extract name = value pairs
        String pair = pairOff.nextToken();

        // StringTokenizer never returns empty tokens, so pair has at least one character here. A
        // pair ending in '\' is joined to the next token with the '&' restored, which lets a value
        // hold a literal '&'; for example "a=x\&y" becomes the single pair "a=x&y".
        char last = pair.charAt(pair.length() - 1);
        if (last == '\\' && (pairOff.hasMoreTokens() || query.endsWith("&"))) {
          // found a '\', remove it and concatenate with the next String
          String realPair = pair.substring(0, pair.length() - 1) + "&"
              + (pairOff.hasMoreTokens() ? pairOff.nextToken() : "");
          pair = realPair;
        }

        int pi = pair.indexOf('=');
        // Pairs with no '=' or starting with '=' are dropped silently. Only the first '=' splits,
        // so "a=b=c" stores "b=c" under "a". URL options are put after the cloned inProperties, so
        // a URL option replaces a property of the same name, and a later pair beats an earlier
        // one.
        if (pi > 0) {
          String propN = pair.substring(0, pi);
          String propV = pair.substring(pi + 1, pair.length());
          userProperties.put(propN, propV);
        }
      } // end while pairOff StringTokenizer
    } // end if qIdx

    // consolidate the user controlled properties needed by the driver
    // jdbc uses 'user' but we want to use userName so migrate the value now
    temp = userProperties.getProperty("user");
    // "user" is copied to "userName" after the URL is merged, so it replaces any userName given in
    // either source.
    if (temp != null)
      userProperties.put("userName", temp);

    List<SQLWarning> propWarnings = new LinkedList<SQLWarning>();
    // Warnings are gathered before the connection exists and are moved into it below. Defaults are
    // applied first and user values override them.
    Properties conProps = updateDriverProperties(userProperties, propWarnings);
    // Only the first connection can change logging, and only when dfsJDBCLoggingEnabled was not
    // set at class load; see setLoggingLevel.
    setLoggingLevel(userProperties);
    conn = new FSConnection(userURL, conProps);
    // Move warning into the constructed connection
    while (!propWarnings.isEmpty()) {
      SQLWarning sqlWarning = propWarnings.remove(0);
      conn.addWarning(sqlWarning);
    }

    // Every connection returned is tracked by its ID until closingConn removes it. The lock guards
    // iteration in getResourceUsage.
    openConnlock.lock();
    openConnections.put(conn.getMyID(), conn);
    openConnlock.unlock();
    return conn;
  }

  /**
   * acceptsURL determines if the Connection Manager supports the url
   *
   * @param url - The input URL
   * @return TRUE - The Connection Manager supports the URL FALSE - The Connection Manager does
   *         not support the URL
   */
  public boolean acceptsURL(String url) throws SQLException {
    boolean isAccepted = false;

    if (url.startsWith("jdbc:sastkts://")) {
      isAccepted = url.regionMatches(0, "jdbc:sastkts://", 0, "jdbc:sastkts://".length());
    }
    return isAccepted;
  }

  /**
   * getMajorVersion returns the Connection Manager's major version
   *
   * @return Major version of the Connection Manager
   */
  public int getMajorVersion() {
    // Kept in step with the 4 and 2 used for the default APPLICATION_NAME "FEDSRV_JDBC_V4R2".
    return 4;
  }

  /**
   * getMinorVersion returns the Connection Manager's minor version
   *
   * @return Minor version of the Connection Manager
   */
  public int getMinorVersion() {
    return 2;
  }

  /**
   * getPropertyInfo provides information about the possible properties of this Driver.
   *
   * <p>
   * The getPropertyInfo method is intended to allow a generic GUI tool to discover what properties
   * it should prompt a human for in order to get enough information to connect to a database.
   * Note that depending on the values the human has supplied so far, additional values may become
   * necessary, so it may be necessary to iterate through several calls to the getPropertyInfo
   * method.
   *
   * @param url - The URL of the database to which to connect.
   * @param info - A proposed list of tag/value pairs that will be sent on connect open.
   * @return - An array of DriverPropertyInfo objects describing possible properties. This array
   *           may be an empty array if no properties are required
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
    String method = "getPropertyInfo";
    String messageKey = "TKTSDriver.getPropertyInfo.fmt";
    // Callers get fresh DriverPropertyInfo objects, so changing a returned value leaves the
    // defaults unchanged. The choices arrays are shared, however.
    DriverPropertyInfo[] driverPropInfo = new DriverPropertyInfo[_DRIVER_PROPERTY_INFO.length];

    if (AbstractLogger.isInfo) {
      String[] args = { url, String.valueOf(info) };
      LocalizedMessageHandler.logInfoMessage(method, messageKey, args, logger);
    }

    // Default info first
    for (int i = 0; i < driverPropInfo.length; i++) {
      driverPropInfo[i] = new DriverPropertyInfo(_DRIVER_PROPERTY_INFO[i].name,
          _DRIVER_PROPERTY_INFO[i].value);
      driverPropInfo[i].choices = _DRIVER_PROPERTY_INFO[i].choices;
      driverPropInfo[i].description = _DRIVER_PROPERTY_INFO[i].description;
      driverPropInfo[i].required = _DRIVER_PROPERTY_INFO[i].required;
    }

    // Are there any properties to work with?
    if (info == null)
      return driverPropInfo;

    // override the defaults with the supplied values, names matched exactly
    Enumeration<?> keys = info.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = (String) (info.get(key));
      for (int i = 0; i < driverPropInfo.length; i++) {
        // Here names must match exactly, including case, unlike the case-insensitive match in
        // updateDriverProperties. Keys that are not known properties are ignored.
        if (driverPropInfo[i].name.equals(key)) {
          driverPropInfo[i].value = value;
          break;
        }
      }
    }

    return driverPropInfo;
  }

  /**
   * jdbcCompliant reports whether this driver is a genuine JDBC Compliant(tm) driver.
   *
   * <p>
   * A driver may only report true here if it passes the JDBC compliance tests; otherwise it is
   * required to return false. JDBC compliance requires full support for the JDBC API and full
   * support for SQL 92 Entry Level. It is expected that JDBC compliant drivers will be available
   * for all the major commercial databases. This method is not intended to encourage the
   * development of non-JDBC compliant drivers, but is a recognition of the fact that some vendors
   * are interested in using the JDBC API and framework for lightweight databases that do not
   * support full database functionality, or for special databases such as document information
   * retrieval where a SQL implementation may not be feasible.
   *
   * @return - True if this driver is JDBC Compliant; false otherwise.
   */
  public boolean jdbcCompliant() {
    return false;
  }

  /**
   * This builds the 24 known properties in a fixed order and the default table derived from them.
   * Every slot must be filled, because later loops read each entry's name.
   */
  private void createDriverProperties() {
    String defaultApplName = String.format("FEDSRV_JDBC_V%sR%s", Integer.valueOf(4),
        Integer.valueOf(2));
    int pn = 0;
    String defaultValue = null;

    // The size must equal the number of entries below. Slots left null would fail in the loop that
    // fills _DRIVER_PROPERTIES.
    _DRIVER_PROPERTY_INFO = new DriverPropertyInfo[24];
    /*
     * If any property is added in _DRIVER_PROPERTY_INFO then increase the size of it.
     */
    pn = 0;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("APPLICATION_NAME", defaultApplName);
    String messageKey = "TKTSDriver.applicationname.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("compress", "none");
    messageKey = "TKTSDriver.compress.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[3];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "best";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "fast";
    _DRIVER_PROPERTY_INFO[pn].choices[2] = "none";
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("constring", "");
    messageKey = "TKTSDriver.constring.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);

    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("cursorType",
        "TKTS_CUR_USE_DRIVER");
    messageKey = "TKTSDriver.cursorType.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[3];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "TKTS_CUR_USE_TKTS";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "TKTS_CUR_USE_DRIVER";
    _DRIVER_PROPERTY_INFO[pn].choices[2] = "TKTS_CUR_USE_IF_NEEDED";

    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("debugAll", "YES");
    messageKey = "TKTS.driverPropertyInfo.PROP_IS_DEBUG_ALL.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[2];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "YES";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "NO";
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("debugUnit", "s");
    messageKey = "TKTS.driverPropertyInfo.PROP_UNIT.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[4];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "ms";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "min";
    _DRIVER_PROPERTY_INFO[pn].choices[2] = "ns";
    _DRIVER_PROPERTY_INFO[pn].choices[3] = "s";

    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("defaultFetchSize", String.valueOf(100));
    messageKey = "TKTSDriver.defaultFetchSize.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("flush", "YES");
    messageKey = "TKTS.driverPropertyInfo.PROP_FLUSH.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[2];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "YES";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "NO";
    pn++;

    // A system property of the same name overrides the built-in default. An empty value counts as
    // unset, and the same applies to each entry read this way below.
    defaultValue = System.getProperty("IDLE_TIMEOUT");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(StatementPoolManager.DEFAULT_IDLE_TIMEOUT);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("IDLE_TIMEOUT", defaultValue);
    messageKey = "TKTS.driverPropertyInfo.PROP_IDLE_TIMEOUT.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    
	defaultValue = System.getProperty("IS_ALLOCATE_OVER_THE_LIMIT");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(true);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("IS_ALLOCATE_OVER_THE_LIMIT", defaultValue);
    messageKey = "TKTS.driverPropertyInfo.PROP_IS_ALLOCATE_OVER_THE_LIMIT.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    
	defaultValue = System.getProperty("IS_POOLED_STATEMENT_ENABLED");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(false);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("IS_POOLED_STATEMENT_ENABLED", defaultValue);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[2];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "false";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "true";
    messageKey = "TKTS.driverPropertyInfo.PROP_IS_POOLED_STATEMENT_ENABLED.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    
	defaultValue = System.getProperty("IS_RECORD_STATISTICS");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(false);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("IS_RECORD_STATISTICS", defaultValue);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[2];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "false";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "true";
    messageKey = "TKTS.driverPropertyInfo.PROP_IS_DISPLAY_STATISTICS.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("logLevel", "OFF");
    messageKey = "TKTS.driverPropertyInfo.PROP_CONN_LOGGING.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[8];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "ALL";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "DEBUG";
    _DRIVER_PROPERTY_INFO[pn].choices[2] = "ERROR";
    _DRIVER_PROPERTY_INFO[pn].choices[3] = "FATAL";
    _DRIVER_PROPERTY_INFO[pn].choices[4] = "INFO";
    _DRIVER_PROPERTY_INFO[pn].choices[5] = "OFF";
    _DRIVER_PROPERTY_INFO[pn].choices[6] = "TRACE";
    _DRIVER_PROPERTY_INFO[pn].choices[7] = "WARN";
    pn++;
    
	defaultValue = System.getProperty("MAX_STATEMENT_POOL_SIZE");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(StatementPoolManager.DEFAULT_MAX_STATEMENT_POOL_SIZE);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("MAX_STATEMENT_POOL_SIZE", defaultValue);
    messageKey = "TKTS.driverPropertyInfo.PROP_MAX_STATEMENT_POOL_SIZE.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("NULL_BEHAVIOR", "default");
    messageKey = "TKTS.driverPropertyInfo.PROP_NULL_BEHAVIOR.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[3];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "ansi";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "missing";
    _DRIVER_PROPERTY_INFO[pn].choices[2] = "default";
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("password", "");
    messageKey = "TKTSDriver.password.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    
	defaultValue = System.getProperty("POOL_MAINTENANCE_INTERVAL");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(StatementPoolManager.DEFAULT_POOL_MAINTENANCE_INTERVAL);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("POOL_MAINTENANCE_INTERVAL", defaultValue);
    messageKey = "TKTS.driverPropertyInfo.PROP_POOL_MAINTENANCE_INTERVAL.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;

    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("port", "");
    messageKey = "TKTSDriver.port.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("proxylist", "");
    messageKey = "TKTS.driverPropertyInfo.PROP_PROXYLIST.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("SCHEMA_SCOPE", "all");
    messageKey = "TKTS.driverPropertyInfo.PROP_SCHEMA_SCOPE.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    _DRIVER_PROPERTY_INFO[pn].choices = new String[2];
    _DRIVER_PROPERTY_INFO[pn].choices[0] = "all";
    _DRIVER_PROPERTY_INFO[pn].choices[1] = "default";
    pn++;
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("server", "");
    messageKey = "TKTSDriver.server.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    
	defaultValue = System.getProperty("STATISTICS_OUTPUT_DIRECTORY");
	if(defaultValue == null || defaultValue.equals(""))
		defaultValue = String.valueOf(StatementPoolManager.DEFAULT_STATISTICS_OUTPUT_DIRECTORY);
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("STATISTICS_OUTPUT_DIRECTORY", defaultValue);
    messageKey = "TKTS.driverPropertyInfo.PROP_STATISTICS_OUTPUT_DIRECTORY.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;

    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("user", "");
    messageKey = "TKTSDriver.user.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);
    pn++;
    // This is the last entry, so pn is not advanced. Its index is 23, which fills all 24 slots.
    _DRIVER_PROPERTY_INFO[pn] = new DriverPropertyInfo("userName", "");
    messageKey = "TKTSDriver.username.desc.txt";
    _DRIVER_PROPERTY_INFO[pn].description = resourceBundle.getString(messageKey);

    // This flat name-to-default table is what updateDriverProperties copies into each connection.
    _DRIVER_PROPERTIES = new Properties();
    int max_required_properties = _DRIVER_PROPERTY_INFO.length;
    for (int i = 0; i < max_required_properties; i++) {
      _DRIVER_PROPERTIES.put(_DRIVER_PROPERTY_INFO[i].name, _DRIVER_PROPERTY_INFO[i].value);
    }

    if (AbstractLogger.isTrace)
      logger.trace("DriverProperties:'" + _DRIVER_PROPERTIES + "' ");
  }

  /**
   * The first connection's logLevel, flush and debugAll settings apply process-wide. Setting the
   * flag afterwards makes later connections skip this method.
   */
  private void setLoggingLevel(Properties properties) {
    String method = "setLoggingLevel";
    /*
     * If dfsJDBCLoggingEnabled set then don't let the connection modify the logging
     */
    if (isSystemLoggingEnabled)
      return;
    AbstractLogger.setLevel(properties.getProperty("logLevel"));
    isSystemLoggingEnabled = true;
    AbstractLogger.setFlush(properties.getProperty("flush"));
    AbstractLogger.setDebugAll(properties.getProperty("debugAll"));

    if (logger == null) {
      logger = LoggerFactory.getLogger(thisClassName);
    }

    if (AbstractLogger.isInfo) {
      String[] args = { properties.getProperty("logLevel"), AbstractLogger.getFlushType(),
          String.valueOf(AbstractLogger.isDebugAll()) };
      String messageKey = "FSConnection.setLoggingLevel.fmt";
      LocalizedMessageHandler.logInfoMessage(method, messageKey, args, logger);
    }

  }

  /**
   * This method returns the connection properties: the non-empty defaults plus the supplied
   * values. Unknown names produce warnings but no error.
   */
  private Properties updateDriverProperties(Properties info, List<SQLWarning> propWarnings)
      throws SQLException {
    String method = "updateDriverProperties(info,propWarnings)";
    Properties conProps = new Properties();
    // Copy the defaults to conProps
    Enumeration<?> defaultKeys = _DRIVER_PROPERTIES.keys();
    while (defaultKeys.hasMoreElements()) {
      // Key should always be String type as assigned in createDriverProperties
      // DON'T INCLUDE PROXY
      String key = (String) defaultKeys.nextElement();
      // proxylist is never given a default, so it reaches the connection only when the caller
      // supplies it.
      if (key.equalsIgnoreCase("proxylist")) {
        continue;
      }
      String value = (String) _DRIVER_PROPERTIES.get(key);
      // Defaults that are empty strings (constring, password, port, server, user, userName) are
      // left out rather than passed on as blanks.
      if (value.length() > 0) {
        conProps.put(key, value);
      }
    }

    if (info == null) {
      return conProps;
    }

    int propLength = _DRIVER_PROPERTY_INFO.length; // this value is loop invariant
    Enumeration<?> infoKeys = info.keys();
    boolean found = false;

    // names are matched case independently against the known properties
    while (infoKeys.hasMoreElements()) {
      String key = (String) infoKeys.nextElement();
      String value = (String) (info.get(key));
      for (int i = 0; i < propLength; i++) {
        if (key.equalsIgnoreCase(_DRIVER_PROPERTY_INFO[i].name)) {
          // The value is stored under the canonical name, so "LOGLEVEL" and "logLevel" end up as
          // the same key.
          conProps.put(_DRIVER_PROPERTY_INFO[i].name, value);
          found = true;
          break;
        }
      } // end for _DRIVER_PROPERTY_INFO
      if (!found) {
        // An unmatched key yields SQLSTATE 01S00 ("invalid connection string attribute"), except
        // for "user", which never produces a warning.
        if (!key.equalsIgnoreCase("user")) {
          String messageKey = "TKTSDriver.invalidPropertyError.fmt";
          String[] args = { key };
          String warningStr = LocalizedErrorHandler.getLocalizedError(messageKey, args);
          SQLWarning sqlWarning = new SQLWarning(warningStr, "01S00");
          // Collected here and moved to the connection warnings by connect
          propWarnings.add(sqlWarning);
          if (AbstractLogger.isWarn)
            logger.warn(method, warningStr);
        }
      }
      // found is reset for each key, so one match cannot hide a later unknown key.
      found = false;
    } // end while
    return conProps;
  }

  /**
   * The first driver registered for a URL wins. A second registration under the same URL is
   * ignored and returns false.
   */
  public static boolean registerDriver(String inUrl, Driver inDriver) {
    Driver tDriver = null;
    boolean outRegistered = false;

    tDriver = wrapperDrivers.get(inUrl);
    if (tDriver == null) {
      outRegistered = true;
      wrapperDrivers.put(inUrl, inDriver);
    }
    return outRegistered;
  }

  public static boolean verifyRegisterDriver(Driver inDriver) {
    Driver tDriver;
    boolean validDriver = false;
    if (inDriver != null) {
      Enumeration<Driver> drivers = wrapperDrivers.elements();
      while (drivers.hasMoreElements()) {
        tDriver = drivers.nextElement();
        // This compares identity, not equals, so only the exact registered instance is accepted. A
        // null driver is always rejected.
        if (tDriver == inDriver) {
          validDriver = true;
          break;
        }
      }
    }
    return validDriver;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    String method = "getParentLogger";
    SQLFeatureNotSupportedException ex = null;
    String lMsg = null;
    String[] args = { method };

    lMsg = LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt", args);
    ex = new SQLFeatureNotSupportedException(lMsg);
    throw ex;
  }

  /**
   * Removing an unknown or already removed ID has no effect.
   */
  public void closingConn(FSConnection inConn) {
    // This one needs to be removed from the list.
    openConnlock.lock();
    openConnections.remove(inConn.getMyID());
    openConnlock.unlock();
  }

  /**
   * This counts every tracked connection. Open ones also add their warning, result-set and
   * statement counts.
   */
  public ResourceUsage getResourceUsage() {
    ResourceUsage out = new ResourceUsage();

    openConnlock.lock();
    // The lock is held for the whole walk, so connect and closingConn wait until the counts are
    // done.
    Enumeration<FSConnection> connEnumeration = openConnections.elements();
    while (connEnumeration.hasMoreElements()) {
      // Check if open and if open increment open connection count
      FSConnection tConn = connEnumeration.nextElement();
      out.connTotal++;
      boolean open = false;
      FSDatabaseMetaData dbmd = null;
      try {
        // A failure to read the state counts the connection as not open.
        open = !tConn.isClosed();
      }
      catch (SQLException se) {
        // This shouldn't fail
      }
      if (open) {
        out.connOpen++;
        out.connWarnings += tConn.getNumberOfWarnings();
        try {
          dbmd = (FSDatabaseMetaData) tConn.getMetaData();
        }
        catch (SQLException se) {
          // This shouldn't fail
        }
        // If metadata cannot be read, the result-set count for that connection is skipped.
        if (dbmd != null) {
          out.connResultSet += dbmd.resultSetCount();
        }
        out.stmtTotal += tConn.getNumberStatements();
      }
    }
    openConnlock.unlock();
    return out;
  }
}
