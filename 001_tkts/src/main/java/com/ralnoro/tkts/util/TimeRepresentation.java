/*
 * Wraps a JDBC Date, Time or Timestamp and breaks it into calendar fields. Each constructor reads
 * the instant's milliseconds into the given Calendar, or a default one when null, and copies out
 * the fields once. It also stores the input as the raw value. The type of that raw value chooses
 * what toString and getSetClassName return. The class has no setters, so every value is fixed at
 * construction.
 */
package com.ralnoro.tkts.util;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Holds a date, time or timestamp value and its calendar fields
 */
public class TimeRepresentation {
    /**
     * Labels that getSetClassName returns, one for each constructor input type.
     */
    private static String setDate="Date";
    private static String setTime="Time";
    private static String setTimestamp="Timestamp";
    private transient int _YEAR;
    private transient int _MONTH;
    private transient int _DAY_OF_MONTH;
    private transient int _HOUR_OF_DAY;
    private transient int _MINUTES;
    private transient int _SECONDS;
    private transient int _MILLISECONDS;
    private transient int _NANOSECONDS;

    private transient Date dateValue;
    private transient Time timeValue;
    private transient Timestamp timeStampValue;

    private transient Object rawDateTimeValue;

    public TimeRepresentation(Date inDateValue, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        dateValue = inDateValue;
        long ms = dateValue.getTime();
        // This mutates the caller's Calendar, when one is passed, so the caller sees it moved to
        // this instant.
        calendar.setTime(dateValue); // get date
        setAllValues(calendar, 0);
        rawDateTimeValue = dateValue;
        timeValue = null;
        // A Date input leaves timeValue null but still gets a Timestamp built from the same
        // milliseconds.
        timeStampValue = new Timestamp(ms);
    }


    public TimeRepresentation(Time inTimeValue, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        timeValue = inTimeValue;
        long ms = timeValue.getTime();
        calendar.setTimeInMillis(ms);
        // Date and Time inputs carry no sub-millisecond part, so nanoseconds are recorded as 0.
        setAllValues(calendar, 0);
        rawDateTimeValue = timeValue;
        dateValue = null;
        timeStampValue = new Timestamp(ms);
    }

    public TimeRepresentation(Timestamp inTimeStampValue, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        timeStampValue = inTimeStampValue;
        long ms = timeStampValue.getTime();
        calendar.setTimeInMillis(ms);
        // getNanos holds the whole fractional second, not just the part below a millisecond. For
        // example, .123456789 s gives 123456789 here while MILLISECOND gives 123.
        int xNanos = timeStampValue.getNanos();
        setAllValues(calendar, xNanos);
        rawDateTimeValue = timeStampValue;
        // A Timestamp input fills all three views from the same milliseconds, so none of them is
        // null.
        timeValue = new Time(ms);
        dateValue = new Date(ms);
    }

    private void setAllValues(Calendar calendar, int nanoSeconds) {
        // Set the values according to what Calendar says
        _YEAR = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 stores January as 1 and December as 12.
        _MONTH = calendar.get(java.util.Calendar.MONTH) + 1;
        _DAY_OF_MONTH = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY is the 24-hour field, 0 to 23.
        _HOUR_OF_DAY = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        _MINUTES = calendar.get(java.util.Calendar.MINUTE);
        _SECONDS = calendar.get(java.util.Calendar.SECOND);
        _MILLISECONDS = calendar.get(java.util.Calendar.MILLISECOND);

        _NANOSECONDS = nanoSeconds;

    }

    public int get_YEAR() {
        return _YEAR;
    }

    public int get_MONTH() {
        return _MONTH;
    }

    public int get_DAY_OF_MONTH() {
        return _DAY_OF_MONTH;
    }

    public int get_HOUR_OF_DAY() {
        return _HOUR_OF_DAY;
    }

    public int get_MINUTES() {
        return _MINUTES;
    }

    public int get_SECONDS() {
        return _SECONDS;
    }

    public int get_MILLISECONDS() {
        return _MILLISECONDS;
    }

    public int get_NANOSECONDS() {
        return _NANOSECONDS;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public Time getTimeValue() {
        return timeValue;
    }

    public Timestamp getTimeStampValue() {
        return timeStampValue;
    }

    public Object getRawDateTimeValue() {
        return rawDateTimeValue;
    }

    @Override
	public String toString() {
        String out = null;
        // java.sql Time and Timestamp do not extend java.sql.Date, so each input type matches
        // exactly one branch.
        if (rawDateTimeValue instanceof Date) {
            out = dateValue.toString();
        } else if (rawDateTimeValue instanceof Timestamp) {
            out = timeStampValue.toString();
        } else if (rawDateTimeValue instanceof Time) {
            out = timeValue.toString();
        } else {
            out = "";
        }
        return out;
    } // end toString

    /**
     * Returns "Date", "Timestamp" or "Time" to match the constructor used.
     */
    public String getSetClassName() {
        String out = null;
        if (rawDateTimeValue instanceof Date) {
            out = setDate;
        } else if (rawDateTimeValue instanceof Timestamp) {
            out = setTimestamp;
        } else if (rawDateTimeValue instanceof Time) {
            out = setTime;
        }
        return out;
    } // end getSetClassName
}
