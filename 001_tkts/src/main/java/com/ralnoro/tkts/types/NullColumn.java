package com.ralnoro.tkts.types;

/** A "typeless" column type used to represent NULL data. */
public class NullColumn 
	extends AbstractColumn
{
		  // row data
		  private transient Object data;

      /** {@inheritDoc} */
	  @Override
	  public synchronized Object getObject()
	  {
		 return this.data;
	  }

      /** {@inheritDoc} */
	  @Override
	  public synchronized boolean isNull()
	  {
		 return (this.data == null);
	  }

      /** {@inheritDoc} */
	  @Override
	  public synchronized void setNull()
	  {
		data = null;
		setUpdated(true);
	  }

      /** {@inheritDoc} */
	  @Override
	  public void setObject(Object value)
	  {
		 data = value;
		 setUpdated(true);
	  }	  

      /** {@inheritDoc} */
	  @Override
	  public Object getRawData()
	  {
		 return data;
	  }

	  @Override
	  public NullColumn clone()
	  {
          NullColumn out = new NullColumn();
          // A clone always starts out NULL, whatever this column holds.
          out.data = null;

          return out;
	  }
	  	
	  @Override
	  public int getSQLType()
	  {
		  // Type code 0 is Types.NULL.
		  return 0;
	  }
	  
	  @Override
	    public Class getDataTypeClass() {
	        // Object.class while the column holds no data.
	        return (data == null) ? Object.class : data.getClass();
	    }
}
