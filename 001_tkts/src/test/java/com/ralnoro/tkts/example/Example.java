package com.ralnoro.tkts.example;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * A short JDBC program using the driver: connects to the table server (here the in-process
 * stand-in, which keeps its data in the H2 in-memory database named by the DSN of the connection
 * string), creates a table, inserts a few rows, reads them back and prints them.
 * <p>
 * Run it with the command in the README; an optional first argument replaces the URL.
 */
public final class Example {

	private Example() {
	}

	public static void main(String[] args) throws Exception {
		Class.forName("com.ralnoro.tkts.TKTSDriver");
		// The first argument, when given, replaces the whole URL.
		String url = args.length > 0 ? args[0] : "jdbc:sastkts://localhost:1234?constring=DSN=demo";
		try (Connection connection = DriverManager.getConnection(url);
				Statement statement = connection.createStatement()) {
			DatabaseMetaData md = connection.getMetaData();
			System.out.println("Connected to " + md.getDatabaseProductName() + " "
					+ md.getDatabaseProductVersion() + " with " + md.getDriverName() + " " + md.getDriverVersion());

			statement.executeUpdate("CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(6,2))");
			String[] names = { "apple", "banana", "cherry" };
			// Prices are parsed from strings so that BigDecimal keeps them exact with two
			// decimals, e.g. 0.40 at scale 2; a double could not hold them exactly.
			String[] prices = { "0.40", "0.25", "3.10" };
			try (PreparedStatement insert = connection.prepareStatement("INSERT INTO fruit VALUES (?, ?, ?)")) {
				for (int i = 0; i < names.length; i++) {
					// Ids start at 1 to match the order of the arrays.
					insert.setInt(1, i + 1);
					insert.setString(2, names[i]);
					insert.setBigDecimal(3, new BigDecimal(prices[i]));
					insert.executeUpdate();
				}
			}

			try (ResultSet rs = statement.executeQuery("SELECT id, name, price FROM fruit ORDER BY id")) {
				while (rs.next()) {
					System.out.println(rs.getInt(1) + "  " + rs.getString(2) + "  " + rs.getBigDecimal(3));
				}
			}
			// The table is dropped so that a second run on the same database can create it again.
			statement.executeUpdate("DROP TABLE fruit");
		}
	}
}
