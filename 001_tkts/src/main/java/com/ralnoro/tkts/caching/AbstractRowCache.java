/*
 * Keeps a window of result-set rows fetched from a remote statement and moves a JDBC-style cursor
 * over it. Two cursors move together: cacheCURSOR indexes _ROWS_DATA_CACHE from 0, and rSetCURSOR
 * is the 1-based result-set row number. topRowNumber and lastRowNumber give the row numbers the
 * window holds, so a move stays local when isRowCached says the row is there and otherwise goes to
 * fetch and commonFetch. commonFetch calls FetchScroll2 or FetchScroll, as isExecute2Supported
 * decides, and rebuilds the cache from a packed byte buffer or from per-column sequences. Insert,
 * update, delete and refresh act on the row at cacheCURSOR, sent to the server as row-set position
 * cacheCURSOR+1.
 */
package com.ralnoro.tkts.caching;

import com.ralnoro.iom.SASIOMDefs.AnySeqHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.DoubleSeqHelper;
import com.ralnoro.iom.SASIOMDefs.FloatSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.ShortSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfOctetHelper;
import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.iom.AbstractIOMWrapper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.ExceptionsLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSStatement;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;
import com.ralnoro.tkts.types.AbstractColumn;
import com.ralnoro.tkts.types.ColumnFactory;
import com.ralnoro.tkts.util.ByteArrayConverter;
import com.ralnoro.tkts.util.ByteExtractor;
import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.TypesHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

/**
 * Before any navigation, _COLUMN_INFO_ARRAY, statementWrapper and fsStatement must be set. Most
 * methods dereference the column array and fsStatement without a null check, while fetch treats a
 * null statementWrapper as "no rows".
 */
public abstract class AbstractRowCache extends FedSrvJDBC {

	private static String thisClassName = AbstractRowCache.class.getName(); 
	/**
	 * One logger is shared by all instances. Its isTrace flag gates every costly trace string
	 * built below.
	 */
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

	/**
	 * The cursor pairs line up so that before-first is cache index -1 with row number 0, and the
	 * first row is cache index 0 with row number 1. For any row in a window that starts at row 1,
	 * rSetCURSOR - cacheCURSOR is therefore 1, and first() relies on that difference.
	 */
	protected static final int CURSOR_CACHE_BEFORE_FIRST = -1;
	protected static final int CURSOR_CACHE_FIRST = 0;
	protected static final int CURSOR_RSET_BEFORE_FIRST = 0;
	protected static final int CURSOR_RSET_FIRST = 1;
	protected static final String FMT_CURSOR = "cacheCURSOR=[%d] rSetCURSOR=[%d]";
	protected static final String FMT_CURSOR1 = "validRow[%s] cacheCURSOR=[%d] rSetCURSOR=[%d] ";
	protected static final String FMT_IS_VALID_ROW = "IsValidRow[%s]";
	protected static final String FMT_PACKED_BYTES = "--- Packeted bytes bufferSize[%s]---";
	/**
	 * This is a message key. Callers pass the cache index of the row whose isInvalid() was true as
	 * its argument.
	 */
	protected static final String BAD_ROW_ERROR = "TKTSRowCache.badRowError.fmt";

	/**
	 * There is one entry per result column, indexed from 0. Public accessors take 1-based column
	 * numbers and subtract one.
	 */
	public transient ParameterInfo[] _COLUMN_INFO_ARRAY;

	/**
	 * The value -1 means no explicit bound count, so getBoundColumns falls back to the full column
	 * count. When it is set, columns from the bound count up to this value are filled with null
	 * cells in populateRowCacheFromOffSet.
	 */
	private transient int tktsBindColumns;
	
	/**
	 * This is the head of the warning chain. checkForWarnings appends later warnings to it with
	 * setNextWarning.
	 */
	protected transient SQLWarning sqlWarning;
	/**
	 * Its fetch size is read again before each fetch and in previous(), so a change made through
	 * the statement affects the next window.
	 */
	protected transient FSStatement fsStatement;
	protected transient boolean isUseBookmarks;
	/**
	 * This is set only by populateCache, once a ready-made row list replaces the cache.
	 */
	protected transient boolean	isAllSchemaRowsFetched;

	/**
	 * A null value means the cursor is closed. fetch then returns false without calling the
	 * server.
	 */
	protected transient StatementWrapper statementWrapper;

	/**
	 * This is the index into _ROWS_DATA_CACHE: -1 before the first row, and one past the last
	 * cache index after an after-last move.
	 */
	protected transient int cacheCURSOR;
	/**
	 * This is the 1-based result-set row number, with 0 before the first row. getRow reports it
	 * only while isValidRow is true.
	 */
	protected transient int rSetCURSOR;
	



	/**
	 * This is the highest row number setCursorPosition has reached, starting at -1. Together with
	 * endOfDataReached it marks the real last row, which lets next() and isLast() answer without
	 * asking the server.
	 */
	protected transient int largestRSetCURSOR;

	/**
	 * This is set whenever either cursor moves and cleared by logCursorPosition. That way the
	 * trace dump is written only after a change.
	 */
	private transient boolean positionChanged=false;

	/**
	 * The value -1 means the size is not yet known. commonFetch then reads it from a statement
	 * attribute after the first fetch.
	 */
	protected transient int fetchSize;
	/**
	 * This copies fetchSize after each server call that did not throw. isLast compares it with
	 * rowCount: a window shorter than the size asked for must end at the last row.
	 */
	protected transient int fetchSizeUsed;
	/**
	 * This holds the result of the last navigation call. The final isInvalid() checks and getRow
	 * read it.
	 */
	protected transient boolean isValidRow;
	/**
	 * This mirrors _ROWS_DATA_CACHE.size() after each fetch, populateCache and removeRow. The
	 * cursor logic compares against it rather than the list.
	 */
	protected transient int rowCount;
	
	

	/**
	 * The default is forward-only, set in initFields. commonFetch, isLast and getFetchTopRowNumber
	 * read this to choose between counting row numbers locally and asking the server.
	 */
	protected transient int resultSetType;
	protected transient int resultSetConcurrency;
	
	protected transient boolean afterLast; 
	/**
	 * This is set once a fetch at the end returns no rows, or once isLast proves a one-row window.
	 * From then on next() can step past the last row locally.
	 */
	protected transient boolean endOfDataReached;		
	/**
	 * For a metadata cache, row numbers are counted locally as for forward-only sets, and close()
	 * also closes the statement.
	 */
	protected transient boolean isMetadataCache;

	/**
	 * This is the result-set row number held at cache index 0, so cache index i holds row
	 * topRowNumber + i.
	 */
	private transient int topRowNumber;

	/**
	 * This is the row number of the last cached row. It is -1 until a fetch loads data, so
	 * isRowCached is false for every positive row on an empty cache.
	 */
	private transient int lastRowNumber;

	protected transient ArrayList<Row> _ROWS_DATA_CACHE;

	/**
	 * The value true selects the packed-buffer calls (FetchScroll2, Add2, Update2, Delete2,
	 * Refresh2). The value false selects the per-column Any sequence calls.
	 */
	protected transient boolean isExecute2Supported=true;

	/**
	 * These four helpers build trace text only. Every call in this class sits behind a
	 * logger.isTrace check, so the formatting cost is skipped when tracing is off.
	 */
	protected String getCursorPosition() {
		String out = String.format(FMT_CURSOR, cacheCURSOR, rSetCURSOR);
		return out;
	}
	protected String getCursorPosition1() {
		String out = String.format(FMT_CURSOR1, isValidRow, cacheCURSOR, rSetCURSOR);

		return out;
	}
	protected String getIsValidRow() {
		String out = String.format(FMT_IS_VALID_ROW, isValidRow);
		return out;
	}
	protected String getPacketBytes(int inBufferSize) {
		String out = String.format(FMT_PACKED_BYTES, inBufferSize);
		return out;
	}
	
	/**
	 * ensureCapacity only pre-sizes the list. fetch later overwrites fetchSize from fsStatement
	 * whenever that statement is set.
	 */
	protected void setFetchSize(int newFetchSize) {
		fetchSize = newFetchSize;
		_ROWS_DATA_CACHE.ensureCapacity(newFetchSize);
	}
	
	
	/**
	 * A change of cache index alone flags positionChanged and returns before the row-number logic,
	 * so afterLast is left as it was. Because largestRSetCURSOR is raised before the next test,
	 * that test holds for every new row number, and any real row move clears afterLast. Example:
	 * cursors (2,5) with largest 5, then a call with (3,6), give largest 6 and afterLast false.
	 */
	protected void setCursorPosition(int newCacheCURSOR, int newRSetCURSOR ) {
				
		if ( newCacheCURSOR != cacheCURSOR ) {
			cacheCURSOR = newCacheCURSOR;	
			positionChanged=true;
		}
		
		if ( newRSetCURSOR == rSetCURSOR) {
			return;
		}
		
		if ( newRSetCURSOR > largestRSetCURSOR) {
			largestRSetCURSOR = newRSetCURSOR;
		}
		if ( newRSetCURSOR <= largestRSetCURSOR) {
			afterLast = false;
		}
		
		rSetCURSOR = newRSetCURSOR;
		positionChanged=true;			
	}
	/**
	 * Unlike setCursorPosition, this never raises largestRSetCURSOR, so the row number one past
	 * the end never counts as the largest row reached. Example: last row 10 and largest 10, then a
	 * call with row 11, leaves largest at 10 and does not clear afterLast; callers then set
	 * afterLast to true themselves.
	 */
	protected void setCursorPositionAfterLast(int newCacheCURSOR, int newRSetCURSOR ) {
		
		if ( newCacheCURSOR != cacheCURSOR ) {
			cacheCURSOR = newCacheCURSOR;	
			positionChanged=true;
		}

		if ( newRSetCURSOR == rSetCURSOR) {
			return;
		}

		if ( newRSetCURSOR <= largestRSetCURSOR) {
			afterLast = false;
		}
		rSetCURSOR = newRSetCURSOR;
		positionChanged=true;			
	}

	/**
	 * This resets the counters to their "unknown" values: -1 for the bind count, the largest row
	 * reached, the fetch sizes and the last row number. The cursor fields keep Java's default of
	 * 0.
	 */
	private void initFields()
	{
		tktsBindColumns=-1;
		largestRSetCURSOR=-1;
		positionChanged=false;
		fetchSize=-1;
		fetchSizeUsed=-1;
		rowCount=0;
		resultSetType = ResultSet.TYPE_FORWARD_ONLY;
		resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
		afterLast=false;
		endOfDataReached=false;		
		lastRowNumber = -1  ;
	}
	/**
	 * The cache starts empty with capacity 0. positionChanged is forced to true so the first trace
	 * dump is written.
	 */
	public AbstractRowCache()	{
		final String method = "AbstractRowCache()";
		if (logger.isTrace) logger.entry(method, "Creating AbstractRowCache.");			

		initFields();
		_ROWS_DATA_CACHE = new ArrayList<Row>(0);
		rowCount = 0;

		positionChanged=true;
		if (logger.isTrace) logCursorPosition();

	}

	/**
	 * columnNumber is 1-based. An error is raised when cacheCURSOR lies outside the cache, for
	 * example -1 before the first row or one past the end after moving after the last. A null
	 * cached row yields null instead of an error.
	 */
	public AbstractColumn getColumnData(int columnNumber) throws SQLException {
		if ( cacheCURSOR<0 || cacheCURSOR > _ROWS_DATA_CACHE.size() - 1 ) {
			String ei = "TKTSRowCache.invalidRowPosition.txt";
			throwException(ei, logger);
		}
		
		Row row = _ROWS_DATA_CACHE.get( cacheCURSOR );
		
		if (row == null) {
			return null;
		}
		if (row.isInvalid()) {
			String ei = "TKTSRowCache.badCellError.txt";
			throwException(ei, logger);
		}
		
		return row.getColumnData(columnNumber -1 );
	}
	
	/**
	 * index is 1-based, so 1 reads element 0.
	 */
	public ParameterInfo getColumnInfo(int index ) {
		
		return _COLUMN_INFO_ARRAY[index - 1];
		
	}

	/**
	 * This traces one cached row: the string values and lengths of its first two columns, as far
	 * as cacheColumns allows, and an arrow marker when rowIndex equals rSetCURSOR. It returns true
	 * when reading the row threw an Error or SQLException. logCursorPosition uses that result to
	 * decide whether to trace more rows.
	 */
	private boolean logRow(int cacheIndex, int rowIndex, int cacheColumns
			) {		
		
		final String method = "logRow(cacheIndex,rowIndex,cacheColumns)";
		AbstractColumn a1,a2;
		String s1,s2;
		boolean failed = false;
		Row row=null;
		try {			
			row = _ROWS_DATA_CACHE.get(cacheIndex);
			if ( cacheColumns >= 2 ) {

				a1 = row.getColumnData(0);
				a2 = row.getColumnData(1);
				s1 = a1.getString();
				s2 = a2.getString();

				if (row.isInvalid()) {
					logger.trace(method, ""+ cacheIndex + " "+rowIndex + " Invalid Row" );
				} else if ( rowIndex == rSetCURSOR) {
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " "+s1.length() + ":'"+s1 + "' "+ s2.length() + ":'"+s2 + "'"
							+ " <<<<<<< " );
				} else {	
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " "+s1.length() + ":'"+s1 + "' "+ s2.length() + ":'"+s2 +"' " );
				}
			} else if ( cacheColumns >= 1 ) {
				a1 = row.getColumnData(0);
				s1 = a1.getString();
				if (row.isInvalid()) {
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " Invalid Row" );
				} else if ( rowIndex == rSetCURSOR) {
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " "+s1.length() + ":'"+s1 + "'" + " <<<<<<< " );
				} else {	
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " "+s1.length() + ":'"+s1 + "' "  );
				}
			} else if ( cacheColumns == 0 ) {
				if (row.isInvalid()) {
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " Invalid Row" );
				} else if ( rowIndex == rSetCURSOR) {
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex + " <<<<<<< " );
				} else {	
					logger.trace(method, "  "+ cacheIndex + " "+rowIndex );
				}
			}

		} catch (java.lang.Error le) {
			logger.trace("  Exception logging table " + "java.lang.Error ");
			failed=true;

		} catch (SQLException se) {
			logger.trace("  Exception logging table " + "SQLException ");
			failed=true;
		} 
		return failed;
	}


	/**
	 * This does nothing unless a cursor moved since the last dump. cacheColumns stays 0 here, so
	 * logRow takes its index-only branch, and row numbers are rebuilt as topRowNumber + cache
	 * index. The row at cacheCURSOR and the last cached row are traced only when the first logRow
	 * call returned true.
	 */
	protected void logCursorPosition()  {

		boolean nl=false;

		if (positionChanged == false) {
			return;
		}
		final String method = "logCursorPosition()";
		int tr = topRowNumber;
		int cacheColumns = 0;
		try {
			logger.trace(method, "  isMetadataCache:" + isMetadataCache 
					+ " isExecute2Supported:" + isExecute2Supported); 			
			logger.trace(method, "  cacheCURSOR:"+ cacheCURSOR + " rSetCURSOR:"+ rSetCURSOR); 
			logger.trace(method, "  isValidRow:"+ isValidRow + " rowCount:"+ rowCount);
			if (_COLUMN_INFO_ARRAY != null) {
				logger.trace(method, "ColumnCount:"+_COLUMN_INFO_ARRAY.length);
			}
			if (isBeforeFirst()) {
				logger.trace(method, "Position:BeforeFirst");				
			}
			if (isFirst()) {
				logger.trace(method, "Position:First");				
			}
			if (afterLast) {
				logger.trace(method, "Position:After Last");								
			}
			if (logger.isTrace) {
				logger.trace(method, "RowsInCache=["+rowCount + "] RowNumbers["+topRowNumber+" to "+ lastRowNumber+"]");
			}
			if (rowCount > 0 ) {
				logger.trace(method, "RowNumbers["+topRowNumber+" to "+ lastRowNumber+"]");

				int cacheIndex=0;
				int rowIndex = tr;
				int lastCacheIndex = rowCount - 1; 
				if (logger.isTrace) 
					nl = logRow(cacheIndex, rowIndex, cacheColumns
						);
				if ( nl && cacheCURSOR > 0 && cacheCURSOR < lastCacheIndex) 
					logRow(cacheCURSOR, tr + cacheCURSOR, cacheColumns		
						);
				if ( nl && lastCacheIndex > 0  ) 
					logRow(lastCacheIndex, tr + lastCacheIndex, cacheColumns
						);

			} else {
				logger.trace(method, "Cache is empty!!");				
			}

		} catch (java.lang.Error le) {
			logger.trace(method, "Exception logging table java.lang.Error ");

		} catch (SQLException se) {
			logger.trace(method, "Exception logging table SQLException ");
		} 

		// This is reached even when the try block caught an exception, so a failed dump is not
		// retried on the next call.
		positionChanged = false;
	}

	/**
	 * This is used by isLast when the result set is forward-only and the statement asks for
	 * exceptions.
	 */
	private void throwsMethodNotSupported() throws SQLException
	{
		String ei = "TKTSResultSet.MethodNotSupportedCurFwdOnly.txt";
		throwException(ei, logger);
	}

	public int getColumnCount() {

		return _COLUMN_INFO_ARRAY.length;
	}

	/**
	 * This reads the list size directly rather than rowCount. The two agree after each fetch,
	 * populateCache and removeRow.
	 */
	public int getRowCount()
	{
		return _ROWS_DATA_CACHE.size();
	}

	public int getCurrentPosition() {
		return rSetCURSOR;
	}


	/**
	 * For scrollable, non-metadata sets this asks the server. Otherwise it returns the locally
	 * kept topRowNumber.
	 */
	public int getServerCurrentCursorPosition() throws SQLException  {
		return getFetchTopRowNumber();

	}
	/**
	 * As JDBC requires, this returns 0 rather than a row number when the cursor is not on a valid
	 * row.
	 */
	public int getRow() throws SQLException  {
		if (isValidRow) {
			return rSetCURSOR; 
		}
		return 0;
	}
	
	/**
	 * This is the 0-based cache index. Row operations add one to form the server's row-set
	 * position.
	 */
	public int getRowSetPosition() {
		return cacheCURSOR;
	}


	/**
	 * An empty cache reports false even when both cursors sit at the before-first values. This
	 * matches the JDBC rule for empty results.
	 */
	public boolean isBeforeFirst() throws SQLException
	{
		return (
				( !_ROWS_DATA_CACHE.isEmpty() ) &&
				(cacheCURSOR == CURSOR_CACHE_BEFORE_FIRST ) &&
				(rSetCURSOR == CURSOR_RSET_BEFORE_FIRST)				
				);
	}

	/**
	 * Only the row number is tested, so any window that holds row 1 with the cursor on it reports
	 * true.
	 */
	public boolean isFirst()
	{

		return (
				( !_ROWS_DATA_CACHE.isEmpty() ) &&
				(rSetCURSOR == CURSOR_RSET_FIRST));
		

	}
	
	/**
	 * This decides without moving whenever it can. An empty cache is not last. A known end with
	 * the cursor on the largest row reached is last. A window shorter than the fetch size used,
	 * with the cursor on its final index, is last: for example, fetch size 10 returned 7 rows and
	 * cacheCURSOR is 6. If rows remain in the cache or beyond the cursor, the answer is false.
	 * Only a scrollable set on the final cached row pays for a server round trip.
	 */
	public boolean isLast() throws SQLException {

		final String method = "isLast()";
		boolean isLast=false; 

		if (logger.isTrace) {
			logger.trace(method, getCursorPosition());
		}

		// The forward-only check comes first, so such a statement that asks for exceptions never
		// reaches the probing branches below.
		if ( resultSetType==ResultSet.TYPE_FORWARD_ONLY && fsStatement.getThrowException() ) {
			throwsMethodNotSupported();
		}

		final int lastCacheIndx =  rowCount  - 1;
		if (rowCount==0 ) {
			isLast=false;
		} else if (endOfDataReached && largestRSetCURSOR==rSetCURSOR ) {
			isLast=true;
		} else if ( (fetchSizeUsed > rowCount) && (cacheCURSOR == lastCacheIndx) ) {
			isLast=true;			
		} else if (  (cacheCURSOR < lastCacheIndx) 
				|| afterLast || largestRSetCURSOR > rSetCURSOR) {

			isLast=false;			
		} else if ( resultSetType == ResultSet.TYPE_FORWARD_ONLY) {				

			if (logger.isTrace) {
				logger.trace("  Warning:ResultSet.TYPE_FORWARD_ONLY forcing isLast=false");
			}			
			isLast=false;
		} else if ( fsStatement != null ? fsStatement.getFetchSize() > 1 : fetchSizeUsed > 1 ) {
			// The next fetch brings the statement's current fetch size of rows.
			shiftCacheAbsolute(this.rSetCURSOR);
			// The refetch started at the current row, so getting just one row back proves nothing
			// follows it. The end is then recorded for later next() and isLast() calls.
			if (rowCount==1) {
				endOfDataReached = true;
				isLast=true;
				
			}
		} else {					
			// With a fetch size of 1, the probe is a real step forward and back. next() may set
			// endOfDataReached on the way, and previous() restores the cursor.
			isLast = ! next();
			previous();
		} 

		if (logger.isTrace) {
			logger.exit(method, "IsLast=["+isLast+"]");
		}		
		return isLast;
	}
		
	public boolean isAfterLast() throws SQLException
	{
		return (
				( !_ROWS_DATA_CACHE.isEmpty() ) &&
				afterLast 
		);
	}
	/**
	 * first() runs before the cursor is moved to before-first, so the window starting at row 1 is
	 * loaded. A following next() then finds cache index 0 in the cache and moves to (0,1) without
	 * a server call.
	 */
	public void beforeFirst() throws SQLException
	{
		final String method = "beforeFirst()";
		if (logger.isTrace) {
			logger.trace(method, getCursorPosition());
		}		
		first();
		setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
		if (logger.isTrace) logger.exit(method, getCursorPosition());
	}
	public boolean first() throws SQLException
	{
		final String method = "first()";
		if (logger.isTrace) logger.trace(method, getCursorPosition());	

		isValidRow=true;
		int rowsInCache = _ROWS_DATA_CACHE.size();
		// Before-first (-1,0) also gives a difference of 1, so first() after beforeFirst() reuses
		// the cache. A window that starts at row 11, with the cursor at (2,13), gives 11 and
		// forces a fetch.
		final boolean isInFirstRowSet = rowsInCache > 0 && (rSetCURSOR - cacheCURSOR == 1 );

		if (isInFirstRowSet) {
			setCursorPosition(CURSOR_CACHE_FIRST, CURSOR_RSET_FIRST);
		}  else if (  fetch(0, null, 2)) {
			setCursorPosition(CURSOR_CACHE_FIRST, CURSOR_RSET_FIRST);	
		} else {
			// With no rows at all, topRowNumber is reset to 0, so isRowCached reports nothing as
			// cached.
			topRowNumber=0;
			setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
			isValidRow=false;
		}
		// A row the server marked invalid cannot be the current row. The error names its cache
		// index.
		if ( isValidRow && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {
			throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));
		}
		if (logger.isTrace) logger.exit(method, getCursorPosition1());
		
		return isValidRow;
	}

	public boolean next() throws SQLException
	{
		final String method = "next()";

		if (logger.isTrace) {
			logger.trace(method, getCursorPosition());
			logCursorPosition();
		}

		isValidRow=true;
		// The field, not isAfterLast(): an empty result is never reported after-last, yet its
		// cursor must not move on.
		if ( afterLast ) {
			isValidRow=false;	

		} else 	{
			final String[] bookmarks=null;
			final int lastCacheIndx =  rowCount  - 1;


			// The next row is already in the window, so both cursors just move by one.
			if (rowCount>0 && cacheCURSOR+1 <=lastCacheIndx) {

				setCursorPosition(cacheCURSOR + 1, rSetCURSOR + 1);
			} else if ( endOfDataReached && rSetCURSOR==largestRSetCURSOR ) {
				setCursorPositionAfterLast(cacheCURSOR+1, rSetCURSOR+1);
				afterLast = true;
				isValidRow=false;
			} else if ( fetch(0, bookmarks, 1)  ) {
				setCursorPosition(0,rSetCURSOR+1);
			} else   {					
				isValidRow = false;	
				setCursorPositionAfterLast(cacheCURSOR+1, rSetCURSOR+1);
				endOfDataReached = true;
			}
			// The emptiness test guards against a fetch that reported data yet left no cached
			// rows.
			if ( isValidRow && ! _ROWS_DATA_CACHE.isEmpty() && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {
				throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));
			}
		}

		if (logger.isTrace) {
			logCursorPosition();
			logger.exit(method, getCursorPosition1());
		}
		return isValidRow;
	}

	public boolean previous() throws SQLException
	{
		final String method = "previous()";
		
		if (logger.isTrace) logger.entry(method, getCursorPosition());
		if (logger.isTrace) logCursorPosition();

		isValidRow=true;

		// The previous row is in the current window, so both cursors step back by one.
		if (cacheCURSOR > CURSOR_CACHE_FIRST &&  rSetCURSOR > CURSOR_RSET_FIRST) {
			setCursorPosition(cacheCURSOR - 1, rSetCURSOR - 1);
		} else if (cacheCURSOR < 0 &&  rSetCURSOR == CURSOR_RSET_BEFORE_FIRST) { 
			isValidRow=false;
			
		} else if (cacheCURSOR == CURSOR_CACHE_FIRST &&  rSetCURSOR == CURSOR_RSET_FIRST) {
			
			setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
			isValidRow=false;
			
		} else if (cacheCURSOR ==0 &&  rSetCURSOR > 1 ) {
			
			int rowsLeft = rSetCURSOR - 1;		
			// The server fetches as many rows as the statement's fetch size is now.
			if ( fsStatement != null ) fetchSize = fsStatement.getFetchSize();

			// Fewer earlier rows than one window's worth means the window can start at row 1.
			// Example: fetch size 10 with the cursor at cache 0, row 6, gives rowsLeft 5. The
			// fetch starts at row 1, topRowNumber is set to 1, and the cursor lands on cache index
			// 4, row 5.
			if (rowsLeft < fetchSize ) {
				if (rowsLeft>0){
					if ( fetch(1, null, 5) ) {
						topRowNumber = 1;
						setCursorPosition(rSetCURSOR - 2, rSetCURSOR - 1);
					} else {
						isValidRow=false;
					}
				} else {
					setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
					isValidRow=false;
				}
			} else {				
				// Otherwise the new window starts at the row just before the cursor. The cache
				// index comes from the topRowNumber that commonFetch set, which is 0 when the
				// server starts the window at the requested row.
				int tRSetCURSOR = rSetCURSOR - 1;				
				if ( fetch(tRSetCURSOR, null, 5) ) {
					int tCacheCURSOR = tRSetCURSOR - topRowNumber;
					setCursorPosition(tCacheCURSOR, tRSetCURSOR);
				} else {
					isValidRow=false;			
				}
			}
		} else {
			isValidRow=false;			
		}
		if ( isValidRow && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {
			throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));	
		}
		
		if (logger.isTrace) {
			logCursorPosition();
			logger.exit(method, getCursorPosition1());	
		}
		
		return isValidRow;
	}

	/**
	 * This fetches the final window with offset 0 and orientation 3, then puts the cursor on its
	 * last index. Example: topRowNumber 91 with 10 rows gives cache index 9 and row number 100,
	 * which also becomes largestRSetCURSOR.
	 */
	public boolean last() throws SQLException
	{
		final String method = "last()";

		if(logger.isTrace) {
			logger.entry(method, "Calling last().");
			logCursorPosition();
		}

		isValidRow=true;

		if ( fetch(0, null, 3) ) {

			int tCacheCURSOR = _ROWS_DATA_CACHE.size( ) - 1;
			int tRSetCURSOR = topRowNumber + tCacheCURSOR;
			setCursorPosition(tCacheCURSOR, tRSetCURSOR);
			
		} else {
			// An empty result leaves the cursor before the first row with topRowNumber 0, and
			// false is returned.
			topRowNumber=0;
			setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
			isValidRow=false;
		}
		if ( isValidRow && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {
			throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));	
		}
		if (logger.isTrace) { 
			logCursorPosition();
			logger.exit(method + getCursorPosition1());
		}
		
		return isValidRow;
	}

	/**
	 * The cursor moves only when last() found a row. For an empty result it stays before the first
	 * row and afterLast stays false. The after-last helper puts the row number at last+1 without
	 * raising largestRSetCURSOR.
	 */
	public void afterLast() throws SQLException
	{
		final String method = "afterLast()";
		
		if (logger.isTrace) {
			logger.entry(method);
			logCursorPosition();
		}		
		
		if( last()) {
			setCursorPositionAfterLast(cacheCURSOR+1, rSetCURSOR+1);
			afterLast = true;
			isValidRow=false;
		}
		if (logger.isTrace) 
		{
			logCursorPosition();
			logger.exit(method +
					" cacheCURSOR=[" + cacheCURSOR + "] rSetCURSOR=["+rSetCURSOR+"]");
		}
	}

	public boolean relative( int distance ) throws SQLException
	{
		final String method = "relative(distance)";

		if (logger.isTrace) {
			logger.entry(method, " distance[" + distance + "]");
			logCursorPosition();
		}

		isValidRow=true;

		// With distance 0 the cursor does not move, and the call only reports whether the cursor
		// is on a row.
		if ( distance == 0 ) {
			if ( isBeforeFirst() || isAfterLast() || _ROWS_DATA_CACHE.isEmpty() ) {
				isValidRow=false;
			}
		} else if ( distance == -1 ) {
			isValidRow=previous();
		} else if ( distance == 1 ) {
			isValidRow=next();
		} else {

			// Example: rSetCURSOR 5 with distance -7 gives -2, which is before the first row. The
			// same cursor with distance 3 gives 8, which absolutePositive serves from the cache or
			// a fetch.
			int destinationRowNumber = rSetCURSOR + distance;

			boolean isInCache = isRowCached(destinationRowNumber);		

			if ( destinationRowNumber < 1 ) {

				// The first window is reloaded only when it is not already cached. This matches
				// beforeFirst(), so a later next() finds row 1 in the cache.
				if ( !isInCache && topRowNumber > 1) {
					first();
				}
				setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
				isValidRow=false;
			} else {
				isValidRow = absolutePositive(destinationRowNumber); 
			}
		}

		if ( isValidRow && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {
			throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));
		}		

		if(logger.isTrace) {
			logCursorPosition();
			logger.exit(method, getIsValidRow());
		}
		
		return isValidRow;
	}


	public boolean absolute( int desiredRowNumber ) throws SQLException
	{
		final String method = "absolute(desiredRowNumber)";

		if (logger.isTrace) {
			logger.entry(method, " desiredRowNumber[" + desiredRowNumber + "]");
			logCursorPosition();
		}

		isValidRow=true;

		// JDBC numbering applies here: 0 is before the first row, 1 is first, -1 is last, other
		// positive values count from the start, and other negative values count back from the end.
		if ( desiredRowNumber == 0 ) {
			beforeFirst();
			isValidRow=false;

		} else if ( desiredRowNumber == 1 ) {
			isValidRow = first();

		} else if ( desiredRowNumber == -1 ) {
			isValidRow= last();

		} else if ( desiredRowNumber > 1 ) {
			isValidRow = absolutePositive(desiredRowNumber); 
		} else {
			isValidRow = absoluteNegative(desiredRowNumber); 
		}

		if ( isValidRow && _ROWS_DATA_CACHE.get(cacheCURSOR).isInvalid() ) {						
			throwException(BAD_ROW_ERROR, logger, Integer.toString(cacheCURSOR));
		}

		if (logger.isTrace) { 
			logCursorPosition();
			logger.exit(method, getIsValidRow());
		}

		return isValidRow;
	}

	/**
	 * This closes the server cursor and reports its warnings. A metadata cache also closes the
	 * statement itself, and failures of that step only reach the debug console. Nulling
	 * statementWrapper makes every later fetch return false. The cursor is reset to before-first,
	 * and the cached rows are dropped only when releaseCache is true.
	 */
	public void close( boolean releaseCache ) throws SQLException
	{
		final String method = "close()";

		IntHolder status = new IntHolder();

		try {

			if (statementWrapper != null) {
				statementWrapper.CloseCursor(status);
				checkForWarnings(status.value);
				if ( isMetadataCache ) {
					try {
						statementWrapper.Close();
					} catch (Exception e0) {
						debugConsole("AbstractRowCache:close:"+e0.getMessage());
					}
				}
				statementWrapper = null;
			}
			setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
			if (releaseCache) {
				releaseOutgoingResources();
			}

		} catch (Exception te) {

			LocalizedErrorHandler.handleExceptionsInFunction(
					method, 
					te,
					statementWrapper,
					logger);	
		}
	}
	/**
	 * After this, the column info and the row list are both null. The object must not be navigated
	 * or read again.
	 */
	public void releaseOutgoingResources()
	{
		if( _COLUMN_INFO_ARRAY != null )
		{
			for(int i=0; i < _COLUMN_INFO_ARRAY.length; i++ )
			{
				if ( _COLUMN_INFO_ARRAY[i] != null )
				{
					_COLUMN_INFO_ARRAY[i] = null;
				}
			}
		}
		_COLUMN_INFO_ARRAY = null;

		if( _ROWS_DATA_CACHE != null )
		{
			_ROWS_DATA_CACHE.clear();
			_ROWS_DATA_CACHE = null;
		}
		fsStatement = null;
	}

	public void setResultSetType(int type )
	{
		final String method = "setResultSetType(type)";
				
		if (logger.isTrace) 
			logger.entry(method, " type["+TypesHelper.getResultSetTypeU(type)+"]"); 

		// This only records the type. isLast, commonFetch and getFetchTopRowNumber read it to
		// choose how row numbers are found.
		resultSetType = type;	
		
		if (logger.isTrace) 
			logger.exit(method, "ResultSetType=" + resultSetType); 

	}
	public void setResultSetConcurrency(int concur )
	{
		final String method = "setResultSetConcurrency(concurrency)";

		if (logger.isTrace) 
			logger.entry(method, " concurrency["+TypesHelper.getResultSetConcurrencyU(concur)+"] "); 

		resultSetConcurrency = concur;

		if (logger.isTrace) 
			logger.exit(method, "ResultSetConcurrency=" + resultSetConcurrency); 
	}


	public int getColumnType(int column)
	{
		return 	_COLUMN_INFO_ARRAY[column-1].getSQLType();		
	}

	/**
	 * The display size is narrowed to int with Long.intValue, which keeps only its low 32 bits.
	 */
	public int getColumnLength(int column)
	{
		Long lValue = new Long(_COLUMN_INFO_ARRAY[column-1].getDisplaySizeInCharacters());
		
		return lValue.intValue();
	}

	public String getColumnName(int column)
	{
		return _COLUMN_INFO_ARRAY[column-1].getName();
	}
	
	/**
	 * The match ignores case and the first matching column wins when names repeat. The result is
	 * 1-based, or -1 when no column has the name. Example: columns ID and name, searched for
	 * "NAME", give 2.
	 */
	public int getColumnIndex(String columnName)
	{
		for (int i = 0; i < _COLUMN_INFO_ARRAY.length; i++) {
			if (_COLUMN_INFO_ARRAY[i].getName().equalsIgnoreCase(columnName)) {
				return i + 1;
			}
		}
		return -1;
	}


	public SQLWarning getWarnings() {
		return sqlWarning;
	}

	public void clearWarnings() {
		final String method = "clearWarnings()";
		sqlWarning = null;
		if (logger.isTrace)	logger.trace(method, "Clear all SQLWarnings");
	}



	/**
	 * The packed path sends the current row's cells in one buffer. The older path sends per-column
	 * Any values with length indicators.
	 */
	public void insertRow() throws SQLException
	{
		final String method = "insertRow()";
		if ( logger.isTrace ) {
			logger.entry(method, "Insert row.");
		}	

		if ( isExecute2Supported ) {
			performRowInsert2();
		} else {
			performRowInsert();
		}
	}

	public void updateRow() throws SQLException
	{
		final String method = "updateRow()";
		if ( logger.isTrace ) {
			logger.entry(method, "Update row.");
		}	

		if ( isExecute2Supported ) {
			performRowUpdate2();
		} else {
			performRowUpdate();
		}
	}

	/**
	 * The row is addressed by its 1-based position in the current window. After the server call
	 * returns, the cached row gets status 1, which populateRowCacheFromOffSet also turns into null
	 * cells. When the call throws, the status is left as it was and the handler takes over.
	 */
	public void deleteRow() throws SQLException
	{
		final String method = "deleteRow()";
		if ( logger.isTrace ) {
			logger.entry(method, "Calling delete row.");
		}
		final int rowsToDelete = -1;
		final int[] rowOperations = new int[0];
		final int lockType = 0;
		final OctetSeqHolder rowStatus = new OctetSeqHolder();
		final IntHolder status = new IntHolder();
		final int rowPosition = cacheCURSOR+1;	

		if (logger.isTrace) {
			logger.trace(method, "Deleting row at row set position ["+rowPosition+"] " +
					"cacheCURSOR=["+cacheCURSOR+"] " +
					"rSetCURSOR=["+rSetCURSOR+"] " +
					"Concurrency=["+ fsStatement.getConcurrency() +"]");
		}
		try {

			if ( isExecute2Supported ) {
				statementWrapper.Delete2( rowPosition, lockType, 0, new byte[]{1}, rowStatus, status);
			} else {
				statementWrapper.Delete( rowPosition, rowsToDelete, rowOperations, lockType, rowStatus, status );
			}

			_ROWS_DATA_CACHE.get( cacheCURSOR ).setStatus(1);
			checkForWarnings(status.value);
			
		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}
		
	}

	public void refreshRow() throws SQLException
	{
		final String method = "refreshRow()";
		
		if ( logger.isTrace ) {
			logger.entry(method, "Calling refresh row.");
		}	

		if ( isExecute2Supported ) {
			performRowRefresh2();
		} else {			
			performRowRefresh();
		}
	}
	
	
	
	/**
	 * Only one server status code creates a warning. It is built from the statement's messages and
	 * appended to the end of the chain, or becomes the head when the chain is empty.
	 */
	protected synchronized void checkForWarnings(int status) {

		final String method = "checkForWarnings(status)";

		if (status == -2130708479)
		{
			SQLWarning sw = LocalizedErrorHandler.createLocalizedWarnnigs(statementWrapper);

			if (logger.isTrace)
				logger.trace(method, "Add SQLWarnings:" + sw);

			if (sqlWarning == null) {
				sqlWarning = sw;
			}
			else {				
				sqlWarning.setNextWarning(sw); 
			}
		}

	}

	protected void bindColumns() throws SQLException {	
		fsStatement.bindColumns();
	}

	   
	protected synchronized boolean fetch(int fetchOffset, String[] bookmarks, int fetchOrientation 
			) throws SQLException 
	{
		final String method = "fetch(fetchOffset,bookmarks,fetchOrientation)";

		boolean isDataLoaded; 

		if ( statementWrapper == null ) {			
			return false;
		}
		// Statement.setFetchSize changes the server's rows per fetch for this open cursor too.
		if ( fsStatement != null ) fetchSize = fsStatement.getFetchSize();
		
		// This passes false for append, so the current window is replaced, not extended.
		isDataLoaded = commonFetch(fetchOffset, bookmarks, fetchOrientation, false);				

		if (logger.isTrace) { 
			logger.exit(method,"Fetch top row number is " + topRowNumber);		
		}

		return isDataLoaded;

	}

	protected synchronized boolean commonFetch(int fetchOffset, String[] bookmarks, int fetchOrientation, 
			boolean isRowCacheAppend
			) throws SQLException 
	{

		final String method ="commonFetch(fetchOffset,bookmarks,fetchOrientation,isRowCacheAppend)";

		if (logger.isTrace) {
			logger.entry(method, "FetchOffset ["+fetchOffset+"]  FetchOrientation ["+
					TypesHelper.getFetchOrientationU(fetchOrientation)+ "]");
			logCursorPosition();	
		}

		boolean isDataLoaded=true;
		// These holders are out-parameters of the server call. Only the ones that belong to the
		// chosen protocol are filled.
		AnySeqHolder       dataHolder   = new AnySeqHolder();
		VariableArray2dOfLongHolder lenOrInd = new VariableArray2dOfLongHolder();
		OctetSeqHolder       rowStatus    = new OctetSeqHolder();
		IntHolder          status       = new IntHolder();		
		IntHolder          rowsFetched  = new IntHolder();
		OctetSeqHolder		packedRowsBuffer = new OctetSeqHolder()  ;

		
		
		byte[] bookmarkArray = UtilityFunctions.convertStringArrayIntoByteArray(bookmarks);

		// The row count of the previous window is kept because forward-only numbering moves
		// topRowNumber forward by it after a non-absolute fetch.
		final int oldRowCount = rowCount;
		
		try {

			if ( isExecute2Supported ) {

				statementWrapper.FetchScroll2( 
						fetchOrientation, 
						fetchOffset, 
						bookmarkArray,
						rowsFetched,
						rowStatus, 
						packedRowsBuffer, 
						status);

			} else {

				statementWrapper.FetchScroll( 
						fetchOrientation, 
						fetchOffset, 
						bookmarkArray,
						dataHolder, 
						lenOrInd,
						rowStatus, 
						status);
			}

			// This is reached only when the server call did not throw, so fetchSizeUsed records
			// the size of the last fetch that went through.
			fetchSizeUsed = fetchSize;

		} catch (Exception e) {	
			LocalizedErrorHandler.handleExceptionsInFunction(method,e,statementWrapper,logger);
		}


		// Warnings are collected before the status is examined, so they are kept whether or not
		// data came back.
		checkForWarnings(status.value);


		// -2130708476: no more rows to fetch
		if ( status.value != -2130708476 && rowStatus.value.length>0 )  {


			// The time spent unpacking is measured and passed to StatementWrapper.apiUnpackData
			// together with the row count and byte count.
			long startTime = System.nanoTime( );
			long nanoseconds = 0;
			long bytes=0;
			if ( isExecute2Supported ) {

				prepareToUnpackDataAndCache(packedRowsBuffer.value, rowStatus.value, isRowCacheAppend);
				bytes = packedRowsBuffer.value.length;

			} else {
				
				addRowDataIntoCache(dataHolder.value, lenOrInd.value, rowStatus.value, bookmarks, isRowCacheAppend);
				bytes = dataHolder.value.length;
			}
			nanoseconds = System.nanoTime() - startTime;

			rowCount = _ROWS_DATA_CACHE.size();

			StatementWrapper.apiUnpackData(nanoseconds, rowCount, bytes);

			if ( logger.isTrace ) {
				// The first division is integer division to microseconds and the second gives
				// fractional milliseconds. Example: 2,500,000 ns becomes 2500 and then 2.5 ms.
				double millis = nanoseconds / 1000;
				millis = millis / 1000;
				logger.trace("UNPACKED [" + rowCount + "] rows in [" + (millis) + "] ms bytes["+bytes+"]");
			}								

			// The server may return statuses that none of the cache slots accept. An empty window
			// then counts as no data.
			if (rowCount == 0 ) {
				isDataLoaded=false;
			}

			afterLast=false;

		} else if ( status.value == -2130708476 ) { 
			isDataLoaded=false;		
			afterLast=true;
		}	
		
		// The fetch size was not known, so it is read from statement attribute 27 once the
		// statement is open.
		if ( fetchSize==-1 && fsStatement != null) {

			fetchSize = AbstractIOMWrapper.getIntegerAttribute( statementWrapper, 27);

			if (logger.isTrace) 
				logger.entry( method, " fetchSize=["+fetchSize+"] ");
		}		

		if ( isDataLoaded ) {
			// Forward-only and metadata sets number their windows locally. Orientation 5 starts at
			// fetchOffset, orientation 2 or an unset top starts at 1, and anything else moves on
			// by the previous window's size. Example: windows of 10 give tops 1 and then 11.
			// Scrollable sets ask the server.
			if (isMetadataCache || resultSetType==ResultSet.TYPE_FORWARD_ONLY ) {
				if (fetchOrientation == 5) {
					topRowNumber = fetchOffset;
				} else if (fetchOrientation == 2 || topRowNumber == 0) {
					topRowNumber = 1;
				} else {
					topRowNumber += oldRowCount;
				}
			} else {
				topRowNumber = getFetchTopRowNumber();
			}
			// Example: topRowNumber 11 with 10 rows gives lastRowNumber 20.
			lastRowNumber = topRowNumber + rowCount-1;
		}		


		if (logger.isTrace) {  

			logCursorPosition();	
			logger.exit( method,"isDataLoaded=["+isDataLoaded+"]");
		}


		return isDataLoaded;
	}



	/**
	 * A cached row is reached by its offset from the window top. Example: topRowNumber 11 and row
	 * 15 give cache index 4. Otherwise a fetch with orientation 5 starts the window at that row.
	 * When that fetch finds nothing, last() and next() leave the cursor after the last row and the
	 * result is false.
	 */
	private boolean absolutePositive(int desiredRowNumber) throws SQLException
	{
		final String method = "absolutePositive(desiredRowNumber)";

		if (logger.isTrace) 
			logger.entry(method, "desiredRowNumber[" + desiredRowNumber + "]");

		isValidRow = true;				

		if ( isRowCached(desiredRowNumber) ) {
			setCursorPosition(desiredRowNumber - topRowNumber, desiredRowNumber);			
		} else if (  fetch(desiredRowNumber, null, 5)  ) { 
			setCursorPosition(0, topRowNumber);											
		} else {
			last();
			next();
			isValidRow=false;
		}
		if (logger.isTrace) 
			logger.exit( method, getIsValidRow());
		return isValidRow;
	}
	
	

	/**
	 * Unlike absolutePositive, there is no cache lookup and no fallback. The window is always
	 * refetched starting at the given row, and isLast uses that to see what follows the current
	 * row.
	 */
	private boolean shiftCacheAbsolute(int desiredRowNumber) throws SQLException
	{
		final String method = "shiftCacheAbsolute(desiredRowNumber)";

		if (logger.isTrace) 
			logger.entry(method, "desiredRowNumber[" + desiredRowNumber + "]");

		isValidRow = true;				

		if (  fetch(desiredRowNumber, null, 5)  ) { 
			setCursorPosition(0, topRowNumber);											
		} else {
			isValidRow=false;
		}
		if (logger.isTrace) 
			logger.exit( method, getIsValidRow());
		return isValidRow;
	}
	/**
	 * last() runs first to learn lastRowNumber. The target is then lastRowNumber +
	 * desiredRowNumber + 1. Example: 100 rows with -3 gives row 98. A target below 1 loads the
	 * first window and then moves before the first row. An empty result returns false straight
	 * from last().
	 */
	private boolean absoluteNegative(int desiredRowNumber) throws SQLException
	{
		
		final String method = "absoluteNegative(desiredRowNumber)";

		if (logger.isTrace) 
			logger.entry(method, "desiredRowNumber[" + desiredRowNumber + "]");

		isValidRow = true;	

		isValidRow = last();

		if( isValidRow ) {
			int destinationRowNumber = lastRowNumber + desiredRowNumber + 1;
			if ( isRowCached(destinationRowNumber) ) {
				setCursorPosition(destinationRowNumber - topRowNumber, destinationRowNumber);			
			}  else if (destinationRowNumber < 1) {

				first();
				setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
				isValidRow=false;
			} else if (  fetch(destinationRowNumber, null, 5)  ) { 
				setCursorPosition(0, topRowNumber);			
			} else {
				isValidRow=false;
			}
		}
		if (logger.isTrace) 
			logger.exit( method, getIsValidRow());
		return isValidRow;
	}

	/**
	 * The range is inclusive at both ends, so with topRowNumber 11 and lastRowNumber 20 both 11
	 * and 20 are cached.
	 */
	private boolean isRowCached(int rowNumber) {

		final boolean isPresent = ( rowNumber >= topRowNumber &&
				rowNumber <= lastRowNumber );
		return isPresent;
	}



	/**
	 * This fills the cache from per-column sequences. A non-append fetch first clears the list,
	 * while an append starts filling at the current size. A server row gets a new cache slot only
	 * when its status is 0, 6 or 2, so rows with other statuses take up no cache index.
	 */
	private void addRowDataIntoCache(
			Any[] dataHolder, 
			int[][] lenOrInd, 
			byte[] rowStatus,
			String[] bookmarks,
			final boolean isRowCacheAppend
	)  throws SQLException {

		final String method = "addRowDataIntoCache(dataHolder,lenOrInd,rowStatus,bookmarks,isRowCacheAppend)";
		if (logger.isTrace) {
			String bkmkStr="";
			if (bookmarks==null) {
				bkmkStr= " No Bookmarks";
			} else {
				bkmkStr= " Bookmarks";
			}
			logger.entry(method, "Is append = "+isRowCacheAppend + bkmkStr);
		}				
		
		int cacheOffset=0;

		if (isRowCacheAppend==false) {
			addRowsToRecycleBin();
		} else {
			cacheOffset = _ROWS_DATA_CACHE.size();
		}

		for (int u = 0; u < rowStatus.length; u++) {
			if ( rowStatus[u] == 0
					||  rowStatus[u] == 6
					||  rowStatus[u] == 2 ) {


				Row row = getRowFromRecycleBin();
				row.setStatus(rowStatus[u]);
				_ROWS_DATA_CACHE.add(row);
			}
		}
		
		// Cells are filled only when some row got a slot. This also keeps the column buffers from
		// being read for a fetch that returned nothing usable.
		if ( ! _ROWS_DATA_CACHE.isEmpty() ) {
			populateRowCacheFromOffSet(cacheOffset, dataHolder, lenOrInd, rowStatus);
		}

	}
	
	
	/**
	 * This is the packed-buffer version of addRowDataIntoCache. It creates slots for rows whose
	 * status is 0, 6 or 2, gives every long-value column a lazy column object, and unpacks the
	 * buffer for the remaining cells.
	 */
	private void prepareToUnpackDataAndCache(byte[] packedRowsBuffer, byte[] rowStatus, final boolean isRowCacheAppend) throws SQLException {
		final String method = "prepareToUnpackDataAndCache(packedRowsBuffer,rowStatus,isRowCacheAppend)";
		if (logger.isTrace) 
			logger.entry(method, "isRowCacheAppend["+isRowCacheAppend+"] bytes["+ packedRowsBuffer.length + "]");
		
		int cacheOffset=0;

		if (isRowCacheAppend==false) {
			addRowsToRecycleBin();
		} else {
			cacheOffset = _ROWS_DATA_CACHE.size();
		}
		
		for (int u = 0; u < rowStatus.length; u++) {
			if ( rowStatus[u] == 0
					||  rowStatus[u] == 6
					||  rowStatus[u] == 2 ) {
				Row row = getRowFromRecycleBin();
				row.setStatus(rowStatus[u]);
				_ROWS_DATA_CACHE.add(row);
			}
		}
		int maxCol;
		if (_ROWS_DATA_CACHE.size() > 0 ) {
			maxCol = getBoundColumns();		

			for ( int colIndx=0; colIndx<maxCol; colIndx++ ) {				

				int sqlType = _COLUMN_INFO_ARRAY[colIndx].getSQLType();			

				// Long-value cells are not in the packed buffer. Each gets a column created by
				// ColumnFactory.createBlobColumn from the statement, the 1-based column number and
				// the cache position plus one.
				if ( isLongVar( sqlType ) ) {
					for ( int rowIndx=cacheOffset; rowIndx-cacheOffset<_ROWS_DATA_CACHE.size(); rowIndx++ ) {

						Row row = _ROWS_DATA_CACHE.get(rowIndx);									
						AbstractColumn ac = ColumnFactory.createBlobColumn(this.fsStatement, colIndx + 1, rowIndx + 1, sqlType);


						row.setColumnData(colIndx, ac);
						if ( logger.isTrace ) logger.trace(method,"Column "+_COLUMN_INFO_ARRAY[colIndx].getName()+" is a BLOB column.");					

					}																																										
				}
			}
			// A buffer that runs short while unpacking raises ArrayIndexOutOfBoundsException. The
			// buffer and column types are then logged, and the error is reported under a fixed
			// message key.
			if (packedRowsBuffer.length > 0) {
				try {
					unpackFetch2Buffer(packedRowsBuffer, rowStatus, cacheOffset);

				} catch (ArrayIndexOutOfBoundsException aio) {


					debugConsole("Fatal Unpack Error Information" );
					ExceptionsLogger.log(aio);

					logUnpackFatalError(packedRowsBuffer);

					String ei = "AbstractCachingUnpackFatalError.txt";
					throwException(ei, logger);
				}
			} else {
				if (logger.isTrace) logger.trace(method,"Nothing to unpack. Buffer length is ZERO!");
			}

		}
	}
	

	// The negated bufferSize is the length of the compressed data after the 4 byte header.
	private byte[] uncompressBuffer(byte[] packedRowsBuffer, int bufferSize) throws SQLException {
		String method = "uncompressBuffer";
		byte[] result = null;
		boolean inflateError=false;
		

		// The first 4 bytes of the packed array hold the negated compressed length. The zlib
		// stream after them first inflates to a 4-byte int, which is the full uncompressed size,
		// and then to the rest of the data.
		byte[] trueSizeBytes = new byte[4];
		long startTime = System.nanoTime();		
		
		bufferSize = (-1 * bufferSize);
		int compressBytes = bufferSize;
		if (logger.isTrace) logger.entry(method, getPacketBytes(bufferSize));
		
		int resultLength = 0;
		Inflater decompresser = new Inflater();
		int expectedSize = 4;

		decompresser.setInput(packedRowsBuffer,expectedSize, bufferSize);
		
		try {
			// Inflating exactly 4 bytes first yields the uncompressed size before the result array
			// is allocated. Example: a header of -300 is followed by 300 compressed bytes whose
			// first inflated int is 1200, so a 1200-byte array is made.
			resultLength = decompresser.inflate(trueSizeBytes, 0, expectedSize);

			if ( resultLength != expectedSize) {
				inflateError = true;
			}
			ByteExtractor byteExtractor = new ByteExtractor(trueSizeBytes, 0, resultLength);
			bufferSize = byteExtractor.getInt();
			
			
			result = new byte[bufferSize];
			expectedSize = bufferSize - 4;
			try {
				// The rest is written from offset 4 onward, which leaves room for the size bytes
				// copied in next.
				resultLength = decompresser.inflate(result, resultLength, expectedSize);

			} catch (java.lang.ArrayIndexOutOfBoundsException le) {
				debugConsole("Lang:"+le);	
			}
			if ( resultLength != expectedSize) {
				inflateError = true;
			}

			// Copying the size back in front makes the result look like an uncompressed buffer,
			// whose leading int unpackFetch2Buffer reads again.
			result[0] = trueSizeBytes[0];
			result[1] = trueSizeBytes[1];
			result[2] = trueSizeBytes[2];
			result[3] = trueSizeBytes[3];
		} catch (DataFormatException dfe) {
			if (logger.isTrace) logger.entry(method, getPacketBytes(bufferSize));
		}



		if (decompresser.finished()){
			if (logger.isTrace) { 
				logger.trace(method,  "Decompress "
						+ compressBytes + " to " + bufferSize);
			}
		} else {
			inflateError = true;
		}		

		if ( inflateError && logger.isError ) {
			logger.trace(method,  "Decompress Error: ");
		}


		// end() frees the inflater's native memory whether or not inflation succeeded.
		decompresser.end();
		
		long delta = System.nanoTime() - startTime;
		if (logger != null) {
			LocalizedMessageHandler.logStatisticMessage("Compress.Inflater.txt", delta, logger);
		}
		return result;
	}

	
	/**
	 * The buffer starts with an int total length counted from the buffer's start. After it come
	 * cells, each made of an int column ordinal, an indicator and the cell's data. Cells are
	 * written into cache rows starting at cacheOffset, so a refresh that passes cacheCURSOR
	 * rewrites only the current row.
	 */
	private void unpackFetch2Buffer(byte[] packedRowsBuffer, byte[] rowStatus, final int cacheOffset ) 
	throws IndexOutOfBoundsException, SQLException {
		
		final String method = "unpackFetch2Buffer(packedRowsBuffer,rowStatus,cacheOffset)";
		
		int columnOrdinal     = 0;
		// Starting at the largest int makes the first cell always open a row.
		int lastColumnOrdinal = Integer.MAX_VALUE;
		Row row = null;		
		int rowIndx = cacheOffset;
		int statusRow = -1;
		int bufferSize;

		ByteExtractor byteExtractor = new ByteExtractor(packedRowsBuffer );
		
		
		bufferSize = byteExtractor.getInt();


		if (logger.isTrace) logger.entry(method);
		
		// A negative size marks a compressed buffer.
		if (bufferSize < 0) {

			packedRowsBuffer = uncompressBuffer(packedRowsBuffer, bufferSize);
			byteExtractor = new ByteExtractor(packedRowsBuffer );
			bufferSize = byteExtractor.getInt();

		}

		if (logger.isTrace) logger.trace(method, getPacketBytes(bufferSize));

		
		// When tracing, the buffer head is dumped, capped at the format row size or at the buffer
		// size, whichever is smaller.
		if (logger.isTrace) {
			int n = UtilityFunctions.getFormatBytesRowSize();

			if ( n > bufferSize) {
				n = bufferSize;
			}
			CommonLogger.logBytes(logger, packedRowsBuffer, 0, n, false);
		}				

		int position = byteExtractor.getCurrentPosition();


		final int maxIndex = this._COLUMN_INFO_ARRAY.length;
		int foundIndex;
		String ei;

		while (position < bufferSize ) {		
			
			if (logger.isTrace) {
				int n = 2 * UtilityFunctions.getFormatBytesRowSize();
				int x = bufferSize-position;
				if ( n > x) {
					n = x;
				}
				CommonLogger.logBytes(logger, packedRowsBuffer, position, n, false);	
			}

			columnOrdinal = byteExtractor.getInt();

			// Cells are matched to columns by ordinal, not by position. An ordinal that matches no
			// column makes foundIndex equal the column count.
			for (foundIndex = 0; foundIndex < this._COLUMN_INFO_ARRAY.length; foundIndex++) {
				if (_COLUMN_INFO_ARRAY[foundIndex].getOrdinal() == columnOrdinal) {
					break;
				}

			}
			if (foundIndex >= maxIndex) {

				if (logger.isTrace) {
					logger.trace(method, "columnOrdinal[ "+ columnOrdinal + "] > number of Columns["+_COLUMN_INFO_ARRAY.length +"] ");
					logger.trace(method, "Previous columnOrdinal[ "+ lastColumnOrdinal); 
				}

				ei = "AbstractCachingDataTypeFatalColNumError.txt";
				throwException(ei, logger);

			}

			// An ordinal that does not increase starts the next row.
			if (columnOrdinal<=lastColumnOrdinal){

				// lastColumnOrdinal changes only when a row starts, so it holds that row's first
				// ordinal. Example: ordinals 1, 2, 3 and then 1 put the fourth cell into the next
				// row.
				lastColumnOrdinal = columnOrdinal;


				row = _ROWS_DATA_CACHE.get(rowIndx);
				// Status rows are skipped the same way cache slots were given out, so each cache
				// row gets the status of the server row it came from.
				statusRow = nextCachedStatusRow(rowStatus, statusRow);
				row.setStatus(rowStatus[ statusRow ]  );

				rowIndx++;
			}

			final ParameterInfo pi = _COLUMN_INFO_ARRAY[foundIndex];
			final int sqlType = pi.getSQLType();
			final int cType = pi.getCType();
			final int nativeCType = pi.getNativeCType();
			final Charset charset = pi.getNativeCharset();

			// Reading the indicator moves the extractor past it, and the cell's data follows it.
			final long indicator = ByteArrayConverter.getIndicatorValue(byteExtractor);

			if (logger.isTrace) {
				logger.trace(method, "Processing column=["+ pi.getName() 
					+ "] ordinal=[" + columnOrdinal 
					+ "] SQLType=[" 
					+ CommonLogger.getSQLTypeStringAndNumber(sqlType) + ":" + sqlType 
					+ "] CType=["
					+ CommonLogger.getSQLTypeStringAndNumber(cType) + ":" + cType 
					+ "] nativeCType=["
					+ CommonLogger.getCTypeStringAndNumber(nativeCType) + ":" + nativeCType 
					+ "] Charset=["+ charset 
					+"] indicator["+indicator+"] ");				
			}
			AbstractColumn absColumn = null;
			int cSqlType = sqlType;

			// An indicator of -41 reads no data and stores a null reference as the cell.
			if ( indicator != -41L ) { 

				// When the bound C type differs from the native one, the SQL type used for
				// extraction is looked up from the native C type. CHAR and DATE, TIME and
				// TIMESTAMP keep their declared type. An unknown native type keeps the declared
				// type and prints the pair to the debug console.
				if ( cType != nativeCType && sqlType != java.sql.Types.CHAR &&  (sqlType < java.sql.Types.DATE ||  sqlType > java.sql.Types.TIMESTAMP) ){
					FSEnums.FsSqlTypes lookupSqlType = FSEnums.FsSqlTypes.getByCType(nativeCType);

					if ( lookupSqlType != null ) {
						cSqlType = lookupSqlType.getValue();
					} else {
						debugConsole( CommonLogger.getCTypeStringAndNumber(cType)
								+" versus "
								+ CommonLogger.getCTypeStringAndNumber(nativeCType));
					}
				}


				absColumn = ByteArrayConverter.extractOrdinalColumnData(byteExtractor, indicator, columnOrdinal, cSqlType, nativeCType, charset);

			}
			row.setColumnData(foundIndex, absColumn);

			// The loop ends once the extractor's position reaches the declared buffer size.
			position = byteExtractor.getCurrentPosition();
		}



	}


	
	/**
	 * The server row after previousRow whose status got a cache slot (0, 2 or 6); rows with other
	 * statuses are passed over. The last row is taken whatever its status, so a one-row refresh
	 * keeps the status it reports. Past the last row it gives rowStatus.length.
	 */
	private static int nextCachedStatusRow(byte[] rowStatus, int previousRow) {
		// Example: for statuses {0,3,2,4}, a start of -1 gives 0, and 0 gives 2 because 3 is
		// skipped. 2 gives 3, since the last index is taken whatever its status, and 3 gives 4,
		// which is the length.
		int row = previousRow + 1;
		while (row < rowStatus.length - 1 && rowStatus[row] != 0
				&& rowStatus[row] != 6 && rowStatus[row] != 2) {
			row++;
		}
		return row;
	}

	/**
	 * This fills cache rows from cacheOffset onward from the per-column sequences. Each cache row
	 * takes its values from the next server row with an accepted status, and the loop stops when
	 * the statuses run out. For a refresh, that means one row: the status list has one entry, so
	 * the second step returns its length.
	 */
	private void populateRowCacheFromOffSet( 
			int cacheOffset,
			Any[] colDataHolder, 
			int[][] lenOrInd, 
			byte[] rowstatus) throws SQLException 
	{				
		final String method = "populateRowCacheFromOffSet(cacheOffset,colDataHolder,lenOrInd,rowStatus)";
		
		if (logger.isTrace) logger.entry(method, "cacheOffset["+cacheOffset + "] cacheCURSOR{"+ this.cacheCURSOR+"]");
		
		final int numberOfRows = _ROWS_DATA_CACHE.size(); 
		final int boundColumns = getBoundColumns();

		int actualRow=-1;

		Row row=null;		
		// Each element holds one column's values for every fetched row. Long-value columns are
		// left out, so the elements are compacted.
		Object   extractedColumnData[] = extractColumnDataFromIOMBuffers(colDataHolder);

		for (int rowIndx = cacheOffset; rowIndx < numberOfRows; rowIndx++) {			

			actualRow = nextCachedStatusRow(rowstatus, actualRow);
			if (actualRow >= rowstatus.length) {
				break;
			}
			row = _ROWS_DATA_CACHE.get( rowIndx );
			row.setStatus( rowstatus[ actualRow ]  );
			int colSQLType;
			// auxIndx counts only the columns that are not long values, matching the compacted
			// data and lenOrInd arrays. Example: INTEGER, a long value and then VARCHAR give
			// indexes 0 and 1 for INTEGER and VARCHAR.
			int auxIndx  = -1;


			for (int colIndx = 0; colIndx < boundColumns; colIndx++) {

				colSQLType 	= _COLUMN_INFO_ARRAY[colIndx].getSQLType();	

				if ( isLongVar( colSQLType ) ) {
					row.setColumnData(colIndx, ColumnFactory.createBlobColumn(this.fsStatement, colIndx + 1, rowIndx + 1, colSQLType));
				} else {
					auxIndx++;

					// A length indicator of -1, or a row status of 1 or 5, produces a null cell of
					// the column's SQL type instead of reading data.
					if (( lenOrInd[auxIndx][actualRow] == -1 )
							|| (  rowstatus[ actualRow ] == 1 )
							|| (  rowstatus[ actualRow ] == 5 ) ) 
					{
						row.setColumnData(colIndx, ColumnFactory.createNullValueColumn( colSQLType, -1L));
					}
					else {
						// Column types that this switch does not list leave their cell unset.
						switch (colSQLType) {
						case java.sql.Types.TINYINT:
						case java.sql.Types.INTEGER:
						case java.sql.Types.REAL:
						case java.sql.Types.SMALLINT:
						case java.sql.Types.BIGINT:
						case java.sql.Types.FLOAT:
						case java.sql.Types.DOUBLE:
						case java.sql.Types.CHAR:
						case java.sql.Types.VARCHAR:
							// Data is indexed by actualRow, the row's position in the server's
							// arrays, not by the cache index.
							addDataToRow(row, extractedColumnData[auxIndx], colSQLType, actualRow, colIndx);
							break;
						case java.sql.Types.BINARY:
						case java.sql.Types.VARBINARY:
							addBinaryDataToRow(row, extractedColumnData[auxIndx], actualRow, colIndx);
							break;
						case java.sql.Types.DECIMAL:
						case java.sql.Types.NUMERIC:
							addBigNumericDataToRow(row, extractedColumnData[auxIndx], actualRow, colIndx);
							break;
						case java.sql.Types.DATE:
							addDateDataToRow(row, extractedColumnData[auxIndx], actualRow, colIndx);
							break;
						case java.sql.Types.TIME:
							addTimeDataToRow(row, extractedColumnData[auxIndx], actualRow, colIndx);
							break;
						case java.sql.Types.TIMESTAMP:
							addTimestampDataToRow(row, extractedColumnData[auxIndx], actualRow, colIndx);
							break;
						}
					}
				}

			}
			// Columns past the bound count up to tktsBindColumns receive null cells. When
			// tktsBindColumns is -1, this loop does not run.
			for (int colIndx = boundColumns; colIndx < tktsBindColumns; colIndx++) {
				colSQLType 	= _COLUMN_INFO_ARRAY[colIndx].getSQLType();
				row.setColumnData(colIndx, ColumnFactory.createNullValueColumn( colSQLType, -1L));
			}
		}
	}

	/**
	 * This turns each non-long column's Any into a typed array through extractData. A null
	 * typecode gives a null element. The array has boundColumns slots, but only as many as there
	 * are non-long columns are filled.
	 */
	private Object[]  extractColumnDataFromIOMBuffers(Any[] colDataHolder) {
		final String method = "extractColumnDataFromIOMBuffers(colDataHolder)";
		final int boundColumns = getBoundColumns(); 

		if (logger.isTrace) logger.entry(method, "Extract column data from IOM buffers");
		Object extractedColumnData[] = new Object[boundColumns];

		int auxIndx=0;
		TCKind typeCodeKind;
		int colSQLType;

		for (int colIndx = 0; colIndx < boundColumns; colIndx++) {
			colSQLType 	= _COLUMN_INFO_ARRAY[colIndx].getSQLType();	

			if ( ! isLongVar(colSQLType) ) {		

				typeCodeKind = colDataHolder[auxIndx].type().kind();							

				if ( typeCodeKind.value() == TCKind._tk_null ) {
					extractedColumnData[auxIndx] = null;
				} else {									
					extractedColumnData[auxIndx] = extractData(colDataHolder[auxIndx], colSQLType);								
				}
				auxIndx++;
			}			
		}

		return extractedColumnData;

	}


	/**
	 * This sends the current row as one new row through Add, using per-column Any values. The
	 * statement's columns are rebound with 12 before the buffers are built and with 100 after the
	 * call. The second rebind is skipped when the call throws.
	 */
	private void performRowInsert() throws SQLException
	{
		final String method = "performRowInsert()";
		if ( logger.isTrace ) {
			logger.entry(method, "Perform row insert.");
		}

		boolean isDataAtExecution = false;


		int endColumnNumber = _COLUMN_INFO_ARRAY.length;

		// There is one length slot per column, because exactly one row is sent.
		int[][] lenOrInd = new int[endColumnNumber][1];
		int[] rowOperations = {0};
		final int lockType = 0;
		final AnySeqHolder    bookmarks     = new AnySeqHolder();
		final LongSeqHolder   bookmarksLenOrInd = new LongSeqHolder();
		final OctetSeqHolder	rowStatus      = new OctetSeqHolder();
		final IntHolder       status        = new IntHolder();    
		Any[]                 executionParameterArray;

		int rowPosition = cacheCURSOR + 1;

		fsStatement.bindAbnormalColumns(12); 

		executionParameterArray = populateIOMBuffer(lenOrInd);
		// Data-at-execution columns are found before the call so their values can be streamed once
		// Add returns.
		isDataAtExecution = isDataAtExecution(lenOrInd);

		if (logger.isTrace) {
			logger.trace(method, "Insert" +
					" ResultSetPosition=" + rSetCURSOR + " RowSetPosition=" + rowPosition);
		}
		try {

			statementWrapper.Add( rowPosition, 
					executionParameterArray, 
					lenOrInd, 
					rowOperations, 
					lockType, 
					bookmarks, 
					bookmarksLenOrInd, 
					rowStatus, 
					status);

			checkForWarnings(status.value);

			if ( isDataAtExecution ) {
				executePutData();
			}

			fsStatement.bindAbnormalColumns(100); 
			

		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}
		
	}

	/**
	 * This copies each cell's raw data into the column info, where buildPackedBuffer reads it, and
	 * sends the result as a single packed row through Add2. Packing time and size are recorded for
	 * one row.
	 */
	private void performRowInsert2() throws SQLException
	{
		final String method = "performRowInsert2()";
		if ( logger.isTrace ) {
			logger.entry(method, "Perform row insert2.");
		}

		int  rowsFetched = 1;
		final byte[] rowOperations = {0};
		final int lockType = 0;
		final OctetSeqHolder	rowStatus      = new OctetSeqHolder();
		final OctetSeqHolder    bookmarks     = new OctetSeqHolder();
		final IntHolder         status        = new IntHolder();  


		fsStatement.bindAbnormalColumns(12); 

		final Row row = _ROWS_DATA_CACHE.get(this.cacheCURSOR);		

		for (int cindx = 0; cindx < _COLUMN_INFO_ARRAY.length; cindx++) {
			AbstractColumn columnData = row.getColumnData(cindx);	
			
			_COLUMN_INFO_ARRAY[cindx].setValue(columnData.getRawData());
		}


		long startTime = System.nanoTime( );
		byte[] packedBuffer = ByteArrayConverter.buildPackedBuffer(_COLUMN_INFO_ARRAY);
		long nanoseconds = System.nanoTime() - startTime;
		
		StatementWrapper.apiPackData(nanoseconds, 1L, packedBuffer.length);		

		if (logger.isTrace) {
			logger.trace(method, "Insert2" +
					" ResultSetPosition=" + rSetCURSOR + " RowSetPosition=["+(cacheCURSOR+1)+"]");
		}
		try {

			statementWrapper.Add2( 
					cacheCURSOR+1, 
					lockType, 
					rowsFetched,	
					rowOperations,
					packedBuffer, 
					bookmarks, 
					rowStatus, 
					status);

			checkForWarnings(status.value);


			// -2130708475: the server needs data at execution
			if ( status.value == -2130708475 ) {
				executePutData();
			}

			fsStatement.bindAbnormalColumns(100); 

		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}
		
	}


	/**
	 * This is the per-column Any version of an update. Columns that were not changed carry a
	 * length of -6 from populateIOMBuffer, and data-at-execution values are sent after the Update
	 * call.
	 */
	private void performRowUpdate() throws SQLException
	{
		final String method = "performRowUpdate()";

		if ( logger.isTrace ) {
			logger.entry(method, "Perform row update.");
		}

		boolean isDataAtExecution = false;	

		int endColumnNumber = _COLUMN_INFO_ARRAY.length;

		int[][] lenOrInd = new int[endColumnNumber][1];
		int[] rowOperations = {0};
		final int lockType = 0;
		final OctetSeqHolder    rowStatus      = new OctetSeqHolder();
		final IntHolder         status        = new IntHolder();    
		Any[]                 executionParameterArray;
		int rowPosition = cacheCURSOR+1;	

		fsStatement.bindAbnormalColumns(12);

		executionParameterArray = populateIOMBuffer(lenOrInd);
		isDataAtExecution = isDataAtExecution(lenOrInd);

		if (logger.isTrace) {

			logger.trace(method, "Update" +
					" ResultSetPosition=" + rSetCURSOR + " RowSetPosition=" + rowPosition);
		}
		try {

			statementWrapper.Update( rowPosition, 
					executionParameterArray, 
					lenOrInd, 
					rowOperations, 
					lockType, 
					rowStatus, 
					status);

			checkForWarnings(status.value);

			if ( isDataAtExecution ) {
				executePutData();
			}

			fsStatement.bindAbnormalColumns(100); 


		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}
		if (logger.isTrace) logger.exit(method);				
	}




	/**
	 * This mirrors performRowInsert2 with Update2. Every column is packed, whether or not it was
	 * changed.
	 */
	private void performRowUpdate2() throws SQLException
	{

		final String method = "performRowUpdate2()";
		
		if ( logger.isTrace ) {
			logger.entry(method, "Perform row update 2.");
		}
		
		int rowsFetched = 1;
		final byte[] rowOperations = {0};
		final int lockType = 0;
		final OctetSeqHolder	rowStatus      = new OctetSeqHolder();
		final IntHolder         status        = new IntHolder();  

		fsStatement.bindAbnormalColumns(12); 

		final Row row = _ROWS_DATA_CACHE.get(this.cacheCURSOR);		

		for (int cindx = 0; cindx < _COLUMN_INFO_ARRAY.length; cindx++) {
			AbstractColumn columnData = row.getColumnData(cindx);	
			
			 _COLUMN_INFO_ARRAY[cindx].setValue ( columnData.getRawData() ); 

		}
		long startTime = System.nanoTime( );
		byte[] packedBuffer = ByteArrayConverter.buildPackedBuffer(_COLUMN_INFO_ARRAY);
		long nanoseconds = System.nanoTime() - startTime;

		StatementWrapper.apiPackData(nanoseconds, 1L, packedBuffer.length);		


		if (logger.isTrace) {
			logger.trace(method, "Update2" +
					" ResultSetPosition=" + rSetCURSOR + " RowSetPosition=["+(cacheCURSOR+1)+"] "
					+ "Concurrency=[" + fsStatement.getConcurrency() + "]");
		}
		try {

			statementWrapper.Update2( 
					cacheCURSOR+1, 
					lockType, 
					rowsFetched,
					rowOperations,
					packedBuffer, 
					rowStatus, 
					status);

			checkForWarnings(status.value);


			if ( status.value == -2130708475 ) {
				executePutData();
			}

			fsStatement.bindAbnormalColumns(100); 


		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}
		
	}	

	/**
	 * This asks the server for the current row again as per-column sequences and rebuilds that
	 * cache slot from them.
	 */
	private void performRowRefresh() throws SQLException
	{
		final String method = "performRowRefresh()";

		if ( logger.isTrace ) {
			logger.entry(method, "Perform row refresh.");
		}

		int rowsToRefresh = 1;
		int lockType = 0;
		AnySeqHolder		rowDataHolder  = new AnySeqHolder();
		VariableArray2dOfLongHolder lenOrInd      = new VariableArray2dOfLongHolder();
		OctetSeqHolder		rowStatus      = new OctetSeqHolder();
		IntHolder		    status		   = new IntHolder();   
		int rowPosition = getRowSetPosition() + 1;

		if (logger.isTrace){ 
			logger.trace(method, "ResultSetPosition=" + rSetCURSOR + "  RowSetPosition=" +rowPosition);
		}
		try {

			statementWrapper.Refresh( 
					rowPosition, 
					rowsToRefresh,
					lockType,	
					rowDataHolder, 
					lenOrInd, 
					rowStatus, 
					status);

			checkForWarnings(status.value);

		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}

		if (logger.isTrace) {
			logger.trace(method, "Status=[" + status.value + "]");

			for (int i = 0; i < rowStatus.value.length; i++) {       
				logger.trace(method, "RowStatus[" + i + "]=" + rowStatus.value[i]);
			}

			for (int i = 0; i < lenOrInd.value.length; i++) {
				for (int j = 0; j < lenOrInd.value[i].length; j++) {
					logger.trace(method, "LenOrInd[" + i + "][" + j + "]=" + lenOrInd.value[i][j]);
				}
			}


		}

		// The refreshed values go into the current row, because cacheCURSOR is passed as the
		// offset.
		populateRowCacheFromOffSet( cacheCURSOR , rowDataHolder.value, lenOrInd.value, rowStatus.value);
		
	}

	/**
	 * This asks the server for the current row again as a packed buffer. It then unpacks the
	 * buffer starting at cacheCURSOR, so only the current cache row is overwritten.
	 */
	private void performRowRefresh2() throws SQLException
	{
		final String method = "performRowRefresh2()";
		
		if ( logger.isTrace ) {
			logger.entry(method, "Perform row refresh2.");
		}
		
		final int rowsToRefresh=1;
		final int lockType = 0;
		final OctetSeqHolder	rowStatus      = new OctetSeqHolder();
		final OctetSeqHolder    packedBuffer   = new OctetSeqHolder();
		final IntHolder         status         = new IntHolder();      

		
		if (logger.isTrace){ 
			logger.trace(method, "ResultSetPosition=" + rSetCURSOR + "  RowSetPosition=" +(cacheCURSOR+1));
		}
		try {

			statementWrapper.Refresh2( 
					cacheCURSOR+1, 	
					lockType,
					rowsToRefresh,	
					new byte[]{5}, 
					packedBuffer, 
					rowStatus, 
					status);

			checkForWarnings(status.value);

		} catch (Exception ex) {					
			LocalizedErrorHandler.handleExceptionsInFunction(method, ex, statementWrapper, logger);
		}

		// This runs even when the call went to the error handler. It relies on that handler
		// raising the error instead of returning.
		unpackFetch2Buffer(packedBuffer.value, rowStatus.value, cacheCURSOR );
		
		if (logger.isTrace) {
			logger.exit(method);				
		}		
	}	

	/**
	 * This scans the one-row lenOrInd table built by populateIOMBuffer and stops at the first
	 * column marked SQL_DATA_AT_EXEC.
	 */
	private boolean isDataAtExecution( int[][] lenOrInd )
	{
		final String method = "isDataAtExecution(lenOrInd)";
		boolean isDataAtExecution = false;

		for( int cindx=0; cindx < _COLUMN_INFO_ARRAY.length; cindx++ )
		{
			if( lenOrInd[cindx][0] == SQL_DATA_AT_EXEC )
			{
				isDataAtExecution = true;
				break;
			}
		}

		if (logger.isTrace) {
			logger.trace(method, "isDataAtExecution=["+isDataAtExecution+"]");
		}

		return isDataAtExecution;
	}

	/**
	 * This builds one Any per column from the current row. Each raw value is copied into the
	 * column info first, because ParameterInfoHelper reads it from there and executePutData reads
	 * it later.
	 */
	private Any[] populateIOMBuffer( int[][]	lenOrInd )  throws SQLException  {


		final String method = "populateIOMBuffer(lenOrInd)";
		
		if (logger.isTrace) logger.entry(method, "Populate IOM buffer.");

		ORB orbHandle = fsStatement.getORBHandle();
		final Any[]	executionParameterArray = new Any[_COLUMN_INFO_ARRAY.length];				


		if ( logger.isTrace ) {		
			logger.trace("Populate IOM buffers with column data.");	

		}			
		Row row = _ROWS_DATA_CACHE.get(this.cacheCURSOR);		
		         


		for (int cindx = 0; cindx < _COLUMN_INFO_ARRAY.length; cindx++) {
			AbstractColumn columnData = row.getColumnData(cindx);	

			executionParameterArray[cindx] = orbHandle.create_any();

			if ( logger.isTrace ) {
					 logger.trace(method, "ColumnName=[" + _COLUMN_INFO_ARRAY[cindx].getName() + "]" +
							  " ColumnUpdated=["+columnData.isUpdated()+"]");				
			}
			_COLUMN_INFO_ARRAY[cindx].setValue ( columnData.getRawData() ); 

			ParameterInfoHelper.populateIOMParameterArrayBasedOnDataType( 
					executionParameterArray[cindx], 
					_COLUMN_INFO_ARRAY[cindx], 
					cindx, 	lenOrInd, 
					orbHandle, 
					false);

			// -6 marks a column that is not sent to the server
			if( ! columnData.isUpdated() ) {
				// The mark is written after the helper has filled the slot, so it replaces
				// whatever length the helper set.
				lenOrInd[cindx][0] = -6;		
			}
		}

		return executionParameterArray;

	}

	private void executePutData() throws SQLException 
	{
		final String method = "executePutData()";

		if (logger.isTrace) logger.entry(method, "Execute put data."); 

		boolean isPutData = true;
		int cindx=0;
		final IntHolder status = new IntHolder();

		// ParamData returns the 1-based column the server wants next. While the status asks for
		// data and the index is positive, that column's saved value is sent. Any other reply ends
		// the loop.
		while (isPutData) {

			try {
				cindx = statementWrapper.ParamData  ( status);			

			} catch (Exception exception) {
				LocalizedErrorHandler.handleExceptionsInFunction(method, exception, statementWrapper, logger);
			}

			if ( status.value == -2130708475 && cindx > 0 ) { 


				invokePutData(  _COLUMN_INFO_ARRAY[cindx-1].getValue() ); 				

			} else {
				isPutData = false;
			}
		}

	}





	/**
	 * Strings are sent with their character count as the length. Any other non-null value is cast
	 * to byte[] and sent with its byte count, so a value of another type raises
	 * ClassCastException. A null value sends an empty Any with length -1.
	 */
	private void invokePutData(Object currentParameterData ) throws SQLException  {
		final String method = "invokePutData(currentParameterData)";
		if (logger.isTrace) logger.entry(method, "Invoke put data.");

		final IntHolder status = new IntHolder();
		final Any parameterData = fsStatement.getORBHandle().create_any();
		int lenOrInd = -1;

		if( currentParameterData != null ) {

			if (currentParameterData instanceof String) {

				String value = (String)currentParameterData;
				parameterData.insert_string(value);
				lenOrInd = value.length();

			} else {
				
				byte[] sequence = (byte[]) currentParameterData;
				OctetSeqHelper.insert(parameterData, sequence );
				lenOrInd = sequence.length;
			}
		}

		try {
			statementWrapper.PutData(parameterData, lenOrInd, status);

		} catch (Exception exception) {
			LocalizedErrorHandler.handleExceptionsInFunction(method, exception, statementWrapper, logger);
		}

	}
	/**
	 * data is the whole column's typed array for all fetched rows, and rowIndex picks the server
	 * row. SQL types that are not listed leave the cell unset.
	 */
	private void addDataToRow(Row row, Object data, int sqlType, int rowIndex, int columnNumber) throws SQLException {
		switch (sqlType) {
		case java.sql.Types.TINYINT:
			byte[] bytes = (byte[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createByteColumn(bytes[rowIndex]));
			break;
		case java.sql.Types.INTEGER:
			int[] ints = (int[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createIntegerColumn(ints[rowIndex]));
			break;
		case java.sql.Types.BIGINT:
			long[] longs = (long[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createLongColumn(longs[rowIndex]));
			break;
		case java.sql.Types.SMALLINT:
			short[] shorts = (short[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createShortColumn(shorts[rowIndex]));
			break;		
		case java.sql.Types.REAL:
		case java.sql.Types.FLOAT:
			float[] floats = (float[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createFloatRealColumn(floats[rowIndex], sqlType));
			break;	
		case java.sql.Types.DOUBLE:
			double[] dbls = (double[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createDoubleColumn(dbls[rowIndex]));
			break;
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
			String[] strings = (String[]) data;
			row.setColumnData(columnNumber, ColumnFactory.createStringColunn(strings[rowIndex]));
			break;
		}

	}

	/**
	 * Element 1 holds the scales, element 2 the signs and element 3 the 16-byte values, each
	 * indexed by row. Element 0 is not read. Example: unscaled 12345 with scale 2 gives 123.45.
	 * With scale -2, movePointLeft(-2) gives 1234500. Sign 0 negates the value.
	 */
	private void addBigNumericDataToRow(Row row, Object data, int rowIndex, int columnNumber) throws SQLException {
		Any[] numericAnys = (Any[]) data;
		byte[] scale = OctetSeqHelper.extract(numericAnys[1]);
		byte[] sign = OctetSeqHelper.extract(numericAnys[2]);		
		byte[][] value = VariableArray2dOfOctetHelper.extract(numericAnys[3]);		

		byte[] mirror = new byte[16];

		// reverse the 16 value bytes into big-endian order
		for( int m=0, n=15; m<=15; m++,n-- ){      
			mirror[m] = value[rowIndex][n];		
		}
		// The BigInteger constructor reads the reversed bytes as big-endian two's complement.
		BigInteger bigInt = new BigInteger(mirror);
		BigDecimal bigDec = null;
		if ( scale[rowIndex] > 0 ) {
			bigDec = new BigDecimal(bigInt,scale[rowIndex]);
		} else {
			bigDec = new BigDecimal(bigInt);
			bigDec = bigDec.movePointLeft(scale[rowIndex]);
		}
		if ( sign[rowIndex] == 0 ) {
			bigDec = bigDec.negate();
		}					

		row.setColumnData(columnNumber, ColumnFactory.createBigDecimalColumn(bigDec));
	}

	private void addDateDataToRow(Row row, Object data, int rowIndex, int columnNumber) throws SQLException {
		// The calendar uses the default time zone. It is cleared first so no fields from the
		// current time carry over.
		Calendar calendar = Calendar.getInstance(); 		 		

		Any[] dateAnys = (Any[]) data;
		short[] years = ShortSeqHelper.extract(dateAnys[0]);		
		short[] months = ShortSeqHelper.extract(dateAnys[1]);		
		short[] days = ShortSeqHelper.extract(dateAnys[2]);

		int year = years[rowIndex];
		int month = months[rowIndex];
		int day = days[rowIndex];

		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// The server's months are 1-based, while Calendar's are 0-based. Example: month 3 becomes
		// Calendar month 2.
		calendar.set(Calendar.MONTH, month-1);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);	

		long xTime = calendar.getTime().getTime();
		Date date = new Date(xTime);
		row.setColumnData(columnNumber, ColumnFactory.createDateColumn(date));		
	}

	/**
	 * The date is fixed at the epoch day, so only the time of day varies. HOUR_OF_DAY takes the
	 * server's 24-hour value.
	 */
	private void addTimeDataToRow(Row row, Object data, int rowIndex, int column) throws SQLException {
		Calendar calendar = Calendar.getInstance();
		Any[] timeAnys = (Any[]) data;

		short[] hours = ShortSeqHelper.extract(timeAnys[0]);
		short[] minutes = ShortSeqHelper.extract(timeAnys[1]);
		short[] seconds = ShortSeqHelper.extract(timeAnys[2]);

		int hour = hours[rowIndex];
		int min = minutes[rowIndex];
		int secs = seconds[rowIndex];

		calendar.clear();
		calendar.set(Calendar.YEAR, 1970);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, secs);
		calendar.set(Calendar.MILLISECOND, 0);

		long xTime = calendar.getTime().getTime();
		Time time = new Time(xTime);		
		row.setColumnData(column, ColumnFactory.createTimeColumn(time));
	}

	/**
	 * Date and time fields are set in the default time zone. The fraction is then written as
	 * nanoseconds, which replaces the whole sub-second part of the timestamp.
	 */
	private void addTimestampDataToRow(Row row, Object data, int rowIndex, int column) throws SQLException {
		Calendar calendar = Calendar.getInstance();
		Any[] tsAnys = (Any[]) data;
		short[] years = ShortSeqHelper.extract(tsAnys[0]);	    
		short[] months = ShortSeqHelper.extract(tsAnys[1]);
		short[] days = ShortSeqHelper.extract(tsAnys[2]);
		short[] hours = ShortSeqHelper.extract(tsAnys[3]);
		short[] minutes = ShortSeqHelper.extract(tsAnys[4]);
		short[] seconds = ShortSeqHelper.extract(tsAnys[5]);
		int[] fractions = LongSeqHelper.extract(tsAnys[6]);

		int y 	= years[rowIndex] ;
		int m 	= months[rowIndex];
		int d 	= days[rowIndex]  ;
		int hh 	= hours[rowIndex] ;
		int mm 	= minutes[rowIndex] ;
		int ss 	= seconds[rowIndex] ;
		int fr 	= fractions[rowIndex];

		calendar.clear();
		calendar.set(Calendar.YEAR, y);
		calendar.set(Calendar.MONTH, m -1);
		calendar.set(Calendar.DAY_OF_MONTH, d);		
		calendar.set(Calendar.HOUR_OF_DAY, hh);
		calendar.set(Calendar.MINUTE, mm);
		calendar.set(Calendar.SECOND, ss);									

		long xTime = calendar.getTime().getTime();
		Timestamp timestamp = new Timestamp(xTime);		
		timestamp.setNanos(fr);
		row.setColumnData( column, ColumnFactory.createTimestampColumn (timestamp));
	}

	/**
	 * Binary data comes as one Any per row, and each holds that row's octet sequence.
	 */
	private void addBinaryDataToRow(Row row, Object data, int rowIndex, int columnNumber) throws SQLException {
		Any[] byteAnys = (Any[]) data;
		byte[] littleBytes = OctetSeqHelper.extract(byteAnys[rowIndex]);
		row.setColumnData(columnNumber, ColumnFactory.createByteArrayColumn(littleBytes));

	}

	/**
	 * This picks the sequence helper that matches the SQL type. INTEGER uses the 32-bit long
	 * sequence and BIGINT the 64-bit one. Date, time, numeric and binary columns stay as Any
	 * sequences for the add methods above to split. Unlisted types give null.
	 */
	private Object extractData(Any data, int sqlType) {

		Object odata = null;

		switch (sqlType ) {
		case java.sql.Types.TINYINT:	
			odata = OctetSeqHelper.extract(data);
			break;		
		case java.sql.Types.SMALLINT:
			odata = ShortSeqHelper.extract(data);
			break;		
		case java.sql.Types.INTEGER:
			odata = LongSeqHelper.extract(data);
			break;
		case java.sql.Types.BIGINT:
			odata = LongLongSeqHelper.extract(data);
			break;
		case java.sql.Types.REAL:
		case java.sql.Types.FLOAT:
			odata = FloatSeqHelper.extract(data);
			break;
		case java.sql.Types.DOUBLE:
			odata = DoubleSeqHelper.extract(data);
			break;
		case java.sql.Types.TIME:
		case java.sql.Types.DATE:
		case java.sql.Types.TIMESTAMP:
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
			odata = AnySeqHelper.extract(data);
			break;
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
			odata = StringSeqHelper.extract(data);
			break;
		}

		return odata;
	}



	/**
	 * For scrollable, non-metadata sets, this reads the window's first row number from statement
	 * attribute 14. A failure is only traced and gives 0. Other sets return the locally kept
	 * topRowNumber unchanged.
	 */
	private int getFetchTopRowNumber() throws SQLException {
		final String method = "getFetchTopRowNumber()";

		int tRowNumber=0;

		if (!isMetadataCache && this.resultSetType!=ResultSet.TYPE_FORWARD_ONLY ) {

			try {
				tRowNumber = (int)AbstractIOMWrapper.getBigIntAttribute(statementWrapper, 14 );		

				if (tRowNumber==0) {
					if (logger.isTrace) {
						logger.trace(method, "ERROR:TKTS_ATTR_ROW_NUMBER returned it 0?");
					}
				}
			} catch (Exception e) {
				if (logger.isTrace) {
					logger.trace(method, e.getMessage());
				}
			}
		}  else {
			tRowNumber = topRowNumber;
		}

		return tRowNumber;
	}


	/**
	 * When no explicit count was set, every column counts as bound.
	 */
	public int getBoundColumns() { 
		int outValue;

		if (this.tktsBindColumns==-1) {

			outValue = this._COLUMN_INFO_ARRAY.length;

		} else {
			outValue = this.tktsBindColumns;
		}

		return outValue;
	}

	protected void setBoundColumns(int inValue) { 
		this.tktsBindColumns = inValue;
	}


	/**
	 * This traces each column's SQL, C and native types, and copies them to the debug console. It
	 * then dumps the buffer up to the length in its leading int.
	 */
	private void logUnpackFatalError( byte[] packedRowsBuffer ) throws SQLException {
		final String method = "logUnpackFatalError(packedRowsBuffer)";
		
		if (logger.isTrace) logger.trace(method, "Fatal Unpack Error Information  ");	

		debugConsole("Fatal Unpack Error Information  ");

		int numberOfColumns = _COLUMN_INFO_ARRAY.length;

		for ( int i=0; i<numberOfColumns; i++ ) {
			ParameterInfo pi = _COLUMN_INFO_ARRAY[i]; 

			int sqlType = pi.getSQLType();
			int cType = pi.getCType();
			int nativeCType = pi.getNativeCType(); 

			Charset charset = pi.getNativeCharset();  

			if (logger.isTrace) {
				logger.trace(method,  "Processing column=["+ pi.getName() 
					+ "] SQLType=[" 
					+ CommonLogger.getSQLTypeString(sqlType) + ":" + sqlType 
					+ "] CType=["
					+ CommonLogger.getCTypeString(cType) + ":" + cType 
					+ "] nativeCType=["
					+ CommonLogger.getCTypeString(nativeCType) + ":" + nativeCType 
					+ "] charset=["+ charset 						
					+"]");

				debugConsole( "Processing column=["+ pi.getName() 
				+ "] SQLType=[" 
				+ CommonLogger.getSQLTypeString(sqlType) + ":" + sqlType 
				+ "] CType=["
				+ CommonLogger.getCTypeString(cType) + ":" + cType 
				+ "] nativeCType=["
				+ CommonLogger.getCTypeString(nativeCType) + ":" + nativeCType 
				+ "] charset=["+ charset 						
				+"]");
			}

		}

		ByteExtractor byteExtractor = new ByteExtractor(packedRowsBuffer );
				
		int bufferSize = byteExtractor.getInt(); 

		if (logger.isTrace) {
			String dStr = getPacketBytes(bufferSize);
			logger.entry(method, dStr);

			debugConsole(dStr);
			CommonLogger.logBytes(logger, packedRowsBuffer, 0, bufferSize, true);			
		}


	}

	/**
	 * Every cell of the given rows is replaced in place by a string column holding its string
	 * value, so the caller's Row objects are changed. The list then becomes the whole cache, with
	 * all rows marked fetched.
	 */
	public void populateCache(ArrayList<Row> rowList) throws SQLException {
		
		final String method = "populateCache(rowList)";
		
		if (logger.isTrace) logger.entry(method, "Populating cache.");
		AbstractColumn tAC;
		int colIndex, rowIndex;
		int rowsInList = rowList.size();			
		
		final ArrayList<Row> _TEMP_ROWS_DATA_CACHE = new ArrayList<Row> ();
		Row tRow;
		int colMax;
		for (rowIndex=0; rowIndex<rowsInList; rowIndex++) {

			tRow = rowList.get( rowIndex );
			colMax = tRow.size();
			for( colIndex=0; colIndex<colMax; colIndex++ ){

				tAC = tRow.getColumnData(colIndex);
				String col = tAC.getString();				
				tRow.setColumnData(colIndex, ColumnFactory.createStringColunn(col));


			}

			_TEMP_ROWS_DATA_CACHE.add(tRow);
		}

		isAllSchemaRowsFetched = true;
		_ROWS_DATA_CACHE = _TEMP_ROWS_DATA_CACHE;
		rowCount = _ROWS_DATA_CACHE.size();
		beforeFirst();
		afterLast = false;
		// These are set after beforeFirst because first() can reset topRowNumber to 0. Example: 4
		// rows give a window of rows 1 to 4.
		topRowNumber = 1;
		lastRowNumber = rowCount;


		if (logger.isTrace) logger.exit(method, "Rows:"+rowsInList);
	}

	/**
	 * This only empties the list. getRowFromRecycleBin makes a new Row sized to the column count
	 * each time.
	 */
	private void addRowsToRecycleBin() throws SQLException {
		_ROWS_DATA_CACHE.clear();
	}
	private Row getRowFromRecycleBin() throws SQLException {
		return new Row( _COLUMN_INFO_ARRAY.length);
	}
	/**
	 * rowNumber is a 0-based cache index. rowCount is synced again, but topRowNumber and
	 * lastRowNumber are not changed.
	 */
	public void removeRow(int rowNumber) {
		_ROWS_DATA_CACHE.remove(rowNumber);
		rowCount = _ROWS_DATA_CACHE.size();
	}



	/**
	 * This is a diagnostic dump. "last" is estimated by comparing cacheCURSOR with
	 * largestRSetCURSOR once the end is known. The current row is printed only when the end is not
	 * yet known and the cursor is neither before the first row nor after the last. A SQLException
	 * from the position checks turns those fields into question marks.
	 */
	@Override
	public String toString()
	{
		boolean tLast=false;
		
		String outStr ="Class: + "+ thisClassName;
		
		outStr +="\nfetchSize: " + fetchSize + " fetchSizeUsed: " + fetchSizeUsed;
		outStr +="\npositionChanged: " + positionChanged + " isValidRow:" + isValidRow;
		outStr +="\nisMetadataCache: " + isMetadataCache;
				
		outStr +="\nRows["+topRowNumber+":"+lastRowNumber+"] Count:" + rowCount;
		outStr +="\ncacheCURSOR: " + cacheCURSOR;
		outStr +="\nrSetCURSOR: " + rSetCURSOR;
		outStr +="\nlargestRSetCURSOR:" + largestRSetCURSOR;
		if(endOfDataReached) {
			outStr +="(Verified)";
		}
		try {
			outStr +="\nbeforeFirst: " + isBeforeFirst() +"  first:"+ isFirst();
				
			if (endOfDataReached) {	
				if (cacheCURSOR==largestRSetCURSOR) {
					tLast=true;
				}
				outStr +="\nlast: " + tLast +" afterLast:"+ afterLast;
			} else {
				outStr +="\nlast:?  afterLast:"+ afterLast;
			}
			outStr +="\nCurrent Row:";
			if (_ROWS_DATA_CACHE != null && (endOfDataReached==false) &&  ! isBeforeFirst() && !afterLast) {			
				Row row = _ROWS_DATA_CACHE.get(cacheCURSOR);
				outStr +=row.toString();
			} else {
				outStr +="\n>>> NONE <<<<";
			}

		} catch (SQLException se) {
			outStr +="\nbeforeFirst:? first:? last:? afterLast:? ";
		}
		
		return outStr;

	}

}
