/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * the call is still running (status TKTS_STILL_EXECUTING).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.UserException;

public final class TKTS_STILL_EXECUTING extends UserException {

    private static final long serialVersionUID = 1L;
}
