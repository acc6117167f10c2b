package com.ralnoro.tkts.sql;

import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.types.BlobFedSrv;
import com.ralnoro.tkts.util.ByteArrayConverter;
import com.ralnoro.tkts.util.ByteExtractor;
import com.ralnoro.tkts.util.DataTypeConversions;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

public class FSCallableStatement extends FSPreparedStatement implements CallableStatement {
	private static String thisClassName = FSCallableStatement.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(FSCallableStatement.thisClassName);

	protected FSCallableStatement(FSConnection connection, String sqlStmt, int rsType, int rsConcurrency) throws SQLException {
		super(connection, sqlStmt, rsType, rsConcurrency);
		// A fetch size of 1 is set right after construction because a stored procedure only
		// returns one result set.
		this.setFetchSize(1); // a stored procedure only returns one "result set"
	}

	/**
	 * Registers the OUT parameter in ordinal position parameterIndex to the
	 * JDBC type sqlType. All OUT parameters must be registered before a 
	 * stored procedure is executed. For a list of JDBC 4.0 data types see table 11.1
	 * in the Javadoc for the registerOutParameter method in java.sql.Callable statement
	 * 
	 * @param parameterIndex - the index of the parameter. Numbering starts at 1
	 * @param sqlType - the JDBC type code defined in java.sql.Types
	 * @throws SQLException - if a database access error occurs 
	 *             or this method is called on a closed CallableStatement
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		// Registering without a scale passes 0, which is stored as the parameter's decimal digits.
		this.registerOutParameter(parameterIndex, sqlType, 0);
	}

	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		closedCheck();
		// The closed check runs before the name lookup, so a closed statement reports closure
		// rather than a bad name.
		int parameterIndex = validateParameterName(parameterName);
		this.registerOutParameter(parameterIndex, sqlType);
	}

	
	/**
	 * Registers the OUT parameter in ordinal position parameterIndex to the
	 * JDBC type sqlType. All OUT parameters must be registered before a 
	 * stored procedure is executed.
	 * 
	 * @param parameterIndex - start at 1
	 * @param sqlType - SQL type as defined in java.sql.Types
	 * @param scale - desired number of digits after the decimal point, 
	 * applicable for DECIMAL and NUMERIC only, ignored for other datatypes
	 * @throws SQLException - if a database access error occurs or this method 
	 * is called on a closed CallableStatement
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		// Standard JDBC header
		final String method = "registerOutParameter";
		if (AbstractLogger.isInfo)
		{
			String[] args = { String.valueOf(parameterIndex), String.valueOf(sqlType), String.valueOf(scale) };
			LocalizedMessageHandler.logInfoMessage("registerOutParameter", "FSCallableStatement.registerOutParameter.fmt", args, logger);
		}

		// **********************************
		// Param validation and prep
		// **********************************

		// Error check: statement closed?
		closedCheck();

		ParameterInfo pi = this.validateParameterIndex(parameterIndex);

		// the bind direction must always be set to OUTPUT, or combination of in
		// and out
		// If they've registered a type that will require a rebind and they've
		// already set the value, this is an illegal operation
		int oldSqlType = pi.getSQLType();
		// A value that is already set can only survive registration when the new type needs no
		// rebind; otherwise the set value and the registered type would disagree.
		boolean isValueSet = pi.isValueSet();
		boolean requiresRebind = this.typeRequiresRebind(oldSqlType, sqlType);
		if (isValueSet && requiresRebind)
		{
			// attempt to perform an illegal rebind
			String typeInSet = UtilityFunctions.getSQLTypeAsString(oldSqlType);
			String typeInReg = UtilityFunctions.getSQLTypeAsString(sqlType);
			String ei = "TKTSCallableStatement.typemismatch.fmt"; //$NON-NLS-1$
			throwException(ei, logger, typeInSet, typeInReg);
		}

		// A rebind discards any stored value and checks the new type against the cached parameter
		// description, so a later setXXX must supply a value of the new type.
		if (requiresRebind)
		{
			// If the types do require a rebind
			// - the value needs to be reset
			// - and the new data type needs to be validated (from cached info)
			pi.resetValue();
			pi.validateParameterDataType(sqlType);
		}

		// Need to keep the scale in the pi data structure.
		pi.setDecimalDigits(scale);

		// Now determine the bind direction, this is crucial for the correct
		// algorithm for unpacking
		// data sent by the server

		int bindDirection = pi.getBindDirection();

		// An input parameter becomes input/output (2) so its set value is still sent while a
		// result is also read back.
		if (bindDirection == SQL_PARAM_INPUT) // input
		{
			pi.setBindDirection(SQL_PARAM_INPUT_OUTPUT); // input/output
			pi.setBindRequired(true);
		}
		else if (bindDirection == SQL_PARAM_INPUT_OUTPUT)
		{
			// Do nothing
		}
		else
		{
			// Any direction other than input (1) or input/output (2) becomes output only (4); both
			// changes force a fresh bind before the next execute.
			pi.setBindDirection(SQL_PARAM_OUTPUT); // output
			pi.setBindRequired(true);
		}

		if (AbstractLogger.isTrace)
		{
			logger.exit("registerOutParameter");
		}
	}

	/**
	 * Unlike the two-argument form, this overload resolves the name without its own closed check;
	 * the index form checks closure afterwards.
	 */
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.registerOutParameter(parameterIndex, sqlType, scale);
	}


	/**
	 * This method is not currently supported.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
		final String method = "registerOutParameter";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("registerOutParameter");
		// genFeatureNotSupportedException fills nsEx, which is thrown here, so the exception
		// always comes from that field.
		throw nsEx;
	}

	/**
	 * This method is not currently supported.
	 */
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		final String method = "registerOutParameter";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("registerOutParameter");
		throw nsEx;
	}

	/**
	 * The execute method for a CallableStatement. Data can be returned 
	 * through out parameters and result sets.
	 * Data from out parameters is obtained via the getXXX methods. Result sets
	 * are handled the same way as a PreparedStatement.  
	 * 
	 * @return hasResultSet
	 * @throws SQLException
	 */
	public boolean execute() throws SQLException {
		final String method = "execute()";
		if (AbstractLogger.isInfo) LocalizedMessageHandler.logInfoMessage("execute()", "FSCallableStatement.execute.txt", logger);

		// Variable declaration
		boolean isQuery = false;

		// Error check: statement closed?
		closedCheck();
		clearWarnings();

		// Row counts from any earlier execute are discarded so only this call's counts are
		// reported.
		globalRowCount = new Vector<Integer>();
		noMoreResults = false;

		// A callable statement always runs one parameter set; if setting that size fails, the
		// recovery path runs before binding.
		boolean successPSS = setParameterSetSize(1);
		if (successPSS == false) recoverParameterSetFailure();

		// Values are packed before binding, so a type changed while packing (a BigDecimal sent
		// as text or double) is bound as it is sent.
		packParametersValues(true);

		// Bind parameters if they are not already bound
		if (!parametersBound()) {
			bindParameters();
		}

		// Issue the execute command
		execute2();

		// A result set object is created only when the statement was found to be a query;
		// otherwise execute returns false and data comes only through the getters.
		if (isQueryStatement) {
			globalResultSet = new FSResultSet(statementWrapper, this, numberOfColumnsInResultSet, false);
			isQuery = true;
		}
		return isQuery;
	}

	/**
	 * Returns true if the last value read from an out parameter was a SQL NULL
	 * value, otherwise false.
	 */
	private transient boolean wasNull;

	/**
	 * Every getter goes through this check, so reading a parameter that was never registered as
	 * output fails with an error naming its index instead of returning its input value.
	 */
	private ParameterInfo checkIndexAndBindDirection(int index) throws SQLException {
		ParameterInfo pi = validateParameterIndex(index);
		int bindDirection = pi.getBindDirection();
		// only output (4) and input/output (2) parameters can be read
		if (bindDirection != SQL_PARAM_OUTPUT && bindDirection != SQL_PARAM_INPUT_OUTPUT) {
			String ei = "TKTSCallableStatement.notAnOUT.fmt";
			String tStr = "" + index;
			throwException(ei, logger, tStr);
		}
		return pi;
	}

	public boolean wasNull() throws SQLException {
		return wasNull;
	}

	/**
	 * Executes the statement on the server and unpacks any returned output parameter data.
	 * @throw - SQLException
	 */

	private void execute2() throws SQLException {
		final String method = "execute2";
		if (AbstractLogger.isTrace) logger.entry("execute2");

		// Variable declaration
		boolean returnValue = false;

		// Close the previous recordset (if any)
		closeGlobalResultSet();

		// One parameter set per execute, matching the size set in execute.
		int batchSize = 1;  // only 1 value to be executed in callable statement
		OctetSeqHolder osh_outputBuffer = invokeExecute2(false, batchSize);

		long startTime;
		// A null or empty output buffer means there are no output values to unpack, and the
		// parameters keep their previous values.
		if (osh_outputBuffer != null && osh_outputBuffer.value.length > 0) {
			startTime = System.nanoTime();
			unpackOutputData(osh_outputBuffer.value); // Unpack output data
			long delta = System.nanoTime() - startTime;

			// Unpack time, one row and the buffer length are reported for statistics.
			StatementWrapper.apiUnpackData(delta, 1L, osh_outputBuffer.value.length);
		}
		if (AbstractLogger.isTrace) logger.exit("execute2", returnValue);
	}

	/**
	 * unpackOutputData - unpacks the output stream received from the server.
	 * The data is unpacked into ParameterInfo objects
	 * loaded in an array. ParameterInfo within the array is referenced by the
	 * ordinal.
	 * @on entry - An octet sequence containing the output stream
	 * @on exit - _PIA (ParameterInfo array) has been loaded accordingly
	 * @exception - SQLException
	 * Structure of the output buffer: the size of the buffer, followed by the
	 * ordinal, indicator and data of each parameter.
	 */
	private void unpackOutputData(byte[] outputBuffer) throws IndexOutOfBoundsException, SQLException {
		final String method = "unpackOutputData";
		if (AbstractLogger.isTrace) logger.entry("unpackOutputData", "outputBufferLength[" + outputBuffer.length + "]");

		// Local variables
		ParameterInfo parameterInfo; // ParameterInfo reference
		int columnOrdinal = 0; // set initial column ordinal to 0 - numbering
		// starts at 1
		int lastColumnOrdinal = Integer.MAX_VALUE;

		ByteExtractor byteExtractor = new ByteExtractor(outputBuffer);

		// The first int of the buffer is its total size and sets the stop point for the loop
		// below.
		int bufferSize = byteExtractor.getInt();

		// Continue processing the output data until the end of the buffer is reached
		while (byteExtractor.getCurrentPosition() != bufferSize) {
			// Get the column ordinal from the buffer
			columnOrdinal = byteExtractor.getInt();

			// lastColumnOrdinal only tracks the lowest ordinal seen; nothing else in this method
			// reads it.
			if (columnOrdinal <= lastColumnOrdinal) lastColumnOrdinal = columnOrdinal;

			// Ordinals from the server start at 1 and index _PIA directly, so an ordinal of 0 or
			// one above the parameter count throws ArrayIndexOutOfBoundsException rather than
			// SQLException.
			parameterInfo = _PIA[columnOrdinal - 1];

			// Get the parameter SQL data type
			int sqlType = parameterInfo.getSQLType();

			Charset nativeCharset = parameterInfo.getNativeCharset();

			if (AbstractLogger.isTrace) {
				logger.trace("Processing column=[" + parameterInfo.getName() + "] ordinal=[" + columnOrdinal + "] " + "SQLType=[" + sqlType
						+ "] CType=[" + parameterInfo.getCType() + "] " + "Charset=[" + nativeCharset + "]");
			}

			Object columnData = null;

			// Get the indicator value
			long indicator = ByteArrayConverter.getIndicatorValue(byteExtractor);

			// An indicator of -41 carries no data bytes, so nothing is extracted and the parameter
			// is only marked not valid; any other indicator is passed on so the extractor knows
			// how many bytes to consume.
			if (indicator != -41L) {
				// Get the value, based on the type
				columnData = ByteArrayConverter.extractOrdinalData(byteExtractor, indicator, columnOrdinal, sqlType, -1, nativeCharset);
				// The unpacked value replaces whatever value the parameter held before, so after
				// execute the getters see the server's output rather than the bound input.
				_PIA[columnOrdinal - 1].setValue(columnData);
			} else {
				_PIA[columnOrdinal - 1].setValid(false);
			}

			if (AbstractLogger.isTrace) logger.trace("Buffer Size=[" + bufferSize + "] Position=[" + byteExtractor.getCurrentPosition() + "]");
		}
		if (AbstractLogger.isTrace) logger.exit("unpackOutputData");
	}
	
    /**
     * getArray is not supported 
     * 
     * @param parameterIndex is the ordinal position of the OUT parameter
     * @return an Array object that represents the SQL ARRAY value in the 
     * specified parameter
     * 
     * @throws SQLFeatureNotSupportedException - if this method is  called
     */
	public Array getArray(int parameterIndex) throws SQLException {
		final String method = "getArray(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getArray(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getArray is not supported   
	 * @param parameterName is the name of the OUT parameter
	 * @return an Array object that represents the SQL ARRAY value in the 
	 * specified parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called
	 */	
	public Array getArray(String parameterName) throws SQLException {
		final String method = "getArray(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getArray(parameterName)"); //$NON-NLS-1$
		throw nsEx;

	}

	public Blob getBlob(int parameterIndex) throws SQLException {
		final String method = "getBlob(parameterIndex)";
		
		// Variable declaration
		BlobFedSrv outBlob = null;
		// wasNull is cleared before the index check so a failed check does not leave an earlier
		// true value in place.
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(parameterIndex);
		if (pi.getValue() == null) {
			wasNull = true;
			return outBlob;
		}

		int sqlType = pi.getSQLType();
		// Only binary parameter types can become a Blob; any other type throws even when a value
		// is present.
		switch (sqlType) {
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BINARY:
				// The Blob wraps the parameter's own byte array.
				byte[] dataBytes = (byte[]) pi.getValue();
				wasNull = false;
				outBlob = new BlobFedSrv(dataBytes);
				if (AbstractLogger.isTrace) logger.exit("getBlob(parameterIndex)", "blob[" + outBlob + "]");
				return outBlob;
		default:
			String si = "TKTSResultSet.UnableConvertToBLOBError.txt";
			throw new SQLException(LocalizedErrorHandler.getLocalizedError(si, null));
		}		
	}

	public Blob getBlob(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getBlob(parameterIndex);
	}

	/**
	 * getCharacterStream is unsupported 
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @return character stream
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		final String method = "getCharacterStream(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getCharacterStream(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	/**
	 * getCharacterStream is unsupported 
	 * 
	 * @param parameterName is the name of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @return character stream
	 */
	public Reader getCharacterStream(String parameterName) throws SQLException {
		final String method = "getCharacterStream(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getCharacterStream(parameterName)"); //$NON-NLS-1$
		throw nsEx;

	}

	/**
	 * getClob is unsupported 
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @return a character large object
	 */	
	public Clob getClob(int parameterIndex) throws SQLException {
		final String method = "getClob(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getClob(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getClob is unsupported 
	 * 
	 * @param parameterName is the name of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @return a character large object
	 */	
	public Clob getClob(String parameterName) throws SQLException {
		final String method = "getClob(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getClob(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}


	public BigDecimal getBigDecimal(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		BigDecimal out = null;
		Object iObj = pi.getValue();
		if (iObj == null) {
			wasNull = true;
			return out;
		}

		// Before throwing an error, look at the value's datatype
		// then attempt to do the conversion.
		if (iObj instanceof BigDecimal) {
			out = (BigDecimal) iObj;
		}
		if (iObj instanceof Number) {
			// Double and Float go through their string form, so 0.1 becomes 0.1 rather than the
			// exact binary expansion 0.1000000000000000055511151231257827.
			if (iObj instanceof Double) {
				Double value = (Double) iObj;
				String convString = value.toString();
				out = new BigDecimal(convString);
			} else if (iObj instanceof Float) {
				Float value = (Float) iObj;
				String convString = value.toString();
				out = new BigDecimal(convString);
			} else if (iObj instanceof Long) {
				Long value = (Long) iObj;
				out = new BigDecimal(value.longValue());
			} else if (iObj instanceof Integer) {
				Integer value = (Integer) iObj;
				out = new BigDecimal(value.intValue());
			} else if (iObj instanceof Short) {
				Short value = (Short) iObj;
				int tInt = value.intValue();
				out = new BigDecimal(tInt);
			} else if (iObj instanceof Byte) {
				Byte value = (Byte) iObj;
				int tInt = value.intValue();
				out = new BigDecimal(tInt);
			}
		} else {
			if (iObj instanceof String) {
				// String values are trimmed first so padded text such as " 12.50 " still converts.
				String trimStr = ((String) iObj).trim();
				try {
					out = new BigDecimal(trimStr);
				} catch (NumberFormatException nfe) {
					String tClass = "BigDecimal";
					DataTypeConversions.badTargetClassException(iObj, tClass);
				}
			} else {
				String tClass = "BigDecimal";
				DataTypeConversions.badTargetClassException(iObj, tClass);
			}
		}
		return out;
	}

	@Override
	/* Overloaded variation which ignores the scale */
	public BigDecimal getBigDecimal(int index, int scale) throws SQLException {
		return getBigDecimal(index);
	}

	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getBigDecimal(parameterIndex);
	}

	// getBoolean
	// This method must be able to convert any datatype value into a boolean storage value.
	// If it cannot, then it needs to throw an error

	public boolean getBoolean(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		boolean out = false;
		Object tValue = pi.getValue();
		if (tValue == null) {
			wasNull = true;
			return out;
		}
		// Any non-null value is handed to the shared conversion, which decides what counts as true
		// or throws.
		out = DataTypeConversions.convertToBoolean(tValue);
		return out;

	}

	public boolean getBoolean(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getBoolean(parameterIndex);
	}

	public byte getByte(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		// The conversion helper sets wasNull itself and may report truncation, which becomes a
		// warning on this statement rather than an error.
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		byte out = dtc.getByte(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public byte getByte(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getByte(parameterIndex);
	}

	public byte[] getBytes(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		if (pi.getValue() == null) {
			wasNull = true;
			return null;
		}		
		// The stored value is cast directly, so a non-binary parameter throws ClassCastException
		// here.
		return (byte[]) pi.getValue();
	}

	public byte[] getBytes(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getBytes(parameterIndex);
	}

	public Date getDate(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object tValue = pi.getValue();
		if (tValue == null) {
			wasNull = true;
			return null;
		}
		Date out = DataTypeConversions.convertToDate(tValue);
		return out;
	}

	@Override
	public Date getDate(int index, Calendar cal) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		if (pi.getValue() == null) {
			wasNull = true;
			return null;
		}
		// Unlike getDate(int), this overload casts the stored value directly, so it expects the
		// parameter to already hold a Date; the calendar is applied to a copy of it.
		Date date = (Date) ((Date) pi.getValue()).clone();
		UtilityFunctions.applyCalendar(date, cal);
		return date;
	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getDate(parameterIndex);
	}

	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getDate(parameterIndex, cal);
	}

	public double getDouble(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		double out = dtc.getDouble(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public double getDouble(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getDouble(parameterIndex);
	}

	public float getFloat(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		float out = dtc.getFloat(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public float getFloat(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getFloat(parameterIndex);
	}

	public int getInt(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		int out = dtc.getInt(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public int getInt(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getInt(parameterIndex);
	}

	public long getLong(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		long out = dtc.getLong(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public long getLong(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getLong(parameterIndex);
	}
	
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		final String method = "getNCharacterStream(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNCharacterStream(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		final String method = "getNCharacterStream(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNCharacterStream(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getNClob not supported currently 
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @return a NClob
	 */	
	public NClob getNClob(int parameterIndex) throws SQLException {
		final String method = "getNClob(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNClob(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getNClob not supported currently 
	 * 
	 * @param parameterName is the name of the out parameter
	 * 
	 * @throws SQLFeatureNotSupportedException - currently not supported
	 * @return a NClob
	 */	
	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		final String method = "getNClob(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNClob(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	public String getNString(int parameterIndex) throws SQLException {
		final String method = "getNString(parameterIndex)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNString(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	public String getNString(String parameterName) throws SQLException {
		final String method = "getNString(parameterName)"; //$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getNString(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}

	public Object getObject(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object value = pi.getValue();
		
		// special case: if the parameter value is NULL, then return null to caller
		if (value == null) {
			wasNull = true;
			return null;
		}
		
		return value;
	}

	public Object getObject(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getObject(parameterIndex);
	}


	/**
	 * getObject(int parameterIndex, Map map) not supported currently 
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * @param map contains the mapping from SQL type name to Java class name
	 * @return An Object, the SQL data type mapped to JAVA data type
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */	
	public Object getObject(int parameterIndex, Map map) throws SQLException {
		final String method = "getObject(parameterIndex, map)";//$NON-NLS-1$
		// Log entry and exit		
		genFeatureNotSupportedException("getObject(parameterIndex, map)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getObject(String parameterName, Map map) not supported currently
	 *  
	 * @param parameterName is the name of the out parameter
	 * @param map contains the mapping from SQL type name to Java class name
	 * @return An Object, the SQL data type mapped to JAVA data type
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	public Object getObject(String parameterName, Map map) throws SQLException {
		final String method = "getObject(parameterName, map)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getObject(parameterName, map)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getRef responds to a JDBC SQL type. Currently references not supported
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * @return a reference to the JDBC SQL type
	 * @throws SQLFeatureNotSupportedException
	 */
	public Ref getRef(int parameterIndex) throws SQLException {
		final String method = "getRef(parameterIndex)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getRef(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getRef responds to a JDBC SQL type. Currently references not supported
	 * 
	 * @param parameterName is the name of the out parameter
	 * @return a reference to the JDBC SQL type
	 * @throws SQLFeatureNotSupportedException
	 */
	public Ref getRef(String parameterName) throws SQLException {
		final String method = "getRef(parameterName)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getRef(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	/**
	 * getRowId is not supported.
	 */
	public RowId getRowId(int parameterIndex) throws SQLException {
		final String method = "getRowId(parameterIndex)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getRowId(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * getRowId is not supported.
	 */
	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		final String method = "getRowId(parameterName)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getRowId(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}

	public short getShort(int index) throws SQLException {
		ParameterInfo pi = checkIndexAndBindDirection(index);
		DataTypeConversions dtc = new DataTypeConversions(pi.getValue(), pi.getOrdinal(), pi.getName(), true); // always wasNull call
		short out = dtc.getShort(true);
		this.wasNull = dtc.getWasNull();
		this.createWarnings(dtc.getDataTruncation());
		return out;
	}

	public short getShort(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getShort(parameterIndex);
	}

	/**
	 * getSQLXML is not supported 
	 * 
	 * @param parameterIndex is the ordinal position of the out parameter
	 * @return the value as a SQLXML
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		final String method = "getSQLXML(parameterIndex)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getSQLXML(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	/**
	 * getSQLXML is not supported 
	 * 
	 * @param parameterName is the name of the out parameter
	 * @return the SQLXML representation
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		final String method = "getSQLXML(parameterName)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getSQLXML(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	public String getString(int index) throws SQLException {
			
			wasNull = false;
			ParameterInfo pi = checkIndexAndBindDirection(index);
			String out = null;   
			Object tValue = pi.getValue();
			if (tValue == null) {
				wasNull = true;
				return null;
			}
			// Any non-null value is converted by the shared helper, so numeric and date parameters
			// can also be read as text.
			out = DataTypeConversions.convertToString(tValue);
			return out;
	}

	public String getString(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getString(parameterIndex);
	}

	public Time getTime(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object tValue = pi.getValue();
		if (tValue == null) {
			wasNull = true;
			return null;
		}
		Time out = DataTypeConversions.convertToTime(tValue);
		return out;
	}

	public Time getTime(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getTime(parameterIndex);
	}

	public Time getTime(int index, Calendar cal) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object tValue = pi.getValue();		
		if (tValue == null) {
			wasNull = true;
			return null;
		}
		// The stored value must already be a Time; the calendar is applied to a copy of it.
		Time time = (Time) ((Time) pi.getValue()).clone();
		UtilityFunctions.applyCalendar(time, cal);
		return time;
	}

	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getTime(parameterIndex, cal);
	}
	
	public Timestamp getTimestamp(int index) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object tValue = pi.getValue();
		if (tValue == null) {
			wasNull = true;
			return null;
		}
		Timestamp out = DataTypeConversions.convertToTimestamp(tValue);
		return out;
	}

	public Timestamp getTimestamp(String parameterName) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getTimestamp(parameterIndex);
	}

	public Timestamp getTimestamp(int index, Calendar cal) throws SQLException {
		wasNull = false;
		ParameterInfo pi = checkIndexAndBindDirection(index);
		Object tValue = pi.getValue();
		if (tValue == null) {
			wasNull = true;
			return null;
		}
		// The stored value must already be a Timestamp; the calendar is applied to a copy of it.
		Timestamp timestamp = (Timestamp) ((Timestamp) pi.getValue()).clone();
		UtilityFunctions.applyCalendar(timestamp, cal);
		return timestamp;
	}

	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		return this.getTimestamp(parameterIndex, cal);
	}

	/**
	 * This method is not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param index is the ordinal position of the out parameter
	 * @return a URL represented by the parameter
	 */
	public URL getURL(int index) throws SQLException {
		final String method = "getURL(parameterIndex)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getURL(parameterIndex)"); //$NON-NLS-1$
		throw nsEx;
	}
	
	/**
	 * This method is not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param parameterName is the name of the out parameter
	 * @return a URL represented by the parameter
	 */
	public URL getURL(String parameterName) throws SQLException {
		final String method = "getURL(parameterName)";//$NON-NLS-1$
		// Log entry and exit
		genFeatureNotSupportedException("getURL(parameterName)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * This method is not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param parameterName is the name of a parameter
	 * @input ascii stream of input data
	 * @return void
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		final String method = "setAsciiStream(parameterName, InputStream)";
		// Log entry and exit
		genFeatureNotSupportedException("setAsciiStream(parameterName, InputStream)"); //$NON-NLS-1$
		throw nsEx;
	}

	/**
	 * This method is not supported.
	 * 
	 * @throws SQLFeatureNotSupportedException
	 * 
	 * @param parameterName the name of the parameter
	 * @param x The Java input stream that contains the ASCII parameter value
	 * @param length the length of the stream defined by the parameter
	 */
	
	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		final String method = "setAsciiStream(parameterName, InputStream, int length)";
		// Log entry and exit
		genFeatureNotSupportedException("setAsciiStream(parameterName, InputStream, int length)"); //$NON-NLS-1$
		throw nsEx;		
	}

	/**
	 * This method is not supported.
	 * 
	 * @throws SQLFeatureNotSupportedException
	 * 
	 * @param parameterName the name of the parameter
	 * @param x The Java input stream that contains the ASCII parameter value
	 * @param length a long object that holds the length of the stream defined by the parameter
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length)
			throws SQLException {
		final String method = "setAsciiStream(parameterName, InputStream, long length)";
		// Log entry and exit
		genFeatureNotSupportedException("setAsciiStream(parameterName, InputStream, long length)"); //$NON-NLS-1$
		throw nsEx;		
		
	}
	
	/**
	 * This method is not supported
	 * 
	 * @param parameterName is the name of the parameter
	 * @param x binary stream of input data
	 * @return void
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	@Override
	public void setBinaryStream(String parameterName, InputStream x)
			throws SQLException {
		final String method = "setBinaryStream(parameterName, InputStream)";
		// Log entry and exit
		genFeatureNotSupportedException("setBinaryStream(parameterName, InputStream)"); //$NON-NLS-1$
		throw nsEx;	
	}

	/**
	 * This method is not supported.
	 * 
	 * @throws SQLFeatureNotSupportedException
	 * 
	 * @param parameterName the name of the parameter
	 * @param x The Java input stream that contains the binary parameter value
	 * @param length the length of the stream defined by the parameter
	 */
	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length)
			throws SQLException {
		final String method = "setBinaryStream(parameterName, InputStream, int length)";
		// Log entry and exit
		genFeatureNotSupportedException("setBinaryStream(parameterName, InputStream, int length)"); //$NON-NLS-1$
		throw nsEx;		
	}

	/**
	 * This method is not supported.
	 * 
	 * @throws SQLFeatureNotSupportedException
	 * 
	 * @param parameterName the name of the parameter
	 * @param x The Java input stream that contains the binary parameter value
	 * @param length a long object that holds the length of the stream defined by the parameter
	 */

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length)
			throws SQLException {
		final String method = "setBinaryStream(parameterName, InputStream, long length)";
		// Log entry and exit
		genFeatureNotSupportedException("setBinaryStream(parameterName, InputStream, long length)"); //$NON-NLS-1$
		throw nsEx;		
	}
	
	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		// Name-based setters resolve the name to an ordinal and reuse the ordinal setter, so its
		// checks and rebind rules apply unchanged.
		this.setBlob(parameterIndex, x);
	}
	
	/**
	 * This method is not supported
	 * 
	 * @param parameterName is the name of the parameter
	 * @param inputStream is the blob to set
	 * @return void
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	@Override
	public void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		final String method = "setBlob(parameterName, inputStream)";
		// Log entry and exit
		genFeatureNotSupportedException("setBlob(parameterName, inputStream)"); //$NON-NLS-1$
		throw nsEx;	
	}
	
	/**
	 * This method is not supported
	 * 
	 * @param parameterName is the name of the parameter
	 * @param inputStream is the blob to set
	 * @param length is the length of the blob
	 * @return void
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	@Override
	public void setBlob(String parameterName, InputStream inputStream,
			long length) throws SQLException {
		final String method = "setBlob(parameterName, inputStream, length)";
		// Log entry and exit
		genFeatureNotSupportedException("setBlob(parameterName, inputStream, length)"); //$NON-NLS-1$
		throw nsEx;	
	}
	

	/**
	 * Sets the designated parameter to the given java.math.BigDecimal value.
	 * 
	 * @param parameterName is the name of the parameter
	 * @param x is the BigDecimal object to set
	 * @return void
	 * @throws SQLException - if parameterName does not correspond to a parameter in the SQL statement; if a database access error occurs or this method is called 
	 * on a closed statement
	 * 
	 */
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setBigDecimal(parameterIndex, x);
	}

	public void setBoolean(String parameterName, boolean x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setBoolean(parameterIndex, x);
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setByte(parameterIndex, x);
	}

	public void setBytes(String parameterName, byte[] x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setBytes(parameterIndex, x);
	}

	/**
	 * setCharacterStream is a JDBC 4.0 method that is not currently supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @param parameterName is the name of the parameter
	 * @param reader reads the stream
	 * @return void
	 */
	@Override
	public void setCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		final String method = "setCharacterStream(parameterName, reader)";
		// Log entry and exit
		genFeatureNotSupportedException("setCharacterStream(parameterName, reader)"); //$NON-NLS-1$
		throw nsEx;			
	}

	/**
	 * Sets the parameter with the given name to the given character stream.
	 *
	 * @param parameterName is the name of the parameter
	 * @param reader holds the stream of data
	 * @param length is the length of the data in the stream
	 * @return void
	 */
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		int parameterIndex = this.validateParameterName(parameterName);
		setCharacterStream(parameterIndex, reader, length);
	}

	/**
	 * Sets the parameter with the given name to the given character stream.
	 * 
	 * @param parameterName is the name of the parameter
	 * @param reader holds the stream of data
	 * @param length is the length of the data in the stream
	 * @return void
	 */
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		int parameterIndex = this.validateParameterName(parameterName);
		setCharacterStream(parameterIndex, reader, length);
	}

	/**
	 * JDBC 4.0 method that is not currently supported
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param parameterName is the name of the parameter
	 * @param x is the clob that is bound to the index
	 * @return void
	 */
	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		final String method = "setClob(parameterName, clob)";
		// Log entry and exit
		genFeatureNotSupportedException("setClob(parameterName, clob)"); //$NON-NLS-1$
		throw nsEx;			
	}

	/**
	 * JDBC 4.0 method that is not currently supported
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param parameterName is the name of the parameter
	 * @param reader is the reader that is bound to the index
	 * @return void
	 */
	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		final String method = "setClob(parameterName, reader)";
		// Log entry and exit
		genFeatureNotSupportedException("setClob(parameterName, reader)"); //$NON-NLS-1$
		throw nsEx;					
	}

	/**
	 * JDBC 4.0 method that is not currently supported
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * 
	 * @param parameterName is the name of the parameter
	 * @param reader is the reader that is bound to the index
	 * @param length is the length of the object
	 * @return void
	 */	
	@Override
	public void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		final String method = "setClob(parameterName, reader, length)";
		// Log entry and exit
		genFeatureNotSupportedException("setClob(parameterName, reader, length)"); //$NON-NLS-1$
		throw nsEx;					
	}

	public void setDate(String parameterName, Date x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setDate(parameterIndex, x);
	}

	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setDate(parameterIndex, x, cal);
	}

	public void setDouble(String parameterName, double x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setDouble(parameterIndex, x);
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setFloat(parameterIndex, x);
	}

	public void setInt(String parameterName, int x) throws  SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setInt(parameterIndex, x);
	}

	public void setLong(String parameterName, long x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setLong(parameterIndex, x);
	}
	
    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param value is the reader object that is bound to the index
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNCharacterStream(String parameterName, Reader value)
			throws SQLException {
		final String method = "setNCharacterStream(parameterName, reader)";
		// Log entry and exit
		genFeatureNotSupportedException("setNCharacterStream(parameterName, reader)"); //$NON-NLS-1$
		throw nsEx;		
	}

    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param value is the reader object that is bound to the index
     *  @param length is the length of the object
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNCharacterStream(String parameterName, Reader value,
			long length) throws SQLException {
		final String method = "setNCharacterStream(parameterName, reader, length)";
		// Log entry and exit
		genFeatureNotSupportedException("setNCharacterStream(parameterName, reader, length)"); //$NON-NLS-1$
		throw nsEx;					
	}

    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param value is the NClob object that is bound to the index
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		final String method = "setNClob(parameterName, NClob)";
		// Log entry and exit
		genFeatureNotSupportedException("setNClob(parameterName, NClob)"); //$NON-NLS-1$
		throw nsEx;			
	}

    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param reader is the object that is bound to the index, which will treated as a stream
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNClob(String parameterName, Reader reader)
			throws SQLException {
		final String method = "setNClob(parameterName, reader)";
		// Log entry and exit
		genFeatureNotSupportedException("setNClob(parameterName, reader)"); //$NON-NLS-1$
		throw nsEx;					
	}

    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param reader is the reader object that is bound to the index, which will treated as a stream
     *  @param length is the length of the object
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		final String method = "setNClob(parameterName, reader, length)";
		// Log entry and exit
		genFeatureNotSupportedException("setNClob(parameterName, reader, length)"); //$NON-NLS-1$
		throw nsEx;					
	}
	
    /**
     * This method is not currently supported by the SAS JDBC
     * driver
     *  @param parameterName is the name of the parameter
     *  @param value is the String object that represents the value
     *  @return void
     *  
     *  @throws FeatureNotSupportedException
     */
	@Override
	public void setNString(String parameterName, String value)
			throws SQLException {
		final String method = "setNString(parameterName, value)";
		// Log entry and exit
		genFeatureNotSupportedException("setNString(parameterName, value)"); //$NON-NLS-1$
		throw nsEx;			
	}

	public void setNull(String parameterName, int sqlType) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setNull(parameterIndex, sqlType);
	}

	/**
	 * This method is valid only for parameters of the user-defined types: REF, STRUCT, or DISTINCT
	 * <strong>NOTE:</strong>userdefined types are not supported currently. This method is not 
	 * supported.  
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 *
	 * @param parameterName is the name of the parameter
	 * @param sqlType is a value from type object
	 * @param typeName is the fully qualified name of a SQL user-defined type
	 * 
	 * @return void
	 */
	@Override
	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {
		final String method = "setNull(parameterName, sqlType, typeName)";
		// Log entry and exit
		genFeatureNotSupportedException("setNull(parameterName, sqlType, typeName)"); //$NON-NLS-1$
		throw nsEx;			
	}
	
	/**
	 * Sets the parameter with the given name to the given object.
	 * @param parameterName is the name of the parameter
	 * @param x is the object to set
	 */
	public void setObject(String parameterName, Object x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setObject(parameterIndex, x);
	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setObject(parameterIndex, x, targetSqlType);
	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setObject(parameterIndex, x, targetSqlType, scale);
	}

	/** 
	 * This method is currently not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @param parameterName is the name of the parameter
	 * @param rowObj is the RowID object to be set
	 * @return void
	 */
	public void setRowId(String parameterName, RowId rowObj) throws SQLException {
		final String method = "setRowId(parameterName, rowId)";
		// Log entry and exit
		genFeatureNotSupportedException("setRowId(parameterName, rowId)"); //$NON-NLS-1$
		throw nsEx;			
	}
	
	public void setShort(String parameterName, short x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setShort(parameterIndex, x);
	}

	/** 
	 * This method is currently not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @param parameterName is the name of the parameter
	 * @param xmlObject is the SQLXML object to be set
	 * @return void
	 */	
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		final String method = "setSQLXML(parameterName, xmlObject)";
		// Log entry and exit
		genFeatureNotSupportedException("setSQLXML(parameterName, xmlObject)"); //$NON-NLS-1$
		throw nsEx;				
	}
	
	public void setString(String parameterName, String x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setString(parameterIndex, x);
	}

	public void setTime(String parameterName, Time x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setTime(parameterIndex, x);
	}

	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setTime(parameterIndex, x, cal);
	}

	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setTimestamp(parameterIndex, x);
	}

	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		int parameterIndex = validateParameterName(parameterName);
		this.setTimestamp(parameterIndex, x, cal);
	}

	/** 
	 * This method is currently not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 * @param parameterName is the name of the parameter
	 * @param val is the URL value to be set
	 * @return void
	 */		
	public void setURL(String parameterName, URL val) throws SQLException {
		final String method = "setURL(parameterName, url)";
		// Log entry and exit
		genFeatureNotSupportedException("setURL(parameterName, url)"); //$NON-NLS-1$
		throw nsEx;				
	}

	/** 
	 * This method is currently not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		final String method = "getObject(parameterIndex, type)";
		// Log entry and exit
		genFeatureNotSupportedException("getObject(parameterIndex, type)"); //$NON-NLS-1$
		throw nsEx;
	}

	/** 
	 * This method is currently not supported
	 * 
	 * @throws SQLFeatureNotSupportedException - if this method is  called 
	 */
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		final String method = "getObject(parameterName,type)";
		// Log entry and exit
		genFeatureNotSupportedException("getObject(parameterName,type)"); //$NON-NLS-1$
		throw nsEx;
	}

}
