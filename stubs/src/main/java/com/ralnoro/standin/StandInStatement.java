/*
 * Stand-in for the table server (not the real server): a statement handle. SQL goes to the
 * embedded H2 database as the caller wrote it; results are kept in memory (ResultData) and served
 * in rowsets through the packed row buffer of FetchScroll2; catalog calls serve the results of
 * Catalog. The driver serialises its calls on this object, except Cancel, which may come from
 * another thread while Execute2 runs; so no method here locks the object.
 */
package com.ralnoro.standin;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TCKind;

import com.ralnoro.SASTableServer.IConnection;
import com.ralnoro.SASTableServer.IStatement_1_2;
import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;

public class StandInStatement extends StandInObject implements IStatement_1_2 {

    /** Statement attributes the driver uses (protocol 1.5). */
    static final int ATTR_MAX_ROWS = 1;
    static final int ATTR_MAX_LENGTH = 3;
    static final int ATTR_ROW_NUMBER = 14;
    static final int ATTR_PARAMSET_SIZE = 22;
    static final int ATTR_ROW_ARRAY_SIZE = 27;

    /** Character encoding code of every column and parameter: 20 = UTF-8 (protocol 0.6). */
    static final int CEI_UTF8 = 20;

    final StandInConnection conn;
    public final Diag diag = new Diag();

    private final Map<Integer, Object> attrs = new HashMap<>();

    /** The H2 statement of the last Prepare (null when unprepared). */
    PreparedStatement prepared;
    /** Result columns of the prepared statement, known before execution (null: none). */
    ResultData preparedColumns;
    /** H2 statement currently executing, for Cancel from another thread. */
    private volatile Statement running;

    /** Open result (SQL query or catalog call) and the cursor on it; null when no cursor is open. */
    ResultData result;
    /** 0-based index of the first row of the last fetched rowset; -1 before the first row. */
    int rowsetStart = -1;
    /** Number of rows in the last fetched rowset. */
    int rowsetSize;
    /** 0-based row chosen with Position (for GetData2). */
    int positionedRow = -1;
    /** Count of the last execution: affected rows, or -1 for a query. */
    long rowCount = -1;
    /** Column numbers bound with BindCols. */
    final BitSet bound = new BitSet();
    /** The parameter part: descriptions, bindings, parameter buffers, data at execution. */
    final Params params = new Params(this);

    public StandInStatement(StandInConnection conn) {
        this.conn = conn;
        attrs.put(ATTR_MAX_ROWS, 0L);
        attrs.put(ATTR_MAX_LENGTH, 0L);
        attrs.put(ATTR_ROW_ARRAY_SIZE, 1L);
        attrs.put(ATTR_PARAMSET_SIZE, 1L);
        attrs.put(7, 1L); // concurrency read only
        attrs.put(12, 0L); // no bookmarks
        attrs.put(10014, 0L); // catalog arguments are patterns
        attrs.put(20012, (long) CEI_UTF8);
    }

    // ============================================================================ errors

    /** Records an H2 error on this handle and gives the exception to throw. */
    TKTS_ERROR fail(SQLException e) {
        return diag.error(e);
    }

    /** Records an error of the stand-in itself (e.g. a call out of sequence). */
    TKTS_ERROR fail(String sqlState, String message) {
        diag.clear();
        diag.add(sqlState, 0, message);
        return new TKTS_ERROR(message);
    }

    private static NO_IMPLEMENT notUsed(String method) {
        return new NO_IMPLEMENT(method + " is not offered by the stand-in server (the driver does not use it)");
    }

    // ============================================================================ attributes

    long longAttr(int attr) {
        Object v = attrs.get(attr);
        return v == null ? 0 : toLong(v);
    }

    @Override
    public void SetAttr(int attr, int indicator, Any value, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        Object v;
        TCKind kind = value.type().kind();
        if (kind == TCKind.tk_long) {
            v = (long) value.extract_long();
        } else if (kind == TCKind.tk_longlong) {
            v = value.extract_longlong();
        } else if (kind == TCKind.tk_short) {
            v = (long) value.extract_short();
        } else if (kind == TCKind.tk_string) {
            v = value.extract_string();
        } else {
            throw fail("HY024", "Invalid attribute value: attribute " + attr + " given as " + kind.value());
        }
        attrs.put(attr, v);
        status.value = Diag.SUCCESS;
    }

    @Override
    public void GetAttr(int attr, int indicator, AnyHolder valueHolder, IntHolder status) {
        diag.clear();
        Any a = orb().create_any();
        Object v = attrs.get(attr);
        if (attr == ATTR_ROW_NUMBER) {
            v = (long) (rowsetStart < 0 ? 0 : rowsetStart + 1);
        }
        if (indicator == 0 || indicator == -3 || indicator > 0) {
            a.insert_string(v == null ? "" : v.toString());
        } else if (indicator == -9) {
            a.insert_longlong(v == null ? 0 : toLong(v));
        } else {
            a.insert_long((int) (v == null ? 0 : toLong(v)));
        }
        valueHolder.value = a;
        status.value = Diag.SUCCESS;
    }

    private static long toLong(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void GetAttrs(int[] attrs, int[] indicators, AnySeqHolder values, LongSeqHolder status) {
        throw notUsed("GetAttrs");
    }

    @Override
    public void SetAttrs(int[] attr, int[] indicator, Any[] value, LongSeqHolder status) {
        throw notUsed("SetAttrs");
    }

    // ============================================================================ prepare / execute

    @Override
    public void Prepare(String statementText, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        closeCursor();
        unprepare();
        try {
            PreparedStatement p = conn.h2().prepareStatement(statementText);
            prepared = p;
            ResultSetMetaData md = p.getMetaData();
            preparedColumns = md == null || md.getColumnCount() == 0 ? null : describe(md);
            params.prepared(statementText);
            status.value = diag.warnings(p.getWarnings());
        } catch (SQLException e) {
            unprepare();
            throw fail(e);
        }
    }

    @Override
    public int NumResultCols(IntHolder status) {
        diag.clear();
        status.value = Diag.SUCCESS;
        ResultData d = description();
        return d == null ? 0 : d.columns.size();
    }

    /** The columns described by ColAttributes: those of the open result, else of the prepared SQL. */
    ResultData description() {
        return result != null ? result : preparedColumns;
    }

    @Override
    public void Execute2(byte[] packedInputBuffer, byte[] paramOperations, IntHolder paramsProcessed,
            OctetSeqHolder outputParams, OctetSeqHolder paramStatus, LongHolder rowCount, IntHolder status)
            throws TKTS_ERROR {
        diag.clear();
        int sets = Math.max(1, paramOperations == null ? 0 : paramOperations.length);
        paramsProcessed.value = 0;
        outputParams.value = new byte[0];
        paramStatus.value = new byte[sets];
        rowCount.value = -1;
        status.value = Diag.SUCCESS;
        if (prepared == null) {
            throw fail("HY010", "Function sequence error: no statement prepared");
        }
        closeCursor();
        try {
            if (packedInputBuffer != null && packedInputBuffer.length > 0) {
                status.value = params.execute(packedInputBuffer, paramOperations, paramsProcessed, outputParams,
                        paramStatus, rowCount);
            } else {
                status.value = run();
                paramsProcessed.value = 1;
                rowCount.value = this.rowCount;
            }
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /**
     * Runs the prepared H2 statement as it stands (parameters, if any, already set): a query's
     * result is read completely into {@link #result} (rowCount -1); otherwise rowCount = the update
     * count (0 for DDL). Honours MAX_ROWS. Gives the status (SUCCESS or SUCCESS_WITH_INFO with the
     * warnings recorded).
     */
    int run() throws SQLException {
        PreparedStatement p = prepared;
        closeCursor();
        long max = longAttr(ATTR_MAX_ROWS);
        p.setMaxRows((int) Math.min(Math.max(max, 0), Integer.MAX_VALUE));
        p.clearWarnings();
        boolean query;
        running = p;
        try {
            query = p.execute();
        } finally {
            running = null;
        }
        SQLWarning w = p.getWarnings();
        if (query) {
            try (ResultSet rs = p.getResultSet()) {
                result = materialise(rs);
                if (w == null) {
                    w = rs.getWarnings();
                }
            }
            rowCount = -1;
        } else {
            rowCount = p.getLargeUpdateCount();
            if (rowCount < 0) {
                rowCount = 0;
            }
        }
        return diag.warnings(w);
    }

    @Override
    public int RowCount(IntHolder status) {
        diag.clear();
        status.value = Diag.SUCCESS;
        return (int) rowCount;
    }

    @Override
    public void Cancel(IntHolder status) throws TKTS_ERROR {
        Statement s = running;
        status.value = Diag.SUCCESS;
        if (s != null) {
            try {
                s.cancel();
            } catch (SQLException e) {
                throw fail(e);
            }
        }
    }

    // ============================================================================ results

    /** Describes H2 result columns with the driver's SQL type codes (protocol 4.1). */
    static ResultData describe(ResultSetMetaData md) throws SQLException {
        ResultData rd = new ResultData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            ResultData.Column c = rd.add(md.getColumnName(i), Catalog.driverType(md.getColumnType(i)));
            c.label = md.getColumnLabel(i);
            c.typeName = md.getColumnTypeName(i);
            c.precision = md.getPrecision(i);
            c.scale = md.getScale(i);
            c.displaySize = md.getColumnDisplaySize(i);
            c.nullable = md.isNullable(i);
            c.catalog = nz(md.getCatalogName(i));
            c.schema = nz(md.getSchemaName(i));
            c.table = nz(md.getTableName(i));
            c.autoIncrement = md.isAutoIncrement(i);
            c.caseSensitive = md.isCaseSensitive(i);
            c.currency = md.isCurrency(i);
            c.signed = md.isSigned(i);
            c.writable = md.isWritable(i) && !c.table.isEmpty();
        }
        return rd;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Reads a whole H2 result into memory, each value as the Java type its driver SQL type is written from. */
    static ResultData materialise(ResultSet rs) throws SQLException {
        ResultData rd = describe(rs.getMetaData());
        int n = rd.columns.size();
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                row[i] = value(rs, i + 1, rd.columns.get(i).sqlType);
            }
            rd.rows.add(row);
        }
        return rd;
    }

    private static Object value(ResultSet rs, int i, int sqlType) throws SQLException {
        Object v;
        switch (sqlType) {
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.REAL:
        case Types.DOUBLE:
            v = rs.getObject(i);
            break;
        case Types.NUMERIC:
        case Types.DECIMAL:
            v = rs.getBigDecimal(i);
            break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            v = rs.getBytes(i);
            break;
        case Types.DATE:
            v = rs.getObject(i, LocalDate.class);
            break;
        case Types.TIME:
            v = rs.getObject(i, LocalTime.class);
            break;
        case Types.TIMESTAMP:
            v = rs.getObject(i, LocalDateTime.class);
            break;
        default:
            v = rs.getString(i);
            break;
        }
        return rs.wasNull() ? null : v;
    }

    /** Opens a cursor on a result served by the stand-in (catalog calls). */
    void open(ResultData rd) {
        closeCursor();
        result = rd;
        rowCount = -1;
    }

    private void closeCursor() {
        result = null;
        rowsetStart = -1;
        rowsetSize = 0;
        positionedRow = -1;
    }

    private void unprepare() {
        closeCursor();
        PreparedStatement p = prepared;
        prepared = null;
        preparedColumns = null;
        if (p != null) {
            try {
                p.close();
            } catch (SQLException e) {
                // closing an H2 statement of an open connection does not fail; nothing to keep
            }
        }
    }

    @Override
    public void ColAttributes(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators,
            AnySeqHolder attrValues, VariableArray2dOfLongHolder attrStatus, IntHolder status) {
        diag.clear();
        ResultData d = description();
        List<ResultData.Column> cols = d == null ? new ArrayList<>() : d.columns;
        Any[] values = new Any[fieldIdentifiers.length];
        int[][] st = new int[fieldIdentifiers.length][Math.max(1, columnNumbers.length)];
        for (int f = 0; f < fieldIdentifiers.length; f++) {
            int ind = f < fieldIndicators.length ? fieldIndicators[f] : -5;
            boolean text = ind == 0 || ind == -3;
            String[] s = new String[columnNumbers.length];
            int[] l = new int[columnNumbers.length];
            for (int k = 0; k < columnNumbers.length; k++) {
                int col = columnNumbers[k];
                ResultData.Column c = col >= 1 && col <= cols.size() ? cols.get(col - 1) : null;
                Object v = c == null ? null : field(c, fieldIdentifiers[f]);
                if (text) {
                    s[k] = v == null ? "" : v.toString();
                } else {
                    l[k] = v instanceof Number ? ((Number) v).intValue() : 0;
                }
            }
            values[f] = orb().create_any();
            if (text) {
                StringSeqHelper.insert(values[f], s);
            } else {
                LongSeqHelper.insert(values[f], l);
            }
        }
        attrValues.value = values;
        attrStatus.value = st;
        status.value = Diag.SUCCESS;
    }

    /** One description field of a column (ColAttributes field identifiers, protocol 3c). */
    private static Object field(ResultData.Column c, int id) {
        switch (id) {
        case 1002: // DESC_TYPE
        case 2: // COLUMN_TYPE
            return c.sqlType;
        case 6: // DISPLAY_SIZE
            return c.displaySize;
        case 1006: // DESC_SCALE
        case 1004:
            return c.scale;
        case 1005: // DESC_PRECISION
        case 1003:
            return c.precision;
        case 1008: // DESC_NULLABLE
        case 7:
            return c.nullable;
        case 10015: // native encoding code
            return CEI_UTF8;
        case 10002: // native C type
            return Cells.cType(c.sqlType);
        case 1011: // DESC_NAME
        case 1:
        case 18: // LABEL
            return c.label;
        case 14: // TYPE_NAME
            return c.typeName;
        case 17: // CATALOG_NAME
            return c.catalog;
        case 16: // SCHEMA_NAME
            return c.schema;
        case 15: // TABLE_NAME
            return c.table;
        case 11: // AUTO_UNIQUE_VALUE
            return c.autoIncrement ? 1 : 0;
        case 12: // CASE_SENSITIVE
            return c.caseSensitive ? 1 : 0;
        case 9: // FIXED_PREC_SCALE
            return c.currency ? 1 : 0;
        case 10: // UPDATABLE: 1 writable, 0 read only
            return c.writable ? 1 : 0;
        case 13: // SEARCHABLE: 3 all, 1 LIKE only (long character), 0 none (long binary)
            return c.sqlType == Types.LONGVARBINARY ? 0 : c.sqlType == Types.LONGVARCHAR ? 1 : 3;
        case 8: // UNSIGNED
            return c.signed ? 0 : 1;
        default:
            return null;
        }
    }

    @Override
    public void BindCols(int[] columnNumbers, int[] targetTypes, String[] formatNames, int[] columnWidths,
            int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus) {
        diag.clear();
        for (int k = 0; k < columnNumbers.length; k++) {
            if (k < bindTypes.length && bindTypes[k] == 100) {
                continue; // re-bind of the long columns after a positioned change: they stay out
            }
            bound.set(columnNumbers[k]);
        }
        status.value = new int[columnNumbers.length];
        bmgrStatus.value = Diag.SUCCESS;
    }

    @Override
    public void FetchScroll2(int fetchOrientation, long fetchOffset, byte[] bookmark, IntHolder rowsFetched,
            OctetSeqHolder rowStatus, OctetSeqHolder rowBuffer, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        rowsFetched.value = 0;
        rowStatus.value = new byte[0];
        rowBuffer.value = new Cells.Writer().toBytes();
        status.value = Diag.NO_DATA;
        if (result == null) {
            throw fail("24000", "Invalid cursor state: no result is open");
        }
        int size = (int) Math.max(1, Math.min(longAttr(ATTR_ROW_ARRAY_SIZE), Integer.MAX_VALUE));
        int n = result.rows.size();
        long max = longAttr(ATTR_MAX_ROWS);
        if (max > 0 && max < n) {
            n = (int) max;
        }
        long start;
        switch (fetchOrientation) {
        case 1: // NEXT
            start = rowsetStart < 0 ? 0 : (long) rowsetStart + rowsetSize;
            break;
        case 2: // FIRST
            start = 0;
            break;
        case 3: // LAST: the rowset ends at the last row
            start = Math.max(0, n - size);
            break;
        case 4: // PRIOR
            start = rowsetStart < 0 ? -1 : rowsetStart - size;
            if (start < 0 && rowsetStart > 0) {
                start = 0;
            }
            break;
        case 5: // ABSOLUTE
            start = fetchOffset > 0 ? fetchOffset - 1 : fetchOffset < 0 ? n + fetchOffset : -1;
            break;
        case 6: // RELATIVE
            start = (rowsetStart < 0 ? -1 : rowsetStart) + fetchOffset;
            break;
        default:
            throw fail("HY106", "Fetch type out of range: " + fetchOrientation);
        }
        positionedRow = -1;
        if (start < 0 || start >= n) {
            // before the first row or after the last one: no rowset
            rowsetStart = start < 0 ? -1 : n;
            rowsetSize = 0;
            return;
        }
        int first = (int) start;
        int end = Math.min(n, first + size);
        List<ResultData.Column> cols = result.columns;
        Cells.Writer w = new Cells.Writer();
        for (int r = first; r < end; r++) {
            Object[] row = result.rows.get(r);
            for (int col = bound.nextSetBit(1); col >= 1 && col <= cols.size(); col = bound.nextSetBit(col + 1)) {
                int t = cols.get(col - 1).sqlType;
                if (!Cells.isLong(t)) {
                    w.cell(col, t, Cells.cType(t), row[col - 1]);
                }
            }
        }
        rowsetStart = first;
        rowsetSize = end - first;
        rowsFetched.value = rowsetSize;
        rowStatus.value = new byte[rowsetSize];
        rowBuffer.value = w.toBytes();
        status.value = Diag.SUCCESS;
    }

    @Override
    public void Position(int rowNumber, int lockType, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        if (result == null || rowNumber < 1 || rowNumber > rowsetSize) {
            throw fail("HY107", "Row value out of range: " + rowNumber);
        }
        positionedRow = rowsetStart + rowNumber - 1;
        status.value = Diag.SUCCESS;
    }

    @Override
    public void GetData2(int columnNumber, int targetType, long offset, int length, AnyHolder data,
            LongHolder lenOrInd, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        int row = positionedRow >= 0 ? positionedRow : rowsetStart;
        if (result == null || row < 0 || row >= result.rows.size()) {
            throw fail("24000", "Invalid cursor state: no current row");
        }
        if (columnNumber < 1 || columnNumber > result.columns.size()) {
            throw fail("07009", "Invalid descriptor index: " + columnNumber);
        }
        Object v = result.rows.get(row)[columnNumber - 1];
        byte[] all = v == null ? null
                : v instanceof byte[] ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_8);
        byte[] part = new byte[0];
        status.value = Diag.SUCCESS;
        if (all == null) {
            lenOrInd.value = -1;
        } else {
            lenOrInd.value = all.length;
            if (length > 0) {
                if (offset >= all.length) {
                    status.value = Diag.NO_DATA;
                } else {
                    int from = (int) offset;
                    part = java.util.Arrays.copyOfRange(all, from, (int) Math.min(all.length, from + (long) length));
                }
            } else if (all.length == 0) {
                status.value = Diag.NO_DATA;
            }
        }
        Any a = orb().create_any();
        OctetSeqHelper.insert(a, part);
        data.value = a;
    }

    @Override
    public void CloseCursor(IntHolder status) {
        diag.clear();
        closeCursor();
        status.value = Diag.SUCCESS;
    }

    @Override
    public void FreeStmt(int option, IntHolder status) throws GenericError {
        diag.clear();
        freeStmt(option);
        status.value = Diag.SUCCESS;
    }

    private void freeStmt(int option) throws GenericError {
        switch (option) {
        case 0: // CLOSE
            closeCursor();
            break;
        case 1: // DROP
            Close();
            break;
        case 2: // UNBIND
            bound.clear();
            break;
        case 3: // RESET_PARAMS
            resetParameters();
            break;
        case 101: // UNPREPARE
            unprepare();
            break;
        default: // 100 RESET_PARALLEL_FETCH: nothing is fetched in parallel
            break;
        }
    }

    /** FreeStmt option 3: forgets the parameter bindings and the values set on the H2 statement. */
    void resetParameters() throws GenericError {
        params.reset();
        if (prepared != null) {
            try {
                prepared.clearParameters();
            } catch (SQLException e) {
                diag.error(e);
                throw new GenericError(e.getMessage());
            }
        }
    }

    @Override
    public void FreeStmtArray(int[] options, LongSeqHolder status) throws GenericError {
        diag.clear();
        for (int o : options) {
            freeStmt(o);
        }
        status.value = new int[options.length];
    }

    @Override
    public void Close() {
        unprepare();
        bound.clear();
    }

    @Override
    public void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messageTexts, LongSeqHolder status) {
        diag.fill(sqlStates, nativeErrors, messageTexts, status);
    }

    // ============================================================================ catalog

    /** A catalog result computed from the H2 connection. */
    private interface CatalogCall {
        ResultData get(java.sql.Connection h2) throws SQLException;
    }

    private void catalog(CatalogCall call, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        unprepare();
        try {
            open(call.get(conn.h2()));
        } catch (SQLException e) {
            throw fail(e);
        }
        status.value = Diag.SUCCESS;
    }

    @Override
    public void GetTypeInformation(int dataType, IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.typeInfo(h2, dataType), status);
    }

    @Override
    public void Tables(String catalogName, String schemaName, String tableName, String tableType, IntHolder status)
            throws TKTS_ERROR {
        catalog(h2 -> Catalog.tables(h2, catalogName, schemaName, tableName, tableType), status);
    }

    @Override
    public void Columns(String catalogName, String schemaName, String tableName, String columnName,
            IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.columns(h2, catalogName, schemaName, tableName, columnName), status);
    }

    @Override
    public void ColumnPrivileges(String catalogName, String schemaName, String tableName, String columnName,
            IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.columnPrivileges(h2, catalogName, schemaName, tableName, columnName), status);
    }

    @Override
    public void TablePrivileges(String catalogName, String schemaName, String tableName, IntHolder status)
            throws TKTS_ERROR {
        catalog(h2 -> Catalog.tablePrivileges(h2, catalogName, schemaName, tableName), status);
    }

    @Override
    public void PrimaryKeys(String catalogName, String schemaName, String tableName, IntHolder status)
            throws TKTS_ERROR {
        catalog(h2 -> Catalog.primaryKeys(h2, catalogName, schemaName, tableName), status);
    }

    @Override
    public void ForeignKeys(String pkCatalogName, String pkSchemaName, String pkTableName, String fkCatalogName,
            String fkSchemaName, String fkTableName, IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.foreignKeys(h2, pkCatalogName, pkSchemaName, pkTableName, fkCatalogName,
                fkSchemaName, fkTableName), status);
    }

    @Override
    public void Statistics(String catalogName, String schemaName, String tableName, int unique, int reserved,
            IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.statistics(h2, catalogName, schemaName, tableName, unique, reserved), status);
    }

    @Override
    public void SpecialColumns(int identifierType, String catalogName, String schemaName, String tableName,
            int scope, int nullable, IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.specialColumns(h2, identifierType, catalogName, schemaName, tableName, scope,
                nullable), status);
    }

    @Override
    public void Procedures(String catalogName, String schemaName, String procName, IntHolder status)
            throws TKTS_ERROR {
        catalog(h2 -> Catalog.procedures(h2, catalogName, schemaName, procName), status);
    }

    @Override
    public void ProcedureColumns(String catalogName, String schemaName, String procName, String columnName,
            IntHolder status) throws TKTS_ERROR {
        catalog(h2 -> Catalog.procedureColumns(h2, catalogName, schemaName, procName, columnName), status);
    }

    // ============================================================================ parameters and
    // positioned changes: served by the parameter and update parts of the stand-in

    @Override
    public void BindParameters2(int[] parameterNumbers, int[] valueTypes, int[] parameterTypes,
            int[] parameterSizes, int[] decimalDigits, int[] bindTypes, int[] encodings, int[] buffersLength,
            IntHolder bmgrStatus) {
        diag.clear();
        params.bind(parameterNumbers, valueTypes, parameterTypes, bindTypes);
        bmgrStatus.value = Diag.SUCCESS;
    }

    @Override
    public void DescribeParams(int[] parameterNumbers, LongSeqHolder dataTypes, LongLongSeqHolder parameterSizes,
            LongSeqHolder decimalDigits, LongSeqHolder nullables, LongSeqHolder status) throws TKTS_ERROR {
        diag.clear();
        try {
            params.describe(dataTypes, parameterSizes, decimalDigits, nullables, status);
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    @Override
    public void PutQuery(IntHolder rowNumber, IntHolder ordinal, IntHolder bindType, IntHolder status)
            throws TKTS_ERROR {
        params.putQuery(rowNumber, ordinal, bindType, status);
    }

    @Override
    public void PutData(Any data, int lenOrInd, IntHolder status) throws TKTS_ERROR {
        if (positioned.waitsForData()) {
            positioned.putData(data, lenOrInd, status); // long columns of SetPosUpdate2/SetPosAdd2
        } else {
            params.putData(data, lenOrInd, status);
        }
    }

    /** Positioned changes on the open result (SetPos*2, protocol 2.4). */
    private final PositionedOps positioned = new PositionedOps(this);

    @Override
    public int ParamData(IntHolder status) throws TKTS_ERROR {
        return positioned.paramData(status);
    }

    @Override
    public void SetPosAdd2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation, byte[] rowBuffer,
            OctetSeqHolder bookmarks, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        positioned.add(rowBuffer, bookmarks, rowStatus, status);
    }

    @Override
    public void SetPosUpdate2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation,
            byte[] rowBuffer, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        positioned.update(rowNumber, rowBuffer, rowStatus, status);
    }

    @Override
    public void SetPosDelete2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation,
            OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        positioned.delete(rowNumber, rowStatus, status);
    }

    @Override
    public void SetPosRefresh2(int rowNumber, int lockType, int rowsFetched, byte[] rowOperation,
            OctetSeqHolder rowData, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        positioned.refresh(rowNumber, rowData, rowStatus, status);
    }

    // ============================================================================ never used by the driver (2.10)

    @Override
    public int Id() {
        throw notUsed("Id");
    }

    @Override
    public IConnection Parent() {
        throw notUsed("Parent");
    }

    @Override
    public void SetPosPosition2(int rowNumber, int lockType, int rowsFetched, IntHolder status) {
        throw notUsed("SetPosPosition2");
    }

    @Override
    public void BulkOpsAdd(Any[] values, int[][] lenOrInd, AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd,
            OctetSeqHolder rowStatus, IntHolder rowsAffected, IntHolder status) {
        throw notUsed("BulkOpsAdd");
    }

    @Override
    public void ColAttributesFlat(int[] columnNumbers, int[] fieldIdentifiers, int[] fieldIndicators,
            AnySeqHolder attrValues, LongSeqHolder attrStatus, IntHolder status) {
        throw notUsed("ColAttributesFlat");
    }

    @Override
    public void ColumnStatistics(String catalogName, String schemaName, String tableName, String[] columns,
            int flags, int reserved, IntHolder status) {
        throw notUsed("ColumnStatistics");
    }

    @Override
    public void DeleteByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, OctetSeqHolder rowStatus,
            IntHolder rowsAffected, IntHolder status) {
        throw notUsed("DeleteByBookmark");
    }

    @Override
    public void DescribeCols(int[] columnNumbers, StringSeqHolder columnNames, LongSeqHolder dataTypes,
            LongLongSeqHolder columnSizes, LongSeqHolder decimalDigits, LongSeqHolder nullables,
            LongSeqHolder status) {
        throw notUsed("DescribeCols");
    }

    @Override
    public void DescribeParam(int parameterNumber, IntHolder dataType, LongHolder parameterSize,
            IntHolder decimalDigits, IntHolder nullable, IntHolder status) {
        throw notUsed("DescribeParam");
    }

    @Override
    public void ExecDirect(String statementText, Any[] inParameters, int[][] inLenOrInd, int[] paramOperations,
            AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed,
            OctetSeqHolder paramStatus, IntHolder status) {
        throw notUsed("ExecDirect");
    }

    @Override
    public void ExecuteWithRowCount(Any[] inParameters, int[][] inLenOrInd, int[] paramOperations,
            AnySeqHolder outParameters, VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed,
            OctetSeqHolder paramStatus, LongHolder rowCount) {
        throw notUsed("ExecuteWithRowCount");
    }

    @Override
    public void Fetch(AnySeqHolder values, VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus,
            IntHolder status) {
        throw notUsed("Fetch");
    }

    @Override
    public void FetchByBookmark(Any[] bookmarks, int[] bookmarksLenOrInd, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) {
        throw notUsed("FetchByBookmark");
    }

    @Override
    public void FetchScroll(int fetchOrientation, long fetchOffset, byte[] bookmark, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) {
        throw notUsed("FetchScroll");
    }

    @Override
    public void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] diagIndicators, AnySeqHolder values,
            VariableArray2dOfLongHolder status) {
        throw notUsed("GetDiagFields");
    }

    @Override
    public void MoreResults(IntHolder status) {
        throw notUsed("MoreResults");
    }

    @Override
    public int NumParams(IntHolder status) {
        throw notUsed("NumParams");
    }

    @Override
    public void UpdateByBookmark(Any[] values, int[][] lenOrInd, OctetSeqHolder rowStatus, IntHolder rowsAffected,
            IntHolder status) {
        throw notUsed("UpdateByBookmark");
    }

    @Override
    public int PrepareWithNumResultCols(String statementText) {
        throw notUsed("PrepareWithNumResultCols");
    }

    @Override
    public void BindParameters(int[] parameterNumbers, int[] valueTypes, int[] parameterTypes, int[] parameterSizes,
            int[] decimalDigits, int[] bindTypes, LongSeqHolder status, IntHolder bmgrStatus) {
        throw notUsed("BindParameters");
    }

    @Override
    public void Execute(Any[] inParameters, int[][] inLenOrInd, int[] paramOperations, AnySeqHolder outParameters,
            VariableArray2dOfLongHolder outLenOrInd, IntHolder paramsProcessed, OctetSeqHolder paramStatus,
            IntHolder status) {
        throw notUsed("Execute");
    }

    @Override
    public void Add(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType,
            AnySeqHolder bookmarks, LongSeqHolder bookmarksLenOrInd, OctetSeqHolder rowStatus, IntHolder status) {
        throw notUsed("Add");
    }

    @Override
    public void Delete(int rowNumber, int rowsToDelete, int[] rowOperations, int lockType, OctetSeqHolder rowStatus,
            IntHolder status) {
        throw notUsed("Delete");
    }

    @Override
    public void Refresh(int rowNumber, int rowsToRefresh, int lockType, AnySeqHolder values,
            VariableArray2dOfLongHolder lenOrInd, OctetSeqHolder rowStatus, IntHolder status) {
        throw notUsed("Refresh");
    }

    @Override
    public void GetData(int columnNumber, int targetType, int offset, int length, AnyHolder data, IntHolder lenOrInd,
            IntHolder status) {
        throw notUsed("GetData");
    }

    @Override
    public void Update(int rowNumber, Any[] values, int[][] lenOrInd, int[] rowOperations, int lockType,
            OctetSeqHolder rowStatus, IntHolder status) {
        throw notUsed("Update");
    }
}
