/*
 * Decodes values from a byte array in sequence. A little-endian ByteBuffer wraps the array, and a
 * separate cursor, currentPosition, marks where the next read starts. Each reader moves the buffer
 * to the cursor, reads, then advances the cursor by the bytes it consumed, so calls must follow
 * the stored field order. The decimal, date, time and timestamp readers are built from the
 * primitive readers and share one lazily created Calendar per instance. Public readers are
 * synchronized on the instance, which keeps each read and its cursor update together.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class ByteExtractor 
{	
	private static String thisClassName = ByteExtractor.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);	
	
	/********************************************************************************
	 ******* ATTRIBUTES
	 ********************************************************************************/
	
	private transient ByteBuffer buffer = null;
	/**
	 * Absolute index into the wrapped array of the next byte to read. The buffer's own position is
	 * overwritten from this field before every read, so this field, not the buffer, holds the read
	 * state. It starts at 0 with the one-argument constructor.
	 */
	private transient int currentPosition;
	/**
	 * Held per instance, so each Calendar is guarded by the lock of the instance that owns it.
	 */
	private transient Calendar calendar = null;	
		
	/********************************************************************************/




	
	/********************************************************************************
	 ******* CONSTRUCTORS
	 ********************************************************************************/
	public ByteExtractor(byte[] bytes)
	{
		buffer = ByteBuffer.wrap(bytes);
		// Multi-byte numbers are read least-significant byte first. ByteBuffer.wrap gives a
		// big-endian buffer, so this call must follow the wrap.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	
	/**
	 * The buffer wraps the whole array, so positions stay absolute array indexes: the cursor
	 * starts at offset.
	 */
	public ByteExtractor(byte[] bytes, int offset, int length)
	{		
		buffer = ByteBuffer.wrap(bytes, offset, length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		currentPosition = offset;
	}
	/********************************************************************************/

	
	
	
	/********************************************************************************
	 ******* GENERAL METHODS
	 ********************************************************************************/
	public void resetBufferOrder()
	{
		// Only ever switches toward little-endian, the order every reader here assumes; a
		// little-endian buffer is left as it is.
		if(buffer.order() == ByteOrder.BIG_ENDIAN) buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	public void clean()
	{
		// clear() puts the buffer position at 0 and the limit at the full array capacity, but
		// leaves currentPosition alone, so the next read still resumes at the cursor. For an
		// extractor built with offset and length, the limit then no longer stops at offset +
		// length.
		buffer.clear();
	}
	
	
	
	public synchronized int getCurrentPosition()
	{
		return currentPosition;
	}	
	
	public synchronized Calendar getCalendar()
	{
		// Created on first use with the default time zone and locale, then reused by getDate,
		// getTime and getTimestamp; callers receive the shared instance.
		if(calendar==null) calendar = Calendar.getInstance();
		return calendar;
	}
	/********************************************************************************/

	
	
	
	
	
	/********************************************************************************
	 ******* TKTS []/BIG ENDIAN access methods
	 ********************************************************************************/
	// Reads length bytes in reverse order into a big-endian array with a leading zero byte,
	// so the result is read as a non-negative BigInteger.
	private byte[] extractBigEndianByteArray(int length)
	{
		// Index 0 stays zero so the top data byte never acts as a sign bit, and data fills from
		// the end backwards. Example with length 2 and stored bytes 0x39 0x30: the array becomes
		// {0x00, 0x30, 0x39}, which BigInteger reads as 12345.
		byte[] bytes = new byte[length + 1];
		// Not synchronized itself; its one caller, getBigDecimal, holds the instance lock while
		// this moves the cursor.
		buffer.position(currentPosition);
		bytes[0] = 0;
		for(int i=length; i>0 ; i--)
		{
			 bytes[i] = buffer.get();
		}
		currentPosition = currentPosition + length;
		return bytes;
	}

	
	
	public synchronized byte[] getByteArrayBE(int length)
	{
		// Copies the bytes in their stored order, with no reversal. If fewer than length bytes
		// remain before the limit, buffer.get throws BufferUnderflowException before the cursor
		// advances.
		byte[] bytes = new byte[length];
		buffer.position(currentPosition);
		buffer.get(bytes, 0, length);
		currentPosition = currentPosition + length;
		return bytes;
	}
	/********************************************************************************/

	
	
	
	
	
	/********************************************************************************
	 ******* SPECIFIC ACCESS METHODS (access like classes)
	 ********************************************************************************/
	public synchronized byte getByte()
	{
		String method = "getByte()";

		buffer.position(currentPosition);
		byte value = buffer.get();
		currentPosition += 1;

		if(AbstractLogger.isTrace) logger.trace(method,"byte=" + value + "");
		return value;
	}
	
	
	public synchronized short getShort()
	{
		String method = "getShort()";
		
		buffer.position(currentPosition);
		short value = buffer.getShort();
		// Two bytes, least significant first, so stored bytes 0x34 0x12 read as 0x1234.
		currentPosition = currentPosition + 2;

		if(AbstractLogger.isTrace) logger.trace(method,"short=" + value + "");
		return value;
	}
	
	
	public synchronized char getChar()
	{
		String method = "getChar()";
		
		buffer.position(currentPosition);
		// A UTF-16 code unit read little-endian, the same two bytes as getShort but unsigned.
		char value = buffer.getChar();
		currentPosition = currentPosition + 2;

		if(AbstractLogger.isTrace) logger.trace(method,"char=" + value + "");
		return value;
	}
	
	
	
	public synchronized int getInt()
	{
		String method = "getInt()";
		
		buffer.position(currentPosition);
		int value = buffer.getInt();
		
		currentPosition = currentPosition + 4;

		if(AbstractLogger.isTrace) logger.trace(method,"int=" + value + "");
		return value;
	}
	
	
	public synchronized long getLong()
	{
		String method = "getLong()";
		
		buffer.position(currentPosition);
		long value = buffer.getLong();
		currentPosition = currentPosition + 8;

		if(AbstractLogger.isTrace) logger.trace(method,"long=" + value + "");
		return value;
	}
		
		
	public synchronized float getFloat()
	{
		String method = "getFloat()";
		
		buffer.position(currentPosition);
		float value = buffer.getFloat();
		currentPosition = currentPosition + 4;

		if(AbstractLogger.isTrace) logger.trace(method,"float=" + value + "");
		return value;
	}
	
	
	public synchronized double getDouble()
	{
		String method = "getDouble()";
		
		buffer.position(currentPosition);
		double value = buffer.getDouble();
		currentPosition = currentPosition + 8;

		if(AbstractLogger.isTrace) logger.trace(method,"double=" + value + "");
		return value;
	}

	
	
	
	/**
	 * Layout: a length byte, then up to that many bytes holding precision, scale, a sign byte and
	 * len - 3 magnitude bytes, least significant first. Lengths 0, 1 and 2 still consume their
	 * precision and scale bytes but yield zero. Precision only moves the cursor and appears in
	 * trace output; it never shapes the value.
	 */
	public synchronized BigDecimal getBigDecimal()
	{
		String method = "getBigDecimal()";
		BigDecimal bigDec= null;

		//data extraction
		byte len = 0;
		byte precision = 0;
		byte scale = 0;
		byte signal = 0;
		int dataLen = 0;
				
		len = this.getByte();
		
		if(len == 0) //zero value
		{
			bigDec = BigDecimal.ZERO;			
		}
		else if(len == 1) //only precision
		{
			precision = this.getByte();
			bigDec = BigDecimal.ZERO;
		}
		else if(len == 2) //precision and scale
		{
			precision = this.getByte();
			scale = this.getByte();
			bigDec = BigDecimal.ZERO;	
		}
		else
		{
			precision = this.getByte();
			scale = this.getByte();			
			signal = this.getByte();
			// Example: len 5, precision 5, scale 2, sign 1 and magnitude 0x39 0x30 give 12345 and
			// then 123.45; with sign 0 the result is -123.45. A len byte above 127 is negative
			// here, which makes dataLen negative and the array allocation throw.
			dataLen = len - 3;
			
			byte[] rawValue = extractBigEndianByteArray(dataLen);
			BigInteger bigInt = new BigInteger(rawValue);
			if(scale > 0)
			{
				bigDec = new BigDecimal(bigInt,scale);
			}
			else
			{
				bigDec = new BigDecimal(bigInt);
				// Reached when scale is zero or negative. movePointLeft with a negative amount
				// moves the point right, so scale -2 turns 123 into 12300.
				bigDec = bigDec.movePointLeft(scale);			
			}
			
			// A sign byte of 0 means negative; any other value leaves the number positive.
			if(signal == 0) bigDec = bigDec.negate();				
		}
		
		if(AbstractLogger.isTrace) //Extra debug
		{
			logger.trace(method,"NUMERIC=[len=" + len + "/p=" + precision + "/sc=" + scale + "/sg=" + signal + "/dl=" + dataLen + "]");
			logger.trace(method,"BIGDECIMAL=[" + bigDec.toString() + "]");
		}
		
		return bigDec;
	}
	
	

	
	public synchronized String getString(int length, Charset charset)
	{
		String method = "getString(length,charset)";
		
		// Length counts bytes, not characters: with UTF-16 a length of 6 yields three characters.
		// new String with a Charset replaces malformed sequences instead of throwing.
		byte[] auxBuffer = new byte[length];
		
		buffer.position(currentPosition);
		buffer.get(auxBuffer,0,length);
		
		currentPosition = currentPosition + length;
		
		
		String value = new String(auxBuffer,charset);
		
		if(AbstractLogger.isTrace) logger.trace(method,"Java CharSet=[" + charset + "] " + "String=[" + value.length() + "]" + "[" + value + "]");
		return value;
	}
	
	
	
	

	/**
	 * Reads four bytes: a little-endian short year, then a 1-based month and a day, one byte each.
	 * The result is midnight of that day in the calendar's default time zone.
	 */
	public synchronized Date getDate()
	{
		String method = "getDate()";
		
		
		// Clearing the calendar before setting fields keeps values from an earlier call out
		// of the result.
		calendar = getCalendar();	
		
		short year = this.getShort();
		byte month = this.getByte();
		byte day = this.getByte();
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// Calendar months are 0-based, so a stored month of 3 becomes Calendar.MONTH 2.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		long xTime = calendar.getTime().getTime();
		Date value = new Date(xTime);
		
		if(AbstractLogger.isTrace)
		{
			logger.trace(method,"DATE=[" + year + "/" + month + "/" + day + "]");
			logger.trace(method,"DATE=[" + value + "]");
		}
		
		return value;
	}
	
	
	
	
	
	/**
	 * Reads three bytes: hour of day from 0 to 23, minutes and seconds. The calendar is pinned to
	 * the epoch day so only the time of day varies, though the millisecond value still depends on
	 * the default time zone.
	 */
	public synchronized Time getTime()
	{
		String method = "getTime()";
		
		
		calendar = getCalendar();	
		
		
		byte hour = this.getByte();
		byte minutes = this.getByte();
		byte seconds = this.getByte();
		
		calendar.clear();
		calendar.set(Calendar.YEAR, 1970);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
			
		long xTime = calendar.getTime().getTime();
		Time value = new Time(xTime);
		
		if(AbstractLogger.isTrace)
		{
			logger.trace(method,"TIME=[" + hour + ":" + minutes + ":" + seconds + "]");
			logger.trace(method,"TIME=[" + value + "]");
		}
		
		return value;
	}
	
	
	
	
	
	/**
	 * Reads eleven bytes in order: a short year, then month, day, hour, minutes and seconds as
	 * single bytes, then a little-endian int fraction.
	 */
	public synchronized Timestamp getTimestamp()
	{
		String method = "getTimestamp()";
	
		
		calendar = getCalendar();	
		
		short year = this.getShort();
		byte month = this.getByte();
		byte day = this.getByte();
		byte hour = this.getByte();
		byte minutes = this.getByte();
		byte seconds = this.getByte();
		int fraction = this.getInt();
			
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);		
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
				
		long xTime = calendar.getTime().getTime();
		Timestamp value = new Timestamp(xTime);
		
		// The fraction is taken as nanoseconds and replaces the whole sub-second part; setNanos
		// throws IllegalArgumentException outside 0 to 999,999,999. Example: a fraction of
		// 500000000 gives .5 seconds.
		value.setNanos(fraction);
		
		if(AbstractLogger.isTrace)
		{
			logger.trace(method,"TIMESTAMP=[" + year + "/" + month + "/" + day + " " + hour + ":" + minutes + ":" + seconds + "." + fraction + "]");
			logger.trace(method,"TIMESTAMP=[" + value + "]");
		}
		
		return value;
	}
}
