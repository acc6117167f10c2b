/*
 * Fetches eight descriptive attributes for every column of a prepared statement in one
 * ColAttributes call on the StatementWrapper, and keeps each attribute as its own array. The
 * constructor runs the fetch at once, so the object is filled before any getter is used. Each
 * attribute comes back as one element of attrValues, and its position, 0 to 7, decides which array
 * receives it. The getters then read one entry from the matching array by a zero-based index.
 */
package com.ralnoro.tkts.info;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.sql.SQLException;

import org.omg.CORBA.IntHolder;

/**
 * Getting column attributes 
 */
public class ColumnsAttributes {
    private static String thisClassName = ColumnsAttributes.class.getName();  
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    
    /**
     * All these fields are filled only by getColumnAttributes. An array stays null if its
     * attribute position is missing from the reply.
     */
    private transient StatementWrapper statementWrapper;
    private transient int numberOfColumns;
    private transient int [] sqlTypes;
    private transient int [] lengths;
    private transient int [] scales;
    private transient int [] nullables;
    private transient int [] encodings;
    private transient int [] nativeCType;
    private transient int [] precision;
    private transient String [] names;

    /**
     * Constructor
     * @param stmtIOMWrapper StatementWrapper object reference.   
     */
    public ColumnsAttributes(StatementWrapper stmtIOMWrapper, int columnCount) throws SQLException{
        // The wrapper and the column count must be set before getColumnAttributes runs, because it
        // reads both.
        statementWrapper = stmtIOMWrapper;
        numberOfColumns = columnCount;
        getColumnAttributes();        
    }


    private void getColumnAttributes() throws SQLException {
        String method = "getColumnAttributes()";
        
        if(AbstractLogger.isTrace)
            logger.trace(method, "Get column attributes.");
        
        // Column numbers sent in the request are one-based: for a count of 3 the array is {1, 2,
        // 3}.
        int[] columnNumbers = new int[numberOfColumns]; 
        // populate the array
        for(int i = 0; i< numberOfColumns; i++)
            columnNumbers[i] = i+1;
    
        AnySeqHolder attrValues =  new AnySeqHolder();
        VariableArray2dOfLongHolder attrStatus = new VariableArray2dOfLongHolder();
        IntHolder colStatus = new IntHolder();
        int TKTS_DESC_PRECISION = 1005;

        // attribute ids: type, length, scale, nullable, encoding, native C type, precision, name
        int [] attributeIDs = {1002, 6,
                1006, 1008,
                10015, 10002,
                TKTS_DESC_PRECISION, 1011};
        // attributeDataTypes pairs with attributeIDs by position. Its last entry differs from the
        // seven before it, matching the name being extracted below as a string sequence rather
        // than a long sequence.
        int [] attributeDataTypes = {-5, -5, 
                -5, -5,
                -5, -5,
                -5, 0};
        
        // Any exception from the remote call goes to the shared handler along with this method's
        // name, the wrapper and the logger.
        try {
            statementWrapper.ColAttributes(columnNumbers, attributeIDs, attributeDataTypes, attrValues, attrStatus, colStatus);
        } catch (Exception te)
        {          
            LocalizedErrorHandler.handleExceptionsInFunction(method, te, statementWrapper, logger);
        }
        
        // The loop is bounded by the number of sequences returned, not by the eight that were
        // requested. For a reply of 8 elements, y runs from 0 to 7.
        int attrValuesToProcess = attrValues.value.length;
        if(AbstractLogger.isTrace)
            logger.trace(method, " attrValuesToProcess["+attrValuesToProcess+"]");
        
        // go through each one and gather the required info
        for( int y =0; y < attrValuesToProcess; y++)
        {
            // Positions 0 to 6 are integer sequences taken out with LongSeqHelper. Position 7
            // holds the names, taken out with StringSeqHelper. Any position past 7 matches no case
            // and is ignored.
            if (y < 7) 
            {
                switch (y)
                {
                case 0:
                    sqlTypes = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 1:
                    lengths = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 2:
                    scales = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 3:
                    nullables = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 4:
                    encodings = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 5:
                    nativeCType = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                case 6:
                    precision = LongSeqHelper.extract(attrValues.value[y]);
                    break;
                }
            } else 
            {
                switch (y)
                {
                case 7:
                    names = StringSeqHelper.extract(attrValues.value[y]);
                    break;
                }
            }
        }
    }
    /**
     * Each getter reads one entry at the given zero-based position in its array. An index outside
     * the returned array throws ArrayIndexOutOfBoundsException.
     */
    public int getNativeCType(int attrIndx)
    {
        return nativeCType[attrIndx]; 
    }
    
    public int getNumberOfColumns(){
        // The count comes from the length of the names array, so it is the number of names
        // returned rather than the count passed to the constructor.
        return (names.length);
    }
    
    public int getSQLType(int attrIndx){
        return(sqlTypes[attrIndx]);
    }
    
    public int getLength(int attrIndx){
        return(lengths[attrIndx]);
    }
    
    public int getScale(int attrIndx){
        return(scales[attrIndx]);
    }
    
    public int getPrecision(int attrIndx){
        return(precision[attrIndx]);
    }

    public int getNullable(int attrIndx){
        return(nullables[attrIndx]);
    }
    
    public int getEncoding(int attrIndx){
        return(encodings[attrIndx]);
    }
    
    public String getName(int attrIndx){
        return(names[attrIndx]);
    }
}
