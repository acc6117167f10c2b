package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

public class NumberColumnShort extends NumberColumn {
    /**
     * A null column is marked only by the updated flag, with data set to 0.
     */
    private short data;

    public NumberColumnShort(short d) {
        dataClass = Short.class;        
        data = d ;
        setUpdated(true);
    }
    
    /**
     * Supports client to create a clone, eg prior 
     * to doing an insert through creating another column
     * from a NumberColumnShort of possibly a different
     * derivation.
     */
    @Override
    public final NumberColumnShort clone() {
        NumberColumnShort out = new NumberColumnShort(data);        
        out.setUpdated(isUpdated());
        return out ;
    }

    @Override
    public BigDecimal getBigDecimal() {
        // Null columns give null rather than BigDecimal zero.
        if (isNull()) {
            return null ;
        }
        BigDecimal out = new BigDecimal((long)data);
        return out ;
    }

    @Override
    public boolean getBoolean() {
        return booleanLong((long)data) ;
    }

    @Override
    public byte getByte() {
        // Narrowing goes through the ranged helper rather than a plain cast, which would wrap
        // silently.
        return rangedLongToByte((long)data) ;
    }

    @Override
    public Class getDataTypeClass() {
        return dataClass ;
    }

    @Override
    public double getDouble() throws SQLException {
        return (double)data ;  
    }

    @Override
    public float getFloat() {
        return (float)data;
    }

    @Override
    public int getInt() {
        return (int)data;
    }

    @Override
    public long getLong() {
        return (long)data ;
    }

    @Override
    public Object getObject() throws SQLException {
        Short outObj = null ;
        if (!isNull()) {
            outObj = new Short(data);
        }
        return outObj ;
    }

    @Override
    public short getShort() {
        return data ;
    }

    @Override
    public int getSQLType() {
        return Types.SMALLINT;
    }

    @Override
    public String getString() {
        String out = null ;
        
        if (isNull()) {
            return null ;
        }
        out = Short.toString(data);
                
        return out;
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        if (value == null) {
            data = 0 ;
            setUpdated(false);
        } else {
            // Narrowing goes through the ranged helper rather than shortValue, which would wrap.
            data = rangedDoubleToShort(value.doubleValue()) ;
            setUpdated(true);
        }
    }

    @Override
    public void setByte(byte value) {
        data = (short)value ;
        setUpdated(true);
    }

    @Override
    public void setDouble(double value) {
        data = rangedDoubleToShort(value) ;
        setUpdated(true);
    }

    @Override
    public void setFloat(float value) {
        data = rangedDoubleToShort((double)value) ;
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        // Widening to long lets one range helper serve int and long alike.
        data = rangedLongToShort((long)value) ;
        setUpdated(true);
    }

    @Override
    public void setLong(long value) {
        // The ranged setters mark the column as holding a value, so a null column gets it too.
        data = rangedLongToShort(value) ;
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
         // Narrowing goes through the ranged helper rather than shortValue, which would wrap.
         data = rangedDoubleToShort(inNumber.doubleValue()) ;
         setUpdated(true);
        }
        
    }

    @Override
    public void setShort(short value) {
        data = value;
        setUpdated(true);

    }

    @Override
    public String toString() {        
        String out;
        if ( isNull() )  {
            out = "NULL" ;
        } else {
            out = Short.toString(data);
        }
        return out ;
    }
}
