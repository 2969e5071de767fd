/*
 * Maps whether the target Pdo has any relative of a configured type to one of two monitoring
 * levels. initialize reads the type and both levels from the parameters and prepares the reason
 * strings. getReason returns the string whose level equals the state passed in.
 */
package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;

public class RelativePresenceAlert extends Alert {

	protected String relativeType;
	protected String presentReason;
	protected String absentReason;
	protected int presentLevel = MonitoringData.NORMAL;
	protected int absentLevel = MonitoringData.CRITICAL;

	protected void initialize() {
		// relativetype is required; initialize throws a RuntimeException when it is absent.
		this.relativeType = params.getProperty("relativetype");
		if (relativeType == null)
			throw new RuntimeException("Missing relativetype");
		// Comparison ignores case. An unknown or missing value leaves the default, which is NORMAL
		// for present and CRITICAL for absent.
		String val = params.getProperty("presentstate");
		if (val != null) {
			val = val.toLowerCase();
			if (val.equals("normal"))
				presentLevel = MonitoringData.NORMAL;
			else if (val.equals("low"))
				presentLevel = MonitoringData.LOW;
			else if (val.equals("medium"))
				presentLevel = MonitoringData.MEDIUM;
			else if (val.equals("critical"))
				presentLevel = MonitoringData.CRITICAL;
		}
		val = params.getProperty("absentstate");
		if (val != null) {
			val = val.toLowerCase();
			if (val.equals("normal"))
				absentLevel = MonitoringData.NORMAL;
			else if (val.equals("low"))
				absentLevel = MonitoringData.LOW;
			else if (val.equals("medium"))
				absentLevel = MonitoringData.MEDIUM;
			else if (val.equals("critical"))
				absentLevel = MonitoringData.CRITICAL;
		}
		presentReason = "Relative type "+relativeType+" is present";
		absentReason = "Relative type "+relativeType+" is not present";
	}
	
	protected String getReason(int state) {
		// When both levels are equal, the absent reason wins because it is tested first.
		if(state==absentLevel) return absentReason;
		else if(state==presentLevel) return presentReason;
		return "No reason";
	}
	
	public int _compute() {
		Pdo pdoi = (Pdo)target;
		// Only a relative count of exactly zero yields the absent level.
		return (pdoi.getRelativeCount(relativeType)==0) ? absentLevel : presentLevel;
	}
	
}
