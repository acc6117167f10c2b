/*
 * Converts typed values to and from a little-endian wire layout in which each value is prefixed by
 * a 4-byte ordinal and an indicator. The indicator is one signed byte, or a marker byte (-8, -6 or
 * -9) followed by a 2-, 4- or 8-byte wider value. Decoding reads the indicator with
 * getIndicatorValue, then extractOrdinalColumnData switches on the SQL type code and pulls the
 * payload from a ByteExtractor into an AbstractColumn. Encoding methods allocate a little-endian
 * buffer, write the header with insertOrdinalAndIndicator and then the payload. The
 * buildPackedBuffer overloads join parameter bytes behind a 4-byte length, optionally deflated,
 * and all calendar work goes through one lazily created static Calendar.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.tkts.info.PackedParameterSetBuffer;
import com.ralnoro.tkts.info.ParameterInfo;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;
import com.ralnoro.tkts.types.AbstractColumn;
import com.ralnoro.tkts.types.ColumnFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.Deflater;

/**
 * Converts strongly typed data into a very special byte array format.
 */
public class ByteArrayConverter
{
	private static String thisClassName = ByteArrayConverter.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	private static final BigDecimal BIG_ZERO = BigDecimal.ZERO;
	/**
	 * Shared by every encoder and by getTimeFromBaseDouble; it is created on first use by
	 * getCalendar.
	 */
	private static Calendar calendar = null;
	/**
	 * Evaluates to 3653 days, which is 315,619,200 seconds once multiplied by SECONDS_PER_DAY in
	 * getTimeFromBaseDouble.
	 */
	static final double ADJUSTMENT_DAYS = 365 * 10 + 3;
	static final long SECONDS_PER_DAY = 86400L;
	/**
	 * Date.valueOf gives local midnight in the default time zone, so these thresholds are
	 * millisecond instants in that zone.
	 */
	static final long Y4K_LEAPDAY = java.sql.Date.valueOf("4000-02-29").getTime();
	static final long Y8K_LEAPDAY = java.sql.Date.valueOf("8000-02-29").getTime();

	/**
	 * Lazy creation is synchronized so that concurrent first calls create only one instance.
	 * Callers that need to set a time clone the result first, so the shared instance keeps its
	 * zone and is not moved.
	 */
	public synchronized static Calendar getCalendar()
	{
		if (calendar == null) shared:
		{
			calendar = Calendar.getInstance();
		}
		return calendar;
	}

	/**
	 * Thin wrapper that decodes the column and returns only its Java object value.
	 */
	public static Object extractOrdinalData(ByteExtractor byteExtractor, long indicator, int columnOrdinal, int sqlType, int nativeCType, Charset charset) throws SQLException
	{
		AbstractColumn absColumn = extractOrdinalColumnData(byteExtractor, indicator, columnOrdinal, sqlType, nativeCType, charset);
		return absColumn.getObject();
	}

	/**
	 * Turns a double holding seconds into epoch milliseconds. The whole seconds are shifted by
	 * ADJUSTMENT_DAYS, the fraction is added as milliseconds, and the calendar's zone offset is
	 * removed. Example: 315619200.25 gives a whole part of 315619200, which minus 3653*86400 is 0
	 * ms. The fraction 0.25*1000 + 0.5555 truncates to 250, so a UTC zone yields 250.
	 */
	private static long getTimeFromBaseDouble(ByteExtractor byteExtractor)
	{
		TimeZone tz = null;
		calendar = getCalendar();
		double doubleValue = byteExtractor.getDouble();
		long baseInTS = (long) doubleValue;
		long ms = (long) ((baseInTS - ByteArrayConverter.ADJUSTMENT_DAYS * ByteArrayConverter.SECONDS_PER_DAY) * 1000);

		// have to use a fudge factor to help the math work out just right.
		double doubleMS = doubleValue - baseInTS;
		// The fractional part is scaled to milliseconds before truncation, and the 0.5555 added
		// next rounds values such as 249.9999 up to 250.
		doubleMS *= 1000;
		doubleMS += .5555;
		ms += (long) doubleMS;

		if (calendar == null) dt:
		{
			tz = TimeZone.getDefault();
		}
		else dt:
		{
			tz = calendar.getTimeZone();
		}

		// The offset applies at that instant, daylight saving included, and subtracting it reads
		// the value as local wall time. In a UTC+1 zone, 3,600,000 ms is removed.
		int off = tz.getOffset(ms);
		ms -= off;

		// Values at or past the year-4000 leap day gain one day, and values past the year-8000
		// leap day gain a second one.
		if (ms >= ByteArrayConverter.Y4K_LEAPDAY) adjust_4k:
		{
			ms += 86400000;
			if (ms >= ByteArrayConverter.Y8K_LEAPDAY) adjust_8k:
			{
				ms += 86400000;
			}
		}

		return ms;
	}

	/**
	 * Locks the extractor for the whole call so that the payload reads of one column stay
	 * contiguous if other threads share the extractor. A null-range indicator consumes no payload
	 * bytes. Every other indicator dispatches on sqlType, and for temporal and numeric types also
	 * on nativeCType, to choose how many bytes to read.
	 */
	public static AbstractColumn extractOrdinalColumnData(ByteExtractor byteExtractor, long indicator, int columnOrdinal, int sqlType, int nativeCType, Charset charset) throws SQLException
	{
		String method = "extractOrdinalColumnData";
		AbstractColumn ordinalAbsColumn = null;

		synchronized (byteExtractor)
		{
			// an indicator of 0 or -1 means null,
			// as does a big null indicator in the range -89 .. -62
			if ((indicator <= 0) && ((indicator == 0) || (indicator == -1) || ((indicator <= -62) && (indicator >= -89)))) deal_withNulls:
			{
				// No payload is read for these indicators, so the extractor stays positioned at
				// the next column.
				ordinalAbsColumn = ColumnFactory.createNullValueColumn(sqlType, indicator);
			}
			else handle_regular_values:
			{

				switch (sqlType)
				{
					case -10:
					case -4: // LONGVARBINARY
					case -1: // LONGVARCHAR
						/* unsupported data types */
					{
						// Codes -10, -4 and -1 are handed to the localized fatal error handler
						// instead of being read.
						LocalizedErrorHandler.throwLocalizedException("AbstractCachingFatalError.txt", logger);
						break;
					}

					case -7: // BIT
					case -6: // TINYINT
					case 16: // BOOLEAN
					{
						// BIT, TINYINT and BOOLEAN all read a single byte.
						byte byteValue = byteExtractor.getByte();
						ordinalAbsColumn = ColumnFactory.createByteColumn(byteValue);
						break;
					}
					case 4: // INTEGER
					{
						int intValue = byteExtractor.getInt();
						ordinalAbsColumn = ColumnFactory.createIntegerColumn(intValue);
						break;
					}
					case 5: // SMALLINT
					{
						short shortValue = byteExtractor.getShort();
						ordinalAbsColumn = ColumnFactory.createShortColumn(shortValue);
						break;
					}
					case 7: // REAL
					case 6: // FLOAT
					{
						float floatValue = byteExtractor.getFloat();
						ordinalAbsColumn = ColumnFactory.createFloatRealColumn(floatValue, sqlType);
						break;
					}
					case 8: // DOUBLE
					{
						double doubleValue = byteExtractor.getDouble();
						ordinalAbsColumn = ColumnFactory.createDoubleColumn(doubleValue);
						break;
					}
					case 91: // DATE
					{
						if (nativeCType == 19) // timestamp
						{
							Timestamp ts = byteExtractor.getTimestamp();
							long ms = ts.getTime();
							// The millisecond value goes into java.sql.Date unchanged, so any
							// time-of-day part of the timestamp is kept.
							java.sql.Date date = new java.sql.Date(ms);
							ordinalAbsColumn = ColumnFactory.createDateColumn(date);
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Date=[" + date + "]"));
							}
						}
						else if (nativeCType == 6) // double holding seconds
						{
							// With nativeCType 6 the payload is a double of seconds, decoded by
							// getTimeFromBaseDouble; the same path serves TIME and TIMESTAMP.
							java.sql.Date date = new java.sql.Date(getTimeFromBaseDouble(byteExtractor));
							ordinalAbsColumn = ColumnFactory.createDateColumn(date);
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Date(D)=[" + date + "]"));
							}
						}
						else
						{
							java.sql.Date date = byteExtractor.getDate();
							ordinalAbsColumn = ColumnFactory.createDateColumn(date);
						}
						break;
					}
					case 92: // TIME
					{
						if (nativeCType == 19) // timestamp
						{
							Timestamp ts = byteExtractor.getTimestamp();
							long ms = ts.getTime();
							java.sql.Time time = new java.sql.Time(ms);
							ordinalAbsColumn = ColumnFactory.createTimeColumn(time);
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Time=[" + time + "]"));
							}
						}
						else if (nativeCType == 6) // double holding seconds
						{
							java.sql.Time time = new java.sql.Time(getTimeFromBaseDouble(byteExtractor));
							ordinalAbsColumn = ColumnFactory.createTimeColumn(time);
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Time(D)=[" + time + "]"));
							}
						}
						else
						{
							java.sql.Time time = byteExtractor.getTime();
							ordinalAbsColumn = ColumnFactory.createTimeColumn(time);
						}
						break;
					}
					case 93: // TIMESTAMP
					{
						Timestamp ts = null;
						if (nativeCType == 6) // double holding seconds
						{
							ts = new Timestamp(getTimeFromBaseDouble(byteExtractor));
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Timestamp(D)=[" + ts + "]"));
							}
						}
						else
						{
							ts = byteExtractor.getTimestamp();
							if (AbstractLogger.isTrace)
							{
								logger.trace(method, ("Timestamp=[" + ts + "]"));
							}
						}
						ordinalAbsColumn = ColumnFactory.createTimestampColumn(ts);
						break;
					}
					case 1: // CHAR
					case 12: // VARCHAR
					case -8:
					case -9:
					{
						String stringValue = null;
						// Null indicators were handled above, so a negative indicator reaching
						// here reads nothing and yields a column with a null string. Otherwise a
						// 4-byte length precedes the encoded characters.
						if (indicator >= 0)
						{
							int charLen = byteExtractor.getInt();

							stringValue = byteExtractor.getString(charLen, charset);
						}
						ordinalAbsColumn = ColumnFactory.createStringColunn(stringValue);
						break;
					}
					case 2: // NUMERIC
					case 3: // DECIMAL
					{
						// Character-coded decimals are decoded exactly like CHAR data, as a string
						// column.
						if (nativeCType == 1) // character
						{
							String stringValue = null;
							if (indicator >= 0)
							{
								int charLen = byteExtractor.getInt();

								stringValue = byteExtractor.getString(charLen, charset);
							}
							ordinalAbsColumn = ColumnFactory.createStringColunn(stringValue);
						}
						else
						{
							BigDecimal bigDec = byteExtractor.getBigDecimal();
							ordinalAbsColumn = ColumnFactory.createBigDecimalColumn(bigDec);
						}
						break;
					}
					case -5: // BIGINT
					{
						long longValue = byteExtractor.getLong();
						ordinalAbsColumn = ColumnFactory.createLongColumn(longValue);
						break;
					}
					case -3: // VARBINARY
					case -2: // BINARY
					{
						// Binary payloads carry their own 4-byte length ahead of the bytes.
						int binLength = byteExtractor.getInt();
						byte[] littleBytes = byteExtractor.getByteArrayBE(binLength);
						ordinalAbsColumn = ColumnFactory.createByteArrayColumn(littleBytes);
						break;
					}
					default:
					{
						if (AbstractLogger.isTrace)
						{
							logger.trace(method, ("INVALID DATA TYPE DETECTED while processing ordinal=[" + columnOrdinal + "] SQLType=[" + sqlType + "]"));
						}

						// invalid data type is a fatal error
						String ei = "AbstractCachingDataTypeFatalError.txt";
						// Any sqlType not matched above reaches the fatal data type error.
						LocalizedErrorHandler.throwLocalizedException(ei, logger);
						break;
					}
					// end case
				}
			}
		}
		return ordinalAbsColumn;
	}

	/**
	 * Reads the indicator written by insertOrdinalAndIndicator. A marker byte of -8, -6 or -9
	 * means the real value follows as a short, int or long. Example: 300 was written as -8
	 * followed by 2C 01, and it reads back as 300.
	 */
	public static long getIndicatorValue(ByteExtractor byteExtractor)
	{
		// The byte is signed, so 0 through 127 are direct values and negative bytes are either
		// markers or the null codes.
		long indicator = byteExtractor.getByte();

		if (indicator < 0)
		{
			// negative markers announce a wider indicator value that follows
			if (indicator == -8)
			{
				// Any negative byte that is not one of the three markers, such as -1 or -62
				// through -89, is returned as is and treated as null by the decoder.
				indicator = byteExtractor.getShort();
			}
			else if (indicator == -6)
			{
				indicator = byteExtractor.getInt();
			}
			else if (indicator == -9)
			{
				indicator = byteExtractor.getLong();
			}
		}

		return indicator;
	}

	/**
	 * Returns a <code>ByteBuffer</code> object whose size is specified by the provided value. The ByteBuffer's ByteOrder is LITTLE_ENDIAN.
	 * 
	 * @param capacity
	 *            - the size of the buffer to return
	 * @return the newly allocated ByteBuffer
	 */
	public static ByteBuffer allocateNewBuffer(int capacity)
	{
		ByteBuffer newBuffer = ByteBuffer.allocate(capacity);
		// Little-endian order makes putShort, putInt and putLong agree with the low-byte-first
		// writes of the byte-array insertNumericValueIntoByteArray.
		newBuffer.order(ByteOrder.LITTLE_ENDIAN);
		return newBuffer;
	}

	public static byte[] nullValue2ByteArray(int ordinal)
	{
		// 5 bytes: a 4-byte ordinal and a 1-byte indicator of -1, which is the null marker.
		byte[] bytes = new byte[5];
		insertOrdinalAndIndicator(bytes, ordinal, -1L);
		return bytes;
	}

	public static ByteBuffer nullValue2BufferArray(int ordinal)
	{
		ByteBuffer buffer = allocateNewBuffer(5);
		insertOrdinalAndIndicator(buffer, ordinal, -1L);
		return buffer;
	}

	public static ByteBuffer date2ByteArray(int ordinal, java.sql.Date date)
	{
		ByteBuffer byteBuffer = null;
		int capacity = 0;
		int indx = 5;

		if (date == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else proc_value:
		{
			// 4 bytes for date = month(1 byte) + day (1 byte) + year (2 bytes)
			capacity = indx + 4;
			// 9 bytes: the 5-byte header plus year, month and day. The indicator value written
			// here is the constant 6.
			byteBuffer = allocateNewBuffer(capacity);

			insertOrdinalAndIndicator(byteBuffer, ordinal, 6);
			/** Calendar used for getting time information */
			Calendar calendar = (Calendar) getCalendar().clone();
			// Uses a clone of the shared calendar so that setTime does not move the shared
			// instance, while still using its zone.
			calendar.setTime(date);

			short year = (short) calendar.get(Calendar.YEAR); // needs to send this as 16 bits (2 bytes)
			// The Driver is supposed to send months from 1 to 12 and not 0 to 11
			byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
			byte day = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
			// The header left the position at 5, so year (low byte first), month and day follow
			// directly.
			byteBuffer.putShort(year);
			byteBuffer.put(month);
			byteBuffer.put(day);
		}
		return byteBuffer;
	}

	public static ByteBuffer time2ByteArray(int ordinal, Time time)
	{
		ByteBuffer byteBuffer = null;
		int indx = 5;
		int capacity = 0;

		if (time == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else proc_value:
		{
			// The actual write order below is hour, minute, second.
			capacity = indx + 3; // 3 bytes for time = seconds (1 byte) + hour (1 byte) + minutes (1 byte)
			byteBuffer = allocateNewBuffer(capacity);

			insertOrdinalAndIndicator(byteBuffer, ordinal, 6);
			/** Calendar used for getting time information */
			Calendar calendar = (Calendar) getCalendar().clone();
			// Fields come from the cloned shared calendar, so they are wall-clock values in that
			// calendar's zone.
			calendar.setTimeInMillis(time.getTime());

			byte hour = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
			byte minute = (byte) (calendar.get(Calendar.MINUTE));
			byte second = (byte) (calendar.get(Calendar.SECOND));

			byteBuffer.put(hour);
			byteBuffer.put(minute);
			byteBuffer.put(second);
		}
		return byteBuffer;
	}

	public static ByteBuffer timeStamp2ByteArray(int ordinal, Timestamp timeStamp)
	{
		ByteBuffer byteBuffer = null;
		int capacity = 0;
		int indx = 5;

		if (timeStamp == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else proc_value:
		{
			// 16 bytes in total: the 5-byte header plus 11 payload bytes.
			capacity = indx + 11; // 11 bytes = nanos (4 bytes) + year (2 bytes) + month (1 byte) + day (1 byte) + hour (1 byte) + minutes (1 byte) + seconds (1 byte)
			byteBuffer = allocateNewBuffer(capacity);

			// The indicator here equals the total capacity, 16, which still fits the 1-byte
			// indicator form.
			insertOrdinalAndIndicator(byteBuffer, ordinal, capacity);
			/** Calendar used for getting time information */
			Calendar calendar = (Calendar) getCalendar().clone();
			calendar.setTimeInMillis(timeStamp.getTime());

			short year = (short) (calendar.get(Calendar.YEAR));
			// The Driver is supposed to send months from 1 to 12 and not 0 to 11 to the server
			byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
			byte day = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
			byte hour = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
			byte minute = (byte) (calendar.get(Calendar.MINUTE));
			byte second = (byte) (calendar.get(Calendar.SECOND));
			// Nanoseconds come from the Timestamp itself, because the calendar only holds
			// millisecond precision.
			int fraction = timeStamp.getNanos();
			byteBuffer.putShort(year);
			byteBuffer.put(month);
			byteBuffer.put(day);
			byteBuffer.put(hour);
			byteBuffer.put(minute);
			byteBuffer.put(second);
			// The nanosecond int is written last, after year, month, day, hour, minute and second,
			// for a total of 5 + 2 + 5 + 4 = 16 bytes.
			byteBuffer.putInt(fraction);
		}
		return byteBuffer;
	}

	public static ByteBuffer bigDecimal2ByteArray(int ordinal, BigDecimal bigDecimal)
	{
		ByteBuffer byteBuffer = null;
		int capacity = 0;
		int indx = 5;

		if (bigDecimal == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else if (bigDecimal.compareTo(BIG_ZERO) == 0) proc_zero:
		{
			// if it is zero return of one zero to save both from wasted space
			// and the problem of allowing the Java and SAS length to not match
			capacity = indx + 1;
			// 6 bytes: the header with indicator 19, then a single zero content-length byte.
			byteBuffer = allocateNewBuffer(capacity);

			insertOrdinalAndIndicator(byteBuffer, ordinal, 19);
			// Already at position 5 after the 1-byte indicator, so the position is set explicitly
			// here only to make the write offset certain.
			byteBuffer.position(indx);
			byteBuffer.put((byte) 0); // sending 0 length and no bytes other than the header
		}
		else proc_value:
		{
			byte precision = (byte) bigDecimal.precision(); // 1 byte
			byte scale = (byte) bigDecimal.scale(); // 1 byte

			byte signum = (byte) (bigDecimal.signum());

			/** unscaledInt represents the BigDecimal's BigInteger */
			BigInteger unscaledBigInt = bigDecimal.unscaledValue().abs();

			// toByteArray is big-endian and may begin with a 0x00 sign byte. The leading zero
			// bytes are removed next.
			byte[] byteRepresentation = unscaledBigInt.toByteArray(); // it has 1 extra 0 to indicate if the number if pos or neg; get rid of this useless byte

			byteRepresentation = removeLeadingZeros(byteRepresentation);

			// Precision is recomputed as the decimal digit count of the absolute unscaled value.
			// For -12.34 the unscaled value is 1234, giving precision 4 and scale 2.
			precision = (byte) (unscaledBigInt.toString().length());

			// Layout: 5-byte header, content length, precision, scale, sign flag, then the
			// magnitude bytes. For 1234 (04 D2) the capacity is 2 + 9 = 11.
			capacity = byteRepresentation.length + 9; // header plus 1 - size; 1 - precision; 1 - scale, 1 signum byte and byteRepresentation.length
			byteBuffer = allocateNewBuffer(capacity);
			insertOrdinalAndIndicator(byteBuffer, ordinal, 19);

			// Content length counts the magnitude plus precision, scale and sign bytes, so 1234
			// gives 2 + 3 = 5.
			byteBuffer.put((byte) (byteRepresentation.length + 3)); // number of bytes of content; notice how it includes the precision, scale and signum bits

			// precision and scale
			byteBuffer.put(precision);
			byteBuffer.put(scale);
			// signum
			byteBuffer.put(signum == -1 ? (byte) 0 : (byte) 1);

			// toByteArray is big-endian, so copying from the end writes the magnitude low byte
			// first. 04 D2 becomes D2 04, and for 200 the stripped C8 stays C8.
			for (int pos = byteRepresentation.length - 1; pos >= 0; pos--)
			{
				byteBuffer.put(byteRepresentation[pos]);
			}
		}
		return byteBuffer;
	}

	public static ByteBuffer string2ByteArray(int ordinal, String value)
	{
		ByteBuffer byteBuffer = null;
		int capacity = 0;
		int indx = 5;

		if (value == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else if (value.equals("")) proc_one_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, 0);
		}
		else proc_value:
		{
			// Byte length, not character count, drives the indicator and length fields, because
			// multi-byte charsets can expand the text.
			byte[] valueBytes = value.getBytes(CharSetUtil.getToServerCharset());
			int dataLength = valueBytes.length;
			// Header width depends on the byte length. Up to 127 bytes needs 1 indicator byte, up
			// to 32767 needs 3, and beyond that 5 or 9.
			short indicatorSizeInBytes = resolveIndicatorSizeInBytes(dataLength);
			indx = 4 + indicatorSizeInBytes;
			// Header, payload, and the 4-byte length that repeats dataLength. For 200 bytes this
			// is 7 + 200 + 4 = 211.
			capacity = indx + dataLength + 4;
			byteBuffer = allocateNewBuffer(capacity);

			insertOrdinalAndIndicator(byteBuffer, ordinal, dataLength);

			// insertOrdinalAndIndicator leaves the position at 5 even when it writes a wide
			// indicator, so the position must be moved past the full header. Without this, the
			// length would overwrite a 2-byte indicator such as 200.
			byteBuffer.position(indx);
			byteBuffer.putInt(dataLength);
			byteBuffer.put(valueBytes);
		}
		return byteBuffer;
	}

	public static ByteBuffer byteArray2ByteArray(int ordinal, byte[] value)
	{
		ByteBuffer byteBuffer = null;
		int indx = 5;
		int capacity = 0;
		if (value == null) proc_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else if (value.length == 0) proc_one_null:
		{
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, 0);
		}
		else proc_value:
		{
			int dataLength = value.length;
			short indicatorSizeInBytes = resolveIndicatorSizeInBytes(dataLength);
			// Same sizing as string2ByteArray: header width from the indicator, then a 4-byte
			// length, then the raw bytes.
			indx = 4 + indicatorSizeInBytes;
			capacity = indx + dataLength + 4;
			byteBuffer = allocateNewBuffer(capacity);

			insertOrdinalAndIndicator(byteBuffer, ordinal, dataLength);
			// Repositioning is needed for the same reason as in string2ByteArray, because wide
			// indicators do not advance the buffer.
			byteBuffer.position(indx);
			byteBuffer.putInt(dataLength);
			byteBuffer.put(value);
		}
		return byteBuffer;
	}

	public static ByteBuffer number2ByteArray(int ordinal, Number number)
	{
		ByteBuffer byteBuffer = null;
		if (number == null) proc_null:
		{
			int indx = 5;
			byteBuffer = allocateNewBuffer(indx); // indx isn't an offset here, but a size
			insertOrdinalAndIndicator(byteBuffer, ordinal, -1L);
		}
		else if (number instanceof Byte)
		{
			// Sizes of 1 to 8 always fit the 1-byte indicator, so the returned buffer sits at
			// position 5, ready for the value.
			byteBuffer = number2ByteBuffer(ordinal, 1);
			byteBuffer.put(number.byteValue());
		}
		else if (number instanceof Short)
		{
			byteBuffer = number2ByteBuffer(ordinal, 2);
			byteBuffer.putShort(number.shortValue());
		}
		else if (number instanceof Integer)
		{
			byteBuffer = number2ByteBuffer(ordinal, 4);
			byteBuffer.putInt(number.intValue());
		}
		else if (number instanceof Float)
		{
			byteBuffer = number2ByteBuffer(ordinal, 4);
			byteBuffer.putFloat(number.floatValue());
		}
		else if (number instanceof Long)
		{
			byteBuffer = number2ByteBuffer(ordinal, 8);
			byteBuffer.putLong(number.longValue());
		}
		else if (number instanceof Double)
		{
			byteBuffer = number2ByteBuffer(ordinal, 8);
			byteBuffer.putDouble(number.doubleValue());
		}
		// Any Number other than the six boxed primitives, BigDecimal for example, matches no
		// branch and yields null.
		return byteBuffer;
	}

	public static byte[] buildPackedBuffer(ParameterInfo[] parameterInfoArray)
	{
		ByteBuffer _PACKED_BUFFER = null;
		int pbindx = 0;
		// The total written at the front counts these 4 length bytes too.
		int bufferSize = 4; // starting off with 4 bytes for the total length
		int arrayMax = parameterInfoArray.length;
		byte[] out = null;

		for (int i = 0; i < arrayMax; i++)
		{
			ParameterInfo pi = parameterInfoArray[i];
			int bd = pi.getBindDirection();
			if ((bd == 1) || (bd == 2)) // input or input/output
			{
				// Only bind directions 1 and 2 are counted. copyToPackedBuffer uses the same test,
				// so the buffer size matches the bytes copied. Example: inputs of 9 and 16 bytes
				// plus one output give 4 + 9 + 16 = 29.
				bufferSize += pi.getValuePackedBytesSize();
			}
		}

		_PACKED_BUFFER = ByteArrayConverter.allocateNewBuffer(bufferSize);

		_PACKED_BUFFER.putInt(bufferSize);
		pbindx += 4;

		// rowIndex -1 is passed through to getValuePackedBytes for each input parameter.
		pbindx = copyToPackedBuffer(parameterInfoArray, _PACKED_BUFFER, pbindx, -1);

		// Returns the whole backing array, whose length equals bufferSize because allocate creates
		// it exactly that size.
		out = _PACKED_BUFFER.array();
		return out;
	}

	public static byte[] buildPackedBuffer(ParameterInfo[] parameterInfoArray, boolean speed)
	{
		Deflater compresser = null;
		byte[] uncompressedData = buildPackedBuffer(parameterInfoArray);
		int uncompressedDataLength = uncompressedData.length;

		if (speed)
		{
			compresser = new Deflater(Deflater.BEST_SPEED);
		}
		else
		{
			compresser = new Deflater(Deflater.BEST_COMPRESSION);
		}
		compresser.setInput(uncompressedData);
		compresser.finish();
		// The output array is 128 bytes larger than the input, and only one deflate call fills it.
		byte[] compressedData = new byte[uncompressedDataLength + 128];
		int compressedDataLength = compresser.deflate(compressedData);
		// Example: 50 compressed bytes give a total of 54, written as -54 so the sign tells it
		// apart from the uncompressed positive length.
		int bufferSize = compressedDataLength + 4;
		ByteBuffer packed_buffer = ByteArrayConverter.allocateNewBuffer(bufferSize);

		// a negative length marks the buffer as compressed
		packed_buffer.putInt(-bufferSize);
		packed_buffer.put(compressedData, 0, compressedDataLength);

		byte[] out = packed_buffer.array();
		return out;
	}

	public static byte[] buildPackedBuffer(PackedParameterSetBuffer PACKED_PARAMETER_SET_BUFFER, int paramSetArraySize) throws SQLException
	{
		int bufferSize = 0;
		byte[] out = null;
		if (paramSetArraySize > 0) proc_all_batches:
		{
			// For batched parameter sets, the size is computed and stored into the set buffer
			// before its byte array is taken.
			bufferSize = PACKED_PARAMETER_SET_BUFFER.calculateParamDataPackedBytesSize();
			PACKED_PARAMETER_SET_BUFFER.addBufferSize(bufferSize);
			out = PACKED_PARAMETER_SET_BUFFER.getParamSetByteArray();
		}
		else proc_one_batch:
		{
			// With a set size of 0 or less, a single batch is taken from the set buffer instead.
			out = PACKED_PARAMETER_SET_BUFFER.getOneBatchFromParamSetByteArray();
		}
		return out;
	}

	public static byte[] buildPackedBuffer(PackedParameterSetBuffer PACKED_PARAMETER_SET_BUFFER, int paramSetArraySize, boolean speed) throws SQLException
	{
		Deflater compresser = null;
		byte[] uncompressedData = ByteArrayConverter.buildPackedBuffer(PACKED_PARAMETER_SET_BUFFER, paramSetArraySize);
		// Timing starts after packing, so the logged statistic covers only the deflate and copy
		// steps.
		long startTime = System.nanoTime();

		int uncompressedDataLength = uncompressedData.length;

		if (speed)
		{
			compresser = new Deflater(Deflater.BEST_SPEED);
		}
		else
		{
			compresser = new Deflater(Deflater.BEST_COMPRESSION);
		}

		compresser.setInput(uncompressedData);
		compresser.finish();
		byte[] compressedData = new byte[uncompressedDataLength + 128];
		int compressedDataLength = compresser.deflate(compressedData);
		int bufferSize = compressedDataLength + 4;
		ByteBuffer packed_buffer = ByteArrayConverter.allocateNewBuffer(bufferSize);

		packed_buffer.putInt(-bufferSize);
		packed_buffer.put(compressedData, 0, compressedDataLength);

		long delta = System.nanoTime() - startTime;
		if (AbstractLogger.isDebug)
		{
			LocalizedMessageHandler.logStatisticMessage("Compress.Deflater.txt", delta, logger);
		}

		byte[] out = packed_buffer.array();
		return out;
	}

	public static void insertOrdinalAndIndicator(byte[] bytes, int ordinal, long indicatorValue)
	{
		// The ordinal always occupies bytes 0 to 3, low byte first.
		insertNumericValueIntoByteArray(bytes, 0, ordinal, 4);

		// Every negative value also takes this branch, so -1 fits one byte and the array only
		// needs 5 bytes.
		if (indicatorValue <= Byte.MAX_VALUE)
		{
			bytes[4] = (byte) indicatorValue;
		}
		else if (indicatorValue > Byte.MAX_VALUE && indicatorValue <= Short.MAX_VALUE) // if (indicator > Byte.MAX_VALUE && indicator <= Short.MAX_VALUE)
		{
			// Example: 300 stores -8, then 2C 01 in bytes 5 and 6, so the array must hold 7 bytes.
			bytes[4] = -8;
			insertNumericValueIntoByteArray(bytes, 5, indicatorValue, 2);
		}
		else if (indicatorValue > Short.MAX_VALUE && indicatorValue <= Integer.MAX_VALUE) // if (indicator > Short.MAX_VALUE && indicator <= Integer.MAX_VALUE)
		{
			bytes[4] = -6;
			insertNumericValueIntoByteArray(bytes, 5, indicatorValue, 4);
		}
		else
		{
			// Values above Integer.MAX_VALUE use the -9 marker with 8 bytes, needing a 13-byte
			// array.
			bytes[4] = -9;
			insertNumericValueIntoByteArray(bytes, 5, indicatorValue, 8);
		}
	}

	public static void insertOrdinalAndIndicator(ByteBuffer byteBuffer, int ordinal, long indicatorValue)
	{
		// The absolute putInt does not move the position, hence the explicit move to 4 before the
		// indicator byte.
		insertNumericValueIntoByteArray(byteBuffer, 0, ordinal, 4);
		byteBuffer.position(4);
		if (indicatorValue <= Byte.MAX_VALUE)
		{
			byteBuffer.position(4);
			byteBuffer.put((byte) indicatorValue);
		}
		else if (indicatorValue > Byte.MAX_VALUE && indicatorValue <= Short.MAX_VALUE) // if (indicator > Byte.MAX_VALUE && indicator <= Short.MAX_VALUE)
		{
			byteBuffer.put((byte) -8);
			// The wide value is written straight into the backing array at offset 5, so the buffer
			// position stays at 5. Callers must reposition before writing any payload.
			insertNumericValueIntoByteArray(byteBuffer.array(), 5, indicatorValue, 2);
		}
		else if (indicatorValue > Short.MAX_VALUE && indicatorValue <= Integer.MAX_VALUE) // if (indicator > Short.MAX_VALUE && indicator <= Integer.MAX_VALUE)
		{
			byteBuffer.put((byte) -6);
			insertNumericValueIntoByteArray(byteBuffer.array(), 5, indicatorValue, 4);
		}
		else
		{
			byteBuffer.put((byte) -9);
			insertNumericValueIntoByteArray(byteBuffer.array(), 5, indicatorValue, 8);
		}
	}

	private static ByteBuffer number2ByteBuffer(int ordinal, int sizeOfType)
	{
		// sizeOfType is at most 8, so this always returns 1 and the header is 5 bytes.
		short indicatorSizeInBytes = resolveIndicatorSizeInBytes(sizeOfType);
		int indx = (4 + indicatorSizeInBytes);

		ByteBuffer byteBuffer = allocateNewBuffer(sizeOfType + indx);

		insertOrdinalAndIndicator(byteBuffer, ordinal, sizeOfType);

		return byteBuffer;
	}

	/**
	 * Returns the header bytes used by an indicator: 1 for direct values, or the marker byte plus
	 * 2, 4 or 8. The thresholds must stay identical to those in insertOrdinalAndIndicator, or
	 * buffers will be sized wrongly.
	 */
	private static short resolveIndicatorSizeInBytes(long indicator)
	{
		short sizeInBytes = 0;

		// sizeInBytes if the size of the value of the indicator in bytes
		if (indicator <= Byte.MAX_VALUE)
		{
			sizeInBytes = 1;
		}
		else if (indicator > Byte.MAX_VALUE && indicator <= Short.MAX_VALUE) // if (indicator > Byte.MAX_VALUE && indicator <= Short.MAX_VALUE)
		{
			sizeInBytes = 3;
		}
		else if (indicator > Short.MAX_VALUE && indicator <= Integer.MAX_VALUE) // if (indicator > Short.MAX_VALUE && indicator <= Integer.MAX_VALUE)
		{
			sizeInBytes = 5;
		}
		else
		{
			sizeInBytes = 9;
		}
		return sizeInBytes;
	}

	private static void insertNumericValueIntoByteArray(byte[] bytes, int atPosition, long value, int size)
	{
		for (int i = 0; i < size; i++)
		{
			// Writes the low byte, then shifts right 8. Example: 300 with size 2 gives 2C then 01.
			bytes[atPosition++] = (byte) (value);
			value >>= 8;
		}
	}

	private static void insertNumericValueIntoByteArray(ByteBuffer byteBuffer, int atPosition, long value, int size)
	{
		// Sizes 2, 4 and 8 write at atPosition without moving the position. Size 1 and any other
		// size write at the current position and ignore atPosition.
		switch (size)
		{
			case 1:
				byteBuffer.put((byte) value);
				break;

			case 2:
				byteBuffer.putShort(atPosition, (short) (value));
				break;

			case 4:
				byteBuffer.putInt(atPosition, (int) value);
				break;

			case 8:
				byteBuffer.putLong(atPosition, value);
				break;

			default:
				byteBuffer.put((byte) value);
		}

	}

	private static byte[] removeLeadingZeros(byte[] original)
	{
		byte[] bytes = null;
		int leadingZeros = 0;

		// Stops at the first non-zero byte. For input that is all zeros the result is an empty
		// array.
		for (int i = 0; i < original.length && original[i] == 0; i++)
		{
			leadingZeros++;
		}

		if (leadingZeros > 0)
		{
			bytes = new byte[original.length - leadingZeros];

			for (int i = 0; i < bytes.length; i++)
			{
				bytes[i] = original[leadingZeros++];
			}
		}
		else
		{
			// The input array is returned itself when it has no leading zeros.
			bytes = original;
		}
		return bytes;
	}

	private static int copyToPackedBuffer(ParameterInfo[] parameterInfoArray, ByteBuffer _PACKED_BUFFER, int pbindx, final int rowIndex)
	{
		boolean overrun = false;
		final int bytesInBuffer = _PACKED_BUFFER.capacity();
		final int numberParameters = parameterInfoArray.length;

		for (int pindx = 0; pindx < numberParameters; pindx++)
		{
			ParameterInfo pi = parameterInfoArray[pindx];

			int bd = pi.getBindDirection();
			if ((bd == 1) || (bd == 2)) // input or input/output
			{
				// Only prints a warning when the write index has already reached the capacity. The
				// following put still runs and fails if the bytes do not fit.
				if (pbindx >= bytesInBuffer) isOverrun:
				{
					System.err.println("Overrun when copying to packed buffer...");
					overrun = true;
				}
				byte[] bytes = pi.getValuePackedBytes(rowIndex);
				// Relative put, so bytes land at the buffer's current position, which must equal
				// pbindx for the returned index to stay accurate.
				_PACKED_BUFFER.put(bytes);
				pbindx += bytes.length;
			}
		}
		return pbindx;
	}
}
