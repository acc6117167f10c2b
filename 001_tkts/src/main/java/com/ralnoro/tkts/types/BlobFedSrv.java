/*
 * Keeps a binary large object wholly in memory and serves the java.sql.Blob calls on it. One heap
 * ByteBuffer holds the bytes: its position is the blob's length, the backing array from index 0 up
 * to that position is the data, and the capacity is spare room that setBytes doubles when a write
 * would not fit. Writes and truncate move the position, reads take the bytes below it, and free
 * clears the buffer and marks the object freed so that every later Blob call except free throws
 * through checkState.
 */
package com.ralnoro.tkts.types;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.CommonLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;

public class BlobFedSrv implements Blob {
	/**
	 * Minimum capacity, 102,400 bytes, that the one-argument constructor allocates; a longer input
	 * gets exactly its own length.
	 */
	private static final int DEFAULT_CAPACITY = 256 * 400;

	public enum LobStates {
		IN(0), OUT(1), FREED(2);
		public int value;

		LobStates(int value) {
			this.value = value;
		}
	}

	private static String thisClassName = BlobFedSrv.class.getName();
	private static AbstractLogger logger = LoggerFactory
			.getLogger(thisClassName);

	/**
	 * The position doubles as the blob length, so any code that moves it changes the visible data;
	 * reads and writes reach the backing array directly through array().
	 */
	private transient ByteBuffer bb;

	/**
	 * Set to IN by setup and to FREED by free; checkState rejects calls only in the FREED state.
	 */
	private transient LobStates lobState;

	static {
		if (AbstractLogger.isTrace) {
			logger.trace("BlobData:Initialization");
		}
	}

	/**
	 * Shared by both constructors: allocates the buffer, copies inData in so the position ends at
	 * inData.length, and marks the blob IN. A null inData leaves an empty blob with the given
	 * capacity.
	 */
	private void setup(int inCapacity, byte[] inData) {
		String method = "BlobFedSrv";
		if (AbstractLogger.isTrace) {
			if (inData == null)
				logger.entry(method, "defCap:" + inCapacity
						+ "inData is NULL");
			else
				logger.entry(method, "defCap:" + inCapacity + "inDataBytes["
						+ inData.length + "] ");
		}

		bb = ByteBuffer.allocate(inCapacity);
		if (inData != null)
			bb.put(inData);
		bb.limit(inCapacity);
		lobState = LobStates.IN;
	}

	/**
	 * inData must be no longer than inCapacity, because the put in setup cannot grow the buffer
	 * and ByteBuffer then throws BufferOverflowException.
	 */
	public BlobFedSrv(int inCapacity, byte[] inData) throws SQLException {
		setup(inCapacity, inData);
	}

	/**
	 * Raises the default capacity to the input length when needed: 10 bytes gives capacity 102,400
	 * and position 10, while 200,000 bytes gives capacity 200,000.
	 */
	public BlobFedSrv(byte[] inData) throws SQLException {
		int defCap = DEFAULT_CAPACITY;
		if (inData != null) {
			int inLen = inData.length;
			if (defCap < inLen)
				defCap = inLen;
		}
		setup(defCap, inData);
	}

	/**
	 * Called first by each Blob method except free.
	 */
	private void checkState() throws SQLException {
		if (lobState == LobStates.FREED)
			freedSQLException();
	}

	/**
	 * Throws the SQLException itself instead of returning it, which is what lets checkState stop
	 * its caller.
	 */
	private SQLException freedSQLException() throws SQLException {
		final String ei = "TKTSBlob.freed.txt";
		final String es = LocalizedErrorHandler.getLocalizedError(ei, null);
		SQLException outSE = new SQLException(es);
		throw outSE;
	}

	public static SQLException invalidLengthSQLException(long len) {
		final String ei = "TKTSBlob.invalidLength.fmt";
		final String args[] = { Long.toString(len) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException invalidLenSQLException(int len) {
		final String ei = "TKTSBlob.invalidLen.fmt";
		final String args[] = { Integer.toString(len) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException invalidOffsetSQLException(int offset, int patternLen) {
		final String ei = "TKTSBlob.invalidOffset.fmt";
		final String args[] = { Integer.toString(offset),
				Integer.toString(patternLen) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException invalidPatternSQLException() {
		final String ei = "TKTSBlob.nullPatternParameter.txt";
		final String es = LocalizedErrorHandler.getLocalizedError(ei, null);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException invalidPositionSQLException(long pos) {
		final String ei = "TKTSBlob.invalidPosition.fmt";
		final String args[] = { Long.toString(pos),
				Long.toString(bb.position()) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException invalidStartSQLException(long pos) {
		final String ei = "TKTSBlob.invalidStart.fmt";
		final String args[] = { Long.toString(pos) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException binaryStreamSQLException() {
		final String ei = "TKTSBlob.getBinaryStreamError.txt";
		final String es = LocalizedErrorHandler.getLocalizedError(ei, null);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	private SQLException binaryStreamParmsSQLException(long pos, long length) {
		final String ei = "TKTSBlob.getBinaryStreamParms.fmt";
		final String args[] = { Long.toString(pos), Long.toString(length),
				Integer.toString(bb.position()) };
		final String es = LocalizedErrorHandler.getLocalizedError(ei, args);
		SQLException outSE = new SQLException(es);
		return outSE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#length()
	 */
	@Override
	public long length() throws SQLException {
		checkState();
		long outLen = bb.position();
		return outLen;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#getBytes(long, int)
	 */
	@Override
	public byte[] getBytes(long pos, int length) throws SQLException {
		final String method = "getBytes";

		if (AbstractLogger.isTrace) {
			logger.entry(method, "inPos[" + pos + "] inLength[" + length + "] ");
		}
		checkState();
		byte[] out;
		// Positions are 1-based as Blob requires; a start past the data yields an empty array
		// rather than an error.
		int dataLength = bb.position();
		if (pos <= 0) {
			SQLException outSE = invalidPositionSQLException(pos);
			throw outSE;
		}
		if (length < 0) {
			SQLException outSE = invalidLengthSQLException(length);
			throw outSE;
		}
		if (pos > dataLength) {
			out = new byte[0];
		} else {
			int z_pos = (int) pos - 1;
			byte[] tBytes = bb.array();
			// The end is summed in long so a large length cannot overflow int, then clipped to the
			// data: with 10 bytes, pos 8 and length 5 give z_pos 7 and end 12 clipped to 10, so 3
			// bytes come back.
			long end = (long) z_pos + length;
			if (end > dataLength)
				end = dataLength;
			out = Arrays.copyOfRange(tBytes, z_pos, (int) end);
		}
		return out;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#getBinaryStream()
	 */
	@Override
	public InputStream getBinaryStream() throws SQLException {
		// Streams bytes 0 up to the position straight from the backing array.
		checkState();
		try {
			byte[] tBytes = bb.array();
			int bytesInStream = bb.position();
			InputStream out = new ByteArrayInputStream(tBytes, 0, bytesInStream);
			return out;
		} catch (Exception e) {
			SQLException outSE = binaryStreamSQLException();
			throw outSE;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#getBinaryStream(long, long)
	 */
	@Override
	public InputStream getBinaryStream(long pos, long len) throws SQLException {
		checkState();
		int dataLength = bb.position();

		// Rejects a non-positive pos, a negative len and any len beyond int range before the casts
		// below.
		if ((pos <= 0) || (len < 0) || (len > Integer.MAX_VALUE)) {
			SQLException outSE = binaryStreamParmsSQLException(pos, len);
			throw outSE;
		}

		byte[] outBytes;
		if (pos > dataLength) {
			outBytes = new byte[0];
		} else {
			int z_pos = (int) pos - 1;
			// Same clipping as getBytes, but the slice is copied so the stream holds only the
			// requested range.
			long to = (long) z_pos + len;
			byte[] tBytes = bb.array();
			if (to > dataLength)
				to = dataLength;
			outBytes = Arrays.copyOfRange(tBytes, z_pos, (int) to);
		}

		try {
			InputStream out = new ByteArrayInputStream(outBytes);
			return out;
		} catch (Exception e) {
			SQLException outSE = binaryStreamSQLException();
			throw outSE;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#position(byte[], long)
	 */
	@Override
	public long position(byte[] pattern, long longStart) throws SQLException {
		checkState();
		final String method = "position(byte[]..)";
		if (AbstractLogger.isTrace) {
			logger.entry(method, "pattern start[" + longStart + "] ");
			if (pattern == null)
				logger.trace("pattern is null");
			else {
				CommonLogger.logBytes(logger, pattern, 0, pattern.length, false);
			}
		}
		if (pattern == null) {
			SQLException outSE = invalidPatternSQLException();
			throw outSE;
		}
		if (longStart <= 0) {
			SQLException outSE = invalidStartSQLException(longStart);
			throw outSE;
		}
		int patternLen = pattern.length;
		int start = (int) longStart;
		// end is the 1-based index of the pattern's last byte if it matched at longStart; an empty
		// pattern or one that would run past the data is reported as not found with -1.
		long end = longStart + patternLen - 1;
		int dataLength = bb.position();

		if ((patternLen == 0) || (end > dataLength))
			return -1;

		// From here start is 0-based and last is the highest index at which the whole pattern
		// still fits.
		start--;
		long last = dataLength - patternLen;
		byte firstPatternByte = pattern[0];
		byte[] ba = bb.array();

		while (start <= last) {
			// A cheap first-byte test guards the full comparison, whose loop stops at the first
			// mismatch; cnt reaching 0 means every byte matched. For data abcabc, pattern ca and
			// start 1, indexes 0 to 4 are scanned, the match at index 2 returns 3.
			if (firstPatternByte == ba[start]) {
				int pi = 0;
				int di = start;
				int cnt = patternLen;

				while ((cnt > 0) && (pattern[pi] == ba[di])) {
					pi++;
					di++;
					cnt--;
				}
				if (cnt == 0)
					return (start + 1);
			}
			start++;
		}
		return -1;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#position(java.sql.Blob, long)
	 */
	@Override
	public long position(Blob pattern, long start) throws SQLException {
		checkState();
		if (pattern == null) {
			SQLException outSE = invalidPatternSQLException();
			throw outSE;
		}
		// Reads the whole pattern blob from its first byte and reuses the byte-array search.
		byte[] b = pattern.getBytes(1, (int) pattern.length());
		return position(b, start);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#setBytes(long, byte[])
	 */
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
	public int setBytes(long pos, byte[] bytes) throws SQLException {
		checkState();		
		if (bytes == null) {
			SQLException outSE = invalidPatternSQLException();
			throw outSE;
		}
		int setBytes = setBytes(pos, bytes, 0, bytes.length);
		return setBytes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#setBytes(long, byte[], int, int)
	 */
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
	public int setBytes(long pos, byte[] bytes, int offset, int len)
			throws SQLException {
		checkState();
		// pos must lie in 1..Integer.MAX_VALUE so the later int cast keeps its value; offset and
		// len must each lie in 0..bytes.length.
		if ((pos <= 0) || (pos > Integer.MAX_VALUE)) {
			SQLException outSE = invalidPositionSQLException(pos);
			throw outSE;
		}
		if (bytes == null) {
			SQLException outSE = invalidPatternSQLException();
			throw outSE;
		}
		if ((offset < 0) || (offset > bytes.length)) {
			SQLException outSE = invalidOffsetSQLException(offset, bytes.length);
			throw outSE;
		}
		if ((len < 0) || (len > bytes.length)) {
			SQLException outSE = invalidLenSQLException(len);
			throw outSE;
		}

		int oldPosition = bb.position();
		int last = oldPosition + len;
		ByteBuffer newBB;

		// extend buffer
		int tCapacity = bb.capacity();
		// Growth is sized from the current length plus len, doubling capacity until it covers
		// that: capacity 102,400, length 100,000 and len 5,000 give last 105,000 and a new
		// capacity of 204,800. A zero capacity is first set to 1, since doubling 0 would never
		// grow.
		if (last > tCapacity) {
			if (tCapacity == 0)
				tCapacity = 1;
			while (tCapacity < last)
				tCapacity *= 2;

			// copy old buffer
			newBB = ByteBuffer.allocate(tCapacity);
			byte[] oldBytes = bb.array();
			// put leaves the position at the old capacity, so the old length is restored as the
			// position afterwards.
			newBB.put(oldBytes);
			newBB.position(oldPosition);
			bb = newBB;
		}

		// now set length of new data
		int intPos = (int) pos;
		// After the put the position equals newPosition. An overwrite ending inside the data must
		// not shorten the blob: with 10 bytes, 4 bytes at pos 3 fill indexes 2 to 5 and the
		// position goes back to 10, while 4 bytes at pos 9 leave it at 12.
		int newPosition = intPos + len - 1;
		bb.position(intPos - 1);
		bb.put(bytes, offset, len);
		if (newPosition < oldPosition)
			bb.position(oldPosition);
		return len;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#setBinaryStream(long)
	 */
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_NONNULL_RETURN_VIOLATION", justification = "Either exception or ResultSet")
	public OutputStream setBinaryStream(long pos) throws SQLException {
		checkState();
		if ((pos <= 0) || (pos > Integer.MAX_VALUE)) {
			SQLException outSE = invalidPositionSQLException(pos);
			throw outSE;			
		}
		int intPos = (int) pos;
		return new BlobOutputStream(this, intPos);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#truncate(long)
	 */
	@Override
	public void truncate(long len) throws SQLException {
		checkState();
		int dataLength = bb.position();

		// truncate can only shrink, so len must lie between 0 and the current length; with 10
		// bytes, truncate(4) makes length() return 4, and the later bytes stay in the array but
		// the read methods no longer reach them.
		if ((len < 0) || (len > Integer.MAX_VALUE) || (len > dataLength)) {
			SQLException outSE = invalidLengthSQLException(len);
			throw outSE;
		}
		int intLen = (int) len;
		bb.position(intLen);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.sql.Blob#free()
	 */
	@Override
	public void free() throws SQLException {
		// clear resets the position to 0 without zeroing the bytes; free skips checkState, so
		// calling it again just clears again.
		bb.clear();
		lobState = LobStates.FREED;
	}

	/*
	 * The following functions are NOT part of its implementation of Blob
	 */

	public void logData(boolean logSystem) {

		int blobBytes = bb.position();
		int bytesToLog = 2 * UtilityFunctions.getFormatBytesRowSize();
		String lobStr = lobState.toString();
		String format = "State[%s] Position[%s] Capacity[%s]";
		String formatedItem = String.format(format, lobStr, blobBytes,
				bb.capacity());
		if (logSystem)
			System.out.println(formatedItem);
		if (logger != null)
			logger.trace(formatedItem);

		byte[] logBytes = bb.array();
		// Logs up to twice the formatter's row size from the start and, for data over 20 bytes,
		// the same count from the end; the two ranges may overlap.
		if (blobBytes < bytesToLog)
			bytesToLog = blobBytes;
		try {
			CommonLogger.logBytes(logger, logBytes, 0, bytesToLog, logSystem);
			if (blobBytes > 20)
				CommonLogger.logBytes(logger, logBytes, blobBytes - bytesToLog,
						bytesToLog, logSystem);
		} catch (SQLException se) {
			logger.trace("Exception:" + se.getLocalizedMessage());
		}
	}

}
