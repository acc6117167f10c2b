/*
 * Stand-in for the table server's interface definitions (not the real API): holder of the IDL type StringSeq (out parameters).
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder implements Streamable {

    public String[] value;

    @Override
    public void _read(InputStream in) {
        value = StringSeqHelper.read(in);
    }

    @Override
    public void _write(OutputStream out) {
        StringSeqHelper.write(out, value);
    }

    @Override
    public TypeCode _type() {
        return StringSeqHelper.type();
    }
}
