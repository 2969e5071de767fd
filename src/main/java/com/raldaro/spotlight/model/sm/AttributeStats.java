/*
 * Keeps summary statistics for one named attribute: count, minimum, maximum, mean and sample
 * standard deviation. Values are fed in one at a time through synchronized addValue, which updates
 * everything in place using a running sum of squares; a second constructor instead takes figures
 * already computed elsewhere. toXML then writes the figures as attributes of a single element
 * appended under a DOM node.
 */
package com.raldaro.spotlight.model.sm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * Collect attribute statistics and output these to XML
 */
public class AttributeStats {
    public final static String STATS = "metrics-statistics";
    public final static String NAME = "name";
    public final static String SAMPLE_SIZE = "sample-size";
    public final static String MIN = "min";
    public final static String MAX = "max";
    public final static String MEAN = "mean";
    public final static String STD_DEV = "std-dev";
    private final static Logger logger =
        Logger.getLogger(AttributeStats.class.getName());
    // Attribute Statistics :
    private String attrName;
    private double mean = 0.0;
    // variable to store sum of squares
    // required to compute std. deviation
    private double sumOfSquares;
    private double stdDev = 0.0;
    private double min = 0.0;
    private double max = 0.0;
    /**
     * The count is stored as a double so it can be used directly in the floating-point mean and
     * variance formulas.
     */
    private double sampleSize = 0.0;

    public AttributeStats(String attrName) {
        this.attrName = attrName;
    }

	/**
	 * Creates statistics from values that have already been computed.
	 */
	public AttributeStats(String fqName, double sampleSize, double min, double max, double avg, double stdev) {
		super();
		this.attrName = fqName;
		this.sampleSize = sampleSize;
		this.min = min;
		this.max = max;
		this.mean = avg;
		this.stdDev = stdev;
	}

    /**
     * Zeroing the count makes the next addValue take the first-value branch, which also restarts
     * the sum of squares.
     */
    public synchronized void reset() {
        mean = 0.0;
        stdDev = 0.0;
        min = 0.0;
        max = 0.0;
        sampleSize = 0.0;
    }

    public synchronized void addValue(Object o) {

        // Anything that is not a Number, including null, is logged and not counted.
        if (o instanceof Number) {

            double x = ((Number) o).doubleValue();

            // The first value sets min, max and mean, and the standard deviation stays 0.0 because
            // one value has no spread.
            if (sampleSize == 0.0) {
                // max, min, mean
                // are all the value first added
                max = min = mean = x;
                // compute the sum of squares
                sumOfSquares = x * x;
            } else {
                // Example: after adding 2, then 4, min is 2 and max is 4.
                if (x < min) {
                    min = x;
                }
                if (x > max) {
                    max = x;
                }

                // compute the sum of squares
                sumOfSquares += x * x;

                // total = mean x old sample size + new value
                double sum = mean * sampleSize + x;

                // new mean = total / (old sample size + 1)
                mean = (mean * sampleSize + x) / (sampleSize + 1.0);

                // sample variance = (sumOfSquares - sum^2 / n) / (n - 1)
                double variance =
                    (sumOfSquares - (sum * sum / (sampleSize + 1.0)))
                        / (sampleSize);

                // standard deviation = sqrt(variance)
                stdDev = Math.sqrt(variance);

            }

			// The count is raised only after the update, so the formulas above work with the count
			// before this value.
			sampleSize++;
        } else {
            logger.severe(
                "Value can't be added to attribute statistics:" + o);
        }

    }

    public double getSampleSize() {
        return sampleSize;
    }


    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getMean() {
        return mean;
    }

    public double getStdDev() {
        return stdDev;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(attrName);
        sb.append(" - sample size:").append(sampleSize);
        sb.append("\nmin:").append(min).append(" max:").append(max);
        sb.append("\nmean:").append(mean);
        sb.append("\nstddev:").append(stdDev);
        return sb.toString();
    }
    public void toXML(Node parent) {
		Document doc;
		// A Document has no owner document of its own, so it must be used directly when it is the
		// parent.
		if (parent instanceof Document)
			doc = (Document) parent;
		else
			doc = parent.getOwnerDocument();
    	// Nothing is written when no values have been counted.
    	if(sampleSize > 0) {
			Element root = doc.createElement(STATS);
			root.setAttribute(NAME, attrName);
			root.setAttribute(SAMPLE_SIZE, String.valueOf(sampleSize));
			root.setAttribute(MIN, String.valueOf(min));
			root.setAttribute(MAX, String.valueOf(max));
			root.setAttribute(MEAN, String.valueOf(mean));
			root.setAttribute(STD_DEV, String.valueOf(stdDev));
			parent.appendChild(root);
    	}
    }
}
