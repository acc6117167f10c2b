/*
 * Holds the state of one prefetch: CORBA holders for a fetch's out values (rows fetched, row
 * status, packed rows, status), a fetch number, any exception, and a reusable row list. reset
 * gives fresh holders but keeps the row list, while cleanup nulls the holders and clears the list
 * through AbstractRowCache. After cleanup the getters return null until reset is called again.
 * endOfData and toString both read status to detect the no-data code.
 */
package com.ralnoro.tkts.caching;

import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.tkts.util.UtilityFunctions;

import java.util.ArrayList;

import org.omg.CORBA.IntHolder;

public class PrefetchData {
	/**
	 * Initial capacity of the row list, so a fetch of up to this many rows does not grow it.
	 */
	public static final int		PREFETCH_MAX_FETCH_SIZE	= 10000;

	public PrefetchControl	control;
	public long				fetchNumber;
	public byte[]			bookmarkArray;
	public IntHolder		rowsFetched;
	public OctetSeqHolder	rowStatus;
	public OctetSeqHolder	packedRowsBuffer;
	public IntHolder		status;
	public Exception		fetchEx;
	public ArrayList<Row> rows_data_cache;
	
	public PrefetchData( PrefetchControl c  ) {
		this.control	= c;
		reset();
	}
	public void reset() {
		// -1 marks that no fetch number has been assigned yet.
		this.fetchNumber		= -1;
		this.bookmarkArray		= UtilityFunctions.convertStringArrayIntoByteArray(null);
		this.rowsFetched		= new IntHolder();
		this.rowStatus			= new OctetSeqHolder();
		this.packedRowsBuffer	= new OctetSeqHolder();
		this.status				= new IntHolder();
		this.fetchEx			= null;
		// The list is created only once and survives later resets, so reset never drops cached
		// rows; only cleanup clears them.
		if(rows_data_cache == null){
			rows_data_cache			= 
				new ArrayList<Row>(PREFETCH_MAX_FETCH_SIZE);
		}

	}
	public void cleanup() {
		this.fetchNumber		= -1;
		this.bookmarkArray		= null;
		this.rowsFetched		= null;
		this.rowStatus			= null;
		this.packedRowsBuffer	= null;
		this.status				= null;
		this.fetchEx			= null;
		AbstractRowCache.clearRDC(rows_data_cache);
	}
	public boolean endOfData() {
		// Stays false when status is null, as it is after cleanup.
		boolean out = false;
		// -2130708476 is the TKTS_NO_DATA status
		if(this.status != null && this.status.value == -2130708476) {
			out = true;
		}
		return out;
	}
	
	@Override
	public String	toString() {
		String	outStr = null;
		// Long.MAX_VALUE marks a terminate request, so none of the other fields are reported.
		if(this.fetchNumber == Long.MAX_VALUE) {
			outStr = " fetchNumber: RequestForTerminate(Long.MAX_VALUE)";
			return outStr;
		}
		outStr = " fetchNumber: " + this.fetchNumber;
		if(this.rowsFetched != null)
			outStr +=  " rowsFetched: " + this.rowsFetched.value;
		if(this.packedRowsBuffer == null) 
			outStr +=  " packedRowsBuffer==null";
		else if(this.packedRowsBuffer.value == null) 
			outStr +=  " packedRowsBuffer.value==null";
		else 
			outStr +=  " bytes: " + this.packedRowsBuffer.value.length;
		if(this.status != null){
			if(this.status.value == -2130708476)
				outStr +=  " status:TKTS_NO_DATA(-2130708476)";
			else
				outStr +=  " status: " + this.status.value;
		}
		// Reports the list size, which cleanup brings to zero through AbstractRowCache.clearRDC.
		if(this.rows_data_cache != null)
			outStr +=  " rows_data_cache rows: " + this.rows_data_cache.size();
		if(this.fetchEx != null)
			outStr +=		" Exception: " + this.fetchEx;
		return outStr;
	}
	public IntHolder getRowsFetched() {
		return rowsFetched;
	}
	public OctetSeqHolder rowStatus() {
		return rowStatus;
	}
	public OctetSeqHolder packedRowsBuffer() {
		return packedRowsBuffer;
	}
	public IntHolder status() {
		return status;
	} 
	public Exception fetchEx() {
		return fetchEx;
	}
}
