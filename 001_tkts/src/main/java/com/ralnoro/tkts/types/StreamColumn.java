/*
 * Holds one column value as an untyped object reference, with no conversion of any kind. setObject
 * and setNull store the value and mark the column updated. NULL is simply a null reference, and
 * clone gives a new column that points at the same value.
 */
package com.ralnoro.tkts.types;

public class StreamColumn 
	extends AbstractColumn 
	
{
		  // row data
		  private transient Object data;

      /** {@inheritDoc} */
	  @Override
	  public Object getObject()
	  {
		 return this.data;
	  }

      /** {@inheritDoc} */
	  @Override
	  public boolean isNull()
	  {
		 return (this.data == null);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setNull()
	  {
		// Unlike NumberColumn, where setNull clears the updated flag, here NULL is the null
		// reference and the column still counts as updated.
		data = null;
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setObject(Object value){
		 data = value;
		 setUpdated(true);
	  }	  

	  @Override
	  public String toString()
	  {
	    	String outStr = "Stream:" + "TODO isUpdated:" + isUpdated();
	    	return outStr;
	  }
	        
      /** {@inheritDoc} */
	  @Override
	  public Object getRawData()
	  {
		 return data;
	  }

	  @Override
	  public StreamColumn clone()
	  {
          StreamColumn out = new StreamColumn();
          // The clone shares this column's data object; nothing is copied.
          out.data = data;
          return out;
	  }
	  
	@Override
	  public int getSQLType()
	  {
		  return 0;
	  }
	  
	  @Override
	    public Class getDataTypeClass() {
	        // Object.class while the column is NULL.
	        return (data == null) ? Object.class : data.getClass();
	    }
}
