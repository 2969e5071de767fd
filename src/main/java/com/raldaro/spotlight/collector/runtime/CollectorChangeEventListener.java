/*
 * Marker type shared by every change listener in the collector runtime; it declares no methods.
 */
package com.raldaro.spotlight.collector.runtime;

import java.util.EventListener;

public interface CollectorChangeEventListener extends EventListener {
  
}
