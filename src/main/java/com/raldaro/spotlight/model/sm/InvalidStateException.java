package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.ModelException;

/**
 * 
 * Invalid State Exception
 * 
 */
public class InvalidStateException extends ModelException {

	/**
	 * Declared but never set by any constructor here.
	 */
	private String type;

	/**
	 * Create a new InvalidStateException.
	 */
	public InvalidStateException() {
		super();
	}

	/**
	 * Create a new InvalidStateException.
	 * @param	message the message associated with this exception
	 */
	public InvalidStateException(String message) {
		super(message);
	}

	/**
	 * Returns an empty string when there is no message.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String mm = this.getMessage();
		if (mm != null)
			sb.append("InvalidStateException: [msg:" + mm + "]");
		return sb.toString();
	}

}
