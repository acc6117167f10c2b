/*
 * Stand-in for the table server (not the real server): a connection handle. DriverConnect opens
 * the H2 in-memory database named by the connection string's DSN entry; attributes, transactions
 * and the capability answers (GetInformation) are handed on to that H2 connection.
 */
package com.ralnoro.standin;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

import com.ralnoro.SASTableServer.DriverCompletionOptions;
import com.ralnoro.SASTableServer.IConnection;
import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.SASTableServer.IStatement;
import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;

public class StandInConnection extends StandInObject implements IConnection {

    /** Connection attributes (protocol 1.4). */
    static final int ATTR_ACCESS_MODE = 101;
    static final int ATTR_AUTOCOMMIT = 102;
    static final int ATTR_LOGIN_TIMEOUT = 103;
    static final int ATTR_TXN_ISOLATION = 108;
    static final int ATTR_CURRENT_CATALOG = 109;
    static final int ATTR_ODBC_CURSORS = 110;
    static final int ATTR_PACKET_SIZE = 112;
    static final int ATTR_CONNECTION_TIMEOUT = 113;
    static final int ATTR_TXN_DESC = 20022;
    static final int ATTR_COMPRESS = 20025;

    /**
     * Calls in the ODBC escape form, one per bit of the driver's function masks (info types 49-52),
     * in the bit order of the driver's name lists: ABS ... TRUNCATE; CONCAT ... POSITION (LOCATE_2 is
     * LOCATE with a start); USERNAME (USER), DBNAME (DATABASE), IFNULL; NOW ... EXTRACT.
     */
    private static final String[] NUMERIC_FUNCTIONS = { "ABS(1)", "ACOS(1)", "ASIN(1)", "ATAN(1)", "ATAN2(1,1)",
            "CEILING(1)", "COS(1)", "COT(1)", "EXP(1)", "FLOOR(1)", "LOG(1)", "MOD(1,1)", "SIGN(1)", "SIN(1)",
            "SQRT(1)", "TAN(1)", "PI()", "RAND()", "DEGREES(1)", "LOG10(1)", "POWER(1,1)", "RADIANS(1)",
            "ROUND(1,0)", "TRUNCATE(1,0)" };
    private static final String[] STRING_FUNCTIONS = { "CONCAT('a','b')", "INSERT('a',1,1,'b')", "LEFT('a',1)",
            "LTRIM('a')", "LENGTH('a')", "LOCATE('a','b')", "LCASE('a')", "REPEAT('a',1)", "REPLACE('a','b','c')",
            "RIGHT('a',1)", "RTRIM('a')", "SUBSTRING('a',1,1)", "UCASE('a')", "ASCII('a')", "CHAR(65)",
            "DIFFERENCE('a','b')", "LOCATE('a','b',1)", "SOUNDEX('a')", "SPACE(1)", "BIT_LENGTH('a')",
            "CHAR_LENGTH('a')", "CHARACTER_LENGTH('a')", "OCTET_LENGTH('a')", "POSITION('a' IN 'b')" };
    private static final String[] SYSTEM_FUNCTIONS = { "USER()", "DATABASE()", "IFNULL(1,1)" };
    private static final String[] TIMEDATE_FUNCTIONS = { "NOW()", "CURDATE()", "DAYOFMONTH(CURRENT_DATE)",
            "DAYOFWEEK(CURRENT_DATE)", "DAYOFYEAR(CURRENT_DATE)", "MONTH(CURRENT_DATE)", "QUARTER(CURRENT_DATE)",
            "WEEK(CURRENT_DATE)", "YEAR(CURRENT_DATE)", "CURTIME()", "HOUR(CURRENT_TIME)", "MINUTE(CURRENT_TIME)",
            "SECOND(CURRENT_TIME)", "TIMESTAMPADD(SQL_TSI_DAY,1,CURRENT_TIMESTAMP)",
            "TIMESTAMPDIFF(SQL_TSI_DAY,CURRENT_TIMESTAMP,CURRENT_TIMESTAMP)", "DAYNAME(CURRENT_DATE)",
            "MONTHNAME(CURRENT_DATE)", "CURRENT_DATE()", "CURRENT_TIME()", "CURRENT_TIMESTAMP()",
            "EXTRACT(YEAR FROM CURRENT_DATE)" };

    /** CONVERT_<type> info types (53-71) with their JDBC source type. */
    private static final int[][] CONVERT_INFO = { { 55, Types.BIT }, { 68, Types.TINYINT },
            { 53, Types.BIGINT }, { 71, Types.LONGVARBINARY }, { 69, Types.VARBINARY }, { 54, Types.BINARY },
            { 62, Types.LONGVARCHAR }, { 56, Types.CHAR }, { 63, Types.NUMERIC }, { 58, Types.DECIMAL },
            { 61, Types.INTEGER }, { 65, Types.SMALLINT }, { 60, Types.FLOAT }, { 64, Types.REAL },
            { 59, Types.DOUBLE }, { 70, Types.VARCHAR }, { 57, Types.DATE }, { 66, Types.TIME },
            { 67, Types.TIMESTAMP } };
    /** Target type bits of the CONVERT_<type> masks with their JDBC target type. */
    private static final int[][] CONVERT_TARGETS = { { 0x1, Types.CHAR }, { 0x2, Types.NUMERIC },
            { 0x4, Types.DECIMAL }, { 0x8, Types.INTEGER }, { 0x10, Types.SMALLINT }, { 0x20, Types.FLOAT },
            { 0x40, Types.REAL }, { 0x80, Types.DOUBLE }, { 0x100, Types.VARCHAR }, { 0x200, Types.LONGVARCHAR },
            { 0x400, Types.BINARY }, { 0x800, Types.VARBINARY }, { 0x1000, Types.BIT }, { 0x2000, Types.TINYINT },
            { 0x4000, Types.BIGINT }, { 0x8000, Types.DATE }, { 0x10000, Types.TIME },
            { 0x20000, Types.TIMESTAMP }, { 0x40000, Types.LONGVARBINARY } };

    /** Cursor attribute bits (ATTRIBUTES1 / ATTRIBUTES2). */
    private static final int CA1_NEXT = 0x1, CA1_ABSOLUTE = 0x2, CA1_RELATIVE = 0x4, CA1_POS_POSITION = 0x200,
            CA1_POS_UPDATE = 0x400, CA1_POS_DELETE = 0x800, CA1_POS_REFRESH = 0x1000,
            CA1_SELECT_FOR_UPDATE = 0x8000;
    private static final int CA2_READ_ONLY_CONCURRENCY = 0x1, CA2_LOCK_CONCURRENCY = 0x2;

    public final Diag diag = new Diag();

    private volatile Connection h2;

    // attribute values; kept before DriverConnect and applied at connect
    private int autoCommit = 1;
    private int accessMode;
    private Integer isolation;
    private String catalog;
    private int cursorType = 2;
    private int loginTimeout;
    private int connectionTimeout;
    private int packetSize;
    private String txnDesc = "";
    /** H2 name of the prepared two-phase transaction (null when none is prepared). */
    private String prepared;
    private int compress;

    StandInConnection() {
    }

    /** The open H2 connection (null before DriverConnect and after Disconnect). */
    public java.sql.Connection h2() {
        return h2;
    }

    // ---------------------------------------------------------------------------- connection

    @Override
    public synchronized String DriverConnect(String connectionString, DriverCompletionOptions driverCompletion,
            int windowHandle, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        if (h2 != null) {
            throw error("08002", "Connection name in use: the connection is already open");
        }
        Map<String, String> entries = parse(connectionString);
        String name = entries.get("DSN");
        if (name == null || name.isEmpty()) {
            throw error("IM002", "Data source name not found: the connection string has no DSN entry");
        }
        Connection c = null;
        try {
            Properties props = new Properties();
            props.setProperty("user", "sa");
            props.setProperty("password", "");
            c = new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", props);
            c.setAutoCommit(autoCommit == 1);
            if (isolation != null) {
                c.setTransactionIsolation(isolation);
            }
            c.setReadOnly(accessMode == 1);
            if (catalog != null) {
                c.setCatalog(catalog);
            }
            status.value = warnings(c);
        } catch (SQLException e) {
            if (c != null) {
                try {
                    c.close();
                } catch (SQLException ignored) {
                    // the error being reported is the first one
                }
            }
            throw diag.error(e);
        }
        h2 = c;
        return connectionString;
    }

    @Override
    public synchronized void Disconnect(IntHolder status) throws TKTS_ERROR {
        diag.clear();
        status.value = Diag.SUCCESS;
        Connection c = h2;
        if (c == null) {
            // already disconnected (a pooled connection is disconnected before its hard close)
            return;
        }
        try {
            c.close();
        } catch (SQLException e) {
            throw diag.error(e);
        } finally {
            h2 = null;
        }
    }

    @Override
    public synchronized void Close() throws TKTS_ERROR {
        if (h2 != null) {
            Disconnect(new IntHolder());
        }
    }

    @Override
    public synchronized IStatement CreateStatement(IntHolder status) throws TKTS_ERROR {
        diag.clear();
        if (h2 == null) {
            throw error("08003", "Connection does not exist: DriverConnect was not called or the connection was closed");
        }
        status.value = Diag.SUCCESS;
        return new StandInStatement(this);
    }

    @Override
    public synchronized void EndTran(int completionType, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        status.value = Diag.SUCCESS;
        Connection c = h2;
        if (c == null) {
            // nothing is open, so there is no transaction to end
            return;
        }
        try {
            switch (completionType) {
            case 0:
                if (prepared != null) {
                    twoPhase(c, "COMMIT TRANSACTION ");
                } else {
                    c.commit();
                }
                break;
            case 1:
                if (prepared != null) {
                    twoPhase(c, "ROLLBACK TRANSACTION ");
                } else {
                    c.rollback();
                }
                break;
            case 2:
                // prepare of a two-phase branch (autocommit 2): H2 names the transaction after the
                // branch id (attribute 20022), quoted so that any id is a valid identifier
                if (autoCommit != 2) {
                    throw error("HY010", "Function sequence error: prepare outside a two-phase transaction");
                }
                String name = "\"" + txnDesc.replace("\"", "\"\"") + "\"";
                try (Statement s = c.createStatement()) {
                    s.execute("PREPARE COMMIT " + name);
                }
                prepared = name;
                break;
            default:
                throw error("HY012", "Invalid transaction operation code: " + completionType);
            }
            status.value = warnings(c);
        } catch (SQLException e) {
            throw diag.error(e);
        }
    }

    /** Ends the prepared transaction by its name ("COMMIT TRANSACTION " or "ROLLBACK TRANSACTION "). */
    private void twoPhase(Connection c, String command) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.execute(command + prepared);
        }
        prepared = null;
    }

    // ---------------------------------------------------------------------------- attributes

    @Override
    public synchronized void GetAttr(int attribute, int valueType, AnyHolder value, IntHolder status)
            throws TKTS_ERROR {
        diag.clear();
        status.value = Diag.SUCCESS;
        Connection c = h2;
        Object v;
        try {
            switch (attribute) {
            case ATTR_ACCESS_MODE:
                v = accessMode;
                break;
            case ATTR_AUTOCOMMIT:
                v = c == null ? autoCommit : (c.getAutoCommit() ? 1 : autoCommit == 2 ? 2 : 0);
                break;
            case ATTR_LOGIN_TIMEOUT:
                v = loginTimeout;
                break;
            case ATTR_TXN_ISOLATION:
                v = c != null ? c.getTransactionIsolation() : isolation != null ? isolation : 2;
                break;
            case ATTR_CURRENT_CATALOG:
                v = c != null ? c.getCatalog() : catalog;
                break;
            case ATTR_ODBC_CURSORS:
                v = cursorType;
                break;
            case ATTR_PACKET_SIZE:
                v = packetSize;
                break;
            case ATTR_CONNECTION_TIMEOUT:
                v = connectionTimeout;
                break;
            case ATTR_TXN_DESC:
                v = txnDesc;
                break;
            case ATTR_COMPRESS:
                v = compress;
                break;
            default:
                value.value = typed(valueType, null);
                throw error("HY092", "Invalid attribute identifier: " + attribute);
            }
        } catch (SQLException e) {
            value.value = typed(valueType, null);
            throw diag.error(e);
        }
        value.value = typed(valueType, v);
    }

    @Override
    public synchronized void SetAttr(int attribute, int valueType, Any value, IntHolder status) throws TKTS_ERROR {
        diag.clear();
        status.value = Diag.SUCCESS;
        Connection c = h2;
        try {
            switch (attribute) {
            case ATTR_ACCESS_MODE: {
                int v = number(valueType, value, 0, 1);
                if (c != null) {
                    c.setReadOnly(v == 1);
                }
                accessMode = v;
                break;
            }
            case ATTR_AUTOCOMMIT: {
                int v = number(valueType, value, 0, 2);
                if (c != null) {
                    c.setAutoCommit(v == 1);
                }
                autoCommit = v;
                break;
            }
            case ATTR_LOGIN_TIMEOUT:
                loginTimeout = number(valueType, value, 0, Integer.MAX_VALUE);
                break;
            case ATTR_TXN_ISOLATION: {
                int v = number(valueType, value, 0, Integer.MAX_VALUE);
                if (c != null) {
                    c.setTransactionIsolation(v);
                } else if (v != 1 && v != 2 && v != 4 && v != 8) {
                    throw error("HY024", "Invalid attribute value: isolation level " + v);
                }
                isolation = v;
                break;
            }
            case ATTR_CURRENT_CATALOG: {
                String v = text(valueType, value);
                if (c != null) {
                    c.setCatalog(v);
                }
                catalog = v;
                break;
            }
            case ATTR_ODBC_CURSORS:
                cursorType = number(valueType, value, 0, 2);
                break;
            case ATTR_PACKET_SIZE:
                packetSize = number(valueType, value, 0, Integer.MAX_VALUE);
                break;
            case ATTR_CONNECTION_TIMEOUT:
                connectionTimeout = number(valueType, value, 0, Integer.MAX_VALUE);
                break;
            case ATTR_TXN_DESC:
                txnDesc = text(valueType, value);
                break;
            case ATTR_COMPRESS:
                compress = number(valueType, value, 0, 2);
                break;
            default:
                throw error("HY092", "Invalid attribute identifier: " + attribute);
            }
            if (c != null) {
                status.value = warnings(c);
            }
        } catch (SQLException e) {
            throw diag.error(e);
        }
    }

    // ---------------------------------------------------------------------------- information

    @Override
    public synchronized void GetInformation(int[] infoTypes, int[] valueTypes, AnySeqHolder values,
            LongSeqHolder statuses) {
        int n = infoTypes == null ? 0 : infoTypes.length;
        Any[] answers = new Any[n];
        int[] st = new int[n];
        DatabaseMetaData md = null;
        try {
            md = h2 == null ? null : h2.getMetaData();
        } catch (SQLException | RuntimeException e) {
            md = null;
        }
        for (int i = 0; i < n; i++) {
            int valueType = valueTypes != null && i < valueTypes.length ? valueTypes[i] : 0;
            Object v;
            try {
                v = information(infoTypes[i], md);
            } catch (SQLException | RuntimeException e) {
                v = null;
            }
            answers[i] = typed(valueType, v);
            st[i] = Diag.SUCCESS;
        }
        values.value = answers;
        statuses.value = st;
    }

    /** The answer to one info type of protocol 1.2; null = not known (0 or ""). */
    private Object information(int type, DatabaseMetaData md) throws SQLException {
        switch (type) {
        // answers of the stand-in itself
        case 44: // SCROLL_OPTIONS: forward only and static (insensitive)
            return 0x1 | 0x10;
        case 144: // dynamic cursors: none
        case 145:
        case 150: // keyset cursors: none
        case 151:
        case 20001:
        case 20003:
            return 0;
        case 147: // forward-only and static cursors: read only and updatable
        case 168:
            return CA2_READ_ONLY_CONCURRENCY | CA2_LOCK_CONCURRENCY;
        case 20002: // forward-only and static cursors number their rows
        case 20004:
            return 1;
        case 10002: // parameters are described from the prepared statement
            return "Y";
        case 121: // DDL_INDEX: create and drop index
            return 0x1 | 0x2;
        default:
            break;
        }
        if (md == null) {
            return null;
        }
        switch (type) {
        case 0:
            return md.getMaxConnections();
        case 1:
            return md.getMaxStatements();
        case 14:
            return md.getSearchStringEscape();
        case 17:
            return md.getDatabaseProductName();
        case 18: {
            // "2.3.232 (2024-08-11)" -> "2.3.232"
            String v = md.getDatabaseProductVersion();
            int blank = v.indexOf(' ');
            return blank < 0 ? v : v.substring(0, blank);
        }
        case 19:
            return md.allTablesAreSelectable();
        case 20:
            return md.allProceduresAreCallable();
        case 21:
            return md.supportsStoredProcedures();
        case 22:
            return md.nullPlusNonNullIsNull() ? 0 : 1;
        case 23: // cursor commit behaviour: 0 delete, 1 close, 2 preserve
            return md.supportsOpenCursorsAcrossCommit() || holds() ? 2
                    : md.supportsOpenStatementsAcrossCommit() ? 1 : 0;
        case 24:
            return md.supportsOpenCursorsAcrossRollback() || holds() ? 2
                    : md.supportsOpenStatementsAcrossRollback() ? 1 : 0;
        case 25:
            return md.isReadOnly();
        case 26:
            return md.getDefaultTransactionIsolation();
        case 27:
            return md.supportsExpressionsInOrderBy();
        case 28:
            return md.storesUpperCaseIdentifiers() ? 1 : md.storesLowerCaseIdentifiers() ? 2
                    : md.supportsMixedCaseIdentifiers() ? 3 : 4;
        case 29:
            return md.getIdentifierQuoteString();
        case 30:
            return md.getMaxColumnNameLength();
        case 32:
            return md.getMaxSchemaNameLength();
        case 33:
            return md.getMaxProcedureNameLength();
        case 34:
            return md.getMaxCatalogNameLength();
        case 35:
            return md.getMaxTableNameLength();
        case 36:
            return md.supportsMultipleResultSets();
        case 37:
            return md.supportsMultipleTransactions();
        case 39:
            return md.getSchemaTerm();
        case 40:
            return md.getProcedureTerm();
        case 41:
            return md.getCatalogSeparator();
        case 42:
            return md.getCatalogTerm();
        case 46: // TXN_CAPABLE
            if (!md.supportsTransactions()) {
                return 0;
            }
            return md.dataDefinitionCausesTransactionCommit() ? 3
                    : md.dataDefinitionIgnoredInTransactions() ? 4
                    : md.supportsDataDefinitionAndDataManipulationTransactions() ? 2 : 1;
        case 48: // CONVERT_FUNCTIONS: CONVERT and CAST
            return md.supportsConvert() ? 0x1 | 0x2 : 0x2;
        case 49:
            return functions(md.getConnection(), NUMERIC_FUNCTIONS);
        case 50:
            return functions(md.getConnection(), STRING_FUNCTIONS);
        case 51:
            return functions(md.getConnection(), SYSTEM_FUNCTIONS);
        case 52:
            return functions(md.getConnection(), TIMEDATE_FUNCTIONS);
        case 72: {
            int bits = 0;
            for (int level : new int[] { 1, 2, 4, 8 }) {
                if (md.supportsTransactionIsolationLevel(level)) {
                    bits |= level;
                }
            }
            return bits;
        }
        case 73:
            return md.supportsIntegrityEnhancementFacility();
        case 74: // CORRELATION_NAME: 1 different, 2 any
            return md.supportsDifferentTableCorrelationNames() ? 1 : md.supportsTableCorrelationNames() ? 2 : 0;
        case 75:
            return md.supportsNonNullableColumns() ? 1 : 0;
        case 79: { // POS_OPERATIONS: SetPos position, refresh, update, delete, add
            int bits = 0x1 | 0x2 | 0x4 | 0x8 | 0x10;
            bits |= md.supportsPositionedUpdate() ? 0x2000 : 0;
            bits |= md.supportsPositionedDelete() ? 0x4000 : 0;
            return bits;
        }
        case 84: // FILE_USAGE
            return md.usesLocalFilePerTable() ? 1 : md.usesLocalFiles() ? 2 : 0;
        case 85: // NULL_COLLATION
            return md.nullsAreSortedHigh() ? 0 : md.nullsAreSortedLow() ? 1 : md.nullsAreSortedAtStart() ? 2 : 4;
        case 86: { // ALTER_TABLE
            int bits = 0;
            if (md.supportsAlterTableWithAddColumn()) {
                bits |= 0x1 | 0x20 | 0x40;
            }
            if (md.supportsAlterTableWithDropColumn()) {
                bits |= 0x2 | 0x800;
            }
            return bits;
        }
        case 87:
            return md.supportsColumnAliasing();
        case 88: // GROUP_BY
            return md.supportsGroupByUnrelated() ? 3 : md.supportsGroupByBeyondSelect() ? 2
                    : md.supportsGroupBy() ? 1 : 0;
        case 89:
            return md.getSQLKeywords();
        case 91:
            return (md.supportsSchemasInDataManipulation() ? 0x1 : 0)
                    | (md.supportsSchemasInProcedureCalls() ? 0x2 : 0)
                    | (md.supportsSchemasInTableDefinitions() ? 0x4 : 0)
                    | (md.supportsSchemasInIndexDefinitions() ? 0x8 : 0)
                    | (md.supportsSchemasInPrivilegeDefinitions() ? 0x10 : 0);
        case 92:
            return (md.supportsCatalogsInDataManipulation() ? 0x1 : 0)
                    | (md.supportsCatalogsInProcedureCalls() ? 0x2 : 0)
                    | (md.supportsCatalogsInTableDefinitions() ? 0x4 : 0)
                    | (md.supportsCatalogsInIndexDefinitions() ? 0x8 : 0)
                    | (md.supportsCatalogsInPrivilegeDefinitions() ? 0x10 : 0);
        case 93:
            return md.storesUpperCaseQuotedIdentifiers() ? 1 : md.storesLowerCaseQuotedIdentifiers() ? 2
                    : md.supportsMixedCaseQuotedIdentifiers() ? 3 : 4;
        case 94:
            return md.getExtraNameCharacters();
        case 95:
            return (md.supportsSubqueriesInComparisons() ? 0x1 : 0) | (md.supportsSubqueriesInExists() ? 0x2 : 0)
                    | (md.supportsSubqueriesInIns() ? 0x4 : 0) | (md.supportsSubqueriesInQuantifieds() ? 0x8 : 0)
                    | (md.supportsCorrelatedSubqueries() ? 0x10 : 0);
        case 96:
            return (md.supportsUnion() ? 0x1 : 0) | (md.supportsUnionAll() ? 0x2 : 0);
        case 97:
            return md.getMaxColumnsInGroupBy();
        case 98:
            return md.getMaxColumnsInIndex();
        case 99:
            return md.getMaxColumnsInOrderBy();
        case 100:
            return md.getMaxColumnsInSelect();
        case 101:
            return md.getMaxColumnsInTable();
        case 102:
            return md.getMaxIndexLength();
        case 103:
            return md.doesMaxRowSizeIncludeBlobs();
        case 104:
            return md.getMaxRowSize();
        case 105:
            return md.getMaxStatementLength();
        case 106:
            return md.getMaxTablesInSelect();
        case 107:
            return md.getMaxUserNameLength();
        case 108:
            return md.getMaxCharLiteralLength();
        case 112:
            return md.getMaxBinaryLiteralLength();
        case 113:
            return md.supportsLikeEscapeClause();
        case 114: // CATALOG_LOCATION: 1 start, 2 end
            return md.isCatalogAtStart() ? 1 : 2;
        case 115: { // OJ_CAPABILITIES: left, right, full, nested, not ordered, inner, all comparisons
            if (!md.supportsOuterJoins()) {
                return 0;
            }
            return 0x1 | 0x2 | 0x8 | 0x10 | 0x20 | 0x40 | (md.supportsFullOuterJoins() ? 0x4 : 0);
        }
        case 146: // forward-only cursor: next, SetPos operations
            return CA1_NEXT | CA1_POS_POSITION | CA1_POS_UPDATE | CA1_POS_DELETE | CA1_POS_REFRESH
                    | (md.supportsSelectForUpdate() ? CA1_SELECT_FOR_UPDATE : 0);
        case 167: // static cursor: next, absolute, relative, SetPos operations
            return CA1_NEXT | CA1_ABSOLUTE | CA1_RELATIVE | CA1_POS_POSITION | CA1_POS_UPDATE | CA1_POS_DELETE
                    | CA1_POS_REFRESH | (md.supportsSelectForUpdate() ? CA1_SELECT_FOR_UPDATE : 0);
        case 20008: // ORDER_BY: bit 1 = columns not in the select list
            return md.supportsOrderByUnrelated() ? 1 : 0;
        case 20017:
        case 20018: // catalog / schema name case: as the identifier case (3 = sensitive)
            return md.storesUpperCaseIdentifiers() ? 1 : md.storesLowerCaseIdentifiers() ? 2
                    : md.supportsMixedCaseIdentifiers() ? 3 : 4;
        default:
            break;
        }
        for (int[] convert : CONVERT_INFO) {
            if (convert[0] == type) {
                int bits = 0;
                for (int[] target : CONVERT_TARGETS) {
                    if (md.supportsConvert(convert[1], target[1])) {
                        bits |= target[0];
                    }
                }
                return bits;
            }
        }
        return null;
    }

    /** Whether H2 keeps result sets open over commit and rollback (its default holdability). */
    private boolean holds() throws SQLException {
        return h2 != null && h2.getHoldability() == ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    /**
     * Bit i set when H2 takes the i-th call. H2's own function lists leave out names it accepts
     * (IFNULL, CEILING, LCASE, NOW, ...), so each call is prepared.
     */
    private static int functions(Connection c, String[] calls) {
        int bits = 0;
        for (int i = 0; i < calls.length; i++) {
            try {
                c.prepareStatement("SELECT {fn " + calls[i] + "}").close();
                bits |= 1 << i;
            } catch (SQLException e) {
                // not a function H2 has
            }
        }
        return bits;
    }

    // ---------------------------------------------------------------------------- diagnostics

    @Override
    public void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messages, LongSeqHolder statuses) {
        diag.fill(sqlStates, nativeErrors, messages, statuses);
    }

    // ---------------------------------------------------------------------------- never called

    @Override
    public int Id() {
        throw new NO_IMPLEMENT("IConnection.Id");
    }

    @Override
    public IEnvironment Parent() {
        throw new NO_IMPLEMENT("IConnection.Parent");
    }

    @Override
    public void Connect(String serverName, String userName, String authentication, IntHolder status) {
        throw new NO_IMPLEMENT("IConnection.Connect");
    }

    @Override
    public void GetDiagFields(int[] recNumbers, int[] diagIdentifiers, int[] valueTypes, AnySeqHolder values,
            VariableArray2dOfLongHolder statuses) {
        throw new NO_IMPLEMENT("IConnection.GetDiagFields");
    }

    @Override
    public void GetFunctions(int functionId, LongSeqHolder supported, IntHolder status) {
        throw new NO_IMPLEMENT("IConnection.GetFunctions");
    }

    // ---------------------------------------------------------------------------- helpers

    /** Records one diagnostic record and gives the exception to throw. */
    private TKTS_ERROR error(String sqlState, String message) {
        diag.clear();
        diag.add(sqlState, 0, message);
        return new TKTS_ERROR(message);
    }

    /** Takes H2's pending warnings of the connection into the records; gives the status. */
    private int warnings(Connection c) throws SQLException {
        SQLWarning w = c.getWarnings();
        c.clearWarnings();
        return diag.warnings(w);
    }

    /** Parses an ODBC style connection string "KEY=value;KEY={value;...}" (keys upper-cased). */
    static Map<String, String> parse(String connectionString) {
        Map<String, String> entries = new LinkedHashMap<>();
        String s = connectionString == null ? "" : connectionString;
        int i = 0;
        while (i < s.length()) {
            int eq = s.indexOf('=', i);
            int semi = s.indexOf(';', i);
            if (eq < 0 || (semi >= 0 && semi < eq)) {
                // an entry without '=' is skipped
                i = semi < 0 ? s.length() : semi + 1;
                continue;
            }
            String key = s.substring(i, eq).trim().toUpperCase(Locale.ROOT);
            int start = eq + 1;
            String value;
            if (start < s.length() && s.charAt(start) == '{' && s.indexOf('}', start) > 0) {
                int close = s.indexOf('}', start);
                value = s.substring(start + 1, close);
                semi = s.indexOf(';', close);
            } else {
                semi = s.indexOf(';', start);
                value = s.substring(start, semi < 0 ? s.length() : semi).trim();
            }
            if (!key.isEmpty() && !entries.containsKey(key)) {
                entries.put(key, value);
            }
            i = semi < 0 ? s.length() : semi + 1;
        }
        return entries;
    }

    /** An Any of the type the indicator asks for (protocol 0.5); null gives 0 or "". */
    static Any typed(int valueType, Object v) {
        Any any = orb().create_any();
        switch (valueType) {
        case -5:
        case -6:
            any.insert_long(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v instanceof Number ? ((Number) v).intValue() : 0);
            break;
        case -9:
            any.insert_longlong(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v instanceof Number ? ((Number) v).longValue() : 0);
            break;
        default:
            any.insert_string(v == null ? "" : v instanceof Boolean ? ((Boolean) v ? "Y" : "N") : String.valueOf(v));
            break;
        }
        return any;
    }

    /** The number an attribute value carries, checked against its range. */
    private int number(int valueType, Any value, int min, int max) throws TKTS_ERROR {
        long v;
        try {
            if (valueType == -9) {
                v = value.extract_longlong();
            } else if (valueType == -5 || valueType == -6) {
                v = value.extract_long();
            } else {
                v = Long.parseLong(value.extract_string().trim());
            }
        } catch (SystemException | NumberFormatException e) {
            throw error("HY024", "Invalid attribute value: " + e);
        }
        if (v < min || v > max) {
            throw error("HY024", "Invalid attribute value: " + v);
        }
        return (int) v;
    }

    /** The string an attribute value carries. */
    private String text(int valueType, Any value) throws TKTS_ERROR {
        try {
            return value.extract_string();
        } catch (SystemException e) {
            throw error("HY024", "Invalid attribute value: " + e);
        }
    }
}
