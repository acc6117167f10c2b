/*
 * Checks the driver as DriverManager finds it: registration, URL acceptance, the property list,
 * how URL options override properties, and the errors for a URL without a valid port. Expected
 * messages are taken from the driver's resource bundle and MessageFormat, so the tests follow
 * changes to the message texts.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The driver as DriverManager sees it, and its errors for a bad URL. */
class DriverTest {

	/**
	 * The same bundle the driver reads its texts from; expected messages are built from it instead
	 * of written out.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralnoro.tkts.Resources");

	@Test
	void registersAndDescribesItsProperties() throws Exception {
		// found through META-INF/services/java.sql.Driver, without loading the class by name
		Driver driver = DriverManager.getDriver("jdbc:sastkts://localhost:8591");
		assertInstanceOf(TKTSDriver.class, driver);
		assertTrue(driver.acceptsURL("jdbc:sastkts://host:1"));
		// Only the jdbc:sastkts scheme is accepted.
		assertFalse(driver.acceptsURL("jdbc:other://host:1"));

		Properties info = new Properties();
		info.setProperty("port", "8591");
		DriverPropertyInfo[] props = driver.getPropertyInfo("jdbc:sastkts://localhost:8591", info);
		// Exactly 24 properties are described; adding or removing one changes this count.
		assertEquals(24, props.length);
		for (DriverPropertyInfo p : props) {
			// Each property must have a non-empty description; its name is the failure message.
			assertTrue(p.description != null && !p.description.isEmpty(), p.name);
			if (p.name.equals("constring")) {
				assertNull(p.choices, "a connection string is free text");
			}
			if (p.name.equals("port")) {
				// The value given in info comes back as the property's current value.
				assertEquals("8591", p.value);
				assertEquals(BUNDLE.getString("TKTSDriver.port.desc.txt"), p.description);
			}
		}
	}

	@Test
	void urlOptionsReplacePropertiesAndBadValuesWarn() throws SQLException {
		Properties p = new Properties();
		p.setProperty("constring", "DSN=from_properties");
		p.setProperty("compress", "zip");
		p.setProperty("cursorType", "bogus");
		p.setProperty("SCHEMA_SCOPE", "some");
		// constring here is overridden by the URL; the other four are bad values or an unknown
		// name, each giving one warning.
		p.setProperty("noSuchOption", "1");
		try (Connection c = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=drv\\&opt", p)) {
			assertEquals("DRV&OPT", c.getCatalog()); // the URL option wins; "\&" keeps a literal '&'
			List<String> warnings = new ArrayList<>();
			for (SQLWarning w = c.getWarnings(); w != null; w = w.getNextWarning())
				warnings.add(w.getSQLState() + " " + w.getMessage());
			// Warnings follow the order in which the driver checks the properties, not the order
			// they were set, and all carry SQLSTATE 01S00.
			assertEquals(List.of("01S00 Invalid value for property cursorType: bogus.",
					"01S00 Invalid value for property SCHEMA_SCOPE: some.", "01S00 Invalid value for property compress: zip.",
					"01S00 Unknown property ignored: noSuchOption."), warnings);
		}
		try (Connection c = DriverManager.getConnection("jdbc:sastkts://localhost:1234?constring=DSN=drv\\&")) {
			assertEquals("DRV&", c.getCatalog()); // a "\&" that ends the URL keeps its '&' too
		}
	}

	@Test
	void urlWithoutPortIsRefused() {
		// A host with no port fails before any connection is tried.
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:sastkts://localhost", "u", "p"));
		assertEquals(BUNDLE.getString("TKTSConnection.urlError.txt"), e.getMessage());
	}

	@Test
	void nonNumericPortIsRefused() {
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:sastkts://localhost:abc", "u", "p"));
		// The expected text is the bundle pattern filled with the bad port, abc.
		String expected = MessageFormat.format(BUNDLE.getString("TKTSConnection.invalidPortError.fmt"), "abc");
		assertEquals(expected, e.getMessage());
	}
}
