/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the
 * object reference type IServerInformation. The server objects live in this JVM, so narrowing is a type test.
 */
package com.ralnoro.iom.SASIOMCommon;

/**
 * Lacks generated helpers' id() method.
 */
public final class IServerInformationHelper {

    private IServerInformationHelper() {
    }

    /** The reference as a IServerInformation, or null when it is not one. */
    public static IServerInformation narrow(org.omg.CORBA.Object o) {
        if (o instanceof IServerInformation) {
            return (IServerInformation) o;
        }
        // Another type gives null here; generated narrow throws BAD_PARAM.
        return null;
    }
}
