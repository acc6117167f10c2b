/*
 * Acts as the XA resource over one JTA connection and tracks a single transaction branch. start
 * records the Xid and changes the connection's autocommit attribute, and end records the final
 * flag. prepare, commit, rollback and forget first check that the given Xid matches the recorded
 * one by content. prepare and two-phase commit also read the flag stored by end, so the expected
 * order is start, end, prepare, commit; a one-phase commit skips that flag check. The real
 * prepare, commit and rollback work goes to the connection, any failure there becomes an
 * XAException that keeps the message, timeouts are not supported, and recover always throws.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.sql.SQLException;
import java.util.Arrays;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The Class FSXAResource.
 * 
 * 
 */
public class FSXAResource implements XAResource
{

  private static String           thisClassName = FSXAResource.class.getName();
  private static AbstractLogger   logger        = LoggerFactory.getLogger(thisClassName);

  /**
   * Taken from the clock at construction and written to the connection in start; two resources
   * made in the same millisecond get the same value.
   */
  private transient long          id;
  /**
   * -1 matches none of the flags that end accepts, so until end is called a two-phase commit fails
   * with XAER_PROTO while prepare still goes ahead.
   */
  private transient int           tranState     = -1;
  /**
   * Null until start succeeds; every Xid check compares against this value.
   */
  private transient Xid           xTransactionID;

  private transient FSJTAConnection jtaConnection;

  /**
   * Instantiates a new fSXA resource.
   * 
   * @param	jtaConn
   * @throws SQLException
   * -SQLException
   */
  public FSXAResource(FSJTAConnection jtaConn) throws SQLException
  {
    this.id = System.currentTimeMillis();
    this.jtaConnection = jtaConn;
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#commit(javax.transaction.xa.Xid, boolean)
   */
  public void commit(Xid xTranID, boolean isOnePhase) throws XAException
  {

    final String methodName = "commit";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }

    // Xids are compared by format id, global transaction id and branch qualifier, so an equal but
    // distinct Xid is accepted.
    if (!isSameXid(xTranID))
    {
      throw new XAException(XAException.XAER_NOTA);
    }
    else if (this.tranState != TMSUCCESS && !isOnePhase)
    {
      // Reached only for a two-phase commit whose branch did not end with TMSUCCESS: a suspended
      // branch gives XA_NOMIGRATE, while a failed or never-ended branch (state -1) gives
      // XAER_PROTO.
      if (this.tranState == TMSUSPEND)
      {
        throw new XAException(XAException.XA_NOMIGRATE);
      }
      else
      {
        throw new XAException(XAException.XAER_PROTO);
      }
    }
    try
    {
      // Neither the Xid nor the stored flag is cleared afterwards, so the same Xid still passes
      // later checks.
      this.jtaConnection.commit();
    }
    catch (Exception e)
    {
      throw new XAException(e.getMessage());
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#end(javax.transaction.xa.Xid, int)
   */
  public void end(Xid xTranID, int state) throws XAException
  {
    final String methodName = "end";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName, "ID=[" + xTranID + "] State=[" + state + "]");
    }
    if (!isSameXid(xTranID))
    {
      throw new XAException(XAException.XAER_NOTA);
    }
    else
    {
      switch (state)
      {
        case TMSUSPEND:
          break;
        case TMFAIL:
          break;
        case TMSUCCESS:
          break;
        default:
          // An unknown flag is rejected before tranState is written, so the previous state stays.
          throw new XAException(XAException.XAER_INVAL);
      }
      // Stored for prepare and commit to check.
      this.tranState = state;
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#forget(javax.transaction.xa.Xid)
   */
  public void forget(Xid xTranID) throws XAException
  {

    final String methodName = "forget";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }
    if (!isSameXid(xTranID))
    {
      throw new XAException(XAException.XAER_NOTA);
    }
    // Writes 1 to attribute 102 where start writes 2; the recorded Xid and flag are left in place.
    try
    {
      // attribute 102 is the connection's autocommit setting
      AbstractIOMWrapper.setIntegerAttribute(this.jtaConnection.connectionWrapper, 102, 1, true);
    }
    catch (SQLException se)
    {
      throw new XAException(se.getMessage());
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#getTransactionTimeout()
   */
  public int getTransactionTimeout() throws XAException
  {
    // Zero is returned regardless of setTransactionTimeout, which never accepts a value.
    return 0;
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#isSameRM(javax.transaction.xa.XAResource)
   */
  public boolean isSameRM(XAResource resource) throws XAException
  {
    if (!(resource instanceof FSXAResource))
    {
      return false;
    }
    else if (this.jtaConnection.equals(((FSXAResource)resource).jtaConnection))
    {
      // Resources made by getXAResource on one pooled connection share its internal connection, so
      // they count as the same resource manager here.
      return true;
    }
    return false;
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#prepare(javax.transaction.xa.Xid)
   */
  public int prepare(Xid xTranID) throws XAException
  {
    final String methodName = "prepare";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }
    if (!isSameXid(xTranID))
    {
      throw new XAException(XAException.XAER_NOTA);
    }
    // Only a suspended branch is refused; a branch that ended with TMFAIL, or never ended, is
    // still prepared.
    if (this.tranState == TMSUSPEND)
    {
      throw new XAException(XAException.XAER_PROTO);
    }
    try
    {
      this.jtaConnection.prepare();
    }
    catch (Exception e)
    {
      throw new XAException(e.getMessage());
    }
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
    // XA_OK is returned whenever the connection's prepare succeeds; XA_RDONLY is never reported.
    return XA_OK;
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#recover(int)
   */
  public Xid[] recover(int flag) throws XAException
  {
    throw new XAException(LocalizedErrorHandler.getLocalizedErrorParms("General.methodNotImplemented.fmt", "recover"));
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#rollback(javax.transaction.xa.Xid)
   */
  public void rollback(Xid xTranID) throws XAException
  {

    // Unlike commit and prepare, there is no check of the flag stored by end, so rollback proceeds
    // in any state once the Xid matches.
    if (!isSameXid(xTranID))
    {
      throw new XAException(XAException.XAER_NOTA);
    }
    try
    {
      this.jtaConnection.rollback();
    }
    catch (Exception e)
    {
      throw new XAException(e.getMessage());
    }
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#setTransactionTimeout(int)
   */
  public boolean setTransactionTimeout(int seconds) throws XAException
  {
    // False tells the transaction manager that the timeout was not set.
    return false;
  }

  /* (non-Javadoc)
   * @see javax.transaction.xa.XAResource#start(javax.transaction.xa.Xid, int)
   */
  public void start(Xid xTranID, int flag) throws XAException
  {
    final String methodName = "start";
    if (AbstractLogger.isTrace)
    {
      logger.entry(methodName);
    }
    try
    {
      // tag the connection with this resource's id; failures are only logged
      AbstractIOMWrapper.setStringAttribute(this.jtaConnection.connectionWrapper, 20022, "" + this.id,
              "TKTS_CATALOG_QUOTED_IDENTIFIER_CASE");
    }
    catch (SQLException se)
    {
      ExceptionsLogger.logSql(se);
    }
    
    // The flag argument is never examined, so a join or resume is handled like a fresh start.
    try
    {
      // attribute 102 is the connection's autocommit setting
      AbstractIOMWrapper.setIntegerAttribute(this.jtaConnection.connectionWrapper, 102, 2, true);
    }
    catch (SQLException se)
    {
      throw new XAException(se.getMessage());
    }
    
    // Recorded only after the autocommit change succeeds; if that change fails, later calls with
    // this Xid get XAER_NOTA. The flag left by an earlier end is not reset.
    this.xTransactionID = xTranID;
    if (AbstractLogger.isTrace)
    {
      logger.exit(methodName);
    }
  }

  private boolean isSameXid(Xid other)
  {
    Xid own = this.xTransactionID;
    // Identity also covers the case where both are null, so before any start a null Xid passes the
    // check.
    if (own == other)
    {
      return true;
    }
    if (own == null || other == null)
    {
      return false;
    }
    // Xids are compared by content, element by element for the arrays: two distinct Xid objects
    // with format id 1 and equal global and branch byte arrays match here.
    return own.getFormatId() == other.getFormatId()
            && Arrays.equals(own.getGlobalTransactionId(), other.getGlobalTransactionId())
            && Arrays.equals(own.getBranchQualifier(), other.getBranchQualifier());
  }
}
