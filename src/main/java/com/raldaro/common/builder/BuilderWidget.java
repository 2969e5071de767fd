/*
 * Builder element that can also hand back its WidgetDesc.
 */
package com.raldaro.common.builder;

public interface BuilderWidget extends BuilderElement {
	
	static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    WidgetDesc getWidgetDesc();
}
