/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * the handle is not valid (status TKTS_INVALID_HANDLE).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.UserException;

public final class TKTS_INVALID_HANDLE extends UserException {

    private static final long serialVersionUID = 1L;
}
