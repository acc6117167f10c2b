/*
 * Implements a JDBC Statement on top of a remote statement handle: each execute call prepares the
 * SQL on the server, counts the result columns to decide whether it is a query, binds the columns
 * it can, runs it, and then either wraps the cursor in an FSResultSet or keeps the returned row
 * count. Settings such as fetch size, maximum rows, cursor scrollability and concurrency are
 * pushed to the server as attributes and mirrored in local fields. Where it matters, a requested
 * value is kept apart from the value the server accepted. Server warnings are chained onto one
 * SQLWarning list that each execute clears first. Closing either hands a pooled statement back to
 * the connection's pool manager or tears it down on the server and releases every holder. A batch
 * is run as a series of single executions.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.SASTableServer.TKTS_STILL_EXECUTING;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.TrackResource;
import com.ralnoro.tkts.info.ColumnsAttributes;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.util.TypesHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Wrapper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;
import org.omg.CORBA.ORB;

public class FSStatement extends FedSrvJDBC implements Statement, java.sql.Wrapper
{

   /**
    * Used both as the logger key and in the text built by toString and toStringDetails.
    */
   private static String thisClassName = FSStatement.class.getName();
   private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
   
   private static String DEBUG_DATE = " Date: ";
   
   /**
    * Message keys passed to throwException: EI_NOT_UPDATE is used where an update was expected but
    * the SQL returns columns, and EI_NOT_QUERY for the reverse.
    */
   private static String EI_NOT_UPDATE                    = "TKTSStatement.notAnUpdateError.fmt";
   private static String EI_NOT_QUERY                     = "TKTSStatement.notAQueryError.fmt";
   
   /**
    * Static, so trackingEnabled switches it for every statement at once. The constructor checks it
    * to register a statement and tearDownStatement checks it to unregister one, so a statement
    * created while tracking was off is never registered.
    */
   protected static boolean trackStatements                = false;
   protected static TrackResource myResources;
   protected static boolean debugFlag = true;
   
   /**
    * Local copy of server attribute 3. getMaxFieldSize and setMaxFieldSize refresh it, and
    * tearDownStatement resets the server value to 0 when this copy is non-zero.
    */
   private transient int maxFieldSize;
   /**
    * Only tearDownStatement sets this; once it is true, closedCheck rejects every method that
    * calls it.
    */
   protected transient boolean isStatementClosed;
   
   /**
    * The size the caller last passed to setFetchSize, zero included, or Integer.MIN_VALUE before
    * the first call. getFetchSize prefers it whenever it is non-negative.
    */
   private transient int  fetchSizeApi;
   /**
    * The row array size actually sent to the server, after a zero request has been replaced by the
    * connection default.
    */
   private transient int  fetchSizeCurrent;
   
   private transient boolean hintPoolable;
   
   protected transient StatementWrapper statementWrapper;                 // SAS Java object
   protected transient boolean isQueryStatement;                     // Whether the statement returns a result set
   /**
    * prepareSQLStatementForExecution clears this flag; while it is true, getUpdateCount reports
    * -1.
    */
   protected transient boolean noMoreResults;                        // getMoreResults was called since the last execution

   /**
    * Worked out once by validateAttributeRowNumber during construction and cleared again by
    * tearDownStatement.
    */
   protected transient boolean isAttributeRowNumberOK;
   
   protected transient int fetchDirection;   
   protected transient boolean isEscapeProcessing;
   protected transient ORB orbHandle;

   protected transient SQLWarning globalSQLWarning;
   
   // Result set of the last executed query
   protected transient FSResultSet globalResultSet;
   
   /**
    * -1 means no count is known; getUpdateCount asks the server only while the value is -1.
    */
   protected transient int updateCounter;
     
   protected transient FSConnection fsConnection;

   // Statement pooling
   protected transient boolean isPooled;
   /**
    * In this class these pool fields are only read by toStringDetails, where they appear as
    * PoolReturnTS and PoolUsageCounter.
    */
   protected transient long notInUseSince;
   protected transient long usageCounter;
   
   /**
    * Reported as PoolKey by toStringDetails.
    */
   protected transient String sqlStatementKEY;
   /**
    * Set before the server prepare runs, so it still holds the SQL when that prepare fails.
    */
   protected transient String lastSqlStatement;
   
   /**
    * genFeatureNotSupportedException stores its exception here and the unsupported method then
    * throws this field, so every such call overwrites it.
    */
   protected transient SQLFeatureNotSupportedException nsEx;
   
   /**
    * Set when the server answers an attribute change with a warning; the constructor then calls
    * synchResultSetAttributes to read back what was really accepted.
    */
   private transient boolean synchResultSetAttribute;
   private transient int cursorType;
   /**
    * The attributes come in pairs. The Requested field holds what this statement asked for. The
    * plain field holds what the server accepted, or Integer.MIN_VALUE when that is unknown after a
    * warning. synchResultSetAttributes compares each pair.
    */
   private transient int cursorTypeRequested;
   private transient int resultSetType;
   private transient int resultSetTypeRequested;
   private transient int cursorScrollable;
   private transient int cursorScrollableRequested;
   private transient int cursorSensitivity;
   private transient int cursorSensitivityRequested;
   private transient int cursorConcurrency;
   private transient int cursorConcurrencyRequested;
   private transient int resultSetConcurrency;
   private transient int resultSetConcurrencyRequested;
   /**
    * setup sets this to Integer.MIN_VALUE, meaning not yet read; getMaxRows fetches it from server
    * attribute 1 on first use.
    */
   private transient int resultSetMaxRows;
   private transient int resultSetMaxRowsRequested;
   
   /**
    * Value of server attribute 12, cached by initBookmarks; Integer.MIN_VALUE means it has not
    * been fetched yet.
    */
   private transient int useBookmarks;
   protected transient boolean isUsingBookmarks;
   
   /**
    * Filled by setupParameterSetBehavior; in this class it is only reported by toStringDetails.
    */
   protected transient int paramset_behavior;

   // Whether parameter arrays (paramset size tuning) may be used
   protected transient boolean isParameterArraySupported;   
   
   // Columns information
   protected transient ParameterInfo[] _COLUMN_INFO_ARRAY;
   protected transient int numberOfColumnsToBeBound;
   protected transient int numberOfColumnsInResultSet;
   
   // Batch Information
   protected transient  List<String> _BATCH_STATEMENT_LIST;
   /**
    * The parameter set size last applied on the server. setParameterSetSize skips the server call
    * when asked for this same size.
    */
   protected transient  int previousBatchSize; 
   protected transient  int currentBatchSize;
   protected transient  int lastBatchIndex;
   
   /**
    * Copied from the connection in the constructor and pushed to the server there unless it equals
    * TKTS_NB_DEFAULT; the three null-mode tests compare against it.
    */
   protected transient  int nullBehavior;
   
   // Long variable-length columns that are bound separately
   protected transient  int abnormalColumnCount;
   /**
    * Indexes into _COLUMN_INFO_ARRAY of the long variable-length columns that bindColumns leaves
    * unbound. Only the first abnormalColumnCount entries are filled.
    */
   protected transient  int[] abnormalColumnIndexes;

   // Debugging statement states
   private transient  boolean prepared; 
   /**
    * Each state flag is paired with the time of its last change; logStates and toStringDetails
    * print both.
    */
   private transient  Date preparedDate;
   private transient  boolean columnsBound;
   private transient  Date columnsBoundDate;
   private transient  boolean parametersBound;
   private transient  Date parametersBoundDate;
   private transient  boolean cursorState;
   private transient  Date cursorStateDate;
   
   // Local Variables for Connection SAS packet
   protected transient  OctetSeqHolder paramStatus;
   /**
    * These holders are reused by every Execute2, RowCount and FreeStmt call, so they reflect only
    * the latest call. releaseOutgoingResources sets them to null.
    */
   protected transient  IntHolder paramsProcessed;
   protected transient  AnySeqHolder outputParams1;
   protected transient  OctetSeqHolder outputParams2;
   protected transient  LongHolder rowCount;
   protected transient  IntHolder statusHolder;
   protected transient  VariableArray2dOfLongHolder outLenOrInd1;
   protected transient  Any[] inputParam1;
   protected transient  int[][]  inLenOrInd1;
   protected transient  byte[] packedInputBuffer2;
   protected transient  byte[] paramOperations2;
   protected transient  IntHolder statusIntHolder;
   protected transient  LongHolder _rowCount;
   
   static
   {
      // One tracker shared by all statements, created when the class loads.
      myResources = new TrackResource("Statement");
   }
   
   /**
    * Resets every local setting to its default. It reads fsConnection, so the constructor must
    * assign fsConnection first. An Integer.MIN_VALUE marks a value that is fetched lazily or left
    * alone.
    */
   private void setup()
   {
      // Set the variables to the default values
      cursorType                    = fsConnection.cursorType;
      cursorTypeRequested           = fsConnection.cursorType;
      resultSetType                 = java.sql.ResultSet.TYPE_FORWARD_ONLY;
      resultSetTypeRequested        = java.sql.ResultSet.TYPE_FORWARD_ONLY;
      resultSetConcurrency          = java.sql.ResultSet.CONCUR_READ_ONLY;
      resultSetConcurrencyRequested = java.sql.ResultSet.CONCUR_READ_ONLY;
      isParameterArraySupported     = false;
      // The sentinel makes the first getMaxRows call read the real value from the server.
      resultSetMaxRows              = Integer.MIN_VALUE;            
      hintPoolable                  = false;
      fetchDirection                = java.sql.ResultSet.FETCH_FORWARD;

      // Marks the API fetch size as unset, so getFetchSize falls back to fetchSizeCurrent.
      fetchSizeApi                  = Integer.MIN_VALUE;
      
      isEscapeProcessing            = true;
      updateCounter                 = -1;
      // Local Variables
      paramStatus          = new OctetSeqHolder();
      paramsProcessed      = new IntHolder() ;
      outputParams1        = new AnySeqHolder(); 
      outputParams2        = new OctetSeqHolder(); 
      rowCount             = new LongHolder(); 
      statusHolder         = new IntHolder(); 
      outLenOrInd1         = new VariableArray2dOfLongHolder();
      // Empty buffers: executeSQLStatement2 sends these as its input, so a plain statement carries
      // no parameter data.
      inputParam1          = new Any[0]; 
      inLenOrInd1          = new int[0][0];        
      packedInputBuffer2   = new byte [0]; 
      paramOperations2     = new byte [0]; 
      statusIntHolder      = new IntHolder();
      _rowCount            = new LongHolder();   
     
      // By default set the Batch Size to 1
      previousBatchSize = 1;
      currentBatchSize  = 0;
    
      synchResultSetAttribute = false;
      useBookmarks = Integer.MIN_VALUE;
      
      nsEx = null;
   }
   
   /**
    * FSStatement - Constructor.
    *
    * @param  connection The Connection instance
    * @param  rSetType  the result set type.
    * @param  rSetConcurrency  the result set concurrency.
    * @param  defaultBatchSize  the default parameter set size.
    * @throws SQLException
    */
   protected FSStatement(FSConnection connection, int rSetType, int rSetConcurrency, int defaultBatchSize) throws SQLException
   {
      // Must come before setup(), which dereferences fsConnection.
      fsConnection = connection;
      setup();

      int newFetchSize;
      int connDefaultFetchSize = connection.getDefaultFetchSize();   
      
      // These overwrite the forward-only, read-only defaults that setup just wrote.
      resultSetType = rSetType;
      resultSetTypeRequested = rSetType;
      
      resultSetConcurrency = rSetConcurrency;
      resultSetConcurrencyRequested = rSetConcurrency;
      orbHandle = fsConnection.getORBHandle();
      // Parameter arrays stay disabled unless the connection reports support for them;
      // setParameterSetSize depends on this flag.
      if (fsConnection.getParameterSetSizeSupported() )
         isParameterArraySupported = true; 

      // The wrapper must exist before any attribute call below, because every one of them goes
      // through it.
      statementWrapper = new StatementWrapper(this);

      // Check for scrollability
      boolean scrollable = false;
      // Both scroll types ask for a scrollable cursor; setResultSetScrollable then picks the
      // sensitivity from resultSetType.
      if ( (resultSetType == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE) ||
           (resultSetType == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)    )
         scrollable = true;
      // Runs before synchResultSetAttribute is tested, because the scrollable, sensitivity and
      // concurrency setters are what set that flag.
      setResultSetScrollable(scrollable); 

      // Check for Concurrency
      if (resultSetConcurrency == java.sql.ResultSet.CONCUR_UPDATABLE)
      {
         setConcurrencyUpdatable();
      }
      else
      {
         setConcurrencyReadOnly();
      }
      
      // Set the Bookmark for the Statement..
      initBookmarks();
      
      // Check which attributes have been accepted/Rejected by the driver
      if ( synchResultSetAttribute )
         synchResultSetAttributes();

      // Determine if the RowNumber attribute is OK for this statement
      validateAttributeRowNumber(fsConnection);
      
      // A connection default of 0 means none was configured, so the built-in
      // Constants.DEFAULT_FETCH_SIZE is used instead; a default of 250 is used as is. setFetchSize
      // also checks the value against the server's maximum rows, which it reads here for the first
      // time.
      if ( connDefaultFetchSize == 0 )
         newFetchSize = Constants.DEFAULT_FETCH_SIZE;
      else
         newFetchSize = connDefaultFetchSize;
      setFetchSize(newFetchSize);
      
      // Obtain the value of paramset_behavior
      setupParameterSetBehavior();

      // Apply the default parameter set size
      setParameterSetSize(defaultBatchSize);
      
      // Obtain the default Null behavior
      nullBehavior =  connection.getNullBehavior();
      // Only a non-default null behavior is sent to the server.
      if ( nullBehavior != Constants.TKTS_NB_DEFAULT )
         setAttribute(Constants.TKTS_ATTR_NULL_BEHAVIOR, nullBehavior);
      
      if( AbstractLogger.isTrace ) logger.trace("Constructor FSStatement(FSConnection, rSetType, rSetConcurrency)");
      // Registration key combining the statement ID and the connection ID, for use in tracking
      // displays.
      if ( trackStatements )
      {
         // add to the resource tracking structure...
         String tStr = "STMT_ID:"+getMyID()+":CONN_ID:"+connection.getMyID();
         myResources.track(this,tStr);
      }
   }

   /**
    * addWarning
    *
    * 
    * @param  warning
    */
   public void addWarning(SQLWarning warning)
   {
      // Adds an externally built warning to the same chain that server warnings use.
      createWarnings(warning);
   }
   

   /**
    * addBatch
    *
    * 
    * @param  sqlStmt
    * @throws SQLException
    */
   public synchronized void addBatch(String sqlStmt) throws SQLException
   {
      // Only queues the SQL; nothing reaches the server until executeBatch. Null or empty text is
      // rejected through throwException, and the list is created on first use.
      final String method = "addBatch";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.addBatch.fmt";
         logInfoMessage(method,ei,logger,sqlStmt);
      }
      
      closedCheck();
      
      // If the given String is empty then throw an exception
      if (sqlStmt == null || sqlStmt.length() == 0)
      {
         String ei = "TKTSStatement.emptyStatement.txt";
         throwException(ei,logger);
      }

      // If the BatchString List is not yet created , then create it
      if ( _BATCH_STATEMENT_LIST == null )
         _BATCH_STATEMENT_LIST = new ArrayList<String>();
        
      // Add the sql Statement to the List
      _BATCH_STATEMENT_LIST.add(sqlStmt);
   }

   /**
    * executeBatch
    *
    * 
    * @return result
    * @throws SQLException
    * @throws BatchUpdateException
    */
   public synchronized int[] executeBatch() throws SQLException,
                           BatchUpdateException
   {
      // Runs each queued statement one at a time through the normal prepare and execute path,
      // collecting the update counts in order.
      final String method = "executeBatch";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.executeBatch.txt";
         logInfoMessage(method,ei,logger);
      }
      
      closedCheck();
      
      clearWarnings();
      // A missing or empty list returns a zero-length array without any server call.
      if ( _BATCH_STATEMENT_LIST != null && !_BATCH_STATEMENT_LIST.isEmpty()
           )
      {
         Vector<Integer> rowCountVector = new Vector<Integer>();
         int[] rowCounts = null;
         try
         {
            while ( !_BATCH_STATEMENT_LIST.isEmpty() )
            {  
               // Each statement is taken off the queue before it runs, so after a failure the
               // queue holds only statements that never started, and the catch below clears those.
               String sqlStmt = _BATCH_STATEMENT_LIST.remove(0);   
               prepareSQLStatementForExecution(sqlStmt);
               // A statement that returns columns is not allowed in a batch. Whatever is raised
               // here is caught by the outer catch, the same as an execution failure.
               if (isQueryStatement)
             throwException(EI_NOT_UPDATE,logger,sqlStmt);
               try
               {
                  updateCounter = executeSQLStatement();
                  rowCountVector.add(new Integer(updateCounter));
               }
               catch (Exception exception)
               {
            // The handler receives the failure first; anything it raises falls through to the
            // outer catch and becomes a BatchUpdateException.
            LocalizedErrorHandler.handleExceptionsInFunction("executeBatch", exception, statementWrapper, logger);
            
               }
            }
         }
         catch (Exception e)
         {
            // Holds only the counts of the statements that finished before the failure. For
            // example, with three queued statements where the second fails, the result is the
            // single-entry array [n1] and the third statement is dropped.
            rowCounts = UtilityFunctions.extractIntArrayFromIntegerVector(rowCountVector);
            _BATCH_STATEMENT_LIST.clear();

            String ei = "TKTSStatement.batchUpdateError.fmt";
            String le = getLocalizedError(ei,e.getMessage());
            BatchUpdateException bue = new BatchUpdateException(le, rowCounts);
            throw bue;
         }

         rowCounts = UtilityFunctions.extractIntArrayFromIntegerVector(rowCountVector);
         if (AbstractLogger.isTrace)
          {
             // Trace-only dump of the collected counts.
             for ( int j = 0; j < rowCounts.length; j++ )
             {
                 logger.trace("[" + j + "] Inserts row count=["+ rowCounts[j] + "]"); 
             }
         }
         return rowCounts;
      } else
      {
         if ( AbstractLogger.isTrace)
         {
            logger.trace("No Batch Statements to execute");
            logger.exit("executeBatch");
         }
         return new int[0];
      }
   }

   /**
    * execute
    *
    * 
    * @param  sqlStmt
    * @return result
    * @throws SQLException
    */
   public synchronized boolean execute(String sqlStmt) throws SQLException
   {
      // Returns whether the SQL produced a result set, as decided by the column count during
      // prepare.
      final String method = "execute(sqlStmt)";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.execute.fmt";
         logInfoMessage(method,ei,logger,sqlStmt);
      }
      
      closedCheck();
      
      clearWarnings();
      prepareSQLStatementForExecution(sqlStmt);
      // Rejects a statement whose query flag and result column count disagree.
      if ((isQueryStatement) && numberOfColumnsInResultSet == 0)
       throwException(EI_NOT_QUERY,logger,sqlStmt);
      else if ((!isQueryStatement) && numberOfColumnsInResultSet > 0)
       throwException(EI_NOT_UPDATE,logger,sqlStmt);
      
      // For a query, executeSQLStatement returns -1 and creates the result set, so updateCounter
      // is -1 after any query.
      updateCounter = executeSQLStatement();
      
      if( AbstractLogger.isTrace ) 
      {
         logger.exit("execute(sqlStmt)", "IsQuery=[" + isQueryStatement + "] " + 
                 "UpdateCounter=[" + updateCounter + "]");
      }
      
      // True tells the caller to read rows through getResultSet; false means getUpdateCount holds
      // the count.
      return   isQueryStatement;
   }


   /**
    * execute
    *
    * 
    * @param  sql
    * @param  autoGeneratedKeys
    * @return result
    * @throws SQLException
    */
   public boolean execute(String sql, int autoGeneratedKeys)
               throws SQLException            
   { 
      final String method = "execute(sql, autoGeneratedKeys)";
      
      // Only NO_GENERATED_KEYS is supported; any other value ends in the
      // SQLFeatureNotSupportedException built below.
      if ( autoGeneratedKeys == Statement.NO_GENERATED_KEYS )
         return execute(sql);
      else
         genFeatureNotSupportedException(method);
      // genFeatureNotSupportedException only stores the exception in nsEx; this line is what
      // throws it.
      throw nsEx;
   }


   /**
    * execute
    *
    * 
    * @param  sql
    * @param  columnIndexes
    * @return result
    * @throws SQLException
    */
   public boolean execute(String sql, int columnIndexes[])
               throws SQLException             
   { 
      final String method = "execute(sql, columnIndexes[])";
      // Column-index generated keys are never supported; this overload always throws.
      genFeatureNotSupportedException(method);
      throw nsEx;
   }


   /**
    * execute
    *
    * 
    * @param  sql
    * @param  columnNames
    * @return result
    * @throws SQLException
    */
   public boolean execute(String sql, String[] columnNames)
               throws SQLException             
   { 
      final String method = "execute(sql, String[])";
      genFeatureNotSupportedException(method);
      throw nsEx;
   }


   /**
    * executeQuery
    *
    * 
    * @param  sqlStmt
    * @return result
    * @throws SQLException
    */
   public synchronized ResultSet executeQuery(String sqlStmt) throws SQLException
   {
       // Rejects non-queries before execution and returns the FSResultSet that executeSQLStatement
       // created.
       final String method = "executeQuery";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.executeQuery.fmt";
         logInfoMessage(method,ei,logger,sqlStmt);
      }
      
      closedCheck();
      
      clearWarnings();
      prepareSQLStatementForExecution(sqlStmt);
      if (!isQueryStatement)
       throwException(EI_NOT_QUERY,logger,sqlStmt);
      // The returned row count is ignored here; the rows are reached through globalResultSet
      // instead.
      executeSQLStatement();
      
      // It is possible for the previous executeSQLStatement method call to 
      // throw an exception and in this case a null would be returned.
      
      return globalResultSet;
   }

   /**
    * executeUpdate
    *
    * 
    * @param  sqlStmt
    * @return result
    * @throws SQLException
    */
   public synchronized int executeUpdate(String sqlStmt) throws SQLException
   {
      // Rejects SQL that returns columns, then returns the row count from the server's execute
      // reply.
      final String method = "executeUpdate";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.executeUpdate.fmt";
         logInfoMessage(method,ei,logger,sqlStmt);
      }
      
      closedCheck();
      
      clearWarnings();
      prepareSQLStatementForExecution(sqlStmt);
      if (isQueryStatement)
       throwException(EI_NOT_UPDATE,logger,sqlStmt);
      
      // The count is also cached so that getUpdateCount can return it without another server call.
      updateCounter = executeSQLStatement();
      return  updateCounter;
   }

   /**
    * executeUpdate
    *
    * 
    * @param  sql
    * @param  autoGeneratedKeys
    * @return result
    * @throws SQLException
    */
   public int executeUpdate(String sql, int autoGeneratedKeys)
               throws SQLException             
   { 
      final String method = "executeUpdate(sql, int)";
      // Checked here and again inside executeUpdate(sql) on the delegating path.
      closedCheck();
      if (autoGeneratedKeys == Statement.NO_GENERATED_KEYS)
         return executeUpdate(sql);
      else
         genFeatureNotSupportedException(method);
      throw nsEx;
   }  


   /**
    * executeUpdate
    *
    * 
    * @param  sql
    * @param  columnIndexes
    * @return result
    * @throws SQLException
    */
   public int executeUpdate(String sql, int columnIndexes[])
               throws SQLException             
   { 
      final String method = "executeUpdate(sql, int[])";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }  


   /**
    * executeUpdate
    *
    * 
    * @param  sql
    * @param  columnNames
    * @return result
    * @throws SQLException
    */
   public int executeUpdate(String sql, String[] columnNames)
               throws SQLException             
   { 
      final String method = "executeUpdate(sql, String[])";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }  


   /**
    * close
    *
    * 
    * @throws SQLException
    */
   public synchronized void close() throws SQLException
   {

      // A pooled statement goes back to the pool; any other statement is torn down on the server,
      // removed from its connection, and has its resources released.
      final String method = "close";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.close.txt";
         logInfoMessage(method,ei,logger);
      }
      
      if( !isStatementClosed )
      {
         // A pooled statement keeps its server handle and holders for reuse, and isStatementClosed
         // stays false for it here.
         if ( isPooled )
         {
            fsConnection.statementPoolManager.returnToPool(this);
         }
         else
         {
            // Teardown must run while statementWrapper and fsConnection are still set, because
            // releaseOutgoingResources below sets both to null.
            tearDownStatement();

            fsConnection.deleteStatement(this);
         }
      }
      
      // Runs for every non-pooled close, including a repeated one where isStatementClosed is
      // already true.
      if ( !isPooled ) 
         releaseOutgoingResources();
   }
   

   /**
    * Free all resources allocated for outgoing PRC call.
    * This method is also called by the statement pool manager.
    */
   public void releaseOutgoingResources()
   {
      // Clear the parameters 
      if (_COLUMN_INFO_ARRAY != null)
      {
          // Each column descriptor first releases its parameter set arrays and is then dropped.
          for (int i = 0; i < _COLUMN_INFO_ARRAY.length; i++)
          {
      if (_COLUMN_INFO_ARRAY[i] != null)
      {
         _COLUMN_INFO_ARRAY[i].clearParamSetArray();
         _COLUMN_INFO_ARRAY[i] = null;
      }
          }
      }
      _COLUMN_INFO_ARRAY = null;
      
      if (statementWrapper  != null)
      {
         // From here on the statement has no wrapper through which to reach the server.
         statementWrapper = null;
      }
      
      // Drops the reference without closing it; on the non-pooled close path, tearDownStatement
      // has already closed it.
      deleteGlobalResultSet();
      
      preparedDate = null;
      columnsBoundDate = null;
      parametersBoundDate = null;
      cursorStateDate = null;
      
      paramsProcessed       = null;
     statusHolder          = null ;
     statusIntHolder       = null;
     
     rowCount              = null; 
     _rowCount             = null ;
     paramStatus           = null;
     outputParams2         = null;
      orbHandle = null;
      
      abnormalColumnIndexes = null;
      
     packedInputBuffer2    = null; 
     paramOperations2      = null; 
     outLenOrInd1          = null;
       outputParams1        = null; 
     inLenOrInd1           = null;
      inputParam1          = null; 

      if (fsConnection != null)
         fsConnection = null;
   }

   /**
    * get an Integer statement attribute from the server.
    * @param attributeNumber The attribute number
    * @return the attribute value - integer
    * @throws SQLException
    */
   public int getAttribute(int attributeNumber) throws SQLException
   {
       // Reads the attribute through the wrapper; under trace the number and value are logged as a
       // readable pair.
       int attributeValue = AbstractIOMWrapper.getIntegerAttribute( statementWrapper, attributeNumber);
    if( AbstractLogger.isTrace )
    {
        TypesHelper th = TypesHelper.getGetStmtAttrAsStr(attributeNumber, attributeValue);
      logger.trace("TKTSGetStmtAttr "+ th.pair );
    }
       return attributeValue;
   }

   /**
    * set a statement attribute on the server.
    * @param attributeNumber The attribute number
    * @param attributeValue The attribute value - integer
    * @return warning
    * @throws SQLException
    */
   public boolean setAttribute( int attributeNumber, int attributeValue) throws SQLException
   {
    boolean warning = false;
    
    if( AbstractLogger.isTrace )
    {
        TypesHelper th = TypesHelper.getGetStmtAttrAsStr(attributeNumber, attributeValue);
      logger.trace("TKTSSetStmtAttr "+ th.pair );
    }
    
    // Sends the value through the wrapper; the boolean returned to the caller is what the setters
    // below use to decide whether to resynchronise.
    AbstractIOMWrapper.setIntegerAttribute( statementWrapper, attributeNumber, attributeValue, false);
       
    return warning;
   }

   /**
    * setAttrCursorScrollable
    *
    * 
    * @param  attributeValue
    * @throws SQLException
    */
   public void setAttrCursorScrollable(int attributeValue) throws SQLException
   {
       // The request is recorded before the server call, so synchResultSetAttributes can compare
       // against it even if the call only warns.
       cursorScrollableRequested = attributeValue;
       // Attribute -1 is the same number synchResultSetAttributes reads back as cursorScrollable.
       boolean warning = setAttribute(-1, attributeValue);
       if( warning)
    {
        synchResultSetAttribute = true;
        // Unknown until synchResultSetAttributes reads the real value.
        cursorScrollable = Integer.MIN_VALUE;
    }
       else
          cursorScrollable = attributeValue ;
   }

   /**
    * setAttrCursorSensitivity
    *
    * 
    * @param  attributeValue
    * @throws SQLException
    */
   public void setAttrCursorSensitivity(int attributeValue) throws SQLException
   {
       cursorSensitivityRequested = attributeValue;
       // Attribute -2 is read back as cursorSensitivity by synchResultSetAttributes.
       boolean warning  = setAttribute(-2, attributeValue);
       if( warning)
    {
        synchResultSetAttribute = true;
        cursorSensitivity = Integer.MIN_VALUE;
    }
       else
          cursorSensitivity = attributeValue;      
   }

   /**
    * Closes any open result set, resets the server-side limits, frees bindings and the prepared
    * plan, then closes the server handle.
    */
   synchronized void tearDownStatement() throws SQLException
   {
      final String method = "tearDownStatement";
      if( AbstractLogger.isTrace ) logger.entry("tearDownStatement");
      isAttributeRowNumberOK = false;
      closeGlobalResultSet();      
      
      // setMaxFieldSize and setMaxRows both call closedCheck, so these resets must run before
      // isStatementClosed is set below.
      if( maxFieldSize != 0 )
          setMaxFieldSize(0);
      
      if ( resultSetMaxRows != 0 )
     setMaxRows(0);
        
      // Sends fetchSizeCurrent back to the server as the row array size.
      resetFetchSize();
        
        // free and unbind column bindings, reset parameter bindings and unprepare the statement 
        freeStatement(Constants.freeStatementOptionsAll,"TKTS_UNBIND,TKTS_RESET_PARAMS,TKTS_UNPREPARE");
      // Marked closed before the wrapper's Close call, so the statement rejects further use even
      // when Close fails.
      isStatementClosed = true;
      try
      {
         statementWrapper.Close();
      }
      catch (Exception exception)
      {
         LocalizedErrorHandler.handleExceptionsInFunction("tearDownStatement", exception, statementWrapper, logger);
      }
      
      // Untracks only if tracking is on at teardown time.
      if (trackStatements )
         myResources.untrack(this);
           
      if( AbstractLogger.isTrace ) logger.exit("tearDownStatement");
   }

   /**
    * getMaxFieldSize
    *
    * 
    * @return maxFieldSize
    * @throws SQLException
    */
   public int getMaxFieldSize() throws SQLException
   {
      closedCheck();
      // Read from the server on every call; the server's big-integer value is narrowed to int.
      maxFieldSize = (int) AbstractIOMWrapper.getBigIntAttribute( statementWrapper, 3);
      return maxFieldSize;
   }

   /**
    * setMaxFieldSize
    *
    * 
    * @param  max
    * @throws SQLException
    */
   public void setMaxFieldSize(int max) throws SQLException
   {
      closedCheck();
      // Negative values are rejected; zero is accepted, and tearDownStatement relies on that for
      // its reset.
      if( max < 0 )
      {
         String ei = "TKTSStatement.fieldSizeLowError.txt";
         throwException(ei,logger);
      }
      AbstractIOMWrapper.setBigIntAttribute( statementWrapper, 3, max);
      maxFieldSize = max;
   }

   /**
    * getMaxRows
    *
    * 
    * @return resultSetMaxRows
    * @throws SQLException
    */
   synchronized public int getMaxRows() throws SQLException
   {
      closedCheck();
      // Fetched from server attribute 1 once; after that the cached value is returned.
      if ( resultSetMaxRows == Integer.MIN_VALUE )
      {
         resultSetMaxRows = (int) AbstractIOMWrapper.getBigIntAttribute( statementWrapper, 1);
      }
      return resultSetMaxRows;
   }

   /**
    * setMaxRows
    *
    * 
    * @param  max
    * @throws SQLException
    */
   synchronized public void setMaxRows(int max) throws SQLException
   {
      final String method = "setMaxRows";
      
      closedCheck();
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.setMaxRows.fmt";
         logInfoMessage(method,ei,logger,String.valueOf(max));
      }
      
      // Zero is accepted; setFetchSize treats a maximum of 0 as no upper bound.
      if( max < 0 )
      {
         String ei = "TKTSStatement.maxRowSizeLowError.txt";
         throwException(ei,logger);
      }
      AbstractIOMWrapper.setBigIntAttribute( statementWrapper, 1, max);
      resultSetMaxRows = max;
   }

   /**
    * getFetchSize
    *
    * 
    * @return outFetchSize
    * @throws SQLException
    */
   public int getFetchSize() throws SQLException
   {
      int outFetchSize;
      // After setFetchSize(0) this returns 0, even though the server received the connection
      // default.
      if ( fetchSizeApi >= 0 )
         outFetchSize = fetchSizeApi;
      else
         outFetchSize = fetchSizeCurrent;
      return outFetchSize;
   }

   /**
    * setFetchSize
    *
    * 
    * @param  inSize
    * @throws SQLException
    */
   synchronized public void setFetchSize(int inSize) throws SQLException
   {
      final String method = "setFetchSize";
      
      closedCheck();

      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.setFetchSize.fmt";
         logInfoMessage(method,ei,logger,String.valueOf(inSize));
      }
      
      if( inSize < 0 )
      {
         String ei = "TKTSStatement.fetchSizeLowError.txt";
         throwException(ei,logger);
      }
      
      // The fetch size may not exceed the maximum number of rows
      int rSetMaxRows = getMaxRows();
      if ( rSetMaxRows > 0 )
      {
        if (inSize > rSetMaxRows)
        {
           String ei = "TKTSStatement.fetchSizeHighError.txt";
           throwException(ei,logger);
        }
      }
      // Stored before zero is replaced, so getFetchSize returns what the caller asked for.
      fetchSizeApi = inSize;
      if ( inSize == 0 )
      {
         // Zero stands for the connection default, which is what actually gets sent.
         inSize = fsConnection.getDefaultFetchSize();
      }
      
      // Skips the server call when the row array size would not change.
      if (fetchSizeCurrent != inSize)
      {
         // If the server only warns, the value it really applied is read back instead of being
         // assumed.
         boolean warning = setAttribute(Constants.TKTS_ATTR_ROW_ARRAY_SIZE, inSize);
         if (warning)
         {
            //there was a warning
            fetchSizeCurrent = getAttribute(Constants.TKTS_ATTR_ROW_ARRAY_SIZE);
         } else
         {
            fetchSizeCurrent = inSize;
         }
      }
   }
   
   public int getQueryTimeout() throws SQLException
   {
      closedCheck();
      return 0;
   }

   /**
    * setQueryTimeout
    *
    * 
    * @param  seconds
    * @throws SQLException
    */
   public void setQueryTimeout(int seconds) throws SQLException
   {
      closedCheck();
      if( seconds < 0 )
      {
         String ei = "TKTSStatement.queryTimeoutError.txt";
         throwException(ei,logger);
      }
   }
   
   /**
    * setEscapeProcessing
    *
    * 
    * @param  enable
    * @throws SQLException
    */
   synchronized public void setEscapeProcessing(boolean enable) throws SQLException
   {
      closedCheck();
      // Server attribute 2 receives 0 to enable processing and 1 to disable it. It is sent only
      // when the setting changes, starting from the enabled state set in setup.
      if( enable != isEscapeProcessing )
      {
         int value = 0;
         if (enable)
            value = 0;
         else value = 1;
         setAttribute(2, value);
         isEscapeProcessing = enable;
      }
   }

   /**
    * cancel
    *
    * 
    * @throws SQLException
    */
   public void cancel() throws SQLException
   {
      final String method = "cancel";
      if( AbstractLogger.isInfo )
      {
       String ei = "FSStatement.cancel.txt";
       logInfoMessage(method,ei,logger);
      }
      
      closedCheck();
      
      try
      {
        // The cancel status is written into a throwaway holder and never checked.
        statementWrapper.Cancel(new IntHolder());
      }
      catch (Exception exception)
      {
       LocalizedErrorHandler.handleExceptionsInFunction("cancel", exception, statementWrapper, logger);
      }
   }

   /**
    * getWarnings
    *
    * 
    * @return result
    * @throws SQLException
    */
   public SQLWarning getWarnings() throws SQLException
   {
      // Head of the chain; later warnings hang off it through setNextWarning.
      return globalSQLWarning;
   }

   /**
    * clearWarnings
    *
    * 
    * @throws SQLException
    */
   public void clearWarnings() throws SQLException
   {
      // Drops the whole chain. execute, executeQuery, executeUpdate and executeBatch all call this
      // before they prepare.
      globalSQLWarning = null;
   }

   /**
    * setCursorName
    *
    * 
    * @param  name
    * @throws SQLException
    */
   public void setCursorName(String name) throws SQLException
   {
      closedCheck();
      // Does nothing maybe should return a SQLException
   }

   /**
    * getResultSet
    *
    * 
    * @return globalResultSet
    * @throws SQLException
    */
   public ResultSet getResultSet() throws SQLException
   {
      closedCheck();
      return globalResultSet;
   }

   /**
    * getUpdateCount
    *
    * 
    * @return updateCounter
    * @throws SQLException
    */
   synchronized public int getUpdateCount() throws SQLException
   {
      final String method = "getUpdateCount";
      
      // Returns -1 after a query or after getMoreResults, and otherwise returns the cached count,
      // asking the server only when none is cached.
      closedCheck();
      // A query never has an update count, nor has a statement after getMoreResults, so -1 is
      // returned and any cached count is replaced.
      if (isQueryStatement || noMoreResults)
         updateCounter = -1;
      else 
      {
         try
         {
        // After executeUpdate stored, say, 5, this returns 5 with no server call; RowCount is
        // asked only when the cached value is -1.
        if ( updateCounter == -1 )
        {
           updateCounter = (int) (statementWrapper.RowCount(statusIntHolder));
           // This status value causes the server's diagnostics to be added as warnings.
           if ( statusIntHolder.value == -2130708479 )
           {
              createWarnings(); 
           }
           
        }
         }
         catch (Exception ex)
         {
            // Failures are only logged under trace; the count stays -1.
            if( AbstractLogger.isTrace ) 
            {
               logger.trace("Catching Exception for TKTSRowCount "+
                       "issued on statement and return -1");
               ExceptionsLogger.log(ex);
            }
         }
      }
      
      if( AbstractLogger.isTrace ) 
       logger.trace("getUpdateCount UpdateCount=[" + updateCounter + "]");
      
      return updateCounter;
   }

   /**
    * getMoreResults
    *
    * 
    * @return result
    * @throws SQLException
    */
   synchronized public boolean getMoreResults() throws SQLException
   {
      closedCheck();
      //Always negative one as multiple resultsets are not supported
      updateCounter = -1;
      // Stays set until the next prepare, so getUpdateCount keeps returning -1.
      noMoreResults = true;
      return false;
   }

   /**
    * getMoreResults
    *
    * 
    * @param  current
    * @return result
    * @throws SQLException
    */
   synchronized public boolean getMoreResults(int current) throws SQLException
   {
      closedCheck();
      // Multiple resultsets are not supported
      noMoreResults = true;
      return false;
   }

   /**
    * setFetchDirection
    *
    * 
    * @param  direction
    * @throws SQLException
    */
   synchronized public void setFetchDirection(int direction) throws SQLException
   {
      closedCheck();
      // Checked against the three JDBC constants and kept locally; the direction is not sent to
      // the server.
      if( (direction != java.sql.ResultSet.FETCH_FORWARD) &&
          (direction != java.sql.ResultSet.FETCH_REVERSE) &&
          (direction != java.sql.ResultSet.FETCH_UNKNOWN)    )
      {
         String ei = "TKTSStatement.fetchDirectionError.txt";
         throwException(ei,logger);
      }
      else
      {
         fetchDirection = direction;
      }
   }

   /**
    * getFetchDirection
    *
    * 
    * @return fetchDirection
    * @throws SQLException
    */
   public int getFetchDirection() throws SQLException
   {
      closedCheck();
      return fetchDirection;
   }

   /**
    * getResultSetConcurrency
    *
    * 
    * @return resultSetConcurrency
    * @throws SQLException
    */
   public int getResultSetConcurrency() throws SQLException
   {
      closedCheck();
      return resultSetConcurrency;
   }

   /**
    * getResultSetHoldability
    *
    * 
    * @return SQL-92's ResultSet Holdability Levels
    * @throws SQLException
    */
   public int getResultSetHoldability() throws SQLException
   {
      closedCheck();
       // Holdability comes from the connection; this class keeps no value of its own.
       return fsConnection.getHoldability();
   }

   /**
    * getResultSetType
    *
    * @return SQL-92's ResultSet Types
    * @throws SQLException
    */
   public int getResultSetType() throws SQLException
   {
      closedCheck();
       return resultSetType;            
   }

   /**
    * clearBatch
    *
    * 
    * @throws SQLException
    */
   synchronized public void clearBatch() throws SQLException
   {
      final String method = "clearBatch";
      
      if( AbstractLogger.isInfo )
      {
         String ei = "FSStatement.clearBatch.txt";
         logInfoMessage(method,ei,logger);
      }
      
      closedCheck();
      // The list may still be null if addBatch was never called.
      if ( _BATCH_STATEMENT_LIST != null )
      {
         _BATCH_STATEMENT_LIST.clear();
      }
      if( AbstractLogger.isTrace ) logger.exit("clearBatch");
   }

   /**
    * getConnection
    *
    * 
    * @return Connection
    * @throws SQLException
    */
   public Connection getConnection() throws SQLException
   {
      closedCheck();
      return fsConnection;
   }
   
   /**
    * getGeneratedKeys
    *
    * 
    * @return ResultSet
    * @throws SQLException
    */
   public ResultSet getGeneratedKeys() throws SQLException
   {
      final String method = "getGeneratedKeys";
      closedCheck();
      genFeatureNotSupportedException(method);
      throw nsEx;
   }
   
   
   /**************  NON JDBC API Methods ******************************/
   public StatementWrapper getStatementWrapper()
   {
      return statementWrapper;
   }
   
   public ORB getORBHandle()
   {
      return orbHandle;
   }
   
   protected boolean isAttributeRowNumberOK()
   {
      return isAttributeRowNumberOK;
   }
   
    /**
     * This method returns the current concurrency on the statement
     */
    public int getConcurrency() throws SQLException
    {
        // Attribute 7 is the same one the concurrency setters write and synchResultSetAttributes
        // reads.
        return getAttribute(7);
    }
    
    /**
     * This method returns the version of the server to which 
     * the statement is connected.
     */
    public int getServerVersion() throws SQLException
    {
      return fsConnection.getServerVersion();
    }
    
   /**
    * Frees only the column bindings; parameters and the prepared plan are left in place.
    */
   protected void unBindStatement() throws SQLException
   {
   // free column bindings on the server
       freeStatement(Constants.freeStatementOptionsUnbindOnly,"TKTS_UNBIND");
   }
   
   /**
    * Frees column bindings and resets parameters before each new prepare.
    */
   protected void clearAllBinds() throws SQLException
   {
      // free column bindings, and reset the parameter bindings
      freeStatement(Constants.freeStatementUnbindAndResetParams,"TKTS_UNBIND,TKTS_RESET_PARAMS");
   }
   
   protected void closeGlobalResultSet() throws SQLException
   {
       // Closes the result set but keeps the reference; deleteGlobalResultSet is what drops it.
       if( globalResultSet != null )
       {
          globalResultSet.close();
       }
   }
   
   protected void deleteGlobalResultSet()
   {
      if( globalResultSet != null )
         globalResultSet = null;
   }
   
   protected void createWarnings()
   {
      // Builds the warnings from the diagnostics the wrapper holds for the last server call.
      SQLWarning warning = LocalizedErrorHandler.createLocalizedWarnnigs(statementWrapper);
      createWarnings(warning);
   }   
   
   protected void createWarnings(SQLWarning warning)
   {
      // A null warning is ignored. Later warnings are appended with setNextWarning, so the chain
      // keeps the order of arrival.
      if( warning != null )
      {
         if( globalSQLWarning == null )
            globalSQLWarning = warning;
         else
            globalSQLWarning.setNextWarning(warning);
         
         if ( AbstractLogger.isWarn ) 
            logger.warn(warning.getMessage());
      }
   }
   
   private synchronized void resetFetchSize() throws SQLException
   {
      // Restores fetchSizeCurrent on the server during teardown.
      setAttribute(Constants.TKTS_ATTR_ROW_ARRAY_SIZE, fetchSizeCurrent);
   }
   
   /**
    * This method is private to guarantee it is only called by the execute methods
    * @param sqlStmt
    */
   private synchronized void prepareSQLStatementForExecution(String sqlStmt) throws SQLException
   {
      final String method="prepareSQLStatementForExecution";
      // Validates the SQL, resets the per-execution state, frees the previous result set and
      // bindings, prepares on the server, then classifies the statement and binds its columns.
      int columnsInResultSet = 0;
      IntHolder status = new IntHolder();   
      
      if( AbstractLogger.isTrace ) 
        logger.trace("prepareSQLStatementForExecution","Preparing a sql statement for execution: \"" + sqlStmt + "\"");
      
      if (sqlStmt == null || sqlStmt.length() == 0)
      {
         String ei = "TKTSStatement.emptyStatement.txt";
         throwException(ei,logger);
      }
   
      // Remember the last SQL statement
      lastSqlStatement = sqlStmt;
      
      // Resets the count and the getMoreResults flag so that nothing from the previous execution
      // leaks into this one.
      updateCounter = -1;
      noMoreResults = false;

      // Close the result set of the previous execution
      closeGlobalResultSet();

      // unbind all columns.
      clearAllBinds();

      // No Parameter Set Size Tuning
      setParameterSetSize(1);
      
      // Prepare the statement
      try
      {
         // Parameter arrays are forced back to size 1 above before the plan is made, because a
         // plain statement sends a single parameter set.
         statementWrapper.Prepare(sqlStmt, status);
         // Check for the warnings
         if ( status.value == -2130708479 )
         {
            createWarnings();    
         }
         // Determine what kind of statement it is
         columnsInResultSet = statementWrapper.NumResultCols(status);
         
        // The column count is the only test for a query: any column at all makes it one.
        if (columnsInResultSet > 0)
        {
           isQueryStatement = true;
           // allocate a new column_info objects for each column in the result set
           createColumnInfoArray(columnsInResultSet);
           
           // Bind Columns that are best bound here
           // The Abnormal Columns should be bound later. 
           bindColumns();
        }
        else
        {
           isQueryStatement = false;         
           // No bindings needed for non-query statements
           numberOfColumnsToBeBound = 0;
           // The descriptors of an earlier query are discarded, so a later bindAbnormalColumns
           // call has nothing to bind.
           _COLUMN_INFO_ARRAY = null;
        }
      }
      catch (Exception exception)
      {
       // If the handler returns instead of throwing, numberOfColumnsInResultSet below is still 0,
       // because the count was never assigned.
       LocalizedErrorHandler.handleExceptionsInFunction("prepareSQLStatementForExecution", exception, statementWrapper, logger);
      }
      // Set the global variables regarding the statement
      numberOfColumnsInResultSet = columnsInResultSet;
   }

   /**
    * executeSQLStatement
    *
    * 
    * @return rowCount
    * @throws SQLException
    */
   synchronized private int executeSQLStatement() throws SQLException
   {
     final String method="executeSQLStatement";
     // Stays -1 for queries and whenever the handler absorbs a failure.
     int rowCount = -1;
     
     try
     {
         rowCount = executeSQLStatement2();
         if (isQueryStatement)
         {
           // The new result set shares this statement's wrapper and is told how many columns the
           // query has and whether bookmarks are on; the cursor state is then marked open.
           globalResultSet = new FSResultSet(statementWrapper, this, numberOfColumnsInResultSet, isUsingBookmarks);
           setCursorOpen(true);
         } 
         else
         {
           // Option 101 is the code that updateStates maps to the prepared state, though the state
           // flags are not updated here; its status is checked for warnings like the other calls.
           statementWrapper.FreeStmt(101, statusIntHolder);
           // Check for the warnings
           if ( statusIntHolder.value == -2130708479 )
           {
              createWarnings();
           }
         }
      }
      catch (Exception exception)
    {
         LocalizedErrorHandler.handleExceptionsInFunction("executeSQLStatement", exception, statementWrapper, logger);
    }
         
      if (AbstractLogger.isTrace) 
      {
         logger.exit("executeSQLStatement", "IsQuery=[" + isQueryStatement 
                + "] UpdateCounter=[" + rowCount + "]");
      }
      return rowCount;
   }

   /**
    * executeSQLStatement2
    *
    * 
   * @throws SQLException, TKTS_ERROR, GenericError 
    * @return rowCount
    */
   synchronized private int executeSQLStatement2() throws SQLException, TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError
   {
      final String method="executeSQLStatement2";
      if (AbstractLogger.isTrace) 
      {
         logger.entry(method);
      }
      int rowCount = -1;
      
      
      LongHolder rowCountHolder = new LongHolder();

      // Sends the empty input buffers from setup and reuses the shared holders; the row count
      // arrives in a fresh holder on each call.
      statementWrapper.Execute2(packedInputBuffer2,  paramOperations2,  paramsProcessed, outputParams2, paramStatus, rowCountHolder, statusHolder);

      if( statusHolder.value == -2130708479 )
      {
         createWarnings();
      }
     
      // Only a non-query reports a count, narrowed from long to int; a query gets -1.
      if( !isQueryStatement )
      {
         rowCount = (int)rowCountHolder.value;
      }
     
      return rowCount;
   }

   /** set the scrollable and sensitivity cursor attributes for the result set type.
    */
   private void setResultSetScrollable(boolean scrollable) throws SQLException
   {
      if( scrollable )
      {
         // A scroll-insensitive type asks for sensitivity 1 and a scroll-sensitive type for 2. A
         // forward-only type leaves sensitivity unrequested at 0, which synchResultSetAttributes
         // then skips.
         setAttrCursorScrollable(1);
         if( resultSetType == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE )
            setAttrCursorSensitivity(1);
         else
            setAttrCursorSensitivity(2);
      }
      else
      {
         setAttrCursorScrollable(0);
      }
   }

   /** set the cursor concurrency for updatable result sets.
    */
   private void setConcurrencyUpdatable() throws SQLException
   {
      int level = 0;
    
      // The connection's level is mapped to a cursor concurrency: 2 and 4 become 3, 8 becomes 4,
      // and anything else becomes 2. For example, a connection level of 8 sends 4 to attribute 7.
      level = fsConnection.getConcurrencyLevel();
      
      // Map the connection's concurrency level to the cursor concurrency
      if( level == 2 )
       level = 3;  
    else if (level == 4 )
       level = 3;
      else if ( level == 8 )
         level = 4;
      else
         level = 2;
       
       // Concurrency level set the level to be the same as the level requested
       cursorConcurrencyRequested = level;
       
       // On a warning the accepted value is marked unknown and the constructor later reads it
       // back.
       boolean warning = setAttribute(7, level);
       if( warning )
    {
       synchResultSetAttribute = true;
       cursorConcurrency = Integer.MIN_VALUE;
    }
       else
          cursorConcurrency = level;
   }

   private void setConcurrencyReadOnly() throws SQLException
   {
      // Concurrency level set the level to be the same as the level requested
      cursorConcurrencyRequested = 1;
      
      // Read-only always asks for concurrency 1; after a warning the JDBC concurrency is marked
      // unknown as well.
      boolean warning = setAttribute(7, 1);
      if( warning )
      {
         synchResultSetAttribute = true;
         cursorConcurrency = Integer.MIN_VALUE;
         resultSetConcurrency = Integer.MIN_VALUE;
      }
      else
         cursorConcurrency = 1;
   }
   
   /**
    * initBookmarks
    *
    * 
    * @throws SQLException
    */
   private void initBookmarks() throws SQLException
   {
      // Server attribute 12 is read at most once per statement; a nonzero value turns bookmarks
      // on.
      if( useBookmarks == Integer.MIN_VALUE )
      {
         useBookmarks = getAttribute(12);      
      }
      
      if( useBookmarks == 0 )
        isUsingBookmarks = false;
      else
        isUsingBookmarks = true;
   }
   
   /**
    * freeStatement
    *
    * 
    * @param  options
    * @throws SQLException
    */
   private void freeStatement(int[] options,String debug) throws SQLException
   {
      final String method = "freeStatement";
      
      // The server returns one status per requested free option.
      LongSeqHolder status = new LongSeqHolder();
      String debugStatus = null;
      
      if( AbstractLogger.isTrace ) debugStatus = "";
      
      try
      {
         statementWrapper.FreeStmtArray(options,status);

         if( AbstractLogger.isTrace )
         {
             if ( options.length != status.value.length )
          logger.trace(" Error option.length["+options.length+"] NOT EQUAL status.value.length["+status.value.length+"]");
         }
         
         // Walks the returned statuses, pairing each with options[i]; the trace check above logs
         // when the two lengths differ.
         for(int i = 0; i < status.value.length; i++)
         {
            if( status.value[i] == -2130708479 )
            {
               createWarnings();
            }
            
            // Each freed option clears the matching local state flag.
            updateStates(options[i],false);
            
            if( AbstractLogger.isTrace )
            {
                if ( i < status.value.length - 1 )
             debugStatus = debugStatus + status.value[i] + ", ";
               else 
             debugStatus = debugStatus + status.value[i];
            }
         }
      }
      catch (Exception exception)
      {
         LocalizedErrorHandler.handleExceptionsInFunction("freeStatement", exception, statementWrapper, logger);
      }
      
      if( AbstractLogger.isTrace ) 
       logger.trace("freeStatement Operations[" + debug + "] Status[" + debugStatus + "] ");
   }
   
   
   /**
    * closedCheck
    *
    * 
    * @throws SQLException
    */
   protected void closedCheck() throws SQLException
   {
      // Every public method that calls this fails once tearDownStatement has run.
      if(isStatementClosed)
      {
         String ei = "TKTSStatement.isClosedError.txt";
         throwException(ei,logger);
      }
   }
   
   // This method should be called only when the cursor is closed
   public void synchResultSetAttributes() throws SQLException
   {
      String ei = "TKTSStatement.AttributeWarning.fmt";
      TypesHelper aTH;
      TypesHelper rTH;
      String args[];
      
      // Comparisons are numeric: an accepted value lower than the request counts as a downgrade
      // and becomes a warning with SQLState 01S02. An equal or higher value passes without one.
      cursorType = getAttribute(6);
      if ( cursorType < cursorTypeRequested )
      {
       aTH = TypesHelper.getGetStmtAttrAsStr(6, cursorType);
       rTH = TypesHelper.getGetStmtAttrAsStr(6, cursorTypeRequested);
       // Message arguments: the attribute name, the requested value's text, and the accepted
       // value's text.
       args = new String[] { aTH.key, rTH.value, aTH.value };
       createAndLogWarning(ei,args,"01S02", logger);
      }
      
      cursorScrollable = getAttribute(-1);
      if ( cursorScrollable < cursorScrollableRequested )
      {
       aTH = TypesHelper.getGetStmtAttrAsStr(-1, cursorScrollable);
       rTH = TypesHelper.getGetStmtAttrAsStr(-1, cursorScrollableRequested);
       args = new String[] { aTH.key, rTH.value, aTH.value };
       createAndLogWarning(ei,args,"01S02", logger);
      }
      
      cursorConcurrency = getAttribute(7);
      if ( cursorConcurrency < cursorConcurrencyRequested )
      {
       aTH = TypesHelper.getGetStmtAttrAsStr(7, cursorConcurrency);
       rTH = TypesHelper.getGetStmtAttrAsStr(7, cursorConcurrencyRequested);
       args = new String[] { aTH.key, rTH.value, aTH.value };
       createAndLogWarning(ei,args,"01S02", logger);
      }
      
      cursorSensitivity = getAttribute(-2);
      // Sensitivity needs an exact match and is checked only when one was requested, meaning the
      // requested value is nonzero.
      if ( cursorSensitivityRequested != 0 && cursorSensitivity != cursorSensitivityRequested )
      {
       aTH = TypesHelper.getGetStmtAttrAsStr(-2, cursorSensitivity);
       rTH = TypesHelper.getGetStmtAttrAsStr(-2, cursorSensitivityRequested);
       args = new String[] { aTH.key, rTH.value, aTH.value };
       createAndLogWarning(ei,args,"01S02", logger);      
      }
      
      // Mismatched attributes only produce warnings.
      
      initBookmarks();
   }
   
   private void validateAttributeRowNumber(FSConnection connection)
   {
      // Decides whether the result set can rely on row numbers, either from the connection's
      // cursor type or from one information item asked of the server.
      AnySeqHolder anyArrayHolder = new AnySeqHolder();
      LongSeqHolder status = new LongSeqHolder();
      int attribute = 0;
      int[] indicator = new int[1];
      // The same single-entry indicator array is passed to the information request as it stands.
      indicator[0] = -5;
      
      // A connection cursor type of 0 with a scrollable result set, or a connection cursor type of
      // 2, needs no server query.
      if( ( connection.cursorType == 0 && 
          ( resultSetType != java.sql.ResultSet.TYPE_FORWARD_ONLY ) ) ||
    ( connection.cursorType == 2 ) )
      {
        isAttributeRowNumberOK = true;
      }
      else if( resultSetType != java.sql.ResultSet.TYPE_FORWARD_ONLY )
      {
    // We need to determine if we are likely going to get row numbers
    if( ( resultSetType == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE ) &&
        ( resultSetConcurrency == java.sql.ResultSet.CONCUR_UPDATABLE ) )
    {
       // Only scroll-sensitive updatable and scroll-insensitive sets pick an information item; any
       // other scrollable case sends item 0.
       attribute = 20001;
    }
    else if( resultSetType == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE )
    {
       attribute = 20004;
    }
    
        int[] infoAttr = new int[1];
        infoAttr[0] = attribute;
        try
      {
           // Asks the connection, not this statement, for the chosen information item.
           connection.connectionWrapper.GetInformation(infoAttr, indicator, anyArrayHolder, status);
           int istat = 0;
           if( status.value.length > 0 )
            istat = status.value[0];
           if( ( anyArrayHolder.value != null ) && ( anyArrayHolder.value.length > 0 ) && 
         ( ( istat == 0 ) || ( istat == -2130708479 ) ) )
           {
          // Only bit 0 of the returned value counts: 5 gives true and 4 gives false. A status
          // other than success or the warning value leaves the flag unchanged.
          isAttributeRowNumberOK = ( anyArrayHolder.value[0].extract_long() & 0x1 ) > 0 ;
           }
      }
      catch( Exception e )
      {
            // This just means no attribute indicating row_numbers
          if( AbstractLogger.isTrace ) logger.trace("Exception:" + e.getMessage());
      }
    }
      }

   public FSConnection getFSConnection()
   {
      return fsConnection;
   }
   
   public boolean getThrowException()
   {
      return  fsConnection.getThrowException();
   }

   /**
    * setPoolable
    *
    * 
    * @param  poolable
    */
   public void setPoolable(boolean poolable) 
   {
      // Only a hint returned by isPoolable; the close path decides on isPooled instead.
      hintPoolable = poolable;
   }
   
   /* (non-Javadoc)
    * @see java.sql.Statement#isPoolable()
    */
   public boolean isPoolable() {
      return hintPoolable;
   }

   /* (non-Javadoc)
    * @see java.sql.Statement#isClosed()
    */
   public boolean isClosed() {
      return isStatementClosed;
   }

   /**
    * unwrap
    *
    * 
    * @param  <T>
    * @param  iface
    * @return result
    * @throws SQLException
    */
   public <T> T unwrap(Class<T> iface) throws SQLException
   {
      return null;
   }

   /**
    * isWrapperFor
    *
    * 
    * @param  iface
    * @return result
    * @throws SQLException
    */
   public boolean isWrapperFor(Class<?> iface) throws SQLException
   {
      return false;
   }
   
    /**
     * Builds one ParameterInfo per result column from the server's column attributes and splits
     * the columns into those bound now and the long variable-length ones deferred to
     * bindAbnormalColumns.
     */
    protected void createColumnInfoArray(int columnCount) throws SQLException
    {
       // pass column count to create the column info arrays
       ColumnsAttributes colAttributes = new ColumnsAttributes(statementWrapper,columnCount);
       int attrIndx = 0;
       int  y = 0;

    int endIndx = columnCount;
       // With a count of 0, the column total comes from the attributes and entry 0 is skipped. For
       // example, a total of 4 gives an array of 3 built from attribute indexes 1 to 3.
       // prepareSQLStatementForExecution only calls this with a positive count.
       if( columnCount == 0 )
       {
          endIndx = colAttributes.getNumberOfColumns();
          columnCount = endIndx - 1 ;
          attrIndx = 1;
       }
       // Both arrays are sized to the column count; abnormalColumnIndexes is only partly filled.
       _COLUMN_INFO_ARRAY = new ParameterInfo[columnCount];
       abnormalColumnCount =0;
       abnormalColumnIndexes = new int[columnCount];
       numberOfColumnsToBeBound = 0;
       
       // As _COLUMN_INFO_ARRAY size reduces by one, y is not put at end of for loop
       for (; attrIndx < endIndx; attrIndx++)
       {
           ParameterInfo ca = new ParameterInfo();
        _COLUMN_INFO_ARRAY[y] = ca;
           ca.setNativeEncoding(colAttributes.getEncoding(attrIndx));
           ca.setDisplaySize(colAttributes.getLength(attrIndx));
           ca.setName(colAttributes.getName(attrIndx));
           ca.setDecimalDigits(colAttributes.getScale(attrIndx));
           ca.setPrecision(colAttributes.getPrecision(attrIndx));
           // Ordinals are 1-based positions in the array, and are what BindCols receives as column
           // numbers.
           ca.setOrdinal(y + 1);
           int cType = UtilityFunctions.mapSQLType2CType(ca, colAttributes.getSQLType(attrIndx));
           int nativeCType =  colAttributes.getNativeCType(attrIndx);
           ca.setNativeCType(nativeCType);
           
            // Character C types 3 and 1 are bound as C type 2
            if (cType == 3 || cType == 1 )
        {
                    // C types 3 and 1 are both bound as type 2.
                    ca.setCType(2);
                }
            
            // Changing to make sure that the wrapper can handle these columns
            // Checking for long varchar and varchar @max
            if (isLongVar(ca.getSQLType()))
            {
               // Left unbound here; bindAbnormalColumns binds these later with a caller-chosen
               // direction.
               ca.setBindRequired(false);
               abnormalColumnIndexes[abnormalColumnCount] = y;
               abnormalColumnCount++;
            }
            else
            {
               ca.setBindRequired(true);
               numberOfColumnsToBeBound++;
            }
            if( AbstractLogger.isTrace )
            {
               // We need to display the getNativeCType as well as the ctype
               nativeCType = ca.getNativeCType();
               int sqlType = ca.getSQLType();
               logger.trace("Column: Number=[" + ca.getOrdinal() + "] " +
                       "Name=[" + ca.getName() + "] " +
                       "Size=[" + ca.getDisplaySize() + "] " +
                       "CType=[" + CommonLogger.getCTypeString(cType) + ":" + cType + "] " +
                       "nativeCType=[" + CommonLogger.getCTypeString(nativeCType) + ":" + nativeCType + "] " +
                       "SQLType=[" + CommonLogger.getSQLTypeString(sqlType) + ":" + sqlType + "]");
            }
            y++;
        }      
        if( AbstractLogger.isTrace ) logger.trace( "Total Columns[" + _COLUMN_INFO_ARRAY.length + "] "+
                "ColumnsToBound=[" + numberOfColumnsToBeBound + "] "+
                "AbnormalColumns[" + abnormalColumnCount + "] ");
    }

   /**
    * bindColumns
    *
    * 
    * @throws SQLException
    */
   synchronized public void bindColumns() throws SQLException
   {
      // Binds in one server call every column marked as needing a bind that is not already bound,
      // then flags those columns as bound.
      final String method = "bindColumns";
      if( AbstractLogger.isTrace ) logger.trace( method + " Columns Total:" + _COLUMN_INFO_ARRAY.length + " ToBeBound:" + numberOfColumnsToBeBound);
      
    if( numberOfColumnsToBeBound > 0 )
      {
         LongSeqHolder statusHolder = new LongSeqHolder();
         IntHolder status = new IntHolder();
         int count = 0;
         // Sized to numberOfColumnsToBeBound, which createColumnInfoArray counted from the same
         // bind-required flags this loop tests.
         int columnNumbers[] = new int[ numberOfColumnsToBeBound ];
         int columnCTypes[] = new int[ numberOfColumnsToBeBound ];
         String columnFormats[] = new String[ numberOfColumnsToBeBound ];
         int columnLengths[] = new int[ numberOfColumnsToBeBound];
         int columnBindDirection[] = new int[ numberOfColumnsToBeBound];
         for(int i = 0; i < _COLUMN_INFO_ARRAY.length;i++)
         {
            ParameterInfo ci = _COLUMN_INFO_ARRAY[i];
            if( ci.isBindRequired() && !ci.isBound() ) 
            {
               // The flags flip before the server call, so a second call skips these columns.
               ci.setBound(true);
               ci.setBindRequired(false);
               columnNumbers[count] = ci.getOrdinal();
               // get the ctype to be used for the bind
               int cType = _COLUMN_INFO_ARRAY[i].getCType();
               columnCTypes[count] = cType;
               int nativeCType = _COLUMN_INFO_ARRAY[i].getNativeCType();

            // CHAR data goes thru the native defaults
            if ( nativeCType != cType && nativeCType == 6 )
            {
               // When the native C type is 6 and differs from the mapped type, mapped types 17, 18
               // and 19 are replaced by 6. For example, a column mapped to 18 with native type 6
               // is bound as 6, while one mapped to 2 keeps 2.
               switch( cType )
               {
               case 19: 
               case 18: 
               case 17: cType = nativeCType; break;
               }
                   columnCTypes[count] = cType;
            }

               columnFormats[count] = "TKTS_FMT_DEFAULT";
                  columnLengths[count] = (int) ci.getDisplaySize();
               // Read-only result sets bind with direction 13 and all others with 12.
               if( resultSetConcurrency == java.sql.ResultSet.CONCUR_READ_ONLY )
                   columnBindDirection[count] = 13;
               else
                  columnBindDirection[count] = 12;
               count++;
            }
            else
            {
            if( AbstractLogger.isTrace ) logger.trace( "Skipping i[" + i + "]");
            }
        }
         try
         {
            // The per-column statuses go unread; only the overall status is checked for warnings.
            statementWrapper.BindCols(columnNumbers, columnCTypes, columnFormats,columnLengths,columnBindDirection,statusHolder,status);
            checkForWarnings(status.value);
         }
         catch (Exception e)
         {
            if( AbstractLogger.isTrace ) logger.trace("Failed to bind columns : "+ e.getMessage());
            LocalizedErrorHandler.handleExceptionsInFunction(method, e, statementWrapper, logger);
         }
      }
   }

   /**
    * bindAbnormalColumns
    *
    * 
    * @param  bindDirection
    * @throws SQLException
    */
   public void bindAbnormalColumns(int bindDirection) throws SQLException
   {
      final String method = "bindAbnormalColumns";
      if( AbstractLogger.isTrace ) logger.entry(method,"columnCount:"+abnormalColumnCount);
      // Uses the indexes recorded by createColumnInfoArray; does nothing when there are none.
      int columnCount = abnormalColumnCount;
      if( columnCount > 0 )
      {
         int[] columnNumbers = new int[columnCount];
         int[] columnCTypes = new int[columnCount];
         String[] columnFormats = new String[columnCount];
         int[] columnLengths = new int[columnCount];
         int[] columnBindDirection = new int[columnCount];
         LongSeqHolder statusHolder = new LongSeqHolder(); 
         IntHolder status = new IntHolder();
         for(int i = 0; i < columnCount; i++)
         {
            int columnIndex = abnormalColumnIndexes[i];
            ParameterInfo ci = _COLUMN_INFO_ARRAY[columnIndex];
            columnNumbers[i] = ci.getOrdinal(); 
            columnCTypes[i] = ci.getCType(); 
            columnFormats[i] = "TKTS_FMT_DEFAULT"; 
            columnLengths[i] = (int)ci.getDisplaySize(); 
            // Every deferred column gets the same direction from the caller, unlike bindColumns,
            // which derives it from the concurrency.
            columnBindDirection[i] = bindDirection; 
         }
         try
        {
              statementWrapper.BindCols(columnNumbers, columnCTypes, columnFormats, columnLengths, columnBindDirection, statusHolder, status);
              checkForWarnings(status.value);
        }
         catch (Exception e)
         {
        if( AbstractLogger.isTrace ) logger.trace("Failed to bind columns : "+ e.getMessage());
            LocalizedErrorHandler.handleExceptionsInFunction(method, e, statementWrapper, logger);
         }
      }
      if( AbstractLogger.isTrace ) logger.exit(method);
   }

   public ParameterInfo[] getColumnInfoArray()
   {
      // A new array, but the ParameterInfo objects in it are the same ones the statement uses.
      ParameterInfo[] COLUMN_INFO_ARRAY_COPY = new ParameterInfo[_COLUMN_INFO_ARRAY.length];
      for(int i = 0; i < _COLUMN_INFO_ARRAY.length; i++)
       COLUMN_INFO_ARRAY_COPY[i] = _COLUMN_INFO_ARRAY[i];
      return COLUMN_INFO_ARRAY_COPY;
   }

   public void setColumnsBound(boolean newValue)
   {
      // Each state setter also stamps the time of the change for logStates and toStringDetails.
      columnsBound = newValue;
      columnsBoundDate = new Date();
   }

   public boolean columnsBound()
   {
      return columnsBound;
   }

   /**
    * setParametersBound
    *
    * 
    * @param  newValue
    */
   public void setParametersBound(boolean newValue)
   {
      parametersBound = newValue;
      parametersBoundDate = new Date();
   }

   public boolean parametersBound()
   {
      return parametersBound;
   }

   /**
    * setCursorOpen
    *
    * 
    * @param  newValue
    */
   public void setCursorOpen(boolean newValue)
   {
      cursorState = newValue;
      cursorStateDate = new Date();
   }

   public boolean cursorOpen()
   {
      return cursorState;
   }

   /**
    * setPrepared
    *
    * 
    * @param  newValue
    */
   public void setPrepared(boolean newValue)
   {
      prepared = newValue;
      preparedDate = new Date();
   }

   public boolean prepared()
   {
      return prepared;
   }

   public void updateStates(int option, boolean state)
   {
      // Only option codes 0, 2, 3 and 101 map to a state flag; any other code is ignored.
      switch (option) {
         case 0:
            setCursorOpen(state);
            break;
         case 2:
            setColumnsBound(state);
            break;
         case 3:
            setParametersBound(state);
            break;
         case 101:
            setPrepared(state);
            break;
      }
   }

   public void logStates()
   {
      // Does nothing unless trace logging is on.
      if (!AbstractLogger.isTrace) return;
      logger.trace("Statement States");
      logger.trace("  Columns Bound:    " + columnsBound + DEBUG_DATE + columnsBoundDate );
      logger.trace("  Parameters Bound: " + parametersBound + DEBUG_DATE + parametersBoundDate );
      logger.trace("  Cursor Open:      " + cursorState + DEBUG_DATE + cursorStateDate );
      logger.trace("  Prepared:         " + prepared + DEBUG_DATE + preparedDate );
   }
  
   /**
    * checkForWarnings
    *
    * 
    * @param  status
    */
   protected synchronized void checkForWarnings(int status)
   {
       // This status value causes the wrapper's diagnostics to be added to the warning chain.
       if( status == -2130708479 )
       {
           SQLWarning sw = LocalizedErrorHandler.createLocalizedWarnnigs(statementWrapper);
           createWarnings(sw);
       }
   }
   protected boolean setParameterSetSize(int newSize )
   {
          boolean success = true;
          // Integer.MIN_VALUE means leave the size as it is and report success.
          if( newSize == Integer.MIN_VALUE )
           return success;
          
      // Only contacts the server when parameter arrays are supported and the size would change.
      // For example, a constructor default of 10 sets 10, and the next prepare sets it back to 1.
      if ( ( isParameterArraySupported ) && ( previousBatchSize != newSize) )
      {
         try
         {
            boolean warning = setAttribute(Constants.TKTS_ATTR_PARAMSET_SIZE, newSize);
            if( warning)
            {
               // After a warning, the size the server really applied is read back and cached.
               previousBatchSize = getAttribute(Constants.TKTS_ATTR_PARAMSET_SIZE);
            }
            else
             previousBatchSize = newSize;
    
            // Trace-only check that the server holds the requested size; failures here are
            // ignored.
            if( AbstractLogger.isTrace ) // Debug code for driver replication.
            {
          try
          {
             int verifySize = getAttribute(Constants.TKTS_ATTR_PARAMSET_SIZE);
             if( verifySize != newSize )
          {
                   logger.trace("Failed to set Batch size requested:"+newSize+"actual:"+verifySize);
                }
          }
          catch( Exception setExp )
         {
         }
            }
          }
         catch( Exception e )
         {
           // Disable further usage of array parms for this connection
                success= false;
           // Fall back to a single parameter set
           try
           {
                     // Any failure falls back to a single parameter set and turns arrays off for
                     // both this statement and its connection, so later calls skip the server.
                     setAttribute(Constants.TKTS_ATTR_PARAMSET_SIZE, 1);
           }
           catch( Exception setExp )
           {
           }
           fsConnection.setParameterSetBehavior(false);
           fsConnection.setParameterSetSizeSupported(false);
           isParameterArraySupported = false;
         }
      }
          return success;
    }
   
   protected void setupParameterSetBehavior()
   {
       // Set the Parameter Set Behaviour Attribute
       paramset_behavior = Constants.TKTS_PB_UNSUPPORTED;
     // The statement value stays TKTS_PB_UNSUPPORTED unless the connection allows the attribute; a
     // failed read also turns it off on the connection.
     if (fsConnection.getParameterSetBehavior())           
     {
      // Retreive the paramset_behavior
        try
      {
        paramset_behavior = AbstractIOMWrapper.getIntegerAttribute( statementWrapper, Constants.TKTS_ATTR_TKSQL_PARAMSET_BEHAVIOR);
      }
      catch (Exception e)
      {
         fsConnection.setParameterSetBehavior(false);
       }
     }
   }
   
   public String toString() 
   {
      String outStr = "Class:"+thisClassName;
      outStr += " ID:"+myID;
      return( outStr );
   }
   
   public String toStringDetails() 
   {
      String tStr;
      String xcodeStr;
      int    xcode = Integer.MIN_VALUE;
      
      try
      {
          // Server attribute 20309 is shown as the Xcode line; if reading it fails,
          // Integer.MIN_VALUE is passed to the formatter instead.
          xcode = AbstractIOMWrapper.getIntegerAttribute( statementWrapper, 20309 );
      }
      catch(SQLException se)
      {}
      xcodeStr = CommonLogger.getXCodeString(xcode);       
      
      String outStr = "Class: + "+thisClassName;
      outStr += "\nClosed: "+isStatementClosed+" maxFieldSize: "+maxFieldSize;
      outStr += "\nStates: ";
      if( prepared )
         outStr += "\n  prepared: "  + preparedDate;
      if( columnsBound )
         outStr += "\n  columnsBound: "  + columnsBoundDate;
      if( parametersBound )
         outStr += "\n  parametersBound: "  + parametersBoundDate;
      if( cursorState )
         outStr += "\n  cursorState: "  + cursorStateDate;
      outStr += "\nStatement information:";
      outStr += "\n  SQL:"+lastSqlStatement;
      outStr += "\n  AttributeRowNumberOK:"+isAttributeRowNumberOK;
      outStr += "\n  EscapeProcessing:"+isEscapeProcessing;
      outStr += "\n  QueryStatement:"+isQueryStatement;
      outStr += "\n  UsingBookmarks:"+isUsingBookmarks;
      outStr += "\n  UpdateCounter:"+updateCounter;
      outStr += "\nResultSet Attributes:";
      outStr += "\n  Concurrency:"+TypesHelper.getResultSetConcurrencyU(resultSetConcurrency);
      outStr += "\n  ConcurrencyRequested:"+TypesHelper.getResultSetConcurrencyU(resultSetConcurrencyRequested);
      outStr += "\n  FetchDirection:"+TypesHelper.getFetchDirectionU(fetchDirection);
      outStr += "\n  FetchSize:"+fetchSizeCurrent+", "+fetchSizeApi;
      tStr = null;
      try
      {
         // Holdability and warnings are fetched inside try blocks so that a failure only prints
         // Unknown.
         tStr = TypesHelper.getResultSetHoldabilityU(getResultSetHoldability());
      }
      catch (SQLException sql)
      {
         tStr="Unknown";
      }
      outStr += "\n  Holdability:"+tStr;
      outStr += "\n  MaxRows:"+resultSetMaxRows;
      outStr += "\n  MaxRowsRequested:"+resultSetMaxRowsRequested;
      outStr += "\n  MaxFieldSize:"+maxFieldSize;
      outStr += "\n  Type:"+TypesHelper.getResultSetTypeU(resultSetType);
      outStr += "\n  TypeRequested:"+TypesHelper.getResultSetTypeU(resultSetTypeRequested);
      outStr += "\n  Poolable:"+hintPoolable+" isPoolable:"+isPooled;
      outStr += "\n  PoolKey:"+sqlStatementKEY;
      outStr += "\n  PoolUsageCounter:"+usageCounter+" PoolReturnTS:"+notInUseSince;
      outStr += "\nParameter information:";
      outStr += "\n  ArraySupported:"+isParameterArraySupported+" Behavior:"+CommonLogger.paramsetBehavior(paramset_behavior);
      outStr += "\nColumn information:";
      outStr += "\n  ColumnsToBeBound:"+numberOfColumnsToBeBound+" ColumnsInResultSet:"+numberOfColumnsInResultSet;
      outStr += "\n  abnormalColumns:"+abnormalColumnCount+" abnormalColumnIndexes:"+abnormalColumnIndexes;
      outStr += "\nBatch information: previousSize"+previousBatchSize+" currentSize:"+currentBatchSize;
      outStr += "\nXcode:"+xcodeStr;
      tStr = "\n";
      try
      {
         tStr+=UtilityFunctions.sqlWarnings(getWarnings());
      }
      catch (SQLException sql)
      {
         tStr+="Unknown";
      }    
      if( tStr != null )
         outStr += tStr;
      tStr = null;
      return( outStr );     
   }
   
    public boolean isMissingMode(){
        // The three mode tests compare the nullBehavior copied from the connection in the
        // constructor.
        if( nullBehavior == Constants.TKTS_NB_MISSING ){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isANSINullMode(){
        if( nullBehavior == Constants.TKTS_NB_ANSI ){
            return true;
        }else{
            return false;
        }
    }

    public boolean isDefaultNullMode(){
        if( nullBehavior == Constants.TKTS_NB_DEFAULT ){
            return true;
        }else{
            return false;
        }
    }

   public void closeOnCompletion() throws SQLException {
      final String method = "closeOnCompletion";     
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   public boolean isCloseOnCompletion() throws SQLException {
      final String method = "isCloseOnCompletion";     
      genFeatureNotSupportedException(method);
      throw nsEx;
   }

   protected void genFeatureNotSupportedException(String methodName)
   {
      // Builds a localized SQLFeatureNotSupportedException with SQLState HY000 and stores it in
      // nsEx for the caller to throw.
      String sqlState = "HY000";
      nsEx = null;
      String ei = "General.methodNotImplemented.fmt";
      String lMsg = getLocalizedError(ei,methodName);
      nsEx = new SQLFeatureNotSupportedException(lMsg,sqlState);
   }
   
   protected SQLWarning createAndLogWarning(String errorInfo, String[] args, String sqlState,AbstractLogger logger)
   {
      // Also adds the warning to this statement's chain, which is how the mismatches found by
      // synchResultSetAttributes reach getWarnings.
      SQLWarning sw = super.createAndLogWarning(errorInfo, args, sqlState, logger);
      createWarnings(sw);
      return sw;
   }
   
  public static void trackingDisplay()
  {
     // These static helpers work on the one tracker shared by all statements.
     myResources.display();
  }
  
  public static void trackingDisplaySummary()
  {
     myResources.displaySummary();
  }
  
  public static long trackingCount()
  {
     return myResources.count();
  }

  public static void trackingEnabled(boolean newValue,boolean details)
  {
     // Affects statements created afterwards; tearDownStatement untracks based on the flag's value
     // at that time.
     trackStatements = newValue;
     myResources.setLogDetails(details);
  }
}
