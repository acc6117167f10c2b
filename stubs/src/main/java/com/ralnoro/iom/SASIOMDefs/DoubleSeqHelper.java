/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the IDL type DoubleSeq
 * (sequence of double, Java double[]); its values really travel through the CORBA Any as a CDR encapsulation,
 * as in the IDL-to-Java mapping.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Has no id() method, unlike IDL-generated helpers, which return the repository ID from one.
 */
public final class DoubleSeqHelper {

    private static final String ID = "IDL:SASIOMDefs/DoubleSeq:1.0";

    /** Built once, on first use, from the ORB singleton. */
    private static final class TC {
        static final TypeCode TYPE;
        static {
            ORB orb = ORB.init();
            TYPE = orb.create_alias_tc(ID, "DoubleSeq", orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_double)));
        }
    }

    private DoubleSeqHelper() {
    }

    public static void insert(Any a, double[] value) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, value);
        a.read_value(out.create_input_stream(), type());
    }

    public static double[] extract(Any a) {
        if (!a.type().equivalent(type())) {
            throw new BAD_OPERATION("Any does not hold a DoubleSeq");
        }
        return read(a.create_input_stream());
    }

    public static TypeCode type() {
        return TC.TYPE;
    }

    public static double[] read(InputStream in) {
        double[] value = new double[in.read_ulong()];
        in.read_double_array(value, 0, value.length);
        return value;
    }

    public static void write(OutputStream out, double[] value) {
        out.write_ulong(value.length);
        out.write_double_array(value, 0, value.length);
    }
}
