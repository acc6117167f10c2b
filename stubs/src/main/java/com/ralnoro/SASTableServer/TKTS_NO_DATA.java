/*
 * Stand-in for the table server's interface definitions (not the real API): exception raised when
 * there is no (more) data (status TKTS_NO_DATA).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.UserException;

public final class TKTS_NO_DATA extends UserException {

    private static final long serialVersionUID = 1L;
}
