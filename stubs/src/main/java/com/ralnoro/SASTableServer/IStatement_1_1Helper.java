/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the
 * object reference type IStatement_1_1. The server objects live in this JVM, so narrowing is a type test.
 */
package com.ralnoro.SASTableServer;

public final class IStatement_1_1Helper {

    private IStatement_1_1Helper() {
    }

    /** The reference as a IStatement_1_1, or null when it is not one. */
    public static IStatement_1_1 narrow(org.omg.CORBA.Object o) {
        if (o instanceof IStatement_1_1) {
            return (IStatement_1_1) o;
        }
        // Another type gives null here; generated narrow throws BAD_PARAM.
        return null;
    }
}
