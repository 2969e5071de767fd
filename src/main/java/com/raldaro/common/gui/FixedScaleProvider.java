package com.raldaro.common.gui;

/**
 * Provides a fixed scale (min,max) with no increments 
 * applied to the bounds.
 *
 * @version $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public class FixedScaleProvider extends ScaleProviderAdaptor {
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Sets the upper and lower bounds.
     * @param min the lower bounds.
     * @param max the upper bounds.
     */
    public FixedScaleProvider(float min, float max) {
        super(min, max);
    }

    /**
     * Sets the lower bounds to the largest 
     * possible value and the upper bounds to
     * the smallest positive value.
     *
     */
    public FixedScaleProvider() {
        // The minimum starts above every value and the maximum starts just above zero, so the
        // range is inverted. hit never corrects this.
        this(Float.MAX_VALUE, Float.MIN_VALUE);
    }

    /**
     * Does nothing.
     * @param value the value to test against.
     */
    public void hit(Number value) {
    }

    /**
     * Does nothing.
     * @param value the value to test against.
     */
    public void hit(float value) {
    }

}
