/*
 * Builds column value objects: each typed create method wraps one Java value in the matching
 * column class, while createNullValueColumn picks a null placeholder column from a java.sql.Types
 * code and a null indicator. Most numeric null columns are built holding zero and then marked with
 * setNull, but DOUBLE instead carries a missing value derived from the indicator. All members are
 * static and the constructor is private, so callers use the class only through its static methods.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSStatement;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.ParameterInfoHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/*
 * This factory creates AbstractColumn instances for the supplied 
 * data or SQL type.
 */

public final class ColumnFactory {
	private static String thisClassName = ColumnFactory.class.getName();
	/**
	 * The logger is keyed by this class's name and is passed only to the localized error raised
	 * for BIT.
	 */
	private static AbstractLogger logger = LoggerFactory
			.getLogger(thisClassName);
	
	/**
	 * The private constructor stops anyone from creating instances of this static-only class.
	 */
	private ColumnFactory() {		
	}
	
	// type safe methods to return the correct column type based on input parameter type
	public static AbstractColumn createStringColunn(String data) throws SQLException {
		return new StringColumn(data);
	}
	
	public static AbstractColumn createIntegerColumn(int data) throws SQLException{
		// The int is boxed to an Integer before it reaches NumberColumnInteger.
		return new NumberColumnInteger(new Integer(data));
	}
	
	public static AbstractColumn createByteColumn(byte data) throws SQLException{
		return new NumberColumnByte(data);
	}
	
	public static AbstractColumn createByteArrayColumn(byte[] data) throws SQLException {
		return new ByteArrayColumn(data);
	}
	
	public static AbstractColumn createShortColumn(short data) throws SQLException{
		return new NumberColumnShort(data);
	}
	
	public static AbstractColumn createLongColumn(long data) throws SQLException{
		return new NumberColumnLong(data);
	}
	
	public static AbstractColumn createDoubleColumn(double data) throws SQLException{
		AbstractColumn out;
		out = new NumberColumnDouble(data);
		return out;
	}
	
	public static AbstractColumn createFloatRealColumn(float data,int sqlType) throws SQLException{
		// Only REAL gives a float column; any other code, FLOAT included, widens the value, so
		// (1.5f, Types.FLOAT) yields a NumberColumnDouble holding 1.5.
		if  (sqlType == Types.REAL)
			return new NumberColumnFloat(data);
		else 
			return new NumberColumnDouble(data);
	}
	
	public static AbstractColumn createBigDecimalColumn(BigDecimal data) throws SQLException{
		return new NumberColumnBigDecimal(data);
	}
	
	public static AbstractColumn createDateColumn(Date data) throws SQLException{
		return new DateColumn(data);
	}

	public static AbstractColumn createTimeColumn(Time data) throws SQLException{
		return new TimeColumn(data);
	}
	
	public static AbstractColumn createTimestampColumn(Timestamp data) throws SQLException{
		return new TimestampColumn(data);
	}	
	
	public static AbstractColumn createBlobColumn(FSStatement stmtHandle,int colNumber, int rowNumber, int sqlType) throws SQLException{
		// LobColumn gets the statement handle and column and row positions, not the data itself.
		return new LobColumn(stmtHandle, colNumber, rowNumber, sqlType);
	}

	/*
	 * Method used to create a "NULL" column for the given SQL type.
	 * @param type The sql type of the column.
	 * @param indicator The null indicator returned for the value. For character
	 * types -1 creates a NULL string, any other value an empty string; for DOUBLE
	 * it is mapped to the corresponding missing value.
	 */
	public static AbstractColumn createNullValueColumn(int type, long indicator) throws SQLException {
		AbstractColumn returnfield = null;

		switch (type) {
		case -9: // NVARCHAR
		case -8: // NCHAR
		case Types.CHAR:
		case Types.VARCHAR:
			// Only exactly -1L gives a NULL string; an indicator of 0 or -2 gives an empty string.
			if  (indicator == -1L )
				returnfield = new StringColumn(null);
			else
				returnfield = new StringColumn("");
			break;

		case Types.VARBINARY:
		case Types.BINARY:
			returnfield = new ByteArrayColumn(null);
			break;
		case Types.LONGVARBINARY:
			// LONGVARBINARY uses the no-argument LobColumn, which has no statement handle or
			// positions.
			returnfield = new LobColumn();
			break;
		case Types.BIGINT:
			// The zero is only a placeholder; setNull makes the column report NULL while keeping a
			// typed value.
			returnfield = new NumberColumnLong(0L);
			returnfield.setNull();
			break;
		case Types.TINYINT:
			returnfield = new NumberColumnByte((byte) 0);
			returnfield.setNull();
			break;
		case Types.BIT:
			// BIT has no null column and is reported through the localized bad-type message; if
			// that call returns, returnfield stays null.
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSet.badTypeError.txt", logger);
			break;
		case Types.LONGVARCHAR:
			returnfield = new StringColumn(null);
			break;
		case Types.NUMERIC:
		case Types.DECIMAL:
			returnfield = new NumberColumnBigDecimal(null);
			break;
		case Types.FLOAT:
		case Types.REAL:
			// Here FLOAT shares REAL's float column, whereas createFloatRealColumn maps FLOAT to a
			// double column.
			returnfield = new NumberColumnFloat(0);
			returnfield.setNull();
			break;
		case Types.SMALLINT:
			returnfield = new NumberColumnShort((short) 0);
			returnfield.setNull();
			break;
		case Types.INTEGER:
			returnfield = new NumberColumnInteger(0);
			returnfield.setNull();
			break;
		case Types.DOUBLE:
			Double d = ParameterInfoHelper.indicatorToMissingValue(indicator);
			// When the indicator maps to no missing value, NaN is used; the same value is both
			// stored and passed to setNull.
			if (d == null)
				d = Double.NaN;
			NumberColumnDouble c = new NumberColumnDouble(d);
			c.setNull(d);
			returnfield = c;
			break;
		case Types.DATE:
			returnfield = new DateColumn(null);
			break;
		case Types.TIME:
			returnfield = new TimeColumn(null);
			break;
		case Types.TIMESTAMP:
			returnfield = new TimestampColumn(null);
			break;

		// Any type code not listed, including -15 for example, falls through here, so the method
		// returns null and callers must handle that.
		default:
			break;
		}
		return returnfield;
	}
	
}
