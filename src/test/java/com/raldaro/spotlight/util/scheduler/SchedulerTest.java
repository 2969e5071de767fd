package com.raldaro.spotlight.util.scheduler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The scheduler's error path: a refused job is reported with its message.
 */
public class SchedulerTest {

	@Test
	public void aNullJobIsRefusedWithItsMessage() throws Exception {
		try {
			Scheduler.getInstance().addJob((Job) null);
			fail("a null job was accepted");
		}
		catch (IllegalArgumentException e) {
			assertEquals("nullJob", e.getMessage());
		}
	}
}
