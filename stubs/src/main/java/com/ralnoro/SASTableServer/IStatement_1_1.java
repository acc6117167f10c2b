/*
 * Stand-in for the table server's interface definitions (not the real API): version 1.1 of the statement
 * handle: adds the fetch into one packed row buffer.
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.IntHolder;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

/**
 * Lacks generated helpers' id() method.
 */
public interface IStatement_1_1 extends IStatement {

    void FetchScroll2(int fetchOrientation, long fetchOffset, byte[] bookmark, IntHolder rowsFetched,
            OctetSeqHolder rowStatus, OctetSeqHolder rowBuffer, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;
}
