package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelImpl;

/**
 * WebLogic system model that tracks its domains and routes buffer-index lookups to a
 * BufferStateMgr.
 */
public class WeblogicSystemModel extends SystemModelImpl

{
    private BufferStateMgr bsm;

    public WeblogicSystemModel() {
        super();
        bsm = new BufferStateMgr();
    }

    /**
     * add a DomainPdo to the SystemModel's list of domains.
     * 
     * @param dp
     *            the domain to add
     */
    public void addDomain(DomainPdo dp) {
        // The domains lock is always taken before namePdoMap, in both add and remove; keep that
        // order to avoid deadlock.
        synchronized (domains) {
            // A domain already present is skipped, so it is never listed twice or re-registered by
            // name.
            if (domains.contains(dp) == false) {
                domains.add(dp);

                synchronized (namePdoMap) {
                    namePdoMap.put(dp.getFullName(), dp);
                }
            }
        }
    }

    /**
     * remove a DomainPdo from the SystemModel's list of domains.
     * 
     * @param dp
     *            the domain to remove
     */
    public void removeDomain(DomainPdo dp) {
        synchronized (domains) {
            // The name mapping is removed only if the domain was actually in the list.
            if (domains.remove(dp)) {
                synchronized (namePdoMap) {
                    namePdoMap.remove(dp.getFullName());
                }
            }
        }
    }

    /**
     * Called once a domain's attributes have been computed for a poll, so the buffer manager can
     * advance that server's state.
     */
    public void domainAttributesComputed(PollData pd) {
        bsm.computationCompleted(pd.getPolledServer());
    }

    public int getCurrentBufferIndex(Pdo pdo) {
        return bsm.getCurrentBufferIndex(pdo);
    }
}
