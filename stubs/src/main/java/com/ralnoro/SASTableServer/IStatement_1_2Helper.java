/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the
 * object reference type IStatement_1_2. The server objects live in this JVM, so narrowing is a type test.
 */
package com.ralnoro.SASTableServer;

/**
 * Lacks generated helpers' id() method.
 */
public final class IStatement_1_2Helper {

    private IStatement_1_2Helper() {
    }

    /** The reference as a IStatement_1_2, or null when it is not one. */
    public static IStatement_1_2 narrow(org.omg.CORBA.Object o) {
        if (o instanceof IStatement_1_2) {
            return (IStatement_1_2) o;
        }
        // Another type gives null here; generated narrow throws BAD_PARAM.
        return null;
    }
}
