/*
 * Stand-in for the server's client connection library (not the real library): hands out
 * connections to the server of its configuration.
 */
package com.ralnoro.services.connection;

public interface ConnectionFactoryInterface {

    ConnectionInterface getConnection(String user, String password);

    ConnectionInterface getConnection(Credential credential);
}
