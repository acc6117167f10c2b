/*
 * Stand-in for the server's client connection library (not the real library): a factory
 * configuration naming one server.
 */
package com.ralnoro.services.connection;

public class ManualConnectionFactoryConfiguration {

    private final BridgeServer server;

    public ManualConnectionFactoryConfiguration(BridgeServer server) {
        this.server = server;
    }

    public BridgeServer getBridgeServer() {
        return server;
    }
}
