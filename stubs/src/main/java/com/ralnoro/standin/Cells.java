/*
 * Stand-in for the table server (not the real server): the cell format of the packed buffers the
 * server exchanges with the driver (row buffers of FetchScroll2, parameter buffers of Execute2,
 * output parameter buffers). A buffer is total:int32 (its own length included) followed by cells
 * "ordinal:int32 indicator [value]", all little-endian. The indicator is one signed byte, or the
 * escape byte 0xF8 / 0xFA / 0xF7 followed by an int16 / int32 / int64.
 */
package com.ralnoro.standin;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class Cells {

    /** Indicator of an SQL NULL. */
    public static final int NULL = -1;
    /** Indicator of a value that follows later through PutData (data at execution). */
    public static final int DATA_AT_EXEC = -2;
    /** What {@link Reader#value(int)} gives for a DATA_AT_EXEC cell. */
    public static final Object AT_EXEC = new Object() {
        @Override
        public String toString() {
            return "DATA_AT_EXEC";
        }
    };

    private Cells() {
    }

    /** The C type the driver takes for an SQL type (protocol 4.1); also the native C type served. */
    public static int cType(int sqlType) {
        switch (sqlType) {
        case -7: case -6: case 16: return 14;
        case 5: return 12;
        case 4: return 10;
        case -5: return 8;
        case 7: case 6: return 4;
        case 8: return 6;
        case 2: case 3: return 5;
        case -2: case -3: case -4: return 2;
        case 91: return 17;
        case 92: return 18;
        case 93: return 19;
        default: return 1;
        }
    }

    /** True for the long types that never travel in a row buffer (LONGVARCHAR, LONGVARBINARY, WLONGVARCHAR). */
    public static boolean isLong(int sqlType) {
        return sqlType == -1 || sqlType == -4 || sqlType == -10;
    }

    // ---------------------------------------------------------------------------------------
    // writing

    /** Builds one packed buffer: call {@link #cell} / {@link #nullCell} per cell, then {@link #toBytes}. */
    public static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final ByteBuffer scratch = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);

        public Writer() {
            int32(0); // room for the total
        }

        public void nullCell(int ordinal) {
            int32(ordinal);
            indicator(NULL);
        }

        /**
         * Writes the cell of a value as the driver decodes it for the given SQL type (protocol 3a).
         *
         * @param nativeCType the native C type the driver was told; only DECIMAL/NUMERIC look at
         *            it (1 = decimal text, anything else the NUMERIC struct)
         * @param value String, Number, Boolean, byte[], java.sql/java.time date and time values, or null
         */
        public void cell(int ordinal, int sqlType, int nativeCType, Object value) {
            if (value == null) {
                nullCell(ordinal);
                return;
            }
            int32(ordinal);
            switch (sqlType) {
            case -7: case -6: case 16:
                indicator(1);
                out.write(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : ((Number) value).byteValue());
                break;
            case 5:
                indicator(2);
                int16(((Number) value).shortValue());
                break;
            case 4:
                indicator(4);
                int32(((Number) value).intValue());
                break;
            case -5:
                indicator(8);
                int64(((Number) value).longValue());
                break;
            case 7: case 6:
                indicator(4);
                int32(Float.floatToIntBits(((Number) value).floatValue()));
                break;
            case 8:
                indicator(8);
                int64(Double.doubleToLongBits(((Number) value).doubleValue()));
                break;
            case 2: case 3:
                if (nativeCType == 1) {
                    text(toBigDecimal(value).toPlainString());
                } else {
                    indicator(19);
                    numeric(toBigDecimal(value));
                }
                break;
            case -2: case -3: case -4: {
                byte[] b = value instanceof byte[] ? (byte[]) value : value.toString().getBytes(StandardCharsets.UTF_8);
                // indicator 0 reads as NULL for binary columns: an empty value still needs one > 0
                indicator(Math.max(b.length, 1));
                int32(b.length);
                out.write(b, 0, b.length);
                break;
            }
            case 91: {
                LocalDate d = toDateTime(value).toLocalDate();
                indicator(6);
                int16(d.getYear());
                out.write(d.getMonthValue());
                out.write(d.getDayOfMonth());
                break;
            }
            case 92: {
                LocalTime t = toTime(value);
                indicator(6);
                out.write(t.getHour());
                out.write(t.getMinute());
                out.write(t.getSecond());
                break;
            }
            case 93: {
                LocalDateTime t = toDateTime(value);
                indicator(16);
                int16(t.getYear());
                out.write(t.getMonthValue());
                out.write(t.getDayOfMonth());
                out.write(t.getHour());
                out.write(t.getMinute());
                out.write(t.getSecond());
                int32(t.getNano());
                break;
            }
            default: // CHAR, VARCHAR and their wide forms
                text(value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value.toString());
                break;
            }
        }

        /** The finished buffer with its total in front. */
        public byte[] toBytes() {
            byte[] b = out.toByteArray();
            ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(0, b.length);
            return b;
        }

        private void text(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            indicator(b.length); // 0 = empty string
            if (b.length > 0) {
                int32(b.length);
                out.write(b, 0, b.length);
            }
        }

        private void numeric(BigDecimal v) {
            // the length byte (<= 127) leaves 124 magnitude bytes: at most 298 digits
            if (v.precision() > 298) {
                v = v.round(new MathContext(298, RoundingMode.HALF_UP));
            }
            if (v.scale() > 127) {
                v = v.setScale(127, RoundingMode.HALF_UP);
            } else if (v.scale() < -128) {
                v = v.setScale(-128);
            }
            BigInteger mag = v.unscaledValue().abs();
            byte[] be = mag.signum() == 0 ? new byte[0] : mag.toByteArray();
            int skip = be.length > 0 && be[0] == 0 ? 1 : 0; // sign byte of toByteArray
            int n = be.length - skip;
            out.write(3 + n);
            out.write(mag.signum() == 0 ? 1 : mag.toString().length());
            out.write(v.scale());
            out.write(v.signum() < 0 ? 0 : 1);
            for (int i = be.length - 1; i >= skip; i--) {
                out.write(be[i]);
            }
        }

        private void indicator(long v) {
            if (v >= -128 && v <= 127 && v != -8 && v != -6 && v != -9) {
                out.write((int) v);
            } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
                out.write(0xF8);
                int16((int) v);
            } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
                out.write(0xFA);
                int32((int) v);
            } else {
                out.write(0xF7);
                int64(v);
            }
        }

        private void int16(int v) {
            scratch.clear();
            scratch.putShort((short) v);
            out.write(scratch.array(), 0, 2);
        }

        private void int32(int v) {
            scratch.clear();
            scratch.putInt(v);
            out.write(scratch.array(), 0, 4);
        }

        private void int64(long v) {
            scratch.clear();
            scratch.putLong(v);
            out.write(scratch.array(), 0, 8);
        }
    }

    static BigDecimal toBigDecimal(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof BigInteger) {
            return new BigDecimal((BigInteger) v);
        }
        if (v instanceof Double || v instanceof Float) {
            return BigDecimal.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Number) {
            return BigDecimal.valueOf(((Number) v).longValue());
        }
        return new BigDecimal(v.toString().trim());
    }

    /** Wall-clock date and time in the JVM default zone, as the driver reads the fields. */
    static LocalDateTime toDateTime(Object v) {
        if (v instanceof LocalDateTime) {
            return (LocalDateTime) v;
        }
        if (v instanceof LocalDate) {
            return ((LocalDate) v).atStartOfDay();
        }
        if (v instanceof Timestamp) {
            return ((Timestamp) v).toLocalDateTime();
        }
        if (v instanceof java.sql.Date) {
            return ((java.sql.Date) v).toLocalDate().atStartOfDay();
        }
        if (v instanceof java.sql.Time) {
            return ((java.sql.Time) v).toLocalTime().atDate(LocalDate.of(1970, 1, 1));
        }
        if (v instanceof OffsetDateTime) {
            return ((OffsetDateTime) v).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        }
        if (v instanceof ZonedDateTime) {
            return ((ZonedDateTime) v).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        }
        if (v instanceof java.util.Date) {
            return new Timestamp(((java.util.Date) v).getTime()).toLocalDateTime();
        }
        return Timestamp.valueOf(v.toString().trim()).toLocalDateTime();
    }

    static LocalTime toTime(Object v) {
        if (v instanceof LocalTime) {
            return (LocalTime) v;
        }
        if (v instanceof java.sql.Time) {
            return ((java.sql.Time) v).toLocalTime();
        }
        if (v instanceof OffsetTime) {
            return ((OffsetTime) v).toLocalTime();
        }
        if (v instanceof String) {
            return LocalTime.parse(((String) v).trim());
        }
        return toDateTime(v).toLocalTime();
    }

    // ---------------------------------------------------------------------------------------
    // reading

    /**
     * Reads a packed buffer cell by cell: {@code while (r.hasNext()) { int ord = r.next(); Object v =
     * r.value(cType); }}. A buffer whose total is negative is the driver's compressed form (the
     * deflate stream of the whole uncompressed buffer after the 4-byte header).
     */
    public static final class Reader {
        private final ByteBuffer buf;
        private final int total;
        private int ordinal;
        private long indicator;

        public Reader(byte[] bytes) {
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int first = bytes.length >= 4 ? b.getInt() : 0;
            if (first < 0) {
                bytes = inflate(bytes);
                b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                first = b.getInt();
            }
            buf = b;
            total = Math.min(first, bytes.length);
        }

        private static byte[] inflate(byte[] bytes) {
            Inflater inf = new Inflater();
            try {
                inf.setInput(bytes, 4, bytes.length - 4);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                while (!inf.finished()) {
                    int n = inf.inflate(chunk);
                    if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
                        break;
                    }
                    o.write(chunk, 0, n);
                }
                return o.toByteArray();
            } catch (DataFormatException e) {
                throw new IllegalArgumentException("bad compressed buffer: " + e.getMessage(), e);
            } finally {
                inf.end();
            }
        }

        public boolean hasNext() {
            return buf.position() < total;
        }

        /** Reads the next cell header; gives its ordinal. Then call {@link #value}. */
        public int next() {
            ordinal = buf.getInt();
            byte i = buf.get();
            if (i == -8) {
                indicator = buf.getShort();
            } else if (i == -6) {
                indicator = buf.getInt();
            } else if (i == -9) {
                indicator = buf.getLong();
            } else {
                indicator = i;
            }
            return ordinal;
        }

        public long indicator() {
            return indicator;
        }

        /**
         * Reads the value of the current cell, written by the driver for the given bound C type
         * (protocol 3b-5): null, {@link #AT_EXEC}, String (1), byte[] (2), Byte (14, 7, 15), Short
         * (12, 13), Integer (10, 11), Float (4), Long (8, 9), Double (6), BigDecimal (5, or any
         * non-character cell with indicator 19), LocalDate (17), LocalTime (18), LocalDateTime (19).
         */
        public Object value(int cType) {
            if (indicator == NULL) {
                return null;
            }
            if (indicator == DATA_AT_EXEC) {
                return AT_EXEC;
            }
            if (cType == 1 || cType == 3 || cType == 2) {
                if (indicator == 0) {
                    return cType == 2 ? new byte[0] : "";
                }
                byte[] b = new byte[buf.getInt()];
                buf.get(b);
                return cType == 2 ? b : new String(b, StandardCharsets.UTF_8);
            }
            if (indicator <= 0) { // other missing-value indicators
                return null;
            }
            if (indicator == 19) {
                return readNumeric();
            }
            switch (cType) {
            case 14: case 7: case 15:
                return buf.get();
            case 12: case 13:
                return buf.getShort();
            case 10: case 11:
                return buf.getInt();
            case 4:
                return buf.getFloat();
            case 8: case 9:
                return buf.getLong();
            case 6:
                return buf.getDouble();
            case 5: // NUMERIC bound, sent in another form
                if (indicator == 8) {
                    return BigDecimal.valueOf(buf.getDouble());
                }
                if (indicator == 4) {
                    return BigDecimal.valueOf(buf.getFloat());
                }
                return readNumeric();
            case 17:
                return LocalDate.of(buf.getShort(), buf.get(), buf.get());
            case 18:
                return LocalTime.of(buf.get(), buf.get(), buf.get());
            case 19: {
                int y = buf.getShort();
                int mo = buf.get();
                int d = buf.get();
                int h = buf.get();
                int mi = buf.get();
                int s = buf.get();
                return LocalDateTime.of(y, mo, d, h, mi, s, buf.getInt());
            }
            default:
                throw new IllegalArgumentException("cell of ordinal " + ordinal + ": unknown C type " + cType);
            }
        }

        private BigDecimal readNumeric() {
            int len = buf.get();
            if (len <= 0) {
                return BigDecimal.ZERO;
            }
            buf.get(); // precision
            if (len == 1) {
                return BigDecimal.ZERO;
            }
            int scale = buf.get();
            if (len == 2) {
                return BigDecimal.ZERO;
            }
            int sign = buf.get();
            byte[] be = new byte[len - 3 + 1];
            for (int i = be.length - 1; i > 0; i--) {
                be[i] = buf.get();
            }
            BigDecimal v = new BigDecimal(new BigInteger(be), scale);
            return sign == 0 ? v.negate() : v;
        }
    }
}
