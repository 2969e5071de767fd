/*
 * Mirrors the JavaMail sessions of a WebLogic domain, one WLJavaMailSessionProxy per name, and
 * notifies JavaMailListeners of additions and removals. setJavaMailService reconciles the stored
 * sessions against a fresh parser array and queues add/remove records. triggerQueuedEvents
 * delivers that queue and then cascades into each session, while triggerAllEvents replays an added
 * event for every current session. removeAllChildren clears the sessions and notifies listeners
 * immediately.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MailService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MailSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WLJavaMailServiceProxy implements Serializable, Provider,
		CollectorChangeEventBroadcaster {
	static final long			serialVersionUID		= -3060177657355397096L;
	/**
	 * Maps each session name to a ProxyStore wrapping its proxy; Hashtable throws
	 * NullPointerException on a null name.
	 */
	private Hashtable			mailSessions			= new Hashtable();
	private WLDomainProxy		domain;
	private MailService			mailService;
	/**
	 * Add/remove records waiting for triggerQueuedEvents, which delivers and then empties them.
	 */
	private List				mailSessionEvents;
	private List				javaMailListeners;

	public WLJavaMailServiceProxy(WLDomainProxy d) {
		domain = d;
		mailSessionEvents = new ArrayList();
		javaMailListeners = new ArrayList();
	}

	/**
	 * Live view of the map values, so it yields ProxyStore wrappers and reflects later
	 * reconciliation.
	 */
	public Collection getMailSessions() {
		return mailSessions.values();
	}

	/**
	 * Stores the session without queuing or firing any event, and replaces an existing entry with
	 * the same name; a null argument is ignored.
	 */
	public void addMailSession(WLJavaMailSessionProxy jmsp) {
		if (jmsp != null)
			mailSessions.put(jmsp.getAttribute("name"), new ProxyStore(jmsp));
	}

	/**
	 * Reconciles by mark-and-sweep: marks are cleared, each incoming name updates (and marks) its
	 * existing entry or creates a new one, then unmarked entries are removed, e.g. stored {X,Y}
	 * with incoming {Y} keeps Y and removes X.
	 */
	public void setJavaMailService(MailService ms, MailSession[] sess) {
		synchronized (this) {
			mailService = ms;
		}
		if ((sess != null) && (sess.length > 0)) {
			Iterator iter = mailSessions.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				ps.clear();
			}
			for (int ii = 0; ii < sess.length; ii++) {
				// Lookup is by the parser session's name, while insertion below uses the new
				// proxy's "name" attribute, so both must agree for later updates to find the
				// entry.
				ProxyStore ps = (ProxyStore) mailSessions.get(sess[ii].getName());
				if (ps == null) {
					Provider proxy = new WLJavaMailSessionProxy(domain);
					((WLJavaMailSessionProxy) proxy).setJavaMailSession(
						sess[ii], sess[ii].getTargetServers(), 
						sess[ii].getTargetClusters());
					ps = new ProxyStore(proxy);
					mailSessions.put(proxy.getAttribute("name"), ps);
					// Added sessions are queued, not fired, and reach listeners only when
					// triggerQueuedEvents runs.
					queueJavaMailSessionEvent((WLJavaMailSessionProxy) proxy, true);
				} else {
					WLJavaMailSessionProxy proxy = (WLJavaMailSessionProxy) ps.getProxy();
					proxy.setJavaMailSession(sess[ii], sess[ii].getTargetServers(), 
						sess[ii].getTargetClusters());
					ps.set();
				}
			}
			iter = mailSessions.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				if (!ps.isSet()) {
					WLJavaMailSessionProxy proxy = (WLJavaMailSessionProxy) ps.getProxy();
					// Iterator removal keeps the sweep valid while entries are dropped from the
					// map.
					iter.remove();
					queueJavaMailSessionEvent(proxy, false);
				}
			}
		} else if (mailSessions.size() > 0) {
			Iterator iter = mailSessions.values().iterator();
			while (iter.hasNext()) {
				ProxyStore ps = (ProxyStore) iter.next();
				WLJavaMailSessionProxy proxy = (WLJavaMailSessionProxy) ps.getProxy();
				iter.remove();
				queueJavaMailSessionEvent(proxy, false);
			}
		}
	}

	/**
	 * Has no attributes of its own; every requested name throws IllegalArgumentException.
	 */
	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		throw new IllegalArgumentException("Attribute " + attributeName
				+ " not found in WLMailServiceProxy");
	}

	/**
	 * Accepts only JavaMailListener instances; other types fail the cast and are reported as
	 * UnSupportedListenerException.
	 */
	public void addCollectorChangeEventListener(CollectorChangeEventListener jml)
			throws UnSupportedListenerException {
		try {
			addJavaMailListener((JavaMailListener) jml);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	public void removeCollectorChangeEventListener(CollectorChangeEventListener jml)
			throws UnSupportedListenerException {
		try {
			removeJavaMailListener((JavaMailListener) jml);
		} catch (ClassCastException cce) {
			throw new UnSupportedListenerException();
		}
	}

	public synchronized void addJavaMailListener(JavaMailListener jml) {
		synchronized (javaMailListeners) {
			javaMailListeners.add(jml);
		}
	}

	public synchronized void removeJavaMailListener(JavaMailListener jml) {
		synchronized (javaMailListeners) {
			javaMailListeners.remove(jml);
		}
	}

	/**
	 * The event names this proxy as source and the session as subject, with the domain's main
	 * server stored under "server"; listeners are called on a snapshot so they may change
	 * registrations during delivery.
	 */
	private void fireMailSessionAddedEvent(WLJavaMailSessionProxy jmsp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, jmsp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (javaMailListeners) {
			clonedListener = new ArrayList(javaMailListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JavaMailListener) listeners.next()).mailSessionAdded(cce);
	}

	private void fireMailSessionRemovedEvent(WLJavaMailSessionProxy jmsp) {
		CollectorChangeEvent cce = new CollectorChangeEvent(this, jmsp);
		cce.putUserData("server", domain.getMainServer());
		ArrayList clonedListener;
		synchronized (javaMailListeners) {
			clonedListener = new ArrayList(javaMailListeners);
		}
		Iterator listeners = clonedListener.iterator();
		while (listeners.hasNext())
			((JavaMailListener) listeners.next()).mailSessionRemoved(cce);
	}

	private void queueJavaMailSessionEvent(WLJavaMailSessionProxy jmsp, boolean add) {
		EventStore es = new EventStore(jmsp, add);
		mailSessionEvents.add(es);
	}
	
	/**
	 * Queued records are delivered in the order recorded and the list is cleared only afterwards,
	 * then each remaining session delivers its own queued events.
	 */
	public void triggerQueuedEvents() {
		Iterator iter = mailSessionEvents.iterator();
		while (iter.hasNext()) {
			EventStore es = (EventStore) iter.next();
			WLJavaMailSessionProxy jmsp = (WLJavaMailSessionProxy) es.getProvider();
			if (es.isAdd()) {
				fireMailSessionAddedEvent(jmsp);
			} else {
				fireMailSessionRemovedEvent(jmsp);
			}
		}
		mailSessionEvents.clear();
		iter = mailSessions.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJavaMailSessionProxy jmsp = (WLJavaMailSessionProxy) ps.getProxy();
			jmsp.triggerQueuedEvents();
		}
	}
	
	/**
	 * Sends an added event for every stored session and then has each session replay its own,
	 * leaving the queued records untouched.
	 */
	public void triggerAllEvents() {
		Iterator iter = mailSessions.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJavaMailSessionProxy jmsp = (WLJavaMailSessionProxy) ps.getProxy();
			fireMailSessionAddedEvent(jmsp);
		}
		iter = mailSessions.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJavaMailSessionProxy jmsp = (WLJavaMailSessionProxy) ps.getProxy();
			jmsp.triggerAllEvents();
		}
	}
	
	/**
	 * Each session is emptied first, then removed, and its removal event is fired at once instead
	 * of being queued.
	 */
	public void removeAllChildren() {
		Iterator iter = mailSessions.values().iterator();
		while (iter.hasNext()) {
			ProxyStore ps = (ProxyStore) iter.next();
			WLJavaMailSessionProxy proxy = (WLJavaMailSessionProxy) ps.getProxy();
			proxy.removeAllChildren();
			iter.remove();
			fireMailSessionRemovedEvent(proxy);
		}
	}
}
