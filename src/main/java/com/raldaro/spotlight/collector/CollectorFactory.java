/*
 * Picks a CollectorService implementation by the application server named in the
 * "com.raldaro.spotlight.appserver" system property, loads that class reflectively and registers
 * it with the ConfigurationManager under the name "collector". initInstance must run before
 * getInstance returns anything other than null. The single instance is kept in static state shared
 * by every caller.
 */
package com.raldaro.spotlight.collector;

import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * This creates the collector service appropriate to the application server
 * being used.
 * <br>
 *
 */
public class CollectorFactory {
  private static Logger log = Logger.getLogger(CollectorFactory.class.getName());
  
  /**
   * Set once by initInstance; stays null if the server key maps to no class or if loading fails.
   */
  private static CollectorService instance;
  /**
   * Keys are server names. A null value marks a known server with no collector, which initInstance
   * handles the same way as an unknown key.
   */
  private static Map classMap;
  
  static {
    classMap = new HashMap(5);
    classMap.put("weblogic", "com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService");
    classMap.put("weblogic6", null);
    classMap.put("weblogic7", null);
    classMap.put("websphere4", "com.raldaro.spotlight.collector.websphere4.WS4CollectorService");
    classMap.put("websphere5", "com.raldaro.spotlight.collector.websphere5.startup.WAS5CollectorService");
  }
  
  public static synchronized void initInstance(ConfigurationManager cm) throws ServiceAlreadyRegisteredException {
    // Once an instance exists, later calls do nothing, even when given a different
    // ConfigurationManager.
    if (instance == null) {
      String appserver = System.getProperty("com.raldaro.spotlight.appserver");
      if (appserver == null) {
        log.severe("com.raldaro.spotlight.appserver not set.");
        // With the property unset, this falls back to the WebSphere 5 collector instead of giving
        // up.
        appserver = "websphere5";
      }
      
      if (log.isInfoEnabled()) log.info("Initializing collector service for " + appserver);
      String collClassName = (String) classMap.get(appserver);
      if (collClassName == null) {
        log.fatal("No known collector class for appserver "+appserver);
        return;
      }

      try {
        Class collClass = Class.forName(collClassName);
        // The instance is stored before registration, so if registerService throws, the exception
        // propagates while instance stays set and later calls skip initialization.
        instance = (CollectorService) collClass.newInstance();

        CollectorServiceConfig config = instance.getServiceConfig();
        cm.registerService(instance, config, "collector", config.getRootParseNodeClass());
      }
      catch (ClassNotFoundException e) {
        // Load failures are only logged; no exception reaches the caller and instance stays null.
        log.severe("Failed to instantiate "+collClassName, e);
      }
      catch (InstantiationException e) {
        log.severe("Failed to instantiate " + collClassName, e);
      }
      catch (IllegalAccessException e) {
        log.severe("Failed to instantiate "+collClassName, e);
      }
    }
  }
  
  public static CollectorService getInstance() {
    return instance;
  }
}
