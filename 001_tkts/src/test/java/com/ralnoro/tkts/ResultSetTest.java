/*
 * Exercises reading JDBC result sets end to end: each test opens a connection through open(),
 * creates and fills a table with a plain Statement, then queries it and checks getters, null
 * handling, metadata, warnings and cursor movement. The tests cover every column type and its
 * nulls, conversions between types, clamping of narrowed values, CLOB and BLOB columns read as
 * strings, streams and Blobs, and scrolling that spans several fetch batches. A last check reads
 * an int through a ByteExtractor at an offset.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.tkts.util.ByteExtractor;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Reading results through the row buffers of the stand-in server. */
class ResultSetTest {

	/**
	 * Prefixes the given name with "rs_", so open("types") asks for DSN=rs_types and each test
	 * gets a DSN name of its own.
	 */
	private static Connection open(String dsn) throws Exception {
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=rs_" + dsn);
	}

	@Test
	void readsEveryColumnTypeAndNulls() throws Exception {
		try (Connection c = open("types"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE t (v VARCHAR(20), c CHAR(4), i INT, si SMALLINT, bi BIGINT, d DOUBLE,"
					+ " r REAL, dec DECIMAL(10,2), dt DATE, tm TIME, ts TIMESTAMP(3), vb VARBINARY(8), b BOOLEAN)");
			// The first row fills all 13 columns; the second row is NULL everywhere except an
			// empty string in v and empty binary in vb, so both kinds of empty value can be told
			// apart from NULL.
			s.executeUpdate("INSERT INTO t VALUES ('héllo', 'ab', -7, 300, 9000000000, 2.5, 1.25, -12345.67,"
					+ " DATE '2024-02-29', TIME '13:45:59', TIMESTAMP '2001-12-31 23:59:58.123', X'00ff10', TRUE)");
			s.executeUpdate("INSERT INTO t VALUES ('', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,"
					+ " X'', NULL)");
			// NULLS LAST puts the row with i = -7 first and the row whose i is NULL second, so the
			// reads below see the rows in a known order.
			try (ResultSet rs = s.executeQuery("SELECT * FROM t ORDER BY i NULLS LAST")) {
				assertTrue(rs.next());
				assertEquals("héllo", rs.getString("v"));
				// CHAR(4) pads 'ab' with two spaces to its declared width.
				assertEquals("ab  ", rs.getString("c"));
				assertEquals(-7, rs.getInt("i"));
				assertEquals(300, rs.getShort("si"));
				// 9000000000 is above Integer.MAX_VALUE (2147483647), so this value needs the
				// BIGINT column and getLong.
				assertEquals(9000000000L, rs.getLong("bi"));
				assertEquals(2.5, rs.getDouble("d"));
				assertEquals(1.25f, rs.getFloat("r"));
				assertEquals(new BigDecimal("-12345.67"), rs.getBigDecimal("dec"));
				assertEquals(Date.valueOf("2024-02-29"), rs.getDate("dt"));
				assertEquals(Time.valueOf("13:45:59"), rs.getTime("tm"));
				assertEquals(Timestamp.valueOf("2001-12-31 23:59:58.123"), rs.getTimestamp("ts"));
				assertArrayEquals(new byte[] { 0, -1, 16 }, rs.getBytes("vb"));
				assertTrue(rs.getBoolean("b"));

				assertTrue(rs.next());
				assertEquals("", rs.getString(1));
				// An empty string and empty binary stay non-null values, unlike the NULL columns
				// checked next.
				assertArrayEquals(new byte[0], rs.getBytes(12));
				// Columns 2 to 11 are NULL in this row; getObject returns null and wasNull reports
				// true after each read.
				for (int col = 2; col <= 11; col++) {
					assertNull(rs.getObject(col), "column " + col);
					assertTrue(rs.wasNull());
				}
				// A NULL BOOLEAN reads as false, so only wasNull shows it was NULL.
				assertFalse(rs.getBoolean(13));
				assertTrue(rs.wasNull());
				assertFalse(rs.next());

				ResultSetMetaData md = rs.getMetaData();
				assertEquals(13, md.getColumnCount());
				// The column was declared as lower-case dec and is reported in upper case.
				assertEquals("DEC", md.getColumnName(8));
				// The array holds 12 types, so the loop checks columns 1 to 12 and leaves the
				// BOOLEAN column 13 unchecked.
				int[] types = { Types.VARCHAR, Types.CHAR, Types.INTEGER, Types.SMALLINT, Types.BIGINT, Types.DOUBLE,
						Types.REAL, Types.DECIMAL, Types.DATE, Types.TIME, Types.TIMESTAMP, Types.VARBINARY };
				for (int col = 1; col <= types.length; col++) {
					assertEquals(types[col - 1], md.getColumnType(col), "column " + col);
				}
				assertEquals(10, md.getPrecision(8));
				assertEquals(2, md.getScale(8));
			}
		}
	}

	@Test
	void convertsNullDoublesTinyintsCalendarsAndBinaryClass() throws Exception {
		try (Connection c = open("conv"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE t (d DOUBLE, ti TINYINT, ts TIMESTAMP, vb VARBINARY(4))");
			s.executeUpdate("INSERT INTO t VALUES (NULL, -100, TIMESTAMP '2001-12-31 23:59:58', X'01')");
			try (ResultSet rs = s.executeQuery("SELECT * FROM t")) {
				assertTrue(rs.next());
				// A NULL DOUBLE reads as 0.0 through getDouble, 0f through getFloat and false
				// through getBoolean.
				assertEquals(0.0, rs.getDouble(1));
				assertEquals(0f, rs.getFloat(1));
				assertFalse(rs.getBoolean(1));
				// BigDecimal.equals also compares scale, so the TINYINT -100 must arrive with
				// scale 0.
				assertEquals(new BigDecimal("-100"), rs.getBigDecimal(2));
				TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
				// With a Tokyo calendar the stored wall-clock time is taken as Tokyo time, which
				// is UTC+9, so 23:59:58 becomes the instant 14:59:58 UTC that day.
				assertEquals(LocalDateTime.of(2001, 12, 31, 23, 59, 58).atZone(tokyo.toZoneId()).toInstant(),
						rs.getTimestamp(3, Calendar.getInstance(tokyo)).toInstant());
				assertEquals(Date.valueOf("2001-12-31"), rs.getDate(3)); // the date part alone, at midnight
				assertEquals(Time.valueOf("23:59:58"), rs.getTime(3)); // the time of day, on 1970-01-01
				assertEquals(byte[].class.getName(), rs.getMetaData().getColumnClassName(4));
			}
			// a decimal of more digits than the NUMERIC cell holds arrives rounded, not as a fault
			try (ResultSet rs = s.executeQuery("SELECT CAST(REPEAT('9', 300) AS NUMERIC(300))")) {
				assertTrue(rs.next());
				// Three hundred nines equal 10^300 - 1, so reading TEN.pow(300), a 301-digit
				// value, shows the value was rounded up.
				assertEquals(BigDecimal.TEN.pow(300), rs.getBigDecimal(1));
			}
			try (ResultSet rs = s.executeQuery("SELECT '0.0'")) { // a zero in text reads false, whatever its scale
				assertTrue(rs.next());
				assertFalse(rs.getBoolean(1));
			}
			s.executeUpdate("CREATE TABLE a (id INT GENERATED BY DEFAULT AS IDENTITY, x INT)");
			try (ResultSet rs = s.executeQuery("SELECT id, x FROM a")) { // an identity column stays writable
				// Only id is declared as an identity column, so only column 1 should report
				// auto-increment.
				assertTrue(rs.getMetaData().isAutoIncrement(1) && !rs.getMetaData().isAutoIncrement(2));
			}
		}
	}

	@Test
	void narrowingClampsWithDataTruncationAndBadUseIsRefused() throws Exception {
		try (Connection c = open("range"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE t (i INT, n DECIMAL(20,1), v VARCHAR(5))");
			s.executeUpdate("INSERT INTO t VALUES (300, -12345678901.5, 'abc')");
			try (ResultSet rs = s.executeQuery("SELECT * FROM t")) {
				// createStatement() with no arguments gives a forward-only result set, so first()
				// is refused with SQLState HY106.
				assertEquals("HY106", assertThrows(SQLException.class, rs::first).getSQLState()); // forward-only
				assertTrue(rs.next());
				// 300 is above the byte range of -128..127 and reads as 127; -12345678901.5 is
				// below Integer.MIN_VALUE (-2147483648) and reads as that bound.
				assertEquals(Byte.MAX_VALUE, rs.getByte(1));
				assertEquals(Integer.MIN_VALUE, rs.getInt(2));
				List<Integer> truncated = new ArrayList<>();
				// Each clamp adds a DataTruncation warning that carries its column index, so the
				// chain reads 1 then 2, in the order the columns were read.
				for (SQLWarning w = rs.getWarnings(); w != null; w = w.getNextWarning())
					truncated.add(((DataTruncation) w).getIndex());
				assertEquals(List.of(1, 2), truncated);
				assertThrows(SQLException.class, () -> rs.getInt(3)); // not a number
				// The query returns only three columns, so index 4 is out of range.
				assertThrows(SQLException.class, () -> rs.getInt(4)); // no such column
				assertThrows(SQLException.class, () -> rs.getTimestamp(4, Calendar.getInstance())); // nor with a calendar
				assertThrows(SQLException.class, () -> rs.updateInt(1, 1)); // read-only
			}
		}
	}

	@Test
	void readsLongColumns() throws Exception {
		// Each repetition is 12 characters, so the CLOB holds 24000 characters.
		String text = "long text é ".repeat(2000);
		try (Connection c = open("lob"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE l (id INT, cl CLOB, bl BLOB)");
			// The text contains no quote, so it can be placed in the SQL literal as it stands.
			s.executeUpdate("INSERT INTO l VALUES (1, '" + text + "', X'0102030405'), (2, NULL, NULL), (3, '', X'')");
			try (ResultSet rs = s.executeQuery("SELECT cl, bl, id FROM l ORDER BY id")) {
				assertTrue(rs.next());
				assertEquals(text, rs.getString(1));
				try (Reader r = rs.getCharacterStream("cl")) {
					char[] buf = new char[12];
					// A 12-character read returns exactly one repetition of the text.
					assertEquals(12, r.read(buf));
					assertEquals("long text é ", new String(buf));
				}
				// The test expects each é to arrive as two '?' bytes and every other character as
				// one byte, decoded one byte per character as ISO-8859-1.
				assertEquals(text.replace("é", "??"), new String(rs.getAsciiStream(1).readAllBytes(), "ISO-8859-1"));
				assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, rs.getBytes(2));
				// Skipping 3 bytes of the 5-byte BLOB skips all 3.
				assertEquals(3, rs.getBinaryStream(2).skip(3));
				// Blob.getBytes counts positions from 1, so position 2 with length 2 yields the
				// second and third bytes.
				assertArrayEquals(new byte[] { 2, 3 }, rs.getBlob("bl").getBytes(2, 2));
				assertEquals(1, rs.getInt(3));

				assertTrue(rs.next());
				// Row 2 is NULL in both LOB columns, which read as null rather than as the empty
				// values of row 3.
				assertNull(rs.getString(1));
				assertNull(rs.getBytes(2));
				assertTrue(rs.wasNull());

				assertTrue(rs.next());
				assertEquals("", rs.getString(1));
				assertArrayEquals(new byte[0], rs.getBytes(2));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void scrollsAcrossFetches() throws Exception {
		try (Connection c = open("scroll");
				Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// With 4 rows per fetch, the 25 rows arrive in 7 batches, so most moves below land in
			// a batch other than the current one.
			s.setFetchSize(4);
			try (ResultSet rs = s.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 25) ORDER BY X")) {
				assertTrue(rs.last());
				assertEquals(25, rs.getInt(1));
				assertEquals(25, rs.getRow());
				assertTrue(rs.first());
				assertEquals(1, rs.getInt(1));
				assertTrue(rs.absolute(10));
				assertEquals(10, rs.getInt(1));
				// From row 10, relative(-3) lands on row 7, and previous() then goes to 6, back
				// across a batch boundary.
				assertTrue(rs.relative(-3));
				assertEquals(7, rs.getInt(1));
				assertTrue(rs.previous());
				assertEquals(6, rs.getInt(1));
				// A negative position counts from the end, so -2 is row 24.
				assertTrue(rs.absolute(-2));
				assertEquals(24, rs.getInt(1));
				// From row 24, relative(5) would reach row 29, past the 25 rows, so it returns
				// false and leaves the cursor after the last row, where previous() returns row 25.
				assertTrue(rs.relative(5) == false && rs.isAfterLast());
				assertTrue(rs.previous());
				assertEquals(25, rs.getInt(1));
				assertFalse(rs.absolute(26));
				rs.afterLast();
				assertEquals(0, rs.getRow());
			}
		}
	}

	@Test
	void scrollsEmptyResultsAndFollowsAFetchSizeChangedMidway() throws Exception {
		try (Connection c = open("scroll2");
				Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			try (ResultSet rs = s.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 5) WHERE X > 9")) {
				// Each move is made only because the one before it returned false, so every move
				// on the empty result is checked.
				assertFalse(rs.next() || rs.next() || rs.previous() || rs.relative(0) || rs.absolute(2));
				assertEquals(0, rs.getRow());
			}
			s.setFetchSize(4);
			try (ResultSet rs = s.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 5) ORDER BY X")) {
				assertTrue(rs.next());
				s.setFetchSize(1); // the server sends one row per fetch from now on
				// From row 1, relative(3) lands on row 4 of 5, which is not the last row.
				assertTrue(rs.relative(3) && !rs.isLast());
				// last() reaches row 5 and previous() steps back to row 4.
				assertTrue(rs.last() && rs.previous());
				assertEquals(4, rs.getInt(1));
			}
		}
	}

	@Test
	void aByteExtractorReadsFromTheOffsetItIsGiven() {
		// the packed-row reader takes a region of a larger buffer
		assertEquals(7, new ByteExtractor(new byte[] { 9, 9, 7, 0, 0, 0 }, 2, 4).getInt());
	}
}
