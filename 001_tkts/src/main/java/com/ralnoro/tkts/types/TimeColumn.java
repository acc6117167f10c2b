package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.Time;
import java.util.Calendar;

/**
 * TimeColumn class contains a time value;
 * this class extends AbstractColumn and must implement all methods and define general column
 * behavior.
 */
public class TimeColumn extends AbstractColumn {
    // =================================================================================
    // Class variables
    // =================================================================================
    private transient Time data;

    // =================================================================================
    // Constructors
    // =================================================================================
    /**
     * Constructs a new TimeColumn with the specified time value.
     * @param value Time data for column instance
     */
    @SuppressWarnings("nls")
	public TimeColumn(Time value) {
        // The reference is stored without cloning, so later changes to the caller's Time object
        // show through. setTime, by contrast, stores a copy.
        this.data = value;
    } // end TimeColumn(Time)

    // =================================================================================
    // public methods
    // =================================================================================

    /**
     * Returns column data coerced to a string.  A null value is returned as null.
     * @return value coerced to string
     * @see java.sql.Time#toString()
     */
    public String getString() {
        if(data == null) {
            return null;
        }
        return data.toString();
    }

    /**
     * Returns the value of the column.  If the data cell is initialized and has a
     * value, then the Time value is returned as a Time Object; otherwise, null is returned.
     * @return value coerced to Time
     */
    public Time getTime() {
        // Time instances are not immutable
        Time out = null;
        if(this.data != null) {
            // A copy is returned so that callers cannot change the stored value through the
            // returned object.
            out = (Time) this.data.clone();
        }
        return out;
    } // end getTime

    /**
     * Returns the value of the column.  If the data cell is initialized and has a
     * value, then a copy of the Time value with the calendar applied is returned;
     * otherwise, null is returned.
     * @param cal Calendar applied to the returned time
     * @return value coerced to Time
     */
    public Time getTime(Calendar cal) {
        // Time instances are not immutable instances of Calendar.  Therefore,
        // we must clone the data member and apply the ts.setTime(), ts.setDate(),
        // etc to the clone to avoid modifying the original value held in the
        // ColumnTime objects's data member
        Time outTime = null;
        if(this.data != null) {
            outTime = (Time) this.data.clone();
            // The calendar is applied to the copy only, so the stored value never changes across
            // calls with different calendars.
            UtilityFunctions.applyCalendar(outTime, cal);
        }
        return outTime;
    } // end getTime(Calendar)

    /**
     * Returns the value of the column as a Time object.
     * If data cell is not initialized, then null is returned.
     * Note: the Time object's type is used in the determination of the column
     * type (java.sql.Types.TIME).
     * @return Time value or null
     * @see java.sql.Time
     */
    public Object getObject() {
        // Time instances are not immutable
        Object outObj = this.data;
        if(outObj != null) {
            // Same copy rule as getTime: the Object view must not expose the mutable stored
            // instance.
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
     * If column type is not a TIME type, then the object must be coerced to a TIME type
     * and the column value set.
     * The column is marked as having been updated.
     * @param value is the new time value set in the column
     * @see com.ralnoro.tkts.types.AbstractColumn#setObject(Object)
     */
    public void setObject(Object value) {
        Time inTime = null;
        if(value != null) {
            // coerceObject may return either a new Time or the argument itself. The identity test
            // below tells the two cases apart.
            inTime = (Time) ParameterInfoHelper.coerceObject(value, java.sql.Types.TIME,
                                                        	 		   false);
            // clone if the value returned was a reference to the object's value
            if(inTime == value) {
                // A Time that the caller passed in directly is copied, so the caller keeps no
                // handle on the column's value.
                inTime = (Time) inTime.clone();
            }
        }
        this.data = inTime;
        setUpdated(true);
    }

    /**
     * Set the column value to the specified time.  If the value is null, then
     * the column value is set to null.  Otherwise, the column value is changed to a copy of
     * the time.  The column is marked as having been updated.
     * @param value is the new time value set in the column
     * @see com.ralnoro.tkts.types.AbstractColumn#setTime(Time)
     */
    public void setTime(Time value) {
        // Time instances are not immutable
        if(value == null) {
            this.data = null;
        } else {
            // The copy means the column's value cannot change when the caller later changes its
            // own Time object.
            this.data = (Time) value.clone();
        }
        setUpdated(true);
    } // end setTime

    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#toString()
     */
    @SuppressWarnings("nls")
	public String toString() {
        String outStr = "Time:" + getString() + " isUpdated:" + isUpdated();
        return outStr;
    }

    /**
     * Returns the internal data type used for this column as an Object.
     * @return Object actual type used for data is Time; returns null ONLY if the value of the column is NULL.
     */
    public Object getRawData() {
        // Unlike getTime and getObject, this returns the stored instance itself without copying,
        // so callers must not modify it.
        return this.data;
    } // end getRawData

    /**
     * Clones this TimeColumn.
     * @return AbstractColumn a clone copy of this column.
     */
    public TimeColumn clone() {
        // getTime already returns a copy, so the new column does not share the Time instance with
        // this one.
        Time outTime = getTime();
        TimeColumn out = new TimeColumn(outTime);
        return out;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getSQLType()
     * @return int type is java.sql.Types.TIME
     */
    public int getSQLType() {
        return java.sql.Types.TIME;
    }
    
    /**
     * @see com.ralnoro.tkts.types.AbstractColumn#getDataTypeClass()
     * @return Class representing the private data member's class
     */
    public Class getDataTypeClass() {
        // A null value reports the Time class.
        return this.data == null ? Time.class : this.data.getClass();
    }

}
