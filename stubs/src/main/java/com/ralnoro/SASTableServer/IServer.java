/*
 * Stand-in for the table server's interface definitions (not the real API): the server object
 * the connection library hands out; sessions are created on it.
 */
package com.ralnoro.SASTableServer;

import com.ralnoro.iom.SASIOMDefs.GenericError;

public interface IServer extends org.omg.CORBA.Object {

    ISession CreateSession(String options) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;
}
