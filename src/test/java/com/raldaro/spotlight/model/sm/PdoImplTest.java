package com.raldaro.spotlight.model.sm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Derived attributes that a pdo computes from its previous and current samples.
 */
public class PdoImplTest {

	/** A pdo whose previous and current samples are set directly by the test. */
	static class SampledPdo extends PdoImpl {
		TimedAttribute prev;
		TimedAttribute curr;

		SampledPdo() {
			super(SystemModelFactory.getModel(), null,
				new PdoInfo(new PdoDescriptor("sampledPdo", new String[0], new String[0], new String[0]), new AttributeDescriptor[0]),
				"sampled");
		}

		public TimedAttribute getTimedAttribute(String attributeName, boolean current) {
			return current ? curr : prev;
		}
	}

	@Test
	public void aLargeIntegerIncreaseGivesItsRatePerSecond() {
		SampledPdo pdo = new SampledPdo();
		// 3,000,000 bytes in one second, as a busy byte counter gives between two polls.
		pdo.prev = new TimedAttribute(new Integer(1000), 10000L);
		pdo.curr = new TimedAttribute(new Integer(3001000), 11000L);

		assertEquals(new Integer(3000000), pdo.integerPerSecond("bytesPs", null, "bytes"));
	}

	@Test(expected = InvalidTypeException.class)
	public void countingChildrenOfATypeTheNodeCannotHoldIsAnInvalidType() throws Exception {
		new SampledPdo().getChildCount("serverPdo");
	}

	@Test
	public void removingAChildOfATypeTheNodeCannotHoldIsIgnored() {
		new SampledPdo().removeChild(new SampledPdo());
	}
}
