/*
 * Holds one double and a timestamp, which comes from the clock via the one-argument constructor or
 * is given by the caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable double, with implicit timestamp.
 */
public class TimestampedDouble extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final double value;

	public TimestampedDouble( double value )
	{
		this.value = value;
	}

	public TimestampedDouble( double value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public double doubleValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// Uses Double's string form, so 1000 with 2.5 prints "1000:2.5" and NaN prints "1000:NaN".
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
