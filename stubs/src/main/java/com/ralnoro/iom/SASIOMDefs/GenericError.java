/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * a call fails with a general error of the server interfaces.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.UserException;

public final class GenericError extends UserException {

    private static final long serialVersionUID = 1L;

    public GenericError(String reason) {
        super(reason);
    }
}
