package com.raldaro.spotlight.util.scheduler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The scheduler's error path: a refused job is reported with its message; and its
 * thread pool runs a job whatever minimum it was given.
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

	@Test(timeout = 10000)
	public void aPoolWithANegativeMinimumRunsItsJob() throws Exception {
		final CountDownLatch ran = new CountDownLatch(1);
		ThreadPool pool = new ThreadPool("negativeMin", -1, 2);
		try {
			pool.run(new Runnable() {
				public void run() {
					ran.countDown();
				}
			});
			assertTrue("the job did not run", ran.await(5, TimeUnit.SECONDS));
		}
		finally {
			pool.cease();
		}
	}
}
