package com.ralnoro.tkts.types;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.Constants;
import com.ralnoro.tkts.util.DataTypeConversions;
import com.ralnoro.tkts.util.ParameterInfoHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * StringColumn class contains a string value.
 * This class extends AbstractColumn and must implement all methods and define general column 
 * behavior.
 */
@SuppressWarnings("nls")
public class StringColumn extends AbstractColumn {
	/**
	 * The class name is kept in a static field so the logger created on the next line is keyed by
	 * it.
	 */
	private static String thisClassName = StringColumn.class.getName();
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    
    // =================================================================================
    // Class variables
    // =================================================================================
    private transient String data;
    
    // =================================================================================
    // Constructors
    // =================================================================================    
    /**
     * Constructs a new StringColumn with the specified value.
     * @param value string data for column instance
     */
    public StringColumn(String value) {
        // The value is stored as given, with no trimming. Trimming happens only inside the numeric
        // and date/time getters, so getString and getObject return the original text.
        this.data = value;
    } // end StringColumn(String)
    
    // =================================================================================
    // public methods
    // =================================================================================
    /**
     * Returns column data coerced to a string.  A null value is returned as null.
     *    
     * @return value coerced to string or null
     */
    public String getString() throws SQLException {
        // Returns the stored reference unchanged. A null column gives null here, while the numeric
        // getters give zero.
        return data;
    }
    
    /**
     * Returns column data coerced to a string.  A null value is returned as null.
     * The bytes of the value in the platform default encoding are decoded using
     * the specified encoding.
     * 
     * @param encoding is a character encoding identifier, such as UTF-8
     *    
     * @return value coerced to string or null
     */
    public String getString(String encoding) throws SQLException {
        // A null column skips the re-decoding and reaches the final return, which yields null.
        if(data != null) {
            try {
                // The string is first encoded with the platform default charset and then decoded
                // with the named charset. The result matches the stored text only when the two
                // encodings agree on its characters.
                return new String(data.getBytes(), encoding);
            } catch(UnsupportedEncodingException ex) {
                String ei = "Encoding.Unsupported.fmt";
                // throwException is expected to raise the SQLException. If it returns instead,
                // control falls through and the original, undecoded string is returned.
                throwException(ei, logger, encoding );
            }
        }
        return data;
    }
        
    /**
     * This method validates that there is no overflow in the conversion of the inStr to  
     * to a numeric BigDecimal.  This routine is invoked when a String to numeric conversion  
     * raises a NumberFormatException.   The BigDecimal value is then checked against the bdMax 
     * and bdMin values to determine if there is overflow.
     * The data truncation state is updated to reflect the findings of this routine.
     * If no overflow, then the BigDecimal value is returned; otherwise bdMax or bdMin 
     * (whichever caused the overflow to be detected) is returned.
     * If the value cannot be converted to a BigDecimal, then the error is reported..
     * @param inStr
     * @param bdMax
     * @param bdMin
     * @param targetClass  e.g. Long, Double, etc.  This is for error reporting.
     * @return BigDecimal; See comment for return values above.
     */
    public BigDecimal checkForDataTruncation(String inStr, BigDecimal bdMax, BigDecimal bdMin,
                                             String targetClass) throws SQLException {
        // 0 means no truncation, 1 means the value was clamped to bdMax, and -1 means it was
        // clamped to bdMin. Each call records exactly one of these through setDataTruncation.
        byte dt = 0;
        BigDecimal bdVal = null;
        try {
            // BigDecimal accepts text that the integral parsers reject, such as "12.7" or "1E3".
            // For such text, 12.7 lies in range and is returned unclamped, with truncation state
            // 0.
            bdVal = new BigDecimal(inStr);
            // bdMax is tested first, so bdMin is compared only when the value does not exceed the
            // maximum.
            int bdCmp = bdVal.compareTo(bdMax);
            if(bdCmp > 0) {
                dt = 1;  // positive data truncation on return to user
                bdVal = bdMax;
            } else {
                bdCmp = bdVal.compareTo(bdMin);
                if(bdCmp < 0) {
                    dt = -1;  // negative data truncation on return to user
                    bdVal = bdMin;
                }
            }  
        } catch(NumberFormatException nfe) {
            // badTargetValueTypeException is expected to throw. If it returned, bdVal would stay
            // null and the caller's byteValue, intValue or similar call would fail on it.
            DataTypeConversions.badTargetValueTypeException("String", targetClass, inStr);
        }
        // The truncation state is set even when no clamping happened, which clears any 1 or -1
        // left by an earlier conversion.
        setDataTruncation(dt);
        return bdVal;
    } // end checkForDataTruncation
 
    /**
     * Returns column data coerced to a byte.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * byte String.
     * @return value coerced to byte or zero (0)
     */
    public byte getByte() throws SQLException {
        // Zero is returned both for a null column and for the text "0". Callers must use isNull to
        // tell them apart.
        byte rval = 0; // input is null
        if(data != null) {
            // Surrounding whitespace is removed, so " 42 " converts to 42.
            String trimStr = data.trim();
            try {
                // A successful direct parse does not touch the data truncation state. Only the
                // fallback path through checkForDataTruncation sets it.
                rval = Byte.parseByte(trimStr);
            } catch(NumberFormatException nfe) {
                // Reached for out-of-range or non-integral text. "300" is clamped to the byte
                // maximum with state 1, and "12.7" becomes 12.7, which byteValue then truncates to
                // 12.
                BigDecimal bd = checkForDataTruncation(trimStr, 
                                                       Constants.BD_MAX_VALUE_OF_BYTE, 
                        									Constants.BD_MIN_VALUE_OF_BYTE, "Byte");
                // byteValue drops any fraction, so "-3.9" yields -3.
                rval = bd.byteValue();
            }
        }
        return rval;
    }
    
    /**
     * Returns column data coerced to a short.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * short String.
     * @return value coerced to short or zero (0)
     */
    public short getShort() throws SQLException {
        short rval = 0; // input is null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // The same rule as getByte applies: a plain in-range integer parses here and
                // leaves the truncation state untouched.
                rval = Short.parseShort(trimStr);
            } catch(NumberFormatException nfe) {
                // Out-of-range text is clamped to the short limits, and decimal text in range has
                // its fraction dropped by shortValue.
                BigDecimal bd = checkForDataTruncation(trimStr, 
                                                       Constants.BD_MAX_VALUE_OF_SHORT, 
                                                       								Constants.BD_MIN_VALUE_OF_SHORT, 
                                                       								"Short");
                rval = bd.shortValue();
            }
        }
        return rval;
    }
    
    /**
     * Returns column data coerced to an integer.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * integer String.
     * @return value coerced to integer or zero (0)
     */
    public int getInt() throws SQLException {
        int rval = 0; // if null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // Text with a decimal point or an exponent fails here and is handled by the
                // BigDecimal fallback rather than being rejected.
                rval = Integer.parseInt(trimStr);
            } catch(NumberFormatException nfe) {
                // For example, "3000000000" exceeds the integer maximum, so it is clamped to that
                // maximum and the state becomes 1.
                BigDecimal bd = checkForDataTruncation(trimStr, 
                                                       Constants.BD_MAX_VALUE_OF_INTEGER, 
                                                       									Constants.BD_MIN_VALUE_OF_INTEGER, 
                                                       									"Integer");
                rval = bd.intValue();
            }
        }
        return rval;
    }

    /**
     * Returns column data coerced to a long.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * Long String.
     * @return value coerced to long or zero (0)
     */
    public long getLong() throws SQLException {
        long rval = 0; //  input is null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // Long.parseLong rejects a leading "+" only on very old runtimes. On current ones
                // "+5" parses here directly.
                rval = Long.parseLong(trimStr);
            } catch(NumberFormatException nfe) {
                // Values beyond the long range, such as a 20-digit number, are clamped to the long
                // limits instead of raising an error.
                BigDecimal bd = checkForDataTruncation(trimStr, 
                                                       Constants.BD_MAX_VALUE_OF_LONG, 
                                                       								Constants.BD_MIN_VALUE_OF_LONG, 
                                                       								"Long");
                rval = bd.longValue();
            }
        }
        return rval;
    }
    
    /**
     * Returns column data coerced to a float.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * float String.
     * @return value coerced to float or zero (0)
     */
    public float getFloat() throws SQLException {
        float rval = 0;  // input is null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // Out-of-range text does not throw here. "1e40" parses to positive infinity, which
                // the next branch records as truncation 1.
                rval = Float.parseFloat(trimStr);
                if(rval == Float.POSITIVE_INFINITY) {
                    setDataTruncation((byte)1);
                } else if(rval == Float.NEGATIVE_INFINITY) {
                    setDataTruncation((byte)-1);
                } else {
                    // Finite results, and NaN from the text "NaN", reset the truncation state to
                    // 0.
                    setDataTruncation((byte)0);
                }
            } catch(NumberFormatException nfe) {
                // Only text that parseFloat cannot read at all is reported as a conversion error.
                // There is no BigDecimal fallback for floating types.
                DataTypeConversions.badTargetValueTypeException("String", "Float", trimStr);
            }
        }
        return rval;
    }
    
    /**
     * Returns column data coerced to a double.  A null value is returned as zero (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * Double String.
     * @return value coerced to double or zero (0)
     */
    public double getDouble() throws SQLException {
        double rval = 0; // input is null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // "1e400" overflows to infinity and is flagged as truncation rather than rejected.
                // Values too small to represent become 0.0 with state 0.
                rval = Double.parseDouble(trimStr);
                if(rval == Double.POSITIVE_INFINITY) {
                    setDataTruncation((byte)1);
                } else if(rval == Double.NEGATIVE_INFINITY) {
                    setDataTruncation((byte)-1);
                } else {
                    setDataTruncation((byte)0);
                }
            } catch(NumberFormatException nfe) {
                DataTypeConversions.badTargetValueTypeException("String", "Double", trimStr);
            }
        }
        return rval;
    }
    
    /**
     * Returns the cell as a BigDecimal.  For string-based columns with non-null values, the
     * return will be a BigDecimal representing the North American/English floating-point format
     * (radix sign digits.digits). Invalid conversion exception will be raised if the 
     * String is not valid a BigDecimal String.
     * 
     * @return BigDecimal representation of the cell data
     */
    public BigDecimal getBigDecimal() throws SQLException {
        BigDecimal rval = null; // input is null
        if(data != null) {
            String trimStr = data.trim();
            try {
                // The exact text is kept with its scale, so "1.50" keeps scale 2. No range check
                // or truncation state applies here.
                rval = new BigDecimal(trimStr);
            } catch(NumberFormatException nfe) {
                DataTypeConversions.badTargetValueTypeException("String", "BigDecimal", trimStr);
            }    
        }
        return rval;
    }
    
    /**
     * Returns column data coerced to a boolean.  A null value is returned as false (0).
     * Invalid conversion exception will be raised if the String value is not a valid
     * boolean String.
     * @return value coerced to boolean or false (0)
     */
    public boolean getBoolean() throws SQLException {
        boolean out = false;  // if null
        if(data == null) {
            return out;
        }
        // Null has already been handled above, so convertToBoolean always receives a non-null
        // string. Unlike the other getters, the text is passed without trimming.
        Boolean oBoolean = DataTypeConversions.convertToBoolean(this.data);
        out = oBoolean.booleanValue();
        return out;
    }
    
    /**
     * Returns column data coerced to a Timestamp.  A null value is returned as null.
     * Invalid conversion exception will be raised if the String value is not a valid
     * Timestamp String.
     * @return value coerced to Timestamp
     */
    public Timestamp getTimestamp() throws SQLException {
        if(data == null) {
            return null;
        }
        Timestamp timestamp = null;
        String trimStr = data.trim();
        try {
            // The text must be in "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form. Any failure, including
            // IllegalArgumentException, is turned into a conversion error.
            timestamp = Timestamp.valueOf(trimStr);
        } catch(Exception ex) {
            DataTypeConversions.badTargetValueTypeException("String", "Timestamp", trimStr);
        }
        return timestamp;
    }
    
    /**
     * Returns column data coerced to a Time.  A null value is returned as null.
     * Invalid conversion exception will be raised if the String value is not a valid
     * Time String.
     * @return value coerced to Time
     */
    public Time getTime() throws SQLException {
        if(data == null) {
            return null;
        }
        Time time = null;
        String trimStr = data.trim();
        try {
            // Only "hh:mm:ss" is accepted by Time.valueOf.
            time = Time.valueOf(trimStr);
        } catch(Exception ex) {
            DataTypeConversions.badTargetValueTypeException("String", "Time", trimStr);
        }
        return time;
    }
    
    /**
     * Returns column data coerced to a Date.  A null value is returned as null.
     * Invalid conversion exception will be raised if the String value is not a valid
     * Date String.
     * @return value coerced to Date
     */
    public Date getDate() throws SQLException {
        if(data == null) {
            return null;
        }
        Date date = null;
        String trimStr = data.trim();
        try {
            // Only "yyyy-[m]m-[d]d" is accepted by Date.valueOf.
            date = Date.valueOf(trimStr);
        } catch(Exception ex) {
            DataTypeConversions.badTargetValueTypeException("String", "Date", trimStr);
        }
        return date;
    }
            
    /**
     * Returns the value of the column as an Object.
     * 
     * @return the String value of the column or null
     */
    public Object getObject() throws SQLException {
        return data;
    }

    /**
     * true is returned if the value is null for this column; otherwise false.
     * @return boolean value indicating null or not.
     */
    public boolean isNull() {
        return data == null;
    }
    
    /**
     * setNull nullifies the column value.  The column is marked as having been updated.
     */
    public void setNull() {
        data = null;
        setUpdated(true);
    }
    
    /**
     * Set the column value to the specified object.  If the value is null, then the column value
     * is set to null.  Otherwise, the object is coerced to a string and set as the column value.
     * The column is marked as having been updated.
     * @param value is the new value set in the column
     */
    public void setObject(Object value) {
        String newStr = null;
        if(value != null) {
            // The result is cast to String, so coerceObject must return a String for VARCHAR. Any
            // other type would fail with ClassCastException at this point.
            newStr = (String) ParameterInfoHelper.coerceObject(value, java.sql.Types.VARCHAR, 
                                                        			  false);
        }
        // The column is marked updated even when the value is null.
        data = newStr;
        setUpdated(true);
     }
    
    /**
     * Set the column value to the specified string.  The column value is changed to the string
     * and the column is marked as having been updated.
     * @param value is the new string value set in the column
     */
    public void setString(String value) {
        data = value;
        setUpdated(true);
    }
    
    /**
     * Returns a string representation of the type of column and the value contained;
     * the representation contains the type name, a colon, the quoted string value, and the
     * isUpdated state of the column (ex. String:'value' isUpdated:true).  If the column is null,
     * then a null value is used for the value.
     * @return String representation of column.
     */
    public String toString() {
        // A null value prints as String:'null', which looks the same as the four-character text
        // "null".
        String outStr = "String:'" + data + "' isUpdated:" + isUpdated();
        return outStr;
    }
    
    /**
     * Returns the internal data type used for this column as an Object.
     * @return Object actual type used for data is String; returns null ONLY if the value of the column is NULL.
     */
    public Object getRawData() {
        return data;
    } // end getRawData
    
    /**
     * Clones this StringColumn.
     * @return AbstractColumn a clone copy of this column.
     */
    public StringColumn clone() {
        // Strings are immutable, so the clone shares the same String instance safely. It is built
        // through the constructor, which does not call setUpdated.
        StringColumn out = new StringColumn(data);
        return out;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getSQLType()
     * @return int type is java.sql.Types.VARCHAR
     */
    public int getSQLType() {
        return java.sql.Types.VARCHAR;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getDataTypeClass()
     * @return Class representing the private data member's class
     */
    public Class getDataTypeClass() {
        // The declared type of data is String, whether or not a value is held.
        return String.class;
    }

}
