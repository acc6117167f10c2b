/*
 * Creates the project's logger wrappers and prints a diagnostic dump of every logger registered in
 * the Log4j core context to standard output, with each logger's level and appenders.
 */
package com.ralnoro.tkts.logging;

import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * A factory for creating Logger objects.
 */
public class LoggerFactory {

    /**
     * A private constructor leaves the class usable only through its static methods.
     */
    private LoggerFactory() {

    }

    /**
     * Builds a new ConcreteLogger on every call and caches nothing, so two calls with the same
     * name return distinct wrapper objects.
     */
    public static synchronized AbstractLogger getLogger(String loggerName) {

        AbstractLogger logger;

        logger = new ConcreteLogger(loggerName);

        return logger;
    }

    public static void displayCurrentLoggers() {

        // The cast assumes the Log4j core implementation is the active backend; another backend
        // would make it throw ClassCastException.
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);

        Iterator<Logger> allLoggers = ctx.getLoggers().iterator();

        System.out.println("--------- List of Active Loggers ---------");

        while (allLoggers.hasNext()) {

            Logger logger = allLoggers.next();

            System.out.println("Logger: " + logger.getName() + " " + logger.getLevel() + " ");

            Map<String, Appender> ma = logger.getAppenders();

            for (Map.Entry<String, Appender> entry : ma.entrySet()) {
                System.out.println("  [" + entry.getKey() + "]:[" + entry.getValue() + "]");
            }

        }

        // Prints a blank line to separate this dump from whatever is printed next.
        System.out.println("");
    }

}
