package com.raldaro.spotlight.gui.interfaces;

import java.awt.Point;

/**
 * 
 * Common interface for dynamic display of status circle
 * 
 */

public interface StatusDisplayBorder
{
    String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";


    /**
     * The meaning and range of status values is set by the implementor; this interface adds no
     * bounds.
     */
    public void setStatus(int status);

    /**
     * Point is expected in the border's own coordinate space for the hit test to be meaningful.
     */
    public boolean intersectsStatusCircle(Point p);
}
