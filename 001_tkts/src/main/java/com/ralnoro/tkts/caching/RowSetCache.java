package com.ralnoro.tkts.caching;

import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSConnection;
import com.ralnoro.tkts.sql.FSPreparedStatement;
import com.ralnoro.tkts.sql.FSRowSetMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.RowSet;
import javax.sql.RowSetInternal;
import javax.sql.RowSetMetaData;
import javax.sql.RowSetReader;

/**
 * RowSetCache implements the RowSetReader interface. It retrieves data from the DBMS and creates a 
 * disconnected cache of the rows.
 * 
 */
public class RowSetCache extends AbstractRowCache implements RowSetReader
{
    private static String thisClassName = RowSetCache.class.getName();
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    
    // indicates that the cache has already been populated, no more rows are fetched
    private transient boolean isCachePopulated = false;
    
    public RowSetCache()
    {
        String method = "RowSetCache";
        if (AbstractLogger.isTrace)
            logger.entry(method);        
    }
    
    /**
     * Populates the cache using data for the given rowset. Method creates a preparedStatement, sets its properties according 
     * to the properties of the rowset. After it executes the command stored in the rowset it populates 
     * the cache with the fetched data and sets the metadata of the retrieved data on the rowset. 
     * @param   rowSet   Object requesting to be populated
     * @throws  SQLException
     */
    public void readData(RowSetInternal rowSet) throws SQLException
    {
        String  method = "readData(rowSet)";
        FSPreparedStatement pStmt = null;
        if (AbstractLogger.isTrace)
            logger.entry(method);

        // The rowset is handed in as RowSetInternal, but its fetch and statement settings are only
        // reachable through RowSet, so the same object is cast back for each property.
        FSConnection connection = (FSConnection) rowSet.getConnection();
        int fetchSize = ((RowSet)rowSet).getFetchSize();
        int maxRows = ((RowSet)rowSet).getMaxRows();
        int maxColumnSize = ((RowSet)rowSet).getMaxFieldSize();
        int tranIsolationLevel = ((RowSet)rowSet).getTransactionIsolation();
        // Zero is taken as "not set" here, so the connection keeps its own isolation level unless
        // the rowset asked for another one.
        if(tranIsolationLevel != 0)
            connection.setTransactionIsolation(tranIsolationLevel);
        boolean readOnly = ((RowSet)rowSet).isReadOnly();
        // Read-only is only ever switched on; a rowset that is not read-only leaves the connection
        // setting as it was.
        if (readOnly)
            connection.setReadOnly(true);
        int rSetConcurrency = ((RowSet)rowSet).getConcurrency();
        int rSetType = ((RowSet)rowSet).getType();
        try {
        pStmt = (FSPreparedStatement) connection.prepareStatement(((RowSet)rowSet).getCommand(), rSetType, rSetConcurrency); 
        // The wrapper is kept because the metadata built after the fetch loop needs it, after this
        // statement has been closed.
        statementWrapper = pStmt.getStatementWrapper();
        
        //-----------Set each of the properties from the rowset if they are not zero-----------------
        if (maxRows != 0)
            pStmt.setMaxRows(maxRows);
        if (maxColumnSize != 0)
            pStmt.setMaxFieldSize(maxColumnSize);

        pStmt.setFetchSize(fetchSize);
        // When the rowset gives no fetch size, the statement's own value is read back, so the row
        // array size set below is never left at zero.
        fetchSize = (fetchSize==0)?pStmt.getFetchSize():fetchSize;
        // attribute 27: row array size
        pStmt.setAttribute(27, fetchSize);

        ParameterInfo[] params = (ParameterInfo[])rowSet.getParams();
        if (params != null)
            setParameters(pStmt,params);
        
        // mark the preparedStatement as used by a rowset
        pStmt.setRowSetUsage(true);

        pStmt.execute();
        
        // The flag is set only after execute succeeds; if execute throws, the statement and
        // connection opened above are closed by the handler below.
        isExecute2Supported = true;
        
        // get the column information array
        _COLUMN_INFO_ARRAY = pStmt.getColumnInfoArray();
        
        // The fetch loop reads through this field, so it must be assigned before the first fetch
        // call.
        fsStatement = pStmt;

        // fetch all the data for this statement into the cache
        boolean rowsLeft = true;
        // Every row is read before the statement closes; fetch reports false once no rows are
        // left, which ends the loop. A very large result is held in memory in full.
        while (rowsLeft) {
            rowsLeft = fetch(0, null, 1);
        }
        // we are finished, set the metadata for the rowset
        RowSetMetaData rowSetMD = new FSRowSetMetaData(this,statementWrapper);
        // Metadata is set only after all rows are cached, so it describes the data actually held.
        rowSet.setMetaData(rowSetMD);
        // close this statement, we have all the data
        close();
        // This must follow close() and come before any later fetch call, because fetch checks it
        // and stops reaching for a statement that is gone.
        isCachePopulated = true;    // statement closed all rows have been retrieved, the 
                                    // cache is populated.                                                            
        // Update the number of rows in Cache
        rowCount = _ROWS_DATA_CACHE.size();
        
        // set the cursor
        setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
        } catch (SQLException e) {
            try {
                if (pStmt != null)
                    pStmt.close();
            } finally {
                connection.close();
            }
            throw e;
        }
        
        // The statement and connection are closed last, so the cache stands alone, disconnected
        // from the DBMS.
        pStmt.close();
        connection.close();

        if (AbstractLogger.isTrace) {
            logger.exit(method, "Cache size = " + rowCount );
        }
    }
    
    /**
     * Returns true if cursor is on last row, false otherwise.
     * 
     * @exception throws SQLException
     */
    public boolean isLast() throws SQLException
    {
        // With 3 rows the cursor is on the last row only at cache index 2 and rowset row 3; an
        // empty cache is never on its last row.
        return !_ROWS_DATA_CACHE.isEmpty() && cacheCURSOR == rowCount-1 && rSetCURSOR == rowCount;
    }
    
    
    /**
     * Positions the cursor before the first row.
     * 
     * @exception throws SQLException
     */
    public void beforeFirst() throws SQLException {
        // first() is called only for its side effects; the position is then reset to before first
        // whether or not any rows exist.
        this.first();   
        setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
        isValidRow = false;
    }
    
    /**
     * Positions the cursor on the first row and returns a boolean value to 
     * indicate if the cursor is on a valid row.
     * 
     * @exception throws SQLException
     */
    public boolean first() throws SQLException
    {
        if (!_ROWS_DATA_CACHE.isEmpty()) {
            setCursorPosition(CURSOR_CACHE_FIRST, CURSOR_RSET_FIRST);            
            isValidRow = true;
        } else {
            setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);            
            isValidRow = false;
        }
        
        return isValidRow;
    }

    
    /**
     * Positions the cursor to the next row in the cache and 
     * returns a boolean value to indicate if the cursor is on a valid row.
     * 
     * @exception throws SQLException
     */
    public boolean next() throws SQLException
    {
        isValidRow = true;

        // Once past the end, next stays after last and returns false.
        if (_ROWS_DATA_CACHE.isEmpty() || isAfterLast()) {
            isValidRow = false;
        } else
        {
            int rowsInCache = _ROWS_DATA_CACHE.size();
            int lastCacheIndx = rowsInCache-1;    
            // For the last of 3 rows the cursor is at cache index 2 and rowset row 3; one more
            // step moves it to 3/4, which is after last.
            boolean isLastRowInCache = cacheCURSOR == lastCacheIndx && rSetCURSOR == rowsInCache;

            if (isLastRowInCache) {
                isValidRow = false;
                setCursorPositionAfterLast(cacheCURSOR+1, rSetCURSOR+1);
                afterLast = true;
            } else {
                setCursorPosition(cacheCURSOR+1, rSetCURSOR+1);                
            }
            
            // if on the last row, valid row is false
            if (isLastRowInCache)
                isValidRow = false;
        }

        return isValidRow;
    }

    
    /**
     * Positions the cursor to the previous row in the cache and 
     * returns a boolean value to indicate if the cursor is on a valid row.
     * 
     * @exception throws SQLException
     */
    public boolean previous() throws SQLException
    {
        isValidRow = true;
        
        if (_ROWS_DATA_CACHE.isEmpty() || isBeforeFirst()) {
            isValidRow = false;
        } else {
            // Stepping back from row 2 or later keeps the cursor on a valid row; from row 1 the
            // cursor goes before first.
            if (cacheCURSOR > 0 && rSetCURSOR > 1) {
                setCursorPosition(cacheCURSOR-1, rSetCURSOR-1);
            } else if (cacheCURSOR < 0 && rSetCURSOR == CURSOR_RSET_BEFORE_FIRST) {
                // we are before first, do nothing
                isValidRow = false;
            } else if (cacheCURSOR == CURSOR_CACHE_FIRST && rSetCURSOR == CURSOR_RSET_FIRST) {
                // we are on first, set the cursor before first
                setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);                
                isValidRow = false;
            } 
        }
        
        return isValidRow;
    }    
    
    
    /**
     * Positions the cursor to the last row in the cache and 
     * returns a boolean value to indicate if the cursor is on a valid row.
     * 
     * @exception throws SQLException
     */
    public boolean last() throws SQLException
    {
        isValidRow = true;

        if (!_ROWS_DATA_CACHE.isEmpty()) {
            // For 5 rows the last row is cache index 4 and rowset row 5.
            setCursorPosition(rowCount-1, rowCount);
        } else {
            isValidRow = false;
        }
        
        return isValidRow;
    }
    
    /**
     * Moves the cursor to the after last row. This method moves 
     * the cursor to the last row and then to the after last row. 
     * Basically, the only reason to move to the last row it to be able 
     * to perform a next().
     * @exception throws SQLException
     */
    public void afterLast() throws SQLException
    {
        // move to last and then next by calling the respective methods
        if (this.last()) {
            // Moving to last first lets next() apply its own after-last rule; with an empty cache
            // the cursor is not moved.
            next();
        }
    }
    
    
    /**
     * Positions the cursor to the desired row number, absolute is 1
     * based so the first row is 1.  
     * 
     * @param   desiredRowNumber to move absolutely, 1 here is first
     * @exception   throws SQLException
     * @returns boolean indicating if the cursor is on a valid row.
     */

    public boolean absolute(int desiredRowNumber) throws SQLException
    {
        isValidRow = true;
        
        if (desiredRowNumber == 0) 
        {
            beforeFirst();
        }
        else if (desiredRowNumber > 0) 
        {
            if (desiredRowNumber > rowCount) 
            {
                // if absolute value is > than rowCount than the the cursor should be positioned after the last row
                isValidRow = false;
                // Past the end the cursor goes to the after-last pair, the same one next() sets:
                // for 5 rows, cache index 5 and rowset row 6.
                cacheCURSOR = rowCount;
                rSetCURSOR = rowCount + 1;
                afterLast = true;                
            } else 
            {
                setCursorPosition(desiredRowNumber-1, desiredRowNumber);
            }                    
        }
        else if ( desiredRowNumber < 0) 
        {
            // Negative numbers count back from the end: with 5 rows, -1 gives cache index 4 (row
            // 5) and -5 gives cache index 0 (row 1); -6 or less goes before first.
            int destinationRowNumber = rowCount + desiredRowNumber;
            
            if ( destinationRowNumber < 0) 
            {
                setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
                isValidRow = false;
            }
            else 
            {
                setCursorPosition(destinationRowNumber, destinationRowNumber + 1);
            }
        }
        return isValidRow;
    }    
    

    /**
     * Positions the cursor relative to the current row in the cache and 
     * returns a boolean value to indicate if the cursor is on a valid row.
     * Distance is always relative to the current row, note it could be negative.
     * The current row is the rSetCURSOR.
     * 
     * @exception throws SQLException
     */
    public boolean relative( int distance ) throws SQLException {
        String  method = "relative(distance)";
        if (AbstractLogger.isTrace)
            logger.entry(method, "distance=" + distance);
  
        isValidRow = true;
        
        if (distance==0) 
            { 
                // A distance of zero keeps the position; it is valid only when the cursor is on a
                // row.
                if (isBeforeFirst() || isAfterLast() || _ROWS_DATA_CACHE.isEmpty()) {
                    isValidRow = false;
                }
            } 
        else if (distance == -1) {
                isValidRow = previous();
            }
        else if (distance == 1) {
                isValidRow = next(); 
            }
        else 
            {                    
                // Example: on row 3, a distance of -2 gives row 1; a target below 1 puts the
                // cursor before first instead of passing a negative number to absolute().
                int destinationRowNumber = rSetCURSOR + distance;
        
                if (destinationRowNumber < 1) 
                {
                    // reposition before first
                    setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);                    
                    isValidRow = false;
                } else 
                {
                    // A target past the end is handled by absolute(), which moves the cursor after
                    // last.
                    isValidRow = absolute( destinationRowNumber );
                }
            }
        return isValidRow;
    }    

    
    /**
     * Override abstract method from AbstractRowCache. This method is used to populate cache because it's data source is the DBMS.
     * If the cache not populated yet it basically calls commonFetch method of AbstractRowCache.
     * 
     * @param int fetchOffset - fetch start offset
     * @param String bookmarks - not used here
     * @param int fetchOrientation - fetch orientation
     * @return boolean indicating if more rows may be left to fetch
     * @throws SQLException
     */
    protected boolean fetch(int fetchOffset, String[] bookmarks, int fetchOrientation) throws SQLException {
        String  method = "fetch(fetchOffset,bookmarks,fetchOrientation)";
        boolean result = false;

        if(AbstractLogger.isTrace)
            logger.trace(method,"Calling fetch.");
        
        // Once populated, no DBMS call is made, because the statement has been closed.
        if (isCachePopulated)   // means the rowset is populated, no more rows are coming
        {                       // return false
            result =  false;
        } else
        {                       //fetch data above start index into cache
            result = commonFetch(fetchOffset, bookmarks, fetchOrientation, true);
        }
        
        if (AbstractLogger.isTrace) {
            logger.exit(method, " result["+result+"] ");
        }
        return result;
    }
    
    /**
     * Set the parameter values for the prepareStament that is the source of the rowset from the params[] (ParameterInfo[]) 
     */
    private void setParameters(PreparedStatement p, ParameterInfo[] parameterInfoArray) throws SQLException
    {
        for(int i = 0; i < parameterInfoArray.length; i++)
        {
            ParameterInfo pi = parameterInfoArray[i];
            // JDBC parameters are 1-based, so array entry i binds to parameter i+1.
            p.setObject(i+1, pi.getValue(), pi.getSQLType(), pi.getDecimalDigits());
        }
    }


    /**
     * Returns true if cursor is after last row, false otherwise.
     * 
     * @exception throws SQLException
     */
    public boolean isAfterLast() throws SQLException
    {
        int rowsInCache = _ROWS_DATA_CACHE.size();
        return ( rowsInCache > 0) && cacheCURSOR >= rowsInCache ;
    }
    
    /**
     * Closes the statement without releasing the cached rows.
     * 
     * @exception throws SQLException
     * 
     */
    
    public void close() throws SQLException
    {
        boolean releaseCache = false;
        // false keeps the cached rows, so the rowset stays readable after the statement closes.
        super.close(releaseCache);
    }    
    
 }
