/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.runtime;

/** One thread of an execute queue, as listed by the queue's ExecuteThreads attribute. */
public interface ExecuteThread {
}
