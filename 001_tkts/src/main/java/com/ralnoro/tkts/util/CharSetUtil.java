/*
 * Holds charset constants and the charset used for text sent to the server, which is set at class
 * load to UTF-8 with the matching integer code U_UTF8_CE. The integer codes and the Java charset
 * names are separate lists. getCharsetNameFromCEI maps a code to a name by delegating to Encoding.
 * A US-ASCII Charset is built once and returned by getUS_ASCII_Charset.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.nls.encoding.Encoding;

import java.nio.charset.Charset;

public class CharSetUtil
{
	/********************************************************************************
	 ******* CONSTANTS
	 ********************************************************************************/
	public static final int U_INVALID_CE = -1;
	/**
	 * Integer encoding identifiers, the kind of value getCharsetNameFromCEI accepts.
	 */
	public static final int U_DEFAULT_CE = 0;
	public static final int U_DBCS_UCS2_CE = 19;
	public static final int U_UTF8_CE = 20;
	public static final int U_B_UNICODE_CE = 24;
	public static final int U_L_UNICODE_CE = 25;
	public static final int U_B_UCS4_CE = 26;
	public static final int U_L_UCS4_CE = 27;
	public static final int U_ASCII_CE = 28;
	
	
	/**
	 * Read once when the class loads, so a later change to the JVM default charset does not show
	 * here.
	 */
	public static final String JAVA_DEFAULT_CHARSET = Charset.defaultCharset().name();
	public static final String JAVA_US_ASCII = "US-ASCII";
	public static final String JAVA_UTF_32_BE = "UTF-32BE";
	public static final String JAVA_UTF_32_BE_BOM = "UTF-32BE-BOM";
	public static final String JAVA_UTF_32_LE = "UTF-32LE";
	public static final String JAVA_UTF_32_LE_BOM = "UTF-32LE-BOM";
	public static final String JAVA_UTF_8 = "UTF-8";
	public static final String JAVA_UTF_16 = "UTF-16";
	public static final String JAVA_UTF_16_BE = "UTF-16BE";
	public static final String JAVA_UTF_16_LE = "UTF-16LE";	
	public static final String JAVA_UTF_16_LE_BOM = "UTF-16LE-BOM";
	/**
	 * Aliases that hold the same strings as JAVA_UTF_8 and JAVA_UTF_16.
	 */
	public static final String JAVA_UTF8 = JAVA_UTF_8;
	public static final String JAVA_UTF16 = JAVA_UTF_16;
	/********************************************************************************/

	
	
	
	/********************************************************************************
	 ******* ATTRIBUTES
	 ********************************************************************************/
	static String toServerCharsetName = JAVA_UTF8;
	/**
	 * Built from toServerCharsetName at class load. The name, this Charset and toServerEncoding
	 * are package-visible and non-final, and assigning one does not update the others.
	 */
	static Charset toServerCharset = Charset.forName(toServerCharsetName);
	static int toServerEncoding = U_UTF8_CE;
	
	static Charset usAsciiCharset = Charset.forName(JAVA_US_ASCII);
	/********************************************************************************/
	
	

	
	
	/********************************************************************************
	 ******* ACCESS METHODS
	 ********************************************************************************/
	public static Charset getToServerCharset()
	{
		return toServerCharset;
	}
	
	public static String getToServerCharsetName()
	{
		return toServerCharsetName;
	}
	
	public static int getToServerEncoding()
	{
		return toServerEncoding;
	}
	/********************************************************************************/
	
	
	
	

	/********************************************************************************
	 ******* OTHER METHODS
	 ********************************************************************************/	
	public static String getCharsetNameFromCEI(int inCEI)
	{
		String outCharSet = null;
		
		// Returns whatever Encoding gives for the code, with no default added here.
		outCharSet = Encoding.getJavaEncodingFromCEI(inCEI);
		
		return outCharSet;
	}
	
	public static Charset getUS_ASCII_Charset()
	{
		return usAsciiCharset;
	}
	/********************************************************************************/
}
