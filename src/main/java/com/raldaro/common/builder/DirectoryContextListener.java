package com.raldaro.common.builder;

/**
 * Listener class to notify observing instances of this class that an event within
 * the directory context has occurred.
 */
public interface DirectoryContextListener {

	static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    /**
     * Callbacks for creation, binding and unbinding of a name.
     */
    void create(CtxName name);
    void bind(CtxName name);
    void unbind(CtxName name);
}
