package com.ralnoro.tkts.util;

import java.sql.SQLException;

/**
 * Holds parallel arrays of vendor diagnostics; index i of sqlState, messageText and errorCode
 * describe the same record.
 */
public class VendorSpecificErrorCode {
    private static final int DEF_MSG_BUF = 4000; // used by StringBuffer


    // Diagnostic results - things throwing exceptions can add to this
    private transient String[] sqlState;
    private transient String[] messageText;
    private transient int[] errorCode;

    /**
     * Creates a String representation of this class
     * @return formatted string with this classes important data
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(DEF_MSG_BUF);
        // The loop runs over sqlState.length, so messageText and errorCode must be at least that
        // long or indexing throws.
        if (sqlState != null && sqlState.length > 0) {
            // for each element in the diagnostics write one line
            for (int i = 0; i < sqlState.length; i++) {
                buffer.append("SQLSTATE:[");
                buffer.append(sqlState[i]);
                buffer.append("] MESSAGE:[");
                buffer.append(messageText[i]);
                buffer.append("] NATIVEERROR:[");
                buffer.append(errorCode[i]);
                buffer.append("]\n");
            }
        }
        return buffer.toString();
    }

    /**
     * @return array of sqlstates
     */
    public String[] getSqlState() {
        return sqlState;
    }

    /**
     * set the array of sqlstates
     * @param sqlState the array
     */
    public void setSqlState(String[] sqlState) {
        this.sqlState = sqlState;
    }

    /**
     * Get array of message texts
     * @return the array
     */
    public String[] getMessageText() {
        return messageText;
    }

    /**
     * set the array of messages
     * @param messageText array of messages
     */
    public void setMessageText(String[] messageText) {
        this.messageText = messageText;
    }

    /**
     * Retrieve an array of native error codes (vendor specific codes)
     * @return error code array
     */
    public int[] getErrorCode() {
        return errorCode;
    }

    /**
     * Set the array of native (vendor specific) error codes
     * @param nativeError the array
     */
    public void setErrorCode(int[] nativeError) {
        this.errorCode = nativeError;
    }

    /**
     * are there diagnostic records
     * @return <code>true</code> if diagnostic records are present
     */
    public boolean hasRecords() {
        if (sqlState != null && sqlState.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * Convert each vendor record into an exception to be chained
     * @param inSE the sql exception which will hold the error records
     */
    public void addDiagRecords(SQLException inSE) {
        if (sqlState == null) {
            return;
        }

        // look at each element of the diagnostics, creating an exception
        // then add it to the chain
        for (int i = 0; i < sqlState.length; i++) {
            // messageText must be as long as sqlState. Null entries become "" so that every
            // chained exception has a non-null reason and SQLSTATE.
            String tMsg = messageText[i];
            if (tMsg == null) {
                tMsg = "";
            }
            String tState = sqlState[i];
            if (tState == null) {
                tState = "";
            }

            // The vendor error code is not passed on, so every chained exception has error code 0.
            SQLException addSE = new SQLException(tMsg, tState);
            inSE.setNextException(addSE);
        }

    }
}
