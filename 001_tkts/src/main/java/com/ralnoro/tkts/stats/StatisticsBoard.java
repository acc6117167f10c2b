/*
 * Keeps process-wide timing, row and byte statistics keyed by item name, and writes an overall
 * report through an AbstractLogger. A single lazily created instance holds the map. Each
 * recordStatistic overload looks an item up, creates it and registers it through addStatisticsItem
 * when it is absent, then adds the new sample to it. Map changes and the report run under the
 * lockItemMap monitor, and the record methods also hold the instance monitor. The map exists only
 * if debug logging was on when getInstance first ran, or after resetStatistics swaps in a new one.
 */
package com.ralnoro.tkts.stats;

import com.ralnoro.tkts.logging.AbstractLogger;
import com.ralnoro.tkts.sql.LocalizedMessageHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisticsBoard {

	/**
	 * Public and static, so any class can read or change it; the constructor sets it to true only
	 * when debug logging is on, and nothing here sets it back to false.
	 */
	public static boolean isStatisticsEnabled = false;

	// Singleton instance
	private static StatisticsBoard statisticsBoard;
	/**
	 * Zero-length array used only as the monitor that guards map additions, removals, the report
	 * and the swap in resetStatistics; its contents are never read.
	 */
	private static byte[] lockItemMap = new byte[0];
	/**
	 * Maps an item name to its item; the constructor leaves it null when debug logging is off,
	 * which is why getBytes tests for null.
	 */
	private static Map<String, StatisticItem> STAT_ITEM_MAP;
	/**
	 * These report labels and format strings are loaded from the localized stats messages when the
	 * constructor runs, so they stay null until getInstance has been called once.
	 */
	private static String OVERALL_BEGIN;
	private static String OVERALL_END;
	private static String OVERALL_TOTAL_TIME;
	private static String OVERALL_FORMAT;
	private static String OVERALL_NAME;
	private static String OVERALL_COUNT;
	private static String OVERALL_PERCENT;
	private static String OVERALL_TIME;
	private static String OVERALL_BYTES;
	private static String OVERALL_ROWS;
	private static String OVERALL_AVERAGE;
	private static String OVERALL_OMIT;
	private static String OVERALL_COLUMNS_TOTALS;
	private static final String excludeItemList[] = { "PreparedStatementAPI:ExecuteBatch",
			"Compress:Inflater", "Compress:Deflater" }; /*
														 * statistic that are
														 * logged with a the
														 * regular statistics,
														 * but are statistic
														 * that will not be
														 * included with the
														 * totaling statistics
														 */

	// private constructor
	private StatisticsBoard() {
		// The map is created only on this branch, so with debug logging off the board holds no map
		// until resetStatistics runs.
		if (AbstractLogger.isDebug) {
			isStatisticsEnabled = true;
			initialize();
		}

		OVERALL_BEGIN = LocalizedMessageHandler
				.getStatsLocalizedMessage("Overall.begin.txt");
		OVERALL_END = LocalizedMessageHandler
				.getStatsLocalizedMessage("Overall.end.txt");
		OVERALL_TOTAL_TIME = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.TotalTime.txt");
		OVERALL_FORMAT = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Format.txt");
	    OVERALL_NAME = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Name.txt");
		OVERALL_COUNT = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Count.txt");
		OVERALL_PERCENT = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Percent.txt");
		OVERALL_TIME = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Time.txt");
		OVERALL_BYTES = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Bytes.txt");
		OVERALL_ROWS = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Rows.txt");
		OVERALL_AVERAGE = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Average.txt");
		OVERALL_OMIT = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Aggregate.txt");
		OVERALL_COLUMNS_TOTALS = LocalizedMessageHandler.getStatsLocalizedMessage("Overall.Totals.txt");
	}

	private void initialize() {
		STAT_ITEM_MAP = new HashMap<String, StatisticItem>();
	}

	// access to the instance of this class
	public synchronized static StatisticsBoard getInstance() {
		// The method is synchronized on the class, so two first callers cannot build two boards;
		// later calls return the same object.
		if (statisticsBoard == null) {
			statisticsBoard = new StatisticsBoard();
		}
		return statisticsBoard;
	}

	/**
	 * Prevents the cloning of the <i>statisticsBoard</i> object since only one
	 * can exist
	 * 
	 * @throws CloneNotSupportedException
	 *             only the instance of the statisticsBoard object is required
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public boolean addStatisticsItem(StatisticItem item) {
		boolean result = true;
		// A null item, a null name or an empty name is rejected with false before any lookup or
		// locking.
		if (item == null || item.getName() == null || item.getName().equals("")) {
			return false;
		}
		String key = item.getName();
		// Names are matched exactly, so "Compress:Inflater" gets the exclude flag and
		// "Compress:Deflate" does not; a match only sets the flag, and the item is still stored
		// and listed in the report.
		for (int i = 0; i < excludeItemList.length; i++ ) {
			int cmpValue = key.compareTo(excludeItemList[i]);
			if (cmpValue == 0) {
				item.setExcludeFromTotals(true);
				break;
			}
		}
		// The existence check and the put happen under one lock, so two threads adding the same
		// name cannot both succeed; the second gets false, and the item already stored is kept
		// rather than replaced.
		synchronized (lockItemMap) {
			if (item == null || STAT_ITEM_MAP.get(key) != null)
				result = false;
			else
				STAT_ITEM_MAP.put(key, item);
		}
		return result;
	}

	/**
	 * Removes by the item's name, so any stored item with that name goes even if it is a different
	 * object; the result is true only when a mapping existed.
	 */
	public boolean removeStatisticItem(StatisticItem item) {
		boolean result = false;
		if (item != null && !item.getName().equals("")) {
			synchronized (lockItemMap) {
				if (STAT_ITEM_MAP.remove(item.getName()) != null)
					result = true;
			}
		}
		return result;
	}

	public boolean removeStatisticItem(String itemName) {
		boolean result = false;
		synchronized (lockItemMap) {
			if (STAT_ITEM_MAP.remove(itemName) != null)
				result = true;
		}
		return result;
	}

	/**
	 * Plain map read without lockItemMap; returns null for an unknown name.
	 */
	public StatisticItem getStatisticItem(String itemName) {
		return STAT_ITEM_MAP.get(itemName);
	}

	/**
	 * Get-or-create, then the sample is applied whether the item is new or old. The instance
	 * monitor serializes record calls, and addStatisticsItem additionally takes lockItemMap for
	 * the insert.
	 */
	public synchronized void recordStatistic(String itemName, String description, long timeToRecord) {
		StatisticItem statItem = STAT_ITEM_MAP.get(itemName); // record
																// the
																// item
																// into
																// the
																// STAT
																// Map
		if (statItem == null) {
			statItem = new StatisticItem(itemName, description, timeToRecord);
			// The return value is ignored: for a null or empty itemName, addStatisticsItem refuses
			// the item, so the sample below goes to an object the map never holds.
			addStatisticsItem(statItem);
		}
		statItem.setExecutionTime(timeToRecord); // Update the delta time once
		statItem.incrementSummative(); // Add to the running count
	}

	public synchronized void recordStatistic(String itemName, String description, long timeToRecord, AbstractLogger logger) {
		StatisticItem statItem = STAT_ITEM_MAP.get(itemName); // record
																// the
																// item
																// into
																// the
																// STAT
																// Map
		if (statItem == null) {
			statItem = new StatisticItem(itemName, description, timeToRecord);
			addStatisticsItem(statItem);
		}
		statItem.setExecutionTime(timeToRecord); // Update the delta time once
		statItem.incrementSummative(); // Add to the running count

		// The per-sample line is logged only when a logger is given and isDebugAll is true, and it
		// shows the item as stored after this sample.
		if ((logger != null) && (AbstractLogger.isDebugAll())) {
			logger.logStatistics(getStatisticItem(itemName));
		}
	}

	/**
	 * Row and byte counts build up through incrementPackSummative only (a new item starts at 0), so
	 * the first sample is not counted twice. These are the values summed into the byte and row
	 * totals of the overall report.
	 */
	public synchronized void recordStatistic(String itemName, long delta, long rowCount, long bytes, AbstractLogger logger) {
		StatisticItem statItem = STAT_ITEM_MAP.get(itemName); // record
																// the
																// item
																// into
																// the
																// STAT
																// Map
		if (statItem == null) {
			statItem = new StatisticItem(itemName, delta, 0, 0);
			addStatisticsItem(statItem);
		}
		statItem.incrementPackSummative(delta, rowCount, bytes);

		if ((logger != null) && (AbstractLogger.isDebugAll())) {
			logger.logStatistics(getStatisticItem(itemName));
		}
	}

	/**
	 * Works like the description overload, but a new item is built from the name and time only.
	 */
	public synchronized void recordStatistic(String itemName, long timeToRecord) {
		StatisticItem statItem = STAT_ITEM_MAP.get(itemName); // record
																// the
																// item
																// into
																// the
																// STAT
																// Map
		if (statItem == null) {
			statItem = new StatisticItem(itemName, timeToRecord);
			addStatisticsItem(statItem);
		}
		statItem.setExecutionTime(timeToRecord); // Update the delta time once
		statItem.incrementSummative(); // Add to the running count
	}

	/**
	 * Combines the name-and-time overload with the conditional per-sample log line.
	 */
	public synchronized void recordStatistic(String itemName, long timeToRecord, AbstractLogger logger) {
		StatisticItem statItem = STAT_ITEM_MAP.get(itemName); // record
																// the
																// item
																// into
																// the
																// STAT
																// Map
		if (statItem == null) {
			statItem = new StatisticItem(itemName, timeToRecord);
			addStatisticsItem(statItem);
		}
		statItem.setExecutionTime(timeToRecord); // Update the delta time once
		statItem.incrementSummative(); // Add to the running count

		if ((logger != null) && (AbstractLogger.isDebugAll())) {
			logger.logStatistics(getStatisticItem(itemName));
		}
	}

	/**
	 * Builds the report in two passes over the map under lockItemMap, so additions, removals and
	 * resets wait until it finishes; a null logger skips the whole report.
	 */
	public void logOverallStatistics(AbstractLogger logger) {
		if (logger != null) {
			long totalTime = 0;
			long totalCount = 0;
			long totalBytes = 0;
			long totalRows = 0;
			int excludedCount = 0;
			double totalPercent = 0;
			double totalAverage = 0;
			
			synchronized (lockItemMap) {
				Iterator<Map.Entry<String, StatisticItem>> irow = STAT_ITEM_MAP
						.entrySet().iterator();
				while (irow.hasNext()) {
					StatisticItem statItem = irow.next().getValue();
					boolean includeItem = !statItem.getExcludeFromTotals();
					if (includeItem) {
						// Only items without the exclude flag feed the totals; flagged items are
						// still listed in the second pass.
						totalTime += statItem.getSummattive();
						totalCount += statItem.getCounter();
						totalBytes += statItem.getTotalBytes();
						totalRows += statItem.getTotalRows();
					}
					else
						excludedCount++;
				}
				
				// isTraceToNull suppresses only the begin, total-time, heading and end lines; the
				// per-item and totals calls go to the logger regardless.
				if (!AbstractLogger.isTraceToNull)
					logger.debug(OVERALL_BEGIN);
				
				double totalDbl = (double)totalTime;
				// The summed time is divided by 1,000,000,000 for the total-time line, so a sum of
				// 2,500,000,000 is shown as 2.5.
				totalDbl = totalDbl / 1000000000;

				String formatedItem = String.format(OVERALL_TOTAL_TIME, totalDbl);
				if (!AbstractLogger.isTraceToNull)
					logger.debug(formatedItem);
				
				// OVERALL_FORMAT receives the seven column labels as its arguments to build the
				// heading row.
				formatedItem = String.format(OVERALL_FORMAT, OVERALL_NAME, OVERALL_COUNT, OVERALL_PERCENT, OVERALL_TIME, OVERALL_AVERAGE, OVERALL_BYTES, OVERALL_ROWS);
				
				if (!AbstractLogger.isTraceToNull)
					logger.debug(formatedItem);
				
				totalDbl = (double) totalTime;
				
				irow = STAT_ITEM_MAP.entrySet().iterator();
				while (irow.hasNext()) {
					StatisticItem statItem = irow.next().getValue();
					double percent = 0;
					// Percent is the item's summed time over the included total; for example, 250
					// of 1000 gives 25.0. With a zero total every item gets 0 instead of a
					// division by zero, and excluded items are measured against the same total.
					if (totalDbl > 0) {
						percent = statItem.getSummattive();
						percent = (percent*100)/totalDbl;
					}
					// The percentage is stored on the item itself, so it keeps this value until
					// the next report.
					statItem.setPercent(percent);
					logger.logOverallStatistics(statItem);
				}

				totalDbl = (double) totalTime;
				totalPercent = 0;
				totalAverage = 0;
				// The totals row gets the raw summed time rather than the scaled value, and zero
				// for percent and average.
				logger.logOverallStatisticsTotals(OVERALL_COLUMNS_TOTALS, totalCount, totalPercent, totalDbl, totalAverage, totalBytes, totalRows);
				if (!AbstractLogger.isTraceToNull)
					logger.debug(OVERALL_END);
			}
		}
	}

	public void resetStatistics() {
		// The new map is built outside the lock, and only the reference swap is guarded; earlier
		// items are dropped, and callers still holding one update an object the board no longer
		// reports.
		Map<String, StatisticItem> new_stat_item_map = new HashMap<String, StatisticItem>(); // new
																								// Map
																								// of
																								// "logged"
																								// statements
		synchronized (lockItemMap) {
			STAT_ITEM_MAP = new_stat_item_map;
		}
	}

	/**
	 * Returns the localized Overall.Aggregate.txt text, which is null until the first getInstance
	 * call.
	 */
	public static String getOmit() {
		return OVERALL_OMIT;
	}

	/**
	 * Returns -1 when there is no map or the name is unknown; otherwise it returns the item's byte
	 * total.
	 */
	public synchronized long getBytes(String itemName) {
		long out = -1;
		if (STAT_ITEM_MAP != null) {
			StatisticItem statItem = STAT_ITEM_MAP.get(itemName);
			if (statItem != null)
				out = statItem.getTotalBytes();
		}
		return out;
	}
}
