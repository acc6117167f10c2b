package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

/**
 * NumberColumnByte.
 *
 * See NumberColumn for further documentation.
 *
 * <PRE>
 *                ACCURACY = EXACT
 *                RANGE = -128 to +127
 *                CASTS = getLong, getDouble, getFloat, getBigDecimal
 *                CASTS = getByte, getShort, getInt, getString
 *            </PRE>
 */
public class NumberColumnByte extends NumberColumn {

    /**
     * Value is held as a primitive, so a null column is marked only by the updated flag, with data
     * left at 0.
     */
    private byte data;

    public NumberColumnByte(byte d) {
        // dataClass is the boxed type's class, what getObject returns for a non-null value.
        dataClass = Byte.class ;
        data = d ;
        // A freshly built column always counts as non-null, even when d is 0.
        setUpdated(true);        
    }
    
    
    /**
     * Supports client to create a clone, eg prior
     * to doing an insert through creating another column
     * from a NumberColumnByte of possibly a different
     * derivation.
     */
    @Override
    public final NumberColumnByte clone() {
        // The copy keeps this column's null state, which the constructor alone would not.
        NumberColumnByte out = new NumberColumnByte(data);        
        out.setUpdated(isUpdated());
        return out ;
    }

    @Override
    public BigDecimal getBigDecimal() {
        // Scale 0, as for the Short, Integer and Long columns.
        return BigDecimal.valueOf(data);
    }

    @Override
    public boolean getBoolean() {
        // Unlike the Integer, Long and Short columns, getBigDecimal here does not return null for
        // a null column.
        return booleanLong((long)data);
    }

    @Override
    public byte getByte() {
        return data;
    }

    @Override
    public Class getDataTypeClass() {
        return dataClass ;
    }

    @Override
    public double getDouble() {
        return (double)data ;
    }

    @Override
    public float getFloat() {
        return (float)data ;
    }

    @Override
    public int getInt() {
        return (int)data;
    }

    @Override
    public long getLong() {
        return (long)data;
    }

    @Override
    public Object getObject() throws SQLException {
        // A null column yields a Java null rather than a boxed 0.
        Byte outObj = null ;
        if (!isNull()) {
            outObj = new Byte(data);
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
        return (short)data ;
    }

    @Override
    public int getSQLType() {
        return Types.TINYINT ;
    }

    @Override
    public String getString() {
        String outStr = null;
        if (isNull()) {
            return null;
        }

        outStr = Byte.toString(data);
        return outStr;
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        // A null BigDecimal clears the column the same way setNull does.
        if (value == null) {
            data = 0 ;
            setUpdated(false);
        } else {
            // byteValue keeps only the low 8 bits, so 200 becomes -56 instead of being
            // range-checked.
            data = value.byteValue();
            setUpdated(true);
        }


    }

    @Override
    public void setByte(byte value) {
        //no range check for bytes
        data = value;
        setUpdated(true);
    }

    @Override
    public void setDouble(double value) {
        // The ranged helpers decide the out-of-range result; the column then holds a value.
        data = rangedDoubleToByte(value);
        setUpdated(true);

    }

    @Override
    public void setFloat(float value) {
        data = rangedDoubleToByte(value);
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        data = rangedLongToByte(value);
        setUpdated(true);

    }

    @Override
    public void setLong(long value) {
        data = rangedLongToByte(value);
        setUpdated(true);
    }

    @Override
    public void setNull() {
        data = 0;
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
         // The coerced result is cast to Number, so a value that does not coerce to a Number fails
         // here.
         inNumber = (Number)ParameterInfoHelper.coerceObject(value,
                                                             sqlType,
                                                             false) ;

         // byteValue wraps out-of-range values, so 300 becomes 44.
         data = inNumber.byteValue() ;
         setUpdated(true);
        }
        
    }

    @Override
    public void setShort(short value) {
        data = rangedLongToByte(value);
        setUpdated(true);
    }

    @Override
    public String toString() {
        String out;
        if ( isNull() )  {
            out = "NULL" ;
        } else {
            out = Byte.toString(data);
        }
        return out ;
    }

}
