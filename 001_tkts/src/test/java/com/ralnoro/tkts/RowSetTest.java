/*
 * Tests FSRowSet, a javax.sql RowSet that connects on its own: each test stores a URL, optional
 * credentials and a command, binds parameters on the row set, calls execute and then reads rows,
 * metadata and properties from it. Tables are created beforehand through a DriverManager
 * connection to the same DSN. The cases cover binding by index and by column name, matching
 * decimals of different scale, isolation and read-only settings, refusal of bad input, and that a
 * failed execute leaves no connection open.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.RowSetMetaData;

import org.junit.jupiter.api.Test;

import com.ralnoro.tkts.sql.FSRowSet;

/** FSRowSet against the stand-in. */
class RowSetTest {

	/**
	 * Tests append _dec or _iso to get their own DSN, with their own tables.
	 */
	private static final String URL = "jdbc:sastkts://localhost:1234?constring=DSN=rowset";

	@Test
	void rowSetReadsItsCommand() throws Exception {
		FSRowSet rs = new FSRowSet();
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE r (i INT, s VARCHAR(10))");
			s.executeUpdate("INSERT INTO r VALUES (1, 'a'), (2, 'b'), (3, 'c')");
		}
		rs.setUrl(URL);
		rs.setUsername("u");
		rs.setPassword("p");
		rs.setCommand("SELECT i, s FROM r WHERE i > ? ORDER BY i");
		// i > 1 leaves rows 2 and 3, which the reads below step through in order.
		rs.setInt(1, 1);
		rs.execute();
		ResultSetMetaData md = rs.getMetaData();
		assertEquals(2, md.getColumnCount());
		// The lower-case s in the command comes back as S, and getString by name uses that form
		// too.
		assertEquals("S", md.getColumnName(2));
		((RowSetMetaData) md).setSigned(2, true);
		assertTrue(md.isSigned(2));
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		assertEquals("b", rs.getString("S"));
		assertTrue(rs.next());
		assertEquals("c", rs.getString(2));
		assertFalse(rs.next());
		rs.close();
		// close leaves the row set reporting isClosed as true.
		assertTrue(rs.isClosed());
	}

	@Test
	void decimalParametersKeepTheirFraction() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "_dec"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE d (i INT, n DECIMAL(5,2))");
			s.executeUpdate("INSERT INTO d VALUES (1, 20.00), (2, 20.50)");
		}
		FSRowSet rs = new FSRowSet();
		rs.setUrl(URL + "_dec");
		rs.setUsername("u");
		rs.setPassword("p");
		rs.setCommand("SELECT i FROM d WHERE n = ?");
		// 20.50 through setObject matches only row 2, not the 20.00 of row 1.
		rs.setObject(1, new BigDecimal("20.50"));
		rs.execute();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		// 20.5 has scale 1 but still equals the stored 20.50.
		rs.setBigDecimal(1, new BigDecimal("20.5")); // after an execute has closed its connection
		rs.execute();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		rs.setCommand("SELECT i, n FROM d WHERE i > ? AND n = ?");
		rs.setInt(1, 0);
		rs.setBigDecimal(2, new BigDecimal("20"));
		rs.execute(); // named setters find the parameter by the result's column of that name
		// Parameter 2 was 20, which matches row 1. Setting N to 20.50 by name makes row 2 the only
		// match, which shows the named setter replaced parameter 2.
		rs.setBigDecimal("N", new BigDecimal("20.50"));
		rs.execute();
		assertTrue(rs.next() && rs.getInt(1) == 2);
		rs.setBigDecimal(2, new BigDecimal("20"));
		// setObject by name targets the same parameter, overriding the 20 just bound by index.
		rs.setObject("N", new BigDecimal("20.50"));
		rs.execute();
		assertTrue(rs.next() && rs.getInt(1) == 2);
		rs.setCommand("SELECT i FROM d WHERE n = ?");
		rs.setBigDecimal(1, new BigDecimal("1"));
		// No row has n = 1, so the scroll-insensitive result is empty.
		rs.setType(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE);
		rs.execute();
		assertFalse(rs.relative(0)); // no rows: never on a row
		rs.close();
	}

	@Test
	void isolationAndReadOnlyHoldBeforeAndAfterExecute() throws Exception {
		FSRowSet rs = new FSRowSet();
		rs.setUrl(URL + "_iso");
		rs.setUsername("u");
		rs.setPassword("p");
		rs.setCommand("SELECT 1");
		// The isolation set before execute is reported before and after the command runs.
		rs.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, rs.getTransactionIsolation());
		rs.execute();
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, rs.getTransactionIsolation());
		assertTrue(rs.isReadOnly()); // the default concurrency is read-only
		rs.close();
	}

	@Test
	void badUrlParameterIndexAndCommandAreRefused() throws SQLException {
		FSRowSet rs = new FSRowSet();
		// A null URL is refused at once, before any command is set.
		assertThrows(SQLException.class, () -> rs.setUrl(null));
		rs.setCommand("SELECT * FROM r WHERE i = ?");
		// The command has one placeholder, so index 2 is refused.
		assertThrows(SQLException.class, () -> rs.setInt(2, 1));
		rs.setUrl(URL);
		rs.setUsername("u");
		rs.setPassword("p");
		rs.setCommand("SELECT * FROM nowhere");
		TKTSDriver driver = (TKTSDriver) DriverManager.getDriver(URL);
		// connOpen is read before and after the failing execute, so a connection left open on the
		// failure path would show up as one more.
		int open = driver.getResourceUsage().connOpen;
		assertThrows(SQLException.class, rs::execute);
		assertEquals(open, driver.getResourceUsage().connOpen); // the failed command's connection is closed
	}

	@Test
	void rowSetWithoutUserNameOrPlaceholdersRuns() throws Exception {
		FSRowSet rs = new FSRowSet();
		rs.setUrl(URL);
		// Neither username nor password is set. clearParameters on a row set with no bound
		// parameters is allowed, and execute still runs.
		rs.setCommand("SELECT 1");
		rs.clearParameters();
		rs.execute();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		rs.close();
	}
}
