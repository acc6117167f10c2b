package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * TimestampColumn class contains a timestamp value;
 * this class extends AbstractColumn and must implement all methods and define general column
 * behavior.
 */
public class TimestampColumn extends AbstractColumn {
    // =================================================================================
    // Class variables
    // =================================================================================
    private transient Timestamp data;

    // =================================================================================
    // Constructors
    // =================================================================================
    /**
     * Constructs a new TimestampColumn with the specified timestamp value.
     * @param value Timestamp data for column instance
     */
    public TimestampColumn(Timestamp value) {
        // The reference is stored without cloning. setTimestamp and setObject store copies
        // instead.
        this.data = value;
    } // end TimestampColumn(Timestamp)

    // =================================================================================
    // public methods
    // =================================================================================

    /**
     * Returns column data coerced to a string.  A null value is returned as null.
     * @return value coerced to string
     * @see java.sql.Timestamp#toString()
     */
    public String getString() {
        if(data == null) {
            return null;
        }
        return data.toString();
    }

    /**
     * Returns the value of the column as a Timestamp.
     * @return value coerced to Timestamp
     * @see com.ralnoro.tkts.types.AbstractColumn#getTimestamp()
     */
    public Timestamp getTimestamp() {
        // Timestamp instances are not immutable
        Timestamp out = null;
        if(data != null) {
            // A copy is returned because Timestamp is mutable. The copy keeps the nanosecond
            // field.
            out = (Timestamp) data.clone();
        }
        return out;
    } // end getTimestamp

    /**
     * Returns column data coerced to a time.  A null value is returned as null.
     * @return value coerced to Time
     * @see com.ralnoro.tkts.types.AbstractColumn#getTime()
     */
    public Time getTime() {
        Time time = null;
        if(this.data != null) {
            // The time of day with its milliseconds, on 1970-01-01 as JDBC asks of a Time.
            time = new Time(Time.valueOf(this.data.toLocalDateTime().toLocalTime()).getTime() + this.data.getNanos() / 1000000);
        }
        return time;
    } // end getTime()

    /**
     * Returns column data coerced to a time.  A null value is returned as null.
     * The calendar object is used to control the time zone adjustment that is performed
     * on the Timestamp object, prior to returning a Time object.
     * @param calendar Calendar time is coerced to
     * @return value coerced to Time
     * @exception SQLException if Calendar cannot be applied
     * @see com.ralnoro.tkts.types.AbstractColumn#getTime()
     */
    public Time getTime(Calendar calendar) throws SQLException {
        Time time = null;
        if(this.data != null) {
            time = new Time(Time.valueOf(this.data.toLocalDateTime().toLocalTime()).getTime() + this.data.getNanos() / 1000000);
            // The calendar is applied to a freshly built Time, so the stored Timestamp is left
            // unchanged.
            UtilityFunctions.applyCalendar(time, calendar);
        }
        return time;
    } // end getTime(Calendar)

    /**
     * Returns column data coerced to a date.  A null value is returned as null.
     * @return value coerced to Date
     * @see com.ralnoro.tkts.types.AbstractColumn#getDate()
     */
    public Date getDate() {
        Date date = null;
        if(this.data != null) {
            // The date part at midnight, as JDBC asks of a Date.
            date = Date.valueOf(this.data.toLocalDateTime().toLocalDate());
        }
        return date;
    } // end getDate()

    /**
     * Returns column data coerced to a date.  A null value is returned as null.
     * The calendar object is used to control the time zone adjustment that is performed
     * on the Timestamp object, prior to returning a Date object.
     * @param calendar Calendar date is coerced to
     * @return value coerced to Date
     * @exception SQLException if Calendar cannot be applied
     * @see com.ralnoro.tkts.types.AbstractColumn#getDate(Calendar)
     */
    public Date getDate(Calendar calendar) throws SQLException {
        Date date = null;
        if(this.data != null) {
            date = Date.valueOf(this.data.toLocalDateTime().toLocalDate());
            // The calendar is applied to the new Date only, so the stored Timestamp is not
            // modified.
            UtilityFunctions.applyCalendar(date, calendar);
        }
        return date;
    } // end getDate(Calendar)

    /**
     * Returns the value of the column as a Timestamp.  The Calendar object
     * determines the time zone that is used to conver the internal Timestamp value
     * that represents the value as a UTC value (relative to the Epoch)
     * to the local time zone value.
     * @param calendar Calendar time is coerced to
     * @return value coerced to Timestamp
     * @see com.ralnoro.tkts.types.AbstractColumn#getTimestamp()
     */
    public Timestamp getTimestamp(Calendar calendar) {
        Timestamp newTS = null;
        if(this.data != null) {
            // The calendar is applied to a copy only, so repeated calls with different calendars
            // all start from the same stored value.
            newTS = (Timestamp) this.data.clone();
            UtilityFunctions.applyCalendar(newTS, calendar);
        }
        return newTS;
    } // end getTimestamp

    /**
     * Returns the value of the column as a Timestamp object.
     * If data cell is not initialized, then null is returned.
     * @return Timestamp value or null
     * @see java.sql.Timestamp
     */
    public Object getObject() {
        // Timestamp instances are not immutable
        Object outObj = this.data;
        if(outObj != null) {
            // A copy is returned so that callers of the Object view cannot change the stored
            // Timestamp.
            outObj = this.data.clone();
        }
        return outObj;
    }

    /**
     * isNull returns true if the data cell is null.
     * @return true if the data cell is null; otherwise, false
     */
    public boolean isNull() {
        return this.data == null;
    }

    /**
     * setNull nullifies the column value to null.
     * The column is marked as having been updated.
     */
    public void setNull() {
        this.data = null;
        setUpdated(true);
    }

    /**
     * Set the column value to the specified object.  If the value is null, then the column
     * value is set to null.  Otherwise, the column value is set.
     * If column type is not a TIMESTAMP type, then the object must be coerced to a TIMESTAMP type
     * and the column value set.
     * The column is marked as having been updated.
     * @param value is the new Timestamp value set in the column
     * @see com.ralnoro.tkts.types.AbstractColumn#setObject(Object)
     */
    public void setObject(Object value) {
        Timestamp newTS = null;
        if(value != null) {
            // coerceObject may return the argument itself when it is already a Timestamp. The
            // identity check below detects that case.
            newTS = (Timestamp) ParameterInfoHelper.coerceObject(value, java.sql.Types.TIMESTAMP, 
                                                        						false);
            // clone if the value returned was a reference to the object's value
            if(newTS == value) {
                // Only a Timestamp that the caller passed in directly is copied. A newly built
                // result from coerceObject is already unshared.
                newTS = (Timestamp) newTS.clone();
            }
        }
        this.data = newTS;
        setUpdated(true);
    }

    /**
     * Set the column value to the specified Timestamp.  If the value is null, then
     * the column value is set to null.  Otherwise, the column value is changed to a copy of
     * the parameter.  The column is marked as having been updated.
     * @param value is the new Timestamp value set in the column
     * @see com.ralnoro.tkts.types.AbstractColumn#setTimestamp(Timestamp)
     */
    public void setTimestamp(Timestamp value) {
         // Timestamp instances are not immutable
        if(value == null) {
            this.data = null;
        } else {
            // The value is cloned, so later changes the caller makes to its own Timestamp do not
            // affect the column.
            this.data = (Timestamp) value.clone();
        }
        setUpdated(true);
    } // end setTimestamp

    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#toString()
     */
    @SuppressWarnings("nls")
	public String toString() {
        String outStr = "Timestamp:" + getString() + " isUpdated:" + isUpdated();
        return outStr;
    }
    
    /**
     * Returns the internal data type used for this column as an Object.
     * @return Object actual type used for data is Timestamp; returns null ONLY if the value of the column is NULL.
     */
    public Object getRawData() {
        // This returns the stored instance without a copy, so changes made through it alter the
        // column's value.
        return this.data;
    } // end getRawData
    
    /**
     * Clones this TimestampColumn.
     * @return AbstractColumn a clone copy of this column.
     */
    public TimestampColumn clone() {
        // getTimestamp returns a copy, so the clone and the original hold separate Timestamp
        // instances.
        Timestamp outTimestamp = getTimestamp();
        TimestampColumn out = new TimestampColumn(outTimestamp);
        return out;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getSQLType()
     * @return int type is java.sql.Types.TIMESTAMP
     */
    public int getSQLType() {
        return java.sql.Types.TIMESTAMP;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getDataTypeClass()
     * @return Class representing the private data member's class
     */
    public Class getDataTypeClass() {
        // The column type is Timestamp whether or not data is null.
        return Timestamp.class;
    }

}
