package com.ralnoro.tkts.util;

import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.Constants;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class DataTypeConversions {
	private static String				thisClassName	= DataTypeConversions.class.getName();
	private static AbstractLogger		logger			= LoggerFactory.getLogger(thisClassName);

	public transient Object				srcObj;
	public transient String				srcStr;
	public transient String				colName;
	public transient String				targetClassStr;
	public transient Object				tarObj;
	public transient boolean			wasNull;
	public transient boolean			read;
	public transient int				ordinal;
	public transient int				tSqlType;
	public transient BigDecimal			maxBD;
	public transient BigDecimal			minBD;
	public transient byte				truncType;
	public transient DataTruncation		dt;
	public transient BigDecimal			bd;

	public DataTypeConversions(Object inObj, int inOrdinal, String inColName,
			boolean inRead) {
		srcObj = inObj;
		ordinal = inOrdinal;
		tSqlType = 0; /* make sure it's initialized to something */
		colName = inColName;
		read = inRead;
		targetClassStr = null;
		srcStr = null;
		tarObj = null;
		maxBD = null;
		minBD = null;
		truncType = 0;
		dt = null;
		bd = null;
	}

	/**
	 * convertToBoolean - Converts the input object to a Boolean and returns it.
	 *
	 * Conversion Rules:
	 *
	 * <pre>
	 *        Input                                   Output
	 *        ----------------------------------------|-----------
	 *        null                                    false
	 *        String matching BOOLEAN_TRUE_CONSTANTS  true
	 *        numeric String equal to zero            false
	 *        other numeric String                    true
	 *        Number equal to zero                    false
	 *        other Number                            true
	 *        anything else                           SQLException
	 * </pre>
	 *
	 * @param srcObj
	 *            Object to be converted to a Boolean
	 * @return java Boolean object
	 * @throws SQLException
	 *             if the object can not be converted
	 */
	public static Boolean convertToBoolean(Object srcObj) throws SQLException {
		Boolean oValue = false;
		String trimVal = null;

		if (srcObj == null) {
			oValue = Boolean.FALSE;
			return oValue;
		}

		if (srcObj instanceof String) {
			String value = (String) srcObj;
			trimVal = value.trim();
			if ((0 == trimVal.compareToIgnoreCase(Constants.BOOLEAN_TRUE_CONSTANTS[0]))
					|| (0 == trimVal.compareToIgnoreCase(Constants.BOOLEAN_TRUE_CONSTANTS[1]))
					|| (0 == trimVal.compareToIgnoreCase(Constants.BOOLEAN_TRUE_CONSTANTS[2]))
					|| (0 == trimVal.compareToIgnoreCase(Constants.BOOLEAN_TRUE_CONSTANTS[3]))) {
				oValue = Boolean.TRUE;
				return oValue;
			}

			// A trimmed string that is neither a true constant nor a number falls out of the catch
			// and reaches the conversion exception below.
			try {
				BigDecimal bd = new BigDecimal(trimVal);
				// compareTo ignores scale, so any zero such as "0", "-0", "0.0" or "0E+2"
				// gives false.
				if (bd.compareTo(BigDecimal.ZERO) == 0) {
					oValue = Boolean.FALSE;
				} else {
					oValue = Boolean.TRUE;
				}
				return oValue;
			} catch (Exception e) {

			}
		} else if (srcObj instanceof Number) {
			// Starts nonzero, so a Number subclass not tested below (such as AtomicLong)
			// always converts to true.
			int compare = -1;
			if (srcObj instanceof Byte) {
				Byte value = (Byte) srcObj;
				compare = value.compareTo(Constants.BYTE_ZERO);
			} else if (srcObj instanceof Double) {
				Double value = (Double) srcObj;
				// Double.compareTo orders -0.0 below 0.0, so a negative zero gives a nonzero
				// result and converts to true; the same holds for Float.
				compare = value.compareTo(Constants.DOUBLE_ZERO);
			} else if (srcObj instanceof Float) {
				Float value = (Float) srcObj;
				compare = value.compareTo(Constants.FLOAT_ZERO);
			} else if (srcObj instanceof Long) {
				Long value = (Long) srcObj;
				compare = value.compareTo(Constants.LONG_ZERO);
			} else if (srcObj instanceof Integer) {
				Integer value = (Integer) srcObj;
				compare = value.compareTo(Constants.INTEGER_ZERO);
			} else if (srcObj instanceof Short) {
				Short value = (Short) srcObj;
				compare = value.compareTo(Constants.SHORT_ZERO);
			} else if (srcObj instanceof BigDecimal) {
				BigDecimal value = (BigDecimal) srcObj;
				compare = value.signum();
			} else if (srcObj instanceof BigInteger) {
				BigInteger value = (BigInteger) srcObj;
				compare = value.signum();
			}
			if (compare != 0) {
				oValue = Boolean.TRUE;
			} else {
				oValue = Boolean.FALSE;
			}
			return oValue;
		}

		/* must be illegal conversion then */
		String trimStr = srcObj.toString().trim();

		Class<? extends Object> iClass = srcObj.getClass();
		String classStr = iClass.getSimpleName();
		// This call always throws, so the return after it only satisfies the compiler.
		badTargetValueTypeException(classStr, "Boolean", trimStr);

		/* should never get here */
		return oValue;
	}

	/**
	 * convertToDate - Converts the input object to a date and returns it.
	 *
	 * <pre>
	 * Input -> Output
	 * ----- -----
	 * TimeRepresentation -> its date value
	 * java.sql.Date -> DATE
	 * java.util.Date -> DATE
	 * String in Date.valueOf format -> DATE
	 * null -> null
	 * anything else -> SQLException
	 * </pre>
	 *
	 * @param srcObj Object to be converted
	 * @return java.sql.Date oValue - java date object
	 */
	public static Date convertToDate(Object srcObj) throws SQLException {
		Date oValue = null;

		if (srcObj == null) {
			return oValue;
		}

		/* must be called first */
		if (srcObj instanceof TimeRepresentation) {
			TimeRepresentation tr = (TimeRepresentation) srcObj;
			oValue = tr.getDateValue();
			// A null date value is not returned; it drops to the exception below.
			if (oValue != null) {
				return oValue;
			}
			/* else fall thru */
		} else if (srcObj instanceof Date) {
			oValue = (Date) srcObj;
			return oValue;
		} else if (srcObj instanceof java.util.Date) {
			java.util.Date oDate = (java.util.Date) srcObj;
			long timeMS = oDate.getTime();
			oValue = new Date(timeMS);
			return oValue;
		} else if (srcObj instanceof String) {
			String oString = (String) srcObj;
			try {
				// Date.valueOf takes only yyyy-[m]m-[d]d and the string is not trimmed here, so
				// leading or trailing blanks end in the exception.
				oValue = Date.valueOf(oString);
				return oValue;
			} catch (Exception e) {
			}
			/* else fall thru */
		}

		String trimStr = srcObj.toString().trim();

		Class<? extends Object> iClass = srcObj.getClass();
		String classStr = iClass.getSimpleName();
		badTargetValueTypeException(classStr, "Date", trimStr);

		/* should never get here */
		return oValue;
	}

	/**
	 * convertToString - Converts the input object to a string and returns it.
	 *
	 * <pre>
	 * TimeRepresentation -> its toString()
	 * String -> String
	 * Number -> its toString()
	 * any other object -> its toString()
	 * null -> null
	 * </pre>
	 *
	 * @param srcObj Object to be converted
	 * @return java.lang.String oValue - java String object
	 */
	public static String convertToString(Object srcObj) {
		String oValue = null;

		if (srcObj == null) {
			return oValue;
		}

		if (srcObj instanceof TimeRepresentation) {
			TimeRepresentation tr = (TimeRepresentation) srcObj;
			oValue = tr.toString();
		} else if (srcObj instanceof String) {
			oValue = (String) srcObj;
		} else if (srcObj instanceof Number) {
			Number value = (Number) srcObj;
			oValue = value.toString();
		} else {
			oValue = srcObj.toString();
		}
		return oValue;
	}

	/**
	 * convertToTime - Converts the input object to a time and returns it.
	 *
	 * <pre>
	 * Input -> Output
	 * ------ -----
	 * TimeRepresentation -> its time value
	 * java.util.Date (also java.sql Date, Time, Timestamp) -> TIME
	 * String in Time.valueOf format -> TIME
	 * null -> null
	 * anything else -> SQLException
	 * </pre>
	 *
	 * @param srcObj Object to be converted to a time
	 * @return java.sql.Time oValue - java time object
	 */
	public static Time convertToTime(Object srcObj) throws SQLException {
		Time oValue = null;

		if (srcObj == null) {
			return oValue;
		}

		/* must be called first */
		if (srcObj instanceof TimeRepresentation) {
			TimeRepresentation tr = (TimeRepresentation) srcObj;
			oValue = tr.getTimeValue();
			return oValue;
		} else if (srcObj instanceof java.util.Date) {
			java.util.Date oDate = (java.util.Date) srcObj;
			// Time keeps the full millisecond value, so the date part of the source is still held
			// inside the result.
			oValue = new Time(oDate.getTime());
			return oValue;
		} else if (srcObj instanceof String) {
			String oString = (String) srcObj;
			try {
				oValue = Time.valueOf(oString);
				return oValue;
			} catch (Exception e) {
			}
			/* else fall thru */
		}

		String trimStr = srcObj.toString().trim();

		Class<? extends Object> iClass = srcObj.getClass();
		String classStr = iClass.getSimpleName();
		badTargetValueTypeException(classStr, "Time", trimStr);

		/* should never get here */
		return oValue;
	}

	/**
	 * convertToTimestamp - Converts the input object to a timestamp and returns
	 * it.
	 *
	 * <pre>
	 * Input -> Output
	 * ------ ------
	 * TimeRepresentation -> its timestamp value
	 * java.sql.Timestamp -> itself
	 * java.sql.Date -> TIMESTAMP
	 * String in Timestamp.valueOf format -> TIMESTAMP
	 * null -> null
	 * anything else -> SQLException
	 * </pre>
	 *
	 * @param srcObj Object to be converted to a timestamp
	 * @return java.sql.Timestamp oValue - java timestamp object
	 */

	public static Timestamp convertToTimestamp(Object srcObj)
			throws SQLException {
		Timestamp oValue = null;

		if (srcObj == null) {
			return oValue;
		}

		/* must be called first */
		if (srcObj instanceof TimeRepresentation) {
			TimeRepresentation tr = (TimeRepresentation) srcObj;
			oValue = tr.getTimeStampValue();
			return oValue;
		} else if (srcObj instanceof Timestamp) {
			oValue = (Timestamp) srcObj;
			return oValue;
		} else if (srcObj instanceof Date) {
			Date oDate = (Date) srcObj;
			oValue = new Timestamp(oDate.getTime());
			return oValue;
		} else if (srcObj instanceof String) {
			String oString = (String) srcObj;
			try {
				// Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...], so a bare date string
				// fails and reaches the exception.
				oValue = Timestamp.valueOf(oString);
				return oValue;
			} catch (Exception e) {
			}
		}

		String trimStr = srcObj.toString().trim();

		Class<? extends Object> iClass = srcObj.getClass();
		String classStr = iClass.getSimpleName();
		badTargetValueTypeException(classStr, "Timestamp", trimStr);

		/* should never get here */
		return oValue;
	}

	/**
	 * convertNumberToRange - Parses srcObj (a Number or its string
	 * representation) into bd, clamped to the range minBD..maxBD.
	 *
	 * truncType is set to 1 when the value was clamped to maxBD and to -1 when
	 * it was clamped to minBD. A null srcObj sets wasNull and yields zero.
	 */
	public void convertNumberToRange() throws SQLException {
		// wasNull and truncType are cleared first, so reusing one instance for a second
		// value keeps no flags from the earlier call.
		wasNull = false;
		truncType = 0;
		if (srcObj == null) {
			wasNull = true;
			// A null source yields zero so the numeric getters return 0, the JDBC result for an
			// SQL NULL.
			bd = BigDecimal.ZERO;
			return;
		}

		if (srcObj instanceof Number) {
			Number inNumber = (Number) srcObj;
			// Going through toString keeps the full digits of a BigDecimal or BigInteger, while a
			// Double such as 1.0E10 is read from its scientific form.
			srcStr = inNumber.toString();
		} else if (srcObj instanceof String) {
			srcStr = (String) srcObj;
		} else {
			/*
			 * Only Numbers and Strings can be converted to a number. Just
			 * throw an exception.
			 */
			throwConversionError();
			return; /* should never get here */
		}

		try {
			srcStr = srcStr.trim();
			// BigDecimal does not accept "NaN" or "Infinity", so a Double or Float holding them
			// leads to the conversion exception.
			bd = new BigDecimal(srcStr);

			/* check highest Bigdecimal first */
			int bdCmp = bd.compareTo(maxBD);
			// maxBD and minBD must be set before this call; a null bound throws
			// NullPointerException from compareTo.
			if (bdCmp > 0) {
				truncType = 1;
				// Only the upper bound is tried first; a value above maxBD never reaches the minBD
				// test, so truncType holds just one direction.
				bd = maxBD;
			} else {
				/* check the lowest Bigdecimal */
				bdCmp = bd.compareTo(minBD);
				if (bdCmp < 0) {
					truncType = -1;
					bd = minBD;
				}
			}
		} catch (NumberFormatException nfe) {
			throwConversionError();
		}
	}

	/*
	 * Throw a conversion exception from the current srcObj to the target
	 * class, taken from targetClassStr or else from the class of tarObj.
	 */
	public void throwConversionError() throws SQLException {
		// Always throws through badTargetValueTypeException; callers write a return after it only
		// for the compiler.
		String iClassStr;
		if (srcObj == null) {
			srcStr = "null";
			iClassStr = "none";
		} else {
			srcStr = srcObj.toString().trim();
			Class<? extends Object> iClass = srcObj.getClass();
			iClassStr = iClass.getSimpleName();
		}

		String oClassStr;
		if (targetClassStr == null) {
			if (tarObj == null) {
				oClassStr = "null";
			} else {
				oClassStr = tarObj.getClass().getSimpleName();
			}
		} else {
			oClassStr = targetClassStr;
		}
		badTargetValueTypeException(iClassStr, oClassStr, srcStr);
	}

	/*
	 * supportsFullRange - Returns true if the inST can be translated into the
	 * outST without loss.
	 */

	public static boolean supportsFullRange(int inST, int outST) {
		// Assumes getByValue finds both types; a result of null would throw NullPointerException
		// on isNumber.
		FSEnums.FsSqlTypes sSqlType = FSEnums.FsSqlTypes.getByValue(inST);
		FSEnums.FsSqlTypes tSqlType = FSEnums.FsSqlTypes.getByValue(outST);

		if (sSqlType.isNumber() && tSqlType.isNumber()) {
			/*
			 * if the target can handle more bits than the source, then no
			 * actual loss of precision or value will occur.
			 */
			int sBits = sSqlType.getNumberBits();
			int tBits = tSqlType.getNumberBits();

			// Equal widths count as lossless, e.g. a 32-bit source to a 32-bit target returns
			// true.
			if (tBits >= sBits) {
				return true;
			}
		}
		return false;
	}

	/*
	 * getDataTruncation - Returns the DataTruncation recorded by the last
	 * conversion, or null if there was none.
	 */
	public DataTruncation getDataTruncation() {
		return dt;
	}

	/*
	 * truncation - Returns true if the last conversion was clamped to the
	 * target range, i.e. truncType is not zero.
	 */
	public boolean truncation() {
		if (truncType == 0) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * getWasNull - Returns true if the source object was null.
	 */
	public boolean getWasNull() {
		return wasNull;
	}

	/*
	 * getByte - return a byte representation of the inObj. A source of null
	 * results in a zero. The value is range checked against the byte range.
	 */
	public byte getByte(boolean parameter) throws SQLException {
		/*
		 * max BD = Byte max, min BD = Byte min, target SqlType = TINYINT,
		 * target Java class = Byte, convert srcObj to BD bd
		 */
		maxBD = Constants.BD_MAX_VALUE_OF_BYTE;
		minBD = Constants.BD_MIN_VALUE_OF_BYTE;
		tSqlType = Types.TINYINT;
		targetClassStr = "Byte";
		convertNumberToRange();
		// byteValue drops the fraction, so "12.9" gives 12 with no truncation recorded; only
		// values past the byte range are clamped, e.g. 300 gives 127 and truncType 1.
		byte out = bd.byteValue();

		/*
		 * if the value was clamped to the max or min value, record a data
		 * truncation holding the clamped value; it is not thrown here.
		 */
		if (truncation()) {
			// tarObj is set before createDataTruncation because the instance overload reports it
			// as the output value.
			tarObj = new Byte(out);
			createDataTruncation(parameter, read);
		}
		return out;
	}

	/*
	 * getShort - return a short representation of the inObj. A source of null
	 * results in a zero. The value is range checked against the short range.
	 */
	public short getShort(boolean parameter) throws SQLException {
		maxBD = Constants.BD_MAX_VALUE_OF_SHORT;
		minBD = Constants.BD_MIN_VALUE_OF_SHORT;
		tSqlType = Types.SMALLINT;
		targetClassStr = "Short";
		convertNumberToRange();
		short out = bd.shortValue();

		if (truncation()) {
			tarObj = new Short(out);
			createDataTruncation(parameter, read);
		}
		return out;
	}

	/*
	 * getInt - return an int representation of the inObj. A source of null
	 * results in a zero. The value is range checked against the int range.
	 */
	public int getInt(boolean parameter) throws SQLException {
		maxBD = Constants.BD_MAX_VALUE_OF_INTEGER;
		minBD = Constants.BD_MIN_VALUE_OF_INTEGER;
		tSqlType = Types.INTEGER;
		targetClassStr = "Integer";
		convertNumberToRange();
		// Fractions are cut toward zero without being recorded, e.g. "-7.8" gives -7.
		int out = bd.intValue();

		if (truncation()) {
			tarObj = new Integer(out);
			createDataTruncation(parameter, read);
		}
		return out;
	}

	/*
	 * getLong - return a long representation of the inObj. A source of null
	 * results in a zero. The value is range checked against the long range.
	 */
	public long getLong(boolean parameter) throws SQLException {
		maxBD = Constants.BD_MAX_VALUE_OF_LONG;
		minBD = Constants.BD_MIN_VALUE_OF_LONG;
		tSqlType = Types.BIGINT;
		targetClassStr = "Long";
		convertNumberToRange();
		long out = bd.longValue();

		if (truncation()) {
			tarObj = new Long(out);
			createDataTruncation(parameter, read);
		}
		return out;
	}

	/*
	 * getFloat - return a float representation of the inObj. A source of null
	 * results in a zero. Values outside the float range become
	 * Float.NEGATIVE_INFINITY or Float.POSITIVE_INFINITY; no data truncation is
	 * recorded.
	 */
	public float getFloat(boolean parameter) throws SQLException {
		maxBD = Constants.BD_MAX_VALUE_OF_FLOAT;
		minBD = Constants.BD_MIN_VALUE_OF_FLOAT;
		tSqlType = Types.FLOAT;
		targetClassStr = "Float";
		convertNumberToRange();
		float out;
		// No DataTruncation is made here, so the parameter argument is unused and only the
		// infinity shows the overflow. The short form of Float.MAX_VALUE ("3.4028235E38") lies
		// above the exact bound yet is no overflow: it becomes the bound itself.
		if (truncType == 0 || !Float.isInfinite(Float.parseFloat(srcStr))) {
			out = bd.floatValue();
		} else {
			if (truncType == -1) {
				out = Float.NEGATIVE_INFINITY;
			} else {
				out = Float.POSITIVE_INFINITY;
			}

		}
		return out;
	}

	/*
	 * getDouble - return a double representation of the inObj. A source of null
	 * results in a zero. Values outside the double range become
	 * Double.NEGATIVE_INFINITY or Double.POSITIVE_INFINITY; no data truncation
	 * is recorded.
	 */
	public double getDouble(boolean parameter) throws SQLException {
		maxBD = Constants.BD_MAX_VALUE_OF_DOUBLE;
		minBD = Constants.BD_MIN_VALUE_OF_DOUBLE;
		tSqlType = Types.DOUBLE;
		targetClassStr = "Double";
		convertNumberToRange();
		double out;
		if (truncType == 0) {
			out = bd.doubleValue();
		} else {
			if (truncType == -1) {
				out = Double.NEGATIVE_INFINITY;
			} else {
				out = Double.POSITIVE_INFINITY;
			}

		}
		return out;
	}

	/*
	 * createDataTruncation - Creates (but does not throw) a DataTruncation
	 * describing the conversion of inObj to outObj. No instance state is
	 * needed.
	 */

	public static DataTruncation createDataTruncation(Object inObj,
			Object outObj, String colName, int ordinal, boolean parameter,
			boolean read) {
		DataTruncation dt = null;

		String inStr;
		String inDataTypeStr;
		Class<? extends Object> inDataType;
		int inDataSize;

		String outStr;
		String outDataTypeStr;
		Class<? extends Object> outDataType;
		int outDataSize;

		if (inObj == null) {
			inStr = "";
			inDataType = null;
			inDataTypeStr = "";
			inDataSize = 0;
		} else {
			inStr = inObj.toString();
			inStr = inStr.trim();
			inDataType = inObj.getClass();
			inDataTypeStr = inDataType.getSimpleName();
			// Both sizes come from UtilityFunctions.getDataTruncationLength, so the transfer and
			// data sizes in the DataTruncation follow its rule.
			inDataSize = UtilityFunctions.getDataTruncationLength(inObj);
		}

		if (outObj == null) {
			outStr = "";
			outDataType = null;
			outDataTypeStr = "";
			outDataSize = 0;
		} else {
			outStr = outObj.toString();
			outDataType = outObj.getClass();
			outDataTypeStr = outDataType.getSimpleName();
			outDataSize = UtilityFunctions.getDataTruncationLength(outObj);
		}

		if ((colName == null) || (colName.length() == 0)) {
			// With no column name the message names the column by its ordinal, e.g. "3".
			colName = Integer.toString(ordinal);
		}

		String lMsg = LocalizedErrorHandler.getLocalizedError(
				"DataTrucationColumn.fmt", new String[] { colName,
						inDataTypeStr, outDataTypeStr, inStr, outStr });

		// The localized text travels as the cause, since DataTruncation itself has no message
		// argument.
		Throwable cause = new Throwable(lMsg);
		cause = cause.fillInStackTrace();
		dt = new DataTruncation(ordinal, parameter, read, inDataSize,
				outDataSize, cause);
		return dt;
	}

	public DataTruncation createDataTruncation(boolean parameter, boolean read) {
		dt = createDataTruncation(srcObj, tarObj, colName, ordinal, parameter,
				read);
		return dt;
	}

	/*
	 * targetIsNumber - return true if the sqlType is any sql numeric datatype.
	 */
	public static boolean targetIsNumber(int sqlType) {
		switch (sqlType) {
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.BIGINT:
		case Types.INTEGER:
		case Types.TINYINT:
		case Types.SMALLINT:
		// BIT counts as numeric here, so a boolean column takes the numeric paths.
		case Types.BIT:
		case Types.REAL:
		case Types.DOUBLE:
		case Types.FLOAT:
			return (true);
		}
		return (false);
	}

	/*
	 * badTargetSqlTypeException - Create and throw a conversion exception from
	 * value to the java class representation of sqlType, logged through the
	 * static logger.
	 */
	public static void badTargetSqlTypeException(Object value, int targetSqlType)
			throws SQLException {
		String sClassStr = "Null";
		if (value != null) {
			sClassStr = value.getClass().getSimpleName();
		}
		String sqlTypeStr = CommonLogger.getSQLTypeString(targetSqlType);
		String[] parms = { sClassStr, sqlTypeStr };
		LocalizedErrorHandler.throwLocalizedException("TSField.conversionSqlError.fmt",
				parms, logger);
	}

	/*
	 * badTargetClassException - Create and throw a conversion exception from
	 * value to targetClass, logged through the static logger.
	 */
	public static void badTargetClassException(Object value, String targetClass)
			throws SQLException {
		String sClassStr = "Null";
		if (value != null) {
			sClassStr = value.getClass().getSimpleName();
		}
		String[] parms = { sClassStr, targetClass };
		LocalizedErrorHandler.throwLocalizedException(
				"TSField.conversionError.fmt", parms, logger);
	}

	/*
	 * badTargetValueTypeException - Create and throw a conversion exception
	 * from sClassName to tClassName. Includes the bad string value vStr for
	 * clarity. Called from the convertToXXX methods when all else fails.
	 */
	public static void badTargetValueTypeException(String sClassName,
			String tClassName, String vStr)
			throws SQLException {

		String[] parms = { sClassName, tClassName, vStr };
		LocalizedErrorHandler.throwLocalizedException("TSField.conversionErrorVal.fmt",
				parms, null, logger);
	}

	/*
	 * Returns a string describing the source value and class, the column name,
	 * the target sql type and class, and the range and truncation type of this
	 * conversion.
	 */
	@Override
	public String toString() {
		String outStr = "Source: '";
		if (srcObj != null) {
			outStr += srcObj;
			outStr += "' class:" + srcObj.getClass().getSimpleName();
		}

		if (colName != null) {
			outStr += " colName:" + colName;
		}

		outStr += "\nTarget: sqlType:" + CommonLogger.getSQLTypeString(tSqlType);
		if (targetClassStr != null) {
			outStr += " class:" + targetClassStr;
		} else {
			if (tarObj != null) {
				outStr += " class:" + tarObj.getClass().getSimpleName();
			}
		}

		outStr += "\nRange: " + minBD + " to " + maxBD + " truncType:" + truncType;
		return outStr;
	}
}
