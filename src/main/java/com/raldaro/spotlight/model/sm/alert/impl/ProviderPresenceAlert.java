/*
 * Maps whether the target has any provider of a configured type to one of two monitoring levels.
 * initialize reads the type and both levels from the parameters and builds the two reason strings.
 * _compute returns one of the two levels, and getReason matches a level back to its reason.
 */
package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.alert.Alert;

public class ProviderPresenceAlert extends Alert {

	protected String providerType;
	protected String presentReason;
	protected String absentReason;
	protected int presentLevel = MonitoringData.NORMAL;
	protected int absentLevel = MonitoringData.CRITICAL;

	protected void initialize() {
		// The providertype parameter is required; without it initialize throws a RuntimeException.
		this.providerType = params.getProperty("providertype");
		if (providerType == null)
			throw new RuntimeException("Missing tivetype");
		// Matching ignores case. A missing or unrecognized value keeps the field default, which is
		// NORMAL when present and CRITICAL when absent.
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
		presentReason = "Provider type "+providerType+" is present";
		absentReason = "Provider type "+providerType+" is not present";
	}
	
	protected String getReason(int state) {
		// The absent level is checked first, so if both levels are configured equal, the absent
		// reason is returned.
		if(state==absentLevel) return absentReason;
		else if(state==presentLevel) return presentReason;
		return "No reason";
	}
	
	public int _compute() {
		PdoImpl pdoi = (PdoImpl)target;
		// Only a count of exactly zero counts as absent; any other count, even a negative one,
		// gives the present level.
		return (pdoi.getProviderCount(providerType)==0) ? absentLevel : presentLevel;
	}
	
}
