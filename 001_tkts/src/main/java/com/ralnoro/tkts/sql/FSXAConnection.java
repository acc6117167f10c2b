/*
 * Acts as a pooled XA connection. It builds one internal JTA connection from the stored URL and
 * properties only when first needed, and getConnection hands out that same connection. Each
 * getXAResource call wraps that connection in a new XA resource. Both objects are built by class
 * name through GenericJDBCObjectFactory, and any failure there becomes an SQLException that keeps
 * only the message. close detaches both objects and hard-closes the physical connection, so the
 * next getConnection builds a fresh one; connection listeners are told of a close through the
 * package-level notify method.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

/**
 * The Class FSXAConnection.
 * 
 * 
 */
public class FSXAConnection implements XAConnection
{

  private static String              thisClassName = FSXAConnection.class.getName();
  private static AbstractLogger      logger        = LoggerFactory.getLogger(thisClassName);

  private transient String           connectionURL;
  private transient Properties       properties;
  private transient Connection       internalConnection;
  private transient XAResource       xaResource;

  /**
   * Hash sets, so registering the same listener twice keeps one entry and it is notified once;
   * notification order is unspecified.
   */
  private transient HashSet<ConnectionEventListener> _EVENT_LISTENER_LIST; 
  private transient HashSet<StatementEventListener>  _STMT_EVENT_LISTENER_LIST; 

  /**
   * Instantiates a new fSXA connection.
   * 
   * @param	url
   * -The JDBC URL for this connection
   * 
   * @param	props
   * -JDBC properties to be used.
   * Refer to JDBC documentation  
   * 
   */
	public FSXAConnection(String url, Properties props) throws SQLException
	{
		this.connectionURL = url;
		this.properties = props;
		
		// Create the empty listener sets
		_EVENT_LISTENER_LIST = new HashSet<ConnectionEventListener>();
		_STMT_EVENT_LISTENER_LIST = new HashSet<StatementEventListener>();
	}

  /* (non-Javadoc)
   * @see javax.sql.XAConnection#getXAResource()
   */
  public synchronized XAResource getXAResource() throws SQLException
  {
    final String methodName = "getXAResource";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }
    try
    {
      // Called first so the resource always wraps the current internal connection, creating it on
      // demand; a creation failure surfaces here as an SQLException.
      getConnection();
      String ei = "com.ralnoro.tkts.sql.FSXAResource";
      Object[] args = {this.internalConnection};
      // A new resource is built on every call and replaces the stored one, so two calls return
      // distinct resources over the same internal connection.
      this.xaResource = (XAResource)GenericJDBCObjectFactory.makeJDBCObject(ei, args);
    }
    catch (Exception e)
    {
      throw new SQLException(e.getMessage());
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
    return this.xaResource;
  }

  /* (non-Javadoc)
   * @see javax.sql.XAConnection#getConnection()
   */
  public synchronized Connection getConnection() throws SQLException
  {
    final String methodName = "getConnection";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }
    // Created only once; later calls return the same object until close clears the field.
    if (this.internalConnection == null)
    {
      try
      {
        String ei = "com.ralnoro.tkts.sql.FSJTAConnection";
        Object[] args = {this.connectionURL, this.properties, this};
        this.internalConnection = (FSJTAConnection)GenericJDBCObjectFactory.makeJDBCObject(ei, args);
      }
      catch (Exception e)
      {
        throw new SQLException(e.getMessage());
      }
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
    return this.internalConnection;
  }

  /* (non-Javadoc)
   * @see javax.sql.XAConnection#close()
   */
  public synchronized void close() throws SQLException
  {
    final String methodName = "close";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }

    // Closing the pooled connection closes the physical connection it wraps.
    final FSConnection physical = (FSConnection) this.internalConnection;
    // Fields are cleared before hardClose so that, even if hardClose throws, this object no longer
    // hands out the closed connection and a later getConnection builds a new one; a second close
    // finds null and does nothing.
    this.internalConnection = null;
    this.xaResource = null;
    if (physical != null)
    {
      physical.hardClose();
    }

    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
  }

  /**
   * Tells the listeners that the logical connection was closed.
   */
  synchronized void notifyConnectionEventListeners()
  {
    // The null check only guards the loop; the constructor always creates the set.
    if (_EVENT_LISTENER_LIST != null) {
        for (Iterator<ConnectionEventListener> it = _EVENT_LISTENER_LIST.iterator(); it.hasNext();)
        {
            final ConnectionEventListener eventListener = it.next();

            // Each listener gets its own event whose source is this pooled connection; callbacks
            // run while this object's monitor is held, so add and remove calls from other threads
            // wait until notification finishes.
            eventListener.connectionClosed(new ConnectionEvent(this));                
        }                
    }
  }

  /* (non-Javadoc)
   * @see javax.sql.PooledConnection#addConnectionEventListener(javax.sql.ConnectionEventListener)
   */
  public synchronized void addConnectionEventListener(ConnectionEventListener listener)
  {
      // Add the connection event listener to the list of listeners			
      _EVENT_LISTENER_LIST.add(listener);
  }

  /* (non-Javadoc)
   * @see javax.sql.PooledConnection#removeConnectionEventListener(javax.sql.ConnectionEventListener)
   */
  public synchronized void removeConnectionEventListener(ConnectionEventListener listener)
  {
    if (_EVENT_LISTENER_LIST != null) {
        _EVENT_LISTENER_LIST.remove(listener);
    }
  }  

  public void addStatementEventListener(StatementEventListener listener) {
      // Add the statement event listener to the list of listeners
      _STMT_EVENT_LISTENER_LIST.add(listener);
	}

  public synchronized void removeStatementEventListener(StatementEventListener listener) {
      if (_STMT_EVENT_LISTENER_LIST != null) {
          _STMT_EVENT_LISTENER_LIST.remove(listener);
      }
	}


}
