package com.raldaro.common.utils.text;

/**
 * This interface defines the abstract logging behavior used to produce
 * logging output.
 *
 *
 * @versionnota
 * $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public interface Logger
{
	/**
	 * The tracing levels are ordered numerically, so a higher value means more output, and each
	 * value doubles as an index into LOG_LEVEL_DESC.
	 */
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";


	///////////////////////////////////////////////////////////////////////////
	// Tracing level contants
	///////////////////////////////////////////////////////////////////////////


	/** Constant for the most prolific of all tracing levels. */
	public static final int ALL         = 4;

	/** Constant for prolific tracing level. */
	public static final int VERBOSE     = 3;

	/** Constant for less prolific tracing level. */
	public static final int TERSE       = 2;

	/** Constant for the exceptions tracing level. */
	public static final int EXCEPTIONS  = 1;

	/** Constant for no tracing. */
	public static final int NONE        = 0;

	/** Array of log level descriptions. */
	public static final String [] LOG_LEVEL_DESC =
	{
		"None", "Exceptions", "Terse", "Verbose", "All"
	};


	///////////////////////////////////////////////////////////////////////////
	// Logging types
	///////////////////////////////////////////////////////////////////////////


	public static final String BASIC       = "basic";
	/**
	 * Each type name below pairs with the *_TYPE constant of the same prefix; keep both lists in
	 * the same order when adding a type.
	 */
	public static final String BOUNDED     = "bounded";
	public static final String MESSAGE     = "message";
	public static final String FAST        = "fast";
	public static final String DISTRIBUTED = "distributed";


	/**
	 * These numeric codes run from 0 to 4 in step with the name strings above.
	 */
	public static final int BASIC_TYPE       = 0;
	public static final int BOUNDED_TYPE     = 1;
	public static final int MESSAGE_TYPE     = 2;
	public static final int FAST_TYPE        = 3;
	public static final int DISTRIBUTED_TYPE = 4;


	///////////////////////////////////////////////////////////////////////////
	// Logger interface
	///////////////////////////////////////////////////////////////////////////


	/**
	 * Gets the current set level of tracing
	 * @return <tt>int</tt> The level of tracing
	 */
	public int getLevel ();

	/**
	 * Sets the current level of tracing.
	 * @param level <tt>int</tt> The level of detail for this logger.
	 */
	public void setLevel( int level );

	/**
	 * Sets whether the tracing of messages logged with this object should be
	 * echo'd to the system's tracing.
	 * @param tracing <tt>boolean</tt> Indicates whether the tracing stream
	 * should be echoed.
	 */
	public void setTracing( boolean tracing );

	/**
	 * Indicates whether tracing of logged messages is currently enabled.
	 * @return <tt>boolean</tt> Indicates whether tracing is enabled.
	 */
	public boolean isTracing ();

	/**
	 * Logs the specified object at the specified tracing level
	 * @param level <tt>int</tt> The level at which to log the object.
	 * @param object <tt>Object</tt> The object to be logged.
	 */
	public void log( int level, Object object );

	/**
	 * Logs the specified Exception at the specified tracing level.
	 * @param level <tt>int</tt> The level at which to log the exception.
	 * @param ex <tt>Exception</tt> The Exception to be logged.
	 */
	public void log( int level, Exception ex );

}
