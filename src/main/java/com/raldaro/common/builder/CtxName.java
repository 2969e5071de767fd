package com.raldaro.common.builder;

import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A Context Name(CtxName) is used throughout the directory context for setting and binding.  The
 * Name specified is often times composed of a string of components delimited by a '.' to represent 
 * a hierarchy.
 * <pre>
 * i.e. machine.cpu.speed
 * </pre>
 * What this represents is the cpu speed of a particular machine.
 */
public class CtxName implements Cloneable {

	/**
	 * Version string written by the source control system.
	 */
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"; 
    
    /**
     * Well-known names shared across the context; multi-part names print dotted, e.g.
     * "status.playback".
     */
    public static final CtxName PLAYBACK = new CtxName(new String[]{"status", "playback"});
    public static final CtxName ACTIVE_SNAPSHOT = new CtxName(new String[]{"playback", "snapshot"});
    public static final CtxName PLAYBACK_TIME = new CtxName(new String[]{"playback", "time"});
    public static final CtxName PLAYBACK_PAUSE = new CtxName(new String[]{"playback", "pause"});
    public static final CtxName PLAYBACK_END = new CtxName(new String[]{"playback", "end"});
    public static final CtxName CONTROLLER = new CtxName("BuilderController");
    public static final CtxName INVENTORY = new CtxName("inventory");
    public static final CtxName CFGCACHE = new CtxName(new String[]{"caches", "cfg"});
    public static final CtxName DATACACHE = new CtxName(new String[]{"caches", "data"});
    public static final CtxName MON_STATUS_CACHE = new CtxName(new String[]{"caches", "mon_status"});
    public static final CtxName DRILL_DOWN = new CtxName("drill_down_monitor");
    public static final CtxName HELPSET = new CtxName("helpset");
    public static final CtxName WIDGET_POLL = new CtxName (new String[]{"monitoring", "poll"});
    public static final CtxName CURRENT = new CtxName(new String[]{"context", "currentpanel"});
    public static final CtxName HOME_SCREEN = new CtxName(new String[]{"context", "home_screen"});
    public static final CtxName SORTING_COLUMN = new CtxName(new String[]{"context", "sorting_column"});
    public static final CtxName SORTING_ORDER = new CtxName(new String[]{"context", "sorting_order"});
    public static final CtxName LAYERED_PANE = new CtxName(new String[]{"context", "layered_pane"});
    public static final CtxName MAIN_FRAME = new CtxName(new String[]{"context", "main_frame"});
    public static final CtxName TARGET_INNER_ELEMENT = new CtxName(new String[]{"context", "target_inner_element"});
    public static final CtxName OPERATING_MODE = new CtxName(new String[]{"context","operating_mode"});
    public static final CtxName SELECTED = new CtxName(new String[]{"context", "selected"});
    public static final CtxName SELECTED_WEB_SERVER = new CtxName(new String[]{"web", "cfg"});
    public static final CtxName SELECTED_OS_TYPE = new CtxName(new String[]{"web", "os"});
    public static final CtxName SELECTED_WEB_TYPE = new CtxName(new String[]{"web", "servertype"});
    public static final CtxName MAP_OBJECT_ADDED = new CtxName(new String[]{"mapObject", "added"});
    public static final CtxName MAP_OBJECT_UPDATED = new CtxName(new String[]{"mapObject", "updated"});
    public static final CtxName MAP_OBJECT_DELETED = new CtxName(new String[]{"mapObject","deleted"});
    public static final CtxName MAP_OBJECT_STATUS = new CtxName(new String[]{"mapObject","status"});
    public static final CtxName USER = new CtxName("user");
    public static final String FIRST_PANEL = "top";
    public static final String SWS_CENTER = "CenterContainer";
    
    /**
     * Public and not final, so changing it alters both toString and parseString for every name.
     */
    public static String DELIM = ".";
    
    protected Vector comps_; 


    public CtxName() {
        comps_ = new Vector();
    }

    public CtxName(String comp) {
        this();
        add(comp);
    }

    public CtxName(String[] comps) {
        this();
        add(comps);
    }

    /**
     * Copy constructor; the component vector is shallow-cloned, so the two names can then change
     * independently.
     */
    public CtxName(CtxName init) {
        comps_ = (Vector)init.comps_.clone();
    }



    ///
    /// Overridden Object Methods
    ///

    public Object clone() {
        CtxName copy = new CtxName(this);
        return copy;
    }

    /**
     * Two names are equal when they have the same components in the same order.
     */
    public boolean equals(Object o) {

        // If the object in question is null, then there is no way that they are equal.
        if (o == null)
            return false;

        // If the two objects point toward the same memory location, they must be equal.
        if (this == o)
            return true;

        // There is no way we can make a comparison between a CtxName and an alternate type.
        if (!(o instanceof CtxName))
            return false;

        CtxName name = (CtxName)o;
        if (name.size() != comps_.size())
            return false;

        // Now that we know the composition is of the same length, we can compare each segment accordingly.
        for (int i = 0; i < comps_.size(); i++) {
            // Assumes no null components, since get(i).equals would throw on null.
            if (!name.comps_.get(i).equals(comps_.get(i)))
                return false;
        }
        return true;
    }

    /**
     * Sums component hashes, so order is ignored; "a.b" and "b.a" share a hash but are not equal,
     * which keeps the equals contract.
     */
    public int hashCode() {
        int x = 0;
        for (int i = 0; i < comps_.size(); i++)
            x += comps_.elementAt(i).hashCode();

        return x;
    }

    /**
     * For example, components "machine", "cpu" and "speed" give "machine.cpu.speed"; an empty name
     * gives "".
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        for (int i = 0; i < comps_.size(); i++) {
            if (i != 0)
                str.append(DELIM);
            str.append(comps_.elementAt(i));
        }
        return str.toString();
    }

    ///
    /// CtxName Methods
    ///
    /**
     * Adds a component to the running list.
     * @param comp String representing the component to add.
     */
    public void add(String comp) {
        comps_.add(comp);
    }

    /**
     * Adds a collection of String types to the collection.
     * @param comps Array of components to add to the collection.
     */
    public void add(String[] comps) {
        for (int i = 0; i < comps.length; i++)
            comps_.add(comps[i]);
    }

    /**
     * Method to ascertain whether or not the passed in 'name' is
     * a sub-set of this object.
     * @param name Expected sub-set name
     * @return true if the name is contained within this object, false otherwise.
     */
    public boolean contains(CtxName name) {
        // Compares whole components at any position: "a.b" contains "a", "b" and itself, and
        // "ab.c" does not contain "b.c".
        return Collections.indexOfSubList(comps_, name.comps_) >= 0;
    }

    /**
     * Determines whether the components of 'name' form the trailing components of this CtxName.
     * @param name The ending subset to search for within this CtxName.
     * @return true if this CtxName ends with the components of the name, false otherwise.
     */ 
    public boolean endsWith(CtxName name) {
        // A longer suffix can never fit, and this check also keeps the offset non-negative.
        if (name.comps_.size() > comps_.size()) {
            return false;
        }
        // For "machine.cpu.speed" ending with "cpu.speed", the offset is 3 - 2 = 1.
        int offset = comps_.size() - name.comps_.size();
        for (int i = name.comps_.size() - 1; i >= 0; i--) {
            if (!name.comps_.get(i).equals(comps_.get(offset + i)))  {
                return false;
            }
        }
        return true;
    }

    public String getComp(int pos) {
        return (String)comps_.elementAt(pos);
    }

    /**
     * Throws on an empty name.
     */
    public String getName() {
        return (String)comps_.elementAt(comps_.size()-1);
    }

    /**
     * Works on a copy, so this name is unchanged; "machine.cpu" gives "machine". An empty name
     * throws.
     */
    public CtxName getPrefix() {
        CtxName prefix = (CtxName)clone();
        prefix.remove(comps_.size() - 1);
        return prefix;
    }

    /**
     * Empty tokens are dropped, so "a..b" and ".a.b." both parse to the two components "a" and
     * "b".
     */
    public static CtxName parseString(String data) {
    	
        CtxName cn = new CtxName();
        StringTokenizer t = new StringTokenizer(data, DELIM);
        while (t.hasMoreTokens()) {
            cn.add(t.nextToken());
        }
        return cn;
    }


    public void remove(int pos) {
        comps_.removeElementAt(pos);
    }

    /**
     * An empty prefix always matches.
     */
    public boolean startsWith(CtxName name) {
        if (name.comps_.size() > comps_.size())
            return false;

        for (int i = 0; i < name.comps_.size(); i++)
            if (!name.comps_.get(i).equals(comps_.get(i)))
                return false;

        return true;
    }

    public int size() {
        return comps_.size();
    }
}
