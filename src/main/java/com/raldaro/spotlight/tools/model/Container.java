/*
 * A node in a tree of UI containers built from parser data. Each node keeps its child containers
 * and widgets in insertion order, along with a name, title, class name and the contextKeys and
 * screenName properties. The parser-driven constructor attaches the new node to its parent, so the
 * tree is complete as soon as every node is built.
 */
package com.raldaro.spotlight.tools.model;

import java.util.ArrayList;
import java.util.Collection;

public class Container {

    private Container parent;
    private String name, title, className;
    private String contextKeys, screenName;
    private ArrayList containers;
    private ArrayList widgets;
    
    /**
     * Root constructor: empty name, and null title, class name and properties.
     */
    public Container() {
        containers = new ArrayList();
        widgets = new ArrayList();
        name = "";
    }

    public Container(Container parent, BuilderParser.ContainerData cd) {
        this();
        this.parent = parent;
        name = cd.getName();
        title = cd.getTitle();
        // An empty title becomes null, so renderers that test title != null fall back to showing
        // the name.
        if (title != null && title.length()==0) {
            title = null;
        }
        className = cd.getClassName();
        
        // Registers itself with the parent during construction, so parent must be non-null.
        parent.addContainer(this);
        
        final BuilderParser.PropertyData[] pda = cd.getPropertyArray();
        contextKeys = Util.getProperty(pda, "contextKeys");
        screenName = Util.getProperty(pda, "screenName");
    }
    
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getClassName() {
        return className;
    }

    public String getContextKeys() {
        return contextKeys;
    }
    
    public String getScreenName() {
        return screenName;
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public Collection getContainers() {
        return containers;
    }
    
    public Collection getWidgets() {
        return widgets;
    }

    public void addContainer(Container child) {
        containers.add(child);
    }

    public void addWidget(Widget widget) {
        widgets.add(widget);
    }
}
