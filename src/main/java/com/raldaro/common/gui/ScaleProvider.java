package com.raldaro.common.gui;

/**
 * An interface that provides a standardized way to 
 * manage a objects maximimum and minimum values with
 * some sort of incremental step.  The object implementing this
 * interface is responsible for providing and increment value
 * and determining what status quo it wants to apply to its 
 * controlled range.
 *
 * @version $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public interface ScaleProvider {
    /**
     * Implementations keep a min/max range that grows or shrinks as values are reported through
     * hit.
     */
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Notifies the scaler that the component has returned
     * a value.  This may not be actually used for the 
     * scaling, but it might be... So, if using a small
     * section of integers at a sampling set, I suggest you 
     * send the value anyway even though its not 
     * very accurate.  Since, some scaling models
     * don't know just how the values will be taken
     * care of....
     * @param value the Number object to check against the 
     * current scale.
     */
    public void hit(Number value);

    /**
     * Notifies the scaler that the component has returned
     * a value (most important to some, but assumes the 
     * value is a presented one).  This may not be 
     * actually used for the scaling, but it might be... 
     * So, if using a small
     * section of integers at a sampling set, I suggest you 
     * send the value anyway even though its not 
     * very accurate.  Since, some scaling models
     * don't know just how the values will be taken
     * care of....
     * @param value the Float object to check against the 
     * current scale.
     */
    public void hit(float value);

    /**
     * Gets the increment value used by the scaler to 
     * (for lack of a better word) snap to for readability.
     */
    public float getIncrement();

    /**
     * Sets the increment value used by the scaler to 
     * (for lack of a better word) snap to for readability.
     * @param inc the increment value to set the
     * scale to.
     */
    public void setIncrement(float inc);

    /**
     * Gets the maximum value used by the scaler to 
     * scale against.
     */
    public float getMaximum();

    /**
     * Sets the maximum value used by the scaler to 
     * scale against.
     * @param max the maximum value to be used.
     */
    public void setMaximum(float max);

    /**
     * Gets the minimum value used by the scaler to 
     * scale against.
     */
    public float getMinimum();

    /**
     * Sets the minimum value used by the scaler to 
     * scale against.
     * @param min the new minimum value.
     */
    public void setMinimum(float min);

    /**
     * Gets the mean value used by the scaler to 
     * scale against.
     * @throws RuntimeException if the object
     * does not override this optional method.
     */
    public float getMean();

    /**
     * Gets the standard deviation value used by the scaler to 
     * scale against.
     */
    public float getStdDev();

}
