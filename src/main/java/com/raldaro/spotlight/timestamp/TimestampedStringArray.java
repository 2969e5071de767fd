/*
 * Holds its own copy of a String array and a timestamp; each constructor clones the input, so
 * later changes to the caller's array do not show here.
 */
package com.raldaro.spotlight.timestamp;

/**
 * Immutable String[], with implicit timestamp.
 */
public class TimestampedStringArray extends TimestampedThing {

	static final long serialVersionUID = 1L;

	protected final String[] value;

	public TimestampedStringArray( String[] value )
	{
		try
		{
			// Cloning a null array throws NullPointerException, which rethrow passes on unchanged.
			this.value = (String[])value.clone();
		}
		catch (Throwable not_great)
		{
			throw rethrow(not_great);
		}
	}

	public TimestampedStringArray( String[] value, long timestamp )
	{
		super(timestamp);

		try
		{
			this.value = (String[])value.clone();
		}
		catch (Throwable not_great)
		{
			throw rethrow(not_great);
		}
	}

	public String[] stringArrayValue() 
	{ 
		return value; 
	}

	public String toString()
	{ 
		StringBuffer sb = new StringBuffer().append(getTimestamp()).append(":[");
		if (null != value)
		{
			for ( int i = 0 ; i < value.length ; i++ )
			{
				if (0 != i)
					sb.append(", ");

				// Null elements print as "null"; timestamp 5 with {"a","b"} gives "5:[a, b]", and
				// an empty array gives "5:[]".
				sb.append(value[i]);
			}
		}

		sb.append(']');
		return sb.toString(); 
	}

	/**
	 * Rethrows the given throwable unchanged, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		// The unchecked cast lets any Throwable leave undeclared; the return type only lets
		// callers write "throw rethrow(...)".
		throw (T) thrown;
	}
}
