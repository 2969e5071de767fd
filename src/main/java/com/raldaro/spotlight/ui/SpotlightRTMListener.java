package com.raldaro.spotlight.ui;

/**
 * Interface that can be implemented to listen to the 
 * SpotlightExited event.
 *  
 */
public interface SpotlightRTMListener {

	/**
	 * Method to be invoked when the spotlight application exits.
	 * 
	 * @param srm   An instance of the SpotlightRuntimeManager class.
	 * @param retval The return value from spotlight.
	 */
	public void spotlightExited(SpotlightRuntimeManager srm, int retval);
	
}
