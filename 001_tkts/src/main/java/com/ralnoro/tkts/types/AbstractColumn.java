/*
 * Defines the shared base for column value holders: typed JDBC-style getters and setters that
 * refuse the conversion by default, plus two per-value flags. Each default accessor builds a
 * two-element array of the runtime class and a type label and passes it to LocalizedErrorHandler
 * with the CONV_ERROR key, so a subclass supports a type only by overriding that accessor.
 * Subclasses must also supply raw and object access, null handling, cloning, the SQL type code and
 * the Java value class. The update and truncation flags are stored as bytes and read through
 * boolean and string helpers.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * <b><i>TKTS</i></b> <i>Abstract Column</i> class.
 * 
 */
public abstract class AbstractColumn extends FedSrvJDBC implements Cloneable {
	/**
	 * Labels that getTruncString returns for the stored truncation codes -1, 0 and 1.
	 */
	private final static String TRUNC_LOW_STR = "Low"; /* Message for Low truncation */
	private final static String TRUNC_NONE_STR = "None"; /* Message for no truncation */
	private final static String TRUNC_HIGH_STR = "High"; /* Message for High truncation */

	/**
	 * Error message for the conversion error
	 */
	private static final String CONV_ERROR = "TSField.conversionError.fmt";


	/**
	 * Always this base class's name rather than a subclass's, so every subclass logs through the
	 * same static logger created from it.
	 */
	protected static String thisClassName = AbstractColumn.class.getName();

	/**
	 * Static logger for this application
	 */
	protected static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	
	// *** Members *** //

	private transient byte isUpdated; /* flag which indicates whether a field was changed */
	/**
	 * getTruncString reads the code as -1 for low, 0 for none and 1 for high, but
	 * setDataTruncation stores any byte. Both flags are transient, so Java serialization, where
	 * used, skips them and a restored object starts with 0.
	 */
	private transient byte hasDataTruncation; /* flag which indicates whether truncation occured */
	
	/**
	 * Subclasses return their stored value in its native form; unlike the typed accessors, this
	 * method has no default that raises a conversion error.
	 */
	public abstract Object getRawData() throws SQLException;

	/**
	 * Any code other than -1, 0 or 1 yields the literal "Error" rather than an exception; after
	 * setDataTruncation((byte) 2), for example, it returns "Error".
	 */
	public String getTruncString() {
		switch (hasDataTruncation) {
		case -1:
			return TRUNC_LOW_STR;
		case 0:
			return TRUNC_NONE_STR;
		case 1:
			return TRUNC_HIGH_STR;
		default:
			return "Error";
		}
	}
	
	/**
	 * Only the exact value 1 counts as updated; setUpdated writes nothing but 0 or 1.
	 */
	public boolean isUpdated() {
		if(isUpdated == 1)
			return true;
		
		return false;
	}

	public void setUpdated(boolean isUpdated) {
		if (isUpdated)
			this.isUpdated = 1;
		else
			this.isUpdated = 0;
	}

	/**
	 * True for any nonzero code, so low (-1), high (1) and any out-of-range code all report
	 * truncation.
	 */
	public boolean getDataTruncation() {
		if(hasDataTruncation == 0)
			return false;

		return true;
	}

	public byte getDataTruncationType() {
		return hasDataTruncation;
	}

	/**
	 * Stores the code without a check; getTruncString gives a label only for -1, 0 and 1.
	 */
	public void setDataTruncation(byte newValue) {
		hasDataTruncation = newValue;
	}

	/**
	 * Default pattern for every typed accessor: raise the localized conversion error naming the
	 * subclass and the requested type. The compiler still requires a return statement after the
	 * handler call.
	 */
	public Array getArray() throws SQLException {
		// getClass() yields the runtime subclass, so the message names the concrete column type in
		// Class.toString form, with the "class " prefix, rather than AbstractColumn.
		String[] parms = { getClass().toString(), "Array" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setArray(Array value) throws SQLException {
		String[] parms = { getClass().toString(), "Array" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public InputStream getAsciiStream() throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	/**
	 * The length argument is not used by the default; only an override that accepts streams can
	 * act on it.
	 */
	public void setAsciiStream(InputStream value, int length) throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public BigDecimal getBigDecimal() throws SQLException {
		String[] parms = { getClass().toString(), "BigDecimal" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setBigDecimal(BigDecimal value) throws SQLException {
		String[] parms = { getClass().toString(), "BigDecimal" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public InputStream getBinaryStream() throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setBinaryStream(InputStream value, int length) throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public Blob getBlob() throws SQLException {
		String[] parms = { getClass().toString(), "Blob" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setBlob(Blob value) throws SQLException {
		String[] parms = { getClass().toString(), "Blob" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * Primitive getters cannot return null, so their placeholder returns use false or zero.
	 */
	public boolean getBoolean() throws SQLException {
		String[] parms = { getClass().toString(), "Boolean" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return false;
	}

	public void setBoolean(boolean value) throws SQLException {
		String[] parms = { getClass().toString(), "Boolean" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public byte getByte() throws SQLException {
		String[] parms = { getClass().toString(), "Byte" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return 0;
	}

	public void setByte(byte value) throws SQLException {
		String[] parms = { getClass().toString(), "Byte" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public byte[] getBytes() throws SQLException {
		String[] parms = { getClass().toString(), "byte[]" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setBytes(byte[] value) throws SQLException {
		String[] parms = { getClass().toString(), "byte[]" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * Both character-stream getters and the character-stream setter pass "InputStream" as the
	 * message label, the same label the byte streams use.
	 */
	public Reader getCharacterStream() throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	/**
	 * The charSet argument is unused here; only an override can apply it.
	 */
	public Reader getCharacterStream(String charSet) throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setCharacterStream(Reader value, int length) throws SQLException {
		String[] parms = { getClass().toString(), "InputStream" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * The Clob getter and setter pass "Blob" as the label in the error parameters.
	 */
	public Clob getClob() throws SQLException {
		String[] parms = { getClass().toString(), "Blob" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setClob(Clob value) throws SQLException {
		String[] parms = { getClass().toString(), "Blob" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public Date getDate() throws SQLException {
		String[] parms = { getClass().toString(), "Date" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	/**
	 * The Calendar overloads behave exactly like the plain ones here; the calendar is ignored
	 * unless a subclass overrides them.
	 */
	public Date getDate(Calendar cal) throws SQLException {
		String[] parms = { getClass().toString(), "Date" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setDate(Date value) throws SQLException {
		String[] parms = { getClass().toString(), "Date" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public double getDouble() throws SQLException {
		String[] parms = { getClass().toString(), "Double" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return 0.0;
	}

	public void setDouble(double value) throws SQLException {
		String[] parms = { getClass().toString(), "Double" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public float getFloat() throws SQLException {
		String[] parms = { getClass().toString(), "Float" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return (float) 0.0;
	}

	public void setFloat(float value) throws SQLException {
		String[] parms = { getClass().toString(), "Float" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public int getInt() throws SQLException {
		String[] parms = { getClass().toString(), "Integer" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return 0;
	}

	public void setInt(int value) throws SQLException {
		String[] parms = { getClass().toString(), "Integer" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public long getLong() throws SQLException {
		String[] parms = { getClass().toString(), "Long" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return (long) 0;
	}

	public void setLong(long value) throws SQLException {
		String[] parms = { getClass().toString(), "Long" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * This two-argument form throws by default, whereas the one-argument setObject below is
	 * abstract and declares no SQLException, so every subclass must implement that one.
	 */
	public void setObject(Object value, int scale) throws SQLException {
		String[] parms = { getClass().toString(), "Object" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public Ref getRef() throws SQLException {
		String[] parms = { getClass().toString(), "Ref" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setRef(Ref value) throws SQLException {
		String[] parms = { getClass().toString(), "Ref" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public short getShort() throws SQLException {
		String[] parms = { getClass().toString(), "Short" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return 0;
	}

	public void setShort(short value) throws SQLException {
		String[] parms = { getClass().toString(), "Short" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * No string conversion exists by default, so a subclass that does not override getString fails
	 * on any string read.
	 */
	public String getString() throws SQLException {
		String[] parms = { getClass().toString(), "String" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public String getString(String charSet) throws SQLException {
		String[] parms = { getClass().toString(), "String" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setString(String value) throws SQLException {
		String[] parms = { getClass().toString(), "String" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public Time getTime() throws SQLException {
		String[] parms = { getClass().toString(), "Time" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public Time getTime(Calendar cal) throws SQLException {
		String[] parms = { getClass().toString(), "Time" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setTime(Time value) throws SQLException {
		String[] parms = { getClass().toString(), "Time" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	public Timestamp getTimestamp() throws SQLException {
		String[] parms = { getClass().toString(), "Timestamp" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public Timestamp getTimestamp(Calendar cal) throws SQLException {
		String[] parms = { getClass().toString(), "Timestamp" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
		// unreachable
		return null;
	}

	public void setTimestamp(Timestamp value) throws SQLException {
		String[] parms = { getClass().toString(), "Timestamp" };
		LocalizedErrorHandler.throwLocalizedException(CONV_ERROR, parms, logger);
	}

	/**
	 * getObject and getRawData are both abstract; nothing in this class defines how their results
	 * differ.
	 */
	public abstract Object getObject() throws SQLException;

	public abstract void setObject(Object value);

	/**
	 * Null state is left wholly to subclasses; the default setters here throw before any value or
	 * flag changes.
	 */
	public abstract boolean isNull();

	public abstract void setNull();

	/**
	 * Narrows Object.clone to public, with an AbstractColumn result and no checked exception, so
	 * callers can copy a column without a cast or a try block.
	 */
	public abstract AbstractColumn clone();

	/**
	 * Each subclass reports its own SQL type code and Java value class through this method and the
	 * next.
	 */
	public abstract int getSQLType();

	public abstract Class getDataTypeClass();

	/**
	 * Returns a fixed placeholder rather than the value unless a subclass overrides it.
	 */
	public String toString() {
		return "Abstract toString";
	}

}
