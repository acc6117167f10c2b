/*
 * Stand-in for the table server's interface definitions (not the real API): a statement handle of the
 * server: preparing, executing, fetching, catalog calls, positioned changes.
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;

public interface IStatement extends org.omg.CORBA.Object {

    int Id();

    IConnection Parent();

    void BindCols(int[] columnNumbers, int[] targetTypes, String[] formatNames, int[] columnWidths,
            int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void BulkOpsAdd(Any[] values, int[][] lenOrInd, AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd,
            OctetSeqHolder rowStatus, IntHolder rowsAffected, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Cancel(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void Close() throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void CloseCursor(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void ColAttributes(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators,
            AnySeqHolder attrValues, VariableArray2dOfLongHolder attrStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void ColAttributesFlat(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators,
            AnySeqHolder attrValues, LongSeqHolder attrStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void ColumnPrivileges(String catalogName, String schemaName, String tableName, String columnName,
            IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void Columns(String catalogName, String schemaName, String tableName, String columnName, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void ColumnStatistics(String catalogName, String schemaName, String tableName, String[] columns,
            int flags, int reserved, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void DeleteByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, OctetSeqHolder rowStatus,
            IntHolder rowsAffected, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void DescribeCols(int[] columnNumbers, StringSeqHolder columnNames, LongSeqHolder dataTypes,
            LongLongSeqHolder columnSizes, LongSeqHolder decimalDigits, LongSeqHolder nullables,
            LongSeqHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void DescribeParam(int parameterNumber, IntHolder dataType, LongHolder parameterSize,
            IntHolder decimalDigits, IntHolder nullable, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void DescribeParams(int[] parameterNumbers, LongSeqHolder dataTypes, LongLongSeqHolder parameterSizes,
            LongSeqHolder decimalDigits, LongSeqHolder nullables, LongSeqHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void ExecDirect(String statementText, Any[] inParameters, int[][] inLenOrInd, int[] paramOperations,
            AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed,
            OctetSeqHolder paramStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void ExecuteWithRowCount(Any[] inParameters, int[][] inLenOrInd, int[] paramOperations,
            AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed,
            OctetSeqHolder paramStatus, LongHolder rowCount)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Fetch(AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void FetchByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void FetchScroll(int fetchOrientation, long fetchOffset, byte[] bookmark, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void ForeignKeys(String pkCatalogName, String pkSchemaName, String pkTableName, String fkCatalogName,
            String fkSchemaName, String fkTableName, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void FreeStmt(int option, IntHolder status) throws GenericError;

    void GetAttr(int attr, int indicator, AnyHolder valueHolder, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void GetAttrs(int[] attrs, int[] indicators, AnySeqHolder values, LongSeqHolder status)
            throws GenericError;

    void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] diagIndicators, AnySeqHolder values,
            VariableArray2dOfLongHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError;

    void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messageTexts, LongSeqHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, GenericError;

    void GetTypeInformation(int dataType, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void MoreResults(IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    int NumParams(IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    int NumResultCols(IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    int ParamData(IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Prepare(String statementText, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void PrimaryKeys(String catalogName, String schemaName, String tableName, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void ProcedureColumns(String catalogName, String schemaName, String procName, String columnName,
            IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void Procedures(String catalogName, String schemaName, String procName, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void PutData(Any data, int lenOrInd, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    int RowCount(IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void SetAttr(int attr, int indicator, Any value, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void SetAttrs(int[] attr, int[] indicator, Any[] value, LongSeqHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void SpecialColumns(int identifierType, String catalogName, String schemaName, String tableName,
            int scope, int nullable, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void Statistics(String catalogName, String schemaName, String tableName, int unique, int reserved,
            IntHolder status) throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void TablePrivileges(String catalogName, String schemaName, String tableName, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void Tables(String catalogName, String schemaName, String tableName, String tableType, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void UpdateByBookmark(Any[] values, int[][] lenOrInd, OctetSeqHolder rowStatus, IntHolder rowsAffected,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    int PrepareWithNumResultCols(String statementText)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_STILL_EXECUTING, GenericError;

    void FreeStmtArray(int[] options, LongSeqHolder status) throws GenericError;

    void BindParameters(int[] parameterNumbers, int[] valueTypes, int[] parameterTypes, int[] parameterSizes,
            int[] decimalDigits, int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, GenericError;

    void Execute(Any[] inParameters, int[][] inLenOrInd, int[] paramOperations, AnySeqHolder outParameters,
            VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed, OctetSeqHolder paramStatus,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Add(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType,
            AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd, OctetSeqHolder rowStatus,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Delete(int rowNumber, int rowsToDelete, int[] rowOperations, int lockType, OctetSeqHolder rowStatus,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Refresh(int rowNumber, int rowsToRefresh, int lockType, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Position(int rowNumber, int lockType, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;

    void GetData(int columnNumber, int targetType, int offset, int length, AnyHolder data, IntHolder lenOrInd,
            IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NO_DATA, TKTS_STILL_EXECUTING, GenericError;

    void Update(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType,
            OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR, TKTS_INVALID_HANDLE, TKTS_NEED_DATA, TKTS_STILL_EXECUTING, GenericError;
}
