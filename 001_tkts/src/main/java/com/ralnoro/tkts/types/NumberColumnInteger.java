/*
 * Holds one column value in a Java int and converts it for the NumberColumn read and write
 * accessors. Writes from wider sources (long, float, double, BigDecimal and coerced objects) pass
 * through the inherited ranged helpers, as do reads into byte and short. Widening in either
 * direction is a plain assignment or cast. The null-setting paths store 0 and clear the updated
 * flag, and getBigDecimal, getObject, getString and toString test isNull before they read.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

public class NumberColumnInteger extends NumberColumn {
    /**
     * Holds 0 while the column is null, and getters that skip isNull, such as getInt and getLong,
     * return that 0.
     */
    private int data;

    public NumberColumnInteger(int d) {
        dataClass = Integer.class;
        data = d ;
        setUpdated(true);
    }
    
    @Override
    public final NumberColumnInteger clone() {
        // The constructor always sets the updated flag, so the copy's flag is reset from this
        // column to keep a null column null.
        NumberColumnInteger out = new NumberColumnInteger(data);        
        out.setUpdated(isUpdated());
        return out ;
    }

    @Override
    public BigDecimal getBigDecimal() {
        if (isNull()) {
            return null ;
        }
        // Widening through long gives scale 0, so 42 becomes a BigDecimal of 42 with no fractional
        // digits.
        BigDecimal out = new BigDecimal((long)data);
        return out ;
    }

    @Override
    public boolean getBoolean() {
        // isNull is not tested here, so a null column passes its stored 0 to booleanLong.
        return booleanLong((long)data) ;
    }

    @Override
    public byte getByte() {
        // Narrowing goes through the ranged helper rather than a cast, which would keep only the
        // low 8 bits.
        return rangedLongToByte((long)data) ;
    }

    @Override
    public Class getDataTypeClass() {
        return dataClass;
    }

    @Override
    public double getDouble() throws SQLException {
        return (double)data ;  
    }

    @Override
    public float getFloat() {
        // Only ints up to 2^24 in magnitude convert exactly: 16777217 reads as 16777216.0.
        return (float)data;
    }

    @Override
    public int getInt() {
        return data;
    }

    @Override
    public long getLong() {
        return (long)data;
    }

    @Override
    public Object getObject() throws SQLException {
        Integer outObj = null ;
        if (!isNull()) {
            outObj = new Integer(data);
        }
        return outObj ;
    }
    
    /*
     * Java notion of simply using the server given data type to return
     * as raw.
     */
    @Override
    public Object getRawData() throws SQLException  {
        return getObject();
    }

    @Override
    public short getShort() {
        // Narrowing goes through the ranged helper rather than a cast, which would keep only the
        // low 16 bits.
        return rangedLongToShort((long)data);
    }

    @Override
    public int getSQLType() {
        return Types.INTEGER ;
    }

    @Override
    public String getString() {
        String outStr = null;
        if (isNull()) {
            return null;
        }

        outStr = Integer.toString(data);
        return outStr;
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        if (value == null) {
            data = 0 ;
            setUpdated(false);
        } else {
            // The value is range-checked like setLong and setDouble.
            data = rangedDoubleToInt(value.doubleValue());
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
        data = rangedDoubleToInt(value);
        setUpdated(true);
    }

    @Override
    public void setFloat(float value) {
        // The float is widened to double so that the same helper handles it as setDouble does.
        data = rangedDoubleToInt((double)value) ;
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        data = value ;
        setUpdated(true);
    }

    @Override
    public void setLong(long value) {
        // Longs outside the int range are passed to the ranged helper instead of being cast and
        // wrapped.
        data = rangedLongToInt(value) ;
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
         inNumber = (Number)ParameterInfoHelper.coerceObject(value,
                                                             sqlType,
                                                             false) ;
         // Out-of-range values go through the ranged helper rather than wrapping.
         data = rangedDoubleToInt(inNumber.doubleValue()) ;
         setUpdated(true);
        }
        
    }

    @Override
    public void setShort(short value) {
        data = (int)value; //upconvert
        setUpdated(true);

    }

    @Override
    public String toString() {
        String out;
        if ( isNull() )  {
            out = "NULL" ;
        } else {
            out = Integer.toString(data);
        }
        return out ;
    }
}
