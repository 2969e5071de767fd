/*
 * Holds a provider together with a flag that tells whether the event is an addition (true) or a
 * removal (false).
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;

public class EventStore {
  
    Provider provider;
    boolean add;
    
    public EventStore(Provider provider, boolean add) {
        this.provider = provider;
        this.add = add;
    }
    
    public Provider getProvider() {return provider;}
    public boolean isAdd() {return add;}
}
