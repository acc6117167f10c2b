package com.ralnoro.tkts.types;

import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSStatement;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.CharSetUtil;
import com.ralnoro.tkts.util.ParameterInfoHelper;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.LongHolder;

/**
 * Supports Blob and Clob (LongVarChar and LongVarBinary)
 */
public class LobColumn extends AbstractColumn implements Cloneable 
{
	private static String         thisClassName = LobColumn.class.getName(); //$NON-NLS-1$
	private static AbstractLogger logger        = LoggerFactory.getLogger(thisClassName);
	
	//------------------
	// Instance Objects
	//------------------
	
	private transient StatementWrapper statementWrapper;
	/**
	 * Column number and row number are positions on the server, counted from 1, and are used only
	 * while reading data in getDataFromServer.
	 */
	private transient int              columnNumber;
	private transient int              rowNumber;
	private transient boolean          isBinary;
	private transient byte[]           dataBytes;
	/**
	 * Set after the first Position call throws. From then on the read uses whatever row the server
	 * is on and does not position again.
	 */
	private transient boolean          skipPosition;
	
	/** Default constructor.  Called by clone */
	public LobColumn()
	{
	}
	
	/**
	 * Creates a Clob or Blob column and reads its data from the server.
	 * 
	 * @param stmtObject      The "parent" FSStatement
	 * @param colNumber       from 1 to n
	 * @param row             from 1 to n
	 * @param sqlType         Types.LONGVARBINARY for Blob else Clob
	 */
	public LobColumn(FSStatement stmtObject, int colNumber, int row, int sqlType) throws SQLException
	{
		statementWrapper = stmtObject.getStatementWrapper();
		columnNumber     = colNumber; // Client ResultSet column numbers start from 1 to n
		rowNumber        = row;       // input rows start from one to n
		isBinary         = (sqlType == Types.LONGVARBINARY);
		skipPosition     = false;     // True if Position fails
		// The data is read once, while the column is built. A null result means a SQL NULL, and
		// every getter below reports that as null or as an empty stream.
		dataBytes        = getDataFromServer(); // Now read the data from the server
	}

	/** {@inheritDoc} */ 
	@Override
	public BigDecimal getBigDecimal() throws SQLException
	{
		String value    = getString();
		BigDecimal ret = null;
		if(value != null && !value.equals("")) //$NON-NLS-1$
		{
			// The text goes through a double before becoming a BigDecimal, so digits past double
			// precision are lost. Text that is not a number throws NumberFormatException, not
			// SQLException.
			double dNumber = Double.parseDouble(value);
			ret            = BigDecimal.valueOf(dNumber);
		}
		return ret;
	}

	/** {@inheritDoc} */ 
	@Override
	public Blob getBlob() throws SQLException 
	{
		if(dataBytes == null)
			return null;
	
		Blob out = new BlobFedSrv(dataBytes);
		return out;
	}

	/** {@inheritDoc} */ 
	@Override
	public byte[] getBytes() throws SQLException 
	{		
		byte []out = null;
		
		if(dataBytes == null)
			out = null;
		else
			out = dataBytes.clone();

		return out;
	}

	/** {@inheritDoc} */ 
	@Override
	public InputStream getAsciiStream() throws SQLException 
	{
		ByteArrayInputStream byteArrayIS = null;
		
		if(dataBytes == null)
		{
			byteArrayIS = new ByteArrayInputStream(new byte[0]);
		}
		else
		{
			Charset asciiCS = CharSetUtil.getUS_ASCII_Charset();
			if(asciiCS == null)
			{
				String ei = "General.UnsupportedCEI.fmt"; //$NON-NLS-1$
				// 28 identifies the ASCII encoding
				throwException(ei, logger, Integer.toString(CharSetUtil.U_ASCII_CE));
			}
			
			// Bytes outside 0-127 are decoded with the ASCII charset's replacement character. The
			// result is then encoded again as ASCII, where that character becomes '?'.
			String asciiStr = new String(dataBytes, asciiCS);
			byteArrayIS = new ByteArrayInputStream(asciiStr.getBytes(asciiCS));
		}
		
		return byteArrayIS;
	}

	/** {@inheritDoc} */ 
	@Override
	public InputStream getBinaryStream() throws SQLException 
	{
		ByteArrayInputStream byteArrayIS = null;
		
		if(dataBytes != null)
			byteArrayIS = new ByteArrayInputStream(dataBytes);
		else
			byteArrayIS = new ByteArrayInputStream(new byte[0]);

		return byteArrayIS;
	}

	/** {@inheritDoc} */ 
	@Override
	public Reader getCharacterStream() throws SQLException
	{
		return getCharacterStream(null);
	}
	
	/** {@inheritDoc} */ 
	@Override
	public Reader getCharacterStream(String charSet) throws SQLException 
	{
		StringReader stringReader = null;
		String  stringData;

		stringData = null;
		
		if(dataBytes != null)
		{
			if(charSet == null)
				stringData = getString();
			else
				stringData = getString(charSet);
			
			stringReader = new StringReader(stringData);
		}
		else
		{
			stringReader = new StringReader("");
		}
		
		return stringReader;
	}

	/** {@inheritDoc} */ 
	@Override
	public Date getDate() throws SQLException 
	{
		return getDate(null);
	}

	private SQLException createConvException(String tClass)
	{
		String ei = "TSField.conversionError.fmt"; //$NON-NLS-1$
		String sClass;
		if(isBinary)
			sClass = "Blob"; //$NON-NLS-1$
		else
			sClass = "Clob"; //$NON-NLS-1$
		
		String args[] = {sClass, tClass};
		
		String  es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;		
	}
	
	/** {@inheritDoc} */ 
	@Override
	public Date getDate(Calendar cal) throws SQLException 
	{
		SQLException se = createConvException("Date"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public double getDouble() throws SQLException 
	{
		SQLException se = createConvException("Double"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public float getFloat() throws SQLException 
	{
		SQLException se = createConvException("Float"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public int getInt() throws SQLException 
	{
		SQLException se = createConvException("Integer"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public long getLong() throws SQLException 
	{
		SQLException se = createConvException("Long"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public Object getObject() throws SQLException 
	{
		Object out = null;
		if(dataBytes == null)
			out = dataBytes;
		else
		{
			// If binary, return BlobFedSrv
			if(isBinary)
			{
				BlobFedSrv outBlobData = new BlobFedSrv(dataBytes);
				out = outBlobData;
			}
			else
			{
				// Otherwise, generate Java String
				out = getString();
			}
		}
		
		return out;
	}

	/** {@inheritDoc} */ 
	@Override
	public short getShort() throws SQLException 
	{
		SQLException se = createConvException("Short"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public String getString() throws SQLException   {

		String stringData = null;
		if(dataBytes != null) {
			Charset charSet = CharSetUtil.getToServerCharset();
			// Reading decodes with the server charset, as setString encodes.
			stringData = new String(dataBytes, charSet);
		}
		return stringData;
	}

	/** {@inheritDoc} */ 
	@Override
	public Time getTime() throws SQLException 
	{
		SQLException se = createConvException("Time"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public Time getTime(Calendar cal) throws SQLException 
	{
		SQLException se = createConvException("Time"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public Timestamp getTimestamp() throws SQLException 
	{
		SQLException se = createConvException("Timestamp"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public Timestamp getTimestamp(Calendar cal) throws SQLException 
	{
		SQLException se = createConvException("Timestamp"); //$NON-NLS-1$
		throw se;
	}

	/** {@inheritDoc} */ 
	@Override
	public void setNull() 
	{
		dataBytes = null;
		setUpdated(true);
	}
	
	/** {@inheritDoc} */ 
	@Override
	public boolean isNull() 
	{
		return (dataBytes == null);
	}

	/** {@inheritDoc} */ 
	@Override
	public void setObject(Object value) 
	{
		if(value != null) 
		{
			byte[]  newValue = (byte[])ParameterInfoHelper.coerceObject(value, Types.LONGVARBINARY, false);
			// If coercion returned the caller's own array, it is cloned so later changes by the
			// caller cannot reach this column.
			if(value == newValue) 
			{
				// Must make a copy of the data
				newValue = newValue.clone();
			}
			dataBytes = newValue;
		}
		else 
		{
			dataBytes = null;
		}
		setUpdated(true);
	}

	/** {@inheritDoc} */ 
	@Override
	public void setBytes(byte []value)
	{
		// A null value stores NULL, as setString and setObject do.
		dataBytes = value == null ? null : value.clone();
		setUpdated(true);
	}
	
	/** {@inheritDoc} */ 
	@Override
	public void setString(String value) throws SQLException 
	{
		if(value != null) 
		{
			// Convert Java String to byte[] using the server charset encoding
			dataBytes = value.getBytes(CharSetUtil.getToServerCharset());
		}
		else 
		{
			dataBytes = null;
		}
		setUpdated(true);
	}
	
	/**
	 * Reads the column data of the current row from the server through IOM.
	 */
	private synchronized byte[] getDataFromServer() throws SQLException
	{
		String method = "getDataFromServer"; //$NON-NLS-1$
		if(AbstractLogger.isTrace) {
			logger.entry(method);
		}
		
		byte[] dataFromServer = null;
		
		// getData2() holders
		AnyHolder  value            = new AnyHolder();
		LongHolder longLengthHolder = new LongHolder();
		IntHolder  status           = new IntHolder();

		try {
			// Position to proper row
			if(AbstractLogger.isTrace) {
				logger.trace("Positioning at row " + rowNumber + " Column " + columnNumber); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// A failed Position is not an error. Reading still continues from the current row.
			if (!skipPosition)  
			{
				try 
				{
					statementWrapper.Position(rowNumber, 0 ,status);
				}
				catch(Exception e)
				{
					skipPosition = true;
				}
			}

			// Determine the length by requesting zero-length read - the length of the data will be returned in longLengthHolder
			if(AbstractLogger.isTrace) 
				logger.trace(method + " columnNumber[" + columnNumber + "] targetType[TKTS_C_BINARY] offset[0] length[0]");	//$NON-NLS-1$ //$NON-NLS-2$		
			long offset = 0;
			// 2 is the TKTS_C_BINARY target type
			statementWrapper.GetData2(columnNumber, 2, offset, 0, value, longLengthHolder, status); 
			if(AbstractLogger.isTrace) 
				logger.trace("getData2() bytes read [" + longLengthHolder.value + "]" ); //$NON-NLS-1$ //$NON-NLS-2$
	
			// This value from the length probe marks NULL. In that case dataFromServer stays null.
			if(longLengthHolder.value != 0xFFFFFFFF)
			{
				// Request the byte array
				if(AbstractLogger.isTrace) 
					logger.trace(method + " columnNumber[" + columnNumber + "] targetType[TKTS_C_BINARY] offset[0] length[" + longLengthHolder.value + "] "); //$NON-NLS-1$ //$NON-NLS-2$

				// The cast keeps only the low 32 bits, so a length above Integer.MAX_VALUE gives a
				// wrong or negative int.
				int intLength = (int) longLengthHolder.value;
				statementWrapper.GetData2(columnNumber, 2, offset, intLength, value, longLengthHolder, status); 

				// With this status code the column is stored as an empty array, not as NULL.
				if(status.value == -2130708476)
					dataFromServer = new byte[0];
				else
				{
					dataFromServer = OctetSeqHelper.extract(value.value);
					if(AbstractLogger.isTrace) 
					{
						String blobStr = toString();
						logger.trace(blobStr);
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Errors are passed to the shared handler. If it returns without throwing, the method
			// returns the partial result, which may be null.
			LocalizedErrorHandler.handleExceptionsInFunction(method, e, statementWrapper, logger);
		}
		
		if(AbstractLogger.isTrace) 
			logger.exit(method);
		
		return dataFromServer;
	}
	
	/** {@inheritDoc} */ 
	@Override
	public void setBlob(Blob blob) throws SQLException 
	{
		if (blob == null) 
		{
			dataBytes = null;			
		} 
		else 
		{
			long blobBytes = blob.length();
			// blob.getBytes takes an int length, so larger blobs are turned away before being
			// read.
			if(blobBytes > Integer.MAX_VALUE)
			{
				SQLException se = BlobFedSrv.invalidLengthSQLException(blobBytes);
				throw se;
			}
			int intBytes = (int)blobBytes;
			
			// A Blob position starts at 1, not 0.
			byte[] inBytes = blob.getBytes(1, intBytes);
			dataBytes  = inBytes;
		}
		setUpdated(true);		
	}

	/** {@inheritDoc} */ 
	@Override
	public String toString() {
		String FORMAT = "LOB isUpdated[%s] TotalBytes[%d]"; //$NON-NLS-1$
		if(dataBytes == null) {
			String outStr = String.format(FORMAT, isUpdated(), -1);
			return outStr;
		}
		
		int bytesPerRow = UtilityFunctions.getFormatBytesRowSize();
		int lobBytes    = dataBytes.length;
		int bytesToLog;
		// The log shows at most one row of bytes from the start. For a LOB longer than one row it
		// also shows the last row. For example, with 16 bytes per row, a 40-byte LOB shows bytes
		// 0-15, then " ... ", then bytes 24-39.
		if(lobBytes < bytesPerRow)
			bytesToLog = lobBytes;
		else
			bytesToLog = bytesPerRow;
		
		String outStr = String.format(FORMAT, isUpdated(), lobBytes);
		outStr += UtilityFunctions.formatBytesHex(dataBytes, 0, bytesToLog);
		
		if(lobBytes > bytesPerRow)
		{
			outStr += " ... ";
			
			// Also log the last bytesPerRow bytes
			int startOffset = lobBytes - bytesPerRow;
			outStr += UtilityFunctions.formatBytesHex(dataBytes, startOffset, bytesPerRow);
		}
		return outStr;
	}

	/** {@inheritDoc} */ 
	@Override
	public Object getRawData() {
		return dataBytes;
	}
	
	/** {@inheritDoc} */ 
	@Override
	public LobColumn clone() {
		LobColumn out = new LobColumn();
		
		out.statementWrapper = statementWrapper;
		out.columnNumber     = columnNumber;
		out.rowNumber        = rowNumber;
		out.isBinary         = isBinary;
		
		// The data is not copied
		out.dataBytes     = null;
		return out;
	}
	
	@Override
	public int getSQLType()
	{
		if(isBinary)
			return Types.BLOB;
		else
			return Types.CLOB;
	}
	
	@Override
	public Class getDataTypeClass() {
		// The data is held as a byte array, also when the column is NULL.
		return byte[].class;
	}
}
