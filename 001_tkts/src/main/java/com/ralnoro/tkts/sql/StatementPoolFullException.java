package com.ralnoro.tkts.sql;

/**
 * StatementPoolFullException indicates that the statement pool is full.
 */
public class StatementPoolFullException extends Exception {

    /**
	 * Default version identifier.
	 */
	private static final long serialVersionUID = 6469590571147200529L;

	/**
     * Constructs a new StatementPoolFullException object with a 
     * <CODE>null</CODE> detail message and a <CODE>null</CODE> cause.
     */
    public StatementPoolFullException() {
    }

    /**
     * Constructs a new StatementPoolFullException object with the 
     * specified detail message and cause.
     *
     * @param message a description of the exception
     * @param cause a cause for the exception.
     */
    public StatementPoolFullException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new StatementPoolFullException object with the 
     * specified detail message.
     *
     * @param message a description of the exception
     */
    public StatementPoolFullException(String message) {
        super(message);
    }

    /**
     * Constructs a new StatementPoolFullException object initialized with a given cause.
     *
     * @param cause the cause for the exception
     */
    public StatementPoolFullException(Throwable cause) {
        super(cause);
    }
}
