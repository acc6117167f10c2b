/*
 * Holds one column value in a Java long and converts it for the NumberColumn read and write
 * accessors. Reads into byte, short and int go through the inherited ranged helpers, and so do
 * writes from float and double. Reads into float and double and writes from narrower integer types
 * are plain casts. The null-setting paths store 0 and clear the updated flag, and getBigDecimal,
 * getObject, getString and toString test isNull before they read.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

public class NumberColumnLong extends NumberColumn {
    /**
     * Holds 0 while the column is null, and getters that skip isNull, such as getLong and
     * getDouble, return that 0.
     */
    private long data;

    public NumberColumnLong(long d) {
        dataClass = Long.class;
        data = d ;
        setUpdated(true);
    }
    
    /**
     * Supports client to create a clone, eg prior 
     * to doing an insert through creating another column
     * from a NumberColumnLong of possibly a different
     * derivation.
     */
    @Override
    public final NumberColumnLong clone() {
        // The constructor always sets the updated flag, so the copy's flag is reset from this
        // column afterwards.
        NumberColumnLong out = new NumberColumnLong(data);        
        out.setUpdated(isUpdated());
        return out ;
    }

    @Override
    public BigDecimal getBigDecimal() {
        if (isNull()) {
            return null ;
        }
        // The conversion from long is exact with scale 0 across the whole range, Long.MIN_VALUE
        // included.
        BigDecimal out = new BigDecimal(data);
        return out ;
    }

    @Override
    public boolean getBoolean() {
        // isNull is not tested here, so a null column passes its stored 0 to booleanLong.
        return booleanLong(data) ;
    }

    @Override
    public byte getByte() {
        return rangedLongToByte(data) ;
    }

    @Override
    public Class getDataTypeClass() {
        return dataClass;
    }

    @Override
    public double getDouble() throws SQLException {
        // Only longs up to 2^53 in magnitude convert exactly: 9007199254740993 reads as
        // 9007199254740992.0.
        return (double)data ;  
    }

    /**
     * does a straight conversion.
     */
    @Override 
    public float getFloat() {
        // Values above 2^24 lose precision.
        return (float) data;
    }

    @Override
    public int getInt() {
        // Values outside the int range are handled by the ranged helper rather than by a cast that
        // would keep only the low 32 bits.
        return rangedLongToInt(data);
    }

    @Override
    public long getLong() {
        return data ;
    }

    @Override
    public Object getObject() throws SQLException {
        Long outObj = null ;
        if (!isNull()) {
            outObj = new Long(data);
        }
        return outObj ;
    }
    
    /*
     * Java notion of simply using the server given data type to return
     * as raw.
     */
    @Override
    public Object getRawData() throws SQLException {
        return getObject();
    }

    @Override
    public short getShort() {
        // Narrowing goes through the ranged helper rather than a cast that would keep only the low
        // 16 bits.
        return rangedLongToShort(data);
    }

    @Override
    public int getSQLType() {
        return Types.BIGINT;
    }

    @Override
    public String getString() {
        String out = null ;
        
        if (isNull()) {
            return null ;
        }
        out = Long.toString(data);
                
        return out;
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        if (value == null) {
            data = 0 ;
            setUpdated(false);
        } else {
            // longValue drops any fraction toward zero, so 12.9 is stored as 12 and -12.9 as -12.
            data = value.longValue() ;
            setUpdated(true);
        }
    }

    @Override
    public void setByte(byte value) {
        data = value ;
        setUpdated(true);
    }

    @Override
    public void setDouble(double value) {
        // The ranged setters mark the column as holding a value, so a null column gets it too.
        data = rangedDoubleToLong(value) ;
        setUpdated(true);
    }

    @Override
    public void setFloat(float value) {
        // The float is widened to double so that the same helper handles it as setDouble does.
        data = rangedDoubleToLong((double)value) ;
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        data = value ;
        setUpdated(true);
    }

    @Override
    public void setLong(long value) {
        data = value ;
        setUpdated(true);
    }

    @Override
    public void setNull() {
        data = 0 ;
        setUpdated(false);
    }
    
    /*
     * For setting numericals only - any Date/String objects will either
     * be rejected or attempted coerced based on base type.
     */
    @Override
    public void setObject(Object value) {
        Number inNumber = null ;
        int sqlType = 0 ;

        if (value == null) {
            data = 0 ;
            setUpdated(false);
        } else {
         sqlType = UtilityFunctions.getObjectSQLType(value);
         // The value's SQL type is looked up first, and the coerced result is cast to Number
         // before it is narrowed.
         inNumber = (Number)ParameterInfoHelper.coerceObject(value,
                                                             sqlType,
                                                             false) ;
         // The Number's own longValue does the conversion here, so for a Double the fraction is
         // dropped toward zero.
         data = inNumber.longValue() ;
         setUpdated(true);
        }
        
    }

    @Override
    public void setShort(short value) {
        // Widening from short cannot overflow, so no range handling is needed.
        data = (long)value;
        setUpdated(true);
    }

    @Override
    public String toString() {        
        String out;
        if ( isNull() )  {
            out = "NULL" ;
        } else {
            out = Long.toString(data);
        }
        return out ;
    }
}
