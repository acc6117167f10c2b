/*
 * Holds column metadata for a rowset that callers can both read and overwrite, building on the
 * result-set metadata superclass and its per-column arrays. The public constructor copies each
 * column's type, length and name from a row cache and then calls populateColumnAttributes. Each
 * setter checks the 1-based column index and then writes slot index minus one of one array.
 * setColumnCount is the only way the arrays change size, and it discards all stored values when it
 * does.
 */
package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.caching.AbstractRowCache;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.sql.SQLException;

import javax.sql.RowSetMetaData;

/**
 *	<b>FSRowSetMetaData</b> provides a means to populate the MetaData object for a
 *	<code>CachedRowSet</code>.
 *
 *
 * @see FSResultSetMetaData
 */
public class FSRowSetMetaData extends FSResultSetMetaData implements RowSetMetaData
{
	private static String thisClassName = FSRowSetMetaData.class.getName();
	/**
	 * Used only to report the negative column-count error through the localized exception helper.
	 */
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	
	/**
	 * Allocates nothing, so callers must call setColumnCount with a count that differs from
	 * numberOfColumns before any setter has arrays to write into.
	 */
	protected FSRowSetMetaData()
	{
	}
	
	public FSRowSetMetaData(AbstractRowCache rows, StatementWrapper stmtWrapper) throws SQLException
	{
		statementWrapper = stmtWrapper;
		numberOfColumns = rows.getColumnCount();
		
		columnTypes 		= new int[numberOfColumns];
		columnLengths 		= new int[numberOfColumns];
		columnNames 		= new String[numberOfColumns];
		
		// Cache columns are 1-based and the arrays are 0-based, so with three columns, cache
		// columns 1 to 3 fill slots 0 to 2.
		for (int i = 1; i <= numberOfColumns; i++)
		{
			columnTypes[i - 1] 		= rows.getColumnType(i);
			columnLengths[i - 1] 	= rows.getColumnLength(i);
			columnNames[i - 1] 		= rows.getColumnName(i);
		}
		
		// Runs after the type, length and name arrays are filled and receives the same column
		// count.
		populateColumnAttributes(numberOfColumns);
	}
	
	public void setColumnCount(int columnCount) throws SQLException 
	{
		String method = "setColumnCount";
		// Only negative counts are rejected, so zero is accepted and leaves every array empty.
		if (columnCount < 0)
			LocalizedErrorHandler.throwLocalizedException("TKTSResultSetMetaData.invalidColumnCountValue.fmt", new String[] {method}, logger);
		
		// An unchanged count keeps every stored value. Any other count reallocates all arrays, so
		// going from 3 to 4 columns leaves every name null and every int zero.
		if (columnCount != numberOfColumns)
		{
			numberOfColumns = columnCount;
			reInitializeArrays();
		}
	}

	public void setColumnDisplaySize(int columnIndex, int size) throws SQLException 
	{
		String method = "setColumnDisplaySize";
		// The index check runs before the array write, so an invalid index goes through the shared
		// validation instead of reaching the array directly.
		validateColumnIndex(method, columnIndex);
		
		// Display size shares the length array that the constructor fills from getColumnLength, so
		// this overwrites the cached length.
		columnLengths[columnIndex - 1] = size;
	}

	public void setColumnType(int columnIndex, int SQLType) throws SQLException 
	{
		String method = "setColumnType";
		validateColumnIndex(method, columnIndex);
		
		columnTypes[columnIndex - 1] = SQLType;		
	}

	public void setNullable(int columnIndex, int nullability) throws SQLException 
	{
		String method = "setNullable";
		validateColumnIndex(method, columnIndex);
		
		// Takes the raw nullability int as given, with no check of its range.
		columnNullables[columnIndex - 1] = nullability;
	}

	public void setPrecision(int columnIndex, int precision) throws SQLException 
	{
		String method = "setPrecision";
		validateColumnIndex(method, columnIndex);
		
		columnPrecisions[columnIndex - 1] = precision;		
	}

	public void setScale(int columnIndex, int scale) throws SQLException 
	{
		String method = "setScale";
		validateColumnIndex(method, columnIndex);
		
		columnScales[columnIndex - 1] = scale;		
	}

	public void setAutoIncrement(int columnIndex, boolean property) throws SQLException 
	{
		String method = "setAutoIncrement";
		validateColumnIndex(method, columnIndex);
		
		columnIsAutoIncrement[columnIndex - 1] = property;		
	}

	public void setCaseSensitive(int columnIndex, boolean property) throws SQLException 
	{
		String method = "setCaseSensitive";
		validateColumnIndex(method, columnIndex);
		
		columnIsCaseSensitive[columnIndex - 1] = property;		
	}
	
	public void setCurrency(int columnIndex, boolean property) throws SQLException 
	{
		String method = "setCurrency";
		validateColumnIndex(method, columnIndex);
		
		columnIsCurrency[columnIndex - 1] = property;		
	}

	public void setSearchable(int columnIndex, boolean property) throws SQLException 
	{
		String method = "setSearchable";
		validateColumnIndex(method, columnIndex);
		
		columnIsSearchable[columnIndex - 1] = property;		
	}

	public void setSigned(int columnIndex, boolean property) throws SQLException 
	{
		String method = "setSigned";
		validateColumnIndex(method, columnIndex);
		
		// The flag array holds "unsigned", so the value is inverted.
		columnIsUnsigned[columnIndex - 1] = !property;		
	}

	public void setCatalogName(int columnIndex, String catalogName) throws SQLException 
	{
		String method = "setCatalogName";
		validateColumnIndex(method, columnIndex);	
		
		columnCatalogNames[columnIndex - 1] = catalogName;
	}
	
	public void setColumnLabel(int columnIndex, String columnLabel) throws SQLException 
	{
		String method = "setColumnLabel";
		validateColumnIndex(method, columnIndex);	
		
		columnLabels[columnIndex - 1] = columnLabel;		
	}

	public void setColumnName(int columnIndex, String columnName) throws SQLException 
	{
		String method = "setColumnName";
		validateColumnIndex(method, columnIndex);	
		
		columnNames[columnIndex - 1] = columnName;
	}

	public void setColumnTypeName(int columnIndex, String typeName) throws SQLException 
	{
		String method = "setColumnTypeName";
		validateColumnIndex(method, columnIndex);	
		
		columnTypeNames[columnIndex - 1] = typeName;
	}

	public void setSchemaName(int columnIndex, String schemeName) throws SQLException 
	{
		String method = "setSchemaName";
		validateColumnIndex(method,columnIndex);
		
		columnSchemaNames[columnIndex - 1] = schemeName;		
	}

	public void setTableName(int columnIndex, String tableName) throws SQLException 
	{
		String method = "setTableName";
		validateColumnIndex(method, columnIndex);
		
		columnTableNames[columnIndex - 1] = tableName;		
	}
	
	/**
	 * Sizes every array from numberOfColumns, so that field must be updated before this call. New
	 * arrays hold Java defaults: 0, false or null. A false in columnIsUnsigned reads as signed
	 * because setSigned stores the inverse.
	 */
	private void reInitializeArrays()
	{
		columnTypes 		= new int[numberOfColumns];
		columnLengths 		= new int[numberOfColumns];
		columnNames 		= new String[numberOfColumns];
		columnCatalogNames 	= new String[numberOfColumns];
		columnLabels 		= new String[numberOfColumns];
		columnTypeNames		= new String[numberOfColumns];
		
		columnPrecisions 	= new int[numberOfColumns];
		columnScales		= new int[numberOfColumns];
		
		columnSchemaNames 	= new String[numberOfColumns];
		columnTableNames 	= new String[numberOfColumns];
		
		columnIsAutoIncrement = new boolean[numberOfColumns];
		columnIsCaseSensitive = new boolean[numberOfColumns];
		columnIsWritable	  = new boolean[numberOfColumns];
		columnIsDefWritable   = new boolean[numberOfColumns];
		// The writable and read-only flags have no setter here, so after a resize they stay false
		// until other code sets them.
		columnIsReadOnly	  = new boolean[numberOfColumns];
		
		columnIsCurrency 	  = new boolean[numberOfColumns];
		columnNullables 	  = new int[numberOfColumns];
		columnIsSearchable	  = new boolean[numberOfColumns];
		columnIsUnsigned	  = new boolean[numberOfColumns];
	}
}
