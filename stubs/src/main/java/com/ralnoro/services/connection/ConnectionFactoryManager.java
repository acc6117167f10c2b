/*
 * Stand-in for the server's client connection library (not the real library): makes connection
 * factories. The server runs in this JVM (com.ralnoro.standin), so a connection is a new server
 * object for the configured host, port and user; nothing is dialled.
 */
package com.ralnoro.services.connection;

import com.ralnoro.standin.StandInServer;

public class ConnectionFactoryManager {

    public ConnectionFactoryInterface getFactory(ManualConnectionFactoryConfiguration configuration) {
        return new Factory(configuration.getBridgeServer());
    }

    private static final class Factory implements ConnectionFactoryInterface {

        private final BridgeServer server;

        Factory(BridgeServer server) {
            this.server = server;
        }

        @Override
        public ConnectionInterface getConnection(String user, String password) {
            // Any password is accepted here; the real library has the server check it.
            return new Connection(new StandInServer(server.getHost(), server.getPort(), user));
        }

        @Override
        public ConnectionInterface getConnection(Credential credential) {
            String user = credential instanceof SecurityPackageCredential
                    ? ((SecurityPackageCredential) credential).getUserName() : null;
            return new Connection(new StandInServer(server.getHost(), server.getPort(), user));
        }
    }

    private static final class Connection implements ConnectionInterface {

        private org.omg.CORBA.Object object;

        Connection(org.omg.CORBA.Object object) {
            this.object = object;
        }

        @Override
        public synchronized org.omg.CORBA.Object getObject() {
            return object;
        }

        @Override
        public synchronized void close() {
            object = null;
        }
    }
}
