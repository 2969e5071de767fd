package com.raldaro.common.gui;

/**
 * Implements a stepping up during hits implementation.
 * Once a value is outside the boundary, the boundary is 
 * increased to the next stepping increment.
 *
 * @version $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $
 */
public class LineGraphScaleProvider extends ScaleProviderAdaptor {
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Full constructor.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     * @param inc the initial increment.
     */
    public LineGraphScaleProvider(float min, float max, float inc) {
        // This sets the fields directly and does not go through a super constructor with
        // arguments.
        this.min = min;
        this.max = max;
        this.inc = inc;
    }

    /**
     * Blank increment constructor.
     * @param min the initial lower bounds.
     * @param max the intial upper bounds.
     */
    public LineGraphScaleProvider(float min, float max) {
        super(min, max, 0);
    }

    /**
     * Sets upper to smallest positive value,
     * lower to 0.
     */
    public LineGraphScaleProvider() {
        super(0, Float.MIN_VALUE, 0);
    }

    /**
     * Rounds the value up to the next logical step and
     * expands the bounds to cover it. If the value is
     * less than 1, it is raised to 1. The steps are:
     * <TABLE>
     * <TR><TD> < 1:</TD><TD>1</TD></TR>
     * <TR><TD>[1,10)</TD><TD>1</TD></TD>
     * <TR><TD>[10,100)</TD><TD>10</TD></TD>
     * <TR><TD>[100,1000)</TD><TD>100</TD></TD>
     * <TR><TD>[1000,10000)</TD><TD>1000</TD></TD>
     * <TR><TD>[10000,100000)</TD><TD>10000</TD></TD>
     * <TR><TD>[100000,1000000)</TD><TD>100000</TD></TD>
     * <TR><TD>[1000000,10000000)</TD><TD>1000000</TD></TD>
     * <TR><TD>> 10000000:</TD><TD>value + 5%</TD></TD>
     * </TABLE>
     * @param value the Number to test against.
     */
    public void hit(Number value) {
        hit(value.floatValue());
    }

    /**
     * Rounds the value up to the next logical step and
     * expands the bounds to cover it. If the value is
     * less than 1, it is raised to 1. The steps are:
     * <TABLE>
     * <TR><TD> < 1:</TD><TD>1</TD></TR>
     * <TR><TD>[1,10)</TD><TD>1</TD></TD>
     * <TR><TD>[10,100)</TD><TD>10</TD></TD>
     * <TR><TD>[100,1000)</TD><TD>100</TD></TD>
     * <TR><TD>[1000,10000)</TD><TD>1000</TD></TD>
     * <TR><TD>[10000,100000)</TD><TD>10000</TD></TD>
     * <TR><TD>[100000,1000000)</TD><TD>100000</TD></TD>
     * <TR><TD>[1000000,10000000)</TD><TD>1000000</TD></TD>
     * <TR><TD>> 10000000:</TD><TD>value + 5%</TD></TD>
     * </TABLE>
     * @param value the Float to test against.
     */
    public void hit(float value) {
        // Every branch raises the value to the next step strictly above it. For example, 3.2
        // becomes 4 and 5 becomes 6.
        if (value < 10 && value >= 1) {
            value = ((int) value) + 1;

        } else if (value < 1 || value == 0) {
            value = 1.0f;

        } else if (value < 100000 && value >= 10000) {
            // An example is 23456: 2.3456 + 1 truncates to 3, giving 30000. Exact powers of ten
            // such as 10000, 1000 and 100 fall at the lower bound of their step and are raised
            // too.
            value = ((int) ((value / 10000) + 1)) * 10000;
        } else if (value < 10000 && value >= 1000) {
            value = ((int) ((value / 1000) + 1)) * 1000;
        } else if (value < 1000 && value >= 100) {
            value = ((int) ((value / 100) + 1)) * 100;
        } else if (value < 100 && value >= 10) {
            value = ((int) ((value / 10) + 1)) * 10;
        } else if (value < 1000000 && value >= 100000) {
            value = ((int) ((value / 100000) + 1)) * 100000;
        } else if (value < 10000000 && value >= 1000000) {
            value = ((int) ((value / 1000000) + 1)) * 1000000;
        } else if (value > 10000000) {
            // Very large values are raised by 5% and truncated to an int. Values beyond the int
            // range saturate at Integer.MAX_VALUE.
            value = (int) (value * 1.05f);
        }
        if (value > max) {
            // incMax may round the value further, to an inc multiple and then up to a multiple of
            // 10.
            super.incMax(value);
        } else {
            if (value < min) {
                super.incMin(value);
            }
        }
    }
}
