/*
 * Returns one shared String instance for each distinct string value so that repeated equal strings
 * can share one object, using a concurrent map keyed by the value. Along the way it counts new
 * entries, repeat hits, an estimate of the bytes saved and the nanoseconds spent inside addString.
 * logInfoAsString turns those counters into a text report. main times plain string copying against
 * addString and prints both results.
 */
package com.ralnoro.tkts.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Reuse 
{
	public static void debugConsole(String debugStr) {
		System.out.println(debugStr);
	}
	
	
	  /**
	   * Holds the shared instance and how often it was handed out, starting at 1 for the call that
	   * stored it.
	   */
	  public class ReuseEntry
	  {
	    public Object 	value; // the reused object
	    public AtomicLong  count; // number of times accessed
	    
	    public ReuseEntry(Object _value ) 
	    {
	    	this.value = _value;
	    	count = new AtomicLong(1);
	    }
	  }
	  private static final String INTERVAL_LENGTH_STR = "Interval length(seconds):";
	  private static final String TOTAL_ENTRIES   = "\n Total Entries:"  ;
	  private static final String SAVED_ENTRIES   = "\n Saved Entries:"  ;
	  private static final String MEMORY_SAVED    = "\n Memory saved(bytes):";
	  private static final String EXECUTE_TIME    = "\n Execute time(seconds):%7.2f";

	  private static final int    INITIAL_CAPACITY   = 1000;
	  
	  private static final long  INTERVAL_LENGTH  = (15 * 60); // 15 min

	  private AtomicLong 								totalEntries; // count of hash table entries
	  private AtomicLong 								savedEntries; // count of value references
	  private AtomicLong 								memorySaved; // memory saved in bytes
	  private AtomicLong 								executeTime; // instrumentation in nanoseconds
	  private ConcurrentHashMap<Integer, ReuseEntry>  	mapInteger = new ConcurrentHashMap<Integer, ReuseEntry>(INITIAL_CAPACITY);
	  private ConcurrentHashMap<String, ReuseEntry>  	mapString  = new ConcurrentHashMap<String, ReuseEntry>(INITIAL_CAPACITY);
	 
	  /**
	   * Executed time is kept in nanoseconds and divided by 1e9 for display, so 1,500,000,000 ns
	   * prints as "   1.50".
	   */
	  public String logInfoAsString() 
	  {
		 
		String out = INTERVAL_LENGTH_STR + INTERVAL_LENGTH;
		out += TOTAL_ENTRIES + totalEntries.toString();
		out += SAVED_ENTRIES + savedEntries.toString();
		out += MEMORY_SAVED  + memorySaved.toString();
		
		double seconds = executeTime.get();
		
		seconds = seconds / 1000000000.0;
		out += String.format(EXECUTE_TIME, seconds);
		
	    return out;
	  }

	  public Reuse() 
	  {
		totalEntries = new AtomicLong();
	    savedEntries = new AtomicLong();
	    memorySaved  = new AtomicLong();
	    executeTime  = new AtomicLong();
	  }
	  
	  /**
	   * Only the maps are emptied; the four counters keep their running totals.
	   */
	  public void reset()
	  {
		mapInteger.clear();
		mapString.clear();
	  }

	  /**
	   * Returns null for null input, otherwise the stored instance equal to inVal, adding it first
	   * if absent.
	   */
	  public String addString(String inVal)
	  {
		String out = inVal;  
		long entryTime = System.nanoTime();
		  
		if (inVal == null)
		{
	      return null;
		}
	 
		ReuseEntry entry = mapString.get(inVal);
		if (entry == null) {
	      entry = new ReuseEntry(inVal);
	      // putIfAbsent returns null when this call stored the entry, or the existing entry when
	      // another thread got there between the get and the put.
	      entry = mapString.putIfAbsent(inVal, entry);
	      if (entry != null) {
	    	 // another thread already added this value; return the stored instance
	    	 entry.count.incrementAndGet();
	    	 out = (String)entry.value;
	      } else {
	    	 totalEntries.incrementAndGet();
	      }
	    } else {
	    	savedEntries.incrementAndGet();
	    	entry.count.incrementAndGet();
	    	// memory saved estimated by string length
	    	memorySaved.addAndGet( inVal.length());
	    	out = (String) entry.value;
	    }
		long delta = System.nanoTime()-entryTime;
		executeTime.addAndGet(delta);
	    return out;
	  }
	

	  
	  public static void main(String[] argv)
	  {
		  long stringBytes = 0;
		  long startTime   = System.nanoTime();
		  long rawTime     = 0;
		  long reuseTime   = 0;
		  int numberLoops  = 100000;
		  String[] data = new String[] { 
				  "abcd", "abcdefgh", 
				  "abcdefghijklmnop",
				  "abcdefghijklmnoprstuvwxyzABCDEFG",
				  "abcdefghijklmnoprstuvwxyzABCDEFGHIJKLMNOPRSTUVWXYZ01234567890!@#"};
		  startTime = System.nanoTime();
		  for (int li=0; li<numberLoops; li++)
		  {
			  for (int ti=0; ti<data.length; ti++)
			  {
				  String tStr = new String(data[ti]);
				  stringBytes += tStr.length();
			  }
		  }
		  rawTime = System.nanoTime()-startTime;
		  // With 100000 loops over the five strings (lengths 4+8+16+32+64 = 124), the first pass
		  // adds 5 entries and every later pass hits, so savedEntries ends at 499995 and
		  // memorySaved at 12,399,876.
		  Reuse myReuse = new Reuse();
		  startTime = System.nanoTime();
		  for (int li=0; li<numberLoops; li++)
		  {
			  for (int ti=0; ti<data.length; ti++)
			  {
				  myReuse.addString(data[ti]);
			  }
		  }
		  reuseTime = System.nanoTime()-startTime;
		  debugConsole("rawTime:"+rawTime);
		  debugConsole("reuseTime:"+reuseTime);
		  debugConsole("String Bytes:"+stringBytes);
		  debugConsole(myReuse.logInfoAsString());
		  
	  }

}
