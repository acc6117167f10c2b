package com.ralnoro.tkts.info;

import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.TimeRepresentation;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Type 0 packing writes every value as a 4 byte ordinal followed by a 1 byte indicator and its
 * payload, so no column list is written.
 */
public class PackedParameterSetBufferPT0 extends PackedParameterSetBuffer
{

  public PackedParameterSetBufferPT0()
  {
    super();
  }

  public PackedParameterSetBufferPT0(int bytes)
  {
    super(bytes);
  }

  /**
   * Nothing to do for type 0
   */
  @Override
  public void addColumnNumbers(ParameterInfo[] pia)
  {
    return;
  }

  /**
   * Places the given ordinal and indicator value into the output buffer.
   *
   * @param ordinal - parameter ordinal
   * @param indicatorValue
   */
  public void insertOrdinalAndIndicator(int ordinal, long indicatorValue)
  {
    // first, write in the ordinal value, encoded as an int
    packedByteBuffer.putInt(ordinal);

    // Indicators up to 127 fit in the single indicator byte; larger ones get a marker byte (-8, -6
    // or -9) followed by a 2, 4 or 8 byte value. Negative indicators such as -1 and -2 always take
    // the one byte form.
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
   * Add a String value into the output buffer in byte format.
   * Returns the number of bytes of the string after the conversion to byte array.
   *
   * @param ordinal - param's ordinal value
   * @param value - the string value for this parameter
   * @return the number of (byte format) characters in the string
   */
  public int insertStringData(int ordinal, String value)
  {
    int dataLength = 0, dataStartIndx = 0;
    int bytesNeeded = 5;        // a 4 byte ordinal + 1 byte indicator as zero

    // An empty string is sent as a zero indicator with no length field and no data.
    if (value.equals("")) {
      // empty string
      checkCapacity(bytesNeeded);
      // put in the ordinal and a zero indicator
      insertOrdinalAndIndicator(ordinal, 0);
      bytesNeeded = 0;
    } else {
      Charset insertCharSet = CharSetUtil.getToServerCharset();
      byte[] valueBytes = value.getBytes(insertCharSet);
      dataLength = valueBytes.length;

      // Need: 4 bytes for the indicator ordinal, 1 to 4 bytes for indicator value, 4 bytes for size, and the data
      short indicatorSizeInBytes = resolveIndicatorSizeInBytes(dataLength);
      // The data begins after the 4 byte ordinal and the indicator bytes. For 300 bytes of data
      // the indicator takes 1 marker + 2 bytes, so the data starts 4 + 3 bytes past the current
      // position.
      dataStartIndx = getCurrentPosition() + 4 + indicatorSizeInBytes;
      // Example: 300 bytes of data need 4 + 4 + indicatorSizeInBytes + 300 bytes.
      bytesNeeded = 4 + 4 + indicatorSizeInBytes + dataLength;

      checkCapacity(bytesNeeded);
      insertOrdinalAndIndicator(ordinal, dataLength);
      // reset the index to point to the data, insert the string size, then the string itself
      setCurrentPosition(dataStartIndx);
      packedByteBuffer.putInt(dataLength);
      packedByteBuffer.put(valueBytes);
      // The return value is the converted byte count, not the space used in the buffer; an empty
      // string returns 0.
      bytesNeeded = valueBytes.length;
    }
    return bytesNeeded;
  }

  /**
   * Add a byte array value into the output buffer in byte format.
   * This works like insertStringData()
   *
   * @param ordinal - param's ordinal value
   * @param value - the data to be written out
   * @return an int defining the number of bytes in the param data
   */
  public int insertByteData(int ordinal, byte[] value)
  {
    int totalBytes = 5;        // a 4 byte ordinal + 1 byte indicator as zero
    int dataLength;

    // An empty array is sent the same way as an empty string, as a zero indicator with nothing
    // after it.
    if (value.length == 0) {
      checkCapacity(totalBytes);
      insertOrdinalAndIndicator(ordinal, 0);
      dataLength = 0;
    } else {
      dataLength = value.length;
      // Need: 4 bytes for the indicator ordinal, 1 to 4 bytes for indicator value, 4 bytes for size, and the data
      short indicatorSizeInBytes = resolveIndicatorSizeInBytes(dataLength);
      totalBytes = 4 + 4 + indicatorSizeInBytes + dataLength;

      checkCapacity(totalBytes);
      insertOrdinalAndIndicator(ordinal, dataLength);

      packedByteBuffer.putInt(dataLength);
      packedByteBuffer.put(value);
    }
    // Returns the payload length only; 0 for an empty array.
    return dataLength;
  }

  /**
   *  Packs a parameter value based on the index of its parameter type
   *
   *  @param ordinal The parameter ordinal/order
   *  @param theValue Object specifying the actual parameter instance
   *  @param ptype the ParameterType of this parameter
   *  @return the number of data bytes packed for string and binary values, otherwise 0
   */
  @Override
  public int packParameterValue(int ordinal, Object theValue, Object ptype)
  {
    int out = 0;
    ParameterType pt = (ParameterType) ptype;

    // Each capacity value is the 4 byte ordinal plus 1 indicator byte plus the payload, e.g. 4 + 1
    // + 8 = 13 for a double.
    switch (pt.getIndex()) {
      case 0:
      {
        checkCapacity(5);
        // Only the ordinal and a -1 indicator are written, with no payload.
        insertOrdinalAndIndicator(ordinal, -1);
        break;
      }
      case 1:
      {
        checkCapacity(13);
        insertOrdinalAndIndicator(ordinal, 8);
        Number number = (Number) theValue;
        packedByteBuffer.putDouble(number.doubleValue());
        break;
      }
      case 2:
      {
        checkCapacity(9);
        insertOrdinalAndIndicator(ordinal, 4);
        Number number = (Number) theValue;
        packedByteBuffer.putFloat(number.floatValue());
        break;
      }
      case 3:
      {
        checkCapacity(6);
        insertOrdinalAndIndicator(ordinal, 1);
        Number number = (Number) theValue;
        packedByteBuffer.put(number.byteValue());
        break;
      }
      case 4:
      {
        checkCapacity(7);
        insertOrdinalAndIndicator(ordinal, 2);
        Number number = (Number) theValue;
        packedByteBuffer.putShort(number.shortValue());
        break;
      }
      case 5:
      {
        checkCapacity(9);
        insertOrdinalAndIndicator(ordinal, 4);
        Number number = (Number) theValue;
        packedByteBuffer.putInt(number.intValue());
        break;
      }
      case 6:
      {
        checkCapacity(13);
        insertOrdinalAndIndicator(ordinal, 8);
        Number number = (Number) theValue;
        packedByteBuffer.putLong(number.longValue());
        break;
      }
      case 7:
      {
        checkCapacity(9);
        insertOrdinalAndIndicator(ordinal, 6);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertDateData((Date) dateTimeValue);
        break;
      }
      case 8:
      {
        checkCapacity(8);
        insertOrdinalAndIndicator(ordinal, 6);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertTimeData((Time) dateTimeValue);
        break;
      }
      case 9:
      {
        checkCapacity(21);
        insertOrdinalAndIndicator(ordinal, 16);
        Object dateTimeValue = ((TimeRepresentation) theValue).getRawDateTimeValue();
        insertTimestampData((Timestamp) dateTimeValue);
        break;
      }
      case 10:
      case 11:
      {
        out = insertStringData(ordinal, (String) theValue);
        break;
      }
      case 12:
      case 13:
      {
        byte[] tb = (byte[]) theValue;
        out = insertByteData(ordinal, tb);
        break;
      }
      // Type 14 writes nothing, not even the ordinal.
      case 14:
        // nothing is packed for this type
        break;
      case 15:
      {
        checkCapacity(32);
        insertOrdinalAndIndicator(ordinal, 19);
        InsertNumericData((BigDecimal) theValue);
        break;
      }
      case 16:
      case 17:
      {
        checkCapacity(5);
        // These two types write only the ordinal and a -2 indicator.
        insertOrdinalAndIndicator(ordinal, -2);
        break;
      }
      default:
        logger.trace("INVALID DATA TYPE DETECTED while precessing parameter=[" + ordinal + "]  ");
        break;
    }
    return out;
  }

}
