/*
 * Stand-in for the table server's interface definitions (not the real API): an environment
 * handle; connections are created on it.
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.IntHolder;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public interface IEnvironment extends org.omg.CORBA.Object {

    IConnection CreateConnection(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messages, LongSeqHolder statuses)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError;

    void Close() throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;
}
