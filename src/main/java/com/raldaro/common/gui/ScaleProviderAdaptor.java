package com.raldaro.common.gui;

/**
 * Provides a very simple, result dependant 
 * ScaleProvider implementation. A hit on a scale
 * that is either greater than the max or 
 * less than the min expands the max or min to 
 * cover the value that was hit.
 *
 * @version $Revision: 1.2 $  on  $Date: 2004/09/10 20:58:11 $
 */
public class ScaleProviderAdaptor implements ScaleProvider {
    public static final String SOURCE_VERSION = "$Revision: 1.2 $  on  $Date: 2004/09/10 20:58:11 $";
    /**
     * The fields are protected so that subclasses can adjust the range directly.
     */
    protected float max;
    protected float min;
    protected float inc;

    /**
     * Full constructor.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     * @param inc the initial increment.
     */
    public ScaleProviderAdaptor(float min, float max, float inc) {
        this.min = min;
        this.max = max;
        this.inc = inc;
    }

    /**
     * Blank increment constructor.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     */
    public ScaleProviderAdaptor(float min, float max) {
        this(min, max, 0);
    }

    /**
     * Sets upper to smallest positive value,
     * lower to 0.
     */
    public ScaleProviderAdaptor() {
        // Float.MIN_VALUE is the smallest positive float, so the default range is roughly [0,
        // tiny].
        this(0, Float.MIN_VALUE, 0);
    }

    /**
     * Expands the maximum or the minimum so that
     * the value is covered.
     * @param value the value to test against.
     */
    public void hit(Number value) {
        hit(value.floatValue());
    }

    /**
     * Expands the maximum or the minimum so that
     * the value is covered.
     * @param value the value to test against.
     */
    public void hit(float value) {
        // Only one side changes per hit. A value inside [min, max] leaves the range untouched.
        if (value > max) {
            incMax(value);
        } else {
            if (value < min) {
                incMin(value);
            }
        }
    }

    /**
     * Gets the current increment setting for this scaler.
     */
    public float getIncrement() {
        return inc;
    }

    /**
     * Sets the increment, and keeps the others
     * constant.
     * @param inc the increment to use.
     * @throws IllegalArgumentException if the
     * increment is less than zero.
     */
    public void setIncrement(float inc) {
        // Zero is accepted and means no snapping.
        if (inc < 0) {
            throw new IllegalArgumentException(getClass().getName()
                                               + ".setIncrement() cannot accept arguments less than zero ("
                                               + inc + ")");
        }
        this.inc = inc;
    }

    /**
     * Gets the maximum of this scaler.
     */
    public float getMaximum() {
        return max;
    }

    /**
     * Sets the maximum value.
     * @param max the maximum for this scaler.
     */
    public void setMaximum(float max) {
        // No check against min is made here, so callers can leave the range inverted.
        this.max = max;
    }

    /**
     * Gets the minimum of this scaler.
     */
    public float getMinimum() {
        return min;
    }

    /**
     * Sets the minimum value.
     * @param min the miniumum for this scaler.
     */
    public void setMinimum(float min) {
        this.min = min;
    }

    /**
     * As this is an optional 
     * method, it throws a RuntimeException.
     */
    public float getMean() {
        throw new RuntimeException(getClass().getName()
                                   + " does not implement optional method ScaleProvider.getMean()");
    }

    /**
     * As this is an optional 
     * method, it throws a RuntimeException.
     */
    public float getStdDev() {
        throw new RuntimeException(getClass().getName()
                                   + " does not implement optional method ScaleProvider.getStdDev()");
    }

    /**
     * Expands the maximum to cover the value, rounded
     * up to the increment when one is set. A maximum
     * above 4 is then rounded up to a multiple of 10.
     * @param value the float value to apply
     * to the current increment.
     */
    protected void incMax(float value) {
        if (inc > 0) {
            // With inc 5 and value 12, this gives ceil(2.4) = 3, so max becomes 15.
            max = inc * (float) Math.ceil(value / inc);
        } else {
            max = value;
        }
        // Any max above 4 is then rounded up to a multiple of 10, which overrides the increment
        // snapping. For example, 15 becomes 20 and 4.5 becomes 10.
        if (max > 4) {
            max = (float) (Math.ceil(max / 10.0F) * 10.0);
        }
    }

    /**
     * Expands the minimum to cover the value, rounded
     * down to the increment when one is set.
     * @param value the float value to apply
     * to the current increment.
     */
    protected void incMin(float value) {
        if (inc > 0) {
            // With inc 5 and value -12, this gives floor(-2.4) = -3, so min becomes -15. There is
            // no matching multiple-of-10 rounding on the minimum side.
            min = inc * (float) Math.floor(value / inc);
        } else {
            min = value;
        }
    }
}
