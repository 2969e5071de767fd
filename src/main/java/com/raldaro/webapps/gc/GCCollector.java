/*
 * Samples the runtime's free and total heap sizes on a scheduler interval and records a GCStats
 * entry whenever the figures suggest a collection happened. At most bufferSize entries are kept,
 * and the oldest is dropped first. The constructor registers the collector as a scheduled task,
 * after which performAction runs on each tick. Buffer changes and most reads go through
 * bufferLocker, and callers can query entries by time, fetch the latest one, or get a
 * GCStatsSummary built with the parsed thresholds.
 */
package com.raldaro.webapps.gc;

import com.raldaro.webapps.scheduler.Schedulable;
import com.raldaro.webapps.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class GCCollector
implements Schedulable
{

	public static final String SOURCE_VERSION = " $"+"Revision: 1.1.1.2 $  on  $"+"Date: 2004/06/15 20:24:56 $";

	private int         bufferSize;
	private int         pollInterval;
	private long []     threshold;
	private String      thresholdStr;
	private ArrayList   gcObservations;
	/**
	 * Lock that guards gcObservations, which setBufferSize may replace with a new list.
	 */
	private Object      bufferLocker = new Object();

	private Scheduler   scheduler;
	/**
	 * Scheduler id of the current polling task, needed to remove the task when the interval
	 * changes or on stop.
	 */
	private int         taskId;

	// History information so we can discard spurious GC's
	private boolean     firstCollection;
	private long        lastFreeHeapSize;
	private long        lastGarbageCollection;
	private long        lastTotalHeapSize;

	/**
	 * Scheduling comes last so that the buffer and thresholds exist before performAction can run.
	 */
	GCCollector(int pollInterval, String thresholdStr, int bufferSize)
	throws Exception
	{
		setBufferSize(bufferSize);
		setThresholds(thresholdStr);

		firstCollection = true;
		lastGarbageCollection = System.currentTimeMillis();

		scheduler = Scheduler.getInstance();

		setPollInterval(pollInterval);
	}

	public void stop()
	{
		try
		{
			scheduler.remove(taskId);
		}
		catch (Exception e)
		{
		}
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	/**
	 * Sizes of zero or less fall back to the default. Shrinking from 200 to 50 with 120 entries
	 * keeps the newest 50, indexes 70 to 119; the subList view is copied into the new list before
	 * the old list is dropped.
	 */
	public void setBufferSize(int bufferSize)
	{
		int oldBufferSize = this.bufferSize;

		if (bufferSize <= 0)
			this.bufferSize = Constants.DEFAULT_BUFFER_SIZE;
		else
			this.bufferSize = bufferSize;

		synchronized (bufferLocker)
		{
			if (gcObservations == null)
			{
				gcObservations = new ArrayList(this.bufferSize);
			}
			else if (this.bufferSize >= oldBufferSize)
			{
				gcObservations.ensureCapacity(this.bufferSize);
			}
			else if (this.bufferSize >= gcObservations.size())
			{
				// List already fits in the new buffer size
				gcObservations.trimToSize();
				gcObservations.ensureCapacity(this.bufferSize);
			}
			else
			{
				// Have to cut down the list, keeping the newest observations
				List temp = gcObservations.subList(
					gcObservations.size() - this.bufferSize,
					gcObservations.size());
				gcObservations = new ArrayList(this.bufferSize);
				gcObservations.addAll(temp);
			}
		}
	}

	public String getThresholdString ()
	{
		return thresholdStr;
	}

	/**
	 * Parses comma-separated longs; StringTokenizer skips empty tokens, so "1,,2" gives two
	 * thresholds. A non-numeric token throws NumberFormatException before either field changes.
	 */
	public void setThresholds (String thresholdStr)
	{
		StringTokenizer tokenizer = new StringTokenizer(thresholdStr, ",");
		long[] newThresholds = new long[tokenizer.countTokens()];
		int i = 0;

		while(tokenizer.hasMoreTokens())
		{
			newThresholds[i] = Long.parseLong(tokenizer.nextToken());
			i++;
		}

		threshold = newThresholds;
		this.thresholdStr = thresholdStr;
	}

	public int getThresholdArraySize()
	{
		return threshold.length;
	}

	/**
	 * An index past the end yields Long.MAX_VALUE, an upper bound that no long value exceeds.
	 */
	public long getThresholdValue (int index)
	{
		if (index < threshold.length)
			return threshold[index];
		else
			return Long.MAX_VALUE;
	}

	public int getPollInterval()
	{
		return pollInterval;
	}

	/**
	 * Intervals of zero or less become the default. pollInterval starts at 0, so the first call
	 * schedules without removing a task, and an unchanged interval leaves the running task alone.
	 */
	public void setPollInterval(int pollInterval)
	throws Exception
	{
		if (pollInterval <= 0)
			pollInterval = Constants.DEFAULT_POLL_INTERVAL;

		if (this.pollInterval == pollInterval)
			return;

		if (this.pollInterval > 0)
			scheduler.remove(taskId);

		this.pollInterval = pollInterval;

		taskId = scheduler.schedule("Garbage Collection Collector", this, pollInterval);
	}

	public void performAction()
	{
		long curFreeHeapSize = Runtime.getRuntime().freeMemory();
		long totHeapSize = Runtime.getRuntime().totalMemory();

		if (firstCollection)
		{
			// Don't collect the first GC charactistics since they may be
			// inaccurate (ie. when the program starts there's a lot of GC'ing)
			firstCollection = false;
			lastFreeHeapSize = curFreeHeapSize;
			lastTotalHeapSize = totHeapSize;
			return;
		}

		// A change in total heap, or a rise in free heap since the last poll, counts as a
		// collection: with the total unchanged, free memory going from 10 MB to 30 MB records an
		// entry, while a drop from 30 MB to 25 MB does not.
		if (lastTotalHeapSize != totHeapSize
			|| curFreeHeapSize > lastFreeHeapSize)
		{

			long now = System.currentTimeMillis();
			GCStats stats = new GCStats(lastFreeHeapSize, curFreeHeapSize,
				lastTotalHeapSize, totHeapSize, now, lastGarbageCollection);
			synchronized(bufferLocker)
			{
				// Removing the oldest entry first keeps the list at bufferSize entries or fewer.
				if (gcObservations.size() >= bufferSize)
					gcObservations.remove(0);
				gcObservations.add(stats);
			}
			// This is updated only when an entry is recorded, so each GCStats receives the time of
			// the previous recorded entry.
			lastGarbageCollection = now;
		}

		lastFreeHeapSize = curFreeHeapSize;
		lastTotalHeapSize = totHeapSize;
	}

	public void clear ()
	{
		synchronized (bufferLocker)
		{
			gcObservations.clear();
		}
	}

	/**
	 * Both bounds are inclusive; the result is a new list filled while holding the lock.
	 */
	public List getGCStatsFromTo (long from, long to)
	{
		ArrayList results = new ArrayList();
		synchronized (bufferLocker)
		{
			for (Iterator it = gcObservations.iterator(); it.hasNext();)
			{
				GCStats gc = (GCStats) it.next();
				if (gc.getTimestamp() >= from && gc.getTimestamp() <= to)
					results.add(gc);
			}
			return results;
		}
	}

	public GCStats getLastGCObs ()
	{
		synchronized (bufferLocker)
		{
			if (gcObservations.size() > 0)
				return (GCStats) gcObservations.get(gcObservations.size()-1);
			else
				return null;
		}
	}

	public List getAllGCStats ()
	{
		return Collections.unmodifiableList(gcObservations);
	}

	/**
	 * Returns null when the buffer is empty; with destroy set, the buffer is cleared in the same
	 * locked block, after the summary is constructed.
	 */
	public GCStatsSummary getGCStatsSummary (boolean destroy)
	throws Exception
	{
		if (gcObservations.isEmpty())
			return null;

		GCStatsSummary stats = null;
		synchronized (bufferLocker)
		{
			stats = new GCStatsSummary(gcObservations,threshold);
			if (destroy)
				gcObservations.clear();
		} // synchronized
		return stats;
	}

	public Scheduler getScheduler()
	{
		return scheduler;
	}


	/**
	 * Creates a collector that polls every 1500 ms with three thresholds and a 200-entry buffer,
	 * then asks for a summary, which is null while no entries exist.
	 */
	public static void main(String[] args)
	{
		try
		{
			GCCollector gc = new GCCollector(1500,"100000,500000,1000000", 200);
			gc.getGCStatsSummary(false);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
}
