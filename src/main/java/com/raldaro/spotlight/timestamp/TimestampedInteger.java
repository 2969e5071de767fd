/*
 * Holds one int and a timestamp, which comes from the clock or is given by the caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable integer, with implicit timestamp.
 */
public class TimestampedInteger extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final int value;

	/**
	 * There is no super call, so TimestampedThing() records System.currentTimeMillis() as the
	 * timestamp.
	 */
	public TimestampedInteger( int value )
	{
		this.value = value;
	}

	public TimestampedInteger( int value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public int intValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// Timestamp 1000 with 42 prints "1000:42".
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
