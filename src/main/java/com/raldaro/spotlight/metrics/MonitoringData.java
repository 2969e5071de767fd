package com.raldaro.spotlight.metrics;

import java.awt.Color;
import java.util.ArrayList;

// This class represents a set of metric values received from
// backend. Each object contains an ArrayList of values, a status and
// a flag to indicate if a new context has been entered.
public class MonitoringData
{
	// Appropriate values of status.
	public static final int DISABLED = 0;
	public static final int NORMAL = 1;
	public static final int INFO = 2;
	public static final int LOW = 3;
	public static final int MEDIUM = 4;
	public static final int CRITICAL = 5;

	// Used to store which color corresponds to what status.
	public static final Color severityColors[] = {Color.gray, new Color(0, 128, 1), new Color(0, 0, 128), new Color(191, 168, 6), new Color(249, 104, 16),
																							 new Color(199, 21, 12)};

	/**
	 * Status doubles as an index into severityColors, so it must stay within DISABLED..CRITICAL
	 * (0..5).
	 */
	public int status = NORMAL;
	public ArrayList values = new ArrayList();
	public boolean newContext = false;

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	public ArrayList getMetrics()
	{
		return values;
	}

	public Object getMetric(int index)
	{
		if (index >= 0 && index < values.size())
			return values.get(index);
		else
			return null;
	}

	public int getMetricCount()
	{
		return values.size();
	}

	/**
	 * Appends to the existing list rather than replacing it; a null argument throws.
	 */
	public void setMetrics(ArrayList values)
	{
		this.values.addAll(values);
	}

	public void addMetric(Object value)
	{
		values.add(value);
	}

	public Color getSeverityColor()
	{
		// A failed rule sets status -1, which shows as DISABLED.
		return severityColors[status < 0 ? DISABLED : status];
	}

	public void setNewContext()
	{
		this.newContext = true;
	}

	public boolean isNewContext()
	{
		return newContext;
	}
}
