/*
 * Starts the client from the command line by running a fixed startup sequence on one shared
 * instance. A Suite holding a single ConfigCommand parses the arguments: it picks the config file
 * name and writes any connection options into this object's fields. main then redirects stdout and
 * stderr to a log file, builds the static ConfigurationManager, creates the MBean server service
 * and starts the launcher listener. It then builds the collector, model and UI services and calls
 * configManager.start(), which parses the config file and starts whatever services were registered
 * with it by then. Last, it registers the info MBean and optionally adds a connection.
 */
package com.raldaro.spotlight.client;

import com.raldaro.spotlight.About;
import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.client.exception.ConfigurationException;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.client.launcher.SowlHttpSocket;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.CollectorInfoMBean;
import com.raldaro.spotlight.collector.RetryableAuthenticationFailureException;
import com.raldaro.spotlight.model.ModelService;
import com.raldaro.spotlight.ui.UiService;
import com.raldaro.spotlight.util.commandParser.Command;
import com.raldaro.spotlight.util.commandParser.FlagArgument;
import com.raldaro.spotlight.util.commandParser.OptionalSingleArgument;
import com.raldaro.spotlight.util.commandParser.Suite;
import com.raldaro.spotlight.util.launcher.LauncherUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;

import javax.management.MBeanServer;

import org.jdom.Element;
import org.xml.sax.SAXException;

public class Spotlight extends Suite {
   
    private static Logger log = Logger.getLogger(Spotlight.class.getName());
   /**
    * Created lazily by either getInstance overload; only the first call constructs it.
    */
   private static Spotlight instance = null;

   private String localHost;
   /**
    * Static and assigned by createJMXAgent, so the getters below fail until main has reached that
    * step.
    */
   private static MBeanServerService instrumentAgent;
   private static ConfigurationManager configManager; 
   private boolean ready = false;
   private boolean startedAsService = false;
   private ConfigCommand configCommand;
   private CollectorInfoMBean ccInfoBean;
   /**
    * Set at construction and reset in main once configManager.start() has returned.
    */
   private Date startTime = new Date();
   private ModelService modelService;
   private UiService uiService;
   private SowlHttpSocket launcherSocketListener;

   /**
    * Set by ConfigCommand.dispatch; when true, processConnection uses the four fields below,
    * keeping these defaults for any option not given.
    */
   private boolean doAddConnection;
   private String connectionHost = "localhost";
   private String connectionPort = "8879";
   private String connectionUserName = null;
   private String connectionPassword = null;

   /**
    * Passes itself both as the command's owner, whose connection fields dispatch writes, and as
    * its Suite.
    */
   private Spotlight() {
      super ( "Spotlight", "Starts Spotlight" );
      configCommand = new ConfigCommand(this,this);
      add ( configCommand );
   }

   /**
    * Arguments are dispatched only when this call creates the instance; if the no-argument
    * overload ran first, these args are never parsed.
    */
   public static Spotlight getInstance ( String [] args ) {
      if ( null == instance ) {
         instance = new Spotlight();
         instance.dispatch(args);
      }
      return instance;
   }

   public static Spotlight getInstance () {
      if ( null == instance ) {
         instance = new Spotlight();
      }
      return instance;
   }

   public MBeanServerService getMBeanServerService() {
      return instrumentAgent;
   }

   public MBeanServer getInstrumentMbeanServer () {
      return instrumentAgent.getMBeanServer();
   }

   /**
    * Needs init() to have run, since configManager is still null before it.
    */
   private void createJMXAgent () throws ServiceAlreadyRegisteredException {
      instrumentAgent = new MBeanServerService(configManager);
   }

   private void startLauncherListener() {
      String profileName = System.getProperty("quest.spotlight.profileName");
      launcherSocketListener = new SowlHttpSocket();
      notifyLauncher(profileName);
   }

   private void notifyLauncher(String profileName) {
      ArrayList argList = new ArrayList();
      Element arg = new Element("argument");
      arg.setAttribute("name", "profileName");
      arg.addContent(profileName);
      argList.add(arg);
      arg = new Element("argument");
      arg.setAttribute("name", "port");
      arg.addContent(Integer.toString(launcherSocketListener.getPort()));
      argList.add(arg);
      Element command = LauncherUtils.buildCommand("CreateLauncherHttpSocket", argList);
      LauncherUtils.sendCommand(new StringBuffer().append("http://localhost:").append(LauncherUtils.getPort()).toString(),command);
   }


   /**
    * Any Throwable is logged and swallowed, so startup goes on with modelService left null.
    */
   private void initModelService () throws Exception {
      try {
         modelService = new ModelService(configManager );
      }
      catch (Throwable t) {
         log.severe("Caught exception in Spotlight.initModelService: ", t );
         t.printStackTrace();
      }
   }

   private void initUiService () throws Exception {
      try {
         uiService = new UiService(configManager );
      }
      catch (Throwable t) {
         log.severe("Caught exception in Spotlight.initUiService: ", t );
         t.printStackTrace();
      }
   }

   /**
    * A failure in initInstance or getInstance is logged and swallowed, so processConnection may
    * hit the same failure later.
    */
   private void initMetricsCollector () throws Exception {
      try {
         CollectorFactory.initInstance ( configManager );
         CollectorFactory.getInstance();
      }
      catch (Throwable t) {
         log.severe("Caught exception in Spotlight.initMetricsCollector: ", t );
         t.printStackTrace();
      }
   }

   /**
    * The file name comes from ConfigCommand.dispatch, so getInstance(args) must run first;
    * otherwise the name is null.
    */
   private void init() throws IOException, SAXException, ConfigurationException {
      configManager = new ConfigurationManager(configCommand.getFileName());
      ccInfoBean = new CollectorInfoMBean();
   }

   public synchronized boolean isReady(boolean block) {
      return true;
   }

   public synchronized void registerCCInfoBean () {
      instrumentAgent.registerMBean(ccInfoBean,ccInfoBean.getObjectName());
   }

   public ConfigurationManager getConfigurationManager() {
      return configManager;
   }

   public Logger getLog() {
      return log;
   }

   /**
    * Runs only if the addconnection flag or any host, port, user or password option was given;
    * user and password stay null when absent.
    */
   private void processConnection() throws RetryableAuthenticationFailureException {
      if (doAddConnection) {
         CollectorFactory.getInstance()
            .addConnection(connectionHost, connectionPort, connectionUserName, connectionPassword);
      }
   }

   private void redirectToLogFile(){
      String logDir = log.getLogFileLocation();
      String filename = System.getProperty("quest.spotlight.profileName");
      // For example, a log directory "/var/log" and profile "p1" give "/var/log/p1_output.log".
      String fullName = new StringBuffer().append(logDir).append(File.separator).append(filename).append("_output.log").toString();
      log.info(new StringBuffer().append("Log file name: ").append(fullName).toString());
      try {
         // Both streams open the file in append mode, so earlier runs' output is kept. If opening
         // fails, a warning is logged; stderr stays redirected if its stream was already set
         // before stdout failed.
         System.setErr(new PrintStream(new FileOutputStream(fullName, true)));
         System.setOut(new PrintStream(new FileOutputStream(fullName, true)));
      } catch (FileNotFoundException fnfe) {
         log.warning(new StringBuffer().append("Error redirecting to stdout or stderr: ").append(fnfe).toString());
      }
   }

   public static void main ( String [] args ) throws Exception {
      log.config("*************************************************************************");

      if (true) {
         try {
            log.config(About.dumpVersion());
            StringBuffer argsStr = new StringBuffer();
            // Builds a space-separated argument string for the log; a value is masked when the
            // argument before it, lowercased, ends in "password". For example, "-user a -password
            // x" is logged as "-user a -password **** ".
            for (int idx=0; idx < args.length; idx++) {
               // Hide the value given for the password option.
               boolean isPassword = idx > 0 && args[idx - 1].toLowerCase().endsWith("password");
               argsStr.append(isPassword ? "****" : args[idx]);
               argsStr.append(" ");
            }
            log.info(new StringBuffer().append("Launching spotlight with ").append(args.length).append(" args: ").append(argsStr.toString()).toString());
            Spotlight cc = getInstance( args );
            // Redirected before init so that output from every later step lands in the profile's
            // log file.
            cc.redirectToLogFile();
            cc.init();
            cc.createJMXAgent();
            cc.startLauncherListener();
            cc.initMetricsCollector();
            cc.initModelService();
            cc.initUiService();
            // Parses the config file and starts every service registered so far, in registration
            // order; it throws if a registered service's tag never appeared in the file.
            configManager.start();
            cc.startTime = new Date();
            cc.registerCCInfoBean();
            // Runs after configManager.start(), so the collector's services are already started
            // when the connection is added.
            cc.processConnection();
            if ( cc.isReady(false) ) {
               StringBuffer buffer = new StringBuffer();
               buffer.append(new StringBuffer().append("\n").append(About.getShortID()).append(" \n\n").append("Spotlight is operational").toString());
               String message = buffer.toString();
               log.config(message);
               System.out.println(message);
            }
            else {
               String message = "\nThere has been a problem with Spotlight startup. Please check the logs.\n";
               System.out.println(message);
               System.exit(1);
            }
         }
         catch (Exception e){
            log.severe("Unexpected exception thrown",e);
         }
      }
   }

   public Date getStartTime() {
      return startTime;
   }

   /**
    * Declares the accepted options; dispatch copies their values into the owning Spotlight before
    * main uses them.
    */
   public static class ConfigCommand extends Command {
      private OptionalSingleArgument fileArg;
      private OptionalSingleArgument connHostArg;
      private OptionalSingleArgument connPortArg;
      private OptionalSingleArgument connUserArg;
      private OptionalSingleArgument connPasswordArg;
      private FlagArgument addConnFlag;
      private String fileName;
      private final Spotlight owner;

      public ConfigCommand ( Spotlight owner, Suite suite ) {
         super ( suite, null, "Config file" );
         this.owner = owner;
         
         fileArg = new OptionalSingleArgument(this, "configFile", "name");
         add (fileArg);
         add (connHostArg = new OptionalSingleArgument(this, "host", "host"));
         add (connPortArg = new OptionalSingleArgument(this, "port", "port_number"));
         add (connUserArg = new OptionalSingleArgument(this, "user", "name"));
         add (connPasswordArg = new OptionalSingleArgument(this, "password", "pwd"));
         add (addConnFlag= new FlagArgument(this, "addconnection"));
      }

      /**
       * With no configFile option, the name comes from a system property and is null if that
       * property is unset.
       */
      public void dispatch () {
         if ( ! fileArg.isPresent() ) {
            fileName = System.getProperty("quest.spotlight.defaultConfigFile");
         }
         else {
            fileName = (String)fileArg.getParameters()[0];
         }        

         // Assigned first so that each following option can only switch it on: any single host,
         // port, user or password option implies adding a connection. For example, "-port 9000"
         // alone connects to localhost:9000.
         owner.doAddConnection= addConnFlag.isPresent();
         if (connHostArg.isPresent()) {
            owner.connectionHost=connHostArg.getStringParameter();
            owner.doAddConnection=true;
         }
         if (connPortArg.isPresent()) {
            owner.connectionPort=connPortArg.getStringParameter();
            owner.doAddConnection=true;
         }
         if (connUserArg.isPresent()) {
            owner.connectionUserName=connUserArg.getStringParameter();
            owner.doAddConnection=true;
         }
         if (connPasswordArg.isPresent()) {
            owner.connectionPassword=connPasswordArg.getStringParameter();
            owner.doAddConnection=true;
         }
      }

      public String getFileName () {
         return fileName;
      }


   }
}
