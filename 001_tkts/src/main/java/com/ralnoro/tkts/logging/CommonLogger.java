package com.ralnoro.tkts.logging;

import com.ralnoro.tkts.util.TypesHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * Utility class consisting of exclusively static methods that do logging-related utility functions.
 *
 */
public class CommonLogger
{
	// Constants
	public static final int MAX_BYTES_TO_LOG = 4096;

	/** 
	 * Write a list of KEY=value properties out to the log file
	 * @param hdr  header text to print out first
	 * @param inLogger  used to write log messages
	 * @param p  the Properties class containing KEY=value properties
	 */
	public static void logProperties(
		String            		hdr,
		AbstractLogger  	inLogger,
		Properties        	p) {

		if (inLogger != null) {
  			inLogger.trace(hdr + " Properties:");
		}
		if (p == null) {
			if (inLogger != null) {
				inLogger.trace(" null pointer");
			}
		}
		else {
			String key;
			// Keys come in hash order, not insertion order; a key or value that is not a String
			// throws ClassCastException.
			Enumeration<Object> keys = p.keys();
			if (keys != null) {
				while (keys.hasMoreElements()) {
					key = (String) keys.nextElement();
					String value = (String) p.get(key);
					if (inLogger != null) {
						inLogger.trace(" " + key + "='" + value + "' ");
					}
				}
			}
		}
	}
	// end of logProperties

	/**
	 * Log a series of bytes to a log file
	 *
	 * @param inLogger AbstractLogger to log to
	 * @param bl raw data to log
	 * @param startOffset offset into first row where to start logging
	 * @param bytesToLog number of bytes to log in raw format
	 * @param logSystem if true then log to System.out as well as to the logger
	 * @exception SQLException
	 */
	public static void logBytes(AbstractLogger inLogger, byte[] bl, int startOffset, int bytesToLog, boolean logSystem) throws SQLException {

		String				outString;
		int					bytesPerRow;
		int					bytesToFormat;

		bytesPerRow = UtilityFunctions.getFormatBytesRowSize();
		if (bytesToLog > 0 && inLogger != null) {
			if (bytesToLog > bytesPerRow) {
				bytesToFormat = bytesPerRow;
			}
			else {
				bytesToFormat = bytesToLog;
			}
			while (bytesToLog > 0) {
				outString = UtilityFunctions.formatBytes(bl, startOffset, bytesToFormat);
				if (inLogger != null) {
					inLogger.trace(outString);
				}
				if (logSystem) {
					System.out.println(outString);
				}
				// Shrinking the chunk only once the remainder is below a full row keeps every row
				// but the last at bytesPerRow.
				bytesToLog -= bytesToFormat;
				if (bytesToFormat > bytesToLog) {
					bytesToFormat = bytesToLog;
				}
				// Advancing by a whole row stays correct because only the last chunk is short and
				// the loop ends after it.
				startOffset += bytesPerRow;
			}
		}
	}	// end logBytes

	/**
	 * Translate a SQL type code to its name.
	 * @param sqlType  an integer representing a SQL type
	 * @return  the name of the SQL type, or "????" if unknown
	 */
	static public String getSQLTypeString(int sqlType) {

		String			out;

		out = TypesHelper.getSQLTypeString(sqlType);
        // Unknown codes get "????" so the log line still has a readable name.
        if (out == null) {
        	out = "????";
        }
        return out;
	}

	/**
	 * Translate a SQL type code to its name and add the numerical value on the end.
	 * @param sqlType  an integer representing a SQL type
	 * @return  the name of the SQL type followed by the number in parentheses
	 */
	static public String getSQLTypeStringAndNumber(int sqlType) {

		String		out;

		out = TypesHelper.getSQLTypeString(sqlType);
        if (out == null) {
        	out = "????";
        }
        // For example, a code of 4 named INTEGER gives "INTEGER(4)".
        out = out + "(" + sqlType + ")";
        return out;
	}

	/**
	 * Translate a C type code to its name.
	 * @param cType  an integer representing a C type
	 * @return  the string that represents the C type
	 */
	static public String getCTypeString(int cType) {

		String 		t_tkts_c_binary = "TKTS_C_BINARY";
		String 		t_tkts_c_bit = "TKTS_C_BIT";
		String 		t_tkts_c_bookmark = "TKTS_C_BOOKMARK";
		String 		t_tkts_c_char = "TKTS_C_CHAR";
		String 		t_tkts_c_default = "TKTS_C_DEFAULT";
		String 		t_tkts_c_fdnum = "TKTS_C_FDNUM";
		String 		t_tkts_c_double = "TKTS_C_DOUBLE";
		String 		t_tkts_c_float = "TKTS_C_FLOAT";
		String 		t_tkts_c_numeric = "TKTS_C_NUMERIC";
		String 		t_tkts_c_sbigint = "TKTS_C_SBIGINT";
		String 		t_tkts_c_slong = "TKTS_C_SLONG";
		String 		t_tkts_c_sshort = "TKTS_C_SSHORT";
		String 		t_tkts_c_stinyint = "TKTS_C_STINYINT";
		String 		t_tkts_c_type_date = "TKTS_C_TYPE_DATE";
		String 		t_tkts_c_type_time = "TKTS_C_TYPE_TIME";
		String 		t_tkts_c_type_timestamp = "TKTS_C_TYPE_TIMESTAMP";
		String 		t_tkts_c_ubigint = "TKTS_C_UBIGINT";
		String 		t_tkts_c_ulong = "TKTS_C_ULONG";
		String 		t_tkts_c_ushort = "TKTS_C_USHORT";
		String 		t_tkts_c_utinyint = "TKTS_C_UTINYINT";
		String 		t_tkts_c_wchar = "TKTS_C_WCHAR";
		String 		t_unknown = "?????";

		String 			outString;

		// The numbers are not contiguous; 20 to 33 are absent and 34 maps to TKTS_C_FDNUM, so each
		// must match the code the caller passes exactly.
		switch(cType) {
			case   0:
				outString = t_tkts_c_default;
				break;
			case   1:
				outString = t_tkts_c_char;
				break;
			case   2:
				outString = t_tkts_c_binary;
				break;
			case   3:
				outString = t_tkts_c_wchar;
				break;
			case   4:
				outString = t_tkts_c_float;
				break;
			case   5:
				outString = t_tkts_c_numeric;
				break;
			case   6:
				outString = t_tkts_c_double;
				break;
			case   7:
				outString = t_tkts_c_bit;
				break;
			case   8:
				outString = t_tkts_c_sbigint;
				break;
			case   9:
				outString = t_tkts_c_ubigint;
				break;
			case   10:
				outString = t_tkts_c_slong;
				break;
			case   11:
				outString = t_tkts_c_ulong;
				break;
			case   12:
				outString = t_tkts_c_sshort;
				break;
			case   13:
				outString = t_tkts_c_ushort;
				break;
			case   14:
				outString = t_tkts_c_stinyint;
				break;
			case   15:
				outString = t_tkts_c_utinyint;
				break;
			case   16:
				outString = t_tkts_c_bookmark;
				break;
			case   17:
				outString = t_tkts_c_type_date;
				break;
			case   18:
				outString = t_tkts_c_type_time;
				break;
			case   19:
				outString = t_tkts_c_type_timestamp;
				break;
			case   34:
				outString = t_tkts_c_fdnum;
				break;
			default:
				outString = t_unknown;
  		}
        return outString;
	}	// end of getCTypeString

	/**
	 * Translate a C type code to its name and add the numerical value on the end.
	 * @param cType  an integer representing a C type
	 * @return  the string that represents the C type, and add the integer to it.
	 */
	static public String getCTypeStringAndNumber(int cType) {

		String		out;

		out = getCTypeString(cType);
		// For example, 10 gives "TKTS_C_SLONG(10)".
		out = out + "(" + cType + ")";
        return out;
	}	// end of getCTypeStringAndNumber

	public static void logSQLWarnings(AbstractLogger inLogger, SQLWarning warning) {

		SQLWarning 		currentWarning;

		currentWarning = warning;
		// Walks the whole chained warning list, one warn line per warning, so every linked warning
		// is logged and not only the first.
		while (currentWarning != null) {
			if (inLogger != null) {
				inLogger.warn("sqlWarning:" + currentWarning);
			}
			currentWarning = currentWarning.getNextWarning();
		}
	}	// end logSQLWarnings

	/**
	 * Translate a FreeOption value to a string to use for logging.
	 *
 	 */
	static public String getFreeOptionString(int option) {

		String		t_tkts_close = "TKTS_CLOSE";
		String		t_tkts_drop = "TKTS_DROP";
		String		t_tkts_reset_params = "TKTS_RESET_PARAMS";
		String		t_tkts_reset_parallel = "TKTS_RESET_PARALLEL_FETCH";
		String		t_tkts_unbind = "TKTS_UNBIND";
		String		t_tkts_unprepare = "TKTS_UNPREPARE";
		String		t_unknown = "?????";
		String		outString;

		// 100 and 101 lie well apart from 0 to 3, so new options cannot just follow the small
		// sequence.
		switch(option) {
			case 0:
				outString = t_tkts_close;
				break;
			case 1:
				outString = t_tkts_drop;
				break;
			case 2:
				outString = t_tkts_unbind;
				break;
			case 3:
				outString = t_tkts_reset_params;
				break;
			case 100:
				outString = t_tkts_reset_parallel;
				break;
			case 101:
				outString = t_tkts_unprepare;
				break;
			default:
				outString = t_unknown;
		}
		return outString;
	}

	/**
	 * Translate a bind direction value to a string for logging.
	 *
 	 */
	static public String bindDirection(int option) {
		String		t_tkts_col_input = "TKTS_COL_INPUT";
		String		t_tkts_col_input_output = "TKTS_COL_INPUT_OUTPUT";
		String		t_tkts_col_output = "TKTS_COL_OUTPUT";
		String		t_tkts_param_input = "TKTS_PARAM_INPUT";
		String		t_tkts_param_input_output = "TKTS_PARAM_INPUT_OUTPUT";
		String		t_tkts_param_output = "TKTS_PARAM_OUTPUT";
		String		t_tkts_param_type_unknown = "TKTS_PARAM_TYPE_UNKNOWN";
		String		t_unknown = "?????";
		String		outString;

		// 3 is unused; parameter directions occupy 0 to 4 and column directions 11 to 13.
		switch(option) {
			case 0:
				outString = t_tkts_param_type_unknown;
				break;
			case 1:
				outString = t_tkts_param_input;
				break;
			case 2:
				outString = t_tkts_param_input_output;
				break;
			case 4:
				outString = t_tkts_param_output;
				break;
			case 11:
				outString = t_tkts_col_input;
				break;
			case 12:
				outString = t_tkts_col_input_output;
				break;
			case 13:
				outString = t_tkts_col_output;
				break;
			default:
				outString = t_unknown;
		}
		return outString;
	}	// end of bindDirection

	static public String paramsetBehavior(int inParamsetBehavior) {
		String outParamsetBehavior = null;
		String t_tkts_pb_unsupported = "TKTS_PB_UNSUPPORTED";
		String t_tkts_pb_emulate = "TKTS_PB_EMULATE";
		String t_tkts_pb_direct_bind = "TKTS_PB_DIRECT_BIND";
		String t_tkts_pb_set_before_prepare = "TKTS_PB_SET_BEFORE_PREPARE";
		String t_tkts_unk = "????";
		// -1 is a real value meaning unsupported, separate from the "????" fallback.
		switch (inParamsetBehavior) {
		case -1:
			outParamsetBehavior = t_tkts_pb_unsupported;
			break;
		case 0:
			outParamsetBehavior = t_tkts_pb_emulate;
			break;
		case 1:
			outParamsetBehavior = t_tkts_pb_direct_bind;
			break;
		case 2:
			outParamsetBehavior = t_tkts_pb_set_before_prepare;
			break;
		default:
			outParamsetBehavior = t_tkts_unk;
			break;
		}
		return outParamsetBehavior;
	}

	/**
	 * Get a statement attribute string, and with the Any will create a string of the attribute value if it is int.
	 * @param number integer number corresponding to the attribute number.
	 * @param anyValue Any object that contains value of the attribute (if it has one)
	 * @return string indicating attribute name
	 */
	static public String[] getStmtAttribute(int number, Any anyValue) {

		String		outStrings[] = new String[2];
		String		outAttr = null;
		String		outVal = null;
		boolean		hasValue = false;
		int			inVal = 0;

		if (anyValue != null) {
			TypeCode anyTC = anyValue.type();
			TCKind tcKind = anyTC.kind();
			int tcKindVal = tcKind.value();
			hasValue = true;
			switch (tcKindVal) {
			case TCKind._tk_longlong:
				// Narrowing to int drops high bits, so a 64-bit value above the int range is
				// matched as a different number.
				inVal = (int) anyValue.extract_longlong();
				break;
			case TCKind._tk_ulonglong:
				inVal = (int) anyValue.extract_ulonglong();
				// The extracted value is discarded and hasValue cleared, so unsigned 64-bit values
				// never get a value name.
				inVal = -9999999;
				hasValue = false;
				break;
			case TCKind._tk_long:
				inVal = anyValue.extract_long();
				break;
			case TCKind._tk_ulong:
				inVal = anyValue.extract_ulong();
				break;
			case TCKind._tk_double:
			// float and double share one branch, each read with its own extractor, then
			// truncated toward zero.
			case TCKind._tk_float:
				double t = (tcKindVal == TCKind._tk_float) ? anyValue.extract_float() : anyValue.extract_double();
				inVal = (int) t;
				break;
			default:
				// other kinds carry no usable integer value
				inVal = -9999999;
				hasValue = false;
			}
		}

		// Attribute numbers include negatives and large codes such as 20012 and 20123, so this
		// cannot be a table indexed from zero. An unknown number still yields a name containing
		// the number.
		switch(number) {
			case 1:   // max rows
				outAttr = "TKTS_ATTR_MAX_ROWS";
				break;
			case 7:
				outAttr = "TKTS_ATTR_CONCURRENCY";
				if (hasValue) {
					switch (inVal) {
					case 0:
						outVal = "TKTS_CONCUR_UNSPECIFIED";
						break;
					case 1:
						outVal = "TKTS_CONCUR_READ_ONLY";
						break;
					case 2:
						outVal = "TKTS_CONCUR_LOCK";
						break;
					case 3:
						outVal = "TKTS_CONCUR_ROWVER";
						break;
					case 4:
						outVal = "TKTS_CONCUR_VALUES";
						break;
					default:
						outVal = "????";
					}
				}
				break;
			case 22:   // paramset size
				outAttr = "TKTS_ATTR_PARAMSET_SIZE";
				break;
			case 27:   // row array size
				outAttr = "TKTS_ATTR_ROW_ARRAY_SIZE";
				break;
			case 20012:   // char cei
				outAttr = "TKTS_ATTR_CHAR_CEI";
				break;
			case -1:   // TKTS_ATTR_CURSOR_SCROLLABLE
				outAttr = "TKTS_ATTR_CURSOR_SCROLLABLE";
				if (hasValue) {
					switch (inVal) {
						case 0:
							outVal = "TKTS_NONSCROLLABLE";
							break;
						case 1:
							outVal = "TKTS_SCROLLABLE";
							break;
						// 255 is a listed value distinct from 0 and 1, not an error marker.
						case 255:
							outVal = "TKTS_SCROLLABLE_UNSPECIFIED";
							break;
						default:
							outVal = "????";
					}
				}
				break;
			case -2:   // TKTS_ATTR_CURSOR_SENSITIVITY
				outAttr = "TKTS_ATTR_CURSOR_SENSITIVITY";
				if (hasValue) {
					switch (inVal) {
						case 0:
							outVal = "TKTS_UNSPECIFIED";
							break;
						case 1:
							outVal = "TKTS_INSENSITIVE";
							break;
						case 2:
							outVal = "TKTS_SENSITIVE";
							break;
						default:
							outVal = "????";
					}
				}
				break;
			case 20123:   // TKTS_ATTR_TKSQL_PARAMSET_BEHAVIOR
				outAttr = "TKTS_ATTR_TKSQL_PARAMSET_BEHAVIOR";
				if (hasValue) {
					outVal = paramsetBehavior(inVal);
				}
				break;
			default:
				outAttr = "TKTS_ATTR_????:" + number;
		}
		outStrings[0] = outAttr;
		outStrings[1] = outVal;
		return outStrings;

	}	// end of getStmtAttribute

	static public String getNullBehavior(int number) {

		String				outStr;

		switch(number) {
			case 0:   // TKTS_NB_ANSI
				outStr = "TKTS_NB_ANSI";
				break;
			case 1:   // TKTS_NB_MISSING
				outStr = "TKTS_NB_MISSING";
				break;
			case -2:   // TKTS_NB_DEFAULT
				outStr = "TKTS_NB_DEFAULT";
				break;
			default:
				// Unknown values keep the number, for example 5 gives "TKTS_NB_????:5".
				outStr = "TKTS_NB_????:" + number;
		}
		return outStr;
	}

	static public String getIndicator(int number) {

		String		t_tkts_is_unknown = "TKTS_IS_????";
		String		t_tkts_is_bigint = "TKTS_IS_BIGINT";
		String		t_tkts_is_integer = "TKTS_IS_INTEGER";
		String		t_tkts_is_smallint = "TKTS_IS_SMALLINT";
		String		t_tkts_is_ubigint = "TKTS_IS_UBIGINT";
		String		t_tkts_is_uinteger = "TKTS_IS_UINTEGER";
		String		t_tkts_is_usmallint = "TKTS_IS_USMALLINT";

		String				outStr = t_tkts_is_unknown;

		switch(number) {
			case -10:   // TKTS_IS_UBIGINT
				outStr = t_tkts_is_ubigint;
				break;
			case -9:   // TKTS_IS_BIGINT
				outStr = t_tkts_is_bigint;
				break;
			case -8:   // TKTS_IS_SMALLINT
				outStr = t_tkts_is_smallint;
				break;
			case -7:   // TKTS_IS_USMALLINT
				outStr = t_tkts_is_usmallint;
				break;
			case -6:   // TKTS_IS_INTEGER
				outStr = t_tkts_is_integer;
				break;
			case -5:   // TKTS_IS_UINTEGER
				outStr = t_tkts_is_uinteger;
				break;
			default:
				break;
		}
		return outStr;
	}

	/**
	 * anyValue must not be null, since type() is called on it at once. Kinds not listed here, such
	 * as strings, return null.
	 */
	static public String getAnyString(Any anyValue) {
		TypeCode anyTC = anyValue.type();
		TCKind tcKind = anyTC.kind();
		int tcKindVal = tcKind.value();
		String outStr = null;
		switch (tcKindVal) {
	        case TCKind._tk_long: {
	        	int t = anyValue.extract_long();
	        	Integer to = new Integer(t);
	        	outStr = to.toString();
	        	break;
	        }
	        case TCKind._tk_ulong: {
	        	// The unsigned 32-bit value is held in an int, so values above Integer.MAX_VALUE
	        	// print as negative.
	        	int t = anyValue.extract_ulong();
	        	Integer to = new Integer(t);
	        	outStr = to.toString();
	        	break;
	        }
	        case TCKind._tk_boolean: {
	        	boolean t = anyValue.extract_boolean();
	        	Boolean to;
	        	if (t) {
	        		to = Boolean.TRUE;
	        	} else {
	        		to = Boolean.FALSE;
	        	}
	        	outStr = to.toString();
	        	break;
	        }
	        case TCKind._tk_float:
	        case TCKind._tk_double: {
	        	double t = (tcKindVal == TCKind._tk_float) ? anyValue.extract_float() : anyValue.extract_double();
	        	Double to = new Double(t);
	        	outStr = to.toString();
	        	break;
	        }
	        case TCKind._tk_longlong:
	        		{
	        		long t = anyValue.extract_longlong();
	        		Long to = new Long(t);
	        		outStr = to.toString();
	        		break;
	        }
	        case TCKind._tk_ulonglong:
	        	{
	        		// Held in a signed long, so values above Long.MAX_VALUE print as negative.
	        		long t = anyValue.extract_ulonglong();
	        		Long to = new Long(t);
	        		outStr = to.toString();
	        		break;
	        }
		}
		return outStr;
	}

/**
 * Turn an exception code into a string for logging.
 * @param xcode    integer to convert to string 
 */
static public String getXCodeString(int xcode) {
	String XCODE_UNKNOWN = "UNKNOWN";
	String XCODE_ERROR = "ERROR";
	String XCODE_WARN = "WARN";
	String XCODE_IGNORE = "IGNORE";
	String out;
	// Codes run 0 to 2 in order error, warn, ignore; any other value reports UNKNOWN.
	switch(xcode) {
	case 0:
		out = XCODE_ERROR;
	break;
	case 1:
		out = XCODE_WARN;
	break;
	case 2:
		out = XCODE_IGNORE;
	break;
	default:
		out = XCODE_UNKNOWN;
	break;
	}
	return out;
}

}
// end of CommonLogger class
