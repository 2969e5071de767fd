package com.raldaro.common.gui;

/**
 * Exponentialy decay the scale.
 *
 * @version $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public class DecayingScaleProvider extends ScaleProviderAdaptor {
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    protected double decayFactor;
    protected double decayMaxFactor;
    protected double decayMinFactor;

    /**
     * Full constructor.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     * @param decayFactor the exponential decay factor.
     */
    public DecayingScaleProvider(float min, float max, double decayFactor) {
        // The increment is 0, so incMax and incMin use the value without snapping it to a step.
        super(min, max, 0);
        this.decayFactor = decayFactor;
        // Both factors depend on decayFactor and on the signs of min and max, so they must be
        // derived after the fields are set.
        updateMaxDecayFactor();
        updateMinDecayFactor();
    }

    /**
     * Sets the decay factor to a default .99.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     */
    public DecayingScaleProvider(float min, float max) {
        this(min, max, 0.99);
    }

    /**
     * Sets the upper and lower bound to default values.
     */
    public DecayingScaleProvider() {
        // Float.MIN_VALUE is the smallest positive float, so the range starts as roughly [0,
        // tiny].
        this(0, Float.MIN_VALUE, 0.99);
    }

    /**
     * Adjusts the range by increasing/decaying the 
     * appropiate boundary.  If the value is greater 
     * than the present upper maximum, the maximum is 
     * expanded and the minimum is decayed.  If the
     * value is less than the present lower minimum,
     * the minimum is expanded and the maximum is 
     * decayed.  If the value is within the range, the
     * range boundaries are both decayed either by
     * increasing the minimum and decrementing the maximum.
     * @param value the Float value to check against.
     */
    public void hit(float value) {
        if (value > max) {
            incMax(value);
            updateMaxDecayFactor();
            // Scaling by the factor pulls the minimum toward zero. For a positive min the factor
            // is 1/decayFactor, which raises it. For a negative min it is decayFactor, which moves
            // it up toward zero.
            min *= decayMinFactor;
        } else {
            if (value < min) {
                // The maximum is decayed before incMin changes min, so the factor used matches the
                // sign of max.
                max *= decayMaxFactor;
                incMin(value);
                updateMinDecayFactor();
            } else {
                max *= decayMaxFactor;
                min *= decayMinFactor;
                // If the range collapses or inverts after both sides decay, the step is undone by
                // dividing by the same factors.
                if (min >= max) {
                    max = (float) (max / decayMaxFactor);
                    min = (float) (min / decayMinFactor);
                }
            }
        }

    }

    /**
     * Sets the maximum to the provided value, and
     * updates the decay increment factors.
     * @param max the maximum.
     */
    public void setMaximum(float max) {
        this.max = max;
        updateMaxDecayFactor();
    }

    /**
     * Sets the minimum to the provided value, and 
     * updates the decay increment factors.
     * @param min the minimum.
     */
    public void setMinimum(float min) {
        this.min = min;
        updateMinDecayFactor();
    }

    /**
     * Returns the decay factor.
     */
    public double getDecayFactor() {
        return decayFactor;
    }

    /**
     * Sets the decay factor for this object.
     * @param decayFactor the decay factor to use when
     * increasing/decaying the range.
     */
    public void setDecayFactor(double decayFactor) {
        // The derived max and min factors are refreshed here so the new factor takes effect.
        this.decayFactor = decayFactor;
        updateMaxDecayFactor();
        updateMinDecayFactor();
    }

    /**
     * Updates the derived increments for maximum
     * scaling.
     */
    protected void updateMaxDecayFactor() {
        // Multiplying a negative max by 1/decayFactor makes it more negative, which still shrinks
        // it downward. For example, -100 becomes about -101.
        if (max < 0) {
            decayMaxFactor = (1 / decayFactor);
        } else {
            decayMaxFactor = decayFactor;
        }
    }

    /**
     * Updates the derived increments for minimum
     * scaling.
     */
    protected void updateMinDecayFactor() {
        // A negative min times decayFactor moves toward zero, and a positive min times
        // 1/decayFactor grows. Either way the minimum rises.
        if (min < 0) {
            decayMinFactor = decayFactor;
        } else {
            decayMinFactor = (1 / decayFactor);
        }

    }

}
