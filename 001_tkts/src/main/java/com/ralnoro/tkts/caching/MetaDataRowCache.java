/*
 * Builds the rows and column descriptions behind JDBC metadata result sets as an in-memory row
 * cache. The constructor that takes only a type builds fixed column layouts locally, plus one row
 * for client info properties, and has no statement to read from. The constructor with a statement
 * wrapper dispatches to an rs* method that first calls setupColumns to describe and bind the
 * server's columns. For the reshaped types it then drains every row through fetch, rebuilds each
 * row into a new list, sets isAllSchemaRowsFetched, and moves the descriptors with correctColumns
 * so they match the new row layout. All these steps share the inherited _COLUMN_INFO_ARRAY,
 * _ROWS_DATA_CACHE, rowCount and afterLast, and the constructor resets the cursor last.
 */
package com.ralnoro.tkts.caching;

import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.info.ColumnsAttributes;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.Constants;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.types.AbstractColumn;
import com.ralnoro.tkts.types.NumberColumnInteger;
import com.ralnoro.tkts.types.StringColumn;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.omg.CORBA.IntHolder;

/**
 * This class is designed to handle all of the JDBC metadata calls that query the
 * database connection and return a ResultSet object.
 */
public class MetaDataRowCache
		extends AbstractRowCache
{

  /**
   * Serves as the logger key and as the prefix of the method names passed to the error handler.
   */
  private static String thisClassName = com.ralnoro.tkts.caching.MetaDataRowCache.class
			.getName();
  private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	/**
	 * Index is the server column position and the value is the JDBC position, with -1 meaning the
	 * column is dropped: server column 0 goes to 0 and server column 5 goes to 1, which matches
	 * the two cells rsCatalog copies into each row. correctColumns reads one entry per server
	 * column, so each map needs at least as many entries as the tktsColumns value passed with it.
	 */
	private static final int[] CATALOG_INDEX_MAP = {0, -1, -1, -1, -1, 1, -1, -1};
	/**
	 * Server columns 0 to 7 keep their positions and 8, 9, 10 move to 9, 10, 11, leaving JDBC slot
	 * 8 empty for rsProcedures to fill with SPECIFIC_NAME.
	 */
	private static final int[] PROCEDURES_INDEX_MAP = {0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11};
	/**
	 * Swaps positions 0 and 1, mirroring the cell swap rsSchemas does on every row.
	 */
	private static final int[] SCHEMA_INDEX_MAP = {1, 0, -1, -1, -1, -1, -1, -1};
	/**
	 * Keeps only server column 3 and moves it to position 0, matching the single cell rsTableTypes
	 * copies.
	 */
	private static final int[] TABLETYPES_INDEX_MAP = {-1, -1, -1, 0, -1, -1, -1, -1};
	/**
	 * JDBC result column names shared by the fixed layouts and by the renames done after
	 * setupColumns.
	 */
	private static final String BASE_TYPE = "BASE_TYPE";
	private static final String CLASS_NAME = "CLASS_NAME";
	private static final String DATA_TYPE = "DATA_TYPE";
	private static final String REMARKS = "REMARKS";
	private static final String TYPE_CAT = "TYPE_CAT";
	private static final String TYPE_NAME = "TYPE_NAME";
	private static final String TYPE_SCHEM = "TYPE_SCHEM";
	private static final String SPECIFIC_NAME ="SPECIFIC_NAME";
	private static final String SQL_DATA_TYPE = "SQL_DATA_TYPE";
	private static final String SQL_DATETIME_SUB = "SQL_DATETIME_SUB" ;
	/**
	 * A debug string with the number of fetches and rows.
	 * @param fetches
	 * @param rows
	 * @return formatted string about caching object with fetches+rows
	 */
	protected static String debugFetchsRows(int fetches, int rows)
	{
		// For example, 2 fetches and 150 rows give "Number Fetchs=[2] Rows=[150]". FETCHS_AND_ROWS
		// is a compile-time constant, so declaring it below this method does not matter.
		String out = String.format(FETCHS_AND_ROWS, fetches, rows);
		return out;
	}

	private static final String FETCHS_AND_ROWS = "Number Fetchs=[%d] Rows=[%d]";

	/**
	 * Some metadata queries require rebind always or never.
	 */
	private transient boolean isRebindRequired;

	/**
	 * Different types of metadata calls require different action.
	 */
	private transient Constants.mdTypes metaDataType;
	
	/**
	 * Size of the identity index map.
	 */
	private static final transient int MAX_MD_INDEX = 30;
	
	/**
	 * Identity index map, every column keeps its position.
	 */
	private static transient int[] DEFAULT_INDEX_MAP= new int [MAX_MD_INDEX];
	
	static { // used in MD call tables, this correction never needed.
		// Fills slots 0 to 29 with their own index. rsTables passes this map to correctColumns so
		// that every column keeps its place, which holds only while the server column count is 30
		// or less.
		for(int i=0; i<MAX_MD_INDEX; i++)
			DEFAULT_INDEX_MAP[i]=i;
	}

	/**
	 * Sets the fields shared by both constructors.
	 */
	protected void initFields(boolean inIsExecute2Supported, Constants.mdTypes mdType, StatementWrapper inStmtWrapper) {
		// Starts true so the first bindColumns call binds on the server; a successful bind clears
		// it and later calls skip the server call.
		this.isRebindRequired = true;
		this.isMetadataCache = true;
		this.statementWrapper = inStmtWrapper;
		this.metaDataType = mdType;
		// rsProcedures reads this flag to decide how many server columns to describe, so it must
		// be set before the dispatch.
		isExecute2Supported = inIsExecute2Supported;
	}

	/**
	 * Constructor just has enough information to build a data structure and 
	 * allow control for system properties metadata.
	 */
	public MetaDataRowCache(Constants.mdTypes mdType)
			throws SQLException
	{
		// The statement wrapper is null here, so fetch returns false at once, and the only rows
		// are any that the chosen dummy method builds.
		initFields(false, mdType, null);
		setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);

		// Only these types get a fixed layout. Any other type is just logged and leaves
		// _COLUMN_INFO_ARRAY unset.
		switch (mdType)
		{
		case CLIENTINFOPROPERTIES:
			dummyClientInfoProperties();
			break;
		case FUNCTIONCOLUMNS:
			dummyFunctionColumns();
			break;
		case FUNCTIONS:
			dummyFunctions();
			break;
		case UDT:
			dummyUserDefinedType();
			break;
		case UDT_ATTRIBUTES_TYPE:
			dummyUdtAttribute();
			break;
		// Here SCHEMAS gets a two-column layout with no rows. The statement constructor instead
		// builds SCHEMAS from server rows in rsSchemas.
		case SCHEMAS:
			createSchemas();
			break;
		case SUPERTABLE_TYPE:
			dummySuperTables();
			break;
		case SUPERTYPE_TYPE:
			dummySuperTypes();
			break;
		default:
			debugConsole("MetaDataRowCache unexpected mdType:"
					+ getMetaDataTypeToString(mdType));
			break;
		}
	}

	/**
	 * Constructor needs all the detail it can get about this metadata rowcache
	 * instance.
	 */
	public MetaDataRowCache(Constants.mdTypes mdType,
			StatementWrapper stmtWrapper, boolean  inIsExecute2Supported)
			throws SQLException
	{
		String method = "MetaDataRowCache()";
		// The trace message is only built when tracing is on, so the string concatenation costs
		// nothing otherwise.
		if (AbstractLogger.isTrace)
			logger.trace(method,
					"New(mdType[" + getMetaDataTypeToString(mdType)
							+ "] stmtWrapper:"
							+ stmtWrapper + ");");
		// The fields must be set before the switch, because the rs* methods use statementWrapper
		// for describing, binding and fetching, and rsProcedures uses isExecute2Supported.
		initFields(inIsExecute2Supported, mdType, stmtWrapper);
		
		// The reshaping types read all of their rows during construction. Types whose method only
		// calls setupColumns leave their rows to be fetched later through fetch.
		switch (metaDataType)
		{
		case SCHEMAS:
			rsSchemas();
			break;
		case BESTROWIDENTIFIER:
			rsBestRowIdentifier();
			break;
		case CATALOGS:
			rsCatalog();
			break;
		case COLUMNPRIVILEGES:
			rsColumnPrivileges();
			break;
		case COLUMNS:
			rsColumns();
			break;
		case CROSSREFERENCE:
			rsCrossReference();
			break;
		case EXPORTEDKEYS:
			rsExportedKeys();
			break;
		case IMPORTEDKEYS:
			rsImportedKeys();
			break;
		case INDEX_INFO:
			rsIndexInfo();
			break;
		case PRIMARYKEYS:
			rsPrimaryKeys();
			break;
		case PROCEDURES:
			rsProcedures();
			break;
		case PROC_COLUMNS:
			rsProcedureColumns();
			break;
		case TABLES:
			rsTables();
			break;
		case TABLEPRIVILEGES:
			rsTablesPrivileges();
			break;
		case TABLETYPES:
			rsTableTypes();
			break;
		case TYPEINFO:
			rsTypeInfo();
			break;
		case VERSIONCOLUMNS:
			rsVersionColumns();
			break;
		case NOSPECIALBINDING:
			System.err.println("FIX ME NOSPECIALBINDING:");
			break;
		// Unlisted types set up no columns and fetch nothing here.
		default:
			break;
		}
		// The cursor is reset only after the build, so callers start before the first row of the
		// rebuilt cache whatever the fetch loops did.
		setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
	}

	/**
	 * Debug string helps see what is going on.
	 */
	private String getMetaDataTypeToString(Constants.mdTypes mdt)
	{
		// Names only a subset of the types; any other type, such as PRIMARYKEYS, becomes "????".
		// The enum's own string form is always appended in parentheses, and NOSPECIALBINDING
		// yields only that parenthesized part.
		String outString = null;

		switch (mdt)
		{
		case UDT:
			outString = "UDT";
			break;
		case UDT_ATTRIBUTES_TYPE:
			outString = "UDT_ATTRIBUTES_TYPE";
			break;
		case SCHEMAS:
			outString = "SCHEMAS";
			break;
		case SUPERTABLE_TYPE:
			outString = "SUPERTABLE_TYPE";
			break;
		case SUPERTYPE_TYPE:
			outString = "SUPERTYPE_TYPE";
			break;
		case CATALOGS:
			outString = "CATALOGS";
			break;
		case COLUMNS:
			outString = "COLUMNS";
			break;
		case PROC_COLUMNS:
			outString = "PROC_COLUMNS";
			break;
		case TABLES:
			outString = "TABLES";
			break;
		case TABLETYPES:
			outString = "TABLETYPES";
			break;
		case TYPEINFO:
			outString = "TYPEINFO";
			break;
		case NOSPECIALBINDING:
			outString = "";
			break;
		default:
			outString = "????";
			break;
		}
		outString = outString + "(" + mdt + ")";
		return outString;
	}
	
	/**
	 * Get the encoding the server is expecting to receive strings in.
	 * 
	 * @return numerical encoding
	 *           
	 */
	protected int getNativeEncoding(){
		// The dummy layouts store this value as each column's native encoding.
		int nativeEncoding = CharSetUtil.getToServerEncoding();
		return nativeEncoding;
	}

	/**
	 * overrides AbstractCursor to guarantee certain metadata calls get
	 * rebound but other metadata calls are bound once
	 * 
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	protected void bindColumns()
			throws SQLException
	{
		// Builds the bind arrays from the first getBoundColumns descriptors each time it is
		// called. The server bind happens only while isRebindRequired is set.
		String method = "bindColumns()";

		// These holders receive the status that BindCols reports; status.value is then checked for
		// warnings.
		IntHolder status = new IntHolder();
		LongSeqHolder statusHolder = new LongSeqHolder();
		
		// The bound count comes from setupColumns, which uses the number of described server
		// columns, or from rsProcedures, which uses 12 or 8. Each of those first slots must hold a
		// descriptor.
		int arraySize = getBoundColumns();
		int[] columnWidths = new int[arraySize];
		int[] columnCTypes = new int[arraySize];
		String[] columnFormats = new String[arraySize];
		int[] bindTypes = new int[arraySize];
		int[] columnNumbers = new int[arraySize];

		for (int i = 0; i < arraySize; i++)
		{
			// Every column uses the same default format and the same bind type code.
			columnFormats[i] = "TKTS_FMT_DEFAULT";
			bindTypes[i] = 13;
			// The descriptor's display size is narrowed to int to give the bind width.
			columnWidths[i] = (int) _COLUMN_INFO_ARRAY[i].getDisplaySize();
			columnNumbers[i] = _COLUMN_INFO_ARRAY[i].getOrdinal();
			
			// The SQL type selects a C type code. Any type not listed here, for example
			// LONGVARCHAR or DOUBLE, falls to the default code.
			switch (_COLUMN_INFO_ARRAY[i].getSQLType()) {
			case java.sql.Types.TINYINT:
				columnCTypes[i] = 14;
				break;
			case java.sql.Types.BIGINT:
				columnCTypes[i] = 8;
				break;
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
				columnCTypes[i] = 3;
				break;
			case java.sql.Types.INTEGER:
				columnCTypes[i] = 10;
				break;
			case java.sql.Types.SMALLINT:
				columnCTypes[i] = 12;
				break;
			case java.sql.Types.DATE:
				columnCTypes[i] = 17;
				break;
			case java.sql.Types.TIME:
				columnCTypes[i] = 18;
				break;
			case java.sql.Types.TIMESTAMP:
				columnCTypes[i] = 19;
				break;
			default:
				columnCTypes[i] = 6;
			}
		}

		if (isRebindRequired)
		{
			try
			{
				statementWrapper.BindCols(columnNumbers, columnCTypes,
						columnFormats, columnWidths, bindTypes, statusHolder,
						status);
				// Warnings are checked before the flag is cleared. If BindCols throws, the flag
				// stays true and the next call tries the bind again.
				checkForWarnings(status.value);
				isRebindRequired = false;
			}
			catch (Exception exception)
			{
				// Any exception from the bind is passed to the shared handler along with the
				// statement wrapper and the logger.
				LocalizedErrorHandler.handleExceptionsInFunction(thisClassName + "."
						+ method, exception, this.statementWrapper, logger);
			}
		}
	}


	/**
	 * Here is where _COLUMN_INFO_ARRAY is built for metadata rowcache and the
	 * type conversions are build enough so CTypes and SQLTypes work correctly
	 * over the wire.
	 * @param tktsColumns - number of columns returned by the server
	 * @param jdbcColumns - number of columns in the JDBC result
	 * @throws SQLException
	 */
	protected void setupColumns(final int tktsColumns, final int jdbcColumns)
			throws SQLException
	{
		// Describes the server's columns, fills descriptors for them, sets the bound count and
		// binds. Every rs* method calls this before it fetches.
		String method = "setupColumns()";

		ColumnsAttributes colAttributes = null;

		// The old layout is cleared first, so nothing from an earlier layout stays in place if
		// describing fails.
		_COLUMN_INFO_ARRAY = null;

		// Column attributes are read only when a statement exists. ColumnsAttributes describes
		// tktsColumns server columns.
		if (this.statementWrapper != null)
		{
			try{
				colAttributes = new ColumnsAttributes(statementWrapper,
						tktsColumns);
			} catch (SQLException se){
				if(AbstractLogger.isTrace)logger.trace("setupColumns" + se);
				LocalizedErrorHandler
				.handleExceptionsInFunction(thisClassName + "."
						+ method, se, this.statementWrapper, logger);
			}
		}

		// The array gets the larger of the two counts, so slots past the server's columns exist
		// for the rs* methods to fill. For example, 8 server and 12 JDBC columns give 12 slots,
		// and slots 8 to 11 stay null here.
		int allocateSize = jdbcColumns;
		if(allocateSize < tktsColumns)
			allocateSize=tktsColumns;
		ParameterInfo[] columns = new ParameterInfo[allocateSize];

		// if ColumnsAttributes for tktsColumns is returning short results
		int numberColAttributes = colAttributes.getNumberOfColumns();
		// Uses the smaller of the requested count and the count the server described. For example,
		// if 13 are asked for and 10 are described, only 10 descriptors are filled and 10 are
		// bound.
		int numberColumns = tktsColumns;
		
		if (numberColumns > numberColAttributes)
			numberColumns = numberColAttributes;
			
		for (int i = 0; i < numberColumns; i++)
		{
			// Ordinals are 1-based: slot i gets ordinal i+1.
			ParameterInfo ci = new ParameterInfo();
			columns[i] = ci;
			ci.setOrdinal(i+1);
			ci.setBindDirection(13);
			int encoding = colAttributes.getEncoding(i);
			long columnSizeChar = colAttributes.getLength(i);
			ci.setNativeEncoding(encoding);
			// cannot change cType or encoding -- only columnSize
			ci.resetDisplaySize();
			// Display size comes from the described length, after the reset on the line above.
			ci.setDisplaySize(columnSizeChar);
			ci.setDecimalDigits(colAttributes.getScale(i));
			ci.setName(colAttributes.getName(i));
			// map wide character types to their plain counterparts
			int inSqlType = colAttributes.getSQLType(i);
			// This remap happens before the FsSqlTypes lookup, so the lookup and setSQLType both
			// see the remapped type.
			switch (inSqlType)
			{
			case -10:
				inSqlType = java.sql.Types.LONGVARCHAR;
				break;
			case -9:
				inSqlType = java.sql.Types.VARCHAR;
				break;
			case -8:
				inSqlType = java.sql.Types.CHAR;
				break;
			default:
				break;
			}

			// Set cType
			ci.setSQLType(inSqlType);
			// A type with no FsSqlTypes entry gets cType 0. rsTables later treats a cType of 0 as
			// meaning the column was not mapped.
			FSEnums.FsSqlTypes mySQLType = FSEnums.FsSqlTypes.getByValue(inSqlType);
			int cType;
			if (mySQLType == null) {
				cType = 0;
			} else {
				cType = mySQLType.getCType();
			}
			ci.setCType(cType);

			// accept the native type reported by the server
			cType = colAttributes.getNativeCType(i);
			// The server's native C type is stored apart from cType, and cType keeps the value
			// mapped from the SQL type.
			ci.setNativeCType(cType);
		}
		
		// The array is published only after every described slot is filled.
		_COLUMN_INFO_ARRAY = columns;
		// The bound count is the described server count, not the JDBC count, so bindColumns never
		// reaches the extra slots that are still empty.
		setBoundColumns(numberColumns);

		if (AbstractLogger.isTrace) {
			// Iterates over the columns filled above.
			for (int i = 0; i < numberColumns; i++)
			{
				// Only the filled slots are read, so the null extra slots are never touched.
				ParameterInfo pi = _COLUMN_INFO_ARRAY[i];
				int sqlType = pi.getSQLType();
				int cType = pi.getCType();
				String name = pi.getName();
				logger.trace("COL["+i+"] name["+name+"] sqlType["+CommonLogger.getSQLTypeString(sqlType)+
						"] cType["+CommonLogger.getCTypeStringAndNumber(cType)+"] ["+
						CommonLogger.getCTypeStringAndNumber(cType)+"]");
			}
		}
		// Binding comes last, once every described slot is complete. isRebindRequired is true on
		// the first call, so the server bind does happen.
		bindColumns();
	}

	/**
	 * Moves the column infos to the positions given by indexMap; an entry of
	 * -1 drops that column.
	 */
	protected void correctColumns(final int tktsColumns, final int jdbcColumns, final int[] indexMap) throws SQLException{
		// Builds a new array of jdbcColumns slots and moves each server descriptor to
		// indexMap[si], renumbering its ordinal to target+1. For example, with CATALOG_INDEX_MAP
		// slot 0 stays at 0 with ordinal 1, and slot 5 moves to 1 with ordinal 2. Target slots the
		// map never names stay null, and the bound count is left unchanged.
		ParameterInfo[] tColumns = new ParameterInfo[jdbcColumns];
		ParameterInfo[] sColumns = _COLUMN_INFO_ARRAY;
		// Reads tktsColumns entries from both the map and the old array; setupColumns sized the
		// old array to at least that many.
		for (int si = 0; si < tktsColumns; si++)
		{
			int ti=indexMap[si];
			if(ti!=-1)
			{
				ParameterInfo ci = sColumns[si];
				// A server slot that setupColumns left empty still yields a placeholder descriptor
				// at its target.
				if (ci == null)
					ci = new ParameterInfo();
				
				tColumns[ti] = ci;
				ci.setOrdinal(ti+1);
			}
		}
		_COLUMN_INFO_ARRAY = tColumns;
	}
	/**
	 * Closes this result set
	 * 
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	public void close()
			throws SQLException
	{
		String method = "close()";

		try
		{
			// The cached rows are cleared before the statement is closed. The dummy caches have no
			// statement, so only the clear happens for them.
			_ROWS_DATA_CACHE.clear();
			if (statementWrapper != null)
				statementWrapper.Close();
		}
		catch (Exception exception)
		{
			// Any exception from the clear or the close goes to the shared handler.
			LocalizedErrorHandler.handleExceptionsInFunction(thisClassName + "."
					+ method, exception, this.statementWrapper, logger);
		}
	}

	/**
	 * Create a UDT
	 * 
	 * @throws SQLException
	 *             if not able to generate dummy results.
	 */
	private void dummyUserDefinedType() throws SQLException
	{

		// Builds seven VARCHAR descriptors of width 256. DATA_TYPE (slot 4) then becomes INTEGER
		// with width 11 and BASE_TYPE (slot 6) becomes SMALLINT with width 6. No rows are added.
		int encoding = getNativeEncoding();
		final String[] NAMES = { TYPE_CAT, TYPE_SCHEM,
				TYPE_NAME, CLASS_NAME, DATA_TYPE, REMARKS, BASE_TYPE };
		final int numberColumns = NAMES.length;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
		}
		// override specials
		columns[4].setSQLType(java.sql.Types.INTEGER);
		columns[4].setNativeCType(java.sql.Types.INTEGER);
		columns[4].resetDisplaySize();
		columns[4].setDisplaySize(11);
		columns[6].setSQLType(java.sql.Types.SMALLINT);
		columns[6].setNativeCType(java.sql.Types.SMALLINT);
		columns[6].resetDisplaySize();
		columns[6].setDisplaySize(6);
		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 * Dummy columns for Super Tables
	 * 
	 * @throws SQLException
	 *             if not able to generate dummy results.
	 */
	private void dummySuperTables() throws SQLException
	{

		// Four VARCHAR descriptors of width 256 and no rows, so the result set is empty.
		int encoding = getNativeEncoding();
		final int numberColumns = 4;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		final String[] NAMES = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME",
				"SUPERTABLE_NAME" };
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].resetDisplaySize();
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
		}
		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 * dummy rows for super types columns
	 * 
	 * @throws SQLException
	 *             if not able to generate dummy results.
	 */
	private void dummySuperTypes() throws SQLException
	{

		// Six VARCHAR descriptors of width 256, no display-size overrides and no rows.
		int encoding = getNativeEncoding();
		final String[] NAMES = { TYPE_CAT, TYPE_SCHEM,
				TYPE_NAME, "SUPERTYPE_CAT", "SUPERTYPE_SCHEM", "SUPERTYPE_NAME" };
		final int numberColumns = NAMES.length;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setOrdinal(i + 1);
		}
		_COLUMN_INFO_ARRAY = columns;
	}
	/**
	 * Dummy columns for dummyClientInfoProperties
	 * @throws SQLException 
	 */
	private void dummyClientInfoProperties() throws SQLException {
		// Builds four columns with MAX_LEN (slot 1) as INTEGER of width 11, then one row from the
		// first DriverPropertyInfo entry. getDriverPropertyInfo must return at least one entry.
		int encoding = getNativeEncoding();
		final int numberColumns = 4;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		final String[] NAMES = {"NAME","MAX_LEN","DEFAULT_VALUE","DESCRIPTION"};
		// The same array object is assigned before and after the loop, so both assignments publish
		// the same descriptors.
		_COLUMN_INFO_ARRAY = columns;
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
			if (i==1){
				columns[1].setSQLType(java.sql.Types.INTEGER);
				columns[1].setNativeCType(java.sql.Types.INTEGER);
				columns[i].setDisplaySize(11);
			}
		}
		_COLUMN_INFO_ARRAY = columns;
		DriverPropertyInfo[] DPI = UtilityFunctions.getDriverPropertyInfo();
		DriverPropertyInfo dpi = DPI[0];
		_ROWS_DATA_CACHE = new ArrayList<Row>();
		Row newRow = new Row(23);
		StringColumn sc = new StringColumn(dpi.name);
		newRow.setColumnData(0, sc);
		// MAX_LEN is a fixed 50 and is not taken from the property info.
		NumberColumnInteger ic = new NumberColumnInteger(50);
		newRow.setColumnData(1, ic);
		sc = new StringColumn(dpi.value);
		newRow.setColumnData(2, sc);
		sc = new StringColumn(dpi.description);
		newRow.setColumnData(3, sc);
		_ROWS_DATA_CACHE.add(newRow);
		// Setting rowCount to 1 and clearing afterLast lets the cursor step onto the single cached
		// row.
		rowCount = 1;
		afterLast = false;
	}

	/**
	 * Dummy columns for dummyFunctionColumns
	 * @throws SQLException 
	 */
	private void dummyFunctionColumns() throws SQLException {

		// Builds 17 descriptors that start as VARCHAR of width 256, then turns the numeric columns
		// into SMALLINT (width 6) or INTEGER (width 11). The ordinals set below repeat the i+1
		// values from the loop. No rows are added.
		int encoding = getNativeEncoding();
		final int numberColumns = 17;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		final String[] NAMES = {"FUNCTION_CAT","FUNCTION_SCHEM","FUNCTION_NAME",
				"COLUMN_NAME", "COLUMN_TYPE","DATA_TYPE","TYPE_NAME","PRECISION","LENGTH","SCALE",
				"RADIX","NULLABLE","REMARKS","CHAR_OCTET_LENGTH","ORDINAL_POSITION","IS_NULLABLE","SPECIFIC_NAME"};
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
		}
		columns[4].setSQLType(java.sql.Types.SMALLINT);
		columns[4].setNativeCType(java.sql.Types.SMALLINT);
		columns[4].resetDisplaySize();
		columns[4].setDisplaySize(6);
		columns[5].setSQLType(java.sql.Types.INTEGER);
		columns[5].setNativeCType(java.sql.Types.INTEGER);
		columns[5].resetDisplaySize();
		columns[5].setDisplaySize(11);
		columns[5].setOrdinal(6);
		// The VARCHAR slots 6, 12, 15 and 16 keep the width of 256 set in the loop.
		columns[6].setSQLType(java.sql.Types.VARCHAR);
		columns[6].setNativeCType(java.sql.Types.VARCHAR);	
		columns[6].setOrdinal(7);

		columns[7].setSQLType(java.sql.Types.INTEGER);
		columns[7].setNativeCType(java.sql.Types.INTEGER);
		columns[7].resetDisplaySize();
		columns[7].setDisplaySize(11);
		columns[7].setOrdinal(8);

		columns[8].setSQLType(java.sql.Types.INTEGER);
		columns[8].setNativeCType(java.sql.Types.INTEGER);
		columns[8].resetDisplaySize();
		columns[8].setDisplaySize(11);
		columns[8].setOrdinal(9);
					
		columns[9].setSQLType(java.sql.Types.SMALLINT);
		columns[9].setNativeCType(java.sql.Types.SMALLINT);
		columns[9].resetDisplaySize();
		columns[9].setDisplaySize(6);
		columns[9].setOrdinal(10);
		
		columns[10].setSQLType(java.sql.Types.SMALLINT);
		columns[10].setNativeCType(java.sql.Types.SMALLINT);
		columns[10].resetDisplaySize();
		columns[10].setDisplaySize(6);
		columns[10].setOrdinal(11);
		
		columns[11].setSQLType(java.sql.Types.SMALLINT);
		columns[11].setNativeCType(java.sql.Types.SMALLINT);
		columns[11].resetDisplaySize();
		columns[11].setDisplaySize(6);
		columns[11].setOrdinal(12);	
		
		columns[12].setSQLType(java.sql.Types.VARCHAR);
		columns[12].setNativeCType(java.sql.Types.VARCHAR);	
		columns[12].setOrdinal(13);

		columns[13].setSQLType(java.sql.Types.INTEGER);
		columns[13].setNativeCType(java.sql.Types.INTEGER);
		columns[13].resetDisplaySize();
		columns[13].setDisplaySize(11);
		columns[13].setOrdinal(14);

		columns[14].setSQLType(java.sql.Types.INTEGER);
		columns[14].setNativeCType(java.sql.Types.INTEGER);
		columns[14].resetDisplaySize();
		columns[14].setDisplaySize(11);
		columns[14].setOrdinal(15);

		columns[15].setSQLType(java.sql.Types.VARCHAR);
		columns[15].setNativeCType(java.sql.Types.VARCHAR);	
		columns[15].setOrdinal(16);		

		columns[16].setSQLType(java.sql.Types.VARCHAR);
		columns[16].setNativeCType(java.sql.Types.VARCHAR);	
		columns[16].setOrdinal(17);				

		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 *  dummyFunctions
	 * @throws SQLException 
	 */
	private void dummyFunctions() throws SQLException {
		// Six VARCHAR descriptors in which FUNCTION_TYPE (slot 4) is switched to SMALLINT of width
		// 6 inside the loop. No rows are added.
		int encoding = getNativeEncoding();
		final int numberColumns = 6;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		final String[] NAMES = {"FUNCTION_CAT","FUNCTION_SCHEM","FUNCTION_NAME",
				"REMARKS", "FUNCTION_TYPE","SPECIFIC_NAME"};
		_COLUMN_INFO_ARRAY = columns;
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
			if (i==4){
				columns[4].setSQLType(java.sql.Types.SMALLINT);
				columns[4].setNativeCType(java.sql.Types.SMALLINT);
				columns[4].setDisplaySize(6);
			}
		}
		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 * Dummy columns for UDT attributes
	 */
	private void dummyUdtAttribute() {

		// Every one of the 21 slots first gets width 256. Each slot then has its name, type and
		// ordinal set by hand: INTEGER slots are resized to 11, SOURCE_DATA_TYPE to 6, and VARCHAR
		// slots keep 256. No rows are added.
		ParameterInfo[] columns = new ParameterInfo[21];
		for (int i = 0; i < 21; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setDisplaySize(256);// default for later overridden
		}
		columns[0].setName("TYPE_CAT");
		columns[0].setSQLType(java.sql.Types.VARCHAR);
		columns[0].setNativeCType(java.sql.Types.VARCHAR);
		columns[0].setOrdinal(1);

		columns[1].setName("TYPE_SCHEM");
		columns[1].setSQLType(java.sql.Types.VARCHAR);
		columns[1].setNativeCType(java.sql.Types.VARCHAR);
		columns[1].setOrdinal(2);

		columns[2].setName("TYPE_NAME");
		columns[2].setSQLType(java.sql.Types.VARCHAR);
		columns[2].setNativeCType(java.sql.Types.VARCHAR);
		columns[2].setOrdinal(3);

		columns[3].setName("ATTR_NAME");
		columns[3].setSQLType(java.sql.Types.VARCHAR);
		columns[3].setNativeCType(java.sql.Types.VARCHAR);
		columns[3].setOrdinal(4);

		columns[4].setName("DATA_TYPE");
		columns[4].setSQLType(java.sql.Types.INTEGER);
		columns[4].setNativeCType(java.sql.Types.INTEGER);
		columns[4].resetDisplaySize();
		columns[4].setDisplaySize(11);
		columns[4].setOrdinal(5);

		columns[5].setName("ATTR_TYPE_NAME");
		columns[5].setSQLType(java.sql.Types.VARCHAR);
		columns[5].setNativeCType(java.sql.Types.VARCHAR);
		columns[5].setOrdinal(6);

		columns[6].setName("ATTR_SIZE");
		columns[6].setSQLType(java.sql.Types.INTEGER);
		columns[6].setNativeCType(java.sql.Types.INTEGER);
		columns[6].resetDisplaySize();
		columns[6].setDisplaySize(11);
		columns[6].setOrdinal(7);

		columns[7].setName("DECIMAL_DIGITS");
		columns[7].setSQLType(java.sql.Types.INTEGER);
		columns[7].setNativeCType(java.sql.Types.INTEGER);
		columns[7].resetDisplaySize();
		columns[7].setDisplaySize(11);
		columns[7].setOrdinal(8);

		columns[8].setName("NUM_PREC_RADIX");
		columns[8].setSQLType(java.sql.Types.INTEGER);
		columns[8].setNativeCType(java.sql.Types.INTEGER);
		columns[8].resetDisplaySize();
		columns[8].setDisplaySize(11);
		columns[8].setOrdinal(9);
		
		columns[9].setName("NULLABLE");
		columns[9].setSQLType(java.sql.Types.INTEGER);
		columns[9].setNativeCType(java.sql.Types.INTEGER);
		columns[9].resetDisplaySize();
		columns[9].setDisplaySize(11);
		columns[9].setOrdinal(10);
		
		columns[10].setName("REMARKS");
		columns[10].setSQLType(java.sql.Types.INTEGER);
		columns[10].setNativeCType(java.sql.Types.INTEGER);
		columns[10].resetDisplaySize();
		columns[10].setDisplaySize(11);
		columns[10].setOrdinal(11);	
		
		columns[11].setName("ATTR_DEF");
		columns[11].setSQLType(java.sql.Types.VARCHAR);
		columns[11].setNativeCType(java.sql.Types.VARCHAR);	
		columns[11].setOrdinal(12);

		columns[12].setName("SQL_DATA_TYPE");
		columns[12].setSQLType(java.sql.Types.INTEGER);
		columns[12].setNativeCType(java.sql.Types.INTEGER);
		columns[12].resetDisplaySize();
		columns[12].setDisplaySize(11);
		columns[12].setOrdinal(13);

		columns[13].setName("SQL_DATETIME_SUB");
		columns[13].setSQLType(java.sql.Types.INTEGER);
		columns[13].setNativeCType(java.sql.Types.INTEGER);
		columns[13].resetDisplaySize();
		columns[13].setDisplaySize(11);
		columns[13].setOrdinal(14);

		columns[14].setName("CHAR_OCTET_LENGTH");
		columns[14].setSQLType(java.sql.Types.INTEGER);
		columns[14].setNativeCType(java.sql.Types.INTEGER);
		columns[14].resetDisplaySize();
		columns[14].setDisplaySize(11);
		columns[14].setOrdinal(15);

		columns[15].setName("ORDINAL_POSITION");
		columns[15].setSQLType(java.sql.Types.INTEGER);
		columns[15].setNativeCType(java.sql.Types.INTEGER);
		columns[15].resetDisplaySize();
		columns[15].setDisplaySize(11);
		columns[15].setOrdinal(16);
		
		columns[16].setName("IS_NULLABLE");
		columns[16].setSQLType(java.sql.Types.VARCHAR);
		columns[16].setNativeCType(java.sql.Types.VARCHAR);	
		columns[16].setOrdinal(17);

		columns[17].setName("SCOPE_CATALOG");
		columns[17].setSQLType(java.sql.Types.VARCHAR);
		columns[17].setNativeCType(java.sql.Types.VARCHAR);	
		columns[17].setOrdinal(18);
			
		columns[18].setName("SCOPE_SCHEMA");
		columns[18].setSQLType(java.sql.Types.VARCHAR);
		columns[18].setNativeCType(java.sql.Types.VARCHAR);	
		columns[18].setOrdinal(19);

		columns[19].setName("SCOPE_TABLE");
		columns[19].setSQLType(java.sql.Types.VARCHAR);
		columns[19].setNativeCType(java.sql.Types.VARCHAR);	
		columns[19].setOrdinal(20);

		columns[20].setName("SOURCE_DATA_TYPE");
		columns[20].setSQLType(java.sql.Types.SMALLINT);
		columns[20].setNativeCType(java.sql.Types.SMALLINT);
		columns[20].resetDisplaySize();
		columns[20].setDisplaySize(6);
		columns[20].setOrdinal(21);
		
		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 * This method nullifies catalog name.
	 * 
	 * @throws SQLException
	 */
	private void nullifyCatalogName()
			throws IndexOutOfBoundsException, SQLException
	{
		// Drains every server row, sets the string in cell 1 of each row to null, and keeps the
		// rows in their order as the new cache.
		String method = "nullifyCatalogName()";
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug

		if (AbstractLogger.isTrace)
			logger.entry("nullifyCatalogName()", "Nullify catalog name.");

		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();

		// Each true return from fetch is treated as a new batch in _ROWS_DATA_CACHE. The loop ends
		// once fetch returns false.
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/)
			{
				numberOfRows++;
				Row oneRow = it.next();
				AbstractColumn catalogColumn = oneRow.getColumnData(1);
				catalogColumn.setString(null);
				_TEMP_ROWS_DATA_CACHE.add(oneRow);
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("nullifyCatalogName()", debugFetchsRows(
					numberOfFetches, numberOfRows));
		// Setting the flag after the drain makes any later fetch return false, so the rebuilt
		// cache is not overwritten.
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		// afterLast is cleared only when rows exist; an empty result keeps the value the last
		// fetch left.
		if (rowCount > 0)
			afterLast = false;
	}

	/**
	 * Used by AbstractCursor and implementing subclasses
	 * 
	 * @param fetchOffset
	 *           position of the cursor
	 * @param bookmarks
	 *           where to begin fetching
	 * @param fetchOrientation
	 *           position of the cursor
	 * @return true if data was loaded
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	protected boolean fetch(final int fetchOffset, final String[] bookmarks,
			final int fetchOrientation)
			throws SQLException
	{
		// Stops with afterLast set once the rows have been rebuilt or when there is no statement.
		// Otherwise it hands over to commonFetch with its last argument false.
		String method = "fetch(fetchOffset,bookmarks,fetchOrientation)";
		boolean isDataLoaded = false;
		if (AbstractLogger.isTrace)
			logger.entry("fetch(fetchOffset,bookmarks,fetchOrientation)",
					"Calling fetch.");

		if (isAllSchemaRowsFetched || statementWrapper == null)
		{
			afterLast = true;
			return false;
		}

		isDataLoaded = commonFetch(fetchOffset, bookmarks, fetchOrientation,
				false);
		return isDataLoaded;
	}

	/**
	 * Best Row Identifier (setupColumns work)
	 * @throws SQLException 
	 */
	private void rsBestRowIdentifier() throws SQLException {
		// Only describes and binds here; the rows are fetched later through fetch.
		setupColumns(Constants.TKTS_COLS_BestRowIdentifier, Constants.JDBC_COLS_BestRowIdentifier);
	}

	/**
	 * Getting catalogs (fetch fix):
	 * 
	 * Fetches all rows and keeps only the first and sixth column of each.
	 * 
	 * @throws SQLException
	 */
	private void rsCatalog()
			throws IndexOutOfBoundsException, SQLException
	{
		// The layout must be set up before the drain because fetch reads rows in the server
		// layout. Each new row keeps server cells 0 and 5, and the descriptors are moved only
		// after the rows are rebuilt.
		String method = "rsCatalog";

		setupColumns(Constants.TKTS_COLS_Catalogs, Constants.JDBC_COLS_Catalogs);
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug
		// then dump rows one at a time into new list
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/
			)
			{
				numberOfRows++;
				Row oldRow = it.next();
				// Holds two cells, matching the two non-negative entries of CATALOG_INDEX_MAP.
				Row newRow = new Row(2);
				// Copies one cell from server position 0 to position 0, then one cell from server
				// position 5 to position 1.
				oldRow.copyData(newRow, 0, 0, 1);
				oldRow.copyData(newRow, 5, 1, 1);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("rsCatalog", debugFetchsRows(numberOfFetches,
					numberOfRows));
		// put only catalog rows into cache
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;
		// Moves the descriptors the same way as the cells, so descriptor 5 becomes column 2.
		correctColumns(Constants.TKTS_COLS_Catalogs, Constants.JDBC_COLS_Catalogs, CATALOG_INDEX_MAP);
		if (AbstractLogger.isTrace)
			logger.exit("rsCatalog");
	}

	/**
	 * Column privilgeges (setupColumns work)
	 * @throws SQLException 
	 */
	private void rsColumnPrivileges() throws SQLException {
		setupColumns(Constants.TKTS_COLS_ColumnPrivileges, Constants.JDBC_COLS_ColumnPrivileges);
	}

	/**
	 * Columns (fetch fix):
	 * 
	 * Add 4 null values and one empty value at end of each row
	 * 
	 * @throws SQLException
	 */
	private void rsColumns()
			throws IndexOutOfBoundsException, SQLException
	{

		// Each row keeps its first 18 server cells and gains null strings in cells 18 to 21 and an
		// empty string in cell 22, for 23 cells in all. Descriptors 18 to 22 rely on setupColumns
		// having made at least 23 slots.
		String method = "rsColumns";
		int x = 0;

		if (AbstractLogger.isTrace)
			logger.entry("rsColumns");
		setupColumns(Constants.TKTS_COLS_Columns, Constants.JDBC_COLS_Columns);
		// get a row
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug
		// then dump row into new list
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/)
			{
				numberOfRows++;
				Row oldRow = it.next();
				Row newRow = new Row(23);
				// Copies cells 0 to 17 to the same positions.
				oldRow.copyData(newRow, 18);
				String nullString = null;
				StringColumn sc = new StringColumn(nullString);
				newRow.setColumnData(18, sc);
				sc = new StringColumn(nullString);
				newRow.setColumnData(19, sc);
				sc = new StringColumn(nullString);
				newRow.setColumnData(20, sc);
				sc = new StringColumn(nullString);
				newRow.setColumnData(21, sc);
				sc= new StringColumn("");
				newRow.setColumnData(22, sc);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		if(AbstractLogger.isTrace)
			logger.trace("rsColumns", debugFetchsRows(numberOfFetches,numberOfRows));
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;
		// The server's slots 13 and 14 are given the JDBC names.
		_COLUMN_INFO_ARRAY[13].setName(SQL_DATA_TYPE);
		_COLUMN_INFO_ARRAY[14].setName(SQL_DATETIME_SUB);
		for (x = 18; x < 23; x++)
		{
			// Each new slot gets its own clone of column 0's description, so renaming one slot
			// leaves the others unchanged.
			ParameterInfo pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
			_COLUMN_INFO_ARRAY[x] = pi;
		}
		_COLUMN_INFO_ARRAY[18].setName("SCOPE_CATALOG");
		_COLUMN_INFO_ARRAY[19].setName("SCOPE_SCHEMA");
		_COLUMN_INFO_ARRAY[20].setName("SCOPE_TABLE");
		_COLUMN_INFO_ARRAY[21].setName("SOURCE_DATA_TYPE");
		// SOURCE_DATA_TYPE becomes SMALLINT with width 6; the other added slots keep column 0's
		// type.
		_COLUMN_INFO_ARRAY[21].setSQLType(java.sql.Types.SMALLINT);
		_COLUMN_INFO_ARRAY[21].setNativeCType(java.sql.Types.SMALLINT);
		_COLUMN_INFO_ARRAY[21].resetDisplaySize();
		_COLUMN_INFO_ARRAY[21].setDisplaySize(6);
		_COLUMN_INFO_ARRAY[22].setName("IS_AUTOINCREMENT");
		// The IS_AUTOINCREMENT descriptor is marked with setConvEmpty(true), matching the empty
		// string stored in cell 22 of every row.
		_COLUMN_INFO_ARRAY[22].setConvEmpty(true);
		if (AbstractLogger.isTrace)
			logger.exit("rsColumns");
	}

	/**
	 * Cross reference (setupColumns work).
	 * @throws SQLException 
	 */
	private void rsCrossReference() throws SQLException {
		// Only describes and binds; rows arrive later through fetch.
		setupColumns(Constants.TKTS_COLS_CrossReference, Constants.JDBC_COLS_CrossReference);
	}

	/**
	 * Exported keys (setupColumns work).
	 * @throws SQLException 
	 */
	private void rsExportedKeys() throws SQLException {
		setupColumns(Constants.TKTS_COLS_ExportedKeys, Constants.JDBC_COLS_ExportedKeys);
	}

	/**
	 * Imported keys (setupColumns work).
	 * @throws SQLException 
	 */
	private void rsImportedKeys() throws SQLException {
		setupColumns(Constants.TKTS_COLS_ImportedKeys, Constants.JDBC_COLS_ImportedKeys);
	}

	/**
	 * Index information=31 columns returned rows depend on parameters
	 * 
	 * @throws SQLException
	 */
	private void rsIndexInfo() throws SQLException
	{
		// Only describes and binds; which rows come back depends on the statement's parameters.
		setupColumns(Constants.TKTS_COLS_IndexInfo, Constants.JDBC_COLS_IndexInfo);
	}

	/**
	 * Primary keys=6 columns (setupColumns work)
	 * @throws SQLException
	 */
	private void rsPrimaryKeys() throws SQLException {
		setupColumns(Constants.TKTS_COLS_PrimaryKeys, Constants.JDBC_COLS_PrimaryKeys);
	}

	/**
	 * Return metaDataType
	 */
	public Constants.mdTypes getMetaDataType()
	{
		return this.metaDataType;
	}
	
	/**
	 * Create schema's that are only two columns
	 */
	private void createSchemas() throws SQLException
	{
		// Two VARCHAR descriptors and no rows. This runs with a null wrapper, so fetch yields
		// nothing and the result is empty.
		int encoding = getNativeEncoding();
		final int numberColumns = 2;
		ParameterInfo[] columns = new ParameterInfo[numberColumns];
		final String[] NAMES = { "TABLE_SCHEM", "TABLE_CATALOG" };
		_COLUMN_INFO_ARRAY = columns;
		for (int i = 0; i < numberColumns; i++)
		{
			columns[i] = new ParameterInfo();
			columns[i].setNativeEncoding(encoding);
			columns[i].setSQLType(java.sql.Types.VARCHAR);
			columns[i].setNativeCType(java.sql.Types.VARCHAR);
			columns[i].setDisplaySize(256);// default for later overridden
			columns[i].setName(NAMES[i]);
			columns[i].setOrdinal(i + 1);
		}
		_COLUMN_INFO_ARRAY = columns;
	}

	/**
	 * Procedures=12 columns (custom fetch work)
	 * 
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	private void rsProcedures() throws IndexOutOfBoundsException, SQLException
	{

		final String method = "rsProcedures()";
		if (AbstractLogger.isTrace)
			logger.entry("rsProcedures()", "Correct Procedures output columns.");

		int inTktsCols;

		// Without execute2 support only 8 server columns are described. That leaves
		// getColumnCount, and so the width of the rebuilt rows, different from the 12-column case.
		if (this.isExecute2Supported)
			inTktsCols = Constants.TKTS_COLS_Procedures;
		else
			inTktsCols = 8;

		// Set up base columns
		setupColumns(inTktsCols, Constants.JDBC_COLS_Procedures);

		// Local variable
		int numberColumns = getColumnCount();
		// The rebuilt rows collect here and replace the cache once the drain ends.
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/)
			{
				Row oldRow = it.next();
				// The first 8 server cells are copied to the same positions.
				Row newRow = new Row(numberColumns);
				oldRow.copyData(newRow, 8);
				int cc, si, ti;
				// With 12 columns, server cells 8, 9, 10 go to 9, 10, 11, the same shift as
				// PROCEDURES_INDEX_MAP. Tracing cc=3, si=8, ti=9 copies 8→9, 9→10, 10→11;
				// otherwise cc is 0 and nothing moves.
				if (numberColumns == 12)
				{
					cc = 3;
					ti = 9; // new column
					si = 8;
				}
				else
				{
					cc = si = ti = 0;
				}
				while (cc > 0)
				{
					AbstractColumn tColumn = oldRow.getColumnData(si);
					// A missing server cell is stored as a null string column rather than a null
					// reference.
					if (tColumn == null)
						tColumn = new StringColumn(null);
					newRow.setColumnData(ti, tColumn);
					cc--;
					si++;
					ti++;
				}
				
				// Additional columns
				AbstractColumn tColumn = new StringColumn(null);
				// Cell 8 is the SPECIFIC_NAME slot left open by the shift and holds a null string.
				newRow.setColumnData(8, tColumn);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		// The flag is set after the drain so later fetch calls do not refill the cache.
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;
		
		// New out columns
		correctColumns(Constants.TKTS_COLS_Procedures, Constants.JDBC_COLS_Procedures, PROCEDURES_INDEX_MAP);
		
		// a named tenth column means the server returned the extra columns
		ParameterInfo pi = _COLUMN_INFO_ARRAY[9];
		// After correctColumns, slot 9 holds what was server column 8. A non-empty name there
		// gives 12 bound columns, otherwise 8, and bindColumns binds only that many descriptors.
		if (pi.getName() != null && pi.getName().length() != 0)
		{
			numberColumns = 12;
			setBoundColumns(12);
		}
		else
		{
			numberColumns = 9;
			setBoundColumns(8);
		}
		// The names of slots 3, 4 and 5 are cleared to empty strings.
		_COLUMN_INFO_ARRAY[3].setName("");
		_COLUMN_INFO_ARRAY[4].setName("");
		_COLUMN_INFO_ARRAY[5].setName("");
		// Slots 8 to 11 are replaced with clones of column 0 that get ordinals 9 to 12, are marked
		// as not needing binding, and are renamed.
		pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		_COLUMN_INFO_ARRAY[8] = pi;
		pi.setOrdinal(9);
		pi.setBindRequired(false);
		pi.setName(SPECIFIC_NAME);
		pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		_COLUMN_INFO_ARRAY[8] = pi;
		pi.setOrdinal(9);
		pi.setBindRequired(false);
		pi.setName(SPECIFIC_NAME);
		pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		_COLUMN_INFO_ARRAY[9] = pi;
		pi.setOrdinal(10);
		pi.setBindRequired(false);
		pi.setName("NATIVE_CAT");
		pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		_COLUMN_INFO_ARRAY[10] = pi;
		pi.setOrdinal(11);
		pi.setBindRequired(false);
		pi.setName("SECURITY");
		pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		_COLUMN_INFO_ARRAY[11] = pi;
		pi.setOrdinal(12);
		pi.setBindRequired(false);
		pi.setName("SERVICE");
		
	}

	/**
	 * Procedure columns=20 columns
	 * 
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	private void rsProcedureColumns() throws IndexOutOfBoundsException,
			SQLException
	{

		// Each row keeps its first 19 server cells and adds an empty cell 19. The descriptors are
		// then renamed to the JDBC names, and SPECIFIC_NAME is added at slot 19.
		final String method = "rsProcedureColumns()";
		if (AbstractLogger.isTrace)
			logger.entry("rsProcedureColumns()",
					"Correct Procedures output columns.");

		// Set up base columns
		setupColumns(Constants.TKTS_COLS_ProcedureColumns, Constants.JDBC_COLS_ProcedureColumns);

		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();

		// New out columns.
		while (fetch(0, null, 1))
		{
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/)
			{
				Row oldRow = it.next();
				Row newRow = new Row(20);
				oldRow.copyData(newRow, 19); // first 19 columns
				// Unlike rsProcedures, this stores a null reference rather than a null string
				// column.
				newRow.setColumnData(19, null);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}

		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;

		_COLUMN_INFO_ARRAY[7].setName("PRECISION");
		_COLUMN_INFO_ARRAY[8].setName("LENGTH");
		_COLUMN_INFO_ARRAY[9].setName("SCALE");
		_COLUMN_INFO_ARRAY[10].setName("RADIX");
		_COLUMN_INFO_ARRAY[14].setName(SQL_DATA_TYPE);
		_COLUMN_INFO_ARRAY[15].setName(SQL_DATETIME_SUB);
		
		// Slot 19 exists because setupColumns allocated at least the JDBC count; it gets a clone
		// of column 0 with ordinal 20.
		ParameterInfo pi = _COLUMN_INFO_ARRAY[0].cloneMetaData();
		pi.setName(SPECIFIC_NAME);
		pi.setOrdinal(20);
		_COLUMN_INFO_ARRAY[19] = pi;
	}
	
	/**
	 * Schemas: swaps the first two columns of each row.
	 * @throws IndexOutOfBoundsException
	 * @throws SQLException
	 */
	private void rsSchemas()
		throws IndexOutOfBoundsException, SQLException
	{
		// Rebuilds each row with its first two cells swapped, then swaps the descriptors to match.
		String method = "rsSchemas";

		if (AbstractLogger.isTrace)
			logger.entry("rsSchemas");

		// up to eight columns for now...
		setupColumns(Constants.TKTS_COLS_Schemas, Constants.JDBC_COLS_Schemas);

		// get a row
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug
		// then dump row into new list
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/
			)
			{
				numberOfRows++;
				Row oldRow = it.next();
				Row newRow = new Row(2);
				// Server cell 0 goes to position 1 and server cell 1 goes to position 0.
				oldRow.copyData(newRow, 0, 1, 1);
				oldRow.copyData(newRow, 1, 0, 1);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("rsSchemas", debugFetchsRows(numberOfFetches,
					numberOfRows));

		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		// The target array has 2 slots, positions 0 and 1, both filled by the map.
		correctColumns(Constants.TKTS_COLS_Schemas, Constants.JDBC_COLS_Schemas, SCHEMA_INDEX_MAP);
		// correctColumns does not touch the rows, so clearing afterLast after it rather than
		// before has the same effect.
		if (rowCount > 0)
			afterLast = false;
		if (AbstractLogger.isTrace)
			logger.exit("rsSchemas");
	}

	/**
	 * Tables=13 columns
	 * @throws SQLException 
	 */
	private void rsTables() throws IndexOutOfBoundsException, SQLException
	{
		// Each row keeps cells 0 to 4, moves server cells 5, 6, 7 to 10, 11, 12, and leaves 5, 6,
		// 7 null, for 13 cells. The descriptors are then shifted the same way and new descriptors
		// fill slots 5 to 9.
		final String method = "rsTables()";

		if (AbstractLogger.isTrace)
			logger.entry("rsTables()", "Correct table columns.");
		// Get base columns
		setupColumns(Constants.TKTS_COLS_Tables, Constants.JDBC_COLS_Tables);

		// now cache
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug
		// then dump row into new list
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/
			)
			{
				numberOfRows++;
				Row oldRow = it.next();
				Row newRow = new Row(13);
				oldRow.copyData(newRow, 5); // first five
				// Copies each cell before clearing its source slot, because cells 5, 6 and 7 are
				// read and then overwritten in the same row.
				oldRow.copyData(newRow, 5, 10, 1); // NATIVE_CAT
				newRow.setColumnData(5, null);
				oldRow.copyData(newRow, 6, 11, 1); // SECURITY
				newRow.setColumnData(6, null);
				oldRow.copyData(newRow, 7, 12, 1); // SERVICE
				newRow.setColumnData(7, null);
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("rsTables()", debugFetchsRows(numberOfFetches,
					numberOfRows));
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;
		
		// The identity map keeps every server descriptor in place and trims the array to the JDBC
		// count; slots past the server count stay null.
		correctColumns(Constants.TKTS_COLS_Tables, Constants.JDBC_COLS_Tables, DEFAULT_INDEX_MAP);
		
		// replication columns
		if (_COLUMN_INFO_ARRAY[5].getCType() != 0)
		{
			ParameterInfo pi = _COLUMN_INFO_ARRAY[5];
			pi.setOrdinal(11);
			pi.setName("NATIVE_CAT");
			_COLUMN_INFO_ARRAY[10] = pi;
		}
		if (_COLUMN_INFO_ARRAY[6].getCType() != 0)
		{
			ParameterInfo pi = _COLUMN_INFO_ARRAY[6];
			pi.setOrdinal(12);
			pi.setName("SECURITY");
			_COLUMN_INFO_ARRAY[11] = pi;
		}
		if (_COLUMN_INFO_ARRAY[7].getCType() != 0)
		{
			ParameterInfo pi = _COLUMN_INFO_ARRAY[7];
			pi.setOrdinal(13);
			pi.setName("SERVICE");
			_COLUMN_INFO_ARRAY[12] = pi;
		}

		// Added null columns
		ParameterInfo pi =  _COLUMN_INFO_ARRAY[1].cloneMetaData();

		pi.setOrdinal(6);
		pi.setName("TYPE_CAT");
		_COLUMN_INFO_ARRAY[5] = pi;
		pi =  _COLUMN_INFO_ARRAY[1].cloneMetaData();

		pi.setOrdinal(7);
		pi.setName("TYPE_SCHEM");
		_COLUMN_INFO_ARRAY[6] = pi;
		pi =  _COLUMN_INFO_ARRAY[1].cloneMetaData();
		pi.setOrdinal(8);
		pi.setName(TYPE_NAME);
		_COLUMN_INFO_ARRAY[7] = pi;
		pi =  _COLUMN_INFO_ARRAY[1].cloneMetaData();
		pi.setOrdinal(9);
		pi.setName("SELF_REFERENCING_COL_NAME");
		_COLUMN_INFO_ARRAY[8] = pi;
		pi =  _COLUMN_INFO_ARRAY[1].cloneMetaData();
		pi.setOrdinal(10);
		pi.setName("REF_GENERATION");
		_COLUMN_INFO_ARRAY[9] = pi;
	}

	/**
	 * Table privileges. (setupColumns work)
	 * @throws SQLException 
	 */
	private void rsTablesPrivileges() throws SQLException {
		setupColumns(Constants.TKTS_COLS_TablePrivileges, Constants.JDBC_COLS_TablePrivileges);
	}

	/**
	 * Table types (setupColumns work + custom fetch work)
	 * 
	 * @exception SQLException
	 *               when unable to complete operation
	 */
	private void rsTableTypes() throws IndexOutOfBoundsException, SQLException
	{

		// Each row keeps only server cell 3, placed at position 0, and TABLETYPES_INDEX_MAP moves
		// descriptor 3 to slot 0 to match.
		String method = "rsTableTypes()";

		if (AbstractLogger.isTrace)
			logger.entry("rsTableTypes()", "Correct getTableTypes columns.");

		// Base columns
		setupColumns(Constants.TKTS_COLS_TableTypes, Constants.JDBC_COLS_TableTypes);

		// now do fetch
		int numberOfFetches = 0; // for debug
		int numberOfRows = 0; // for debug
		// then dump row into new list
		ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row>();
		
		while (fetch(0, null, 1))
		{
			numberOfFetches++;
			for (Iterator<Row> it = _ROWS_DATA_CACHE.iterator(); it.hasNext(); /**/
			)
			{
				numberOfRows++;
				Row oldRow = it.next();
				Row newRow = new Row(1);
				oldRow.copyData(newRow, 3, 0, 1); // only the fourth column
				_TEMP_ROWS_DATA_CACHE.add(newRow);
			}
		}
		if (AbstractLogger.isTrace)
			logger.trace("rsTableTypes()", debugFetchsRows(numberOfFetches,
					numberOfRows));
		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		if (rowCount > 0)
			afterLast = false;
		// corrections to ordinal and name positions
		correctColumns(Constants.TKTS_COLS_TableTypes, Constants.JDBC_COLS_TableTypes, TABLETYPES_INDEX_MAP);
	}
	
	/**
	 * TypeInfo=19 columns (setupColumns work)
	 * @throws SQLException 
	 */
	private void rsTypeInfo() throws SQLException {
		// Keeps the server rows as they are and only renames slots 2, 11, 15 and 16 to the JDBC
		// names.
		setupColumns(Constants.TKTS_COLS_TypeInfo, Constants.JDBC_COLS_TypeInfo);
		_COLUMN_INFO_ARRAY[2].setName("PRECISION");
		_COLUMN_INFO_ARRAY[11].setName("AUTO_INCREMENT");
		_COLUMN_INFO_ARRAY[15].setName(SQL_DATA_TYPE);
		_COLUMN_INFO_ARRAY[16].setName(SQL_DATETIME_SUB);
	}

	/**
	 * Version columns (setupColumns work)
	 * @throws SQLException 
	 */
	private void rsVersionColumns() throws SQLException {
		// Only describes and binds; rows arrive later through fetch.
		setupColumns(Constants.TKTS_COLS_VersionColumns, Constants.JDBC_COLS_VersionColumns);
	}
}
