/*
 * Stand-in for the table server (not the real server): positioned changes on a row of the last
 * fetched rowset of a statement's open result (SetPosUpdate2, SetPosAdd2, SetPosDelete2,
 * SetPosRefresh2; protocol 2.4). The result is held in memory (ResultData), so each change is
 * made on the H2 table the row's columns come from, found by its primary key, or by all the row's
 * values when the table has no key (or the key is not among the result columns). Values are sent
 * as parameters. Updated and refreshed rows are read again from H2 into the in-memory result, so
 * later fetches show them; deleted rows leave the in-memory result; added rows are not added to it.
 * The driver's row buffer (protocol 3b-3) is read cell by cell: a missing cell means "column not
 * supplied". A long column's data-at-exec cell (-2) makes SetPosUpdate2
 * and SetPosAdd2 answer NEED_DATA and keep the change pending: ParamData names the next such column
 * (1-based), PutData collects its value, and the ParamData after the last one makes the change.
 */
package com.ralnoro.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.TCKind;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

final class PositionedOps {

    /** Row status bytes answered (protocol 4.3). */
    private static final byte ROW_SUCCESS = 0;
    private static final byte ROW_DELETED = 1;
    private static final byte ROW_UPDATED = 2;
    private static final byte ROW_ADDED = 4;

    /**
     * Value of the statement's positionedRow while the rowset the driver holds lost a row through
     * SetPosDelete2: each fetch sets positionedRow to -1 and Position to a row index, which ends
     * the driver's view kept here.
     */
    private static final int ROWSET_CHANGED = -2;

    /** A supplied SQL NULL in the values read from a row buffer (null there = not supplied). */
    private static final Object SQL_NULL = new Object();

    private final StandInStatement st;
    /** The rows of the last fetched rowset as the driver numbers them; null for a deleted row. */
    private List<Object[]> view;
    private ResultData viewOf;

    /** A change that runs once the long columns' data is there. */
    private interface Change {
        int run() throws TKTS_ERROR;
    }

    /** The change waiting for data at execution, or null; the result and values it was given. */
    private Change pending;
    private ResultData pendingOf;
    private Object[] pendingGiven;
    /** 0-based result columns still waiting for data, the one taking PutData first (when taking). */
    private final List<Integer> waiting = new ArrayList<>();
    private boolean taking;
    private ByteArrayOutputStream pendingBytes;
    private boolean pendingNull;

    PositionedOps(StandInStatement st) {
        this.st = st;
    }

    /** The table of a result's first table column, with that table's result columns and key. */
    private static final class Target {
        String catalog;
        String schema;
        String table;
        /** 0-based result column indexes of the table's columns, one per column name */
        final List<Integer> cols = new ArrayList<>();
        /** the primary key's result column indexes, or null: the row is found by all its values */
        List<Integer> key;

        String name() {
            return (schema.isEmpty() ? "" : quote(schema) + ".") + quote(table);
        }
    }

    // ================================================================================ calls

    void update(int rowNumber, byte[] rowBuffer, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        st.diag.clear();
        rowStatus.value = new byte[] { ROW_UPDATED };
        status.value = Diag.SUCCESS;
        Object[] row = row(rowNumber);
        Target t = target();
        Object[] given = supplied(rowBuffer);
        if (!atExec(t, given, () -> update(row, t, given), status)) {
            status.value = update(row, t, given);
        }
    }

    private int update(Object[] row, Target t, Object[] given) throws TKTS_ERROR {
        List<Object> args = new ArrayList<>();
        StringBuilder set = new StringBuilder();
        Object[] now = row.clone();
        for (int i : t.cols) {
            if (given[i] != null) {
                Object v = given[i] == SQL_NULL ? null : given[i];
                set.append(set.length() == 0 ? "" : ", ").append(quote(col(i).name)).append(" = ?");
                args.add(v);
                now[i] = v;
            }
        }
        if (set.length() == 0) {
            return Diag.SUCCESS;
        }
        String where = where(t, row, args);
        int status = change("UPDATE " + t.name() + " SET " + set + " WHERE " + where, args, true);
        if (!reread(t, row, now)) {
            System.arraycopy(now, 0, row, 0, row.length); // not found again (e.g. a trigger changed it)
        }
        return status;
    }

    void add(byte[] rowBuffer, OctetSeqHolder bookmarks, OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR {
        st.diag.clear();
        bookmarks.value = new byte[0];
        rowStatus.value = new byte[] { ROW_ADDED };
        status.value = Diag.SUCCESS;
        if (st.result == null) {
            throw st.fail("24000", "Invalid cursor state: no result is open");
        }
        Target t = target();
        Object[] given = supplied(rowBuffer);
        if (!atExec(t, given, () -> add(t, given), status)) {
            status.value = add(t, given);
        }
    }

    private int add(Target t, Object[] given) throws TKTS_ERROR {
        List<Object> args = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i : t.cols) {
            if (given[i] != null) {
                names.append(names.length() == 0 ? "" : ", ").append(quote(col(i).name));
                marks.append(marks.length() == 0 ? "?" : ", ?");
                args.add(given[i] == SQL_NULL ? null : given[i]);
            }
        }
        String sql = "INSERT INTO " + t.name()
                + (names.length() == 0 ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        return change(sql, args, false);
    }

    void delete(int rowNumber, OctetSeqHolder rowStatus, IntHolder status) throws TKTS_ERROR {
        st.diag.clear();
        rowStatus.value = new byte[] { ROW_DELETED };
        status.value = Diag.SUCCESS;
        Object[] row = row(rowNumber);
        Target t = target();
        List<Object> args = new ArrayList<>();
        String where = where(t, row, args);
        status.value = change("DELETE FROM " + t.name() + " WHERE " + where, args, true);
        List<Object[]> rows = st.result.rows;
        for (int k = 0; k < rows.size(); k++) {
            if (rows.get(k) == row) {
                rows.remove(k);
                if (k >= st.rowsetStart && k < st.rowsetStart + st.rowsetSize) {
                    st.rowsetSize--; // the next rowset starts at the same row as before
                }
                break;
            }
        }
        view.set(rowNumber - 1, null);
        st.positionedRow = ROWSET_CHANGED;
    }

    void refresh(int rowNumber, OctetSeqHolder rowData, OctetSeqHolder rowStatus, IntHolder status)
            throws TKTS_ERROR {
        st.diag.clear();
        rowData.value = new Cells.Writer().toBytes();
        rowStatus.value = new byte[] { ROW_SUCCESS };
        status.value = Diag.SUCCESS;
        Object[] row = row(rowNumber);
        if (!reread(target(), row, row)) {
            throw conflict();
        }
        List<ResultData.Column> cols = st.result.columns;
        Cells.Writer w = new Cells.Writer();
        for (int c = st.bound.nextSetBit(1); c >= 1 && c <= cols.size(); c = st.bound.nextSetBit(c + 1)) {
            int type = cols.get(c - 1).sqlType;
            if (!Cells.isLong(type)) {
                w.cell(c, type, Cells.cType(type), row[c - 1]);
            }
        }
        rowData.value = w.toBytes();
    }

    /**
     * Keeps the change pending (status NEED_DATA) when a long column of the table waits for data at
     * execution; false when none waits.
     */
    private boolean atExec(Target t, Object[] given, Change change, IntHolder status) {
        pending = null;
        waiting.clear();
        for (int i : t.cols) {
            if (given[i] == Cells.AT_EXEC) {
                waiting.add(i);
            }
        }
        if (waiting.isEmpty()) {
            return false;
        }
        pending = change;
        pendingOf = st.result;
        pendingGiven = given;
        taking = false;
        status.value = Diag.NEED_DATA;
        return true;
    }

    /** True while a positioned change waits for data at execution on the open result. */
    boolean waitsForData() {
        return pending != null && pendingOf == st.result;
    }

    /**
     * ParamData: takes the data sent for the current long column, then names the next one that
     * waits (1-based, status NEED_DATA), or makes the pending change (0).
     */
    int paramData(IntHolder status) throws TKTS_ERROR {
        st.diag.clear();
        status.value = Diag.SUCCESS;
        if (!waitsForData()) {
            throw st.fail("HY010", "Function sequence error: no data at execution is expected");
        }
        if (taking) {
            int i = waiting.remove(0);
            pendingGiven[i] = pendingNull ? SQL_NULL : col(i).sqlType == Types.LONGVARBINARY
                    ? pendingBytes.toByteArray() : new String(pendingBytes.toByteArray(), StandardCharsets.UTF_8);
        }
        if (!waiting.isEmpty()) {
            taking = true;
            pendingBytes = new ByteArrayOutputStream();
            pendingNull = false;
            status.value = Diag.NEED_DATA;
            return waiting.get(0) + 1;
        }
        Change change = pending;
        pending = null;
        status.value = change.run();
        return 0;
    }

    /** PutData: appends a part of the current long column's value (OctetSeq or string Any; -1 = NULL). */
    void putData(Any data, int lenOrInd, IntHolder status) throws TKTS_ERROR {
        status.value = Diag.SUCCESS;
        if (!taking) {
            throw st.fail("HY010", "Function sequence error: PutData before ParamData named a column");
        }
        if (lenOrInd == Cells.NULL) {
            pendingNull = true;
            return;
        }
        // text in UTF-8, the charset the driver sends; a string's length is in characters
        byte[] b = data.type().kind() == TCKind.tk_string
                ? data.extract_string().getBytes(StandardCharsets.UTF_8)
                : OctetSeqHelper.extract(data);
        int n = lenOrInd >= 0 && data.type().kind() != TCKind.tk_string ? Math.min(lenOrInd, b.length) : b.length;
        pendingBytes.write(b, 0, n);
    }

    // ================================================================================ rows

    private ResultData.Column col(int index) {
        return st.result.columns.get(index);
    }

    /** The row numbered (1-based) within the last fetched rowset, as the driver holds that rowset. */
    private Object[] row(int rowNumber) throws TKTS_ERROR {
        ResultData rd = st.result;
        if (rd == null) {
            throw st.fail("24000", "Invalid cursor state: no result is open");
        }
        if (view == null || viewOf != rd || st.positionedRow != ROWSET_CHANGED) {
            int from = Math.max(0, Math.min(st.rowsetStart, rd.rows.size()));
            view = new ArrayList<>(rd.rows.subList(from, Math.min(rd.rows.size(), from + st.rowsetSize)));
            viewOf = rd;
        }
        if (rowNumber < 1 || rowNumber > view.size()) {
            throw st.fail("HY107", "Row value out of range: " + rowNumber);
        }
        Object[] row = view.get(rowNumber - 1);
        if (row == null) {
            throw st.fail("HY109", "Invalid cursor position: row " + rowNumber + " was deleted");
        }
        return row;
    }

    /**
     * Reads the driver's row buffer: per result column (0-based) its value, {@link #SQL_NULL},
     * {@link Cells#AT_EXEC} for a long column's data-at-exec cell, or null when the column is not
     * supplied (no cell, a long column's null cell or another data-at-exec cell).
     */
    private Object[] supplied(byte[] rowBuffer) throws TKTS_ERROR {
        List<ResultData.Column> cols = st.result.columns;
        Object[] given = new Object[cols.size()];
        Cells.Reader r = new Cells.Reader(rowBuffer == null ? new byte[0] : rowBuffer);
        while (r.hasNext()) {
            int ord = r.next();
            if (ord < 1 || ord > cols.size()) {
                throw st.fail("07009", "Invalid descriptor index: " + ord);
            }
            int type = cols.get(ord - 1).sqlType;
            Object v = r.value(cType(type, r.indicator()));
            if (v != Cells.AT_EXEC || Cells.isLong(type)) {
                given[ord - 1] = v == null ? SQL_NULL : v;
            }
        }
        return given;
    }

    /** C type of a cell of the driver: numbers are written from the Java type of the column's value. */
    private static int cType(int sqlType, long indicator) {
        int c = Cells.cType(sqlType);
        if (c == 1 || c == 2 || c >= 17) {
            return c;
        }
        boolean floating = sqlType == Types.REAL || sqlType == Types.FLOAT || sqlType == Types.DOUBLE;
        if (indicator == 1) {
            return 14;
        } else if (indicator == 2) {
            return 12;
        } else if (indicator == 4) {
            return floating ? 4 : 10;
        } else if (indicator == 8) {
            return floating ? 6 : 8;
        }
        return 5; // NUMERIC struct (indicator 19)
    }

    // ================================================================================ H2

    /** The table of the first result column that has one; its key from H2's metadata. */
    private Target target() throws TKTS_ERROR {
        List<ResultData.Column> cols = st.result.columns;
        Target t = null;
        for (int i = 0; i < cols.size(); i++) {
            ResultData.Column c = cols.get(i);
            if (c.table.isEmpty() || c.name == null || c.name.isEmpty()) {
                continue;
            }
            if (t == null) {
                t = new Target();
                t.catalog = c.catalog;
                t.schema = c.schema;
                t.table = c.table;
            }
            if (t.table.equals(c.table) && t.schema.equals(c.schema) && t.catalog.equals(c.catalog)
                    && indexOf(t.cols, c.name) < 0) {
                t.cols.add(i);
            }
        }
        if (t == null) {
            throw st.fail("HY000", "The result has no column of a table that could be changed");
        }
        try {
            DatabaseMetaData md = st.conn.h2().getMetaData();
            List<Integer> key = new ArrayList<>();
            try (ResultSet rs = md.getPrimaryKeys(t.catalog.isEmpty() ? null : t.catalog,
                    t.schema.isEmpty() ? null : t.schema, t.table)) {
                while (rs.next()) {
                    int i = indexOf(t.cols, rs.getString("COLUMN_NAME"));
                    if (i < 0) {
                        key = null; // a key column the result does not hold
                        break;
                    }
                    key.add(i);
                }
            }
            t.key = key == null || key.isEmpty() ? null : key;
        } catch (SQLException e) {
            throw st.fail(e);
        }
        return t;
    }

    private int indexOf(List<Integer> indexes, String name) {
        for (int i : indexes) {
            if (col(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The condition that finds the row by the given values; adds them to args. */
    private String where(Target t, Object[] values, List<Object> args) {
        StringBuilder w = new StringBuilder();
        for (int i : t.key != null ? t.key : t.cols) {
            if (Cells.isLong(col(i).sqlType)) {
                continue;
            }
            w.append(w.length() == 0 ? "" : " AND ").append(quote(col(i).name))
                    .append(t.key != null ? " = ?" : " IS NOT DISTINCT FROM ?");
            args.add(values[i]);
        }
        // without a key, equal rows are all alike: change one of them
        return (w.length() == 0 ? "TRUE" : w) + (t.key != null ? "" : " FETCH FIRST ROW ONLY");
    }

    /** Runs a change; no changed row of an UPDATE/DELETE of a read row is a conflict. Gives the status. */
    private int change(String sql, List<Object> args, boolean ofReadRow) throws TKTS_ERROR {
        try (PreparedStatement p = st.conn.h2().prepareStatement(sql)) {
            for (int k = 0; k < args.size(); k++) {
                p.setObject(k + 1, args.get(k));
            }
            int n = p.executeUpdate();
            SQLWarning w = p.getWarnings();
            if (n == 0 && ofReadRow) {
                throw conflict();
            }
            return st.diag.warnings(w);
        } catch (SQLException e) {
            throw st.fail(e);
        }
    }

    /**
     * Reads the table's columns of a row again from H2, finding it by the given values, into the
     * in-memory row; false when no such row is there.
     */
    private boolean reread(Target t, Object[] row, Object[] find) throws TKTS_ERROR {
        StringBuilder names = new StringBuilder();
        for (int i : t.cols) {
            names.append(names.length() == 0 ? "" : ", ").append(quote(col(i).name));
        }
        List<Object> args = new ArrayList<>();
        String sql = "SELECT " + names + " FROM " + t.name() + " WHERE " + where(t, find, args);
        try (PreparedStatement p = st.conn.h2().prepareStatement(sql)) {
            for (int k = 0; k < args.size(); k++) {
                p.setObject(k + 1, args.get(k));
            }
            ResultData fresh;
            try (ResultSet rs = p.executeQuery()) {
                fresh = StandInStatement.materialise(rs);
            }
            if (fresh.rows.isEmpty()) {
                return false;
            }
            Object[] v = fresh.rows.get(0);
            List<ResultData.Column> cols = st.result.columns;
            for (int k = 0; k < t.cols.size(); k++) {
                ResultData.Column c = col(t.cols.get(k));
                for (int i = 0; i < cols.size(); i++) { // a column selected twice takes the value twice
                    ResultData.Column o = cols.get(i);
                    if (o.name.equals(c.name) && o.table.equals(c.table) && o.schema.equals(c.schema)) {
                        row[i] = v[k];
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            throw st.fail(e);
        }
    }

    private TKTS_ERROR conflict() {
        return st.fail("01001", "Cursor operation conflict: the row is no longer in the table as it was read");
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
