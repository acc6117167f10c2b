/*
 * Builds connections from a plain data source, from a pooled data source and from the pool manager
 * singleton, and checks that each sees shared data. The pooled test registers one listener and
 * records close and error events in lists. The pool manager test reads the pool's counts from its
 * toString text and always hard-closes the singleton at the end.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;

import com.ralnoro.tkts.sql.ConnectionPoolManager;
import com.ralnoro.tkts.sql.FSConnectionPoolDataSource;
import com.ralnoro.tkts.sql.FSDataSource;
import com.ralnoro.tkts.sql.FSPooledConnection;
import com.ralnoro.tkts.sql.GenericJDBCObjectFactory;

/** Data sources, the object factory and pooled connections against the stand-in. */
class DataSourceTest {

	/**
	 * Runs the query and returns column 1 of its first row; fails the test if there is no row.
	 */
	static int first(Connection c, String sql) throws SQLException {
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			assertTrue(rs.next());
			return rs.getInt(1);
		}
	}

	@Test
	void factoryMadeDataSourceConnectsWithItsProperties() throws Exception {
		// Creates the data source by class name; it is then configured through setters before
		// getConnection.
		FSDataSource ds = (FSDataSource) GenericJDBCObjectFactory.makeJDBCObject("com.ralnoro.tkts.sql.FSDataSource", null);
		ds.setServerName("localhost");
		ds.setPortNumber(1234);
		ds.setConnectionString("DSN=ds");
		ds.setUser("alice");
		ds.setPassword("secret");
		// getConnection() uses the user set on the data source, while getConnection(user,
		// password) uses its own arguments for that connection only.
		try (Connection a = ds.getConnection(); Connection b = ds.getConnection("bob", "pw"); Statement s = a.createStatement()) {
			assertEquals("alice", a.getMetaData().getUserName());
			assertEquals("bob", b.getMetaData().getUserName());
			// The reported URL holds only scheme, host and port; the connection string is not part
			// of it.
			assertEquals("jdbc:sastkts://localhost:1234", a.getMetaData().getURL());
			s.executeUpdate("CREATE TABLE d (i INT)");
			s.executeUpdate("INSERT INTO d VALUES (7)");
			// b runs in autocommit on the same DSN, so it reads the row that a inserted, 7.
			assertEquals(7, first(b, "SELECT i FROM d"));
		}
	}

	@Test
	void dataSourceWithoutConnectionStringIsRefused() {
		FSDataSource ds = new FSDataSource();
		ds.setServerName("localhost");
		ds.setPortNumber(1234);
		// Without a connection string there is no DSN, so getConnection throws.
		assertThrows(SQLException.class, ds::getConnection);
	}

	@Test
	void pooledConnectionTellsListenersOfCloseAndErrors() throws SQLException {
		FSConnectionPoolDataSource ds = new FSConnectionPoolDataSource();
		ds.setServerName("localhost");
		ds.setPortNumber(1234);
		ds.setConnectionString("DSN=pooled");
		PooledConnection pc = ds.getPooledConnection();
		List<ConnectionEvent> closed = new ArrayList<>(), errors = new ArrayList<>();
		pc.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent e) { closed.add(e); }
			public void connectionErrorOccurred(ConnectionEvent e) { errors.add(e); }
		});
		// Each getConnection call on the pooled connection gives a handle; closing it fires the
		// event below.
		Connection c = pc.getConnection();
		try (Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE p (i INT)");
			s.executeUpdate("INSERT INTO p VALUES (5)");
		}
		c.close();
		assertEquals(1, closed.size());
		// The event source is the pooled connection, not the handle that was closed.
		assertSame(pc, closed.get(0).getSource());
		// A second handle from the same pooled connection still finds table p and its row 5.
		assertEquals(5, first(pc.getConnection(), "SELECT i FROM p"));
		// the driver itself never raises this event; a pool's error path is reached through it
		SQLException fatal = new SQLException("link lost", "08S01");
		((FSPooledConnection) pc).notifyConnectionEventListenersErrorOccurred(fatal);
		assertSame(fatal, errors.get(0).getSQLException());
		pc.close();
	}

	@Test
	void poolManagerReusesClosedConnections() throws SQLException {
		ConnectionPoolManager pool = ConnectionPoolManager.getInstance();
		try {
			Connection c = pool.getConnection();
			assertEquals(1, first(c, "SELECT 1"));
			c.close();
			// After close the connection moves from in use to available: 0 in use, 1 available.
			assertTrue(pool.toString().startsWith("CONNECTION_POOL_INUSE:0\nCONNECTION_POOL_AVAILABLE:1"));
			Connection again = pool.getConnection();
			// The pool hands back the very object that was closed, not a new connection.
			assertSame(c, again);
			assertEquals(2, first(again, "SELECT 2"));
			again.close();
			again.close(); // a second close returns nothing more to the pool
			// Closing twice must not add a second entry, so the available count stays at 1.
			assertTrue(pool.toString().startsWith("CONNECTION_POOL_INUSE:0\nCONNECTION_POOL_AVAILABLE:1"));
		} finally {
			// Runs even when an assertion fails, so the singleton keeps no open connections after
			// this test.
			pool.testHardCloseAllConnections();
		}
	}
}
