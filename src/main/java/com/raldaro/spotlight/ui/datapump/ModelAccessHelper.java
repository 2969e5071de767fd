package com.raldaro.spotlight.ui.datapump;

import com.raldaro.common.builder.MonitoringEvent;

import java.util.HashMap;

/**
 * Helper used to access the right PDO from a PDO context. Custom
 * implementation is responsible of getting the right PDO itself.
 */
public interface ModelAccessHelper
{
	/**
	 * refresh is true on a widget's first push after registration, and false on periodic
	 * refreshes.
	 */
	public MonitoringEvent getValue(WidgetDescriptor desc, HashMap context, boolean historical, boolean refresh);
}
