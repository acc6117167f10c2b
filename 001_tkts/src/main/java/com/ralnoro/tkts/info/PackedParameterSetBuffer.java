package com.ralnoro.tkts.info;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.CharSetUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

public class PackedParameterSetBuffer
{
    //properties
    private static final transient int DEFAULT_CAPACITY = 123000; //bytes
    /**
     * Shared by every instance and reused by each date and time insert; getCalendar and
     * each use of the returned Calendar are synchronized on this class.
     */
    private static transient Calendar calendar = null;
    
    /**
     * The first 4 bytes are kept for the total size written by addBufferSize or the batch-size
     * prefix, so data always starts at offset 4.
     */
    protected static final transient int BUFFER_START_POSITION = 4; 
    //logger
    private static String thisClassName = PackedParameterSetBuffer.class.getName();
    private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
    
    //instance vars
    private transient ByteBuffer packedByteBuffer;
    private transient boolean isCleanedUp = false;
    protected transient Vector<Integer> globalPackedBatchSizes;
    protected transient int batchSize = 0;
    protected transient int offset = BUFFER_START_POSITION;
    protected final transient ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
    private transient ByteOrder byteOrder;

    //constructors
    
    public PackedParameterSetBuffer()
    {
        this.packedByteBuffer = ByteBuffer.allocate(DEFAULT_CAPACITY);
        this.packedByteBuffer.order(DEFAULT_BYTE_ORDER);
        setCurrentPosition(BUFFER_START_POSITION);
        setByteOrder(DEFAULT_BYTE_ORDER);
    }
    
    public PackedParameterSetBuffer(int capacity)
    {
        this.packedByteBuffer = ByteBuffer.allocate(capacity);
        this.packedByteBuffer.order(DEFAULT_BYTE_ORDER);
        setCurrentPosition(BUFFER_START_POSITION);
        setByteOrder(DEFAULT_BYTE_ORDER);
    }
    
    /**
     * Use this constructor only if you've reason to use a different byte order 
     * than the default ByteOrder.LITTLE_ENDIAN.
     * @param capacity
     * @param order
     */
    public PackedParameterSetBuffer(int capacity, ByteOrder order)
    {
        this.packedByteBuffer = ByteBuffer.allocate(capacity);
        this.packedByteBuffer.order(order);
        setCurrentPosition(BUFFER_START_POSITION);
        setByteOrder(order);
        
    }
     
    private void setByteOrder (ByteOrder order)
    {
        this.byteOrder = order;
    }
    
    private ByteOrder getByteOrder()
    {
        return this.byteOrder;
    }
    
    /**
     *  Ensures the minimum required capacity in the buffer so that the passed bytesNeeded value can be accommodated.
     * 
     * @param bytesNeeded
     */
    public void checkCapacity(long bytesNeeded)
    {
        String method = "checkCapacity";
        int oldPosition = getCurrentPosition();
        int limit = getLimit();
        long bytesAvailableTillLimit = limit - oldPosition;
        long bytesAvailableTillCapacity = getCapacity() - oldPosition;
        
        // Three cases: room before the limit keeps the limit at capacity; room before capacity
        // only raises the limit by the shortfall; otherwise a larger array is allocated and the
        // old contents copied.
        if((bytesAvailableTillLimit - bytesNeeded) < 0)
        {
            if((bytesAvailableTillCapacity - bytesNeeded) < 0)
            {
                // Doubles capacity, or doubles bytesNeeded if the doubled capacity still cannot
                // hold the data written so far plus bytesNeeded. Example: capacity 100 and 300
                // needed gives 600. The int cast means needs above the int range are not handled.
                int newCapacity = 2 * getCapacity(); 
                
                if(newCapacity < oldPosition + bytesNeeded)
                {
                    newCapacity = 2 * (int) bytesNeeded;
                }
                
                ByteBuffer largerBuffer = ByteBuffer.allocate(newCapacity);
                largerBuffer.order(this.getByteOrder());
                // Copy the stuff from the current buffer into this new buffer.
                largerBuffer.put(packedByteBuffer.array());
                packedByteBuffer = largerBuffer;
                setCurrentPosition(oldPosition);
                
                if(AbstractLogger.isTrace)
                {
                    logger.trace(method, "No space left in the buffer. Allocated a larger buffer with capacity= [" +newCapacity + "] and currentPosition= [" + oldPosition+"].");
                }
            }
            else
            {
                if(bytesAvailableTillLimit < bytesNeeded)
                {
                    // Increase the limit to accommodate needed bytes.
                    int newLimit = limit +  ((int)(bytesNeeded - bytesAvailableTillLimit));
                    setLimit(newLimit);
                }
            }
        }
        else
        {
            setLimit(getCapacity());
        }
    }
    
    /**
     * Writes the size of the packedByteBuffer into the buffer itself, in the first 4 bytes
     * (before BUFFER_START_POSITION).
     * The buffer is flipped first, so its limit becomes the current position and the size is written at position 0.
     * This should be the last thing done on this buffer before using it, 
     * especially when this is the global buffer that is accumulating the param data destined to the Server.
     * 
     * @param bufferSize
     */
    public void addBufferSize(int bufferSize)
    {
        // After flip the limit is the old position and the position is 0, so the size lands in the
        // first 4 reserved bytes. Further puts then overwrite data, which is why this must come
        // last.
        this.packedByteBuffer.flip();
        this.packedByteBuffer.putInt(bufferSize);
    }
    
    
    /**
     * USE THIS CAREFULLY!, operations directly on the buffer from outside this class, result in loss of control on the current position of the buffer.
     * 
     * @return
     */
    public ByteBuffer getParamSetBuffer()
    {
        return this.packedByteBuffer;
    }
    
    /**
     * Do not call this method more than once for a buffer, 
     * to be able to reuse the buffer succesfully, and for proper working of the driver.
     * 
     * @return byte array representation of the packed param set buffer.
     * @exception SQLException underlying ByteBuffer is not backed up by an array.
     */
    public byte[] getParamSetByteArray() throws SQLException
    {
        ByteBuffer compactBuffer = null;
        
        if(packedByteBuffer != null)
        {
            // With nothing remaining the position equals the limit, so flip makes the limit the
            // written length; the whole backing array, including unused capacity, is returned.
            if (!packedByteBuffer.hasRemaining())
            {
                packedByteBuffer.flip();
                
                checkIsBackedUpByArray();
                
                return packedByteBuffer.array();
            }
            
            // Copies from position 0 to the limit, so the 4-byte prefix is included, then moves
            // the position back to the data start.
            compactBuffer = ByteBuffer.allocate(getLimit());
    
            if(getCurrentPosition() != 0)
            {
                setCurrentPosition(0);
            }
            
            //Create a child buffer whose content is a shared subsequence of this buffer's content.
            compactBuffer.put(packedByteBuffer.slice());
            
            resetPosition();
            
        }

        checkIsBackedUpByArray(compactBuffer);

        return compactBuffer.array();
    }
    
    /**
     * Do not call this method more than once for a buffer, 
     * to be able to reuse the buffer succesfully, and for proper working of the driver.
     * 
     * @return byte array representation of (only) a part of the packed param set buffer.
     * @exception SQLException underlying ByteBuffer is not backed up by an array.
     */
    public byte[] getParamSetByteArray(int bufferSize) throws SQLException
    {
        ByteBuffer compactBuffer = null;
        
        // With a bufferSize of 0 no buffer is made, and the array check is given null.
        if(bufferSize != 0)
        {
            compactBuffer = ByteBuffer.allocate(bufferSize);
            compactBuffer.order(this.getByteOrder());
            compactBuffer.put(packedByteBuffer.array(),0 , bufferSize);
        }
        
        checkIsBackedUpByArray(compactBuffer);
               
        return compactBuffer.array();
    }
    
    private void resetPosition()
    {
        setCurrentPosition(BUFFER_START_POSITION);
    }
    
    /**
     * Do not call this method more than once for a buffer, 
     * to be able to reuse the buffer succesfully, and for proper working of the driver.
     * 
     * @return byte array representation of one of the batches currently in the packed param set buffer,
     * or null if there is no buffer.
     * @exception SQLException underlying ByteBuffer is not backed up by an array.
     */
    public byte[] getOneBatchFromParamSetByteArray() throws SQLException
    {
        ByteBuffer compactSlicedBuffer = null;
        int bufferSize = 0;
        
        if(packedByteBuffer != null)
        {
            // With no recorded batches, the whole buffer goes out at once with its position as the
            // size prefix.
            if(globalPackedBatchSizes == null || globalPackedBatchSizes.isEmpty())
            {
                // No recorded batches: the whole buffer is sent, prefixed with its size.
                bufferSize = calculateParamDataPackedBytesSize();
                addBufferSize(bufferSize);
                return getParamSetByteArray(bufferSize);
            }

            // Batches are handed out in recorded order; offset tracks where the next batch starts,
            // beginning just past the 4-byte prefix. Each returned array carries its own length
            // plus 4 as a leading int.
            int batchSize = globalPackedBatchSizes.get(0).intValue();
            compactSlicedBuffer = ByteBuffer.allocate(BUFFER_START_POSITION + batchSize);
            compactSlicedBuffer.order(this.getByteOrder());
            compactSlicedBuffer.putInt(BUFFER_START_POSITION + batchSize);
            compactSlicedBuffer.put(packedByteBuffer.array(), offset, batchSize);
            offset = offset + batchSize;
            globalPackedBatchSizes.remove(0);

            checkIsBackedUpByArray(compactSlicedBuffer);

            return compactSlicedBuffer.array();
        }

        return null;
    }
    
    private void checkIsBackedUpByArray() throws SQLException
    {
        if (!packedByteBuffer.hasArray()) 
        {
            LocalizedErrorHandler.throwLocalizedException("PackedParameterSetBuffer.unableToConvertBufferToArray.txt", logger);
        }
    }
    
    private void checkIsBackedUpByArray(ByteBuffer buffer) throws SQLException
    {
        if (!buffer.hasArray()) 
        {
            LocalizedErrorHandler.throwLocalizedException("PackedParameterSetBuffer.unableToConvertBufferToArray.txt", logger);
        }
    }
    
    
    public int getCapacity()
    {
        return this.packedByteBuffer.capacity();
    }
    
    public int getLimit()
    {
        return this.packedByteBuffer.limit();
    }
    
    private void setLimit(int newLimit)
    {
        packedByteBuffer.limit(newLimit);
    }
    
    public int getCurrentPosition()
    {
        return packedByteBuffer.position();
    }
    
    public void setCurrentPosition(int newPosition)
    {
        this.packedByteBuffer.position(newPosition);
    }
    
    public int getRemaining()
    {
        return this.packedByteBuffer.remaining();
    }
    
    /**
     * Clears all the data from the buffer so that it can be reused.
     * Sets the position to 4 so that the actual data remains at the above position.
     * Also clears the recorded batch sizes.
     */
    public void cleanUpPackedBuffer()
    {
        if(packedByteBuffer != null && !isCleanedUp())
        {
            // clear resets position and limit but not the contents; old bytes stay until
            // overwritten.
            this.packedByteBuffer.clear();
            setCurrentPosition(BUFFER_START_POSITION);
            setCleanedUp(true);
        }
        
        if(globalPackedBatchSizes != null && !globalPackedBatchSizes.isEmpty())
        {
            globalPackedBatchSizes.removeAllElements();
        }
        
        // Just so that on next execution this buffer is cleaned up properly.
        batchSize = 0;
        offset = BUFFER_START_POSITION;
    }

    void setCleanedUp(boolean isCleared)
    {
        this.isCleanedUp = isCleared;
    }
    
    boolean isCleanedUp()
    {
        return this.isCleanedUp;
    }
    
    /**
     * Records the size of the batch(in bytes) on the buffer.
     * The param data added to the buffer since the last recorded batch is considered as a batch,
     * the size of which is recorded by this method.
     */
    public void recordPackedBatchSize()
    {
        int batchSizeTotal = 0;
        
        if(globalPackedBatchSizes == null)
        { 
            globalPackedBatchSizes = new Vector<Integer>();
        }

        // The first batch is measured from the data start; later batches subtract the sizes
        // already recorded. Example: position 304 with recorded batches of 100 and 150 gives 304 -
        // 250 - 4 = 50.
        if(batchSize == 0)
        {
            batchSize = getCurrentPosition() - BUFFER_START_POSITION;
        }
        else
        {
            for(int i = 0; i < this.globalPackedBatchSizes.size(); i++)
            {
                batchSizeTotal = batchSizeTotal +  globalPackedBatchSizes.get(i).intValue();
            }

            batchSize = getCurrentPosition() - batchSizeTotal - BUFFER_START_POSITION;
        }

        globalPackedBatchSizes.add(batchSize);
    }
    
    /**
     * @return Size(in bytes) of the last batch currently present in the buffer.
     */
    public int getLastBatchSize()
    {
        int batchSizeTotal = 0;

        // Also updates the batchSize field, so calling it changes what the next
        // recordPackedBatchSize measures from.
        if(batchSize == 0)
        {
            batchSize = getCurrentPosition() - BUFFER_START_POSITION;
        }
        else
        {
            for(int i = 0; i < this.globalPackedBatchSizes.size(); i++)
            {
                batchSizeTotal = batchSizeTotal +  globalPackedBatchSizes.get(i).intValue();
            }

            batchSize = getCurrentPosition() - batchSizeTotal - BUFFER_START_POSITION;
        }
        
        return batchSize;
    }
    
    /**
     * Discards the last batch of data from the buffer;
     * operations continue with the remaining data in the buffer.
     */
    public void removeLastBatchFromBuffer()
    {
        int lastBatchSize  = getLastBatchSize();
        
        if(lastBatchSize > 0)
        {
            ByteBuffer slicedBuffer = null;
            
            // Keeps the same capacity and copies everything before the last batch, leaving the
            // position at the end of the kept data; the recorded batch sizes are not changed.
            slicedBuffer = ByteBuffer.allocate(getCapacity());
            slicedBuffer.order(this.getByteOrder());
            slicedBuffer.put(packedByteBuffer.array(),0 , getCurrentPosition() - lastBatchSize);
            
            packedByteBuffer = slicedBuffer;
        }
    }
    
    /**
     * Returns the amount of data (in bytes) currently present in the buffer, i.e. its current position.
     */
    public synchronized int calculateParamDataPackedBytesSize()
    {
        return getCurrentPosition();
    }
    
    //Methods for inserting Ordinal and Data/Indicator
    
    public void insertStringData(int ordinal, String value)
    {
        int dataStartIndx  = 0;
        long bytesNeeded = 1 + 4;
        
        if(value == null)
        {
            checkCapacity(bytesNeeded);
            insertOrdinalAndIndicator(ordinal, -1);

        }
        else if(value.equals(""))
        {
            checkCapacity(bytesNeeded);
            insertOrdinalAndIndicator(ordinal, 0);
        }
        else
        {
            Charset insertCharSet = CharSetUtil.getToServerCharset();
            byte[] valueBytes = value.getBytes(insertCharSet);
            int dataLength = valueBytes.length;
            short indicatorSizeInBytes = resolveIndicatorSizeInBytes(dataLength);
            // The ordinal is 4 bytes and the indicator takes 1, 3, 5 or 9 bytes; data starts after
            // both. Example: a 200-byte value gives a 3-byte indicator, so data starts 7 bytes
            // past the current position.
            dataStartIndx = getCurrentPosition() + 4 + indicatorSizeInBytes ; //4 bytes for ordinal 
            bytesNeeded = 4 + indicatorSizeInBytes + 4 + dataLength; // 4 bytes for ordinal, the indicator bytes, 4 bytes for the length
            checkCapacity(bytesNeeded);
            insertOrdinalAndIndicator(ordinal, dataLength);
            // Moves to the data start computed before the header was written, so the data follows
            // the ordinal and indicator whatever the indicator width turned out to be.
            setCurrentPosition(dataStartIndx);
            this.packedByteBuffer.putInt(dataLength);
            packedByteBuffer.put(valueBytes);
        }
    }
    
    public void insertByteData(int ordinal, byte [] value)
    {
        long totalBytes =  1 + 4;
        
        if(value == null)
        {
            checkCapacity(totalBytes);
            insertOrdinalAndIndicator(ordinal, -1);
        }
        else if (value.length == 0)
        {
            checkCapacity(totalBytes);
            insertOrdinalAndIndicator(ordinal, 0);
        }
        else
        {
            int dataLength = value.length;
            totalBytes = 4 + resolveIndicatorSizeInBytes(dataLength) + 4 + dataLength; // ordinal, indicator, length, data
            checkCapacity(totalBytes);

            insertOrdinalAndIndicator(ordinal, dataLength);
            packedByteBuffer.putInt(dataLength);
            packedByteBuffer.put(value);
        }
    }
    
    public void InsertNumericData(int ordinal, BigDecimal bigDecimal)
    {
        final int NUMERIC_MAX_PRECISION = 38;
        final MathContext MC_128 = new MathContext(NUMERIC_MAX_PRECISION);
        
        int indx = 1 + 4; // indicator and ordinal
        // 32 bytes is reserved up front; rounding to 38 digits keeps the unscaled value within 16
        // bytes, so the header and value fit.
        long totalBytes = 32; // room reserved for the ordinal, indicator and the numeric value
        BigDecimal rBigDecimal = bigDecimal;
        
        if(bigDecimal == null)
        {
            checkCapacity(indx + 2);
            insertOrdinalAndIndicator(ordinal, -1);  
        }
        else if(bigDecimal.compareTo(BigDecimal.ZERO) == 0)
        {
            checkCapacity(indx + 2);
            // A zero value is sent as the numeric indicator followed by a single length byte of 0,
            // with no precision, scale, sign or digits.
            insertOrdinalAndIndicator(ordinal, 19);
            packedByteBuffer.put((byte)0);
        }
        else
        {
            // Precision is later taken from the digit count of the rounded unscaled value, so this
            // first value is overwritten.
            byte precision = (byte)bigDecimal.precision();
            
            if(bigDecimal.precision() > NUMERIC_MAX_PRECISION)
            {
                rBigDecimal = rBigDecimal.round(MC_128);
            }

            byte scale = (byte)rBigDecimal.scale();
            byte signum = (byte)rBigDecimal.signum();
            checkCapacity(totalBytes);
            BigInteger unscaledBigInt  = rBigDecimal.unscaledValue().abs();
            byte[] byteRepresentation = unscaledBigInt.toByteArray();
            // toByteArray is big-endian and can have a leading 0 sign byte; the value is positive
            // after abs, so leading zero bytes are dropped.
            byteRepresentation = removeLeadingZeros(byteRepresentation);
            precision = (byte)unscaledBigInt.toString().length();
            
            // precision, scale and signum bytes are also recorded, so total byte array length is byte representation length + 3 (precision, scale and signum)
            insertOrdinalAndIndicator(ordinal, 19);
            
            // The length byte counts the precision, scale and sign bytes as well as the value
            // bytes. Example: a 2-byte value writes 5.
            packedByteBuffer.put((byte)(byteRepresentation.length + 3));
            packedByteBuffer.put(precision);
            packedByteBuffer.put(scale);
            packedByteBuffer.put(signum == (byte)-1 ? (byte)0 : (byte)1); // 0 for negative, 1 otherwise
            
            // the unscaled value bytes are written in reverse order, least significant byte first
            for (int pos = byteRepresentation.length -1; pos >=0; pos--)
            {
                packedByteBuffer.put(byteRepresentation[pos]);
            }
        }
    }
    
    public void insertNumberData(int ordinal, Number number)
    {
        long totalBytes =  1 + 4;
        
        if(number == null)
        {
            checkCapacity(totalBytes);
            insertOrdinalAndIndicator(ordinal, -1);
        }
        else if (number instanceof Byte) 
        {
            checkCapacity(totalBytes + 1);
            insertOrdinalAndIndicator(ordinal, 1);

            packedByteBuffer.put(number.byteValue());
        } 
        else if (number instanceof Short) 
        {
            checkCapacity(totalBytes + 2);
            insertOrdinalAndIndicator(ordinal, 2);
            packedByteBuffer.putShort(number.shortValue());           
        } 
        else if (number instanceof Integer) 
        {
            checkCapacity(totalBytes + 4);
            insertOrdinalAndIndicator(ordinal, 4);

            packedByteBuffer.putInt(number.intValue());
        } 
        else if(number instanceof Float) 
        {  
            checkCapacity(totalBytes + 4);
            insertOrdinalAndIndicator(ordinal, 4);
            packedByteBuffer.putFloat(number.floatValue());
        } 
        else if(number instanceof Long) 
        {
            checkCapacity(totalBytes + 8);
            insertOrdinalAndIndicator(ordinal, 8);

            packedByteBuffer.putLong(number.longValue());
        } 
        else if(number instanceof Double) 
        { 
            checkCapacity(totalBytes + 8);
            insertOrdinalAndIndicator(ordinal, 8);
            packedByteBuffer.putDouble(number.doubleValue());
        }  // other Number types are ignored
    
    }
    
    public void insertDateData(int ordinal, java.sql.Date date)
    {
        long totalBytes = 1 + 4; //1 byte for (-1) indicator, 4 bytes for ordinal
        checkCapacity(totalBytes + 4); // 1 short, 1 byte, 1 byte
        
        if(date == null)
        {
            insertOrdinalAndIndicator(ordinal, -1);
        }
        else
        {
            // The indicator says 6 but only 4 bytes follow (a 2-byte year, then month and day);
            // the reader relies on the actual layout.
            insertOrdinalAndIndicator(ordinal, 6);
            
            synchronized (PackedParameterSetBuffer.class)
            {
                calendar = getCalendar();
                calendar.setTime(date);
                
                short year  = (short)calendar.get(Calendar.YEAR);
                // Calendar months are 0-based; the written month is 1 to 12.
                byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
                byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
                   
                packedByteBuffer.putShort(year);
                packedByteBuffer.put(month);
                packedByteBuffer.put(day);
            }
        }
    }
    
    public void insertTimeData(int ordinal, java.sql.Time time)
    {
        long totalBytes = 1 + 4; //1 byte (-1 indicator), 4 bytes for ordinal
        checkCapacity(totalBytes + 3); // 1,byte, 1 byte,1 byte
        
        if(time == null)
        {
            insertOrdinalAndIndicator(ordinal, -1);
        }
        else
        {
            insertOrdinalAndIndicator(ordinal, 6);
            
            synchronized (PackedParameterSetBuffer.class)
            {
                calendar = getCalendar();
                calendar.setTimeInMillis(time.getTime());
                
                byte hour = (byte)calendar.get(Calendar.HOUR_OF_DAY);
                byte minute = (byte)calendar.get(Calendar.MINUTE);
                byte second = (byte)calendar.get(Calendar.SECOND);
                  
                packedByteBuffer.put(hour);
                packedByteBuffer.put(minute);
                packedByteBuffer.put(second);
            }
        }
    }
    
    public void insertTimestampData(int ordinal, java.sql.Timestamp timeStamp)
    {
        int indx = 1 + 4;// 1 byte indicator + 4 bytes ordinal
        int capacity = 0;
        long totalBytes = indx + 11;
        checkCapacity(totalBytes); 
        
        if(timeStamp == null)
        {
            insertOrdinalAndIndicator(ordinal, -1);
        }
        else
        {
            // The indicator is 16 while 11 bytes follow: year (2), month, day, hour, minute,
            // second, then nanoseconds (4).
            capacity = indx + 11;
            insertOrdinalAndIndicator(ordinal, capacity);
            
            synchronized (PackedParameterSetBuffer.class)
            {
                calendar = getCalendar();
                calendar.setTimeInMillis(timeStamp.getTime());
                
                short year  = (short)calendar.get(Calendar.YEAR);
                byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
                byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
                byte hour = (byte)calendar.get(Calendar.HOUR_OF_DAY);
                byte minute = (byte)calendar.get(Calendar.MINUTE);
                byte second = (byte)calendar.get(Calendar.SECOND);
                
                // Nanoseconds come from the Timestamp itself, not from the Calendar, which only holds
                // milliseconds.
                int fraction = timeStamp.getNanos();
                
                packedByteBuffer.putShort(year);
                packedByteBuffer.put(month);
                packedByteBuffer.put(day);
                packedByteBuffer.put(hour);
                packedByteBuffer.put(minute);
                packedByteBuffer.put(second);
                packedByteBuffer.putInt(fraction);
            }
            
        }
    }
    
    
    //static helper methods
    
    // Strips the zero bytes at the start of the array (the high-order end of a big-endian value).
    private static byte[] removeLeadingZeros(byte[] original)
    {
        byte[] bytes = null;
        int leadingZeros = 0;
        
        for(int i =0; i <original.length; i++ )
        { 
            if(original[i] == 0)
            {
                ++leadingZeros;
            }
            else
            {
                break;
            }
        }
        
        if(leadingZeros > 0)
        {
            bytes = new byte[original.length - leadingZeros];
            for(int i = 0; i <bytes.length ; i++)
            {
                bytes[i] = original[leadingZeros++];
            }
            
            return bytes;
        }
        
        return original;
    }

    public void insertOrdinalAndIndicator(int ordinal, long indicatorValue)
    {
        final byte INDICATOR_20_SQL_OUTPUT_PARAM = (byte)-8;
        final byte INDICATOR_40_SQL_OUTPUT_PARAM = (byte)-6;
        final byte INDICATOR_80_SQL_OUTPUT_PARAM = (byte)-9;

        long totalBytes = 4; // 4 bytes for ordinal
        
        // Room for the ordinal and the indicator is made before the ordinal is written, as
        // callers writing a null or data-at-execution cell reserve none.
        checkCapacity(totalBytes + resolveIndicatorSizeInBytes(indicatorValue));
        insertNumericValueIntoByteBuffer(ordinal,4);
        
        // The indicator width follows its value: up to 127 (including -1 for null) is one byte;
        // larger values get a marker byte and then a 2, 4 or 8 byte value.
        // resolveIndicatorSizeInBytes must keep the same bands, counting the marker byte.
        if(indicatorValue <= Byte.MAX_VALUE)
        {
            checkCapacity(totalBytes + 1); //1 byte for 1 byte indicator value
            packedByteBuffer.put((byte)indicatorValue);
        }
        else if(indicatorValue > Byte.MAX_VALUE && indicatorValue <= Short.MAX_VALUE)
        {
            checkCapacity(totalBytes + 2); // 2 byte indicator value, after a marker byte
            packedByteBuffer.put(INDICATOR_20_SQL_OUTPUT_PARAM);
            insertNumericValueIntoByteBuffer(indicatorValue,2);
        }
        else if(indicatorValue > Short.MAX_VALUE && indicatorValue <= Integer.MAX_VALUE)
        {
            checkCapacity(totalBytes + 4); // 4 byte indicator value, after a marker byte
            packedByteBuffer.put(INDICATOR_40_SQL_OUTPUT_PARAM);
            insertNumericValueIntoByteBuffer(indicatorValue,4);
        }
        else
        {
            // In this band the marker byte is written before the capacity check, unlike the other
            // bands.
            packedByteBuffer.put(INDICATOR_80_SQL_OUTPUT_PARAM);
            checkCapacity(totalBytes + 8); // 8 byte indicator value, after a marker byte
            insertNumericValueIntoByteBuffer(indicatorValue,8);
        }
    }
    
    /**
     * Writes value least significant byte first into the array, size bytes starting at atPosition.
     */
    private static void insertNumericValueIntoByteArray(byte[] bytes, int atPosition, long value, int size)
    {
        for (int i =0; i< size; i++)
        {
            bytes[atPosition++] = (byte) value;
            
            value = value >> 8;
        }
    }
    
    private void insertNumericValueIntoByteBuffer(long value, int size)
    {
        switch (size)
        {
            case 1:
                packedByteBuffer.put((byte) value);
                break;
                
            case 2:
                packedByteBuffer.putShort((short)value);
                break;
                
            case 4:
                packedByteBuffer.putInt((int)value);
                break;
                
            case 8:
                packedByteBuffer.putLong(value);
                break;
                
            // Sizes other than 1, 2, 4 or 8 write a single byte.
            default:
                packedByteBuffer.put((byte) value);
                break;
                
        }   
    }
    
    /**
     * Returns the bytes insertOrdinalAndIndicator writes for an indicator, marker byte included:
     * 1, 3, 5 or 9. Example: 40000 falls in the 4-byte band, so 1 + 4 = 5.
     */
    private static short resolveIndicatorSizeInBytes(long indicator)
    {
        short sizeInBytes = 0;

        if (indicator <= Byte.MAX_VALUE)
        {
            sizeInBytes = 1;
        }
        else if(indicator > Byte.MAX_VALUE && indicator <= Short.MAX_VALUE)
        {
            sizeInBytes = 3;    
        }
        else if(indicator > Short.MAX_VALUE && indicator <= Integer.MAX_VALUE)
        {
            sizeInBytes = 5;    
        }
        else
        {
            sizeInBytes = 9;    
        }

        return sizeInBytes;
    }
    
    public static synchronized Calendar getCalendar()
    {
        if(calendar == null)
        {
            calendar = Calendar.getInstance();
        }
        
        return calendar;
    }
}
