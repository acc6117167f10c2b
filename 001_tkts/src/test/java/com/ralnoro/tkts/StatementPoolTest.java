/*
 * Tests the driver's statement pool, which a connection enables with IS_POOLED_STATEMENT_ENABLED
 * and tunes through the further properties passed to connect. Closing a pooled PreparedStatement
 * returns it to the pool, so preparing the same SQL again hands back the same object.
 * StatementPoolManager reports hits, misses, full hits, purges and pool size per connection, and
 * with statistics on it writes a log file named by getLogFileName. The cases cover reuse and its
 * log, a full pool that refuses, idle purging by the maintenance task, and the driver's resource
 * counts.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.tkts.sql.StatementPoolManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The statement pool, switched on by its connection properties. */
class StatementPoolTest {

	static Connection connect(String dsn, String... props) throws SQLException {
		Properties p = new Properties();
		// props is read as name/value pairs. An odd count makes props[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < props.length; i += 2)
			p.setProperty(props[i], props[i + 1]);
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=" + dsn, p);
	}

	@Test
	void sameSqlPreparedTwiceReusesThePooledStatementAndWritesStatistics(@TempDir Path dir) throws Exception {
		String logFile;
		try (Connection conn = connect("pool1", "IS_POOLED_STATEMENT_ENABLED", "true",
				"IS_RECORD_STATISTICS", "true", "STATISTICS_OUTPUT_DIRECTORY", dir.toString())) {
			PreparedStatement first = conn.prepareStatement("SELECT 1");
			try (ResultSet rs = first.executeQuery()) {
				assertTrue(rs.next());
			}
			first.close();
			PreparedStatement second = conn.prepareStatement("SELECT 1");
			// The first prepare is a miss, and closing it puts it in the pool. The second prepare
			// takes it back, so that is one hit and one miss.
			assertSame(first, second);
			try (ResultSet rs = second.executeQuery()) {
				assertTrue(rs.next());
				assertEquals(1, rs.getInt(1));
			}
			assertEquals(1, StatementPoolManager.getPoolHits(conn));
			assertEquals(1, StatementPoolManager.getPoolMisses(conn));
			second.close();
			second.close(); // a second close pools nothing more: two users never share one statement
			// The first of these prepares takes the statement pooled by the single close, which is
			// a second hit and matches the [2] in the log. The other prepare is a new statement.
			assertNotSame(conn.prepareStatement("SELECT 1"), conn.prepareStatement("SELECT 1"));
			logFile = StatementPoolManager.getLogFileName(conn);
		}
		// The log is read after the try block closes the connection, so the pool's stop line is
		// already written.
		Path stats = Path.of(logFile);
		assertEquals(dir, stats.getParent());
		String text = Files.readString(stats);
		assertTrue(text.contains("Initializing Statement Pooling."), text);
		assertTrue(text.contains("New statement has been allocated [SELECT 1]"), text);
		assertTrue(text.contains("Number of pool hits [2]"), text);
		assertTrue(text.contains("Statement Pool Manager stopped."), text);
	}

	@Test
	void fullPoolRefusesAnotherStatementWhenAllocatingOverTheLimitIsOff() throws Exception {
		try (Connection conn = connect("pool2", "IS_POOLED_STATEMENT_ENABLED", "true",
				"MAX_STATEMENT_POOL_SIZE", "1", "IS_ALLOCATE_OVER_THE_LIMIT", "false")) {
			// With room for one statement and no allocation beyond it, the second distinct SQL is
			// refused. The message carries the limit 1, and the refusal is counted as one full
			// hit.
			conn.prepareStatement("SELECT 1");
			SQLException e = assertThrows(SQLException.class, () -> conn.prepareStatement("SELECT 2"));
			assertTrue(e.getMessage().contains("1"), e.getMessage());
			assertEquals(1, StatementPoolManager.getPoolFullHits(conn));
		}
	}

	@Test
	void monitorTaskPurgesIdleStatements() throws Exception {
		try (Connection conn = connect("pool3", "IS_POOLED_STATEMENT_ENABLED", "true",
				"IDLE_TIMEOUT", "0", "POOL_MAINTENANCE_INTERVAL", "1")) {
			PreparedStatement first = conn.prepareStatement("SELECT 1");
			first.close();
			// The loop polls up to 10 seconds for the first purge instead of sleeping a fixed
			// time. The asserts below then find one purge and an empty pool.
			long deadline = System.currentTimeMillis() + 10000;
			while (StatementPoolManager.getPoolPurges(conn) == 0 && System.currentTimeMillis() < deadline)
				Thread.sleep(100);
			assertEquals(1, StatementPoolManager.getPoolPurges(conn));
			assertEquals(0, StatementPoolManager.getCurrentPoolSize(conn));
			assertNotSame(first, conn.prepareStatement("SELECT 1"));
		}
	}

	@Test
	void resourceUsageCountsOpenConnectionsAndPooledStatements() throws Exception {
		TKTSDriver driver = (TKTSDriver) DriverManager.getDriver("jdbc:sastkts://localhost:1234");
		// Counts are compared with the values before this test, because other connections in the
		// same JVM also show up in them.
		ResourceUsage before = driver.getResourceUsage();
		try (Connection conn = connect("usage", "IS_POOLED_STATEMENT_ENABLED", "true")) {
			conn.prepareStatement("SELECT 1");
			conn.prepareStatement("SELECT 2");
			ResourceUsage usage = driver.getResourceUsage();
			assertEquals(before.connTotal + 1, usage.connTotal);
			assertEquals(before.connOpen + 1, usage.connOpen);
			assertEquals(before.stmtTotal + 2, usage.stmtTotal);
		}
		ResourceUsage after = driver.getResourceUsage();
		// Once the connection closes, connOpen and connTotal return to their earlier values.
		assertEquals(before.connOpen, after.connOpen);
		assertEquals(before.connTotal, after.connTotal);
	}
}
