/*
 * Exposes a JMX dynamic MBean that forwards three operations, getAttribute, getAttributes and
 * invoke, to WebLogic MBeans resolved through the admin MBeanHome. The constructor first builds
 * the fixed MBeanInfo and then looks up "weblogic.management.adminhome" through a WebLogic JNDI
 * context, printing any failure and leaving the home fields null. invoke dispatches on the
 * operation name, reads its positional params with the target ObjectName first, fetches that bean
 * with home.getMBean and returns its result. An unmatched name or a caught not-found exception
 * gives null. The advertised info has no attributes, constructors or notifications, only the three
 * operations.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.comredirector;

import java.io.Serializable;
import java.util.Iterator;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.naming.Context;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ComRedirectorMBean implements DynamicMBean, Serializable 
{
	/**
	 * Admin MBeanHome used by invoke to resolve every target; it stays null when the JNDI lookup
	 * in the constructor throws.
	 */
	MBeanHome home;
	Context ctx;
	RemoteMBeanServer homeServer;

	private MBeanInfo dMBeanInfo = null;
	private String dClassName = this.getClass().getName();
	private String dDescription = "Collector Redirector Bean";
	private MBeanAttributeInfo[] dAttributes = new MBeanAttributeInfo[0];
	private MBeanConstructorInfo[] dConstructors = new MBeanConstructorInfo[0];
	/**
	 * Sized to the three rows of the table in buildInfo, so adding an operation there needs this
	 * length raised too.
	 */
	private MBeanOperationInfo[] dOperations = new MBeanOperationInfo[3];
				
	public ComRedirectorMBean() 
	{
		// Runs before the JNDI lookup, so getMBeanInfo has a complete descriptor even when the
		// lookup fails.
		buildInfo();
		try
		{
			Environment env = new Environment();
			ctx = env.getInitialContext();
			home = (MBeanHome)ctx.lookup ("weblogic.management.adminhome");

			homeServer = home.getMBeanServer();

		} 
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds each operation from one table row laid out as name, description, return type and then
	 * three (parameter name, parameter type) pairs.
	 */
	private void buildInfo() {
		
		// getAttribute, getAttributes and invoke each take the target's ObjectName and three more arguments
		String[][] ops = {
			{"getAttribute", "Get an Attribute", "java.lang.Object", "Attribute", "java.lang.String", "Domain", "java.lang.String", "Server", "java.lang.String"},
			{"getAttributes", "Get Attributes", "javax.management.AttributeList", "Attributes", "[Ljava.lang.String;", "Domain", "java.lang.String", "Server", "java.lang.String"},
			{"invoke", "Invoke an Operation", "java.lang.Object", "Method", "java.lang.String", "Params", "[Ljava.lang.Object;", "Signature", "[Ljava.lang.String;"}};
		for (int i = 0; i < ops.length; i++) {
			MBeanParameterInfo[] cmdParams = new MBeanParameterInfo[4];
			// The ObjectName is always parameter 0, matching the params[0] cast in every branch of
			// invoke.
			cmdParams[0] = new MBeanParameterInfo("ObjName", "javax.management.ObjectName", "ObjectName.");
			for (int j = 1; j < 4; j++) {
				// Pair j sits at columns 2j+1 and 2j+2: for the getAttribute row, j=1 reads
				// columns 3 and 4, giving name "Attribute", type java.lang.String and description
				// "Attribute.".
				cmdParams[j] = new MBeanParameterInfo(ops[i][2 * j + 1], ops[i][2 * j + 2], ops[i][2 * j + 1] + ".");
			}
			dOperations[i] = new MBeanOperationInfo(ops[i][0], ops[i][1], cmdParams, ops[i][2], MBeanOperationInfo.ACTION);
		}
		
		dMBeanInfo = new MBeanInfo(dClassName,
									dDescription,
									dAttributes,
									dConstructors,
									dOperations,
									new MBeanNotificationInfo[0]);
	}

	/**
	 * Get the value of a specific attribute of the Dynamic MBean.
	 */
	public java.lang.Object getAttribute(String attr)
		throws AttributeNotFoundException, MBeanException, ReflectionException
	{
		return null;
	}

	public javax.management.AttributeList getAttributes(java.lang.String[] attributeNames) {
		    	
		// Follows the JMX convention of wrapping a bad argument in RuntimeOperationsException
		// rather than returning an empty list.
		if(attributeNames == null) {
		    throw new RuntimeOperationsException(
		            new IllegalArgumentException("attributeNames[] cannot be null"),
		            "Cannot invoke a getter");
		}	
		    
		AttributeList resultList = new AttributeList();
		if (attributeNames.length == 0)
		    return resultList;
		for (int i=0 ; i<attributeNames.length ; i++){
		    try {
		    	Object value = getAttribute(attributeNames[i]);
		        // A name whose getAttribute throws is skipped, so the result can hold fewer
		        // entries than were asked for.
		        resultList.add(new Attribute(attributeNames[i],value));
		    } catch (Exception e) {
		    }
		}
		return(resultList);
    }

	public void setAttribute(javax.management.Attribute attribute)
    	throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException{
    }

	public javax.management.AttributeList setAttributes(javax.management.AttributeList attributes) {

		if (attributes == null)
		    throw new RuntimeOperationsException(
		    		new IllegalArgumentException("AttributeList attributes cannot be null"),
		            "Cannot invoke a setter");

		//Response list
		AttributeList resultList = new AttributeList();
		//No attributes to set
		if (attributes.isEmpty())
		    return resultList;
	
		//For each attribute, try to set it and add to the result list if successfull
		for (Iterator i = attributes.iterator(); i.hasNext();) {
		    // Each element must be an Attribute; any other type throws ClassCastException here,
		    // outside the per-item try.
		    Attribute attr = (Attribute) i.next();
		    try {
		        setAttribute(attr);
		        String name = attr.getName();
		        // The value reported is what is read back after the set, not the value passed in;
		        // an item whose set or read throws is left out.
		        Object value = getAttribute(name);
		        resultList.add(new Attribute(name,value));
			} 
			catch(Exception e) {
		    }
		}
		return(resultList);
    }

	public java.lang.Object invoke(java.lang.String operationName,
	                               java.lang.Object[] params, 
	                               java.lang.String[] paramTypes)
		throws MBeanException, ReflectionException {

		//
		// Invoke an operation on an MBean running on one of the servers in my domain.
		//
		if( operationName.equals("getAttribute") ) {
			//
			// Invoke the "getAttribute" operation method.
			//
			ObjectName objName = (ObjectName)params[0];
			// Params follow the order advertised in buildInfo: ObjectName, attribute name, then
			// domain and server names.
			String     attribute = (String)params[1];
			String     domainName = (String)params[2];
			String     serverName = (String)params[3];

			try {
				//
				// Attempt to get the specified MBean.
				//
				WebLogicMBean mbean = home.getMBean(objName);
				Object obj = mbean.getAttribute(attribute);

				// A missing attribute or bean is caught and falls through to the final return
				// null.
				return(obj);
			} catch( AttributeNotFoundException anfe ) {
			} catch( InstanceNotFoundException infe ) {
			}
		} 
		else if( operationName.equals("getAttributes") ) {
			//
			// Invoke the "getAttributes" operation method.
			//
			ObjectName objName = (ObjectName)params[0];
			String[]   keys = (String[])params[1];
			String     domainName = (String)params[2];
			String     serverName = (String)params[3];

			try {
				//
				// Attempt to get the specified MBean.
				//
				WebLogicMBean mbean = home.getMBean(objName);
				return(mbean.getAttributes(keys));
                
			} catch( InstanceNotFoundException infe ) {
			}
		}   
		else if( operationName.equals("invoke") ) {
			//
			// Invoke the "invoke" method.
			//
			ObjectName objName = (ObjectName)params[0];
			String     method = (String)params[1];
			Object[]   paramsForMethod = null;
			String[]   paramTypesForMethod = null;
			// A null params or signature slot is passed on as null to the target bean's invoke.
			if (params[2]!=null)
				paramsForMethod = (Object[])params[2];
			if (params[3]!=null)
				paramTypesForMethod = (String[])params[3];

			try {
				//
				// Attempt to get the specified MBean.
				//
				WebLogicMBean mbean = home.getMBean(objName);

				//
				// Attempt to invoke the method.
				//
				if( method.equals("isAdminServer") ) {
					// isAdminServer is not forwarded with the caller's arguments: the bean is cast
					// to ServerRuntimeMBean and the call goes through the MBean server using the
					// bean's own ObjectName with null params and signature.
					ServerRuntimeMBean srm = (ServerRuntimeMBean)mbean;
					Boolean isAdminBool = (Boolean)home.getMBeanServer().invoke(srm.getObjectName(),"isAdminServer",null,null);

					return(isAdminBool);
				} 
				else if( method.equals("getTargets") ) {
					// getTargets fetches the bean again and calls its typed getter directly
					// instead of going through the generic invoke.
					DeploymentMBean dbean = (DeploymentMBean)home.getMBean(objName);
					return( dbean.getTargets() );
				} 
				else {
					Object obj = null;
					// Any other method name is forwarded unchanged with the caller's params and
					// signature.
					obj = mbean.invoke(method,paramsForMethod,paramTypesForMethod);

					return(obj);
				}
			} catch( InstanceNotFoundException infe ) {
			}
		}

		// Reached for an unknown operation name or after a caught not-found exception.
		return(null);
	}
	
	/**
	 * Returns the single descriptor built in the constructor; it is never rebuilt.
	 */
	public javax.management.MBeanInfo getMBeanInfo() {return dMBeanInfo;}
}
