package com.ralnoro.tkts.sql;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.caching.Row;
import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.types.ColumnFactory;
import com.ralnoro.tkts.util.TypesHelper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;

public class FSDatabaseMetaData extends FedSrvJDBC implements DatabaseMetaData {
  // Indexes into cursorAttributesGroupByRSetType
  private static final int FORWARD_ONLY = 0;
  private static final int STATIC_CURSOR = 1;
  private static final int DYNAMIC_CURSOR = 2;
  private static final int KEYSET_CURSOR = 3;
  private static final int ATTR_GROUP_1 = 0;
  private static final int ATTR_GROUP_2 = 1;
  private static final int ATTR_GROUP_3 = 2;
  private static final int CURSOR_ATTRIBUTES_GROUP_ARRAY_SIZE = 3;
  private static final int CURSOR_RSET_ARRAY_SIZE = 4;
  // Wildcard and empty values passed to the server
  private static final String CORBA_NULL = "*";
  private static final String SQL_WILD = "%";
  private static final String SQL_EMPTY = "";

  private static final String NULL_TABLE_TYPES[] = null;

  private static String thisClassName = FSDatabaseMetaData.class.getName();

  private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

  // replace unescaped regex META characters
  private static String[][] metaRegEx = { { "(?<!\\\\)\\$", "\\\\$" }, { "(?<!\\\\)\\(", "\\\\(" },
      { "(?<!\\\\)\\)", "\\\\)" }, { "(?<!\\\\)\\*", "\\\\*" }, { "(?<!\\\\)\\+", "\\\\+" },
      { "(?<!\\\\)\\-", "\\\\-" }, { "(?<!\\\\)\\.", "\\\\." }, { "(?<!\\\\)\\<", "\\\\<" },
      { "(?<!\\\\)\\>", "\\\\>" }, { "(?<!\\\\)\\?", "\\\\?" }, { "(?<!\\\\)\\[", "\\\\[" },
      { "(?<!\\\\)\\]", "\\\\]" }, { "(?<!\\\\)\\^", "\\\\^" }, { "(?<!\\\\)\\{", "\\\\{" },
      { "(?<!\\\\)\\}", "\\\\}" }, { "(?<!\\\\)\\|", "\\\\|" } };

  /**
   * Converts SQL LIKE wildcards into Java regex. Unescaped '%' becomes "(.*)", meaning any run of
   * characters, possibly empty. Unescaped '_' becomes "\S", meaning exactly one non-whitespace
   * character. An escaped "\%" or "\_" is left alone.
   */
  private static String[][] sqlRegEx = { { "(?<!\\\\)\\%", "(.*)" }, // PVA - any string
      { "(?<!\\\\)\\_", "\\\\S" } // PVA - any character
  };

  /**
   * A bare "*" is what CORBA_NULL sends to the server as "no value". Escaping a literal asterisk
   * inside a caller's name keeps it from being read that way.
   */
  private static String[][] asteriskRegEx = { { "(?<!\\\\)\\*", "\\\\*" } };

  // Driver and JDBC versions
  private static int JDBC_DRIVER_MAJOR_VERSION = 4;
  private static int JDBC_DRIVER_MINOR_VERSION = 2;
  private static int JDBC_MAJOR_VERSION = 4;
  private static int JDBC_MINOR_VERSION = 0;

  private transient long tktsConnectionID;
  private transient FSConnection tktsConnection;
  protected transient LinkedList<FSResultSet> fsResultSetList;

  private transient boolean supportsSelectForUpdate;

  // Attributes
  private transient int supportsAlterTable = -1;
  private transient int catalogAtStart = -1;
  private transient int catalogUsage = -1;
  private transient int supportsConvert = -1;
  private transient int supportsDifferentTableCorrelationNames = -1;

  private transient int[][] cursorAttributesGroupByRSetType;

  // Results
  private transient int resultSetHoldability = -1;
  private transient int serverSideResultSetHoldability = -1;
  private transient int supportsOpenCursorsAcrossRollback = -1;
  private transient int databaseMajorVersion = 0;
  private transient int databaseMinorVersion = 0;
  private transient int defaultTransactionIsolation = -1;
  private transient int usesLocalFilePerTable = -1;
  private transient int supportsGroupBy = -1;

  // Parameters
  private transient int storesCaseIdentifier = -1;
  private transient int maxBinaryLiteralLength = -1;
  private transient int maxCatalogNameLength = -1;
  private transient int maxCharLiteralLength = -1;
  private transient int maxColumnNameLength = -1;
  private transient int maxColumnsInGroupBy = -1;
  private transient int maxColumnsInIndex = -1;
  private transient int maxColumnsInOrderBy = -1;
  private transient int maxColumnsInSelect = -1;
  private transient int maxColumnsInTable = -1;
  private transient int maxConnections = -1;
  private transient int maxProcedureNameLength = -1;
  private transient int maxRowSize = -1;
  private transient int maxSchemaNameLength = -1;
  private transient int maxStatementLength = -1;
  private transient int maxStatements = -1;
  private transient int maxTableNameLength = -1;
  private transient int maxTablesInSelect = -1;
  private transient int maxUserNameLength = -1;
  private transient int nullsAreSortedAtEnd = -1;
  private transient int nullPlusNonNullIsNull = -1;
  private transient int supportsFullOuterJoins = -1;
  private transient int supportsOrderByUnrelated = -1;
  private transient int supportsPositionedDelete = -1;
  private transient int storesQuotedCaseIdentifier = -1;
  private transient int supportsSchemasInDataManipulation = -1;
  private transient int supportsResultSetType = -1;
  private transient int supportsCorrelatedSubqueries = -1;
  private transient int supportsNonNullableColumns = -1;
  private transient int supportsDataDefinitionAndDataManipulationTransactions = -1;

  private transient int supportsTransactionIsolationLevel = -1;
  private transient int supportsUnion = -1;

  // read from the server as a 64-bit value
  private transient long maxIndexLength = -1;

  // Information
  private transient String allProceduresAreCallable;
  private transient String allTablesAreSelectable;
  private transient String catalogSeparator;
  private transient String catalogTerm;
  private transient String supportsColumnAliasing;
  private transient String databaseProductVersion;
  private transient String driverName;
  private transient String driverVersion;
  private transient String extraNameCharacters;
  private transient String identifierQuoteString;
  private transient String isReadOnly;
  private transient String doesMaxRowSizeIncludeBlobs;
  private transient String numericFunctions;
  private transient String supportsExpressionsInOrderBy;
  private transient String procedureTerm;
  private transient String databaseProductName;
  private transient String schemaTerm;
  private transient String searchStringEscape;
  private transient String sqlKeywords;
  private transient String stringFunctions;
  private transient String supportsIntegrityEnhancementFacility;
  private transient String supportsLikeEscapeClause;
  private transient String supportsMultipleResultSets;
  private transient String supportsMultipleTransactions;
  private transient String supportsStoredProcs;
  private transient String systemFunctions;
  private transient String timedateFunctions;
  private transient String userName;
  // server version taken from the connection
  public transient boolean isServerAtOrAboveV4R2;

  /**
   * Trace every row of a list
   * 
   * @param title heading for the trace
   * @param list rows to trace
   */
  private static void logRowList(String title, ArrayList<Row> list) {
    int rowCount = list.size();
    logger.trace(title + " Rows:" + rowCount);
    for (int i = 0; i < rowCount; i++) {
      Row row = list.get(i);
      String s = row.logString();
      logger.trace("     " + s);
    }
  }

  /**
   * Constructor for DatabaseMetaData
   * 
   * @param connection
   */
  public FSDatabaseMetaData(FSConnection connection) {

    // save connection and get connection ID
    tktsConnection = connection;
    tktsConnectionID = tktsConnection.getMyID();

    long entryTime = 0;
    long exitTime = 0;
    entryTime = System.nanoTime();

    // Create Linked queue for Open FSResultSets
    fsResultSetList = new LinkedList<FSResultSet>();

    // get Version of server from connection
    isServerAtOrAboveV4R2 = connection.isServerAtOrAboveV4R2();

    // load Server information (from the server)
    try {
      // The cursor attributes must be loaded before any result-set capability query runs, because
      // those queries index into the table built here.
      loadCursorAttributes();
      initializeAllValues();

      exitTime = System.nanoTime();
      long delta = exitTime - entryTime;
      // The elapsed time is converted for trace only. For example, a delta of 250000000 ns logs as
      // 0.25 seconds.
      double seconds = delta;
      seconds /= Constants.NS_TO_SEC;

      if (AbstractLogger.isTrace)
        logger.trace("FSDatabaseMetaData Seconds:" + seconds + " nanoSeconds:" + delta);

    } // end try
    catch (SQLException ex) {
      String exSQLState = ex.getSQLState();
      String exMessage = ex.getLocalizedMessage();

      SQLWarning sw = new SQLWarning(exMessage, exSQLState);
      connection.addWarning(sw);
    }

  }

  @Override
  public boolean allProceduresAreCallable() throws SQLException {
    return allProceduresAreCallable.equalsIgnoreCase("Y");
  }

  @Override
  public boolean allTablesAreSelectable() throws SQLException {
    return allTablesAreSelectable.equalsIgnoreCase("Y");
  }

  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return false;
  }

  @Override
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    // One server code drives all transaction getters: 0 none, 1 DML only, 2 DDL and DML, 3 DDL
    // commits, 4 DDL ignored.
    return supportsDataDefinitionAndDataManipulationTransactions == 3;
  }

  @Override
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    return supportsDataDefinitionAndDataManipulationTransactions == 4;
  }

  @Override
  public boolean deletesAreDetected(int rSetType) throws SQLException {
    return isCursorOperationDetected(rSetType, 32L);
  }

  @Override
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    return doesMaxRowSizeIncludeBlobs.equalsIgnoreCase("Y");
  }

  /**
   * Method addToFSResultSetList
   * 
   * @param resultSet
   */
  public synchronized void addToFSResultSetList(FSResultSet resultSet) {
    // Null is ignored, so a caller never has to check before adding.
    if (resultSet != null)
      fsResultSetList.add(resultSet); // add resultset to the List
  }

  public synchronized int resultSetCount() {
    int outInt = 0;
    if (fsResultSetList != null)
      outInt = fsResultSetList.size();
    return outInt;
  }

  /**
   * 
   * Method clearFSResultSetList closes all open result set and Remove all from linked Queue and
   * sets to null
   * 
   * @throws SQLException
   * 
   */
  @SuppressWarnings("boxing")
  protected synchronized void clearFSResultSetList() throws SQLException {
    // Closes every tracked result set and then drops the list itself. After this, resultSetCount
    // reports 0.
    FSResultSet resultSet;
    boolean releaseRSIncResources = false;

    if (fsResultSetList != null) {
      // Get List iterator
      ListIterator<FSResultSet> fsListIter = fsResultSetList.listIterator();
      if (!fsResultSetList.isEmpty()) {
        while (fsListIter.hasNext()) { // close them
          resultSet = fsListIter.next();
          // The false argument is passed on to every close, so the close cannot ask the result
          // sets to release their incoming resources.
          resultSet.close(releaseRSIncResources);
          // Removing through the iterator avoids ConcurrentModificationException while the list is
          // walked.
          fsListIter.remove(); // remove from queue
        }
      }
      // The list is discarded rather than emptied.
      fsResultSetList = null; // delete queue
    }
  }

  /**
   * Method removeFromFSResultSetList closed and removed from queue
   * 
   * @param fsResultSet
   */
  @SuppressWarnings("boxing")
  protected synchronized void removeFromFSResultSetList(FSResultSet fsResultSet) {
    // Removing an untracked or already removed result set does nothing.
    if ((fsResultSetList != null) && (!fsResultSetList.isEmpty())
        && (fsResultSetList.contains(fsResultSet))) {

      fsResultSetList.remove(fsResultSet); // remove from queue
    }

  }

  /**
   * Method releaseOutgoingResources variable housekeeping, Close open ResultSets and release
   * connection
   * 
   * @throws SQLException
   */
  protected void releaseOutgoingResources() throws SQLException {
    // Clean up list. close all open resultsets and Queue List
    clearFSResultSetList();

    if (tktsConnection != null) {
      tktsConnection = null;
    }

  } // end releaseResources

  /**
   * 
   * Method checkIfConnectionClosed used to check if object was used after the connection was
   * closed
   * 
   * @throws SQLException
   */
  protected void checkIfConnectionClosed() throws SQLException {
    String ei;
    // A metadata object whose connection was released, or whose connection is closed, refuses
    // every call that passes through here.
    if ((tktsConnection == null) || tktsConnection.isClosed()) {
      ei = "TKTSConnection.closedConnectionError.txt";
      LocalizedErrorHandler.throwLocalizedException(ei, logger);
    }
  }

  /**
   * Retrieves a description of the given attribute of the given type for a user-defined type (UDT)
   * that is available in the given schema and catalog.
   */
  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
      String attributeNamePattern) throws SQLException {
    String method = "getAttributes";
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getAttributes.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, typeNamePattern,
          attributeNamePattern);
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (typeNamePattern == null)
      typeNamePattern = CORBA_NULL;
    else
      typeNamePattern = escapeAsteriskChar(typeNamePattern);

    if (attributeNamePattern == null)
      attributeNamePattern = CORBA_NULL;
    else
      attributeNamePattern = escapeAsteriskChar(attributeNamePattern);
    if (AbstractLogger.isTrace)
      logger.exit(method, "Info: Not Supported - Always returns empty ResultSet!");

    // UDT attributes are not fetched from the server. This result set has only the
    // UDT_ATTRIBUTES_TYPE layout and no rows. The parameter checks above only affect tracing.
    FSResultSet fsResultSet =
        new FSResultSet(Constants.mdTypes.UDT_ATTRIBUTES_TYPE, this);
    addToFSResultSetList(fsResultSet);
    return (fsResultSet);
  }

  /**
   * Get a description of a table's optimal set of columns that uniquely identifies a row. The
   * results are ordered by SCOPE.
   * 
   * <P>
   * Each column description has the following columns:
   * <OL>
   * <LI><B>SCOPE</B> short {@code =>} actual scope of result
   * <UL>
   * <LI>bestRowTemporary - very temporary, while using row
   * <LI>bestRowTransaction - valid for remainder of current transaction
   * <LI>bestRowSession - valid for remainder of current session
   * </UL>
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name
   * <LI><B>DATA_TYPE</B> int {@code =>} SQL data type from java.sql.Types
   * <LI><B>TYPE_NAME</B> String {@code =>} Data source dependent type name
   * <LI><B>COLUMN_SIZE</B> int {@code =>} precision
   * <LI><B>BUFFER_LENGTH</B> int {@code =>} not used
   * <LI><B>DECIMAL_DIGITS</B> short {@code =>} scale - Null if not applicable
   * <LI><B>PSEUDO_COLUMN</B> short {@code =>} is this a pseudo column like an Oracle ROWID
   * <UL>
   * <LI>bestRowUnknown - may or may not be pseudo column
   * <LI>bestRowNotPseudo - is NOT a pseudo column
   * <LI>bestRowPseudo - is a pseudo column
   * </UL>
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schema a schema name; "" retrieves those without a schema
   * @param table a table name
   * @param scope the scope of interest; use same values as SCOPE
   * @param nullable include columns that are nullable.
   * @return <code>ResultSet</code> - each row is a column description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope,
      boolean nullable) throws SQLException {
    String method = "getBestRowIdentifier";
    IntHolder stat = new IntHolder();

    // define variables
    FSResultSet resultSet = null;
    // Code 1 asks SpecialColumns for identifying columns; getVersionColumns uses 2 for row-version
    // columns.
    int idType = 1; // IDENTIFIER = 1 and ROWVER = 2
    int nullFlag = 0; // false=0 and true=1

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getBestRowIdentifier.fmt";

      logInfoMessage(method, ei, logger, catalog, schema, table, String.valueOf(scope),
          String.valueOf(nullable));
    }
    checkIfConnectionClosed();

    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    // Null table names are rejected up front, whereas a null catalog or schema is simply sent as
    // "*".
    if (table == null) {
      String ei = "TKTSDatabaseMetaData.bestRowError1.fmt";
      throwException(ei, logger, method);
    }

    // The JDBC boolean is passed to the server as 1 for true and 0 for false.
    if (nullable)
      nullFlag = 1;
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();

    try {
      // Call TKTS's specialColumns
      tSW.SpecialColumns(idType, catalog, schema, table, scope, nullFlag, stat);
      // On success the statement wrapper passes to the returned result set. It is closed here only
      // on the failure path.
      resultSet = new FSResultSet(Constants.mdTypes.BESTROWIDENTIFIER, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      // The exception is built before the wrapper is closed, so that createFunctionException can
      // still read the wrapper's error state.
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Method closeStmtWrapper - close a statement wrapper, logging any failure
   * 
   * @param sw
   * @param method
   */
  private void closeStmtWrapper(StatementWrapper sw, String method) {
    if (sw != null) {
      try {
        sw.Close();
      } catch (Exception ex) {
        if (AbstractLogger.isError)
          logger.trace(method, "Exception:" + ex);
      }
    }
  }

  /**
   * Restore the original catalog on a reused connection, or close a separate catalog connection,
   * logging any failure
   */
  private void releaseCatalogConn(FSConnection tConn, boolean otp, String oldCatalog,
      String method) {
    try {
      if (otp)
        tConn.setCatalog(oldCatalog);
      else
        tConn.close();
    } catch (Exception exception) {
      if (AbstractLogger.isError)
        logger.trace(method, "Exception:" + exception);
    }
  }

  /**
   * Method getCatalogConn Get a new FSConnection based on the properties and URL of the
   * tktsConnection. Used to get list of Catalogs
   * 
   * @param exMethod
   * @throws SQLException
   * @return FSConnection
   */
  private FSConnection getCatalogConn(String exMethod) throws SQLException {
    // Opens a second connection with the same URL and properties. This lets catalog switching
    // happen without disturbing the user's connection. The caller must close it.
    FSConnection tConn = null;
    checkIfConnectionClosed();
    try {
      // Get properties and URL
      Properties connProps = tktsConnection.getConnectionProp();
      String connURL = tktsConnection.getConnectionURL();
      tConn = new FSConnection(connURL, connProps);
    } catch (Exception exception) {
      // A failure is turned into a thrown SQLException, so tConn is returned only when it was
      // created.
      throwFunctionException(exMethod, exception, tktsConnection.getConnectionWrapper(), logger);
    }
    return tConn;
  }

  /**
   * Method replaceUsingRegEx works on a list of regex expressions and replace one with another
   * 
   * @param regExInfo list regex replace pairs
   * @param inStr string to do replacement on
   * @return String after regex replacement
   */
  public String replaceUsingRegEx(String regExInfo[][], String inStr) {
    String regEx, regRep, outStr;
    outStr = inStr;
    // The pairs are applied one after another, so a later pattern sees the output of earlier ones.
    // The order of the rows in metaRegEx and sqlRegEx is therefore part of the result.
    final int rm = regExInfo.length;
    try {
      for (int ri = 0; ri < rm; ri++) {
        regEx = regExInfo[ri][0];
        regRep = regExInfo[ri][1];
        outStr = outStr.replaceAll(regEx, regRep);
      } // end for
    } // end try
    catch (Exception ex) {
      // keep the input unchanged on failure
      outStr = inStr;
    }
    return outStr;
  } // end replaceUsingRegEx

  /**
   * Method escapeRegExMetaChar Replace unescaped Regex META characters
   * 
   * @param inStr Input string
   * @return transformed string
   */
  private String escapeRegExMetaChar(String inStr) {
    return replaceUsingRegEx(metaRegEx, inStr);
  }

  /**
   * Method escapeAsteriskChar Replace unescaped asterisk characters with valid one
   * 
   * @param inStr Input string
   * @return transformed string
   */
  private String escapeAsteriskChar(String inStr) {
    return replaceUsingRegEx(asteriskRegEx, inStr);
  }

  /**
   * 
   * setupRegEx after escaping Java META Characters setup for Java string matching.
   * 
   * <pre>
   * check for PVA connection if yes use PVA and sqlRegEx 
   *  else pure JDBC no conversion 
   *
   * </pre>
   * 
   * @param inStr Input string
   * @return transfomed string
   */
  private String setupRegEx(String inStr) {
    String outStr;
    // On a non-PVA connection the pattern is used exactly as escaped. In that case '%' and '_'
    // stay literal characters in the Java regex and match only themselves.
    boolean pva = tktsConnection.getCatalogPVA();
    if (!pva) {
      outStr = inStr;
      return (outStr);
    }
    outStr = replaceUsingRegEx(sqlRegEx, inStr);
    return outStr;

  }

  /**
   * Method getCatalogsList return list of (case sensitive) Catalogs for this connection takes
   * inCatalog and changes from database to MetaData catalog matching '%' and '_' And does a case
   * sensitive or in-sensitive comparison
   * 
   * Catalog Processing 1) get list of Catalogs 2) setCatalog for every Catalog 3) compare returned
   * catalog with list of catalogs and if a match add to returned list of catalogs
   * 
   * 
   * @param inConn input Connection
   * @param inCatalog the catalog to limit search to, null means all catalogs
   * @param allCatalogs boolean is list catalog enabled
   * @param catalogCS boolean case sensitive to catalogs
   * @return list of Catalogs
   */

  private ArrayList<String> getCatalogsList(FSConnection inConn, String inCatalog,
      boolean allCatalogs, boolean catalogCS) {
    String method = "getCatalogsList";

    // Statments, connctions, ResultSets
    StatementWrapper tStmtWrapper = null;
    DatabaseMetaData t_md = null;
    ResultSet t_rs = null;

    // Catalog Arrays
    ArrayList<String> catalogs = new ArrayList<String>(0);
    ArrayList<String> outCatalogs = new ArrayList<String>(0);

    // Catalog and Pattern for matching
    String targetCatalog;
    String currentCatalog;
    String oldInCatalog = inCatalog;
    String cmpCatalog;
    String cmpTargetCatalog;
    String cmpCurrentCatalog;

    // counts for disconnect JDBC 1 server() issues
    int numFailures = 0;
    int numbNull = 0;
    int numWarning = 0;

    Pattern p = null;
    Matcher m = null;
    boolean match;
    String regEx = null; // for regExp setup

    if (AbstractLogger.isTrace) {
      logger.trace("getCatalogsList inCatalog:'" + inCatalog + "' allCatalogs:" + allCatalogs);
    }

    // -------------------------------------------------------
    // inCatalog == null means match all catalogs
    // -------------------------------------------------------

    if (inCatalog == null)
      inCatalog = SQL_WILD; // by default everything matches
    else { // setup
           // Java Regular Expression
      if (catalogCS)
        cmpCatalog = inCatalog;
      else
        cmpCatalog = inCatalog.toUpperCase();
      // The regex metacharacters must be escaped before setupRegEx runs. setupRegEx inserts
      // "(.*)", and escaping afterwards would turn those parentheses and that star into literals.
      // metaRegEx never touches '%' or '_', so the SQL wildcards survive this step for setupRegEx
      // to convert.
      cmpCatalog = escapeRegExMetaChar(cmpCatalog);
      // Worked example for a PVA connection with a case-insensitive catalog: "lib.a_%" becomes
      // "LIB.A_%", then "LIB\.A_%", then "LIB\.A\S(.*)". That pattern matches "LIB.AB" and
      // "LIB.AXYZ".
      regEx = setupRegEx(cmpCatalog);

      // p is built only when a catalog was supplied. Every later use of p is guarded by the same
      // oldInCatalog != null test, so p is never dereferenced while still null.
      p = Pattern.compile(regEx);
    } // end check in Catalog

    // Get catalog List and for each catalog do a setCatalog and compare for
    // catalogs that match
    try {

      int oldNumCatalogs = 1;
      int i;
      if (allCatalogs) {
        t_md = inConn.getMetaData();
        // For setCatalog()
        tStmtWrapper = inConn.getCatalogWrapper();
        // The request asks for catalogs only: "%" for catalog and empty schema and table. The
        // names are read from column 1.
        t_rs = t_md.getTables(SQL_WILD, SQL_EMPTY, SQL_EMPTY, NULL_TABLE_TYPES);

        // Put catalogs returned into catalog array
        while (t_rs.next()) {
          targetCatalog = t_rs.getString(1); // Must be First Column
          catalogs.add(targetCatalog);
        } // end while
        t_rs.close(); // release any JDBC resultSet/result

        oldNumCatalogs = catalogs.size();

        // ------------------------------------------
        // Match Catalogs (null == all)
        // ------------------------------------------
        for (i = 0; i < oldNumCatalogs; i++) { // for every old catalog
          targetCatalog = catalogs.get(i);
          // Null catalog names are counted and skipped; they never reach setCatalog or the match.
          if (targetCatalog == null) {
            ++numbNull;
            continue;
          } // end if null catalog
          else {
            if (catalogCS)
              cmpTargetCatalog = targetCatalog;
            else
              cmpTargetCatalog = targetCatalog.toUpperCase();
          }

          // Check for match - if input catalog is null all match
          if (oldInCatalog != null) {
            m = p.matcher(cmpTargetCatalog);
            match = m.matches();
            if (!match)
              continue; // check for next catalog
          } // end if input catalog not null
          {
            // if we can not set the catalog, then don't add to list
            try {
              // Warnings are cleared before each setCatalog so that any warning seen afterwards
              // belongs to this catalog switch.
              inConn.clearWarnings(); // save status before setCatalogs
              // A catalog is kept only if the connection really switches to it. The name read back
              // by getCatalog must equal the target under the same case rule. A catalog that is
              // listed but cannot be set, or silently falls back to another one, is dropped.
              inConn.setCatalog(targetCatalog);
              currentCatalog = inConn.getCatalog();

              // check for case of catalog
              if (catalogCS)
                cmpCurrentCatalog = currentCatalog;
              else
                cmpCurrentCatalog = currentCatalog.toUpperCase();

              // if current Catalog matches target add to list
              if (cmpTargetCatalog.equals(cmpCurrentCatalog)) {
                // add to list of catalogs
                outCatalogs.add(targetCatalog);

              } // end if match

            } // end try
            catch (SQLException ex) {
              // A failed setCatalog skips only this catalog; the loop continues with the rest.
              ++numFailures;
            } // end catch

          }
        } // end for every catalog old
        // ---------------------------------------------------

      } // end if getting all catalogs
      else {
        // When listing all catalogs is off, only the connection's current catalog is considered.
        // It is still filtered through the pattern when one was given.
        currentCatalog = inConn.getCatalog();
        if (oldInCatalog != null) {
          if (catalogCS)
            cmpCurrentCatalog = currentCatalog;
          else
            cmpCurrentCatalog = currentCatalog.toUpperCase();
          m = p.matcher(cmpCurrentCatalog);
          match = m.matches();
        } // end if not null catalog
        else {
          match = true;
        }

        // Check for match - if input catalog is null all match
        if (match)
          outCatalogs.add(currentCatalog);

      } // end not all catalogs

      // Debugging only
      // =================================
      if (AbstractLogger.isTrace) {
        int numCatalogs;
        numCatalogs = outCatalogs.size();
        logger.trace("Catalogs old[" + oldNumCatalogs + "] new[" + numCatalogs + "] Failures["
            + numFailures + "] Nulls[" + numbNull + "] numWarning[" + numWarning + "] ");
        for (i = 0; i < numCatalogs; i++) {
          targetCatalog = outCatalogs.get(i);
          logger.trace("      '" + targetCatalog + "' ");
        } // end for loop listing catalog
      }
      // =================================

    } // end try to set catalogs
    catch (Exception exception) {
      // Any other failure ends the scan quietly. The catalogs collected so far are still returned,
      // and no exception reaches the caller.
      ++numFailures;
    } // end catch of errors in getting catalogs
    // This method leaves the connection set to the last catalog it switched to. Restoring the
    // previous catalog is the caller's job (see getSchemasImpl).
    closeStmtWrapper(tStmtWrapper, method);

    return outCatalogs;
  }

  /**
   * Retrieves the catalog names available in this database. The results are ordered by catalog
   * name.
   * 
   * <P>
   * The catalog column is:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} catalog name
   * </OL>
   * 
   * @return <code>ResultSet</code> - each row has a single <code>String</code> column that is a
   *         catalog name
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  public ResultSet getCatalogs() throws SQLException {
    String method = "getCatalogs";
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getCatalogs.txt";
      logInfoMessage(method, ei, logger);
    }
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();

    checkIfConnectionClosed();
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Catalogs are asked for with "%" in the catalog slot and empty schema, table and type,
      // which is the catalog-enumeration form of Tables.
      tSW.Tables(SQL_WILD, SQL_EMPTY, SQL_EMPTY, SQL_EMPTY, status);
      resultSet = new FSResultSet(Constants.mdTypes.CATALOGS, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the String that this database uses as the separator between a catalog and table name.
   * 
   * @return the separator string
   */
  @Override
  public String getCatalogSeparator() throws SQLException {
    return catalogSeparator;
  }

  /**
   * Retrieves the database vendor's preferred term for "catalog".
   * 
   * @return the vendor term for "catalog"
   */
  @Override
  public String getCatalogTerm() throws SQLException {
    return catalogTerm;
  }

  /**
   * Retrieves a list of the client info properties that the driver supports. The result set
   * contains the following columns
   * 
   * <ol>
   * <li><b>NAME</b> String {@code =>} The name of the client info property<br>
   * <li><b>MAX_LEN</b> int {@code =>} The maximum length of the value for the property<br>
   * <li><b>DEFAULT_VALUE</b> String {@code =>} The default value of the property<br>
   * <li><b>DESCRIPTION</b> String {@code =>} A description of the property. This will typically
   * contain information as to where this property is stored in the database.
   * </ol>
   * 
   * The ResultSet is sorted by the NAME column
   * 
   * @return A <code>ResultSet</code> object; each row is a supported client info property
   */
  @Override
  public ResultSet getClientInfoProperties() throws SQLException {
    String method = "getClientInfoProperties";
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getClientInfoProperties.txt";
      logInfoMessage(method, ei, logger);
    }

    checkIfConnectionClosed();

    if (AbstractLogger.isTrace)
      logger.exit(method, "Info: Not Supported - Always returns empty ResultSet!");

    // An empty result set with the client-info layout; no properties are listed.
    FSResultSet fsResultSet =
        new FSResultSet(Constants.mdTypes.CLIENTINFOPROPERTIES, this);

    addToFSResultSetList(fsResultSet);
    return fsResultSet;

  }

  /**
   * Get a description of the access rights for a table's columns.
   * 
   * <P>
   * Only privileges matching the column name criteria are returned. They are ordered by
   * COLUMN_NAME and PRIVILEGE.
   * 
   * <P>
   * Each privilige description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} table catalog (may be null)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} table schema (may be null)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name
   * <LI><B>GRANTOR</B> String {@code =>} grantor of access (may be null)
   * <LI><B>GRANTEE</B> String {@code =>} grantee of access
   * <LI><B>PRIVILEGE</B> String {@code =>} name of access rights (SELECT, INSERT, UPDATE,
   * REFRENCES)
   * <LI><B>IS_GRANTABLE</B> String {@code =>} "YES" if grantee is permitted to grant to others; "NO"
   * if not; null if unknown
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog
   * @param schema a schema name; "" retrieves those without a schema
   * @param table a table name
   * @param columnNamePattern a column name pattern
   * @return <code>ResultSet</code> - each row is a column privilege description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table,
      String columnNamePattern) throws SQLException {
    String method = "getColumnPrivileges";

    // define variables
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getColumnPrivileges.fmt";
      logInfoMessage(method, ei, logger, catalog, schema, table, columnNamePattern);

    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (columnNamePattern == null)
      columnNamePattern = CORBA_NULL;
    else
      columnNamePattern = escapeAsteriskChar(columnNamePattern);

    if (table == null) {
      String ei = "TKTSDatabaseMetaData.columnPrivilegesError1.fmt";
      throwException(ei, logger, method);
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's columnPrivileges
      tSW.ColumnPrivileges(catalog, schema, table, columnNamePattern, status);

      // Convert to ResultSet
      resultSet = new FSResultSet(Constants.mdTypes.COLUMNPRIVILEGES, tSW, this);
    } catch (Exception exception) {
      // determine if error was form time out
      timeOutError(exception, "'%s':'%s':'%s':'%s':'%s'", method, catalog, schema, table,
          columnNamePattern);

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a description of table columns available in the specified catalog.
   * 
   * <P>
   * Only column descriptions matching the catalog, schema, table and column name criteria are
   * returned. They are ordered by TABLE_CAT,TABLE_SCHEM, TABLE_NAME and ORDINAL_POSITION.
   * 
   * <P>
   * Each column description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} catalog name (may be null)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} schema name (may be null)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name
   * <LI><B>DATA_TYPE</B> int {@code =>} SQL type from java.sql.Types
   * <LI><B>TYPE_NAME</B> String {@code =>} Data source dependent type name, for a UDT the type name
   * is fully qualified
   * <LI><B>COLUMN_SIZE</B> int {@code =>} column size. For char or date types this is the maximum
   * number of characters, for numeric or decimal types this is precision.
   * <LI><B>BUFFER_LENGTH</B> is not used.
   * <LI><B>DECIMAL_DIGITS</B> int {@code =>} the number of fractional digits
   * <LI><B>NUM_PREC_RADIX</B> int {@code =>} Radix (typically either 10 or 2)
   * <LI><B>NULLABLE</B> int {@code =>} is NULL allowed
   * <UL>
   * <LI>columnNoNulls - might not allow NULL values
   * <LI>columnNullable - definitely allows NULL values
   * <LI>columnNullableUnknown - nullability unknown
   * </UL>
   * <LI><B>REMARKS</B> String {@code =>} comment describing column (may be null)
   * <LI><B>COLUMN_DEF</B> String {@code =>} default value (may be null)
   * <LI><B>SQL_DATA_TYPE</B> int {@code =>} unused
   * <LI><B>SQL_DATETIME_SUB</B> int {@code =>} unused
   * <LI><B>CHAR_OCTET_LENGTH</B> int {@code =>} for char types the maximum number of bytes in the
   * column
   * <LI><B>ORDINAL_POSITION</B> int {@code =>} index of column in table (starting at 1)
   * <LI><B>IS_NULLABLE</B> String {@code =>} "NO" means column definitely does not allow NULL
   * values; "YES" means the column might allow NULL values. An empty string means nobody knows.
   * <LI><B>SCOPE_CATALOG</B> String {@code =>} catalog of table that is the scope of a reference
   * attribute (null if DATA_TYPE isn't REF)
   * <LI><B>SCOPE_SCHEMA</B> String {@code =>} schema of table that is the scope of a reference
   * attribute (null if DATA_TYPE isn't REF)
   * <LI><B>SCOPE_TABLE</B> String {@code =>} table name that this the scope of a reference
   * attribure (null if the DATA_TYPE isn't REF)
   * <LI><B>SOURCE_DATA_TYPE</B> short {@code =>} source type of a distinct type or user-generated
   * Ref type,SQL type from java.sql.Types (null if DATA_TYPE isn't DISTINCT or user-generated REF)
   * <LI><B>IS_AUTOINCREMENT</B> String {@code =>} Indicates whether this column is auto
   * incremented
   * <UL>
   * <LI>YES --- if the column is auto incremented
   * <LI>NO --- if the column is not auto incremented
   * <LI>empty string --- if it cannot be determined whether the column is auto incremented
   * parameter is unknown
   * </UL>
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param tableNamePattern a table name pattern
   * @param columnNamePattern a column name pattern
   * @return <code>ResultSet</code> - each row is a column description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    String method = "getColumns";

    // define variables
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getColumns.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, tableNamePattern,
          columnNamePattern);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (tableNamePattern == null)
      tableNamePattern = CORBA_NULL;
    else
      tableNamePattern = escapeAsteriskChar(tableNamePattern);

    if (columnNamePattern == null)
      columnNamePattern = CORBA_NULL;
    else
      columnNamePattern = escapeAsteriskChar(columnNamePattern);

    // allocate new statement
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();

    try {
      // Call TKTS's Columns
      tSW.Columns(catalog, schemaPattern, tableNamePattern, columnNamePattern, status);

      // Convert to ResultSet
      resultSet = new FSResultSet(Constants.mdTypes.COLUMNS, tSW, this);

    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);

      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;

  }

  /**
   * Retrieves the connection that produced this metadata object.
   * <P>
   * 
   * @return the connection that produced this metadata object
   */
  @Override
  public Connection getConnection() throws SQLException {
    return tktsConnection;
  }

  /**
   * Retrieves a description of the foreign key columns in the given foreign key table that
   * reference the primary key or the columns representing a unique constraint of the parent table
   * (could be the same or a different table) available in the given catalog.
   * 
   * <P>
   * The number of columns returned from the cross reference includes the number of primary and
   * foreign key columns, i.e. the table width is doubled.
   * 
   * Each foreign key column description has the following columns:
   * <OL>
   * <LI><B>PKTABLE_CAT</B> String {@code =>} parent key table catalog (may be null)
   * <LI><B>PKTABLE_SCHEM</B> String {@code =>} parent key table schema (may be null)
   * <LI><B>PKTABLE_NAME</B> String {@code =>} parent key table name
   * <LI><B>PKCOLUMN_NAME</B> String {@code =>} parent key column name
   * <LI><B>FKTABLE_CAT</B> String {@code =>} foreign key table catalog (may be null) being exported
   * (may be null)
   * <LI><B>FKTABLE_SCHEM</B> String {@code =>} foreign key table schema (may be null) being
   * exported (may be null)
   * <LI><B>FKTABLE_NAME</B> String {@code =>} foreign key table name being exported
   * <LI><B>FKCOLUMN_NAME</B> String {@code =>} foreign key column name being exported
   * <LI><B>KEY_SEQ</B> short {@code =>} sequence number within foreign key( a value of 1 represents
   * the first column of the foreign key, a value of 2 would represent the second column within the
   * foreign key).
   * <LI><B>UPDATE_RULE</B> short {@code =>} What happens to foreign key when parent key is
   * updated:
   * <UL>
   * <LI>importedNoAction - do not allow update of parent key if it has been imported
   * <LI>importedKeyCascade - change imported key to agree with parent key update
   * <LI>importedKeySetNull - change imported key to NULL if its parent key has been updated
   * <LI>importedKeySetDefault - change imported key to default values if its parent key has been
   * updated
   * <LI>importedKeyRestrict - same as importedKeyNoAction (for ODBC 2.x compatibility)
   * </UL>
   * 
   * <LI><B>DELETE_RULE</B> short {@code =>} What happens to the foreign key when parent key is
   * deleted.
   * <UL>
   * <LI>importedKeyNoAction - do not allow delete of parent key if it has been imported
   * <LI>importedKeyCascade - delete rows that import a deleted key
   * <LI>importedKeySetNull - change imported key to NULL if its primary key has been deleted
   * <LI>importedKeyRestrict - same as importedKeyNoAction (for ODBC 2.x compatibility)
   * <LI>importedKeySetDefault - change imported key to default if its parent key has been deleted
   * </UL>
   * <LI><B>FK_NAME</B> String {@code =>} foreign key name (may be null)
   * <LI><B>PK_NAME</B> String {@code =>} parent key name (may be null)
   * <LI><B>DEFERRABILITY</B> short {@code =>} can the evaluation of foreign key constraints be
   * deferred until commit
   * <UL>
   * <LI>importedKeyInitiallyDeferred - see SQL92 for definition
   * <LI>importedKeyInitiallyImmediate - see SQL92 for definition
   * <LI>importedKeyNotDeferrable - see SQL92 for definition
   * </UL>
   * </OL>
   * 
   * <p>
   * The primary table name and foreign table name parameters are required and can not be null.
   * 
   * @param primaryCatalog the primary key's catalog name; "" retrieves those without a catalog;
   *        null means drop catalog name from criteria.
   * @param primarySchema the primary key's schema name pattern; "" retrieves those without a
   *        schema.
   * @param primaryTable the primary key's table name.
   * @param foreignCatalog a foreign key's catalog name; "" retrieves those without a catalog.
   * @param foreignSchema a foreign key's schema name pattern; "" retrieves those without a schema.
   * @param foreignTable a foreign key's table name.
   * @return <code>ResultSet</code> - each row describes each foreign key column description for a
   *         table.
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getCrossReference(String primaryCatalog, String primarySchema,
      String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)
      throws SQLException {
    String method = "getCrossReference";

    // define variables
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getCrossReference.fmt";

      logInfoMessage(method, ei, logger, primaryCatalog, primarySchema, primaryTable,
          foreignCatalog, foreignSchema, foreignTable);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (primaryCatalog == null)
      primaryCatalog = CORBA_NULL;
    else
      primaryCatalog = escapeAsteriskChar(primaryCatalog);

    if (primarySchema == null)
      primarySchema = CORBA_NULL;
    else
      primarySchema = escapeAsteriskChar(primarySchema);

    if (foreignCatalog == null)
      foreignCatalog = CORBA_NULL;
    else
      foreignCatalog = escapeAsteriskChar(foreignCatalog);

    if (foreignSchema == null)
      foreignSchema = CORBA_NULL;
    else
      foreignSchema = escapeAsteriskChar(foreignSchema);

    // Both table names are required. Either one being null raises the localized error before any
    // server call.
    if ((primaryTable == null) || (foreignTable == null)) {
      String ei = "TKTSDatabaseMetaData.crossReferenceError.fmt";
      throwException(ei, logger, method);
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's ForeignKeys
      tSW.ForeignKeys(primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema,
          foreignTable, status);
      resultSet = new FSResultSet(Constants.mdTypes.CROSSREFERENCE, tSW, this);
    } catch (Exception exception) {

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the major version number of the underlying database.
   * 
   * @return the underlying database's major version
   */
  @Override
  public int getDatabaseMajorVersion() throws SQLException {
    return databaseMajorVersion;
  }

  /**
   * Retrieves the minor version number of the underlying database.
   * 
   * @return underlying database's minor version
   */
  @Override
  public int getDatabaseMinorVersion() throws SQLException {
    return databaseMinorVersion;
  }

  /**
   * Retrieves the name of this database product.
   * 
   * @return database product name
   */
  @Override
  public String getDatabaseProductName() throws SQLException {
    return databaseProductName;
  }

  /**
   * Set databaseMajorVersion and databaseMinorVersion Note: If it's not in correct format issue
   * Warning messages to logs
   */
  private void getDatabaseProductVersionInit() {
    boolean formatError = false;
    int tempInt = 0;
    // A null or empty version string leaves both numbers at their initial 0 and logs nothing.
    if ((databaseProductVersion != null) && !(databaseProductVersion.equals(""))) {
      // Splits on dots and uses the first two tokens. For example, "9.04.01" gives major 9 and
      // minor 4. Tokens after the second are ignored.
      StringTokenizer tokens = new StringTokenizer(databaseProductVersion, ".");
      if (tokens.hasMoreTokens()) {
        String bk;

        try {
          bk = tokens.nextToken();
          tempInt = Integer.parseInt(bk);
          databaseMajorVersion = tempInt;
        } // end try
        catch (NoSuchElementException | NumberFormatException nsee) {
          databaseMajorVersion = 0;
          formatError = true;
        } // end catch
      } // end if database Major Version
      else
        formatError = true;

      if (tokens.hasMoreTokens()) {
        try { // Test for format error for minor
          String bk;
          bk = tokens.nextToken();
          tempInt = Integer.parseInt(bk);
          databaseMinorVersion = tempInt;
        } // end try
        catch (NoSuchElementException | NumberFormatException nsee) {
          formatError = true;
        } // end catch
      }
      // Only a missing major token sets formatError and logs this warning. The string is otherwise
      // left as the server sent it.
      if (formatError) {
        String format = "Incorrect format for database product version string:'%s'";
        String out = String.format(format, databaseProductVersion);
        logger.warn(out);
      }
    } // end if not null or empty

  }

  /**
   * Retrieves the version number of this database product.
   * 
   * @return database version number
   */
  @Override
  public String getDatabaseProductVersion() throws SQLException {
    return databaseProductVersion;
  }

  /**
   * Retrieves this database's default transaction isolation level. The possible values are defined
   * in <code>java.sql.Connection</code>.
   * 
   * @return the default isolation level
   * @see Connection
   */
  @Override
  public int getDefaultTransactionIsolation() throws SQLException {
    return defaultTransactionIsolation;
  }

  /**
   * Retrieves the major JDBC version number for this driver.
   * <P>
   * 
   * @return JDBC version major number
   */
  @Override
  public int getDriverMajorVersion() {
    return JDBC_DRIVER_MAJOR_VERSION;
  }

  /**
   * Retrieves the minor JDBC version number for this driver.
   * <P>
   * 
   * @return JDBC version minor number
   */
  @Override
  public int getDriverMinorVersion() {
    return JDBC_DRIVER_MINOR_VERSION;
  }

  /**
   * Retrieves the name of this JDBC driver.
   * <P>
   * 
   * @return the JDBC driver name
   */
  @Override
  public String getDriverName() throws SQLException {
    if (driverName == null) {
      driverName = LocalizedErrorHandler.getString("TKTSDatabaseMetaData.driverName.txt");
    } // end if not previously set
    return driverName;
  }

  /**
   * Retrieves the version number of this JDBC driver as a <code>String</code>.
   * <P>
   * 
   * @return JDBC driver version
   */
  @Override
  public String getDriverVersion() throws SQLException {
    if (driverVersion == null) {
      String packageName = this.getClass().getPackage().getName();
      @SuppressWarnings("deprecation")
      Package pakage = Package.getPackage(packageName);
      // Package.getPackage returns null when no class of the package has been loaded by the
      // caller's class loader. This class belongs to the package, so the lookup succeeds.
      String driverBuildVersion = pakage.getImplementationVersion();
      // Without an Implementation-Version in the package manifest the version is "4.2". With one,
      // the build is appended, giving "4.2.<build>".
      if (driverBuildVersion == null)
        driverVersion = JDBC_DRIVER_MAJOR_VERSION + "." + JDBC_DRIVER_MINOR_VERSION;
      else
        driverVersion = JDBC_DRIVER_MAJOR_VERSION + "." + JDBC_DRIVER_MINOR_VERSION + "."
            + driverBuildVersion;
    } // end if not previously set
    return driverVersion;
  }

  /**
   * Retrieves a description of the foreign key columns that reference the given table's primary
   * key columns (the foreign keys exported by a table). They are ordered by FKTABLE_CAT,
   * FKTABLE_SCHEM, FKTABLE_NAME, and KEY_SEQ.
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schema a schema name pattern; "" retrieves those without a schema
   * @param table a table name
   * @return <code>ResultSet</code> - each row is a foreign key column description
   * @see #getImportedKeys
   */
  @Override
  public ResultSet getExportedKeys(String catalog, String schema, String table)
      throws SQLException {
    String method = "getExportedKeys";

    // define variables
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getExportedKeys.fmt";
      logInfoMessage(method, ei, logger, catalog, schema, table);
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (table == null) { // Check for non null table
      String ei = "TKTSDatabaseMetaData.exportedKeysError1.fmt";
      throwException(ei, logger, method);
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's ForeignKeys
      // The exportedKeys are defined as table and wild card for all foreign
      // keys
      tSW.ForeignKeys(catalog, schema, table, CORBA_NULL, CORBA_NULL, CORBA_NULL, status);

      // Convert to ResultSet
      resultSet = new FSResultSet(Constants.mdTypes.EXPORTEDKEYS, tSW, this);
    } catch (Exception exception) {

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);

      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a description of the system and user functions available in the given catalog.
   * <P>
   * Only system and user function descriptions matching the schema and function name criteria are
   * returned. They are ordered by FUNCTION_CAT, FUNCTION_SCHEM and FUNCTION_NAME and SPECIFIC_ NAME
   * <P>
   * Each function description has the the following columns:
   * <OL>
   * <LI><B>FUNCTION_CAT</B> String {@code =>} function catalog (may be null)
   * <LI><B>FUNCTION_SCHEM</B> String {@code =>} function schema (may be null)
   * <LI><B>FUNCTION_NAME</B> String {@code =>} function name. This is the name used to invoke the
   * function
   * <LI><B>REMARKS</B> String {@code =>} explanatory comment on the function
   * <LI><B>FUNCTION_TYPE</B> short {@code =>} kind of function:
   * <UL>
   * <LI>functionResultUnknown - Cannot determine if a return value or table will be returned
   * <LI> functionNoTable - Does not return a table
   * <LI>functionReturnsTable - Returns a table
   * </UL>
   * <LI><B>SPECIFIC_NAME</B> String {@code =>} the name which uniquely identifies this function
   * within its schema. This is a user specified, or DBMS generated, name that may be different then
   * the <code>FUNCTION_NAME</code> for example with overload functions
   * </OL>
   * <p>
   * A user may not have permission to execute any of the functions that are returned by
   * <code>getFunctions</code>
   * 
   * @param catalog A catalog name. This must match the catalog name as it is stored in the
   *        database. "" retrieves those without a catalog; null means that the catalog name should
   *        not be used to narrow the search
   * @param schemaPattern A schema name pattern. "" retrieves those without a schema
   * @param functionNamePattern A function name pattern. This must match the function name as it is
   *        stored in the database.
   * @return <code>ResultSet</code> - each row is a function description
   * @see #getSearchStringEscape
   * 
   */
  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
      throws SQLException {
    String method = "getFunctions";

    // define variables
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getFunctions.fmt";

      logInfoMessage(method, ei, logger, catalog, schemaPattern, functionNamePattern);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (functionNamePattern == null)
      functionNamePattern = CORBA_NULL;
    else
      functionNamePattern = escapeAsteriskChar(functionNamePattern);

    if (AbstractLogger.isTrace)
      logger.exit(method, "getFunctions: Not Supported - Always returns empty ResultSet!");

    // Functions are not queried; an empty result set with the function layout is returned.
    resultSet = new FSResultSet(Constants.mdTypes.FUNCTIONS, this);

    addToFSResultSetList(resultSet);
    return resultSet;

  }

  /**
   * Retrieves all the "extra" characters that can be used in unquoted identifier names (those
   * beyond a-z, A-Z, 0-9 and _).
   * 
   * @return the string containing the extra characters
   */
  @Override
  public String getExtraNameCharacters() throws SQLException {
    return extraNameCharacters;
  }

  /**
   * Retrieves the string used to quote SQL identifiers. This returns a space " " if identifier
   * quoting is not supported.
   * 
   * @return the quoting string or a space if quoting is not supported
   */
  @Override
  public String getIdentifierQuoteString() throws SQLException {
    return identifierQuoteString;
  }

  /**
   * Retrieves a description of the foreign key columns that are referenced by the given table's
   * foreign key columns (the primary keys imported by a table). They are ordered by PKTABLE_CAT,
   * PKTABLE_SCHEM, PKTABLE_NAME, and KEY_SEQ.
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schema a schema name pattern; "" retrieves those without a schema
   * @param table a table name
   * @return <code>ResultSet</code> - each row is a primary key column description
   * @see #getExportedKeys
   */
  @Override
  public ResultSet getImportedKeys(String catalog, String schema, String table)
      throws SQLException {
    String method = "getImportedKeys";

    // define variables
    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getImportedKeys.fmt";
      logInfoMessage(method, ei, logger, catalog, schema, table);
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (table == null) { // Check for non null table
      String ei = "TKTSDatabaseMetaData.importedKeysError1.fmt";
      throwException(ei, logger, method);
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's ForeignKeys
      // The importedKeys are defined as wildcards for the primary table side
      tSW.ForeignKeys(CORBA_NULL, CORBA_NULL, CORBA_NULL, catalog, schema, table, status);

      // Convert to ResultSet
      resultSet = new FSResultSet(Constants.mdTypes.IMPORTEDKEYS, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a description of the given table's indices and statistics.
   * 
   * <p>
   * They are ordered by NON_UNIQUE, TYPE, INDEX_NAME, and ORDINAL_POSITION.
   * 
   * <P>
   * Each index column description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} table catalog (may be null)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} table schema (may be null)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <LI><B>NON_UNIQUE</B> boolean {@code =>} Can index values be non-unique? false when
   * TYPE is tableIndexStatistic
   * <LI><B>INDEX_QUALIFIER</B> String {@code =>} index catalog (may be null); null when TYPE is
   * tableIndexStatistic
   * <LI><B>INDEX_NAME</B> String {@code =>} index name; null when TYPE is tableIndexStatistic
   * <LI><B>TYPE</B> short {@code =>} index type:
   * <UL>
   * <LI>tableIndexStatistic - this identifies table statistics that are returned in conjuction with
   * a table's index descriptions
   * <LI>tableIndexClustered - this is a clustered index
   * <LI>tableIndexHashed - this is a hashed index
   * <LI>tableIndexOther - this is some other style of index
   * </UL>
   * <LI><B>ORDINAL_POSITION</B> short {@code =>} column sequence number within index; zero when
   * TYPE is tableIndexStatistic
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name; null when TYPE is tableIndexStatistic
   * <LI><B>ASC_OR_DESC</B> String {@code =>} column sort sequence, "A" {@code =>} ascending, "D"
   * {@code =>} descending, may be null if sort sequence is not supported; null when TYPE is
   * tableIndexStatistic
   * <LI><B>CARDINALITY</B> int {@code =>} When TYPE is tableIndexStatistic, then this is the number
   * of rows in the table; otherwise, it is the number of unique values in the index.
   * <LI><B>PAGES</B> int {@code =>} When TYPE is tableIndexStatisic then this is the number of
   * pages used for the table, otherwise it is the number of pages used for the current index.
   * <LI><B>FILTER_CONDITION</B> String {@code =>} Filter condition, if any. (may be null)
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schema a schema name pattern; "" retrieves those without a schema
   * @param table a table name
   * @param unique when true, return only indices for unique values; when false, return indices
   *        regardless of whether unique or not
   * @param approximate ignored; the request is always sent with the same accuracy flag
   * @return <code>ResultSet</code> - each row is an index column description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique,
      boolean approximate) throws SQLException {
    String method = "getIndexInfo";

    // define variables
    int uniqueFlag = 0;
    int resFlag = 0;

    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getIndexInfo.fmt";

      logInfoMessage(method, ei, logger, catalog, schema, table, String.valueOf(unique),
          String.valueOf(approximate));
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (table == null) {
      String ei = "TKTSDatabaseMetaData.indexInfoError1.fmt";
      throwException(ei, logger, method);
    }

    // Set flags for indexes unique and approximate
    if (unique)
      uniqueFlag = 0;
    else
      uniqueFlag = 1;

    if (approximate)
      resFlag = 0;
    else
      resFlag = 1;

    // resFlag is always sent as 0
    resFlag = 0;
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();

    try {
      // Call TKTS's Statistics
      tSW.Statistics(catalog, schema, table, uniqueFlag, resFlag, status);
      resultSet = new FSResultSet(Constants.mdTypes.INDEX_INFO, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the major JDBC version number supported by this driver.
   * <P>
   * 
   * @return JDBC version major number
   */
  @Override
  public int getJDBCMajorVersion() throws SQLException {
    return JDBC_MAJOR_VERSION;
  }

  /**
   * Retrieves the minor JDBC version number supported by this driver.
   * <P>
   * 
   * @return JDBC version minor number
   */
  @Override
  public int getJDBCMinorVersion() throws SQLException {
    return JDBC_MINOR_VERSION;
  }

  /**
   * Retrieves the maximum number of hex characters this database allows in an inline binary
   * literal.
   * 
   * @return max the maximum length (in hex characters) for a binary literal; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxBinaryLiteralLength() throws SQLException {
    return maxBinaryLiteralLength;
  }

  /**
   * Retrieves the maximum number of characters this database allows for a catalog name.
   * 
   * @return the maximum number of characters allowed for a catalog name; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxCatalogNameLength() throws SQLException {
    return maxCatalogNameLength;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a character literal.
   * 
   * @return max the maximum length of a character literal; a result of zero means that there is no
   *         limit or the limit is not known
   */
  @Override
  public int getMaxCharLiteralLength() throws SQLException {
    return maxCharLiteralLength;
  }

  /**
   * Retrieves the maximum number of characters this database allows for a column name.
   * 
   * @return the maximum number of characters allowed for a column name; a result of zero means that
   *         there is no limit or the limit is not known
   */
  @Override
  public int getMaxColumnNameLength() throws SQLException {
    return maxColumnNameLength;
  }

  /**
   * Retrieves the maximum number of columns this database allows in a GROUP BY clause.
   * 
   * @return the maximum number of columns allowed; a result of zero means that there is no limit or
   *         the limit is not known
   */
  @Override
  public int getMaxColumnsInGroupBy() throws SQLException {
    return maxColumnsInGroupBy;
  }

  /**
   * Retrieves the maximum number of columns this database allows in an index.
   * 
   * @return the maximum number of columns allowed; a result of zero means that there is no limit or
   *         the limit is not known.
   */
  @Override
  public int getMaxColumnsInIndex() throws SQLException {
    return maxColumnsInIndex;
  }

  /**
   * Retrieves the maximum number of columns this database allows in an ORDER BY clause.
   * 
   * @return the maximum number of columns allowed; a result of zero means that there is no limit or
   *         the limit is not known
   */
  @Override
  public int getMaxColumnsInOrderBy() throws SQLException {
    return maxColumnsInOrderBy;
  }

  /**
   * Retrieves the maximum number of columns this database allows in a SELECT list.
   * 
   * @return the maximum number of columns allowed; a result of zero means that there is no limit or
   *         the limit is not known
   */
  @Override
  public int getMaxColumnsInSelect() throws SQLException {
    return maxColumnsInSelect;
  }

  /**
   * Retrieves the maximum number of columns this database allows in a table.
   * 
   * @return the maximum number of columns allowed; a result of zero means that there is no limit or
   *         the limit is not known
   */
  @Override
  public int getMaxColumnsInTable() throws SQLException {
    return maxColumnsInTable;
  }

  /**
   * Retrieves the maximum number of concurrent connections to this database that are possible.
   * 
   * @return the maximum number of active connections possible at one time; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxConnections() throws SQLException {
    return maxConnections;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a cursor name.
   * 
   * @return always 0 (no limit or the limit is not known).
   */
  @Override
  public int getMaxCursorNameLength() throws SQLException {
    return 0;
  }

  /**
   * Retrieves the maximum number of bytes this database allows in an index, including all of the
   * parts of the index.
   * 
   * @return max the maximum number of bytes allowed; this limit includes the composite of all the
   *         constituent parts of the index; a result of zero means that there is no limit or the
   *         limit is not known
   */
  @Override
  public int getMaxIndexLength() throws SQLException {
    // The stored 64-bit limit is narrowed to int, so only its low 32 bits are returned.
    return (int) maxIndexLength;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a procedure name.
   * 
   * @return max the maximum number of characters allowed for a procedure name; a result of zero
   *         means that there is no limit or the limit is not known
   */
  @Override
  public int getMaxProcedureNameLength() throws SQLException {
    return maxProcedureNameLength;
  }

  /**
   * Retrieves the maximum number of bytes this database allows in a single row.
   * 
   * @return max the maximum number of bytes allowed for a row; a result of zero means that there is
   *         no limit or the limit is not known
   */
  @Override
  public int getMaxRowSize() throws SQLException {
    return maxRowSize;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a schema name.
   * 
   * @return the maximum number of characters allowed for a schema name; a result of zero means that
   *         there is no limit or the limit is not known
   */
  @Override
  public int getMaxSchemaNameLength() throws SQLException {
    return maxSchemaNameLength;
  }

  /**
   * Retrieves the maximum number of characters this database allows in an SQL statement.
   * 
   * @return max the maximum number of characters allowed for an SQL statement; a result of zero
   *         means that there is no limit or the limit is not known
   */
  @Override
  public int getMaxStatementLength() throws SQLException {
    return maxStatementLength;
  }

  /**
   * Retrieves the maximum number of active statements to this database that can be open at the same
   * time.
   * 
   * @return the maximum number of statements that can be open at one time; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxStatements() throws SQLException {
    return maxStatements;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a table name.
   * 
   * @return max the maximum number of characters allowed for a table name; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxTableNameLength() throws SQLException {
    return maxTableNameLength;
  }

  /**
   * Retrieves the maximum number of tables this database allows in a SELECT statement.
   * 
   * @return max the maximum number of tables allowed in a SELECT statement; a result of zero means
   *         that there is no limit or the limit is not known
   */
  @Override
  public int getMaxTablesInSelect() throws SQLException {
    return maxTablesInSelect;
  }

  /**
   * Retrieves the maximum number of characters that this database allows in a user name.
   * 
   * @return the maximum number of characters allowed for a user name; a result of zero means that
   *         there is no limit or the limit is not known
   */
  @Override
  public int getMaxUserNameLength() throws SQLException {
    return maxUserNameLength;
  }

  /**
   * Retrieves a comma-separated list of math functions available with this database. These are the
   * Open Group CLI math function names used in the JDBC function escape clause.
   * 
   * @return the list of math functions supported by this database
   */
  @Override
  public String getNumericFunctions() throws SQLException {
    return numericFunctions;
  }

  /**
   * 
   * Retrieves a description of a table's primary key columns. They are ordered by COLUMN_NAME.
   * 
   * <P>
   * Each primary key column description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} table catalog (may be null)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} table schema (may be null)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name
   * <LI><B>KEY_SEQ</B> short {@code =>} sequence number within primary key( a value of 1 represents
   * the first column of the primary key, a value of 2 would represent the second column within the
   * primary key).
   * <LI><B>PK_NAME</B> String {@code =>} primary key name (may be null)
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria.
   * @param schema a schema name pattern; "" retrieves those without a schema.
   * @param table a table name.
   * @return <code>ResultSet</code> - each row is a primary key column description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    String method = "getPrimaryKeys";

    // define variables
    IntHolder stat = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getPrimaryKeys.fmt";

      logInfoMessage(method, ei, logger, catalog, schema, table);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (table == null) {
      String ei = "TKTSDatabaseMetaData.primaryKeysError.fmt";
      throwException(ei, logger, method);
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's primaryKeys
      tSW.PrimaryKeys(catalog, schema, table, stat);
      resultSet = new FSResultSet(Constants.mdTypes.PRIMARYKEYS, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieve the Procedure Columns from FedSrv
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; null means drop catalog
   *        name from criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param procedureNamePattern a procedure name pattern
   * @param columnNamePattern a column name pattern
   * @return <code>ResultSet</code> each procedure column formatted according to JDBC - getProcedure
   *         Columns()
   * 
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern,
      String procedureNamePattern, String columnNamePattern) throws SQLException {
    String method = "getProcedureColumns";

    // define variables
    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getProcedureColumns.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, procedureNamePattern,
          columnNamePattern);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (procedureNamePattern == null)
      procedureNamePattern = CORBA_NULL;
    else
      procedureNamePattern = escapeAsteriskChar(procedureNamePattern);

    if (columnNamePattern == null)
      columnNamePattern = CORBA_NULL;
    else
      columnNamePattern = escapeAsteriskChar(columnNamePattern);

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's procedureColumns
      tSW.ProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern, status);
      resultSet = new FSResultSet(Constants.mdTypes.PROC_COLUMNS, tSW, this);
    } catch (Exception exception) {
      // determine if error was form time out
      timeOutError(exception, "'%s':'%s':'%s':'%s':'%s'", method, catalog, schemaPattern,
          procedureNamePattern, columnNamePattern);

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * 
   * Retrieves a description of the stored procedures available in the given catalog.
   * 
   * <P>
   * Only procedure descriptions matching the schema and procedure name criteria are returned. They
   * are ordered by PROCEDURE_CAT, PROCEDURE_SCHEM, and PROCEDURE_NAME
   * 
   * <P>
   * Each procedure description has the following columns:
   * <OL>
   * <LI><B>PROCEDURE_CAT</B> String {@code =>} procedure catalog (may be <code>null</code>)
   * <LI><B>PROCEDURE_SCHEM</B> String {@code =>} procedure schema (may be <code>null</code>)
   * <LI><B>PROCEDURE_NAME</B> String {@code =>} procedure name
   * <LI><B>Reserved for future use</B> String {@code =>} future: reserved for future use
   * <LI><B>Reserved for future use</B> String {@code =>} future: reserved for future use
   * <LI><B>Reserved for future use</B> String {@code =>} future: reserved for future use
   * <LI><B>REMARKS</B> String {@code =>} explanatory comment on the procedure
   * <LI><B>PROCEDURE_TYPE</B> short {@code =>} kind of procedure:
   * <UL>
   * <LI>procedureResultUnknown - May return a result
   * <LI>procedureNoResult - Does not return a result
   * <LI>procedureReturnsResult - Returns a result
   * </UL>
   * <LI><B>SPECIFIC_NAME</B> String {@code =>} the name which uniquely identifies this procedure
   * within its schema.
   * </OL>
   * <p>
   * A user may not have permission to execute any of the procedures that are returned by
   * <code>getProcedures</code>
   * 
   * @param catalog A catalog name. The catalog name must match the catalog name as it is stored in
   *        the database. "" retrieves those without a catalog and <code>null</code> means that the
   *        catalog name should not be used to narrow the search
   * @param schemaPattern A schema name pattern. "" retrieves those without a schema.
   * @param procedureNamePattern A procedure name pattern. This must match the procedure name as it
   *        is stored in the database.
   * @return <code>ResultSet</code> each row is a procedure description
   * @see #getSearchStringEscape
   * 
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
      throws SQLException {
    String method = "getProcedures";

    // define variables
    FSResultSet resultSet = null;
    IntHolder status = new IntHolder();

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getProcedures.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, procedureNamePattern);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (procedureNamePattern == null)
      procedureNamePattern = CORBA_NULL;

    if (AbstractLogger.isTrace) {
      logger.entry(method, "Cat=[" + catalog + "] schema=[" + schemaPattern + "] procName=["
          + procedureNamePattern + "]");
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's procedures
      tSW.Procedures(catalog, schemaPattern, procedureNamePattern, status);
      resultSet = new FSResultSet(Constants.mdTypes.PROCEDURES, tSW, this);
    } catch (Exception exception) {
      // determine if error was form time out
      timeOutError(exception, "'%s':'%s':'%s':'%s'", method, catalog, schemaPattern,
          procedureNamePattern);

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the database vendor's preferred term for "procedure".
   * 
   * @return the vendor term for "procedure"
   */
  @Override
  public String getProcedureTerm() throws SQLException {
    return procedureTerm;
  }

  /**
   * Retrieves this database's default holdability for <code>ResultSet</code> objects.
   * 
   * @return the default holdability; either <code>ResultSet.HOLD_CURSORS_OVER_COMMIT</code> or
   *         <code>ResultSet.CLOSE_CURSORS_AT_COMMIT</code>
   */
  @Override
  public int getResultSetHoldability() throws SQLException {

    // a server value of 2 maps to HOLD_CURSORS_OVER_COMMIT
    return (resultSetHoldability == 2) ?
        ResultSet.HOLD_CURSORS_OVER_COMMIT : ResultSet.CLOSE_CURSORS_AT_COMMIT;

  }

  /**
   * Get list of schemas from database. For every matching catalog a setCatalog is done and the
   * schemas of that catalog are matched against the schema pattern. When the connection is reused
   * (OTP) the original catalog is restored afterwards, otherwise the separate catalog connection
   * is closed.
   * 
   * @param inCatalog within a catalog or list of catalogs
   * @param inSchemaPattern schema - pattern
   * @param exMethod Exception message for an error occurred
   * @return list of schemas (schema and catalog)
   */
  private ArrayList<Row> getSchemasImpl(String inCatalog, String inSchemaPattern, String exMethod)
      throws SQLException {
    String method = "getSchemasImpl";

    // Statments, connctions, ResultSets
    FSConnection tConn = null;
    // The original value is kept because inSchemaPattern is replaced below. Later checks must
    // still know whether the caller passed null, which means "every schema".
    String oldInSchemaPattern = inSchemaPattern; // for null check
    StatementWrapper tStmtWrapper = null;
    ResultSet t_rs = null;
    String regEx = null; // for regExp setup

    // Schema and Catalog Arrays
    ArrayList<Row> outSchemas = new ArrayList<Row>(0); // Schema list
    Row tRow;
    String targetCatalog;
    String currentCatalog;
    String targetSchema;
    String oldCatalog;

    // check runtime Options - changed at the connection level (getConnection,
    // setConnection)
    ArrayList<String> catalogs = new ArrayList<String>(0); // Catalog list
    boolean catalogCS = tktsConnection.getCatalogCaseSensitive();
    boolean schemaCS = tktsConnection.getSchemaCaseSensitive();
    boolean addSchema = false; // for ease of update
    boolean otp = tktsConnection.getOTP();
    boolean allCatalogs = tktsConnection.getCatalogAll();

    // Schema Pattern and matching
    String cmpTargetSchema;
    Pattern p = null;
    Matcher m = null;
    boolean match;

    if (AbstractLogger.isTrace) {
      logger.trace(method, "getSchemasImpl inCatalog:'" + inCatalog + "' inSchemaPattern:'"
          + inSchemaPattern + "' ");
    }

    // -------------------------------------------------------
    // Get /Setup Database connection
    // -------------------------------------------------------
    if (otp)
      tConn = tktsConnection;
    else
      tConn = getCatalogConn(exMethod); // private method for getting a second connection
    // If no connection could be obtained, an empty list is returned rather than an exception being
    // thrown.
    if (tConn == null)
      return (outSchemas); // Can not get a connection

    // save off current catalog
    oldCatalog = tConn.getCatalog();

    // -------------------------------------------------------
    // inSchemaPattern == null check schema setup Java matching
    // -------------------------------------------------------
    if (inSchemaPattern == null)
      inSchemaPattern = SQL_EMPTY; // don't match on schema
    else { // setup Java Regular Expression
      if (schemaCS)
        cmpTargetSchema = inSchemaPattern;
      else
        cmpTargetSchema = inSchemaPattern.toUpperCase();
      cmpTargetSchema = escapeRegExMetaChar(cmpTargetSchema);
      regEx = setupRegEx(cmpTargetSchema);

      p = Pattern.compile(regEx);
    } // end check in schema pattern

    try {

      DatabaseMetaData t_md = tConn.getMetaData();
      t_rs = null;
      tStmtWrapper = tConn.getCatalogWrapper(); // check wrapper for close

      // ---------------------------
      // set catalog from inCatalog
      // ---------------------------
      catalogs = getCatalogsList(tConn, inCatalog, allCatalogs, catalogCS);

      // ----------------------------------------------------
      // setCatalog thru the catalog List in preparation for MetaData.getTables
      // ----------------------------------------------------
      int numCatalogs = catalogs.size();
      int numSchemas = 0;
      int numFailures = 0;
      int numbNull = 0;
      int numWarning = 0;
      int numNoMatch = 0;

      int al_i;
      SQLWarning sw;
      // metaData.getTables() for each catalog (target)
      for (al_i = 0; al_i < numCatalogs; al_i++) { // For every Catalog[
                                                   // target ]
      {
        targetCatalog = catalogs.get(al_i);
        if (targetCatalog == null) {
          ++numbNull;
          continue;
        } // end if null catalog

        try { // setCatalog then check Warning here:
              // Getting SQLWarning:[com.ralnoro.tkts.SQLWarning: [SAS][SHARE driver] Could not set
              // catalog]
              // if we can not set the catalog, then don't add to list
          tConn.clearWarnings();
          // Each catalog is switched to before getTables, because the schema query below uses an
          // empty catalog argument. It therefore answers for whatever catalog is current.
          tConn.setCatalog(targetCatalog);
          currentCatalog = tConn.getCatalog();
          sw = tConn.getWarnings();

          if (AbstractLogger.isTrace) {
            logger.trace(method, "   target:current '" + targetCatalog + "':'" + currentCatalog
                + "' ");
            if (sw != null) {
              logger.trace(method, "   'Warning:[" + sw + "] ");
              ++numWarning;
            }
          }

          // ===========================
          // Add MetaData.getTables() for this catalog
          // ===========================
          t_rs = t_md.getTables(SQL_EMPTY, SQL_WILD, SQL_EMPTY, NULL_TABLE_TYPES);
          // while has next Schema
          while (t_rs.next()) {
            addSchema = false;
            ++numSchemas;
            targetSchema = t_rs.getString(2); // Schema
                                              // name

            // Check for match
            if (oldInSchemaPattern == null)
              addSchema = true;
            else if (targetSchema != null) {
              // check for a match
              if (schemaCS)
                cmpTargetSchema = targetSchema;
              else
                cmpTargetSchema = targetSchema.toUpperCase();

              m = p.matcher(cmpTargetSchema);
              match = m.matches();
              if (match)
                addSchema = true;

            } // check Input Schema Pattern(for NULL)
            if (addSchema) {
              // Each row holds the schema name in column 0 and the catalog name in column 1. This
              // is the TABLE_SCHEM, TABLE_CATALOG order that getSchemas reports.
              tRow = new Row(2);
              tRow.setColumnData(0, ColumnFactory.createStringColunn(targetSchema));
              tRow.setColumnData(1, ColumnFactory.createStringColunn(targetCatalog));
              outSchemas.add(tRow);
              if (AbstractLogger.isTrace) {
                logger.trace(method, "       Schemas::" + "'" + targetCatalog + "':" + "'"
                    + targetSchema + "' ");
              }
            } // end if add schema
          } // end while(has next)

          t_rs.close(); // release any JDBC resultSet/result

        } // end try - no setCatalog Exception
        catch (SQLException ex) {
          // A catalog that cannot be set or queried is counted and skipped. Its schemas are left
          // out, and the loop goes on with the next catalog.
          ++numFailures;
          if (AbstractLogger.isTrace) {
            logger.trace(method, "   Exception setCatalog:'" + targetCatalog + "' ");
          }
        } // end setCatalog try

      } // end for loop (match catalog to schema)
      } // end for every Old catalog

      if (AbstractLogger.isTrace) {
        numSchemas = outSchemas.size();
        logger.trace(method, "Catalogs[" + numCatalogs + "] Schemas[" + numSchemas + "] Failures["
            + numFailures + "] Nulls[" + numbNull + "] numWarning[" + numWarning + "] numNoMatch["
            + numNoMatch + "]");
      }

    } // end try overall get Catalogs
    catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tStmtWrapper, logger);
      closeStmtWrapper(tStmtWrapper, method);
      releaseCatalogConn(tConn, otp, oldCatalog, method);
      throw (outSE);
    }

    // Release resources
    closeStmtWrapper(tStmtWrapper, method);
    releaseCatalogConn(tConn, otp, oldCatalog, method);

    if (AbstractLogger.isTrace)
      logRowList("Schema:Catalog", outSchemas);

    return (outSchemas);
  } // end getSchemasImpl

  /**
   * Retrieves the schema names available in this database. The results are ordered by
   * <code>TABLE_CATALOG</code> and <code>TABLE_SCHEM</code>.
   * 
   * <P>
   * The schema columns are:
   * <OL>
   * <LI><B>TABLE_SCHEM</B> String {@code =>} schema name
   * <LI><B>TABLE_CATALOG</B> String {@code =>} catalog name (may be <code>null</code>)
   * </OL>
   * 
   * @return a <code>ResultSet</code> object in which each row is a schema description
   */
  @Override
  public ResultSet getSchemas() throws SQLException {
    // Equivalent to no catalog filter and no schema filter, which lists every schema in every
    // matching catalog.
    ResultSet resultSet = getSchemas(null, null);
    return (resultSet);
  } // end getSchemas()

  /**
   * Retrieves the schema names available in the DBMS optionally for the specified catalog The
   * results are ordered by <code>TABLE_CATALOG</code> and <code>TABLE_SCHEM</code>.
   * 
   * <P>
   * The schema columns are:
   * <OL>
   * <LI><B>TABLE_SCHEM</B> String {@code =>} schema name
   * <LI><B>TABLE_CATALOG</B> String {@code =>} catalog name (may be <code>null</code>)
   * </OL>
   * 
   * @param catalog - should match catalog name as its stored in the database; "" retrieves database
   *        without a catalog; null means that catalog name not used to narrow the search
   * @param schemaPattern - may have wildcard in order to return all schemas
   * @return <code>ResultSet</code> - each row is a schema description
   */
  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    String method = "getSchemas";
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getSchemas.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern);
    }

    // create schema list and add to FSResultSetList
    checkIfConnectionClosed();
    FSResultSet resultSet = null;
    // Schemas are gathered on the client by switching catalogs, not by a single server call. The
    // result set is created empty and then filled from this list.
    ArrayList<Row> schemaList = getSchemasImpl(catalog, schemaPattern, "getSchemas");

    IntHolder status = new IntHolder();
    // allocate, capture return arguments and convert
    try {
      resultSet = new FSResultSet(Constants.mdTypes.SCHEMAS, this);
      if (AbstractLogger.isTrace) {
        logger.trace(method, "Tables status:" + status.value + " rows:"
            + resultSet.getRowsInCache());
      }
    } catch (Exception exception) { // Create and log Exception
      // determine if error was form time out
      timeOutError(exception, "'%s':'%s':'%s'", method, catalog, schemaPattern);

      StatementWrapper tSW = tktsConnection.getCatalogWrapper();
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw outSE;
    }
    // The cache is filled only after the empty result set has been built successfully. If
    // construction fails, the list is dropped together with the thrown exception.
    resultSet.populateCache(schemaList); // populate cached queryInterface
    schemaList = null; // release memory

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the database vendor's preferred term for "schema". It is read from the server when
   * not already known.
   * 
   * @return the vendor term for "schema"
   */
  @Override
  public String getSchemaTerm() throws SQLException {
    String method = "getSchemaTerm";
    Any result;

    checkIfConnectionClosed();
    // The term is normally loaded at construction. This fallback reads it from the server only if
    // it is still null.
    if (schemaTerm == null) {
      result = getServerConnectionInformation(39, 0, method);
      schemaTerm = result.extract_string();
    }
    return schemaTerm;
  } // end getSchemaTerm

  /**
   * Retrieves the string that can be used to escape wildcard characters. This is the string that
   * can be used to escape '_' or '%' in the catalog search parameters that are a pattern (and
   * therefore use one of the wildcard characters). The '_' character represents any single
   * character; the '%' character represents any sequence of zero or more characters.
   * 
   * @return the string used to escape wildcard characters
   */
  @Override
  public String getSearchStringEscape() throws SQLException {
    return searchStringEscape;
  }

  /**
   * Retrieves a comma separated list of all of this database's SQL keywords that are NOT also SQL92
   * keywords.
   * 
   * @return the list of this database's keywords that are not also SQL92 keywords
   */
  @Override
  public String getSQLKeywords() throws SQLException {
    return sqlKeywords;
  }

  /**
   * Indicates whether the SQLSTATE returned by <code>SQLException.getSQLState</code> is X/Open
   * (now known as Open Group) SQL CLI or SQL99.
   * 
   * @return the type of SQLSTATE; always sqlStateXOpen
   */
  @Override
  public int getSQLStateType() throws SQLException {
    return sqlStateXOpen;
  }

  /**
   * Retrieves a comma separated list of string functions available with this database. These are
   * the Open Group CLI string function names used in the JDBC function escape clause.
   * 
   * @return the list of string functions supported by this database
   */
  @Override
  public String getStringFunctions() throws SQLException {
    return stringFunctions;
  }

  /**
   * Retrieves a description of the table hierarchies defined in a particular schema in this
   * database.
   * 
   * <P>
   * Only supertable information for tables matching the catalog, schema and table name are returned.
   * The table name parameter may be a fully-qualified name, in which case, the catalog and
   * schemaPattern parameters are ignored. If a table does not have a super table, it is not listed
   * here. Supertables have to be defined in the same catalog and schema as the sub tables.
   * Therefore, the type description does not need to include this information for the supertable.
   * 
   * <P>
   * Each type description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} the type's catalog (may be <code>null</code>)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} type's schema (may be <code>null</code>)
   * <LI><B>TABLE_NAME</B> String {@code =>} type name
   * <LI><B>SUPERTABLE_NAME</B> String {@code =>} the direct super type's name
   * </OL>
   * 
   * <P>
   * <B>Note:</B> If the driver does not support type hierarchies, an empty result set is returned.
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param tableNamePattern a table name pattern; may be a fully-qualified name
   * @return a <code>ResultSet</code> object in which a row gives information about the designated
   *         table's direct supertable, if any; <code>TABLE_CAT</code>, <code>TABLE_SCHEM</code> and
   *         <code>TABLE_NAME</code> are <code>null</code> when the table does not have a
   *         supertable
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
      throws SQLException {
    String method = "getSuperTables";

    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getSuperTables.fmt";

      logInfoMessage(method, ei, logger, catalog, schemaPattern, tableNamePattern);
    } // end of isInfo
    checkIfConnectionClosed();

    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (tableNamePattern == null)
      tableNamePattern = CORBA_NULL;

    if (AbstractLogger.isTrace)
      logger.entry(method, "Cat=[" + catalog + "] schema=[" + schemaPattern
          + "] tableNamePattern=[" + tableNamePattern + "] ");

    // No server call is made, so the result has the super-table column layout and no rows.
    resultSet = new FSResultSet( Constants.mdTypes.SUPERTABLE_TYPE, this);

    fsResultSetList.add(resultSet);
    return resultSet; // currently return empty result set
  } // end getSuperTables

  /**
   * Retrieves a description of the user-defined type (UDT) hierarchies defined in a particular
   * schema in this database. Only the immediate super type/ sub type relationship is modeled.
   * <P>
   * Only supertype information for UDTs matching the catalog, schema, and type name is returned.
   * The type name parameter may be a fully-qualified name. When the UDT name supplied is a
   * distinct type, the returned result set does not include information about the direct
   * supertype of the distinct type. If a UDT does not have a direct supertype, it is not listed
   * here. A row of the <code>ResultSet</code> object returned by this method describes the
   * designated UDT and a direct supertype. A row has the following columns:
   * <OL>
   * <LI><B>TYPE_CAT</B> String {@code =>} the UDT's catalog (may be <code>null</code>)
   * <LI><B>TYPE_SCHEM</B> String {@code =>} UDT's schema (may be <code>null</code>)
   * <LI><B>TYPE_NAME</B> String {@code =>} type name of the UDT
   * <LI><B>SUPERTYPE_CAT</B> String {@code =>} the direct super type's catalog (may be
   * <code>null</code>)
   * <LI><B>SUPERTYPE_SCHEM</B> String {@code =>} the direct super type's schema (may be
   * <code>null</code>)
   * <LI><B>SUPERTYPE_NAME</B> String {@code =>} the direct super type's name
   * </OL>
   * 
   * <P>
   * <B>Note:</B> If the driver does not support type hierarchies, an empty result set is returned.
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param typeNamePattern a UDT name pattern; may be a fully-qualified name
   * @return a <code>ResultSet</code> object in which a row gives information about the designated
   *         UDT's direct supertype; a <code>null</code> value for the UDT name indicates that a row
   *         is not present
   */
  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern)
      throws SQLException {
    String method = "getSuperTypes";
    FSResultSet resultSet;
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getSuperTypes.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, typeNamePattern);
    }

    checkIfConnectionClosed();

    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (typeNamePattern == null)
      typeNamePattern = CORBA_NULL;
    else
      typeNamePattern = escapeAsteriskChar(typeNamePattern);

    // Currently not supported
    resultSet = new FSResultSet( Constants.mdTypes.SUPERTYPE_TYPE, this);
    fsResultSetList.add(resultSet);
    return resultSet;
  } // end getSuperTypes()

  /**
   * Retrieves a comma-separated list of system functions available with this database. These are
   * the Open Group CLI system function names used in the JDBC function escape clause.
   * 
   * @return a list of system functions supported by this database
   */
  @Override
  public String getSystemFunctions() throws SQLException {
    return systemFunctions;
  }

  /**
   * Retrieves a description of the access rights for each table available in a catalog. Note that a
   * table privilege applies to one or more columns in the table. It would be wrong to assume that
   * this privilege applies to all columns (this may be true for some systems but is not true for
   * all.)
   * 
   * <P>
   * Only privileges matching the schema and table name criteria are returned. They are ordered by
   * TABLE_SCHEM, TABLE_NAME, and PRIVILEGE.
   * 
   * <P>
   * Each privilege description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} table catalog (may be <code>null</code>)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} table schema (may be <code>null</code>)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <LI><B>GRANTOR</B> String {@code =>} grantor of access (may be <code>null</code>)
   * <LI><B>GRANTEE</B> String {@code =>} grantee of access
   * <LI><B>PRIVILEGE</B> String {@code =>} name of access (SELECT, INSERT, UPDATE, REFERENCES,
   * ...)
   * <LI><B>IS_GRANTABLE</B> String {@code =>} "YES" if grantee is permitted to grant to others;
   * "NO" if not; <code>null</code> if unknown
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param tableNamePattern a table name pattern
   * @return <code>ResultSet</code> - each row is a table privilege description
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
      throws SQLException {
    String method = "getTablePrivileges";

    // define variables
    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getTablePrivileges.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, tableNamePattern);
    }

    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (tableNamePattern == null)
      tableNamePattern = CORBA_NULL;

    // allocate new statement
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();

    try {
      // Call TKTS's tablePrivileges
      tSW.TablePrivileges(catalog, schemaPattern, tableNamePattern, status);
      resultSet = new FSResultSet(Constants.mdTypes.TABLEPRIVILEGES, tSW, this);
    } catch (Exception exception) {
      // determine if error was form time out
      timeOutError(exception, "'%s':'%s':'%s':'%s'", method, catalog, schemaPattern,
          tableNamePattern);

      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a description of the tables available in the given catalog. Only table descriptions
   * matching the catalog, schema, table name and type criteria are returned. They are ordered by
   * TABLE_TYPE, TABLE_CAT, TABLE_SCHEM and TABLE_NAME.
   * 
   * <P>
   * Each table description has the following columns:
   * <OL>
   * <LI><B>TABLE_CAT</B> String {@code =>} table catalog (may be <code>null</code>)
   * <LI><B>TABLE_SCHEM</B> String {@code =>} table schema (may be <code>null</code>)
   * <LI><B>TABLE_NAME</B> String {@code =>} table name
   * <li><B>TABLE_TYPE</B> String {@code =>} table type. Typical types are "TABLE", "VIEW",
   * "SYSTEM TABLE", "GLOBAL TEMPORARY", "LOCAL TEMPORARY", "ALIAS", "SYNONYM".
   * <LI><B>REMARKS</B> String {@code =>} explanatory comment on the table
   * </OL>
   * 
   * <P>
   * <B>Note:</B> Some databases may not return information for all tables.
   * 
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param tableNamePattern a table name pattern
   * @param types a list of table types to include; <code>null</code> returns all types
   * @return <code>ResultSet</code> - each row is a table description
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern,
      String[] types) throws SQLException {
    String method = "getTables";

    // define variables
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getTables.fmt";

      logInfoMessage(method, ei, logger, catalog, schemaPattern, tableNamePattern, String.valueOf(types));
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (tableNamePattern == null)
      tableNamePattern = CORBA_NULL;
    else
      tableNamePattern = escapeAsteriskChar(tableNamePattern);

    IntHolder status = new IntHolder();

    // comma separated list of table types
    String tableTypes = CORBA_NULL;

    // Table types are joined with ", ". For example, {"TABLE","VIEW"} becomes "TABLE, VIEW". An
    // empty array gives "", not the "*" marker, while a null array sends "*".
    if (types != null) {
      StringBuffer tbuff = new StringBuffer();
      for (int i = 0; i < types.length; ++i) {
        tbuff.append(types[i]);
        if ((i + 1) < types.length)
          tbuff.append(", ");
      }
      tableTypes = tbuff.toString();
    }

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();

    try {
      // Call TKTS's tables
      tSW.Tables(catalog, schemaPattern, tableNamePattern, tableTypes, status);
      resultSet = new FSResultSet(Constants.mdTypes.TABLES, tSW, this);
    } catch (Exception ex) { // Create and log Exception
      if (AbstractLogger.isTrace)
        ex.printStackTrace();

      String outTypes;
      if (types == null)
        outTypes = "null";
      else
        outTypes = tableTypes;
      // determine if error was form time out
      timeOutError(ex, "'%s':'%s':'%s':'%s':'%s'", method, catalog, schemaPattern,
          tableNamePattern, outTypes);
      SQLException outSE = createFunctionException(method, ex, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the table types available in this database. The results are ordered by table type.
   * 
   * <P>
   * The table type is:
   * <OL>
   * <LI><B>TABLE_TYPE</B> String {@code =>} table type. Typical types are "TABLE", "VIEW",
   * "SYSTEM TABLE", "GLOBAL TEMPORARY", "LOCAL TEMPORARY", "ALIAS", "SYNONYM".
   * </OL>
   * 
   * @return <code>ResultSet</code> - each row has a single <code>String</code> column that is a
   *         table type
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getTableTypes() throws SQLException {
    String method = "getTableTypes";
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getTableTypes.txt";
      logInfoMessage(method, ei, logger);
    }
    checkIfConnectionClosed();

    // define variables
    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's tables
      tSW.Tables(SQL_EMPTY, SQL_EMPTY, SQL_EMPTY, SQL_WILD, status);
      resultSet = new FSResultSet(Constants.mdTypes.TABLETYPES, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a comma-separated list of the time and date functions available with this database.
   * This is determined at connection time.
   * 
   * @return the list of time and date functions supported by this database
   */
  @Override
  public String getTimeDateFunctions() throws SQLException {
    return timedateFunctions;
  }

  /**
   * Retrieves a description of all the standard SQL types supported by this database. They are
   * ordered by DATA_TYPE and then by how closely the data type maps to the corresponding JDBC SQL
   * type (from highest to lowest). If the SQL data type maps the same for two entries, the
   * preference is for unsigned, autoincrement and finally non fixed precision.
   * 
   * <P>
   * Each type description has the following columns:
   * <OL>
   * <LI><B>TYPE_NAME</B> String {@code =>} Type name
   * <LI><B>DATA_TYPE</B> int {@code =>} Direct JDBC SQL type (from java.sql.Types
   * <LI><B>PRECISION</B> int {@code =>} maximum precision
   * <LI><B>LITERAL_PREFIX</B> String {@code =>} prefix used to quote a literal (may be
   * <code>null</code>)
   * <LI><B>LITERAL_SUFFIX</B> String {@code =>} suffix used to quote a literal (may be
   * <code>null</code>)
   * <LI><B>CREATE_PARAMS</B> String {@code =>} parameters used in creating the type (may be
   * <code>null</code>)
   * <LI><B>NULLABLE</B> short {@code =>} can you use NULL for this type
   * <UL>
   * <LI>typeNoNulls - does not allow NULL values
   * <LI>typeNullable - allows NULL values
   * <LI>typeNullableUnknown - nullability unknown
   * </UL>
   * <LI><B>CASE_SENSITIVITY</B> boolean{@code =>} is it case sensitive
   * <LI><B>SEARCHABLE</B> short {@code =>} can you use "WHERE" based on this type:
   * <UL>
   * <LI>typePredNone - No support
   * <LI>typePredChar - Only supported with WHERE .. LIKE
   * <LI>typePredBasic - Supported except for LIKE
   * <LI>typeSearchable - Supported for all WHERE ..
   * </UL>
   * <LI><B>UNSIGNED_ATTRIBUTE</B> boolean {@code =>} is it unsigned
   * <LI><B>FIXED_PREC_SCALE</B> boolean {@code =>} can it be a money value
   * <LI><B>AUTO_INCREMENT</B> boolean {@code =>} can it be used for an auto-increment value
   * <LI><B>LOCAL_TYPE_NAME</B> String {@code =>} localized version of type name (may be
   * <code>null</code>)
   * <LI><B>MINIMUM_SCALE</B> short {@code =>} minimum scale supported
   * <LI><B>MAXIMUM_SCALE</B> short {@code =>} maximum scale supported
   * <LI><B>SQL_DATA_TYPE</B> int {@code =>} unused
   * <LI><B>SQL_DATETIME_SUB</B> int {@code =>} unused
   * <LI><B>NUM_PREC_RADIX</B> int {@code =>} usually 2 or 10
   * </OL>
   * 
   * @return <code>ResultSet</code> - each row is an SQL type description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getTypeInfo() throws SQLException {
    String method = "getTypeInfo";
    // initialize variables
    IntHolder status = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getTypeInfo.txt";
      logInfoMessage(method, ei, logger);
    }
    checkIfConnectionClosed();

    // allocate new statement
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's type information
      tSW.GetTypeInformation(0, status);
      resultSet = new FSResultSet(Constants.mdTypes.TYPEINFO, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves a description of the user-defined types (UDTs) defined in a particular schema. Schema
   * specific UDTs may have type JAVA_OBJECT, STRUCT, or DISTINCT.
   * 
   * <P>
   * Only types matching the catalog, schema, type name and type criteria are returned. They are
   * ordered by <code>DATA_TYPE</code>, <code>TYPE_CAT</code>, <code>TYPE_SCHEM</code> and
   * <code>TYPE_NAME</code>. The type name parameter may be a fully-qualified name. In this case, the
   * catalog and schemaPattern parameters are ignored.
   * 
   * <P>
   * Each type description has the following columns:
   * <OL>
   * <LI><B>TYPE_CAT</B> String {@code =>} the type's catalog (may be <code>null</code>)
   * <LI><B>TYPE_SCHEM</B> String {@code =>} type's schema (may be <code>null</code>)
   * <LI><B>TYPE_NAME</B> String {@code =>} type name
   * <LI><B>CLASS_NAME</B> String {@code =>} Java class name
   * <LI><B>DATA_TYPE</B> String {@code =>} type value defined in java.sql.Types. One of JAVA_OBJECT,
   * STRUCT, or DISTINCT
   * <LI><B>REMARKS</B> String {@code =>} explanatory comment on the type
   * <LI><B>BASE_TYPE</B> short {@code =>} type code of the source type of a DISTINCT type or the
   * type that implements the user-generated reference type of the
   * <code>SELF_REFERENCING_COLUMN</code> of a structured type as defined in java.sql.Types (
   * <code>null</code> if DATA_TYPE is not DISTINCT or not STRUCT with
   * <code>REFERENCE_GENERATION = USER_DEFINED</code>)
   * </ol>
   * 
   * <P>
   * <b>Note:</b> If the driver does not support UDTs, an empty result set is returned.
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schemaPattern a schema name pattern; "" retrieves those without a schema
   * @param typeNamePattern a type name pattern
   * @param types a list of user-defined types to include; <code>null</code> returns all types
   * @return <code>ResultSet</code> object in which each row describes a UDT
   */
  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern,
      int[] types) throws SQLException {
    String method = "getUDTs";
    FSResultSet resultSet;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getUDTs.fmt";
      logInfoMessage(method, ei, logger, catalog, schemaPattern, typeNamePattern, String.valueOf(types));
    }
    checkIfConnectionClosed();

    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schemaPattern == null)
      schemaPattern = CORBA_NULL;
    else
      schemaPattern = escapeAsteriskChar(schemaPattern);

    if (typeNamePattern == null)
      typeNamePattern = CORBA_NULL;
    else
      typeNamePattern = escapeAsteriskChar(typeNamePattern);

    if (AbstractLogger.isTrace)
      logger.exit(method, "Info: Not Supported - Always returns empty ResultSet!");

    // allocate empty result set
    resultSet = new FSResultSet(Constants.mdTypes.UDT, this);
    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves the URL for this DBMS.
   * 
   * @return the URL for this DBMS or <code>null</code> if it cannot be generated
   */
  @Override
  public String getURL() throws SQLException {
    checkIfConnectionClosed();
    return tktsConnection.getConnectionURL();

  }

  /**
   * Retrieves the user name as known to this database.
   * 
   * @return database user name
   */
  @Override
  public String getUserName() throws SQLException {
    checkIfConnectionClosed();

    // get UserName from connection
    if ((userName == null) || (userName.equals("")))
      userName = tktsConnection.getUserName();
    return userName;
  }

  /**
   * Retrieves a description of a table's columns that are automatically updated when any value in a
   * row is updated. They are unordered.
   * 
   * <P>
   * Each column description has the following columns:
   * <OL>
   * <LI><B>SCOPE</B> short {@code =>} is not used
   * <LI><B>COLUMN_NAME</B> String {@code =>} column name
   * <LI><B>DATA_TYPE</B> int{@code =>} SQL data type from java.sql.Types
   * <LI><B>TYPE_NAME</B> String {@code =>} Data source dependent type name
   * <LI><B>COLUMN_SIZE</B> int {@code =>} precision
   * <LI><B>BUFFER_LENGTH</B> int {@code =>} length of column value in bytes
   * <LI><B>DECIMAL_DIGITS</B> short {@code =>} scale - null is not applicable
   * <LI><B>PSEUDO_COLUMN</B> short {@code =>} is this pseudo column, like an Oracle ROWID
   * <UL>
   * <LI>versionColumnUnknown - may or may not be pseudo column
   * <LI>versionColumnNotPseudo - is NOT a pseudo column
   * <LI>versionColumnPseudo - is a pseudo column
   * </UL>
   * </OL>
   * 
   * @param catalog a catalog name; "" retrieves those without a catalog; <code>null</code> means
   *        drop catalog name from the selection criteria
   * @param schema a schema name; "" retrieves those without a schema
   * @param table a table name
   * @return <code>ResultSet</code> - each row is a column description
   */
  @SuppressWarnings("boxing")
  @Override
  public ResultSet getVersionColumns(String catalog, String schema, String table)
      throws SQLException {
    String method = "getVersionColumns";

    // define variables
    IntHolder stat = new IntHolder();
    FSResultSet resultSet = null;

    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getVersionColumns.fmt";
      logInfoMessage(method, ei, logger, catalog, schema, table);
    }
    checkIfConnectionClosed();

    // check Parameters
    if (catalog == null)
      catalog = CORBA_NULL;
    else
      catalog = escapeAsteriskChar(catalog);

    if (schema == null)
      schema = CORBA_NULL;
    else
      schema = escapeAsteriskChar(schema);

    if (table == null) {
      String ei = "TKTSDatabaseMetaData.VersionColumns.fmt";
      throwException(ei, logger, method);
    }

    // IDENTIFIER = 1 and ROWVER = 2
    int idType = 2;

    // Allocate, capture return arguments and convert
    StatementWrapper tSW = tktsConnection.getCatalogWrapper();
    try {
      // Call TKTS's SpecialColumns (scope 1, not nullable)
      tSW.SpecialColumns(idType, catalog, schema, table, 1, 0, stat);
      resultSet = new FSResultSet(Constants.mdTypes.VERSIONCOLUMNS, tSW, this);
    } catch (Exception exception) {
      // Create and log Exception
      SQLException outSE = createFunctionException(method, exception, tSW, logger);
      closeStmtWrapper(tSW, method);
      throw (outSE);
    }

    addToFSResultSetList(resultSet);
    return resultSet;
  }

  /**
   * Retrieves whether a visible row insert can be detected for the given result set type.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean insertsAreDetected(int rSetType) throws SQLException {
    return isCursorOperationDetected(rSetType, 16L);
  }

  @Override
  public boolean isCatalogAtStart() throws SQLException {
    // Only the exact code 1 means the catalog comes first in qualified names.
    return catalogAtStart == 1;
  }

  @Override
  public boolean isReadOnly() throws SQLException {
    return isReadOnly.equalsIgnoreCase("Y");
  }

  @Override
  public boolean locatorsUpdateCopy() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database treats *null* in string concatenation as a *null*.
   * 
   * @return <code>true</code> if "NULL || 'abc'" is *null*;<code>false</code>
   *         otherwise
   */
  @Override
  public boolean nullPlusNonNullIsNull() throws SQLException {
    // True when the server reports 0, the opposite sense of most flags here.
    return nullPlusNonNullIsNull == 0;
  }

  /**
   * Retrieves whether NULL values are sorted at the end regardless of sort order.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean nullsAreSortedAtEnd() throws SQLException {
    // nullsAreSortedAtEnd holds one server code that feeds four getters: 0 high, 1 low, 2 at
    // start, 4 at end. Exactly one of them can be true.
    return nullsAreSortedAtEnd == 4;
  }

  /**
   * Retrieves whether NULL values are sorted at the beginning regardless of sort order.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean nullsAreSortedAtStart() throws SQLException {
    return nullsAreSortedAtEnd == 2;
  }

  /**
   * Retrieves whether NULL values are sorted high.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean nullsAreSortedHigh() throws SQLException {
    return nullsAreSortedAtEnd == 0;
  }

  /**
   * Retrieves whether NULL values are sorted low.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean nullsAreSortedLow() throws SQLException {
    return nullsAreSortedAtEnd == 1;
  }

  /**
   * Retrieves whether deletes made by others are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type,
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if deletes are visible;<code>false</code> otherwise
   */
  @Override
  public boolean othersDeletesAreVisible(int rSetType) throws SQLException {
    return deletesAreDetected(rSetType);
  }

  /**
   * Retrieves whether inserts made by others are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type,
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if inserts are visible;<code>false</code> otherwise
   */
  @Override
  public boolean othersInsertsAreVisible(int rSetType) throws SQLException {
    return insertsAreDetected(rSetType);
  }

  /**
   * Retrieves whether updates made by others are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if updates are visible;<code>false</code> otherwise
   */
  @Override
  public boolean othersUpdatesAreVisible(int rSetType) throws SQLException {
    return updatesAreDetected(rSetType);
  }

  /**
   * Retrieves whether a result set's own deletes are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type,
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if deletes are visible;<code>false</code> otherwise
   */
  @Override
  public boolean ownDeletesAreVisible(int rSetType) throws SQLException {
    return deletesAreDetected(rSetType);
  }

  /**
   * Retrieves whether a result set's own inserts are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type,
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if inserts are visible;<code>false</code> otherwise
   */
  @Override
  public boolean ownInsertsAreVisible(int rSetType) throws SQLException {
    return insertsAreDetected(rSetType);
  }

  /**
   * Retrieves whether a result set's own updates are visible.
   * 
   * @param rSetType the <code>ResultSet</code> type,
   *        <code>ResultSet.TYPE_FORWARD_ONLY</code>, <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>
   *        or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @return <code>true</code> if updates are visible;<code>false</code> otherwise
   */
  @Override
  public boolean ownUpdatesAreVisible(int rSetType) throws SQLException {
    return updatesAreDetected(rSetType);
  }

  /**
   * Retrieves whether this database treats mixed case unquoted SQL identifiers as case insensitive
   * and stores them in lower case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean storesLowerCaseIdentifiers() throws SQLException {
    // storesCaseIdentifier is one code shared by several getters: 1 upper, 2 lower, 3
    // mixed-sensitive, 4 mixed-stored.
    return storesCaseIdentifier == 2;
  }

  /**
   * Retrieves whether this database treats mixed case quoted SQL identifiers as case insensitive and
   * stores them in lower case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    // Quoted identifiers use the same 1..4 code scheme as unquoted ones, read from a separate
    // server value.
    return storesQuotedCaseIdentifier == 2;
  }

  /**
   * Retrieves whether this database treats mixed case unquoted SQL identifiers as case insensitive
   * and stores them in mixed case.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean storesMixedCaseIdentifiers() throws SQLException {
    return storesCaseIdentifier == 4;
  }

  /**
   * Retrieves whether this database treats mixed case quoted SQL identifiers as case insensitive and
   * stores them in mixed case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    return storesQuotedCaseIdentifier == 4;
  }

  /**
   * Retrieves whether this database treats mixed case unquoted SQL identifiers as case insensitive
   * and stores them in upper case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean storesUpperCaseIdentifiers() throws SQLException {
    return storesCaseIdentifier == 1;
  }

  /**
   * Retrieves whether this database treats mixed case quoted SQL identifiers as case insensitive and
   * stores them in upper case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    return storesQuotedCaseIdentifier == 1;
  }

  /**
   * Retrieves whether ALTER TABLE can ADD a new column to an existing table
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    // Add-column support is read from the ALTER TABLE mask: any of bits 0x80, 0x40, 0x20 or 0x08
    // is enough. For example, a mask of 0x28 gives true.
    return ((supportsAlterTable & 0x0080) == 0x0080)
        || ((supportsAlterTable & 0x0040) == 0x0040) || ((supportsAlterTable & 0x0020) == 0x0020)
        || ((supportsAlterTable & 0x0008) == 0x0008);
  }

  /**
   * Retrieves whether ALTER TABLE can DROP an existing column of an existing table
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    // Drop-column support needs any of bits 0x200, 0x400 or 0x800. For example, a mask of 0x0400
    // gives true.
    return ((supportsAlterTable & 0x0400) == 0x400)
        || ((supportsAlterTable & 0x0200) == 0x200)
        || ((supportsAlterTable & 0x0800) == 0x0800);
  }

  @Override
  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsANSI92FullSQL() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database supports batch updates.
   * 
   * @return always <code>true</code>
   */
  @Override
  public boolean supportsBatchUpdates() throws SQLException {
    return true;
  }

  @Override
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    // Each catalog-usage check tests one bit of the same mask: 1 data manipulation, 2 procedure
    // calls, 4 table definitions, 8 index definitions, 0x10 privilege definitions.
    return (catalogUsage & 1) == 1;
  }

  @Override
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    return (catalogUsage & 8) == 8;
  }

  @Override
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    return (catalogUsage & 0x10) == 0x10;
  }

  /**
   * Flag catalog support for procedures
   * 
   * @return boolean true if Catalogs in Procedure Calls is supported
   */
  @Override
  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    return (catalogUsage & 2) == 2;
  }

  /**
   * Flag catalog support for table definitions
   * 
   * @return boolean true if Catalogs in Table Definitions is supported
   */
  @Override
  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    return (catalogUsage & 4) == 4;
  }

  @Override
  public boolean supportsColumnAliasing() throws SQLException {
    return supportsColumnAliasing.equalsIgnoreCase("Y");
  }

  @Override
  public boolean supportsConvert() throws SQLException {
    // Only bit 0 of the conversion mask is tested.
    return (supportsConvert & 1L) > 0;
  }

  @Override
  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    String method = "supportsConvert";

    int value;
    int fromAttr;
    long mask = 0;
    Any result;

    checkIfConnectionClosed();
    // determine server attribute for fromType
    switch (fromType) {
    case Types.BIT:
      fromAttr = 55;
      break;
    case Types.TINYINT:
      fromAttr = 68;
      break;
    case Types.BIGINT:
      fromAttr = 53;
      break;
    case Types.LONGVARBINARY:
      fromAttr = 71;
      break;
    case Types.VARBINARY:
      fromAttr = 69;
      break;
    case Types.BINARY:
      fromAttr = 54;
      break;
    case Types.LONGVARCHAR:
      fromAttr = 62;
      break;
    case Types.CHAR:
      fromAttr = 56;
      break;
    case Types.NUMERIC:
      fromAttr = 63;
      break;
    case Types.DECIMAL:
      fromAttr = 58;
      break;
    case Types.INTEGER:
      fromAttr = 61;
      break;
    case Types.SMALLINT:
      fromAttr = 65;
      break;
    case Types.FLOAT:
      fromAttr = 60;
      break;
    case Types.REAL:
      fromAttr = 64;
      break;
    case Types.DOUBLE:
      fromAttr = 59;
      break;
    case Types.VARCHAR:
      fromAttr = 70;
      break;
    case Types.DATE:
      fromAttr = 57;
      break;
    case Types.TIME:
      fromAttr = 66;
      break;
    case Types.TIMESTAMP:
      fromAttr = 67;
      break;
    default:
      return false;
    } // end switch on fromType

    // bit mask of supported toTypes for fromType
    result = getServerConnectionInformation(fromAttr, -5, method);
    value = result.extract_long();
    switch (toType) {
    case Types.BIT:
      mask = value & 0x1000L;
      break;
    case Types.TINYINT:
      mask = value & 0x2000L;
      break;
    case Types.BIGINT:
      mask = value & 0x4000L;
      break;
    case Types.LONGVARBINARY:
      mask = value & 0x40000L;
      break;
    case Types.VARBINARY:
      mask = value & 0x800L;
      break;
    case Types.BINARY:
      mask = value & 0x400L;
      break;
    case Types.LONGVARCHAR:
      mask = value & 0x200L;
      break;
    case Types.CHAR:
      mask = value & 1L;
      break;
    case Types.NUMERIC:
      mask = value & 2L;
      break;
    case Types.DECIMAL:
      mask = value & 4L;
      break;
    case Types.INTEGER:
      mask = value & 8L;
      break;
    case Types.SMALLINT:
      mask = value & 0x10L;
      break;
    case Types.FLOAT:
      mask = value & 0x20L;
      break;
    case Types.REAL:
      mask = value & 0x40L;
      break;
    case Types.DOUBLE:
      mask = value & 0x80L;
      break;
    case Types.VARCHAR:
      mask = value & 0x100L;
      break;
    case Types.DATE:
      mask = value & 0x8000L;
      break;
    case Types.TIME:
      mask = value & 0x10000L;
      break;
    case Types.TIMESTAMP:
      mask = value & 0x20000L;
      break;
    default:
      return false;
    } // end switch on toType
    // True only if the target type's bit is set. For example, if the mask for CHAR is 0x101, CHAR
    // to CHAR and CHAR to VARCHAR are true and CHAR to INTEGER is false.
    return mask > 0;
  }

  @Override
  public boolean supportsCoreSQLGrammar() throws SQLException {
    return false;
  }

  @Override
  public boolean supportsCorrelatedSubqueries() throws SQLException {
    // Correlated subqueries use bit 0x10. The other subquery getters test bits 1, 2, 4 and 8 of
    // the same value.
    return (supportsCorrelatedSubqueries & 0x10L) > 0;
  }

  /**
   * Retrieves whether this database supports both data definition and data manipulation statements
   * within a transaction.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
    return supportsDataDefinitionAndDataManipulationTransactions == 2;
  }

  /**
   * Retrieves whether this database supports only data manipulation statements within a
   * transaction.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    return supportsDataDefinitionAndDataManipulationTransactions == 1;
  }

  @Override
  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    // Only bit 0 is tested here, while supportsTableCorrelationNames accepts bit 0 or bit 1.
    return (supportsDifferentTableCorrelationNames & 1) > 0;
  }

  /**
   * Retrieves whether this database supports expressions in ORDER BY lists.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsExpressionsInOrderBy() throws SQLException {
    return supportsExpressionsInOrderBy.equalsIgnoreCase("Y");
  }

  /**
   * Retrieves whether this database supports extended SQL grammar.
   * <P>
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsExtendedSQLGrammar() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database supports full nested outer joins.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsFullOuterJoins() throws SQLException {
    return (supportsFullOuterJoins & 4L) > 0;
  }

  /**
   * Retrieves whether auto-generated keys can be retrieved after a statement has been executed.
   * 
   * @return always <code>false</code>
   */
  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database supports some form of GROUP BY clause.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsGroupBy() throws SQLException {
    // Any non-zero group-by code means some support. Codes 2 and 3 select the beyond-select and
    // unrelated variants.
    return supportsGroupBy != 0;
  }

  @Override
  public boolean supportsGroupByBeyondSelect() throws SQLException {
    return supportsGroupBy == 2;
  }

  @Override
  public boolean supportsGroupByUnrelated() throws SQLException {
    return supportsGroupBy == 3;
  }

  @Override
  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    return supportsIntegrityEnhancementFacility.equalsIgnoreCase("Y");
  }

  /**
   * Retrieves whether this database supports specifying a LIKE escape clause.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsLikeEscapeClause() throws SQLException {
    return supportsLikeEscapeClause.equalsIgnoreCase("Y");
  }

  @Override
  public boolean supportsLimitedOuterJoins() throws SQLException {
    // Any of the low seven bits (127) of the outer-join mask counts as limited outer join support.
    // Full outer joins need bit 4.
    return (supportsFullOuterJoins & 127) > 0;
  }

  /**
   * Retrieves whether this database supports a minimum SQL grammar.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsMinimumSQLGrammar() throws SQLException {
    return true;
  }

  @Override
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    return storesCaseIdentifier == 3;
  }

  /**
   * Retrieves whether this database treats mixed case quoted SQL identifiers as case sensitive and as
   * being stored in mixed case.
   * 
   * @return <code>true</code> if so;<code>false</code> otherwise
   */
  @Override
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    return storesQuotedCaseIdentifier == 3;
  }

  @Override
  public boolean supportsMultipleOpenResults() throws SQLException {
    return supportsMultipleResultSets();
  }

  /**
   * Retrieves whether this database supports multiple <code>ResultSet</code> objects
   * simultaneously.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsMultipleResultSets() throws SQLException {
    return supportsMultipleResultSets.equalsIgnoreCase("Y");
  }

  /**
   * Retrieves whether this database allows having multiple transactions open at once.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsMultipleTransactions() throws SQLException {
    return supportsMultipleTransactions.equalsIgnoreCase("Y");
  }

  /**
   * Retrieves whether this database supports named parameters to callable statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsNamedParameters() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether columns in this database may be defined as non-nullable.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsNonNullableColumns() throws SQLException {
    return supportsNonNullableColumns == 1;
  }

  /**
   * Can open cursors be retained, i.e can open cursor be true after a commit
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    // Holdability code 2 means cursors stay open across commit. Any non-zero code keeps statements
    // open.
    return resultSetHoldability == 2;
  }

  /**
   * Retrieves whether this database supports keeping cursors open across rollbacks.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    return supportsOpenCursorsAcrossRollback == 2;
  }

  /**
   * Retrieves whether this database supports keeping statements open across commits.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    return resultSetHoldability != 0;
  }

  /**
   * Retrieves whether this database supports keeping statements open across rollbacks.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    return supportsOpenCursorsAcrossRollback != 0;
  }

  /**
   * Retrieves whether this database supports using a column that is not in the SELECT statement in
   * an ORDER BY clause.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOrderByUnrelated() throws SQLException {
    // True when bit 1 or bit 2 is set and bit 4 is clear. For example, 0x3 gives true and 0x5
    // gives false.
    return (((supportsOrderByUnrelated & 1) > 0) || ((supportsOrderByUnrelated & 2) > 0))
        && ((supportsOrderByUnrelated & 4) == 0);
  }

  /**
   * Retrieves whether this database supports some form of outer join.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsOuterJoins() throws SQLException {
    return (supportsFullOuterJoins & 127) > 0;
  }

  /**
   * Retrieves whether this database supports positioned DELETE statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsPositionedDelete() throws SQLException {
    // Positioned delete and positioned update are separate bits of the same value: 16384 for
    // delete, 8192 for update.
    return (supportsPositionedDelete & 16384) > 0;
  }

  /**
   * Retrieves whether this database supports positioned UPDATE statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsPositionedUpdate() throws SQLException {
    return (supportsPositionedDelete & 8192) > 0;
  }

  /**
   * Retrieves whether the given concurrency is supported for the given ResultSet type.
   * 
   * @param rSetType the result set type
   * @param concurrency the result set concurrency
   * @return boolean true if for a server based concurrency the concurrency is supported
   */
  @Override
  public boolean supportsResultSetConcurrency(int rSetType, int concurrency) throws SQLException {

    // getSupportedConcurrency returns the chosen server concurrency bit (1, 2, 4 or 8). It returns
    // -99 when nothing matches, so a positive result means the combination is supported.
    boolean isSupported = (getSupportedConcurrency(rSetType, concurrency) > 0);

    return isSupported;
  }

  /**
   * Retrieves whether this database supports the given result set holdability.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsResultSetHoldability(int holdability) throws SQLException {
    // map the server holdability value onto the requested one
    int tServerSideResultSetHoldability = serverSideResultSetHoldability;
    // The server value is first turned into a JDBC holdability constant and then compared with the
    // request. A server value of 2 becomes 1, which is HOLD_CURSORS_OVER_COMMIT, so only a request
    // of 1 matches. For any other server value, a request of 0 or 1 is compared against 2 and so
    // returns false. Any other request is compared against the raw server value.
    if (tServerSideResultSetHoldability == 2)
      tServerSideResultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
    else if ((holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT) || (holdability == 0))
      tServerSideResultSetHoldability = 2;
    // Worked example: with the server at 2, supportsResultSetHoldability(1) is true and
    // supportsResultSetHoldability(2) is false. With the server at 1, requests of 1 and 2 are both
    // false.
    return (holdability == tServerSideResultSetHoldability);
  }

  /**
   * Retrieves whether this database supports the given result set type.
   * 
   * @param type defined in <code>java.sql.ResultSet</code>
   * @return <code>true</code> if so; <code>false</code> otherwise
   * @see Connection
   */
  @Override
  public boolean supportsResultSetType(int type) throws SQLException {

    // 1004 and 1005 are the values of TYPE_SCROLL_INSENSITIVE and TYPE_SCROLL_SENSITIVE.
    if (type == ResultSet.TYPE_FORWARD_ONLY) {
      return (supportsResultSetType & 1) > 0;
    }

    else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE)
    // TYPE_SCROLL_INSENSITIVE (static)
    {
      // Scroll-insensitive needs bit 16. Scroll-sensitive accepts bit 2, 4 or 8. Anything else is
      // false.
      return (supportsResultSetType & 16) > 0;
    }

    // TYPE_SCROLL_SENSITIVE: DYNAMIC, KEYSET or 2 is enough
    else if (type == ResultSet.TYPE_SCROLL_SENSITIVE )
    {
      return ((supportsResultSetType & 4) > 0)
          || ((supportsResultSetType & 8) > 0)
          || ((supportsResultSetType & 2) > 0);
    }

    return false;
  }

  /**
   * Retrieves whether this database supports savepoints.
   * 
   * @return <code>true</code> if savepoints are supported; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSavepoints() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database supports schemas in data manipulation statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSchemasInDataManipulation() throws SQLException {
    // Schema-usage bits mirror the catalog-usage ones: 1 DML, 2 procedures, 4 tables, 8 indexes,
    // 0x10 privileges.
    return (supportsSchemasInDataManipulation & 1) > 0;
  }

  /**
   * Retrieves whether this database supports schemas in index definition statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    return (supportsSchemasInDataManipulation & 8) > 0;
  }

  /**
   * Retrieves whether this database supports schemas in privilege definition statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    return (supportsSchemasInDataManipulation & 0x10) > 0;
  }

  /**
   * Retrieves whether this database supports schemas in procedure calls.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    return (supportsSchemasInDataManipulation & 2) > 0;
  }

  /**
   * Retrieves whether this database supports schemas in table definition statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    return (supportsSchemasInDataManipulation & 4) > 0;
  }

  /**
   * Retrieves whether this database supports SELECT FOR UPDATE statements.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsSelectForUpdate() throws SQLException {
    return supportsSelectForUpdate;
  }

  /**
   * Retrieves whether this database supports statement pooling.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsStatementPooling() throws SQLException {
    return false;
  }

  /**
   * Retrieves whether this database supports stored procedure calls that use the stored procedure
   * escape syntax.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsStoredProcedures() throws SQLException {
    return supportsStoredProcs.equals("Y");
  }

  @Override
  public boolean supportsSubqueriesInComparisons() throws SQLException {
    return (supportsCorrelatedSubqueries & 1) != 0;
  }

  @Override
  public boolean supportsSubqueriesInExists() throws SQLException {
    return (supportsCorrelatedSubqueries & 2) != 0;
  }

  @Override
  public boolean supportsSubqueriesInIns() throws SQLException {
    return (supportsCorrelatedSubqueries & 4) != 0;
  }

  @Override
  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    return (supportsCorrelatedSubqueries & 8) != 0;
  }

  @Override
  public boolean supportsTableCorrelationNames() throws SQLException {
    return (supportsDifferentTableCorrelationNames & 3) > 0;
  }

  @Override
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
    boolean outBoolean = false;

    switch (level) {
    case Connection.TRANSACTION_NONE:
      // TRANSACTION_NONE is reported as supported exactly when transactions are not supported at
      // all. Levels not listed return false.
      outBoolean = (supportsTransactions() == false);
      break;
    case Connection.TRANSACTION_READ_UNCOMMITTED:
      // Each JDBC isolation level tests its own bit: 1 read uncommitted, 2 read committed, 4
      // repeatable read, 8 serializable.
      outBoolean = (supportsTransactionIsolationLevel & 1) > 0;
      break;
    case Connection.TRANSACTION_READ_COMMITTED:
      outBoolean = (supportsTransactionIsolationLevel & 2) > 0;
      break;
    case Connection.TRANSACTION_REPEATABLE_READ:
      outBoolean = (supportsTransactionIsolationLevel & 4) > 0;
      break;
    case Connection.TRANSACTION_SERIALIZABLE:
      outBoolean = (supportsTransactionIsolationLevel & 8) > 0;
      break;
    } // end switch

    return outBoolean;
  }

  /**
   * Retrieves whether this database supports transactions. If not, invoking the method
   * <code>commit</code> is a noop and the isolation level is TRANSACTION_NONE.
   * 
   * @return <code>true</code> if transactions are supported; <code>false</code> otherwise
   */
  @Override
  public boolean supportsTransactions() throws SQLException {
    return supportsDataDefinitionAndDataManipulationTransactions != 0;
  }

  /**
   * Retrieves whether this database supports the SQL UNION statement.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsUnion() throws SQLException {
    // UNION is bit 1 and UNION ALL is bit 2 of the same value.
    return (supportsUnion & 1) > 0;
  }

  /**
   * Retrieves whether this database supports the SQL UNION ALL statement.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean supportsUnionAll() throws SQLException {
    return (supportsUnion & 2) > 0;
  }

  /**
   * Retrieves whether or not a visible row update can be detected by calling the method
   * <code>ResultSet.rowUpdated</code>.
   * 
   * @param rSetType the resultSet type
   * @return <code>true</code> if changes are detected by the result set type; <code>false</code>
   *         otherwise
   */
  @Override
  public boolean updatesAreDetected(int rSetType) throws SQLException {
    return isCursorOperationDetected(rSetType, 64L);
  }

  /**
   * Retrieves whether this database uses a file for each table.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean usesLocalFilePerTable() throws SQLException {
    // The local-file code is 1 for a file per table; any non-zero code means local files are used.
    return usesLocalFilePerTable == 1;
  }

  /**
   * Retrieves whether this database stores tables in a local file.
   * 
   * @return <code>true</code> if so; <code>false</code> otherwise
   */
  @Override
  public boolean usesLocalFiles() throws SQLException {
    return usesLocalFilePerTable != 0;
  }

  /**
   * Retrieve the server based concurrency for the given ResultSet type and input Concurrency from
   * the loaded cursor attributes.
   * 
   * @param rSetType the result set type
   * @param concurrency the result set concurrency
   * @return int supported server based concurrency, or <0 if unsupported
   */
  protected int getSupportedConcurrency(int rSetType, int concurrency) throws SQLException {
    String method = "getSupportedConcurrency";

    int iVal;
    int concLevel = -99;
    // Maps the JDBC result set type onto a column of the cursor attribute table by subtracting
    // TYPE_FORWARD_ONLY (1003). TYPE_FORWARD_ONLY gives 0, TYPE_SCROLL_INSENSITIVE (1004) gives 1
    // and TYPE_SCROLL_SENSITIVE (1005) gives 2. There is no range check here, so any value outside
    // 1003..1006 throws ArrayIndexOutOfBoundsException before the concurrency switch runs.
    iVal = cursorAttributesGroupByRSetType[ATTR_GROUP_2][rSetType - ResultSet.TYPE_FORWARD_ONLY];// get the correct cursorAttributes
                                                                  // set.
    switch (concurrency) {
    // if ConcurReadOnly check for read only concurrency
    case ResultSet.CONCUR_READ_ONLY:
      if ((iVal & 1) > 0) {
        concLevel = 1;
      }
      break;

      // if ConcurUpdate check for row version, values or lock concurrency
    case ResultSet.CONCUR_UPDATABLE:
      // For updatable result sets, the checks run in order: 2, then 4, then 8. The first bit set
      // wins, so a server reporting both 2 and 8 yields 2.
      if ((iVal & 2) > 0) {
        concLevel = 2; // optimistic concurrency comparing
                       // row versions
        break;
      }

      if ((iVal & 4) > 0) {
        concLevel = 4; // optimistic concurrency comparing
                       // values
        break;
      }

      if ((iVal & 8) > 0) {
        concLevel = 8; // lock concurrency
      }
      break;

    // Any concurrency other than CONCUR_READ_ONLY or CONCUR_UPDATABLE is rejected with an
    // exception instead of returning false.
    default: // resultSetConcur is bad
    {
      String ei = "TKTSDatabaseMetaData.invalidConcurrency.fmt";
      throwException(ei, null, tktsConnection.connectionWrapper,
          logger, method);
      break;
    }
    } // end switch on concurrency
    if (AbstractLogger.isTrace) {
      String rsc = TypesHelper.getResultSetConcurrencyB(concurrency);
      logger.trace(method, "Result Set Type=[" + TypesHelper.getResultSetTypeU(rSetType) + "] "
          + "Concurrency requested[" + rsc + "]" + " concLevel[" + concLevel + "]");
    }
    return concLevel;
  } // end getSupportedConcurrency

  /**
   * method for retrieving server connection information
   * 
   * @param attribute TKTS attribute value
   * @param indicator TKTS attribute type
   * @param method name of caller (used for trace)
   * @return Any attribute information
   */
  private Any getServerConnectionInformation(int attribute, int indicator, String method)
      throws SQLException {
    checkIfConnectionClosed();

    return AbstractIOMWrapper.getServerConnectionInformation(
        tktsConnection.connectionWrapper, attribute, indicator, method);

  } // end getServerConnectionInformation

  /**
   * Private method to load the cursor attributes of every result set type with the given
   * connectionWrapper. This has to be done at connection level not statement since we have no idea
   * if there will be a scrollable resultset or not.
   * 
   * @throws SQLException
   * 
   */
  private void loadCursorAttributes() throws SQLException {
    String method = "loadCursorAttributes";
    Any result = null;

    // Every slot starts at -1 before the server is queried. If a query fails partway, the slots
    // not yet loaded keep -1.
    cursorAttributesGroupByRSetType =
        new int[CURSOR_ATTRIBUTES_GROUP_ARRAY_SIZE][CURSOR_RSET_ARRAY_SIZE];
    for (int attGroup = 0; attGroup < CURSOR_ATTRIBUTES_GROUP_ARRAY_SIZE; attGroup++) {
      for (int rSetType = 0; rSetType < CURSOR_RSET_ARRAY_SIZE; rSetType++) {
        cursorAttributesGroupByRSetType[attGroup][rSetType] = -1;
      }
    }
    try {
      // forward-only cursors
      result = getServerConnectionInformation(146, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_1][FORWARD_ONLY] = result.extract_long();
      result = getServerConnectionInformation(147, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_2][FORWARD_ONLY] = result.extract_long();
      result = getServerConnectionInformation(Constants.GetInfo_FORWARD_ONLY_CURSOR_ATTRIBUTES3, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_3][FORWARD_ONLY] = result.extract_long();

      // static cursors
      result = getServerConnectionInformation(167, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_1][STATIC_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(168, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_2][STATIC_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(Constants.GetInfo_STATIC_CURSOR_ATTRIBUTES3, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_3][STATIC_CURSOR] = result.extract_long();

      // dynamic cursors
      result = getServerConnectionInformation(144, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_1][DYNAMIC_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(145, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_2][DYNAMIC_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(Constants.GetInfo_DYNAMIC_CURSOR_ATTRIBUTES3, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_3][DYNAMIC_CURSOR] = result.extract_long();

      // keyset cursors
      result = getServerConnectionInformation(150, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_1][KEYSET_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(151, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_2][KEYSET_CURSOR] = result.extract_long();
      result = getServerConnectionInformation(Constants.GetInfo_KEYSET_CURSOR_ATTRIBUTES3, -5, method);
      cursorAttributesGroupByRSetType[ATTR_GROUP_3][KEYSET_CURSOR] = result.extract_long();

    } // end try
    catch (SQLException e) {
      SQLException outSE = createFunctionException(method, e, tktsConnection.connectionWrapper, logger);
      throw (outSE);
    }

    if (AbstractLogger.isTrace) {
      for (int attGroup = 0; attGroup < CURSOR_ATTRIBUTES_GROUP_ARRAY_SIZE; attGroup++) {
        for (int rSetType = 0; rSetType < CURSOR_RSET_ARRAY_SIZE; rSetType++) {
          logger.trace(method, "cursorAttributesGroupByRSetType[" + attGroup + "][" + rSetType
              + "]=" + cursorAttributesGroupByRSetType[attGroup][rSetType]);
        }
      }
    }
  } // end loadCursorAttributes

  /**
   * Query TKTS capabilities as to update/deletes are detected for the given resultset type
   * 
   * @param rSetType the result set type
   * @param operation id of attribute to be tested
   * @return boolean true if TKTS indicates the cursors operation is support
   */
  private boolean isCursorOperationDetected(int rSetType, long operation) throws SQLException {
    String method = "isCursorOperationDetected";

    boolean result = false;

    if (rSetType >= ResultSet.TYPE_FORWARD_ONLY && rSetType <= (ResultSet.TYPE_SCROLL_SENSITIVE)) {
      // Uses the same 1003-based column mapping as getSupportedConcurrency, but only after the
      // range check above has limited rSetType to 1003..1005. A scroll-sensitive type therefore
      // reads the DYNAMIC_CURSOR column (index 2).
      result = (cursorAttributesGroupByRSetType[ATTR_GROUP_2][rSetType - ResultSet.TYPE_FORWARD_ONLY] & operation) > 0;
      // A scroll-sensitive result set may be served by either a dynamic or a keyset cursor. The
      // operation counts as detected if either column reports the bit, so the keyset column (index
      // 3, KEYSET_CURSOR) is ORed in.
      if (rSetType == ResultSet.TYPE_SCROLL_SENSITIVE) {
        // scroll sensitive also checks the keyset cursor attributes
        result = result || ((cursorAttributesGroupByRSetType[ATTR_GROUP_2][KEYSET_CURSOR] & operation) > 0);
      }
    } // Check valid resultSetType
    else {
      String ei = "TKTSDatabaseMetaData.invalidCursorType.fmt";
      throwException(ei, logger, method);
    }
    return result;
  }

  /*
   * Functions added for JDBC4 support follow
   */
  /* (non-Javadoc)
   * @see java.sql.DatabaseMetaData#getFunctionColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern,
      String functionNamePattern, String columnNamePattern) throws SQLException {
    String method = "getFunctionColumns";
    FSResultSet fsResultSet;
    if (AbstractLogger.isInfo) {
      String ei = "FSDatabaseMetaData.getFunctionColumns.fmt";

      logInfoMessage(method, ei, logger, catalog, schemaPattern,
                    functionNamePattern, columnNamePattern);
    }

    checkIfConnectionClosed();

    if (AbstractLogger.isTrace)
      logger.exit(method, "getFunctionColumns: Not Supported - Always returns empty ResultSet!");

    // Function columns are not queried; an empty result set with that layout is returned.
    fsResultSet = new FSResultSet(Constants.mdTypes.FUNCTIONCOLUMNS, this);

    addToFSResultSetList(fsResultSet);
    return fsResultSet;

  }
  /* (non-Javadoc)
   * @see java.sql.DatabaseMetaData#getRowIdLifetime()
   */
  @Override
  public java.sql.RowIdLifetime getRowIdLifetime() throws SQLException {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }
  /* (non-Javadoc)
   * @see java.sql.Wrapper#unwrap(java.lang.Class)
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    return null;
  }
  /* (non-Javadoc)
   * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
   */
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return false;
  }
  /*
   * (non-Javadoc)
   * 
   * @see java.sql.DatabaseMetaData#supportsStoredFunctionsUsingCallSyntax()
   */
  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return false;
  }

  /**
   * Build the comma separated list of numeric functions from the server bit mask
   */
  private void initNumericFunctions() throws SQLException {
    String method = "initNumericFunctions";
    String[] names = { "ABS", "ACOS", "ASIN", "ATAN", "ATAN2", "CEILING", "COS", "COT", "EXP",
        "FLOOR", "LOG", "MOD", "SIGN", "SIN", "SQRT", "TAN", "PI", "RAND", "DEGREES", "LOG10",
        "POWER", "RADIANS", "ROUND", "TRUNCATE" };
    StringBuffer functions = new StringBuffer();
    long functionMask = 0;
    Any result = getServerConnectionInformation(49, -5, method);
    // The mask is first read as a 32-bit value. A negative result means the top bit is set, so the
    // same Any is read again as a 64-bit value.
    int fm = result.extract_long();
    // a negative 32-bit mask is read again as a 64-bit value
    if (fm < 0)
      functionMask = result.extract_longlong();
    else
      functionMask = fm;

    boolean needSeparator = false;
    for (int i = 0; i < names.length; i++) {
      // Bit i of the mask enables names[i]. For example, a mask of 0b101 yields "ABS, ASIN". Bits
      // beyond the end of names are ignored.
      if ((functionMask & (1L << i)) > 0) {
        if (needSeparator)
          functions.append(", ");
        else
          needSeparator = true;
        functions.append(names[i]);
      }
    }
    numericFunctions = functions.toString();
  }

  /**
   * Build the comma separated list of string functions from the server bit mask
   */
  private void initStringFunctions() throws SQLException {
    String method = "initStringFunctions";
    String[] names = { "CONCAT", "INSERT", "LEFT", "LTRIM", "LENGTH", "LOCATE", "LCASE",
        "REPEAT", "REPLACE", "RIGHT", "RTRIM", "SUBSTRING", "UCASE", "ASCII", "CHAR",
        "DIFFERENCE", "LOCATE_2", "SOUNDEX", "SPACE", "BIT_LENGTH", "CHAR_LENGTH",
        "CHARACTER_LENGTH", "OCTET_LENGTH", "POSITION" };
    StringBuffer functions = new StringBuffer();
    long functionMask = 0;
    Any result = getServerConnectionInformation(50, -5, method);
    int fm = result.extract_long();
    // a negative 32-bit mask is read again as a 64-bit value
    if (fm < 0)
      functionMask = result.extract_longlong();
    else
      functionMask = fm;

    boolean needSeparator = false;
    for (int i = 0; i < names.length; i++) {
      // Same bit-to-name rule as the numeric list. For example, a mask of 0b11 yields "CONCAT,
      // INSERT".
      if ((functionMask & (1L << i)) > 0) {
        if (needSeparator)
          functions.append(", ");
        else
          needSeparator = true;
        functions.append(names[i]);
      }
    }
    stringFunctions = functions.toString();
  }

  /**
   * Build the comma separated list of system functions from the server bit mask
   */
  private void initSystemFunctions() throws SQLException {
    String method = "inittSystemFunctions";
    String[] names = { "USERNAME", "DBNAME", "IFNULL" };
    StringBuffer functions = new StringBuffer();
    long functionMask = 0;
    Any result = getServerConnectionInformation(51, -5, method);
    int fm = result.extract_long();
    // a negative 32-bit mask is read again as a 64-bit value
    if (fm < 0)
      functionMask = result.extract_longlong();
    else
      functionMask = fm;

    boolean needSeparator = false;
    for (int i = 0; i < names.length; i++) {
      // Only bits 0..2 are examined. For example, a mask of 0b100 yields "IFNULL".
      if ((functionMask & (1L << i)) > 0) {
        if (needSeparator)
          functions.append(", ");
        else
          needSeparator = true;
        functions.append(names[i]);
      }
    }
    systemFunctions = functions.toString();
  }

  /**
   * Build the comma separated list of time and date functions from the server bit mask
   * 
   * @return the list of time and date functions
   */
  private String initTimeDateFunctions() throws SQLException {
    String method = "getTimeDateFunctions";
    String[] names = { "NOW", "CURDATE", "DAYOFMONTH", "DAYOFWEEK", "DAYOFYEAR", "MONTH",
        "QUARTER", "WEEK", "YEAR", "CURTIME", "HOUR", "MINUTE", "SECOND", "TIMESTAMPADD",
        "TIMESTAMPDIFF", "DAYNAME", "MONTHNAME", "CURRENT_DATE", "CURRENT_TIME",
        "CURRENT_TIMESTAMP", "EXTRACT" };
    StringBuffer functions = new StringBuffer();
    long functionMask = 0;
    Any result = getServerConnectionInformation(52, -5, method);
    int fm = result.extract_long();
    // a negative 32-bit mask is read again as a 64-bit value
    if (fm < 0)
      functionMask = result.extract_longlong();
    else
      functionMask = fm;

    boolean needSeparator = false;
    for (int i = 0; i < names.length; i++) {
      // Bit i enables names[i] for the 21 date and time names. For example, a mask of 0b11 yields
      // "NOW, CURDATE".
      if ((functionMask & (1L << i)) > 0) {
        if (needSeparator)
          functions.append(", ");
        else
          needSeparator = true;
        functions.append(names[i]);
      }
    }
    timedateFunctions = functions.toString();
    return timedateFunctions;
  }

  /**
   * SELECT FOR UPDATE is supported when any cursor type reports it in its first attribute group
   */
  private void initSupportsSelectForUpdate() throws SQLException {
    String method = "supportsSelectForUpdate";
    int[] infoTypes = new int[4];
    int[] indicator = new int[4];
    infoTypes[0] = 144; // dynamic
    indicator[0] = -5;
    infoTypes[1] = 167; // static
    indicator[1] = -5;
    infoTypes[2] = 146; // forward-only
    indicator[2] = -5;
    infoTypes[3] = 150; // keyset
    indicator[3] = -5;
    checkIfConnectionClosed();
    AnySeqHolder values = new AnySeqHolder();
    LongSeqHolder status = new LongSeqHolder();
    try {
      // All four cursor attributes are fetched in a single batched request. values.value[k]
      // corresponds to infoTypes[k], so the order of the reads below must match the order of these
      // assignments.
      tktsConnection.connectionWrapper.GetInformation(infoTypes, indicator, values, status);
    } catch (Exception exception) {
      throwFunctionException(method, exception, null, logger);
    }
    long dynaAttr = values.value[0].extract_long();
    long statAttr = values.value[1].extract_long();
    long fwrdAttr = values.value[2].extract_long();
    long keysAttr = values.value[3].extract_long();
    // SELECT FOR UPDATE is reported as supported if any of the four cursor types has bit 0x8000
    // set in its first attribute group.
    supportsSelectForUpdate = ((dynaAttr & 0x8000L) > 0) || ((statAttr & 0x8000L) > 0)
        || ((fwrdAttr & 0x8000L) > 0) || ((keysAttr & 0x8000L) > 0);
  }

  /**
   * Read all database information from the server
   * 
   * @throws SQLException
   */
  public void initializeAllValues() throws SQLException {
    String method = "initializeValues";
    // The driver name and version are filled here eagerly. The lazy code in getDriverName and
    // getDriverVersion then finds them already set.
    driverName = LocalizedErrorHandler.getString("TKTSDatabaseMetaData.driverName.txt");
    String packageName = this.getClass().getPackage().getName();
    @SuppressWarnings("deprecation")
    Package myPackage = Package.getPackage(packageName);
    String driverBuildVersion = myPackage.getImplementationVersion();
    if (driverBuildVersion == null)
      driverVersion = JDBC_DRIVER_MAJOR_VERSION + "." + JDBC_DRIVER_MINOR_VERSION;
    else
      driverVersion = JDBC_DRIVER_MAJOR_VERSION + "." + JDBC_DRIVER_MINOR_VERSION + "."
          + driverBuildVersion;

    // Each value is read from the server once, at construction, and then served from the field.
    // The second argument chooses how the server reports the value: 0 for the string reads, -5 for
    // most of the 32-bit reads.
    Any result = getServerConnectionInformation(20, 0, method);
    allProceduresAreCallable = result.extract_string();
    result = getServerConnectionInformation(19, 0, method);
    allTablesAreSelectable = result.extract_string();
    result = getServerConnectionInformation(86, -5, method);
    supportsAlterTable = result.extract_long();
    result = getServerConnectionInformation(121, -5, method); // value not used
    result = getServerConnectionInformation(41, 0, method);
    catalogSeparator = result.extract_string();
    result = getServerConnectionInformation(42, 0, method);
    catalogTerm = result.extract_string();
    result = getServerConnectionInformation(114, -5, method);
    catalogAtStart = result.extract_long();
    result = getServerConnectionInformation(92, -5, method);
    catalogUsage = result.extract_long();
    result = getServerConnectionInformation(87, 0, method);
    supportsColumnAliasing = result.extract_string();
    result = getServerConnectionInformation(22, -5, method);
    nullPlusNonNullIsNull = result.extract_long();
    result = getServerConnectionInformation(48, -5, method);
    supportsConvert = result.extract_long();
    result = getServerConnectionInformation(74, -5, method);
    supportsDifferentTableCorrelationNames = result.extract_long();
    result = getServerConnectionInformation(23, -5, method);
    resultSetHoldability = result.extract_long();
    // Both holdability fields are taken from the same reply. resultSetHoldability drives
    // getResultSetHoldability and the open-across-commit checks, and
    // serverSideResultSetHoldability drives supportsResultSetHoldability.
    serverSideResultSetHoldability = result.extract_long();
    result = getServerConnectionInformation(24, -5, method);
    supportsOpenCursorsAcrossRollback = result.extract_long();
    result = getServerConnectionInformation(25, 0, method);
    isReadOnly = result.extract_string();
    result = getServerConnectionInformation(17, 0, method);
    databaseProductName = result.extract_string();
    result = getServerConnectionInformation(18, 0, method);
    databaseProductVersion = result.extract_string();
    // This must come after databaseProductVersion is read, because it splits that string into the
    // major and minor numbers.
    getDatabaseProductVersionInit();
    result = getServerConnectionInformation(26, -5, method);
    defaultTransactionIsolation = result.extract_long();
    result = getServerConnectionInformation(27, 0, method);
    supportsExpressionsInOrderBy = result.extract_string();
    result = getServerConnectionInformation(84, -5, method);
    usesLocalFilePerTable = result.extract_long();
    result = getServerConnectionInformation(88, -5, method);
    supportsGroupBy = result.extract_long();
    result = getServerConnectionInformation(28, -5, method);
    storesCaseIdentifier = result.extract_long();
    result = getServerConnectionInformation(29, 0, method);
    identifierQuoteString = result.extract_string();
    result = getServerConnectionInformation(89, 0, method);
    sqlKeywords = result.extract_string();
    result = getServerConnectionInformation(113, 0, method);
    supportsLikeEscapeClause = result.extract_string();
    result = getServerConnectionInformation(73, 0, method);
    supportsIntegrityEnhancementFacility = result.extract_string();
    result = getServerConnectionInformation(112, -5, method);
    maxBinaryLiteralLength = result.extract_long();
    result = getServerConnectionInformation(34, -5, method);
    maxCatalogNameLength = result.extract_long();
    result = getServerConnectionInformation(108, -5, method);
    maxCharLiteralLength = result.extract_long();
    result = getServerConnectionInformation(30, -5, method);
    maxColumnNameLength = result.extract_long();
    result = getServerConnectionInformation(97, -5, method);
    maxColumnsInGroupBy = result.extract_long();
    result = getServerConnectionInformation(98, -5, method);
    maxColumnsInIndex = result.extract_long();
    result = getServerConnectionInformation(99, -5, method);
    maxColumnsInOrderBy = result.extract_long();
    result = getServerConnectionInformation(100, -5, method);
    maxColumnsInSelect = result.extract_long();
    result = getServerConnectionInformation(101, -5, method);
    maxColumnsInTable = result.extract_long();
    result = getServerConnectionInformation(1, -5, method);
    maxStatements = result.extract_long();
    result = getServerConnectionInformation(0, -5, method);
    maxConnections = result.extract_long();
    result = getServerConnectionInformation(102, -9, method);
    // This limit arrives as a 64-bit value and is kept in a long. getMaxIndexLength narrows it to
    // int only when asked.
    maxIndexLength = result.extract_longlong();
    result = getServerConnectionInformation(33, -5, method);
    maxProcedureNameLength = result.extract_long();
    result = getServerConnectionInformation(104, -9, method);
    // Narrowing to int keeps only the low 32 bits. A server value above Integer.MAX_VALUE would
    // come out wrong or negative.
    maxRowSize = (int) result.extract_longlong();
    result = getServerConnectionInformation(103, 0, method);
    doesMaxRowSizeIncludeBlobs = result.extract_string();
    result = getServerConnectionInformation(32, -5, method);
    maxSchemaNameLength = result.extract_long();
    result = getServerConnectionInformation(105, -9, method);
    // This is the same 64-bit to int narrowing as maxRowSize.
    maxStatementLength = (int) result.extract_longlong();
    result = getServerConnectionInformation(35, -5, method);
    maxTableNameLength = result.extract_long();
    result = getServerConnectionInformation(106, -5, method);
    maxTablesInSelect = result.extract_long();
    result = getServerConnectionInformation(107, -5, method);
    maxUserNameLength = result.extract_long();
    result = getServerConnectionInformation(36, 0, method);
    supportsMultipleResultSets = result.extract_string();
    result = getServerConnectionInformation(37, 0, method);
    supportsMultipleTransactions = result.extract_string();
    result = getServerConnectionInformation(75, -5, method);
    supportsNonNullableColumns = result.extract_long();
    result = getServerConnectionInformation(85, -5, method);
    nullsAreSortedAtEnd = result.extract_long();
    initNumericFunctions();
    result = getServerConnectionInformation(115, -5, method);
    supportsFullOuterJoins = result.extract_long();
    result = getServerConnectionInformation(Constants.GetInfo_ORDER_BY, -5, method);
    supportsOrderByUnrelated = result.extract_long();
    result = getServerConnectionInformation(79, -6, method);
    supportsPositionedDelete = result.extract_long();
    result = getServerConnectionInformation(40, 0, method);
    procedureTerm = result.extract_string();
    result = getServerConnectionInformation(21, 0, method);
    supportsStoredProcs = result.extract_string();
    result = getServerConnectionInformation(93, -5, method);
    storesQuotedCaseIdentifier = result.extract_long();
    result = getServerConnectionInformation(39, 0, method);
    schemaTerm = result.extract_string();
    result = getServerConnectionInformation(91, -5, method);
    supportsSchemasInDataManipulation = result.extract_long();
    result = getServerConnectionInformation(44, -5, method);
    supportsResultSetType = result.extract_long();
    result = getServerConnectionInformation(14, 0, method);
    searchStringEscape = result.extract_string();
    result = getServerConnectionInformation(94, 0, method);
    extraNameCharacters = result.extract_string();
    initStringFunctions();
    result = getServerConnectionInformation(95, -5, method);
    supportsCorrelatedSubqueries = result.extract_long();
    initSystemFunctions();
    initSupportsSelectForUpdate();
    initTimeDateFunctions();
    result = getServerConnectionInformation(46, -5, method);
    supportsDataDefinitionAndDataManipulationTransactions = result.extract_long();
    result = getServerConnectionInformation(72, -5, method);
    supportsTransactionIsolationLevel = result.extract_long();
    result = getServerConnectionInformation(96, -5, method);
    supportsUnion = result.extract_long();
  }

  /* (non-Javadoc)
   * @see java.sql.DatabaseMetaData#generatedKeyAlwaysReturned()
   */
  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException {
    String method = "generatedKeyAlwaysReturned";
    SQLFeatureNotSupportedException ex = null;
    String lMsg = null;
    lMsg =
        LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt",
            new String[] { method });

    ex = new SQLFeatureNotSupportedException(lMsg);
    throw ex;
  }
  /*
   * (non-Javadoc)
   * 
   * @see java.sql.DatabaseMetaData#getPseudoColumns(java.lang.String, java.lang.String,
   * java.lang.String, java.lang.String)
   */
  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    String method = "getPseudoColumns(catalog, schemaPattern)";
    SQLFeatureNotSupportedException ex = null;
    String lMsg = null;
    lMsg =
        LocalizedErrorHandler.getLocalizedError("General.methodNotImplemented.fmt",
            new String[] { method });

    ex = new SQLFeatureNotSupportedException(lMsg);
    throw ex;
  }

  @Override
  public String toString() {
    // myID is the identifier held by FedSrvJDBC. tktsConnectionID ties this object to its
    // connection in log output.
    String outStr = "  ID:" + myID + " ConnID: " + tktsConnectionID;
    return outStr;
  }
} // end FSDatabaseMetaData
