package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.alert.Alert;

public class ProviderPresenceAlert extends Alert {

	protected String providerType;
	protected String presentReason;
	protected String absentReason;
	protected int presentLevel = 1;
	protected int absentLevel = 5;

	protected void initialize() {
		this.providerType = params.getProperty("providertype");
		// The required key is "providertype"; without it initialization fails with an exception.
		if (providerType == null)
			throw new RuntimeException("Missing tivetype");
		String val = params.getProperty("presentstate");
		if (val != null) {
			val = val.toLowerCase();
			// Unknown state names are ignored, so the default level is kept: present 1, absent 5.
			if (val.equals("normal"))
				presentLevel = 1;
			else if (val.equals("low"))
				presentLevel = 3;
			else if (val.equals("medium"))
				presentLevel = 4;
			else if (val.equals("critical"))
				presentLevel = 5;
		}
		val = params.getProperty("absentstate");
		if (val != null) {
			val = val.toLowerCase();
			if (val.equals("normal"))
				absentLevel = 1;
			else if (val.equals("low"))
				absentLevel = 3;
			else if (val.equals("medium"))
				absentLevel = 4;
			else if (val.equals("critical"))
				absentLevel = 5;
		}
		presentReason = "Provider type "+providerType+" is present";
		absentReason = "Provider type "+providerType+" is not present";
	}
	
	protected String getReason(int state) {
		// If both states map to the same level, the absent reason is reported.
		if(state==absentLevel) return absentReason;
		else if(state==presentLevel) return presentReason;
		return "No reason";
	}
	
	public int _compute() {
		PdoImpl pdoi = (PdoImpl)target;
		// Only a zero count counts as absent; any positive count counts as present.
		return (pdoi.getProviderCount(providerType)==0) ? absentLevel : presentLevel;
	}
	
}
