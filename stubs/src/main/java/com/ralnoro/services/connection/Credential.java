/*
 * Stand-in for the server's client connection library (not the real library): a credential used
 * instead of a user name and password.
 */
package com.ralnoro.services.connection;

public interface Credential {
}
