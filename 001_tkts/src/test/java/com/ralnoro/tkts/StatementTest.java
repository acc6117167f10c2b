/*
 * Tests plain Statement calls on connections opened per test with DSN stmt_<name>. Each test
 * creates its own tables on its connection. The cases cover update counts and queries, the
 * execute/getMoreResults result loop, SQL errors carrying the server's state and code, cancel from
 * another thread, setMaxRows, and batches that run fully or stop at a failing entry.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/** Plain statements against the stand-in server. */
class StatementTest {

	private static Connection open(String dsn) throws Exception {
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=stmt_" + dsn);
	}

	@Test
	void executesDdlDmlAndQueries() throws Exception {
		try (Connection c = open("exec"); Statement s = c.createStatement()) {
			// DDL reports an update count of 0.
			assertEquals(0, s.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20))"));
			assertEquals(3, s.executeUpdate("INSERT INTO t VALUES (1, 'a'), (2, 'b'), (3, 'c')"));
			// Only ids 2 and 3 match id > 1, so the count is 2.
			assertEquals(2, s.executeUpdate("UPDATE t SET name = 'x' WHERE id > 1"));
			// execute returns false when the first result is a count and not a result set.
			assertFalse(s.execute("DELETE FROM t WHERE id = 3"));
			assertEquals(1, s.getUpdateCount());
			// after the last result there is no count left: the usual result loop ends
			assertFalse(s.getMoreResults());
			assertEquals(-1, s.getUpdateCount());
			// Ordering by id gives a first, then id 2, which the UPDATE renamed to x.
			assertTrue(s.execute("SELECT id, name FROM t ORDER BY id"));
			try (ResultSet rs = s.getResultSet()) {
				assertTrue(rs.next());
				assertEquals("a", rs.getString("name"));
				assertTrue(rs.next());
				assertEquals(2, rs.getInt(1));
				assertEquals("x", rs.getString(2));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void sqlErrorCarriesTheServerState() throws Exception {
		try (Connection c = open("err"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE present (a INT)");
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM missing"));
			assertEquals("42S02", e.getSQLState());
			// The SQLException carries the server's SQLState and vendor code as is.
			assertEquals(42102, e.getErrorCode());
			// the statement stays usable
			assertEquals(1, s.executeUpdate("INSERT INTO present VALUES (1)"));
		}
	}

	@Test
	void cancelStopsARunningQuery() throws Exception {
		try (Connection c = open("cancel"); Statement s = c.createStatement()) {
			AtomicBoolean done = new AtomicBoolean();
			// The thread cancels every 100 ms until the query has failed, because a single early
			// cancel could arrive before the query starts.
			Thread canceller = new Thread(() -> {
				try {
					while (!done.get()) {
						Thread.sleep(100);
						s.cancel();
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			canceller.start();
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery(
					"SELECT SUM(a.X * b.X) FROM SYSTEM_RANGE(1, 100000) a, SYSTEM_RANGE(1, 100000) b"));
			// done ends the cancel loop and join waits for the thread, so no further cancel
			// reaches the statement after the test.
			done.set(true);
			canceller.join();
			// A cancelled query fails with state 57014.
			assertEquals("57014", e.getSQLState());
		}
	}

	@Test
	void maxRowsLimitsTheResult() throws Exception {
		try (Connection c = open("max"); Statement s = c.createStatement()) {
			s.setMaxRows(2);
			int n = 0;
			// The range has 10 rows, and setMaxRows(2) cuts the result to the first 2.
			try (ResultSet rs = s.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 10)")) {
				while (rs.next()) {
					n++;
				}
			}
			assertEquals(2, n);
			assertEquals(2, s.getMaxRows());
		}
	}

	@Test
	void batchRunsEveryStatement() throws Exception {
		try (Connection c = open("batch"); Statement s = c.createStatement()) {
			s.addBatch("CREATE TABLE b (a INT)");
			s.addBatch("INSERT INTO b VALUES (1), (2)");
			s.addBatch("UPDATE b SET a = a + 1");
			// The counts are 0 for the DDL, 2 for the insert and 2 for the update, and the sum is
			// (1+1)+(2+1) = 5.
			assertArrayEquals(new int[] { 0, 2, 2 }, s.executeBatch());
			try (ResultSet rs = s.executeQuery("SELECT SUM(a) FROM b")) {
				assertTrue(rs.next());
				assertEquals(5, rs.getInt(1));
			}
		}
	}

	@Test
	void batchStopsAtTheFailingStatementAndWrongKindsAreRefused() throws Exception {
		try (Connection c = open("batchfail"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE k (i INT PRIMARY KEY)");
			s.addBatch("INSERT INTO k VALUES (1)");
			// The second insert repeats key 1 and fails, so the exception reports only the first
			// count. The final COUNT(*) of 1 shows the third insert never ran.
			s.addBatch("INSERT INTO k VALUES (1)");
			s.addBatch("INSERT INTO k VALUES (2)");
			assertArrayEquals(new int[] { 1 }, assertThrows(BatchUpdateException.class, s::executeBatch).getUpdateCounts());
			s.addBatch("SELECT i FROM k");
			// A SELECT in a batch produces no count and fails with an empty count array.
			assertArrayEquals(new int[0], assertThrows(BatchUpdateException.class, s::executeBatch).getUpdateCounts());
			// Each execute method refuses the other kind of SQL: a DELETE through executeQuery and
			// a SELECT through executeUpdate.
			assertThrows(SQLException.class, () -> s.executeQuery("DELETE FROM k"));
			assertThrows(SQLException.class, () -> s.executeUpdate("SELECT i FROM k"));
			try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM k")) {
				assertTrue(rs.next());
				assertEquals(1, rs.getInt(1));
			}
		}
	}
}
