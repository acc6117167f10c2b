/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * data at execution is needed (status TKTS_NEED_DATA).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.UserException;

public final class TKTS_NEED_DATA extends UserException {

    private static final long serialVersionUID = 1L;
}
