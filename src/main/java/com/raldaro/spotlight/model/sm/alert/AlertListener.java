/*
 * Callback through which an observer registered on AlertMgr receives each raised alert together
 * with its raise time.
 */
package com.raldaro.spotlight.model.sm.alert;

public interface AlertListener
{
	public void alertRaised(Alert a, long time);
}
