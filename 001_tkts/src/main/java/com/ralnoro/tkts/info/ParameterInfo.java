/*
 * Holds the metadata, the current value and the queued row values of one statement parameter, and
 * turns those values into transport bytes. Setters record describe results such as SQL type, C
 * type, precision and encoding, while a BitSet keeps the boolean states such as valid, bound and
 * bind-required. A value enters through setValue. It is then queued by addValueToParamSetBuffer or
 * replayed by addValueToPackedData, and packed either into the shared PackedParameterSetBuffer
 * given to setPackedBuffer or into a standalone array by getValuePackedBytes. BigDecimal values
 * are first checked by checkBigDecimal, which settles a per-parameter C type in bdInfo;
 * convertBigDecimal then rounds each value and writes it as a double, a numeric or a string.
 */
package com.ralnoro.tkts.info;

import com.ralnoro.tkts.FSEnums;
import com.ralnoro.tkts.FedSrvJDBC;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.ByteArrayConverter;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.TimeRepresentation;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.DataTruncation;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * The unqualified SQL_PARAM_*, SQL_DATA_AT_EXEC and throwException members used below are
 * inherited through FedSrvJDBC.
 */
public class ParameterInfo extends FedSrvJDBC
{
	
	/**
	 * Byte widths per data type. Within this class only SIZE_OF_DOUBLE and SIZE_OF_NUMERIC are
	 * read, as the data and transfer sizes of out-of-range truncations.
	 */
	public static final  int SIZE_OF_BYTE 			= 1;	
	public static final  int SIZE_OF_TINYINT 		= 1;	 
	public static final  int SIZE_OF_SMALLINT 		= 2;	 		
	public static final  int SIZE_OF_CHAR 			= 2;	
	public static final  int SIZE_OF_SHORT 			= 2;	
	public static final  int SIZE_OF_INTEGER 		= 4;
	public static final  int SIZE_OF_BIGINT 		= 8;	  
	public static final  int SIZE_OF_LONG 			= 8;
	public static final  int SIZE_OF_REAL 			= 8;	  
	public static final  int SIZE_OF_FLOAT 			= 8;	   
	public static final  int SIZE_OF_DOUBLE 		= 8;	   
	public static final  int SIZE_OF_DATE 			= 6;
	public static final  int SIZE_OF_TIME 			= 6;
	public static final  int SIZE_OF_TIMESTAMP		= 16;
	public static final  int SIZE_OF_NUMERIC 		= 19;	 
	public static final  int SIZE_OF_DECIMAL 		= 19;	 
	

	/**
	 * Bit positions in controlBits start at 1, so CONTROL_BITS_LAST is both the highest index and
	 * the size hint for the BitSet; a BitSet grows on its own, so the hint is not a limit.
	 */
	private final static int CONTROL_BITS_IS_VALID_BYTE           = 1;
	private final static int CONTROL_BITS_IS_BOOKMARK             = 2;
	private final static int CONTROL_BITS_IS_BIND_REQUIRED        = 3;
	private final static int CONTROL_BITS_IS_BOUND                = 4;
	private final static int CONTROL_BITS_IS_VALUE_SET            = 5;
	private final static int CONTROL_BITS_IS_CONV_EMPTY_STRING    = 6;
	private final static int CONTROL_BITS_IS_REAL_DESCRIBE_PARM   = 7;
	private final static int CONTROL_BITS_IS_V4R2_OR_BETTER       = 8;
	private final static int CONTROL_BITS_LAST                    = CONTROL_BITS_IS_V4R2_OR_BETTER;

	private static String thisClassName                           = ParameterInfo.class.getName();
	private static AbstractLogger logger                                 = LoggerFactory.getLogger(thisClassName);
	
	/**
	 * Matched by identity in mathContextString.
	 */
	private static MathContext MC_DIGITS38_HALF_EVEN              = new MathContext(38,RoundingMode.HALF_EVEN);
	/**
	 * Both arrays are indexed by BdRoundingMode.value but filled in values() order, so lookups
	 * rely on each mode's value equalling its position in that array.
	 */
	private static MathContext MC_DIGITS38[];
	private static MathContext MC_DECIMAL64[];
	
	static {
		FSEnums.BdRoundingMode[] roundingModes = FSEnums.BdRoundingMode.values();
		int numberModes = roundingModes.length;
		MC_DIGITS38 = new MathContext[numberModes];
		MC_DECIMAL64 = new MathContext[numberModes];
		for (int iRM = 0; iRM < numberModes; iRM++) {
			FSEnums.BdRoundingMode bdRM = roundingModes[iRM];
			RoundingMode  mathRM = bdRM.getMathRoundingMode();
			// C type 5 gets 38 digits; C types 4 and 6 get 16 digits, the precision of
			// MathContext.DECIMAL64. Each context uses the mode's java.math rounding.
			MC_DIGITS38[iRM] = new MathContext(38,mathRM);
			MC_DECIMAL64[iRM] = new MathContext(16,mathRM);
		}
		numberModes = 0;
	}

	/**
	 * Per-parameter BigDecimal settings. checkBigDecimal creates them on the first value, and
	 * copyFields and cloneMetaData share the same object by reference. bigDecimalCtype starts at
	 * 6, and checkBigDecimal may move it to 5 and then 1 for later values.
	 */
	private class BigDecimalInfo  {
		public transient int bigDecimalCtype = 6;
		public transient FSEnums.BdRoundingMode bdRoundingMode;
		public transient FSEnums.BdTransportMode bdTransportMode;
		public transient FSEnums.BdWriteTrunc    bdWriteTrunc;
		public transient boolean describeParm;
				
		public BigDecimalInfo( FSEnums.BdRoundingMode rm, FSEnums.BdTransportMode tm, FSEnums.BdWriteTrunc wt, boolean dp) {
			this.bdRoundingMode = rm;
			this.bdTransportMode = tm;
			this.bdWriteTrunc = wt;
			this.describeParm = dp;
		}

		@Override
		public String toString() {
			String outStr = "\nBigDecimal Information:";
			outStr += "\n  CType:" + CommonLogger.getCTypeStringAndNumber(bdInfo.bigDecimalCtype);
			outStr += "\n  RoundingMode:" + bdInfo.bdRoundingMode.toString();
			outStr += "\n  TransportMode:" + bdInfo.bdTransportMode.toString();
			outStr += "\n  WriteTruncation:" + bdInfo.bdWriteTrunc.toString();
			if (describeParm == true) {
				outStr += "\n  Supports Describe Parameters";
			}
			return outStr;
		}
	}
	
	/**
	 * Holds every boolean state of the parameter, read and written through the is/set pairs below.
	 */
	protected  transient BitSet controlBits;
	private    transient int ordinal;
	private    transient long displaySize;                   //-- value in bytes
	/**
	 * Converts characters to bytes for the display size and the buffer length; setNativeEncoding
	 * raises it to 4 for the UCS4 encodings.
	 */
	private    transient short sizeOfWChar   = 2;            //-- size on native Wchar 

	/**
	 * Only grows through setBufferLength; setValue and packing a null value reset it to 0.
	 */
	private    transient long bufferLength;                  //-- value in bytes
	private    transient short decimalDigits;
	private    transient short precisionDigits;
	private    transient String name;
	private    transient Charset nativeCharset;
	private    transient int nativeEncoding;
	private    transient int nullableIndicator;
	private    transient int dataStreamLength;
 

	private    transient int sqlType;
	private    transient int cType;
	private    transient int nativeCType;

	private    transient int bindDirection;
	
	private    transient byte classType = -1;


	/**
	 * The single current value. Packing and getValue(-1) read it, and addValueToPackedData
	 * overwrites it with a queued row.
	 */
	private    transient Object value;
	/**
	 * Queued values for array execution, one entry per row; nulls are kept unless the parameter is
	 * SQL_NO_NULLS.
	 */
	private    transient ArrayList<Object> _PARAMETER_SET_ARRAY;

	/**
	 * Shared buffer that packParameterValue writes into. It must be set with setPackedBuffer
	 * before addValueToParamSetBuffer or convertBigDecimal run, since both call it
	 * unconditionally.
	 */
	public     transient PackedParameterSetBuffer parentPackedData;
	/**
	 * Cache of packParameterValue2(value), cleared by every setValue.
	 */
	private    transient byte[] valuePackedBytes;
	
	public     transient BigDecimalInfo bdInfo;
	

	/**
	 * The four MathContext constants and MC_DIGITS38_HALF_EVEN are matched by reference. An equal
	 * but separate object therefore lands in the CUSTOM branch: new MathContext(16, HALF_EVEN)
	 * prints CUSTOM(16,HALF_EVEN).
	 */
	protected static String mathContextString(MathContext mc)  {
		if (mc == MathContext.DECIMAL32) {
			String out = "DECIMAL32(7,HALF_EVEN)";
			return out;
		} else if (mc == MathContext.DECIMAL64) {
			String out = "DECIMAL64(16,HALF_EVEN)";
			return out;
		} else if (mc == MathContext.DECIMAL128) {
			String out = "DECIMAL128(34,HALF_EVEN)";
			return out;
		} else if (mc == MathContext.UNLIMITED) {
			String out = "UNLIMITED(,HALF_UP)";
			return out;
		} else if ( mc == MC_DIGITS38_HALF_EVEN) {
			String out = "MC_DIGITS38_HALF_EVEN(34,HALF_EVEN)";
			return out;
		} else {
			RoundingMode rm = mc.getRoundingMode();
			String out = "CUSTOM(" + mc.getPrecision() + "," + rm + ")";
			return out;
		}
	}
	
	/**
	 * Chooses the rounding context for a C type. Types 4 and 6 get 16 digits and type 5 gets 38,
	 * each with the caller's rounding mode. Any other type gets UNLIMITED when the V4R2 bit is
	 * set, or else 38 digits with HALF_EVEN, whatever rMode says.
	 */
	public MathContext getMathContextByDataType(int inCType, FSEnums.BdRoundingMode rMode) {
		MathContext outMC;
		switch (inCType) {
		case 4:
		case 6:
			outMC = MC_DECIMAL64[rMode.value];
			break;
		case 5:
			outMC = MC_DIGITS38[rMode.value];
			break;
		default:
			if (isV4R2orBetter()) {
				// UNLIMITED has precision 0, which both callers treat as "do not round".
				outMC = MathContext.UNLIMITED;
			} else {
				outMC = MC_DIGITS38[FSEnums.BdRoundingMode.HALF_EVEN.value];
			}
			break;
		}
		return outMC;
	}

	//-- this is a common area for recording parameter metadata info
	public ParameterInfo() {

		// Every bit starts clear, so setValid below leaves a new parameter valid, unbound, not
		// bind-required and without a value.
		controlBits = new BitSet(CONTROL_BITS_LAST);
		if (this._PARAMETER_SET_ARRAY == null) 
			this._PARAMETER_SET_ARRAY = new ArrayList<Object>();		
		setValid(true);
		// Left null so that checkBigDecimal builds it from the settings passed with the first
		// BigDecimal.
		bdInfo  = null;
	}
	
	//---- isValid states whether this class has been initialized
	public boolean isValid() {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_VALID_BYTE);
		return out;
	}
	
	public void setValid(boolean newValue) {
		this.controlBits.set(CONTROL_BITS_IS_VALID_BYTE, newValue);
	}


	public short getSizeOfWChar() {
		return sizeOfWChar;
	}

	public void setSizeOfWChar(short sizeOfWChar) {
		this.sizeOfWChar = sizeOfWChar;
	}

	public boolean isBookmark()  {

		boolean out = this.controlBits.get(CONTROL_BITS_IS_BOOKMARK);
		return out;
	}

	public void setBookmark(boolean newValue) {
		this.controlBits.set(CONTROL_BITS_IS_BOOKMARK, newValue);
	}
	
	public int getOrdinal() {
		return ordinal;
	}
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public int getPrecision() {
		return precisionDigits;
	}

	public void setPrecision(int precisionDigits) {
		// Stored as a short, so only values from -32768 to 32767 read back unchanged.
		this.precisionDigits = (short) precisionDigits;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(int decimalDigit) {
		this.decimalDigits = (short) decimalDigit;
	}

	public String getName() {
		return name;
	}

	public void setName(String columnName) {
		this.name = columnName;
	}



	public int getNullableIndicator() {
		return nullableIndicator;
	}

	public void setNullableIndicator(int nullable) {
		this.nullableIndicator = nullable;
	}

	public int getDataStreamLength() {
		return dataStreamLength;
	}

	public void setDataStreamLength(int dataStreamLength) {
		this.dataStreamLength = dataStreamLength;
	}


	public int getSQLType() {
		return sqlType;
	}
	
	public void setSQLType(int sqlType) {
		this.sqlType = sqlType;
	}


	public int getCType() {
		return cType;
	}

	public void setCType(int cType) {
		// The field is an int, but the value passes through a short on the way in.
		this.cType = (short) cType;
	}
	
	public int getNativeCType() {
		return nativeCType;
	}

	public void setNativeCType(int nativeCType) {
		this.nativeCType = nativeCType;
	}
	
	/**
	 * Makes the native C type match the application C type when no separate native type was
	 * described.
	 */
	public void defaultNativeCType() {
		this.nativeCType = cType;
	}

	public byte getType() {
		return classType;
	}

	public void setType(byte inType) {
		this.classType = inType;
	}


	public int getBindDirection() {
		return bindDirection;
	}

	public void setBindDirection(int newValue) {
		// Stored after a narrowing cast to byte.
		this.bindDirection = (byte) newValue;
	}


	/**
	 * setDisplaySize, setValue and validateParameterDataType set this bit when the type, direction
	 * or size changes.
	 */
	public boolean isBindRequired()  {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_BIND_REQUIRED);
		return out;
	}

	public void setBindRequired(boolean newValue)  {
		this.controlBits.set(CONTROL_BITS_IS_BIND_REQUIRED, newValue);
	}
	
	public void setBound(boolean newValue) {
		 this.controlBits.set(CONTROL_BITS_IS_BOUND, newValue);
	}

	public boolean isBound()  {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_BOUND);
		return out;
	}
	
	public boolean isValueSet()  {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_VALUE_SET);
		return out;
	}

	public void setIsValueSet(boolean newValue)  {
		this.controlBits.set(CONTROL_BITS_IS_VALUE_SET, newValue);
	}

	public boolean getConvEmpty()  {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_CONV_EMPTY_STRING);
		return out;
	}

	public void setConvEmpty(boolean newValue)  {
		this.controlBits.set(CONTROL_BITS_IS_CONV_EMPTY_STRING, newValue);
	}
	
	public boolean isRealDescribeParm() {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_REAL_DESCRIBE_PARM);
		return out;
	}

	public void setIsRealDescribeParm(boolean newValue) {
		this.controlBits.set(CONTROL_BITS_IS_REAL_DESCRIBE_PARM, newValue);
	}
	
	public boolean isV4R2orBetter() {
		boolean out = this.controlBits.get(CONTROL_BITS_IS_V4R2_OR_BETTER);
		return out;
	}

	public void setIsV4R2orBetter(boolean newValue ) {
		this.controlBits.set(CONTROL_BITS_IS_V4R2_OR_BETTER, newValue);
	}
	
	
	public long getDisplaySize() {
		return displaySize;
	}
	
	/**
	 * Uses integer division: 130 bytes with 2-byte characters gives 65, and a negative display
	 * size gives a negative count.
	 */
	public long getDisplaySizeInCharacters() {
		return displaySize / sizeOfWChar;
	}

	//-- a negative size is stored as is; otherwise the size is converted to bytes
	//-- and the display size only grows
	public void setDisplaySize(long size) {
		if (size < 0)   {
			// Any negative size replaces the current value and flags a rebind, even when the value
			// is the same.
			setBindRequired(true);
			displaySize = size;
		} else {
			// With sizeOfWChar 2, setDisplaySize(64) stores 128 and flags a rebind. A later
			// setDisplaySize(50) computes 100 and changes nothing.
			size = size * sizeOfWChar;
			if (size > displaySize) {
				setBindRequired(true);
				displaySize = size;
			}
		}
	}
	
	public void resetDisplaySize() {
		displaySize = 0;
	}


	public long getBufferLength() {
		return bufferLength;
	}

	/**
	 * Converts characters to bytes and keeps the larger value: a 10-character string with 2-byte
	 * characters gives 20, and a later 5 leaves it at 20. Byte-array lengths are multiplied the
	 * same way.
	 */
	public void setBufferLength(long size) {
		size = size * sizeOfWChar;
		if (size > bufferLength) {
			this.bufferLength = size;
		}
	}
	

	public void setNativeEncoding(int inCEI) throws SQLException {
		
		//-- these encodings use a four byte wide character
		if (inCEI == CharSetUtil.U_L_UCS4_CE || inCEI == CharSetUtil.U_B_UCS4_CE) 
			this.sizeOfWChar = 4;
	
		nativeEncoding = inCEI;
		// The charset is cleared first, so encoding 0 ends up with no charset and skips the
		// lookup. A non-zero encoding for which CharSetUtil returns no name raises a localized
		// SQLException. sizeOfWChar, once raised to 4, is not lowered by a later call.
		nativeCharset = null;
		//-- Get the Java character set to use for SQL_WCHAR/SQL_CHAR.

		if (inCEI != 0) {
			String csName = CharSetUtil.getCharsetNameFromCEI(inCEI);
			if (csName != null)
				nativeCharset = Charset.forName(csName);

			if (nativeCharset == null) {
				String ei = "General.UnsupportedCEI.fmt";
				throwException(ei, logger, Integer.toString(inCEI));
			}
		}
	}
	
	public Charset getNativeCharset() {
		return nativeCharset;
	}
	
	public int getNativeEncoding() {
		return nativeEncoding;
	}


	//-- add value to a list of parameter values 
	public synchronized boolean addValueToParamSetBuffer(boolean packValue)  {
		// Marks the parameter valid before any test, even when it then returns false. Returns
		// false without queuing when the value is null and the parameter is SQL_NO_NULLS.
		// Otherwise it appends the current value, packs it at once if asked, and tells the shared
		// buffer it now holds data.
		setValid(true);

		//-- don't bother adding parameters that are NULL unless nullable indicates its supported
		if (value == null && nullableIndicator == FedSrvJDBC.SQL_NO_NULLS)
			return false;

		_PARAMETER_SET_ARRAY.add(value);

		if (packValue == true)
			packParameterValue(value);

		parentPackedData.setCleanedUp(false);
		return true;
	}
	
	public synchronized boolean addValueToPackedData(int psa_index)  {

			// The queued row becomes the current value before the null test, so getValue() returns
			// that row even when false is returned. An index out of range throws from ArrayList.
			value = _PARAMETER_SET_ARRAY.get(psa_index);
			//-- don't bother adding parameters that are NULL unless nullable indicates its supported
			if (value == null && nullableIndicator == FedSrvJDBC.SQL_NO_NULLS)
				return false;
			
			packParameterValue(value);
			
			return true;
	}

	public synchronized void resetValue()  {
		this.value = null;
		setIsValueSet(false);
		// Through clearParamSetArray, this also cleans up the shared packed buffer.
		clearParamSetArray();
	}
	
	public synchronized void removeLastValueFromParamSet() {
		
		// The caller must have queued a value; on an empty list the index is -1 and ArrayList
		// throws.
		int lastIndx = _PARAMETER_SET_ARRAY.size()-1;
		_PARAMETER_SET_ARRAY.remove(lastIndx);
	}


	public synchronized void clearParamSetArray()  {
		if (this._PARAMETER_SET_ARRAY != null && ! this._PARAMETER_SET_ARRAY.isEmpty()) {
			this._PARAMETER_SET_ARRAY.clear();
		}
		// Cleanup is skipped when the buffer already reports cleaned up, so repeated calls clean
		// it only once.
		if (this.parentPackedData != null && this.parentPackedData.isCleanedUp() == false) {
			this.parentPackedData.cleanUpPackedBuffer();
		}
	}

	public synchronized void clearValues()  {
		// Unlike clearParamSetArray, this leaves the shared packed buffer as it is.
		if (this._PARAMETER_SET_ARRAY != null && ! this._PARAMETER_SET_ARRAY.isEmpty()) {
			this._PARAMETER_SET_ARRAY.clear();
		}
	}

	//-- removes values from the front of the parameter set; only non-null values are counted
	public synchronized void removeRows(int rowsToRemove)  {
			// Leading nulls are removed without being counted: [null, a, b] with 1 removes null
			// and a. If the list runs out before the count is reached, remove(0) throws.
			while (rowsToRemove > 0) { 
				Object out = _PARAMETER_SET_ARRAY.remove(0);
				if (out != null) {
					rowsToRemove -= 1;
				}
			}
	}

	public synchronized void setValue(Object paramValue)  {

		// Clears the buffer length and the packed-byte cache so both are rebuilt from the new
		// value.
		bufferLength = 0;

		this.value = paramValue;
		this.valuePackedBytes = null;
		
		// A direction of 0 becomes SQL_PARAM_INPUT, and SQL_PARAM_OUTPUT is kept; both cases set
		// bind-required on every call. Any other direction keeps its bind state.
		if (bindDirection != SQL_PARAM_INPUT_OUTPUT) {
			switch (bindDirection) {
			case 0:
				bindDirection = SQL_PARAM_INPUT;
				setBindRequired(true);
				break;
			case SQL_PARAM_OUTPUT:
				bindDirection = SQL_PARAM_OUTPUT;
				setBindRequired(true);
			}
		}
	}

	public synchronized Object getValue()  throws SQLException {
		// The valid bit is set in this class by the constructor and by addValueToParamSetBuffer.
		if (!isValid()) {
			String ei = "ParameterInfo.InvalidParamsError.txt";
			staticThrowException(ei, logger);
		}
		return this.value;
	}
	
	public synchronized Object getValue(int index)  {
			// An index of -1 selects the current value; any other index selects a queued row.
			if (index == -1)
				return this.value;
			else
			return this._PARAMETER_SET_ARRAY.get(index);		
	}
	
	public synchronized byte[] getValuePackedBytes()  {
		// Packed once and cached until the next setValue.
		if (this.valuePackedBytes == null) {
			// packParameterValue2 also feeds the value's length into bufferLength, so the length
			// follows the bytes that were cached.
			valuePackedBytes = packParameterValue2(value);
		}
		return this.valuePackedBytes;
	}
	
	public synchronized int getValuePackedBytesSize()  {
		return getValuePackedBytes().length;
	}
	
	public synchronized byte[] getValuePackedBytes(int index)  {
		if (index == -1) {
			return getValuePackedBytes();	
		} else {
			// Queued rows are packed fresh on each call and not cached. Each call also passes the
			// row's length to setBufferLength, which only grows.
			Object theValue = this._PARAMETER_SET_ARRAY.get(index);
			byte[] bytes = packParameterValue2(theValue);
			return bytes;
		}
	}
	
	public synchronized int getValuePackedBytesSize(int index)  {
		return getValuePackedBytes(index).length;	
	}

	public synchronized ArrayList<Object> getParamSetArray()  {
		return this._PARAMETER_SET_ARRAY;
	}

	public synchronized int getParamSetArraySize()  {
		return _PARAMETER_SET_ARRAY.size();
	}
	

	
	public ByteBuffer allocateNewBuffer(int capacity) {
		// A heap buffer in little-endian order, used for the ordinal-plus-indicator record of long
		// data and for the empty fallback.
		ByteBuffer newBuffer = ByteBuffer.allocate(capacity);
		newBuffer.order(ByteOrder.LITTLE_ENDIAN);
		return newBuffer;
	}
	
	public void setPackedBuffer(PackedParameterSetBuffer stmtBuffer){
		this.parentPackedData = stmtBuffer;
	}
	
	// code for packing object into buffer for transport;
	private byte[] packParameterValue2(Object theValue) {

		// Builds a standalone array and never touches parentPackedData, so it works before
		// setPackedBuffer. Null and long-data SQL types are tested before the Java type, so a
		// String on a long type is sent as data-at-execution rather than inline.
		ByteBuffer byteBuffer = null;
		byte[] bytes = null;
		
		if (theValue == null) {
			bufferLength = 0;
			return ByteArrayConverter.nullValue2ByteArray(ordinal);   // write empty value

		 } else if ( isLongVar(sqlType) ) {   //-- don't buffer column value if long data
			byteBuffer = allocateNewBuffer(5); //ordinal = 4 bytes + 1 empty byte
			ByteArrayConverter.insertOrdinalAndIndicator(byteBuffer,ordinal,SQL_DATA_AT_EXEC);
			setBufferLength(0);  
			return byteBuffer.array();

		} else if (theValue instanceof String) {
			byteBuffer  = ByteArrayConverter.string2ByteArray(ordinal, (String) theValue);
			setBufferLength(((String)theValue).length());
			

		} else if (theValue instanceof byte[]) {
			byteBuffer  = ByteArrayConverter.byteArray2ByteArray(ordinal, (byte[]) theValue);
			setBufferLength(((byte[])theValue).length);
			
		} else if (theValue instanceof Number) {
			
			if (theValue instanceof BigDecimal) {
				byteBuffer = ByteArrayConverter.bigDecimal2ByteArray(ordinal,(BigDecimal)theValue);			
			} else {
				byteBuffer = ByteArrayConverter.number2ByteArray(ordinal,(Number)theValue);
			}

			// Reads the single byte at absolute index 4, just after the 4-byte ordinal, as the
			// length, so the buffer's position does not matter. setBufferLength then multiplies it
			// by sizeOfWChar.
			setBufferLength((int)byteBuffer.get(4));
			
		} else if (theValue instanceof TimeRepresentation || theValue instanceof java.util.Date) {   
			
			// Row caches hand on the raw Date, Time or Timestamp of an edited column.
			Object dateTimeValue = theValue instanceof TimeRepresentation
					? localDateTimeValue((TimeRepresentation) theValue) : theValue;

			// java.sql.Date, Time and Timestamp each extend java.util.Date directly, so the three
			// instanceof tests never overlap.
			if (dateTimeValue instanceof java.sql.Date) {
				byteBuffer = ByteArrayConverter.date2ByteArray(ordinal, (java.sql.Date) dateTimeValue );
			} else if (dateTimeValue instanceof java.sql.Time) {
				byteBuffer = ByteArrayConverter.time2ByteArray(ordinal, (java.sql.Time) dateTimeValue );
			} else if (dateTimeValue instanceof java.sql.Timestamp) {
				byteBuffer = ByteArrayConverter.timeStamp2ByteArray(ordinal, (java.sql.Timestamp) dateTimeValue );
			}	
			setBufferLength((int)byteBuffer.get(4));
			
		} else {
				// An unsupported type gives an empty array and, when tracing is on, a trace
				// message; no exception is raised.
				byteBuffer = allocateNewBuffer(0);
				
				if (AbstractLogger.isTrace)
					logger.trace("INVALID DATA TYPE DETECTED while precessing parameter=[" + this.ordinal + 
						"] Name=[" + this.name + "] SQLType=[" + sqlType + "] CType=[" + cType + "]");
			}
			
		bytes = byteBuffer.array();
		return bytes;
	}
	
	
	private void packParameterValue(Object theValue) {
		// Same branch order as packParameterValue2, but it writes straight into parentPackedData.
		// Unlike that method, a plain java.util.Date that is not a TimeRepresentation falls to the
		// unsupported-type branch.
		if (theValue == null) {
			bufferLength = 0;
			// A null value is written as the ordinal with indicator -1.
			parentPackedData.insertOrdinalAndIndicator(ordinal,-1L);   // write empty value

		} else if ( isLongVar(sqlType) ) {   //-- don't buffer column value if long data
			parentPackedData.insertOrdinalAndIndicator(ordinal,SQL_DATA_AT_EXEC);
			setBufferLength(0);  
			return;

		} else if (theValue instanceof String) {
			parentPackedData.insertStringData(ordinal, (String) theValue);
			setBufferLength(((String)theValue).length());
			

		} else if (theValue instanceof byte[]) {
			byte[] tb = (byte[])theValue;
			parentPackedData.insertByteData(ordinal,  tb );
			setBufferLength(tb.length);
			
		} else if (theValue instanceof Number) {
			
			if (theValue instanceof BigDecimal) {
				// convertBigDecimal calls setValue, which replaces value with the converted form
				// and clears bufferLength and the packed-byte cache.
				convertBigDecimal((BigDecimal)theValue);
			} else {
				parentPackedData.insertNumberData(ordinal, (Number) theValue);
			}
			
		} else if (theValue instanceof TimeRepresentation) {   
			
			Object dateTimeValue = localDateTimeValue((TimeRepresentation) theValue);

			if (dateTimeValue instanceof java.sql.Date) {
				parentPackedData.insertDateData(ordinal, (java.sql.Date) dateTimeValue );
			} else if (dateTimeValue instanceof java.sql.Time) {
				parentPackedData.insertTimeData(ordinal, (java.sql.Time) dateTimeValue );
			} else if (dateTimeValue instanceof java.sql.Timestamp) {
				parentPackedData.insertTimestampData(ordinal, (java.sql.Timestamp )dateTimeValue );
			}	
		} else {
				if (AbstractLogger.isTrace)
					logger.trace("INVALID DATA TYPE DETECTED while precessing parameter=[" + this.ordinal + 
						"] Name=[" + this.name + "] SQLType=[" + sqlType + "] CType=[" + cType + "]");
				}
	}
	
	/**
	 * The value with the fields the setter read in its Calendar's time zone, made again in the
	 * default time zone, in which the packed buffer reads its fields.
	 */
	@SuppressWarnings("deprecation")
	private static Object localDateTimeValue(TimeRepresentation tr) {
		Object raw = tr.getRawDateTimeValue();
		if (raw instanceof java.sql.Date) {
			// The deprecated constructors take the year minus 1900 and a zero-based month. The
			// code treats get_MONTH as 1-based, so month 3 is passed as 2.
			return new java.sql.Date(tr.get_YEAR() - 1900, tr.get_MONTH() - 1, tr.get_DAY_OF_MONTH());
		} else if (raw instanceof java.sql.Time) {
			return new java.sql.Time(tr.get_HOUR_OF_DAY(), tr.get_MINUTES(), tr.get_SECONDS());
		} else if (raw instanceof java.sql.Timestamp) {
			return new java.sql.Timestamp(tr.get_YEAR() - 1900, tr.get_MONTH() - 1, tr.get_DAY_OF_MONTH(),
					tr.get_HOUR_OF_DAY(), tr.get_MINUTES(), tr.get_SECONDS(), tr.get_NANOSECONDS());
		}
		// Raw values of any other type pass through unchanged.
		return raw;
	}

	/**
	 * Checks one BigDecimal against the parameter's C type and, outside TARGET mode, moves the
	 * parameter to a wider C type when the value no longer fits. The first call fixes bdInfo.
	 * Later calls reuse its transport mode and ignore the one passed in, though rounding mode and
	 * truncation handling still come from the arguments.
	 */
	public SQLWarning checkBigDecimal(BigDecimal inBD, FSEnums.BdTransportMode transportMode,
			                                     FSEnums.BdRoundingMode roundingMode, FSEnums.BdWriteTrunc writeTrunc) throws SQLException  {
		
		SQLWarning sw = null;

		//-- This function will either return quick or it will complete computing the new CTYPE
		//-- that is the same for all BigDecimal values for the parameter.
		
		if (bdInfo == null) {
			
			//-- without a real describe of the parameters, TARGET is replaced by SOURCE
			boolean realDescribe = this.isRealDescribeParm();
			if (transportMode == FSEnums.BdTransportMode.TARGET && realDescribe == false) 
				transportMode = FSEnums.BdTransportMode.SOURCE;

			bdInfo = new BigDecimalInfo(roundingMode,transportMode, writeTrunc,realDescribe);
			
		} else {
			transportMode = bdInfo.bdTransportMode;
		}
		
		int bdCtype = bdInfo.bigDecimalCtype;

		if (FSEnums.BdTransportMode.isFixedDataType(transportMode)) {
			return sw;  //-- not checking precision since it will be in scope
		}
		
		//-- set out value to input by default
		BigDecimal setBD = inBD;
		
		//-- conversion method TARGET
		if (transportMode == FSEnums.BdTransportMode.TARGET) {
			// Rounds only when the value has more digits than the context allows; for example, 20
			// digits with native type 6 rounds to 16. The rounded copy feeds only the range checks
			// below, and the caller's value is left unchanged.
			MathContext convMC = getMathContextByDataType(nativeCType, roundingMode);
			int roundPrecision = convMC.getPrecision();
			if (roundPrecision > 0) {
					if (setBD.precision() > roundPrecision) {
						setBD = setBD.round(convMC);
				}
			}
			//-- check the other constraints of the database engine
			//-- if we find an error, throw or add the warning 
			int bdPrecision = setBD.precision();
			switch (nativeCType) {
	        case 4:
	        case 6: 
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15: 
				// doubleValue turns into an infinity once the magnitude passes Double.MAX_VALUE,
				// about 1.8E308; 1E400 is one such value.
				double bdDbl = setBD.doubleValue();
				if ( (bdDbl == Double.POSITIVE_INFINITY) || (bdDbl == Double.NEGATIVE_INFINITY)) {
					// EXCEPTION throws the DataTruncation, WARNING returns it as a warning, and
					// any other setting lets the value through silently.
					if (writeTrunc == FSEnums.BdWriteTrunc.EXCEPTION) {
						DataTruncation dt = createOutOfRange(setBD,SIZE_OF_DOUBLE,SIZE_OF_DOUBLE);
						throw dt;
					} else if (writeTrunc == FSEnums.BdWriteTrunc.WARNING) {
						sw = createOutOfRangeWarn(setBD,SIZE_OF_DOUBLE,SIZE_OF_DOUBLE);
					}
				}
				break;
			case 5:
			case 8:
			case 9:
				//-- the double calculation may be too small.   So do a more precise check here for engine data type
				//-- check if the value exceeded the engine precision
				int bdScale = setBD.scale();
				// This is the exponent of the leading digit. For 1.23E+40 the unscaled value is
				// 123, with precision 3 and scale -38, so the exponent is 3 - (-38 + 1) = 40,
				// which exceeds 38.
				int bdExponent = bdPrecision  - (bdScale +1); 
				if (bdExponent > 38) {
					if (writeTrunc == FSEnums.BdWriteTrunc.EXCEPTION) {
						DataTruncation dt = createOutOfRange(setBD,SIZE_OF_NUMERIC,SIZE_OF_NUMERIC);
						throw dt;
					} else if (writeTrunc == FSEnums.BdWriteTrunc.WARNING) {
						sw = createOutOfRangeWarn(setBD,SIZE_OF_NUMERIC,SIZE_OF_NUMERIC);
					}
				}
				break;
			default: 
				break;
			}

		} else {
			// From type 6, a value with more than 15 digits or an infinite double moves the
			// parameter to 5; any other value fits and ends the check. 1234567890.1234567 has 17
			// digits and moves it to 5.
			if (bdCtype == 6) {
				int bdPrecision = setBD.precision();
				if (bdPrecision > 15 ) {
					bdInfo.bigDecimalCtype = 5;
				} else {
					double bdDbl = setBD.doubleValue();
					if ( (bdDbl == Double.POSITIVE_INFINITY) || (bdDbl == Double.NEGATIVE_INFINITY)) {
						bdInfo.bigDecimalCtype = 5;
					} else {
						return sw;
                    }
				}
			}
			
			// This tests the current C type, so a parameter promoted from 6 to 5 above is also
			// checked here on this call.
			if (bdInfo.bigDecimalCtype == 5) {
				//-- the double calculation may be too small.   So do a more precise check here for engine data type
				//-- check if the value exceeded the engine precision
				int bdPrecision = setBD.precision();
				int bdScale = setBD.scale();
				int bdExponent = bdPrecision  - (bdScale +1); 
				if (bdExponent <= 38) {
					return sw;
				}
			}
			//-- if we get here we have exceeded all of the conditions where NUMBERIC fits
			bdInfo.bigDecimalCtype = 1;
		}

		return sw;
	}

	/**
	 * Rounds the value for the transport C type and writes it into the shared buffer: types 4 and
	 * 6 as a Double, type 5 as a numeric BigDecimal, and any other type as its toString text. The
	 * transport type is the described native C type after a real describe; otherwise it is the
	 * type checkBigDecimal settled on.
	 */
	public void convertBigDecimal(BigDecimal inBD) {

		int transportSQLType;

		if (isRealDescribeParm()) {
			transportSQLType = this.nativeCType;
		} else {
			transportSQLType = this.bdInfo.bigDecimalCtype;
		}
		MathContext convMC;
		
		//-- set out value to input by default
		BigDecimal setBD = inBD;

		// An OUT value sent again on the next execute never passed checkBigDecimal and has no
		// bdInfo; it rounds as the connection does by default (HALF_EVEN).
		convMC = this.getMathContextByDataType(transportSQLType,
				bdInfo == null ? FSEnums.BdRoundingMode.HALF_EVEN : bdInfo.bdRoundingMode); 
		int roundPrecision = convMC.getPrecision();
		if (roundPrecision > 0) {
				if (setBD.precision() > roundPrecision) {
					setBD = setBD.round(convMC);
			}
		}
		
		String objStr;
		
		switch (transportSQLType) {
        case 4:
        case 6:
        	double bdDbl = setBD.doubleValue();
        	Number objDbl = new Double(bdDbl);
        	// Aligns the SQL type, remapping C types and flagging a rebind if it changes, before
        	// setValue stores the converted object, so the stored value and its SQL type agree.
        	validateParameterDataType(Types.DOUBLE);
        	setValue(objDbl );
        	parentPackedData.insertNumberData(ordinal, objDbl);

    		break;
        case 5:
	    		validateParameterDataType(Types.NUMERIC);
	    		setValue( setBD);
	    		parentPackedData.InsertNumericData(ordinal, setBD);
	    		break;
	        default:
	        	// toString may use exponent notation: 1E+40 stays as "1E+40".
	        	objStr = setBD.toString();
	        	validateParameterDataType(Types.VARCHAR);
	        	
	        	setValue(objStr);
	        	// Grows the display size in 64-character steps and records the text length as the
	        	// buffer length.
	        	adjustDisplaySize(objStr);
	        	parentPackedData.insertStringData(ordinal,objStr);
	    		break;
		}

		 // setValue never sets this bit, so it is set here after whichever branch ran.
		 setIsValueSet(true);
	}
	
	
	//-- if the given data type differs from the current one, a rebind is flagged and the C type is remapped
	public void validateParameterDataType(int sqlType) {
		
		// NULL, CLOB and BLOB are first folded to CHAR, LONGVARCHAR and LONGVARBINARY, so a CLOB
		// on a parameter that is already LONGVARCHAR counts as unchanged and causes no rebind.
		if (sqlType == Types.NULL) {
			sqlType = Types.CHAR;
		}else if (sqlType == Types.CLOB) {
			sqlType = Types.LONGVARCHAR;
		} else if (sqlType == Types.BLOB) {
			sqlType = Types.LONGVARBINARY;
		}
			
		int oldSqlType = getSQLType();

		if (oldSqlType != sqlType) { 
			setBindRequired(true);  //*-- force a new bind but don't actually rebind until execute
			UtilityFunctions.mapSQLType2CType(this, sqlType);
		} 
	}



	//-- grows the display size in steps of 64 characters when the new value is longer
	public void adjustDisplaySize(String newValue) {
		
		int newLength = 0;
		// A null value changes nothing, neither the display size nor the buffer length.
		if (newValue != null) {
			newLength = newValue.length();
		
			long oldLength = getDisplaySizeInCharacters();
	
			if (oldLength < newLength) {
	
				// For 130 characters, 130/64 = 2, the remainder of 2 raises that to 3, and 3 * 64
				// = 192 characters, which setDisplaySize stores as 384 bytes with 2-byte
				// characters.
				final int roundSize = 64;
				int newDisplaySize = newLength/roundSize;
				if ( (newLength % roundSize) != 0)
					newDisplaySize++;
	
				newDisplaySize*= roundSize;
				
				setDisplaySize(newDisplaySize );
			}
			// The buffer length is updated even when the display size is already large enough.
			setBufferLength(newLength);
		}
	}
	
	
		
	/**
	 * Builds a DataTruncation for this ordinal, without throwing it, flagged as a parameter and as
	 * a write rather than a read, with the localized out-of-range text attached as its cause.
	 */
	public DataTruncation createOutOfRange(Object valueObj, int dataSize, int transferSize ) {
		String valueStr = valueObj.toString();
		String nativeCTypeStr = CommonLogger.getCTypeStringAndNumber(nativeCType);
		String ei = "General.NumericOutOfRange.fmt";
		String [] args = {valueStr,nativeCTypeStr};
		String lMsg = LocalizedErrorHandler.getLocalizedError(ei, args);
		Throwable cause = new Throwable(lMsg);
		cause = cause.fillInStackTrace();
		DataTruncation dt = new DataTruncation(this.ordinal, true, false, dataSize, transferSize, cause);
		return dt;
	}
	
	
	/**
	 * The warning form uses SQLSTATE 22003, numeric value out of range, and is returned so the
	 * caller can chain it.
	 */
	public SQLWarning createOutOfRangeWarn(Object valueObj, int dataSize, int transferSize ) {
		String valueStr = valueObj.toString();
		String nativeCTypeStr = CommonLogger.getCTypeStringAndNumber(nativeCType);
		String [] args = {valueStr,nativeCTypeStr};
		String ei = "General.NumericOutOfRange.fmt";
		String lMsg = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLWarning sqw = new SQLWarning(lMsg,"22003");
		return sqw;
	}

	
	/**
	 * setValue runs first and may change the bind direction and bind-required state before the
	 * types are copied. inPI.getValue throws when inPI is not valid. bdInfo is shared, not copied.
	 */
	public void copyFields(ParameterInfo inPI) throws SQLException {
		this.setValue(inPI.getValue());
		this.setCType(inPI.getCType());
		this.setNativeCType(inPI.getNativeCType());
		this.setSQLType(inPI.getSQLType());
		this.setDecimalDigits(inPI.getDecimalDigits());
		this.bdInfo = inPI.bdInfo;
	}
	
	public ParameterInfo cloneMetaData() throws SQLException {
		
		// The clone has the same metadata but no value, no queued rows, no packed buffer, no
		// ordinal and fresh control bits. It therefore starts valid, unbound and not
		// bind-required, and loses the describe and V4R2 bits.
		ParameterInfo pi = new ParameterInfo();
		pi.name = this.name;
		pi.bindDirection = this.bindDirection;

		pi.nativeEncoding = this.nativeEncoding;
		pi.nativeCharset = this.nativeCharset;

		pi.displaySize = this.displaySize;

		pi.cType = this.cType;
		pi.nativeCType = this.nativeCType;
		pi.sqlType = this.sqlType;
		
		pi.decimalDigits = this.decimalDigits;
		pi.precisionDigits= this.precisionDigits;
		
		pi.bdInfo = this.bdInfo;
		pi.dataStreamLength = this.dataStreamLength;
		pi.nullableIndicator = this.nullableIndicator;
		pi.bufferLength = this.bufferLength;
		pi.sizeOfWChar = this.sizeOfWChar;

		return pi;
	}
		
	@Override
	public String toString() {
		String outStr;
		if (name == null) {
			outStr = "\nName:" + "?" + " Ordinal:" + this.ordinal;
		} else {
			outStr = "\nName:" + "'" + name + "'" + " Ordinal:" + this.ordinal;
		}

		outStr += "\nDataTypes SQL:" + CommonLogger.getSQLTypeStringAndNumber(getSQLType())
		+ " C: " + CommonLogger.getCTypeStringAndNumber(getCType())
		+ " NC: " + CommonLogger.getCTypeStringAndNumber(getNativeCType());
		
		outStr += "\nBind Direction:" + CommonLogger.bindDirection(bindDirection);
		if (isBindRequired()) {
			outStr += " Required";
		}
		if (isBound()) {
			outStr += " Bound";
		}	

		if (isValueSet()) {
			if (value instanceof byte[]) {
				outStr += "\nValue Set: byte[]";
				
			} else {
				outStr += "\nValue Set:" + value.toString();
				
			}
		} else {
			outStr += "\nValue Not Set:";
		}
		
		if (isRealDescribeParm()) {
			outStr += "\nDescribeParmSupported";
		} else {
			outStr += "\nDescribeParmUnSupported";

		}
		
		outStr += "\nDisplaySize:" + displaySize + " BufferLength:" + bufferLength
				+ " dataStreamLength:" + dataStreamLength;

		outStr += "\nPrecision:" + precisionDigits + " Scale:" + decimalDigits;
		
		outStr += "\nNative Encoding:" + nativeEncoding;
		outStr += "\nNative Charset:" + nativeCharset ;


		if (isValid()) {
			outStr += "\nisValid:True: nullableIndicator:" + nullableIndicator ;
		} else {
			outStr += "\nisValid:False: nullableIndicator:" + nullableIndicator ;
		}
		if (bdInfo != null) {
			outStr += bdInfo.toString();
		}
		outStr += "\n";
		return outStr;

	}

	public void log() {
	}

}
