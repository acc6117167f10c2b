/*
 * Tallies long values into one bucket per value and prints the nonzero buckets with their weighted
 * integer average; update and log do nothing when collection is off.
 */
package com.ralnoro.tkts.util;

/**
 * A class to count updates per value, clamping values to the last entry, and log the counts.
 */
public class Counts {
	private String title;
	private int[] counts;
	private int entriesMax;
	private boolean COLLECT_HITS;
	
	public Counts(String title, int entries, boolean enable) {
		this.title = title;
		this.COLLECT_HITS = enable;
		this.entriesMax = entries;
		this.counts = new int[entries];
	}
	
	public void update(long ms) {
		if (!COLLECT_HITS){
			return;
		}
		// Values at or past the last index go into the final bucket, so with 100 entries an update
		// of 250 is counted at 99.
		if (ms >= entriesMax) {
			ms = entriesMax-1;
		}
		this.counts[(int) ms]++;
	}
	
	public void log() {
		long sum = 0;
		long cnt = 0;
		String text ;
		
		if (!COLLECT_HITS){
			return;
		}
		text = String.format("%20s Counts:", title);
		System.out.println(text);
		for (int i=0; i<entriesMax; i++) {
			int count = counts[i];
			if (count > 0) {
				text = String.format("%20s %5d %12d", title, i, count);
				System.out.println(text);
				sum += i * count;
				cnt += count;
			}
		}
		if (cnt > 0) {
			// Integer division of the weighted sum by total hits: three hits at 2 and one at 5
			// give 11/4 = 2.
			text = String.format("%20s Average: %5d ", title, sum/cnt);
			System.out.println(text);
		}
	}
}
