/*
 * Checks that, with the logging system property cleared, logging is switched on by the connection
 * properties of the first connection. It opens and closes one connection with level INFO and then
 * looks in the general log file for the INFO line written when the connection closes.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Without dfsJDBCLoggingEnabled, the first connection's logLevel, flush and debugAll
 * properties switch logging on. Runs in its own JVM (surefire reuseForks=false).
 */
class LoggingConnectionPropertyTest {

	/**
	 * Prepared when the class loads, so the log directory is in place before the first connection.
	 */
	static final Path DIR = LogFiles.prepare("logs-connection");

	static {
		// Cleared in a static block, ahead of any connection, so only the connection properties
		// can switch logging on.
		System.clearProperty("dfsJDBCLoggingEnabled");
	}

	@Test
	void firstConnectionsLogLevelWritesTheGeneralLog() throws Exception {
		Properties p = new Properties();
		p.setProperty("logLevel", "INFO");
		p.setProperty("flush", "YES");
		p.setProperty("debugAll", "NO");
		try (Connection conn = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=logconn", p)) {
			assertTrue(conn.isValid(0));
		}
		String log = Files.readString(DIR.resolve("dfs_jdbc.log"));
		// The pattern is a regular expression, so the parentheses of close() are escaped; the
		// whole log is the failure message.
		assertTrue(LogFiles.line("INFO", "com.ralnoro.tkts.sql.FSConnection", "-close\\(\\)- Closing the connection.")
				.matcher(log).find(), log);
	}
}
