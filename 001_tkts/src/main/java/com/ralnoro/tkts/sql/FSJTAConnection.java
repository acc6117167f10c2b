package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.sql.SQLException;
import java.util.Properties;

import org.omg.CORBA.IntHolder;

/**
 * A connection enlisted in a distributed transaction. It extends the
 * connection with two-phase commit calls such as prepare().
 */
public class FSJTAConnection extends FSConnection {

	private static transient String thisClassName = FSJTAConnection.class.getName();
	private static transient AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	private transient FSXAConnection xaConnection;

	/**
	 * Only this constructor sets xaConnection; without it, close falls back to the base
	 * connection close.
	 */
	public FSJTAConnection(String urlString, Properties prop, FSXAConnection xconn) throws SQLException {
		super(urlString, prop);
		xaConnection = xconn;
	}

	public FSJTAConnection(String urlString, Properties prop) throws SQLException {
		super(urlString, prop);
	}

	/**
	 * Closes a connection that is enlisted in a distributed transaction.
	 */
	@Override
	public void close() throws SQLException {
		String method = "close";

		if (AbstractLogger.isTrace) {
			logger.entry(method);
		}

		// Returning early makes repeated close calls a no-op.
		if (isClosed()) {
			// Closing an already Closed Connection has no effect.
			return;
		}
		if (this.xaConnection == null) {
			super.close();
		} else {
			// The statement pool is torn down before the XA connection's listeners are told.
			this.statementPoolManager.tearDownStatementPoolManager();
			this.xaConnection.notifyConnectionEventListeners();
		}

		if (AbstractLogger.isTrace) {
			logger.exit(method);
		}
	}

	/**
	 * Prepare a transaction for a commit.
	 */
	public void prepare() throws SQLException {
		String method = "prepare";

		if (AbstractLogger.isTrace) {
			logger.entry(method);
		}

		try {
			 IntHolder status = new IntHolder();
			 // The first argument selects the transaction end action: 2 in prepare, 0 in commit, 1
			 // in rollback.
			 connectionWrapper.EndTran(2,status);
	            // This status value turns into warnings on the connection, not an exception.
	            if ( status.value == -2130708479 )
				{
					this.createWarnings();
				}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new SQLException(e.getMessage());

		}

		if (AbstractLogger.isTrace) {
			logger.exit(method);
		}
	}

	/**
	 * Commits a connection that is enlisted in a distributed transaction.
	 */
	@Override
	public void commit() throws SQLException {

		IntHolder status = new IntHolder();
		try {
		    connectionWrapper.EndTran(0, status);
            if ( status.value == -2130708479 )
			{
				this.createWarnings();
			}
		} catch (Exception e) {
			// Failures are reported as a localized commit error tied to this connection.
			LocalizedErrorHandler.throwLocalizedException( "TKTSConnection.commitError.fmt", null, e, connectionWrapper, logger);
		}
	}

	/**
	 * Rolls back a connection that is enlisted in a distributed transaction.
	 */
	@Override
	public void rollback() throws SQLException {
		String method = "rollback";

		if (AbstractLogger.isTrace) {
			logger.entry(method);
		}
		IntHolder status = new IntHolder();
		try{
            connectionWrapper.EndTran(1,status);
            if ( status.value == -2130708479 )
			{
				this.createWarnings();
			}
		}catch(Exception exception){
			// Unlike commit, rollback errors go through the general per-method handler.
			LocalizedErrorHandler.handleExceptionsInFunction(method,exception,connectionWrapper,logger);
		}

		if (AbstractLogger.isTrace) {
			logger.exit(method);
		}
	}



}
