/*
 * Callback pair that runs a controller command and reverses it.
 */
package com.raldaro.common.builder;

public interface ControllerListener {
	static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    void executeCommand();
    void undo();
}
