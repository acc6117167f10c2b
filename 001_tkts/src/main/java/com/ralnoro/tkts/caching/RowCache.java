package com.ralnoro.tkts.caching;

import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSStatement;

import java.sql.SQLException;

/**
 * Caches the rows of a statement's result set, or of metadata when no
 * statement is given.
 */

public class RowCache extends AbstractRowCache{

	private static String thisClassName = 
			RowCache.class.getName();
	private static AbstractLogger logger = LoggerFactory.
	        getLogger(thisClassName);
	    
    /**
     * Creates a metadata row cache positioned before the first row.
     */
    public RowCache(StatementWrapper stmtWrapper) throws SQLException {
        this(null, stmtWrapper , 0, false);
    }

    
	private String getEntryParms(int inColumnCount) {
		final String format =  "columnCount[%s] useBookmarks[%s]";
		String out = String.format(
		    		format, 
		    		inColumnCount,
		    		isUseBookmarks);
		return out;
	}


    /**
     * Creates a row cache for the given statement, or a metadata cache when
     * stmtObj is null.
     */
	public RowCache(FSStatement stmtObj, 
			StatementWrapper stmtWrapper , 
			int columnCount,
            boolean useBookmarks) throws SQLException {
		
		final String method = "RowCache";
		if (AbstractLogger.isTrace){
			logger.entry(method, getEntryParms(columnCount));
		}
		
		statementWrapper = stmtWrapper;
		isUseBookmarks = useBookmarks;

		// Result set type, concurrency, column info and fetch size come only from the statement; a
		// metadata cache leaves them at their inherited values.
		if (stmtObj != null) {
			fsStatement = stmtObj;
			resultSetType = fsStatement.getResultSetType();
			resultSetConcurrency = fsStatement.getResultSetConcurrency();
			_COLUMN_INFO_ARRAY = fsStatement.getColumnInfoArray();
			fetchSize = fsStatement.getFetchSize();
			isExecute2Supported = true;
		} else {
			//is the metadata
			isMetadataCache = true;
			isExecute2Supported = true;
		}

		// The first row is fetched before the cursor is reset, so the cache holds data while
		// appearing to sit before the first row.
		next();
		
		
		//now set the cursor before the first row.
		setCursorPosition(CURSOR_CACHE_BEFORE_FIRST, CURSOR_RSET_BEFORE_FIRST);
		
		if (AbstractLogger.isTrace){
		    logCursorPosition();
			logger.exit(method);
		}
		

	}

    /**
     * Closes the cache and cleans its contents.
     * 
     * @throws SQLException
     */
    public void close() throws SQLException {
    	boolean cleanCache = true;
        // Always asks the parent to clean the cached rows as well.
        super.close(cleanCache);

    }
   
    
    
}
