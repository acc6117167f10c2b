/*
 * Stand-in for the table server's interface definitions (not the real API): helper of the IDL type VariableArray2dOfLong
 * (sequence of LongSeq, Java int[][]); its holder reads and writes the values as CDR, as in the IDL-to-Java
 * mapping.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Unlike a mapped IDL helper, this stub lacks insert, extract and id.
 */
public final class VariableArray2dOfLongHelper {

    private static final String ID = "IDL:SASIOMDefs/VariableArray2dOfLong:1.0";

    /** Built once, on first use, from the ORB singleton. */
    private static final class TC {
        static final TypeCode TYPE;
        static {
            ORB orb = ORB.init();
            TYPE = orb.create_alias_tc(ID, "VariableArray2dOfLong", orb.create_sequence_tc(0, LongSeqHelper.type()));
        }
    }

    private VariableArray2dOfLongHelper() {
    }

    public static TypeCode type() {
        return TC.TYPE;
    }

    public static int[][] read(InputStream in) {
        int[][] value = new int[in.read_ulong()][];
        for (int i = 0; i < value.length; i++) {
            value[i] = LongSeqHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, int[][] value) {
        out.write_ulong(value.length);
        for (int[] v : value) {
            LongSeqHelper.write(out, v);
        }
    }
}
