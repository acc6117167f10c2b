package com.ralnoro.tkts.sql;

import java.util.Properties;

/**
 * Defines a class responsible for creating instance(s) of type 
 * <CODE>com.ralnoro.tkts.sql.StatementPoolManager</CODE>.
 * 
 *
 */
public class StatementPoolManagerFactory {

	/**
	 * Lazily created single instance; the private constructor and clone() keep it unique.
	 */
	private static StatementPoolManagerFactory factory = null;
	
	private StatementPoolManagerFactory() {
	    // Disallow other instances.
	}
	
	/**
	 * Retrieves the instance of the factory used to create instance(s) 
	 * of type com.ralnoro.tkts.sql.StatementPoolManager.
	 * 
	 * @return the instance of the factory used to create an instance of type
	 * <CODE>com.ralnoro.tkts.sql.StatementPoolManager</CODE>.
	 */
	protected static synchronized StatementPoolManagerFactory getInstance() {
		if (null==factory) {
			factory= new StatementPoolManagerFactory();
		}
		return factory;
	}
	
	/**
	 * Creates an instance of type <CODE>com.ralnoro.tkts.sql.StatementPoolManager</CODE>
	 * configured with the given properties.
	 * 
	 * @param connection the database connection that will act as the parent
	 * of the statement pool.
	 * @param properties the properties used to configure the statement pool.
	 * @return the newly created <CODE>com.ralnoro.tkts.sql.StatementPoolManager</CODE>.
	 * 
	 */
	protected StatementPoolManager createStatementPoolManager(FSConnection connection, Properties properties) {
		// Each call returns a new manager; only the factory itself is shared.
		return new StatementPoolManager(connection, properties);
	}
	
	/**
	 * Defined to disable cloning.
	 * 
	 * @throws CloneNotSupportedException exception thrown upon an attempt to clone this object.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
