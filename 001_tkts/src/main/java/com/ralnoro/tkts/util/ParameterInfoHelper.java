/*
 * Turns bound JDBC parameter values into CORBA Any sequences for an IOM call, and converts values
 * between SQL types, including the server's special missing values for doubles.
 * populateIOMParameterArrayBasedOnDataType picks a builder by the parameter's java.sql.Types code.
 * Each builder sizes one column per parameter-set row through getArraySize, fills a typed array
 * (or one array per date, time or numeric field) and writes one indicator per row into
 * lenOrInd[pindx]: 1 for a value, -1 for null, -2 for data sent at execution. coerceObject
 * dispatches on a value's runtime class to one coerce method per source type, and those return
 * null for type pairs they do not map. The missing-value table built once in the static block is
 * shared read-only by the token lookups and by missingDescription.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.iom.SASIOMDefs.AnySeqHelper;
import com.ralnoro.iom.SASIOMDefs.DoubleSeqHelper;
import com.ralnoro.iom.SASIOMDefs.FloatSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongLongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.LongSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.ShortSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfOctetHelper;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.sql.Constants;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class ParameterInfoHelper {

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private ParameterInfoHelper() {
    }

    // Missing value bit patterns
    static private Map<String, Double> missingMap = null;
    static {
        // Each token maps to a double whose exponent bits are all ones and whose mantissa is
        // nonzero, so every entry is a NaN that differs only in its top 24 bits. Upper- and
        // lower-case letters share one pattern, so ".a" and ".A" give equal results.
        Map<String, Double> map = new HashMap<>();
        map.put("_", Double.longBitsToDouble(0xffffff0000000000L));
        map.put(".", Double.longBitsToDouble(0xfffffe0000000000L));
        map.put(".A", Double.longBitsToDouble(0xfffffd0000000000L));
        map.put(".a", Double.longBitsToDouble(0xfffffd0000000000L));
        map.put(".B", Double.longBitsToDouble(0xfffffc0000000000L));
        map.put(".b", Double.longBitsToDouble(0xfffffc0000000000L));
        map.put(".C", Double.longBitsToDouble(0xfffffb0000000000L));
        map.put(".c", Double.longBitsToDouble(0xfffffb0000000000L));
        map.put(".D", Double.longBitsToDouble(0xfffffa0000000000L));
        map.put(".d", Double.longBitsToDouble(0xfffffa0000000000L));
        map.put(".E", Double.longBitsToDouble(0xfffff90000000000L));
        map.put(".e", Double.longBitsToDouble(0xfffff90000000000L));
        map.put(".F", Double.longBitsToDouble(0xfffff80000000000L));
        map.put(".f", Double.longBitsToDouble(0xfffff80000000000L));
        map.put(".G", Double.longBitsToDouble(0xfffff70000000000L));
        map.put(".g", Double.longBitsToDouble(0xfffff70000000000L));
        map.put(".H", Double.longBitsToDouble(0xfffff60000000000L));
        map.put(".h", Double.longBitsToDouble(0xfffff60000000000L));
        map.put(".I", Double.longBitsToDouble(0xfffff50000000000L));
        map.put(".i", Double.longBitsToDouble(0xfffff50000000000L));
        map.put(".J", Double.longBitsToDouble(0xfffff40000000000L));
        map.put(".j", Double.longBitsToDouble(0xfffff40000000000L));
        map.put(".K", Double.longBitsToDouble(0xfffff30000000000L));
        map.put(".k", Double.longBitsToDouble(0xfffff30000000000L));
        map.put(".L", Double.longBitsToDouble(0xfffff20000000000L));
        map.put(".l", Double.longBitsToDouble(0xfffff20000000000L));
        map.put(".M", Double.longBitsToDouble(0xfffff10000000000L));
        map.put(".m", Double.longBitsToDouble(0xfffff10000000000L));
        map.put(".N", Double.longBitsToDouble(0xfffff00000000000L));
        map.put(".n", Double.longBitsToDouble(0xfffff00000000000L));
        map.put(".O", Double.longBitsToDouble(0xffffef0000000000L));
        map.put(".o", Double.longBitsToDouble(0xffffef0000000000L));
        map.put(".P", Double.longBitsToDouble(0xffffee0000000000L));
        map.put(".p", Double.longBitsToDouble(0xffffee0000000000L));
        map.put(".Q", Double.longBitsToDouble(0xffffed0000000000L));
        map.put(".q", Double.longBitsToDouble(0xffffed0000000000L));
        map.put(".R", Double.longBitsToDouble(0xffffec0000000000L));
        map.put(".r", Double.longBitsToDouble(0xffffec0000000000L));
        map.put(".S", Double.longBitsToDouble(0xffffeb0000000000L));
        map.put(".s", Double.longBitsToDouble(0xffffeb0000000000L));
        map.put(".T", Double.longBitsToDouble(0xffffea0000000000L));
        map.put(".t", Double.longBitsToDouble(0xffffea0000000000L));
        map.put(".U", Double.longBitsToDouble(0xffffe90000000000L));
        map.put(".u", Double.longBitsToDouble(0xffffe90000000000L));
        map.put(".V", Double.longBitsToDouble(0xffffe80000000000L));
        map.put(".v", Double.longBitsToDouble(0xffffe80000000000L));
        map.put(".W", Double.longBitsToDouble(0xffffe70000000000L));
        map.put(".w", Double.longBitsToDouble(0xffffe70000000000L));
        map.put(".X", Double.longBitsToDouble(0xffffe60000000000L));
        map.put(".x", Double.longBitsToDouble(0xffffe60000000000L));
        map.put(".Y", Double.longBitsToDouble(0xffffe50000000000L));
        map.put(".y", Double.longBitsToDouble(0xffffe50000000000L));
        map.put(".Z", Double.longBitsToDouble(0xffffe40000000000L));
        map.put(".z", Double.longBitsToDouble(0xffffe40000000000L));
        // The unmodifiable wrapper is published once during class initialisation, so every later
        // access only reads the table.
        missingMap = Collections.unmodifiableMap(map);
    }

    /**
     * Looks up an exact, case-sensitive token and returns its missing-value Double, or null for
     * anything else, such as "A" or ".AA". The map stores no null values, so a null result only
     * ever means the key is not a token.
     */
    static Double getBitPattern(String key)
    {
        Double bitpat = null;
        if (missingMap.containsKey(key)) {
            bitpat = missingMap.get(key);
        }
        return bitpat;
    }

    /**
     * Returns the missing value for a special missing-value indicator of the server, or null for
     * any other indicator. The 28 indicators -62 .. -89 follow the order of the tokens above: -62
     * is "_", -63 is ".", -64 .. -89 are ".A" .. ".Z"; each token's bit pattern is one below the
     * previous one, so the pattern is (indicator + 61) in bits 40 to 63.
     */
    public static Double indicatorToMissingValue(long indicator)
    {
        // Only -62 to -89 are mapped. Neighbours such as -61 or -90, and ordinary indicators such
        // as -1, give null.
        if (indicator > -62L || indicator < -89L) {
            return null;
        }
        // Worked example for -64: -64 + 61 = -3, and the two's complement of -3 shifted left by 40
        // is 0xfffffd0000000000, the ".A" entry of the table.
        return Double.valueOf(Double.longBitsToDouble((indicator + 61L) << 40));
    }

    /**
     * Returns the missing-value token ("_", "." or ".A" .. ".Z") that has the bit pattern of the
     * value, or the value's bits in hexadecimal when it is no missing value.
     */
    public static String missingDescription(double value)
    {
        // Raw bits keep the NaN payload. doubleToLongBits would collapse every NaN to one
        // canonical value, so all missing values would look alike.
        long bits = Double.doubleToRawLongBits(value);
        for (Map.Entry<String, Double> entry : missingMap.entrySet()) {
            // Lower-case tokens share their patterns with the upper-case ones. Skipping them makes
            // a letter always come back as ".A" rather than ".a", whatever order the HashMap
            // iterates in. "_" and "." equal their upper-case form and so are still matched.
            String key = entry.getKey();
            // NaN patterns are compared by their raw bits; Double.equals treats all NaNs as one.
            if (key.equals(key.toUpperCase()) && Double.doubleToRawLongBits(entry.getValue().doubleValue()) == bits) {
                return key;
            }
        }
        // Ordinary numbers fall through to here. For example, 1.0 gives "0x3ff0000000000000";
        // negative values show all 16 hex digits because toHexString treats the bits as unsigned.
        return "0x" + Long.toHexString(bits);
    }

    /**
     * Fills executionParameter with the sequence for the parameter in column pindx, and fills
     * lenOrInd[pindx] with its per-row indicators. It returns true only for LONGVARBINARY and
     * LONGVARCHAR, whose data is not inserted here, so executionParameter stays untouched. Types
     * without a case, such as BOOLEAN or BLOB, change neither executionParameter nor lenOrInd and
     * return false. lenOrInd[pindx] needs room for as many entries as getArraySize gives.
     */
    public static boolean populateIOMParameterArrayBasedOnDataType(Any executionParameter, ParameterInfo parameterInfo,
            int pindx, int[][] lenOrInd, ORB orbHandle, boolean isFakeBatchOperation) throws SQLException {

        boolean isDataAtExecution = false;

        switch (parameterInfo.getSQLType()) {

            // BIT and TINYINT both travel as one octet per row. The row values must be Byte
            // objects or null, because createByteArray casts them to Byte.
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT: {
                byte[] bitValue = createByteArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                OctetSeqHelper.insert(executionParameter, bitValue);
                break;
            }

            // BIGINT goes as a CORBA long long sequence, which carries 64-bit values.
            case java.sql.Types.BIGINT: {
                long[] longArray = createLongArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                LongLongSeqHelper.insert(executionParameter, longArray);
                break;
            }

            // Null rows become empty strings marked -1, because a string sequence has no null
            // element.
            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR: {
                String[] stringValue = createStringArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                StringSeqHelper.insert(executionParameter, stringValue);
                break;
            }

            // A CORBA long is 32 bits, so the int[] array goes through LongSeqHelper.
            case java.sql.Types.INTEGER: {
                int[] intArray = createIntegerArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                LongSeqHelper.insert(executionParameter, intArray);
                break;
            }

            case java.sql.Types.SMALLINT: {
                short[] shortValue = createShortArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                ShortSeqHelper.insert(executionParameter, shortValue);
                break;
            }

            // FLOAT and REAL are both sent as 32-bit floats, so a FLOAT value is narrowed by
            // floatValue().
            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL: {
                float[] floatValue = createFloatArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                FloatSeqHelper.insert(executionParameter, floatValue);
                break;
            }

            case java.sql.Types.DOUBLE: {
                double[] doubleArray = createDoubleArray(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                DoubleSeqHelper.insert(executionParameter, doubleArray);
                break;
            }

            // The date goes column-wise: three Anys holding the year, month and day sequences,
            // wrapped in one Any sequence.
            case java.sql.Types.DATE: {
                Any[] dateField = createDateArray(parameterInfo, orbHandle, lenOrInd, pindx, isFakeBatchOperation);
                AnySeqHelper.insert(executionParameter, dateField);
                break;
            }

            case java.sql.Types.TIME: {
                Any[] timeField = createTimeArray(parameterInfo, orbHandle, lenOrInd, pindx, isFakeBatchOperation);
                AnySeqHelper.insert(executionParameter, timeField);
                break;
            }

            // Seven Anys follow the same column-wise layout: year, month, day, hours, minutes,
            // seconds and fraction.
            case java.sql.Types.TIMESTAMP: {
                Any[] timestampField =
                        createTimestampArray(parameterInfo, orbHandle, lenOrInd, pindx, isFakeBatchOperation);
                AnySeqHelper.insert(executionParameter, timestampField);
                break;
            }

            // Binary rows can differ in length, so each row gets its own Any holding an octet
            // sequence.
            case java.sql.Types.VARBINARY:
            case java.sql.Types.BINARY: {
                Any[] binaryField = createAnyArrayFromBytes(parameterInfo, orbHandle, lenOrInd, pindx, isFakeBatchOperation);
                AnySeqHelper.insert(executionParameter, binaryField);
                break;
            }

            // Four Anys carry precision, scale, sign and 16-byte value sequences for every row.
            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC: {
                Any[] numericField = createNumericFieldArray(parameterInfo, orbHandle, lenOrInd, pindx, isFakeBatchOperation);
                AnySeqHelper.insert(executionParameter, numericField);
                break;
            }

            // Only the indicators are set here. The boolean result tells the caller the values
            // still have to be sent separately.
            case java.sql.Types.LONGVARBINARY:
            case java.sql.Types.LONGVARCHAR: {
                setDataAtExecution(parameterInfo, lenOrInd, pindx, isFakeBatchOperation);
                isDataAtExecution = true;
                break;
            }

            // Unmapped types leave the Any and the indicators as they were.
            default:
                break;
        }

        return isDataAtExecution;

    }

    /**
     * Builds the INTEGER column. Values must be Numbers, and intValue() narrows them: a Long of
     * 4294967297 (2^32 + 1) becomes 1.
     */
    protected static int[] createIntegerArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        int[] results = new int[arraySize];
        // With one row, getValue() is read instead of getValue(0). This covers both single
        // executions and fake batches, where getArraySize forces one row whatever the
        // parameter-set size is. The same split recurs in every builder below.
        if (results.length == 1) {
            populateIntegerArray((Number) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateIntegerArray((Number) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * For null, the slot keeps Java's default 0. Only the -1 indicator tells it apart from a real
     * 0.
     */
    private static void populateIntegerArray(Number value, int[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            results[dindx] = value.intValue();
        }
    }

    /**
     * Same layout as the integer builder. doubleValue() widens Float inputs and rounds BigDecimal
     * inputs to the nearest double.
     */
    private static double[] createDoubleArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        double[] results = new double[arraySize];
        if (results.length == 1) {
            populateDoubleArray((Number) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateDoubleArray((Number) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * A null row keeps 0.0 in the array and is marked only by its -1 indicator.
     */
    private static void populateDoubleArray(Number value, double[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] =  1;
            results[dindx] = value.doubleValue();
        }
    }

    /**
     * floatValue() narrows wider inputs: a Double of 0.1 loses precision, and 1e40 becomes
     * Float.POSITIVE_INFINITY.
     */
    private static float[] createFloatArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        float[] results = new float[arraySize];
        if (results.length == 1) {
            populateFloatArray((Number) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateFloatArray((Number) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * Sets the -1 or 1 indicator for the row and stores the narrowed float only when the value is
     * present.
     */
    private static void populateFloatArray(Number value, float[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] =  1;
            results[dindx] = value.floatValue();
        }
    }

    /**
     * longValue() truncates fractions, so a BigDecimal of 2.9 is sent as 2.
     */
    private static long[] createLongArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        long[] results = new long[arraySize];
        if (results.length == 1) {
            populateLongArray((Number) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateLongArray((Number) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * A null row keeps 0L in the array and is marked -1.
     */
    private static void populateLongArray(Number value, long[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] =  1;
            results[dindx] = value.longValue();
        }
    }

    /**
     * shortValue() keeps the low 16 bits: an Integer of 40000 becomes 40000 - 65536 = -25536.
     */
    private static short[] createShortArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        short[] results = new short[arraySize];
        if (results.length == 1) {
            populateShortArray((Number) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateShortArray((Number) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * Same indicator rule as the other primitive columns: -1 with slot 0 for null, 1 otherwise.
     */
    private static void populateShortArray(Number value, short[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] =  1;
            results[dindx] = value.shortValue();
        }
    }

    /**
     * The Byte cast accepts only Byte or null rows. coerceNumber and coerceString produce Byte for
     * BIT and TINYINT, which matches it.
     */
    private static byte[] createByteArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        byte[] results = new byte[arraySize];
        if (results.length == 1) {
            populateByteArray((Byte) parameterInfo.getValue(), results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateByteArray((Byte) parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx);
            }
        }
        return results;
    }

    /**
     * Stores the byte and indicator 1, or only the -1 indicator for null.
     */
    private static void populateByteArray(Byte value, byte[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] =  1;
            results[dindx] = value.byteValue();
        }
    }

    /**
     * The native charset is fetched once and used for every String row, while byte[] rows are sent
     * unchanged.
     */
    private static Any[] createAnyArrayFromBytes(ParameterInfo parameterInfo, ORB orbHandle, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        Any[] results = new Any[arraySize];
        Charset charset = parameterInfo.getNativeCharset();
        if (results.length == 1) {
            populateAnyArrayFromBytes(orbHandle, parameterInfo.getValue(), results, lenOrInd, pindx, 0, charset);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateAnyArrayFromBytes(orbHandle, parameterInfo.getValue(dindx), results, lenOrInd, pindx, dindx, charset);
            }
        }
        return results;
    }

    /**
     * Each row gets a fresh Any. A null row is marked -1 and still receives an empty octet
     * sequence, so every element of the outer sequence holds data.
     */
    private static void populateAnyArrayFromBytes(ORB orbHandle, Object values, Any[] results, int[][] lenOrInd, int pindx, int dindx, Charset charset) {
        byte[] byteRep = null;
        results[dindx] = orbHandle.create_any();
        if (values == null) {
            lenOrInd[pindx][dindx] = -1;
            byteRep = new byte[0];
        } else {
            lenOrInd[pindx][dindx] = 1;
            // Strings are encoded with the parameter's native charset, so "AB" in any
            // ASCII-compatible charset becomes the two bytes 0x41 0x42. Any other non-null value
            // is cast to byte[].
            if (values instanceof String) {
                byteRep = ((String)values).getBytes(charset);
            } else {
                byteRep = (byte[])values;
            }
        }
        OctetSeqHelper.insert(results[dindx], byteRep);
    }

    /**
     * One String per row. Null rows are filled with "" by populateStringArray, so the sequence
     * never contains null.
     */
    private static String[] createStringArray(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
                                                                                                                            throws SQLException {

        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        String[] results = new String[arraySize];

        if (results.length == 1) {
            Object inValue = parameterInfo.getValue();
            populateStringArray(inValue, results, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                Object inValue = parameterInfo.getValue(dindx);
                populateStringArray(inValue, results, lenOrInd, pindx, dindx);
            }
        }

        return results;
    }

    /**
     * The empty string only fills the slot, because a CORBA string sequence cannot carry null. The
     * -1 indicator is what marks the row as null.
     */
    private static void populateStringArray(Object value, String[] results, int[][] lenOrInd, int pindx, int dindx) {
        if (value == null) {
            lenOrInd[pindx][dindx] = -1;
            results[dindx] = "";
        } else {
            lenOrInd[pindx][dindx] = 1;
            // The to-server charset is looked up for each non-null row. byte[] values are decoded
            // with it, and everything else uses toString(), so an Integer 42 becomes "42" and a
            // BigDecimal may appear in exponent form such as "1E+3".
            Charset charset = CharSetUtil.getToServerCharset();
            if (value instanceof byte[]) {
                results[dindx] = new String((byte[])value, charset);
            } else {
                results[dindx] = value.toString();
            }
        }
    }

    /*
     * Builds the four numeric field sequences (precision, scale, sign, value);
     * lenOrInd[pindx] receives the indicators of this parameter.
     */
    private static Any[] createNumericFieldArray(ParameterInfo parameterInfo, ORB orbHandle, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
                                                    throws SQLException {
        // The four Anys exist independently of the row count. Each holds one column across all
        // rows, and null rows leave zeros in all four columns.
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);

        byte precision[] = new byte[arraySize];
        byte scale[] = new byte[arraySize];
        byte sign[] = new byte[arraySize];
        // Each row's magnitude gets a fixed 16-byte slot, which is 128 bits.
        byte value[][] = new byte[arraySize][16];

        Any[] numericField = new Any[4];
        for (int c = 0; c < 4; c++) {
            numericField[c] = orbHandle.create_any();
        }

        // Row values must be BigDecimal or null for the cast.
        if (arraySize == 1) {
            populateNumericFieldArray((BigDecimal) parameterInfo.getValue(), precision, scale, sign, value, lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateNumericFieldArray((BigDecimal) parameterInfo.getValue(dindx), precision, scale, sign, value, lenOrInd, pindx, dindx);
            }
        }

        // The receiver reads the Anys by position, so the order precision, scale, sign, value has
        // to stay as it is.
        OctetSeqHelper.insert(numericField[0], precision);
        OctetSeqHelper.insert(numericField[1], scale);
        OctetSeqHelper.insert(numericField[2], sign);
        VariableArray2dOfOctetHelper.insert(numericField[3], value);

        return numericField;
    }

    /**
     * Worked example for -123.45: the unscaled magnitude is 12345, so precision is 5, scale is 2,
     * signum is -1 and so sign becomes 0, and the value bytes are 0x39, 0x30 followed by fourteen
     * zeros.
     */
    private static void populateNumericFieldArray(BigDecimal bigDecValue, byte[] precision, byte[] scale, byte[] sign,
            byte[][] value, int[][] lenOrInd, int pindx, int dindx) {

        if (bigDecValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {

            lenOrInd[pindx][dindx] = 1;

            // Taking abs() first makes toByteArray return the magnitude. It may have a leading
            // 0x00 sign byte; 255, for example, gives {0x00, 0xFF}.
            BigInteger unscaledBigInt = bigDecValue.unscaledValue().abs();
            byte[] byteRep = unscaledBigInt.toByteArray();

            // The precision is the number of digits in the unscaled value.
            precision[dindx] = (byte) (unscaledBigInt.toString().length());
            // Scale can be negative and is sent as such: 1.2E+3 has unscaled value 12 and scale
            // -2.
            scale[dindx] = (byte) (bigDecValue.scale());
            // signum is 1, 0 or -1. After the step below, positive values carry 1, while zero and
            // negative values both carry 0.
            sign[dindx] = (byte) (bigDecValue.signum());
            if (sign[dindx] == -1) { // a negative sign is sent as 0
                sign[dindx] = 0;
            }

            // The value is stored least significant byte first; when it is too big,
            // only the 16 least significant bytes are kept.
            if (byteRep.length > 16) {
                // Copies the last 16 bytes of byteRep in reverse, from byteRep[length - 1] down to
                // byteRep[length - 16].
                for (int z = 0, y = byteRep.length - 1; z < 16; z++, y--) {
                    value[dindx][z] = byteRep[y];
                }

            } else {
                // For {0x30, 0x39}, value[0] = 0x39 and value[1] = 0x30, and bytes 2 to 15 keep
                // their zero default.
                for (int z = 0, y = byteRep.length - 1; y >= 0; y--, z++) {
                    value[dindx][z] = byteRep[y];
                }
            }
        }
    }

    /**
     * Each row must be a TimeRepresentation, a java.sql.Date or null. The three component
     * sequences share the row index.
     */
    private static Any[] createDateArray(ParameterInfo parameterInfo, ORB orbHandle, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {

        Object paramValue = null;
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);

        Any[] dateField = new Any[3];
        short year[] = new short[arraySize];
        short month[] = new short[arraySize];
        short day[] = new short[arraySize];

        for (int c = 0; c < 3; c++) {
            dateField[c] = orbHandle.create_any();
        }

        if (arraySize == 1) {

            paramValue = parameterInfo.getValue();
            // null is no instance of TimeRepresentation, so null rows go to the Date overload,
            // which marks them -1.
            if (paramValue instanceof TimeRepresentation) {
                populateDateArray((TimeRepresentation) paramValue, year, month, day, lenOrInd, pindx, 0);
            } else {
                populateDateArray((Date) paramValue, year, month, day, lenOrInd, pindx, 0);
            }
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                paramValue = parameterInfo.getValue(dindx);
                if (paramValue instanceof TimeRepresentation) {
                    populateDateArray((TimeRepresentation) paramValue, year, month, day, lenOrInd, pindx, dindx);
                } else {
                    populateDateArray((Date) paramValue, year, month, day, lenOrInd, pindx, dindx);
                }
            }
        }
        // The receiver reads the Anys by position: year, month, day.
        ShortSeqHelper.insert(dateField[0], year);
        ShortSeqHelper.insert(dateField[1], month);
        ShortSeqHelper.insert(dateField[2], day);

        return dateField;
    }

    /**
     * Takes the fields as TimeRepresentation reports them, with no month adjustment, unlike the
     * Date overload.
     */
    private static void populateDateArray(TimeRepresentation dateValue, short[] year, short[] month, short[] day,
                                                                                            int[][] lenOrInd, int pindx, int dindx) {
        if (dateValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            year[dindx] = (short) (dateValue.get_YEAR());
            month[dindx] = (short) (dateValue.get_MONTH());
            day[dindx] = (short) (dateValue.get_DAY_OF_MONTH());
        }
    }

    /**
     * The date is read through a Calendar in the JVM's default time zone. Calendar.MONTH counts
     * January as 0, hence the + 1.
     */
    private static void populateDateArray(Date dateValue, short[] year, short[] month, short[] day, int[][] lenOrInd,
            int pindx, int dindx) {
        if (dateValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            // A new Calendar is created for each row, so no Calendar state is shared between rows
            // or calls.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateValue);
            year[dindx] = (short) (calendar.get(Calendar.YEAR));
            month[dindx] = (short) (calendar.get(Calendar.MONTH) + 1);
            day[dindx] = (short) (calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Each row must be a TimeRepresentation, a java.sql.Time or null. Only hours, minutes and
     * seconds are sent, so sub-second parts are dropped.
     */
    private static Any[] createTimeArray(ParameterInfo parameterInfo, ORB orbHandle, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
                                                                    throws SQLException {
        Object paramValue = null;
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        Any[] timeField = new Any[3];

        short hours[] = new short[arraySize];
        short minutes[] = new short[arraySize];
        short seconds[] = new short[arraySize];

        for (int c = 0; c < 3; c++) {
            timeField[c] = orbHandle.create_any();
        }

        if (arraySize == 1) {

            paramValue = parameterInfo.getValue();

            // A null row fails the instanceof test and reaches the Time overload, which marks it
            // -1.
            if (paramValue instanceof TimeRepresentation) {
                populateTimeArray((TimeRepresentation) paramValue, hours, minutes, seconds, lenOrInd, pindx, 0);
            } else {
                populateTimeArray((Time) paramValue, hours, minutes, seconds, lenOrInd, pindx, 0);
            }
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                paramValue = parameterInfo.getValue(dindx);
                if (paramValue instanceof TimeRepresentation) {
                    populateTimeArray((TimeRepresentation) paramValue, hours, minutes, seconds, lenOrInd, pindx, dindx);
                } else {
                    populateTimeArray((Time) paramValue, hours, minutes, seconds, lenOrInd, pindx, dindx);
                }
            }
        }

        ShortSeqHelper.insert(timeField[0], hours);
        ShortSeqHelper.insert(timeField[1], minutes);
        ShortSeqHelper.insert(timeField[2], seconds);

        return timeField;
    }

    /**
     * Copies hour, minute and second from the TimeRepresentation accessors without any conversion.
     */
    private static void populateTimeArray(TimeRepresentation timeValue, short[] hours, short[] minutes, short[] seconds,
            int[][] lenOrInd, int pindx, int dindx) {
        if (timeValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            hours[dindx] = (short) (timeValue.get_HOUR_OF_DAY());
            minutes[dindx] = (short) (timeValue.get_MINUTES());
            seconds[dindx] = (short) (timeValue.get_SECONDS());
        }
    }

    /**
     * The Time's milliseconds are split into fields in the default time zone. The millisecond part
     * has no column and is lost.
     */
    private static void populateTimeArray(Time timeValue, short[] hours, short[] minutes, short[] seconds,
            int[][] lenOrInd, int pindx, int dindx) {
        if (timeValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeValue.getTime());
            hours[dindx] = (short) calendar.get(Calendar.HOUR_OF_DAY);
            minutes[dindx] = (short) calendar.get(Calendar.MINUTE);
            seconds[dindx] = (short) calendar.get(Calendar.SECOND);
        }
    }

    /**
     * Seven columns share the row index. The fraction column holds nanoseconds as 32-bit ints,
     * sent through LongSeqHelper.
     */
    private static Any[] createTimestampArray(ParameterInfo parameterInfo, ORB orbHandle, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        Object paramValue = null;
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        short year[] = new short[arraySize];
        short month[] = new short[arraySize];
        short day[] = new short[arraySize];
        short hours[] = new short[arraySize];
        short minutes[] = new short[arraySize];
        short seconds[] = new short[arraySize];
        int fraction[] = new int[arraySize];
        Any[] timestampField = new Any[7];

        for (int c = 0; c < 7; c++) {
            timestampField[c] = orbHandle.create_any();
        }

        if (arraySize == 1) {
            paramValue = parameterInfo.getValue();
            if (paramValue instanceof TimeRepresentation) {
                populateTimestampArray((TimeRepresentation) paramValue, year, month, day, hours, minutes, seconds,
                                                                                    fraction, lenOrInd, pindx, 0);
            } else {
                populateTimestampArray((Timestamp) paramValue, year, month, day, hours, minutes, seconds, fraction,
                        lenOrInd, pindx, 0);
            }
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                paramValue = parameterInfo.getValue(dindx);
                if (paramValue instanceof TimeRepresentation) {
                    populateTimestampArray((TimeRepresentation) paramValue, year, month, day, hours, minutes, seconds,
                            fraction, lenOrInd, pindx, dindx);
                } else {
                    populateTimestampArray((Timestamp) paramValue, year, month, day, hours, minutes, seconds, fraction,
                            lenOrInd, pindx, dindx);
                }
            }
        }
        ShortSeqHelper.insert(timestampField[0], year);
        ShortSeqHelper.insert(timestampField[1], month);
        ShortSeqHelper.insert(timestampField[2], day);

        ShortSeqHelper.insert(timestampField[3], hours);
        ShortSeqHelper.insert(timestampField[4], minutes);
        ShortSeqHelper.insert(timestampField[5], seconds);
        // Fraction is the only int column of the seven; the others are short sequences.
        LongSeqHelper.insert(timestampField[6], fraction);

        return timestampField;
    }

    /**
     * All seven fields, including nanoseconds, come straight from the TimeRepresentation
     * accessors.
     */
    private static void populateTimestampArray(TimeRepresentation timestampValue, short[] year, short[] month,
            short[] day, short[] hours, short[] minutes, short[] seconds, int[] fraction, int[][] lenOrInd, int pindx,
            int dindx) {
        if (timestampValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            hours[dindx] = (short) (timestampValue.get_HOUR_OF_DAY());
            minutes[dindx] = (short) (timestampValue.get_MINUTES());
            seconds[dindx] = (short) (timestampValue.get_SECONDS());
            year[dindx] = (short) (timestampValue.get_YEAR());
            month[dindx] = (short) (timestampValue.get_MONTH());
            day[dindx] = (short) (timestampValue.get_DAY_OF_MONTH());
            fraction[dindx] = (timestampValue.get_NANOSECONDS());
        }
    }

    /**
     * The fraction comes from getNanos(), the full sub-second part in nanoseconds. For 13:05:30.25
     * the row gets seconds 30 and fraction 250000000, and Calendar's millisecond field is not
     * used, so that part is not counted twice.
     */
    private static void populateTimestampArray(Timestamp timestampValue, short[] year, short[] month, short[] day,
            short[] hours, short[] minutes, short[] seconds, int[] fraction, int[][] lenOrInd, int pindx, int dindx) {
        if (timestampValue == null) {
            lenOrInd[pindx][dindx] = -1;
        } else {
            lenOrInd[pindx][dindx] = 1;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampValue.getTime());
            hours[dindx] = (short) calendar.get(Calendar.HOUR_OF_DAY);
            minutes[dindx] = (short) calendar.get(Calendar.MINUTE);
            seconds[dindx] = (short) calendar.get(Calendar.SECOND);
            year[dindx] = (short) (calendar.get(Calendar.YEAR));
            month[dindx] = (short) (calendar.get(Calendar.MONTH) + 1);
            day[dindx] = (short) (calendar.get(Calendar.DAY_OF_MONTH));
            fraction[dindx] = timestampValue.getNanos();
        }
    }

    /**
     * Marks every row as supplied at execution (-2) or null (-1) without building any value
     * sequence.
     */
    private static void setDataAtExecution(ParameterInfo parameterInfo, int[][] lenOrInd, int pindx, boolean isFakeBatchOperation)
            throws SQLException {
        int arraySize = getArraySize(parameterInfo, isFakeBatchOperation);
        if (arraySize == 1) {
            populateLenOrInd(parameterInfo.getValue(), lenOrInd, pindx, 0);
        } else {
            for (int dindx = 0; dindx < arraySize; dindx++) {
                populateLenOrInd(parameterInfo.getValue(dindx), lenOrInd, pindx, dindx);
            }
        }
    }

    /**
     * Any non-null object counts as data to send later, whatever its type.
     */
    private static void populateLenOrInd(Object obj, int[][] lenOrInd, int pindx, int dindx) {
        if (obj != null) {
            // data is supplied at execution time
            lenOrInd[pindx][dindx] = -2;
        } else {
            // A null row is marked -1 and needs no data at execution.
            lenOrInd[pindx][dindx] = -1;
        }
    }

    /**
     * The parameter is unboxed, so a null Boolean throws NullPointerException.
     */
    private static byte getBooleanByteValue(Boolean booleanValue) {
        if (booleanValue) {
            return 1;
        }
        return 0;
    }

    /**
     * Gives the number of rows to encode. A parameter-set size of 0 means a single execution and
     * becomes 1, and a fake batch is forced to 1: a fake batch of 10 encodes one row from
     * getValue().
     */
    private static int getArraySize(ParameterInfo parameterInfo, boolean isFakeBatch) {
        int arraySize = parameterInfo.getParamSetArraySize();
        if (isFakeBatch || (arraySize == 0)) {
            arraySize = 1;
        }
        return arraySize;
    }

    /**
     * Only "1" or "true" in any letter case give TRUE. Every other string, such as "yes", "0" or
     * "t", gives FALSE. stringValue must not be null, because equals is called on it.
     */
    public static Object stringToBooleanConstant(String stringValue) {
        Object returnObject;
        if (stringValue.equals("1") || stringValue.equalsIgnoreCase("true")) {
            returnObject = Boolean.TRUE;
        } else {
            returnObject = Boolean.FALSE;
        }
        return returnObject;
    }

    /**
     * Coerces an Object to an Object of another Type.
     */
    public static Object coerceObject(Object theObject, int sqlType, boolean isMissingMode) {
        // The instanceof checks run in order, so any Number, BigDecimal included, goes to
        // coerceNumber first. Classes matched by no branch, such as Character or an int[], give
        // null. theObject must not be null: a null fails every instanceof and reaches getClass().
        Object outObject = null;

        if (theObject instanceof Number) {
            outObject = coerceNumber((Number) theObject, sqlType);
        } else if (theObject instanceof String) {
            outObject = coerceString((String) theObject, sqlType, isMissingMode);
        } else if (theObject instanceof TimeRepresentation) {
            // A TimeRepresentation converts only to DATE, TIME or TIMESTAMP. Any other target
            // leaves outObject null.
            TimeRepresentation tr = (TimeRepresentation) theObject;
            switch (sqlType) {
                case java.sql.Types.DATE:
                    outObject = tr.getDateValue();
                    break;
                case java.sql.Types.TIME:
                    outObject = tr.getTimeValue();
                    break;
                case java.sql.Types.TIMESTAMP:
                    outObject = tr.getTimeStampValue();
                    break;
            }
        } else if (theObject instanceof java.util.Date) {
            // java.sql.Date, Time and Timestamp are java.util.Date subclasses, so they are tested
            // first and each gets its own conversion table.
            if (theObject instanceof Date) {
                outObject = coerceDate((Date) theObject, sqlType);
            } else if (theObject instanceof Time) {
                outObject = coerceTime((Time) theObject, sqlType);
            } else if (theObject instanceof Timestamp) {
                outObject = coerceTimestamp((Timestamp) theObject, sqlType);
            } else {
                // A plain java.util.Date is rewrapped as a java.sql.Date with the same
                // milliseconds and then converted like a DATE source. A TIME target therefore
                // gives null.
                java.util.Date utilDate = (java.util.Date) theObject;
                long longDate = utilDate.getTime();
                Date tDate = new Date(longDate);
                outObject = coerceDate(tDate, sqlType);
            }
        } else if (theObject instanceof Boolean) {
            outObject = coerceBoolean((Boolean) theObject, sqlType);
        } else if (theObject.getClass().isArray() && (theObject.getClass().getComponentType() == byte.class)) {
            outObject = coerceByteArray((byte[]) theObject, sqlType);
        }
        else if (theObject instanceof Calendar) {
            outObject = coerceCalendar((Calendar) theObject, sqlType);
        }
        return outObject;
    }

    /**
     * Maps TRUE to 1 and FALSE to 0 in the numeric targets: TRUE to DOUBLE gives 1.0, and to
     * DECIMAL gives a BigDecimal of 1 with scale 0. Date, time and binary targets give null.
     */
    private static Object coerceBoolean(Boolean booleanValue, int sqlType) {
        Object returnObject = null;
        int bnum;
        bnum = booleanValue ? 1 : 0;
        switch (sqlType) {
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT:
            case java.sql.Types.BOOLEAN:
                if (booleanValue) {
                    returnObject = Constants.BYTE_ONE;
                } else {
                    returnObject = Constants.BYTE_ZERO;
                }
                break;

            case java.sql.Types.BIGINT:
                returnObject = new Long(bnum);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                // The text is Boolean.toString, so it is "true" or "false", not "1" or "0".
                returnObject = new String(booleanValue.toString());
                break;

            case java.sql.Types.INTEGER:
                returnObject = new Integer(bnum);
                break;

            case java.sql.Types.SMALLINT:
                returnObject = new Short((short) bnum);
                break;

            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
                returnObject = new Float(bnum);
                break;

            case java.sql.Types.DOUBLE:
                returnObject = new Double(bnum);
                break;

            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC:
                returnObject = new BigDecimal(bnum);
                break;
                
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Parses the string into the target type. Parse failures propagate to the caller:
     * NumberFormatException from the number constructors and IllegalArgumentException from the
     * date and time valueOf methods.
     */
    private static Object coerceString(String stringValue, int sqlType, boolean isMissingMode) {
        Object returnObject = null;
        switch (sqlType) {
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT:
                // Byte accepts only -128 to 127, so "200" throws NumberFormatException.
                returnObject = new Byte(stringValue);
                break;

            case java.sql.Types.BIGINT:
                returnObject = new Long(stringValue);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                returnObject = stringValue;
                break;

            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC:
                returnObject = new BigDecimal(stringValue);
                break;

            case java.sql.Types.INTEGER:
                returnObject = new Integer(stringValue);
                break;

            case java.sql.Types.SMALLINT:
                returnObject = new Short(stringValue);
                break;

            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
                returnObject = new Float(stringValue);
                break;

            case java.sql.Types.DOUBLE:
                // In missing mode, tokens are tried first, so "." or ".A" become missing-value
                // NaNs instead of failing the parse. "2.5" finds no token, gets null, and is
                // parsed as 2.5.
                if (isMissingMode) {
                    returnObject = checkIfMissingValue(stringValue);
                    if (returnObject == null) {
                        // throws NumberFormatException when not a number
                        returnObject = new Double(stringValue);
                    }
                } else {
                    returnObject = new Double(stringValue);
                }
                break;

            case java.sql.Types.BOOLEAN:
                returnObject = stringToBooleanConstant(stringValue);
                break;

            case java.sql.Types.DATE:
                // Date.valueOf needs the yyyy-[m]m-[d]d form.
                returnObject = Date.valueOf(stringValue);
                break;

            case java.sql.Types.TIME:
                // Time.valueOf needs hh:mm:ss.
                returnObject = Time.valueOf(stringValue);
                break;

            case java.sql.Types.TIMESTAMP:
                // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss with optional fractional
                // seconds.
                returnObject = Timestamp.valueOf(stringValue);
                break;
                
            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                // getBytes() uses the platform default charset, not the parameter's native charset
                // that populateAnyArrayFromBytes uses.
                returnObject = stringValue.getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Gives the same results as the three-argument overload with missing mode off. Missing-value
     * tokens are parsed as plain doubles and so throw NumberFormatException.
     */
    private static Object coerceString(String stringValue, int sqlType) {
        Object returnObject = null;
        switch (sqlType) {
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT:
                returnObject = new Byte(stringValue);
                break;

            case java.sql.Types.BIGINT:
                returnObject = new Long(stringValue);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                returnObject = stringValue;
                break;

            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC:
                returnObject = new BigDecimal(stringValue);
                break;

            case java.sql.Types.INTEGER:
                returnObject = new Integer(stringValue);
                break;

            case java.sql.Types.SMALLINT:
                returnObject = new Short(stringValue);
                break;

            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
                returnObject = new Float(stringValue);
                break;

            case java.sql.Types.DOUBLE:
                returnObject = new Double(stringValue);
                break;

            case java.sql.Types.BOOLEAN:
                returnObject = stringToBooleanConstant(stringValue);
                break;

            case java.sql.Types.DATE:
                returnObject = Date.valueOf(stringValue);
                break;

            case java.sql.Types.TIME:
                returnObject = Time.valueOf(stringValue);
                break;

            case java.sql.Types.TIMESTAMP:
                returnObject = Timestamp.valueOf(stringValue);
                break;
                
            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                returnObject = stringValue.getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Converts by the Number's own narrowing methods, so results can wrap or truncate instead of
     * failing, except for the DECIMAL branch.
     */
    private static Object coerceNumber(Number numberValue, int sqlType) {
        Object returnObject = null;
        switch (sqlType) {
            case java.sql.Types.BIT:
            case java.sql.Types.TINYINT:
                // byteValue() keeps the low 8 bits: 300 becomes 300 - 256 = 44.
                returnObject = new Byte(numberValue.byteValue());
                break;

            case java.sql.Types.BIGINT:
                returnObject = new Long(numberValue.longValue());
                break;

            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                // The bytes are the toString() text in the platform default charset, so 1.5
                // becomes the three bytes of "1.5".
                returnObject = numberValue.toString().getBytes();
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                // toPlainString avoids exponent notation, so 1E+3 becomes "1000" rather than
                // "1E+3".
                if (numberValue instanceof BigDecimal)
                    returnObject = ((BigDecimal) numberValue).toPlainString();
                else
                    returnObject = numberValue.toString();
                break;

            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC:
                // A BigDecimal is returned as the same instance. Other Numbers are parsed from
                // their text, so a Double of 0.1 becomes exactly 0.1 rather than its binary
                // expansion. NaN or Infinity text throws NumberFormatException.
                if (numberValue instanceof BigDecimal) {
                    returnObject = numberValue;
                } else
                    returnObject = new BigDecimal(numberValue.toString());
                break;

            case java.sql.Types.INTEGER:
                returnObject = new Integer(numberValue.intValue());
                break;

            case java.sql.Types.SMALLINT:
                returnObject = new Short(numberValue.shortValue());
                break;

            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
                returnObject = new Float(numberValue.floatValue());
                break;

            case java.sql.Types.DOUBLE:
                returnObject = new Double(numberValue.doubleValue());
                break;

            case java.sql.Types.BOOLEAN:
                // The test uses the truncated intValue(), so 0.5 gives FALSE and -1 gives TRUE.
                int i = numberValue.intValue();
                if (i == 0) {
                    returnObject = Boolean.FALSE;
                } else {
                    returnObject = Boolean.TRUE;
                }
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Returns the same array instance, with no copy, for the binary types, LONGVARCHAR and BLOB.
     * Every other target gives null.
     */
    private static Object coerceByteArray(byte[] byteArrayValue, int sqlType) {
        switch (sqlType) {
            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
            case java.sql.Types.LONGVARCHAR:
            case java.sql.Types.BLOB:
                return byteArrayValue;
            default:
                return null;
        }
    }

    /**
     * A DATE target returns the same instance, and TIMESTAMP keeps the same milliseconds. TIME and
     * the numeric targets are not mapped and give null.
     */
    private static Object coerceDate(Date dateValue, int sqlType) {
        Object returnObject = null;
        long time;

        time = dateValue.getTime();
        switch (sqlType) {
            case java.sql.Types.DATE:
                returnObject = dateValue;
                break;

            case java.sql.Types.TIMESTAMP:
                returnObject = new Timestamp(time);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                // java.sql.Date.toString gives the yyyy-mm-dd form.
                returnObject = dateValue.toString();
                break;

            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                returnObject = dateValue.toString().getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * A TIME target returns the same instance. DATE and the numeric targets are not mapped and
     * give null.
     */
    private static Object coerceTime(Time timeValue, int sqlType) {
        Object returnObject = null;
        long time;

        time = timeValue.getTime();
        switch (sqlType) {
            case java.sql.Types.TIME:
                returnObject = timeValue;
                break;

            case java.sql.Types.TIMESTAMP:
                // The Timestamp keeps the Time's milliseconds, so its date part is whatever those
                // milliseconds carry.
                returnObject = new Timestamp(time);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                returnObject = timeValue.toString();
                break;

            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                returnObject = timeValue.toString().getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * getTime() gives whole milliseconds, so DATE and TIME results drop any nanoseconds below a
     * millisecond. The text forms keep them through Timestamp.toString.
     */
    private static Object coerceTimestamp(Timestamp timeStampValue, int sqlType) {
        Object returnObject = null;
        long value;

        value = timeStampValue.getTime();
        switch (sqlType) {
            case java.sql.Types.TIMESTAMP:
                returnObject = timeStampValue;
                break;

            case java.sql.Types.DATE:
                // new Date(value) keeps the time of day in its milliseconds, even though its
                // toString shows only the date.
                returnObject = new Date(value);
                break;

            case java.sql.Types.TIME:
                returnObject = new Time(value);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                returnObject = timeStampValue.toString();
                break;

            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                returnObject = timeStampValue.toString().getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Works from the Calendar's instant in milliseconds, so its own time zone matters only in how
     * that instant was set.
     */
    private static Object coerceCalendar(Calendar calValue, int sqlType) {
        Object returnObject = null;
        long utc;

        utc = calValue.getTimeInMillis();
        switch (sqlType) {
            case java.sql.Types.DATE:
                java.sql.Date sqlDate = new java.sql.Date(utc);
                returnObject = sqlDate;
                break;

            case java.sql.Types.TIME:
                returnObject = new Time(utc);
                break;

            case java.sql.Types.TIMESTAMP:
                returnObject = new Timestamp(utc);
                break;

            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                // The text is Timestamp.toString of that instant in the default time zone, in
                // yyyy-mm-dd hh:mm:ss.f form.
                returnObject = new Timestamp(utc);
                returnObject = (returnObject.toString());
                break;

            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                // This branch encodes Calendar.toString() rather than the timestamp text that the
                // character branch produces.
                returnObject = calValue.toString().getBytes();
                break;
            default:
                break;
        }
        return returnObject;
    }

    /**
     * Public entry to the token table. It returns the missing-value NaN for a token such as ".B"
     * and null for anything else, including numbers such as "3".
     */
    public static Double checkIfMissingValue(String value) {
        Double missingValue = getBitPattern(value);
        return missingValue;
    }

}
