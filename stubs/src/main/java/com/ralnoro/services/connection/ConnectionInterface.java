/*
 * Stand-in for the server's client connection library (not the real library): one connection to
 * the server, giving its top-level server object.
 */
package com.ralnoro.services.connection;

public interface ConnectionInterface {

    org.omg.CORBA.Object getObject();

    void close();
}
