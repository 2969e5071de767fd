/*
 * Holds one long and a timestamp, which comes from the clock or is given by the caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable long, with implicit timestamp.
 */
public class TimestampedLong extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final long value;

	public TimestampedLong( long value )
	{
		this.value = value;
	}

	public TimestampedLong( long value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public long longValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// Timestamp 1000 with -7 prints "1000:-7".
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
