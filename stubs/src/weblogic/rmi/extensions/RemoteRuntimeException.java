/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.rmi.extensions;

/** Thrown by a call on a remote object that failed in the transport, e.g. the server is gone. */
public class RemoteRuntimeException extends RuntimeException {
	public RemoteRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
