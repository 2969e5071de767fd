/*
 * Holds one boolean and a timestamp, which comes from the clock via the one-argument constructor
 * or is given by the caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable boolean, with implicit timestamp.
 */
public class TimestampedBoolean extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final boolean value;

	public TimestampedBoolean( boolean value )
	{
		this.value = value;
	}

	public TimestampedBoolean( boolean value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public boolean booleanValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// Prints the timestamp, a colon and the value, so timestamp 1000 with true prints
		// "1000:true".
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
