/*
 * Keeps track of every statement created for one connection and, when pooling is switched on in
 * the connection properties, reuses idle prepared and callable statements. Reuse is keyed by
 * statement type, result-set type, concurrency and SQL text. Callers get statements through the
 * get methods, which either create a fresh statement or go through getPooledStatement. A pooled
 * statement comes back through returnToPool, which stamps the time it went idle and appends it to
 * its key's list, and runPoolMaintenanceRoutine tears down statements that have been idle too
 * long. A monitor task is registered with the shared StatementPoolTimer at construction and
 * stopped in tearDownStatementPoolManager. Optional statistics lines go to a log file for each
 * connection.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Stores the pooled PreparedStatement and CallableStatement objects and manages
 * the behavior of the trimming and maintenance routines.
 */
public class StatementPoolManager extends FedSrvJDBC {

	/**
	 * Class name used both to fetch the logger here and to fetch it again in the constructor if
	 * the static logger is still null.
	 */
	private static String thisClassName = StatementPoolManager.class.getName();
    
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    
    /**
     * JVM temp directory, used as the default folder for statistics files when no output directory
     * property is given.
     */
    private static final String jvmTempDirectory = System.getProperty("java.io.tmpdir");
    /**
     * Platform separator placed between the statistics directory and the file name in
     * buildStatisticsFileName.
     */
    private static final String jvmFileSeparator = System.getProperty("file.separator");
    
    /**
     * Message key passed to staticThrowException by every static accessor below when the
     * connection is already closed.
     */
    private static final String EI_CCE = "TKTSConnection.closedConnectionError.txt";
    
    /**
     * The statistics file name is this prefix, then time fields, then the connection hash code,
     * then STATISTIC_FILE_SUFIX.
     */
    public static final String STATISTIC_FILE_PREFIX = "stmtPooling_";
    public static final String STATISTIC_FILE_SUFIX = ".log";
    
    /**
     * Property names below are read once in setGlobalStatementPoolingProperties, and each default
     * is used when that property is absent.
     */
    public static final String PROP_IS_POOLED_STATEMENT_ENABLED = "IS_POOLED_STATEMENT_ENABLED";
    public static final boolean DEFAULT_IS_POOLED_STATEMENT_ENABLED = false;
    
    public static final String PROP_MAX_STATEMENT_POOL_SIZE = "MAX_STATEMENT_POOL_SIZE";
    public static final int DEFAULT_MAX_STATEMENT_POOL_SIZE = 100;
    
    public static final String PROP_IS_ALLOCATE_OVER_THE_LIMIT = "IS_ALLOCATE_OVER_THE_LIMIT";
    public static final boolean DEFAULT_IS_ALLOCATE_OVER_THE_LIMIT = true;
    
    public static final String PROP_POOL_MAINTENANCE_INTERVAL = "POOL_MAINTENANCE_INTERVAL";
    public static final int DEFAULT_POOL_MAINTENANCE_INTERVAL = 2; // In Seconds
    
    public static final String PROP_IDLE_TIMEOUT = "IDLE_TIMEOUT";
    public static final int DEFAULT_IDLE_TIMEOUT = 120; // In Seconds
    
    public static final String PROP_IS_RECORD_STATISTICS = "IS_RECORD_STATISTICS";
    public static final boolean DEFAULT_IS_RECORD_STATISTICS = false;
    
    public static final String PROP_STATISTICS_OUTPUT_DIRECTORY = "STATISTICS_OUTPUT_DIRECTORY";
    public static final String DEFAULT_STATISTICS_OUTPUT_DIRECTORY = jvmTempDirectory;
	
    /**
     * The type code is the first part of a pool key, so a prepared and a callable statement with
     * the same SQL text never share a pool list.
     */
    protected static final short TYPE_STATEMENT = 0;
    protected static final short TYPE_PREPARED_STATEMENT = 1;
    protected static final short TYPE_CALLABLE_STATEMENT = 2;
    
    /**
     * Static Timer object for all connections
     */
    private static StatementPoolTimer poolMaintenanceTimer = StatementPoolTimer.getInstance();
    
    /**
     * Saving the current connection object
     */
    private transient FSConnection connection;
    
    /**
     * Maps each statement key to the list of its idle statements
     */
    private transient HashMap<String,ArrayList<Object>> _POOL_AVAILABLE_STATEMENTS;
    
    /**
     * Every statement this manager has created, pooled or not, in use or idle.
     * tearDownStatementPoolManager closes everything in this list, and
     * handleResultSetHoldabilityAfterCommitRollback walks it.
     */
    private transient List<Object> _ALL_STATEMENTS_LIST;
    
    /**
     * The Monitor instance
     */
    private transient StatementPoolMonitorTask poolMonitorTask;
    
    private transient long poolMissCounter; //number of pool misses
    private transient long poolHitCounter; //number of pool hits
    private transient long poolFullHitCounter; //number of requests made while the pool was full
    private transient long poolPurgesCounter; //tracks the number of total purges for this connection
    
    /**
     * Counts pooled statements allocated under the limit. It rises only in getPooledStatement,
     * when a statement is allocated while below maxStatementPoolSize, and falls in removeStatement
     * for statements flagged isPooled.
     */
    private transient int currentPoolSize; //number of pooled statements
    /**
     * These three totals count every creation of each kind, pooled or not, and are printed only in
     * the final statistics.
     */
    private transient int totalStatementCount;
    private transient int totalCallableStatementCount;
    private transient int totalPreparedStatementCount;
    
    //Read Write pooling properties
    private transient boolean isPooledStatementEnabled; 
    /**
     * Only pooling on/off, maximum size, allocate-over-limit, maintenance interval and idle
     * timeout are read from properties. The wait timeout, cache-over-limit, purge-on-wait-timeout
     * and purge threshold fields are changed only through the setters below.
     */
    private transient int maxStatementPoolSize;
    private transient int waitTimeOut;
    /**
     * When false, a request that finds its key's list empty while the pool is at
     * maxStatementPoolSize throws StatementPoolFullException instead of allocating.
     */
    private transient boolean isAllocateOveTheLimit;
    /**
     * Becomes the isPooled flag of a statement allocated over the limit. This decides whether such
     * a statement later counts against currentPoolSize in removeStatement.
     */
    private transient boolean isCacheOverTheLimit;
    private transient int poolMaintenanceInterval;
    private transient int idleTimeout;
    private transient boolean isPurgeOnWaitTimeout;
    private transient int purgeThreshold;    
    
    //Statistiscs record properties
    private transient boolean isRecordStats;
    /**
     * Stays null unless statistics are on and the file opened. printStatsRecord checks
     * isRecordStats before touching it.
     */
    private transient PrintWriter statWriter;
    private transient String statisticsFileName;    
    
    /**
     * Constructs all the associated objects with the statement pooling 
     * process.
     * @param conn
     */
    protected StatementPoolManager(FSConnection conn, Properties properties) {
    	
    	// Properties must be applied before the pool map is sized and the monitor task is created,
    	// because both depend on isPooledStatementEnabled and maxStatementPoolSize.
    	final String method = "StatementPoolManager";

        if (logger == null) {
            logger = LoggerFactory.getLogger(thisClassName);
        }
        
        if (AbstractLogger.isTrace) {
           logger.entry(method);
        }
    	
        // Set before setGlobalStatementPoolingProperties runs, because buildStatisticsFileName
        // uses this connection's hash code in the file name.
        this.connection = conn;
        
        setGlobalStatementPoolingProperties(properties);
        
        // The all-statements list is always created, but the available-statements map and monitor
        // task exist only when pooling is enabled. With pooling off, the map stays null.
        this._ALL_STATEMENTS_LIST = new ArrayList<>();
        if (isPooledStatementEnabled) {
            this._POOL_AVAILABLE_STATEMENTS = new HashMap<>(maxStatementPoolSize);
            this.poolMonitorTask = poolMaintenanceTimer.createPoolMonitorTask(this);
            if (isRecordStats) {
                // Runs after the monitor task exists and after the writer was opened in
                // setGlobalStatementPoolingProperties. If opening the file failed, isRecordStats
                // is already false and this is skipped.
                printInitialStatisticsRecords();
            }
        }
    }

    /**
     * Creates a new, non-pooled Statement and registers it with the manager
     * @param resultSetType 
     * @param resultSetConcurrency 
     * @return a new Statement instance
     * @throws SQLException
     */
    protected synchronized FSStatement getStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    	
	    final String method = "getStatement";
	    
	    if (AbstractLogger.isInfo) {
	    	final String ei = "StatementPoolManager.getStatement.fmt";
	    	logInfoMessage(method, ei, logger, String.valueOf(resultSetType),
	    			String.valueOf(resultSetConcurrency));
	    }
	    
    	// A plain statement never goes through the pool, even when pooling is on. It is flagged
    	// non-pooled so removeStatement never changes currentPoolSize for it, and it stays in the
    	// all-statements list until removed or torn down.
    	FSStatement statement = createStatement(resultSetType, resultSetConcurrency);
    	statement.isPooled = false;
    	addToAllStatementsList(statement);    	
        return statement;
    }
    
    /**
     * Grabs an available CallableStatement out of the pool key by a predefined key
     * If the statement is not available a new statement is created and returned
     * @param sqlStmt the sql statement that is being generated
     * @param resultSetType 
     * @param resultSetConcurrency 
     * @return a CallableStatement instance
     * @throws SQLException
     */
    protected synchronized FSCallableStatement getCallableStatement(String sqlStmt, int resultSetType, int resultSetConcurrency) throws SQLException {
    	
	    final String method = "getCallableStatement";
	    
	    if (AbstractLogger.isInfo) {
	    	final String ei = "StatementPoolManager.getCallableStatement.fmt";
	    	logInfoMessage(method, ei, logger, String.valueOf(resultSetType),
	    			String.valueOf(resultSetConcurrency));
	    }

    	FSCallableStatement statement = null;
        // With pooling off, every call builds a new statement that is tracked only in the
        // all-statements list. With pooling on, the statement is either reused or counted against
        // the pool limit.
        if (!isPooledStatementEnabled) {
        	statement = createCallableStatement(sqlStmt, resultSetType, resultSetConcurrency);
        	statement.isPooled = false;
        	addToAllStatementsList(statement);
        } else {
        	try {
        		statement = (FSCallableStatement)getPooledStatement(TYPE_CALLABLE_STATEMENT, sqlStmt, resultSetType, resultSetConcurrency);
        	} catch (StatementPoolFullException e) {
        		// A full pool with allocate-over-the-limit off is reported to the caller as a
        		// localized SQLException built from this message key. No message arguments are
        		// passed.
        		LocalizedErrorHandler.throwLocalizedException("TKTS.StatementPoolFullException", null, e, logger);
        	}
        }
        
        return statement;
    }

    /**
     * Grabs an available PreparedStatement out of the pool key by the associated sql string
     * If the statement is not available a new statement is created and returned
     * @param sqlStmt the sql statement that is being generated
     * @param resultSetType 
     * @param resultSetConcurrency 
     * @return a PreparedStatement instance
     * @throws SQLException
     */
    protected synchronized FSPreparedStatement getPreparedStatement(String sqlStmt, int resultSetType, int resultSetConcurrency) throws SQLException {
    	
    	FSPreparedStatement statement = null;
    	
	    final String method = "getPreparedStatement";
	    
	    if (AbstractLogger.isInfo) {
	    	final String ei = "StatementPoolManager.getPreparedStatement.fmt";
	    	logInfoMessage(method, ei, logger, sqlStmt, String.valueOf(resultSetType),
	    			String.valueOf(resultSetConcurrency));
	    }	    
        
        if (isPooledStatementEnabled) {
        	try {
        		statement = (FSPreparedStatement)getPooledStatement(TYPE_PREPARED_STATEMENT, sqlStmt, resultSetType, resultSetConcurrency);
        	} catch (StatementPoolFullException e) {
        		// The configured maximum size is passed as the only message argument, so the error
        		// text can show the limit, for example 100 with the defaults.
        		LocalizedErrorHandler.throwLocalizedException("TKTSStatementPool.Pool.is.FullError.fmt", new String[] {""+maxStatementPoolSize}, e, logger);
        	}
        } else {
        	// Same path as the callable case: with pooling off, each call builds and tracks a
        	// fresh prepared statement.
        	statement = createPreparedStatement(sqlStmt, resultSetType, resultSetConcurrency);
        	statement.isPooled = false;
        	addToAllStatementsList(statement);
        }
        return statement;
    }    
    
    /**
     * Return the statement back to the pool manager
     * @param statement
     * @throws SQLException
     */
    protected synchronized void returnToPool(FSStatement statement) throws SQLException {
    	
	    String method = "returnToPool";
	    
        if (AbstractLogger.isTrace) {
            logger.entry(method, statement.sqlStatementKEY);
        }
	  
        // The list is looked up by the key stored on the statement when it was allocated, so it is
        // the same list getPooledStatement took it from.
        ArrayList<Object> statementList = _POOL_AVAILABLE_STATEMENTS.get(statement.sqlStatementKEY);
        // This timestamp starts the idle clock that runPoolMaintenanceRoutine compares against
        // idleTimeout. A statement returned twice gets its clock restarted but is not added twice.
        statement.notInUseSince = System.currentTimeMillis();        
        // Closing a pooled statement twice must not pool it twice (two users would share it).
        if (!statementList.contains(statement))
        	statementList.add(statement);
    }
    
    /**
     * Shuts the manager down in a fixed order. Final statistics are written first, while the
     * counters still hold their values, and then the monitor task is stopped so no maintenance
     * pass runs while statements are being closed. Next, every tracked statement is closed and the
     * idle lists are emptied. The statistics writer is closed last, so the closing messages still
     * reach the file.
     */
    protected synchronized void tearDownStatementPoolManager() throws SQLException {
    	
	    final String method = "tearDownStatementPoolManager";
	    
        if (AbstractLogger.isTrace) {
        	logger.entry(method);
	    }
	    
	    if (isRecordStats) {
		    printFinalStatisticsRecords();
	    }
        
        if (isPooledStatementEnabled) {
		    printStatsRecord("Stopping pool maintenance task.");
		    poolMaintenanceTimer.stopPoolMonitorTask(poolMonitorTask);
	    }

	    // Each statement is removed from the list before it is torn down, so the loop always ends
	    // when the list is empty. Idle pooled statements are closed here too, because they are
	    // also in this list.
	    while (!this._ALL_STATEMENTS_LIST.isEmpty()) {
	    	FSStatement statement = (FSStatement) this._ALL_STATEMENTS_LIST.remove(0);
	    	printStatsRecord("Closing statement [" + statement.sqlStatementKEY + "]  Usage Count [" + statement.usageCounter + "]");
	    	statement.tearDownStatement();
	    	statement.releaseOutgoingResources();
	    }
	    
	    // The map is null when pooling is disabled. Its lists only hold references to statements
	    // already closed above, so they are just cleared.
	    if (this._POOL_AVAILABLE_STATEMENTS != null && !this._POOL_AVAILABLE_STATEMENTS.isEmpty()) {
	    	Iterator<ArrayList<Object>> it = this._POOL_AVAILABLE_STATEMENTS.values().iterator();
	    	while (it.hasNext()) {
	    		ArrayList<Object> statementList = it.next();
	    		statementList.clear();
	    	}
	    	this._POOL_AVAILABLE_STATEMENTS.clear();
	    }
	    
	    if (isRecordStats) {
	    	closeStatisticsWriter();
	    }
	    
	    if (AbstractLogger.isTrace) {
            logger.exit(method);
		}
    }
    
    /**
     * Removes the statement from the _ALL_STATEMENTS_LIST list and, for a
     * pooled statement, decrements the current pool size.
     * @param stmtObject Statement, CallableStatement or PreparedStatement
     */
    protected synchronized void removeStatement(Object stmtObject) {
    	
    	final String method = "removeStatement";
    	
    	if (AbstractLogger.isTrace) {
    		logger.entry(method, ((FSStatement) stmtObject).sqlStatementKEY);
    	}
    	
    	// Only a statement actually found and removed changes the pool size, so removing the same
    	// statement twice decrements at most once. A miss is written to the statistics record
    	// instead.
    	if (_ALL_STATEMENTS_LIST.remove(stmtObject)) {
    		// Non-pooled statements, including over-the-limit ones created while the
    		// cache-over-limit setting was off, never counted toward currentPoolSize, so they are
    		// not subtracted.
    		if (this.isPooledStatementEnabled && ((FSStatement) stmtObject).isPooled) {
    			this.currentPoolSize--;
    		}
    	} else {
    		printStatsRecord("STATEMENT NOT FOUND " + ((FSStatement) stmtObject).sqlStatementKEY);
    	}
    }
    
    /*
     * Protected methods for access packages
     */
    protected synchronized long getPoolMisses() {return this.poolMissCounter;}
    /**
     * Each accessor locks this manager, so a reader sees values that are not in the middle of an
     * update by a pool operation.
     */
    protected synchronized long getPoolHits() {return this.poolHitCounter;}
    protected synchronized long getPoolFullHits() {return this.poolFullHitCounter;}
    protected synchronized long getPoolPurges() {return this.poolPurgesCounter;}
    protected synchronized long getCurrentPoolSize() {return this.currentPoolSize;}

    protected synchronized boolean isPooledStatementEnabled() {return this.isPooledStatementEnabled;}
    protected synchronized boolean isCacheOverTheLimit() {return this.isCacheOverTheLimit;}
    protected synchronized boolean isPurgeOnWaitTimeout() {return this.isPurgeOnWaitTimeout;}
    protected synchronized boolean isAllocateOverTheLimit() {return this.isAllocateOveTheLimit;}
    protected synchronized int getWaitTimeOut() {return this.waitTimeOut;}
    protected synchronized int getPoolMaintenanceInterval() {return this.poolMaintenanceInterval;}
    protected synchronized int getIdleTimeout() {return this.idleTimeout;}
    protected synchronized int getPurgeThreshold() {return this.purgeThreshold;}
    protected synchronized int getMaxStatementPoolSize() {return this.maxStatementPoolSize;}
    
    protected synchronized String getLogFileName() {return this.statisticsFileName;}
    protected synchronized boolean isRecordStatistcs() {return this.isRecordStats;}
    
    /**
     * These setters change the fields in place, with no check of the value. The pool map and
     * monitor task created in the constructor are not rebuilt when pooling is switched on or off
     * later.
     */
    protected synchronized void setMaxStatementPoolSize(int maxStatementPoolSize) {this.maxStatementPoolSize = maxStatementPoolSize;}
    protected synchronized void setPooledStatementEnabled(boolean isPooledStatementEnabled) {this.isPooledStatementEnabled = isPooledStatementEnabled;}
    protected synchronized void setWaitTimeOut(int waitTimeOut) {this.waitTimeOut = waitTimeOut;}
    protected synchronized void setIsAllocateOveTheLimit(boolean isAllocateOveTheLimit) {this.isAllocateOveTheLimit = isAllocateOveTheLimit;}
    protected synchronized void setCacheOverTheLimit(boolean isCacheOverTheLimit) {this.isCacheOverTheLimit = isCacheOverTheLimit;}
    protected synchronized void setPoolMaintenanceInterval(int poolMaintenanceInterval) {this.poolMaintenanceInterval = poolMaintenanceInterval;}
    protected synchronized void setIdleTimeout(int idleTimeout) {this.idleTimeout = idleTimeout;}
    protected synchronized void setPurgeOnWaitTimeout(boolean isPurgeOnWaitTimeout) {this.isPurgeOnWaitTimeout = isPurgeOnWaitTimeout;}    
    protected synchronized void setPurgeThreshold(int purgeThreshold) {this.purgeThreshold = purgeThreshold;}

    /**
     * Closes the global ResultSet attached to the FSStatements
     * when the typeHoldability is set to Close on Commit
     * @param jdbcSideResultSetHoldability
     * @throws SQLException
     */
    protected void handleResultSetHoldabilityAfterCommitRollback(int jdbcSideResultSetHoldability) throws SQLException {
    	final String method = "handleResultSetHoldabilityAfterCommitRollback"; 
    	if (AbstractLogger.isTrace) {
			logger.entry(method);
		}
    	
    	// Only close-at-commit holdability affects open result sets. For any other holdability
    	// value the method does nothing.
    	if (jdbcSideResultSetHoldability == ResultSet.CLOSE_CURSORS_AT_COMMIT) {
    		// This method is not synchronized on the manager. It locks the list object itself
    		// while it calls closeGlobalResultSet on every tracked statement, idle pooled ones
    		// included.
    		synchronized (this._ALL_STATEMENTS_LIST) {
    			if (_ALL_STATEMENTS_LIST != null) {
    				Iterator<Object> it = _ALL_STATEMENTS_LIST.iterator();
    				while (it.hasNext()) {
    					FSStatement statement = (FSStatement) it.next();
    					statement.closeGlobalResultSet();
    				}
    			}
    		}
    	}
    }    
    
    /**
     * Purges the pooled statements that have been idle for at least the idle timeout
     */
    protected synchronized void runPoolMaintenanceRoutine() {
    	// Nothing to purge when pooling is disabled, because the map is null, or when no key has
    	// been requested yet.
    	if (this._POOL_AVAILABLE_STATEMENTS != null && !this._POOL_AVAILABLE_STATEMENTS.isEmpty()) {
    		Iterator<ArrayList<Object>> it = this._POOL_AVAILABLE_STATEMENTS.values().iterator();
    		while (it.hasNext()) {
    			ArrayList<Object> pooledStatemenstList = it.next();
    			// The index advances only when a statement is kept. After a removal, the next
    			// statement shifts into the same index, so checking that index again visits every
    			// entry exactly once.
    			int index = 0;
    			while (!pooledStatemenstList.isEmpty() && index < pooledStatemenstList.size()) {
    				FSStatement statement = (FSStatement) pooledStatemenstList.get(index);
    				// Idle time is in whole seconds, truncated by integer division. With the
    				// default timeout of 120, a statement idle for 119,999 ms gives 119 and is
    				// kept, while one idle for 120,000 ms gives 120 and is purged.
    				long idleTime = (System.currentTimeMillis() - statement.notInUseSince)/1000;
    				if (idleTime >= this.idleTimeout) {
    					try {
    						poolPurgesCounter++;
    						// The statement leaves its idle list before teardown, so even if
    						// teardown throws, it is never handed out again.
    						pooledStatemenstList.remove(index);
    						printStatsRecord("Purging statement [" + statement.sqlStatementKEY + "]");
    						statement.tearDownStatement();
    						// Also drops it from the all-statements list and lowers
    						// currentPoolSize when it was pooled. This call re-enters this
    						// object's lock, which the current thread already holds.
    						removeStatement(statement);    						
    					}
    					catch (SQLException e) {
    						// A failed teardown is logged and the loop moves on. The purge was
    						// already counted, and the statement is not retried.
    						ExceptionsLogger.logSql(e);
    					}
    				} else {
    					index++;
    				}
    			}
    		}
    	}
    }

    /**
     * One maintenance pass, run under this manager's lock through runPoolMaintenanceRoutine.
     */
    public void run() {
    	runPoolMaintenanceRoutine();
    }
 
    /**
     * Following methods are used to obtain statement pooling information about the bound connection
     * @param conn
     * @return
     * @throws SQLException
     */
    public static long getPoolMisses(Connection conn) throws SQLException {
        // The Connection passed in must be an FSConnection, or the cast throws ClassCastException.
        // A closed connection is reported through staticThrowException with the closed-connection
        // message key before the manager is read.
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.getPoolMisses();
    }
    
    /**
     * Each static accessor below follows the same pattern: cast to FSConnection, report a closed
     * connection, then read the value from that connection's own manager under its lock.
     */
    public static long getPoolHits(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.getPoolHits();
    }

    public static long getPoolFullHits(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.getPoolFullHits();
    }
    
    public static long getPoolPurges(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.getPoolPurges();
    }
    
    public static long getCurrentPoolSize(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.getCurrentPoolSize();
    }
    
    public static boolean isPooledStatementEnabled(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.isPooledStatementEnabled();
    }
    
    public static boolean isCacheOverTheLimit(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
    	return ((FSConnection) conn).statementPoolManager.isCacheOverTheLimit();
    } 
    
    public static boolean isPurgeOnWaitTimeout(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.isPurgeOnWaitTimeout();
	}

	public static boolean isAllocateOverTheLimit(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.isAllocateOverTheLimit();
	}
	
	public static int getWaitTimeOut(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getWaitTimeOut();
	}
	
	public static int getPoolMaintenanceInterval(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getPoolMaintenanceInterval();
	}
	
	public static int getIdleTimeout(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getIdleTimeout();
	}
    
	public static int getPurgeThreshold(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getPurgeThreshold();
	}
	
	public static int getMaxStatementPoolSize(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getMaxStatementPoolSize();
	}
	
	public static String getLogFileName(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.getLogFileName();
	}
	
	public static boolean getIsRecordStatistics(Connection conn) throws SQLException {
        if (((FSConnection) conn).isClosed()) {
            staticThrowException(EI_CCE, logger);
        }
		return ((FSConnection) conn).statementPoolManager.isRecordStatistcs();
	}
	

    /*
     *  Private methods
     */
    private synchronized Object getPooledStatement (short stmtType, String sqlStmt, int resultSetType, int resultSetConcurrency) throws SQLException, StatementPoolFullException {
    	// Key layout is type/resultSetType:concurrency:compressed SQL. For example, a prepared
    	// statement with TYPE_FORWARD_ONLY (1003) and CONCUR_READ_ONLY (1007) gets the key
    	// "1/1003:1007:" followed by the compressed SQL text, so a different type or concurrency
    	// never reuses the same statement.
    	String stmtKey = stmtType + "/" + resultSetType + ":" + resultSetConcurrency + ":"
                + UtilityFunctions.compressString(sqlStmt);
    	ArrayList<Object> statementList = _POOL_AVAILABLE_STATEMENTS.get(stmtKey);
    	Object stmtObject = null;
    	// The first request for a key creates its empty list, so returnToPool later finds a list
    	// for every statement allocated here.
    	if (statementList == null) {
    		statementList = new ArrayList<>();
    		_POOL_AVAILABLE_STATEMENTS.put(stmtKey, statementList);
    	}
    	
    	if (statementList.isEmpty()) {
    		// Only allocations below the limit raise currentPoolSize. With the default limit of
    		// 100 and 100 already counted, the request goes to the over-the-limit branch.
    		if (this.currentPoolSize < this.maxStatementPoolSize) {
    			stmtObject = allocateStatement(stmtType, stmtKey, sqlStmt, resultSetType, resultSetConcurrency, true);
    			currentPoolSize++;
    		} else {
    			// Counted as a full hit whether the request is then refused or served over the
    			// limit.
    			poolFullHitCounter++;
    			if (!this.isAllocateOveTheLimit) {
   					throw new StatementPoolFullException();
   				} else {
   					// An over-the-limit statement does not raise currentPoolSize. Its isPooled
   					// flag comes from isCacheOverTheLimit, which decides whether it later lowers
   					// currentPoolSize in removeStatement.
   					stmtObject = allocateStatement(stmtType, stmtKey, sqlStmt, resultSetType, resultSetConcurrency, this.isCacheOverTheLimit);
   				}
    			
    		}
    	} else {
    		//we have pool hit
    		poolHitCounter++;
    		// returnToPool appends to the end of the list, so taking index 0 hands out the
    		// statement that has been idle the longest.
    		stmtObject = statementList.remove(0);
    	}
    	
    	((FSStatement) stmtObject).usageCounter++;
    	return stmtObject;
    }
    
    /**
     * Creates the statement of the requested kind and stamps it with its pool key and pooled flag,
     * so returnToPool and removeStatement can find its list and pool accounting later. Every call
     * counts as a pool miss, whether below or over the limit.
     */
    private Object allocateStatement(short stmtType, String stmtKey, String sqlStmt, int resultSetType, int resultSetConcurrency, boolean isPooled) throws SQLException {
    	
    	Object stmtObject = null;
    	
   		// The type codes come from TYPE_STATEMENT, TYPE_PREPARED_STATEMENT and
   		// TYPE_CALLABLE_STATEMENT, and callers pass only the prepared and callable codes.
   		switch (stmtType) {
    	case StatementPoolManager.TYPE_STATEMENT:
    		stmtObject = createStatement(resultSetType, resultSetConcurrency); 		
    		break;
    	case StatementPoolManager.TYPE_PREPARED_STATEMENT:
    		stmtObject = createPreparedStatement(sqlStmt, resultSetType, resultSetConcurrency);    		
    		break;
    	case StatementPoolManager.TYPE_CALLABLE_STATEMENT:
    		stmtObject = createCallableStatement(sqlStmt, resultSetType, resultSetConcurrency);
    		break;
    	}
    	
    	this.poolMissCounter++;
    	// The new statement is tracked right away in the all-statements list, before it is ever
    	// returned, so teardown closes it even if it never goes back to the pool.
    	addToAllStatementsList(stmtObject);
		((FSStatement) stmtObject).isPooled = isPooled;
    	((FSStatement) stmtObject).notInUseSince = 0;
    	((FSStatement) stmtObject).sqlStatementKEY = stmtKey;    	
		if (isRecordStats) {
			printStatsRecord("New statement has been allocated [" + sqlStmt + "]");
		}
		
		return stmtObject;
    }
    
    /**
     * Each factory bumps its own total and builds the statement on this manager's connection. The
     * totals count every creation, pooled or not.
     */
    private FSStatement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    	totalStatementCount++;
		return new FSStatement(connection, resultSetType, resultSetConcurrency, 100); 		
    }
    
    private FSCallableStatement createCallableStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    	totalCallableStatementCount++;
    	return new FSCallableStatement(connection, sql, resultSetType, resultSetConcurrency);
    }
    
    private FSPreparedStatement createPreparedStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    	totalPreparedStatementCount++;
    	return new FSPreparedStatement(connection, sql, resultSetType, resultSetConcurrency);
    }
    
    /**
     * Synchronized by itself as well, though every current caller already holds this object's
     * lock.
     */
    private synchronized void addToAllStatementsList(Object stmtObject) {
        _ALL_STATEMENTS_LIST.add(stmtObject);
    }

    private void setGlobalStatementPoolingProperties(Properties properties) {
    	final String method = "setGlobalStatementPoolingProperties";
		// Each value falls back to its DEFAULT_ constant when the property is missing, through the
		// UtilityFunctions evaluators.
		isPooledStatementEnabled = UtilityFunctions.evaluateBooleanProperty(properties.getProperty(PROP_IS_POOLED_STATEMENT_ENABLED), DEFAULT_IS_POOLED_STATEMENT_ENABLED);
		maxStatementPoolSize = UtilityFunctions.evaluateIntegerProperty(properties.getProperty(PROP_MAX_STATEMENT_POOL_SIZE), DEFAULT_MAX_STATEMENT_POOL_SIZE);
		isAllocateOveTheLimit = UtilityFunctions.evaluateBooleanProperty(properties.getProperty(PROP_IS_ALLOCATE_OVER_THE_LIMIT), DEFAULT_IS_ALLOCATE_OVER_THE_LIMIT);
		poolMaintenanceInterval = UtilityFunctions.evaluateIntegerProperty(properties.getProperty(PROP_POOL_MAINTENANCE_INTERVAL), DEFAULT_POOL_MAINTENANCE_INTERVAL);
		idleTimeout = UtilityFunctions.evaluateIntegerProperty(properties.getProperty(PROP_IDLE_TIMEOUT), DEFAULT_IDLE_TIMEOUT);
		// Statistics are recorded only when both the statistics property and pooling are on. With
		// pooling off, no file is created even if the property asks for one.
		isRecordStats = UtilityFunctions.evaluateBooleanProperty(properties.getProperty(PROP_IS_RECORD_STATISTICS), DEFAULT_IS_RECORD_STATISTICS) && isPooledStatementEnabled;
		if (isRecordStats) {
			String statBaseDir = UtilityFunctions.evaluateStringProperty(properties.getProperty(PROP_STATISTICS_OUTPUT_DIRECTORY), DEFAULT_STATISTICS_OUTPUT_DIRECTORY);
			statisticsFileName = buildStatisticsFileName(statBaseDir);
			// If the file cannot be opened, openStatisticsWriter turns isRecordStats off and
			// returns null, so later writes are skipped.
			statWriter = openStatisticsWriter(statisticsFileName);
		}
		if (AbstractLogger.isInfo) {
			final String ei = "StatementPoolManager.setGlobalStatementPoolingProperties.fmt";
			logInfoMessage(method, ei, logger,
					String.valueOf(isPooledStatementEnabled),
					String.valueOf(maxStatementPoolSize),
					String.valueOf(isAllocateOveTheLimit),
					String.valueOf(poolMaintenanceInterval),
					String.valueOf(idleTimeout), String.valueOf(isRecordStats),
					statisticsFileName);
		}
	}

    private String buildStatisticsFileName(String baseDirectory) {
		Calendar calendar = Calendar.getInstance();
		// Builds directory, separator, prefix, then year, month (Calendar months start at 0, hence
		// +1), day, an underscore, hour, minute, second, millisecond, another underscore, the
		// connection hash code and the suffix. The numbers are not zero-padded. The hash code
		// keeps files from different connections created at the same moment apart.
		String fileName = baseDirectory + jvmFileSeparator + STATISTIC_FILE_PREFIX + calendar.get(Calendar.YEAR)
				+ (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE)
				+ "_" + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
				+ calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) + "_"
				+ connection.hashCode() + STATISTIC_FILE_SUFIX;
		return fileName;
	}
    
    private PrintWriter openStatisticsWriter(String fileName) {
    	final String method = "openStatisticsWriter";
    	if (AbstractLogger.isTrace) {
    		logger.entry(method, fileName);
    	}
    	File statFile = null;
    	PrintWriter writer = null;
    	try {
    		statFile = new File(fileName);
    		// Creating the PrintWriter from a File creates the file or truncates an existing one.
    		// FileNotFoundException is raised when it cannot be opened for writing.
    		writer = new PrintWriter(statFile);
    		writer.flush();
		} catch (FileNotFoundException e) {
			// Statistics are turned off for this manager instead of failing construction, and the
			// null writer is returned.
			isRecordStats = false;
		}
    	if (AbstractLogger.isTrace) {
    		logger.exit(method);
    	}
    	return writer;
    }
    
    private void closeStatisticsWriter() {
    	// The last record is written before closing. Callers invoke this only while isRecordStats
    	// is true, so the writer is not null here.
    	printStatsRecord("Statement Pool Manager stopped.");
		statWriter.flush();
		statWriter.close();
    }
    
    /**
     * Records the effective settings once at startup, after defaults have been applied.
     */
    private void printInitialStatisticsRecords() {
		printStatsRecord("Initializing Statement Pooling.");
		printStatsRecord("Allocate statement over the pool limit is set to [" + this.isAllocateOveTheLimit + "]");
		printStatsRecord("Pool maintenance interval is set to [" + this.poolMaintenanceInterval + " seconds]");
		printStatsRecord("Maximum pool size is set to [" + this.maxStatementPoolSize + "]");
		printStatsRecord("Idle statement timeout is set to [" + this.idleTimeout + " seconds]");
	}
    
    /**
     * Called first in teardown, so the counts reflect the state before the statements are closed.
     */
    private void printFinalStatisticsRecords() {
    	printStatsRecord("Statement pool manager is shutting down.");
    	printStatsRecord("Total number of pooled and non-pooled statements allocated by pool manager [" + totalStatementCount + "]");
    	printStatsRecord("Total number of pooled and non-pooled callable statements allocated by pool manager [" + totalCallableStatementCount + "]");
    	printStatsRecord("Total number of pooled and non-pooled prepared statements allocated by pool manager [" + totalPreparedStatementCount + "]");
    	printStatsRecord("Current statement pool size [" + currentPoolSize + "]");
    	printStatsRecord("Number of pool misses [" + poolMissCounter + "]");
    	printStatsRecord("Number of pool hits [" + poolHitCounter + "]");
    	printStatsRecord("Number of statements allocated over the pool limit [" + poolFullHitCounter + "]");
    	printStatsRecord("Number of statements purged by the maintenance task [" + poolPurgesCounter + "]");
	}

	/**
	 * The message goes to the trace log whenever trace is on, even without a statistics file. The
	 * file line is prefixed with a Timestamp and flushed right away, so the file stays current
	 * after each record.
	 */
	private void printStatsRecord(String message) {
		if (AbstractLogger.isTrace) {
			logger.trace(message);
		}
		if (isRecordStats) {
			Timestamp timestamp = new Timestamp(System.currentTimeMillis());
			statWriter.println(timestamp + " > " + message);
			statWriter.flush();
		}
	}

}
