/*
 * Supplies JDBC connections and XA connections to a tkts server, using connection settings held in
 * BaseDataSource. Both paths first turn the user name and password into a Properties object
 * through populateProperties. Next they fill in the server URL if it is unset. Then they hand the
 * URL and properties to the connection class.
 */
package com.ralnoro.tkts.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.sql.XADataSource;

public class FSDataSource extends BaseDataSource implements Serializable,
        DataSource, XADataSource {

    private static final long serialVersionUID = -4428684946824120434L;

    public FSDataSource() {
        super();
    }

    public Connection getConnection() throws SQLException {
        // Uses the stored credentials from getUserName and getPassword, whereas getXAConnection
        // with no arguments passes null for both.
        return getConnection(getUserName(), getPassword());
    }

    public Connection getConnection(String userName, String password)
            throws SQLException {
        Properties properties = populateProperties(userName, password);
        if (serverURL == null || serverURL.length() == 0) {
            serverURL = "jdbc:sastkts://" + serverName
                    + ":" + portNumber;
        }
        FSConnection tktsConnection = new FSConnection(serverURL, properties);
        return tktsConnection;
    }

    public XAConnection getXAConnection() throws SQLException {
        return getXAConnection(null, null);
    }

    public XAConnection getXAConnection(String user, String password)
            throws SQLException {
        Properties properties = populateProperties(user, password);
        if (serverURL == null || serverURL.length() == 0) {
            serverURL = "jdbc:sastkts://" + serverName
                    + ":" + portNumber;
        }
        XAConnection xaConnection = null;
        try {
			// The XA connection class is loaded by name through the factory, and getServerURL is
			// passed on, built from server name and port as in getConnection when not set.
			xaConnection = (XAConnection) GenericJDBCObjectFactory
					.makeJDBCObject("com.ralnoro.tkts.sql.FSXAConnection",
							new Object[] { getServerURL(), properties });
        } catch (Exception e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new SQLException(e.getMessage());
		}
        return xaConnection;
    }
    
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
	    final String method = "getParentLogger";
	    SQLFeatureNotSupportedException ex = null;
	    String lMsg = null;
	    String[] args = { method };
	    // Always throws, so callers never receive a Logger.
	    lMsg = LocalizedErrorHandler.getLocalizedError(
    		"General.methodNotImplemented.fmt", args);
	    ex = new SQLFeatureNotSupportedException(lMsg);
	    throw ex;
	}
}
