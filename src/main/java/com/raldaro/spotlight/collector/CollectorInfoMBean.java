/*
 * Exposes collector status over JMX as a dynamic MBean with read-only attributes for start time,
 * version, build time and log file location. It also offers two operations: one forwards a numeric
 * command to the collector and the other writes the collector's XML state to a file. The
 * constructor builds the object name and the MBeanInfo once, and getMBeanInfo returns that fixed
 * description. getAttribute and invoke dispatch on the same name strings that this description
 * declares. Both operations reach the collector through CollectorFactory.getInstance, so they rely
 * on CollectorFactory.initInstance having run.
 */
package com.raldaro.spotlight.collector;

import com.raldaro.spotlight.About;
import com.raldaro.spotlight.client.Spotlight;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class CollectorInfoMBean implements DynamicMBean {
  
  private static final String LOG_FILE_LOCATION_ATTRIBUTE = "LogFileLocation";
  private static final String START_DATE_ATTRIBUTE = "StartTime";
  private static final String TIME_OF_BUILD_ATTRIBUTE = "TimeOfBuild";
  private static final String VERSION_ATTRIBUTE = "Version";
  private static final String DISCOVERED_AGENTS_ATTRIBUTE = "DiscoveredAgents";
  
  private String dClassName = this.getClass().getName();
  private String dDescription = "Collector Info Bean";
  /**
   * Sized for the four attributes filled in by buildDynamicMBeanInfo; adding an attribute needs a
   * larger array and a matching branch in getAttribute.
   */
  private MBeanAttributeInfo[] dAttributes = new MBeanAttributeInfo[4];
  private MBeanConstructorInfo[] dConstructors = new MBeanConstructorInfo[0];
  private MBeanOperationInfo[] dOperations = new MBeanOperationInfo[2];
  private MBeanInfo dMBeanInfo = null;
  
  private ObjectName objectName;
  
  private Date startDate;
  private String logFileLocation;
  
  /**
   * Both setup steps run here, so getObjectName and getMBeanInfo return usable values as soon as
   * the bean exists.
   */
  public CollectorInfoMBean() {
    init();
    buildDynamicMBeanInfo();
  }
  
  /**
   * Creates or overwrites the file, prints the collector's toXML text followed by a line separator
   * and returns TRUE. It reads the collector from CollectorFactory, so initInstance must already
   * have set one.
   */
  private Boolean dumpCollectorState( String fileName ) throws FileNotFoundException, IOException {
    FileOutputStream fos = new FileOutputStream(fileName);
    PrintWriter pw = new PrintWriter( fos );
    
    CollectorService collectorService = CollectorFactory.getInstance();
    pw.println( collectorService.toXML() );
    pw.flush();
    pw.close();
    
    return Boolean.TRUE;
  }
  
  public Object getAttribute(String attr) throws AttributeNotFoundException, MBeanException, ReflectionException {
    if ( attr == null) throw new RuntimeOperationsException( new IllegalArgumentException("Attribute name cannot be null"));
    
    if (attr.equals(START_DATE_ATTRIBUTE)) {
      // The start time is fetched from Spotlight on first read and then cached, so every later
      // read returns the same Date.
      if ( startDate == null ) {
        startDate = Spotlight.getInstance().getStartTime();
      }
      return startDate;
    } else if (attr.equals(VERSION_ATTRIBUTE)) {
      return About.getVersion();
    } else if (attr.equals(TIME_OF_BUILD_ATTRIBUTE)) {
      return About.getTimestamp();
    } else if (attr.equals(LOG_FILE_LOCATION_ATTRIBUTE)) {
      if ( logFileLocation == null)
        logFileLocation = "not yet implemented";
      return logFileLocation;
    }
    
    throw new AttributeNotFoundException("Cannot find " + attr + " attribute");
  }
  
  public AttributeList getAttributes(String[] attributeNames) {
    if ( attributeNames == null ) throw new RuntimeOperationsException( new IllegalArgumentException("attributeNames[] cannot be null"), "Cannot invoke a getter");
    
    AttributeList resultList = new AttributeList();
    if ( attributeNames.length == 0 ) return resultList;
    
    // Names that fail lookup, including null or unknown ones, are skipped silently, so the result
    // can be shorter than the request. For example, {"Version", "Bogus"} yields a single entry.
    for (int i = 0; i<attributeNames.length; i++) {
      try {
        Object value;
        value = getAttribute(attributeNames[i]);
        resultList.add( new Attribute(attributeNames[i], value));
      } catch (Exception e) { }
    }
    return(resultList);
  }
  
  /**
   * All attributes are declared read-only, so this accepts any value and changes nothing.
   */
  public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
  }
  
  public AttributeList setAttributes(AttributeList attributes) {
    if ( attributes == null) throw new RuntimeOperationsException( new IllegalArgumentException("AttributeList attributes cannot be null"), "Cannot invoke a setter");
    
    AttributeList resultList = new AttributeList();
    if ( attributes.isEmpty() ) return resultList;
    
    // Because setAttribute changes nothing, each entry only echoes the current value of a readable
    // name. Unknown names are dropped when their exception is caught.
    for (Iterator i = attributes.iterator(); i.hasNext();) {
      Attribute attr = (Attribute)i.next();
      try {
        setAttribute(attr);
        String name = attr.getName();
        Object value = getAttribute(name);
        resultList.add( new Attribute(name, value));
      } catch (Exception e) { }
    }
    return( resultList);
  }
  
  public Object invoke(String operationName, Object[] params, String[] paramTypes) throws MBeanException, ReflectionException {
    if (operationName.equals("executeSimpleCommand")) {
      if (params.length > 0) {
        // The first parameter must be an Integer. Any further parameters are ignored, and the
        // command always runs with an empty argument array.
        int cmd = ((Integer)params[0]).intValue();
        CollectorService cs = CollectorFactory.getInstance();
        if ( cs != null ) {
          cs.executeCommand(cmd, new Object[0]);
          // If no collector exists, control falls through to the plain Object return below instead
          // of reporting an error.
          return new String("Command "+cmd+" executed");
        }
      }
    }
    else if (operationName.equals("dumpCollectorState")) {
      // Without a parameter the state goes to CollectorStatus.xml, which is resolved against the
      // process working directory.
      String fileName = new String("CollectorStatus.xml");
      if ( operationName.equals("dumpCollectorState") && params.length > 0 ) 
        fileName = (String)params[0];
      try {
        return dumpCollectorState(fileName);
      } catch (FileNotFoundException fnfe ) {
        // A file that cannot be opened is reported as a ReflectionException. Any other failure,
        // including one raised by the collector, becomes an MBeanException.
        throw new ReflectionException( fnfe );
      } catch ( Exception e ) {
        throw new MBeanException( e );
      }
    }
    
    // Unknown operation names end here, and so do executeSimpleCommand calls without parameters;
    // all of them return a plain Object.
    return new Object();
  }
  
  public MBeanInfo getMBeanInfo() {
    return(dMBeanInfo);
  }
  
  public ObjectName getObjectName() {
    return( objectName);
  }
  
  public void setObjectName(ObjectName objectName) {
    this.objectName = objectName;
  }
  
  public String getType() {
    return( "Control Center Info Bean");
  }
  
  private void init() {
    try {
      this.objectName = new ObjectName("Spotlight:name=CollectorStatus");
    } catch (MalformedObjectNameException mone ) {
      // never happens.
    }
  }
  
  private void buildDynamicMBeanInfo() {
    dAttributes[0] = new MBeanAttributeInfo( START_DATE_ATTRIBUTE, "java.util.Date", "Center Start Time", true, false, false);
    dAttributes[1] = new MBeanAttributeInfo( VERSION_ATTRIBUTE, String.class.getName(), "Product Version", true, false, false);
    dAttributes[2] = new MBeanAttributeInfo( TIME_OF_BUILD_ATTRIBUTE, String.class.getName(), "Time of Build", true, false, false);
    dAttributes[3] = new MBeanAttributeInfo( LOG_FILE_LOCATION_ATTRIBUTE, String.class.getName(), "Location of the Log File", true, false, false);

    MBeanParameterInfo[] cmdParams = new MBeanParameterInfo[1];
    // Declared parameter types match the casts in invoke: Integer for the command number here and
    // String for the dump file name below.
    cmdParams[0] = new MBeanParameterInfo("command", "java.lang.Integer", "The command number.");
    dOperations[0] = new MBeanOperationInfo("executeSimpleCommand", "Excecutes a simple command (no args) in the collector", cmdParams, "java.lang.String", MBeanOperationInfo.ACTION);

    MBeanParameterInfo[] dumpParams = new MBeanParameterInfo[1];
    dumpParams[0] = new MBeanParameterInfo("filename", "java.lang.String", "CollectorStatus.xml");
    dOperations[1] = new MBeanOperationInfo( "dumpCollectorState", "Name of the file into which the file should be wrtitten", dumpParams, "java.lang.String", MBeanOperationInfo.ACTION);

    // No constructors or notifications are advertised; the empty arrays keep those parts of the
    // MBeanInfo non-null.
    dMBeanInfo = new MBeanInfo(dClassName, dDescription, dAttributes, dConstructors, dOperations, new MBeanNotificationInfo[0]);
  }
}
