/*
 * Declares how an object exposes and replaces the ScaleProvider for its range.
 */
package com.raldaro.common.gui;

public interface Scaled {

    public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    public ScaleProvider getScale();

    public void setScale(ScaleProvider scale);
}
