/*
 * Holds a Provider together with a separate "set" flag, which set() raises and clear() lowers
 * without touching the provider.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;

public class ProxyStore {
    
    private Provider proxy;
    private boolean set;
    
    public ProxyStore() {
        super();
    }
    
    /**
     * Replacing the provider leaves the set flag as it was; call set() to mark it.
     */
    public void setProxy(Provider prov) {
        this.proxy = prov;    
    }
    
    /**
     * Unlike the no-argument constructor, this one marks the store as set right away.
     */
    public ProxyStore(Provider proxy) {
        this.proxy = proxy;
        this.set = true;
    }
    
    public void clear() {
        this.set = false;
    }
    
    public Provider getProxy() {
        return proxy;
    }
    
    public String getName() {
        // Reads the "name" attribute and casts it to String. A null proxy throws
        // NullPointerException, and a value that is not a String throws ClassCastException.
        return (String)proxy.getAttribute("name");
    }
    
    public boolean isSet() {
        return set;
    }
    
    public void set() {
        this.set = true;
    }
}
