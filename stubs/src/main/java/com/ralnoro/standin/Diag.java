/*
 * Stand-in for the table server (not the real server): the diagnostic records kept on one
 * handle (statement, connection or environment), as GetDiagRecs hands them to the driver.
 */
package com.ralnoro.standin;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

public final class Diag {

    /** Status values of the server (protocol 0.2). */
    public static final int SUCCESS = 0;
    public static final int SUCCESS_WITH_INFO = -2130708479;
    public static final int NO_DATA = -2130708476;
    public static final int NEED_DATA = -2130708475;

    private final List<String> states = new ArrayList<>();
    private final List<Integer> natives = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public synchronized void clear() {
        states.clear();
        natives.clear();
        messages.clear();
    }

    public synchronized void add(String sqlState, int nativeError, String message) {
        states.add(sqlState == null ? "HY000" : sqlState);
        natives.add(nativeError);
        messages.add(message == null ? "" : message);
    }

    /** Keeps the records of an H2 error chain and gives the exception the server throws. */
    public synchronized TKTS_ERROR error(SQLException e) {
        clear();
        for (SQLException x = e; x != null; x = x.getNextException()) {
            add(x.getSQLState(), x.getErrorCode(), x.getMessage());
        }
        return new TKTS_ERROR(e.getMessage());
    }

    /** Keeps the records of a warning chain; gives the status to answer. */
    public synchronized int warnings(SQLWarning w) {
        clear();
        for (SQLWarning x = w; x != null; x = x.getNextWarning()) {
            add(x.getSQLState(), x.getErrorCode(), x.getMessage());
        }
        return w == null ? SUCCESS : SUCCESS_WITH_INFO;
    }

    public synchronized void fill(StringSeqHolder sqlStates, LongSeqHolder nativeErrors,
            StringSeqHolder messageTexts, LongSeqHolder status) {
        sqlStates.value = states.toArray(new String[0]);
        messageTexts.value = messages.toArray(new String[0]);
        nativeErrors.value = new int[natives.size()];
        for (int i = 0; i < nativeErrors.value.length; i++) {
            nativeErrors.value[i] = natives.get(i);
        }
        status.value = new int[] { SUCCESS };
    }
}
