package com.raldaro.webapps.gc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the GC statistics: observations binned by the memory they released against the
 * thresholds, the median and the mean period per bin; thresholds parsed from their comma-separated form.
 */
public class GCStatsSummaryTest {

	/** An observation that released released bytes, elapsed ms after the one before. */
	private static GCStats observation(long released, long elapsed) {
		return new GCStats(1000, 1000 + released, 5000, 5000, 10000, 10000 - elapsed);
	}

	@Test
	public void observationsFallInTheBinOfTheFirstThresholdTheyDoNotExceedAndPastTheLastInTheExtraBin() {
		List observations = new ArrayList();
		observations.add(observation(300, 10));
		observations.add(observation(100, 20));
		observations.add(observation(50, 40));
		observations.add(observation(150, 30));
		observations.add(observation(400, 70));
		GCStatsSummary summary = new GCStatsSummary(observations, new long[] { 100, 200, 250 });
		assertArrayEquals(new int[] { 2, 1, 0, 2 }, summary.getBinObs());
		assertEquals(150, summary.getMedianReleasedMemory());
		assertArrayEquals(new float[] { 30, 30, 0, 40 }, summary.getPeriod(), 0);
	}

	@Test
	public void aThresholdThatIsNoNumberLeavesTheThresholdsAsTheyWere() throws Exception {
		GCCollector collector = new GCCollector(60000, "10,20", 10);
		try {
			collector.setThresholds("5,x");
			fail("5,x taken");
		} catch (NumberFormatException e) {
			assertEquals("10,20", collector.getThresholdString());
			assertEquals(2, collector.getThresholdArraySize());
			assertEquals(Long.MAX_VALUE, collector.getThresholdValue(2));
		} finally {
			collector.stop();
		}
	}
}
