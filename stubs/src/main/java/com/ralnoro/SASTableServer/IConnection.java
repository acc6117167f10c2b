/*
 * Stand-in for the table server's interface definitions (not the real API): a connection handle
 * of the server; statements are created on it.
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;

public interface IConnection extends org.omg.CORBA.Object {

    int Id();

    IEnvironment Parent();

    void Close() throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void Connect(String serverName, String userName, String authentication, IntHolder status)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    IStatement CreateStatement(IntHolder status) throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void Disconnect(IntHolder status) throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    String DriverConnect(String connectionString, DriverCompletionOptions driverCompletion, int windowHandle,
            IntHolder status) throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA;

    void EndTran(int completionType, IntHolder status) throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void GetAttr(int attribute, int valueType, AnyHolder value, IntHolder status)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] valueTypes, AnySeqHolder values,
            VariableArray2dOfLongHolder statuses) throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA;

    void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messages, LongSeqHolder statuses)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA;

    void GetFunctions(int functionId, LongSeqHolder supported, IntHolder status)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void GetInformation(int[] infoTypes, int[] valueTypes, AnySeqHolder values, LongSeqHolder statuses)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;

    void SetAttr(int attribute, int valueType, Any value, IntHolder status)
            throws GenericError, TKTS_ERROR, TKTS_INVALID_HANDLE;
}
