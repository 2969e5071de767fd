/*
 * Builds live BuilderElements from the descriptions held in the inventory bound in a
 * DirectoryContext. init must run first: it replaces the shared instance that getFactory returns,
 * and the constructor fetches the inventory once. getElement checks the container cache, then
 * looks the name up in the inventory. It then dispatches to createContainer, which builds each
 * child recursively through getElement, or to createWidget; both instantiate the named class
 * reflectively and call its init with the description and context. removeElement walks the same
 * hierarchy to stop cached containers and drop descriptions, and reloadElement asks the inventory
 * to reload afterwards.
 */
package com.raldaro.common.builder;

import com.raldaro.common.utils.text.Logger;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * BuilderFactory is responsible for producing the BuilderElements (Widgets and Containers) found 
 * within the Inventory and generating a user interface from the data resident within the 
 * directory context. There should be only one instance of a BuilderFactory per directory context.
 */
public class BuilderFactory {
	
    public static final String SOURCE_VERSION = "$Revision: 1.1 $  on  $Date: 2004/06/03 15:45:06 $"; 

    /**
     * Null until init is called; each later init call replaces it.
     */
    protected static BuilderFactory 	instance_ = null;
    protected BuilderInventory 			inventory_;
    protected DirectoryContext 			context_;
    /**
     * Holds containers built with cacheIt true, keyed by description name; widgets are never
     * stored here.
     */
    protected Hashtable 				containers_;
    protected Logger 					logger_;

    public static BuilderFactory getFactory() {
        return instance_;
    }

    public static void init(DirectoryContext context, Logger logger) {
        instance_ = new BuilderFactory(context, logger);
    }

    private BuilderFactory(DirectoryContext context, Logger logger) {
        context_ = context;
        logger_ = logger;
        inventory_ = (BuilderInventory)context_.getObject(new CtxName("inventory"));
        containers_ = new Hashtable();
    }
    
    public BuilderElement getElement(String name, boolean cacheIt) {
        // A cached container is returned as is, so repeated calls share one instance and cacheIt
        // has no effect for it.
        BuilderElement element = (BuilderElement)containers_.get(name);
        if (element != null)
            return element;

        ElementDesc desc = (ElementDesc)inventory_.get(name);
        if (desc == null) {
            logger_.log(Logger.TERSE, "Unable to find element ("+name+") in inventory.");
            return null;
        }
        
        // cacheIt is passed on, so a container's whole subtree uses the same caching choice.
        if (desc.isContainer())
            return createContainer(desc, cacheIt);

        return createWidget(desc);
    }

    public BuilderContainer getContainer(String name, boolean cacheIt) {
        // The cast assumes the name describes a container; a widget name makes it throw a
        // ClassCastException.
        return (BuilderContainer)getElement(name, cacheIt);
    }

    public ElementDesc getElementDesc(String name) {
        return (ElementDesc)inventory_.get(name);
    }

    protected BuilderContainer createContainer(ElementDesc ed, boolean cacheIt) {
        if (!ed.isContainer())
            return null;

        ContainerDesc desc = (ContainerDesc)ed;
        BuilderContainer container = (BuilderContainer)createClassForName(desc.getClassName());
        if (container == null) {
            logger_.log(Logger.TERSE, "Unable to create container ("+desc.getName()+")");
            return null;
        }

        // The container is cached before its children are built.
        container.init(desc, context_);
        if (cacheIt)
            containers_.put(desc.getName(), container);

        // Now go through all of the children and add them to the container
        Enumeration e = desc.getChilds();
        while (e.hasMoreElements()) {
            String childName = (String)e.nextElement();
            // Children that cannot be found or created come back null and are skipped, so the
            // container holds only the children that succeeded.
            BuilderElement child = getElement(childName, cacheIt);
            if (child != null)
                container.add(child);
        }
        return container;
    }

    public BuilderWidget getWidget(String name) {
        return (BuilderWidget)getElement(name, false);
    }

    protected BuilderWidget createWidget(ElementDesc desc) {
        if (!desc.isWidget())
            return null;

        BuilderWidget widget = (BuilderWidget)createClassForName(desc.getClassName());
        if (widget == null) {
            logger_.log(Logger.TERSE, "Unable to create widget ("+desc.getName()+")");
            return null;
        }

        widget.init(desc, context_);
        return widget;
    }


    public boolean removeElement(String name) {
        ElementDesc desc = (ElementDesc)inventory_.get(name);
        if (desc == null)
            return false;

        // Children are handled first, depth first, so a subtree's cached containers are stopped
        // and its descriptions removed before the parent's.
        if (desc instanceof ContainerDesc) {
            Enumeration en = ((ContainerDesc)desc).getChilds();
            while (en.hasMoreElements())
                removeElement((String)en.nextElement());
        }

        BuilderElement element = (BuilderElement)containers_.get(name);
        // Only cached containers are stopped; uncached elements are not tracked here.
        if (element != null)
            element.stop();
            
        containers_.remove(name);
        // The result reflects only the inventory removal, not whether anything was cached.
        return inventory_.remove(name);
    }

    public void reloadElement(String name) {
        // Removing first clears any cached instance, so the next getElement builds from the
        // reloaded description.
        removeElement(name);
        inventory_.reload(name);
    }

    protected static Object createClassForName(String className) {
        try {
            // Needs a class with an accessible no-argument constructor; any failure, such as a
            // missing class, is printed and yields null, which the callers log.
            Class c = Class.forName(className);
            return c.newInstance();
        } 
        catch (Exception e) {e.printStackTrace();}
        return null;
    }
}
