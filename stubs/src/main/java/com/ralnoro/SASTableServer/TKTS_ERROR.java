/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * the call failed (status TKTS_ERROR).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.UserException;

public final class TKTS_ERROR extends UserException {

    private static final long serialVersionUID = 1L;

    public TKTS_ERROR(String reason) {
        super(reason);
    }
}
