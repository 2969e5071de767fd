package com.raldaro.spotlight.client.config;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.exception.ConfigurationException;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.client.exception.ServiceNotFoundException;
import com.raldaro.spotlight.client.exception.ServiceNotStartedException;
import com.raldaro.spotlight.client.exception.ServiceNotStoppedException;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.parseTree.ParseNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Coordinates the configuration of {@link Service} objects by reading a
 * configuration file.
 */
public class ConfigurationManager {
   static Logger LOG = Logger.getLogger(ConfigurationManager.class.getName());

   private String configFilename;

   private ConfigFileParser parser;

   private ArrayList serviceList;

   private HashMap serviceNameMap;

   private HashMap serviceStateMap;

   private HashMap configInfoMap;

   /**
    * Creates a new <code>ConfigurationManager</code> using the specified
    * configuration file.
    * 
    * @param configFilename
    *           the name of the configuration file
    */
   public ConfigurationManager(String configFilename) {
      this.configFilename = configFilename;

      serviceList = new ArrayList();
      serviceNameMap = new HashMap();
      serviceStateMap = new HashMap();
      configInfoMap = new HashMap();
   }

   /**
    * Registers a {@link Service}. After a service is registered, it will be
    * started when the configuration manager is started.
    * 
    * @param service
    *           the "Service" to be registered
    */
   public synchronized void registerService(Service service) throws ServiceAlreadyRegisteredException {
      // The duplicate check covers only this overload; the four-argument form registers without
      // checking, and a repeat name replaces the map entry while the list keeps both.
      if (serviceNameMap.containsKey(service.getServiceName())) {
         String message = new StringBuffer().append("Service ").append(service.getServiceName()).append(" already registered.").toString();
         throw new ServiceAlreadyRegisteredException(message);
      }

      registerService(service, true);
   }

   /**
    * <p>
    * Registers a {@link Service} that participates in configuration data from
    * the configuration file. The tagName is an element in the config file. It
    * represents a configuration specific to the associated service.
    * </p>
    * <p>
    * The <code>parseNodeClass</code> must inherit from
    * {@link com.raldaro.spotlight.util.parseTree.ParseNode}, and must implement
    * {@link ServiceConfigParseNode}.
    * </p>
    * <p>
    * Whenever an element label matching <code>tagName</code> is encountered,
    * <code>parseNodeClass</code> is used as a {@link ParseNode}, which will be
    * assigned as a child of {@link ConfigFileParser.ConfigParseNode
    * ConfigParseNode}. The <code>serviceConfig</code> is handed to the new
    * instance of <code>parseNodeClass</code> through
    * {@link ServiceConfigParseNode#setServiceConfig(ServiceConfig)}.
    * </p>
    * 
    * @param service
    *           the {@link Service} to register
    * @param serviceConfig
    *           the {@link ServiceConfig} associated with the <code>service</code>
    * @param tagName
    *           the tag name that corresponds to the <code>service</code>
    * @param parseNodeClass
    *           the parse node that handles parsing of the {@link Service}
    */
   public synchronized void registerService(Service service, ServiceConfig serviceConfig, String tagName, Class parseNodeClass) throws ServiceAlreadyRegisteredException {
      
      
      // Checked here so that instantiating and casting in ConfigParseNode.getChildNode cannot fail
      // on the class type.
      if (!ParseNode.class.isAssignableFrom(parseNodeClass)) {
         String message = new StringBuffer().append("parseNodeClass must inherit from ParseNode: ").append(parseNodeClass.getName()).toString();
         throw new IllegalArgumentException(message);
      }

      if (!ServiceConfigParseNode.class.isAssignableFrom(parseNodeClass)) {
         String message = new StringBuffer().append("parseNodeClass must implement ServiceConfigParseNode: ").append(parseNodeClass.getName()).toString();
         throw new IllegalArgumentException(message);
      }

      ConfigInfo configInfo = new ConfigInfo();
      configInfo.service = service;
      configInfo.serviceConfig = serviceConfig;
      configInfo.parseNodeClass = parseNodeClass;

      // The service starts as unconfigured, and start() fails unless its tag appears in the config
      // file.
      registerService(service, false);

      // A second registration with the same tag replaces the earlier ConfigInfo.
      configInfoMap.put(tagName, configInfo);
   }

   /**
    * Services are kept in a list so they are started in registration order and stopped in reverse.
    */
   private synchronized void registerService(Service service, boolean configured) {
      ServiceState serviceState = new ServiceState();
      serviceState.configured = configured;
      serviceState.running = false;

      serviceList.add(service);
      serviceNameMap.put(service.getServiceName(), service);
      serviceStateMap.put(service, serviceState);
   }

   /**
    * Starts the <code>ConfigurationManager</code>. This parses the
    * configuration file and starts all the services that were registered.
    * 
    * @throws ConfigurationException
    *            there was a problem parsing the configuration file
    * @throws ServiceNotStartedException
    *            a service could not be started
    */
   public synchronized void start() throws ConfigurationException, ServiceNotStartedException {
      // Parsing must finish before any service starts, because it sets each configured flag and
      // passes the ServiceConfig to each parse node.
      parser = new ConfigFileParser(this);
      try {
         parser.parse(configFilename);
      }
      catch (IOException exception) {
         exception.printStackTrace();
         LOG.severe("Configuration Error", exception);
         throw new ConfigurationException(configFilename, exception);
      }
      catch (ConfigurationException exception) {
         LOG.severe("Configuration Error", exception.getError());
         exception.printStackTrace();
         if (exception.getFileName() == null) {
            exception.setFileName(configFilename);
         }
         throw exception;
      }

      catch (SAXException exception) {
         LOG.severe("Configuration Error", exception);
         exception.printStackTrace();
         throw new ConfigurationException(configFilename, exception);
      }

      // The first unconfigured or failing service aborts the loop; services already started stay
      // running.
      for (Iterator serviceIterator = serviceList.iterator(); serviceIterator.hasNext();) {
         Service service = (Service) serviceIterator.next();
         ServiceState serviceState = (ServiceState) serviceStateMap.get(service);
         if (!serviceState.configured) {
            String message = new StringBuffer().append("Service ").append(service.getServiceName()).append(" not configured by parsing config file ").append(configFilename).append(".").toString();
            throw new ConfigurationException(message);
         }

         try {
            service.start();
            serviceState.running = true;
            if (LOG.isInfoEnabled())
               LOG.info(new StringBuffer().append("Service ").append(service.getServiceName()).append(" started").toString());
         }
         catch (ServiceNotStartedException e) {
            // A configuration error wrapped by a service is unwrapped so the caller sees the file
            // name.
            Throwable t = e.getRootCause();
            e.printStackTrace();
            if (t instanceof ConfigurationException) {
               ConfigurationException ce = (ConfigurationException) t;
               LOG.severe("Configuration Error", ce.getError());
               if (ce.getFileName() == null) {
                  ce.setFileName(configFilename);
               }
               throw ce;

            }
            else {
               throw e;
            }
         }

      }
   }

   /**
    * Stops all services. The services are stopped in reverse order by which they
    * were registered.
    * 
    * @throws ServiceNotStoppedException
    *            a service could not be stopped
    */
   public synchronized void stop() throws ServiceNotStoppedException {
      // Every service gets stop called even if an earlier one fails; only the first failure is
      // rethrown, after the loop.
      ServiceNotStoppedException savedException = null;

      ArrayList reverseServiceList = (ArrayList) serviceList.clone();
      Collections.reverse(reverseServiceList);

      for (Iterator reverseServiceIterator = reverseServiceList.iterator(); reverseServiceIterator.hasNext();) {
         Service service = (Service) reverseServiceIterator.next();
         ServiceState serviceState = (ServiceState) serviceStateMap.get(service);

         try {
            service.stop();
         }
         catch (ServiceNotStoppedException exception) {
            if (savedException == null)
               savedException = exception;
         }
         finally {
            serviceState.running = false;
         }
      }

      if (savedException != null)
         throw savedException;
   }

   /**
    * Returns the service for the specified {@link ServiceName}.
    * 
    * @param serviceName
    *           the name of the service to return
    * @return the service
    * @throws ServiceNotFoundException
    *            the specified service is not registered
    * @throws ServiceNotStartedException
    *            the specified service is not running
    */
   public Service getService(ServiceName serviceName) throws ServiceNotFoundException, ServiceNotStartedException {
      // The lookup key is the ServiceName returned by getServiceName at registration, so
      // ServiceName equality decides matches.
      Service service = (Service) serviceNameMap.get(serviceName);
      if (service == null) {
         String message = new StringBuffer().append("Service ").append(serviceName).append(" not found.").toString();
         throw new ServiceNotFoundException(message);
      }
      ServiceState serviceState = (ServiceState) serviceStateMap.get(service);
      if (!serviceState.running) {
         String message = new StringBuffer().append("Service ").append(serviceName).append(" not running.").toString();
         throw new ServiceNotStartedException(message);
      }
      return service;
   }

   /**
    * Returns the value of the specified property.
    * 
    * @param propertyName
    *           the name of the property to return
    * @return the value of the property
    */
   public String getProperty(String propertyName) {
      // Fails with a null pointer until start() has created the parser.
      return parser.getProperty(propertyName);
   }

   Class getParseNodeClass(String tagName) {
      ConfigInfo configInfo = (ConfigInfo) configInfoMap.get(tagName);
      return configInfo != null ? configInfo.parseNodeClass : null;
   }

   ServiceConfig getServiceConfig(String tagName) {
      ConfigInfo configInfo = (ConfigInfo) configInfoMap.get(tagName);
      return configInfo != null ? configInfo.serviceConfig : null;
   }

   synchronized void markServiceConfigured(String tagName) {
      ConfigInfo configInfo = (ConfigInfo) configInfoMap.get(tagName);
      if (configInfo == null)
         return;
      ServiceState serviceState = (ServiceState) serviceStateMap.get(configInfo.service);
      serviceState.configured = true;
   }

   private class ConfigInfo {
      public Service service;

      public ServiceConfig serviceConfig;

      public Class parseNodeClass;
   }

   private class ServiceState {
      public boolean configured;

      public boolean running;
   }
}
