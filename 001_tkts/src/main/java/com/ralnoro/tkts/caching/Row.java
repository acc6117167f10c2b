package com.ralnoro.tkts.caching;

import com.ralnoro.tkts.types.AbstractColumn;

import java.util.Arrays;

/**
 * A row of a result set. It holds one or more columns of data, an optional
 * set of bookmarks, an availability flag and a status.
 */

public class Row implements Cloneable {

    /**
     * the row's column data.
     */
    private transient AbstractColumn[] _COLUMNS_DATA;

    /**
     * Optional bookmarks identifying this row.
     */
    private transient String[] bookmarks;

    private transient boolean isAvailable;
    

    /**
     * The status of the row.
     */
    protected int status;

    /**
     * All columns start null. A negative columnCount throws NegativeArraySizeException.
     */
    public Row(int columnCount) {
        _COLUMNS_DATA = new AbstractColumn[columnCount];
    }

    /**
     * Returns the number of columns in this row.
     * 
     * @return the number of columns in this row.
     */
    public int size() {
        return _COLUMNS_DATA.length;
    }

    /**
     * Set a particular column of this row with the specified input column data
     * Note: this assumes the column number is always valid, as this is an
     * internal routine.
     */
    public boolean setColumnData(int column, AbstractColumn data)
            throws IndexOutOfBoundsException {
        _COLUMNS_DATA[column] = data;
		
		return true;
    }

    /** return the column data */
    public AbstractColumn getColumnData(int column)
            throws IndexOutOfBoundsException {
        return _COLUMNS_DATA[column];

    }

    public int getNumberOfColumns() {
        return _COLUMNS_DATA.length;
    }

    /*
     * rows with status 5 or 1 are considered invalid.
     */
    public boolean isInvalid() {
        // 1 and 5 are the only status values treated as invalid; 0, the default, is valid.
        return (status == 5)
                || (status == 1);
    }

    public void setBookmarks(String[] theBookmarks) {
        // Stored and returned as copies, so callers cannot change the row's bookmarks. A null
        // argument throws NullPointerException, and getBookmarks or getBookmarkLength before any
        // set throws too.
        bookmarks = theBookmarks.clone();
    }

    public String[] getBookmarks() {
        return bookmarks.clone();
    }

    public int getBookmarkLength() {
        return bookmarks.length;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String logString() {

        String s = "";
        if (_COLUMNS_DATA == null) {
            s = s + "_COLUMNS_DATA = null";
            return s;
        }

        int m = size();
        for (int i = 0; i < m; i++) {
            // "NULLPTR" marks an unset slot, while "NULL" marks a column set to an SQL null value.
            if (_COLUMNS_DATA[i] == null) {
                s = s + "NULLPTR";
            } else {
                if (_COLUMNS_DATA[i].isNull()) {
                    s = s + "NULL";
                } else {
                    s = s + _COLUMNS_DATA[i];
                }
            }
            if ((i + 1) < m) {
                s = s + ", ";
            }
        }
        s = s + "\n";

        return (s);
    }

    /** output the row to a string */
    @Override
    public String toString() {
        String outStr;
        if (bookmarks != null) {
            outStr = "bookmarks:" + Arrays.toString(bookmarks) + " isAvailable" + isAvailable;
        } else {
            outStr = "bookmarks: None isAvailable" + isAvailable;
        }

        outStr = outStr + "\n " + logString();
        return outStr;
    }

    /*
     * copies this row's data to an existing row
     */
    public void copyData(Row newRow, int nCol) {
        if (bookmarks == null) {
            newRow.bookmarks = null;
        } else {
            int numBM = bookmarks.length;
            newRow.bookmarks = new String[numBM];
            for (int b = 0; b < numBM; b++) {
                newRow.bookmarks[b] = bookmarks[b];
            }
        }

        for (int i = 0; i < nCol; i++) {
            if (_COLUMNS_DATA[i] != null) {
                newRow._COLUMNS_DATA[i] = _COLUMNS_DATA[i].clone();
            } else {
                newRow._COLUMNS_DATA[i] = null;
            }
        }
        newRow.isAvailable = isAvailable;
        newRow.status = status;
    }

    /**
     * Copies nCol columns starting at sCol of this row into newRow starting
     * at tCol.
     */
    public void copyData(Row newRow, int sCol, int tCol, int nCol) {
        // Example: sCol 2, tCol 0, nCol 3 copies columns 2 to 4 into 0 to 2. Bookmarks and flags
        // are left as they are.
        for (int i = 0; i < nCol; i++) {
            if (_COLUMNS_DATA[sCol] != null) {
                newRow._COLUMNS_DATA[tCol] = _COLUMNS_DATA[sCol].clone();
            } else {
                newRow._COLUMNS_DATA[tCol] = null;
            }
            sCol++;
            tCol++;
        }
    }

    @Override
    public Row clone() {
        int nCol = getNumberOfColumns();
        Row out = new Row(nCol);
        copyData(out, nCol);
        return out;
    }
}
