/*
 * Stand-in for the table server (not the real server): a session on the server object;
 * environments are created in it.
 */
package com.ralnoro.standin;

import java.util.concurrent.atomic.AtomicInteger;

import org.omg.CORBA.IntHolder;

import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.SASTableServer.ISession;

public class StandInSession extends StandInObject implements ISession {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();

    StandInSession() {
    }

    @Override
    public int Id() {
        return id;
    }

    @Override
    public IEnvironment CreateEnvironment(IntHolder status) {
        status.value = Diag.SUCCESS;
        return new StandInEnvironment();
    }

    @Override
    public void Close() {
        // the environments and connections of the session are closed by their own Close calls
    }
}
