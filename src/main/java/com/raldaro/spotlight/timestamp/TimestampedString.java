/*
 * Pairs a string with a time stamp kept by TimestampedThing. The one-argument constructor leaves
 * the stamp to the parent's no-argument constructor.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable String, with implicit timestamp.
 */
public class TimestampedString extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final String value;

	public TimestampedString( String value )
	{
		this.value = value;
	}

	public TimestampedString( String value, long timestamp )
	{
		super(timestamp);

		this.value = value;
	}

	public String stringValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		// A value stamped 1000 prints as "1000:up"; a null value appends as the text null.
		return new StringBuffer().append(getTimestamp()).append(':').append(value).toString(); 
	}
}
