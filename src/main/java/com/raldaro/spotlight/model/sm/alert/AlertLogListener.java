/*
 * Receives each AlertLog that AlertLogger adds to its history.
 */
package com.raldaro.spotlight.model.sm.alert;

public interface AlertLogListener
{
	void alertLog(AlertLog al);
}
