/*
 * Tests result sets created with CONCUR_UPDATABLE through updatable. Rows are changed, deleted,
 * inserted and refreshed in place, then checked with a plain statement through rows. Each test
 * opens connections with DSN upd_<name>. Where two connections share a DSN, the second one changes
 * the table while the updatable result set is open. The cases cover dates and times, long columns,
 * nulls, numbers clamped to the column range, rows changed elsewhere, and a table without a key.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Updatable result sets (positioned changes on the stand-in server). */
class UpdatableResultSetTest {

	private static Connection open(String dsn) throws SQLException {
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=upd_" + dsn);
	}

	/**
	 * Reads columns 1 and 3 with getInt and column 2 with getString, and joins rows as "a:b:c"
	 * separated by spaces. The trailing space is trimmed, and an empty result gives "".
	 */
	private static String rows(Statement s, String sql) throws SQLException {
		StringBuilder b = new StringBuilder();
		try (ResultSet rs = s.executeQuery(sql)) {
			while (rs.next()) {
				b.append(rs.getInt(1)).append(':').append(rs.getString(2)).append(':').append(rs.getInt(3)).append(' ');
			}
		}
		return b.toString().trim();
	}

	private static Statement updatable(Connection c) throws SQLException {
		// Forward-only, so the tests move only with next.
		return c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
	}

	@Test
	void updatesInsertsDeletesAndRefreshesRows() throws Exception {
		try (Connection c = open("all"); Connection other = open("all"); Statement s = c.createStatement();
				Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20), qty INT)");
			s.executeUpdate("INSERT INTO t VALUES (1, 'a', 10), (2, 'b', 20), (3, 'c', 30)");
			try (ResultSet rs = u.executeQuery("SELECT id, name, qty FROM t ORDER BY id")) {
				assertEquals(ResultSet.CONCUR_UPDATABLE, rs.getConcurrency());
				assertTrue(rs.getMetaData().isWritable(2));
				assertTrue(rs.next());
				// Row 1 gets name x and qty 11. Row 2 is then deleted, and row 3 becomes current.
				rs.updateString("name", "x");
				rs.updateInt(3, 11);
				rs.updateRow();
				assertTrue(rs.next());
				rs.deleteRow();
				assertTrue(rs.next());
				// no insert row (moveToInsertRow is not supported): the current row's edited values are added
				rs.updateInt(1, 4);
				rs.updateString(2, "new");
				// The insert takes id 4 and name new and keeps qty 30 from the current row 3,
				// which is the 4:new:30 in the final check.
				rs.insertRow();
				other.createStatement().executeUpdate("UPDATE t SET qty = 99 WHERE id = 3");
				// refreshRow rereads row 3 from the table. It shows the 99 written by the other
				// connection, and the inserted values no longer sit in the current row.
				rs.refreshRow();
				assertEquals(3, rs.getInt(1));
				assertEquals("c", rs.getString(2));
				assertEquals(99, rs.getInt(3));
			}
			assertEquals("1:x:11 3:c:99 4:new:30", rows(s, "SELECT id, name, qty FROM t ORDER BY id"));
		}
	}

	@Test
	void updatesDateTimeAndTimestampColumns() throws Exception {
		try (Connection c = open("dates"); Statement s = c.createStatement(); Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, dt DATE, tm TIME, ts TIMESTAMP)");
			s.executeUpdate("INSERT INTO t VALUES (1, DATE '2000-01-01', TIME '01:02:03', TIMESTAMP '2000-01-01 01:02:03')");
			try (ResultSet rs = u.executeQuery("SELECT id, dt, tm, ts FROM t")) {
				assertTrue(rs.next());
				rs.updateDate(2, Date.valueOf("1999-12-31"));
				rs.updateTime(3, Time.valueOf("07:08:09"));
				rs.updateTimestamp(4, Timestamp.valueOf("2020-05-06 07:08:09.5"));
				rs.updateRow();
			}
			try (ResultSet rs = s.executeQuery("SELECT dt, tm, ts FROM t")) {
				assertTrue(rs.next());
				// The values are joined in their toString forms, so a timestamp fraction of .5
				// prints as .5.
				assertEquals("1999-12-31 07:08:09 2020-05-06 07:08:09.5",
						rs.getDate(1) + " " + rs.getTime(2) + " " + rs.getTimestamp(3));
			}
		}
	}

	@Test
	void updatesAndInsertsLongColumnsSentAsDataAtExecution() throws Exception {
		try (Connection c = open("lob"); Statement s = c.createStatement(); Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, c CLOB, b BLOB)");
			s.executeUpdate("INSERT INTO t VALUES (1, 'a', X'01')");
			// The key comes last in the select list, so the row is located by a column that is not
			// first.
			try (ResultSet rs = u.executeQuery("SELECT c, b, id FROM t")) {
				assertTrue(rs.next());
				rs.updateString(1, "long text");
				// Setting the BLOB to null in an update makes it read back as null, which
				// Arrays.toString prints as null.
				rs.updateNull(2);
				rs.updateRow();
				rs.updateInt(3, 2);
				rs.updateString(1, "added");
				rs.updateBytes(2, new byte[] { 9, 8 });
				// The insert uses the current row's edited values: id 2, text added and bytes {9,
				// 8}.
				rs.insertRow();
			}
			StringBuilder b = new StringBuilder();
			try (ResultSet rs = s.executeQuery("SELECT id, c, b FROM t ORDER BY id")) {
				while (rs.next()) {
					b.append(rs.getInt(1)).append(':').append(rs.getString(2)).append(Arrays.toString(rs.getBytes(3))).append(' ');
				}
			}
			assertEquals("1:long textnull 2:added[9, 8] ", b.toString());
		}
	}

	@Test
	void numbersSetIntoNullColumnsAndNullBytesAreStored() throws Exception {
		try (Connection c = open("nulls"); Statement s = c.createStatement(); Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, sh SMALLINT, i INT, bl BLOB, d DOUBLE)");
			s.executeUpdate("INSERT INTO t VALUES (1, NULL, NULL, X'01', 2.5)");
			try (ResultSet rs = u.executeQuery("SELECT id, sh, i, bl, d FROM t")) {
				assertTrue(rs.next());
				rs.updateInt(2, 5); // narrowed through the ranged setters
				// A double of 6.0 goes into an INT column and reads back as 6.
				rs.updateDouble(3, 6.0);
				// Null bytes and a null BigDecimal each store SQL NULL.
				rs.updateBytes(4, null);
				rs.updateBigDecimal(5, null);
				rs.updateRow();
			}
			// The third column is a boolean expression, and getInt reads true as 1.
			assertEquals("5:6:1", rows(s, "SELECT sh, i, bl IS NULL AND d IS NULL FROM t"));
		}
	}

	@Test
	void numbersBeyondTheColumnRangeAreClampedNotWrapped() throws Exception {
		try (Connection c = open("range"); Statement s = c.createStatement(); Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, sh SMALLINT, i INT)");
			s.executeUpdate("INSERT INTO t VALUES (1, 1, 1)");
			try (ResultSet rs = u.executeQuery("SELECT id, sh, i FROM t")) {
				assertTrue(rs.next());
				// 40000 is above the SMALLINT maximum of 32767, and 5,000,000,000 is above the int
				// maximum of 2147483647. Wrapping would store -25536 and 705032704, but the check
				// expects the two maxima.
				rs.updateBigDecimal(2, new BigDecimal(40000));
				rs.updateObject(3, 5_000_000_000L);
				rs.updateRow();
			}
			assertEquals("1:32767:2147483647", rows(s, "SELECT id, sh, i FROM t"));
		}
	}

	@Test
	void rowChangedByAnotherConnectionIsAConflict() throws Exception {
		try (Connection c = open("gone"); Connection other = open("gone"); Statement u = updatable(c)) {
			other.createStatement().executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20))");
			other.createStatement().executeUpdate("INSERT INTO t VALUES (1, 'a')");
			try (ResultSet rs = u.executeQuery("SELECT id, name FROM t")) {
				assertTrue(rs.next());
				// The other connection deletes the row the result set is on, before the update is
				// sent.
				other.createStatement().executeUpdate("DELETE FROM t");
				rs.updateString(2, "b");
				// Both the update and the refresh of the vanished row fail with state 01001.
				assertEquals("01001", assertThrows(SQLException.class, rs::updateRow).getSQLState());
				assertEquals("01001", assertThrows(SQLException.class, rs::refreshRow).getSQLState());
			}
		}
	}

	@Test
	void tableWithoutKeyChangesOneOfEqualRows() throws Exception {
		try (Connection c = open("nokey"); Statement s = c.createStatement(); Statement u = updatable(c)) {
			s.executeUpdate("CREATE TABLE t (id INT, name VARCHAR(20), qty INT)");
			// The two rows are equal in every column, so no value tells them apart.
			s.executeUpdate("INSERT INTO t VALUES (1, 'a', 5), (1, 'a', 5)");
			try (ResultSet rs = u.executeQuery("SELECT id, name, qty FROM t")) {
				assertTrue(rs.next());
				rs.updateInt(3, 6);
				rs.updateRow();
				assertTrue(rs.next());
				rs.deleteRow();
			}
			// One row is left, with qty 6. The update changed one row, and the delete removed the
			// other.
			assertEquals("1:a:6", rows(s, "SELECT id, name, qty FROM t"));
		}
	}
}
