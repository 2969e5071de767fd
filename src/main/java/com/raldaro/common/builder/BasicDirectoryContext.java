/*
 * Stores objects in a hashtable keyed by CtxName paths and notifies listeners registered per path
 * whenever a name is bound, unbound or created. bind with a directory and a name appends the name
 * to a clone of the directory, so the caller's CtxName is not extended. unbind and getChildren
 * scan every key and use CtxName.startsWith to pick the keys that fall under a given path.
 * notifyListeners picks listeners the same way: it walks each registered key and calls every
 * listener under a key that startsWith the changed name.
 */
package com.raldaro.common.builder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BasicDirectoryContext implements DirectoryContext {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Event codes passed to notifyListeners to choose which listener callback runs.
     */
    protected static final int BIND = 0;

    protected static final int UNBIND = 1;

    protected static final int CREATE = 2;

    protected Hashtable context_;

    /**
     * Maps a CtxName to the Vector of DirectoryContextListener objects registered for it.
     */
    protected Hashtable listeners_;

    public BasicDirectoryContext() {
        context_ = new Hashtable();
        listeners_ = new Hashtable();
    }

    /**
     * A null path or null object is ignored silently; rebinding overwrites the old value and fires
     * BIND again.
     */
    public void bind(CtxName absPath, Object object) {
        if (absPath == null || object == null)
            return;
        context_.get(absPath);
        context_.put(absPath, object);
        notifyListeners(absPath, BIND);
    }

    public void bind(CtxName dir, String name, Object object) {
        if (dir == null || name == null || object == null)
            return;
        // The clone, not dir itself, is extended with name and then bound.
        CtxName cn = (CtxName) dir.clone();
        cn.add(name);
        bind(cn, object);
    }

    public void create(CtxName dir) {
        if (dir == null)
            return;
        // Reports CREATE and stores nothing.
        notifyListeners(dir, CREATE);
    }

    /**
     * Removes the name itself, then every key for which startsWith(name) holds, firing UNBIND for
     * each one; the name gets one UNBIND notice even when nothing was bound to it.
     */
    public void unbind(CtxName name) {
        if (name == null)
            return;
        context_.remove(name);
        notifyListeners(name, UNBIND);
        Enumeration keys = context_.keys();
        while (keys.hasMoreElements()) {
            CtxName key = (CtxName) keys.nextElement();
            if (key.startsWith(name)) {
                context_.remove(key);
                notifyListeners(key, UNBIND);
            }
        }
    }

    /**
     * Collects every bound key for which key.startsWith(dir) holds; the vector is new on each call
     * and empty for a null dir.
     */
    public Vector getChildren(CtxName dir) {
        Vector r = new Vector();
        if (dir == null)
            return r;
        Enumeration keys = context_.keys();
        while (keys.hasMoreElements()) {
            CtxName key = (CtxName) keys.nextElement();
            if (key.startsWith(dir))
                r.add(key);
        }
        return r;
    }

    public Object getObject(CtxName name) {
        if (name == null)
            return null;
        return context_.get(name);
    }

    public boolean isBoundToObject(CtxName name) {
        if (name == null)
            return false;
        return context_.containsKey(name);
    }

    /**
     * Creates the listener vector for a name on its first registration; a listener added twice is
     * called twice per event.
     */
    public void addDirectoryContextListener(CtxName name,
            DirectoryContextListener l) {
        if (name == null || l == null)
            return;
        Vector ls = (Vector) listeners_.get(name);
        if (ls == null) {
            ls = new Vector();
            listeners_.put(name, ls);
        }
        ls.add(l);
    }

    public void removeDirectoryContextListener(CtxName name,
            DirectoryContextListener l) {
        if (name == null || l == null)
            return;
        Vector ls = (Vector) listeners_.get(name);
        if (ls != null)
            ls.remove(l);
    }

    /**
     * Null names and unknown type codes are dropped. Each registered key for which
     * key.startsWith(name) holds has its listeners called with the changed name, not with the key.
     */
    protected void notifyListeners(CtxName name, int type) {
        if (name == null || type != BIND && type != UNBIND && type != CREATE)
            return;
        Enumeration e = listeners_.keys();
        while (e.hasMoreElements()) {
            CtxName key = (CtxName) e.nextElement();
            if (key.startsWith(name)) {
                Vector ls = (Vector) listeners_.get(key);
                for (int i = 0; i < ls.size(); i++) {
                    DirectoryContextListener l = (DirectoryContextListener) ls
                            .elementAt(i);
                    switch (type) {
                    case BIND:
                        l.bind(name);
                        break;
                    case UNBIND:
                        l.unbind(name);
                        break;
                    case CREATE:
                        l.create(name);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }
}
