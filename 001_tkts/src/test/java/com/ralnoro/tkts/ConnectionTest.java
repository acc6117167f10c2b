/*
 * Opens connections through DriverManager and checks their life cycle, result set type fallback,
 * transactions, settings, metadata and a refused connection string. Error and warning texts are
 * compared exactly, so a change to a message breaks these tests. The transaction test uses two
 * connections to one DSN to show what each sees.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Connecting, transactions and connection settings against the stand-in. */
class ConnectionTest {

	/**
	 * Tests append their own DSN; two connections with the same suffix reach the same data.
	 */
	private static final String URL = "jdbc:sastkts://localhost:1234?constring=DSN=";

	/**
	 * Counts the rows of t as one connection sees them; the transaction test calls it on both
	 * connections to compare visibility.
	 */
	private static int count(Connection c) throws SQLException {
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM t")) {
			assertTrue(rs.next());
			return rs.getInt(1);
		}
	}

	@Test
	void connectsAndClosesAndClosedObjectsRefuseUse() throws SQLException {
		Connection c = DriverManager.getConnection(URL + "conn");
		assertFalse(c.isClosed());
		assertTrue(c.isValid(1));
		assertTrue(c.getAutoCommit());
		Statement s = c.createStatement();
		PreparedStatement p = c.prepareStatement("SELECT 1");
		ResultSet rs = s.executeQuery("SELECT 1");
		rs.close();
		// Once a result set is closed, every further call fails with this fixed text.
		assertEquals("The result set is closed.", assertThrows(SQLException.class, rs::next).getMessage());
		s.close();
		assertEquals("The statement is closed.", assertThrows(SQLException.class, () -> s.executeQuery("SELECT 1")).getMessage());
		c.close();
		assertTrue(c.isClosed());
		assertFalse(c.isValid(1));
		// After close, isValid turns false and new statements are refused, while isClosed reports
		// true.
		assertEquals("Not connected: the connection is closed.", assertThrows(SQLException.class, c::createStatement).getMessage());
		assertEquals("The statement is closed.", assertThrows(SQLException.class, p::executeQuery).getMessage()); // closed with it
	}

	@Test
	void unsupportedResultSetTypeFailsOrFallsBackWithAWarning() throws SQLException {
		try (Connection c = DriverManager.getConnection(URL + "rstype")) {
			// 1005 is ResultSet.TYPE_SCROLL_SENSITIVE; by default the driver refuses it outright.
			assertEquals("Result set type 1005 is not supported.", assertThrows(SQLException.class,
					() -> c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)).getMessage());
		}
		System.setProperty("dfsJDBCExceptionFeatureNotSupported", "false"); // read as each connection opens
		try (Connection c = DriverManager.getConnection(URL + "rstype")) {
			Statement s = c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// With the property false, the unsupported type falls back to scroll-insensitive, and
			// the warning goes on the connection, not the statement.
			assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, s.getResultSetType());
			assertEquals("Result set type not supported, using ResultSet.TYPE_SCROLL_INSENSITIVE.", c.getWarnings().getMessage());
		} finally {
			// Cleared in finally so that a failure above still leaves later connections in this
			// JVM with the default behaviour.
			System.clearProperty("dfsJDBCExceptionFeatureNotSupported");
		}
	}

	@Test
	void commitAndRollbackDecideWhatOthersSee() throws SQLException {
		// Both connections use the DSN tx, so b reads a's table; a switches off autocommit only
		// after the CREATE TABLE.
		try (Connection a = DriverManager.getConnection(URL + "tx");
				Connection b = DriverManager.getConnection(URL + "tx");
				Statement s = a.createStatement()) {
			s.executeUpdate("CREATE TABLE t (i INT)");
			a.setAutoCommit(false);
			s.executeUpdate("INSERT INTO t VALUES (1)");
			// a's insert is not committed yet, so b still counts 0; after the commit it counts 1.
			assertEquals(0, count(b));
			a.commit();
			assertEquals(1, count(b));
			s.executeUpdate("INSERT INTO t VALUES (2)");
			assertEquals(2, count(a));
			a.rollback();
			// a saw its own uncommitted second row (2); the rollback drops it, leaving 1 for both
			// connections.
			assertEquals(1, count(a));
			assertEquals(1, count(b));
		}
	}

	@Test
	void settingsRoundTrip() throws SQLException {
		try (Connection c = DriverManager.getConnection(URL + "settings")) {
			c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
			c.setReadOnly(true);
			assertTrue(c.isReadOnly());
			c.setReadOnly(false);
			assertFalse(c.isReadOnly());
			// The catalog is the DSN in upper case: settings gives SETTINGS, and setting that same
			// name leaves it unchanged.
			assertEquals("SETTINGS", c.getCatalog());
			c.setCatalog("SETTINGS");
			assertEquals("SETTINGS", c.getCatalog());
			// a statement's holdability leaves the connection's own as the application set it
			c.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
			c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT).close();
			assertEquals(ResultSet.CLOSE_CURSORS_AT_COMMIT, c.getHoldability());
		}
	}

	@Test
	void metaDataNamesTheDatabase() throws SQLException {
		try (Connection c = DriverManager.getConnection(URL + "meta");
				Connection h2 = DriverManager.getConnection("jdbc:h2:mem:")) {
			DatabaseMetaData md = c.getMetaData();
			DatabaseMetaData expected = h2.getMetaData();
			assertEquals(expected.getDatabaseProductName(), md.getDatabaseProductName());
			// Only a prefix of H2's version string is required, so the driver may report a shorter
			// version than H2 does.
			assertTrue(expected.getDatabaseProductVersion().startsWith(md.getDatabaseProductVersion()));
			assertEquals(expected.getDatabaseMajorVersion(), md.getDatabaseMajorVersion());
			assertEquals(expected.getDatabaseMinorVersion(), md.getDatabaseMinorVersion());
		}
	}

	@Test
	void connectionStringWithoutDsnIsRefused() {
		// A connection string that has no DSN part fails with SQLSTATE IM002 rather than
		// connecting.
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=UID=someone"));
		assertEquals("IM002", e.getSQLState());
	}
}
