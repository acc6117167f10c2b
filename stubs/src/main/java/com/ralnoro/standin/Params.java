/*
 * Stand-in for the table server (not the real server): the parameter part of a statement handle
 * (protocol 2.5, 2.6, 3b, 3c-3). It describes the parameters of the prepared H2 statement, keeps
 * the bindings the driver sends with BindParameters2, decodes the packed parameter buffers of
 * Execute2 (one parameter set, or PARAMSET_SIZE sets with a status byte per set), takes long values
 * through the data-at-execution exchange (PutQuery / PutData) and answers the output parameters of
 * calls.
 *
 * Calls: the SQL goes to H2 as written ({call p(?)}, {? = call f(?)}); H2 aliases serve as the
 * procedures and functions. H2 has no real OUT parameters: a call gives a result whose first row
 * holds the values. As H2's own CallableStatement does, the k-th parameter registered for output
 * (direction 2 or 4, in ordinal order) takes column k of that first row: for {? = call f(?)} the
 * function's value, for {call p(?)} with an IN/OUT parameter the procedure's value. A call whose H2
 * result has exactly one column (a function or procedure giving one value) is described with no
 * result columns and its result is not served as a result set; a call giving a table (an alias
 * returning a ResultSet with several columns) stays a query.
 */
package com.ralnoro.standin;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;
import org.omg.CORBA.TCKind;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

final class Params {

    /** Bind directions (protocol 4.3). */
    static final int IN_OUT = 2;
    static final int OUT = 4;

    /**
     * Longest size reported by DescribeParams: the server's longest character value. The driver
     * sizes its packed buffer as (sum of the sizes) x 100 in an int, so H2's sizes of unbounded and
     * large object types (up to 2^31-1) would overflow it.
     */
    static final long MAX_SIZE = 32767;

    /** A parameter's binding as BindParameters2 gave it. */
    private static final class Binding {
        final int cType;
        final int sqlType;
        final int direction;

        Binding(int cType, int sqlType, int direction) {
            this.cType = cType;
            this.sqlType = sqlType;
            this.direction = direction;
        }
    }

    /** Value of a parameter for which the buffer has no cell: it keeps what H2 has. */
    private static final Object MISSING = new Object();

    private final StandInStatement st;
    /** Bindings by parameter number (1-based), kept until FreeStmt option 3. */
    private final Map<Integer, Binding> bindings = new TreeMap<>();
    /** True when the prepared SQL is a call giving one value (see the comment at the top). */
    private boolean call;

    /** Parameter sets of an execution waiting for data at execution; null when none waits. */
    private List<Object[]> pending;
    /** Row (0-based) and ordinal (1-based) of the parameter taking PutData; ordinal 0 before the first. */
    private int pendingRow;
    private int pendingOrdinal;
    private ByteArrayOutputStream pendingBytes;
    private boolean pendingNull;

    Params(StandInStatement st) {
        this.st = st;
    }

    // ---------------------------------------------------------------------------- prepare and describe

    /** After Prepare: a call giving one value is described with no result columns. */
    void prepared(String sql) {
        pending = null;
        call = isCall(sql) && st.preparedColumns != null && st.preparedColumns.columns.size() == 1;
        if (call) {
            st.preparedColumns = null;
        }
    }

    /** True for the call forms "{call ...}", "{? = call ...}", "call ..." and "? = call ...". */
    static boolean isCall(String sql) {
        String s = sql.trim();
        if (s.startsWith("{")) {
            s = s.substring(1).trim();
        }
        if (s.startsWith("?")) {
            s = s.substring(1).trim();
            if (!s.startsWith("=")) {
                return false;
            }
            s = s.substring(1).trim();
        }
        return s.regionMatches(true, 0, "call", 0, 4) && (s.length() == 4 || !Character.isJavaIdentifierPart(s.charAt(4)));
    }

    /** DescribeParams: every parameter of the prepared statement, from H2's ParameterMetaData. */
    void describe(LongSeqHolder dataTypes, LongLongSeqHolder parameterSizes, LongSeqHolder decimalDigits,
            LongSeqHolder nullables, LongSeqHolder status) throws SQLException {
        PreparedStatement p = st.prepared;
        ParameterMetaData md = p == null ? null : p.getParameterMetaData();
        int n = md == null ? 0 : md.getParameterCount();
        dataTypes.value = new int[n];
        parameterSizes.value = new long[n];
        decimalDigits.value = new int[n];
        nullables.value = new int[n];
        status.value = new int[n];
        for (int i = 0; i < n; i++) {
            dataTypes.value[i] = Catalog.driverType(md.getParameterType(i + 1));
            parameterSizes.value[i] = Math.min(Math.max(md.getPrecision(i + 1), 0), MAX_SIZE);
            decimalDigits.value[i] = Math.max(md.getScale(i + 1), 0);
            // 1 nullable, 2 unknown; never 0, which makes the driver refuse NULL values
            nullables.value[i] = md.isNullable(i + 1) == ParameterMetaData.parameterNullable ? 1 : 2;
        }
    }

    // ---------------------------------------------------------------------------- bindings

    void bind(int[] numbers, int[] cTypes, int[] sqlTypes, int[] directions) {
        for (int k = 0; k < numbers.length; k++) {
            bindings.put(numbers[k], new Binding(cTypes[k], sqlTypes[k], directions[k]));
        }
    }

    /** FreeStmt option 3. */
    void reset() {
        bindings.clear();
        pending = null;
    }

    private int cType(int ordinal) throws SQLException {
        Binding b = bindings.get(ordinal);
        if (b != null) {
            return b.cType;
        }
        // not bound: the C type the driver takes for the described SQL type
        ParameterMetaData md = st.prepared.getParameterMetaData();
        return Cells.cType(ordinal <= md.getParameterCount() ? Catalog.driverType(md.getParameterType(ordinal)) : 1);
    }

    // ---------------------------------------------------------------------------- execution

    /**
     * Execute2 with a parameter buffer (3b-1, 3b-2): gives the status; NEED_DATA when a cell asks for
     * data at execution (the statement then runs on the last PutQuery).
     */
    int execute(byte[] buffer, byte[] operations, IntHolder processed, OctetSeqHolder outputParams,
            OctetSeqHolder paramStatus, LongHolder rowCount) throws SQLException {
        pending = null;
        List<Object[]> rows = decode(buffer, operations == null ? 1 : operations.length);
        for (Object[] row : rows) {
            for (Object v : row) {
                if (v == Cells.AT_EXEC) {
                    pending = rows;
                    pendingRow = 0;
                    pendingOrdinal = 0;
                    rowCount.value = -1;
                    return Diag.NEED_DATA;
                }
            }
        }
        int status = run(rows, paramStatus, outputParams);
        processed.value = rows.size();
        rowCount.value = st.rowCount;
        return status;
    }

    /**
     * Cells of the buffer in rows: a cell whose ordinal is not above the one before starts a new row.
     * A statement without parameters has no cells: it runs once per operation byte.
     */
    private List<Object[]> decode(byte[] buffer, int sets) throws SQLException {
        int n = st.prepared.getParameterMetaData().getParameterCount();
        List<Object[]> rows = new ArrayList<>();
        Cells.Reader r = new Cells.Reader(buffer);
        Object[] row = null;
        int last = Integer.MAX_VALUE;
        while (r.hasNext()) {
            int ordinal = r.next();
            if (ordinal < 1 || ordinal > n) {
                throw new SQLException("Invalid descriptor index: parameter " + ordinal + " of " + n, "07009");
            }
            if (ordinal <= last) {
                row = newRow(n);
                rows.add(row);
            }
            last = ordinal;
            row[ordinal - 1] = r.value(cType(ordinal));
        }
        while (rows.isEmpty() || (n == 0 && rows.size() < sets)) {
            rows.add(newRow(n));
        }
        return rows;
    }

    private static Object[] newRow(int n) {
        Object[] row = new Object[n];
        java.util.Arrays.fill(row, MISSING);
        return row;
    }

    /**
     * Runs the statement once per parameter set. One set: an H2 error is thrown, and the output
     * parameters are answered. Several sets (parameter arrays): a failing set gets status byte 5 and
     * the others still run; the error records of the failed sets are kept on the handle and the
     * status is SUCCESS_WITH_INFO; the row count is the sum of the sets' counts.
     */
    private int run(List<Object[]> rows, OctetSeqHolder paramStatus, OctetSeqHolder outputParams)
            throws SQLException {
        if (rows.size() == 1) {
            set(rows.get(0));
            int status = st.run();
            outputParams.value = outputs();
            if (paramStatus != null) {
                paramStatus.value = new byte[] { (byte) (status == Diag.SUCCESS ? 0 : 6) };
            }
            return status;
        }
        byte[] states = new byte[rows.size()];
        List<SQLException> errors = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < rows.size(); i++) {
            try {
                set(rows.get(i));
                states[i] = (byte) (st.run() == Diag.SUCCESS ? 0 : 6);
                total += Math.max(st.rowCount, 0);
            } catch (SQLException e) {
                states[i] = 5;
                errors.add(e);
            }
        }
        st.diag.clear();
        for (SQLException e : errors) {
            for (SQLException x = e; x != null; x = x.getNextException()) {
                st.diag.add(x.getSQLState(), x.getErrorCode(), x.getMessage());
            }
        }
        st.rowCount = total;
        if (paramStatus != null) {
            paramStatus.value = states;
        }
        return errors.isEmpty() ? Diag.SUCCESS : Diag.SUCCESS_WITH_INFO;
    }

    /** Sets the values of one parameter set on the H2 statement, as the bound SQL type asks. */
    private void set(Object[] row) throws SQLException {
        PreparedStatement p = st.prepared;
        for (int i = 0; i < row.length; i++) {
            Object v = row[i];
            Binding b = bindings.get(i + 1);
            int sqlType = b == null ? Types.VARCHAR : b.sqlType;
            if (v == MISSING) {
                continue;
            } else if (v == null) {
                p.setNull(i + 1, Types.NULL);
            } else if (v instanceof Byte && (sqlType == Types.BIT || sqlType == Types.BOOLEAN)) {
                p.setBoolean(i + 1, (Byte) v != 0);
            } else if (v instanceof byte[]) {
                p.setBytes(i + 1, (byte[]) v);
            } else if (v instanceof String) {
                p.setString(i + 1, (String) v);
            } else {
                p.setObject(i + 1, v); // numbers, BigDecimal, LocalDate, LocalTime, LocalDateTime
            }
        }
    }

    /**
     * The output parameter buffer (3b-4) after a run: one cell per parameter bound with direction
     * 2 or 4, from the first row of the call's result; empty when there is none. A call giving one
     * value then drops its result.
     */
    private byte[] outputs() {
        ResultData rd = st.result;
        Object[] first = rd == null || rd.rows.isEmpty() ? null : rd.rows.get(0);
        if (call) {
            st.result = null;
            st.rowCount = 0;
        }
        Cells.Writer w = new Cells.Writer();
        boolean any = false;
        int k = 0;
        for (Map.Entry<Integer, Binding> e : bindings.entrySet()) {
            Binding b = e.getValue();
            if (b.direction != IN_OUT && b.direction != OUT) {
                continue;
            }
            Object v = first != null && k < first.length ? first[k] : null;
            k++;
            w.cell(e.getKey(), b.sqlType, Cells.cType(b.sqlType), convert(v, b.sqlType));
            any = true;
        }
        return any ? w.toBytes() : new byte[0];
    }

    /** A result value as the cell writer needs it for the parameter's bound SQL type. */
    private static Object convert(Object v, int sqlType) {
        if (v == null) {
            return null;
        }
        switch (sqlType) {
        case Types.BIT: case Types.TINYINT: case Types.BOOLEAN: case Types.SMALLINT: case Types.INTEGER:
        case Types.BIGINT: case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC:
        case Types.DECIMAL:
            if (v instanceof Boolean) {
                return ((Boolean) v) ? 1 : 0;
            }
            return v instanceof Number ? v : new BigDecimal(v.toString().trim());
        case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
        case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
            return v;
        default:
            return v instanceof byte[] ? v : v.toString();
        }
    }

    // ---------------------------------------------------------------------------- data at execution

    /**
     * PutQuery: takes the data sent for the current parameter, then names the next parameter that
     * waits (status NEED_DATA, its row and ordinal), or runs the statement (ordinal 0).
     */
    void putQuery(IntHolder rowNumber, IntHolder ordinal, IntHolder bindType, IntHolder status)
            throws TKTS_ERROR {
        rowNumber.value = 0;
        ordinal.value = 0;
        bindType.value = 0;
        status.value = Diag.SUCCESS;
        if (pending == null) {
            throw st.fail("HY010", "Function sequence error: no execution waits for data");
        }
        if (pendingOrdinal > 0) {
            Object[] row = pending.get(pendingRow);
            row[pendingOrdinal - 1] = pendingNull ? null : collected(pendingOrdinal);
        }
        for (int r = pendingRow; r < pending.size(); r++) {
            Object[] row = pending.get(r);
            for (int i = 0; i < row.length; i++) {
                if (row[i] == Cells.AT_EXEC) {
                    pendingRow = r;
                    pendingOrdinal = i + 1;
                    pendingBytes = new ByteArrayOutputStream();
                    pendingNull = false;
                    Binding b = bindings.get(i + 1);
                    rowNumber.value = r + 1;
                    ordinal.value = i + 1;
                    bindType.value = b == null ? 1 : b.direction;
                    status.value = Diag.NEED_DATA;
                    return;
                }
            }
        }
        List<Object[]> rows = pending;
        pending = null;
        st.diag.clear();
        try {
            status.value = run(rows, null, new OctetSeqHolder());
        } catch (SQLException e) {
            throw st.fail(e);
        }
    }

    /** The value of a parameter sent with PutData: bytes for binary types, else text. */
    private Object collected(int ordinal) {
        Binding b = bindings.get(ordinal);
        byte[] bytes = pendingBytes.toByteArray();
        boolean binary = b != null && (b.cType == 2 || b.sqlType == Types.BINARY || b.sqlType == Types.VARBINARY
                || b.sqlType == Types.LONGVARBINARY);
        // the driver sends text in the charset it set on the statement (UTF-8)
        return binary ? bytes : new String(bytes, StandardCharsets.UTF_8);
    }

    /** PutData: appends a part of the current parameter's value (OctetSeq or string Any; -1 = NULL). */
    void putData(Any data, int lenOrInd, IntHolder status) throws TKTS_ERROR {
        status.value = Diag.SUCCESS;
        if (pending == null || pendingOrdinal <= 0) {
            throw st.fail("HY010", "Function sequence error: PutData before PutQuery named a parameter");
        }
        if (lenOrInd == Cells.NULL) {
            pendingNull = true;
            return;
        }
        byte[] b = data.type().kind() == TCKind.tk_string
                ? data.extract_string().getBytes(StandardCharsets.UTF_8)
                : OctetSeqHelper.extract(data);
        int n = lenOrInd >= 0 ? Math.min(lenOrInd, b.length) : b.length;
        pendingBytes.write(b, 0, n);
    }
}
