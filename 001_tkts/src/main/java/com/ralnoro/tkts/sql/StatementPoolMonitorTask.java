package com.ralnoro.tkts.sql;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.util.TimerTask;

/**
  * Used by the StatementPoolManager to automate the tasks required for
  * pool maintenance. Methods for starting and terminating the timer task are
  * provided by this class. Only the pool manager should be able to access the
  * start/stop methods for the timer task.
  *
  */
public class StatementPoolMonitorTask extends TimerTask
{
    private static String thisClassName = StatementPoolMonitorTask.class.getName();
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);

    // Reference to the Pool Manager
    private transient StatementPoolManager poolManager;
    /**
     * Cleared by terminate so a run already queued by the timer does no work.
     */
    private transient boolean isActive;

    /**
      * Constructor for the pool monitor task.
      *
      * @param poolManager <&nbsp;StatementPoolManager&nbsp;> reference to the pool manager
      * that will be monitored by the task.
      */
    protected StatementPoolMonitorTask(StatementPoolManager poolManager)
    {
        this.poolManager = poolManager;
        this.isActive = true;
    }

    /**
      * Permanently stops the timer task. After invoking this method, the
      * task will not execute again unless a new instance of the task is
      * created and scheduled.
      *
      */
    protected void terminate()
    {
        String method = "terminate";
        if (AbstractLogger.isTrace) { logger.entry(method); }
        if (AbstractLogger.isTrace) { logger.trace("Canceling monitor timer task."); }
        // The flag is cleared before cancel, so a run that starts during cancel skips maintenance.
        isActive = false;
        // TimerTask.cancel stops future runs only; a run in progress finishes.
        this.cancel();
        if (AbstractLogger.isTrace) { logger.exit(method); }
    }

    /**
      * Perform routine tasks to maintain and monitor the cache.
      *
      */
    @Override
    public void run()
    {
        if (isActive)
        {
            poolManager.runPoolMaintenanceRoutine();
        }
    }
}
