package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.HashMap;

/**
 * This class keeps the state of current buffer (high/low) to be updated based
 * on the attribute id. A domain level node gets updated on every update to one
 * of the servers.
 */
public class BufferStateMgr implements com.raldaro.spotlight.model.sm.BufferStateMgr {
	/**
	 * Shared by every instance; used only to report a completion that arrives for a server with no
	 * recorded version.
	 */
	private static Logger log = Logger.getLogger(com.raldaro.spotlight.model.sm.weblogic.BufferStateMgr.class.getName());

	/**
	 * Maps a server name to its AttributeVersion; also serves as the lock for all version reads
	 * and flips.
	 */
	private HashMap versions;

	private AttributeVersion domainAv;

	public BufferStateMgr() {
		versions = new HashMap();
		domainAv = new AttributeVersion();
	}

	/**
	 * Returns 0 or 1. Names whose second element is not a "serverPdo" share one domain-wide
	 * version; server names each get their own, created at 0 on first lookup.
	 */
	public int getCurrentBufferIndex(Pdo pdo) {
		int currBufferIndex = -1;
		NameElement[] ne = pdo.getFullName().getNameElements();

		synchronized (versions) {
			// check if this is a server level attribute
			if (ne.length < 2 || !ne[1].getType().equals("serverPdo")) {
				currBufferIndex = domainAv.getVersion();
			} else { // not a domain level attribute
				AttributeVersion av = (AttributeVersion) versions.get(ne[1].getName());
				if (av == null) {
					av = new AttributeVersion();
					versions.put(ne[1].getName(), av);
				}
				currBufferIndex = av.getVersion();
			}
		}
		return currBufferIndex;
	}

	/**
	 * Assumes the name has at least two elements; a shorter name throws
	 * ArrayIndexOutOfBoundsException at ne[1].
	 */
	public void computationCompleted(Pdo pdo) {
		NameElement[] ne = pdo.getFullName().getNameElements();

		// now update the Pdo
		synchronized (versions) {
			AttributeVersion av = (AttributeVersion) versions.get(ne[1].getName());
			// An unknown server is registered at version 0 and is not flipped on this first
			// completion.
			if (av == null) {
				av = new AttributeVersion();
				versions.put(ne[1].getName(), av);
				log.severe("Version not found but computation completed[" + pdo + "]");
			} else {
				av.flipVersion();
			}

			// The domain version flips on every completion, so any server update also moves the
			// domain buffer.
			domainAv.flipVersion();
		}
	}

	private class AttributeVersion {
		private int version;

		public AttributeVersion() {
			version = 0;
		}

		private int getVersion() {
			return version;
		}

		private void flipVersion() {
			// XOR with 1 toggles between 0 and 1, e.g. 0 becomes 1 and 1 becomes 0.
			version = (version ^ 1);
		}
	}

}
