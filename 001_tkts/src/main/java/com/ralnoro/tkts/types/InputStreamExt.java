/*
 * Streams one column of one result row from a StatementWrapper as a java.io.InputStream. The
 * constructor positions the statement on the row, and each read asks GetData for the requested
 * number of bytes, unwraps the octet sequence from the CORBA Any and copies it out. The indicator
 * returned in flag decides when the stream ends: once it is no larger than the request, nomoreData
 * is set and the next read returns -1 without fetching.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.SASTableServer.TKTS_ERROR;
import com.ralnoro.SASTableServer.TKTS_INVALID_HANDLE;
import com.ralnoro.SASTableServer.TKTS_NO_DATA;
import com.ralnoro.SASTableServer.TKTS_STILL_EXECUTING;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.io.IOException;
import java.io.InputStream;

import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.OctetSeqHelper;

public class InputStreamExt extends InputStream {

	private static AbstractLogger m_logger = LoggerFactory.getLogger("com.ralnoro.tkts.TKTSInputStream");

	transient StatementWrapper m_stmt;
	transient int m_col;
	transient long m_tlen;
	transient int data_type;
	/**
	 * Set when a GetData chunk is the last one and never cleared afterwards.
	 */
	transient boolean nomoreData = false;

	/**
	 * Delegates with type code 2, then records trunclen when it is positive.
	 */
	public InputStreamExt(StatementWrapper s, int row, int col, long trunclen) throws Exception{
		this(s, row, col, 2);
		if (trunclen > 0)
			m_tlen = trunclen;
	}

	public InputStreamExt(StatementWrapper s, int row, int col, int stype) throws Exception{
		data_type = stype;	
		m_tlen = 0;
		m_stmt = s;

		// FreeStmt with 2 runs before Position moves the statement to row; a GenericError from
		// either is handed to LocalizedErrorHandler with this statement and logger.
		try {
			IntHolder bogus = new IntHolder();
			m_stmt.FreeStmt(2, bogus);
			m_stmt.Position(row, 0, bogus);
		}
		catch (GenericError ge) {
			LocalizedErrorHandler.throwLocalizedException( 
					"TKTSInputStream.ctorError.txt",null,ge ,m_stmt,m_logger);
		}		

		m_col = col;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException{
		if (nomoreData)
			return -1;
		// Fetches one byte per call.
		AnyHolder value = new AnyHolder();
		IntHolder flag = new IntHolder();
		try {
			IntHolder bogus = new IntHolder();
			m_stmt.GetData(m_col, data_type, 0, 1, value, flag, bogus);
			long lind = flag.value;
			// An indicator of 1 or less marks this byte as the last.
			if (lind <= 1) 
				nomoreData = true;
		}catch (TKTS_ERROR te){
			throw new IOException(te.getMessage());
		}catch (TKTS_STILL_EXECUTING tse){
			throw new IOException(tse.getMessage());
		}catch (TKTS_INVALID_HANDLE tih) {
			throw new IOException(tih.getMessage());
		}catch (TKTS_NO_DATA tnd) {
			throw new IOException(tnd.getMessage());
		}
		catch (GenericError ge) {
			throw new IOException(ge.getMessage());
		}
		byte[] bs = OctetSeqHelper.extract(value.value);
		if (bs.length == 0)
			return -1;
		byte b = bs[0];
		// Masking gives 0 to 255, so a byte 0xFF returns 255 and is not taken for end of stream.
		return b & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		if (b == null)
			throw new IOException("Invalid byte array");

		// An empty buffer returns 0 before the end check, so it never reports end of stream.
		if (b.length == 0)
			return 0;

		if (nomoreData)
			return -1;

		AnyHolder value = new AnyHolder();
		IntHolder flag = new IntHolder();
		try {
			IntHolder bogus = new IntHolder();
			m_stmt.GetData(m_col, data_type, 0, b.length, value, flag, bogus);
			long lind = flag.value;
			if (lind <= b.length)
				nomoreData = true;
		}catch (TKTS_ERROR te){
			throw new IOException(te.getMessage());
		}catch (TKTS_STILL_EXECUTING tse){
			throw new IOException(tse.getMessage());
		}catch (TKTS_INVALID_HANDLE tih) {
			throw new IOException(tih.getMessage());
		}catch (TKTS_NO_DATA tnd) {
			throw new IOException(tnd.getMessage());
		}catch (GenericError ge) {
			throw new IOException(ge.getMessage());
		}
		byte[] x = OctetSeqHelper.extract(value.value);
		// Copies no more than the buffer holds; with a 512-byte buffer and a 300-byte chunk, 300
		// is returned.
		int count = (x.length < b.length ? x.length : b.length);
		System.arraycopy(x, 0, b, 0, count);
		return count;
	}

	@Override
	public int read(byte[] b, int offset, int length) throws IOException {
		// After the last chunk this returns -1 as end of stream.
		if (nomoreData)
			return -1;

		if (b == null)
			throw new IOException("Invalid byte array");

		if (b.length == 0 || length == 0)
			return 0;

		if (offset < 0 
				|| length < 0 
				|| (offset + length) > b.length )
			throw new IOException();

		AnyHolder value = new AnyHolder();
		IntHolder flag = new IntHolder();
		try {
			IntHolder bogus = new IntHolder();
			m_stmt.GetData(m_col, data_type, 0, length, value, flag, bogus);
			long lind = flag.value;
			
			// Same end test as the other reads, measured against length rather than the buffer
			// size.
			if (lind <= length)
				nomoreData = true;
		}catch (TKTS_ERROR te){
			throw new IOException(te.getMessage());
		}catch (TKTS_STILL_EXECUTING tse){
			throw new IOException(tse.getMessage());
		}catch (TKTS_INVALID_HANDLE tih) {
			throw new IOException(tih.getMessage());
		}catch (TKTS_NO_DATA tnd) {
			throw new IOException(tnd.getMessage());
		}catch (GenericError ge) {
			throw new IOException(ge.getMessage());
		}

		byte[] x = OctetSeqHelper.extract(value.value);
		System.arraycopy(x, 0, b, offset, x.length);			
		// Returns the smaller of length and the chunk size.
		return (length > x.length ? x.length: length);
	}

}
