/*
 * Stand-in for the table server's interface definitions (not the real API): the IDL enum of the
 * prompting modes of DriverConnect, with the one mode the driver passes.
 */
package com.ralnoro.SASTableServer;

public final class DriverCompletionOptions {

    public static final DriverCompletionOptions DriverCompletionOptionsTKTS_DRIVER_NOPROMPT =
            new DriverCompletionOptions();

    private DriverCompletionOptions() {
    }
}
