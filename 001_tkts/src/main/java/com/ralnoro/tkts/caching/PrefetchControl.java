/*
 * Runs a pipeline that fetches a result set ahead of the application. One data source thread fills
 * reusable PrefetchData entries from the statement, one to three unpack threads turn the packed
 * bytes into cached rows, and the application thread takes entries back in fetch order through
 * getReadyEntry. Entries move from the bounded free queue to the bounded unpack queue and then
 * into dataQueue. dataQueue is a priority queue ordered by fetchNumber and guarded by its own
 * monitor, and putReadyEntry posts entries there for the waiting application. Any worker exception
 * goes through handleThreadException, which leaves a single error entry for the application and
 * tells every worker to stop. The workers start as soon as the constructor creates them, and
 * cleanup must be the last call, because it joins the threads, drains the queues and nulls the
 * shared references.
 */
package com.ralnoro.tkts.caching;

import com.ralnoro.tkts.TKTSDriver;
import com.ralnoro.tkts.iom.StatementWrapper;
import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.logging.LoggerFactory;
import com.ralnoro.tkts.sql.FSStatement;
import com.ralnoro.tkts.sql.LocalizedErrorHandler;
import com.ralnoro.tkts.util.Hits;
import com.ralnoro.tkts.util.Timings;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

public class PrefetchControl extends Thread {

	/**
	 * The logger is keyed by the AbstractRowCache class name, so its output is filed under that
	 * class.
	 */
	private static String thisClassName = AbstractRowCache.class.getName();
	private static AbstractLogger logger = LoggerFactory.getLogger(thisClassName);
	/**
	 * All debugThread* helpers and every Timings and Hits counter built here write to this
	 * separately named logger.
	 */
	private static com.ralnoro.tkts.logging.AbstractLogger prefetchLogger = LoggerFactory.getLogger("com.ralnoro.tkts.prefetch");

	// Use Data Source Thread to fetch data asynchronously while one or more
	// Unpack Threads prepare the data
	//
	// State Engine:
	//
	// DataSource:getFreeEntry()
	// DataSource:fetchFromDataSource(pe)
	// DataSource:putUnpackQueue(pe)
	// Unpacker:getUnpackQueue()
	// Unpacker:Unpack/Cache
	// Unpacker:putReadyEntry(pe)
	// Client:getReadyEntry()
	//
	private final int UNPACK_THREADS_MAX = 3;
	/**
	 * The constructor starts UNPACK_THREADS_START (1) unpack thread, and adjustUnpackThreads can
	 * add more one at a time until UNPACK_THREADS_MAX (3) is reached.
	 */
	private final int UNPACK_THREADS_START = 1;
	// DataSource Thread, Unpack thread and application Thread can all have data
	private final int PREFETCH_ENTRIES_MAX = 6;
	/**
	 * PREFETCH_ENTRIES is used only when unpackThreadsMax is not positive. PREFETCH_ENTRIES_MAX
	 * sets the queue sizes: a capacity of 12 for each deque and an initial capacity of 18 for the
	 * unbounded priority queue.
	 */
	private final int PREFETCH_ENTRIES = 4;

	/**
	 * These flags are read once when the class loads and are shared by every instance.
	 */
	protected static boolean debugThread = TKTSDriver.prefetchDebugEnabled();
	protected static boolean debugThreadTrace = TKTSDriver.prefetchTraceEnabled();
	protected static boolean debugSummary = TKTSDriver.prefetchSummaryEnabled();
	/**
	 * Both are fixed false here, so sample collection and logRows output stay off.
	 */
	protected static boolean debugSamples = false;
	protected static boolean debugRows = false;

	protected transient String threadStr;
	protected transient Exception threadException;
	protected transient AbstractRowCache arc;
	protected transient StatementWrapper statementWrapper;
	/**
	 * Counts the PrefetchData entries created for the free queue. It starts at 4 and grows by two
	 * with each extra unpack thread.
	 */
	protected transient int numberEntries;
	protected transient int unpackThreadsCurrent;
	/**
	 * adjustUnpackThreads bounds the thread count by the constant UNPACK_THREADS_MAX, not by this
	 * field.
	 */
	protected transient int unpackThreadsMax;
	/**
	 * Holds microseconds from System.nanoTime, the zero point for nowMicroseconds.
	 */
	protected transient long logStartTime;

	/**
	 * Converts a System.nanoTime start into elapsed microseconds by integer division. For example,
	 * 2,345,678 ns elapsed gives 2345.
	 */
	public static long deltaMicroSeconds(final long start) {
		final long out = System.nanoTime() - start;
		return out / 1000;
	}

	/**
	 * Example: 2,500,000 microseconds gives 2.5 seconds.
	 */
	public static double toSeconds(final long microseconds) {
		double out = microseconds;
		final double toSeconds = 1000000;
		out = out / toSeconds;
		return out;
	}

	/**
	 * Example: 2,500 microseconds gives 2.5 milliseconds.
	 */
	public static double toMilliSeconds(final long microseconds) {
		double out = microseconds;
		final double toSeconds = 1000;
		out = out / toSeconds;
		return out;
	}

	/**
	 * Orders entries by ascending fetchNumber, so dataQueue.peek always returns the
	 * lowest-numbered ready entry, whatever order the unpack threads finished in.
	 */
	public class PrefetchDataComparator implements Comparator<PrefetchData> {
		@Override
		public int compare(final PrefetchData p1, final PrefetchData p2) {
			if (p1.fetchNumber > p2.fetchNumber) {
				return 1;
			} else if (p1.fetchNumber < p2.fetchNumber) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Every access in getReadyEntry, putReadyEntry and handleThreadException happens inside
	 * synchronized(dataQueue), and the wait/notify pairing uses the same monitor.
	 */
	protected transient PriorityQueue<PrefetchData> dataQueue;
	/**
	 * putReadyEntry sets this to the nanoTime at which it posted the awaited entry, and the woken
	 * getReadyEntry turns it into a postTimings sample. Zero means nothing to record.
	 */
	protected transient long dataQueuePostStart;
	/**
	 * Both deques block: take waits for an entry and put waits for space, which is how the threads
	 * pace each other.
	 */
	protected transient LinkedBlockingDeque<PrefetchData> freeQueue;
	protected transient LinkedBlockingDeque<PrefetchData> unpackQueue;

	protected transient Timings applicationWaitTimings;
	protected transient Hits applicationHits;
	protected transient Hits unpackHits;

	/**
	 * Minimum number of new unpack hits before adjustUnpackThreads judges the ratio. It starts at
	 * 20 and doubles each time a thread is added.
	 */
	protected transient long unpackThreshold;
	protected transient long lastUnpackHits;
	protected transient long lastUnpackMisses;

	/**
	 * The fetchNumber the application expects next. Only getReadyEntry advances it, under the
	 * dataQueue lock. Unpack threads read it without the lock, only to choose a priority.
	 */
	protected transient long fetchNumberApplication;
	protected transient DataSourceThread dataSourceThread;
	protected transient UnpackThread[] unpackThreads;
	/**
	 * End of the previous fetch in nanoTime units. Zero means no fetch has finished yet, so the
	 * first delay sample is skipped.
	 */
	protected transient long fetchLastEnd;
	protected transient long fetchStartOfData;
	protected transient boolean fetchEndOfData;
	/**
	 * The next number to stamp on a fetched entry. Only fetchFromDataSource writes it, so numbers
	 * follow fetch order.
	 */
	protected transient long fetchNumberDataSource;
	protected transient long fetchBytesDataSource;
	protected transient long fetchRowsDataSource;

	protected transient Timings fetchDelayTimings;
	protected transient Timings fetchDurationTimings;
	protected transient Timings unpackTimings;
	protected transient Timings postTimings;
	protected transient Hits freeQueueHits;
	protected transient String takeStatus;

	/**
	 * Serialises log output from all threads, so single lines and the multi-line summary block in
	 * logMeasurements do not interleave.
	 */
	protected transient ReentrantLock logLock;

	/**
	 * Concatenates the parts and logs them at debug level, but only when prefetch debug is
	 * enabled.
	 */
	public void debugThreadLife(final String... texts) {
		if (!debugThread) {
			return;
		}
		String o = "";
		for (int i = 0; i < texts.length; i++) {
			o = o + texts[i];
		}
		try {
			logLock.lock();
			PrefetchControl.prefetchLogger.debug(o);
		} finally {
			logLock.unlock();
		}
	}

	public void debugThreadError(final String... texts) {
		if (!debugThread) {
			return;
		}
		String o = "";
		for (int i = 0; i < texts.length; i++) {
			o = o + texts[i];
		}
		try {
			logLock.lock();
			PrefetchControl.prefetchLogger.error(o);
		} finally {
			logLock.unlock();
		}
	}

	/**
	 * Unlike the other helpers this one has no flag check and always logs.
	 */
	public void debugThreadDebug(final String... texts) {
		String o = "";
		for (int i = 0; i < texts.length; i++) {
			o = o + texts[i];
		}
		try {
			logLock.lock();
			PrefetchControl.prefetchLogger.debug(o);
		} finally {
			logLock.unlock();
		}
	}

	public void debugThreadTrace(final String... texts) {
		if (!debugThreadTrace) {
			return;
		}
		String o = "";
		for (int i = 0; i < texts.length; i++) {
			o = o + texts[i];
		}
		try {
			logLock.lock();
			PrefetchControl.prefetchLogger.trace(o);
		} finally {
			logLock.unlock();
		}
	}

	public void debugThreadSummary(final String... texts) {
		if (!debugSummary) {
			return;
		}
		String o = "";
		for (int i = 0; i < texts.length; i++) {
			o = o + texts[i];
		}
		try {
			logLock.lock();
			PrefetchControl.prefetchLogger.info(o);
		} finally {
			logLock.unlock();
		}
	}

	/**
	 * The order of steps matters here. Queues, counters and free entries must all exist before the
	 * worker threads are built, because each PrefetchThread starts running inside its constructor.
	 */
	public PrefetchControl(final AbstractRowCache abstractRowCache, final StatementWrapper inStatementWrapper) {
		final String fmt ="%sPrefetchControl: StatementHandle[%s] %s ";
		final String afmt = "%sAbstractRowCache[%d] ";
		String exitDebug = "";

		// getName here is the name of this PrefetchControl thread, tagged "A-" and right-aligned
		// in a 12-character bracket.
		final String n = "A-" + getName();
		threadStr = String.format("[%12s] ", n);
		arc = abstractRowCache;
		statementWrapper = inStatementWrapper;

		dataQueue = new PriorityQueue<>(PREFETCH_ENTRIES_MAX * 3, new PrefetchDataComparator());
		freeQueue = new LinkedBlockingDeque<>(PREFETCH_ENTRIES_MAX * 2);
		unpackQueue = new LinkedBlockingDeque<>(PREFETCH_ENTRIES_MAX * 2);

		applicationWaitTimings = new Timings(threadStr, "ApplicationWait", debugSummary, debugSamples, prefetchLogger);
		applicationHits = new Hits(threadStr, "ApplicationFetch", debugSummary, prefetchLogger);
		unpackHits = new Hits(threadStr, "unpack", debugSummary, prefetchLogger);
		unpackThreshold = 20;
		fetchNumberDataSource = 0;
		fetchNumberApplication = 0;
		fetchEndOfData = false;

		logLock = new ReentrantLock();

		// With the constant at 3, this becomes 2, which is not below 1, so one unpack thread
		// starts and numberEntries = 1 + 3 = 4.
		unpackThreadsMax = UNPACK_THREADS_MAX;
		unpackThreadsCurrent = UNPACK_THREADS_START;
		if (unpackThreadsMax > 0) {
			unpackThreadsMax--;
			if (unpackThreadsMax < 1) {
				unpackThreadsCurrent = unpackThreadsMax;
			}
			numberEntries = unpackThreadsCurrent + 3;
		} else {
			unpackThreadsMax = UNPACK_THREADS_MAX;
			numberEntries = PREFETCH_ENTRIES;
		}

		logStartTime = System.nanoTime();
		logStartTime = logStartTime / 1000;

		if (debugThread) {
			String statementInfo = null;
			String statementSQL = null;
			final String o2;
			final String o = String.format(afmt, threadStr, abstractRowCache.getMyID());
			debugThreadLife(o);
			if (inStatementWrapper == null) {
				o2 = String.format(fmt, threadStr, "null", "enter");
				exitDebug = String.format(fmt, threadStr, "null", "enter");
			} else {
				final FSStatement fsStmt = inStatementWrapper.getFSStatement();
				statementInfo = "unknown";
				if (fsStmt != null) {
					statementInfo = "STMT_ID:" + fsStmt.getMyID();
					statementSQL = fsStmt.getLastSQL();
				}
				o2 = String.format(fmt, threadStr, statementInfo, "enter");
				exitDebug = String.format(fmt, threadStr, statementInfo, "exit");
			}
			debugThreadLife(o2);
			if (statementSQL != null) {
				statementSQL = threadStr + statementSQL;
				debugThreadLife(statementSQL);
			}
		}

		// Four puts fit within the capacity of 12, so these puts do not block. The entries are the
		// pool the data source thread draws from.
		for (int i = 0; i < numberEntries; i++) {
			final PrefetchData pe = new PrefetchData(this);
			try {
				freeQueue.put(pe);
			} catch (final InterruptedException ie) {
				final String o = threadStr + "Exception: " + ie;
				debugThreadError(o);
			}
		}

		// These must be assigned before DataSourceThread starts, because getFreeEntry uses
		// freeQueueHits and fetchFromDataSource uses the fetch timings.
		fetchDelayTimings = new Timings(threadStr, "FetchDelay", debugSummary, debugSamples, prefetchLogger);
		fetchDurationTimings = new Timings(threadStr, "FetchDuration", debugSummary, debugSamples, prefetchLogger);
		freeQueueHits = new Hits(threadStr, "FreeQueue", debugSummary, prefetchLogger);
		unpackTimings = new Timings(threadStr, "Unpack", debugSummary, debugSamples, prefetchLogger);
		postTimings = new Timings(threadStr, "Post", debugSummary, debugSamples, prefetchLogger);

		fetchStartOfData = System.nanoTime();
		// The data source thread begins fetching as soon as this constructor returns.
		dataSourceThread = new DataSourceThread(this);
		// The array is sized to the maximum so adjustUnpackThreads can fill later slots. The loops
		// that walk it skip null slots.
		unpackThreads = new UnpackThread[UNPACK_THREADS_MAX];
		for (int i = 0; i < unpackThreadsCurrent; i++) {
			unpackThreads[i] = new UnpackThread(this);
		}

		if (debugThread) {
			debugThreadLife(exitDebug);
		}
	}

	/**
	 * Turns a nanoTime into microseconds since logStartTime. For example, 5,000,000 ns taken 5,000
	 * µs after start prints as "[        5000]:" under %12d.
	 */
	public String nowMicroseconds(long now) {
		now = now / 1000;
		now -= logStartTime;
		final String FMT = "[%12d]:";
		final String o = String.format(FMT, now);
		return o;
	}

	/**
	 * Traces only the first and last cached rows with their indexes. A one-row list logs index 0
	 * twice, and a null or empty list logs nothing.
	 */
	public void logRows(final PrefetchData pe, final String pStr) {
		if (pe == null) {
			return;
		} else if (pe.rows_data_cache == null) {
			return;
		} else if (pe.rows_data_cache.size() == 0) {
			return;
		}
		Row row = pe.rows_data_cache.get(0);
		int last = 0;
		final String FMT = "%sfetchNumber:%12d %s Row[%12d]: Values: %s";
		String o = String.format(FMT, pStr, pe.fetchNumber, "first", last, row.toString());
		debugThreadTrace(o);

		last = pe.rows_data_cache.size();
		last--;
		row = pe.rows_data_cache.get(last);
		o = String.format(FMT, pStr, pe.fetchNumber, "last ", last, row.toString());
		debugThreadTrace(o);
		return;
	}

	// Fetch from Data Source into Free Prefetch Data Entry
	protected void fetchFromDataSource(final PrefetchData pe, final PrefetchThread pThread) {
		// The same orientation and offset are passed to FetchScroll2 on every call.
		final int fetchOrientation = 1;
		final int fetchOffset = 0;
		final String pStr = pThread.threadStr;

		pThread.threadStatus = "fetchFromDataSource enter ";
		if (pThread.terminate) {
			return;
		}
		// Clears the reused entry before FetchScroll2 refills its holders.
		pe.reset();

		final long start = System.nanoTime();

		try {
			// Records the gap between the previous fetch's end and this fetch's start, that is,
			// how long the data source thread spent waiting for a free entry and queuing.
			if (fetchLastEnd > 0) {
				fetchDelayTimings.update(fetchLastEnd, start);
			}

			if (statementWrapper == null) {
				debugThreadError("statementWrapper == null");
			}
			// FetchScroll2 fills the entry's output holders, whose value fields are read below.
			statementWrapper.FetchScroll2(fetchOrientation, fetchOffset, pe.bookmarkArray, pe.rowsFetched,
					pe.rowStatus, pe.packedRowsBuffer, pe.status);
			// The returned end time is used as a nanoTime value, both for the next delay sample
			// and for the trace delta below.
			fetchLastEnd = fetchDurationTimings.update(start);

			// Numbers are stamped only after a successful fetch, so the sequence 0, 1, 2 … has no
			// gaps and matches the order getReadyEntry must hand out.
			pe.fetchNumber = fetchNumberDataSource;
			fetchNumberDataSource += 1;
			if (pe.packedRowsBuffer.value != null) {
				fetchBytesDataSource += pe.packedRowsBuffer.value.length;
			}
			if (pe.rowStatus.value != null) {
				fetchRowsDataSource += pe.rowStatus.value.length;
			}

			// End of data is either the no-more-rows status or a fetch that returned no row
			// statuses. The entry still goes to the unpack queue so the application receives it.
			if ((pe.status.value == -2130708476) || (pe.rowStatus.value.length == 0)) {
				fetchEndOfData = true;
				if (debugThread) {
					final double d = toSeconds(deltaMicroSeconds(fetchStartOfData));
					final String o = String.format(pStr + "fetchFromDataSource:EndOfDataReached duration(seconds): %10.4f", d);
					debugThreadDebug(o);
				}
			}

			if (debugThreadTrace) {
				final long delta = (fetchLastEnd - start) / 1000;
				final String o = String.format(pStr + "fetchFromDataSource: fetchTime(us): %12d  %s", delta, pe.toString());
				debugThreadTrace(o);
			}

		} catch (final Exception ex) {
			// The wrapped exception is kept on the entry and passed to handleThreadException,
			// which stops the threads. DataSourceThread.run then sees terminate and does not queue
			// this entry.
			pe.fetchEx = LocalizedErrorHandler.createExceptionsInFunction("FetchScroll2", ex, statementWrapper, null);
			handleThreadException(pe.fetchEx);
		}
		pThread.threadStatus = "fetchFromDataSource exit ";
		return;
	}

	// Unpack
	private void unpackResultSet(final PrefetchData pe, final PrefetchThread pThread) {
		// threadStatus is updated before each step, so PrefetchThread.toString shows where an
		// unpack thread stopped.
		pThread.threadStatus = "unpackResultSet(pe) debugTrace";
		if (debugThreadTrace) {
			debugThreadTrace(pThread.threadStr, pe.toString());
		}
		pThread.threadStatus = "unpackResultSet(pe) before";
		final String pStr = pThread.threadStr;
		final long start = System.nanoTime();
		if (pe == null) {
			pThread.threadStatus = "null";
		}
		if (pe.status == null) {
			pThread.threadStatus = "pe.status == null";
		}
		if ((pe.rowStatus == null) || (pe.rowStatus.value == null)) {
			pThread.threadStatus = "pe.rowStatus == null";
		}
		if ((pe.packedRowsBuffer == null) || (pe.packedRowsBuffer.value == null)) {
			pThread.threadStatus = "pe.packedRowsBuffer == null";
		}

		pThread.threadStatus = "unpackResultSet(pe) pe.status.value";

		// End-of-data and empty entries skip unpacking and pass through unchanged, so the
		// application still gets them in order.
		if ((pe.status.value != -2130708476) && (pe.rowStatus.value.length > 0)) {

			final byte[] rowDataRef = pe.packedRowsBuffer.value;
			final byte[] rowStatusRef = pe.rowStatus.value;
			final int cacheOffset = 0; // start at the beginning of the
			// ArrayList
			try {
				pThread.threadStatus = "unpackResultSet(pe) prepareToUnpackDataAndCache";
				// The entry's existing list is passed in and the returned list replaces it, so the
				// callee decides whether to reuse it.
				pe.rows_data_cache = arc.prepareToUnpackDataAndCache(rowDataRef, rowStatusRef, cacheOffset,
						pe.rows_data_cache);
				pThread.threadStatus = "unpackResultSet(pe) unpackTimings";
				unpackTimings.update(start);
			} catch (final SQLException se) {
				final String o = pStr + "ERROR: unpackResultSet Exception: " + se;
				debugThreadError(o);
				pe.fetchEx = se;
			} // End try-catch
			if (debugRows) {
				logRows(pe, pStr);
			}

		}
		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "unpackResultSet:Duration(us): " + delta + " " + pe.toString();
			debugThreadTrace(o);
		}
		pThread.threadStatus = "unpackResultSet after";
		return;
	}

	// Get Data from dataQueue at the head.
	// If the entry with the next application fetchNumber is ready it is
	// returned at once, otherwise wait until an unpack thread posts it.
	//
	// Data source returns -2130708476 FB_SQL_NO_MORE_ROWS the first time
	// it knows that there are no more rows.
	public PrefetchData getReadyEntry() {
		int entries = 0;
		PrefetchData out = null;
		final long start = System.nanoTime();
		if (debugThreadTrace) {
			final String o = threadStr + "getReadyEntry: fetchNumberApplication: " + fetchNumberApplication;
			debugThreadTrace(o);
		}

		try {
			takeStatus = "before dataQueue.take()";
			synchronized (dataQueue) {
				// Clears any timestamp left over from an earlier post, so only a post that wakes
				// this call is timed.
				dataQueuePostStart = 0;
				out = dataQueue.peek();
				// Fast path: the expected entry is already at the head, so no wait is needed and
				// the hit counter records a hit.
				if ((out != null) && (fetchNumberApplication == out.fetchNumber)) {
					applicationHits.update(out);
				} else {
					applicationHits.update(null);
					// Waits until the head carries fetchNumberApplication; putReadyEntry only notifies
					// when it adds the entry whose fetchNumber equals fetchNumberApplication, and
					// handleThreadException always notifies after queuing its error entry.
					do {
						dataQueue.wait();
						out = dataQueue.peek();
					} while ((out == null) || (fetchNumberApplication != out.fetchNumber));
					// Measures the time from the notifying post to this thread resuming.
					if (dataQueuePostStart > 0) {
						postTimings.update(dataQueuePostStart);
					}
					dataQueuePostStart = 0;
				}
				// After the wait the head is the expected entry; a mismatch is still logged below.
				// If the wait is interrupted, an entry carrying the interruption is returned.
				out = dataQueue.poll();
				// Kept only for the trace line.
				entries = dataQueue.size();
				if (fetchNumberApplication != out.fetchNumber) {
					debugThreadError("Expected: " + fetchNumberApplication + " Actual: " + out.toString());
				}
				// Advances even when the entry carries an error, so the next call expects the next
				// number.
				fetchNumberApplication += 1;
				// Once a worker has failed, every later entry returned carries that exception.
				if (threadException != null) {
					out.fetchEx = threadException;
				}
			}
			takeStatus = "after dataQueue.take()";
		} catch (final InterruptedException ie) {
			final String o = "getReadyEntry: " + ie;
			debugThreadError(o);
			Thread.currentThread().interrupt();
			out = new PrefetchData(this);
			out.fetchEx = ie;
		}
		// Only successful returns are timed and traced.
		if (out.fetchEx == null) {
			applicationWaitTimings.update(start);
			if (debugThreadTrace) {
				final long delta = deltaMicroSeconds(start);
				final String o = threadStr + "getReadyEntry:Duration(us): " + delta + " entries: " + entries + " "
						+ out.toString();
				debugThreadTrace(o);
			}
			if (debugRows) {
				logRows(out, threadStr);
			}
		}
		return out;
	}

	// Put unpacked data onto the queue sorted by fetchNumber
	protected void putReadyEntry(final PrefetchData pe, final PrefetchThread pThread) {
		long start = 0;
		int entries = 0;
		String pStr = "";
		pStr = pThread.threadStr;
		if (pThread.terminate) {
			return;
		}

		pThread.threadStatus = "putReadyEntry before synchronized";
		if (debugThreadTrace) {
			start = System.nanoTime();
			final String o = pStr + "putReadyEntry: fetchNumberApplication: " + fetchNumberApplication + " "
					+ pe.toString();
			debugThreadTrace(o);
		}
		// Every entry is added, but only the awaited one triggers notify. For example, with the
		// application waiting for 5, posting 6 wakes no one, and posting 5 then wakes it with 5 at
		// the head.
		synchronized (dataQueue) {
			dataQueuePostStart = 0;
			dataQueue.add(pe);
			entries = dataQueue.size();
			if (fetchNumberApplication == pe.fetchNumber) {
				dataQueuePostStart = System.nanoTime();
				dataQueue.notify();
			}
		}

		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "putReadyEntry Duration(us): " + delta + " dataQueueEntries: " + entries;
			debugThreadTrace(o);
		}
		pThread.threadStatus = "putReadyEntry exiting ";
		return;
	}

	// Adjust priorities of unpack threads based on current fetchNumbers.
	// lowestThread will become high priority. secondThread medium
	protected void adjustUnpackThreadPriorities() {
		// Starts both minimums at Long.MAX_VALUE. Idle threads carry MAX_VALUE, so when all
		// threads are idle nothing changes priority.
		long lowestFetchNumber = Long.MAX_VALUE;
		PrefetchThread lowestThread = null;
		long secondFetchNumber = Long.MAX_VALUE;
		PrefetchThread secondThread = null;

		synchronized (unpackThreads) {
			// get lowest fetchNumber
			for (int i = 0; i < unpackThreads.length; i++) {
				final PrefetchThread pt = unpackThreads[i];
				if (pt != null) {
					if (pt.unpackFetchNumber < lowestFetchNumber) {
						lowestFetchNumber = pt.unpackFetchNumber;
						lowestThread = pt;
					}
				}
			}

			// get second lowest fetchNumber
			for (int i = 0; i < unpackThreads.length; i++) {
				final PrefetchThread pt = unpackThreads[i];
				if (pt != null) {
					// Skips threads that equal the lowest number, so a second thread is found only
					// when there are at least two distinct numbers. For example, with numbers 7, 7
					// and 8, the thread with 8 becomes second.
					if ((pt.unpackFetchNumber != lowestFetchNumber) && (pt.unpackFetchNumber < secondFetchNumber)) {
						secondFetchNumber = pt.unpackFetchNumber;
						secondThread = pt;
					}
				}
			}

			if (lowestThread != null) {
				// The lowest number is closest to what the application needs next, so it gets the
				// group maximum and the second gets one less.
				lowestThread.increasePriority(true);
			}
			if (secondThread != null) {
				secondThread.increasePriority(false);
			}
		}
		return;
	}

	/**
	 * Logs nothing unless the summary is enabled, and prints a single "No Data" line when no fetch
	 * durations have been recorded.
	 */
	public void logMeasurements() {
		if (!debugSummary) {
			return;
		}
		if (arc == null) {
			debugThreadError("arc == null");
		}
		long rtt = arc.getRTT();
		fetchDurationTimings.hasDataString();
		if (!fetchDurationTimings.hasData()) {
			final String h = fetchDurationTimings.hasDataString();
			final String m = String.format("logMeasurements: No Data:  %s", h);
			prefetchLogger.info(m);
			return;
		}
		if (debugSummary) {
			String o;
			// The round trip from the row cache is printed only when it is positive.
			if (rtt > 0) {
				o = threadStr + " NumberEntries: " + numberEntries + " unpackThreadsCurrent: " + unpackThreadsCurrent
						+ " ServerRTT(us): " + rtt;
			} else {
				o = threadStr + " NumberEntries: " + numberEntries + " unpackThreadsCurrent: " + unpackThreadsCurrent;
			}
			debugThreadSummary(o);
			// Holds logLock across all counter logs so their lines appear together.
			try {
				logLock.lock();
				fetchDelayTimings.log();
				fetchDurationTimings.log();
				applicationWaitTimings.log();
				unpackTimings.log();
				postTimings.log();
				applicationHits.log();
				unpackHits.log();
				freeQueueHits.log();
			} finally {
				logLock.unlock();
			}
		}
	}

	/**
	 * Only sets the flag. A thread blocked in a queue take keeps waiting until something is put,
	 * which is why cleanup also queues wake-up entries.
	 */
	private void signalTerminate(final PrefetchThread pt) {
		if (pt != null) {
			debugThreadLife(threadStr, "Signal Thread to terminate", pt.threadStr, pt.threadStatus);
			pt.terminate();
		}
	}

	/**
	 * join has no timeout, so this waits until the thread's run method returns. Failures are
	 * logged, not thrown.
	 */
	private void stopThread(final PrefetchThread pt) {
		if (pt != null) {
			try {
				debugThreadLife(threadStr, "Join Before ", pt.threadStr, pt.threadStatus);
				pt.join();
				debugThreadLife(threadStr, "Join After ", pt.threadStr, pt.threadStatus);
			} catch (final Exception ex) {
				final String o = "prefetchThread.join() " + ex.toString();
				debugThreadError(o);
			}
		}
	}

	// DataSourceThread or UnpackThread encountered an Exception.
	// Signal AbstractRowCache thru application thread by putting
	// pe with
	// fetchNumber = fetchNumberApplication and
	// fetchEx = exception
	public void handleThreadException(final Exception ex) {
		// Setting threadException first means any getReadyEntry that runs afterwards attaches it,
		// even to an ordinary entry.
		debugThreadError("handleThreadException: ", ex.toString());
		threadException = ex;
		final PrefetchData pe = new PrefetchData(this);
		pe.fetchNumber = Long.MAX_VALUE;
		pe.fetchEx = ex;
		synchronized (dataQueue) {
			dataQueuePostStart = 0;
			// The number is assigned under the lock from the current fetchNumberApplication, and
			// clearing the queue drops any ready entries, so the waiting application finds exactly
			// this error entry at the head.
			pe.fetchNumber = fetchNumberApplication;
			dataQueue.clear();
			dataQueue.add(pe);
			dataQueuePostStart = System.nanoTime();
			dataQueue.notify();
		}
		// Workers stop at their next terminate check. This method does not join them.
		signalTerminate(dataSourceThread);
		synchronized (unpackThreads) {
			for (int i = 0; i < unpackThreads.length; i++) {
				final PrefetchThread pt = unpackThreads[i];
				signalTerminate(pt);
			}
		}
		return;
	}

	/**
	 * Must run after the last getReadyEntry. It nulls dataQueue, freeQueue, unpackQueue, arc and
	 * statementWrapper, and later calls would meet null references.
	 */
	public void cleanup() {
		debugThreadLife(threadStr, "Cleanup start");
		signalTerminate(dataSourceThread);
		PrefetchData pe;
		// signal all Unpack Threads to terminate.
		synchronized (unpackThreads) {
			for (int i = 0; i < unpackThreads.length; i++) {
				final PrefetchThread pt = unpackThreads[i];
				signalTerminate(pt);
			}
			pe = new PrefetchData(this);
			pe.fetchNumber = Long.MAX_VALUE;
			// Two entries with fetchNumber Long.MAX_VALUE go to the free queue in total, so a data
			// source thread blocked in getFreeEntry returns, sees terminate and leaves its loop
			// before join is called.
			putFreeEntry(pe, threadStr);
		}
		debugThreadLife(threadStr, "Stopping DataSourceThread");
		pe = new PrefetchData(this);
		pe.fetchNumber = Long.MAX_VALUE;
		putFreeEntry(pe, threadStr);
		stopThread(dataSourceThread);
		dataSourceThread = null;

		// Signal all running UnpackThreads to end
		debugThreadLife(threadStr, "Stopping all UnpackThreads");
		// One entry is queued per array slot, nulls included, so every unpack thread blocked in
		// take wakes and stops before being joined. The slots are then nulled.
		synchronized (unpackThreads) {
			for (int i = 0; i < unpackThreads.length; i++) {
				pe = new PrefetchData(this);
				pe.fetchNumber = Long.MAX_VALUE;
				putUnpackQueue(pe, threadStr);
			}
			for (int i = 0; i < unpackThreads.length; i++) {
				final PrefetchThread pt = unpackThreads[i];
				stopThread(pt);
				unpackThreads[i] = null;
			}
		}

		// DataQueue
		debugThreadLife(threadStr, "clearing Queues");
		// Once the workers are joined, no other thread touches the queues, so they are drained
		// without locks. Each entry is cleaned before being dropped.
		while (dataQueue.size() > 0) {
			pe = dataQueue.poll();
			pe.cleanup();
		}
		dataQueue.clear();
		// UnpackQueue
		while (unpackQueue.size() > 0) {
			try {
				pe = unpackQueue.take();
			} catch (final InterruptedException ie) {
				debugThreadError(threadStr, " unpackQueue.take(): ", ie.toString());
			}
			pe.cleanup();
		}
		unpackQueue.clear();
		// FreeQueue
		while (freeQueue.size() > 0) {
			try {
				pe = freeQueue.take();
			} catch (final InterruptedException ie) {
				debugThreadError(threadStr, " freeQueue.take();: ", ie.toString());
			}
			pe.cleanup();
		}
		freeQueue.clear();

		debugThreadLife(threadStr, "Cleanup end");

		// Simply allows GC to clean up memory
		arc = null;
		statementWrapper = null;

		fetchDelayTimings.cleanup();
		fetchDurationTimings.cleanup();
		unpackTimings.cleanup();
		postTimings.cleanup();

		dataQueue = null;
		freeQueue = null;
		unpackQueue = null;

		applicationWaitTimings.cleanup();
	}

	/**
	 * The peek before take only feeds freeQueueHits, recording whether an entry was ready. take
	 * then blocks until one is free. If interrupted, this returns null and DataSourceThread exits.
	 */
	protected PrefetchData getFreeEntry(final PrefetchThread pThread) {
		long start = 0;
		PrefetchData pe = null;
		int entries = 0;
		pThread.threadStatus = "getFreeEntry:enter";
		final String pStr = pThread.threadStr;
		if (debugThreadTrace) {
			start = System.nanoTime();
			final String o = pStr + "getFreeEntry: enter";
			debugThreadTrace(o);
		}
		try {
			pe = freeQueue.peek();
			freeQueueHits.update(pe);
			pe = freeQueue.take();
			entries = freeQueue.size();
			pThread.threadStatus = "after freeQueue.take()";
		} catch (final InterruptedException ie) {
			final String o = pStr + "getFreeEntry: " + ie;
			debugThreadError(o);
		}
		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "getFreeEntry:Duration(us): " + delta + " entries: " + entries;
			debugThreadTrace(o);
		}
		pThread.threadStatus = "getFreeEntry:exit";
		return pe;
	}

	/**
	 * A null pStr falls back to this control's threadStr. The entry is reset before it is queued.
	 * put blocks while the free queue holds 12 entries.
	 */
	protected void putFreeEntry(final PrefetchData pe, String pStr) {
		long start = 0;
		int entries = 0;
		if (pStr == null) {
			pStr = threadStr;
		}

		if (debugThreadTrace) {
			start = System.nanoTime();
			final String o = pStr + "putFreeEntry: " + pe.toString();
			debugThreadTrace(o);
		}
		pe.reset();
		try {
			freeQueue.put(pe);
			entries = freeQueue.size();
		} catch (final InterruptedException ie) {
			final String o = pStr + "PrefetchControl.freePrefetchEntry(): " + ie;
			debugThreadError(o);
		}
		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "putFreeEntry:Duration(us): " + delta + " entries: " + entries;
			debugThreadTrace(o);
		}
	}

	/**
	 * Like getFreeEntry, peek feeds unpackHits, which adjustUnpackThreads reads. A null result
	 * from an interrupt is returned, and UnpackThread treats it as a stop signal.
	 */
	protected PrefetchData getUnpackQueue(final PrefetchThread pThread) {
		long start = 0;
		PrefetchData pe = null;
		int entries = 0;
		pThread.threadStatus = "getUnpackQueue:before";
		final String pStr = pThread.threadStr;
		if (debugThreadTrace) {
			start = System.nanoTime();
			final String o = pStr + "getUnpackQueue: ";
			debugThreadTrace(o);
		}
		try {
			final PrefetchData pePeek = unpackQueue.peek();
			unpackHits.update(pePeek);
			pe = unpackQueue.take();
			entries = unpackQueue.size();
		} catch (final InterruptedException ie) {
			final String o = pStr + "getUnpackQueue: " + ie;
			debugThreadError(o);
		}
		if (pe == null) {
			debugThreadError(threadStr + "ERROR: pe==null");
			return pe;
		}

		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "getUnpackQueue:Duration(us): " + delta + " entries: " + entries + " "
					+ pe.toString();
			debugThreadTrace(o);
		}
		pThread.threadStatus = "getUnpackQueue:after";
		return pe;
	}

	/**
	 * put blocks while 12 entries are waiting to be unpacked, which holds the data source thread
	 * back when unpacking falls behind.
	 */
	protected void putUnpackQueue(final PrefetchData pe, String pStr) {
		long start = 0;
		int entries = 0;
		if (pStr == null) {
			pStr = threadStr;
		}
		if (debugThreadTrace) {
			start = System.nanoTime();
			final String o = pStr + "putUnpackQueue: " + pe.toString();
			debugThreadTrace(o);
		}
		try {
			unpackQueue.put(pe);
			entries = unpackQueue.size();
		} catch (final InterruptedException ie) {
			final String o = threadStr + "PrefetchControl.putUnpackQueue(): " + ie;
			debugThreadTrace(o);
		}
		if (debugThreadTrace) {
			final long delta = deltaMicroSeconds(start);
			final String o = pStr + "putUnpackQueue:Duration(us): " + delta + " entries: " + entries;
			debugThreadTrace(o);
		}

	}

	// **********************************************************
	public abstract class PrefetchThread extends Thread {
		/**
		 * Set by terminate and checked by run between pipeline steps. Steps already underway are
		 * not interrupted.
		 */
		protected transient boolean terminate = false;
		protected transient String threadStr;
		protected transient String threadName;
		protected transient String threadStatus;
		protected transient PrefetchControl control;
		protected transient int originalPriority;
		protected transient int maxPriority;
		/**
		 * The fetchNumber this unpack thread is working on, or Long.MAX_VALUE while idle, as read
		 * by adjustUnpackThreadPriorities.
		 */
		protected transient long unpackFetchNumber;
		protected transient Exception threadException;

		/**
		 * Starts the thread before any subclass constructor body runs. The two subclasses add no
		 * fields, so run sees a fully set-up object.
		 */
		public PrefetchThread(final PrefetchControl pc, final String threadName, final String threadLetter) {
			final String n = threadLetter + "-" + getName();
			threadStr = String.format("[%12s] ", n);
			control = pc;
			final ThreadGroup tg = getThreadGroup();
			// The group maximum is captured here as the ceiling for increasePriority.
			maxPriority = tg.getMaxPriority();
			originalPriority = getPriority();
			this.threadName = threadName;
			if (debugThread) {
				final String o = String.format(pc.threadStr + "Constructor %s[%s] CurrentPriority: %d", threadName,
						getName(), originalPriority);
				debugThreadLife(o);
			}

			start();
		}

		public void terminate() {
			terminate = true;
		}

		/**
		 * true sets the group maximum, false sets one below it.
		 */
		public void increasePriority(final boolean max) {
			if (max) {
				setPriority(maxPriority);
			} else {
				final int newPriority = maxPriority - 1;
				setPriority(newPriority);
			}
		}

		public void resetPriority() {
			setPriority(originalPriority);
		}

		@Override
		abstract public void run();

		@Override
		public String toString() {
			final String FMT = "%s:%s:[%s]:[%s]";
			final String o = String.format(FMT, threadName, threadStr, threadStatus, threadException);
			return o;
		}
	}

	// DataSourceThread
	public class DataSourceThread extends PrefetchThread {

		public DataSourceThread(final PrefetchControl pc) {
			super(pc, "DataSourceThread", "D");
		}

		@Override
		public void run() {
			// Runs at the group maximum, then cycles: free entry, fetch, unpack queue, with a
			// terminate check after each blocking step.
			threadStatus = "start run()";
			debugThreadLife(threadStr, "Running");
			increasePriority(true);
			while (true) {
				try {
					if (terminate) {
						break;
					}
					// Returns null only after an interrupt, and that ends the loop.
					final PrefetchData pe = control.getFreeEntry(this);
					if (pe == null) {
						PrefetchControl.this.debugThreadError(threadStr + "pe==null");
						threadStatus = "terminate pe==null";
						break;
					}
					if (terminate) {
						threadStatus = "terminate";
						break;
					}
					threadStatus = "fetchFromDataSource(pe) before";
					fetchFromDataSource(pe, this);
					threadStatus = "fetchFromDataSource(pe) after";
					if (terminate) {
						threadStatus = "terminate";
						break;
					}
					threadStatus = "putUnpackQueue(pe) before";
					putUnpackQueue(pe, threadStr);
					threadStatus = "putUnpackQueue(pe) after";
					if (terminate) {
						threadStatus = "terminate";
						break;
					}
				} catch (final Exception jle) {
					final String o = threadStr + "DataSourceThread Exception: " + jle;
					debugThreadError(o);
					threadStatus = "exiting " + jle;
					// Any unexpected exception stops the whole pipeline through
					// handleThreadException, and this thread then ends.
					handleThreadException(jle);
					return;
				}

			}
			threadStatus = "exiting";
			final String o = threadStr + "Exiting";
			debugThreadLife(o);
		}

	}

	// **********************************************************
	public class UnpackThread extends PrefetchThread {

		public UnpackThread(final PrefetchControl pc) {
			super(pc, "UnpackThread", "U");
		}

		/**
		 * A null entry also sets terminate, so one failed take stops this thread for good.
		 */
		public boolean isTerminate(final PrefetchData pe) {
			if (pe == null) {
				threadStatus = "terminate pe==null";
				terminate = true;
				return true;
			}
			if (terminate) {
				threadStatus = "terminate";
				return true;
			}
			return false;
		}

		@Override
		public void run() {
			PrefetchData pe = null;
			threadStatus = "start run()";
			debugThreadLife(threadStr, "Running");
			// Re-read here because the thread now runs in its own context, and it starts at the
			// medium boost.
			originalPriority = getPriority();
			increasePriority(false);
			while (true) {
				try {
					if (terminate) {
						break;
					}
					unpackFetchNumber = Long.MAX_VALUE;
					pe = control.getUnpackQueue(this);
					if (isTerminate(pe)) {
						break;
					}
					unpackFetchNumber = pe.fetchNumber;
					// The entry the application needs now gets the maximum priority, and the next
					// one gets the medium boost. Priorities are not lowered for later numbers.
					if (pe.fetchNumber == control.fetchNumberApplication) {
						increasePriority(true);
					} else if (pe.fetchNumber == (control.fetchNumberApplication + 1)) {
						increasePriority(false);
					}
					unpackResultSet(pe, this);
					if (isTerminate(pe)) {
						break;
					}
					control.putReadyEntry(pe, this);
					unpackFetchNumber = Long.MAX_VALUE;
					// Runs after each posted entry, so thread growth follows the unpack hit
					// counts.
					control.adjustUnpackThreads();
					if (terminate) {
						threadStatus = "terminate";
						break;
					}
				} catch (final Exception jle) {
					// Stored so toString reports the failure. handleThreadException then stops
					// every worker.
					threadException = jle;
					String o = threadStr + "UnpackThread Exception: " + jle;
					debugThreadError(o);
					o = threadStr + "status: " + threadStatus;
					debugThreadError(o);
					threadStatus = "exiting " + jle;
					handleThreadException(jle);
					return;
				}
			}
			threadStatus = "exiting";
			debugThreadLife(threadStr, "Exiting");
		}
	}

	// **********************************************************
	// Starts another unpack thread (with two more free entries) when the
	// unpack queue is mostly found non-empty.
	protected synchronized void adjustUnpackThreads() {
		// Synchronized on this instance, so concurrent unpack threads cannot both add a thread.
		// For example, with threshold 20, 24 new hits and 3 new misses give 24/3 = 8, which is
		// over 5, so two entries and a thread are added and the threshold becomes 40. With 5
		// misses, 24/5 = 4 adds nothing, but the counts are still consumed.
		if (unpackThreadsCurrent < UNPACK_THREADS_MAX) {
			final long currentHits = unpackHits.getHits();
			final long deltaHits = currentHits - lastUnpackHits;
			if (deltaHits > unpackThreshold) {

				lastUnpackHits = currentHits;
				long currentMisses = unpackHits.getMisses();
				long deltaMisses = currentMisses - lastUnpackMisses;
				lastUnpackMisses = currentMisses;
				// Prevents division by zero. Zero misses counts as one, so any hit surplus above
				// the threshold passes the ratio test.
				if (deltaMisses == 0) {
					deltaMisses = 1;
				}

				if ((deltaHits / deltaMisses) > 5) {
					try {
						PrefetchData pe = new PrefetchData(this);
						freeQueue.put(pe);
						numberEntries++;
						pe = new PrefetchData(this);
						freeQueue.put(pe);
						numberEntries++;
					} catch (final InterruptedException ie) {
						debugThreadError(threadStr, "Exception: ", ie.toString());
					}
					// The slot index is taken before the count is incremented, so the new thread
					// fills the first unused slot.
					final int i = unpackThreadsCurrent;
					unpackThreshold = unpackThreshold * 2;
					unpackThreadsCurrent++;
					if (debugThreadTrace) {
						final String o = "Creating Unpack Thread deltaHits: " + deltaHits + " deltaMisses: "
								+ deltaMisses + " currentHits: " + currentHits;
						debugThreadTrace(o);
					}
					unpackThreads[i] = new UnpackThread(this);
				}
			}
		}
	}

}
