package com.raldaro.spotlight.model.sm;

/**
 * Turns a Name into text for display.
 */
public interface NameFormatter {
	//-------------------------------------------------------------------------------
	//
	// Interface to the various name formatting methods
	//
	//-------------------------------------------------------------------------------

	/**
	 * Return a short formatted name.
	 * @param fullName - Fully qualified name of entity
	 * @return formatted name
	 */
	public abstract String getShortName(Name fullName);

	/**
	 * Return a long formatted name.
	 * @param fullName - Fully qualified name of entity
	 * @return formatted name
	 */
	public abstract String getLongName(Name fullName);

	/**
	 * Return a html long formatted name.
	 * @param fullName - Fully qualified name of entity
	 * @return formatted name
	 */
	public abstract String getHtmlLongName(Name fullName);
}
