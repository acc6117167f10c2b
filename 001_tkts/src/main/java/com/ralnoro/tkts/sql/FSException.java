/*
 * Checked exception carrying only a message, created only within its package or by subclasses.
 */
package com.ralnoro.tkts.sql;

public class FSException extends Exception {

	private static final long serialVersionUID = -1L;
    
	protected FSException(String msg)
    {
        super(msg);
    }
    
}
