/*
 * Checked model exception that also records the name of the attribute at fault, which toString
 * shows alongside the message when one is present.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.ModelException;

public class InvalidAttributeException extends ModelException {

	private String attribute;

	/**
	 * Create a new InvalidAttributeException.
	 */
	public InvalidAttributeException(String attribute) {
		super();
		this.attribute = attribute;
	}

	/**
	 * Create a new InvalidAttributeException.
	 * @param	message the message associated with this exception
	 */
	public InvalidAttributeException(String attribute, String message) {
		super(message);
		this.attribute = attribute;
	}

	/**
	 * Builds "InvalidAttributeException: [msg:...] [attribute: ...]", leaving out the msg part
	 * when there is no message.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String mm = this.getMessage();
		if(mm != null)
			sb.append("InvalidAttributeException: [msg:" + mm 
				+ "] [attribute: " + attribute + "]");
		else
			sb.append("InvalidAttributeException: [attribute: " + attribute + "]");
		return sb.toString();
	}

}
