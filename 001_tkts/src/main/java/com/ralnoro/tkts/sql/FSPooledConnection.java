/*
 * Represents one physical connection. It stores the URL and properties it was given, creates an
 * FSConnection on the first getConnection call and reconnects that same FSConnection on later
 * calls. The FSConnection receives this object, and the notify methods pass closed or error events
 * to every registered ConnectionEventListener in the order they were added. close hard-closes the
 * FSConnection only if one was created. close and the listener methods synchronize on this
 * instance, so notification, registration and close never overlap. The statement event listener
 * methods do nothing.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Represents a physical connection to a server.
 */
public class FSPooledConnection implements PooledConnection {


	private static String thisClassName = FSCallableStatement.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	/**
	 * Only the two-argument constructor creates this list; the no-argument constructor leaves it
	 * null.
	 */
	private transient List<ConnectionEventListener> _CONNECTION_EVENT_LISTENERS;

	private transient Properties connectionProperties;
	private transient String serverUrl = "";
	/**
	 * Stays null until the first getConnection call, then holds the one connection that every
	 * later call returns.
	 */
	private transient FSConnection tktsConnection;

	protected FSPooledConnection(){
	};

	/**
	 * Constructor for FSPooledConnection.
	 * 
	 * @param url
	 *            The URL of the server to connect to.
	 * @param properties
	 *            Specifies additional properties defining this connection.
	 */
	protected FSPooledConnection(String url, Properties properties) {
		String method = "TKTSPooledConnection";

		// Each trace call also checks that the static logger was obtained.
		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method, "URL=[" + url + "]");
		}
		serverUrl = url;
		connectionProperties = properties;

		_CONNECTION_EVENT_LISTENERS = new ArrayList<ConnectionEventListener>();

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/**
	 * Creates a connection to the underlying data source, or reconnects the
	 * existing one.
	 */
	public Connection getConnection() throws SQLException {
		String method = "getConnection";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		// On the first call, passing this lets the connection reach the pooled connection; later
		// calls reconnect with the same properties instead of creating a new object.
		if(tktsConnection == null) {
			tktsConnection = new FSConnection(serverUrl, connectionProperties, this);
		}
		else {
			tktsConnection.connect(connectionProperties);
		}

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}

		return (tktsConnection);
	}

	/**
	 * Closes the underlying data source.
	 */
	public synchronized void close() throws SQLException {
		String method = "close";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		// If getConnection was never called there is nothing to close; listeners are not told
		// about this close.
		if(tktsConnection != null) {
			tktsConnection.hardClose();
		}

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/**
	 * Registers a ConnectionEventListener with this connection.
	 * 
	 * @see javax.sql.PooledConnection#addConnectionEventListener(javax.sql.ConnectionEventListener)
	 */
	public synchronized void addConnectionEventListener(ConnectionEventListener cel) {
		String method = "addConnectionEventListener";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		// ArrayList accepts duplicates, so a listener added twice receives each event twice, and
		// one remove call takes out only one of those entries.
		_CONNECTION_EVENT_LISTENERS.add(cel);

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/**
	 * Removes the ConnectionEventListener from this connection.
	 * 
	 * @see javax.sql.PooledConnection#removeConnectionEventListener(javax.sql.ConnectionEventListener)
	 */
	public synchronized void removeConnectionEventListener(ConnectionEventListener cel) {
		String method = "removeConnectionEventListener";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		_CONNECTION_EVENT_LISTENERS.remove(cel);

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/**
	 * Triggers a connectionClosed event on all the ConnectionEventListeners.
	 */
	public synchronized void notifyConnectionEventListeners() {
		String method = "notifyConnectionEventListeners";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		// The event's source is this pooled connection; ConnectionPoolManager casts the source
		// back to find its list entry.
		ConnectionEvent ce = new ConnectionEvent(this);
		Iterator<ConnectionEventListener> it = _CONNECTION_EVENT_LISTENERS.iterator();

		// Listeners run one after another on the calling thread while this instance's lock is
		// held.
		while(it.hasNext()) {
			ConnectionEventListener cel = it.next();
			cel.connectionClosed(ce);
		}

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/**
	 * Triggers a connectionErrorOccurred event on all the
	 * ConnectionEventListeners.
	 */
	public synchronized void notifyConnectionEventListenersErrorOccurred(SQLException se) {
		String method = "notifyConnectionEventListenersErrorOccurred";

		if(AbstractLogger.isTrace && logger !=null) {
			logger.entry(method);
		}

		// The event carries the SQLException, so listeners can log it; ConnectionPoolManager also
		// closes this connection in response.
		ConnectionEvent ce = new ConnectionEvent(this, se);
		Iterator<ConnectionEventListener> it = _CONNECTION_EVENT_LISTENERS.iterator();

		while(it.hasNext()) {
			ConnectionEventListener cel = it.next();
			cel.connectionErrorOccurred(ce);
		}

		if(AbstractLogger.isTrace && logger !=null) {
			logger.exit(method);
		}
	}

	/* (non-Javadoc)
	 * @see javax.sql.PooledConnection#addStatementEventListener(javax.sql.StatementEventListener)
	 */
	public void addStatementEventListener(StatementEventListener listener) {
		
	}

	/* (non-Javadoc)
	 * @see javax.sql.PooledConnection#removeStatementEventListener(javax.sql.StatementEventListener)
	 */
	public void removeStatementEventListener(StatementEventListener listener) {
	}
	
}
