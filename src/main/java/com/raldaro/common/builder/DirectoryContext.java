package com.raldaro.common.builder;

import java.util.Vector;

/**
 * Hierarchical store in which objects are bound under CtxNames.  Listeners can
 * be registered to be told when names are created, bound or unbound.
 */
public interface DirectoryContext {

	static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    /**
     * Binds a value under a name; the path id is an extra identifier for the binding.
     */
    void bind(CtxName name, Object value);
    void bind(CtxName name, String pathId, Object value);
    void create(CtxName name);
    void unbind(CtxName name);
    /**
     * Sub-names of the given name.
     */
    Vector getChildren(CtxName name);
    Object getObject(CtxName name);
    boolean isBoundToObject(CtxName name);

    /**
     * Listeners are registered against a particular name.
     */
    void addDirectoryContextListener(CtxName name, DirectoryContextListener listener);
    void removeDirectoryContextListener(CtxName name, DirectoryContextListener listener);
}
