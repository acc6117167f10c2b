package com.ralnoro.tkts.sql;

import java.lang.reflect.Constructor;

/**
 * A generic JDBC Object Factory.
 * <p/>
 * Provides a means to construct a generic JDBC Object.
 */
public class GenericJDBCObjectFactory
{
    private static boolean isLogging = false;	

    /**
     * Static factory method to make JDBC objects.
     * <p/>
     * @param className - the class name of the JDBC Object to create.
     * @param arguments - an Object array of arguments.
     * @return the newly constructed JDBC Object.
     * @throws Exception if the class cannot be loaded or instantiated.
     */
    public static Object makeJDBCObject(String className, Object[] arguments) throws Exception
    {
        Object newObj = null;
		Constructor constructor = null;

        Class[] argClasses = null;
		// Dependent on the calling thread, so the same class name can resolve differently in
		// different threads.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

        // Find the class we are going to make
        Class newClass = null;
		// The thread context class loader is used, and the class is initialized as it is loaded.
		newClass = Class.forName(className, true, loader);

        // Get the constructor appropriate for whatever arguments we have
        
        if (arguments != null)
        {
			argClasses = new Class[arguments.length];
			for (int i = 0; i < arguments.length; i++)
			{
				// Each constructor parameter type is taken from the argument's runtime class, so
				// the target class must declare a constructor with exactly those classes; a null
				// element would throw a NullPointerException here.
				argClasses[i] = arguments[i].getClass();
			}
			
			// getDeclaredConstructor also finds non-public constructors, whereas getConstructor
			// below only finds public ones.
			constructor = newClass.getDeclaredConstructor(argClasses);
        }
        else
        	constructor = newClass.getConstructor(argClasses);

        // Now construct the object and return it
        newObj = constructor.newInstance(arguments);
        return newObj;
    }

    /**
     * Sets the logging flag.
     * <p/>
     *
     * @param    logging        the new value of the logging flag.
     */
    public static void setLogging(boolean logging)
    {
        // Only records the flag; makeJDBCObject does not read it.
        isLogging = logging;
    }
}
