/*
 * Bundles a cloned array of alert logs with a count and start index.
 */
package com.raldaro.spotlight.model.sm.alert;

public class AlertTable {
	
	public AlertTable(AlertLog[] log, int count, int start)
			{
				this.log = (AlertLog[])log.clone();
				this.count = count;
				this.start = start;
			}
	public AlertLog[] log;
	public int count;
	public int start;

}
