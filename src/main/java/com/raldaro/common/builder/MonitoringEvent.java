package com.raldaro.common.builder;

/** 
 * An event to abstract the source of monitoring values.
 */
public class MonitoringEvent {
	
	public int ndx;
	public long timeStamp;
	public Object value;
	public boolean eventPending;
	/**
	 * sourceID is left at 0 by both constructors and must be set directly when needed.
	 */
	public int sourceID = 0;
	
	public MonitoringEvent(int ndx_, Object value_, long timeStamp_, boolean eventPending_) {
		this.ndx = ndx_;
		this.value = value_;
		this.timeStamp = timeStamp_;
		this.eventPending = eventPending_;
	}

	public MonitoringEvent() {
		this.ndx = 0;
		this.value = null;
		this.timeStamp = 0;
		this.eventPending = false;
	}

	/**
	 * Traditional toString(...) method that prints relevant instance
	 * information as a helper.
	 * @return Returns a string
	 */
	public String toString() {
		return("MonitoringEvent "
				+ "( ndx="+ndx+", value="+value+", timestamp="+timeStamp+", pending="+eventPending+", source="+sourceID+")");
	}

}
