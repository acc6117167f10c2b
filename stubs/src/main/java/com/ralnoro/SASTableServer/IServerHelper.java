/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the
 * object reference type IServer. The server objects live in this JVM, so narrowing is a type test.
 */
package com.ralnoro.SASTableServer;

public final class IServerHelper {

    private IServerHelper() {
    }

    /** The reference as a IServer, or null when it is not one. */
    public static IServer narrow(org.omg.CORBA.Object o) {
        // A reference that is not an IServer gives null in this stub, whereas a generated CORBA
        // helper's narrow throws BAD_PARAM.
        if (o instanceof IServer) {
            return (IServer) o;
        }
        return null;
    }
}
