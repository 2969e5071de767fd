/*
 * Exposes a GCCollector to a JMX MBean server as a dynamic MBean with four attributes and four
 * operations, each one delegated to the wrapped collector. The constructor stores the collector
 * and builds the MBeanInfo once. getAttribute, setAttribute and invoke then dispatch on exact,
 * case-sensitive string names, and the list variants loop over the single-item methods. The
 * registration callbacks tie the collector's lifetime to the MBean: preDeregister stops it, and
 * postDeregister clears it and drops both references, so the delegating methods are usable only
 * between construction and postDeregister.
 */
package com.raldaro.webapps.gc;

import com.raldaro.webapps.scheduler.Scheduler;

import java.lang.reflect.Constructor;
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
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * A managed resource to control and monitor the Garbage Collector.
 *
 */
public class GCMetrics
        implements DynamicMBean, MBeanRegistration
{
    public final static String SOURCE_VERSION =" $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

    /** Stores the MBean Info*/
    private MBeanInfo beanInfo=null; 

    /** Stores a pointer to the main collector implementation*/
    private GCCollector garbageCollector;

    
    /** 
     * Constructs the MBean for GC Collector management.
     */
    public GCMetrics (GCCollector gc) throws Exception {
        garbageCollector = gc;
        // The metadata is built once here and then returned unchanged by getMBeanInfo until
        // postDeregister sets it to null; building it does not touch the collector.
        buildDynamicMBeanInfo();
    }
    
    /**
     * Returns the polling interval for garbage collection observations.
     */
    public int getPollInterval() {
        return garbageCollector.getPollInterval();
    }
    
    /**
     * Sets the polling interval for garbage collection observations.
     */
    public void setPollInterval (int pollInterval) throws Exception {
        // Any exception the collector raises propagates as is; setAttribute wraps such failures in
        // MBeanException for JMX callers.
        garbageCollector.setPollInterval( pollInterval );
    }
    
    
    /** 
     * Returns the number of garbage collection observations that the
     * collector will keep in memory.
     */
    public int getBufferSize() {
        return garbageCollector.getBufferSize();
    }
    
    /**
     * Changes the number of observations that the collector will keep
     * in memory.
     */
    public void setBufferSize (int bufferSize) {
         garbageCollector.setBufferSize( bufferSize );
    }
    
    /**
     * Utility method to change the thresholds used to build
     * the occurrences per threshold histogram.
     */
    public void setThresholds (String thresholds) {
        // The string is passed through unparsed, so its accepted format is whatever the
        // collector's setThresholds defines.
        garbageCollector.setThresholds( thresholds);
    }
        
    /**
     * Utility method to retrieve a String representation of the
     * thresholds currently being used to build occurrences per threshold
     * histogram.
     */
    public String getThresholds() {
        // The returned text comes from the collector's getThresholdString rather than from a
        // stored copy of the last value set here.
        return garbageCollector.getThresholdString();
    }

    
    /**
     * @see javax.management.DynamicMBean#getAttribute(String)
     */
    public Object getAttribute (String name) throws AttributeNotFoundException, 
                                                MBeanException, 
                                                ReflectionException {
        if (name == null) 
            throw new AttributeNotFoundException("Cannot invoke getAttribute() with null attribute name");
      
        // Numeric attributes are boxed as Integer to match the java.lang.Integer type declared in
        // buildDynamicMBeanInfo; names must match exactly, so "bufferSize" falls through to the
        // exception at the end.
        if (name.equals("BufferSize"))
            return new Integer(getBufferSize());
        
        if (name.equals("PollInterval"))
            return new Integer(getPollInterval());
            
        if (name.equals("Thresholds"))
            return getThresholds();
            
        // Scheduler is readable only: setAttribute has no branch for it and reports it as not
        // found.
        if (name.equals("Scheduler"))
            return getScheduler();

        throw new AttributeNotFoundException ("No Attribute called '"+name+"' in MBean.");
    }
    
    /**
     * Returns the Scheduler used by the collector.
     */
    private Scheduler getScheduler() {
        // The collector's scheduler is returned as the object itself, and the metadata declares it
        // only as java.lang.Object.
        return garbageCollector.getScheduler();
    }

    /**
     * Returns a list of attribute values identified by the name
     * in the list of argument names. 
     *
     * @see javax.management.DynamicMBean#getAttributes(String[])
     */
    public AttributeList getAttributes(String attributes[]) {
        
        // A null array is rejected outright, but individual bad names are not, since failures from
        // getAttribute are swallowed in the loop below.
        if (attributes==null) 
            throw new IllegalArgumentException("Cannot invoke getAttributes() with a null argument.");
        
        AttributeList values = new AttributeList();
        
        if (attributes.length==0)
            return values;
        
        for (int ii=0; ii<attributes.length; ii++) {
            try {
                 // Each name is resolved through getAttribute, and any exception skips that entry,
                 // so the result can be shorter than the request: {"BufferSize","Foo"} yields a
                 // one-element list holding only BufferSize.
                 Object value = getAttribute(attributes[ii]);
                 values.add(new Attribute(attributes[ii],value));
            } catch (Exception e) {}
        }
        return values;
    }

    
    /**
     * @see javax.management.DynamicMBean#getMBeanInfo()
     */
    public MBeanInfo getMBeanInfo() {
        // Null once postDeregister has run.
        return beanInfo;
    }
    
    
    /**
     * @see javax.management.DynamicMBean#invoke(String, Object[], String[])
     */
    public Object invoke( String operation, Object args[], String signature[] )
            throws MBeanException, ReflectionException
    {
        if (operation == null) 
            throw new IllegalArgumentException("Operation name cannot be null");
        
        if (operation.equals("getGCStatsSummary")) {
            // This check sits outside the try, so a missing argument surfaces as a bare
            // IllegalArgumentException; only the first argument is used and any extras are
            // ignored.
            if (args==null || args.length==0) 
                throw new IllegalArgumentException("getGCStatsSummary needs a parameter of type Boolean.");
            
            try {
                // The Boolean Class object is loaded lazily into a static field that all instances
                // share.
                if (booleanClass==null)
                    booleanClass=loadClass("java.lang.Boolean");
                
                // The IllegalArgumentException thrown here, and a NullPointerException from a null
                // args[0], both occur inside the try and reach the caller wrapped in
                // MBeanException.
                if (!booleanClass.isAssignableFrom(args[0].getClass()))
                    throw new IllegalArgumentException("Boolean expected by operation getGCStatsSummary()");
                
                Boolean b = (Boolean)args[0];
                // The flag is forwarded to the collector unchanged; what it controls is decided
                // there.
                return garbageCollector.getGCStatsSummary( (b).booleanValue());
                
            } catch (Exception e) { throw new MBeanException(e); }

        } // ends if Garbage Collection Stats Summary
        
        // No-argument operations ignore any args or signature they are given.
        if (operation.equals("getLastGCStats"))
            return garbageCollector.getLastGCObs();
        
        if (operation.equals("getAllGCStats"))
            return garbageCollector.getAllGCStats();
        
        // Only the first two arguments are examined, and both must be Long; an Integer such as 5
        // fails the check and comes back wrapped in MBeanException.
        if (operation.equals("getGCStatsFromTo")) {
            if (args==null || args.length<2) 
                throw new IllegalArgumentException("Operation getGCStatsFromTo requires 2 parameters of type Long");
                
            Long fromParam = null;
            Long toParam = null;
            try {
                if (longClass==null)
                    longClass=loadClass("java.lang.Long");
                
                
                if (longClass.isAssignableFrom(args[0].getClass()) &&
                    longClass.isAssignableFrom(args[1].getClass())) {
                    fromParam = (Long)args[0];
                    toParam = (Long)args[1];
                }
                else 
                    throw new IllegalArgumentException("Long expected by operation getGCStatsFromTo()");
                
                // The bounds are passed as Long objects and, per the metadata, mean the lowest and
                // highest timestamps.
                return garbageCollector.getGCStatsFromTo(fromParam,toParam);
                
            } catch (Exception e) { throw new MBeanException(e); }   
        } // ends if getGCStatsFromTo
        
        // An unknown operation name is reported as a ReflectionException wrapping a
        // NoSuchMethodException. The signature array is never consulted.
        throw new ReflectionException(new NoSuchMethodException(operation));        
        
    }

    
    /**
     * @see javax.management.DynamicMBean#setAttribute(Attribute)
     */
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException,
                                                         InvalidAttributeValueException,
                                                         MBeanException,
                                                         ReflectionException {
                                                             
        // A null Attribute or null name is rejected with IllegalArgumentException rather than with
        // one of the declared JMX exceptions.
        if (attribute == null) 
            throw new IllegalArgumentException("Attribute cannot be null");
        
        String name = attribute.getName();
        Object value = attribute.getValue();
        
         if (name == null) 
            throw new IllegalArgumentException("Attribute name cannot be null");
         
		if (name.equals("PollInterval")) {
            // A null PollInterval is not rejected: it is applied as 0, and only a failure of the
            // collector's setter is reported as InvalidAttributeValueException.
            if (value==null) {
	            try { setPollInterval(0); } 
	            catch (Exception e) { throw new InvalidAttributeValueException("Cannot set attribute "+name+" to null"); }
            }               
            else
				try {     
					// The exact type must be Integer, so a Long 5L or a String "5" is refused even
					// though the number is usable. Unlike invoke, the Class is looked up on every
					// call instead of being cached.
					if (!(Class.forName("java.lang.Integer").isAssignableFrom(value.getClass()))) {
					  throw new InvalidAttributeValueException("Cannot set attribute "+name+" to a "+value.getClass().getName()
					                                            +" object, Integer expected");
					}
					 Integer i = (Integer)value;
		             setPollInterval( i.intValue() );

				} catch (InvalidAttributeValueException exc) { throw exc; }
				catch (Exception exc) { throw new MBeanException(exc); }
			// Returning here keeps a handled attribute from reaching the not-found exception at
			// the end.
			return;
         } // ends if PollInterval
		
		if (name.equals("BufferSize")) {
            // As with PollInterval, null becomes 0 and is handed to the collector, which decides
            // whether 0 is acceptable.
            if (value==null) {
	            try { setBufferSize(0); } 
	            catch (Exception e) { throw new InvalidAttributeValueException("Cannot set attribute "+name+" to null"); }
            }
            else
				try {               
					if (!(Class.forName("java.lang.Integer").isAssignableFrom(value.getClass())))
					  throw new InvalidAttributeValueException("Cannot set attribute "+name+" to a "+value.getClass().getName()
					                                            +" object, Integer expected");
					 Integer i = (Integer)value;
		             setBufferSize( i.intValue() );

				} catch (InvalidAttributeValueException exc) { throw exc; }
				catch (Exception exc) { throw new MBeanException(exc); }
			return;
         } // ends if BufferSize
         
         if (name.equals("Thresholds")) {
            if (value==null) {
	            // Here null is passed through as null instead of being replaced by a default.
	            try { setThresholds(null); } 
	            catch (Exception e) { throw new InvalidAttributeValueException("Cannot set attribute "+name+" to null"); }
            }                
            else
				try {               
					if (!(Class.forName("java.lang.String").isAssignableFrom(value.getClass())))
					  throw new InvalidAttributeValueException("Cannot set attribute "+name+" to a "+value.getClass().getName()
					                                            +" object, String expected");

		             setThresholds( (String) value );
				}
				catch (InvalidAttributeValueException exc) { throw exc; }
				catch (Exception exc) { throw new MBeanException(exc); }
			return;
         } // ends if Thresholds
       
         // Reached by unknown names and also by Scheduler, which is readable but not writable.
         throw new AttributeNotFoundException("Attribute "+name+" not found in "+this.getClass().getName());
    }
    
    
    /**
     * Sets the value of multiple attributes of the MBean.
     *
     * @see javax.management.DynamicMBean#setAttributes(AttributeList)
     */
    public AttributeList setAttributes(AttributeList attributes) {
        if (attributes==null) 
            throw new IllegalArgumentException("Attribute list cannot be null");
        
        // The result lists only attributes that were set successfully, which matches the JMX
        // convention for setAttributes.
        AttributeList al = new AttributeList();
        if (attributes.isEmpty())
            return al;
                         
        Iterator i = attributes.iterator();
        while (i.hasNext()) {
            // The cast happens before the try, so an element that is not an Attribute escapes as
            // ClassCastException. A null element instead fails inside setAttribute and is printed
            // and skipped.
            Attribute attr = (Attribute)i.next();
            try {                                                  
                setAttribute(attr);
                String name = attr.getName();
                Object value = attr.getValue();

                // The echoed value is the one submitted, not one re-read from the collector; for a
                // null BufferSize the list reports null although 0 was applied.
                al.add( new Attribute(name,value));
            } catch (Exception exc) { exc.printStackTrace(); } 
        }
        
        return al;                
    }

    
    /**
     * Builds the dynamic MBean information.
     */
    private void buildDynamicMBeanInfo() {
        
        // Taken from getClass, so a subclass would report its own name.
        String className        = getClass().getName();
        String description      = "Garbage Collector Metrics Management Bean";
      

        MBeanAttributeInfo[] attributes = null;
        MBeanConstructorInfo[] constructorInfo = null;
        MBeanOperationInfo[] operations = null;


        // build attributes info
        attributes = new MBeanAttributeInfo[4];

        // Declared names and types must stay in step with the string dispatch in getAttribute and
        // setAttribute, or JMX clients will see attributes that fail when used.
        attributes [0] = new MBeanAttributeInfo("PollInterval", 
                                                "java.lang.Integer",
                                                "Garbage Collection Metrics Poll Interval",
                                                true,     //boolean isReadable,
                                                true,     //boolean isWritable,
                                                false);   //boolean isIs);

        attributes [1] = new MBeanAttributeInfo("BufferSize",
                                                 "java.lang.Integer",
                                                 "Buffer Size: number of observations stored in the collector",
                                                  true,     //boolean isReadable,
                                                  true,     //boolean isWritable,
                                                  false); //boolean isIs);
                                                  
        attributes [2] = new MBeanAttributeInfo("Thresholds",
                                                 "java.lang.String",
                                                 "Byte thresholds for grouping buckets",
                                                  true,   //boolean isReadable,
                                                  true,     //boolean isWritable,
                                                  false); //boolean isIs);

        // Declared readable but not writable, matching setAttribute, which has no Scheduler
        // branch.
        attributes [3] = new MBeanAttributeInfo("Scheduler",
                                                 "java.lang.Object",
                                                 "Reference to the scheduler object used by the Garbage Collection collector",
                                                  true,   //boolean isReadable,
                                                  false,     //boolean isWritable,
                                                  false); //boolean isIs);
                                                
        // build constructor info
        constructorInfo = new MBeanConstructorInfo [1];
        // This class declares a single public constructor, so the array holds exactly that one.
        Constructor[] constr = this.getClass().getConstructors();
        constructorInfo [0] = new MBeanConstructorInfo("First constructor", constr[0]);

        //build operations info
        operations = new MBeanOperationInfo[4];

        // These two Long parameters mirror the type check in invoke; changing either side alone
        // makes clients send arguments that invoke rejects.
        MBeanParameterInfo[] fromToParams = new MBeanParameterInfo[2];
        fromToParams[0] = new MBeanParameterInfo("fromParam","java.lang.Long","Lowest Timestamp");
        fromToParams[1] = new MBeanParameterInfo("toParam","java.lang.Long","Highest Timestamp");
        operations[0] = new MBeanOperationInfo("getGCStatsFromTo",
                                               "Retrieves garbage collection observations within the specified time intervals",
                                               fromToParams,      // parameters
                                               "java.util.List", // return type
                                                MBeanOperationInfo.ACTION); //impact
        
        // A null parameter array declares an operation that takes no arguments.
        operations[1] = new MBeanOperationInfo("getLastGCStats",
                                               "Retrieves the most recent garbage collection observation",
                                                null,      // parameters
                                                "com.raldaro.webapps.gc.GCStats", // return type
                                                 MBeanOperationInfo.ACTION); //impact

        operations[2] = new MBeanOperationInfo("getAllGCStats",
                                               "Retrieves all garbage collection observations",
                                               null,      // parameters
                                               "java.util.List", // return type
                                                MBeanOperationInfo.ACTION); //impact
    
        MBeanParameterInfo[] boolParam = new MBeanParameterInfo[1];
        // The declared Boolean type matches the isAssignableFrom check in invoke, which forwards
        // booleanValue to the collector.
        boolParam[0] = new MBeanParameterInfo("poolParam","java.lang.Boolean",
                                              "Destroy accumulated stats flag");
        operations[3] = new MBeanOperationInfo("getGCStatsSummary",
                                               "Retrieves a summary of all garbage collection observations. It returns an instance of GCStatsSummary.",
                                               boolParam,      // parameters
                                               "com.raldaro.webapps.gc.GCStatsSummary", // return type
                                                MBeanOperationInfo.ACTION); //impact

        // The empty notification array declares that this MBean emits no notifications.
        beanInfo = new MBeanInfo(className, description,
                              attributes, constructorInfo,
                              operations,new MBeanNotificationInfo[0]);
    }


    // ----------------------------------------------------------------------------
    // ************** Managed Resource Interface Implementation ******************
    // ---------------------------------------------------------------------------
    
    public ObjectName preRegister(MBeanServer server, ObjectName name)
                throws java.lang.Exception {
        
         // The name is returned unchanged, so the caller must supply the ObjectName at
         // registration because none is chosen here.
         return name;
    }
    
    public void postRegister(Boolean registrationDone) {
        //empty shell 
    }
    
    /**
     * Stops the collector before deregistration.
     */
    public void preDeregister() throws Exception {
        // Stopping happens while the bean is still registered; under JMX rules an exception here
        // aborts deregistration and leaves the collector in place.
        garbageCollector.stop();
    }
    
    
    /**
     * Performs cleanup.
     */
    public void postDeregister() {
        
        // The collector is cleared before its reference is dropped, because once it is null
        // nothing here can reach it again.
        beanInfo = null;
        garbageCollector.clear();
        garbageCollector = null;
    }
    
    // cached Class objects for the operation parameter type checks
    static Class booleanClass=null;
    /**
     * Like booleanClass, this is filled on first use by invoke and shared by all instances.
     */
    static Class longClass=null;
    
    /**
     * A missing class is turned into NoClassDefFoundError, an Error rather than an Exception, so
     * the catch blocks in invoke do not wrap it and it propagates unchanged.
     */
    static Class loadClass (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
