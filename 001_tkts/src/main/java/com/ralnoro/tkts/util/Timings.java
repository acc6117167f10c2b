/*
 * Accumulates elapsed-time measurements per thread and title, then writes a summary and an
 * optional latency histogram through a logger. Callers pass System.nanoTime() stamps to update,
 * which adds microseconds to a running total and count and, when samples are enabled, bumps a
 * millisecond bucket. Both update overloads share the state under the object's lock; log reads the
 * totals, and cleanup should come after the final update and log, since both use samples.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.tkts.logging.AbstractLogger;

public class Timings
{
    private String threadStr;
    private String title;
    /**
     * Used as 0/1 flags set once in the constructor; 0 makes update and log return at once.
     */
    private short COLLECT_TIMINGS;
    private short COLLECT_SAMPLES;
    private final int MAX_SAMPLES = 21;
    private long duration;
    private long count;
    private int[] samples;
    AbstractLogger logger;

    /**
     * hasData reports true once count reaches this, so a single update is enough.
     */
    static final int hasDataThreshold = 1;

    public Timings(String threadID, String title, boolean debug, boolean debugSamples,
                   AbstractLogger inLogger)
    {
        threadStr = threadID;
        this.title = title;
        logger = inLogger;
        if (debug)
        {
            COLLECT_TIMINGS = 1;
        }
        else
        {
            COLLECT_TIMINGS = 0;
        }
        if (debugSamples)
        {
            COLLECT_SAMPLES = 1;
            samples = new int[MAX_SAMPLES];
        }
        else
        {
            COLLECT_SAMPLES = 0;
        }
    }

    /**
     * Expects the microsecond total that update keeps in duration, e.g. 2,500,000 becomes 2.5.
     */
    private static double toSeconds(long microseconds)
    {
        // Transform from microseconds to seconds.
        final double toSeconds = 1000000.0;
        double out = (double)microseconds;
        out /= toSeconds;
        return out;
    }

    /**
     * Takes nanosecond stamps; the totals stay unchanged while timing is off, and the counters
     * change only inside the lock.
     */
    public void update(long start, long end)
    {
        if (COLLECT_TIMINGS == 0)
        {
            return;
        }
        synchronized (this)
        {
            // Integer division truncates to whole microseconds, and duration is kept in these
            // units.
            long delta = (end - start) / 1000;
            int i;
            duration += delta;
            count++;
            if (COLLECT_SAMPLES == 0)
            {
                return;
            }
            // Go to milliseconds
            delta /= 1000;
            // Find spot in samples array
            if (delta < 10)
            {
                // Durations under 10 ms map straight to slots 0 to 9, e.g. 3,500,000 ns becomes
                // 3500 µs, then 3 ms, then slot 3.
                samples[(int)delta]++;
            }
            else
            {
                // Go to tens of milliseconds
                delta /= 10;
                i = 10;
                if (delta < 10)
                {
                    // Here delta is 1 to 9, so 47 ms becomes 4 and lands in slot 14.
                    samples[i + (int)delta]++;
                }
                else
                {
                    // Go to hundreds of milliseconds
                    delta /= 10;
                    if (delta < 10)
                    {
                        // Both branches below fill the last slot, so every duration of 100 ms or
                        // more shares slot 20, e.g. 250 ms.
                        samples[MAX_SAMPLES - 1]++;
                    }
                    else
                    {
                        // Collect anything over 1000 milliseconds into the last
                        // slot
                        delta /= 10;   // thousands
                        i = MAX_SAMPLES - 1;
                        samples[i]++;
                    }
                }
            }
        }
    }

    /**
     * Returns the end stamp so the caller can use it as the start of the next interval.
     */
    public long update(long start)
    {
        long end = System.nanoTime();
        update(start, end);
        return end;
    }

    public boolean hasData()
    {
        if (count >= hasDataThreshold)
        {
            return true;
        }
        return false;
    }

    public String hasDataString()
    {
        String out = String.format("count[%d] < threshold[%d]", count,
            hasDataThreshold);
        return out;
    }

    public void log()
    {
        String[] rangesStr = {"  0", "  1", "  2", "  3", "  4", "  5", "  6",
            "  7", " 8", " 9", " 1x", " 2x", " 3x", " 4x", " 5x", " 6x", " 7x",
            " 8x", " 9x", "1xx", "2xx", "3xx", "4xx", "5xx", "6xx", "7xx",
            "8xx", "9xx", "1xxx"};
        if (COLLECT_TIMINGS == 0)
        {
            return;
        }
        // Get averages in milliseconds and seconds
        double dbl = 1000.0;
        // Converts the microsecond total to milliseconds, then divides by count, e.g. 3,000,000 µs
        // over 4 calls gives 750 ms and Duration(s) 3.00.
        double avg = duration;
        if (count == 0)
        {
            String.format("%s %20s No Measurements ", threadStr, title);
        } // end count == 0
        else
        {
            avg /= dbl;
            dbl = (double)count;
            avg /= dbl;
            double d = toSeconds(duration);
            String o = String.format(
                "%s %20s Count: %12d, Duration(s): %12.2f Avg(ms): %10.2f ",
                threadStr, title, count, d, avg);
            if (logger != null)
            {
                logger.info(o);
            }
            final String FMT = "milliseconds[%4s] count: %12d";
            if (COLLECT_SAMPLES > 0)
            {
                // Only non-empty slots are logged, each labelled from rangesStr by the same index.
                for (int i = 0; i < MAX_SAMPLES; i++)
                {
                    int c = samples[i];
                    if (c > 0)
                    {
                        String v = rangesStr[i];
                        o = String.format(FMT, v, c);
                        if (logger != null)
                        {
                            logger.info(o);
                        }
                    }
                }
            } // CollectSamples
        } // count > 0
    }

    /**
     * Clears the references so the strings and sample array can be reclaimed.
     */
    public void cleanup()
    {
        threadStr = null;
        title = null;
        samples = null;
    }

}
