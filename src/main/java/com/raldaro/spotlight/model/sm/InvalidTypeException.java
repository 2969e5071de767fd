package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.ModelException;

/**
 * Checked exception that records the offending type name.
 */
public class InvalidTypeException extends ModelException {

	private String type;

	/**
	 * Create a new InvalidTypeException.
	 */
	public InvalidTypeException(String type) {
		super();
		this.type = type;
	}

	/**
	 * Create a new InvalidTypeException.
	 * @param	message the message associated with this exception
	 */
	public InvalidTypeException(String type, String message) {
		super(message);
		this.type = type;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		String mm = this.getMessage();
		if(mm != null)
			sb.append("InvalidTypeException: [msg:" + mm 
				+ "] [type: " + type + "]");
		else
			sb.append("InvalidTypeException: [type: " + type + "]");
		return sb.toString();
	}

}
