package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The system property dfsJDBCLoggingEnabled writes the general and error logs in the
 * layout of JDBCPatternLayout. The driver reads the property and java.io.tmpdir in static
 * initializers, so this class sets them first and runs in its own JVM (surefire reuseForks=false).
 */
class LoggingSystemPropertyTest {

	/**
	 * Static initializers run in text order. The log folder and java.io.tmpdir are therefore set
	 * before the logging property below, and both are set before the test touches the driver.
	 */
	static final Path DIR = LogFiles.prepare("logs-system");

	static {
		System.setProperty("dfsJDBCLoggingEnabled", "INFO");
	}

	@Test
	void systemPropertyWritesGeneralAndErrorLogs() throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=logsys");
				Statement st = conn.createStatement()) {
			// The failing query puts an entry in the error log. Closing the connection at the end
			// of the try writes the close() line to the general log.
			assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM NO_SUCH_TABLE"));
		}
		// The log is read only after the try block, so the close() line is already written.
		String log = Files.readString(DIR.resolve("dfs_jdbc.log"));
		assertTrue(LogFiles.line("INFO", "com.ralnoro.tkts.TKTSDriver",
				"-TKTSDriver- Registering driver com.ralnoro.tkts.TKTSDriver: system logging INFO, flush IMMEDIATE_FLUSH")
				.matcher(log).find(), log);
		assertTrue(LogFiles.line("INFO", "com.ralnoro.tkts.sql.FSConnection", "-close\\(\\)- Closing the connection.")
				.matcher(log).find(), log);
		String errors = Files.readString(DIR.resolve("dfs_jdbc_error.log"));
		assertTrue(LogFiles.line("ERROR", "com.ralnoro.tkts.logging.ExceptionsLogger", "Message:.*NO_SUCH_TABLE")
				.matcher(errors).find(), errors);
	}
}

/** Log folder of one test JVM and the line layout of JDBCPatternLayout. */
class LogFiles {

	/** Points java.io.tmpdir, where the driver writes its logs, to a fresh folder under target. */
	static Path prepare(String name) {
		Path dir = Path.of("target", name).toAbsolutePath();
		try {
			Files.createDirectories(dir);
			// Files from an earlier run are removed, so a test cannot pass on lines it did not
			// write.
			for (String f : new String[] { "dfs_jdbc.log", "dfs_jdbc_stats.log", "dfs_jdbc_error.log" })
				Files.deleteIfExists(dir.resolve(f));
		}
		catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		System.setProperty("java.io.tmpdir", dir.toString());
		return dir;
	}

	/** "[yyyy-MM-dd HH:mm:ss.SSSS] level category message" as in ConcreteLogger's pattern. */
	static Pattern line(String level, String category, String messageRegex) {
		// (?m) lets ^ match at every line start. The timestamp has four fractional digits. The
		// category is quoted, so its dots match literally, and " +" allows padding after it. The
		// message stays a regex, so callers escape parentheses themselves.
		return Pattern.compile("(?m)^\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{4}\\] " + level + " "
				+ Pattern.quote(category) + " +" + messageRegex);
	}
}
