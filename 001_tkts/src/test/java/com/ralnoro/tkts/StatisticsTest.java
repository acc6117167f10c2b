/*
 * Checks the statistics gathered under debug logging, which the static block turns on when the
 * class is initialized, before the first connection. The first test runs plain and prepared
 * statements, checks counters on the shared StatisticsBoard singleton, then reads the statistics
 * log that closing the connection wrote into DIR. The second test records timings straight onto
 * the same board, captures a GenericMonitor's console output by swapping System.out, and checks
 * the reported throughput against the elapsed time.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.stats.GenericMonitor;
import com.ralnoro.tkts.stats.StatisticItem;
import com.ralnoro.tkts.stats.StatisticsBoard;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * With debug logging the StatisticsBoard gathers the API timings, and closing the
 * connection writes the overall statistics to the statistics log. Runs in its own JVM (surefire
 * reuseForks=false).
 */
class StatisticsTest {

	static final Path DIR = LogFiles.prepare("logs-stats");

	static {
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
			// By this point the connection has been counted exactly once under
			// ConnectionAPI:DriverConnect.
			assertEquals(1, StatisticsBoard.getInstance().getStatisticItem("ConnectionAPI:DriverConnect").getCounter());
			try (PreparedStatement ps = conn.prepareStatement("INSERT INTO T VALUES (?)")) {
				ps.setInt(1, 2);
				ps.executeUpdate();
			}
			// the first packed row counts once, and the connection reads the same board item
			StatisticItem pack = StatisticsBoard.getInstance().getStatisticItem("StatementAPI:PackData");
			// After the prepared insert the board counts one packed row, and the connection
			// reports the same byte total as the board item.
			assertEquals(1, pack.getTotalRows());
			assertEquals(pack.getTotalBytes(), ((FSConnection) conn).getPackedBytes());
		}
		// The file is read after try-with-resources has closed the connection, because closing is
		// what writes the overall statistics.
		String stats = Files.readString(DIR.resolve("dfs_jdbc_stats.log"));
		String begin = "Overall statistics: begin";
		assertTrue(LogFiles.line("DEBUG", "com.ralnoro.tkts.iom.ConnectionWrapper", begin).matcher(stats).find(), stats);
		String overall = stats.substring(stats.indexOf(begin));
		// (?s) lets . span line breaks, so this requires a full line naming
		// ConnectionAPI:DriverConnect somewhere after the begin marker.
		assertTrue(overall.matches("(?s).*\\n[^\\n]*ConnectionAPI:DriverConnect[^\\n]*\\n.*"), overall);
		assertTrue(overall.contains("Totals (without items marked *)"), overall);
		assertTrue(overall.contains("Overall statistics: end"), overall);
	}

	@Test
	void monitorShowsCallsPerClockSecondForEachItem() throws Exception {
		long start = System.currentTimeMillis();
		StatisticsBoard board = StatisticsBoard.getInstance();
		for (int i = 0; i < 10; i++) {
			// The recorded values are nanoseconds, so ten calls add up to 9 seconds of recorded
			// time.
			board.recordStatistic("Monitor:Slow", 900_000_000L); // ten calls of 0.9 s each
		}
		board.recordStatistic("Monitor:Fast", 1_000_000L);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush makes each monitor print reach the buffer at once, so the polling loop can see
		// it.
		System.setOut(new PrintStream(out, true));
		GenericMonitor monitor = new GenericMonitor(new String[] { "Monitor:Slow", "Monitor:Fast" });
		monitor.setInterval(10);
		monitor.incrementNumberOfClients();
		try {
			// Polls every 10 ms until the Fast item's delta line appears or 3 seconds pass.
			while (!out.toString().contains("DELTA: StatItem [Monitor:Fast]") && System.currentTimeMillis() - start < 3000) {
				Thread.sleep(10);
			}
		} finally {
			// Stopping and then joining makes sure the monitor thread has finished printing before
			// System.out is restored and the output is read.
			monitor.stopMonitor();
			monitor.join();
			System.setOut(console);
		}
		double seconds = (System.currentTimeMillis() - start) / 1000.0;
		// the second item's first change is measured against its own start, not the first item's
		assertTrue(out.toString().contains("DELTA: StatItem [Monitor:Fast]"), out.toString());
		Matcher slow = Pattern.compile("TOTAL: StatItem \\[Monitor:Slow\\].*ThrPut \\[([^\\]]+)\\]").matcher(out.toString());
		assertTrue(slow.find(), out.toString());
		// The Slow item's reported throughput must be at least 10 calls per elapsed wall-clock
		// second; if 0.5 s passed, it must be at least 20.
		assertTrue(Double.parseDouble(slow.group(1)) >= 10 / seconds, slow.group());
	}
}
