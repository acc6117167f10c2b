package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.info.ServerDataTypeInfo;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.util.TypesHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * ParameterMetaData is an interface that can be used to get information about
 * the types and properties for each parameter marker in a preparedStatement
 * object.
 */
public class FSParameterMetaData implements ParameterMetaData {
	private static String thisClassName = FSParameterMetaData.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	private transient Hashtable<Integer, ServerDataTypeInfo> srvDataTypeInfo = null;
	private transient ParameterInfo paraInfoArray[] = null;
	/**
	 * Fixed at construction from the array length; it bounds every valid index.
	 */
	private transient int parameterCounter;

	/**
	 * Allocate the appropriate description for each parameter in the statement.
	 */
	protected FSParameterMetaData(ParameterInfo[] inParmeterInfoArray, Hashtable<Integer, ServerDataTypeInfo> inSrvDataTypeInfo)
	throws SQLException {
		paraInfoArray = inParmeterInfoArray;
		// A null array throws here; an empty one gives a count of 0, so every index check fails.
		parameterCounter = inParmeterInfoArray.length;
		srvDataTypeInfo = inSrvDataTypeInfo;
	}

	/**
	 * Retrieves the fully-qualified name of the Java class whose instances
	 * should be passed to the method PreparedStatement.setObject.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return The java class name for the specific param.
	 * @throws SQLException
	 *             When the parameter index is invalid.
	 */
	public String getParameterClassName(int param) throws SQLException {
		// This will throw a relevant exception if parameter index is
		// invalid
		validateParameterIndex(param);
		return UtilityFunctions.getJavaTypeClassName(paraInfoArray[param - 1].getSQLType());
	}

	/**
	 * Retrieves the number of parameters in the PreparedStatement object for
	 * which this ParameterMetaData object contains information.
	 * 
	 * @return parameterCounter, the number of the parameters.
	 */
	public int getParameterCount() throws SQLException {
		return parameterCounter;
	}

	/**
	 * Retrieves the designated parameter's mode, translated from the bind
	 * direction into the mode defined in ParameterMetaData.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return the mode of the designated parameter; one of
	 *         ParameterMetaData.parameterModeUnknown,
	 *         ParameterMetaData.parameterModeIn,
	 *         ParameterMetaData.parameterModeOut or
	 *         ParameterMetaData.parameterModeInOut
	 */
	public int getParameterMode(int param) throws SQLException {
		int iDirection = ParameterMetaData.parameterModeUnknown;

		validateParameterIndex(param);
		// Bind direction codes map 0 to unknown, 1 to in, 2 to in-out and 4 to out; any other code
		// stays unknown.
		switch (paraInfoArray[param - 1].getBindDirection()) {
		case 0:
			iDirection = ParameterMetaData.parameterModeUnknown;
			break;
		case 1:
			iDirection = ParameterMetaData.parameterModeIn;
			break;
		case 2:
			iDirection = ParameterMetaData.parameterModeInOut;
			break;
		case 4:
			iDirection = ParameterMetaData.parameterModeOut;
			break;
		default:
			break;
		}
		return iDirection;
	}

	/**
	 * Retrieves the designated parameter's SQL type.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return the type of the designated parameter
	 */
	public int getParameterType(int param) throws SQLException {
		validateParameterIndex(param);
		return paraInfoArray[param - 1].getSQLType();
	}

	/**
	 * Retrieves the designated parameter's number of decimal digits.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return the precision for numeric parameters
	 */
	public int getPrecision(int param) throws SQLException {
		validateParameterIndex(param);
		// The precision is the described parameter size (0 without a real parameter describe);
		// the scale comes from the decimal digits.
		return paraInfoArray[param - 1].getPrecision();
	}

	/**
	 * Retrieves the designated parameter's number of digits to right of the
	 * decimal point.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return the scale for numeric parameters
	 */
	public int getScale(int param) throws SQLException {
		validateParameterIndex(param);
		return paraInfoArray[param - 1].getDecimalDigits();
	}

	/**
	 * Retrieves whether null values are allowed in the designated parameter.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return the nullability status of the given parameter; one of
	 *         ParameterMetaData.parameterNoNulls,
	 *         ParameterMetaData.parameterNullable or
	 *         ParameterMetaData.parameterNullableUnknown;
	 * 
	 * @throws SQLException
	 *             When the parameter index is invalid.
	 */
	public int isNullable(int param) throws SQLException {
		validateParameterIndex(param);
		int result = 0;

		// Codes 0 and 1 map to no-nulls and nullable; 2 and any unrecognized code map to unknown.
		switch (paraInfoArray[param - 1].getNullableIndicator()) {
		case 0:
			result = parameterNoNulls;
			break;
		case 1:
			result = parameterNullable;
			break;
		case 2:
			result = parameterNullableUnknown;
			break;
		default:
			result = parameterNullableUnknown;
			break;
		}
		return result;
	}

	/**
	 * Retrieves whether values for the designated parameter can be signed
	 * numbers.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return true if it is signed; false otherwise
	 */
	public boolean isSigned(int param) throws SQLException {
		boolean isSigned = false;
		validateParameterIndex(param);
		// Use the server data type info to determine whether this is signed.
		ServerDataTypeInfo typeInfo = srvDataTypeInfo.get(new Integer(paraInfoArray[param - 1].getSQLType()));
		// Defensive check for a type without server type info.
		if (null != typeInfo) {
			isSigned = !typeInfo.isUnsigned();
		}
		return isSigned;
	}

	/**
	 * Retrieves the designated parameter's database-specific type name.
	 * 
	 * @param param
	 *            the first parameter is 1, the second is 2, ...
	 * @return named type
	 */
	public String getParameterTypeName(int param) throws SQLException {
		// A type with no server type info returns an empty name, not null.
		String result = "";

		validateParameterIndex(param);
		ServerDataTypeInfo typeInfo = srvDataTypeInfo.get(new Integer(paraInfoArray[param - 1].getSQLType()));
		// Defensive check for a type without server type info.
		if (null != typeInfo) {
			result = typeInfo.getDataTypeName();
		}

		return result;
	}

	/**
	 * Helper method to check validity of parameter index. Indexes start at one.
	 * 
	 * @throws SQLException
	 */
	private void validateParameterIndex(int index) throws SQLException {
		// Parameter indexes run from 1 to parameterCounter, as in JDBC, and map to array slot
		// index minus 1.
		if (index < 1 || index > parameterCounter) {
			LocalizedErrorHandler.throwLocalizedException("TKTSPreparedStatement.badParmIndex.fmt", new Object [] {
				Integer.valueOf(index), Integer.valueOf(parameterCounter) }, logger);
		}
	}

	/**
	 * Returns null for every interface, with no exception, and isWrapperFor below always answers
	 * false.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	@Override
	public String toString() {
		String colStrings = "\n Mode, TypeName:Type, Precision:Scale, Nullable, Signed, ClassName \n";
		String outString = null;

		try {
			// With no parameters the loop never runs and the method returns null, not the header.
			for (int i = 1; i <= parameterCounter; i++) {
				String pcn = getParameterClassName(i);
				int mode = getParameterMode(i);
				String modeStr = TypesHelper.getParameterMode(mode);
				int type = getParameterType(i);
				String typeName = getParameterTypeName(i);
				int precision = getPrecision(i);
				int scale = getScale(i);
				int isNullable = isNullable(i);
				String nullableStr = TypesHelper.getParameterNullable(isNullable);
				boolean isSigned = isSigned(i);
				String signedStr = TypesHelper.getSignText(isSigned);

				// Append each parameter's line after the header
				outString = new String((outString == null ? colStrings : outString) + "\n[" + i + "]" + modeStr + typeName + ":" + type + " " + precision + ":"
						+ scale + nullableStr + signedStr + pcn);
			}
		} catch (SQLException sqlEx) {
			System.out.println("SQLException:" + sqlEx);
		} catch (Exception ex) {
			System.out.println("Exception:" + ex);
		}
		return (outString);
	}

}
