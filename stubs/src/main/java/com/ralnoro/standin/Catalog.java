/*
 * Stand-in for the table server (not the real server): the catalog results (protocol.md 3d),
 * built from the DatabaseMetaData of the embedded H2 database, in the column layout the
 * driver expects, with the driver's SQL type codes (protocol.md 4.1).
 */
package com.ralnoro.standin;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Catalog {

    private static final int V = Types.VARCHAR;
    private static final int S = Types.SMALLINT;
    private static final int I = Types.INTEGER;

    private Catalog() {
    }

    /**
     * Folds a JDBC type code (as H2 reports it) to one of the SQL type codes the driver can
     * decode (protocol.md 4.1). Booleans become TINYINT (a BOOLEAN or BIT column must never
     * carry NULL), CLOB/BLOB the long types, FLOAT DOUBLE, and types the driver cannot take
     * are sent as character (or binary) data.
     */
    public static int driverType(int jdbcType) {
        switch (jdbcType) {
        case Types.BIT:
        case Types.BOOLEAN:
        case Types.TINYINT:
            return Types.TINYINT;
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.REAL:
        case Types.DOUBLE:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            return jdbcType;
        case Types.FLOAT:
            return Types.DOUBLE;
        case Types.NULL:
        case Types.NCHAR:
            return Types.CHAR;
        case Types.NVARCHAR:
            return Types.VARCHAR;
        case Types.CLOB:
        case Types.NCLOB:
        case Types.LONGNVARCHAR:
        case Types.SQLXML:
            return Types.LONGVARCHAR;
        case Types.BLOB:
            return Types.LONGVARBINARY;
        case Types.JAVA_OBJECT:
        case Types.ROWID:
            return Types.VARBINARY;
        default:
            // OTHER (intervals, JSON, ENUM, GEOMETRY), ARRAY, ROW, TIME/TIMESTAMP WITH TIME ZONE:
            // sent as their character form, which keeps every part of the value
            return Types.VARCHAR;
        }
    }

    /** GetTypeInformation: 19 columns (ODBC order), rows ordered by DATA_TYPE. 0 = all types. */
    public static ResultData typeInfo(Connection h2, int dataType) throws SQLException {
        ResultData rd = layout(V, "TYPE_NAME", S, "DATA_TYPE", I, "COLUMN_SIZE", V, "LITERAL_PREFIX",
                V, "LITERAL_SUFFIX", V, "CREATE_PARAMS", S, "NULLABLE", S, "CASE_SENSITIVE", S, "SEARCHABLE",
                S, "UNSIGNED_ATTRIBUTE", S, "FIXED_PREC_SCALE", S, "AUTO_UNIQUE_VALUE", V, "LOCAL_TYPE_NAME",
                S, "MINIMUM_SCALE", S, "MAXIMUM_SCALE", S, "SQL_DATA_TYPE", S, "SQL_DATETIME_SUB",
                I, "NUM_PREC_RADIX", S, "INTERVAL_PRECISION");
        List<Object[]> rows = new ArrayList<>();
        List<Boolean> exact = new ArrayList<>();
        try (ResultSet rs = h2.getMetaData().getTypeInfo()) {
            while (rs.next()) {
                int jdbc = rs.getInt("DATA_TYPE");
                int type = driverType(jdbc);
                if (dataType != 0 && type != dataType) {
                    continue;
                }
                rows.add(new Object[] { rs.getString("TYPE_NAME"), (short) type, intOf(rs, "PRECISION"),
                        rs.getString("LITERAL_PREFIX"), rs.getString("LITERAL_SUFFIX"),
                        rs.getString("CREATE_PARAMS"), shortOf(rs, "NULLABLE"), flag(rs, "CASE_SENSITIVE"),
                        shortOf(rs, "SEARCHABLE"), flag(rs, "UNSIGNED_ATTRIBUTE"), flag(rs, "FIXED_PREC_SCALE"),
                        flag(rs, "AUTO_INCREMENT"), rs.getString("LOCAL_TYPE_NAME"), shortOf(rs, "MINIMUM_SCALE"),
                        shortOf(rs, "MAXIMUM_SCALE"), (short) type, null, intOf(rs, "NUM_PREC_RADIX"), null });
                exact.add(jdbc == type);
            }
        }
        // by DATA_TYPE; within one DATA_TYPE the types that map to it directly come first (the
        // driver keeps the first row per DATA_TYPE), otherwise in H2's order
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            order.add(i);
        }
        order.sort(Comparator.<Integer>comparingInt(i -> (Short) rows.get(i)[1])
                .thenComparing(i -> !exact.get(i)));
        for (int i : order) {
            rd.rows.add(rows.get(i));
        }
        return finish(rd);
    }

    /**
     * Tables (8 columns), or one of the enumerations of 3d: catalogs ("%","",""), schemas of the
     * current catalog ("","%",""), table types ("","","", types "%").
     */
    public static ResultData tables(Connection h2, String catalog, String schema, String table, String types)
            throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", V, "TABLE_TYPE", V, "REMARKS",
                V, "NATIVE_CAT", V, "SECURITY", V, "SERVICE");
        DatabaseMetaData md = h2.getMetaData();
        if ("%".equals(catalog) && "".equals(schema) && "".equals(table)) {
            try (ResultSet rs = md.getCatalogs()) {
                copy(rd, rs, "TABLE_CAT", null, null, null, null, null, null, null);
            }
        } else if ("".equals(catalog) && "%".equals(schema) && "".equals(table)) {
            try (ResultSet rs = md.getSchemas(h2.getCatalog(), null)) {
                copy(rd, rs, null, "TABLE_SCHEM", null, null, null, null, null, null);
            }
        } else if ("".equals(catalog) && "".equals(schema) && "".equals(table) && "%".equals(types)) {
            try (ResultSet rs = md.getTableTypes()) {
                copy(rd, rs, null, null, null, "TABLE_TYPE", null, null, null, null);
            }
        } else {
            String[] typeList = null;
            if (types != null && !types.equals("*") && !types.isEmpty()) {
                typeList = types.split(",");
                for (int i = 0; i < typeList.length; i++) {
                    typeList[i] = typeList[i].trim().replace("'", "");
                }
            }
            try (ResultSet rs = md.getTables(arg(catalog), arg(schema), arg(table), typeList)) {
                copy(rd, rs, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", null, null, null);
            }
        }
        return finish(rd);
    }

    /** Columns: 18 columns (ODBC order). */
    public static ResultData columns(Connection h2, String catalog, String schema, String table, String column)
            throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", V, "COLUMN_NAME", S, "DATA_TYPE",
                V, "TYPE_NAME", I, "COLUMN_SIZE", I, "BUFFER_LENGTH", S, "DECIMAL_DIGITS", S, "NUM_PREC_RADIX",
                S, "NULLABLE", V, "REMARKS", V, "COLUMN_DEF", S, "SQL_DATA_TYPE", S, "SQL_DATETIME_SUB",
                I, "CHAR_OCTET_LENGTH", I, "ORDINAL_POSITION", V, "IS_NULLABLE");
        try (ResultSet rs = h2.getMetaData().getColumns(arg(catalog), arg(schema), arg(table), arg(column))) {
            copy(rd, rs, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
                    "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS",
                    "COLUMN_DEF", "DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION",
                    "IS_NULLABLE");
        }
        return finish(mapTypes(rd, 4, 13));
    }

    /** ColumnPrivileges: 8 columns. */
    public static ResultData columnPrivileges(Connection h2, String catalog, String schema, String table,
            String column) throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", V, "COLUMN_NAME", V, "GRANTOR",
                V, "GRANTEE", V, "PRIVILEGE", V, "IS_GRANTABLE");
        try (ResultSet rs = h2.getMetaData().getColumnPrivileges(arg(catalog), arg(schema), arg(table),
                arg(column))) {
            copy(rd, rs, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE",
                    "IS_GRANTABLE");
        }
        return finish(rd);
    }

    /** TablePrivileges: 7 columns. */
    public static ResultData tablePrivileges(Connection h2, String catalog, String schema, String table)
            throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", V, "GRANTOR", V, "GRANTEE",
                V, "PRIVILEGE", V, "IS_GRANTABLE");
        try (ResultSet rs = h2.getMetaData().getTablePrivileges(arg(catalog), arg(schema), arg(table))) {
            copy(rd, rs, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE",
                    "IS_GRANTABLE");
        }
        return finish(rd);
    }

    /** PrimaryKeys: 6 columns. */
    public static ResultData primaryKeys(Connection h2, String catalog, String schema, String table)
            throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", V, "COLUMN_NAME", S, "KEY_SEQ",
                V, "PK_NAME");
        try (ResultSet rs = h2.getMetaData().getPrimaryKeys(arg(catalog), arg(schema), arg(table))) {
            copy(rd, rs, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME");
        }
        return finish(rd);
    }

    /**
     * ForeignKeys: 14 columns. Primary key table not given ("*"): the keys the foreign key table
     * imports; foreign key table not given: the keys that refer to the primary key table; both
     * given: the keys between the two.
     */
    public static ResultData foreignKeys(Connection h2, String pkCatalog, String pkSchema, String pkTable,
            String fkCatalog, String fkSchema, String fkTable) throws SQLException {
        ResultData rd = layout(V, "PKTABLE_CAT", V, "PKTABLE_SCHEM", V, "PKTABLE_NAME", V, "PKCOLUMN_NAME",
                V, "FKTABLE_CAT", V, "FKTABLE_SCHEM", V, "FKTABLE_NAME", V, "FKCOLUMN_NAME", S, "KEY_SEQ",
                S, "UPDATE_RULE", S, "DELETE_RULE", V, "FK_NAME", V, "PK_NAME", S, "DEFERRABILITY");
        DatabaseMetaData md = h2.getMetaData();
        String pt = arg(pkTable);
        String ft = arg(fkTable);
        ResultSet rs;
        if (pt == null && ft == null) {
            throw new SQLException("Invalid use of null pointer: no primary key or foreign key table", "HY009");
        } else if (pt == null) {
            rs = md.getImportedKeys(arg(fkCatalog), arg(fkSchema), ft);
        } else if (ft == null) {
            rs = md.getExportedKeys(arg(pkCatalog), arg(pkSchema), pt);
        } else {
            rs = md.getCrossReference(arg(pkCatalog), arg(pkSchema), pt, arg(fkCatalog), arg(fkSchema), ft);
        }
        try {
            copy(rd, rs, "PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_CAT",
                    "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ", "UPDATE_RULE", "DELETE_RULE",
                    "FK_NAME", "PK_NAME", "DEFERRABILITY");
        } finally {
            rs.close();
        }
        return finish(rd);
    }

    /**
     * Statistics: 31 columns, the 13 of ODBC/JDBC and 18 empty ones the driver expects.
     * unique: 0 = unique indexes only, 1 = all; reserved: 0 = quick (approximate) answer.
     */
    public static ResultData statistics(Connection h2, String catalog, String schema, String table, int unique,
            int reserved) throws SQLException {
        ResultData rd = layout(V, "TABLE_CAT", V, "TABLE_SCHEM", V, "TABLE_NAME", S, "NON_UNIQUE",
                V, "INDEX_QUALIFIER", V, "INDEX_NAME", S, "TYPE", S, "ORDINAL_POSITION", V, "COLUMN_NAME",
                V, "ASC_OR_DESC", I, "CARDINALITY", I, "PAGES", V, "FILTER_CONDITION");
        String[] names = new String[31];
        String[] std = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME",
                "TYPE", "ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY", "PAGES",
                "FILTER_CONDITION" };
        System.arraycopy(std, 0, names, 0, std.length);
        for (int i = std.length + 1; i <= names.length; i++) {
            rd.add("RESERVED" + i, V);
        }
        try (ResultSet rs = h2.getMetaData().getIndexInfo(arg(catalog), arg(schema), arg(table), unique == 0,
                reserved == 0)) {
            copy(rd, rs, names);
        }
        return finish(rd);
    }

    /**
     * SpecialColumns: 8 columns. identifierType 1 = best row identifier (the primary key
     * columns), 2 = columns updated on every change of a row (H2 has none). nullable 1 = also
     * columns that may be null.
     */
    public static ResultData specialColumns(Connection h2, int identifierType, String catalog, String schema,
            String table, int scope, int nullable) throws SQLException {
        ResultData rd = layout(S, "SCOPE", V, "COLUMN_NAME", S, "DATA_TYPE", V, "TYPE_NAME", I, "COLUMN_SIZE",
                I, "BUFFER_LENGTH", S, "DECIMAL_DIGITS", S, "PSEUDO_COLUMN");
        DatabaseMetaData md = h2.getMetaData();
        try (ResultSet rs = identifierType == 1
                ? md.getBestRowIdentifier(arg(catalog), arg(schema), arg(table), scope, nullable == 1)
                : md.getVersionColumns(arg(catalog), arg(schema), arg(table))) {
            copy(rd, rs, "SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH",
                    "DECIMAL_DIGITS", "PSEUDO_COLUMN");
        }
        return finish(mapTypes(rd, 2));
    }

    /** Procedures: 11 columns (the 8 of ODBC and 3 more); H2's aliases are the procedures. */
    public static ResultData procedures(Connection h2, String catalog, String schema, String procedure)
            throws SQLException {
        ResultData rd = layout(V, "PROCEDURE_CAT", V, "PROCEDURE_SCHEM", V, "PROCEDURE_NAME", I, "NUM_INPUT_PARAMS",
                I, "NUM_OUTPUT_PARAMS", I, "NUM_RESULT_SETS", V, "REMARKS", S, "PROCEDURE_TYPE", V, "NATIVE_CAT",
                V, "SECURITY", V, "SERVICE");
        try (ResultSet rs = h2.getMetaData().getProcedures(arg(catalog), arg(schema), arg(procedure))) {
            copy(rd, rs, "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", null, null, null, "REMARKS",
                    "PROCEDURE_TYPE", null, null, null);
        }
        return finish(rd);
    }

    /** ProcedureColumns: 19 columns (ODBC order). */
    public static ResultData procedureColumns(Connection h2, String catalog, String schema, String procedure,
            String column) throws SQLException {
        ResultData rd = layout(V, "PROCEDURE_CAT", V, "PROCEDURE_SCHEM", V, "PROCEDURE_NAME", V, "COLUMN_NAME",
                S, "COLUMN_TYPE", S, "DATA_TYPE", V, "TYPE_NAME", I, "COLUMN_SIZE", I, "BUFFER_LENGTH",
                S, "DECIMAL_DIGITS", S, "NUM_PREC_RADIX", S, "NULLABLE", V, "REMARKS", V, "COLUMN_DEF",
                S, "SQL_DATA_TYPE", S, "SQL_DATETIME_SUB", I, "CHAR_OCTET_LENGTH", I, "ORDINAL_POSITION",
                V, "IS_NULLABLE");
        try (ResultSet rs = h2.getMetaData().getProcedureColumns(arg(catalog), arg(schema), arg(procedure),
                arg(column))) {
            copy(rd, rs, "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE",
                    "DATA_TYPE", "TYPE_NAME", "PRECISION", "LENGTH", "SCALE", "RADIX", "NULLABLE", "REMARKS",
                    "COLUMN_DEF", "DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION",
                    "IS_NULLABLE");
        }
        return finish(mapTypes(rd, 5, 14));
    }

    // ---------------------------------------------------------------- helpers

    /** A name argument of the driver: "*" = not given (null), "\*" = a literal asterisk. */
    static String arg(String s) {
        if (s == null || s.equals("*")) {
            return null;
        }
        return s.replace("\\*", "*");
    }

    /** Appends the rows of an H2 result, each column from the H2 column named (null = no value). */
    static void copy(ResultData rd, ResultSet rs, String... h2Names) throws SQLException {
        while (rs.next()) {
            Object[] row = new Object[rd.columns.size()];
            for (int k = 0; k < row.length; k++) {
                if (h2Names[k] != null) {
                    row[k] = value(rs, h2Names[k], rd.columns.get(k).sqlType);
                }
            }
            rd.rows.add(row);
        }
    }

    private static Object value(ResultSet rs, String name, int sqlType) throws SQLException {
        Object o = rs.getObject(name);
        if (o == null) {
            return null;
        }
        if (sqlType == V) {
            return o.toString();
        }
        long n = o instanceof Boolean ? ((Boolean) o ? 1 : 0) : ((Number) o).longValue();
        if (sqlType == S) {
            return (short) n;
        }
        return (int) Math.min(n, Integer.MAX_VALUE);
    }

    /** Folds the SQL type codes in the given columns (0-based) to the driver's codes. */
    private static ResultData mapTypes(ResultData rd, int... cols) {
        for (Object[] row : rd.rows) {
            for (int k : cols) {
                if (row[k] != null) {
                    row[k] = (short) driverType((Short) row[k]);
                }
            }
        }
        return rd;
    }

    /** Builds the empty result from (type, name) pairs. */
    static ResultData layout(Object... typeAndName) {
        ResultData rd = new ResultData();
        for (int i = 0; i < typeAndName.length; i += 2) {
            ResultData.Column c = rd.add((String) typeAndName[i + 1], (Integer) typeAndName[i]);
            c.nullable = 1;
        }
        return rd;
    }

    /** Sets the sizes of the columns: numbers by their type, character columns by their longest value. */
    static ResultData finish(ResultData rd) {
        for (int k = 0; k < rd.columns.size(); k++) {
            ResultData.Column c = rd.columns.get(k);
            if (c.sqlType == S) {
                c.precision = 5;
                c.displaySize = 6;
            } else if (c.sqlType == I) {
                c.precision = 10;
                c.displaySize = 11;
            } else {
                int len = 128;
                for (Object[] row : rd.rows) {
                    if (row[k] != null) {
                        len = Math.max(len, row[k].toString().length());
                    }
                }
                c.precision = len;
                c.displaySize = len;
            }
        }
        return rd;
    }

    private static Short shortOf(ResultSet rs, String name) throws SQLException {
        short v = rs.getShort(name);
        return rs.wasNull() ? null : v;
    }

    private static Integer intOf(ResultSet rs, String name) throws SQLException {
        long v = rs.getLong(name);
        return rs.wasNull() ? null : (int) Math.min(v, Integer.MAX_VALUE);
    }

    private static Short flag(ResultSet rs, String name) throws SQLException {
        boolean v = rs.getBoolean(name);
        return rs.wasNull() ? null : (short) (v ? 1 : 0);
    }
}
