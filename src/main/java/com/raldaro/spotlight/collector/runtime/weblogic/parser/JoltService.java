/*
 * Collects connection pools in insertion order and drops null arguments; getJoltConnectionPools
 * copies them into a new array, which is empty when none were added.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Vector;

public class JoltService
    {
    private Vector joltConnectionPools;
        
    public JoltService()
        {
        joltConnectionPools = new Vector();
        }
    
    public void addJoltConnectionPool(JoltConnectionPool jcp)
    	{ if(jcp != null)  joltConnectionPools.add(jcp); }
    	
    public JoltConnectionPool[] getJoltConnectionPools()
    	{
    	JoltConnectionPool[] jcps = new JoltConnectionPool[0];
    	return (JoltConnectionPool[])joltConnectionPools.toArray(jcps);
    	}
    }
