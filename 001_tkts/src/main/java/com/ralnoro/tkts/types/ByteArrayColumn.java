/*
 * Holds one nullable byte-array column value, reported as VARBINARY. Arrays passed to the
 * constructor and setBytes are cloned, and getObject, getBytes and clone return clones, so those
 * paths never share the stored array with a caller; getRawData and the streams work on the stored
 * array itself. Each setter marks the column updated, the constructor does not.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.util.ParameterInfoHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Types;

public class ByteArrayColumn extends AbstractColumn {
    private transient byte[] data;

    public ByteArrayColumn(byte[] value) {
        data = value == null ? null : value.clone();
    }

    public Object getObject() {
        Object outObj = data;
        if (outObj != null)
            outObj = data.clone();

        return outObj;
    }

    /**
     * Decodes with the platform default charset, as getCharacterStream does through
     * InputStreamReader.
     */
    public String getString() {
        if (data == null)
            return null;
        return new String(data);
    }

    public byte[] getBytes() {
        byte[] outBytes = data == null ? null : data.clone();
        return outBytes;
    }

    public InputStream getAsciiStream() {
        if (data == null)
            return null;

        return new ByteArrayInputStream(data);
    }

    public InputStream getBinaryStream() {
        if (data == null)
            return null;

        return new ByteArrayInputStream(data);
    }

    public Reader getCharacterStream() {
        if (data == null)
            return null;
        InputStream in = new ByteArrayInputStream(data);
        BufferedReader outReader = new BufferedReader(new InputStreamReader(in));
        return outReader;
    }

    public void setNull() {
        data = null;
        setUpdated(true);
    }

    public boolean isNull() {
        return (data == null);
    }

    public void setBytes(byte[] value) {
        if (value == null)
            data = null;
        else
            data = value.clone();
        setUpdated(true);
    }

    public void setObject(Object value) {
        if (value != null) {
            // The coerced array is cloned only when coercion hands back the caller's own array, so
            // later edits by the caller cannot reach the column.
            byte[] inBytes = (byte[]) ParameterInfoHelper.coerceObject(value, Types.VARBINARY, false);
            if (inBytes == value)
                inBytes = inBytes.clone();
            data = inBytes;
        } else
            data = null;
        setUpdated(true);
    }

    public String toString() {
        String outStr = "ByteArray:" + getString() + " isUpdated:" + isUpdated();
        return outStr;
    }

    /**
     * Returns the stored array without a copy.
     */
    @Override
        public Object getRawData() {
            return data;
        }

    @Override
        public ByteArrayColumn clone() {
            // A null column yields a copy holding null.
            byte[] outData = data == null ? null : data.clone();
            // Built through the constructor, which does not call setUpdated, so the copy starts
            // without the updated flag.
            ByteArrayColumn out = new ByteArrayColumn(outData);
            return out;
        }

    @Override
	public int getSQLType() {
		return Types.VARBINARY;
	}

	@Override
	public Class getDataTypeClass() {
		return byte[].class;
	}


}
