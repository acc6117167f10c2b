package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

/**
 * I really don't wish to compare doubles for NaN frequently, so
 * I'll simply flag it as null and set the internal data to NaN.
 * The NaN will be accessible to end user, but compare not used
 * in isNull().
 */
public class NumberColumnDouble extends NumberColumn {
    /**
     * Data holds NaN for a missing value, but isNull goes by the updated flag rather than
     * comparing against NaN.
     */
    static final double P_DOUBLE_ZERO = 0.0;
    static final double P_DOUBLE_ONE = 1.0;
    static final double P_DOUBLE_NEG_ONE = -1.0;
    private double data;


    public NumberColumnDouble(double d) {
        dataClass = Double.class; 
        data = d ;
        // A NaN passed in builds a null column while keeping the NaN, so its missing-value
        // description stays readable.
        if (Double.isNaN(data)) {
            setUpdated(false);
            
        } else {
            setUpdated(true);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Supports client to create a clone, eg prior 
     * to doing an insert through creating another column
     * from a NumberColumnDouble of possibly a different
     * derivation.
     */
    @Override 
    public final NumberColumnDouble clone() {
        // The copy keeps this column's null state, which the constructor alone would not.
        NumberColumnDouble out = new NumberColumnDouble(data);        
        out.setUpdated(isUpdated());
        return out ;
    }
    
    @Override
    public BigDecimal getBigDecimal() {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827...; it throws NumberFormatException on NaN or
        // infinity.
        if (isNull()) {
            return null;
        }
        BigDecimal bigDec = new BigDecimal(data);
        return bigDec;
    }

    @Override
    public boolean getBoolean() {
        return !isNull() && booleanDouble(data) ;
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
        // A null column keeps its missing value (NaN) for toString only; readers get 0.
        return isNull() ? 0.0 : data;
    }

    @Override
    public float getFloat() {
        // Narrowing is left to the ranged helper; a plain cast would turn large values into
        // infinity.
        return isNull() ? 0 : rangedDoubleToFloat(data);
    }

    @Override
    public int getInt() {
        return rangedDoubleToInt(data);
    }

    @Override
    public long getLong() {
        return rangedDoubleToLong(data);
    }

    @Override
    public Object getObject() throws SQLException {
        Double outObj = null ;
        if (!isNull()) {
            outObj = new Double(data);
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
        return Types.DOUBLE;
    }

    @Override
    public String getString() {
        String outStr = null ;
        if (isNull()) {
            return null ;
        }
        
        outStr = Double.toString(data);
        return outStr ;
    }

    @Override
    public void setBigDecimal(BigDecimal value) {
        if (value == null) {
            // Here a null column holds 0.0 and not NaN, so toString shows "NULL" and not a NaN
            // description.
            data = 0.0 ;
            setUpdated(false);
        } else {
            data = value.doubleValue();
            setUpdated(true);
        }
    }

    @Override
    public void setByte(byte value) {
        data = (double)value ;
        setUpdated(true);
    }

    @Override
    public void setDouble(double value) {
        // Setting NaN here still marks the column non-null, unlike the constructor.
        data = value; 
        setUpdated(true);
    }

    @Override
    public void setFloat(float value) {
        data = (double)value;
        setUpdated(true);
    }

    @Override
    public void setInt(int value) {
        data = (double)value;
        setUpdated(true);
    }

    @Override
    public void setLong(long value) {
        data = (double)value;
        setUpdated(true);
    }

    @Override
    public void setNull() {
        data = 0.00 ;
        setUpdated(false);
    }
    
    /**
     * Stores a caller-chosen missing value, typically a NaN, and flags the column null; toString
     * then describes it.
     */
    public void setNull(double missingValue) {
        data = missingValue ;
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
            data = 0.00 ;
            setUpdated(false);
        } else {
         sqlType = UtilityFunctions.getObjectSQLType(value);
         inNumber = (Number)ParameterInfoHelper.coerceObject(value,
                                                             sqlType,
                                                             false) ;
         data = inNumber.doubleValue() ;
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
        String out ;
        if ( isNull() )  {
            if (Double.isNaN(data)) {
                // Only a null column holding NaN is described; a non-null NaN falls through to
                // Double.toString.
                String desc = ParameterInfoHelper.missingDescription(data);
                out = String.format("NaN:'%s'", desc);
            } else {   
              out = "NULL" ;
            }
        } else if (data == Double.POSITIVE_INFINITY) {
            out = "POSITIVE_INFINITY";
        } else if (data == Double.NEGATIVE_INFINITY) {
            out = "NEGATIVE_INFINITY";
        } else {
            out = Double.toString(data);
        }
        return out ;
    }
}
