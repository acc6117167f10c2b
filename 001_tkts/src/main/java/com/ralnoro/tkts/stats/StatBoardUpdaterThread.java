/*
 * Reads messages from a NoWaitGenericQueue on its own thread and prints a line for each one, until
 * it takes the shutdown text.
 */
package com.ralnoro.tkts.stats;

public class StatBoardUpdaterThread extends Thread
{
    private transient NoWaitGenericQueue genericQueue;

    public StatBoardUpdaterThread(NoWaitGenericQueue queue)
    {
        this.genericQueue = queue;
    }

    @Override
    public void run()
    {
        String message;
        boolean isAlive = true;

        System.out.println("StatBoardUpdaterThread is running");
        do
        {
            message = (String)genericQueue.get();

            // A null message is handled like any other message and the loop keeps reading; only
            // the exact shutdown string ends the loop.
            if (message != null && message.equals("THREAD_SHUTDOWN_MESSAGE"))
            {
                System.out.println("close");
                isAlive = false;
            }
            else
            {
                System.out.println("do_the_job(message)");
            }
        }
        while (isAlive);
        System.out.println("StatBoardUpdaterThread is stopped");
    }
}
