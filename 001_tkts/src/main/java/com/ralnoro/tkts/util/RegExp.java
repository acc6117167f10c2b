package com.ralnoro.tkts.util;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provide interface to java.util.regex.Pattern. Convert SQL strings with % and _
 * to Pattern strings
 */
public class RegExp {
	private static String thisClassName = RegExp.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	private transient String o; // Original string
	private transient Pattern p; // Pattern
	private transient Matcher m; // Matcher
	private transient String r; /* Regular Expression Pattern */
	private transient String d; // Description for print

	/**
	 * Escape each asterisk that is not already preceded by a backslash (\*)
	 *
	 * @param inStr -
	 *            String that may need escaping
	 * @return String with '*' escaped
	 */
	public static String escapeAsteriskChar(String inStr) {
		// The negative lookbehind skips asterisks that already follow a backslash. For example,
		// "a*b\*" becomes "a\*b\*".
		String regEx = "(?<!\\\\)\\*";
		String regRep = "\\\\*";
		String outStr;
		try {
			outStr = inStr.replaceAll(regEx, regRep);
		} catch (Exception ex) {
			if (AbstractLogger.isError) {
				logger.error("escapeAsteriskChar: " + inStr);
				logger.error(ex);
			}
			// If the replacement fails, for example on null input, the input is returned unchanged
			// after logging.
			outStr = inStr;
		}
		return outStr;
	}

	/**
	 * Transform SQL pattern to Java.util.RegEx.Pattern
	 *
	 * Takes into consideration backslash escapes preceding % or _
	 *
	 * @param inStr -
	 *            String containing SQL pattern
	 * @return String containing Regular Expression Pattern
	 */
	private String sqlPatternToRegExp(String inStr) {
		String escape = "\\";
		String wildCard = "%";
		String placeHolder = "_";
		String wcPattern = "(.*)";
		String wcPlaceholder = ".";
		String emptyString = "";

		/*
		 * If there are no wildcard or placeholder characters, just quote
		 * the whole string
		 */
		int inStrLen = inStr.length();
		int iWC = inStr.indexOf(wildCard);
		int iPH = inStr.indexOf(placeHolder);
		// With no % or _ in the string, the whole string is matched literally.
		if (iWC == -1 && iPH == -1) {
			String outStr = Pattern.quote(inStr);
			return outStr;
		}

		boolean isEscaped = false;
		String outStr = "";
		String s; // the character being processed
		String quoteStr = "";
		// Change %,_ to RegEx patterns and detect escaped
		for (int ti = 0; ti < inStrLen; ti++) {
			// Literal characters collect in quoteStr and are quoted in blocks, so regex
			// metacharacters such as '.' or '(' match only themselves.
			s = inStr.substring(ti, ti + 1);
			String regPattern = null;

			if (s.equals(wildCard)) {
				regPattern = wcPattern;
			} else
				if (s.equals(placeHolder)) {
					regPattern = wcPlaceholder;
				}
			// A backslash that is not followed by % or _ stays in the literal text.
			if (regPattern == null) { // append to quote string
				quoteStr += s;
			} else
				if (isEscaped) {
					// Strip out the preceeding backslash escape in pattern
					int qi = quoteStr.length();
					quoteStr = quoteStr.substring(0, qi - 1);
					quoteStr += s;
				} else { // quote string to this point and add ptr pattern
					if (quoteStr.length() > 0) {
						outStr += Pattern.quote(quoteStr);
					}
					outStr += regPattern;
					quoteStr = "";
				}
			// Only the character directly before % or _ counts as an escape.
			if (s.equals(escape)) {
				isEscaped = true;
			} else {
				isEscaped = false;
			}

		}

		/* Update the last of the quote string */
		if (quoteStr.length() > 0) {
			outStr += Pattern.quote(quoteStr);
		}

		return outStr;
	}

	/**
	 * Constructor
	 *
	 * @param pva -
	 *            boolean - is this a (SQL) Pattern Value Argument (true) or a
	 *            String Literal (false)?
	 * @param cs -
	 *            boolean - is this case sensitive (true) or not (false) - For
	 *            identifiers string matches are case sensitive. For other
	 *            pattern values this is up to the vendor to dictate.
	 * @param inPattern -
	 *            String - containing the pattern value argument
	 */
	public RegExp(boolean pva, boolean cs, String inPattern) {
		/* Save the original input string */
		o = inPattern;

		/* Default flags */
		int flags = Pattern.UNICODE_CASE;
		// Case insensitivity is added to the default flags only when cs is false.
		boolean CASE_SEN = true;
		if (cs == CASE_SEN) {
			/* default off */;
		} else {
			flags += Pattern.CASE_INSENSITIVE;
		}
		/* If this is a pattern-value-argument change to a RegEx pattern */
		if (pva) {
			d = "flags: patternValueArgument, ";
		} else {
			d = "flags: LiteralIdentifier, ";
		}
		/* Append description */
		if (cs == CASE_SEN) {
			d += "Case Sensitive ";
		} else {
			d += "Case Insensitive ";
		}
		// d records the input and the resulting regex for toString.
		d += "\n \"" + inPattern + "\"=>\"";

		/* If the original string was null, then so too is the pattern and matcher */
		if (o == null) {
			r = null;
			p = null;
		} else
			if (pva) { // convert wild cards to regEx pattern
				r = sqlPatternToRegExp(inPattern);
				// A pattern value argument has % mapped to "(.*)" and _ to "."; everything else is
				// matched literally.
				p = Pattern.compile(r, flags);
			} else { // Convert string to a literal pattern
				r = Pattern.quote(inPattern);
				p = Pattern.compile(r, flags);
			}
		d += r + "\"";
	}

	/**
	 * Confirm that input string matched pattern
	 *
	 * @param t -
	 *            Input string to check
	 * @return boolean - Does t match the regular expression
	 *         specified by the input pattern?
	 */
	public boolean matches(String t) {
		/*
		 * On likes or equals, a null input pattern causes the comparison to
		 * return false, as does a null (t) test string
		 */
		if ((o == null) || (t == null)) return false;
		// Reset the matcher with data and test for match
		m = p.matcher(t);
		// matches() requires the whole string to match, as SQL LIKE does, rather than finding a
		// substring.
		boolean match = m.matches();
		m = null; // Released for garbage collection
		return match;
	}

	/**
	 * Clears the compiled pattern and description but keeps the original string o.
	 */
	public void reset() {
		r = null;
		p = null;
		m = null;
		d = "";
	}

	/**
	 * toString
	 *
	 * Provide a readable description of Regular Expression Pattern
	 */
	@Override
	public String toString() {
		String outStr = d;
		return outStr;
	}
}
