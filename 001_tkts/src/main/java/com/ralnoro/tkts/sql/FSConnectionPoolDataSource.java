package com.ralnoro.tkts.sql;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * Used by J2EE environments to obtain connections from a connection pool.
 */
public class FSConnectionPoolDataSource extends BaseDataSource implements ConnectionPoolDataSource {

	private transient FSPooledConnection pooledConnection;
	/**
	 * This field hides the inherited loginTimeout, so the overrides below read and write a value
	 * separate from the one in BaseDataSource.
	 */
	private transient int loginTimeout;

	/**
	 * Constructor for FSConnectionPoolDataSource.
	 */
	public FSConnectionPoolDataSource() {
		super();
	}

	/**
	 * Constructs a new pooled connection. Sets the properties for the
	 * connection. Creates a Connection object based on the configured
	 * userName and password.
	 */
	@Override
	public PooledConnection getPooledConnection() throws SQLException {
		// Null configured credentials fall through to populateProperties, which then adds no user
		// or password keys.
		return getPooledConnection(getUserName(), getPassword());
	}

	/**
	 * Constructs a new pooled connection. Sets the properties for the
	 * connection. Creates a Connection object based on the given userName and
	 * password.
	 */
	@Override
	public PooledConnection getPooledConnection(String userName, String password) throws SQLException {
		Properties properties = populateProperties(userName, password);

		// Build the URL from server name and port when none was set
		if (serverURL == null || serverURL.length() == 0) {
			serverURL = "jdbc:sastkts://" + serverName + ":" + portNumber;
		}

		// Each call makes a new pooled connection and replaces the one kept in the field.
		pooledConnection = new FSPooledConnection(serverURL, properties);

		return pooledConnection;
	}

	/**
	 * Returns the login timeout.
	 */
	@Override
	public int getLoginTimeout() throws SQLException {
		return loginTimeout;
	}

	/**
	 * Sets the login timeout.
	 * 
	 * @param seconds
	 */
	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		this.loginTimeout = seconds;
	}

	/**
	 * Always throws; no parent logger is offered.
	 */
	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		String method = "getParentLogger";
		SQLFeatureNotSupportedException ex = null;
		String lMsg = null;
		
		String[] args = new String[1];
		args[0] = method;
		
		lMsg = LocalizedErrorHandler.getLocalizedError(
				"General.methodNotImplemented.fmt", args);
		ex = new SQLFeatureNotSupportedException(lMsg);
		throw ex;
	}
}
