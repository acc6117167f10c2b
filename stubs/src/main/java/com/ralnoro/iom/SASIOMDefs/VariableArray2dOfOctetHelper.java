/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the IDL type VariableArray2dOfOctet
 * (sequence of OctetSeq, Java byte[][]); its values really travel through the CORBA Any as a CDR encapsulation,
 * as in the IDL-to-Java mapping.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Unlike a helper of the IDL-to-Java mapping, this stub has no id() method.
 */
public final class VariableArray2dOfOctetHelper {

    private static final String ID = "IDL:SASIOMDefs/VariableArray2dOfOctet:1.0";

    /** Built once, on first use, from the ORB singleton. */
    private static final class TC {
        static final TypeCode TYPE;
        static {
            ORB orb = ORB.init();
            TYPE = orb.create_alias_tc(ID, "VariableArray2dOfOctet", orb.create_sequence_tc(0, OctetSeqHelper.type()));
        }
    }

    private VariableArray2dOfOctetHelper() {
    }

    public static void insert(Any a, byte[][] value) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, value);
        a.read_value(out.create_input_stream(), type());
    }

    public static byte[][] extract(Any a) {
        if (!a.type().equivalent(type())) {
            throw new BAD_OPERATION("Any does not hold a VariableArray2dOfOctet");
        }
        return read(a.create_input_stream());
    }

    public static TypeCode type() {
        return TC.TYPE;
    }

    public static byte[][] read(InputStream in) {
        byte[][] value = new byte[in.read_ulong()][];
        for (int i = 0; i < value.length; i++) {
            value[i] = OctetSeqHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, byte[][] value) {
        out.write_ulong(value.length);
        for (byte[] v : value) {
            OctetSeqHelper.write(out, v);
        }
    }
}
