/*
 * Deduplicates strings so that equal values share one instance, keeping them in a concurrent map
 * keyed by the string itself. Each addString call either returns the stored instance or stores the
 * new one. Each call also updates atomic counters for new entries, reused entries, reused
 * characters and elapsed nanoseconds, which logInfoAsString formats. The main method times plain
 * copying against addString over the same inputs.
 */
package com.ralnoro.tkts.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Reuse {
	private final static String		INTERVAL_LENGTH_STR = "Interval length(seconds):";
	private final static String		TOTAL_ENTRIES = "\n Total Entries:";
	private final static String		SAVED_ENTRIES = "\n Saved Entries:";
	private final static String		MEMORY_SAVED = "\n Memory saved(bytes):";
	private final static String		EXECUTE_TIME = "\n Execute time(seconds):%7.2f";
	
	private final static int		INITIAL_CAPACITY = 1000;
	
	/**
	 * 900 seconds; it is only printed in logInfoAsString.
	 */
	private final static long		INTERVAL_LENGTH = 15*60;
	
	private transient AtomicLong	totalEntries;
	private transient AtomicLong	savedEntries;
	private transient AtomicLong	memorySaved;
	private transient AtomicLong	executeTime;
	
	private transient ConcurrentHashMap<Integer,ReuseEntry> mapInteger = new ConcurrentHashMap<Integer,ReuseEntry>(INITIAL_CAPACITY);
	private transient ConcurrentHashMap<String,ReuseEntry> mapString = new ConcurrentHashMap<String,ReuseEntry>(INITIAL_CAPACITY);
	

	/** Prints debugStr to standard output.
	 * 
	 * @param debugStr
	 */
	public static void debugConsole(String debugStr) {
		System.out.println(debugStr);
	}
	

	
	/**
	 * Pairs a stored value with a use count that starts at 1 for the call that created it.
	 */
	public class ReuseEntry {
		public transient Object		value;
		public transient AtomicLong	count;
		
		public ReuseEntry (Object value) {
			this.value = value;
			this.count = new AtomicLong(1L);
		}
	} // end ReuseEntry
	

	public String logInfoAsString() {
		String out = INTERVAL_LENGTH_STR + INTERVAL_LENGTH;
		
		out += TOTAL_ENTRIES + totalEntries.toString();
		out += SAVED_ENTRIES + savedEntries.toString();
		out += MEMORY_SAVED + memorySaved.toString();
		
		// executeTime holds nanoseconds, so 2,500,000,000 is printed as "   2.50".
		double seconds = executeTime.get();
		seconds = seconds/1000000000; // 10^9, nano seconds
		out += String.format(EXECUTE_TIME, seconds);
		
		return out;
	} // end logInfoAsString

	
	public Reuse() {
		totalEntries = new AtomicLong();
		savedEntries = new AtomicLong();
		memorySaved = new AtomicLong();
		executeTime = new AtomicLong();
	} // end constructor
	
	
	/**
	 * Only the maps are cleared; the counters keep accumulating across resets.
	 */
	public void reset() {
		mapInteger.clear();
		mapString.clear();
	} // end reset

	
	public String addString(String inVal) {
		String out = inVal;
		
		long entryTime = System.nanoTime();
		if (inVal == null) {
			return null;
		}
		
		ReuseEntry entry = mapString.get(inVal);
		if (entry == null) {
			entry = new ReuseEntry(inVal);
			// putIfAbsent returns null only for the thread that stored the entry; a thread that
			// lost the race gets the winner's entry and returns its value instead.
			entry = mapString.putIfAbsent(inVal, entry);
			if ( entry != null) {
				entry.count.incrementAndGet();
				out = (String) entry.value;
			} else {
				totalEntries.incrementAndGet();
			}
		} else {
			savedEntries.incrementAndGet();
			entry.count.incrementAndGet();
			// Adds the string's length in characters.
			memorySaved.addAndGet(inVal.length());
			out = (String) entry.value;
		}
		
		long delta = System.nanoTime() - entryTime;
		executeTime.addAndGet(delta);
		return out;
	} // end addString
	

	/**
	 * Per loop the five strings total 4+8+16+32+64 = 124 characters, so stringBytes ends at
	 * 12,400,000. With one thread, addString stores 5 entries and reuses the other 499,995 calls.
	 */
	public static void main(String[] argv) {
		long  stringBytes = 0;
		long startTime = System.nanoTime();
		
		long rawTime = 0;
		long reuseTime = 0;
		
		String[] data = {
				"abcd",
				"abcdefgh",
				"abcdefghijklmnop",
				"abcdefghijklmnoprstuvwxyzABCDEFG",
				"abcdefghijklmnoprstuvwxyzABCDEFGHIJKLMNOPRSTUVWXYZ01234567890!@#"
		};

		int numberLoops = 100000;

		startTime = System.nanoTime();
		for (int li = 0; li < numberLoops; ++li) {
			for (int ti = 0; ti < data.length; ++ti) {
				String tStr = new String(data[ti]);
				stringBytes += tStr.length();
			}
		}
		rawTime = System.nanoTime() - startTime;
		
		// test new reuse
		Reuse myReuse = new Reuse();
		startTime = System.nanoTime();
		for (int li = 0; li < numberLoops; ++li) {
			for (int ti = 0; ti < data.length; ++ti) {
				myReuse.addString(data[ti]);
			}
		}
		
		reuseTime = System.nanoTime() - startTime;
		
		
		debugConsole("rawTime:" + rawTime);
		debugConsole("reuseTime:" + reuseTime);

		debugConsole("String Bytes:" + stringBytes);
		String info = myReuse.logInfoAsString();
		debugConsole(info);
	}
} // Reuse
