/*
 * Checked exception for model errors, with or without a message.
 */
package com.raldaro.spotlight.model;

public class ModelException extends Exception {
	public ModelException() {}
	public ModelException(String msg) { super(msg); }
}
