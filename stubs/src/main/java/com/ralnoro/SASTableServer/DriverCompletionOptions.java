/*
 * Stand-in for the table server's interface definitions (not the real API): the IDL enum of the
 * prompting modes of DriverConnect (IDL-to-Java enum mapping).
 */
package com.ralnoro.SASTableServer;

import org.omg.CORBA.BAD_PARAM;

public final class DriverCompletionOptions implements org.omg.CORBA.portable.IDLEntity {

    private static final long serialVersionUID = 1L;

    public static final int _DriverCompletionOptionsTKTS_DRIVER_NOPROMPT = 0;

    public static final DriverCompletionOptions DriverCompletionOptionsTKTS_DRIVER_NOPROMPT =
            new DriverCompletionOptions(_DriverCompletionOptionsTKTS_DRIVER_NOPROMPT);

    private final int value;

    private DriverCompletionOptions(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DriverCompletionOptions from_int(int value) {
        if (value == _DriverCompletionOptionsTKTS_DRIVER_NOPROMPT) {
            return DriverCompletionOptionsTKTS_DRIVER_NOPROMPT;
        }
        throw new BAD_PARAM("DriverCompletionOptions " + value);
    }

    private Object readResolve() {
        return from_int(value);
    }
}
