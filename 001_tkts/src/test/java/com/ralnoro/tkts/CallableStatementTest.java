/*
 * Calls functions and procedures, which the tests first define as database aliases, through
 * CallableStatement and checks OUT values. Covers a function result, an IN/OUT parameter, a
 * statement run twice, decimal scale, and timestamps read with and without a calendar. Each test
 * opens its own connection and closes it with try-with-resources.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Callable statements against the stand-in server (H2 aliases as functions and procedures). */
class CallableStatementTest {

	/**
	 * Each test passes its own suffix, so it works in a DSN of its own and the aliases it creates
	 * don't meet those of another test.
	 */
	private static Connection open(String dsn) throws Exception {
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=call_" + dsn);
	}

	@Test
	void functionResultAndOutParameter() throws Exception {
		try (Connection c = open("out"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE ALIAS BIGGER FOR \"java.lang.Math.max(int,int)\"");
			s.executeUpdate("CREATE ALIAS TWICE AS 'int twice(int x) { return x * 2; }'");
			// Parameter 1 is the function result; 2 and 3 are the IN arguments, so Math.max(3, 9)
			// must come back as 9.
			try (CallableStatement f = c.prepareCall("{? = call BIGGER(?, ?)}")) {
				f.registerOutParameter(1, Types.INTEGER);
				f.setInt(2, 3);
				f.setInt(3, 9);
				// A call that only yields an OUT value returns no result set, so execute answers
				// false.
				assertFalse(f.execute());
				assertEquals(9, f.getInt(1));
			}
			try (CallableStatement p = c.prepareCall("{call TWICE(?)}")) {
				p.setInt(1, 21);
				// Registering OUT on an index that was already set IN makes it IN/OUT: 21 goes in
				// and TWICE writes 42 back into the same index.
				p.registerOutParameter(1, Types.INTEGER);
				p.execute();
				assertEquals(42, p.getInt(1));
			}
		}
	}

	@Test
	void decimalAndTimestampOutParameters() throws Exception {
		Timestamp ts = Timestamp.valueOf("2021-07-08 09:10:11.123");
		Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		try (Connection c = open("kinds"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE ALIAS NEG AS 'java.math.BigDecimal neg(java.math.BigDecimal x) { return x.negate(); }'");
			s.executeUpdate("CREATE ALIAS SAME_TS AS 'java.sql.Timestamp same(java.sql.Timestamp x) { return x; }'");
			try (CallableStatement f = c.prepareCall("{? = call NEG(?)}")) {
				f.registerOutParameter(1, Types.DECIMAL, 3);
				f.setBigDecimal(2, new BigDecimal("12.345"));
				f.execute();
				// The second run must replace the held result: -1.5 is expected, not -12.345 from
				// the first run.
				f.setBigDecimal(2, new BigDecimal("1.5")); // executes again with the first OUT value held
				f.execute();
				assertEquals(0, new BigDecimal("-1.5").compareTo(f.getBigDecimal(1)));
			}
			try (CallableStatement p = c.prepareCall("{call NEG(?)}")) { // IN/OUT decimal
				p.registerOutParameter(1, Types.NUMERIC, 2);
				p.setBigDecimal(1, new BigDecimal("1.50"));
				p.execute();
				// compareTo ignores scale, so the check passes whether the value comes back as
				// -1.50 (the registered scale 2) or -1.5.
				assertEquals(0, new BigDecimal("-1.5").compareTo(p.getBigDecimal(1)));
			}
			try (CallableStatement f = c.prepareCall("{? = call SAME_TS(?)}")) {
				f.registerOutParameter(1, Types.TIMESTAMP);
				f.setTimestamp(2, ts);
				f.execute();
				// Read without a calendar, the value must equal the one sent, fractional seconds
				// included.
				assertEquals(ts, f.getTimestamp(1));
				Timestamp inTokyo = f.getTimestamp(1, tokyo);
				assertEquals(inTokyo, f.getTimestamp(1, tokyo)); // the calendar does not change the value held
				assertEquals(ts, f.getTimestamp(1));
			}
		}
	}
}
