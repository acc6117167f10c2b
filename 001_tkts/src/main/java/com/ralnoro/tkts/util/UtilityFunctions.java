package com.ralnoro.tkts.util;

import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A holder of static helpers for type mapping, property lookup, formatting and masking. It keeps
 * no state apart from the logger and constants.
 */
public class UtilityFunctions
{
	// Define class name and logger for this class.
	private static String thisClassName = UtilityFunctions.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	/**
	 * This is a utility class that should not be instantiated. Because the sole constructor is explicitly declared private, instantiating
	 * this class is not possible from outside the class.
	 */
	private UtilityFunctions()
	{}

	static final byte zeroByte = (byte) 0;

	/**
	 * This utility function converts an array of Strings into an array of bytes by keeping the low byte of each character.
	 *
	 * @param strings array of Strings to convert into a byte array.
	 * @return The array of Strings converted into one array of bytes.
	 */
	public static byte[] convertStringArrayIntoByteArray(String[] strings)
	{
		// Null or empty input yields an empty array, but a null element inside the array throws.
		if (strings == null || strings.length == 0)
			return new byte[0];

		int totalLen = 0;
		int indx = 0;
		for (int i = 0; i < strings.length; i++)
			totalLen += strings[i].length();

		byte[] result = new byte[totalLen];
		for (int i = 0; i < strings.length; i++)
			for (int j = 0; j < strings[i].length(); j++)
				result[indx++] = (byte)strings[i].charAt(j);

		return result;

	}

	/**
	 * This utility function fills the tail of a String with the specified character until it reaches the specified size.
	 * A longer String is truncated to the specified size.
	 *
	 * @param character Character to fill the tail with.
	 * @param name String to fill out to the specified size.
	 * @param max_size fill out the specified sting to this size.
	 * @return The string filled up to the specified size.
	 */
	public static String fillTailWith(char character, String name, int max_size)
	{
		// A negative max_size makes substring throw. For example, ('*', "ab", 5) gives "ab***" and
		// ("abcdef", 4) gives "abcd".
		if (name.length() > max_size)
			name = name.substring(0, max_size);
		else if (name.length() < max_size)
		{
			int leftspace = max_size - name.length();
			char[] leftspaces = new char[leftspace];
			java.util.Arrays.fill(leftspaces, character);
			name += String.valueOf(leftspaces);
		}

		return name;
	}

	/**
	 * This utility function fills the beginning of a String (head) with the specified character until it reaches the
	 * specified size. A longer String is truncated to the specified size.
	 *
	 * @param character Character to fill the head with.
	 * @param name String to fill out to the specified size.
	 * @param max_size fill out the specified sting to this size.
	 * @return The string filled up to the specified size.
	 */
	public static String fillHeadWith(char character, String name, int max_size)
	{
		// Truncation keeps the head, not the tail. For example, ('0', "ab", 5) gives "000ab" and
		// ("abcdef", 4) gives "abcd".
		if (name.length() > max_size)
			name = name.substring(0, max_size);
		else if (name.length() < max_size)
		{
			int leftspace = max_size - name.length();
			char[] leftspaces = new char[leftspace];
			java.util.Arrays.fill(leftspaces, character);
			String leftspacesstr = String.valueOf(leftspaces);
			name = leftspacesstr + name;
		}

		return name;
	}

	/**
	 * Maps the specified SQL type to its TKTS C type. The SQL type, display size, buffer length and decimal digits of
	 * the parameter info are adjusted accordingly.
	 *
	 * @param parameterInfo parameter info to update.
	 * @param narrowType SQL type.
	 * @return C type
	 */
	public static int mapSQLType2CType(ParameterInfo parameterInfo, int narrowType)
	{
		int normalType = 0;

		// The SQL type is set before the switch so that unlisted types keep it. The wide character
		// cases overwrite it with their narrow equivalent.
		parameterInfo.setSQLType(narrowType);

		switch (narrowType)
		{
			// -10, -9 and -8 are the ODBC wide character types
			case -10:
			case Types.LONGVARCHAR:
				parameterInfo.setSQLType(Types.LONGVARCHAR);
				parameterInfo.setDisplaySize(-2L);
				normalType = 1;
				break;

			case -9:
				parameterInfo.setSQLType(Types.VARCHAR);
				normalType = 1;
				break;

			case -8:
				parameterInfo.setSQLType(Types.CHAR);
				normalType = 1;
				break;

			case Types.BIT:
			case Types.TINYINT:
			case Types.BOOLEAN:
				normalType = 14;
				parameterInfo.setBufferLength(1L);
				break;

			case Types.BIGINT:
				normalType = 8;
				parameterInfo.setBufferLength(8L);
				break;

			case Types.LONGVARBINARY:
				parameterInfo.setDisplaySize(-2L);
				normalType = 2;
				break;

			case Types.VARBINARY:
			case Types.BINARY:
				normalType = 2;
				break;

			case Types.NULL:
				normalType = 0;
				break;

			case Types.CHAR:
			case Types.VARCHAR:
				normalType = 1;
				break;

			case Types.NUMERIC:
			case Types.DECIMAL:
				normalType = 5;
				parameterInfo.setBufferLength(19L);
				break;

			case Types.INTEGER:
				normalType = 10;
				parameterInfo.setBufferLength(4L);
				parameterInfo.setDecimalDigits(0);
				break;

			case Types.SMALLINT:
				normalType = 12;
				parameterInfo.setBufferLength(2L);
				break;

			case Types.FLOAT:
			case Types.REAL:
				normalType = 4;
				parameterInfo.setBufferLength(8L);
				break;

			case Types.DOUBLE:
				normalType = 6;
				parameterInfo.setBufferLength(8L);
				break;

			case Types.DATE:
				normalType = 17;
				parameterInfo.setBufferLength(6L);
				break;

			case Types.TIME:
				normalType = 18;
				parameterInfo.setBufferLength(6L);
				break;

			case Types.TIMESTAMP:
				normalType = 19;
				parameterInfo.setBufferLength(16L);
				break;

			// Unlisted SQL types are returned unchanged as their own C type.
			default:
				normalType = narrowType;
				break;
		}

		parameterInfo.setCType(normalType);
		// Return the value
		return normalType;
	}

	/**
	 * This method returns the SQL data type as a string for the specified data type value.
	 *
	 * @param sqlType The SQL data type.
	 * @return The data type as a string.
	 */
	public static String getSQLTypeAsString(int sqlType)
	{
		String name = "UNKNOWN";

		switch (sqlType)
		{
			case Types.BINARY:
				name = "java.sql.Types.BINARY";
				break;

			case Types.BLOB:
				name = "java.sql.Types.BLOB";
				break;

			case Types.CHAR:
				name = "java.sql.Types.CHAR";
				break;

			case Types.CLOB:
				name = "java.sql.Types.CLOB";
				break;

			case Types.DATALINK:
				name = "java.sql.Types.DATALINK";
				break;

			case Types.DECIMAL:
				name = "java.sql.Types.DECIMAL";
				break;

			case Types.DOUBLE:
				name = "java.sql.Types.DOUBLE";
				break;

			case Types.FLOAT:
				name = "java.sql.Types.FLOAT";
				break;

			case Types.INTEGER:
				name = "java.sql.Types.INTEGER";
				break;

			case Types.LONGVARBINARY:
				name = "java.sql.Types.LONGVARBINARY";
				break;

			case Types.LONGVARCHAR:
				name = "java.sql.Types.LONGVARCHAR";
				break;

			case Types.NULL:
				name = "java.sql.Types.NULL";
				break;

			case Types.NUMERIC:
				name = "java.sql.Types.NUMERIC";
				break;

			case Types.OTHER:
				name = "java.sql.Types.OTHER";
				break;

			case Types.REAL:
				name = "java.sql.Types.REAL";
				break;

			case Types.SMALLINT:
				name = "java.sql.Types.SMALLINT";
				break;

			case Types.JAVA_OBJECT:
				name = "java.sql.Types.JAVA_OBJECT";
				break;

			case Types.TINYINT:
				name = "java.sql.Types.TINYINT";
				break;

			case Types.BIGINT:
				name = "java.sql.Types.BIGINT";
				break;

			case Types.BIT:
				name = "java.sql.Types.BIT";
				break;

			case Types.REF:
				name = "java.sql.Types.REF";
				break;

			case Types.DISTINCT:
				name = "java.sql.Types.DISTINCT";
				break;

			case Types.STRUCT:
				name = "java.sql.Types.STRUCT";
				break;

			case Types.ARRAY:
				name = "java.sql.Types.ARRAY";
				break;

			case Types.VARBINARY:
				name = "java.sql.Types.VARBINARY";
				break;

			case Types.VARCHAR:
				name = "java.sql.Types.VARCHAR";
				break;

			case Types.DATE:
				name = "java.sql.Types.DATE";
				break;

			case Types.TIME:
				name = "java.sql.Types.TIME";
				break;

			case Types.TIMESTAMP:
				name = "java.sql.Types.TIMESTAMP";
				break;

			case Types.BOOLEAN:
				name = "java.sql.Types.BOOLEAN";
				break;
		}

		return name;
	}

	/**
	 * This method returns class name for the corresponding java class name for the specified SQL data type.
	 *
	 * @param sqlType The SQL data type.
	 * @return The java class name.
	 */
	public static String getJavaTypeClassName(int sqlType)
	{
		String columnClassName = "";

		switch (sqlType)
		{
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				// BOOLEAN and other unlisted types give an empty string.
				columnClassName = byte[].class.getName();
				break;

			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
				columnClassName = String.class.getName();
				break;

			case Types.DECIMAL:
			case Types.NUMERIC:
				columnClassName = BigDecimal.class.getName();
				break;

			case Types.BIT:
				columnClassName = Boolean.class.getName();
				break;

			case Types.TINYINT:
				columnClassName = Byte.class.getName();
				break;

			case Types.SMALLINT:
				columnClassName = Short.class.getName();
				break;

			case Types.INTEGER:
				columnClassName = Integer.class.getName();
				break;

			case Types.BIGINT:
				columnClassName = Long.class.getName();
				break;

			case Types.FLOAT:
			case Types.DOUBLE:
				columnClassName = Double.class.getName();
				break;

			case Types.REAL:
				columnClassName = Float.class.getName();
				break;

			case Types.DATE:
				columnClassName = Date.class.getName();
				break;

			case Types.TIME:
				columnClassName = Time.class.getName();
				break;

			case Types.TIMESTAMP:
				columnClassName = Timestamp.class.getName();
				break;

			default:
				columnClassName = "";
				break;
		}

		return columnClassName;
	}

	/**
	 * This method is used to translate the passed Object in to it's corresponding SQL data type. The object type is
	 * determined by the sub-class type of the object or from the base object type if the object is not a byte
	 * array.
	 * <p>
	 * If the object type is not recognized, java.sql.Types.NULL is returned.
	 *
	 * @param theObject Object to determine SQL data type for.
	 * @return SQLType SQL data type for the input object.
	 */
	public static int getObjectSQLType(Object theObject)
	{
		// A null object throws NullPointerException at getClass. Unrecognized types give
		// Types.NULL.
		int sqlType = Types.NULL;

		Class<? extends Object> myClass = theObject.getClass();
		boolean isArray = myClass.isArray();
		if (isArray)
			if (theObject instanceof byte[])
			{
				sqlType = Types.VARBINARY;
			}
			else
			{
				// Arrays of objects or primitives other than byte[] are not supported.
				if (AbstractLogger.isTrace) logger.trace("Array of unsupported object or primatives(not byte[])");
			}
		else if (theObject instanceof String)
			sqlType = Types.VARCHAR;
		else if (theObject instanceof java.lang.Number)
		{
			// java.sql.Date, Time and Timestamp extend java.util.Date, so they are tested inside
			// that branch.
			if (theObject instanceof BigDecimal)
				sqlType = Types.NUMERIC;
			else if (theObject instanceof BigInteger)
				sqlType = Types.NUMERIC;
			else if (theObject instanceof Byte)
				sqlType = Types.TINYINT;
			else if (theObject instanceof Double)
				sqlType = Types.DOUBLE;
			else if (theObject instanceof Float)
				sqlType = Types.FLOAT;
			else if (theObject instanceof Integer)
				sqlType = Types.INTEGER;
			else if (theObject instanceof Long)
				sqlType = Types.BIGINT;
			else if (theObject instanceof Short)
				sqlType = Types.SMALLINT;
		}
		else if (theObject instanceof java.util.Date)
		{
			if (theObject instanceof java.sql.Date)
				sqlType = Types.DATE;
			else if (theObject instanceof java.sql.Time)
				sqlType = Types.TIME;
			else if (theObject instanceof java.sql.Timestamp)
				sqlType = Types.TIMESTAMP;
			else if (theObject instanceof java.util.Date)
				sqlType = Types.OTHER;
		}
		else if (theObject instanceof Boolean)
			sqlType = Types.TINYINT;
		else if (theObject instanceof java.sql.Blob)
			sqlType = Types.BLOB;
		else if (theObject instanceof java.sql.Clob)
			sqlType = Types.CLOB;
		else if (theObject instanceof java.sql.Array)
			sqlType = Types.ARRAY;
		else if (theObject instanceof java.util.Calendar)
			sqlType = Types.OTHER;
	
		return sqlType;
	}

	/**
	 * This static method returns all the valid JDBC driver connection properties.
	 *
	 * @return array of JDBC driver property info
	 */
	public static DriverPropertyInfo[] getDriverPropertyInfo()
	{
		DriverPropertyInfo[] DRIVER_PROPERTY_INFO = null;

		// Instantiate the JDBC driver.
		Driver driver = null;
		try
		{
			// Loading the driver class lets it register with DriverManager so that getDriver can
			// find it by URL. Either failure leaves the result null, which callers treat as
			// "driver not loadable".
			Class.forName("com.ralnoro.tkts.TKTSDriver");
			driver = DriverManager.getDriver("jdbc:sastkts://");
			DRIVER_PROPERTY_INFO = driver.getPropertyInfo(null, null);
		}
		catch (ClassNotFoundException cnfe)
		{}
		catch (SQLException se)
		{}

		return DRIVER_PROPERTY_INFO;
	}

	/**
	 * This static method returns the valid JDBC driver property info for the specified key.
	 *
	 * @param inKey Name of the property to return property info for.
	 * @param inProps Properties that were passed to the driver at connection time.
	 * @param driverProps valid JDBC driver property info.
	 *
	 * @return value of the specified property
	 */
	public static String getDriverPropertyValue(String inKey, Properties inProps, DriverPropertyInfo[] driverProps)
	{
		String outString = null;

		// Check if the JDBC driver was loaded or is able to be loaded.
		if (driverProps == null) return outString;

		// First check to see if the property was specifically passed from the SQL statement properties object.
		Enumeration<Object> keys = inProps.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			if (key.equalsIgnoreCase(inKey))
			{
				String value = (String)inProps.get(key);
				return value;
			}
		}
		
		// Not passed as an argument, so check the value of the property from JDBC (which would have the default value).
		
		int propCount = driverProps.length;

		// Among the driver defaults, the last match wins, and an empty default is returned as
		// null. An explicitly passed empty value is returned as is.
		for (int i = 0; i < propCount; i++)
		{
			DriverPropertyInfo dpi = driverProps[i];
			if (inKey.equalsIgnoreCase(dpi.name))
			{
				outString = dpi.value;
				if (outString != null && outString.length() == 0) outString = null;
			}
		}

		return outString;
	}

	/**
	 * This static method returns a sorted String of the passed set of Properties.
	 *
	 * @param inProps set of Properties to format.
	 *
	 * @return sorted properties as a newline (\n) delimited String.
	 */
	public static String getSortedString(Properties inProps)
	{
		String outString = "";

		// Get the list of valid JDBC Driver properties.
		DriverPropertyInfo[] DRIVER_PROPERTY_INFO = getDriverPropertyInfo();
		// Returns an empty string, without formatting anything, when the driver cannot be loaded.
		if (DRIVER_PROPERTY_INFO == null) return outString;

		final String FORMAT = "%s=%s\n";

		// The TreeMap orders the entries by key, so every key must be a String or the comparison
		// fails. A non-String value prints as "null".
		SortedMap sortedProps = new TreeMap(inProps);

		Set keySet = sortedProps.keySet();
		Iterator iterator = keySet.iterator();

		while (iterator.hasNext())
		{
			String key = (String)iterator.next();
			String value = inProps.getProperty(key);
			outString += String.format(FORMAT, key, value);
		}

		return outString;
	}

	/**
	 * Returns normally for every type that the statement can bind, and raises a localized
	 * SQLException for arrays other than byte[] and for unlisted classes. Number subclasses not
	 * listed below fall out of their branch without an error.
	 */
	public static void throwInvalidObjectException(Object theObject) throws SQLException
	{
		Class<? extends Object> myClass = theObject.getClass();
		boolean isArray = myClass.isArray();
		if (isArray)
			if (theObject instanceof byte[])
			{
				return;
			}
			else
			{
				// If this is an array of an unsupported object or primitives(not byte[]), then throw exception.
				Class<? extends Object> componentType = myClass.getComponentType();
				if (AbstractLogger.isTrace) logger.trace("Array of unsupported Object Types:"+componentType);
				String ei = "TKTSPreparedStatement.setObjectErrorArray.fmt";
				String[] args =
				{ componentType.toString() };
				LocalizedErrorHandler.throwLocalizedException(ei, args, logger);
				return;
			}
		else if (theObject instanceof String) return;
		else if (theObject instanceof java.lang.Number)
		{
			if (theObject instanceof BigDecimal)
				return;
			else if (theObject instanceof BigInteger)
				return;
			else if (theObject instanceof Byte)
				return;
			else if (theObject instanceof Double)
				return;
			else if (theObject instanceof Float)
				return;
			else if (theObject instanceof Integer)
				return;
			else if (theObject instanceof Long)
				return;
			else if (theObject instanceof Short)
				return;
		}
		else if (theObject instanceof java.util.Date)
		{
			if (theObject instanceof java.sql.Date)
				return;
			else if (theObject instanceof java.sql.Time)
				return;
			else if (theObject instanceof java.sql.Timestamp)
				return;
			else if (theObject instanceof java.util.Date) return;
		}
		else if (theObject instanceof Boolean) return;
		else if (theObject instanceof java.sql.Blob)
			return;
		else if (theObject instanceof java.sql.Clob)
			return;
		else if (theObject instanceof java.sql.Array)
			return;
		else if (theObject instanceof TimeRepresentation)
			return;
		else if (theObject instanceof java.util.Calendar)
			return;
		else
		{
			// Class translation not supported - give error
			Class theObjectClass = theObject.getClass();
			String ei = "TKTSPreparedStatement.setObjectError.txt";
			String[] args =
			{ theObjectClass.toString() };
			LocalizedErrorHandler.throwLocalizedException(ei, args, logger);
		}
	}

	public static String compressString(String value)
	{

		int cur = 0;
		int nex = 0;
		// The text is upper-cased in the default locale and compacted in place, since cur never
		// passes nex. Only ' ' is removed, so " a b " gives "AB".
		char[] chars = value.toUpperCase().toCharArray();
		while (nex < chars.length)
		{
			// Chop all spaces - keep everything else
			if (chars[nex] == ' ')
			{
				nex++;
				continue;
			}

			chars[cur++] = chars[nex++];
		}

		return new String(chars, 0, cur);
	}

	/**
	 * Evaluates a boolean property value. If the value is null or empty, it returns the default value. If the value is
	 * "true" (ignoring case), the method returns true, otherwise, it returns false.
	 *
	 * @param sValue property value
	 * @param defaultValue default value for the property
	 * @return boolean value of the property
	 */
	public static boolean evaluateBooleanProperty(String sValue, boolean defaultValue)
	{
		boolean returnedValue = false;

		if (sValue == null || sValue.equals(""))
			returnedValue = defaultValue;
		else if ((sValue.equalsIgnoreCase("true"))) returnedValue = true;
		return returnedValue;
	}

	/**
	 * Evaluates an int property value. If the Integer.valueOf fails the method assigns to the int variable the value provided in the
	 * parameter defaultValue.
	 *
	 * @param sValue property value
	 * @param defaultValue default value for the property
	 * @return int value of the property
	 */
	public static int evaluateIntegerProperty(String sValue, int defaultValue)
	{
		int value = defaultValue;
		try
		{
			// Null, blank-padded or out-of-range text throws inside valueOf and falls back to the
			// default.
			value = Integer.valueOf(sValue);
		}
		catch (Exception e)
		{
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Evaluates a String property value. If the value is null or empty, it returns the default value. Otherwise, it returns the
	 * property value.
	 *
	 * @param sValue property value
	 * @param defaultValue default value for the property
	 * @return String value of the property
	 */
	public static String evaluateStringProperty(String sValue, String defaultValue)
	{
		String value = defaultValue;
		// Only null and "" fall back to the default. A blank value is returned as is.
		if (sValue == null || sValue.equals("")) value = defaultValue;
		else
			value = sValue;

		return value;
	}

	public static int[] extractIntArrayFromIntegerVector(Vector<Integer> vector)
	{
		Integer[] values = new Integer[vector.size()];
		vector.toArray(values);
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = values[i];
		return result;
	}

	/**
	 * Shifts the value in place by the difference between the JVM default zone and the calendar's
	 * zone at that instant, counting DST. Only the calendar's time zone is read. A null calendar
	 * leaves the value unchanged.
	 */
	public static void applyCalendar(java.sql.Date date, Calendar cal)
	{
		if (cal == null) return;

		// get the value of the passed calendar
		Calendar target = Calendar.getInstance(cal.getTimeZone());
		target.clear();
		target.setTime(date);

		// and the value of the VM calendar
		Calendar jvmCal = Calendar.getInstance();
		jvmCal.clear();
		jvmCal.setTime(date);

		// figure out the differences
		int zoneOffset = jvmCal.get(Calendar.ZONE_OFFSET) - target.get(Calendar.ZONE_OFFSET);
		int dstOffset = jvmCal.get(Calendar.DST_OFFSET) - target.get(Calendar.DST_OFFSET);
		long tzOffset = zoneOffset + dstOffset;

		// add the difference: the wall-clock value is read as local time in the calendar's zone
		date.setTime(date.getTime() + tzOffset);
	}

	public static void applyCalendar(java.sql.Time time, Calendar cal)
	{
		if (cal == null) return;

		// get the value of the passed calendar
		Calendar target = Calendar.getInstance(cal.getTimeZone());
		target.clear();
		target.setTime(time);

		// and the value of the VM calendar
		Calendar jvmCal = Calendar.getInstance();
		jvmCal.clear();
		jvmCal.setTime(time);

		// figure out the differences
		int zoneOffset = jvmCal.get(Calendar.ZONE_OFFSET) - target.get(Calendar.ZONE_OFFSET);
		int dstOffset = jvmCal.get(Calendar.DST_OFFSET) - target.get(Calendar.DST_OFFSET);
		long tzOffset = zoneOffset + dstOffset;

		// add the difference: the wall-clock value is read as local time in the calendar's zone
		time.setTime(time.getTime() + tzOffset);
	}

	public static void applyCalendar(java.sql.Timestamp timestamp, Calendar cal)
	{
		if (cal == null) return;

		// Timestamp.setTime resets the nanoseconds from the millisecond part, so they are saved
		// here and restored at the end to keep precision below one millisecond.
		int nanoSec = timestamp.getNanos();

		// get the value of the passed calendar
		Calendar target = Calendar.getInstance(cal.getTimeZone());
		target.clear();
		target.setTime(timestamp);

		// and the value of the VM calendar
		Calendar jvmCal = Calendar.getInstance();
		jvmCal.clear();
		jvmCal.setTime(timestamp);

		// figure out the differences
		int zoneOffset = jvmCal.get(Calendar.ZONE_OFFSET) - target.get(Calendar.ZONE_OFFSET);
		int dstOffset = jvmCal.get(Calendar.DST_OFFSET) - target.get(Calendar.DST_OFFSET);
		long tzOffset = zoneOffset + dstOffset;

		// add the difference: the wall-clock value is read as local time in the calendar's zone
		timestamp.setTime(timestamp.getTime() + tzOffset);

		timestamp.setNanos(nanoSec);
	}

	/**
	 * This method escapes all instances of a given character in a String with the character.
	 *
	 * @param value String to escape value of
	 * @param theChar Character to double
	 * @return String with the character doubled
	 */
	public static String escapeStringValue(String value, char theChar)
	{
		// Double every occurrence of theChar in the value
		char[] chars = value.toCharArray();
		int count = 0;

		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == theChar) count++;
		}

		// Counting first sizes the new array exactly. For example, "it's" with '\'' gives "it''s".
		// With no match, the same String is returned.
		if (count > 0)
		{
			char[] newChars = new char[chars.length + count];
			int j = 0;
			for (int i = 0; i < chars.length; i++)
			{
				if (chars[i] == theChar) newChars[j++] = chars[i];

				newChars[j++] = chars[i];
			}
			value = new String(newChars);
		}

		return value;
	}

	/**
	 * This utility method returns the count of the SQL command string parameter markers. SQL markers(?) in quotes or double quotes strings are not
	 * counted.
	 *
	 * @param sql SQL string to count parameter markers within.
	 *
	 * @return number of SQL parameter markers in the SQL command string.
	 */
	public static int countParameters(String sql)
	{
		int parmCount = 0;
		int inquotes = -1;
		int length = 0;

		// if the sql string is null do not check its characters
		length = sql == null ? 0 : sql.length();

		// A quote opens with either ' or " and closes only with the same character, so "a='?\"?'
		// and b=?" counts 1. An unclosed quote hides every later marker.
		for (int i = 0; i < length; i++)
		{
			// detect beginning or end of a quote
			if ((sql.charAt(i) == '\'') || (sql.charAt(i) == '"'))
			{
				if (inquotes == -1)
					inquotes = sql.charAt(i);
				else if (inquotes == sql.charAt(i)) inquotes = -1;
			}

			// if we are not in quotes, we can count the parameter
			if ((sql.charAt(i) == '?') && inquotes == -1) parmCount++;
		}

		// return parameter count
		return parmCount;
	}

	/**
	 * These are the zero values that convertToBoolean compares against.
	 */
	static final Byte zeroByteObj = new Byte((byte) 0);
	static final double zeroDouble = (double) 0;
	static final Double zeroDoubleObj = new Double(0);
	static final float zeroFloat = (float) 0;
	static final Float zeroFloatObj = new Float(0);

	public static Boolean convertToBoolean(Object iObj)
	{
		Boolean oObj = null;
		boolean oValue = false;

		// A null input yields FALSE.
		if (iObj == null) return oValue;

		/*
		 * First process Strings: "yes" and "no" are recognized, ignoring case.
		 */
		if (iObj instanceof String)
		{
			String value = (String)iObj;

			// Only "yes" and "no" are recognized among Strings, so "true" converts to FALSE.
			if (value.compareToIgnoreCase("yes") == 0)
				oObj = Boolean.TRUE;
			else if (value.compareToIgnoreCase("no") == 0) oObj = Boolean.FALSE;
		}

		/*
		 * Second process of the object is a Number from the application.
		 */
		else if (iObj instanceof Number)
		{
			if (iObj instanceof Byte)
			{
				Byte value = (Byte)iObj;
				int compare = value.compareTo(zeroByteObj);
				if (compare != 0)
					oObj = Boolean.TRUE;
				else
					oObj = Boolean.FALSE;
			}
			else if (iObj instanceof Double)
			{
				Double value = (Double)iObj;
				// Double.compareTo orders -0.0 below 0.0 and NaN above all values, so both convert
				// to TRUE.
				int compare = value.compareTo(zeroDouble);
				if (compare != 0)
					oObj = Boolean.TRUE;
				else
					oObj = Boolean.FALSE;
			}
			else if (iObj instanceof Float)
			{
				Float value = (Float)iObj;
				int compare = value.compareTo(zeroFloatObj);
				if (compare != 0)
					oObj = Boolean.TRUE;
				else
					oObj = Boolean.FALSE;
			}
			else if (iObj instanceof Integer)
			{
				Integer value = (Integer)iObj;
				if (value.intValue() != 0)
					oObj = Boolean.TRUE;
				else
					oObj = Boolean.FALSE;
			}
			else if (iObj instanceof Short)
			{
				Short value = (Short)iObj;
				if (value.shortValue() != 0)
					oObj = Boolean.TRUE;
				else
					oObj = Boolean.FALSE;
			}
		}

		/*
		 * Unrecognized values stay false.
		 */
		if (oObj != null) oValue = oObj.booleanValue();

		return oValue;
	}

	public static String convertToString(Object iObj)
	{
		String oValue = null;

		// A null input returns null, not the text "null".
		if (iObj == null) return oValue;

		// Now convert the object to a string
		oValue = iObj.toString();

		return oValue;
	}

	/**
	 * This method formats the specified SQLWarning information into a String.
	 *
	 * @param sw first SQLWarning in the connection warning sequence.
	 * @return formatted warning information.
	 */
	public static String sqlWarnings(SQLWarning sw)
	{
		String outStr = null;

		if (sw == null)
		{
			outStr = "SQLWarnings: None";
			outStr += "\n";
		}
		else
		{
			outStr = "SQLWarnings: ";
			// Warnings are numbered from 0 along the getNextWarning chain, and the loop ends at
			// the first null.
			for (int i = 0; sw != null; i++)
			{
				outStr += "\nWarning[" + i + "]: ";
				outStr += "\n  Cause:" + sw.getCause();
				outStr += "\n  ErrorCode:" + sw.getErrorCode();
				outStr += "\n  LocalizedMessage:" + sw.getLocalizedMessage();
				outStr += "\n  Message:" + sw.getMessage();
				outStr += "\n  SQLState:" + sw.getSQLState();
				outStr += "\n";
				sw = sw.getNextWarning();
			}
		}

		return outStr;
	}

	/**
	 * This method returns the data truncation length of the specified object.
	 *
	 * @param theObject object to get the length of.
	 * @return length of the object, 0 for null and -1 if unknown.
	 */
	public static int getDataTruncationLength(Object theObject)
	{
		int out = -1;

		if (theObject == null)
		{	//NULL VALUE
			out = 0;
			return out;
		}
		else if (theObject instanceof String)
			out = ((String)theObject).length();
		else if (theObject instanceof java.lang.Number)
		{
			// These lengths equal the buffer lengths set in mapSQLType2CType and must be changed
			// together with them.
			if (theObject instanceof BigDecimal)
				out = 19;
			else if (theObject instanceof BigInteger)
				out = 19;
			else if (theObject instanceof Byte)
				out = 1;
			else if (theObject instanceof Double)
				out = 8;
			else if (theObject instanceof Float)
				out = 8;
			else if (theObject instanceof Integer)
				out = 4;
			else if (theObject instanceof Long)
				out = 8;
			else if (theObject instanceof Short)
				out = 2;
		}
		else if (theObject instanceof java.util.Date)
		{
			if (theObject instanceof java.sql.Date)
				out = 6;
			else if (theObject instanceof java.sql.Time)
				out = 6;
			else if (theObject instanceof java.sql.Timestamp)
				out = 16;
		}
		else if (theObject instanceof Boolean)
			out = 1;
		else if (theObject.getClass().isArray() && theObject.getClass().getComponentType() == byte.class)
			out = ((byte[])theObject).length;
		else if (theObject instanceof java.sql.Blob)
			out = -1;
		else if (theObject instanceof java.sql.Clob)
			out = -1;
		else if (theObject instanceof java.sql.Array)
			out = -1;

		return out;
	}

	/**
	 * Returns a String[] of size parameter that is initialized to values parameter.
	 *
	 * @param entries number of String[] elements to define
	 * @param value String value for each array element
	 *
	 * @return defined String[] of size entries and all values be value
	 */
	public static String[] defaultStringArray(int entries, String value)
	{
		// Every element refers to the same value instance. A negative count throws
		// NegativeArraySizeException.
		String[] out = new String[entries];
		for (int i = 0; i < entries; i++)
			out[i] = value;
		return out;
	}

	/**
	 * This method is used to understand if the SQL String contains an insert into segment.
	 *
	 * @param inSql The SQL to check for an Insert Into
	 *
	 * @return boolean True if the SQL has an INSERT INTO, false otherwise.
	 */
	public static boolean hasInsertInto(String inSql)
	{
		String sqlUC = inSql.toUpperCase();
		String INSERT_TEXT = "INSERT ";
		String INTO_TEXT = " INTO ";

		// With "INSERT INTO T", insert_position is 0 and into_position is 6 (the space after
		// INSERT). The second loop then starts at 7 and runs zero times, so the result is true.
		int insert_position = sqlUC.indexOf(INSERT_TEXT);
		int into_position = sqlUC.indexOf(INTO_TEXT);

		// Both INSERT and INTO text found in the SQL string
		if (insert_position != -1 && into_position != -1)
		{
			// Check the insert characters before INSERT_TEXT
			int i = 0;
			for (i = 0; i < insert_position; i++)
				if (sqlUC.charAt(i) != ' ') return false;

			for (i = insert_position + INSERT_TEXT.length(); i < into_position; i++)
				if (sqlUC.charAt(i) != ' ') return false;

			// It's an INSERT INTO SQL
			return true;
		}
		else
			return false;
	}

	/**
	 * This utility method converts an inputStream into a simple byte array.
	 *
	 * @param method Calling method - used for error processing.
	 * @param theStream inputStream to convert into a board byte array.
	 *
	 * @return raw converted byte array.
	 *
	 * @exception SQLException General Error
	 */
	public static byte[] streamToArray(String method, InputStream theStream) throws SQLException
	{
		final int BYTES_PER_READ = 128 * 1024;

		ArrayList<byte[]> dataList = new ArrayList<byte[]>(100);
		byte[] data = new byte[BYTES_PER_READ];

		// Read the entire input stream
		int bytesInStream = 0;
		byte[] newValue = null;
		int bytesRead;
		try
		{
			// Fill each buffer completely before starting the next one
			int filled = 0;
			// Every buffer added to the list is full except possibly the last one, because a short
			// read only advances 'filled' and the next read continues in the same buffer. The copy
			// loop below depends on this.
			while ((bytesRead = theStream.read(data, filled, data.length - filled)) != -1)
			{
				bytesInStream += bytesRead;
				filled += bytesRead;

				if (filled == data.length)
				{
					dataList.add(data);
					data = new byte[BYTES_PER_READ];
					filled = 0;
				}
			}
			if (filled > 0) dataList.add(data);

			// Make a single byte array of all possible data
			int eCnt = 0;
			int destPos = 0;
			newValue = new byte[bytesInStream];

			// This takes BYTES_PER_READ bytes from each buffer and only the remainder from the
			// last one. For example, 300,000 bytes arrive as buffers of 131,072, 131,072 and
			// 37,856 bytes. The total must fit in an int, and the stream is left open for the
			// caller.
			while (bytesInStream > 0)
			{
				int dataBytes = 0;
				if (bytesInStream > BYTES_PER_READ)
					dataBytes = BYTES_PER_READ;
				else
					dataBytes = bytesInStream;

				data = dataList.get(eCnt);
				System.arraycopy(data, 0, newValue, destPos, dataBytes);

				eCnt++;
				destPos += dataBytes;
				bytesInStream -= dataBytes;
			}
		}
		catch (Exception ex)
		{
			// Report the error
			String ei = "Generic.InputStreamError.fmt";
			String[] args = new String[]
			{ method,ex.getLocalizedMessage()};
			String es = LocalizedErrorHandler.getLocalizedError(ei, args);
			SQLException outSE = new SQLException(es);
			throw outSE;
		}

		return newValue;
	}

	/**
	 * Returns the number of columns used for byte[] formating.
	 */
	private final static int BYTES_PER_ROW = 10;

	public static int getFormatBytesRowSize()
	{
		return BYTES_PER_ROW;
	}

	/**
	 * Print formated portions of the byte array.
	 */
	public static String formatBytes(byte[] bytes, int startOffset, int bytesToFormat)
	{
		String s = "";
		boolean truncate = false;

		if (bytesToFormat > BYTES_PER_ROW)
		{
			bytesToFormat = BYTES_PER_ROW;
			truncate = true;
		}

		// A zero or negative count yields "NULL", and the default case cannot be reached after the
		// clamp above.
		if (bytesToFormat > 0)
		{
			int i = startOffset;
			// Arguments are evaluated left to right, so the first one is the start offset and the
			// bytes follow in order. At most BYTES_PER_ROW bytes are shown per call, and a larger
			// request gets " Truncated!!".
			switch (bytesToFormat)
			{
				case 1:
					s += String.format("[%10d] %4d", i, bytes[i++]);
					break;

				case 2:
					s += String.format("[%10d] %4d, %4d", i, bytes[i++], bytes[i++]);
					break;

				case 3:
					s += String.format("[%10d] %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 4:
					s += String.format("[%10d] %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 5:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 6:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 7:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 8:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 9:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 10:
					s += String.format("[%10d] %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d, %4d", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				default:
					s = "Error:";
					break;
			}

			if (truncate) s += " Truncated!!";
		}
		else
		{
			s = "NULL";
		}

		return s;
	}

	/**
	 * Print formated portions of the byte array.
	 */
	public static String formatBytesHex(byte[] bytes, int startOffset, int bytesToFormat)
	{
		String s = "";
		boolean truncate = false;

		if (bytesToFormat > BYTES_PER_ROW)
		{
			bytesToFormat = BYTES_PER_ROW;
			truncate = true;
		}

		if (bytesToFormat > 0)
		{
			int i = startOffset;
			switch (bytesToFormat)
			{
				case 1:
					// With a Byte argument, %x prints negative values as unsigned, so -1 prints as
					// "ff". Width 1 adds no zero padding, so 10 prints as "a".
					s += String.format("[%10d] %1x", i, bytes[i++]);
					break;

				case 2:
					s += String.format("[%10d] %1x, %1x", i, bytes[i++], bytes[i++]);
					break;

				case 3:
					s += String.format("[%10d] %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 4:
					s += String.format("[%10d] %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 5:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 6:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 7:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 8:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 9:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				case 10:
					s += String.format("[%10d] %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x, %1x", i, bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
					break;

				default:
					s = "Error:";
					break;
			}

			if (truncate) s += " Truncated!!";
		}
		else
		{
			s = "NULL";
		}

		return s;
	}

	public static String toMD5(String inString)
	{
		String outString = null;

		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The String is encoded with the platform default charset, so the digest can differ
			// between platforms for non-ASCII text.
			md.update(inString.getBytes());
			byte[] digest = md.digest();

			StringBuffer sb = new StringBuffer();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));

			outString = sb.toString();
		}
		catch (NoSuchAlgorithmException ex)
		{
			outString = "********";
		}

		return outString;
	}

	public static String pwdKeys[] =
	{ "password=","pwd=" };

	public static String tokenEnd[] =
	{ " ",";",")"};

	/**
	 * Returns the smallest index at or after startIndex where any search item occurs, or -1. Only
	 * the input is lower-cased when normalize is set, so the items must already be lower case.
	 */
	public static int findPosition(String inStr, boolean normalize, String[] searchItems, int startIndex)
	{
		String urlLC;

		if (normalize)
			urlLC = inStr.toLowerCase();
		else
			urlLC = inStr;
		int m = searchItems.length;
		int outIndex = -1;

		for (int i = 0; i < m; i++)
		{
			String searchItem = searchItems[i];
			int index = urlLC.indexOf(searchItem, startIndex);
			if (index != -1)
			{
				if (outIndex == -1)
					outIndex = index;
				else if (outIndex > index) outIndex = index;
			}
		}

		return outIndex;
	}

	/**
	 * Copies the URL with each value after "password=" or "pwd=" replaced by eight asterisks. The
	 * keys match anywhere, ignoring case, and a value ends at the first space, ';' or ')'. For
	 * example, "a;pwd=secret;b=1" becomes prefix + "a;pwd=********;b=1".
	 */
	public static String maskPWD(String inUrl, String prefix)
	{
		int startIndex = 0;
		int endIndex = 0;
		int lastIndex = 0;
		String logURL = prefix;

		try
		{
			for (;;)
			{
				lastIndex = startIndex;
				startIndex = findPosition(inUrl, true, pwdKeys, startIndex);
				if (startIndex == -1)
				{
					logURL += inUrl.substring(endIndex);
					break;
				}

				// This finds the '=' that ends the matched key itself, since the search starts at
				// the key.
				int index = inUrl.indexOf("=", startIndex);
				logURL += inUrl.substring(lastIndex, index + 1);

				endIndex = findPosition(inUrl, false, tokenEnd, startIndex);
				// With no end token after the key, the rest of the URL is treated as the value and
				// masked.
				if (endIndex == -1)
				{
					String pwd = "********";
					logURL += pwd;
					break;
				}
				else
				{
					String pwd = inUrl.substring(index + 1, endIndex);
					pwd = "********";
					logURL += pwd;
					startIndex = endIndex;
				}
			}
		}
		catch (Exception ex)
		{
			logURL += " Exception processing URL";
		}
		System.out.println("After: " + logURL);
		return logURL;
	}

	public static String logProperties(Properties p)
	{
		String logMessage = "Properties:";
		Enumeration<?> keys = p.keys();
		if (keys != null)
		{
			while (keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				String value = (String)p.get(key);
				// pwd and password values are masked entirely, while constring values are masked
				// only after their password keys. Keys and values must be Strings, and the order
				// follows the Hashtable enumeration.
				if (key.compareToIgnoreCase("pwd") == 0 || key.compareToIgnoreCase("password") == 0)
				{
					value = "********";
				}
				else if (key.compareToIgnoreCase("constring") == 0)
				{
					value = maskPWD(value, "");
				}

				logMessage += (" " + key + "='" + value + "' ");
			}
		}
		return logMessage;
	}
}
