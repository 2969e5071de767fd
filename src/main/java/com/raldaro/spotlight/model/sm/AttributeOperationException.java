package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.ModelRuntimeException;

/**
 * This exception is thrown when an attribute operation cannot be performed.
 */
public class AttributeOperationException
	extends ModelRuntimeException {

	/** Constructs an <code>AttributeOperationException</code> with the specified
	 * message.
	 * @param msg the detail message.
	 */
	public AttributeOperationException(String msg) {
		// Unchecked, so callers are not forced to declare it.
		super(msg);
	}
}
