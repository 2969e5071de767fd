package com.raldaro.spotlight.util.logging;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A logger whose level was never set reports the level it logs at, the one it inherits.
 */
public class LoggerTest {

	@Test
	public void aLoggerWithoutItsOwnLevelReportsTheInheritedOne() {
		Logger parent = Logger.getLogger("com.raldaro.spotlight.util.logging.LoggerTest");
		parent.setLevel(Level.FINE);
		assertEquals(Level.FINE, Logger.getLogger("com.raldaro.spotlight.util.logging.LoggerTest.child").getLevel());
	}

	@Test
	public void aPrimitiveArrayParameterIsListed() {
		Logger logger = Logger.getLogger("com.raldaro.spotlight.util.logging.LoggerTest");
		assertEquals("(x, int{1, 2})", logger.formatParams(new Object[] {"x", new int[] {1, 2}}, false));
	}
}
