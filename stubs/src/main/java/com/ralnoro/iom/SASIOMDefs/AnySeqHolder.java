/*
 * Stand-in for the table server's interface definitions (not the real API): holder of the IDL type AnySeq (out parameters).
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Lacks generated holders' value constructor.
 */
public final class AnySeqHolder implements Streamable {

    public org.omg.CORBA.Any[] value;

    @Override
    public void _read(InputStream in) {
        value = AnySeqHelper.read(in);
    }

    @Override
    public void _write(OutputStream out) {
        AnySeqHelper.write(out, value);
    }

    @Override
    public TypeCode _type() {
        return AnySeqHelper.type();
    }
}
