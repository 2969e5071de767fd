/*
 * Keeps a bounded ring of recent alert logs and records an alert only when the status of its
 * rule/source pair changes, notifying AlertLogListeners of each recorded entry. alertRaised
 * decides whether to record, and addToHistory attaches the message and display name, inserts into
 * the ring and evicts the oldest entry. getAlertTable exposes the ring along with count and start.
 * counterMap and alertMap are keyed by rule/source and drop a pair once none of its entries remain
 * in the ring.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.NameFormatter;
import com.raldaro.spotlight.model.sm.NameFormatterFactory;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * The Alert logger is an implementation of the AlertListener interface and provides a debug
 * log for alerts. It can be registered with the AlertMgr to get all alerts raised.
 *
 */

public class AlertLogger implements AlertListener {

	private static Logger log =
		Logger.getLogger(classForName("com.raldaro.spotlight.model.sm.alert.AlertLogger").getName());

	private int historySize;
	private AlertLog[] alertHistory;
	private int start = 0;
	private int count = 0;
	/**
	 * counterMap counts how many ring slots hold entries for each rule/source pair; alertMap holds
	 * that pair's latest log, used for comparing status.
	 */
	private HashMap counterMap = new HashMap();
	private HashMap alertMap = new HashMap();
	private ArrayList listeners  = new  ArrayList();
	private Properties msgTable = new Properties();

	private NameFormatter nameFormatter = NameFormatterFactory.getNameFormatter();

	public AlertLogger(int historySize, String alertMsgFileName) {
		this.historySize= historySize;
		alertHistory = new AlertLog[historySize];
			// If loading fails, the error is logged and msgTable stays empty, so every entry gets
			// the message "No Message found".
			try {
			FileUtils.loadProperties(msgTable, alertMsgFileName);
		} catch(Exception e) {
			StringBuffer sb = new StringBuffer();
			sb.append("Could not load alert messages file - ");
			sb.append(alertMsgFileName);
			log.severe(sb.toString(),e);
		}
	}

	public synchronized void alertRaised(Alert alert, long time) 
	{
		if(alert.getValue() == null)
			return;
		
		AlertLog newAl = new AlertLog(alert,time); 
		
		// Lookups match on rule and source only. A first sighting in NORMAL status is ignored.
		// After that, an entry is recorded only when the status differs from the latest one, so
		// status A followed by A again logs once.
		Counter counter = (Counter) counterMap.get(newAl);
		AlertLog lastAl = (AlertLog) alertMap.get(newAl);
		
		if (counter == null) 
		{	
			if(newAl.alertStatus == MonitoringData.NORMAL)
				return;
			counter = new Counter();
			counter.increment();
			counterMap.put(newAl, counter);
			alertMap.put(newAl, newAl);
			addToHistory(newAl);	
		} 
		else 
		{
			if (!lastAl.same(newAl)) 
			{
				counter.increment();
				// Putting an equal key keeps the map's old key object but replaces its value, so
				// alertMap now returns newAl for the next comparison.
				counterMap.put(newAl, counter);
				alertMap.put(newAl, newAl);
				addToHistory(newAl);
			} 
		}
	}

	private void addToHistory(AlertLog al)
	{
		StringBuffer sb = new StringBuffer();
		// The message key is the rule name, a dot, then the numeric status.
		sb.append(al.ruleName).append(".").append(al.alertStatus);
		al.msg = msgTable.getProperty(sb.toString(),"No Message found");
		
		al.displayName = nameFormatter.getHtmlLongName(al.name);

		// Slots fill in order, then the slot at start is overwritten and start advances. With size
		// 3, the fourth entry replaces slot 0 and start becomes 1; the fifth replaces slot 1 and
		// start becomes 2.
		if (count < historySize) 
		{
			alertHistory[count++] = al;
		} 
		else 
		{
			// When the evicted entry's pair count reaches zero, the pair is forgotten, so a later
			// NORMAL for it is again ignored as a first sighting.
			Counter counter = (Counter) counterMap.get(alertHistory[start]);
			if (counter.decrement() == 0) 
			{
				counterMap.remove(alertHistory[start]);
				alertMap.remove(alertHistory[start]);
			}
			alertHistory[start] = al;
			start = ++start % historySize;
		}
		// Runs while alertRaised holds this logger's lock, so listeners are called inside that
		// lock.
		fireAlertLog(al);
	}

	public void registerAlertLogListener(AlertLogListener all)
	{
		synchronized(listeners) 
		{
			listeners.add(all);
		}
	}

	public void unregisterAlertLogListener(AlertLogListener all)
	{
		synchronized(listeners) 
		{
			listeners.remove(all);
		}
	}

	private void fireAlertLog(AlertLog al)
	{
		ArrayList listClone;
		synchronized(listeners) 
		{
			// Iterating a copy lets listeners register or unregister during dispatch without
			// disturbing this loop.
			listClone = (ArrayList) listeners.clone();
		}
		for (Iterator iter = listClone.iterator(); iter.hasNext();) 
		{
			AlertLogListener all = (AlertLogListener) iter.next();
			all.alertLog(al);
		}
	}

	/**
	 * Reads the array, count and start under the same lock that alertRaised holds, so the three
	 * agree.
	 */
	public synchronized AlertTable getAlertTable() {
		return new AlertTable(alertHistory, count, start);
	}

	/**
	 * One Counter object is shared by reference across the repeated puts for the same pair.
	 */
	private class Counter {

		int count = 0;

		private int increment() 
		{
			return ++count;
		}

		private int decrement() 
		{
			return --count;
		}
	}

	static Class classForName(final String className) {
		try {
	 		return Class.forName(className);
		}
	 	catch (ClassNotFoundException e) {
	 		throw new NoClassDefFoundError(e.getMessage());
	 	}
	}
}
