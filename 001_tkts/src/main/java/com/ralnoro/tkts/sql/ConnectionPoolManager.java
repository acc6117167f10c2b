/*
 * Keeps one process-wide pool of pooled physical connections in two static lists, in-use and
 * available, and guards every change to them with a single static lock. getConnection takes the
 * first available pooled connection or creates a new one through FSConnectionPoolDataSource, moves
 * it to in-use and returns its logical connection. Each new pooled connection registers this
 * manager as its listener. A closed event returns the connection to available, and an error event
 * drops it from both lists and closes it. getInstance must run first, because only the private
 * constructor creates the lists.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.ExceptionsLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

public class ConnectionPoolManager implements ConnectionEventListener {
	/**
	 * Created lazily by the synchronized getInstance, so the constructor, and with it the list
	 * reset, runs once.
	 */
	private static ConnectionPoolManager instance;

	/**
	 * The zero-length array serves only as a monitor shared by every method that reads or changes
	 * the two lists.
	 */
	private static byte[] poolLock = new byte[0];

	/**
	 * A pooled connection handed out by this manager sits in at most one of these lists at a time.
	 */
	private static List<PooledConnection> _CONNECTION_POOL_INUSE;
	private static List<PooledConnection> _CONNECTION_POOL_AVAILABLE;

	/**
	 * These settings are applied by createNewConnection to every new physical connection; toString
	 * prints all of them except the password.
	 */
	private transient String propHostName = "db-server.example";
	private transient int propPortNumber = 21032;
	private transient String propUserID = "root";
	private transient String propPassword = "";
	private transient String propConnectionString = "DSN=DSN_BENCH1";

	/**
	 * Assigning the static lists here means constructing a second instance would discard the
	 * existing pool state.
	 */
	private ConnectionPoolManager() {
		_CONNECTION_POOL_INUSE = new ArrayList<PooledConnection>();
		_CONNECTION_POOL_AVAILABLE = new ArrayList<PooledConnection>();
	}

	public static synchronized ConnectionPoolManager getInstance() {
		if (instance == null) {
			instance = new ConnectionPoolManager();
		}
		return instance;
	}

	public Connection getConnection() throws SQLException {
		return getConnectionFromPool();
	}

	@Override
	public void connectionClosed(ConnectionEvent event) {
		PooledConnection pooledConnection = ( ( PooledConnection ) event.getSource() );
		
		synchronized(poolLock){
			// Moving from in-use to available makes the physical connection reusable by the next
			// getConnectionFromPool call; a second close of the same connection moves nothing.
			if (_CONNECTION_POOL_INUSE.remove(pooledConnection))
				_CONNECTION_POOL_AVAILABLE.add(pooledConnection);
		}
	}

	@Override
	public void connectionErrorOccurred(ConnectionEvent event) {
		SQLException se = event.getSQLException();
		if(se != null) {
        	ExceptionsLogger.logSql(se);
		}
		// An errored connection is logged, dropped from the pool and its physical connection closed.
		PooledConnection pooledConnection = ( ( PooledConnection ) event.getSource() );
		// The errored connection may be in either list, so removal is tried on both; removing an
		// absent entry changes nothing.
		synchronized(poolLock){
			_CONNECTION_POOL_INUSE.remove(pooledConnection);
			_CONNECTION_POOL_AVAILABLE.remove(pooledConnection);
		}
		// The physical close runs after the lock is released, and a failure is only logged, so
		// this listener never throws back into the notifier.
		try {
			pooledConnection.close();
		}
		catch(SQLException closeEx) {
			ExceptionsLogger.logSql(closeEx);
		}
	}

	/*
	 * Call this Only during testings
	 */
	public void testHardCloseAllConnections() {
		// Both lists are emptied and closed under the lock, available ones first.
		synchronized(poolLock){
			closePooledConnections(_CONNECTION_POOL_AVAILABLE);
			closePooledConnections(_CONNECTION_POOL_INUSE);
		}
	}

	private void closePooledConnections(List<PooledConnection> connections){
		// The loop removes the head until the list is empty, so a close failure is logged and the
		// remaining connections are still closed.
		while(!connections.isEmpty()) {
			PooledConnection pooledConnection = connections.remove( 0 );
			try {
				pooledConnection.close();
			}
			catch(SQLException se) {
				ExceptionsLogger.logSql(se);
			}
		}
	}
	
	private Connection getConnectionFromPool() throws SQLException{
		PooledConnection pooledConnection=null;
		synchronized(poolLock){
			// A new connection is created while the lock is held, so concurrent callers wait on
			// creation; if creation throws, nothing is added to in-use.
			if(_CONNECTION_POOL_AVAILABLE.isEmpty()) {
				pooledConnection = createNewConnection();
				_CONNECTION_POOL_INUSE.add(pooledConnection);
			} else {
				pooledConnection = _CONNECTION_POOL_AVAILABLE.remove(0);
				_CONNECTION_POOL_INUSE.add(pooledConnection);
			}
		}
		// This runs outside the lock. FSPooledConnection.getConnection builds its FSConnection on
		// the first call and reconnects the same one afterwards.
		return pooledConnection.getConnection();
	}

   	private PooledConnection createNewConnection() throws SQLException {
   		FSConnectionPoolDataSource connPoolDatasource = new FSConnectionPoolDataSource();
   		connPoolDatasource.setConnectionString(propConnectionString);
   		connPoolDatasource.setServerName(propHostName);
   		connPoolDatasource.setPortNumber(propPortNumber);
   		PooledConnection pooledConnection = connPoolDatasource.getPooledConnection(propUserID, propPassword);
   		// Without this registration the pooled connection would never report close or error
   		// events, and it would stay in the in-use list.
   		pooledConnection.addConnectionEventListener(this);
   		return pooledConnection;
	}
	
	@Override
	public String toString() {
		String outStr;
		// The lists are null until getInstance first runs, which is why toString checks for null.
		if(_CONNECTION_POOL_INUSE == null){
			outStr = "CONNECTION_POOL_INUSE:NULL";
		} else {
			outStr = "CONNECTION_POOL_INUSE:" + _CONNECTION_POOL_INUSE.size();
		}
		
		if(_CONNECTION_POOL_INUSE == null){
			outStr += "\nCONNECTION_POOL_AVAILABLE:NULL";
		} else {
			outStr += "\nCONNECTION_POOL_AVAILABLE:" + _CONNECTION_POOL_AVAILABLE.size();
		}
		
		if(instance == null) {
			outStr += "\nDatasource:NULL";
		} else {
			outStr += "\nDatasource:";
			outStr += "\n  HostName:" + instance.propHostName;
			outStr += "\n  PortNumber:" + instance.propPortNumber;
			outStr += "\n  UserID:" + instance.propUserID;
			outStr += "\n  ConnString:" + instance.propConnectionString;
		}
		return outStr;
	}
}
