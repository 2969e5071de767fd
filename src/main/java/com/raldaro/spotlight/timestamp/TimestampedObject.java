/*
 * Pairs an object reference with a timestamp, which comes from the clock or is given by the
 * caller.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable Object, with implicit timestamp.
 */
public class TimestampedObject extends TimestampedThing {

	static final long serialVersionUID = 1L;

	/**
	 * Only the reference is final; the referenced object is neither copied nor frozen.
	 */
	protected final Object object;

	public TimestampedObject( Object object )
	{
		this.object = object;
	}

	public TimestampedObject( Object object, long timestamp )
	{
		super(timestamp);

		this.object = object;
	}

	public Object getObject() 
	{ 
		return object; 
	}

	/**
	 * @return string representation
	 */
	public String toString()
	{ 
		// A null object prints as "null", so the result is "1000:null".
		return new StringBuffer().append(getTimestamp()).append(':').append(object).toString(); 
	}
}
