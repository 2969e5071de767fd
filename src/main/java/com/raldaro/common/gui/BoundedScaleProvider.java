package com.raldaro.common.gui;

/**
 * Provides immediate upward and downward scaling within an upper 
 * and lower bound. The default implementation is a bounded
 * minimum of 0.0 with an unbounded upper limit.
 *
 * @version $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public class BoundedScaleProvider extends DecayingScaleProvider {
    /**
     * The bounds are kept in separate fields because the decay steps clamp against these fixed
     * values, while min and max move.
     */
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    protected float supremum;
    protected float infimum;

    /**
     * Provides a full constructor for the bounded 
     * scale provider.
     * @param infimum the lower bound for the scale.
     * @param supremum the higher bound for the scale.
     * @param decayFactor the decay factor to apply.
     */
    public BoundedScaleProvider(float infimum, float supremum, double decayFactor) {
        // The parent stores the same bounds as the starting min and max, and it derives the decay
        // factors from their signs.
        super(infimum, supremum, decayFactor);
        this.infimum = infimum;
        this.supremum = supremum;
    }

    /**
     * Provides a quicker constructor using 
     * the default 0.99 decay factor.
     * @param infimum the lower bound for the scale.
     * @param supremum the higher bound for the scale.
     */
    public BoundedScaleProvider(float infimum, float supremum) {
        super(infimum, supremum);
        this.infimum = infimum;
        this.supremum = supremum;
    }

    /**
     * Provides a convenience constructor for
     * bounding the minimum to 0.0 and having
     * no upper bound.
     */
    public BoundedScaleProvider() {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so the
        // starting maximum is just above zero.
        this(0, Float.MIN_VALUE);
    }

    /**
     * Adjusts the range by increasing incrementally
     * the upper bound and immediately downward
     * any value below the lower bound.
     * @param value the Float to test against.
     */
    public void hit(float value) {
        // A value outside the range expands only the side it crossed and relaxes the other side
        // toward its bound. A value inside the range relaxes both sides.
        if (value > max) {
            incMax(value);
            // The factor is derived again because its direction depends on the sign of the new
            // maximum.
            updateMaxDecayFactor();
            decayMin();
        } else {
            if (value < min) {
                incMin(value);
                updateMinDecayFactor();
                decayMax();
            } else {
                decayMax();
                decayMin();
            }
        }

    }

    /**
     * Decrements the max by the decay factor,
     * while not going below the bounded supremum.
     */
    protected void decayMax() {
        // Decay only runs while max is above supremum. The clamp keeps the maximum from shrinking
        // below supremum, and a max already at or below supremum is left alone.
        if (max > supremum) {
            // With a factor of 0.99 and a max of 200, this gives 198. For a negative max the
            // factor is 1/0.99, which still moves the value downward.
            max = (float) (max * decayMaxFactor);
            if (max < supremum) {
                max = supremum;
            }
        }
    }

    /**
     * Increments the min by the decay factor,
     * while not going above the bounded infimum.
     */
    protected void decayMin() {
        // This mirrors decayMax. The minimum rises toward infimum and is clamped so that it never
        // crosses infimum.
        if (min < infimum) {
            min = (float) (min * decayMinFactor);
            if (min > infimum) {
                min = infimum;
            }
        }
    }

}
