/*
 * Holds one column value in a Java float and converts it to and from the other numeric types that
 * NumberColumn callers ask for. Each setter stores a converted value and sets the updated flag.
 * setNull and the null forms of setBigDecimal and setObject store 0 and clear that flag, and
 * getObject, getString and toString test isNull before reading. Narrowing reads into byte, short,
 * int and long go through the inherited ranged helpers, while widening reads and writes are plain
 * casts.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Numeric column backed by a Java float.
 */
public class NumberColumnFloat extends NumberColumn {
    /**
     * After any null setter this holds 0, which getBigDecimal, getBoolean, getDouble, getFloat and
     * the ranged getters return or convert, since they do not test isNull.
     */
    private float data;

    public NumberColumnFloat(float d) {
        dataClass = Float.class;
        data = d ;
        setUpdated(true);        
    }
    
    @Override 
    public final NumberColumnFloat clone() {
        // The constructor always sets the updated flag, so the copy's flag is reset from this
        // column afterwards to keep a null column null.
        NumberColumnFloat out = new NumberColumnFloat(data);        
        out.setUpdated(isUpdated());
        return out ;
    }

    @Override
    public BigDecimal getBigDecimal() {
        // The float is widened to double and converted exactly, so 0.1f gives
        // 0.100000001490116119384765625 rather than 0.1.
        return new BigDecimal(data);
    }

    @Override
    public boolean getBoolean() {
        return booleanDouble((double)data) ;
    }

    @Override
    public byte getByte() {
        return rangedDoubleToByte(data) ;
    }

    @Override
    public Class getDataTypeClass() {
        return dataClass ;
    }

    @Override
    public double getDouble() throws SQLException {
        return (double)data;
    }

    @Override
    public float getFloat() {
        return data;
    }

    @Override
    public int getInt() {
        // The float is widened to double first, so the same helper serves both the float and
        // double columns.
        return rangedDoubleToInt(data);
    }

    @Override
    public long getLong() {
        return rangedDoubleToLong(data);
    }

    @Override
    public Object getObject() throws SQLException {
        Float outObj = null ;
        if (!isNull()) {
            outObj = new Float(data);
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
        return rangedDoubleToShort(data);
    }

    @Override
    public int getSQLType() {
        return Types.FLOAT;
    }

    @Override
    public String getString() {
        if (isNull()) {
            return null ;
        }
        else {
            return Float.toString(data);
        }
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        if (value == null) {
            data = (float)0.00 ;
            setUpdated(false);
        } else {
            data = value.floatValue();
            setUpdated(true);
        }
    }

    @Override
    public void setByte(byte value) {
        data = value;
        setUpdated(true);
    }

    @Override
    public void setDouble(double value) {
        // The ranged helper handles values outside float range; the column then holds a value.
        data = rangedDoubleToFloat(value) ;
        setUpdated(true);
    }

    @Override
    public void setFloat(float value) {
        data = value ;
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        // Only ints up to 2^24 in magnitude convert exactly: 16777217 is stored as 16777216.
        data = value;
        setUpdated(true);
    }

    @Override
    public void setLong(long value) {
        // The same 2^24 limit applies to longs, so large values are rounded to the nearest float.
        data = value;
        setUpdated(true);
    }

    @Override
    public void setNull() {
        data = (float)0.00 ;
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
            data = (float)0.00 ;
            setUpdated(false);
        } else {
         sqlType = UtilityFunctions.getObjectSQLType(value);
         // The value's SQL type is looked up first, the coerced result is cast to Number, and
         // floatValue then narrows it.
         inNumber = (Number)ParameterInfoHelper.coerceObject(value,
                                                             sqlType,
                                                             false) ;
         data = inNumber.floatValue() ;
         setUpdated(true);
        }
        
    }

    @Override
    public void setShort(short value) {
        data = (float)value;
        setUpdated(true);
    }

    @Override
    public String toString() {
        String out ;
        if ( isNull() )  {
            out = "NULL" ;
        } else {
            out = Float.toString(data);
        }
        return out ;
    }
}
