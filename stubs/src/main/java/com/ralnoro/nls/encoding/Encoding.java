/*
 * Stand-in for the server's national-language support library (not the real library): maps the
 * server's encoding codes (CEI) to Java charset names.
 */
package com.ralnoro.nls.encoding;

public final class Encoding {

    private Encoding() {
    }

    /** The Java charset name of an encoding code, or null for a code this stand-in does not know. */
    public static String getJavaEncodingFromCEI(int cei) {
        switch (cei) {
        case 19: // UCS-2
            return "UTF-16";
        case 20:
            return "UTF-8";
        case 24: // big-endian Unicode
            return "UTF-16BE";
        case 25: // little-endian Unicode
            return "UTF-16LE";
        case 26: // big-endian UCS-4
            return "UTF-32BE";
        case 27: // little-endian UCS-4
            return "UTF-32LE";
        case 28:
            return "US-ASCII";
        default:
            return null;
        }
    }
}
