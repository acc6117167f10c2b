/*
 * Samples named items from the shared StatisticsBoard on a background thread and prints queueing
 * metrics for each one to standard output. The thread starts when incrementNumberOfClients first
 * raises the client count to 1. It then waits the interval, reads each item's counter and summed
 * time, and prints the totals since the run began. When an item's summed time has grown, it also
 * prints the change since that item's previous pass. The client count feeds the utilization and
 * waiting-line figures, and stopMonitor ends the loop after the current pass.
 */
package com.ralnoro.tkts.stats;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class GenericMonitor extends Thread
{
    private static StatisticsBoard statBoard = StatisticsBoard.getInstance();
    /**
     * Divisors that turn nanoseconds, from System.nanoTime and from the items' summed times, into
     * milliseconds and seconds.
     */
    private static final double MILLION = Math.pow(10.0, 6.0);
    private static final double BILLION = Math.pow(10.0, 9.0);

    private transient String[] itemsName;
    /**
     * Default wait between passes, in milliseconds; setInterval replaces it.
     */
    private transient long interval = 2000;
    private transient int numberOfClients;
    /**
     * Static, so every monitor shares this one lock for its client-count changes and its thread
     * start.
     */
    private static final transient byte [] lock = new byte[0];
    /**
     * Cleared by stopMonitor; the loop tests it only after a pass, so the thread ends up to one
     * interval plus one pass later.
     */
    private transient boolean keepRunning = true;

    public GenericMonitor(String[] itemsName)
    {
        // Keeps a copy of the name array, so later changes to the caller's array do not change
        // which items are sampled.
        this.itemsName = itemsName.clone();
    }

    public void stopMonitor()
    {
        keepRunning = false;
    }

    @Override
    public void run()
    {

        // Per item name: the counter, total time and clock time of the pass that last showed it.
        // An item not shown yet is measured from the monitor's start.
        long startTime = System.nanoTime();
        Map<String, long[]> lastValues = new HashMap<String, long[]>();
        long deltaSummative = 0;
        long deltaCounter = 0;

        // Refilled each pass with the items found on the board and cleared at the end of the pass,
        // so an item registered later is picked up on the next pass.
        Vector<StatisticItem> statItemVector = new Vector<StatisticItem>();

        do
        {
            try
            {
                // wait needs the object's monitor. An interrupt ends the wait early and skips the
                // pass, because the catch below drops it.
                synchronized (this)
                {
                    wait(interval);
                }

                for (int i=0;i<itemsName.length;i++)
                {
                    StatisticItem item = statBoard.getStatisticItem(itemsName[i]);
                    // A name with no item on the board yet is skipped for this pass.
                    if (item != null)
                    {
                        statItemVector.add(item);
                    }
                }

                for (StatisticItem item : statItemVector)
                {
                    // One synchronized read, so the counter and the summed time come from the same
                    // moment.
                    StatisticItem.CurrentValues currentValues = item.getCurrentValues();

                    // Items with no calls recorded print nothing and store no previous values.
                    if (currentValues.currentCounter>0)
                    {
                        long now = System.nanoTime();
                        long[] last = lastValues.get(item.getName());
                        if (last == null)
                        {
                            last = new long[] {0, 0, startTime};
                        }
                        // Queueing metrics over the cumulative totals (summative is in nanoseconds)
                        double summMillis = currentValues.currentSummative/MILLION;
                        double elapsedSeconds = (now-startTime)/BILLION;

                        // Calls per second of clock time. Example: 4 calls of 500 ms each in 2 s
                        // is 2.0 per second.
                        double throughput = currentValues.currentCounter/elapsedSeconds;
                        // Average milliseconds per call over the whole run; for example,
                        // 2,000,000,000 ns summed over 4 calls is 2000 ms / 4 = 500 ms.
                        double responseTime = summMillis/currentValues.currentCounter;
                        double littlesLaw;
                        if (numberOfClients > 0)
                        {
                            // Throughput times response time in seconds, the calls in progress on
                            // average; with the numbers above, 2.0 × 0.5 = 1.0.
                            littlesLaw = throughput * (responseTime/1000);
                        }
                        else
                        {
                            littlesLaw = 0;
                        }

                        // Clients times response time in seconds; for example, 2 clients at 250 ms
                        // give 0.5, printed as 50.0 after the times-100 below.
                        double utilization = numberOfClients * (responseTime/1000);
                        // Wait is response time times U/(1−U). With U = 0.5 and 250 ms this gives
                        // 250 ms, so the waiting line is 2 × 250 = 500 and the time in queue is
                        // 500 ms.
                        double waitTime = responseTime*(utilization/(1-utilization));
                        double lengthWaitingLine = numberOfClients * waitTime;
                        double timeInQueue = waitTime+responseTime;

                        // Each figure goes through getRoundedNumber before it is printed.
                        summMillis = getRoundedNumber(summMillis);
                        responseTime = getRoundedNumber(responseTime);
                        throughput = getRoundedNumber(throughput);
                        littlesLaw = getRoundedNumber(littlesLaw);
                        utilization = getRoundedNumber(utilization);
                        waitTime = getRoundedNumber(waitTime);
                        lengthWaitingLine = getRoundedNumber(lengthWaitingLine);
                        timeInQueue = getRoundedNumber(timeInQueue);

                        System.out.println("TOTAL: StatItem ["+item.getName()+"] Cli ["+numberOfClients+
                                            "] Ins ["+currentValues.currentCounter+"] RespT ["+responseTime+
                                            "] ThrPut ["+throughput+"] LittlesL ["+littlesLaw+"] Util ["+
                                            getRoundedNumber(utilization*100)+"] WaitT ["+waitTime+
                                            "] LenWLine ["+lengthWaitingLine+"] TimeInQ ["+timeInQueue+"]");

                        // Same metrics over the change since the previous pass
                        deltaSummative = currentValues.currentSummative-last[1];
                        // Runs only when the summed time grew since the previous pass, so an idle
                        // item prints only the total line; its previous values are still refreshed
                        // below.
                        if (deltaSummative > 0)
                        {
                            deltaCounter = currentValues.currentCounter-last[0];
                            double deltaSummMillis = (deltaSummative/MILLION);
                            double deltaResponseTime = deltaSummMillis/deltaCounter;

                            // Clock time since this item's previous pass, or since the monitor's
                            // start on its first pass, so an item's first delta line matches its
                            // total line.
                            double deltaElapsedSeconds = (now-last[2])/BILLION;
                            double deltaThroughput = deltaCounter/deltaElapsedSeconds;
                            double deltaLittlesLaw;

                            if (numberOfClients > 0)
                            {
                                deltaLittlesLaw = deltaThroughput * (deltaResponseTime/1000);
                            }
                            else
                            {
                                deltaLittlesLaw = 0;
                            }

                            double deltaUtilization = numberOfClients * (deltaResponseTime/1000);
                            double deltaWaitTime = deltaResponseTime*(deltaUtilization/(1-deltaUtilization));
                            double deltaLengthWaitingLine = numberOfClients * deltaWaitTime;
                            double deltaTimeInQueue = deltaWaitTime+deltaResponseTime;

                            deltaSummMillis = getRoundedNumber(deltaSummMillis);
                            deltaResponseTime = getRoundedNumber(deltaResponseTime);
                            deltaElapsedSeconds = getRoundedNumber(deltaElapsedSeconds);
                            deltaThroughput = getRoundedNumber(deltaThroughput);
                            deltaLittlesLaw = getRoundedNumber(deltaLittlesLaw);
                            deltaUtilization = getRoundedNumber(deltaUtilization);
                            deltaWaitTime = getRoundedNumber(deltaWaitTime);
                            deltaLengthWaitingLine = getRoundedNumber(deltaLengthWaitingLine);
                            deltaTimeInQueue = getRoundedNumber(deltaTimeInQueue);

                            System.out.println("DELTA: StatItem ["+item.getName()+"] Cli ["+numberOfClients+
                            "] Ins ["+deltaCounter+"] RespT ["+deltaResponseTime+
                            "] ThrPut ["+deltaThroughput+"] LittlesL ["+deltaLittlesLaw+"] Util ["+
                            getRoundedNumber(deltaUtilization*100)+"] WaitT ["+deltaWaitTime+
                            "] LenWLine ["+deltaLengthWaitingLine+"] TimeInQ ["+deltaTimeInQueue+"]");
                        }
                        // Stores this pass's counter, summed time and clock time as the base for
                        // the next delta.
                        lastValues.put(item.getName(), new long[] {currentValues.currentCounter, currentValues.currentSummative, now});
                    }
                }

                statItemVector.clear();

            }
            catch (InterruptedException e)
            {
            }
        }
        while (keepRunning);
    }

    /**
     * Converts the value to its Double.toString text, parses that into a BigDecimal and returns
     * its double value.
     */
    private double getRoundedNumber(double number)
    {
        double out;

        String convString = Double.toString(number);
        BigDecimal rBD = new BigDecimal(convString);
        out = rBD.doubleValue();
        return out;
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public int getNumberOfClients()
    {
        return numberOfClients;
    }

    /**
     * Counts one more client under the shared lock; the count scales utilization and the waiting
     * line.
     */
    public void incrementNumberOfClients()
    {
        synchronized (lock)
        {
            numberOfClients++;
            if (numberOfClients == 1)
            {
                // The thread starts only the first time the count goes from 0 to 1; it keeps
                // running, so a later return to 1 finds it running.
                if (getState() == Thread.State.NEW)
                {
                    this.start();
                }
            }
        }
    }

    public void decrementNumberOfClients()
    {
        synchronized (lock)
        {
            // The thread is not stopped at 0, because a thread cannot be started again;
            // stopMonitor ends it.
            numberOfClients--;
        }
    }
}
