package com.raldaro.spotlight.ui;

import org.jdom.Element;

/**
 * An interface to allow custom message processing
 * 
 */
public interface WebServerListener
{
	/**
	 * Callback that is called to process webServer events
	 * 
	 * @param name
	 * @param request
	 */
	public Element handleEvent(String name, Element request);
}
