/*
 * Snapshot of one alert's rule name, source name and status at a given time; AlertLogger fills in
 * the display name and message later. equals and hashCode use only the rule and source, so a log
 * can serve as a map key for that pair. same also compares status, to tell whether the pair's
 * state has changed.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.Name;

/**
 * Alert log records information about an alert.
 *
 */

public class AlertLog
{
	public String ruleName;
	public Name name;
	public String displayName;
	public int  alertStatus;
	public long time;
	public String msg;
    
    public AlertLog(Alert al,long t)
    {
		AlertValue av = al.getValue();
    	ruleName    = av.ruleName;
    	name 		= av.name;
    	alertStatus = av.value;
    	time 		= t;
	}

	/**
	 * Check if value of ruleName, name and alertStatus is the same.
	 */
	public boolean same(Object al)
	{
		if(!(al instanceof AlertLog))
			return false;
		return ( (ruleName.equals(((AlertLog)al).ruleName)) &&
			(name.equals(((AlertLog)al).name)) &&
			(alertStatus == ((AlertLog)al).alertStatus));
	}
	
	public boolean equals(Object al)
	{
		if(!(al instanceof AlertLog))
			return false;
		return ( (ruleName.equals(((AlertLog)al).ruleName))
				 && (name.equals(((AlertLog)al).name)));
	}

	/**
	 * Uses the same two fields as equals, so logs that are equal hash alike.
	 */
	public int hashCode()
	{
		return ruleName.hashCode() + 13*name.hashCode();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[Source : " + name + "] [Rule : " 
					+  ruleName + "] [Time : " 
					+  time  + "] [Alert : " 
					+  alertStatus + "]");
		return sb.toString();
	}

}
