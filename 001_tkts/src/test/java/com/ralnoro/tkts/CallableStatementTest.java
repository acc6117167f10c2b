package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.Test;

/** Job 5: callable statements against the stand-in server (H2 aliases as functions and procedures). */
class CallableStatementTest {

	private static Connection open(String dsn) throws Exception {
		return DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=call_" + dsn);
	}

	@Test
	void functionResultAndOutParameter() throws Exception {
		try (Connection c = open("out"); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE ALIAS BIGGER FOR \"java.lang.Math.max(int,int)\"");
			s.executeUpdate("CREATE ALIAS TWICE AS 'int twice(int x) { return x * 2; }'");
			try (CallableStatement f = c.prepareCall("{? = call BIGGER(?, ?)}")) {
				f.registerOutParameter(1, Types.INTEGER);
				f.setInt(2, 3);
				f.setInt(3, 9);
				assertFalse(f.execute());
				assertEquals(9, f.getInt(1));
			}
			try (CallableStatement p = c.prepareCall("{call TWICE(?)}")) {
				p.setInt(1, 21);
				p.registerOutParameter(1, Types.INTEGER);
				p.execute();
				assertEquals(42, p.getInt(1));
			}
		}
	}
}
