/*
 * Stand-in for the table server's interface definitions (not the real API): holder of the IDL type VariableArray2dOfLong (out parameters).
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VariableArray2dOfLongHolder implements Streamable {

    public int[][] value;

    @Override
    public void _read(InputStream in) {
        value = VariableArray2dOfLongHelper.read(in);
    }

    @Override
    public void _write(OutputStream out) {
        VariableArray2dOfLongHelper.write(out, value);
    }

    @Override
    public TypeCode _type() {
        return VariableArray2dOfLongHelper.type();
    }
}
