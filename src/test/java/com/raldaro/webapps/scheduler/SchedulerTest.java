/*
 * Checks that a task whose action throws does not stop the shared scheduler from running another
 * task that falls due after it.
 */
package com.raldaro.webapps.scheduler;

import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The shared scheduler that polls the GC statistics: an action that fails leaves the other tasks running.
 */
public class SchedulerTest {

	@Test
	public void anActionThatThrowsLeavesTheOtherTasksRunning() throws Exception {
		Scheduler scheduler = Scheduler.getInstance();
		final CountDownLatch ran = new CountDownLatch(1);
		int failing = scheduler.schedule("failing", new Schedulable() {
			public void performAction() {
				throw new RuntimeException("failed");
			}
		}, 60000);
		int next = scheduler.schedule("next", new Schedulable() {
			public void performAction() {
				ran.countDown();
			}
		}, new Date(System.currentTimeMillis() + 100), 60000);
		try {
			assertTrue("the next task never ran", ran.await(2, TimeUnit.SECONDS));
		} finally {
			// The scheduler is a shared instance, so both tasks are removed to keep them from
			// running on after the test.
			scheduler.remove(failing);
			scheduler.remove(next);
		}
	}
}
