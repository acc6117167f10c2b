/*
 * Stand-in for the table server (not the real server): an environment handle; connections are
 * created on it.
 */
package com.ralnoro.standin;

import org.omg.CORBA.IntHolder;

import com.ralnoro.SASTableServer.IConnection;
import com.ralnoro.SASTableServer.IEnvironment;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public class StandInEnvironment extends StandInObject implements IEnvironment {

    public final Diag diag = new Diag();

    StandInEnvironment() {
    }

    @Override
    public IConnection CreateConnection(IntHolder status) {
        diag.clear();
        status.value = Diag.SUCCESS;
        return new StandInConnection();
    }

    @Override
    public void GetDiagRecs(int[] recNumbers, StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messages, LongSeqHolder statuses) {
        diag.fill(sqlStates, nativeErrors, messages, statuses);
    }

    @Override
    public void Close() {
        diag.clear();
    }
}
