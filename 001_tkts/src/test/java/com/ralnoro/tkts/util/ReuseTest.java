/*
 * Runs the Reuse main program with stdout captured and checks the printed report against a
 * pattern.
 */
package com.ralnoro.tkts.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The Reuse main program prints its measures. */
class ReuseTest {

	@Test
	void mainPrintsItsMeasures() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Reuse.main(new String[0]);
		}
		finally {
			// Restoring stdout in finally means a failing main does not leave it captured.
			System.setOut(old);
		}
		String text = out.toString();
		// Timings match any digits, and the decimal mark may be a point or a comma. The 5 total
		// and 499995 saved entries add up to 500000.
		assertTrue(text.matches("(?s)rawTime:\\d+\\R+reuseTime:\\d+\\R+String Bytes:12400000\\R+"
				+ "Interval length\\(seconds\\):900\\R Total Entries:5\\R Saved Entries:499995\\R"
				+ " Memory saved\\(bytes\\):12399876\\R Execute time\\(seconds\\): *\\d+[.,]\\d{2}\\R"), text);
	}
}
