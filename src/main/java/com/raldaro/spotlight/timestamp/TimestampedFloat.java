/*
 * Holds one float and a timestamp, which comes from the clock via the one-argument constructor or
 * is given by the caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable float, with implicit timestamp.
 */
public class TimestampedFloat extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final float value;

	public TimestampedFloat( float value )
	{
		this.value = value;
	}

	public TimestampedFloat( float value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public float floatValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// Timestamp 1000 with 2.5f prints "1000:2.5".
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
