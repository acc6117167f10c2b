package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.util.Timer;

/**
  * Manages the timer used to execute scheduled tasks on cached prepared statement
  * pools. Only one timer is started for the class.
  *
  */
public class StatementPoolTimer
{
    private static String thisClassName = StatementPoolTimer.class.getName();
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    private static StatementPoolTimer thisTimer;
    private static byte [] lock = new byte[0];
    private static int taskCount = 0;

    // Single daemon timer shared by all statement pool monitor tasks.
    private transient Timer poolMonitorTimer;

    /**
      * Creates the single statement pool timer. Use getInstance() to
      * obtain it.
      */
    private StatementPoolTimer()
    {
        // Daemon thread, so a pending maintenance task never keeps the JVM alive.
        this.poolMonitorTimer = new Timer("SPTimer", true);
    }

    /**
      * Retrieves the single instance of the pool timer. This ensures that
      * only one timer is used to coordinate maintenance activities for the
      * statement pools.
      *
      * @return <&nbsp;StatementPoolTimer&nbsp;> instance of the statement pool timer class.
      */
    public static synchronized StatementPoolTimer getInstance()
    {
        if (thisTimer == null)
        {
            thisTimer = new StatementPoolTimer();
        }
        return thisTimer;
    }

    /**
      * Retrieves the current number of active maintenance tasks
      * running. Each time a new pool is started, a new task is
      * added to the timer.
      *
      * @return <&nbsp;int&nbsp;> number of tasks scheduled with the timer.
      */
    public static int getActiveTasks()
    {
        // Read without the lock, so the value may lag a concurrent create or stop.
        return taskCount;
    }

    /**
      * Creates a new timer task to monitor a pool. The task created
      * by this method is only used for housekeeping activities on the
      * prepared statement pools.
      *
      * @param poolManager <&nbsp;StatementPoolManager&nbsp;> reference to the statement pool.
      * @return <&nbsp;StatementPoolMonitorTask&nbsp;> instance of the timer task.
      */
    protected StatementPoolMonitorTask createPoolMonitorTask(StatementPoolManager poolManager)
    {
        String method = "createPoolMonitorTask(poolManager)";
        long poolInterval = poolManager.getPoolMaintenanceInterval();
        if (AbstractLogger.isTrace) { logger.entry(method, "Interval=["+poolInterval+"] seconds"); }
        // The interval is in seconds and Timer wants milliseconds: 30 becomes 30000. An interval
        // of 0 or less makes schedule throw IllegalArgumentException, and no task is counted.
        long longInterval = poolInterval * 1000;
        StatementPoolMonitorTask timerTask = new StatementPoolMonitorTask(poolManager);
        // First run one second after scheduling, then every interval.
        poolMonitorTimer.schedule(timerTask, 1000, longInterval);
        synchronized(lock)
        {
            taskCount++;
        }
        return timerTask;
    }

    /**
      * Stops and removes a single instance of the pool monitor task.
      *
      * @param monitorTask <&nbsp;StatementPoolMonitorTask&nbsp;> instance of the task to terminate
      */
    protected void stopPoolMonitorTask(StatementPoolMonitorTask monitorTask)
    {
        String method = "stopPoolMonitorTask";
        if (AbstractLogger.isTrace) { logger.entry(method); }
        monitorTask.terminate();
        synchronized(lock)
        {
            // No check is made that the task was counted, so stopping a task twice lowers the
            // count twice.
            taskCount--;
        }
    }
}
