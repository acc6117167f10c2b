/*
 * Holds a nullable BigDecimal as a numeric column value and converts it to and from JDBC primitive
 * and object types. Each narrowing getter first passes the value through getRangedValue, which
 * clamps it to the target type's bounds from Constants and records through setDataTruncation
 * whether it was clamped low (-1), high (1) or not (0). The float and double getters then turn a
 * clamped result into a signed infinity. Setters replace the value and mark the column updated,
 * while storing null clears the updated flag.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.sql.Constants;
import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

public class NumberColumnBigDecimal extends NumberColumn
{

    /**
     * The column's value, where null means SQL NULL; the numeric getters read it as zero.
     */
    private BigDecimal data; 

    public NumberColumnBigDecimal(BigDecimal value)
    {
        dataClass = BigDecimal.class; 
        data = value;
    }

    @Override
    public void cleanup()
    {
        data = null;
    }

    /**
    * Returns a new <code>NumberColumnBigDecimal</code> object holding
    * the same value.
    *
    * @return a new <code>NumberColumnBigDecimal</code> object holding
    *         the same value
    */

    @Override
    public final NumberColumnBigDecimal clone()
    {
        // The copy shares the same BigDecimal reference, which works because BigDecimal is
        // immutable; the constructor sets only dataClass and data.
        final NumberColumnBigDecimal out = new NumberColumnBigDecimal(data);
        return out;
    }

    @Override
    public Class getDataTypeClass()
    {
        return dataClass;
    }
    
    //////////////////////////////////////////
    //  JDBC Wrapper methods
    //////////////////////////////////////////

    @Override
    public BigDecimal getBigDecimal()
    {
        return data;
    }

    @Override
    public boolean getBoolean()
    {
        // A null value is read as 0.0 before booleanDouble decides the result.
        double d = 0.0;
        if(data!=null) {
         d = data.doubleValue();
        }
        return this.booleanDouble(d);
    }

    @Override
    public byte getByte()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_BYTE,
                                            Constants.BD_MAX_VALUE_OF_BYTE);
        // byteValue runs only after clamping, so an out-of-range value yields the bound instead of
        // wrapped low-order bits.
        final byte out = bdOut.byteValue();
        return out;
    }

    @Override
    public double getDouble()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_DOUBLE,
                                                    Constants.BD_MAX_VALUE_OF_DOUBLE);
        final double out;
        // Checked after getRangedValue has recorded the truncation: 0 gives the converted value, 1
        // gives positive infinity, and any other value, such as -1 for a value below the minimum,
        // gives negative infinity.
        final byte trunType = this.getDataTruncationType(); 
        if (trunType == 0) {
            out = bdOut.doubleValue();
        } else if (trunType == 1) {
            out = Double.POSITIVE_INFINITY;
        } else {
            out = Double.NEGATIVE_INFINITY;
        }
        return out;
    }

    @Override
    public float getFloat()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_FLOAT,
                                                  Constants.BD_MAX_VALUE_OF_FLOAT);
        final float out;
        // Same mapping as getDouble, using the float bounds and float infinities.
        final byte trunType = this.getDataTruncationType(); 
        if (trunType == 0) {
            out = bdOut.floatValue();
        } else if (trunType == 1) {
            out = Float.POSITIVE_INFINITY;
        } else {
            out = Float.NEGATIVE_INFINITY;
        }
        return out;
    }

    @Override
    public int getInt()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_INTEGER,
                                                     Constants.BD_MAX_VALUE_OF_INTEGER);
        // intValue drops any fraction toward zero, so 3.7 gives 3 and -3.7 gives -3.
        final int out = bdOut.intValue();
        return out;
    }

    @Override
    public long getLong()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_LONG,
                                                 Constants.BD_MAX_VALUE_OF_LONG);
        final long out = bdOut.longValue();
        return out;
    }

    @Override
    public Object getObject() throws SQLException
    {
        return data;
    }
    
    /**
     * Null data returns 0 and clears the truncation state.
     */
    private BigDecimal getRangedValue(final BigDecimal minAsBigDecimal,
                                final BigDecimal maxAsBigDecimal) 
    {
        final BigDecimal out;
        final BigDecimal bdIn = data;
        if (bdIn == null) {
            this.setDataTruncation((byte) 0);
            out = BigDecimal.ZERO;
            return out;
        } 
        // compareTo ignores scale, so 1.0 and 1.00 compare equal, and it returns only -1, 0 or 1,
        // which these equality tests rely on.
        final int lowCompare = bdIn.compareTo(minAsBigDecimal);
        if (lowCompare == -1) {
            this.setDataTruncation((byte) -1);
            out = minAsBigDecimal;
            return out;
        }
        final int highCompare = bdIn.compareTo(maxAsBigDecimal);
        if (highCompare == 1) {
            this.setDataTruncation((byte) 1);
            out = maxAsBigDecimal;
            return out;
        } 
        this.setDataTruncation((byte) 0);
        // Within range, the stored reference itself is returned unchanged, with its scale kept and
        // the truncation cleared.
        return data;
    }
    
    @Override
    public Object getRawData()
    throws SQLException 
    {
        return data;
    }

    @Override
    public short getShort()
    {
        final BigDecimal bdOut = this.getRangedValue(Constants.BD_MIN_VALUE_OF_SHORT,
                                                    Constants.BD_MAX_VALUE_OF_SHORT);
        final short out = bdOut.shortValue();
        return out;
    }

    @Override
    public int getSQLType()
    {
        return 2;
    }

    @Override
    public String getString()
    {
        // Returns Java null for SQL NULL, whereas toString below returns the text NULL.
        if (data == null) {
            return null;
        }
        return data.toString();
    }

    @Override
    public boolean isNull()
    {
        return data == null;
    }

    @Override
    public void setBigDecimal(BigDecimal value)
    {
        data = value;
        
    }

    @Override
    public void setByte(byte byteValue)
    {
        data = new BigDecimal(byteValue);
        setUpdated(true);
    }

    @Override
    public void setDouble(double value)
    {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625, and NaN or an infinity throws
        // NumberFormatException.
        data = new BigDecimal(value);
        setUpdated(true);
    }

    @Override
    public void setFloat(float value)
    {
        // The float is widened to double first, so it gets the same exact binary expansion as
        // setDouble.
        data = new BigDecimal(value);
        setUpdated(true);
    }

    @Override
    public void setInt(int value)
    {
         data = new BigDecimal(value);
         setUpdated(true);
   }

    @Override
    public void setLong(long value)
    {
        data = new BigDecimal(value);
        setUpdated(true);
    }

    @Override
    public void setNull()
    {
        // Clearing the value also clears the updated flag, matching what setObject does for null.
        data = null;
        setUpdated(false);
    }
    
    @Override
    public void setObject(Object value)
    {
        Number inNumber = null;
        if(value==null) {
            data=null;
            setUpdated(false);
            return;
        }
        if(value instanceof BigDecimal) {
            data = (BigDecimal) value;
        } else if (value instanceof BigInteger) {
            // A BigInteger goes through its decimal string, so the stored BigDecimal has scale 0.
            final BigInteger bi = (BigInteger)value;
            final String s = bi.toString();
            data = new BigDecimal(s);
        } else {
            // Other types are coerced using the SQL type derived from the object and cast to
            // Number; a non-Number result throws ClassCastException, and text such as NaN makes
            // the BigDecimal constructor throw NumberFormatException.
            final int sqlType = UtilityFunctions.getObjectSQLType(value);
            inNumber = (Number) ParameterInfoHelper.coerceObject(value,sqlType,false);
            final String s = inNumber.toString();
            data = new BigDecimal(s);
        }
        setUpdated(true);
    }
    
    @Override
    public void setShort(short value)
    {
         data = new BigDecimal(value);
         setUpdated(true);
    }

    
    @Override
    public String toString() {
        String out;
        if(this.isNull()) {
            out = "NULL";
        } else {
            // BigDecimal.toString may use exponent notation, so unscaled 1 with scale -3 prints as
            // 1E+3.
            out = data.toString();
        }
        return out;
    }

}
