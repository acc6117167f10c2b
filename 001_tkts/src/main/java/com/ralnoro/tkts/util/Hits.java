/*
 * Tallies values passed to update as hits (non-null) or misses (null), only when enabled at
 * construction, and writes both counts as one info line to the given logger. Increments lock the
 * instance; getters and log read the counts without the lock.
 */
package com.ralnoro.tkts.util;

import com.ralnoro.tkts.logging.AbstractLogger;

/**
*
* Collect hits and misses for logging debugging
*
*/
public class Hits {
	private boolean COLLECT_HITS;
	private String title;
	private String threadStr;
	private long misses;
	private long hits;
	AbstractLogger logger;

	public Hits(String threadID, String title, boolean enable, AbstractLogger logger) {
		threadStr = threadID;
		this.title = title;
		COLLECT_HITS = enable;
		misses = 0;
		hits = 0;
		this.logger = logger;
	}

	public void update(Object o) {
		// Disabled instances return before taking the lock, so they cost almost nothing per call.
		if (COLLECT_HITS == false) {return;}
		synchronized(this) {
			if (o != null) {
				hits++;
			} else {
				misses++;
			}
		}
	}
	public long getHits() {
		return hits;
	}
	public long getMisses() {
		return misses;
	}
	public void log() {
		if (COLLECT_HITS == false) {return;}
		if (logger == null) return;
		String o = String.format(
				"%s %20s Hits:  %12d, Misses:  %12d ", threadStr, title, hits, misses);
		logger.info(o);
	}
}
