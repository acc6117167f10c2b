/*
 * Stand-in for the table server's interface definitions (not the real API): a session on the
 * server; environments are created in it.
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.IntHolder;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface ISession extends org.omg.CORBA.Object {

    int Id();

    IEnvironment CreateEnvironment(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void Close() throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;
}
