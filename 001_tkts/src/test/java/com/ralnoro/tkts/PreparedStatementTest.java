/*
 * Tests the driver's prepared statements over jdbc:sastkts connections. Each test opens its own
 * connection through open, creates a table with a plain Statement, binds values through
 * PreparedStatement setters and checks them through ResultSet getters or update counts. The cases
 * cover typed round trips, typed nulls, whole long streams, calendar-shifted timestamps, batches
 * and their failures, a decimal past the engine's range, parameter buffers that must grow past the
 * described sizes, and parameter metadata. ChunkedReader hands a character stream over in short
 * reads, so the driver has to keep reading until the declared length is reached.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Prepared statements against the stand-in server. */
class PreparedStatementTest {

	private static Connection open(String dsn) throws Exception {
		// Each test passes its own name and gets DSN prep_<name>. Text after the name goes into
		// the connection string as is, which is how the batch test adds &compress=fast.
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=prep_" + dsn);
	}

	@Test
	void parametersOfEveryTypeRoundTrip() throws Exception {
		// The second decimal has 20 integer and 9 fraction digits, which fills the DECIMAL(38,9)
		// column. Reads use compareTo, because BigDecimal.equals also compares scale and 123.45
		// would not equal 123.450.
		BigDecimal small = new BigDecimal("123.45");
		BigDecimal large = new BigDecimal("-12345678901234567890.123456789");
		Date date = Date.valueOf("2021-03-04");
		Time time = Time.valueOf("13:14:15");
		// The six fraction digits check that microseconds survive the round trip, not just
		// milliseconds.
		Timestamp ts = Timestamp.valueOf("2022-05-06 07:08:09.123456");
		// (byte) 0xFF is -1, so a sign-extension or truncation error on the last byte would change
		// the array.
		byte[] bytes = { 1, 2, (byte) 0xFF };
		try (Connection c = open("types"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE t (id INT, s VARCHAR(20), l BIGINT, sh SMALLINT, b TINYINT, bo BOOLEAN,"
					+ " f REAL, d DOUBLE PRECISION, sm DECIMAL(5,2), lg DECIMAL(38,9), dt DATE, tm TIME,"
					+ " tsp TIMESTAMP, by VARBINARY(10))");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO t VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
				p.setInt(1, 1);
				p.setString(2, "h\u00e9llo");
				// 1L << 40 is 1099511627776, above the int range, so the BIGINT value needs more
				// than 32 bits.
				p.setLong(3, 1L << 40);
				p.setShort(4, (short) -7);
				p.setByte(5, (byte) 9);
				p.setBoolean(6, true);
				p.setFloat(7, 1.5f);
				p.setDouble(8, 2.25);
				p.setBigDecimal(9, small);
				p.setBigDecimal(10, large);
				p.setDate(11, date);
				p.setTime(12, time);
				p.setTimestamp(13, ts);
				p.setBytes(14, bytes);
				assertEquals(1, p.executeUpdate());
				p.setInt(1, 2);
				for (int i = 2; i <= 14; i++) {
					// Each column is nulled with the SQL type the parameter metadata reports for
					// it, so setNull gets the driver's own description. Column 1 keeps its setInt
					// value of 2.
					p.setNull(i, p.getParameterMetaData().getParameterType(i));
				}
				// This replaces the null just bound to column 6, so row 2 holds FALSE there. That
				// is why the null checks below skip column 6.
				p.setObject(6, Boolean.FALSE);
				assertEquals(1, p.executeUpdate());
			}
			try (PreparedStatement q = c.prepareStatement("SELECT * FROM t WHERE id = ?")) {
				q.setInt(1, 1);
				try (ResultSet rs = q.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("h\u00e9llo", rs.getString(2));
					assertEquals(1L << 40, rs.getLong(3));
					assertEquals(-7, rs.getShort(4));
					assertEquals(9, rs.getByte(5));
					assertTrue(rs.getBoolean(6));
					assertEquals(1.5f, rs.getFloat(7));
					assertEquals(2.25, rs.getDouble(8));
					assertEquals(0, small.compareTo(rs.getBigDecimal(9)));
					assertEquals(0, large.compareTo(rs.getBigDecimal(10)));
					assertEquals(date, rs.getDate(11));
					assertEquals(time, rs.getTime(12));
					assertEquals(ts, rs.getTimestamp(13));
					assertArrayEquals(bytes, rs.getBytes(14));
					assertFalse(rs.next());
				}
				q.setInt(1, 2);
				try (ResultSet rs = q.executeQuery()) {
					assertTrue(rs.next());
					for (int i = 2; i <= 14; i++) {
						// Column 6 is not null in row 2, so it is checked separately with
						// getBoolean.
						if (i != 6) {
							assertNull(rs.getObject(i), "column " + i);
						}
					}
					assertFalse(rs.getBoolean(6));
				}
			}
		}
	}

	@Test
	void streamsFillLongColumnsWhole() throws Exception {
		byte[] blob = new byte[100_000];
		for (int i = 0; i < blob.length; i++) {
			// Casting i to byte cycles through 0..127 and -128..-1, so a dropped or repeated chunk
			// anywhere in the 100,000 bytes changes the array.
			blob[i] = (byte) i;
		}
		// 5,000 copies of ten digits give a 50,000-character CLOB.
		String clob = "0123456789".repeat(5_000);
		try (Connection c = open("streams"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE lobs (id INT, b BLOB, c CLOB)");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO lobs VALUES (?, ?, ?)")) {
				p.setInt(1, 1);
				// The length argument equals the whole stream, and the reads below expect every
				// byte and character back.
				p.setBinaryStream(2, new ByteArrayInputStream(blob), blob.length);
				p.setCharacterStream(3, new StringReader(clob), clob.length());
				assertEquals(1, p.executeUpdate());
			}
			try (ResultSet rs = s.executeQuery("SELECT b, c FROM lobs")) {
				assertTrue(rs.next());
				assertArrayEquals(blob, rs.getBytes(1));
				assertEquals(clob, rs.getString(2));
			}
		}
	}

	@Test
	void settersKeepCalendarsWholeStreamsAndNulls() throws Exception {
		Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		Timestamp instant = Timestamp.valueOf("2020-06-15 20:30:40.5"); // read in the default zone
		// inTokyo is the same instant as Tokyo wall-clock time. Because the setter stored the
		// Tokyo fields, the first row's timestamp reads back as that local time.
		LocalDateTime inTokyo = instant.toInstant().atZone(ZoneId.of("Asia/Tokyo")).toLocalDateTime();
		// 20,000 characters means ChunkedReader must be read 20 times to fill the CLOB.
		String text = "0123456789".repeat(2_000);
		try (Connection c = open("setters"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE v (id INT, ts TIMESTAMP, c CLOB, b BLOB, a VARCHAR(9), n DECIMAL(5,2), f REAL)");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO v VALUES (?, ?, ?, ?, ?, ?, ?)")) {
				p.setInt(1, 1);
				p.setTimestamp(2, instant, tokyo); // stored as the wall clock in Tokyo
				p.setCharacterStream(3, new ChunkedReader(text), text.length()); // read calls give 1000 chars
				// SequenceInputStream reads only from its current part, so the first read returns
				// just the 10 bytes of the first part. The driver must keep reading until it
				// reaches text.length() bytes, which is 20,000 because the digits are one byte
				// each.
				p.setBinaryStream(4, new SequenceInputStream(new ByteArrayInputStream(text.substring(0, 10).getBytes()),
						new ByteArrayInputStream(text.substring(10).getBytes())), text.length()); // read in two calls
				p.setAsciiStream(5, new ByteArrayInputStream("ascii".getBytes()), 5);
				p.setBigDecimal(6, BigDecimal.ONE);
				// The largest float, bound with an explicit REAL type, must come back unchanged
				// rather than be rejected or rounded.
				p.setObject(7, Float.MAX_VALUE, Types.REAL);
				assertEquals(1, p.executeUpdate());
				p.setInt(1, 2); // null streams and values replace the values of row 1
				// Passing a null reader, a null ascii stream and a null decimal must bind SQL NULL
				// and not throw. The row-2 reads check columns 3, 5 and 6 for exactly that.
				p.setCharacterStream(3, null, 0);
				p.setAsciiStream(5, null, 0);
				p.setBigDecimal(6, null);
				assertEquals(1, p.executeUpdate());
			}
			try (ResultSet rs = s.executeQuery("SELECT * FROM v ORDER BY id")) {
				assertTrue(rs.next());
				assertEquals(inTokyo, rs.getTimestamp(2).toLocalDateTime());
				assertEquals(text, rs.getString(3));
				assertArrayEquals(text.getBytes(), rs.getBytes(4));
				assertEquals(Float.MAX_VALUE, rs.getFloat(7));
				assertTrue(rs.next());
				assertNull(rs.getString(3));
				assertNull(rs.getString(5));
				assertNull(rs.getBigDecimal(6));
			}
		}
	}

	/** A reader that hands out at most 1000 characters a call, as readers may. */
	private static final class ChunkedReader extends FilterReader {
		ChunkedReader(String s) {
			super(new StringReader(s));
		}

		@Override
		public int read(char[] b, int off, int len) throws IOException {
			// Each request is capped at 1000 characters. The StringReader returns fewer only near
			// the end, and -1 once it is used up.
			return super.read(b, off, Math.min(len, 1000));
		}
	}

	@Test
	void batchesGiveCountsAndFailingRowsBatchUpdateException() throws Exception {
		// with compress set, the driver deflates the buffers of its parameter arrays
		try (Connection c = open("batch&compress=fast"); Statement s = c.createStatement()) {
			// The primary key makes the later duplicate id 1 fail.
			s.executeUpdate("CREATE TABLE b (id INT PRIMARY KEY, name VARCHAR(10))");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO b VALUES (?, ?)")) {
				for (int i = 1; i <= 3; i++) {
					p.setInt(1, i);
					p.setString(2, "n" + i);
					p.addBatch();
				}
				// Each of the three single-row inserts reports a count of 1.
				assertArrayEquals(new int[] { 1, 1, 1 }, p.executeBatch());
				p.setInt(1, 4);
				p.setString(2, "n4");
				p.addBatch();
				p.setInt(1, 1); // duplicate key
				p.setString(2, "dup");
				p.addBatch();
				// The second batch holds id 4 and then id 1. Id 4 is inserted and id 1 breaks the
				// key, so the exception carries SQLState 23505 and counts only for the entries
				// before the failure, here {1}.
				BatchUpdateException e = assertThrows(BatchUpdateException.class, p::executeBatch);
				assertEquals("23505", e.getSQLState());
				assertArrayEquals(new int[] { 1 }, e.getUpdateCounts());
			}
			// without parameters every batch entry still runs
			try (PreparedStatement p = c.prepareStatement("INSERT INTO b SELECT MAX(id) + 1, 'x' FROM b")) {
				// Both entries run with no bound parameters. MAX(id) + 1 gives 5 and then 6, so
				// the table ends with 4 + 2 = 6 rows.
				p.addBatch();
				p.addBatch();
				assertArrayEquals(new int[] { 1, 1 }, p.executeBatch());
			}
			try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM b")) {
				assertTrue(rs.next());
				assertEquals(6, rs.getInt(1));
			}
		}
	}

	@Test
	void decimalBeyondTheEngineRangeWarnsAndBadUseIsRefused() throws Exception {
		try (Connection c = open("range"); Statement s = c.createStatement()) {
			// The column is wide enough for 1E40, so only the engine's own range limit is tested.
			s.executeUpdate("CREATE TABLE n (d DECIMAL(60))");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO n VALUES (?)")) {
				// 1E40 is a 1 followed by 40 zeros, 41 digits in all.
				p.setBigDecimal(1, new BigDecimal("1E40")); // more than 38 digits before the point
				assertEquals(1, p.executeUpdate());
				// The insert succeeds with a warning of state 22003, not an error, and the read
				// below shows the full value was stored.
				assertEquals("22003", p.getWarnings().getSQLState());
				// The statement has one placeholder, so index 2 is refused.
				assertThrows(SQLException.class, () -> p.setInt(2, 1));
				// executeQuery with an SQL string is refused on a PreparedStatement.
				assertThrows(SQLException.class, () -> p.executeQuery("SELECT 1"));
			}
			try (ResultSet rs = s.executeQuery("SELECT d FROM n")) {
				assertTrue(rs.next());
				assertEquals(0, new BigDecimal("1E40").compareTo(rs.getBigDecimal(1)));
			}
		}
	}

	@Test
	void valuesLongerThanTheDescribedParametersFitThePackedBuffer() throws Exception {
		try (Connection c = open("fit"); Statement s = c.createStatement()) {
			// Both columns are described with size 1, while the values bound below reach 1200.
			s.executeUpdate("CREATE TABLE f (v VARCHAR(1), b VARBINARY(1))");
			for (int n = 1; n <= 1200; n++) { // a new buffer is sized from the described sizes, then grows
				// A fresh statement for each length means each run starts from a buffer sized by
				// the described size of 1, so every length from 1 to 1200 tests the growth.
				try (PreparedStatement p = c.prepareStatement("SELECT COUNT(*) FROM f WHERE v = ? OR b = ? OR v = ?")) {
					p.setString(1, "y".repeat(n));
					p.setBytes(2, new byte[n]);
					// The null third parameter comes after the two long values in the same
					// statement.
					p.setNull(3, Types.VARCHAR);
					try (ResultSet rs = p.executeQuery()) {
						// The table is empty, so the count is 0. The check is that binding and
						// running succeed at this length.
						assertTrue(rs.next() && rs.getInt(1) == 0, "length " + n);
					}
				}
			}
		}
	}

	@Test
	void parameterMetaDataDescribesTheParameters() throws Exception {
		try (Connection c = open("pmd"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE m (i INT, v VARCHAR(30), d DECIMAL(10,3), t TIMESTAMP)");
			try (PreparedStatement p = c.prepareStatement("UPDATE m SET v = ?, d = ?, t = ? WHERE i = ?")) {
				ParameterMetaData md = p.getParameterMetaData();
				// The UPDATE has four placeholders, described in the order they appear in the SQL:
				// v, d, t and then the WHERE column i.
				assertEquals(4, md.getParameterCount());
				assertEquals(Types.VARCHAR, md.getParameterType(1));
				assertEquals(Types.DECIMAL, md.getParameterType(2));
				assertEquals(Types.TIMESTAMP, md.getParameterType(3));
				assertEquals(Types.INTEGER, md.getParameterType(4));
				// The placeholder is only read by the statement, so its mode is IN.
				assertEquals(ParameterMetaData.parameterModeIn, md.getParameterMode(4));
				assertEquals(10, md.getPrecision(2)); // not the scale
				assertEquals(3, md.getScale(2));
			}
		}
	}
}
