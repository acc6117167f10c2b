/*
 * Holds one named timing statistic: a call counter, the summed execution time in nanoseconds and,
 * for pack-style calls, the summed rows and bytes. Callers either set an execution time and call
 * incrementSummative, or pass each call's delta to incrementPackSummative. Both add to the sum and
 * count one call under the item's lock. getCurrentValues returns a matching counter and sum, and
 * the converters report times in milliseconds, seconds or minutes.
 */
package com.ralnoro.tkts.stats;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class StatisticItem
{
    public static final double THOUSAND = Math.pow(10.0, 3.0);
    public static final double MILLION  = Math.pow(10.0, 6.0);
    public static final double BILLION  = Math.pow(10.0, 9.0);

    private transient String      name;
    private transient String      description;
    private transient Date        creationDate;
    /**
     * Changed only together with summative, so both are 0 until the first recorded call.
     */
    private transient long        counter;

    private transient long        summative;
    /**
     * The last recorded time, which incrementSummative adds to the sum; the constructors set it
     * but count no call.
     */
    private transient long        executionTime;
    private transient double      percent;
    private transient long        apiTotalRowsCount;
    private transient long        apiTotalBytes;

    /**
     * Only stored here and returned through its setter and getter; defaults to false.
     */
    private transient boolean	  excludeFromTotal = false;

    public StatisticItem(String itemName, long executionTime)
    {
        this.creationDate = Calendar.getInstance().getTime();

        this.name = itemName;
        this.executionTime = executionTime;
    }

    public StatisticItem(String itemName, String description, long executionTime)
    {
        this.creationDate = Calendar.getInstance().getTime();

        this.description = description;
        this.name = itemName;
        this.executionTime = executionTime;
    }

    public StatisticItem(String itemName, long delta, long rowCount, long bytes)
    {
        this.creationDate = Calendar.getInstance().getTime();

        this.name = itemName;
        this.apiTotalBytes = bytes;
        this.apiTotalRowsCount = rowCount;
        this.executionTime = delta;
    }

    public double convertToMilliSeconds(long nanoSeconds)
    {
        return getRoundedNumber(nanoSeconds/MILLION, 8);
    }

    public double convertToSeconds(long nanoSeconds)
    {
        return getRoundedNumber(nanoSeconds/BILLION, 8);
    }

    public double convertToMinutes(long nanoSeconds)
    {
        // Seconds divided by 60; for example, 90,000,000,000 ns is 90 s, or 1.5 minutes.
        return getRoundedNumber((nanoSeconds/BILLION)/60, 8);
    }


    public synchronized void incrementSummative()
    {
        // Adds the stored executionTime, so the caller sets it before each call; otherwise the
        // previous value is added again.
        summative = summative + this.executionTime;
        counter++;
    }

    public synchronized void incrementPackSummative(long delta, long rowCount, long bytes)
    {
        // Replaces the stored time with this call's delta, then adds the delta, rows and bytes to
        // the running totals.
        this.executionTime = delta;
        apiTotalBytes = apiTotalBytes + bytes;
        apiTotalRowsCount = apiTotalRowsCount + rowCount;
        summative = summative + delta;
        counter++;
    }

    public synchronized CurrentValues getCurrentValues()
    {
        // Read under the same lock as the increments, so the pair never shows a half-applied call.
        CurrentValues values = new CurrentValues(counter, summative);

        values.currentCounter = counter;
        values.currentSummative = summative;
        return values;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public long getCounter()
    {
        return counter;
    }

    public long getSummattive()
    {
        return summative;
    }

    /**
     * Code 0 returns raw nanoseconds, 1 milliseconds, 2 seconds and 3 minutes; any other value
     * falls through to the raw sum. For example, 1,500,000,000 ns with code 2 gives 1.5.
     */
    public double getSummative(int measurement)
    {
        double out = summative;

        switch (measurement)
        {
            case 0:
                out = summative;
                break;
            case 1:
                out = convertToMilliSeconds(summative);
                break;
            case 2:
                out = convertToSeconds(summative);
                break;
            case 3:
                out = convertToMinutes(summative);
                break;
        }
        return out;
    }

    public long getTotalBytes()
    {
        return apiTotalBytes;
    }

    public long getTotalRows()
    {
        return apiTotalRowsCount;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setExecutionTime(long execTime)
    {
        this.executionTime = execTime;
    }

    public long getExecutionTime()
    {
        return executionTime;
    }

    /**
     * Uses the same unit codes as getSummative, applied to the last recorded time.
     */
    public double getExecutionTime(int measurement)
    {
        double out = executionTime;

        switch (measurement)
        {
            case 0:
                out = executionTime;
                break;
            case 1:
                out = convertToMilliSeconds(executionTime);
                break;
            case 2:
                out = convertToSeconds(executionTime);
                break;
            case 3:
                out = convertToMinutes(executionTime);
                break;
        }
        return out;
    }

    /**
     * Clears only the stored execution time; the counter, summed time, rows and bytes keep their
     * totals.
     */
    public void resetItem()
    {
        this.executionTime = 0;
    }

    /**
     * Converts the value through its Double.toString text into a BigDecimal and back to a double.
     */
    private double getRoundedNumber(double number, int scale)
    {
        double out;
        String convString;

        convString = Double.toString(number);
        BigDecimal rBD = new BigDecimal(convString);
        out = rBD.doubleValue();
        return out;
    }

    private double getRoundedNumber(double number)
    {
        double out;

        String convString = Double.toString(number);
        BigDecimal rBD = new BigDecimal(convString);
        out = rBD.doubleValue();
        return out;
    }

    /**
     * Snapshot of the counter and summed time returned by getCurrentValues; its fields are public
     * for direct reading.
     */
    public static class CurrentValues
    {
        public transient long currentCounter;
        public transient long currentSummative;

        protected CurrentValues(long cCounter, long cSummative)
        {
            this.currentCounter = cCounter;
            this.currentSummative = cSummative;
        }
    }

    /**
     * Mean nanoseconds per call; for example, 3,000,000 over 4 calls is 750,000. With no calls it
     * returns the sum, which is then 0.
     */
    public double getAverage()
    {
        double out = summative;
        double tDbl = counter;
        if (counter > 0)
        {
            out = out/tDbl;
        }
        return out;
    }

    public void setPercent(double inPercent)
    {
        percent = inPercent;
    }

    public double getPercent()
    {
        return percent;
    }

    public void setExcludeFromTotals(boolean inVal)
    {
        excludeFromTotal = inVal;
    }

    public boolean getExcludeFromTotals()
    {
        return excludeFromTotal;
    }
}
