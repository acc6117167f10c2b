/*
 * Builds one schema in a shared DSN before all tests, then checks the catalog calls of
 * DatabaseMetaData against it: tables, columns, keys, indexes, privileges, procedures, type
 * information and the labels of catalog columns. The connection and metadata object are static and
 * shared by every test, and are closed once after the last. The helpers turn a result set into a
 * list of strings and close it, so each check compares plain lists.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The catalog calls of DatabaseMetaData on a schema the test creates. */
class DatabaseMetaDataTest {

	/**
	 * Opened once in createSchema and closed in close; every test reads through the same
	 * connection.
	 */
	private static Connection con;
	private static DatabaseMetaData md;

	@BeforeAll
	static void createSchema() throws Exception {
		con = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=MDTEST");
		try (Statement st = con.createStatement()) {
			// EMP.DEPT_ID references DEPT.ID, giving the single foreign key the key tests expect.
			st.executeUpdate("CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL)");
			st.executeUpdate("CREATE TABLE EMP (ID INT PRIMARY KEY, DEPT_ID INT REFERENCES DEPT(ID), NM VARCHAR(30))");
			st.executeUpdate("CREATE INDEX EMP_NM ON EMP(NM)");
			st.executeUpdate("CREATE VIEW V_EMP AS SELECT ID, NM FROM EMP");
			// The alias becomes the procedure MY_ADD, with two int parameters and a result.
			st.executeUpdate("CREATE ALIAS MY_ADD FOR 'java.lang.Math.addExact(int,int)'");
			st.executeUpdate("CREATE TABLE \"T*X\" (A INT)");
			// The user and grant give the privilege test exactly one grantee on DEPT.
			st.executeUpdate("CREATE USER MDU PASSWORD 'x'");
			st.executeUpdate("GRANT SELECT ON DEPT TO MDU");
		}
		md = con.getMetaData();
	}

	@AfterAll
	static void close() throws SQLException {
		con.close();
	}

	/** The values of one column of all rows, the result set closed. */
	private static List<String> values(ResultSet rs, String column) throws SQLException {
		// Reads every remaining row, so a test gets all values of the column in server order.
		List<String> out = new ArrayList<>();
		while (rs.next()) {
			out.add(rs.getString(column));
		}
		rs.close();
		return out;
	}

	@Test
	void tablesCatalogsSchemasAndTypes() throws SQLException {
		// With types null every table type is returned, the view included, and names come back
		// sorted.
		assertEquals(List.of("DEPT", "EMP", "T*X", "V_EMP"), values(md.getTables(null, "PUBLIC", "%", null), "TABLE_NAME"));
		// a literal asterisk in a name is not the server's "not given"
		assertEquals(List.of("A"), values(md.getColumns(null, "PUBLIC", "T*X", null), "COLUMN_NAME"));
		assertEquals(List.of("V_EMP"), values(md.getTables(null, "PUBLIC", "%", new String[] { "VIEW" }), "TABLE_NAME"));
		// The underscore in E_P matches exactly one character, so EMP matches and DEPT does not.
		assertEquals(List.of("EMP"), values(md.getTables(null, "PUBLIC", "E_P", new String[] { "TABLE", "VIEW" }), "TABLE_NAME"));
		assertTrue(values(md.getCatalogs(), "TABLE_CAT").contains("MDTEST"));
		assertTrue(values(md.getSchemas(), "TABLE_SCHEM").contains("PUBLIC"));
		assertTrue(values(md.getTableTypes(), "TABLE_TYPE").contains("VIEW"));
	}

	@Test
	void columns() throws SQLException {
		ResultSet rs = md.getColumns(null, "PUBLIC", "DEPT", "%");
		// Columns come in ordinal order: ID first, then NAME.
		assertTrue(rs.next());
		assertEquals("ID", rs.getString("COLUMN_NAME"));
		assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
		assertEquals(2, rs.getInt("NUM_PREC_RADIX")); // H2 gives an INTEGER's precision in bits
		assertFalse(rs.wasNull());
		assertTrue(rs.next());
		assertEquals("NAME", rs.getString("COLUMN_NAME"));
		assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
		// The server sends NULL for a character column's radix: it reads as NULL, not 0.
		assertNull(rs.getObject("NUM_PREC_RADIX"));
		assertTrue(rs.wasNull());
		assertEquals(20, rs.getInt("COLUMN_SIZE"));
		// NAME was declared NOT NULL, so it reports columnNoNulls.
		assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
		assertEquals(2, rs.getInt("ORDINAL_POSITION"));
		assertNull(rs.getString("SCOPE_CATALOG"));
		// DEPT has only two columns, so a third next() returns false.
		assertEquals(false, rs.next());
		rs.close();
	}

	@Test
	void keysAndIndexes() throws SQLException {
		assertEquals(List.of("ID"), values(md.getPrimaryKeys(null, "PUBLIC", "EMP"), "COLUMN_NAME"));
		// Each key reads as PKTABLE.PKCOLUMN>FKTABLE.FKCOLUMN; imported, exported and
		// cross-reference calls must all report the same key.
		assertEquals(List.of("DEPT.ID>EMP.DEPT_ID"), keys(md.getImportedKeys(null, "PUBLIC", "EMP")));
		assertEquals(List.of("DEPT.ID>EMP.DEPT_ID"), keys(md.getExportedKeys(null, "PUBLIC", "DEPT")));
		assertEquals(List.of("DEPT.ID>EMP.DEPT_ID"), keys(md.getCrossReference(null, "PUBLIC", "DEPT", null, "PUBLIC", "EMP")));
		// DEPT references no table, so it has no imported keys.
		assertEquals(List.of(), keys(md.getImportedKeys(null, "PUBLIC", "DEPT")));
		List<String> all = values(md.getIndexInfo(null, "PUBLIC", "EMP", false, true), "COLUMN_NAME");
		// unique=false returns every indexed column of EMP: ID, NM, and DEPT_ID, though only NM
		// was indexed explicitly.
		assertEquals(3, all.size());
		assertTrue(all.containsAll(List.of("ID", "DEPT_ID", "NM")));
		// With unique=true only the primary key on ID is left.
		assertEquals(List.of("ID"), values(md.getIndexInfo(null, "PUBLIC", "EMP", true, true), "COLUMN_NAME"));
		assertEquals(List.of("ID"), values(md.getBestRowIdentifier(null, "PUBLIC", "EMP", DatabaseMetaData.bestRowSession, true), "COLUMN_NAME"));
		// EMP has no columns that change on update, so the list is empty.
		assertEquals(List.of(), values(md.getVersionColumns(null, "PUBLIC", "EMP"), "COLUMN_NAME"));
	}

	@Test
	void privileges() throws SQLException {
		assertEquals(List.of("MDU"), values(md.getTablePrivileges(null, "PUBLIC", "DEPT"), "GRANTEE"));
		// Column privileges come for both columns of DEPT, in ordinal order.
		assertEquals(List.of("ID", "NAME"), values(md.getColumnPrivileges(null, "PUBLIC", "DEPT", "%"), "COLUMN_NAME"));
	}

	@Test
	void functionListsNameWhatTheServerRuns() throws SQLException {
		// The full function list is passed as the failure message, so a failing run shows what the
		// server returned.
		assertTrue(md.getSystemFunctions().contains("IFNULL"), md.getSystemFunctions());
		assertTrue(md.getNumericFunctions().contains("CEILING"), md.getNumericFunctions());
	}

	/**
	 * Joins the table and column names of each key row into one string and closes the result set.
	 */
	private static List<String> keys(ResultSet rs) throws SQLException {
		List<String> out = new ArrayList<>();
		while (rs.next()) {
			out.add(rs.getString("PKTABLE_NAME") + "." + rs.getString("PKCOLUMN_NAME") + ">"
					+ rs.getString("FKTABLE_NAME") + "." + rs.getString("FKCOLUMN_NAME"));
		}
		rs.close();
		return out;
	}

	@Test
	void proceduresAndTypes() throws SQLException {
		assertEquals(List.of("MY_ADD"), values(md.getProcedures(null, "PUBLIC", "MY%"), "PROCEDURE_NAME"));
		// The result comes first, then P1 and P2 for the two int arguments of addExact.
		assertEquals(List.of("RESULT", "P1", "P2"), values(md.getProcedureColumns(null, "PUBLIC", "MY_ADD", "%"), "COLUMN_NAME"));

		ResultSet rs = md.getTypeInfo();
		int last = Integer.MIN_VALUE;
		List<String> names = new ArrayList<>();
		while (rs.next()) {
			int type = rs.getInt("DATA_TYPE");
			// DATA_TYPE must never decrease from row to row; equal codes may repeat, since several
			// type names share one code.
			assertTrue(type >= last, "ordered by DATA_TYPE");
			last = type;
			names.add(rs.getString("TYPE_NAME") + "=" + type);
		}
		rs.close();
		// The codes are java.sql.Types values: 4 INTEGER, 12 VARCHAR, -1 LONGVARCHAR.
		assertTrue(names.containsAll(List.of("INTEGER=4", "CHARACTER VARYING=12", "CHARACTER LARGE OBJECT=-1")), names.toString());
	}

	/** The driver moves, adds and renames catalog columns: labels follow its names, not the server's order. */
	@Test
	void catalogColumnLabelsAndTypes() throws SQLException {
		assertEquals("TABLE_TYPE", label(md.getTableTypes(), 1));
		assertEquals("SPECIFIC_NAME", label(md.getProcedures(null, "PUBLIC", "MY%"), 9));
		assertEquals("IS_AUTOINCREMENT", label(md.getColumns(null, "PUBLIC", "DEPT", "%"), 23));
		assertEquals("PRECISION", label(md.getTypeInfo(), 3));
		// Column 20 of the procedure columns must be typed VARCHAR, whatever the server sends for
		// that position.
		assertEquals(Types.VARCHAR, md.getProcedureColumns(null, "PUBLIC", "MY_ADD", "%").getMetaData().getColumnType(20));
	}

	/**
	 * Reads one column label from the metadata and closes the result set before returning it.
	 */
	private static String label(ResultSet rs, int column) throws SQLException {
		String out = rs.getMetaData().getColumnLabel(column);
		rs.close();
		return out;
	}
}
