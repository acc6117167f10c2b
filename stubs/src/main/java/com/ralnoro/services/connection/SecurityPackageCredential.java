/*
 * Stand-in for the server's client connection library (not the real library): the credential of
 * the user running this JVM (integrated authentication).
 */
package com.ralnoro.services.connection;

public final class SecurityPackageCredential implements Credential {

    private static final SecurityPackageCredential INSTANCE = new SecurityPackageCredential();

    private SecurityPackageCredential() {
    }

    public static SecurityPackageCredential getInstance() {
        return INSTANCE;
    }

    /** The user this credential stands for: the operating-system user of this JVM. */
    String getUserName() {
        return System.getProperty("user.name");
    }
}
