package com.raldaro.spotlight.ui.datapump;

/**
 * This exception is thrown by the Data Pump when a widget's metric mapping is
 * invalid.
 */
public class InvalidMetricMappingException extends RuntimeException
{
	public InvalidMetricMappingException()
	{
		super();
	}

	public InvalidMetricMappingException(String msg)
	{
		super(msg);
	}

	/**
	 * Only the message is kept; the cause itself is not chained.
	 */
	public InvalidMetricMappingException(Exception e)
	{
		super(e.getMessage());
	}
}
