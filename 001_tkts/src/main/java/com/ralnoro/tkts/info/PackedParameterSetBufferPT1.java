package com.ralnoro.tkts.info;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.TimeRepresentation;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Type 1 packing writes the list of column ordinals once, then only indicators and payloads per
 * value, and compresses numbers and lengths.
 */
public class PackedParameterSetBufferPT1 extends PackedParameterSetBuffer
{
  // constants for packed 1
  static final int TSPACK_IND_FLOAT = 4;
  static final int TSPACK_IND_DOUBLE = 8;
  static final int TSPACK_IND_ZERO = 32;
  static final int TSPACK_IND_UI8 = 33;
  static final int TSPACK_IND_UI16 = 34;
  static final int TSPACK_IND_UI32 = 35;
  static final int TSPACK_IND_I8 = 36;
  static final int TSPACK_IND_I16 = 37;
  static final int TSPACK_IND_I32 = 38;


  public PackedParameterSetBufferPT1()
  {
    super();
    // Flags the base class that this buffer uses the type 1 layout.
    isPackType1 = true;
  }

  public PackedParameterSetBufferPT1(int bytes)
  {
    super(bytes);
    isPackType1 = true;
  }

  /**
   * For packed 1 pbqs, put in the number of reference column (ordinals) and the actual
   * ordinals.
   *
   * @param pia - the array of parameter info
   * overrides method in base class
   */
  @Override
  public void addColumnNumbers(ParameterInfo[] pia)
  {

    int numberColumns = pia.length;
    // 1 for the number of column ordinals as a ui32, 4 bytes per column ordinal
    checkCapacity(((numberColumns + 1) * 4));

    // put in the number of parameters in this block
    packedByteBuffer.putInt(numberColumns);

    // put in all the ordinals
    for (int i = 0; i < numberColumns; i++) {
      packedByteBuffer.putInt(pia[i].getOrdinal());
    }
  }

  /**
   * Places the given indicator value into the output buffer.
   *
   * @param indicatorValue
   */
  public void insertIndicator(long indicatorValue)
  {
    if (indicatorValue <= Byte.MAX_VALUE) {
      // indicator - int8
      packedByteBuffer.put((byte) indicatorValue);
    } else if (indicatorValue <= Short.MAX_VALUE) {
      // indicator - int16
      packedByteBuffer.put((byte) -8);
      packedByteBuffer.putShort((short) indicatorValue);
    } else if (indicatorValue <= Integer.MAX_VALUE) {
      // indicator - int32
      packedByteBuffer.put((byte) -6);
      packedByteBuffer.putInt((int) indicatorValue);
    } else {
      // indicator - int64
      packedByteBuffer.put((byte) -9);
      packedByteBuffer.putLong(indicatorValue);
    }
  }

  /**
   * Places the given length value into the output buffer in a compressed form.  If the length
   * value is less than or equal to 127, the value is simply placed into a 1 byte field.  If the
   * length value is greater than 127 but less than 16384, the value is placed into a 2 byte field:
   * the bits above the low 7 bits, ORed with 0x80, followed by the low 7 bits.
   * <p>
   * If the length value is greater than 16383, the upper 16 bits are written as two bytes
   * (high part and low 7 bits, both ORed with 0x80), followed by the lower 16 bits in two bytes.
   * Lengths are limited to 1073741823.
   *
   * @param dataLength the length to be inserted in the packed data stream
   */
  protected void insertCompressedLength(int dataLength)
  {
    if (dataLength <= 127) {
      packedByteBuffer.put((byte) dataLength);
    } else if (dataLength <= 16383) {
      // the low byte keeps only the low 7 bits
      byte lbyte = (byte)(~0x80 & dataLength);
      // Example: 300 gives a high byte of 2 | 0x80 = 0x82 and a low byte of 0x2C. The set top bit
      // on the first byte shows a 2 byte form.
      byte hbyte = (byte) (dataLength >> 7);
      // we now add the sign bit, because we know we're bigger than 127
      // and we're less than 16384
      hbyte |= ~0x7F;
      packedByteBuffer.put(hbyte);
      packedByteBuffer.put(lbyte);
    } else {
    	// Values above 1073741823 are clamped without any signal, so a longer length is written as
    	// the limit.
    	if (dataLength > 1073741823) {
    		// limit the length to the maximum value
    		dataLength = 1073741823;
    	}
      int unpackedBytes = dataLength & 65535;
      dataLength = dataLength >> 16;
      // the low byte keeps only the low 7 bits
      byte lbyte = (byte)( (~0x80 & dataLength));
      byte hbyte = (byte)((dataLength >> 7));
      // Both bytes of the upper half carry the top bit, which sets this 4 byte form apart from the
      // 1 and 2 byte forms.
      lbyte |= ~0x7F;
      hbyte |= ~0x7F;
      packedByteBuffer.put(hbyte);
      packedByteBuffer.put(lbyte);
      // the lower 16 bits are written as two full bytes
      lbyte = (byte) (255 & unpackedBytes);
      unpackedBytes = unpackedBytes >> 8;
      hbyte = (byte) (255 & unpackedBytes);
      packedByteBuffer.put(hbyte);
      packedByteBuffer.put(lbyte);
    }
  }

  /**
   * Add a String value into the output buffer. Trailing blanks are stripped from the
   * converted bytes before they are written.
   *
   * @param value - the value to be inserted
   * @param isLong - not used
   * @return the number of bytes in the converted value, including trailing blanks
   */
  public int insertStringData(String value, boolean isLong)
  {
    int dataLength = 0;

    if (value.equals("")) {
      checkCapacity(1);
      // empty string in, zero out
      insertIndicator(0);
    } else {
      Charset insertCharSet = CharSetUtil.getToServerCharset();
      byte[] valueBytes = value.getBytes(insertCharSet);
      dataLength = valueBytes.length;

      // strip trailing blanks
      int strippedLength = dataLength;
      // Scans back from the last byte; if every byte is a blank, strippedLength ends at -1 and
      // becomes 0 below.
      for (--strippedLength; strippedLength >= 0; --strippedLength) {
        if (valueBytes[strippedLength] != ' ') {
          break;
        }
      }
      strippedLength++;

      // Reserves 8 bytes for the length, more than the 4 byte maximum of the compressed length.
      long bytesNeeded = 9 + strippedLength; // one for the 0xfc (indicator type), 8 for the length, plus the data length
      checkCapacity(bytesNeeded);

      // fc is an instruction code for the C code to indicate that this column is a string
      insertIndicator(-4);
      insertCompressedLength(strippedLength);

      packedByteBuffer.put(valueBytes, 0, strippedLength);
    }
    // The caller receives the unstripped length, even though only strippedLength bytes are
    // written.
    return dataLength;
  }

  /**
   * Add a byte array value into the output buffer.  Trailing char(0x00) bytes are stripped
   * before the data is written.
   *
   * @param value - the array of bytes containing the data for this object
   * @param isLong - not used
   * @return an int defining the number of bytes in the param data
   */
  public int insertByteData(byte[] value, boolean isLong)
  {
    int dataLength = 0;
    long totalBytes = 1;

    if (value.length == 0) {
      checkCapacity(totalBytes);
      // empty value, zero out
      insertIndicator(0);
    } else {
      dataLength = value.length;
      int strippedLength = dataLength;
      // Trailing zero bytes are dropped; an all zero array writes a length of 0 and no data.
      for (--strippedLength; strippedLength >= 0; --strippedLength) {
        if (value[strippedLength] != (byte) 0x00) {
          break;
        }
      }
      strippedLength++;

      totalBytes += 8 + strippedLength; // one for the standard indicator block length, 8 for the indicator bytes + length, plus the data length
      checkCapacity(totalBytes);

      // The indicator here is the full unstripped length, while the compressed length that follows
      // counts only the bytes kept.
      insertIndicator(dataLength);

      insertCompressedLength(strippedLength);

      packedByteBuffer.put(value, 0, strippedLength);
    }
    return dataLength;
  }

  @Override
  public int packParameterValue(int ordinal, Object theValue, Object ptype)
  {
    ParameterType pt = (ParameterType) ptype;
    int index = pt.getIndex();
    int out = 0;

    switch (index) {
      case 0:
      {
        checkCapacity(1); // need to have 1 byte for the indicator bytes
        insertIndicator(-1);
        break;
      }
      case 1:
      case 2: {
        checkCapacity(9); // 1 indicator byte + up to 8 bytes for the value or indicator
        Number number = (Number) theValue;
        double d = number.doubleValue();

        // a NaN may encode a missing value
        if (Double.isNaN(d)) {
          // Returns right away and skips the normal break. The capacity was checked at the start
          // of this case.
          long l = ParameterInfoHelper.doubleToMissingValueIndicator(d);
          if (l != 0) {
            insertIndicator(l);
            return out;
          }
        }

        // If a real number value is an integer, pack it as an integer
        double fd = Math.floor(d);
        // A whole value within int range is sent as the smallest integer form. For example 3.0
        // becomes UI8 with 1 byte, even for a float column.
        if (d == fd && fd <= Integer.MAX_VALUE && fd >= Integer.MIN_VALUE) {
          // getting the floor of d, means we can cast to long
          long l = (long)fd;
          if (l == 0) {
            insertIndicator(TSPACK_IND_ZERO);
          } else if (l > 0) {
            if (l <= Byte.MAX_VALUE) {
              insertIndicator(TSPACK_IND_UI8);
              packedByteBuffer.put((byte)l);
            } else if (l <= Short.MAX_VALUE) {
              insertIndicator(TSPACK_IND_UI16);
              packedByteBuffer.putShort((short)l);
            } else if (l <= Integer.MAX_VALUE) {
              insertIndicator(TSPACK_IND_UI32);
              packedByteBuffer.putInt((int)l);
            }
          } else {
            // l is a negative value
            if (l >= Byte.MIN_VALUE) {
              insertIndicator(TSPACK_IND_I8);
              packedByteBuffer.put((byte)l);
            } else if (l >= Short.MIN_VALUE) {
              insertIndicator(TSPACK_IND_I16);
              packedByteBuffer.putShort((short)l);
            } else if (l >= Integer.MIN_VALUE) {
              insertIndicator(TSPACK_IND_I32);
              packedByteBuffer.putInt((int)l);
            }
          }
        } else {
          // neither a missing value nor an integral number (i.e., real number),
          // so pack as either a float or a double
          if (index == 1) {
            // The double or float indicator matches the width of the payload.
            insertIndicator(TSPACK_IND_DOUBLE);
            packedByteBuffer.putDouble(d);
          } else {
            // we have a FLOAT here, the Float indicator
            insertIndicator(TSPACK_IND_FLOAT);
            packedByteBuffer.putFloat((float) d);
          }
        }
        break;
      }

      case 3:
      {
        checkCapacity(2);
        Number number = (Number) theValue;
        byte i8 = number.byteValue();
        // Zero is written as the indicator alone, with no payload byte.
        if (i8 == 0) {
          // if byte value is zero - put a zero indicator up
          insertIndicator(TSPACK_IND_ZERO);
        } else {
          insertIndicator(1);
          packedByteBuffer.put(i8);
        }
        break;
      }
      case 4:
      {
        checkCapacity(3);

        Number number = (Number) theValue;
        short i16 = number.shortValue();

        if (i16 == 0) {
          // if value is zero - put a zero indicator up
          insertIndicator(TSPACK_IND_ZERO);
        } else if (i16 > 0) {
          if (i16 <= Byte.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI8);
            packedByteBuffer.put((byte)i16);
          } else {
            // A positive value that does not fit one byte uses indicator 2 with the full short,
            // not TSPACK_IND_UI16.
            insertIndicator(2);
            packedByteBuffer.putShort(i16);
          }
        } else { // it must be a negative number
          if (i16 >= Byte.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I8);
            packedByteBuffer.put((byte)i16);
          } else {
            insertIndicator(2);
            packedByteBuffer.putShort(i16);
          }
        }
        break;
      }
      case 5:
      {
        checkCapacity(5);  // need at least 5 bytes to write a zero indicator, or 1 + 4 int
        Number number = (Number) theValue;
        int i32 = number.intValue();

        if (i32 == 0) {
          // if value is zero - put a zero indicator up
          insertIndicator(TSPACK_IND_ZERO);
        } else if (i32 > 0) {
          if (i32 <= Byte.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI8);
            packedByteBuffer.put((byte)i32);
          } else if (i32 <= Short.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI16);
            packedByteBuffer.putShort((short)i32);
          } else {
            // we have an int32
            insertIndicator(4);
            packedByteBuffer.putInt(i32);
          }
        } else {
          // it must be a negative number
          if (i32 >= Byte.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I8);
            packedByteBuffer.put((byte)i32);
          } else if (i32 >= Short.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I16);
            packedByteBuffer.putShort((short)i32);
          } else {
            insertIndicator(4);
            packedByteBuffer.putInt(i32);
          }
        }
        break;
      }
      case 6:
      {
        checkCapacity(9);  // 1 indicator byte + 8 byte long
        Number number = (Number) theValue;
        long i64 = number.longValue();
        if (i64 == 0) {
          // if value is zero - put a zero indicator up
          insertIndicator(TSPACK_IND_ZERO);
        } else if (i64 > 0) {
          if (i64 <= Byte.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI8);
            packedByteBuffer.put((byte)i64);
          } else if (i64 <= Short.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI16);
            packedByteBuffer.putShort((short)i64);
          } else if (i64 <= Integer.MAX_VALUE) {
            insertIndicator(TSPACK_IND_UI32);
            packedByteBuffer.putInt((int)i64);
          } else {
            // we have an int64
            insertIndicator(8);
            packedByteBuffer.putLong(i64);
          }
        } else {
          // it must be a negative number
          if (i64 >= Byte.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I8);
            packedByteBuffer.put((byte) i64);
          } else if (i64 >= Short.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I16);
            packedByteBuffer.putShort((short) i64);
          } else if (i64 >= Integer.MIN_VALUE) {
            insertIndicator(TSPACK_IND_I32);
            packedByteBuffer.putInt((int) i64);
          } else {
            insertIndicator(8);
            packedByteBuffer.putLong(i64);
          }
        }
        break;
      }
      case 7:
      {
        // This checks 1 indicator byte plus the date payload; the ordinal is not written here,
        // unlike type 0.
        checkCapacity(5);
        insertIndicator(6);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertDateData((Date) dateTimeValue);
        break;
      }
      case 8:
      {
        checkCapacity(4);
        insertIndicator(6);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertTimeData((Time) dateTimeValue);
        break;
      }
      case 9:
      {
        checkCapacity(12);
        insertIndicator(16);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertTimestampData((Timestamp) dateTimeValue);
        break;
      }
      case 10:
      case 11:
      {
        out = insertStringData((String) theValue, false);
        break;
      }
      case 12:
      case 13:
      {
        byte[] tb = (byte[]) theValue;
        out = insertByteData(tb, false);
        break;
      }
      case 14:
      // Here type 14 is packed as numeric data, unlike type 0, where it writes nothing.
      case 15:
      {
        checkCapacity(32);
        insertIndicator(19);
        InsertNumericData((BigDecimal) theValue);
        break;
      }
      case 16:
      {
        checkCapacity(1); // we have to have enough room to write the -2 indicator
        insertIndicator(-2);
        break;
      }
      case 17:
      {
        checkCapacity(1); // we have to have enough room to write the -2 indicator
        insertIndicator(-2);
        break;
      }

      default:
      {
        if (AbstractLogger.isTrace) {
          logger.trace("INVALID DATA TYPE DETECTED while precessing parameter=[" + ordinal + "] ");
        }
        break;
      }
    }
    return out;
  }

}
