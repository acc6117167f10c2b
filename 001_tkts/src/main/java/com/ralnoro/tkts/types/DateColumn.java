/*
 * Holds one nullable java.sql.Date column value, reported as DATE, and converts it to strings and
 * Timestamps. getDate, getObject and clone hand out clones, setDate clones its argument, and every
 * setter marks the column updated; the constructor keeps the given reference and leaves the flag
 * unset.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

public class DateColumn extends AbstractColumn {
    private transient Date data;

    public DateColumn(Date date) {
        this.data = date;
    }

    public String getString() {
        if (data == null)
            return null;
        return data.toString();
    }

    public Date getDate() {
        Date out = null;
        if (data != null)
            out = (Date) data.clone();
        return out;
    }

    /**
     * The calendar adjustment is applied to a clone, so the stored date stays unchanged.
     */
    public Date getDate(Calendar cal) {
        Date out = null;
        if (data != null) {
            out = (Date) data.clone();
            UtilityFunctions.applyCalendar(out, cal);
        }
        return out;
    }

    public Timestamp getTimestamp() {
        if (data == null)
            return null;

        // The Timestamp carries the same millisecond value as the date.
        Timestamp out = new Timestamp(data.getTime());
        return out;
    }

    public Timestamp getTimestamp(Calendar newCal) {
        if (data == null)
            return null;
        long ms = data.getTime();
        Timestamp outTS = new Timestamp(ms);
        // newCal is applied to the new Timestamp, not to the stored date.
        UtilityFunctions.applyCalendar(outTS, newCal);
        return outTS;
    }

    public Object getObject() {
        Object outObj = data;
        if (outObj != null)
            outObj = data.clone();
        return outObj;
    }

    public void setNull() {
        data = null;
        setUpdated(true);
    }

    public boolean isNull() {
        return (data == null);
    }

    public void setObject(Object value) {
        Date inDate = null;
        if (value != null) {
            // Coercion to DATE may build a new object; only when it returns the caller's own Date
            // is a clone taken, keeping later caller edits out of the column.
            inDate = (Date) ParameterInfoHelper.coerceObject(value, Types.DATE, false);
            if (inDate == value)
                inDate = (Date) inDate.clone();
        }

        data = inDate;
        setUpdated(true);
    }

    public void setDate(Date value) {

        if (value == null)
            data = null;
        else
            data = (Date) value.clone();
        setUpdated(true);
    }

    public String toString() {
        String outStr = "Date:" + getString() + " isUpdated:" + isUpdated();
        return outStr;
    }

    @Override
        public Object getRawData() {
            return data;
        }

    @Override
        public DateColumn clone() {
            // getDate already clones, and the new column starts without the updated flag.
            Date outDate = getDate();
            DateColumn out = new DateColumn(outDate);
            return out;
        }

    @Override
	public int getSQLType() {
		return Types.DATE;
	}

	@Override
	public Class getDataTypeClass() {
		// A null value reports the Date class.
		return data == null ? Date.class : data.getClass();
	}

}
