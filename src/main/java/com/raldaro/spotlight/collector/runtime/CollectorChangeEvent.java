/*
 * Carries a change notification from a source object: the Provider that was affected plus a
 * per-event map of extra values keyed by string. toString reports the source, the provider and the
 * map.
 */
package com.raldaro.spotlight.collector.runtime;

import java.io.Serializable;
import java.util.EventObject;
import java.util.HashMap;

public class CollectorChangeEvent extends EventObject {
  private Provider provider;
  private HashMap userData;
  
  public CollectorChangeEvent(Object source, Provider provider) {
    super(source);
    this.provider = provider;
    userData = new HashMap();
  }
  
  public Provider getProvider() {
    return provider;
  }
  
  public void putUserData(String key, Object data) {
    // Values that are not Serializable are silently dropped, and so is null because instanceof is
    // false for null. Storing again under the same key replaces the earlier value.
    if (data instanceof Serializable)
      userData.put(key, data);
  }
  
  /**
   * Returns null both for a key that was never stored and for one whose value was dropped by
   * putUserData.
   */
  public Object getUserData(String key) {
    return userData.get(key);
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("CollectorChangeEvent [Source:").append(getSource());
    sb.append("] [Provider:").append(provider);
    sb.append("] [UserData:").append(userData).append("]");
    return sb.toString();
  }
}
