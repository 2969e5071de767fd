package com.raldaro.spotlight.gui.interfaces;

import com.raldaro.common.builder.CtxName;

/**
 * A set of Constants
 * 
 */
public interface BuilderConstants {
    /**
     * Keyword-expanded revision stamp; every class in this package carries one and nothing here
     * reads it.
     */
    String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Container names are plain strings compared against element names, so renaming one here must
     * match the builder descriptions that use it.
     */
    public static final String TOP_CONTAINER = "top";

    public static final String MAIN_CONTAINER = "CenterContainer";

    public static final String DRILL_DOWN_CONTAINER = "L3DD";

    public static final String CLUSTER_CONTAINER = "ClusterContainer";

    public static final String CLUSTER_DRILL_DOWN = "ClusterDD";

    public static final String CLUSTER_SERVER_ITEM = "ClusterContainerServerItem";

    public static final String CLUSTER_TITLE_ELEMENT = "ClsTitleBox";
    
    
    /**
     * Only these two operating mode values are defined here; code comparing against them depends
     * on the exact lowercase spelling.
     */
    public static final String OPERATING_MODE_PRODUCTION = "production";
    public static final String OPERATING_MODE_DEVELOPER = "developer";


    /**
     * Sent from the Cluster Drill down container when the last child device was deleted while
     * editing a custom map.
     */
    public static final CtxName CHILD_DEVICE_DELETED = new CtxName("child_device_deleted");

    /**
     * <CLUSTER_CONTAINER>.put(NEW_MAP_REQUEST, new MapRequest(...))
     * 
     * causes the following:
     * 
     * <ul>
     * <li/>A new file is created for the map.
     * <li/>the file is set as the current map.
     * <li/>the cluster name is asked, and put in the virtual map file, if supplied
     * <li/>the new map becomes current.
     * <li/>SELECTED <- CLUSTER_CONTAINER
     * <li/>
     * </ul>
     * 
     * <BR>
     */
    public static final CtxName NEW_MAP_REQUEST = new CtxName("NEW_MAP_REQUEST");

    /**
     * <CLUSTER_CONTAINER>.put(NEW_CLUSTER_REQUEST, new ClusterRequest(...))
     * <p>
     * causes the following:
     * <p>
     * <ul>
     * <li/>A new file is created for the map.
     * <li/>the file is set as the current map.
     * <li/>the cluster name is asked, and put in the virtual map file, if supplied
     * <li/>the new map becomes current.
     * <li/>SELECTED <- CLUSTER_CONTAINER
     * <li/>
     * </ul>
     * 
     * <BR>
     */
    public static final CtxName NEW_CLUSTER_REQUEST = new CtxName("NEW_CLUSTER_REQUEST");

    /**
     * A MapOject is supplied, which becomes the selected map.
     */
    public static final CtxName MAP_SELECTED = new CtxName("MAP_SELECTED");

    /**
     * There is no map, and none is expected so don't allow palette to get activated.
     */
    public static final CtxName MAP_NOT_SELECTED = new CtxName("MAP_NOT_SELECTED");

    /**
     * Used when the map context changes and needs to reconstruct the componentDrill Down screen.
     */
    public static final CtxName RELOAD_MAP_OBJECT = new CtxName("RELOAD_MAP_OBJECT");

    /**
     * Used when the map is about to change and needs to delete the current drill down screen.
     */
    public static final CtxName DELETE_MAP_OBJECT = new CtxName("DELETE_MAP_OBJECT");

    /**
     * Used when the web server context changes.
     */
    public static final CtxName SELECTED_WEB_SERVER_MAP_ID = new CtxName("SELECTED_WS_ID");

    /**
     * Each CtxName below is a context buffer key; listeners register on the same instance or an
     * equal name, so the string passed in must stay unchanged.
     */
    public static final CtxName SERVER_STARTED = new CtxName("SERVER_STARTED");

    public static final CtxName SERVER_STOPPED = new CtxName("SERVER_STOPPED");

    public static final CtxName CALIBRATION_PROMPT = new CtxName("CALIBRATION_PROMPT");

    public static final CtxName CALIBRATION_START = new CtxName("CALIBRATION_START");

    public static final CtxName RELOAD_RECEIVED = new CtxName("RELOAD_RECEIVED");

    public static final CtxName ALERT_RULE_CHANGED = new CtxName("ALERT_RULE_CHANGED");

    public static final CtxName ALERT_RULE_DELETED = new CtxName("ALERT_RULE_DELETED");

    public static final CtxName DISCOVERY_ACTIVE = new CtxName("DISCOVERY_ACTIVE");

    public static final CtxName DEVICE_SELECTED = new CtxName("DEVICE_SELECTED");

    /**
     * Property name is a plain String, not a CtxName, so it cannot be used as a context buffer
     * key.
     */
    public static final String REDIRECT_DRILL_DOWN_PROPERTY = "redirectDrillDown";

    /**
     * The buffer string differs from the constant name, so look it up by the string when matching
     * descriptions.
     */
    public static final CtxName TUNING_DRILL_DOWN = new CtxName("Tuning_DD_2");
}
