package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Base class for numeric columns. The updated flag being off marks SQL NULL. Subclasses give the
 * server SQL type and their own clone.
 */
public abstract class NumberColumn
	extends AbstractColumn
{

	  // row data
	  protected transient Number data;
	  
	  protected boolean booleanTruncation  = false;

	  /**
	   * Class of the values of the column, set by the subclasses, which hold their value in their
	   * own data field.
	   */
	  protected Class dataClass;

	  /**
	   * Used by the subclasses, which keep their value in their own field.
	   */
	  protected NumberColumn()
	  {
	  }
  
      /**
       * This method accepts a Number to facilitate incoming
       * data from the server. It is in fact, the one and only.
       * @param value the column data
       */  	  
	  public NumberColumn(Number value)
	  {
		data = value;
	  }

      /** {@inheritDoc} */
	  @Override
	  public BigDecimal getBigDecimal(){
		  if (data == null) return null;
		  String convString = data.toString();
		  // Building the BigDecimal from toString keeps the decimal digits as printed. For
		  // example, Double 0.1 becomes exactly 0.1, not the longer binary expansion.
		  BigDecimal out = new BigDecimal(convString);
		  return out;
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public boolean getBoolean(){
		  // A NULL value reads as false. Any value other than zero, including NaN, reads as true.
		  if (data == null) return false;
		  return (data.doubleValue() != 0);
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public byte getByte() throws SQLException {
		// The primitive getters return 0 for NULL, so callers must check isNull to tell NULL apart
		// from zero. Narrowing conversions follow Java rules and can wrap: for example, 300 read
		// as a byte gives 44.
		if (data == null) return 0;
		return data.byteValue();
	  }

      /** {@inheritDoc} */
	  @Override
	  public double getDouble() throws SQLException {
		if (data == null) return 0;
		return data.doubleValue();
	  }

      /** {@inheritDoc} */
	  @Override
	  public float getFloat() throws SQLException {
		if (data == null) return 0;
		return data.floatValue();
	  }

	  @Override
	  public int getInt() throws SQLException {
		if (data == null) return 0;
		return data.intValue();
	  }

      /** {@inheritDoc} */
	  @Override
	  public long getLong() throws SQLException {
		if (data == null) return 0;
		return data.longValue();
	  }

      /** {@inheritDoc} */
	  @Override
	  public short getShort() throws SQLException {
		if (data == null) return 0;
		return data.shortValue();
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public String getString() 
	  {
		return data == null ? null : data.toString();
	  }

      /** {@inheritDoc} */
	  @Override
	  public Object getObject() throws SQLException
	  {
		 return data;
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public boolean isNull()
	  {
		 // The subclasses hold primitive values, so NULL is marked by the updated flag being off.
		 return !isUpdated();
	  }

	  /**
	   * Releases the data of the column; nothing to release here.
	   */
	  public void cleanup()
	  {
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setBigDecimal(BigDecimal value)
	  {
		if (value == null)
		{
			data = null;
		}
		else
		{
			String convString = value.toString();
			// The value is rebuilt from its text so the column does not share the caller's
			// BigDecimal.
			data = new BigDecimal(convString);
		}
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setByte(byte value) {
		data = new Byte(value);
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setDouble(double value) {
		data = new Double(value);
		setUpdated(true);
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public void setFloat(float value) {
		data = new Float(value);
		setUpdated(true);
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public void setInt(int value) {
		data = new Integer(value);
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setLong(long value) {
		data = new Long(value);
		setUpdated(true);
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public void setNull()
	  {
		data = null;
		setUpdated(false);
	  }
	  
      /** {@inheritDoc} */
	  @Override
	  public void setObject(Object value)
	  {
		Number inNumber = null;
		if(value != null)
		{
			// The SQL type is worked out from the value's own class, so coercion sees the value as
			// it is rather than forcing one fixed numeric type.
			int sqlType = UtilityFunctions.getObjectSQLType(value);
			inNumber    = (Number) ParameterInfoHelper.coerceObject(value, sqlType, false);
			// When coercion gives back the caller's own object, a new BigDecimal is made from its
			// text, so the digits are kept as printed, though the class can change.
			if(inNumber == value)
			{
				// Must create a new copy
				inNumber = new BigDecimal(inNumber.toString());
			}
		}
		data = inNumber;
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setShort(short value) {
		data = new Short(value);
		setUpdated(true);
	  }

    @Override
    public String toString()
    {
        String outStr;
        // Throws NullPointerException when data is null, because getDataTypeClass is called on it.
        outStr = getDataTypeClass() + ":" + getString() + " Updated:" + isUpdated() + " Truncation:" + getTruncString();
        return outStr;
    }
	        
    @Override
    public Object getRawData() throws SQLException
    {
    		return getObject();
    }
	    
	@Override
	abstract public NumberColumn clone();
  
    /**
     * Returns the SQL type of the column on the server.
     */   
	  @Override
	  abstract public int getSQLType();
	  
	  /** Any value other than zero is true. */
	  protected boolean booleanLong(long value)
	  {
		  return value != 0;
	  }

	  /** Any value other than zero, including NaN, is true. */
	  protected boolean booleanDouble(double value)
	  {
		  return value != 0;
	  }

	  /*
	   * The ranged conversions clamp a value outside the target range to the nearest bound and
	   * record the truncation as -1 (low) or 1 (high), like NumberColumnBigDecimal; a value in
	   * range resets it to 0. NaN converts to 0 as in a Java cast. A long within the int range is
	   * exact as a double, so the long conversions go through the double ones.
	   */
	  private double rangedDouble(double value, double min, double max)
	  {
		  if (value < min) {
			  setDataTruncation((byte) -1);
			  return min;
		  }
		  if (value > max) {
			  setDataTruncation((byte) 1);
			  return max;
		  }
		  setDataTruncation((byte) 0);
		  return value;
	  }

	  protected byte rangedDoubleToByte(double value)
	  {
		  return (byte) rangedDouble(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
	  }

	  protected short rangedDoubleToShort(double value)
	  {
		  return (short) rangedDouble(value, Short.MIN_VALUE, Short.MAX_VALUE);
	  }

	  protected int rangedDoubleToInt(double value)
	  {
		  return (int) rangedDouble(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
	  }

	  protected long rangedDoubleToLong(double value)
	  {
		  return (long) rangedDouble(value, Long.MIN_VALUE, Long.MAX_VALUE);
	  }

	  protected float rangedDoubleToFloat(double value)
	  {
		  return (float) rangedDouble(value, -Float.MAX_VALUE, Float.MAX_VALUE);
	  }

	  protected byte rangedLongToByte(long value)
	  {
		  return rangedDoubleToByte(value);
	  }

	  protected short rangedLongToShort(long value)
	  {
		  return rangedDoubleToShort(value);
	  }

	  protected int rangedLongToInt(long value)
	  {
		  return rangedDoubleToInt(value);
	  }

	  @Override
	    public Class getDataTypeClass() {
	        // Throws NullPointerException while the column is NULL.
	        return data.getClass();
	    }
	  
	    
}
