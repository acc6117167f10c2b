/*
 * Stand-in for the table server (not the real server): the object the connection library hands
 * to the driver. It is the server (sessions are created on it) and answers the server
 * information the driver reads at connect. Host and port are kept only for the record: the
 * stand-in runs in the caller's JVM and dials nothing.
 */
package com.ralnoro.standin;

import com.ralnoro.SASTableServer.IServer;
import com.ralnoro.SASTableServer.ISession;
import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMCommon.IServerInformation;
import com.ralnoro.iom.SASIOMDefs.GenericError;

public class StandInServer extends StandInObject implements IServer, IServerInformation {

    /** Version the stand-in reports; the driver needs 4.2 or later (protocol 1.1). */
    public static final String VERSION = "4.2.0";
    public static final String PRODUCT_NAME = "Table Server Stand-in";

    final String host;
    final int port;
    final String user;

    public StandInServer(String host, int port, String user) {
        this.host = host;
        this.port = port;
        this.user = user;
    }

    @Override
    public ISession CreateSession(String options) {
        return new StandInSession();
    }

    @Override
    public IFilteredList UseCategory(String category, String filter) throws GenericError {
        if (!"Information".equals(category)) {
            throw new GenericError("Unknown information category: " + category);
        }
        return new StandInInformation();
    }
}
