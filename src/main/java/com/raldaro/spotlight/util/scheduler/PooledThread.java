package com.raldaro.spotlight.util.scheduler;

import com.raldaro.spotlight.util.logging.Logger;

/**
 * A pooled thread is an idle blocking thread that is signaled when it
 * should start doing work.  It is designed to provide a traffic cop type of
 * service for an application.
 * This is the default implementation for pooled threads that try to
 * be very resiliant to transient errors.
 * All pooled threads are named.
 *
 *
 */

public class PooledThread extends Thread{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.1 $";

	protected static Logger log = Logger.getLogger((PooledThread.pooledThreadClass == null? PooledThread.pooledThreadClass = classForName("com.raldaro.spotlight.util.scheduler.PooledThread") : PooledThread.pooledThreadClass).getName());
	/**
	 * Flag that lets the thread know if it should continue to work.
	 */
	protected volatile boolean working;
	/**
	 * Flag that indicates if the thread is idle and waiting for a job.
	 */
	protected volatile boolean idle;
	/**
	 * The current job being serviced.
	 */
	protected Runnable job;
	/**
	 * Creates a pooled thread with the given name and thread group.
	 */
	public PooledThread(ThreadGroup group, String name) {
	// working stays false until start(), so run() exits at once if started without it.
	super(group, name);
	// Setup sane default values
	working = false;
	idle = true;
	job = null;
}
	/**
	 * Set the working flag to false and notify
	 * the thread if it is currently idle.
	 */
	public void cease() {
	synchronized (this) {
		working = false;
		// The idle flag is checked under the lock; only an idle thread is woken so it can see
		// working is false and leave its loop.
		if (idle) {
			notify();
		}
	}
}
	/**
	 * @return false if the thread is doing work.
	 */
	public boolean isIdle() {
	return idle;
}
	/**
	 * Assigns the runnable as the current job and signals the thread.
	 */
	public synchronized void run(Runnable job) throws Exception {
	// Cant run anything if you are not an object
	if (job == null)
		return;
	// Cant run anything now because we are still doing work
	if (idle) {
		// Only an idle thread accepts a job; a busy one throws with its current state in the
		// message.
		this.job = job;
		idle = false;
		notify();
	} else
		throw new Exception(toString());
}
	/**
	 * Wait to be signaled to perform the current job.
	 */
	public void run() {
	while (working) {
		try {
			synchronized (this) {
				// Set idle accordingly
				idle = (job == null);
				// Will not return until signalled
				if (idle && working) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			if (!idle) {
				try {
					// Every Throwable from a job is logged and the thread goes back to idle so it
					// keeps serving.
					job.run();
				} catch (Throwable t) {
					log.severe("Error running job: " + job.toString(), t);
				} finally {
					synchronized (this) {
						job = null;
						idle = true;
					}
				}
			}
		} catch (Exception e) {
			// Never let an exception end the thread
			log.severe("", e);
		}
	}
	working = false;
}
	/**
	 * Prepare for working.
	 */
	public synchronized void start() {
	working = true;
	super.start();
}
	public String toString() {
	return super.toString() + "(" + toString(0) + ")";
}
	protected String toString(int mode) {
	switch (mode) {	
		// pretty detailed info for logging with trace status
		case 0 : {
			// Mode 0 shows the current job only when not idle; modes 1 and 2 give an empty string.
			return "working=" + working + "," + (idle? "idle" : "job=" + job.toString());
		}
		// short operation versions for statistics
		case 1 : {
			break;
		}
		case 2 : {
			break;
		}
	}
	return "";
}
	static  Class classForName(String className) {
		try {
			return  Class.forName(className);
		}
		catch ( ClassNotFoundException exception) {
			throw new NoClassDefFoundError( exception.getMessage());
		}
	}
	static  Class pooledThreadClass;
}
