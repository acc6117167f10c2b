package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.stats.StatisticItem;
import com.ralnoro.tkts.stats.StatisticsBoard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * With debug logging the StatisticsBoard gathers the API timings, and closing the
 * connection writes the overall statistics to the statistics log. Runs in its own JVM (surefire
 * reuseForks=false).
 */
class StatisticsTest {

	static final Path DIR = LogFiles.prepare("logs-stats");

	static {
		// Set in the class initializer so the level is in place before this JVM makes its first
		// connection.
		System.setProperty("dfsJDBCLoggingEnabled", "DEBUG");
	}

	@Test
	void debugLoggingGathersStatisticsAndWritesThemOnClose() throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=stats");
				Statement st = conn.createStatement()) {
			st.executeUpdate("CREATE TABLE T(ID INT)");
			st.executeUpdate("INSERT INTO T VALUES (1)");
			try (ResultSet rs = st.executeQuery("SELECT ID FROM T")) {
				assertTrue(rs.next());
			}
			// The board is shared by the whole JVM, so a count of 1 holds only if nothing else in
			// this JVM has connected.
			assertEquals(1, StatisticsBoard.getInstance().getStatisticItem("ConnectionAPI:DriverConnect").getCounter());
			try (PreparedStatement ps = conn.prepareStatement("INSERT INTO T VALUES (?)")) {
				ps.setInt(1, 2);
				ps.executeUpdate();
			}
			// the first packed row counts once, and the connection reads the same board item
			StatisticItem pack = StatisticsBoard.getInstance().getStatisticItem("StatementAPI:PackData");
			assertEquals(1, pack.getTotalRows());
			assertEquals(pack.getTotalBytes(), ((FSConnection) conn).getPackedBytes());
		}
		// The statistics are written when the connection closes, so the log is read only after the
		// try block.
		String stats = Files.readString(DIR.resolve("dfs_jdbc_stats.log"));
		String begin = "Overall statistics: begin";
		assertTrue(LogFiles.line("DEBUG", "com.ralnoro.tkts.iom.ConnectionWrapper", begin).matcher(stats).find(), stats);
		// Later checks look only at the text from the begin marker on.
		String overall = stats.substring(stats.indexOf(begin));
		// DriverConnect must show up on a line of its own inside the overall block.
		assertTrue(overall.matches("(?s).*\\n[^\\n]*ConnectionAPI:DriverConnect[^\\n]*\\n.*"), overall);
		assertTrue(overall.contains("Totals (without items marked *)"), overall);
		assertTrue(overall.contains("Overall statistics: end"), overall);
	}
}
